package cn.raldavel.common.model;

/**
 * Checked exception that carries an ErrorCode; its message is the error code's message.
 */
public class KException extends Exception {

    private final ErrorCode errorCode;

    /**
     * errorCode must not be null, because its message is read here when the exception is built.
     */
    public KException(ErrorCode errorCode) {
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
