/*
 * Opens a reflected field, private ones included, to reads and writes by switching off Java access
 * checks.
 */
package com.tencent.hr.common.util;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */
public class Reflection {

    /**
     * 使字段（包括private字段）可读写
     *
     * @param field
     */
    public static void makeAccessible(Field field) {
        field.setAccessible(true);
    }
}
