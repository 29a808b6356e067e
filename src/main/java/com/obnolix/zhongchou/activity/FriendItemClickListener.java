/*
 * In edit mode, toggles the checked state of a tapped contact in friendList and redraws the list;
 * outside edit mode, taps do nothing.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.FriendVo;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	
	final ContactsActivity outer;

	FriendItemClickListener(ContactsActivity outer) {
        super();
		this.outer = outer;
    }

	@Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
    	FriendVo contact;
    	if (this.outer.editMode) {
    		// 将列表位置换算为 friendList 中的下标
    		if (this.outer.otherFriends.size() <= 0 && (position > 1) && (position < outer.friendList.size() + 2)) {
    			// With no other friends, friendList starts at list position 2: position 2 gives
    			// index 0, and the last accepted position is friendList.size() + 1.
    			contact = outer.friendList.get(position - 2);					
    		} else if (this.outer.otherFriends.size() > 0 && position > this.outer.otherFriends.size()+2 
    				&& position < this.outer.otherFriends.size() + outer.friendList.size() + 3){
    			// With other friends, friendList starts at otherFriends.size() + 3: with 3 other
    			// friends, position 6 gives index 0.
    			contact = outer.friendList.get(position - outer.otherFriends.size() -3);
    		} else {

    			// Any other position toggles nothing and skips the redraw.
    			return;
    		}
	    	if (contact.getChecked()) {
	    		contact.setChecked(false);
	    	} else {
	    		contact.setChecked(true);
	    	}
	        this.outer.contactAdapter.notifyDataSetChanged();
    	}
    }
	
}
