/*
 * Pins down DateTimeUtils behaviour across five areas. These are bounded duration strings,
 * day-to-second conversion within int range, yyyyMMdd and yyyyMMddHHmmss version numbers,
 * conversions among LocalDateTime, LocalDate, Date, epoch millis and Instant in the system zone,
 * and several formats. The shared TIME constant drives the fixed-value cases. The current-time
 * cases bracket each call between two clock readings instead.
 */
package cn.raldavel.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DateTimeUtilsTest {

    private static final LocalDateTime TIME = LocalDateTime.of(2019, 12, 20, 8, 5, 9);

    @Test
    void stringifiesDurationWithinBounds() {
        // 90061001 ms = 86400000 (a day) + 3600000 (an hour) + 60000 (a minute) + 1000 (a second)
        // + 1, so every unit shows 1.
        assertEquals("1天1时1分1秒1毫秒", DateTimeUtils.stringify(90061001));
        // Units above the upper bound carry into the largest one allowed; those below the lower
        // bound are left out.
        assertEquals("25时1分", DateTimeUtils.stringify(90061001, TimeUnit.HOURS, TimeUnit.MINUTES));
        // A null upper bound keeps days as the largest unit, while the SECONDS lower bound drops
        // the trailing millisecond.
        assertEquals("1天1时1分1秒", DateTimeUtils.stringify(Duration.ofMillis(90061001), null, TimeUnit.SECONDS));
        // Zero and negative durations both render as the single digit 0.
        assertEquals("0", DateTimeUtils.stringify(0));
        assertEquals("0", DateTimeUtils.stringify(-1));
    }

    @Test
    void convertsDaysToSeconds() {
        assertEquals(172800, DateTimeUtils.getSecondsByDay(2));
        assertEquals(0, DateTimeUtils.getSecondsByDay(0));
        // A negative day count yields 0, not a negative number of seconds.
        assertEquals(0, DateTimeUtils.getSecondsByDay(-3));
        // 24855 days is 2147472000 seconds, just under Integer.MAX_VALUE; 24856 days would be
        // 2147558400, so the method rejects it instead of overflowing.
        assertEquals(24855 * 86400, DateTimeUtils.getSecondsByDay(24855));
        assertThrows(IllegalArgumentException.class, () -> DateTimeUtils.getSecondsByDay(24856));
    }

    @Test
    void makesVersionNumbers() {
        assertEquals(20191220L, DateTimeUtils.getVersionDaily(TIME));
        assertEquals(20191220080509L, DateTimeUtils.getVersionTimestamp(TIME));
        // Reading the clock before and after the call brackets the current version, since its
        // exact value cannot be fixed in advance.
        long before = DateTimeUtils.getVersionTimestamp(LocalDateTime.now());
        long current = DateTimeUtils.getCurrentVersionTimestamp();
        assertTrue(before <= current && current <= DateTimeUtils.getVersionTimestamp(LocalDateTime.now()));
        // Dividing by 1000000 strips the six HHmmss digits, leaving the yyyyMMdd daily version.
        assertEquals(current / 1000000, DateTimeUtils.getCurrentVersionDaily());
    }

    @Test
    void conversionsAgreeInSystemZone() {
        // Adding 123 ms checks that millisecond precision survives the round trip through Date,
        // which keeps milliseconds only.
        LocalDateTime time = TIME.plusNanos(123000000);
        Date date = DateTimeUtils.asDate(time);
        assertEquals(time, DateTimeUtils.asLocalDateTime(date));
        assertEquals(time.toLocalDate(), DateTimeUtils.asLocalDate(date));
        assertEquals(date.getTime(), DateTimeUtils.asTimestamp(time));
        assertEquals(date.getTime(), DateTimeUtils.asTimestamp(date));
        assertEquals(date.toInstant(), DateTimeUtils.asInstant(time));
        assertEquals(date.toInstant(), DateTimeUtils.asInstant(date));
        assertEquals(date.toInstant(), DateTimeUtils.asInstant(date.getTime()));

        LocalDate day = time.toLocalDate();
        // A LocalDate converts to midnight of that day in the system zone, as the start-of-day
        // comparison below shows.
        Date midnight = DateTimeUtils.asDate(day);
        assertEquals(day.atStartOfDay(), DateTimeUtils.asLocalDateTime(midnight));
        assertEquals(midnight.getTime(), DateTimeUtils.asTimestamp(day));
        assertEquals(midnight.toInstant(), DateTimeUtils.asInstant(day));
        assertEquals(day, DateTimeUtils.asLocalDate(midnight.getTime()));

        assertNull(DateTimeUtils.asLocalDateTime((Date) null));
        assertNull(DateTimeUtils.asLocalDate((Long) null));
        assertNull(DateTimeUtils.asDate((LocalDateTime) null));
        assertNull(DateTimeUtils.asTimestamp((LocalDate) null));
        assertNull(DateTimeUtils.asInstant((Date) null));
        // An epoch value of 0 is treated as missing and gives null rather than the epoch instant.
        assertNull(DateTimeUtils.asInstant(0));

        // A null end time gives a zero duration, and a time one hour ahead gives between 59
        // minutes and one hour, because a little time passes before the call.
        assertEquals(Duration.ZERO, DateTimeUtils.durationOf(null));
        Duration left = DateTimeUtils.durationOf(LocalDateTime.now().plusHours(1));
        assertTrue(left.compareTo(Duration.ofMinutes(59)) > 0 && left.compareTo(Duration.ofHours(1)) <= 0);
    }

    @Test
    void formatsDateTime() {
        assertEquals("2019/12/20 08", DateTimeUtils.format(TIME, "yyyy/MM/dd HH"));
        // A null pattern falls back to ISO-style output with a T separator.
        assertEquals("2019-12-20T08:05:09", DateTimeUtils.format(TIME, null));
        assertEquals("2019-12-20 08:05:09", DateTimeUtils.simpleFormat(TIME));
        // The RFC 3339 form is expected to carry a +08:00 offset.
        assertEquals("2019-12-20T08:05:09+08:00", DateTimeUtils.rfc3339Format(TIME));
        assertNull(DateTimeUtils.rfc3339Format(null));
        assertNull(DateTimeUtils.simpleFormat(null));
    }
}
