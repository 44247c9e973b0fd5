package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.iec.gui.applicationstate.ApplicationStateManager;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.browserwindow.TreeMediator;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticPrintingManager;
import com.dravera.ie.iec.gui.diagnostics.PmiMicroDiagConfiguratorThread;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IPGBlock;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.LanguageChangeManager;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.NewCodeBlock;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.NewDataBlock;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGNewBlock;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.toolbars.PGToolBar;
import com.dravera.ie.swing.gui.BaseMenuBar;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.Observer;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Main application window: it holds the menu bar, the toolbars and the static browser and output
 * windows, and it routes menu commands such as new, open, delete and print block and exit.
 */
public final class PGMainFrame extends PilzMainFrame implements ActionListener, Observer, IAttributes, IBooleanObserver, WindowListener, ComponentListener, WindowFocusListener, ITextConstants
{
	private BaseMenuBar								_menuBar;									// Menu bar object
	private PGToolBar								_toolBar;
	private PGToolBar								_blockToolBar;
	private PGToolBar								_toolsToolBar;
	private PGToolBar								_ldToolBar;
	private PGToolBar								_fbToolBar;
	private PGToolBar								_fbbranchToolBar;
	private PGToolBar								_diagnosticToolBar;
	private static PGBrowserWin						BROWSER_WINDOW;
	private static PGOutputWin					   	OUTPUT_WINDOW;
	private PGNewBlock	                            _blkCreateDlg;
	private String                                  _initialLocaleSuffix;
	private short									_toolLang;
				
