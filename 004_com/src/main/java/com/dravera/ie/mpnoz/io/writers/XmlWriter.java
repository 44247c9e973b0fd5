/*
 * Writes one localized resource text to a file given by name, returning 0 for success and 1 for
 * failure. The constructor opens the file, and setFileName closes the current writer and opens the
 * new file. write(byte[], boolean) writes the resource string "buffer" rather than the passed
 * bytes, then closes the writer, so setFileName must be called before each further write. Open
 * failures are logged and shown in an error dialog.
 */
package com.dravera.ie.mpnoz.io.writers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.FileWriter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class XmlWriter extends FileBasedWriter{
    private static final Logger LOGGER = LoggerFactory.getLogger(XmlWriter.class);

    String XMLFileName;
    FileWriter fileOutput;

    public XmlWriter(String XMLFileName){
        this.XMLFileName = XMLFileName;
        try{
            // The one-argument FileWriter creates or truncates the file; if that fails, fileOutput
            // stays null and write returns 1.
            fileOutput = new FileWriter(this.XMLFileName);
        }catch(IOException e){
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
            AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("Cannot_open_file_Filename_invalid"));
        }
    }

    /**
     * This changes the stored name and reopens the writer on the new file, which is created or
     * truncated as in the constructor.
     */
    public void setFileName(String fileName){
        XMLFileName = fileName;
        try{
            if(fileOutput != null){
                fileOutput.close();
            }
            fileOutput = new FileWriter(XMLFileName);
        }catch(IOException e){
            // Cleared so that write reports failure rather than writing to the previous file.
            fileOutput = null;
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
            AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("Cannot_open_file_Filename_invalid"));
        }
    }


    public int write(String content){
        return 1;
    }

    public int write(byte[] bytes, boolean validate) {
        // Null here means the last open failed, so nothing is written.
        if (fileOutput == null) {
            return 1;
        }
        try {
            fileOutput.write(MPNOZResourceManager.instance().getResourceString("buffer"));
            fileOutput.flush();
            // After this close, a second write throws IOException and returns 1 unless setFileName
            // has reopened the file.
            fileOutput.close();
            return 0;
        } catch (IOException e) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
            try {
                fileOutput.close();
            } catch (IOException closeException) {
                LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),closeException.getMessage(), closeException);
            }
        }
        return 1;
    }

    public int validate(byte[] bytes) {
        return 1;
    }
}
