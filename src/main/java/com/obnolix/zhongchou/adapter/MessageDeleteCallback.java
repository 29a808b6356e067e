/*
 * Completes a message delete after the server accepts it. It drops the entry at the stored
 * position from whichever list the adapter's mode selects, saves the shortened list, may ask for
 * more data, shows a toast and redraws. MessageDeleteListener creates it, and its adapter field is
 * the route to all shared state.
 */
package com.obnolix.zhongchou.adapter;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

import java.io.IOException;

class MessageDeleteCallback extends ApiCallback<Object> {
    private final int position;
    final MessageDeleteListener clickListener;
    
    MessageDeleteCallback(MessageDeleteListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public void onSuccess(Object result, boolean callbackOnUIThread) {// success
    	
    	if (clickListener.adapter.privateMode)
    	{
    		clickListener.adapter.privateMessages.remove(position);
	        try {
				// The list is stored per user under "Message_List" plus the login id. A failed
				// save is only printed, and the in-memory removal stands.
				AppUtils.saveObject(clickListener.adapter.activity, "Message_List" + clickListener.adapter.app.getLoginUserId(), "Message_ListContent", clickListener.adapter.privateMessages);
			} catch (IOException e) {
				e.printStackTrace();
			}
	     
    	  // An empty list calls refreshListState, 1 to 10 remaining entries send the download
    	  // broadcast, and 11 or more send nothing. Deleting one of 11 leaves 10 and triggers the
    	  // broadcast.
    	  if (clickListener.adapter.privateMessages.size() == 0)
          clickListener.adapter.refreshListState(clickListener.adapter.privateMode);
      else if ((clickListener.adapter.privateMessages.size() < 11))
      {
          clickListener.adapter.sendDownloadBroadcast(clickListener.adapter.privateMode);
      }
    	clickListener.adapter.activity.showToast(R.string.message_dele);
    	
    	}else{
    		clickListener.adapter.notifications.remove(position);
    		 try {
 				AppUtils.saveObject(clickListener.adapter.activity, "Notice_List" + clickListener.adapter.app.getLoginUserId(), "Notice_ListContent", clickListener.adapter.notifications);
 			} catch (IOException e) {
 				e.printStackTrace();
 			}
    		 if (clickListener.adapter.notifications.size() == 0)
         clickListener.adapter.refreshListState(clickListener.adapter.privateMode);
     else if ((clickListener.adapter.notifications.size() < 11))
     {
         clickListener.adapter.sendDownloadBroadcast(clickListener.adapter.privateMode);
     }
    	 clickListener.adapter.activity.showToast(R.string.sys_notice_dele);
    	 
    	}
    	// Runs in both modes after the removal so the list redraws, then closes the loading dialog
    	// that MessageDeleteListener opened.
    	clickListener.adapter.notifyDataSetChanged();
       LoadingDialogUtil.dismissLoading();      
     }
    
}
