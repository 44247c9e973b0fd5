/*
 * Asks for a target file with the native file chooser. When the dialog returns 0, it writes every
 * line of a newly gathered OnlineValues to that file, each followed by a newline. I/O errors are
 * printed rather than passed to the caller.
 */
package com.dravera.ie.iec.gui.online.saveonlinedata;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Saves the online info to a text file.
 *
 */
public class SaveOnlineData 
{

    private IPGModelToViewMessageMap   _resource = IPGModelToViewMessageMap.SingleTon.get();
    PilzNativeFileChooser fileChooser;

    public void saveData()
    {
         fileChooser = new PilzNativeFileChooser (1) ;
         setfileChooserDefaults();
         fileChooser.setExtension(ResUtils.getResString("FILEFILTER_EXT_ASCII_EXPORT"));
         // Places the description and the *.ext pattern between NUL characters, both using the
         // same resource extension.
         fileChooser.setFilter(ResUtils.getResString("FILEFILTER_DESC_ASCII_EXPORT") +"\0*." +
                 ResUtils.getResString("FILEFILTER_EXT_ASCII_EXPORT")+ "\0");
         int option = fileChooser.showDialog(((PGMainFrame)PGMainFrame.instance()).getWindowHandle())  ;
         // Any other dialog result writes nothing.
         if(option == 0)
         {
             saveContents(fileChooser.getSelectedFile().getPath());
         }
    }
    private void setfileChooserDefaults()
    {
        fileChooser.setFileNameLabelText(getResString("PG_FILE_NAME_LABEL"));
        fileChooser.setDialogTitle(getResString("PG_ONLINEINFO_DIALOG"));
        fileChooser.setApproveButtonText(getResString("PG_SAVE_BUTTON_NAME"));
    }
    private void saveContents(String path)
    {
          // The data are gathered before the path checks, so a null or empty path still queries
          // the application and then writes nothing.
          OnlineValues values = new OnlineValues();

          if (path==null)
          {
            return;
          }
          if (path.length()==0)
            return;

          File file = new File(path);

         // FileWriter replaces any existing file and uses the platform default charset;
         // try-with-resources closes it even when a write throws.
         try (FileWriter writer = new FileWriter(file))
         {
             Vector vector = values.getData();
             for(int i = 0; i< vector.size(); i++)
             {
                 // Each element is cast to String; an element containing line breaks is written as
                 // is, with one newline appended.
                 String txtLine = (String)vector.get(i) + "\n";
                 if(txtLine != null)
                 {
                     writer.write(txtLine);
                 }
            }
             writer.flush();
             // If a write fails, the exception is only printed, so the file
             // may be left partly written.
             writer.close();
         }
         catch (IOException e)
         {
             e.printStackTrace();
             System.out.println("errorMessage" + e.getMessage());
         }
     }

     private String getResString(String str)
     {
         return PilzResourceManager.instance().getResourceString(str);
     }

     private char getResChar(String str)
     {
         return PilzResourceManager.instance().getResourceChar(str);
     }

} // class
