/*
 * DriverJob that returns its error stack as ErrorStackLine entries.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;

public interface ErrorStackJob extends DriverJob {

    public ErrorStackLine[] getErrorStackData(boolean readInAOnly);

}
