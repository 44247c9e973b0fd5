package com.dravera.ie.iec.gui.diagnostics.download;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.ProjectSettingsFileHandler;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticUtils;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.diagnostics.facade.PgItems;
import com.dravera.ie.iec.gui.diagnostics.facade.PgOperandDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;
import com.dravera.ie.iec.gui.diagnostics.linker.DiagnosticLinkException;
import com.dravera.ie.iec.gui.diagnostics.linker.DiagnosticLinkManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IDiagnosticAddressList;
import com.dravera.ie.iec.gui.middletiermodel.IPSSTime;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * This class is used for loading the Pilz Diagnostics Configuration in to the
 * Middle Tier layer. The addresses are collected in an {@link IDiagnosticAddressList}.
 */
public class DiagnosticDownloadHandler 
{
   /**
    * A java bean entity <code>IDiagnosticAddressList</code>
    */
   private IDiagnosticAddressList _rDiagnostics = new IDiagnosticAddressList();

   /**
    * Pilz Object representing the user Diagnostics Items
    */
   private PgItems _userDiagnostics = DiagnosticManager.instance().getPvisAdapter().getDiagnosticItems();
   
   /**
    * This method downloads the pre defined Pilz Diagnostic configuration in to 
    * the Middle Tier. The download itself is queued as a command on the
    * worker thread.
    */
   public void downloadDiagnosticConfig()
   {
       // The wait cursor and progress dialog are started here on the calling thread and stopped
       // only in the finally block of downloadDiagnostics, so every path through the worker must
       // reach that block.
       WaitCursor.get().startTimer(ProgressDialog.getInstance());
       ProgressDialog.getInstance().start(ResUtils.getResString("DOWNLOADING_DIAGNOSTICS"),ResUtils.getResString("DIAGNOSTIC_DOWNLOAD"));
       
       // Use WorkerThread
       WorkerThread.getSoleInstance().addCommand(new ICommand() 
       {
           // Runs later on the worker thread, not the caller's; callers must not assume the
           // download has finished when downloadDiagnosticConfig returns.
           public void execute() {
               downloadDiagnostics();
           }
       });
       
   }
   
