/*
 * A no-argument action whose run may throw the checked KException.
 */
package cn.raldavel.common.function;

import cn.raldavel.common.model.KException;

@FunctionalInterface
public interface KRunnable {

    void run() throws KException;
}
