/*
 * Runs an upload or download sequence behind a progress dialog, off the Swing event thread.
 * executeWholeProcess queues a Command on the shared WorkerThread, and that command calls
 * executeProcess. executeProcess runs processStart, processMiddle and processStop, and resets the
 * DOWNLOAD_IN_PROCESS state. Subclasses supply doUploadDownloadSequence and the label texts. The
 * sequence reports progress through SetProgress, whose result turns false after Cancel or a window
 * close. When the work ends, signalProcessFinished schedules Finisher on the event thread, which
 * finishes the dialog and leaves only OK enabled.
 */
package com.dravera.ie.iec.gui.online.common.uploaddownload;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;

public abstract class UpLoadDownloadHandler extends com.dravera.ie.swing.gui.BaseDialog implements IUploadDownloadHandler
{
	/**
	 * Preferred size for both buttons in createButtonPane.
	 */
	public static Dimension BUTTON_SIZE	= new java.awt.Dimension(75, 23);
	
	/**
	 * Selectors passed to getSequenceTextLabel; START is used when the input pane is built, and
	 * FINISH is used by Finisher.
	 */
	protected static final int START_SEQUENCE_LABEL = 0;
	protected static final int CANCEL_SEQUENCE_LABEL = 1;
	protected static final int FINISH_SEQUENCE_LABEL = 2;
	
	/**
	 * Equals the maximum given to the progress bar in createInputPane.
	 */
	protected static final int PROGRESS_COMPLETE = 100;
	
	private JButton _OKButton;
	private JButton _CancelButton;
	private JLabel  _TextLabel;
	private JProgressBar _ProgressBar;
	
	/**
	 * Set by Cancel or by the window close listener; Finisher reads it through hasStopped to
	 * decide whether to dispose the dialog.
	 */
	private boolean _stopped = false;      
	/**
	 * Stays true until the first progress value is applied, so that an initial 0 is let through
	 * once.
	 */
	private boolean _starting = true;      
	
	/**
	 * Returned by SetProgress to the running sequence; it is cleared by Cancel or a close and is
	 * never set back to true in this class.
	 */
	private boolean _continue = true;
	
	/**
	 * Chooses in processMiddle between running the sequence directly and going through the
	 * event-thread stop path; initialise overwrites the default.
	 */
	private boolean _stopPSS = true;
	/**
	 * Only when this is true and FS mode is on is stopPSSDia shown before the sequence.
	 */
	private boolean _stopPSSExplicitly = false;
	
	public UpLoadDownloadHandler(Frame parent, String title, boolean modal, String helpFile, String contextDependentHelp)
	{
		super(parent, title, modal, helpFile, contextDependentHelp);
	}
	
	public UpLoadDownloadHandler(Frame parent, String title, short permissions, boolean modal, String helpFile, String contextDependentHelp) 
	{
		super(parent, title, permissions, modal, helpFile, contextDependentHelp);
	}      
	
	public UpLoadDownloadHandler(Frame parent, String title, short permissions, Dimension importDialogMinSize, boolean modal, String helpFile, String contextDependentHelp) 
	{
		super(parent, title, permissions, importDialogMinSize, modal, helpFile, contextDependentHelp);
	}

	/**
	 * HIDE_ON_CLOSE keeps the dialog alive after the close box is used. The work can keep running,
	 * and Finisher can still update the label and buttons. The close listener clears
	 * _continue and marks the dialog stopped, so Finisher disposes it.
	 */
	public boolean initialise(boolean stopPSS)
	{
        super.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        super.addWindowListener(new WindowCloseListener());    
        this.setStopPSS(stopPSS);
        return true;
    }
	
	protected void setStopPSS(boolean stopPSS)
	{
		_stopPSS = stopPSS;
	}
	
	protected boolean getStopPSSStatus()
	{
		return _stopPSS;
	}
	
