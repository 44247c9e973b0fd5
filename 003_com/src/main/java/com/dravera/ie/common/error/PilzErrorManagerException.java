package com.dravera.ie.common.error;

import com.dravera.ie.common.exceptions.APilzException;

/**
 * Thrown by the error manager: a log file that is missing or not managed, an invalid display mode,
 * a record index out of range. Carries the exception level and the message as context.
 */
public class PilzErrorManagerException extends APilzException {

    public PilzErrorManagerException(int level, String context) {
        super(level, context);
    }

    public PilzErrorManagerException(int level, String context, Throwable cause) {
        super(level, context);
        initCause(cause);
    }
}
