package com.obnolix.zhongchou.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinUtilTest {

	/** Friend lists sort by this key: hanzi become lowercase toneless pinyin, ü is written v, other characters are lowercased. */
	@Test
	public void hanziBecomeLowercaseTonelessPinyinAndOtherCharactersAreLowercased() {
		assertEquals("zhangsan", PinyinUtil.toPinyin("张三"));
		assertEquals("lvab1", PinyinUtil.toPinyin("吕AB1"));
	}
}