	public void executeWholeProcess()
	{
		// Returns at once; executeProcess runs later on the worker thread.
		WorkerThread.getSoleInstance().addCommandWithLowPriority(new Command());
	}
	
	/*
	 * Explicitly inform pssupload dialog, whether to send stop-commmand to PSS or not.
	 */
	public void setStopPSSExplicitly(boolean stopPSS)
	{
		_stopPSSExplicitly = stopPSS;
	}
	
	protected boolean getStopPSSExplicitly()
	{
		return _stopPSSExplicitly;
	}
	
    /**
     * Adapts executeProcess to the worker queue; its boolean result is dropped.
     */
    class Command implements ICommand
    {
       	public void execute()
   		{
    		UpLoadDownloadHandler.this.executeProcess();
   		}
    }
    
    public void signalProcessFinished()
    {
	    // May be called from the worker thread; invokeLater keeps every Swing update in Finisher
	    // on the event thread.
	    javax.swing.SwingUtilities.invokeLater(new Finisher());
    }
    
    class Finisher implements Runnable
    {
        public void run()
        {
        	// First let the Semaphore unblock all blocking Commands recorded
        	com.dravera.ie.iec.gui.common.util.Semaphore.getSoleInstance().release((PGMainFrame)PGMainFrame.instance());
        	// After Cancel or a close, the dialog is closed here. The label and buttons below are still
        	// updated on the disposed dialog.
        	if(hasStopped())
        	{
            	UpLoadDownloadHandler.this.hide();
            	UpLoadDownloadHandler.this.dispose();
        	}
    		_TextLabel.setText(getSequenceTextLabel(UpLoadDownloadHandler.this.FINISH_SEQUENCE_LABEL));
    		enableDisableButtons();
           }
    }
    
    /**
     * Hook for subclasses; returning false makes executeProcess stop the wait cursor, reset
     * DOWNLOAD_IN_PROCESS and return false without running the sequence.
     */
    protected boolean processStart()
    {
    	return true;
    }
    
    /**
     * Subclasses can return a different view; createUploadDownloadDialog shows whatever this
     * returns.
     */
    protected IUploadDownloadHandler getClientView()
    {
        return this;
    }	
    
    protected abstract void doUploadDownloadSequence();
    
    /**
     * The returned Runnable calls show() on the view when run, so it can be passed to invokeLater.
     */
    protected Runnable createUploadDownloadDialog()
	{
		return new UpLoadDownloadDialog(this.getClientView());
	}
    
