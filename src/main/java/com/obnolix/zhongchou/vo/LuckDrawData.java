/*
 * Wraps the list of lottery projects; the list is null until set, and the getter returns the
 * stored list itself.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖项目列表
 */
public class LuckDrawData {
	private ArrayList<Lottery> lottery_deal;

	public ArrayList<Lottery> getLottery_deal() {
		return lottery_deal;
	}

	public void setLottery_deal(ArrayList<Lottery> lottery_deal) {
		this.lottery_deal = lottery_deal;
	}
}
