/*
 * Lets a caller receive either a single text message or a title paired with a message.
 */
package com.obnolix.zhongchou.callback;

public interface MessageCallback {

	public void onMessage(String content);

	public void onMessagePair(String title, String message);
}
