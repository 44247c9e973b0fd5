/*
 * Downloads either the whole project or the blocks queued by the main frame, inside the shared
 * upload/download progress dialog. The block list is taken from the main frame when the dialog is
 * built. initialise then either makes sure modified editors are saved, for a block download, or
 * warns about an unlinked program. processStart links synchronously when needed and then asks for
 * a password, and doUploadDownloadSequence runs the download and sets _downloadFailed and
 * _downloadBlockFailed. Link failures and cancellation queue runnables on the event thread that
 * show a message or close the dialog.
 */
package com.dravera.ie.iec.gui.online.download;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ISelectedBlockList;
import com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler;
import com.dravera.ie.iec.gui.online.dialogs.ConnectionInformationDialog;
import com.dravera.ie.iec.gui.online.dialogs.ConnectionPasswordDialog;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class DownLoadProgressDialog extends UpLoadDownloadHandler {
	/**
	 * Set in initialise; when it is true and the project is not a development version, a warning
	 * is shown and processStart links before downloading.
	 */
	private boolean _isProgNotLinked;
	/**
	 * Set only from the whole-project Download code; block downloads leave it false, and their
	 * result is held in _downloadBlockFailed.
	 */
	private boolean _downloadFailed;
	/**
	 * Set when DownloadSelectedBlocks returns an empty downloaded-block list; read by
	 * isDownloadBlockSuccessFul.
	 */
	private boolean _downloadBlockFailed;
	/**
	 * Passed to Download for whole-project downloads; true by default and changed through
	 * setDownloadDBs.
	 */
	private boolean _downloadDBs = true;
	/**
	 * Blocks to download, as supplied by the main frame; each element's toString is used as the
	 * block name. A null or empty list means the whole project is downloaded.
	 */
	private Vector  _downloadBlockVec;
	
	
	/**
	 * The button handling matches the linked-file dialog: YES/OK is wired to processYesAction, NO
	 * to processOKAction and stop to processCancelAction.
	 */
	private JButton _okButton;
	private JButton _noButton;
	private JButton _CancelButton;				
	
	/**
	 * invokeLater queues processCancelLink on the event thread, so this may be called from any
	 * thread.
	 */
	public void cancelLink()
	{
	    SwingUtilities.invokeLater(new DownLoadProgressDialog.CancelDownload(this));
	}


	public void processCancelLink()
	{
	  this.hide();
	  this.dispose();
	}
			
	/**
	 * runnable class called to cancel the ongoing download
	 *  
	 */
	class CancelDownload implements Runnable
	{
	    DownLoadProgressDialog _adap;
	
	    public CancelDownload(DownLoadProgressDialog adap)
	    {
	        this._adap = adap;
	    }
	
		public void run() 
		{
	        this._adap.processCancelLink();
		}
	}

	/**
	 * The parent must be a PGMainFrame, otherwise the cast throws ClassCastException.
	 */
	public DownLoadProgressDialog(Frame parent, String title)
	{
		super(parent, title, false, "", "");
		_downloadFailed=false;
		_downloadBlockFailed = false;
		_downloadBlockVec= ((PGMainFrame)parent).getDownloadingBlocksVector();
	}

	/**
	 * Returns false to abort. When the main frame is downloading blocks, only blockSaved decides,
	 * and _isProgNotLinked keeps its default false, so processStart does not link.
	 */
	public boolean initialise(boolean bShow, boolean bIsProgramNotLinked)
	{
		super.initialise(bShow);	
		
         if(((PGMainFrame)PGMainFrame.instance()).isDownloadingBlocks())
        	 return blockSaved();
         
        setProgramNotLinked( bIsProgramNotLinked );
		// The warning is skipped for development versions; answering NO or closing the warning
		// disposes the dialog and returns false.
		if (isProgramNotLinked() && !Application.instance().getProject().CheckIfDevelopmentVersion())
            {                
               
                int UserAction;
                UserAction  = Pilz_JOptionPane.showConfirmDialog
                    (   this
                      ,   PilzResourceManager.instance().getResourceString("PG_DLP_WARNING")
                      ,   Application.instance().getDialogTitle()
                      ,   JOptionPane.YES_NO_OPTION
                      ,   JOptionPane.INFORMATION_MESSAGE);

                if( (UserAction == JOptionPane.NO_OPTION) || 
                    (UserAction == JOptionPane.CLOSED_OPTION) )
                {
                	this.hide();
                	this.dispose();
                    return false;                   
                }                    
            }
			return true;
	}
	
	  /*
       * (non-Javadoc)
       * 
       * @see com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler#enableDisableButtons()
       */
    public void enableDisableButtons()
    {

        _okButton.setForeground(Color.black);
        _okButton.setEnabled(true);
        _noButton.setForeground(Color.black);
        _noButton.setEnabled(true);
        _CancelButton.setForeground(Color.gray);
        _CancelButton.setEnabled(false);
        _okButton.requestFocusInWindow();
        
        // After a failed download in FSmode, YES is hidden and NO is relabelled OK and takes
        // focus.
        if (AppOperationMode.FSmode.getState() && _downloadFailed)
        {
            _okButton.setVisible(false);
            _noButton.setText(PilzResourceManager.instance().getResourceString("OK"));
            _noButton.requestFocusInWindow();
        }
    }

  
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler#createButtonPane()
	 */
	public Component createButtonPane()
	{
        JRootPane rootPane = getRootPane();
	    Box buttonBox = Box.createHorizontalBox();
	    
	    _okButton = new JButton(PilzResourceManager.instance().getResourceString("OK"));
	    _okButton.addActionListener(new DownLoadProgressDialog.ButtonYesActionListener(this));
	    _okButton.setPreferredSize(BUTTON_SIZE);
	    rootPane.setDefaultButton(_okButton);

	    _noButton = new JButton(PilzResourceManager.instance().getResourceString("NO"));
	    _noButton.addActionListener(new DownLoadProgressDialog.ButtonOKActionListener(this));
	    _noButton.setPreferredSize(BUTTON_SIZE);

	    _CancelButton = new JButton(PilzResourceManager.instance().getResourceString(
	            "PG_DLP_STOP"));
	    _CancelButton.addActionListener(new DownLoadProgressDialog.ButtonCancelActionListener(
	    		this));
	    _CancelButton.setPreferredSize(BUTTON_SIZE);
	    
	    // Both answer buttons start disabled and grey until enableDisableButtons runs; in FSmode
	    // the first button reads YES and NO is added.
	    _okButton.setEnabled(false);
	    _okButton.setForeground(Color.gray);
	    _noButton.setEnabled(false);
	    _noButton.setForeground(Color.gray);        

	    if (AppOperationMode.FSmode.getState())
	    {
	        _okButton.setText(ResUtils.getResString("YES"));
	    }
	    
	    buttonBox.add(Box.createHorizontalGlue());
	    buttonBox.add(_okButton);
	    if (AppOperationMode.FSmode.getState())
	    {
	        buttonBox.add(Box.createHorizontalStrut(6));
	        buttonBox.add(_noButton);
	    }
	    buttonBox.add(Box.createHorizontalStrut(6));
	    buttonBox.add(_CancelButton);
	    return buttonBox;
	}
   
	/**
	 * Returns true at once when exactly one block is queued and it is the selected, unmodified
	 * editor frame (title compared ignoring case). Otherwise, if any frame is modified, the user
	 * must confirm saving all (a result of 0) and saveAll must succeed; declining or a failed save
	 * gives false, and having no modified frames gives true.
	 */
	public boolean blockSaved()
	{
		if(_downloadBlockVec.size()==1){
			PGFrame	psgFrame=(PGFrame)PGMainFrame.getDesktop().getSelectedFrame();
			if ( psgFrame != null ) {
				if(_downloadBlockVec.get(0).toString().equalsIgnoreCase(psgFrame.getTitle()) && !(psgFrame.isModified())){
					return true;
				}
			}
		}
		if (PGMainFrame.getDesktop().isFrameModified())
		{
			if(DlgUtil.getConfirmation((PGMainFrame)PGMainFrame.instance(),
	                ResUtils.getResString( "SAVE_ALL_BLOCKS_TO_DOWNLOAD" ))==0)
	        {
	            if(! PGMainFrame.getDesktop().saveAll())
	            	return false;
	        }
	        else
	        	return false;		
		}
		return true;                               
	}
	
	/**
	 * Linking is skipped only for a non-empty block list outside FSmode; in FSmode, or for a
	 * whole-project download, a link is needed.
	 */
	public boolean isLinkNeeded()
	{
		if(_downloadBlockVec!=null && _downloadBlockVec.size() >0 && !AppOperationMode.FSmode.getState())
		{
			return false;
		}
		else
		{
			return true;
		}
	}


	/**
	 * Downloads the queued blocks without linking them first. It returns true whenever the list is
	 * non-empty, even if no block was downloaded (that case only sets _downloadBlockFailed), and
	 * false for a null or empty list.
	 */
	public boolean downloadBlocks()
	{
		boolean bStatus=false;
		long lUserAction = -1L;
		
		if (_downloadBlockVec!=null && (_downloadBlockVec.size() > 0) ){	
					
							
			ISelectedBlockList blockSelcs = new ISelectedBlockList();
			for( int i = 0 ; i < _downloadBlockVec.size() ; i++ )
			{
				blockSelcs.addSelectedBlock(_downloadBlockVec.elementAt(i).toString());
			}
						
			// An empty downloaded list in the result is counted as a failed block download.
			if( Application.instance().getProject().DownloadSelectedBlocks( 
							blockSelcs	, this.getClientView() )
										.get_lBlockList().getDownloadSelectedBlockListSize()== 0 )
			{
				_downloadBlockFailed = true;							
			}
			lUserAction=0L;
		}
		if (lUserAction == 0L)
			bStatus=true;
		
		return bStatus;
	}

	public void setDownloadDBs(boolean downloadDBs) {
		_downloadDBs = downloadDBs;
	}
	
	private void setProgramNotLinked( boolean bIsProgramNotLinked )
	{
		_isProgNotLinked = bIsProgramNotLinked;
	}
	
	private boolean isProgramNotLinked()
	{
		return _isProgNotLinked;
	}	
	
	

	protected  boolean  processStart()
	{
		// Links synchronously and waits. A failed link queues the error message and returns false;
		// an editor frame that is still modified after linking also returns false, but without a
		// message.
		if (isProgramNotLinked() && 
				!Application.instance().getProject().CheckIfDevelopmentVersion())
		{
			// synchronous linker
			ResultViewFactory.getSoleInstance().getLinkerCtrl().linkAndWait();
			if (! PGMainFrame.isProjectLinked())
			{
				signalLinkFailer();
				return false;
			}
			// If there are any modified editor frames we need to return
			if (PGMainFrame.getDesktop().isFrameModified())
			{
				return false;
			}
		}
		// Reached without linking, or after a good link; the password or information prompt then
		// decides whether the sequence goes on.
		return promptPassword();
	}

    /**
     * Uses the same order as the linked-file dialog: the password dialog if a password is needed,
     * otherwise the information dialog if one is asked for; cancelling either returns false.
     */
    private boolean promptPassword()
    {
        boolean bResult=true;
        // check if password needed
        if(ConnectionPasswordDialog
           .isPasswordNeeded(2))
        {
            ConnectionPasswordDialog passwordDlg = new ConnectionPasswordDialog(2);     
            passwordDlg.show();
            if (passwordDlg.isCancelled())
            {
                bResult = false;
            }
        }
        else if (ConnectionPasswordDialog
            .showInformationDialg(2))
        {
            //check if information needed
            ConnectionInformationDialog infoDialog=new ConnectionInformationDialog(5);
            infoDialog.show();
            if(infoDialog.isCancelled())
            {
                bResult = false;
            }
        }
        return bResult;
    }

	/**
	 * Uses the same index mapping as the linked-file dialog: 0 running, 1 cancelled, 2 final, and
	 * an empty string otherwise.
	 */
	protected String getSequenceTextLabel(int index) {
		switch (index) {
		case 0:
			return PilzResourceManager.instance().getResourceString("PG_DLP_DOWNLOADING_PROJECT");
		case 1:
			return PilzResourceManager.instance().getResourceString("PG_DLP_DOWNLOAD_CANCELLED");
		case 2:
			if (_downloadFailed) {
				return PilzResourceManager.instance().getResourceString("PGM_DLP_ERROR");
			} else if (AppOperationMode.FSmode.getState()) {
				return ResUtils.getResString("PG_DLP_DOWNLOAD_COMPLETED_RESTART_PSS");
			}
			else {
				return ResUtils.getResString("PG_DLP_DOWNLOAD_COMPLETED");
			}
		}
		return "";
	}
	
	public boolean isDownloadSuccessFul() {
		return !_downloadFailed; 
	}

	/**
	 * Meaningful only after a block download; it stays true for whole-project downloads.
	 */
	public boolean isDownloadBlockSuccessFul() {
		
		return !_downloadBlockFailed; 
	}

	
	public void processFailure() {
		Pilz_JOptionPane.showMessageDialog
		(   this
		,   " " + PilzResourceManager.instance().getResourceString("PG_DP_ACCESS_ERROR")
		            
		,   Application.instance().getDialogTitle()
		,   JOptionPane.ERROR_MESSAGE);
	this.hide();
	this.dispose();        
	}
	
	/**
	 * A non-empty block list links and downloads only those blocks and then forces lDownloadSeq to
	 * 0; a null or empty list downloads the whole project, and the result code decides.
	 */
	protected void doUploadDownloadSequence() {
		long lDownloadSeq = -1;
		SwingUtilities.invokeLater(super.createUploadDownloadDialog());
				
		if (_downloadBlockVec!=null){
			if(_downloadBlockVec.size() > 0){	
	
							ISelectedBlockList blockSelcs = new ISelectedBlockList();
							for( int i = 0 ; i < _downloadBlockVec.size() ; i++ )
							{
								blockSelcs.addSelectedBlock(_downloadBlockVec.elementAt(i).toString());
							}
							
							// The selected blocks are linked before they are downloaded.
							Application.instance().getProject().LinkBlocks(	blockSelcs );
							if( Application.instance().getProject().DownloadSelectedBlocks( 
																	blockSelcs	, this.getClientView() )
																				.get_lBlockList().getDownloadSelectedBlockListSize()== 0 )
							{
								_downloadBlockFailed = true;							
							}
							lDownloadSeq=0;
			}
			else{
				lDownloadSeq = Application.instance().getProject().Download(
						this.getClientView(), _downloadDBs);
			}
		}
		else{		
				lDownloadSeq = Application.instance().getProject().Download(
						this.getClientView(), _downloadDBs);
		}
			
		// 0 means success; e.g. a Download result of 3 sets _downloadFailed and skips the browser
		// refresh.
		_downloadFailed = (lDownloadSeq == 0L ? false : true);
		super.signalProcessFinished();
		if (lDownloadSeq == 0L) {
			/** if online then update browser */
			if (AppOperationMode.online.getState()) {
				updateBrowserTree();
			}
		}

		// The DOWNLOAD_IN_PROCESS state is cleared after the finish signal, once the download call
		// has returned.
		PilzStateManager.getSoleInstance().getState("DOWNLOAD_IN_PROCESS")
				.setState(false);
	}

	private void updateBrowserTree() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DownloadHandler.get().updateBrowserinOnline();
			}
		});

	}
	
	/**
	 * Reports a link failure on the event dispatch thread.
	 */
	public void signalLinkFailer()
	{
	    // processStart calls this and then returns false, which stops the sequence before any
	    // download.
	    SwingUtilities.invokeLater( new LinkFailure( this ) );
	}

	/**
	 * Called when there is a link failure.
	 */
	public void processLinkFailed()
	{
		Pilz_JOptionPane.showMessageDialog
		(   this
		,   " " + PilzResourceManager.instance().getResourceString("PG_DLP_LINK_FAILED")
		            
		,   Application.instance().getDialogTitle()
		,   JOptionPane.ERROR_MESSAGE);
		this.hide();
		this.dispose();
	}
	
	/**
	 * Runnable class called to handle a link failure
	 *  
	 */
	class LinkFailure implements Runnable
	{
	    DownLoadProgressDialog _adap;
	
	    public LinkFailure(DownLoadProgressDialog adap)
	    {
	        this._adap = adap;
	    }
	
		public void run() 
		{
	        this._adap.processLinkFailed();
		}
	}
	
	/** Called when the users presses the YES button. */
	public void processYesAction()
	{
		// Unlike the linked-file dialog, this dialog is not hidden before handleStartStopPSS runs
		// in FSmode.
		if (AppOperationMode.FSmode.getState())
		  ((PGMainFrame)PGMainFrame.instance()).handleStartStopPSS();                  
		processOKAction();		
	}
	
	/**
	 * Forwards clicks to BaseDialog handlers in the same way as the linked-file dialog's
	 * listeners.
	 */
	class ButtonYesActionListener implements ActionListener
    {
        BaseDialog adaptee;

        ButtonYesActionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

		public void actionPerformed(ActionEvent e)
        {
            adaptee.processYesAction();
        }
    }
    
    class ButtonCancelActionListener implements ActionListener
    {
        BaseDialog adaptee;

        ButtonCancelActionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

		public void actionPerformed(ActionEvent e)
        {
            adaptee.processCancelAction() ;
        }
    }
  
    /**
     * Wired to the NO button, so NO runs processOKAction.
     */
    class ButtonOKActionListener implements ActionListener
    {
        BaseDialog adaptee;

        ButtonOKActionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

		public void actionPerformed(ActionEvent e)
        {
            adaptee.processOKAction() ;
        }
    }

}
