/*
 * Tests that each throwBaseRunTimeException overload throws a BaseRunTimeException that holds the
 * code, args, cause or default message it was given. It also tests that rethrow throws a checked
 * exception unchanged.
 */
package com.tencent.hr.common.util;

import com.tencent.hr.base.exception.BaseRunTimeException;
import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.*;

public class ExceptionUtilsTest {

    @Test
    public void throwBaseRunTimeExceptionCarriesItsParts() {
        Throwable cause = new IllegalStateException("cause");
        String[] args = {"a"};

        BaseRunTimeException e = assertThrows(BaseRunTimeException.class, () -> ExceptionUtils.throwBaseRunTimeException("c1"));
        // The code alone also becomes the exception message, and args stays null when none are
        // given.
        assertEquals("c1", e.getMessage());
        assertNull(e.getArgs());

        e = assertThrows(BaseRunTimeException.class, () -> ExceptionUtils.throwBaseRunTimeException("c2", args));
        assertEquals("c2", e.getCode());
        // assertSame shows that the very array passed in is kept, not a copy.
        assertSame(args, e.getArgs());

        e = assertThrows(BaseRunTimeException.class, () -> ExceptionUtils.throwBaseRunTimeException("c3", cause));
        assertEquals("c3", e.getCode());
        assertSame(cause, e.getCause());

        e = assertThrows(BaseRunTimeException.class, () -> ExceptionUtils.throwBaseRunTimeException("c4", args, cause));
        assertSame(args, e.getArgs());
        assertSame(cause, e.getCause());

        // A String second argument is the default error message and ends up in errMsg, while a
        // String[] becomes args.
        e = assertThrows(BaseRunTimeException.class, () -> ExceptionUtils.throwBaseRunTimeException("c5", "default"));
        assertEquals("c5", e.getCode());
        assertEquals("default", e.getErrMsg());

        e = assertThrows(BaseRunTimeException.class, () -> ExceptionUtils.throwBaseRunTimeException("c6", "default", cause));
        assertEquals("default", e.getErrMsg());
        assertSame(cause, e.getCause());
    }

    @Test
    public void rethrowKeepsCheckedException() {
        IOException checked = new IOException("io");
        // The checked IOException escapes unwrapped and is the same object, so callers such as
        // JsonUtil rethrow Jackson's original exception.
        Throwable thrown = assertThrows(Throwable.class, () -> ExceptionUtils.rethrow(checked));
        assertSame(checked, thrown);
    }
}