	/**
	 * With stopPSS false, the sequence runs directly on the calling thread. Otherwise the stop
	 * dialog is shown on the event thread, and the sequence is queued again on the worker thread
	 * afterwards. In that case this method returns false before the sequence has run.
	 */
	protected boolean processMiddle()
	{
        if(!getStopPSSStatus())
        {
            doUploadDownloadSequence();
            return true;
        }
		javax.swing.SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Starts as true so the sequence goes ahead when the explicit stop is off or FS
				// mode is not active.
				boolean stopPssWasOK = true;
				boolean isFS = true;
				if(getStopPSSExplicitly())
				{
					isFS = Application.instance().getAppOperationMode().FSmode.getState();
					if(isFS)
					{
						stopPssWasOK = ((PGMainFrame) PGMainFrame.instance()).stopPSSDia(false);
					}
				}
				if(stopPssWasOK)

				{
					// Hands the sequence back to the worker thread at normal priority, so it runs
					// after this event-thread task returns.
					WorkerThread.getSoleInstance().addCommand(new ICommand(){
						
						public void execute()
			        	{
							UpLoadDownloadHandler.this.doUploadDownloadSequence();
							//Invalidates the state
							PilzStateManager.getSoleInstance().getState("DOWNLOAD_IN_PROCESS").setState(false);
							UpLoadDownloadHandler.this.processStop();
			        	}});
				}
				else
				{
					// The stop dialog reported failure, so the sequence never runs; the state and
					// the wait cursor are still reset here.
					UpLoadDownloadHandler.this.dispose();
					//Invalidates the state
					PilzStateManager.getSoleInstance().getState("DOWNLOAD_IN_PROCESS").setState(false);
					UpLoadDownloadHandler.this.processStop();
				}
			}
        	
        });
        
        return false;
	}
	
    /**
     * Both branches reset DOWNLOAD_IN_PROCESS to false; when processMiddle defers the sequence, the
     * deferred work does it. Any path added here must do the same.
     */
    public boolean executeProcess()
    {
		if(processStart() == true)
		{
			if(!processMiddle())
			{
				// Reports success although the sequence has not run yet; the deferred command
				// resets the state and calls processStop.
				return true;
			}
			//Invalidates the state
			PilzStateManager.getSoleInstance().getState("DOWNLOAD_IN_PROCESS").setState(false);
			return processStop();
		}
		else
		{
			// processStop is not reached on this path, so the wait cursor timer is stopped here.
			WaitCursor.get().stopTimer();
			//Invalidates the state
			PilzStateManager.getSoleInstance().getState("DOWNLOAD_IN_PROCESS").setState(false);
			return false;
		}
			
	}
	
	 protected boolean processStop()
	 {
	 	// Pairs with startTimer in processCancelAction; an override that skips this leaves the
	 	// timer running.
	 	WaitCursor.get().stopTimer();
	    return true;
	 }

	 /**
	  * Receives one of the three sequence constants and returns the text shown in the label.
	  */
	 protected abstract String getSequenceTextLabel(int start_Cancel_Finish);
	 

    public java.awt.Component createInputPane()
	{
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints cons = new GridBagConstraints();
		// Both rows use column 0, so the label (row 0) sits above the bar (row 1), with 6 pixels
		// below each.
		cons.weightx = 0;
		cons.weighty = 0;
		cons.gridx = 0; 
		cons.gridy = 1; 
		cons.insets = new Insets(0,0,6,0);    
		
		cons.gridy = 0;
		_TextLabel = new JLabel(this.getSequenceTextLabel(this.START_SEQUENCE_LABEL));
		_TextLabel.setSize(new Dimension(380, 12));
		_TextLabel.setPreferredSize(new Dimension(380, 12));
		_TextLabel.setOpaque(true);
		_TextLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		mainPanel.add(_TextLabel,cons);
		
		cons.insets = new Insets(0,0,6,0);     
		cons.gridy = 1;
		// Range 0 to 100 matches PROGRESS_COMPLETE; the default model clamps values outside it.
		_ProgressBar = new JProgressBar(0,100);
		_ProgressBar.setMaximumSize( new Dimension(380, 12));
		_ProgressBar.setPreferredSize( new Dimension(380, 12));
		mainPanel.add( _ProgressBar,cons);
		
		return mainPanel;
	}
	
	
	public java.awt.Component createButtonPane()
	{
		JRootPane rootPane = this.getRootPane();
		Box buttonPane = Box.createHorizontalBox();
		
		_OKButton = new JButton(PilzResourceManager.instance().getResourceString("OK"));
        _OKButton.addActionListener(new ButtonOKActionListener(this));
		_OKButton.setPreferredSize(this.BUTTON_SIZE);
		rootPane.setDefaultButton(_OKButton);        
		
		_CancelButton  = new JButton(PilzResourceManager.instance().getResourceString("PG_DLP_STOP"));
		_CancelButton.addActionListener(new ButtonCancelActionListener(this));
		_CancelButton.setPreferredSize(this.BUTTON_SIZE);        
		// OK starts disabled and grey; only enableDisableButtons turns it on, once Finisher runs.
		_OKButton.setEnabled( false );
		_OKButton.setForeground( Color.gray );

		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(_OKButton);
		buttonPane.add(Box.createHorizontalStrut(6));
		buttonPane.add(_CancelButton);
		
		return buttonPane;
	}

	public void processCancelAction()
	{
		// The dialog stays open. The next SetProgress returns false, and Finisher disposes the
		// dialog because stopped is set. The wait cursor runs until processStop.
		_continue = false;
		setStopped(true);
		WaitCursor.get().startTimer(this);
	}

	public void processOKAction()
	{
		// Available only after enableDisableButtons has enabled OK.
		this.hide();
		this.dispose();
	}		
	
	class ButtonCancelActionListener implements java.awt.event.ActionListener
	{
		/**
		 * Holds the dialog as a BaseDialog, so the call reaches this class's processCancelAction
		 * override.
		 */
		BaseDialog adaptee;
		ButtonCancelActionListener(BaseDialog adaptee)
		{
			this.adaptee = adaptee;
		}
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			adaptee.processCancelAction();
		}		
	}	

	
	class ButtonOKActionListener implements java.awt.event.ActionListener
	{
		/**
		 * Same delegation as the cancel listener, for processOKAction.
		 */
		BaseDialog adaptee;
		ButtonOKActionListener(BaseDialog adaptee)
		{
			this.adaptee = adaptee;
		}
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			adaptee.processOKAction();
		}		
	}		
	
	class WindowCloseListener extends WindowAdapter        
	{  
    		public void windowClosing(WindowEvent e)     
		{       
			// Same effect as Cancel, but without the wait cursor; HIDE_ON_CLOSE has already hidden
			// the window.
			_continue = false;
			setStopped(true);
		}    
	}        
	
	/**
	 * Carries one progress value to the event thread for SetTheProgress.
	 */
	class ProgressThread implements Runnable      
	{          
    		private IUploadDownloadHandler _adaptee;        
	    	private short _progress;        
    		
    		public ProgressThread(IUploadDownloadHandler adaptee, short progress)        
    		{                
    			_adaptee = adaptee; 
    			_progress = progress;            
    		}        
    		
		public void run()        
		{                     
		    _adaptee.SetTheProgress(_progress);        
		}    
	}
	
	protected boolean hasStopped()
	{
		return _stopped;
	}
	
	protected void setStopped(boolean stop)
	{
		_stopped = stop;
	}
	
	protected boolean isStarting()
	{
		return _starting;
	}
	
	public boolean SetProgress( short progress)
	{
		// Returns before the bar is updated; after Cancel, SetProgress(40) still queues the update
		// but returns false.
		javax.swing.SwingUtilities.invokeLater(new ProgressThread(this, progress));
		return _continue;
	}
	
    /**
     * This implementation sets the progress bar's progress.
     * 
     * @param aValue     A value in the range 0 - 100.
     */
   public void SetTheProgress(short aValue)
   {        
    	// The first call with 0 is applied and clears _starting; a later 0 is ignored, so the bar
    	// is not reset to empty, while 50 is always applied.
    	if (aValue != 0 || this.isStarting())
    	{
    		_starting = false;
    	    _ProgressBar.setValue(aValue);
    	}
	}
   
   class UpLoadDownloadDialog implements Runnable
	{
		private IUploadDownloadHandler _adap;
		
		public UpLoadDownloadDialog(IUploadDownloadHandler w)
		{
			_adap = w;
		}
		public void run()
		{
			// Meant to run on the event thread.
			_adap.show();
			}
	}
   
	/**
	 * Called by Finisher after the finish label is set; it swaps the buttons so only OK works and
	 * gives it the focus.
	 */
	public void enableDisableButtons()
	{
		this._OKButton.setForeground( Color.black );  
		this._OKButton.setEnabled( true );  
	    this._CancelButton.setForeground( Color.gray );    
		this._CancelButton.setEnabled( false );   
		_OKButton.requestFocusInWindow();
	}
	
	public void processHelpAction()
	{
		// Opens the help passed to the constructor.
		this.launchHelp();
	}
	
}
