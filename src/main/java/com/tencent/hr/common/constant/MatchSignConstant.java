/*
 * Holds shared string constants for the wildcard and comma separator.
 */
package com.tencent.hr.common.constant;

/**
 * 匹配符常量定义
 */
public class MatchSignConstant {
    /**
     * 通配符 *
     */
    public static final String dim = "*";
    public static final String comma = ",";
}
