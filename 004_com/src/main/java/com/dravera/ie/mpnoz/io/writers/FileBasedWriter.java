/*
 * Adds file-name based writing on top of the base writer, with the output file named through
 * setFileName.
 */
package com.dravera.ie.mpnoz.io.writers;

public abstract class FileBasedWriter extends BaseWriter{
    public abstract int write(String fileName);
    public abstract int write(byte[] bytes, boolean validate);
    public abstract int validate(byte[] bytes);
    public abstract void setFileName(String fileName);
}
