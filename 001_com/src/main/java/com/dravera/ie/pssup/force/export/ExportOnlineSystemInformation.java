/*
 * Exports a table of online module information to a text file the user picks through SWT dialogs.
 * exportOnlineSystemInformation keeps reopening the save dialog until the user accepts a path or
 * cancels. It then calls getPrintableInformation to turn the rows into padded, tab-separated
 * lines, writes them one per line, and reports success or failure in message boxes.
 * getPrintableInformation pads every cell through getStringWithLength, and getLocale only decides
 * the spacing before the IP colon. Once the write step has run, the caller's information vector is
 * emptied.
 */
package com.dravera.ie.pssup.force.export;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.DateTimeUtils;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.ethernet.Connection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ExportOnlineSystemInformation
{  
  /**
   * Each element of information must hold exactly six cells, because getPrintableInformation
   * indexes six column widths and row[0] to row[5]. When shell is null or disposed, a temporary
   * shell is created and disposed before every return, including a cancelled dialog.
   */
  public static void exportOnlineSystemInformation(final Shell shell, 
                                                   Vector<String[]> information, Connection connection)
  {
    // sh differs from shell only when a temporary shell was made, and the later dispose checks
    // rely on that identity comparison.
    Shell sh = shell;
    if (sh == null)    
    {
      sh = new Shell(SWT.LEFT);
    }
    else if (sh.isDisposed())
    {
      sh = new Shell(SWT.LEFT);
    }
    
    FileDialog dialog = new FileDialog(sh, SWT.SAVE);
    // The default name is prefixed to a timestamp so repeated exports suggest different files.
    dialog.setFileName("OnlineSystemInformation" + DateTimeUtils.getTimeStamp());
    dialog.setFilterNames(new String[] {"*.txt"});
    dialog.setFilterExtensions(new String[] {"*.txt"});   
    dialog.setText(PilzResourceManager.instance().getResourceString("SAVE_AS"));        
    //The file that will be save
    File file = null;
    // The loop ends only on a path that does not exist yet or that the user agreed to overwrite,
    // or it returns on cancel.
    do
    {
      //Opens the save dialog and gets the name in the filter entry path. null if the user canceled the dialog.  
      String filename = dialog.open ();
      if (null == filename)
      {
        //if the user canceled the dialog
        if (sh != shell)
        {
          // Only a temporary shell is disposed; a caller's shell stays open.
          sh.dispose();
        }
        return;
      }
      
      //creates the file destination object.
      file = new File(filename);
      
      //if file exists. show overwrite message to user.
      if(file.exists())
      {
        //Ask the user if the file should be ovewritten.
        MessageBox msgDialog = new MessageBox(sh, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FILE1_EXISTS_ASSIST"));
        msgDialog.setText(MainController.getDialogTitle());
        int option = msgDialog.open();
        // Both NO and CANCEL reopen the save dialog rather than ending the export.
        if (option == SWT.NO || option == SWT.CANCEL)
        {
          //if the user does not want to overwrite the file.
          file = null;
        }        
      }
    }while(file == null);
        
    Vector<String> informationBuf = null;
    boolean written = false;
    Cursor cursor = null;
    try
    {
      //Hourglass cursor
      cursor = new Cursor(sh.getDisplay(), SWT.CURSOR_WAIT);
      sh.setCursor(cursor);   

      //gets information.
      informationBuf = getPrintableInformation(information, connection);
      // An early return here still runs the outer finally, so the cursor is restored and the
      // vectors are emptied, and written stays false, so no success box appears.
      if (informationBuf == null)
      {
        //if no information 
        return;
      }
      
      //saves the file.    
      FileWriter fstream = null;
      BufferedWriter out = null;
      try 
      {
        // FileWriter truncates an existing file and encodes with the platform default charset.
        fstream = new FileWriter(file);
        out = new BufferedWriter(fstream);  
        for (int j = 0 ; j < informationBuf.size(); j++)    
        {
          out.write(informationBuf.get(j));
          out.newLine();
        }        
        // Set only after every line was written; a failure while closing in the finally is caught
        // by the outer catch, which clears it again.
        written = true;
      }
      catch (Exception e)
      {
        ILogger.Singleton.getInstance().logp(4, "ExportOnlineSystemInformation",
                            "exportOnlineSystemInformation( errorStackFileName=" + file.getAbsolutePath(), StackTraceUtil.getStackTrace(e));
        // The message depends on the exception type: a FileNotFoundException shows only the
        // read-only message; a RuntimeException shows the read-only message and then the
        // drive-full message; any other exception shows only the drive-full message.
        if (e instanceof java.io.FileNotFoundException)
        {
          MessageBox msgDialog = new MessageBox(sh, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
          msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
          msgDialog.setText(MainController.getDialogTitle());
          msgDialog.open();
        }
        if (e instanceof java.lang.RuntimeException)
        {
          MessageBox msgDialog = new MessageBox(sh, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
          msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
          msgDialog.setText(MainController.getDialogTitle());
          msgDialog.open();
        }
        if (!(e instanceof java.io.FileNotFoundException))
        {
          MessageBox msgDialog = new MessageBox(sh, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
          msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_DRIVE_FULL_ASSIST"));
          msgDialog.setText(MainController.getDialogTitle());
          msgDialog.open();
        }        
      }
      finally
      {
        if (out != null)
        {
          out.close();
          out = null;
        }
        if (fstream != null)
        {
          fstream.close();
          fstream = null;        
        }
        System.gc();
      }
    }
    catch (Exception e)
    {
      // Reached by failures outside the inner catch, such as closing the streams, creating the
      // cursor, or building the lines from a row with the wrong cell count.
      ILogger.Singleton.getInstance().logp(4, "ExportOnlineSystemInformation",
                                        "exportOnlineSystemInformation( errorStackFileName=" + file.getAbsolutePath(), StackTraceUtil.getStackTrace(e));
      e.printStackTrace();
      written = false;
      MessageBox msgDialog = new MessageBox(sh, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
      msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_DRIVE_FULL_ASSIST"));
      msgDialog.setText(MainController.getDialogTitle());
      msgDialog.open();
    }
    finally
    {
      //clean or dispose all objects used
      sh.setCursor(null);  //Reset to default cursor
      if (cursor != null)
      {
        cursor.dispose();
      }
      if (informationBuf != null)
      {
        // Emptying these vectors also empties the caller's vector, because information is the same
        // object and not a copy.
        informationBuf.removeAllElements();
        informationBuf = null;
      }
      if (information != null)
      {
        information.removeAllElements();
        information = null;
      }
    }
    
    // Shown only when the file was written and closed without error.
    if (written)
    {
      MessageBox msgDialog = new MessageBox(sh, SWT.ICON_INFORMATION);
      msgDialog.setText(MainController.getDialogTitle());
      // The absolute path is filled into the success text so the user sees where the file went.
      msgDialog.setMessage(PCFResourceManager.getArgString("EXPORT_ONLINE_SYSTEM_INFO_SUCCESSFULLY_FINISHED", new Object[] {file.getAbsolutePath()}));
      msgDialog.open();
    }
    if (sh != shell)
    {
      sh.dispose();
    }
  }
  
  /**
   * Returns the optional name line, the optional IP line, a blank line if either appeared, then
   * the heading row and one row per record. Each column is padded to its widest entry: a heading
   * of 4 characters with cells "1" and "10" gives width 4, so "1" becomes "1" plus three spaces,
   * and the padded cells are joined with tabs.
   */
  private static Vector<String> getPrintableInformation(Vector<String[]> information, Connection connection)
  {
    int columnCount = 6;
    
    //sets initial column width to the columns name
    int[] columnWidth = new int[columnCount];
    // Widths start at the heading lengths so a column is never narrower than its heading.
    columnWidth[0] = PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_SLOT_COL").length();
    columnWidth[1] = PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_MODULE_COL").length();
    columnWidth[2] = PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_DEVICEID_COL").length();
    columnWidth[3] = PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_HARDWARE_VER_COL").length();
    columnWidth[4] = PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_SOFTWARE_VER_COL").length();
    columnWidth[5] = PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_PART_NUMBER_COL").length();
        
    String[] row = null;        
    Vector<String> slot = new Vector<String>();
    Vector<String> moduleName = new Vector<String>();
    Vector<String> deviceID = new Vector<String>();
    Vector<String> hardwareVersion = new Vector<String>();
    Vector<String> softwareVersion = new Vector<String>();
    Vector<String> partNumber = new Vector<String>();
    
    //Sets the columns name as first row. to check if one information record has more characters than the column name.
    slot.add(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_SLOT_COL"));
    moduleName.add(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_MODULE_COL"));
    deviceID.add(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_DEVICEID_COL"));
    hardwareVersion.add(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_HARDWARE_VER_COL"));
    softwareVersion.add(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_SOFTWARE_VER_COL"));
    partNumber.add(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_PART_NUMBER_COL"));
    
    int size = information.size();
    for (int i = 0 ; i < size ; i++)
    {
      row = information.get(i);
      // A row with more than six cells would index past columnWidth, and one with fewer fails when
      // row[5] is read below.
      for (int j = 0; j < row.length; j++)
      {
        if (row[j] != null)
        {
          //compares to know which one has more character
          if (columnWidth[j] < row[j].length())
          { 
            columnWidth[j] = row[j].length();
          }
        }
        else
        {
          // Null cells are replaced in place, which changes the caller's row arrays, so later
          // padding and writing never see null.
          row[j] = "";
        }
      }
      // Index 0 of each column vector already holds the heading, so record i lands at index i + 1.
      slot.add(row[0]);
      moduleName.add(row[1]);
      deviceID.add(row[2]);
      hardwareVersion.add(row[3]);
      softwareVersion.add(row[4]);
      partNumber.add(row[5]);
    }
    
    //Now information is formated.
    //Builds a vector of strings to export.
    Vector<String> onlineInformationBuf = new Vector<String>();
    boolean headerAdded = false;
    if(connection != null)
    {
      // getName and getIpAddress must not return null, and a blank value produces no header line.
      if(connection.getName().trim().length() != 0)
      {
        // Every '&' is removed from the label before the name is appended.
        onlineInformationBuf.add(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_NAME").replaceAll("&","") + " " + connection.getName());
        headerAdded = true;
      }
      if(connection.getIpAddress().trim().length() != 0)
      {
        onlineInformationBuf.add(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_IP_ADDRESS") +
                                 (getLocale() == 12 ? " " : "") + ": " + connection.getIpAddress());
        headerAdded = true;
      }
    }
    if(headerAdded)
    {
      onlineInformationBuf.add("");
    }
    //records information.
    for (int i = 0 ; i < slot.size(); i++)
    {
      //builds the information record.
      String info = getStringWithLength(slot.get(i),columnWidth[0]) + "\t" +
                    getStringWithLength(moduleName.get(i),columnWidth[1]) + "\t" +
                    getStringWithLength(deviceID.get(i),columnWidth[2]) + "\t" +
                    getStringWithLength(hardwareVersion.get(i),columnWidth[3]) + "\t" +
                    getStringWithLength(softwareVersion.get(i),columnWidth[4]) + "\t" +
                    getStringWithLength(partNumber.get(i),columnWidth[5]);              
      //adds the record to the vector.
      onlineInformationBuf.add(info);
    }
    
    //clean
    slot.removeAllElements();
    // The per-column vectors are emptied and dropped once their contents are copied into the
    // joined lines.
    slot = null;
    moduleName.removeAllElements();
    moduleName = null;
    deviceID.removeAllElements();
    deviceID = null;
    hardwareVersion.removeAllElements();
    hardwareVersion = null;
    softwareVersion.removeAllElements();
    softwareVersion = null;
    partNumber.removeAllElements();
    partNumber = null;
    
    return onlineInformationBuf;
  }
        
  /**
   * Appends spaces until text reaches length; longer text is returned unchanged because a negative
   * count skips the loop. For example, ("ab", 5) gives an extra count of 3 and returns "ab"
   * followed by three spaces. A null text returns null.
   */
  private static String getStringWithLength(String text, int length)
  {
    //if there is no information
    if(text == null)
      return null;
    
    //gets the number of extra characters to display
    int extraLengthNum = length - text.length();
    //complement the length with space characters.
    for (int i = 0 ; i < extraLengthNum; i++)
    {
      text = text + " ";
    }
    return text;
  }
  
  //language codes: 7 German, 12 French, 9 English, 16 Italian, 10 Spanish
  private static int getLocale()
  {
    // Languages are compared case-insensitively in a fixed order, and any language that is not
    // listed falls through to 10.
    int locale;
    if (MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(java.util.Locale.GERMAN.getLanguage()))
    {
      locale = 7;
    }
    else if (MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(java.util.Locale.FRENCH.getLanguage()))
    {
      locale = 12;
    }
    else if (MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(java.util.Locale.ENGLISH.getLanguage()))
    {
      locale = 9;
    }
    else if (MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(java.util.Locale.ITALIAN.getLanguage()))
    {
      locale = 16;
    }
    else
    {
      locale = 10;
    }
    return locale;
  }
}
