/*
 * Report-specific subtype of S30Exception that carries an S30EnumErrorCodes value, optionally with
 * the causing exception, and hands both to the superclass.
 */
package com.dravera.ie.s30.report.service.exception;

import com.dravera.ie.s30.server.common.exception.S30Exception;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

public class S30ReportException extends S30Exception {

    public S30ReportException(S30EnumErrorCodes errorCode) {
        super(errorCode);
    }

    public S30ReportException(S30EnumErrorCodes errorCode, Exception e) {
        super(errorCode, e);
    }

}
