package cn.raldavel.common.model;

/**
 * Pairs a code string with a human-readable message describing an error.
 */
public interface ErrorCode {

    String getCode();

    String getMessage();
}
