package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.PGOnlineOfflineInfoDialog;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.FsStPrjProperties;
import com.dravera.ie.iec.gui.middletiermodel.IBlockCmpResult;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.ISelectedBlockList;
import com.dravera.ie.iec.gui.online.download.DownLoadProgressDialog;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public final class PGMainFrame extends PilzMainFrame
	implements ActionListener, Observer, IAttributes, IBooleanObserver, WindowListener, ComponentListener, WindowFocusListener, ITextConstants
{
	private static PGMainDesktopPane DESKTOP_PANE;
	
	private Vector _downloadingBlocksVec;
	
	private String _onlineProgramName;
	private long _onlineProgramDate;
	private short _onlineProgramCRC;
	private String _offlineProgramName;
	private long _offlineProgramDate;
	private short _offlineProgramCRC;
	private short _offlineBlkCrc;
	private short _onlineBlkCrc;
	private boolean _onlineProjectOpenSuccess = true;
	/**
	 * Importing overwrites the table, so confirmation is asked only when the variable table
	 * already holds entries.
	 */
	public void handleImportVTInThread() 
    {
      ILogger.Singleton.getInstance().log(2, 
        "PGMainFrame - ENTERING: handleImportVT" );
      Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleImportVT" );
      
      JInternalFrame selectedFrame  = getDesktop().getSelectedFrame();
      if( selectedFrame instanceof VariableFrame )
      {
        VariableFrame vf = (VariableFrame)selectedFrame;

        int userConfirm = JOptionPane.YES_OPTION;
        if ( !vf.isTableEmpty() )
        {
          userConfirm = DlgUtil.getConfirmation( this,
            ResUtils.getResString( "SURE_TO_IMPORT_VARIABLES" ) );
        }
        if ( userConfirm != JOptionPane.YES_OPTION )
        {
          return;
        }
        vf.importVariables();
      } 
      ILogger.Singleton.getInstance().log(2, 
        "PGMainFrame - LEAVING: handleImportVT" );
      Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleImportVT" ); 
    }
	
	  public void handleVTChar()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).convertToChar();
	    }
	  }
	  
	  public void handleVTDec()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).convertToDec();
	    }
	  }
	  
	  public void handleVTHex()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).convertToHex();
	    }
	  }
	  
	  public void handleVTBinary()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).convertToBinary();
	    }
	  }
	  
	  /**
	   * Saving is queued on the shared worker thread so that it runs outside the calling thread.
	   */
	  public void handleSaveVT()
	  {
	    WorkerThread.getSoleInstance().addCommand( new ICommand()
	    {
	      public void execute()
	      {
	        handleSaveVTInThread();
	      }
	    } );
	  }
	  
	  public void handleSaveVTInThread()
	  {
	    ILogger.Singleton.getInstance().log(2, 
	      "PGMainFrame - ENTERING: handleSaveVT" );
	    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleSaveVT" );
	    
	    // This reads the static desktop pane, while the other handlers use getDesktop().
	    JInternalFrame selectedFrame = DESKTOP_PANE.getSelectedFrame();
	    if( selectedFrame instanceof VariableFrame )
	    {
	      ( (VariableFrame)selectedFrame ).save();
	    }
	    ILogger.Singleton.getInstance().log(2, 
	      "PGMainFrame - LEAVING: handleSaveVT" );
	    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleSaveVT" );
	  }
	  
	  /**
	   * Queued on the shared worker thread, like handleSaveVT.
	   */
	  public void handleSaveVTAs()
	  {
	    WorkerThread.getSoleInstance().addCommand( new ICommand()
	    {
	      public void execute()
	      {
	        handleSaveVTAsInThread();
	      }
	    } );
	  }
	  
	  public void handleSaveVTAsInThread()
	  {
	    ILogger.Singleton.getInstance().log(2, 
	      "PGMainFrame - ENTERING: handleSaveVTAs" );
	    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleSaveVTAs" );
	    
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).saveAs();
	    }
	    ILogger.Singleton.getInstance().log(2, 
	      "PGMainFrame - LEAVING: handleSaveVTAs" );
	    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleSaveVTAs" );
	  }
	  
	  public void handleAddNextBitRange()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).addNextRange( (short) 0 );
	    }
	  }
	  
	  public void handleAddNextWordRange()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).addNextRange( (short) 1 );
	    }
	  }
	
	/**
	 * Returns true when no link is needed or the user agrees to link. A project needs linking when
	 * it is not linked, or when it is linked but a frame was modified since.
	 */
	public boolean confirmLinked()
    {
        // No check needed in online mode.
        if (AppOperationMode.online.getState() == true)
            return true;

        boolean isLinked = false;
        boolean needsLinking = true;
        PGMainFrame mainframe = (PGMainFrame)instance();
        isLinked = isProjectLinked();

        if (isLinked)
        {
            needsLinking = getDesktop().isFrameModified();
        }

        if (!needsLinking)
            return true;

        int userConfirm = 
            DlgUtil.getConfirmation(this, ResUtils.getResString("PG_DLP_WARNING"));
        boolean success = false;

		if (userConfirm == JOptionPane.YES_OPTION)
		{
			handleLinkProject();
			success = true;
		}

        return success;
    }
	
	/**
	 * Returns false when the selected frame is not a code block frame, including when nothing is
	 * selected. An unmodified block passes without a question, and a modified one passes only if
	 * the user saves it successfully.
	 */
	public boolean confirmSaved()
	{
		// No check needed in online mode.
		if ( AppOperationMode.online.getState() )
		{
			return true;
		}

		PGFrame frame = ( PGFrame ) getDesktop().getSelectedFrame();

		if ( !( frame instanceof CodeBlockFrame ) )
		{
			return false;
		}

		if ( !frame.isModified() )
		{
			return true;
		}
		boolean success = false;
		Object[] args = { frame.getTitle() };

		// The initial NO_OPTION is replaced by the dialog's answer.
		int userConfirm = JOptionPane.NO_OPTION;
		userConfirm = DlgUtil.getConfirmation( this, ResUtils.getArgString( 
			"SAVE_BLK_FOR_PF", args ) );

		if ( userConfirm == JOptionPane.YES_OPTION )
		{
			CodeBlockFrame cFrame = ( CodeBlockFrame ) frame;
			success = cFrame.save();
			if ( !success )
			{
				DlgUtil.showErrorMsg( this, ResUtils.getArgString( 
					"SAVE_FAILED_FOR_PF", args ) );
			}
		}

		return success;
	}
	
	public void handleStartStopPF()
	{
	    ILogger.Singleton.getInstance().log(2, 
	      "PGMainFrame - ENTERING: handleStartStopPF" );
	    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleStartStopPF" );
	     WaitCursor.get().startTimer( this );
		// The next action is taken from the pfStartStop state, so the same command starts single
		// powerflow when it is stopped and stops it when it runs.
		final boolean startPowerflow = !AppOperationMode.pfStartStop.getState();
		if ( startPowerflow )
		{
			if ( isPssConnected() )
			{
			  
				// Starting needs the selected code block to be saved; on refusal the wait cursor
				// is stopped here because the early return skips the stop at the end.
				if ( !confirmSaved() )
				{
			        WaitCursor.get().stopTimer();
				    ILogger.Singleton.getInstance().log(2, 
				      "PGMainFrame - Do not start powerflow - need to save." );
				    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Do not start powerflow - need to save." );
					return;
				}
				// Flag 0 selects single powerflow in handleStartPowerflow.
				handleStartPowerflow((short)0);
                ILogger.Singleton.getInstance().log(2, 
  				        "PGMainFrame - Started Powerflow" );
                Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Started Powerflow" );
			}
		}
		else
		{
			handleStopPowerflow();
            ILogger.Singleton.getInstance().log(2, 
                "PGMainFrame - Stopped Powerflow" );
            Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Stopped Powerflow" );
		}
		 WaitCursor.get().stopTimer();
		    ILogger.Singleton.getInstance().log(2, 
		      "PGMainFrame - LEAVING: handleStartStopPF" );
		    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleStartStopPF" );
	}
	public void handleStartStopOnceOffPF()
	  {
		ILogger.Singleton.getInstance().log(2, 
          "PGMainFrame - ENTERING: handleStartStopOnceOffPF" );
        Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleStartStopOnceOffPF" );
        WaitCursor.get().startTimer( this );
	    // Unlike the other two powerflow commands, once-off powerflow starts without asking to
	    // save the selected block.
	    final boolean startPowerflow = !AppOperationMode.onceOffpfStartStop.getState();
	    if ( startPowerflow )
	    {
	        if ( isPssConnected() )
			{
				// Flag 2 selects once-off powerflow, which in online mode does not start the other
				// code block frames.
				handleStartPowerflow( (short) 2 );
                ILogger.Singleton.getInstance().log(2, 
					"PGMainFrame - Started Powerflow" );
                Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Started Powerflow" );
			}
		}
		else
		{
			handleStopPowerflow();
            ILogger.Singleton.getInstance().log(2, 
                "PGMainFrame - Stopped Powerflow" );
            Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Stopped Powerflow" );
		}
        WaitCursor.get().stopTimer();
        
        ILogger.Singleton.getInstance().log(2, 
            "PGMainFrame - LEAVING: handleStartStopOnceOffPF" );
        Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleStartStopOnceOffPF" );
	  }
	
	public void handleStartMultiPowerflow()
    {
        ILogger.Singleton.getInstance().log(2, 
            "PGMainFrame - ENTERING: handleStartMultiPowerflow" );
        Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleStartMultiPowerflow" );
        WaitCursor.get().startTimer( this );
        final boolean startPowerflow = !AppOperationMode.multipfStartStop.getState();
        if ( startPowerflow )
        {
            if ( isPssConnected() )
            {
                if ( !confirmSaved() )
                {
                    WaitCursor.get().stopTimer();
                    ILogger.Singleton.getInstance().log(2, 
                            "PGMainFrame - Do not start powerflow - need to save." );
                    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Do not start powerflow - need to save." );
                    return;
                }
                // Flag 1 selects multi-segment powerflow, which handleStartPowerflow first checks
                // for PSS support.
                handleStartPowerflow( (short) 1 );
                ILogger.Singleton.getInstance().log(2, 
                        "PGMainFrame - Started Powerflow" );
                Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Started Powerflow" );
            }
        }
        else
        {
            handleStopPowerflow();
            ILogger.Singleton.getInstance().log(2, 
                "PGMainFrame - Stopped Powerflow" );
            Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Stopped Powerflow" );
        }
        WaitCursor.get().stopTimer();
        ILogger.Singleton.getInstance().log(2, 
            "PGMainFrame - LEAVING: handleStartMultiPowerflow" );
        Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleStartMultiPowerflow" );
    }

    /**
     * Reads the shared multi-powerflow state that handleStartPowerflow sets from its flag.
     */
    public static boolean isMultiSegmentPowerflowEnabled()
    {
	        return PilzStateManager.getSoleInstance()
	        			.getState( "MULTI_POWERFLOW_ENABLED" )
        		.getState();
    }
	
	  /**
	   * Flag 0 is single, 1 multi-segment and 2 once-off powerflow. The method returns early
	   * without changing any state if multi-segment support is missing, the user is not validated
	   * or the block comparison fails.
	   */
	  public void handleStartPowerflow( short flag )
	  {
	    /** Multi-segment powerflow needs PSS support */
	    if( flag == 1 )
	    {
	      if( !canStartMultiSegmentPF() )
	      {
	        return;
	      }
	    }
	    /** Start the Powerflow after verifying the user */
	    if ( !validateUser( 0 ) )
	    {
		  return;
	    }
	    WaitCursor.get().startTimer( this );
	    // The multi-powerflow state is set before the frames start, so it reflects the requested
	    // flag even if the comparison later stops the start.
	    getAppState( "MULTI_POWERFLOW_ENABLED" ).setState( flag == 1 );
	    
	    // Find the selected code block frame; in online mode the other code block
	    // frames start powerflow too, except for once-off powerflow
	    JInternalFrame[] frames = DESKTOP_PANE.getAllFrames();
	    CodeBlockFrame currentFrame = null;
	    for( int i = 0; i < frames.length; i++ )
	    {
	      if( frames[ i ] instanceof CodeBlockFrame )
	      {
	        CodeBlockFrame frame = (CodeBlockFrame)frames[ i ];
	        // Only one frame is taken as current; other code block frames are started at once in
	        // online mode, before the selected one is compared.
	        if( frame.isSelected() )
	        {
	          currentFrame = frame;
	        }
	        else
	        {
	          if( AppOperationMode.online.getState() && flag != 2 )
	          {
	            frame.startPowerflow( flag );
	          }
	        }
	      }
	    }
	    if( currentFrame != null )
	    {
	      // The powerflow cursor is taken from the caret position before the comparison, which may
	      // open dialogs.
	      currentFrame.getCodeManager().SetPowerflowCursorPosition(
	        currentFrame.getCodeManager().getCaretPosition() );
	    }
	    
	    /** Compare read block data with offline block*/
	    boolean success = compareinOffline(currentFrame);
		if ( !success )
	    {
		  WaitCursor.get().stopTimer();
	      return;
	    }
		if( currentFrame != null )
	    {
	      currentFrame.startPowerflow( flag );
	    }

	    // The popup is shown when any internal frame exists, not only a code block frame.
	    if( frames.length > 0 )
	    {
	      PowerFlowPopupDialog.instance().setVisible( true );
	    }
	    
	    getAppState( "PFRUNNING" ).setState( true );
	    // Exactly one of the SINGLE, MULTI and ONCEOFF running states ends up true, matching the
	    // flag.
	    if( flag == 1 )
	    {
	      AppOperationMode.multipfStartStop.setState( true );
	      getAppState( "SINGLE_PF_RUNNING" ).setState(
	        false );
	      getAppState( "ONCEOFF_PF_RUNNING" ).setState(
	          false );
	      getAppState( "MULTI_PF_RUNNING" ).setState(
	        true );
	    }
	    else if( flag == 2 )
	    {
	      //Once Off PF
	      AppOperationMode.onceOffpfStartStop.setState( true );
	      getAppState( "MULTI_PF_RUNNING" ).setState(
	          false );
	      getAppState( "SINGLE_PF_RUNNING" ).setState(
	          false );
	      getAppState( "ONCEOFF_PF_RUNNING" ).setState(
	        true );
	        // The online variant of the once-off state is set only when once-off powerflow starts
	        // in online mode.
	        if (AppOperationMode.online.getState())
	        {
	            getAppState(
	                "ONCEOFF_PF_RUNNING_ONLINE" )
	                .setState(
	                    true);
	        }

	    }
	    else
	    {
	      AppOperationMode.pfStartStop.setState( true );
	      getAppState( "MULTI_PF_RUNNING" ).setState(
	        false );
	      getAppState( "ONCEOFF_PF_RUNNING" ).setState(
	          false );
	      getAppState( "SINGLE_PF_RUNNING" ).setState(
	        true );
	    }
	    WaitCursor.get().stopTimer();
	  }
	  /**
	   * Shows an error and returns false when the PSS does not support multi-segment powerflow.
	   */
	  public boolean canStartMultiSegmentPF()
	  {
	    if( !Application.instance().pssSupportsMultiSeg() )
	    {
	      DlgUtil.showErrorMsg( this, ResUtils
	          .getResString( "CANNOT_SUPPORT_MULTI_SEG_PF" ) );
	      return false;
	    }
	    return true;
	  }

	  /**
	   * Returns true when powerflow may start on this block. In FS mode the program properties and
	   * the block must match, or the user must accept a program mismatch; otherwise a differing or
	   * missing block is offered for download first.
	   */
	  public boolean compareinOffline( final CodeBlockFrame currentFrame )
	  {
		int compareResult = -1;
		boolean success = false;
			
        // In online mode powerflow can start without comparing.
		if (AppOperationMode.online.getState())
		{
		   
		    return true;
		}
		// A block that still needs its frame updated cannot start powerflow.
		if( currentFrame.isCalFrameUpdateNeeded() )
		{
		  DlgUtil.showErrorMsg( this, ResUtils
			  .getResString( "BLK_NEEDS_UPDATE_TO_START_PF" ) );
		  return false;
		}
				
		
		if( AppOperationMode.FSmode.getState() )
		{
		  // FS mode requires a linked project before programs can be compared.
		  if( !PilzStateManager.getSoleInstance().getState(
              "LINKED" ).getState() )
          {
              DlgUtil.showErrorMsg( this, ResUtils
                  .getResString( "FS_PROJECT_NOTLINKED" ) );
            return false;
          }
		  
		  /** Compare the program properties and the block state */
		  
		  _onlineProjectOpenSuccess = false;
		  boolean bOpened = false;
		  IPssProject project = Application.instance().getProject();
		  long lReturn = 0;
		  if (project != null)
		  {
			  lReturn = project.OpenForeignProject(
	                  (short) 3, "");
		  }

          // OpenForeignProject returns 0 on success; only then is the foreign project closed again
          // below.
          if (lReturn == 0)
          {
              bOpened = true;
              _onlineProjectOpenSuccess = true;
          }

		  
		  // This fills the program name, date and CRC fields that createOnOffDialog shows, so it
		  // has to run before any dialog is created.
		  success = compareFSProgram();
		  
		  if (_onlineProjectOpenSuccess)
		  {
			  // compareBlock gives 1 for an equal block, 0 for a block missing online and -1 for a
			  // differing block.
			  compareResult = compareBlock(currentFrame);
		  }
          else
		  {    
		      // The foreign project could not be opened: only the offline block CRC is known.
		      _offlineBlkCrc = project.GetBlockProperties(currentFrame.getBlockID()).get_usCRC();
              // An online CRC of 0 is shown when no online block data could be read.
              _onlineBlkCrc = 0;
		  }
		  
		  if (bOpened)
		  {
			  project.CloseForeignProject();
		  }
		  
		  // Program and block are equal online and offline.
		  if (success == true && compareResult == 1)
		  {
			  success = true;
		  }
		  else if (success == false && compareResult == -1)
		  {
		  	// Program and block both differ: the dialog only informs, and powerflow is not
		  	// started.
		  	createOnOffDialog(false).setVisible(true);
			success = false;
		  }
		  // Program is not equal but the block is equal, 
		  // ask the user whether to start powerflow.
		  else if (success == false && compareResult == 1)
		  {
			  PGOnlineOfflineInfoDialog onoffdialog = createOnOffDialog(true); 
			  onoffdialog.setVisible(true);
			  // The user's answer in the dialog decides whether powerflow starts despite the
			  // program mismatch.
			  success = onoffdialog.isConfirmedToStartPF();
			  onoffdialog.dispose();
		  }
		  else if (compareResult == 0) //zero means not exisiting
		  {
			  DlgUtil.showInfoMsg(this,ResUtils.getArgString( "FS_BLOCK_NOT_IN_ONLINE", 
                      		new Object[] {currentFrame.getBlockName()}) );
              success = false;
		  }
	  }
	  else
	  {

		 
		  	boolean bOpened = false;
		  	IPssProject project = Application.instance().getProject();
		  	long lReturn = 0;
		  	if (project != null)
			{
			  lReturn = project.OpenForeignProject(
		                  (short) 3, "");
			}
	        // If the foreign project cannot be opened, compareResult stays -1, so the user is
	        // offered a download as for a differing block.
	        if (lReturn == 0)
				bOpened = true;
	        		  	
		    if (bOpened)
		  	{	  	
		    	compareResult = compareBlock(currentFrame);
		  	}
            
            if (bOpened)
            {
                project.CloseForeignProject();
            }
            
			// 0 means the block is missing online and -1 that it differs; both need a download
			// before powerflow.
			if ((compareResult == 0 || compareResult == -1))
	        {
	            String downloadBlockMsg = null;
	            if (compareResult == -1)
	            	downloadBlockMsg = ResUtils.getResString("DOWNLOAD_BLOCK_TOSTART_PF");
	            else 
	            	downloadBlockMsg = ResUtils.getResString("DOWNLOAD_NONEXISTISNG_BLOCK_TOSTART_PF");
	            
	            int userConfirm = 
	                DlgUtil.getConfirmation( this, downloadBlockMsg);
	
	            
	            if ( userConfirm == JOptionPane.YES_OPTION )
	            {                             	
	            	// The download works on the selected code block frame, which may differ from
	            	// the frame passed in.
	            	_downloadingBlocksVec = createDownloadingBlocksVector();
                    String blockName = null;
                    
                    if (getDesktop().getSelectedFrame() instanceof CodeBlockFrame)
        			{
                        CodeBlockFrame cbf = (CodeBlockFrame)getDesktop().getSelectedFrame();
                        DownLoadProgressDialog progress = new DownLoadProgressDialog(this, "Downloading...");
                        blockName = cbf.getBlockName();
                        ISelectedBlockList ownBlockList = new ISelectedBlockList();
                        ownBlockList.addSelectedBlock(blockName);
                        // The block is linked before it is downloaded.
                        Application.instance().getProject().LinkBlocks(ownBlockList);
	            		long lDownloadedCount = Application.instance().getProject().DownloadSelectedBlocks(ownBlockList, progress)
	            			.get_lBlockList().getDownloadSelectedBlockListSize();
	            		// A download list of size 0 means nothing reached the PSS, so powerflow is
	            		// not started.
	            		if (lDownloadedCount == 0)
	            		{
	                        DlgUtil.showErrorMsg(PGMainFrame.this,
	                                ResUtils.getArgString( "DOWNLOAD_PF_FAILED",
	                                                new Object[] {blockName} ) );
	                        success = false;
	            			return success;
	            		}
                  
	                	
	                }
	             	success = true;
                }
	            else
	            	success = false;
	        }
			else
			{
				success = true;
			}
	  }
		
	    return success;
	  }
	  /**
	   * inStartPF selects the dialog variant that asks whether to start powerflow. The name
	   * lengths passed in come from the fields set by compareFSProgram, which therefore must have
	   * run.
	   */
	  private PGOnlineOfflineInfoDialog createOnOffDialog(boolean inStartPF)
	  {
	    PGOnlineOfflineInfoDialog  dialog = 
		  new PGOnlineOfflineInfoDialog(this, inStartPF, _offlineProgramName.length(), _onlineProgramName.length());
		dialog.setPrjName(_offlineProgramName, false);
		dialog.setPrjName(_onlineProgramName, true);
		dialog.setPrjCRC(_offlineProgramCRC, false);
		dialog.setPrjCRC(_onlineProgramCRC, true);
		dialog.setPrjDate(_offlineProgramDate, false);
		dialog.setPrjDate(_onlineProgramDate, true);
		dialog.setBlkCRC(_onlineBlkCrc, true);
		dialog.setBlkCRC(_offlineBlkCrc, false);	  
		dialog.setLocationRelativeTo(PGMainFrame.this);
		return dialog;
	  }
	  public static boolean isProjectLinked()
      {
          return(PilzStateManager.getSoleInstance().getState( 
                  "LINKED").getState() );
      }
	  public void checkDownloadFinished()
	  {
	      if(getAppState("DOWNLOAD_IN_PROCESS").getState())
	          return;
	      checkDownloadFinished();
	  }
	  
	  /**
	   * Returns true only when the offline and the foreign program have the same name, ignoring
	   * surrounding spaces, and exactly the same date and CRC.
	   */
	  public boolean compareFSProgram()
	  {
		  boolean bRet = false;
		  _onlineProgramName = "";
		  _onlineProgramDate = 0;
		  _onlineProgramCRC = 0;
		  IPssProject project = Application.instance().getProject();
		  FsStPrjProperties stOrgPrjProperties = Application.instance()
			  .getProject().GetFsStPrjProperties();
		  _offlineProgramName = stOrgPrjProperties.get_pShortName();
		  _offlineProgramDate = stOrgPrjProperties.get_ulDateTime();	
		  _offlineProgramCRC = stOrgPrjProperties.get_usCRC();		  
		  
		  FsStPrjProperties stVrgPrjProperties = project
			  .GetForeignFsStPrjProperties();
		  _onlineProgramName = stVrgPrjProperties.get_pShortName();
		  _onlineProgramDate = stVrgPrjProperties.get_ulDateTime();
		  _onlineProgramCRC = stVrgPrjProperties.get_usCRC();
	
		  if(_onlineProgramName.trim().equals(_offlineProgramName.trim())       
				  && _onlineProgramDate == _offlineProgramDate
				  && _onlineProgramCRC == _offlineProgramCRC )
			  bRet = true;
		  else
			  bRet = false;
		  return bRet;
	  }	  
	  
	  /**
	   * Maps the PSS compare result: 1 gives 1 (equal), 5 gives 0 (block not online), any other
	   * value gives -1 (differs). The offline CRC is always read; the online CRC is read only when
	   * the block exists online and otherwise stays 0.
	   */
	  public int compareBlock( final CodeBlockFrame currentFrame ) {
	        IBlockCmpResult cmpResult = null;
	        _onlineBlkCrc = 0;
	        int bBlkCompare = -1;
	        IPssProject project = Application.instance().getProject();
	        _offlineBlkCrc = project.GetBlockProperties(currentFrame.getBlockID()).get_usCRC();

	        if ( currentFrame != null ) {
	            // Let the PSS compare the offline and the online block.
	            short selBlock = currentFrame.getBlockID();
	            cmpResult = project.CompareBlock(selBlock, selBlock);
	            if (cmpResult.getCompareResult() == 1) {
	                bBlkCompare = 1;
	            }
	            else if (cmpResult.getCompareResult() == 5) {
	                bBlkCompare = 0;		        
	            }
	            else {
	                bBlkCompare = -1;
	            }
	            if (bBlkCompare != 0)
	            {		       
    	            _onlineBlkCrc = Application.instance().getProject().GetForeignBlockProperties(selBlock).get_usCRC();
	            }       
	        }
	        return bBlkCompare;
	    }

}
