/*
 * Abstract base for readers that work from a named file, adding a buffer-free read and a file name
 * setter.
 */
package com.dravera.ie.mpnoz.io.readers;

/**
 * Base class for file based readers.
 */

public abstract class FileBasedReader extends BaseReader
{
	abstract public int read(byte[]buffer,String param);
	abstract public int read(String param);
	abstract public int validate(byte[]buffer);
	abstract public void setFileName(String fileName);
}
