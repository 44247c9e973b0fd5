/*
 * Writes CSV rows to one file through an ExcelCSVPrinter layered on a FileOutputStream opened in
 * the constructor. A caller sets the separator with changeSeparator, prints rows with printTokens
 * and then calls close. processFile is a separate static path that writes a whole table at once.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv.export;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.facade.Application;
import com.Ostermiller.util.CSVPrint;
import com.Ostermiller.util.ExcelCSVPrinter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ExportCSVFileHandler {

    private CSVPrint _printer;
    private OutputStream _out;
    private File _theFile;

    public ExportCSVFileHandler(File theFile) throws FileNotFoundException {
        _theFile = theFile;
        // Opening the stream creates or truncates the file at once, so it exists even if no row is
        // ever written; failure to open throws FileNotFoundException.
        _out = new FileOutputStream(_theFile);
        _printer = new ExcelCSVPrinter(_out);        
    }

    /**
     * Applies only to rows printed after this call, so it must come before the first printTokens.
     */
    public void changeSeparator(char separator){
        _printer.changeDelimiter(separator);
    }
    
    /**
     * An IOException on close is logged to both loggers and not rethrown.
     */
    public void close(){
        try {
            _out.close();
        } catch (IOException e) {
            ILogger.Singleton.getInstance().logp(4, this.getClass().getName(), "close", "Error closing the output stream", e);
            Application.instance().getLogger(ExportCSVFileHandler.class.getName()).error("Unable to write information to the selected file or the media " + e.getMessage()); 
        }
    }
    
    public void printTokens(String[] tokens){
         _printer.println(tokens);
    }

    public File getFile(){
        return _theFile;
    }
    
    /**
     * Writes every row in a single println and closes the stream in finally; if both writing and
     * closing fail, the WarningRuntimeException from closing is what propagates.
     */
    public static void processFile(File theFile, String[][] values)
            throws IOException, FileNotFoundException {

        java.io.OutputStream out = null;
        try {
            out = new java.io.FileOutputStream(theFile);            
            CSVPrint printer = new ExcelCSVPrinter(out);
            printer.println(values);
        } finally {
            //close the output stream
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    throw new WarningRuntimeException(e);
                }
            }
        }
    }

    public void log(String msg){
        System.out.println(this.getClass().getName() + " " +msg);
    }
}