	/** 
	 *  handle the Print Diagnostic Types menu option 
	 *  
	 */
	public void handlePrintDiagTypes()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handlePrintDiagTypes");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handlePrintDiagTypes");
		// Print all known diagnostic types available for the supported
		// hardware
		DiagnosticPrintingManager printManager = new DiagnosticPrintingManager();
		PGPrintManager.getInstance().printTheObjects(printManager.getPrintAdapter(), ResUtils.getResString("PRINT_ALL_DIAG_TYPES"));
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handlePrintDiagTypes");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handlePrintDiagTypes");
	}

	public void handlePrintUsedDiagTypes()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handlePrintUsedDiagTypes");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handlePrintUsedDiagTypes");
		// Print the diagnostic types in use
		DiagnosticPrintingManager printManager = new DiagnosticPrintingManager();
		PGPrintManager.getInstance().printTheObjects(printManager.getUsedDiagPrintAdapter(), ResUtils.getResString("DIAG_TYPES_IN_USE"));
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handlePrintUsedDiagTypes");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handlePrintUsedDiagTypes");
	}

	@Override
	public void handleExit()
    {
    	ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleExit");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleExit");

		//If Rewire is still running then PG cannot be closed
		if(!(getAppState("REWIRE_NOT_RUNNING").getState()))
		{
			DlgUtil.showWarningMsg(this, ResUtils.getResString("PG_CLOSE_REWIRE_MESSAGE"));
			
			ILogger.Singleton.getInstance().log(2, "PGMainFrame - Cannot exit - Rewire Running");
			Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - Cannot exit - Rewire Running");
			return;
		}

		// From here on the frame is marked as shutting down, even if one of the configurator
		// checks below cancels the exit.
		setShuttingDown(true);

		IApp app = Application.instance().getApp();

    	if (app.IsPssConfiguratorRunning())
		{
			new ValidationSupport().raiseValidationWarning(ResUtils.getResString("PG_CLOSE_CONFIG_WIN"), ResUtils.getResString("CMD_WARNING"));
			return;
		}
		else if (app.IsSBUSConfiguratorRunning() && app.GetToolLanguage() != _toolLang)
		{
			new ValidationSupport().raiseValidationWarning(ResUtils.getResString("PG_CLOSE_SBUS_CONFIG"), ResUtils.getResString("CMD_WARNING"));
			return;
		}
    	else if(PmiMicroDiagConfiguratorThread.instance().isRunning())
		{
			new ValidationSupport().raiseValidationWarning(ResUtils.getResString("PG_CLOSE_PMI_CONFIG"), ResUtils.getResString("CMD_WARNING"));
			return;
		}
		else if (IConnectionManager.SingleTon.instance().getConnectionSetupAdapter().isConnectionSetupDialogShowing())
		{
			new ValidationSupport().raiseValidationWarning(ResUtils.getResString("PG_CLOSE_TCP_CONFIG_WIN"), ResUtils.getResString("CMD_WARNING")); 
			return;
		}
		
		// only save results viewer when the project has a path
		if( Application.instance().getProject() != null && 
		    Application.instance().getProject().GetPath() != null &&
		    Application.instance().getProject().GetPath().length() > 0 )
		ResultViewFactory.getSoleInstance().getLinkerCtrl().saveContents();

		// If closing the project fails or is cancelled, exit stops here, and the window layout and
		// the toolbar states are left unsaved.
		if (!closeProject())
		{
			return;
		}
		
		saveExtendedState();
		
		LanguageChangeManager.instance().changeLanguageIfNecessary();
		
		IControlManager.singleton.getControlManager().dockOperationsBrowserWindow();

		//dock all tool bars
		if(_toolBar.isFloated())
		{
			_toolBar.dockIt();
		}
		if(_blockToolBar.isFloated())
		{
			_blockToolBar.dockIt();
		}
		if(_toolsToolBar.isFloated())
		{
			_toolsToolBar.dockIt();
		}
		if(_fbToolBar.isFloated())
		{
			_fbToolBar.dockIt();
		}
		if(_fbbranchToolBar.isFloated())
		{
			_fbbranchToolBar.dockIt();
		}
		if(_ldToolBar.isFloated())
		{
			_ldToolBar.dockIt();
		}
		if(_diagnosticToolBar.isFloated())
		{
			_diagnosticToolBar.dockIt();
		}
		if (_menuBar.isFloated())
		{
			_menuBar.dockIt();
		}

		if (BROWSER_WINDOW.isFloated())
		{
			BROWSER_WINDOW.dockIt();
		}
		
		if (OUTPUT_WINDOW.isFloated())
		{
			OUTPUT_WINDOW.dockIt();
		}
		
		if(PowerFlowPopupDialog.instance().isFloated())
		{
			PowerFlowPopupDialog.instance().dockIt();
		}

		// The states file name includes the locale suffix fixed at startup, so each language keeps
		// its own layout file.
		SaveDockFloatStates("PSSWINPRO" + _initialLocaleSuffix + ".TMP");
		
		ApplicationStateManager.getInstance().saveToolBarsStates();
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - Spawning Thread to stop online functions");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - Spawning Thread to stop online functions");

		// The shutdown runs on the worker thread so this event thread can show the progress
		// dialog; the command waits for the middletier semaphore before going offline and shutting
		// the application down.
		WorkerThread.getSoleInstance().addCommand(new ICommand()
		{
			public void execute()
			{
				try
				{
					// The wait is bounded: if the semaphore is not granted, the catch branch
					// closes the window without calling System.exit and raises a
					// SevereRuntimeException on the event thread.
					Semaphore.getSoleInstance().acquire(999999L, this);
				
					// Going offline comes before stopping online activity and shutting down the
					// middletier, so no live connection is left open when the application state is
					// released.
					if (Application.instance().getApp().GetPssInstance().IsOnline())
					{
						Application.instance().getApp().GetPssInstance().GoOffline();
					}

					Application.instance().getOnlineActivityManager().stopOnlineActivity();
					Application.instance().getApp().shutdown();

					// Dispose and exit are posted back to the event thread, because Swing
					// components must only be touched there; the lock is released before the frame
					// is disposed.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							ProgressDialog.getInstance().stop();
							PilzAppLock.unlockApp();
							PGMainFrame.this.dispose();

							System.exit(0);
						}
					});
				}
				catch (Exception ex)
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							ProgressDialog.getInstance().stop();
							PilzAppLock.unlockApp();
							PGMainFrame.this.dispose();

				 			throw new SevereRuntimeException("PGMainFrame.handleExit(). Timeout expired waiting" + 
	                                                         "for the middletier semaphore");
						}
					});
				}
				finally
				{
					// Runs on success and on failure, so the semaphore is always released by the
					// same owner that acquired it.
					Semaphore.getSoleInstance().release(this);
				}
			}
		});

		String pleaseWait = ResUtils.getResString("PLEASE_WAIT");
		String closeTitle = ResUtils.getResString("CLOSE_TITLE");
		
		// The progress dialog is opened after the worker command has been queued; the worker stops
		// it on either outcome.
		ProgressDialog.getInstance().start(pleaseWait, closeTitle);
		
		Runtime runTime = Runtime.getRuntime();
		
		try
		{
			// PLKill.exe is skipped while the SBUS configurator runs. The path is built from the
			// working directory with a Windows separator.
			if (!app.IsSBUSConfiguratorRunning())
			{
				String locationOfWinPro = System.getProperty("user.dir");
				
				ILogger.Singleton.getInstance().log(2, "Shutting down Project Language - " + locationOfWinPro);
				Application.instance().getLogger(PGMainFrame.class.getName()).info("Shutting down Project Language - " + locationOfWinPro);
	
				runTime.exec(locationOfWinPro + "\\PLKill.exe");
			}
		}
		catch (IOException ioe)
		{
			ILogger.Singleton.getInstance().log(4, "Failed to shutdown ProjectLanguage.exe or Project Language was not running.");
			Application.instance().getLogger(PGMainFrame.class.getName()).error("Failed to shutdown ProjectLanguage.exe or Project Language was not running.");
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleExit - Shutting down logging...");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleExit - Shutting down logging...");
		
		// Logging is shut down last, after every log call in this method; anything the worker
		// thread logs later may be lost.
		ILogger.Singleton.getInstance().shutdown();

		// The frame is only hidden here; it is disposed by the worker callback once the middletier
		// has shut down.
		setVisible(false);
    }
	
	/**
	 * Stores whether the frame is fully maximised as the APP_SIZE_MAXIMISED preference and writes
	 * the preferences to file. Being maximised in only one direction counts as "Notmaximised".
	 */
	public void saveExtendedState()
	{
		if (getExtendedState() == Frame.MAXIMIZED_BOTH)
		{
			WinProPreferences.getInstance().setPreferencesValue("APP_SIZE_MAXIMISED", "Maximised");
		}
		else 
		{
			WinProPreferences.getInstance().setPreferencesValue("APP_SIZE_MAXIMISED", "Notmaximised");
		}

		//  save preference changes to file
		WinProPreferences.getInstance().savePreferences();		
	}

	public void handleNewOrganisationalBlock()
	{
		/*
		 Show the new Block Dialog window
		*/
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewOB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewOB");
		
		// The last argument selects the kind of block the dialog creates; the other handlers pass
		// 7, 8, 9 and 10. The result is kept in _blkCreateDlg so that addBlkToEdtrAndTree can read
		// it.
		_blkCreateDlg = new NewCodeBlock(this, (short) 0, new Dimension(400, 408), (short) 6);
		
		/*
		 Check if OK hit in Dialog Box
		*/
		if (_blkCreateDlg.getAction() == 1)
		{
			addBlkToEdtrAndTree();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewOB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewOB");
	}

	public void handleNewProgramBlock()
	{
		/*
		 Show the new Block Dialog window
		*/
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewProgramBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewProgramBlock");
		
		_blkCreateDlg = new NewCodeBlock(this, (short) 0, new Dimension(400, 408), (short) 7);
		
		/*
		 Check if OK hit in Dialog Box
		*/
		if (_blkCreateDlg.getAction() == 1)
		{
			addBlkToEdtrAndTree();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewProgramBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewProgramBlock");
	}

	public void handleNewFunctionBlock()
	{
		/*
		 Show the new Block Dialog window
		*/
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewFB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewFB");

		_blkCreateDlg = new NewCodeBlock(this, (short) 0, new Dimension(400, 408), (short) 8);
		
		/*
		 Check if OK hit in Dialog Box
		*/
		if (_blkCreateDlg.getAction() == 1)
		{
			addBlkToEdtrAndTree();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewFB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewFB");
	}

	public void handleNewStandardFunctionBlock()
	{
		/*
		 Show the new Block Dialog window
		*/
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewStandardFB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewStandardFB");
		
		_blkCreateDlg = new NewCodeBlock(this, (short) 0, new Dimension(400, 408), (short) 9);	
		
		/*
		 Check if OK hit in Dialog Box
		*/
		if (_blkCreateDlg.getAction() == 1)
		{
			addBlkToEdtrAndTree();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewStandardFB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewStandardFB");
	}

	public void handleNewDataBlock()
	{
		/*
		 Show the new Block Dialog window
		*/
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewDataBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewDataBlock");
		
		_blkCreateDlg = new NewDataBlock(this, (short) 0, new Dimension(400, 408), (short) 10);
		
		/*
		 Check if OK hit in Dialog Box
		*/
		if (_blkCreateDlg.getAction() == 1)
		{
			addBlkToEdtrAndTree();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewDataBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewDataBlock");
	}

	/**
	 * Opens the block just created by the last dialog in an editor frame. It depends on
	 * _blkCreateDlg having been set by one of the handleNew methods and having returned a block.
	 */
	public void addBlkToEdtrAndTree()
	{
		IPGBlock newBlk = _blkCreateDlg.getNewBlock();
		// The block id is narrowed to short, so ids outside the short range wrap around.
		short blkNo = (short)newBlk.getId();
		String blkName = newBlk.getName();

		Application.instance().getLogger(getClass().getName()).debug(">>> PGMainFrame::addBlkToEdtrAndTree(Block " + blkName + ")");

		PGFrameFactory.getSoleInstance().openFrame(blkName, blkNo, false);
		
		// The initial frame is inserted only when opening the block made a code block frame
		// current; data blocks may have none.
		if (CodeBlockUtils.getCurrentCodeBlockFrame() != null)
		{
			CodeBlockUtils.getCurrentCodeBlockFrame().insertInitialFrame();
		}

		Application.instance().getLogger(getClass().getName()).debug("<<< PGMainFrame::addBlkToEdtrAndTree(Block " + blkName + ")");
	}
	
	/** 
	 *  handle the Block Properties menu option 
	 */
	public void handleBlockProperties()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleBlockProperties");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleBlockProperties");

		PGBrowserTree browserTree = getBrowserWin().getProjectStructureTree();
		// This value can be null; it is only used after the emptiness check below.
		PGTreeNode selectedNode = (PGTreeNode)browserTree.getLastSelectedPathComponent();

		if (!browserTree.isSelectionEmpty())
		{
			// A block node opens block properties; any other selected node opens project
			// properties.
			if (selectedNode instanceof PGBlockNode)
			{
				selectedNode.handleBlockProperties();
			}
			else
			{
				selectedNode.handleProjectProperties();
			}
		}
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleBlockProperties");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleBlockProperties");
	}

    public static PGBrowserWin getBrowserWin()
    {
		return BROWSER_WINDOW;
    }

	public static PGOutputWin getOutputWindow()
	{
		return OUTPUT_WINDOW;
	}
	
	public void handleNewBlock()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewBlock");
		PGBrowserTree browserTree = getBrowserWin().getProjectStructureTree();
		PGTreeNode selectedNode = (PGTreeNode)browserTree.getLastSelectedPathComponent();

		// With no selection the default is a new organisational block; otherwise the selected node
		// decides what kind of block to create.
		if (selectedNode != null)
		{
			selectedNode.handleNewBlock();
		}
		else
		{
			handleNewOrganisationalBlock();
		}
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewBlock");
	}
	
	/*
	 *  Creates a block of the kind named by the node selected in the browser tree
	 *
	 */
	public void createBlock()
	{
		String blkName = ((PGTreeNode)getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent()).getName();
		if (blkName.equals(ResUtils.getResString("BROW_NAME_DATA_BLOCK")))
				{
					handleNewDataBlock();		
				}
		else if (blkName.equals(ResUtils.getResString("BROW_NAME_STANDARD_FUNCTION_BLOCK")))
				{
					handleNewStandardFunctionBlock();		
				}
		else if (blkName.equals(ResUtils.getResString("BROW_NAME_FUNCTION_BLOCK")))
				{
					handleNewFunctionBlock();
				}
		else if (blkName.equals(ResUtils.getResString("BROW_NAME_ORGANISATION_BLOCK")))
				{
					handleNewOrganisationalBlock();
				}
		else if (blkName.equals(ResUtils.getResString("BROW_NAME_PROGRAM_BLOCK")))
				{
					handleNewProgramBlock();
				}
		else 
				{
					handleNewOrganisationalBlock();
				}
	}

	public void handleOpenBlock()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleOpenBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleOpenBlock");
		TreeMediator.getSoleInstance().execute();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleOpenBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleOpenBlock");
	}

	public void handleDeleteBlock()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleDeleteBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleDeleteBlock");
		PGBrowserTree browserTree = getBrowserWin().getProjectStructureTree();
		PGTreeNode selectedNode;
		// With no selection the root is reselected, so the tree always ends up with a selected
		// path.
		PGTreeNode parentNode = browserTree.getRoot();
		
		if (!browserTree.isSelectionEmpty())
		{
			TreePath[] selectedPaths = browserTree.getSelectionModel().getSelectionPaths();

			// With several paths selected, the common parent is chosen before the blocks are
			// deleted, while the paths are still valid.
			if (selectedPaths.length > 1) 
		 	{ 
				parentNode = getParentNode(selectedPaths);
		 		deleteBlocks(selectedPaths);
		 	} 
		 	else 
		 	{
		 		selectedNode = (PGTreeNode)browserTree.getLastSelectedPathComponent();
				parentNode = (PGTreeNode)selectedNode.getParent();
		 		selectedNode.delete();
		 		
		 		// If the node is still found by its name after the delete, it was not removed, so
		 		// it stays selected instead of its parent.
		 		if (browserTree.getNodeFromTable(selectedNode.getName()) != null)
		 		{
		 			parentNode = selectedNode;
		 		}
		  	}
		}
		
		browserTree.setSelectionPath(new TreePath(parentNode.getPath()));
		// The deletion may change which blocks can be encrypted or exported as ASCII, so that
		// state is refreshed afterwards.
		PGBrowserWin.updateEncryptableAndASCIIExportableBlocksAvailableState();
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleDeleteBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleDeleteBlock");
	}
}
