/*
 * Serializable equity filter set: three lists of category options, stages and progress states.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 股权项目的筛选条件
 */
public class GqCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each list stays null until set; Stage and ProductProcess must be Serializable, as Categories
	 * is, for a populated instance to serialize.
	 */
	private ArrayList<Categories> categories;
	private ArrayList<Stage> stage;
	private ArrayList<ProductProcess> process;

	public ArrayList<Categories> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<Categories> categories) {
		this.categories = categories;
	}

	public ArrayList<Stage> getStage() {
		return stage;
	}

	public void setStage(ArrayList<Stage> stage) {
		this.stage = stage;
	}

	public ArrayList<ProductProcess> getProcess() {
		return process;
	}

	public void setProcess(ArrayList<ProductProcess> process) {
		this.process = process;
	}
}
