package com.dravera.ie.swing.ldda;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Writer that prints each message as a line to a print stream, System.out by default.
 */
public class LddaStreamWriter extends ALddaWriter
{
    /**
     * Prints to System.out unless an OutputStream is passed in.
     */
    private PrintStream stream          = System.out;
   
   
    public LddaStreamWriter() {}        
    /**
     * Wraps the stream in a new PrintStream.
     */
    public LddaStreamWriter( OutputStream out ) { stream = new PrintStream(out); }
    
    public PrintStream getPrintStream() { return stream; } 
    
    public void write(String s) { stream.println(s); }
}
