/*
 * Forwards every click on its view to the activity's uploadEmptyImport with the argument "1",
 * keeping no other state.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class AddFriendsSinaListener implements View.OnClickListener
{
  AddFriendsSinaActivity activity;

  AddFriendsSinaListener(AddFriendsSinaActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.uploadEmptyImport("1");
  }
}
