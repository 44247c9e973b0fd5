package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.asciiexport.ExportDialog;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.encryption.CloseOpenedEditorsDialog;
import com.dravera.ie.iec.gui.encryption.EncryptionDialog;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.IImportManager;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.licensing.SWTLicensingThread;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.Options;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.about.PGAboutDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.toolbars.PGToolBar;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public final class PGMainFrame extends PilzMainFrame implements ActionListener, Observer, IAttributes, IBooleanObserver,
												WindowListener, ComponentListener, WindowFocusListener, ITextConstants
{

	/**
	 * Static, so the options dialog reference is shared by all instances and holds the most
	 * recently opened dialog.
	 */
	private static Options OPTIONS_DIALOG = null;

	//toolbar pointers
	private PGToolBar _toolBar = null;
	private PGToolBar _ldToolBar = null;
	private PGToolBar _fbToolBar = null;
	private PGToolBar _fbbranchToolBar = null;

	// the desktop pane
	private static PGMainDesktopPane DESKTOP_PANE = null;

	// the browser window
	private static PGBrowserWin BROWSER_WINDOW = null;

	// the output window
	private static PGOutputWin OUTPUT_WINDOW = null;

	//remember OLD states of views
	private static boolean OLD_BROWSER_WINDOW = true;
	/**
	 * Static saved panel states, written on entering full screen and read on leaving it.
	 */
	private static boolean OLD_OUTPUT_WINDOW = false;
	
	// do we run in full screen?
	private static boolean IN_FULL_SCREEN = false;



	/**
	 * show/hide the main toolbar
	 * Toggles Mode: AppOperationMode
	 */
	public void handleMainToolBar()
	{
		// Visibility is set to the inverse of the mode state read at this moment. If the state is
		// true, the toolbar is hidden, and the reverse.
		this._toolBar.setVisible(!AppOperationMode.mainToolbarShown.getState());
	}

	/**
	 * show/hide the ladder logic toolbar
	 * Toggles Mode: AppOperationMode
	 */
	public void handleLadderLogicToolbar()
	{
		// Visibility is the inverse of the current ldToolbar state.
		this._ldToolBar.setVisible(!AppOperationMode.ldToolbar.getState());
	}

	/**
	 * show/hide the function block toolbar
	 * Toggles Mode: AppOperationMode
	 */
	public void handleFunctionBlockToolbar()
	{
		// Visibility is the inverse of the current fbToolbar state.
		this._fbToolBar.setVisible(!AppOperationMode.fbToolbar.getState());
	}

	/**
	 * show/hide the function block branch toolbar
	 * Toggles Mode: AppOperationMode
	 */
	public void handleFunctionBlockBranchToolbar()
	{
		// Visibility is the inverse of the current fbbranchToolbar state.
		this._fbbranchToolBar.setVisible(!AppOperationMode.fbbranchToolbar.getState());
	}

	/**
	 * launch hardware configurator
	 */
	public void handleConfiguration()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleConfiguration - Launch PSS Config");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleConfiguration - Launch PSS Config");
		Application.instance().getProject().StartPssConfigurator();
	}

	/**
	 * view entire screen only
	 */
	public void handleFullScreen()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleFullScreen");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleFullScreen");
		
		//get the current fullscreen state
		IBooleanSubject fullscreenState = getAppState("FULLSCREEN");

        //do we have any active frames?
        boolean haveFrame = false;
        // Full screen is only entered when a frame exists and one of them is selected, because
        // that selected frame is the one maximised below.
        if (DESKTOP_PANE.getFrameCount() > 0 && DESKTOP_PANE.getSelectedFrame() != null)
        	haveFrame = true; 

        // The FULLSCREEN state acts as the toggle: when set, this call leaves full screen;
        // otherwise it tries to enter it.
        if (fullscreenState.getState()) 
        {
		   //full screen enabled: rollback to old values
		   OUTPUT_WINDOW.setVisible(OLD_OUTPUT_WINDOW);
		   BROWSER_WINDOW.setVisible(OLD_BROWSER_WINDOW);
		   fullscreenState.setState(false);
		   IN_FULL_SCREEN = false;
        } 
		else 
		{
		   //enable full screen 
			if (haveFrame) 
			{
				// remember old states of all window to be able to return to the 
				// window arrangement seen before entering the full screen mode
				OLD_BROWSER_WINDOW = getAppState("INTELBROWSER_WINDOW").getState();
				OLD_OUTPUT_WINDOW = getAppState("INTELOUTPUT_WINDOW").getState();
	
				//disable the intelligent panels
				OUTPUT_WINDOW.setVisible(false);
				BROWSER_WINDOW.setVisible(false);
				// FULLSCREEN is set before maximising. If setMaximum throws, FULLSCREEN stays true
				// while IN_FULL_SCREEN stays false, and the panels remain hidden.
				fullscreenState.setState(true);
				
				//maximise the frame
				try {
					DESKTOP_PANE.getSelectedFrame().setMaximum(true);
					// Reached only when the maximise succeeded.
					IN_FULL_SCREEN = true;
				} catch (Exception e) {
					ILogger.Singleton.getInstance().logp(3, "PGMainFrame", "handleFullScreen", "Can't maximise selected frame");
					Application.instance().getLogger(PGMainFrame.class.getName()).warn("Can't maximise selected frame");
				}					
			}					
		}
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleFullScreen");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleFullScreen");
    }

	/**
	 * open the symbol table
	 */
	public void handleOpenSymbolTable()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleOpenSymbolTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleOpenSymbolTable");
		
		// The symbol table is opened only while offline; online the call does nothing.
		if (AppOperationMode.online.getState() == false)
		{
			PGFrameFactory.getSoleInstance().openSymbolTable();
		}
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleOpenSymbolTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleOpenSymbolTable");
	}

	/**
	 * open the diagnostic table
	 */
	public void handleOpenDiagnosticsTable()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleOpenDiagnosticTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleOpenDiagnosticTable");
		
		// The diagnostic table is opened only while offline; online the call does nothing.
		if (AppOperationMode.online.getState() == false)
		{
			PGFrameFactory.getSoleInstance().openDianosticTable();
		}
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleOpenDiagnosticTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleOpenDiagnosticTable");
	}

	/**
	 * add a symbol to the diagnostic table
	 */
	public void handleAddToDiagnostictable()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAddToDiagnosticTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAddToDiagnosticTable");

		CodeBlockFrame acbFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
		// With no active code block frame, nothing is added.
		if (acbFrame != null)
		{
			acbFrame.getCodeManager().addToDiagnosticTable();
		}
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleAddToDiagnosticTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleAddToDiagnosticTable");
	}

	/**
	 * launch SafetyBus configurator
	 */
	public void handleSBusConfigurator()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleSBusConfigurator - Launch SafetyBus Config");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSBusConfigurator - Launch SafetyBus Config");

		boolean bFsMode = AppOperationMode.FSmode.getState();
		boolean bCanShowCFG = getAppState("REWIRE_NOT_RUNNING").getState();
		// Three outcomes: a rewire is running and the app is not in FS mode, so a warning is
		// shown; a rewire is running in FS mode, so an error is shown; no rewire is running, so
		// the configurator is launched.
		boolean bCannotChangeMode = bCanShowCFG == false && bFsMode == false;

		if (bCannotChangeMode == true)
		{
			// After this warning the method continues to the LEAVING log and does nothing more.
			Pilz_JOptionPane.showMessageDialog(
				this, 
				ResUtils.getResString("PG_CANNOT_CHANGE_MODE"),
				Application.instance().getDialogTitle(),
				JOptionPane.WARNING_MESSAGE);			
		}
		else if (bCanShowCFG == false)
		{
			DlgUtil.showErrorMsg(this, ResUtils.getResString("SBUS_CANNOT_START_FINISH_REWIRE"));
			// This early return also skips the LEAVING log.
			return;
		}
		else
		{
			if (bFsMode == false)
			{
				// change to fs mode
				AppOperationMode.FSmode.setState(true);
				// The state is read back because setState(true) is not taken as proof that FS mode
				// is now active. The configurator starts only if the re-read value is true.
				bFsMode = AppOperationMode.FSmode.getState();
			}
			if (bFsMode)
			{
				// The access password CRC is handed to the PSS and the password string is saved
				// before the configurator starts.
				Application.instance().getPss().SetAccessRightsPassword(Application.instance().getProject().GetCrcFromString(getUserPassword()));
				Application.instance().getProject().SaveCurrentPasswordString(getUserPassword());				
				//----- Launch SBus Config Dialog
				Application.instance().getProject().StartPssSBusConfigurator();
				//----- Update state after opening Config Dialog
				updateOnlineOfflineImage();
			}
		}
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleSBusConfigurator - Launch SafetyBus Config");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSBusConfigurator - Launch SafetyBus Config");
	}

	/**
	 * launch SafetyBus configurator
	 */
	public void handleSBusConfiguratorForSafetyBusInterface(int pSbusInterfaceId)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleSBusConfiguratorForSafetyBusInterface - Launch SafetyBus Config for Interface " + pSbusInterfaceId);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSBusConfiguratorForSafetyBusInterface - Launch SafetyBus Config for Interface " + pSbusInterfaceId);

		boolean bFsMode = AppOperationMode.FSmode.getState();				
		boolean bCanShowCFG = getAppState("REWIRE_NOT_RUNNING").getState();
		// Same three-way decision as handleSBusConfigurator.
		boolean bCannotChangeMode = bCanShowCFG == false && bFsMode == false;

		if (bCannotChangeMode == true)
		{
			Pilz_JOptionPane.showMessageDialog(
				this, 
				ResUtils.getResString("PG_CANNOT_CHANGE_MODE"),
				Application.instance().getDialogTitle(),
				JOptionPane.WARNING_MESSAGE);			
		}
		else if (bCanShowCFG  == false) // SBus Rewire operation in progress, it cannot be stopped
		{
			DlgUtil.showErrorMsg(this, ResUtils.getResString("SBUS_CANNOT_START_FINISH_REWIRE"));
			// This early return also skips the LEAVING log.
			return;
		}
		else
		{
			if (bFsMode == false)
			{
				// change to fs mode
				AppOperationMode.FSmode.setState(true);
				// Unlike handleSBusConfigurator, FS mode is not read back here. The configurator
				// below starts whether or not the switch took effect.
				updateOnlineOfflineImage();
			}
			//----- Launch SBus Config Dialog
			Application.instance().getProject().StartPssSBusConfiguratorForInterface((short) pSbusInterfaceId);
		}
		
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSBusConfiguratorForSafetyBusInterface - Launch SafetyBus Config for Interface " + pSbusInterfaceId);
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleSBusConfiguratorForSafetyBusInterface - Launch SafetyBus Config for Interface " + pSbusInterfaceId);
	}
	
	
	/**
	 * This method returns the string corresponding to the text "About application version".
	 * 
	 * @return The string corresponding to the text "About application version".
	 */
	@Override
	public String getApplicationVersion()
	{
		return ResUtils.getResString("ABOUT_APPLICATION_VERSION");
	}

	/**
	 * display the about dialog
	 */
	@Override
	public void handleAbout()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAbout");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAbout");

		new PGAboutDialog(this, ResUtils.getResString("CMD_NAME_ABOUT")).setVisible(true);
	}

	/**
	 * display the license dialog
	 */
	public void handleLicense()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleLicense");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleLicense");

		// not possible if project modified 
		if (PilzStateManager.getSoleInstance().getState("PROJECT_MODIFIED").getState() == false)
		{
			SWTLicensingThread.getInstance().runThread(getApplicationLocale());
		}
	}

	@Override
	public short getToolId()
	{
		// Constant tool id reported to the framework for this application.
		return 1;
	}

	/**
	 * display the options dialog
	 */
	public void handleOptions()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleOptions");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleOptions");

		WaitCursor.get().startTimer(this);
		// A new dialog is built on every call and replaces the static reference. The wait cursor
		// covers only the construction.
		OPTIONS_DIALOG = new Options(this);
		WaitCursor.get().stopTimer();
		// The wait cursor is stopped before showing, so it is not displayed while the dialog is
		// open.
		OPTIONS_DIALOG.setVisible(true);
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleOptions");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleOptions");
	}

	/**
	 * open the encryption dialog, with the blocks selected in the browser
	 * when invoked from the popup menu
	 */
	public void handleEncryptBlocks()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleEncryptBlocks");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleEncryptBlocks");

		Vector<PGBlockNode> list = null;

		TreePath[] paths = getBrowserWin().getProjectStructureTree().getSelectionPaths();
		// The popup flag is read once and cleared right away, so it applies to this call only,
		// even if the user later cancels.
		boolean bEncryptionFromPopupMenu = PGBlockNode.ENCRYPTION_FROM_POPUP;
		if (bEncryptionFromPopupMenu) 
		{
			PGBlockNode.ENCRYPTION_FROM_POPUP = false; // reset again
		}
		// The list stays null when nothing is selected in the tree or the call did not come from
		// the popup menu.
		if (paths != null)
		{
			if (bEncryptionFromPopupMenu == true)
			{
				list = new Vector<PGBlockNode>();
				PGBlockNode bn = null;
				Object o = null;
				for (TreePath element : paths)
				{
					o = element.getLastPathComponent();
					// Selected nodes that are not blocks are skipped, so the list may be empty.
					if (o instanceof PGBlockNode)
					{
						bn = (PGBlockNode)o;
						list.add(bn);
					}
				}
			}
		}
		boolean bProceed = true;
		// Open editors must all be closed before encryption. Declining the dialog, or any editor
		// refusing to close, aborts the action.
		if (getDesktop().getFrameCount() > 0)
		{
			CloseOpenedEditorsDialog closeOpenedEditorDialog = new CloseOpenedEditorsDialog();
			int optionSelected = closeOpenedEditorDialog.getOption();
			if (optionSelected == CloseOpenedEditorsDialog.YES_OPTION)
			{
				if (closeAllWindows() == false)
				{
					bProceed = false;
				}
			}
			else
			{
				bProceed = false;
			}
		}
		if (bProceed)
		{
			// Receives null or a possibly empty list of selected blocks, as built above.
			new EncryptionDialog(this, list);
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleEncryptBlocks");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleEncryptBlocks");
	}

	/**
	 * open the ASCII export dialog
	 */
	public void handleAsciiExport()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAsciiExport");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAsciiExport");

		boolean bProceed = true;
		// Open editors must all be closed before export. Declining or a failed close aborts the
		// action.
		if (getDesktop().getFrameCount() > 0)
		{
			CloseOpenedEditorsDialog closeOpenedEditorDialog = new CloseOpenedEditorsDialog();
			int optionSelected = closeOpenedEditorDialog.getOption();
			if (optionSelected == CloseOpenedEditorsDialog.YES_OPTION)
			{
				if (closeAllWindows() == false)
				{
					bProceed = false;
				}
			}
			else
			{
				bProceed = false;
			}
		}
		if (bProceed)
		{
			// The export dialog is opened with null in place of a block list.
			new ExportDialog(this, null);
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleAsciiExport");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleAsciiExport");
	}

	/**
	 * start the ASCII import and refresh the block tree afterwards
	 */
	public void handleAsciiImport()
	{
		ILogger.Singleton.getInstance().logp(2, PGMainFrame.class.getName(), "handleAsciiImport()", "ENTERING: handleAsciiImport");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("ENTERING: handleAsciiImport");

		boolean bProceed = true;
		// Open editors must all be closed before import. Declining or a failed close aborts the
		// action.
		if (getDesktop().getFrameCount() > 0)
		{
			CloseOpenedEditorsDialog closeOpenedEditorDialog = new CloseOpenedEditorsDialog();
			int optionSelected = closeOpenedEditorDialog.getOption();
			if (optionSelected == CloseOpenedEditorsDialog.YES_OPTION)
			{
				if (closeAllWindows() == false)
				{
					bProceed = false;
				}
			}
			else
			{
				bProceed = false;
			}
		}
		if (bProceed)
		{
	 		IImportManager instance = ImportManager.getInstance();
			// The hourglass is shown before the import operation starts.
			instance.getPresentationManager().showHourGlass();
			instance.performOperation((short) 7);
		}
 		// The block tree is refreshed even when the import was aborted. This method writes no
 		// LEAVING log.
 		refreshBlockTree();
	}

	public void handleInsertNewFrame()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleInsertNewFrame");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleInsertNewFrame");

		JInternalFrame selected = DESKTOP_PANE.getSelectedFrame();
		// Does nothing when no frame is selected or the selected frame is not a code block editor.
		if (selected instanceof CodeBlockFrame)
		{
			((CodeBlockFrame) selected).insertNewFrame();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleInsertNewFrame");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleInsertNewFrame");
	}

	public void handleInsertNewFrame(String pLanguageType)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleInsertNewFrame of Type - " + pLanguageType);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleInsertNewFrame of Type - " + pLanguageType);

		JInternalFrame selected = DESKTOP_PANE.getSelectedFrame();
		// The language type must be a decimal short. Other text throws NumberFormatException, but
		// only when a code block frame is selected.
		if (selected instanceof CodeBlockFrame)
		{
			((CodeBlockFrame) selected).insertNewFrame(Short.parseShort(pLanguageType));
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleInsertNewFrame(pLanguageType)");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleInsertNewFrame(pLanguageType)");
	}

	/**
	 * insert a program element
	 */
	public void handleInsertProgramElement()
	{
		IControlManager.singleton.getControlManager().insertProgramElement();
	}

	/**
	 * branch a program element
	 */
	public void handleBranchProgramElement()
	{
		IControlManager.singleton.getControlManager().branchProgramElement();
	}

	/**
	 * does nothing; elements are added through handleAddProgramElement(String)
	 */
	public void handleAddProgramElement()
	{
	}

	/**
	 * add a program element within a code block
	 */
	public void handleAddProgramElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAddProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAddProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().addActionPerformed(pExpr);
	}

	/**
	 * must not be called; use handleAndProgramElement(String)
	 */
	public void handleAndProgramElement()
	{
		// The no-argument variant always throws, so callers must pass the expression.
		throw new SevereRuntimeException("handleAndProgramElement() should never be called");
	}

	/**
	 * add an "and" program element within a code block
	 */
	public void handleAndProgramElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAndProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAndProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().andActionPerformed(pExpr);
	}

	/**
	 * must not be called; use handleLLStandAloneElement(String)
	 */
	public void handleLLStandAloneElement()
	{
		// The no-argument variant always throws, so callers must pass the expression.
		throw new SevereRuntimeException("handleLLStandAloneElement() should never be called");
	}

	/**
	 * add a stand-alone ladder logic element within a code block
	 */
	public void handleLLStandAloneElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAddLLStandaloneProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAddLLStandaloneProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().standAloneActionPerformed(pExpr);
	}

	/**
	 * add a branch program element within a code block
	 */
	public void handleBranchProgramElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleBranchProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleBranchProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().branchActionPerformed(pExpr);
	}

	/**
	 * must not be called; use handleOrProgramElement(String)
	 */
	public void handleOrProgramElement()
	{
		// The no-argument variant always throws, so callers must pass the expression.
		throw new SevereRuntimeException("handleOrProgramElement() should never be called");
	}

	/**
	 * add an "or" program element within a code block
	 */
	public void handleOrProgramElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleOrProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleOrProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().orActionPerformed(pExpr);
	}

	/**
	 * insert a program element within a code block
	 */
	public void handleInsertProgramElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleInsertProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleInsertProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().insertActionPerformed(pExpr);
	}

	/**
	 * Event handler
	 * Replaces the currently selected program element with another one
     */
	public void handleReplaceProgramElement() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleReplaceProgramElement");
		Application.instance().getLogger(PGMainFrame.class.getName())
				.info("PGMainFrame - ENTERING: handleReplaceProgramElement");

		IControlManager.singleton.getControlManager().replaceProgramElement();
    }

	/**
	 * runs the download/backup operation on the worker thread,
	 * so the main program flow is not blocked
	 */
	public void handleDiagnosticDownloadBackupToPss()
	{
		// The operation is only queued here; the method returns before the download or backup
		// runs, and any failure surfaces on the worker thread.
		WorkerThread.getSoleInstance().addCommand(new ICommand()
		{
			@Override
			public void execute()
			{
				handleDiagnosticDownloadBackupToPssInThread();
			}
		});
	}
}
