package com.obnolix.zhongchou.util;

/**
 * 数据交互辅助类 of the partner project page (FirstProjectActivity.detailHelper). The page declares
 * the field and never sets or reads it, so the class has no members.
 */
public class DetailHelper {
}
