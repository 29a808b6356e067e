/*
 * Serializable wrapper around one nested CateList, which pairs the reward filter set (JL) with the
 * equity filter set (GQ).
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 项目分类（奖励 JL 与股权 GQ 两套筛选条件）
 */
public class CateLists implements Serializable {
	/**
	 * Fixed serialVersionUID; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private CateList cate_list;

	public CateList getCate_list() {
		return cate_list;
	}

	public void setCate_list(CateList cate_list) {
		this.cate_list = cate_list;
	}

	/**
	 * 两套筛选条件
	 */
	public static class CateList implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * RewardCategory and GqCategory must both be Serializable for a populated instance to
		 * serialize.
		 */
		private RewardCategory JL;
		private GqCategory GQ;

		public RewardCategory getJL() {
			return JL;
		}

		public void setJL(RewardCategory JL) {
			this.JL = JL;
		}

		public GqCategory getGQ() {
			return GQ;
		}

		public void setGQ(GqCategory GQ) {
			this.GQ = GQ;
		}
	}
}
