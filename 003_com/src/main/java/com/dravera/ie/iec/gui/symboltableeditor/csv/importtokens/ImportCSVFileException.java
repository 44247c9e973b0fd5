package com.dravera.ie.iec.gui.symboltableeditor.csv.importtokens;

/**
 * An exception class for the ImportCSVFile,
 * wrapping the csv parse exceptions.
 */
public class ImportCSVFileException extends Exception
{
    /**
     * Constructor
     */
    public ImportCSVFileException()
    {
    }

    /**
     * Constructor
     */
    public ImportCSVFileException(String message)
    {
        // Used for user-facing messages, such as empty or corrupt files.
        super(message);
    }

    /**
     * Constructor
     */
    public ImportCSVFileException(String message, Throwable t)
    {
        super(message, t);
    }

    /**
     * Constructor
     */
    public ImportCSVFileException(Throwable t)
    {
        // Wraps parser and I/O exceptions so that callers only catch this single type.
        super(t);
    }

}
