package com.dravera.ie.common.util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class SystemOut
{
    /**
     * Redirect the system out and error to the console.
     */
    public static void systemOutToConsole()
    {
        // send everything to the console
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out)));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err)));
    }
    
    /**
     * This function redirects the system out to the specified files.
     * @param   outputFilePath String
     * @param   errorFilePath  errorFilePath
     */
    public static void systemOutToFile(String outputFilePath, String errorFilePath)
                                            throws PilzSystemOutException
    {
        try
        {
            System.setOut(new PrintStream(new FileOutputStream(new File(outputFilePath))));
            System.setErr(new PrintStream(new FileOutputStream(new File(errorFilePath))));
        }
        
        catch(Exception ex)
        {
            throw new PilzSystemOutException("systemOutToFile: " + ex.getMessage());
        }
    }

    /**
     * Disables stdout and stderr.
     */
    public static void disableSystemOut()
    {
        System.setOut(new PrintStream(new NullOutputStream()));
        System.setErr(new PrintStream(new NullOutputStream()));
    }
}
