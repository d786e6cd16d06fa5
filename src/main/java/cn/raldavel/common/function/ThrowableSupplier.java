/*
 * Supplies a value of type T while throwing a caller-chosen Throwable type E.
 */
package cn.raldavel.common.function;

public interface ThrowableSupplier<T,E extends Throwable> {

    T get() throws E;
}
