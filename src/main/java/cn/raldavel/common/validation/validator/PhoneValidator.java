/*
 * Accepts null or empty text for the Phone constraint, otherwise requiring eleven digits that
 * begin with 1 and then a digit from 3 to 9.
 */
package cn.raldavel.common.validation.validator;

import cn.raldavel.common.validation.constraint.Phone;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidator implements ConstraintValidator<Phone, CharSequence> {
    private static final int PHONE_LENGTH = 11;
    /**
     * Anchors make matches() cover the whole value, so "13812345678" passes and "12812345678"
     * fails on its second digit.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}+$");

    @Override
    public boolean isValid(CharSequence value, ConstraintValidatorContext context) {
        // Null or empty values are treated as valid
        if (value == null || value.isEmpty()) {
            return true;
        } else {
            Matcher matcher = PHONE_PATTERN.matcher(value);
            // Both tests must hold, so the ten-character "1381234567" is rejected.
            return value.length() == PHONE_LENGTH && matcher.matches();
        }
    }
}
