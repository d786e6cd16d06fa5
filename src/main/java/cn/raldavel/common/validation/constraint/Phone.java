/*
 * Declares a Bean Validation constraint that the provider reads at runtime on fields and
 * parameters, passing the value to PhoneValidator for the check.
 */
package cn.raldavel.common.validation.constraint;

import cn.raldavel.common.validation.validator.PhoneValidator;

import jakarta.validation.Constraint;
import jakarta.validation.Payload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated text must be a phone number, as PhoneValidator checks it.
 */
@Constraint(validatedBy = PhoneValidator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface Phone {

    // Default violation message; groups and payload are the standard members every Bean Validation
    // constraint declares.
    String message() default "invalid phone number";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
