/*
 * Shows a read-only internal frame holding a PSSFileDetails table panel, titled for failsafe or
 * standard mode. The constructor registers the frame as an observer of BlockSubject and of the
 * "INTELPROPERTIES_TABLE" boolean state, and dispose detaches both, so a frame keeps receiving
 * notifications until it is disposed. Opening and closing the frame set that state to true and
 * false, and a false value set elsewhere makes the frame close itself. Activation sets
 * "PILZTABLE_FOCUSED" to true and deactivation sets it to false. Printing wraps the same table in
 * a JTableAdapter and passes it to PGPrintManager.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.blockdirectory;

import com.dravera.ie.common.printing.JTableAdapter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockEvent;
import com.dravera.ie.iec.gui.applicationmodel.BlockObserver;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.common.filedetails.PSSFileDetails;
import com.dravera.ie.iec.gui.editor.IHighlightParam;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

public class PGBlockTableFrameView extends PGFrame implements BlockObserver, IBooleanObserver {

	private Icon _segmentIcon = new ImageIcon(ClassLoader.getSystemResource("images/view_directory_black.gif"));
	private AppOperationMode _operationMode;
	private PGFrame _blockTableFrameView;
	private PSSFileDetails fileDetails;
	private JPanel fileDetailsPanel;
	private boolean bFSMode;

	public PGBlockTableFrameView(boolean isClosable, boolean isResizable, boolean isMaximizable, boolean isIconifiable) {

		super("title", isClosable, isResizable, isMaximizable, isIconifiable);

		super.setFrameIcon(_segmentIcon);

		// The returned mode is not kept; the failsafe flag is read from the static
		// AppOperationMode.FSmode state on the next line.
		Application.instance().getAppOperationMode();
		// Read once here, so the title keeps the mode that held at construction, while
		// getPrintAdapters reads the state again on every call.
		bFSMode = AppOperationMode.FSmode.getState();
		setTitle(getFrameTitle(bFSMode));

		super.setHasStatusBar(false);
		setReadOnly(true);
		setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_BLOCK_OVERVIEW"));
		BlockSubject.getInstance().addObserver((BlockObserver) this);
		PilzStateManager.getSoleInstance().getState("INTELPROPERTIES_TABLE").attach(this);

		// With both traversal key sets empty, Tab and Shift+Tab no longer move focus between this
		// frame's components, and those keys reach the focused component instead.
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
		setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);

		fileDetails = new PSSFileDetails();
		// panel mode: 1 for failsafe projects, 2 for standard projects
		if (Application.instance().getProject().IsFS()) {
			fileDetailsPanel = fileDetails.createPanel(1);
		} else {
			fileDetailsPanel = fileDetails.createPanel(2);
		}

		fileDetails.getTable().addFocusListener(new BlockTableFocusAdapter());

	}

	/**
	 * A false flag selects the standard-mode title resource and a true flag selects the failsafe
	 * one.
	 */
	private String getFrameTitle(boolean bFSMode) {
		String frameTitle;
		if (!bFSMode) {
			frameTitle = getResStr("PG_INTER_Directory_of_Blocks_in_Standard_Mode");
		} else {
			frameTitle = getResStr("PG_INTER_Directory_of_Blocks_in_Failsafe_Mode");
		}
		return frameTitle;
	}


	public short getBlockID() {
		return 0;
	}



	public boolean isModified() {
		return false;
	}

	public void executeAction(String actionKey) {
	}

	public boolean save() {
		return true;
	}
	
	/**
	 * Selecting cell (0,0) before the frame is shown makes the table open with its first row
	 * selected; display also ends up here.
	 */
	public void show() {
		fileDetails.getTable().changeSelection(0,0,false,false);
		super.show();
	}

	/**
	 * Only insertion events call addRowToTable, which has no body, but every event refreshes the
	 * UI; the fsmode argument is ignored.
	 */
	public void update(BlockEvent event, boolean fsmode) {
		if (event.getEventType() == BlockSubject.INSERTION_UPDATE)
			addRowToTable();
		updateUI();
	}


	public void addRowToTable() {
	}

	public void removeRowFromTable() {
	}

	public JComponent createEditorPane() {
		return fileDetailsPanel;
	}

	public String getSaveDescription() {
		return "";
	}

	private IPssProject getProjectInstance() {
		return Application.instance().getProject();
	}

	public void display() {
		show();
	}

	public void dispose() {
		// Both observers are detached before the superclass disposes the frame, so no notification
		// arrives for a disposed frame; close also leads here.
		BlockSubject.getInstance().detatchObserver((BlockObserver) this);
		PilzStateManager.getSoleInstance().getState("INTELPROPERTIES_TABLE").detach(this);
		super.dispose();
	}

	public void close() {
		dispose();
	}

	/**
	 * On each call the table is renamed with the title for the current mode, and one adapter is
	 * returned whose page name matches that title.
	 */
	public Vector getPrintAdapters() {
		Vector printAdapterColl = new Vector();

		JTable table = this.fileDetails.getTable();
		Application.instance().getAppOperationMode();
		String rightTableTitle = getFrameTitle(AppOperationMode.FSmode.getState());
		table.setName(rightTableTitle);
		JTableAdapter jtAdapter = new JTableAdapter(table, PGPrintManager.getInstance());
		jtAdapter.setPageName(rightTableTitle);
		printAdapterColl.addElement(jtAdapter);
		return printAdapterColl;
	}

	public void print() {
		Vector printObjColl = getPrintAdapters();
		PGPrintManager.getInstance().printTheObjects(printObjColl, PilzResourceManager.instance().getResourceString(
				"PG_print_BlockTable_4"));
	}

	public void printPreview() {
		Application.instance().getLogger(this.getClass().getName()).info(">>> Block Overview::printPreview");

		Vector printObjColl = getPrintAdapters();
		Application.instance().getLogger(this.getClass().getName()).info(
				"# Block Overview Print Adapters = " + printObjColl.size());

		PGPrintManager.getInstance().previewTheObjects(printObjColl, PilzResourceManager.instance().getResourceString(
				"PG_print_BlockTable_5"));

		Application.instance().getLogger(this.getClass().getName()).info("<<< Block Overview::printPreview");
	}

	public void highlight(IHighlightParam parameter_) {
	}

	protected void handleFrameClosed() {
		super.handleFrameClosed();
		PilzStateManager.getSoleInstance().getState("INTELPROPERTIES_TABLE").setState(false);
	}

	protected void handleFrameOpened() {
		super.handleFrameOpened();
		PilzStateManager.getSoleInstance().getState("INTELPROPERTIES_TABLE").setState(true);
	}

	/**
	 * When the shared table state becomes false, the frame closes itself; setClosed may throw, for
	 * example on a veto, and the exception is only printed.
	 */
	public void update(IBooleanSubject subject) {
		if (subject.getStateType().equals("INTELPROPERTIES_TABLE") && !subject.getState()) {
			try {
				setClosed(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void handleFrameActivated() {
		super.handleFrameActivated();
		PilzStateManager.getSoleInstance().getState("PILZTABLE_FOCUSED").setState(true);
	}

	protected void handleFrameDeactivated() {
		super.handleFrameDeactivated();
		PilzStateManager.getSoleInstance().getState("PILZTABLE_FOCUSED").setState(false);
	}

	public void showFinder() {
	}

	/**
	 * Returns null; the displayed table is reached through fileDetails, as selectAll does.
	 */
	public PilzGenericTable getTable() {
		return null;
	}

	public void selectAll() {
		fileDetails.getTable().selectAll();
	}

	/**
	 * Gaining focus reports window 1 to WindowFocusManager. Only a permanent focus loss clears the
	 * selection, so a temporary loss such as a popup taking focus keeps the selected rows.
	 */
	private class BlockTableFocusAdapter extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			WindowFocusManager.get().setFocusedWindow(1);
		}

		public void focusLost(FocusEvent e) {
			if (!e.isTemporary()) {
				PGBlockTableFrameView.this.fileDetails.getTable().clearSelection();
			}
		}
	}
}
