/*
 * Fills ${...} placeholders in a string from positional varargs, a String-keyed map, or any lookup
 * implementing TemplateArgMap. The core formatter scans left to right and resolves each
 * placeholder key through the lookup once, caching the value for the rest of that call so a
 * repeated key reuses its first value. A placeholder of the form key+N or key-N adds or subtracts
 * N for integer values and shifts dates by N days. Dates are rendered as yyyyMMdd numbers through
 * DateTimeUtils, and unresolved placeholders are copied through unchanged.
 */
package cn.raldavel.common.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public class TemplateUtils {

    /**
     * The core formatter calls contains before get for each key it has not yet cached.
     */
    public interface TemplateArgMap {

        boolean contains(String key);

        Object get(String key);
    }


    /**
     * Mutable public statics: reassigning them changes the delimiters for every later call in the
     * JVM.
     */
    public static String PLACEHOLDER_OPEN = "${";

    public static String PLACEHOLDER_CLOSE = "}";

    public static String format(String s, Object ...args) {
        // With no arguments the template comes back with its placeholders intact.
        if (args.length == 0) {
            return s;
        }
        // This lookup ignores the key: each new key consumes the next argument in order, and
        // contains turns false once all are used. Because the core caches by key,
        // format("${x}-${y}-${x}", 1, 2) gives 1-2-1.
        return format(s, new TemplateArgMap() {

            private int index = 0;

            @Override
            public boolean contains(String key) {
                return index < args.length;
            }

            @Override
            public Object get(String key) {
                return args[index++];
            }
        });
    }

    public static String format(String s, Map<String, Object> args) {
        if (args.isEmpty()) {
            return s;
        }
        return format(s, new TemplateArgMap() {

            @Override
            public boolean contains(String key) {
                return args.containsKey(key);
            }

            @Override
            public Object get(String key) {
                return args.get(key);
            }
        });
    }

    public static String format(String s, TemplateArgMap args) {
        if (s == null || args == null) {
            return s;
        }
        int startIndex, endIndex;
        int pos;
        Map<String, Object> dict = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        // After each placeholder, i resumes just past its closing delimiter.
        for (int i = 0; i < s.length(); i = endIndex + 1) {
            startIndex = s.indexOf(PLACEHOLDER_OPEN, i);
            if (startIndex < 0) {
                sb.append(s, i, s.length());
                break;
            }
            // The search starts one character past the opening delimiter, so an empty ${} does not
            // close at its own brace; for "${}x}" the key becomes "}x".
            endIndex = s.indexOf(PLACEHOLDER_CLOSE, startIndex + PLACEHOLDER_OPEN.length() + 1);
            // With no closing delimiter, the rest of the text, including the opening marker, is
            // copied literally.
            if (endIndex < 0) {
                sb.append(s, i, s.length());
                break;
            }
            sb.append(s, i, startIndex);
            String placeholder = s.substring(startIndex + PLACEHOLDER_OPEN.length(), endIndex);
            String symbols = "+-";
            // an operator placeholder such as "key+1" is fully handled here
            boolean rendered = false;
            // '+' is tried before '-', only the first occurrence of each sign counts, and the sign
            // needs text on both sides; "day-1" splits into key day and suffix 1, while "-1" or
            // "day-" are not split.
            for (char symbol: symbols.toCharArray()) {
                pos = placeholder.indexOf(symbol);
                if (pos <= 0 || pos + 1 >= placeholder.length()) {
                    continue;
                }
                String argKey = placeholder.substring(0, pos);
                Object arg;
                if (dict.containsKey(argKey)) {
                    arg = dict.get(argKey);
                } else if (args.contains(argKey)) {
                    arg = args.get(argKey);
                    dict.put(argKey, arg);
                } else {
                    // No such key before the sign: the whole text is tried as a plain key below.
                    break;
                }
                // A non-numeric suffix on an integer or date value, such as key+x, propagates as
                // NumberFormatException.
                sb.append(dynamicRender(arg, symbol, placeholder.substring(pos + 1)));
                rendered = true;
                break;
            }
            if (rendered) {
                continue;
            }
            Object arg;
            // Checks the per-call cache first, so a lookup with side effects, like the positional
            // one, is consulted at most once per key.
            if (dict.containsKey(placeholder)) {
                arg = dict.get(placeholder);
            } else if (args.contains(placeholder)) {
                arg = args.get(placeholder);
                dict.put(placeholder, arg);
            } else {
                // An unknown key is echoed with its delimiters, so ${missing} stays as written.
                sb.append(s, startIndex, endIndex + 1);
                continue;
            }
            // The value is appended by its string form, and a null value appends "null".
            sb.append(dynamicRender(arg));
        }
        return sb.toString();
    }

    /**
     * Integer and Long values add or subtract the parsed suffix, while dates shift by that many
     * days and then collapse to yyyyMMdd. Other value types come back unchanged and the suffix is
     * ignored; for example Integer 5 with "+3" gives 8, and a LocalDateTime loses its time of day.
     */
    private static Object dynamicRender(Object arg, char op, String suffix) {
        switch (op) {
            case '+':
                if (arg instanceof Integer) {
                    return (int) arg + Integer.parseInt(suffix);
                } else if (arg instanceof Long) {
                    return (long) arg + Long.parseLong(suffix);
                } else if (arg instanceof LocalDate) {
                    LocalDate date = ((LocalDate) arg).plusDays(Integer.parseInt(suffix));
                    return DateTimeUtils.getVersionDaily(date);
                } else if (arg instanceof LocalDateTime) {
                    LocalDateTime dateTime = ((LocalDateTime) arg).plusDays(Integer.parseInt(suffix));
                    return DateTimeUtils.getVersionDaily(dateTime);
                }
                break;
            case '-':
                if (arg instanceof Integer) {
                    return (int) arg - Integer.parseInt(suffix);
                } else if (arg instanceof Long) {
                    return (long) arg - Long.parseLong(suffix);
                } else if (arg instanceof LocalDate) {
                    LocalDate date = ((LocalDate) arg).minusDays(Integer.parseInt(suffix));
                    return DateTimeUtils.getVersionDaily(date);
                } else if (arg instanceof LocalDateTime) {
                    LocalDateTime dateTime = ((LocalDateTime) arg).minusDays(Integer.parseInt(suffix));
                    return DateTimeUtils.getVersionDaily(dateTime);
                }
                break;
            case '*':
                if (arg instanceof Integer) {
                    return (int) arg * Integer.parseInt(suffix);
                } else if (arg instanceof Long) {
                    return (long) arg * Integer.parseInt(suffix);
                } else if (arg instanceof String) {
                    return ((String) arg).repeat(Integer.parseInt(suffix));
                }
        }
        return arg;
    }

    /**
     * A plain placeholder renders dates as yyyyMMdd numbers and leaves every other value as is.
     */
    private static Object dynamicRender(Object arg) {
        if (arg instanceof LocalDate) {
            return DateTimeUtils.getVersionDaily((LocalDate) arg);
        } else if (arg instanceof LocalDateTime) {
            return DateTimeUtils.getVersionDaily((LocalDateTime) arg);
        }
        return arg;
    }
}
