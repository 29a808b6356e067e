/*
 * Carries a list of SquareMessage entries in one field, and toString prints the whole list through
 * ArrayList's own formatting of each element.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

public class SquareNofication {
 
	private ArrayList<SquareMessage> message_list;

	public ArrayList<SquareMessage> getMessage_list() {
		return message_list;
	}

	public void setMessage_list(ArrayList<SquareMessage> message_list) {
		this.message_list = message_list;
	}

	@Override
	public String toString() {
		return "SquareNofication [message_list=" + message_list + "]";
	}

	
	
}
