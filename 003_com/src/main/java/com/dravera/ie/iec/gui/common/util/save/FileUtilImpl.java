/*
 * Saves and loads one file at a path held by the instance. save writes an object with Java
 * serialization and saveAsText writes a string, while retrieve and retrieveString read those two
 * forms back. Both write methods share one flow: if the file exists and warnings are on, a
 * Yes/No/Cancel dialog asks before overwriting; otherwise the parent directories are created; then
 * the file is written. The path string and the cached File are set together by the constructor and
 * setNewPath. retrieve, retrieveString and delete build from the string, while the write methods,
 * exists and isWritable use the File.
 */
package com.dravera.ie.iec.gui.common.util.save;

import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JOptionPane;

class FileUtilImpl implements IFileUtil
{
    private boolean _warnIfOverWriting = true;
    private String _filePath;
    private File _outputFile;
    private String _message;

    public FileUtilImpl(String filePath)
    {
        _filePath = filePath;
        _outputFile = new File(_filePath);
    }

    public String getPath()
    {
        return _filePath;
    }

    public void setNewPath(String newFilePath)
    {
        _filePath = newFilePath;
        _outputFile = new File(_filePath);
    }

    public int save(Object objectToOutput)
    {
        try
        {
            int option = 0;
            String filePath = "";
            if(_outputFile.exists() && _warnIfOverWriting)
            {
                // Only the part after the last backslash is shown in the dialog, e.g.
                // "C:\proj\a.pgx" gives "a.pgx". With no backslash, lastIndexOf yields -1 and the
                // whole path is shown.
                filePath = _filePath.substring(_filePath.lastIndexOf('\\')+ 1);
                Object[] args = {filePath};
                option = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(),
                    IPGModelToViewMessageMap.SingleTon.get().getArguementMessage
                    ("DO_YOU_WISH_TO_OVERWRITE_FILE", args),
                    Application.instance().getDialogTitle(),
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                // No returns SAVE_UNSUCCESSFULL and Cancel returns SAVE_CANCELLED. Any other
                // answer, including Yes, goes on to overwrite the file.
                if(option == JOptionPane.NO_OPTION) { return IFileUtil.SAVE_UNSUCCESSFULL;}
                else if(option == JOptionPane.CANCEL_OPTION) { return IFileUtil.SAVE_CANCELLED;}
            }
            else
            {
                // A path without File.separatorChar makes substring(0, -1) throw. Here that lands
                // in the catch below and returns SAVE_UNSUCCESSFULL.
                String directory = _filePath.substring(0, _filePath.lastIndexOf(File.separatorChar));
                File file = new File(directory);
                file.mkdirs(); //Create directory if not existent
            }
            // The return value is ignored; the FileOutputStream below truncates an existing file
            // anyway.
            _outputFile.createNewFile();

            FileOutputStream fileOutStream = new FileOutputStream (_outputFile);
            try
            {
                ObjectOutputStream objectOutStream = new ObjectOutputStream (fileOutStream);
                objectOutStream.writeObject(objectToOutput);
                objectOutStream.flush();
                objectOutStream.close();
            }
            finally
            {
                fileOutStream.close();
            }

            return IFileUtil.SAVE_SUCCESSFULL;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            System.out.println(exception.getMessage());
            // _message is only set on failure and is not cleared by a later successful save.
            _message = exception.getMessage();
            return IFileUtil.SAVE_UNSUCCESSFULL;
        }
    }

    public int saveAsText(String theText)
    {
        try
        {
            int option = 0;
            String pgxFilePath = "";
            if(_outputFile.exists() && _warnIfOverWriting)
            {
                pgxFilePath = _filePath.substring(_filePath.lastIndexOf('\\')+ 1);
                Object[] args = {pgxFilePath};
                option = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(),
                    IPGModelToViewMessageMap.SingleTon.get().getArguementMessage
                    ("DO_YOU_WISH_TO_OVERWRITE", args),
                    Application.instance().getDialogTitle(),
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                if(option == JOptionPane.NO_OPTION) { return IFileUtil.SAVE_UNSUCCESSFULL;}
                else if(option == JOptionPane.CANCEL_OPTION) { return IFileUtil.SAVE_CANCELLED;}
            }
            else
            {
                // Same directory step as in save, but the catch below only takes IOException. A
                // path without a separator therefore throws StringIndexOutOfBoundsException out to
                // the caller.
                String directory = _filePath.substring(0, _filePath.lastIndexOf(File.separatorChar));
                File file = new File(directory);
                file.mkdirs(); //Create directory if not existant
            }

            _outputFile.createNewFile();

            // FileWriter encodes with the platform default charset, matching the decoding in
            // retrieveString.
            FileWriter writer = new FileWriter (_outputFile);
            try
            {
                writer.write(theText);
            }
            finally
            {
                writer.close();
            }

            return IFileUtil.SAVE_SUCCESSFULL;
        }
        catch(IOException e)
        {
            _message = e.getMessage();
            System.out.println(e.getMessage());
            return IFileUtil.SAVE_UNSUCCESSFULL;
        }
    }

    public Object retrieve()
    {
        FileInputStream fileInStream = null;
        ObjectInputStream objectInStream = null;
        Object theObjectFromFile = null;
        try
        {
            File inputFile = new File(_filePath);
            if(inputFile.exists() == false)
            {
                // An empty string signals a missing file, while null signals a read failure.
                // Callers can tell the two apart.
                return "";
            }

            try
            {
                fileInStream = new FileInputStream (inputFile);
                objectInStream = new ObjectInputStream (fileInStream);
                theObjectFromFile = objectInStream.readObject();
                objectInStream.close();
                fileInStream.close();
                return theObjectFromFile;
            }
            catch (Exception exception)
            {
              // Any exception thrown while closing here is caught by the outer handler, and the
              // method still returns null.
              fileInStream.close();
              objectInStream.close();
              System.out.println(exception.getMessage());
            }
        }
        catch(Exception exception)
        {
            System.out.println(exception.getMessage());
        }
        return null;
    }

    public String retrieveString()
    {
        try
        {
            File inputFile = new File(_filePath);
            if(inputFile.exists() == false)
            {
                return "";
            }
            FileInputStream fileInStream = new FileInputStream(inputFile);
            try
            {
                // The buffer is sized from the file length cast to int. The whole file is then
                // read in one call and decoded with the platform default charset.
                byte[] barray = new byte[(int)inputFile.length()];
                fileInStream.read(barray);
                return new String(barray);
            }
            finally
            {
                fileInStream.close();
            }
        }
        catch (Exception exception)
        {
            System.out.println(exception.getMessage());
        }
        return null;
    }

    public boolean delete() { return new File(_filePath).delete(); }
    public void warnIfOverWriting(boolean state) { _warnIfOverWriting = state; }
    public boolean willWarnIfOverWriting() { return _warnIfOverWriting; }
    public boolean exists() { return _outputFile.exists(); }

    public boolean isWritable()
    {
        // A file that does not exist yet counts as not writable, even if its directory could be
        // written.
        if(this.exists() && _outputFile.canWrite())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public String getErrorMessage()
    {
        // An empty message is treated like no message, so null is returned for both.
        if(_message != null && _message.length() > 0)
        {
            return _message;
        }
        else
        {
            return null;
        }
    }
}
