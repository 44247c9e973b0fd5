package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.browserwindow.PGStructureNode;
import com.dravera.ie.iec.gui.browserwindow.PGStructureTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDialog;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.dialogs.PssIdStringDialog;
import com.dravera.ie.iec.gui.online.errorstack.ErrorStack;
import com.dravera.ie.iec.gui.online.errorstack.ErrorStackExport;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog;
import com.dravera.ie.iec.gui.online.saveonlinedata.SaveOnlineData;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.SaveOnlineInfoDialog;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

public final class PGMainFrame
	extends PilzMainFrame
	implements
		ActionListener,
		Observer,
		IAttributes,
		IBooleanObserver,
		WindowListener,
		ComponentListener,
		WindowFocusListener,
		ITextConstants {
	
	private String _currentProjectPath = "";
	private OpenProjectStructureListener _openStructureListener;
	private static PGMainDesktopPane DESKTOP_PANE;
	private static PGBrowserWin BROWSER_WINDOW;
	private DiagnosticEditorDialog _diagnosticEditorDialog;
	private JTabbedPane _tabbedPane;
	/**
	 * Runs on the event thread so the frame is laid out before its powerflow starts in the frame's
	 * own powerflow type.
	 */
	private class PowerFlowStarter implements Runnable {
		CodeBlockFrame _frame;
		public PowerFlowStarter(CodeBlockFrame frame) {
			_frame = frame;
		}
		
		public void run() {
			_frame.revalidate();
			_frame.startPowerflow(_frame.getPowerflowType());
		}
	};

	/**
	 * Stops powerflow and then clears every powerflow state flag. In online mode, with no online
	 * once-off powerflow running, every open code block frame is stopped; otherwise only the
	 * selected frame is. The online once-off flag is set again afterwards if a frame still runs
	 * one.
	 */
	public void handleStopPowerflow() {
		JInternalFrame[] frames = DESKTOP_PANE.getAllFrames();
		// The online once-off flag is read here, before it is cleared below, so an online once-off
		// run only stops the selected frame and leaves other frames running.
		if (AppOperationMode.online.getState() && !getAppState("ONCEOFF_PF_RUNNING_ONLINE").getState()) {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] instanceof CodeBlockFrame) {
					CodeBlockFrame child = (CodeBlockFrame) frames[i];
					if (child != null) {
						child.stopPowerflow();
					}
					child.setStatusBarText(1, "");
				}
			}
		} else {
			CodeBlockFrame child = null;
			JInternalFrame temp = DESKTOP_PANE.getSelectedFrame();
			if (temp instanceof CodeBlockFrame) {
				child = (CodeBlockFrame) temp;
				if (child != null) {
					child.stopPowerflow();
				}
				child.setStatusBarText(1, "");
			}
		}
		
		// Focus is requested again on the component that already owns it, after the stopped frames
		// change.
		Component comp =  (KeyboardFocusManager.getCurrentKeyboardFocusManager())
        .getFocusOwner();
		if(comp != null) {
		comp.requestFocus();
		}
		
		// All flags are cleared unconditionally, even for frames that kept running;
		// resetOnceOffStateInOnline restores the one flag that must survive.
		getAppState("PFRUNNING").setState(false);
		AppOperationMode.pfStartStop.setState(false);
		AppOperationMode.multipfStartStop.setState(false);
		AppOperationMode.onceOffpfStartStop.setState(false);
		getAppState("MULTI_POWERFLOW_ENABLED").setState(false);
		getAppState("SINGLE_PF_RUNNING").setState(false);
		getAppState("MULTI_PF_RUNNING").setState(false);
		getAppState("ONCEOFF_PF_RUNNING").setState(false);
		getAppState("ONCEOFF_PF_RUNNING_ONLINE").setState(false);
		PowerFlowPopupDialog.instance().setVisible(false);
		// Must run after the flags are cleared, otherwise the restored online once-off flag would
		// be overwritten to false.
		resetOnceOffStateInOnline();
	}
	
	/* In online mode, set the online once-off state again if a frame
	 * still runs a once-off powerflow.
	 */
	private void resetOnceOffStateInOnline(){
		JInternalFrame[] frames = DESKTOP_PANE.getAllFrames();
		if (AppOperationMode.online.getState()) {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] instanceof CodeBlockFrame) {
					CodeBlockFrame child = (CodeBlockFrame) frames[i];
					if (child != null && child.isPowerFlowRunning()) {
						// Powerflow type 2 is the type treated as once-off here; other types do
						// not set the flag.
						if(child.getPowerflowType() == 2){
						getAppState("ONCEOFF_PF_RUNNING_ONLINE").setState(true);	
					}
				
				}	
					}
				
			
				}
		}
	}
	

	public void handlePowerFlowView() {
		getAppState("INTELPOWERFLOW_VIEW").toggleState();
	}
	

	public void handleSetTrigger() {

		JInternalFrame jif = DESKTOP_PANE.getSelectedFrame();
		if (jif instanceof CodeBlockFrame) {
			CodeBlockFrame frame = (CodeBlockFrame) jif;
			frame.changePowerflowLoop();
		}
	}
	

	public void handleGeneralFrame(String name) {
		JInternalFrame comp = getDesktop().getSelectedFrame();
		if (comp instanceof PGFrame) {
			PGFrame frame = (PGFrame) comp;
			frame.executeCommand(name);
		}

	}
	/**
	 * The overload without a command name is not a valid entry point and always throws.
	 */
	public void handleGeneralFrame() {
		throw new SevereRuntimeException(
			"handleGeneralFrame() should never be called");
	}
	
	public void handleAllErrorStack() {
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - ENTERING: " + "handleAllErrorStack");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
			"PGMainFrame - " + "ENTERING: handleAllErrorStack");
		WaitCursor.get().startTimer(this);
		// Toggles the error stack. Showing it connects first when not online; hiding it always
		// disconnects, even if the connection existed before. Nothing happens without a PSS
		// connection.
		if (isPssConnected()) {
			if (!AppOperationMode.errorStackShown.getState()) {
				if (!AppOperationMode.online.getState()) {
					Application.instance().getOnlineActivityManager().connect();
				}
				ErrorStack.get().showErrorStack();
				AppOperationMode.errorStackShown.setState(true);
			} else {
				ErrorStack.get().hideErrorStack();
				Application.instance().getOnlineActivityManager().disconnect();
				AppOperationMode.errorStackShown.setState(false);
			}
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - " + "LEAVING: handleAllErrorStack");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
			"PGMainFrame - " + "LEAVING: handleAllErrorStack");
	}
	public void handleExportErrorStack() {
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - ENTERING: " + "handleExportErrorStack");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
			"PGMainFrame - " + "ENTERING: handleExportErrorStack");
		final ErrorStackExport errorStackExport = new ErrorStackExport();
		errorStackExport.perform();
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - " + "LEAVING: handleExportErrorStack");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
			"PGMainFrame - " + "LEAVING: handleExportErrorStack");
	}
	public void handleSaveOnlineInfo() {
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - ENTERING: " + "handleSaveOnlineInfo");
		if (isPssConnected()) {
			try {
				// Constructing the dialog is the whole action; any exception while reading
				// hardware info is shown as an error message instead.
				SaveOnlineInfoDialog saveOnlineInfoDialog =
					new SaveOnlineInfoDialog(this);
			} catch (Exception exc) {
				DlgUtil.showErrorMsg(
					this,
					ResUtils.getArgString("HARDWARE_INFO_ACCESS_FAILED", null));
			}
		}
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - " + "LEAVING: handleSaveOnlineInfo");
	}
	public void handleStartPssStringDialog() {
		WaitCursor.get().startTimer(this);
		if (isPssConnected()) {
			PssIdStringDialog dialog = new PssIdStringDialog(this);
			dialog.setVisible(true);
		}
		WaitCursor.get().stopTimer();
	}
	public void handleResetPssIdString() {
		WaitCursor.get().startTimer(this);
		if (isPssConnected()) {
			try {
				IConnectionManager.SingleTon
					.instance()
					.clearPssDisplay();
			} catch (ConnectionException excp) {
				excp.printStackTrace();
			}
		}
		WaitCursor.get().stopTimer();
	}
	public void handleSaveOnlineData() {
		final SaveOnlineData saveOnlineData = new SaveOnlineData();
		saveOnlineData.saveData();
	}

	/**
	 * Selects the node for a block name in whichever browser tab is visible. isFSTableKey picks
	 * which lookup table of the file structure tree the name is searched in. In the program
	 * structure tab a missing node clears the selection.
	 */
	public static void setBlockInBrowserTree(
		String dataBlockName,
		boolean isFSTableKey) {

		PGBrowserTree _projStructure = BROWSER_WINDOW.getProjectStructureTree();
		PGStructureTree _progStructure = BROWSER_WINDOW.getProgramStructure();
		PGTreeNode treeNode = null;
		PGStructureNode progStructNode = null;
		Object tab = BROWSER_WINDOW.getSelectedTab();

		if (tab instanceof PGBrowserTree) {
			// project FileStructure tree is visible
			if (isFSTableKey)
				treeNode =
					_projStructure.getNodeFromFStable(dataBlockName);
			else
				treeNode = _projStructure.getNodeFromSTtable(
					dataBlockName);
			if (treeNode != null)
				_projStructure.setSelectionPath(_projStructure.getPath(treeNode));
		} else {
			// project structure tree is visible
			progStructNode =
				_progStructure.getNodeFromtable(dataBlockName);
			if (progStructNode != null)
				_progStructure.setSelectionPath(_projStructure.getPath(progStructNode));
			else
				_progStructure.clearSelection();
		}

	}

	private void updateOnlineOfflineImage() {
		PGBrowserTree FileStructure = BROWSER_WINDOW.getProjectStructureTree();
		PGStructureTree prgStructureTree =
			BROWSER_WINDOW.getProgramStructure();

		FileStructure.updateOnlineOfflineImage();
		prgStructureTree.updateOnlineOfflineImage();

	}

	//	next difference handling 
	public void handleSelectNextDifference() {
		CompareManager.selectNextDifference();
	}

	//	previous difference handling 
	public void handleSelectPreviousDifference() {
		CompareManager.selectPreviousDifference();
	}

	class pilzProjectFilter extends FileFilter {

		pilzProjectFilter() {
			super();
		} //  pilzProjectFilter()

		// accept only files with the project file extension
		public boolean accept(File ff) {
			// The match is case sensitive, unlike the two filename filters below, which compare
			// upper-cased names.
			return ff.getName().endsWith(
				ResUtils.getResString(
					"FILEFILTER_EXT_PSSWINPRO"));
		} // accept()


		// return the description of this file filter
		public String getDescription() {
			return (
				ResUtils.getResString(
					"FILEFILTER_DESC_PSSWINPRO"));

		} 

	} 
	class EthernetProjectFileFilter implements FilenameFilter {
		String _suffix = ".eth";
		public EthernetProjectFileFilter() {
			super();
		}
		public boolean accept(File dir, String name) {
			// Case-insensitive: "PROJ.ETH" and "proj.eth" both match.
			return name.toUpperCase().endsWith(_suffix.toUpperCase());
		}
	} 
	class AsciiBlockFileFilter implements FilenameFilter {
		String _suffix = ".paf";
		public AsciiBlockFileFilter() {
			super();
		}
		public boolean accept(File dir, String name) {
			return name.toUpperCase().endsWith(_suffix.toUpperCase());
		}
	} 
	class Command implements ICommand {
		private String _path;
		public Command(String path) {
			super();
			_path = path;

		}
		/**
		 * Printing only happens if linking succeeds and a linked project exists; printing itself
		 * is posted to the event thread so it does not run on the calling thread.
		 */
		public void execute() {
			// link the project before printing it
			if (ResultViewFactory
				.getSoleInstance()
				.getLinkerCtrl()
				.linkAndWait()) {

				final PGMainFrame frame = (PGMainFrame) instance();

				if (isProjectLinked()) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							printLinkedProject(_path);
						}
					});
				} else {
					String infoMsg =
						ResUtils.getResString("LINKED_PRG_NOT_CREATED_TOPRINT");
					DlgUtil.showErrorMsg(
						(PGMainFrame) instance(),
						infoMsg);
				}

			}

		}
	}

	public synchronized String getCurrentProjectPath() {
		return _currentProjectPath;
	}

	public class OpenProjectStructureListener implements ChangeListener {
		public OpenProjectStructureListener() {
			super();
		}
		/**
		 * Rebuilds the program structure on a worker thread when tab index 1 is selected; events
		 * from other sources always trigger a rebuild. The listener removes itself once the
		 * rebuild finishes, so the rebuild happens only once.
		 */
		public void stateChanged(final ChangeEvent v) {
			
			// rebuild the program structure only when the second tab is selected
			int index = 1;
			if (v.getSource() instanceof JTabbedPane) {
				final JTabbedPane tabPane = (JTabbedPane) v.getSource();
				if (tabPane.getSelectedIndex() != index)
					return;
			
			}
			final ICommand command = new ICommand() {
				public void execute() {
					if (!AppOperationMode.online.getState()) {
						// Closing runs on the event thread while reinitialization runs on the
						// worker, so both are queued in order: close, reinitialize, then stop the
						// progress dialog and refresh.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								PGMainFrame.getBrowserWin()
									.getProgramStructure()
									.close();
							}
						});
						PGMainFrame.getBrowserWin().getProgramStructure().reinitializeProgramStructureData();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								ProgressDialog.getInstance().stop();
								// (boolean refresh current progStruct)
								PGMainFrame.getBrowserWin()
									.getProgramStructure()
									.updateProgStructure(true);
								PGMainFrame.getBrowserWin().getTabbedPane().removeChangeListener(_openStructureListener);
							}
						});
					} else {
						try {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									PGMainFrame.getBrowserWin()
										.getProgramStructure()
										.close();
								}
							});
							// Online, the data access is guarded by the shared semaphore with a
							// 1000 ms timeout; on timeout an access error is shown and no rebuild
							// is done. The finally block releases it in both cases.
							Semaphore.getSoleInstance().acquire(
								1000L,
								this);
							PGMainFrame.getBrowserWin().getProgramStructure().reinitializeProgramStructureData();
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									ProgressDialog.getInstance().stop();
									// (boolean refresh current progStruct)
									PGMainFrame.getBrowserWin()
										.getProgramStructure()
										.updateProgStructure(true);
									PGMainFrame.getBrowserWin().getTabbedPane().removeChangeListener(_openStructureListener);
								}
							});

						} catch (Semaphore.TimedOutException excep) {
							final String strErrorMsgDP =
								ResUtils.getResString("PG_DP_ACCESS_ERROR");
							DlgUtil.showErrorMsg(
								PGMainFrame.this,
								strErrorMsgDP);
						} finally {
							Semaphore.getSoleInstance().release(this);
						}
					}
				}
			};
			WorkerThread.getSoleInstance().addCommand(command);
			String wait = ResUtils.getResString("PLEASE_WAIT");
			String progress = ResUtils.getResString("CREATING");
			// The progress dialog is started after queuing the command; the queued command stops
			// it on the event thread when done.
			ProgressDialog.getInstance().start(wait, progress);
		}

	}
	

	public DiagnosticEditorDialog getDiagnosticEditorDialog() {
		return _diagnosticEditorDialog;
	}

	/***********************************************************************
	* refreshBlockTree
	* 
	************************************************************************/
	public void refreshBlockTree(){
		if (AppOperationMode.online.getState()) {
			return;
		}
		short ID;
		String name;
		IBlockID iBlockID = null;
		// get the ids of all blocks of the project
		Vector scblk = Application.instance().getProject().GetBlockListIds().getBlockIds();
		//update each Node
		final Hashtable nodes = getBrowserWin().getProjectStructureTree().getNodeTable();
		BlockPropertiesAdapter rdb = null;

		for (Iterator blockItr = scblk.iterator(); blockItr.hasNext();) {

			iBlockID = (IBlockID) blockItr.next();

			ID = iBlockID.get_usBlockId();
			name = iBlockID.get_wcName();
			// A failure for one block is logged with its stack trace and the loop continues with
			// the next block.
			try{
			if (!nodes.containsKey(name)) {
				rdb = (BlockPropertiesAdapter) BlockAdapterCash.get().getBlockPropertiesAdapter(ID);

				BlockSubject.getInstance().notifyBlockInsert(
						ID,
						rdb.getBlockName().trim());
			}
			}catch(final Exception excep){
				final StringWriter e1 = new StringWriter(); 
				e1.write("PGMainFrame.refreshBlockTree");
				e1.write(" failed :");
				e1.write(excep.getMessage());
				e1.write("\n");
				excep.printStackTrace(new PrintWriter(e1));				
				System.out.println(e1.toString());
				ILogger.Singleton.getInstance().log(
					4,
					e1.toString());
			}						
		}

		// remove the nodes of blocks that are no longer in the block list
		for (final Enumeration keys = nodes.keys(); keys.hasMoreElements(); ) {
			final Object key = keys.nextElement();
			// Nodes are matched by block ID here but by name in the insert loop above.
			if (!searchBlockList(scblk, ((PGTreeNode) nodes.get(key)).getBlockID()))
				BlockSubject.getInstance().notifyBlockDelete(((PGTreeNode) nodes.get(key)).getBlockID(), ((PGTreeNode) nodes.get(key)).getName());
		}	
	}
	/*
	 * Search for a block id in a vector of block ids
	 */
	private boolean searchBlockList(final Vector vec, final short id) {
		for (Iterator blockItr = vec.iterator(); blockItr.hasNext();) {
			final IBlockID block = (IBlockID) blockItr.next();
			if (block.get_usBlockId() == id) {
				return true;
			}
		}
		return false;

	}	
	/**
	 * Toggles the single allocation table preference, saves it in the project properties and
	 * reopens the symbol table view. It then reselects the frame that was active before, unless
	 * that was a symbol table view.
	 */
	public void handleSingleAllocationTable() {
		boolean allocTableWasOpened = false;
		PGFrame pgMainFrame = null;
		// The selected frame is remembered before tables are closed or opened, since those change
		// the selection.
		if (DESKTOP_PANE.getSelectedFrame() instanceof PGFrame) {
			if (!(DESKTOP_PANE.getSelectedFrame()
				instanceof PGSymbolTableFrameView)) {
			    pgMainFrame =
				(PGFrame) DESKTOP_PANE.getSelectedFrame();
		}
		}
		
		if (DESKTOP_PANE.isAllocationTableOpen())
		{

			allocTableWasOpened = true;
			//close single alloc Table
			DESKTOP_PANE.closeAllocationTable();
		}

		// toggle single Allocation table View value
		getAppState("INTELSINGLE_ALLOCATION_TABLE").toggleState();

		try {
			// Saving the preference is best effort; failures are only printed and the toggle still
			// takes effect.
			final IProject project = Application.instance().getOpenedProject();
			if (project != null) {
				final ProjectProperties props = project.getProjectProperties();
				props.setPreferencesValue(
					"winpro.project.properties.dialog.singleAT",
					Boolean.toString(
						getAppState("INTELSINGLE_ALLOCATION_TABLE").getState()));

				props.savePreferences();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If the table was open, it is reopened only offline. Otherwise the symbol table is
		// opened, the allocation table closed and the frame count updated.
		if (allocTableWasOpened) {
			if (!AppOperationMode.online.getState()) {
				// open symbol table/Single allocation Table
				PGFrameFactory.getSoleInstance().openSymbolTable();
				
			}
		} else {
			//open symbol table/Single allocation Table
			PGFrameFactory.getSoleInstance().openSymbolTable();
			DESKTOP_PANE.closeAllocationTable();
			
			//update frame count
			DESKTOP_PANE.frameCountChanged();
		}
		if(pgMainFrame != null){
			// The remembered frame is reselected only if it is still a tab in the tabbed pane.
			if (_tabbedPane.indexOfComponent(pgMainFrame) != -1) {
				_tabbedPane.setSelectedComponent(pgMainFrame);
			}
		}
	}
	

	
	

}
