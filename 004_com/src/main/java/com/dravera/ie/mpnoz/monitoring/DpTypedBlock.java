/*
 * Declares access to a block's settable program block type and its byte axis type.
 */
package com.dravera.ie.mpnoz.monitoring;

import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;

public interface DpTypedBlock
{
    ProgramBlockType getDPType();

    void setDPType(ProgramBlockType t);

    byte getAxisType();
}
