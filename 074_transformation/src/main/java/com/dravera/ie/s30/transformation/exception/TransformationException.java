package com.dravera.ie.s30.transformation.exception;

import com.dravera.ie.s30.server.common.exception.S30Exception;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

/** 
* Basic exception to allow yield a server side error code 
*/
public class TransformationException  extends S30Exception
{
    /* -------------------- */
    /* Constructor(s).      */
    /* -------------------- */

    /**
    * Constructor that allows to directly set one of our internal {@link S30EnumErrorCodes error codes}.
    * 
    * @param inErrDetails The error details to use.
    */
    public TransformationException(S30EnumErrorCodes inErrDetails)
    {
        // Keeps only the error code; there is no cause to chain.
        super(inErrDetails);
    }
    
    /**
    * 
    * Constructor that allows wrapping of another exception and relabeling to transformation exception
    * 
    * @param inErrDetails  The error details to use.
    * @param ex            The parent exception that caused the problem 
    */
    public TransformationException(S30EnumErrorCodes inErrDetails, Exception ex)
    {
        // Passes the cause on, so the original stack trace stays attached under the transformation
        // error code.
        super(inErrDetails, ex);
    }
}