   /**
    * Checks whether an opened Diagnostic Table frame has unsaved modifications
    * and lets the user save them before the download.
	* @return false if the user cancelled, true otherwise
	*/
   public static boolean verifyUpdateDownload()
   {
     boolean confirm = false;
     String frameTitle = ResUtils.getResString("PG_DIAGTABLE_WINDOW_TITLE");
     // Check, if a Diagnostic Table file is opened
     int nOpenIndex = PGMainFrame.getDesktop().isBlockOpened(frameTitle);
   
     // isBlockOpened returns -1 when no frame with this title is open.
     if(nOpenIndex == -1)  // Frame not opened; nothing to save
     {
       confirm = true;
     }
     else
     {
       // A file is opened
       DiagnosticFrame diagFrame = ((DiagnosticFrame)PGMainFrame.getDesktop().getAllFrames()[nOpenIndex]);
       if(diagFrame.getDiagTable().isModified())
       {
         int res = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(),
                 ResUtils.getResString("PG_DIAG_SAVE_DESC_DOWNLOAD"),Application.instance().getDialogTitle(),
                 JOptionPane.YES_NO_CANCEL_OPTION,
                 JOptionPane.WARNING_MESSAGE);
         if(res == JOptionPane.YES_OPTION) {
           diagFrame.getDiagTable().save(); 		 	
           confirm = true;
         } else if(res == JOptionPane.NO_OPTION) {
           confirm = true;
         } else {
		   confirm = false;	
		 }
       }
       else
       { // the selected diagnostic table does not have any modifications 		 	
         confirm = true;
       }
   
     }
     return confirm;
   }

   /**
    * Method to get a object of type <code>IPSSTime</code> representing the java
    * Date object
    * @param javaDate The java Date object to convert
    * @return an object <code>IPSSTime</code> representing
    * the given time
    */
   private IPSSTime getPssTime(Date javaDate)
   {
      // split the given date into its date and time fields
      int year = javaDate.getYear() + 1900;
      // Date months are 0-based and years are offset from 1900, so 0 and 124 become month 1 and
      // year 2024.
      int month = javaDate.getMonth() + 1;
      int day = javaDate.getDate();
      int hour = javaDate.getHours();
      int minute = javaDate.getMinutes();
      int second = javaDate.getSeconds();

      // create pssTime to pass to the PSS
      IPSSTime rPssTime = new IPSSTime();
      // Each field fits in a byte: day 1-31, month 1-12, hour 0-23, minute and second 0-59.
      rPssTime.setDay((byte)day);
      rPssTime.setMonth((byte)month);
      rPssTime.setYear((short)year);
      rPssTime.setHour((byte)hour);
      rPssTime.setMinute((byte)minute);
      rPssTime.setSecond((byte)second);
      return rPssTime;
   }

   /**
    * Worker method to communicate with Middle Tier to download the diagnostic configuration. 
    * This method calls the method <code>buildDiagnosticConfiguration()</code>, links the
    * diagnostic configuration if needed and later calls the method ApplyDiagnosticStartStop
    * in Middle Tier before downloading the current diagnostic configuration.
    */
   private void downloadDiagnostics()
   {
      // The address list is appended to, not cleared, so calling this twice on the same handler
      // sends duplicate addresses.
      buildDiagnosticConfiguration();    	

      DiagnosticLinkManager linkManager = new DiagnosticLinkManager();
      boolean isPvisLoaded = DiagnosticManager.instance().getPvisAdapter().isChecked();
      try
      {
          // Starts empty so that, when PVIS is already loaded and linking is skipped, the size
          // check below lets the download proceed.
          Map linkedObjects = new Hashtable();
          if (isPvisLoaded == false) 
          {
              linkedObjects = linkManager.runLinkDiagnosticConfiguration();
          }

          // A non-empty result from linking blocks the download silently; only an empty map means
          // the configuration is ready.
          if (linkedObjects.size() == 0)
          {
              Date javaDate = new Date(DiagnosticManager.instance().getPvisAdapter().getPvisDiag().getTimeStamp());
              // Mode 18 is sent while INSTANCE_MODE is on, 0 otherwise.
              int mode = 18;
              if (PilzStateManager.getSoleInstance().getState("INSTANCE_MODE").getState() == false) 
              {
                  mode = 0;
              }

              ProjectSettingsFileHandler.Diagnostic diagSettings = ProjectSettingsFileHandler.getInstance().Diagnostic();

              // The start/stop settings are applied before the download, following the order
              // described for this method.
              Application.instance().getPss().ApplyDiagnosticStartStop(
                      diagSettings.deviceDiagnosticOn(), 
                      diagSettings.safetyDeviceDiagnosticOn(), 
                      diagSettings.operandDiagnosticOn());

              Application.instance().getProject().DownloadDiagnostics(_rDiagnostics, getPssTime(javaDate), (short)mode);
          }
      }
      catch (DiagnosticLinkException dle)
      {
          ILogger.Singleton.getInstance().log(4, " Error while linking Diagostics: " + dle.getCause());
          Application.instance().getLogger(DiagnosticDownloadHandler.class.getName())
              .error(" Error while linking Diagostics: " + dle.getCause());
      }
      finally
      {
         // Runs for every outcome, including link errors, so the progress dialog and wait cursor
         // never stay active.
         ProgressDialog.getInstance().stop();
         WaitCursor.get().stopTimer();
      }
   }


   /**
    * Checks whether the project is linked and unmodified; otherwise asks the
    * user and links the program.
    * @return a boolean whether the application is linked or not
    */
   private boolean isProgramLinked() {
     boolean confirm = true;
     PGMainFrame rAppFrame = (PGMainFrame)PGMainFrame.instance();

     boolean linked = PGMainFrame.isProjectLinked();
     // A linked project still counts as unlinked while any desktop frame has unsaved
     // modifications.
     if (linked) linked = !PGMainFrame.getDesktop().isFrameModified();
        
     // Not linked- Display confirmation for linked the program
     if (!linked)
     {
        int answer = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(),
              PilzResourceManager.instance().getResourceString("PG_DLP_WARNING"),
              Application.instance().getDialogTitle(),JOptionPane.YES_NO_OPTION,
              JOptionPane.INFORMATION_MESSAGE);
        // Only an explicit No cancels; any other answer, including closing the dialog, starts
        // linking.
        if (answer == JOptionPane.NO_OPTION)
        {
           confirm = false;
        }
        else
        {
           // Blocks until the linker finishes; the result decides whether to continue.
           linked = ResultViewFactory.getSoleInstance().getLinkerCtrl().linkAndWait();

           if (linked)
           {
              confirm = true;
           }
           else
           {
              confirm = false;
           }
        }
     }
     else // Project linked
     {
        confirm = true;
     }
     return confirm;
   }

   /**
    * This method fills the <code>IDiagnosticAddressList</code> with
    * the addresses of the defined Pilz Diagnostic Items.
    */
   private void buildDiagnosticConfiguration()
   {
      // SSNR entries
      PgSsnrDiagItem[] items = _userDiagnostics.getSSNR();
      String formattedSsnr;

      for (int i = 0; i < items.length; i++)
      {
         // Format the SSNR address
         formattedSsnr = DiagnosticUtils.getFormattedSsnr(items[i].getNumber());
         // SSNR numbers that format to null or an empty string are skipped.
         if (formattedSsnr != null && formattedSsnr.length() > 0)
             _rDiagnostics.addDiagnosticAddress(formattedSsnr);
      }

      // Operand entries
      String formatAt;
      PgOperandDiagItem[] operandItems = _userDiagnostics.getOperands();

      for (int i = 0; i < operandItems.length; i++)
      {
         // Operands with an empty address are skipped; a null address would throw here.
         if (operandItems[i].getAddress().length() > 0)
         {
             formatAt = DiagnosticUtils.getFormattedAddressPvisToGui(operandItems[i]);
             _rDiagnostics.addDiagnosticAddress(formatAt);
         }
      }
   }
}
