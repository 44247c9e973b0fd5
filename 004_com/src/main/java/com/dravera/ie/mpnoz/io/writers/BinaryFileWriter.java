/*
 * Writes a byte array unchanged to a binary file through a FileOutputStream opened by the
 * constructor or by setFileName, either of which truncates an existing file. The byte-array write
 * writes, flushes and then closes the stream, so setFileName must be called before each further
 * write on the same instance. Results are 0 on success and 1 on any failure or when no stream is
 * open; the string write and validate always return 1.
 */
package com.dravera.ie.mpnoz.io.writers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class BinaryFileWriter extends FileBasedWriter {

    private static final Logger logger = LoggerFactory.getLogger(BinaryFileWriter.class);

    /** Name of the binary file to write. */
    String binaryFileName;

    /** Stream used to write a file. */
    FileOutputStream fileOutput;

    /**
     * Constructor.
     * 
     * @param binFileName The name of the binary file to write.
     */
    public BinaryFileWriter(final String binFileName) {
        binaryFileName = binFileName;

        try {
            File file = new File(binaryFileName);
            // If the file cannot be opened the error is only logged and fileOutput stays null, so
            // write returns 1.
            fileOutput = new FileOutputStream(file);
        } catch (FileNotFoundException fnfe) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), fnfe.getMessage(), fnfe);
        }

    }

    @Override
    public void setFileName(String fileName) {
        // The stored name changes and the stream is reopened on the new file, which truncates it
        // as the constructor does.
        binaryFileName = fileName;
        try {
            if (fileOutput != null) {
                fileOutput.close();
            }
            fileOutput = new FileOutputStream(new File(binaryFileName));
        } catch (IOException ioe) {
            // Set to null after a failed close or open, so the next write reports 1.
            fileOutput = null;
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
        }
    }

    @Override
    public int write(String dataToWrite) {
        return 1;
    }

    @Override
    public int write(byte[] programTable, boolean overwrite) {
        int writeResult = 0;
        if (fileOutput == null) {
            return 1;
        }
        try {
            fileOutput.write(programTable);
            fileOutput.flush();
        } catch (IOException ioe) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
            writeResult = 1;
        }
        // The stream is closed even after a failed write, and a failed close also makes the result
        // 1.
        try {
            fileOutput.close();
        } catch (IOException ioe) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
            writeResult = 1;
        }

        return writeResult;
    }

    @Override
    public int validate(byte[] dataToValidate) {
        return 1;
    }
}
