/*
 * Supplies a value of type T and may throw any checked Exception.
 */
package cn.raldavel.common.function;

@FunctionalInterface
public interface KSupplier<T> {

    T get() throws Exception;
}
