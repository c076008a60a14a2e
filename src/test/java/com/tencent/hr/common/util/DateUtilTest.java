/*
 * Tests date formatting and parsing. It covers the date, date-time and millisecond patterns and
 * empty-string output for null dates. It also covers parsing chosen by the form and length of the
 * text, and the error code and argument used when text cannot be parsed.
 */
package com.tencent.hr.common.util;

import com.tencent.hr.base.exception.BaseRunTimeException;
import org.junit.Test;

import java.time.Instant;
import java.util.Date;

import static org.junit.Assert.*;

public class DateUtilTest {

    /**
     * The single expected argument is the text after trimming; for example " 2024-05 " must report
     * "2024-05".
     */
    private static void assertParseError(String text, String arg) {
        BaseRunTimeException e = assertThrows(BaseRunTimeException.class, () -> DateUtil.parseDate(text));
        assertEquals("sys.dateutil.parasDate.error", e.getCode());
        assertArrayEquals(new String[]{arg}, e.getArgs());
    }

    @Test
    public void formatting() {
        Date date = DateUtil.parseDate("2024-05-06 07:08:09.123");
        assertEquals("2024-05-06", DateUtil.toDateString(date));
        assertEquals("2024-05-06 07:08:09", DateUtil.toDateTimeString(date));
        assertEquals("2024-05-06 07:08:09.123", DateUtil.toDateTimeLongString(date));
        // With a day-first pattern plus hour, 2024-05-06 07:08:09 gives 06/05/2024 07.
        assertEquals("06/05/2024 07", DateUtil.toDateString(date, "dd/MM/yyyy HH"));
        assertEquals("", DateUtil.toDateString(null));
        assertEquals("", DateUtil.toDateTimeString(null));
        assertEquals("", DateUtil.toDateTimeLongString(null));
        assertEquals("", DateUtil.toDateString(null, "yyyy"));
    }

    @Test
    public void parseDateByFormOrLength() {
        // The Z suffix is read as UTC, so the result equals Instant.parse of the same text rather
        // than a local-time reading.
        assertEquals(Date.from(Instant.parse("2024-05-06T07:08:09Z")), DateUtil.parseDate("2024-05-06T07:08:09Z"));
        // Surrounding spaces are trimmed before the length rules apply, and date-only text gives
        // midnight.
        assertEquals("2024-05-06 00:00:00", DateUtil.toDateTimeString(DateUtil.parseDate(" 2024-05-06 ")));
        assertEquals("2024-05-06 07:08:00", DateUtil.toDateTimeString(DateUtil.parseDate("2024-05-06 07:08")));
        assertEquals("2024-05-06 07:08:09", DateUtil.toDateTimeString(DateUtil.parseDate("2024-05-06 07:08:09")));
        // Null and blank text return null instead of throwing.
        assertNull(DateUtil.parseDate(null));
        assertNull(DateUtil.parseDate("  "));
    }

    @Test
    public void parseDateErrors() {
        assertParseError(" 2024-05 ", "2024-05");
        assertParseError("2024-05-xx", "2024-05-xx");
        // Spaces around the instant form send it to the length rules, where it does not parse.
        assertParseError(" 2024-05-06T07:08:09Z ", "2024-05-06T07:08:09Z");
    }

    @Test
    public void parseDateWithFormat() {
        Date date = DateUtil.parseDate("06/05/2024", "dd/MM/yyyy");
        assertEquals("2024-05-06", DateUtil.toDateString(date));
        // Empty text with an explicit pattern also gives null; text that does not match the
        // pattern throws with the text as the argument.
        assertNull(DateUtil.parseDate("", "dd/MM/yyyy"));
        BaseRunTimeException e = assertThrows(BaseRunTimeException.class, () -> DateUtil.parseDate("2024-05-06", "dd/MM/yyyy"));
        assertEquals("sys.dateutil.parasDate.error", e.getCode());
        assertArrayEquals(new String[]{"2024-05-06"}, e.getArgs());
    }

    @Test
    public void intervalToString() {
        // 59999 ms shows as 59 seconds and 90000 ms, which is 1.5 minutes, shows as about 1
        // minutes, so both counts are truncated rather than rounded.
        assertEquals("less than one second", DateUtil.intervalToString(999));
        assertEquals("59 seconds", DateUtil.intervalToString(59999));
        assertEquals("about 1 minutes", DateUtil.intervalToString(90000));
    }
}
