/*
 * Maps the three choices of PublishFragment's options dialog: the first takes a photo, the second
 * picks from the album, the third does nothing.
 */
package com.obnolix.zhongchou.fragment;

class OptionsListenerAdapter implements OptionsDialog.OptionsListener {

    final PublishFragment fragment;

    OptionsListenerAdapter(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionOne() {
        fragment.takePhoto();
    }

    @Override
    public void onOptionTwo() {
        fragment.pickFromAlbum();
    }

    @Override
    public void onOptionThree() {

    }
}
