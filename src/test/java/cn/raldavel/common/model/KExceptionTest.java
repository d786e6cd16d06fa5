/*
 * Checks that a KException thrown from a KRunnable can leave a plain Supplier by being wrapped in
 * KRuntimeException. The same instance, its error code and its message must come back through
 * getCause.
 */
package cn.raldavel.common.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.raldavel.common.function.KRunnable;

import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class KExceptionTest {

    @Test
    void checkedErrorCrossesLambdaAndComesBack() {
        ErrorCode code = new ErrorCode() {
            public String getCode() {
                return "E42";
            }

            public String getMessage() {
                return "order not found";
            }
        };
        KException thrown = new KException(code);
        KRunnable task = () -> {
            throw thrown;
        };
        // Supplier.get cannot throw a checked exception, so the KException is wrapped here; the
        // "ran" return is never reached because task always throws.
        Supplier<String> lambda = () -> {
            try {
                task.run();
                return "ran";
            } catch (KException e) {
                throw new KRuntimeException(e);
            }
        };

        KRuntimeException e = assertThrows(KRuntimeException.class, lambda::get);
        // assertSame proves the wrapper holds the original instance, not an equal copy.
        assertSame(thrown, e.getCause());
        assertEquals("E42", e.getCause().getErrorCode().getCode());
        assertEquals("order not found", e.getCause().getMessage());
    }
}
