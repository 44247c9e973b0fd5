package com.dravera.ie.common.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that discards everything written to it.
 */
class NullOutputStream extends OutputStream
{
    //------------------------------------- Constructors -------------------------------------------/
    public NullOutputStream()
    {
    }

    /** dummy write function to destroy output stream */
    @Override
    public void write(int b) throws IOException
    {
    }
}
