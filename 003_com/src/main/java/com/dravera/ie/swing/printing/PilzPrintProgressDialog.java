package com.dravera.ie.swing.printing;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.progress.PilzIndeterminateProgressWindow;

import javax.swing.ImageIcon;

/**
 * This is the progress dialog for printing. When cancelled it starts a thread that hides
 * the dialog and interrupts printing if it is still visible after the cancelling time-out.
 */
public class PilzPrintProgressDialog extends PilzIndeterminateProgressWindow
{
   
  /**
   * Creates a new instance of PilzPrintProgressDialog
   */
  public PilzPrintProgressDialog()
  {
    // The progress window is modal and owned by the main frame; the icon and title come from
    // resource strings.
    super((PilzMainFrame)(PilzMainFrame.instance()),new ImageIcon(ClassLoader.getSystemResource("images/"+ PilzResourceManager.instance().getResourceString("PRINTING_PROGRESS_GIF", false))),PCFResourceManager.instance().getResourceString("ACTIVE_PRINTING_PROGESS_TITLE"),true);
  }
   
  @Override
  public void doCancel()
  {
    //cancel print job
    PilzPrintManager.getInstance().cancelPrinting();
    // Cancel is disabled so it cannot be requested twice while cancelling is in progress.
    _btnCancel.setEnabled(false);
    _message.setText(PCFResourceManager.instance().getResourceString("PRINTING_PROGRESS_CANCELLING"));
    
    //If the dialog is still shown after the time-out, close it and interrupt printing
    CheckCancel checkCan = new CheckCancel();
    checkCan.start();
  }
  
  /**
   * Runs off the event thread so waiting for the cancel time-out does not block the interface.
   */
  class CheckCancel extends Thread
  {
    @Override
    public void run()
    {
      //if here the user clicked cancel in the print progress dialog
      try
      {
        int sleepTime = PilzPrintManager.getInstance().getPrintJobCancellingTimeOut();
        // The time-out is in milliseconds; if the job closed the dialog meanwhile, nothing more
        // happens.
        sleep(sleepTime);
        
        if(PilzPrintProgressDialog.this.isVisible())
        {
          PilzPrintProgressDialog.this.setVisible(false);
          PilzPrintManager.getInstance().interruptPrinting();
        }
      }
      catch(Exception e){}
    }
  }
}
