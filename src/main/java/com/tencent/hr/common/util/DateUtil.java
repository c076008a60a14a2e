/*
 * Formats Date values as text in fixed or caller-given patterns and parses text back into Date,
 * picking the pattern from the trimmed length of the input. Formatters return an empty string for
 * null, and parsers return null when StringUtil reports the input blank or empty. Parse failures
 * surface as BaseRunTimeException with code sys.dateutil.parasDate.error and the offending text as
 * argument. intervalToString renders a millisecond span as rough seconds or minutes.
 */
package com.tencent.hr.common.util;

import com.tencent.hr.base.exception.BaseRunTimeException;

import java.text.ParseException;
import java.time.Instant;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public class DateUtil {
    private final static String dateFormat = "yyyy-MM-dd";

    private final static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

    private final static String dateTimeFormat2 = "yyyy-MM-dd HH:mm";

    private final static String dateTimeLongFormat = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Matches an ISO-8601 UTC instant with a literal T, trailing Z and no fractional seconds.
     */
    private static final Pattern pattern_dateTimeFormat3 = Pattern.compile("^[\\d]{4}-[\\d]{2}-[\\d]{2}T[\\d]{2}:[\\d]{2}:[\\d]{2}Z$");

    /**
     * Date转化为日期字符串 yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static String toDateString(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormatUtils.format(date, dateFormat);
    }

    /**
     * Date转化为日期字符串 yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @return
     */
    public static String toDateTimeString(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormatUtils.format(date, dateTimeFormat);
    }

    /**
     * Date转化为日期字符串 yyyy-MM-dd HH:mm:ss.SSS
     *
     * @param date
     * @return
     */
    public static String toDateTimeLongString(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormatUtils.format(date, dateTimeLongFormat);
    }

    /**
     * Date转化为设定的格式字符串
     *
     * @param date   日期
     * @param format 日期字符串的格式
     * @return
     */
    public static String toDateString(Date date, String format) {
        if (date == null) {
            return "";
        }
        return DateFormatUtils.format(date, format);
    }

    /**
     * 日期字符串转化为Date类型
     *
     * @param dateStr 日期字符串
     * 字符串长度为10时，日期字符串格式apply yyyy-MM-dd
     * 字符串长度为16时，日期字符串格式apply yyyy-MM-dd HH:mm
     * 字符串长度为19时，日期字符串格式apply yyyy-MM-dd HH:mm:ss
     * 字符串长度大于19时，日期字符串格式apply yyyy-MM-dd HH:mm:ss.SSS
     * @return
     */
    public static Date parseDate(String dateStr) {
        if (StringUtil.isBlank(dateStr)) {
            return null;
        }
        final String trimmedDateStr = dateStr.trim();
        try {
            try {
                // The check uses dateStr before trimming, so this form is only taken when the text
                // has no surrounding whitespace.
                if(pattern_dateTimeFormat3.matcher(dateStr).matches()){
                    return Date.from(Instant.parse(dateStr));
                }
            }catch (Exception ex){
                // A failed instant parse is only printed, and the text falls through to the
                // length-based patterns.
                ex.printStackTrace();
            }

            // Length picks the pattern: 10 characters for a date, 16 adds hours and minutes, 19
            // adds seconds and anything longer is read with milliseconds; lengths such as 12 or 17
            // are rejected.
            int length = trimmedDateStr.length();
            if (length == 10) {
                return DateUtils.parseDate(trimmedDateStr, dateFormat);
            } else if (length == 16) {
                return DateUtils.parseDate(trimmedDateStr, dateTimeFormat2);
            } else if (length == 19) {
                return DateUtils.parseDate(trimmedDateStr, dateTimeFormat);
            } else if (length > 19) {
                return DateUtils.parseDate(trimmedDateStr, dateTimeLongFormat);
            } else {
                throw new BaseRunTimeException("sys.dateutil.parasDate.error", new String[]{trimmedDateStr});
            }
        } catch (ParseException e) {
            // Text of a supported length but wrong layout fails here with the same error code as
            // an unsupported length.
            throw new BaseRunTimeException("sys.dateutil.parasDate.error", new String[]{trimmedDateStr});

        }
    }

    /**
     * 日期字符串转化为Date类型
     *
     * @param datestr 日期字符串
     * @param format  日期字符串的格式
     * @return
     */
    public static Date parseDate(String datestr, String format) {
        // Unlike the one-argument form, the text is not trimmed before parsing.
        if (StringUtil.isEmpty(datestr)) {
            return null;
        }
        try {
            return DateUtils.parseDate(datestr, format);
        } catch (ParseException e) {
            throw new BaseRunTimeException("sys.dateutil.parasDate.error", new String[]{datestr});
        }
    }

    /**
     * 毫秒间隔转化为日期字符串
     *
     * @param timeInterval
     * @return
     */
    public static String intervalToString(long timeInterval) {

        // Integer division truncates: 999 gives less than one second, 59999 gives 59 seconds and
        // 150000 gives about 2 minutes; negative spans also fall in the first case.
        if (timeInterval < 1000L) { //小于1秒

            return "less than one second";
        } else if (timeInterval < 60000L) { //小于1分钟

            return timeInterval / 1000L + " seconds";
        }
        return "about " + timeInterval / (60000L) + " minutes";
    }
}
