package com.dravera.ie.iec.gui.asciiexport;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import layout.TableLayout;

/**
 * This dialog shows the user export procedure. It includes a label that informs the user
 * which block is currently being exported and a progress bar that shows the number
 * of blocks that have been exported in relation to the total blocks to export.
 */
public class ExportProgressDialog extends JDialog implements ActionListener
{
   //----------------------------------------------------------------------
   // Fields
   //----------------------------------------------------------------------
   private ExportProgressDialog _thisDialog; // reference to this
   private JButton _cancelButton;
   private JLabel _progressLabel;
   private JProgressBar _progressBar;   
   private volatile boolean _isCancelled;
   
   //----------------------------------------------------------------------
   // Constructors
   //----------------------------------------------------------------------
   public ExportProgressDialog()
   {
      super(
            (JFrame)PGMainFrame.instance(), 
            Application.instance().getDialogTitle(), 
            true
         );
      _isCancelled = false;
      _thisDialog = this;      
   }
   
   //----------------------------------------------------------------------
   // Start of methods
   //----------------------------------------------------------------------
   /**
    * Initialise dialog with size etc..
    * @param max
    */
   public void initialise(int max)
   {
     // Closing only hides the dialog; the window listener below turns a close into a cancel while
     // cancelling is still allowed.
     setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
     
     _isCancelled = false;         
     _cancelButton = new JButton(PilzResourceManager.instance().getResourceString("CANCEL"));
     _cancelButton.addActionListener(this);
     _cancelButton.setPreferredSize(new Dimension(100,26));
     _cancelButton.setEnabled(true);
        
     _progressLabel = new JLabel(PilzResourceManager.instance().getResourceString("ASCII_EXPORT_PROGRESS_DIALOG_STATUS"));
     
     _progressBar = new JProgressBar(0,max);
     _progressBar.setPreferredSize(new Dimension(320,20));
     _progressBar.setValue(0);
     _progressBar.setStringPainted(true);
       
     double size[][] = {{12,TableLayout.FILL,12},
                        {12,TableLayout.PREFERRED,6,_progressBar.getPreferredSize().height,12,_cancelButton.getPreferredSize().height,12}};
     JPanel contentPanel = new JPanel(new TableLayout(size));
     contentPanel.add(_progressLabel,"1,1, l, t");
     contentPanel.add(_progressBar," 1,3, l, t");       
     contentPanel.add(_cancelButton,"1,5, r, t");
        
     // add contentPanel to dialog to be shown to user
     this.getContentPane().add(contentPanel, BorderLayout.CENTER);

     // Document-modal blocks input to the owner frame while the export runs on the worker thread.
     setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
     setLocation();
     setResizable(false);
     setSize(new Dimension(this.getPreferredSize().width,128));
     
     // Showing a modal dialog blocks the calling thread, so it is made visible later on the event
     // thread rather than from the worker.
     SwingUtilities.invokeLater(new Runnable() {
        public void run() {
           setVisible(true);
        }
     });

     addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
           // Once the cancel button is disabled (all blocks processed), closing the window no
           // longer cancels the export.
           if (_cancelButton.isEnabled())
           {
              _isCancelled = true;
              dispose();
           }
        }
     });
  
   }

   /**
    * Positions the dialog towards the top left of the screen
    */
   private void setLocation()
   {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Dividing the free space by 9 places the dialog near the top left; e.g. 1920 wide and 320
      // wide gives x = 177.
      int xPos = (screenSize.width - this.getSize().width)/9;
      int yPos = (screenSize.height - this.getSize().height)/9;
      setLocation(xPos,yPos);
   }
      
   /**
    * Update the exporting block label
    * @param blkName
    */
   public void exportingBlock(final String blkName)
   {
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            _progressLabel.setText(ResUtils.getArgString("ASCII_EXPORT_PROGRESS_DIALOG_STATUS", args(blkName)));
         }
      });
   }
   
   private Object[] args(String str)
   {
	   Object [] args = new Object[1];
	   args[0] = str;
	   return args;
   }

   /**
    * Increment the progress bar
    */
   public void incrementProgressBar()
   {
      int val = _progressBar.getValue();
      _progressBar.setValue(val + 1);
      // The bar reaches its maximum after the last block, so the export can no longer be cancelled
      // and any earlier cancel flag is cleared.
      if(val == _progressBar.getMaximum() - 1)
      {
         _progressLabel.setText(PilzResourceManager.instance().getResourceString("ASCII_EXPORT_PROGRESS_DIALOG_STATUS_FINISHED"));
         disableCancelButton();
         //We need to set the canceled flag to false as the using might press
         //the 'x' on the dialog while writing to the file
         _isCancelled = false;
      }
      // Reached only by the extra increment after the loop; the cancel flag set here is not
      // checked again by the export loop.
      if(val == _progressBar.getMaximum())
      {
         _progressLabel.setText(PilzResourceManager.instance().getResourceString("ASCII_EXPORT_PROGRESS_DIALOG_STATUS_WRITING_TO_FILE"));
         _isCancelled = true;
      }
   }
   
   /**
    * Disables cancel button when the export finishes
    */
   public void disableCancelButton()
   {
      _cancelButton.setEnabled(false);
   }
  
   /**
    * Handle cancel button click
    */
   public void actionPerformed(ActionEvent e)
   {
      _isCancelled = true;         
   }
   
   /**
    * Return canceled flag
    * @return
    */
   public boolean isCancelled()
   {
      return _isCancelled;
   }
   
   /**
    * Waits until the dialog is showing and makes it focusable
    * @param msg
    * @return
    */
   public int showMessageBox(String msg)
   {  
      // Busy-waits in 20 ms steps until the dialog is showing; it never returns if the dialog is
      // never shown.
      while (!_thisDialog.isShowing())
      {
         //If export progress diaolog is not yet opened, 
         //give it time to be opened
         try
         {
            Thread.sleep(20);
         }
         catch (InterruptedException e)
         {
            e.printStackTrace();
         }
      }
      setFocusable(true);
      setFocusableWindowState(true);
      return 1;
   }
}
