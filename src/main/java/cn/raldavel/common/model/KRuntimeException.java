/*
 * Wraps a checked KException in an unchecked exception; getCause returns that KException typed, or
 * null when the cause is anything else.
 */
package cn.raldavel.common.model;

public class KRuntimeException extends RuntimeException {

    public KRuntimeException(KException e) {
        super(e);
    }

    @Override
    public synchronized KException getCause() {
        var t = super.getCause();
        if (t instanceof KException) {
            return (KException) t;
        }
        return null;
    }
}
