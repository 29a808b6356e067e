/*
 * Holds the filter choices for reward crowdfunding: the category list, the sort options and the
 * progress options. It is Serializable, but a whole instance serializes only if the Categories and
 * Sort entries are Serializable too.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 奖励众筹的分类、排序和进度筛选项
 */
public class RewardCategory implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each list may be null until set. The getters return the stored lists themselves.
	 */
	private ArrayList<Categories> categories;
	private ArrayList<Sort> sort;
	private ArrayList<ProductProcess> process;

	public ArrayList<Categories> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<Categories> categories) {
		this.categories = categories;
	}

	public ArrayList<Sort> getSort() {
		return sort;
	}

	public void setSort(ArrayList<Sort> sort) {
		this.sort = sort;
	}

	public ArrayList<ProductProcess> getProcess() {
		return process;
	}

	public void setProcess(ArrayList<ProductProcess> process) {
		this.process = process;
	}
}
