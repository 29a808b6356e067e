/*
 * Holds the slide view of one list row in a public field; it is null until assigned.
 */
package com.obnolix.zhongchou.vo;

import com.obnolix.zhongchou.view.SlideView;

/**
 * ListViewCompat 的列表项，slideView 为该行可侧滑的视图
 */
public class Item {
	public SlideView slideView;
}
