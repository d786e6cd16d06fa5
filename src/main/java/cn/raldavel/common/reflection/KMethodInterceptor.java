/*
 * Handles an intercepted call given its invocation, returning a result or throwing any Throwable.
 */
package cn.raldavel.common.reflection;

@FunctionalInterface
public interface KMethodInterceptor {

    Object invoke(KMethodInvocation invocation) throws Throwable;
}
