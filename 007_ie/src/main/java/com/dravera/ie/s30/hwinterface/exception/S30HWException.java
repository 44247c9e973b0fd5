/*
 * Hardware error type that carries an S30EnumErrorCodes value, optionally wrapping another
 * exception, and hands both to the S30Exception constructors.
 */
package com.dravera.ie.s30.hwinterface.exception;

import com.dravera.ie.s30.server.common.exception.S30Exception;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

public class S30HWException extends S30Exception {

    public S30HWException(S30EnumErrorCodes errorCode) {
        super(errorCode);
    }

    public S30HWException(S30EnumErrorCodes errorCode, Exception e) {
        super(errorCode, e);
    }

}
