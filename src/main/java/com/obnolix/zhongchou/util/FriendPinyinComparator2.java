/*
 * Orders FriendVo contacts by the pinyin of the first character of their contact name.
 * compareByPinyin fills in a missing first-letter pinyin on each contact through PinyinUtil,
 * stores it with setFristPY, and compares the two values as strings.
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.vo.FriendVo;

import java.util.Comparator;

/**
 * @Description: 按照汉字拼音的先后顺序比较的比较器
 */
public class FriendPinyinComparator2 implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		FriendVo o1 = (FriendVo) object1;
		FriendVo o2 = (FriendVo) object2;
		return compareByPinyin(o1, o2);
	}

	public int compareByPinyin(FriendVo friendVo1, FriendVo friendVo2) {
		String py1, py2, first;
		// Pinyin is worked out only when none is set and a name exists. An empty name gives an
		// empty pinyin.
		if (friendVo1.getFristPY() == null && friendVo1.getContact_name() != null) {
			first = friendVo1.getContact_name().length() > 0 ? friendVo1.getContact_name().substring(0, 1) : "";
			py1 = PinyinUtil.toPinyin(first);
			friendVo1.setFristPY(py1);
		}
		py1 = friendVo1.getFristPY() == null ? "" : friendVo1.getFristPY();
		if (friendVo2.getFristPY() == null && friendVo2.getContact_name() != null) {
			first = friendVo2.getContact_name().length() > 0 ? friendVo2.getContact_name().substring(0, 1) : "";
			py2 = PinyinUtil.toPinyin(first);
			friendVo2.setFristPY(py2);
		}
		py2 = friendVo2.getFristPY() == null ? "" : friendVo2.getFristPY();
		// A null pinyin counts as empty, so it sorts first. Example: "Bob" against "amy" compares
		// "b" with "a", which gives a positive result.
		return py1.compareTo(py2);
	}
}
