/*
 * Holds a voice item's id and URL as two strings with plain getters and setters.
 */
package com.obnolix.zhongchou.vo;

public class VoiceVo {
	private String voiceID;
	private String voiceUrl;
	public String getVoiceID() {
		return voiceID;
	}
	public void setVoiceID(String voiceID) {
		this.voiceID = voiceID;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
}
