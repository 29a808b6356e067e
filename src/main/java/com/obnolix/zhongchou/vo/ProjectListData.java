/*
 * One page of a project list: the current page, the total number of pages and the cards on this
 * page. Both page numbers are strings, so parse them before checking for a next page, because as
 * text "10" sorts before "9".
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目列表的一页
 */
public class ProjectListData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String page;
	private String total_page;
	/**
	 * Concrete ArrayList of cards, which may be null when not set.
	 */
	private ArrayList<Card> cards;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getTotal_page() {
		return total_page;
	}

	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}

	public ArrayList<Card> getCards() {
		return cards;
	}

	public void setCards(ArrayList<Card> cards) {
		this.cards = cards;
	}
}
