/*
 * Wraps one ProjectListData page under the field project_list. The field may be null until set.
 */
package com.obnolix.zhongchou.vo;

/**
 * 项目列表
 */
public class ProjectLists {
	private ProjectListData project_list;

	public ProjectListData getProject_list() {
		return project_list;
	}

	public void setProject_list(ProjectListData project_list) {
		this.project_list = project_list;
	}
}
