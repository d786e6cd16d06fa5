/*
 * Validates the @Phone field through the default Bean Validation provider, so the annotation, its
 * PhoneValidator link and the provider's discovery are exercised together.
 */
package cn.raldavel.common.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.raldavel.common.validation.constraint.Phone;

import jakarta.validation.Validation;
import jakarta.validation.Validator;

import org.junit.jupiter.api.Test;

class PhoneTest {

    static class Contact {
        @Phone
        String phone;

        Contact(String phone) {
            this.phone = phone;
        }
    }

    @Test
    void validatesPhoneFieldThroughProvider() {
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        assertEquals(0, validator.validate(new Contact("13800000000")).size());
        // Rejected cases are a second digit of 2, only ten digits, and a letter in place of a
        // digit; each yields exactly one violation.
        assertEquals(1, validator.validate(new Contact("12800000000")).size());
        assertEquals(1, validator.validate(new Contact("1380000000")).size());
        assertEquals(1, validator.validate(new Contact("1380000000a")).size());
        // Null and empty text both produce no violation.
        assertEquals(0, validator.validate(new Contact(null)).size());
        assertEquals(0, validator.validate(new Contact("")).size());
    }
}
