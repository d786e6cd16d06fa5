/*
 * Runs three library utilities once and prints what each returns. The first is a named template
 * whose ${day+2} placeholder shifts a date by two days. The second renders a millisecond count as
 * a duration string. The third applies the @Phone check to two numbers and prints the violation
 * count for each.
 */
package example;

import cn.raldavel.common.utils.DateTimeUtils;
import cn.raldavel.common.utils.TemplateUtils;
import cn.raldavel.common.validation.constraint.Phone;

import jakarta.validation.Validation;
import jakarta.validation.Validator;

import java.time.LocalDate;
import java.util.Map;

public class Example {

    static class Contact {
        @Phone
        String phone;

        Contact(String phone) {
            this.phone = phone;
        }
    }

    public static void main(String[] args) {
        System.out.println(TemplateUtils.format("Hello ${name}, your order ships on ${day+2}",
                Map.<String, Object>of("name", "Li", "day", LocalDate.of(2019, 12, 20))));
        System.out.println(DateTimeUtils.stringify(90061001));
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        // The first number passes and the second fails on its second digit, so the loop prints 0
        // and then 1 violation.
        for (String phone : new String[] {"13800000000", "12800000000"}) {
            System.out.println(phone + " violations: " + validator.validate(new Contact(phone)).size());
        }
    }
}
