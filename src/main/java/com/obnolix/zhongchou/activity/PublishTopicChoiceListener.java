/*
 * Acts on the album pick dialog's choice for the topic screen: 0 opens the camera, 1 opens the
 * album, and any other value does nothing.
 */
package com.obnolix.zhongchou.activity;

class PublishTopicChoiceListener
    implements com.obnolix.zhongchou.view.AlbumPickDialog.OnPickListener
{
    final PublishTopicActivity activity;

    PublishTopicChoiceListener(PublishTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPick(int type)
    {
        switch(type)
        {
        default:
            return;

        case 0:
            activity.openCamera();
            return;

        case 1:
            activity.openAlbum();
            break;
        }
    }
}
