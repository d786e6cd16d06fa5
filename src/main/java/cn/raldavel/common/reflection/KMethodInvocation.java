/*
 * Describes an intercepted call: its method, target object and arguments, plus proceed to continue
 * it.
 */
package cn.raldavel.common.reflection;

import java.lang.reflect.Method;

public interface KMethodInvocation {

    Object proceed() throws Throwable;

    Object[] getArguments();

    Method getMethod();

    Object getThis();
}
