/*
 * Orders FriendVo entries by the pinyin of the first character of each name, working it out on
 * first comparison and caching it on the object through setFristPY.
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.vo.FriendVo;

import java.util.Comparator;

public class FriendPinyinComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByPinyin((FriendVo) lhs, (FriendVo) rhs);
	}

	public int compareByPinyin(FriendVo o1, FriendVo o2) {
		if (o1.getFristPY() == null) {
			// An empty name passes an empty string instead of calling substring.
			o1.setFristPY(PinyinUtil.toPinyin(o1.getName().length() > 0 ? o1
					.getName().substring(0, 1) : ""));
		}
		String cp1 = o1.getFristPY();
		if (o2.getFristPY() == null) {
			o2.setFristPY(PinyinUtil.toPinyin(o2.getName().length() > 0 ? o2
					.getName().substring(0, 1) : ""));
		}

		String cp2 = o2.getFristPY();

		int result = cp1.compareTo(cp2);

		return result;
	}
}
