/*
 * Exercises TemplateUtils.format with positional and named arguments, the + and - operators on
 * numbers and dates, and the placeholders left untouched when nothing fills them.
 */
package cn.raldavel.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TemplateUtilsTest {

    @Test
    void fillsPositionalAndNamedArguments() {
        // Positional values go to keys in order of first appearance: a takes 1, b takes 2, the
        // repeated a reuses 1, and c has no value so it stays.
        assertEquals("1,2,1 ${c}", TemplateUtils.format("${a},${b},${a} ${c}", 1, 2));
        assertEquals("hi bob, ${age}", TemplateUtils.format("hi ${name}, ${age}", Map.<String, Object>of("name", "bob")));
        assertNull(TemplateUtils.format(null, "x"));
        assertNull(TemplateUtils.format(null, Map.<String, Object>of("a", 1)));
    }

    @Test
    void operatorsAddToNumbersAndShiftDates() {
        Map<String, Object> args = Map.of("n", 5, "l", 10L, "d", LocalDate.of(2019, 12, 31));
        // n+1 gives 6, a long works like an int (10+2 = 12), and a date shifts by days and prints
        // as yyyyMMdd digits; ${d} alone prints the same form.
        assertEquals("6 4 12 20200101 20191230 20191231",
                TemplateUtils.format("${n+1} ${n-1} ${l+2} ${d+1} ${d-1} ${d}", args));
        // An operator on an unknown key keeps the placeholder; "${}" and an unclosed "${" stay too.
        assertEquals("${x+1} ${} ${n", TemplateUtils.format("${x+1} ${} ${n", args));
        // A key that holds a sign is still filled as a plain key.
        assertEquals("bob", TemplateUtils.format("${user-name}", Map.<String, Object>of("user-name", "bob")));
        // The operand after the sign must parse as a number.
        assertThrows(NumberFormatException.class, () -> TemplateUtils.format("${n+x}", args));
    }
}
