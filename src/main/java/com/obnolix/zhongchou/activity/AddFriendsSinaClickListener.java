/*
 * Click listener tied to an AddFriendsSinaActivity whose onClick is empty, so a click on its view
 * does nothing.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class AddFriendsSinaClickListener
    implements android.view.View.OnClickListener
{
    final AddFriendsSinaActivity activity;

    AddFriendsSinaClickListener(AddFriendsSinaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
