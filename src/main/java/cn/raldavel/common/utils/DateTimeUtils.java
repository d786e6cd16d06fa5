/*
 * Converts between Date, epoch milliseconds, LocalDate, LocalDateTime and Instant using the JVM's
 * default zone, and builds numeric version stamps and duration strings labelled with Chinese unit
 * characters. Most converters return null for null input, and conversions from a LocalDate use
 * local midnight of that day. The daily and timestamp version methods all chain down to one
 * yyyyMMdd calculation, which the template formatter in this package also reuses for date
 * arguments.
 */
package cn.raldavel.common.utils;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateTimeUtils {

    /**
     * Signed span from now until the given time, in whole milliseconds: a past time gives a
     * negative duration and null gives zero.
     */
    public static Duration durationOf(LocalDateTime time) {
        if (time == null) {
            return Duration.ZERO;
        }
        return Duration.ofMillis(LocalDateTime.now().until(time, ChronoUnit.MILLIS));
    }

    public static LocalDateTime asLocalDateTime(Date date) {
        if (date == null) {
            return null;
        }
        return asLocalDateTime(date.getTime());
    }

    public static LocalDateTime asLocalDateTime(Long tsMills) {
        if (tsMills == null) {
            return null;
        }
        // Interprets the instant in the JVM's default zone, so the same timestamp gives different
        // wall-clock values on hosts set to different zones.
        return Instant.ofEpochMilli(tsMills).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    public static LocalDate asLocalDate(Date date) {
        if (date == null) {
            return null;
        }
        return asLocalDate(date.getTime());
    }

    public static LocalDate asLocalDate(Long tsMills) {
        if (tsMills == null) {
            return null;
        }
        return Instant.ofEpochMilli(tsMills).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static Date asDate(LocalDate localDate) {
        if (localDate == null) {
            return null;
        }
        // Takes local midnight of that day in the default zone before converting to an instant.
        return Date.from(localDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
    }

    public static Date asDate(LocalDateTime localDateTime) {
        if (localDateTime == null) {
            return null;
        }
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static Long asTimestamp(LocalDate localDate) {
        if (localDate == null) {
            return null;
        }
        return localDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static Long asTimestamp(LocalDateTime localDateTime) {
        if (localDateTime == null) {
            return null;
        }
        return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static Long asTimestamp(Date date) {
        if (date == null) {
            return null;
        }
        return date.getTime();
    }

    public static Instant asInstant(long timestamp) {
        // Unlike the other converters this takes a primitive, so zero, which is the epoch instant
        // itself, yields null.
        if (timestamp == 0) {
            return null;
        }
        return Instant.ofEpochMilli(timestamp);
    }

    public static Instant asInstant(LocalDate date) {
        if (date == null) {
            return null;
        }
        return date.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant();
    }

    public static Instant asInstant(LocalDateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return dateTime.atZone(ZoneId.systemDefault()).toInstant();
    }

    public static Instant asInstant(Date date) {
        if (date == null) {
            return null;
        }
        return date.toInstant();
    }

    public static int getSecondsByDay(int days) {
        // Zero or negative days give 0 rather than a negative count.
        if (days <= 0) {
            return 0;
        }
        // The 24L forces long arithmetic before the multiply, so the product cannot wrap; for
        // example 2 days gives 2 * 86400 = 172800.
        long seconds = days * 24L * 60 * 60;
        // Casting back and comparing detects results beyond Integer.MAX_VALUE: 24855 days gives
        // 2147472000 and fits, while 24856 days gives 2147558400 and throws.
        if ((int) seconds != seconds) {
            throw new IllegalArgumentException("cannot get seconds, exceed maximum days, current days is " + days);
        }
        return (int) seconds;
    }

    /**
     * 获取日期的格式化成版本号
     * @return example: 20191220
     */
    public static long getCurrentVersionDaily() {
        return getVersionDaily(LocalDateTime.now());
    }

    /**
     * 获取日期的格式化成版本号
     * @param dateTime 日期
     * @return example: 20191220
     */
    public static long getVersionDaily(LocalDateTime dateTime) {
        return getVersionDaily(dateTime.toLocalDate());
    }

    /**
     * 获取日期的格式化成版本号
     * @param date 日期
     * @return example: 20191220
     */
    public static long getVersionDaily(LocalDate date) {
        // Computes year * 10000 + month * 100 + day; month and day each occupy two decimal digits,
        // so numeric order of the results matches calendar order.
        return date.getYear() * 10000L + date.getMonthValue() * 100L + date.getDayOfMonth();
    }

    public static long getCurrentVersionTimestamp() {
        return getVersionTimestamp(LocalDateTime.now());
    }

    public static long getVersionTimestamp(LocalDateTime dateTime) {
        // Shifts the yyyyMMdd value left by six decimal digits and adds HHmmss, giving a 14-digit
        // number; the daily part is a long, so multiplying by 1000000 does not overflow.
        return getVersionDaily(dateTime) * 1000000 +
                dateTime.getHour() * 10000 +
                dateTime.getMinute() * 100 +
                dateTime.getSecond();
    }

    /**
     * Emits each non-zero unit from days down to milliseconds, dividing out that unit and keeping
     * the remainder for the next one; non-positive input gives "0" and null bounds impose no
     * limit.
     */
    public static String stringify(long timeMills, TimeUnit upperPrecision, TimeUnit lowerPrecision) {
        if (timeMills <= 0) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        // TimeUnit ordinals rise from NANOSECONDS to DAYS, so these comparisons test whether a
        // unit lies between the bounds; the day constant 86400000 still fits in an int.
        if (timeMills >= 24 * 60 * 60 * 1000 &&
                (upperPrecision == null || upperPrecision.ordinal() >= TimeUnit.DAYS.ordinal())) {
            sb.append(timeMills / (24 * 60 * 60 * 1000)).append("天");
            timeMills %= (24 * 60 * 60 * 1000);
        }
        // When the upper bound is below a unit, that unit's amount carries down into the largest
        // unit allowed.
        if (timeMills >= 60 * 60 * 1000 &&
                (upperPrecision == null || upperPrecision.ordinal() >= TimeUnit.HOURS.ordinal()) &&
                (lowerPrecision == null || lowerPrecision.ordinal() <= TimeUnit.HOURS.ordinal())) {
            sb.append(timeMills / (60 * 60 * 1000)).append("时");
            timeMills %= (60 * 60 * 1000);
        }
        // Example: 90061001 ms with upperPrecision HOURS skips days and gives 25时1分1秒1毫秒, since
        // 90061001 / 3600000 = 25 with 61001 left over.
        if (timeMills >= 60 * 1000 &&
                (upperPrecision == null || upperPrecision.ordinal() >= TimeUnit.MINUTES.ordinal()) &&
                (lowerPrecision == null || lowerPrecision.ordinal() <= TimeUnit.MINUTES.ordinal())) {
            sb.append(timeMills / (60 * 1000)).append("分");
            timeMills %= (60 * 1000);
        }
        if (timeMills >= 1000 &&
                (upperPrecision == null || upperPrecision.ordinal() >= TimeUnit.SECONDS.ordinal()) &&
                (lowerPrecision == null || lowerPrecision.ordinal() <= TimeUnit.SECONDS.ordinal())) {
            sb.append(timeMills / 1000).append("秒");
            timeMills %= 1000;
        }
        // A remainder below lowerPrecision is discarded, not rounded; 500 ms with lowerPrecision
        // SECONDS produces the empty string rather than "0".
        if (timeMills > 0 &&
                (upperPrecision == null || upperPrecision.ordinal() >= TimeUnit.MILLISECONDS.ordinal()) &&
                (lowerPrecision == null || lowerPrecision.ordinal() <= TimeUnit.MILLISECONDS.ordinal())) {
            sb.append(timeMills).append("毫秒");
        }
        return sb.toString();
    }

    public static String stringify(Duration duration, TimeUnit upperPrecision, TimeUnit lowerPrecision) {
        // Any sub-millisecond part of the duration is truncated by toMillis.
        return stringify(duration.toMillis(), upperPrecision, lowerPrecision);
    }

    public static String stringify(long timeMills) {
        return stringify(timeMills, null, null);
    }

    public static String format(LocalDateTime dateTime, String pattern) {
        if (dateTime == null) {
            return null;
        }
        DateTimeFormatter formatter;
        // A null pattern falls back to ISO_DATE_TIME; otherwise a new formatter is built on each
        // call, and an invalid pattern makes ofPattern throw IllegalArgumentException.
        if (pattern != null) {
            formatter = DateTimeFormatter.ofPattern(pattern);
        } else {
            formatter = DateTimeFormatter.ISO_DATE_TIME;
        }
        return dateTime.format(formatter);
    }

    public static String simpleFormat(LocalDateTime dateTime) {
        return format(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The +08:00 offset is literal pattern text; a LocalDateTime carries no instant, so its fields
     * print as given and must already be Shanghai local time for the offset to be accurate.
     */
    private static final DateTimeFormatter DTF_RFC_3339 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss+08:00")
            .withZone(ZoneId.of("Asia/Shanghai"));

    public static String rfc3339Format(LocalDateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return dateTime.format(DTF_RFC_3339);
    }
}
