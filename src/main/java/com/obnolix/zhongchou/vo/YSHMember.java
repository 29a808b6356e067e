/*
 * Serializable team member record holding a name, a title, a photo string and an intro text, all
 * plain strings. Its fields match YSHTeamMemberList.TeamMember, but the two are separate types
 * with no conversion between them.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 项目团队成员
 */
public class YSHMember implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String title;
	private String photo;
	private String intro;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
