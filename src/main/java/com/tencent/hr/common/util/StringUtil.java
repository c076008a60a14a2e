/*
 * Thin wrappers that pass blank and empty string checks straight to Apache Commons Lang
 * StringUtils, with the same results.
 */
package com.tencent.hr.common.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null、空串或只含空白字符时为true
     */
    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }

    /**
     * null或空串时为true
     */
    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }
}
