package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.common.printing.DiagnosticTableAdapter;
import com.dravera.ie.common.printing.PGGenericTableAdapter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.PilzTableManager;
import com.dravera.ie.iec.gui.common.text.SearchDialog;
import com.dravera.ie.iec.gui.editor.IHighlightParam;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RecentFindList;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RecentReplaceList;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Diagnostic editor IEC 61131-structured control.
 * 
 */
public class DiagnosticFrame extends PGFrame implements IBooleanObserver {

	private static final long serialVersionUID = -482182518993459812L;

	private DiagnosticTable _diagTable;

	// variable to store name of table
	private String _tableName;

	private Icon _symTableIcon = new ImageIcon(ClassLoader.getSystemResource("images/DiagnosticTable_v2.png")); //$NON-NLS-1$

	private static DiagnosticFrame _instance = null;

	/**
	 * Returns the shared frame or null, and never creates one; dispose() resets it to null.
	 */
	public static DiagnosticFrame getInstanceWithoutCreating() {
		return _instance;
	}

	/**
	 * Lazily creates the single shared frame; the parameters apply only on the first call and are
	 * ignored while an instance exists.
	 */
	public static DiagnosticFrame getInstance(String name, boolean isModified,
			boolean isManaged, boolean isIconifiable, boolean isClosable) {

		if (_instance == null) {
			_instance = new DiagnosticFrame(name, isModified, isManaged,
					isIconifiable, isClosable);
		}
		return _instance;
	}

	/* 
	 * Constructor
	 */
	public DiagnosticFrame(String name, boolean isModified, boolean isManaged,
			boolean isIconifiable, boolean isClosable) {
		super(name, isModified, isManaged, isIconifiable, isClosable);

		_tableName = name;
		setFrameIcon(_symTableIcon);

		setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_DIAGNOSTOC_TABLE")); //$NON-NLS-1$

		addFocusListener(new DiagFrameFocusAdapter());

		// Registers for the SERVICE and SYM_TABLE_MODIFIED states, which drive update();
		// handleFrameClosed detaches SYM_TABLE_MODIFIED and dispose detaches SERVICE.
		Application.instance().getStateManager().getState("SERVICE").attach(this); //$NON-NLS-1$

		Application.instance().getStateManager().getState("SYM_TABLE_MODIFIED") //$NON-NLS-1$
				.attach(this);

	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.editor.PGFrame#createEditorPane()
	 */
	public JComponent createEditorPane() {

		// Start the signal busy
		WaitCursor.get().startTimer(PGMainFrame.instance());

		// The model is built with 7 columns, matching the column indexes 0 to 6 handled by
		// DiagnosticPrintingModel.
		DiagnosticTableModel tableModel = new DiagnosticTableModel(7, this);
		_diagTable = new DiagnosticTable(tableModel);

		// Any property change on the table raises BLOCK_SAVE_NEEDED while the table reports itself
		// modified.
		_diagTable.addPropertyChangeListener(new savePropertyChangeListener());

		// The table is editable only when offline, no rewiring is running
		// and the project file is writable
		if (!AppOperationMode.online.getState()
				&& PilzStateManager.getSoleInstance()
						.getState("REWIRE_NOT_RUNNING").getState() //$NON-NLS-1$	
				&& Application.instance().canWriteToProjectFile()) {
			_diagTable.setReadOnly(false); // set the table to edit mode
		} else {
			_diagTable.setReadOnly(true); // set the table to readonly mode
		}

		_diagTable.setBackground(Color.WHITE);

		// Add the diagnostic table and it's scrollpane to the panel
		_diagTable.setupTable();
		JScrollPane scroll = _diagTable.getScroll();

		// The table is registered under a fixed key, so only one diagnostic table is tracked at a
		// time.
		PilzTableManager.getInstance().addTable(_diagTable,
				"Diagnostics_Table"); //$NON-NLS-1$

		// Runs after the editable or read-only choice above, so an active SERVICE state forces
		// read-only even when offline and writable.
		updateLicenseInfo();

		// Set the background color of the scrollpane's viewport to white.
		scroll.getViewport().setBackground(Color.white);

		// Stop the busy signal
		WaitCursor.get().stopTimer();

		return scroll;
	}

	/**
	 * Copies the recent find and replace lists into arrays for the search dialog, which starts
	 * with an empty search string and opens read-only when this frame is read-only.
	 */
	public void showFinder() {
		String s = ""; //$NON-NLS-1$

		ArrayList<String> finds = new RecentFindList().getfinds();
		String[] findArray = new String[finds.size()];
		for (int i = 0; i < finds.size(); i++) {
			findArray[i] = finds.get(i);
		}

		ArrayList<String> replaces = new RecentReplaceList().getreplaces();
		String[] replaceArray = new String[replaces.size()];
		for (int i = 0; i < replaces.size(); i++) {
			replaceArray[i] = replaces.get(i);
		}

		SearchDialog findDlg = SearchDialog
				.instance((PGMainFrame) PGMainFrame.instance(), s, getDiagTable(),
						isReadOnly(), findArray, replaceArray);

		findDlg.setVisible(true);
	}

	/**
	 * Populates the diagnostic types in the model and sets up the type editor
	 * and renderer
	 */
	public void updateDiagnosticTypes() {
		_diagTable.getDiagnosticModel().populateDiagTypes();
		_diagTable.setupTypeEditorandRenderer();
	}

	/**
	 * Reload the table
	 */
	public void updateModel() {
		_diagTable.getDiagnosticModel().reloadTable();
		_diagTable.getRowHeader().updateRowHeaders();
		updateDiagnosticTypes();
	}

	/**
	 * Delete the diagnostic rows with selected diagnostic type
	 * 
	 * @param indices
	 */
	public void deleteRowsWithdelectedDT(int[] indices) {
		// Deletes in the order given; if the model shifts later rows down after a delete, indices
		// should be sorted descending so earlier deletes don't move later targets.
		for (int i = 0; i < indices.length; i++) {
			Integer row = new Integer(indices[i]);
			int index = row.intValue();

			_diagTable.getDiagnosticModel().delete(index);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.PilzBlockFrame#save()
	 */
	public boolean save() {

		// Stop the editing first before saving
		_diagTable.save();

		// The table saves first so an open cell edit is committed before the frame-level save
		// runs.
		return super.save();
	}

	/* 
	 * (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.PilzBlockFrame#print()
	 */
	public void print() {
		// Ends any open cell edit so its value is included in the printout.
		_diagTable.editingStopped(null);

		Vector pages = getPrintAdapters();
		
		PGPrintManager.getInstance().printBigObjects(pages, title);
	}

	/* 
	 * (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.PilzBlockFrame#printPreview()
	 */
	public void printPreview() {
		_diagTable.editingStopped(null);

		Vector pages = getPrintAdapters();

		PGPrintManager.getInstance().previewBigObjects(pages, title);
	}

	/* 
	 * (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.PilzBlockFrame#getPrintAdapters()
	 */
	public Vector getPrintAdapters() {
		Vector pages = new Vector();

		// The table name is set before building the adapter so printed pages carry the frame's
		// table name.
		_diagTable.setName(_tableName);
		PGGenericTableAdapter adapter = new DiagnosticTableAdapter(_diagTable,
				PGPrintManager.getInstance());
		adapter.setPageName(_tableName);
		pages.add(adapter);

		return pages;
	}

	/* 
	 * (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.PilzBlockFrame#isModified()
	 */
	public boolean isModified() {
		// Modified state comes from the table alone, not from the frame's constructor flag.
		return _diagTable.isModified();
	}

	/* 
	 * (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.PilzBlockFrame#getBlockID()
	 */
	public short getBlockID() {
		return 0;
	}

	/* 
	 * (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.PilzBlockFrame#highlight(com.dravera.ie.iec.gui.editor.IHighlightParam)
	 */
	public void highlight(IHighlightParam param) {

	}

	/* 
	 * (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.ITextEditor#executeAction(java.lang.String)
	 */
	public void executeAction(String cmd) {
		_diagTable.executeAction(cmd);
	}

	/*
	 * implements interface method of IEC Editor
	 */
	public void show() {

		// let the window appear completely before setting the focus
		// to the first visible cell
		super.show();

		// Runs after super.show() so the frame is visible before the first cell takes focus.
		getDiagTable().selectFirstCell();
		getDiagTable().requestFocusInWindow();
		getDiagTable().showMessageInStatusBarForSelRow();

	}

	/* 
	 * @see com.dravera.ie.common.states.IBooleanObserver#update(com.dravera.ie.common.states.IBooleanSubject)
	 */
	public void update(IBooleanSubject subject) {

		String modified = "SYM_TABLE_MODIFIED"; //$NON-NLS-1$

		// SERVICE changes only ever move the table toward read-only; a true SYM_TABLE_MODIFIED
		// refreshes the view and a false one does nothing.
		if (subject.getStateType().equals("SERVICE")) { //$NON-NLS-1$
			updateLicenseInfo();
		} else if (subject.getStateType().equals(modified)) {
			if (subject.getState() == true) {
				_diagTable.updateView();
			}
		}
		// The whole frame is repainted after every notification, including BLOCK_UPDATE_NEEDED and
		// BLOCK_SAVE_NEEDED, which have no branch of their own.
		repaint(0, 0, getWidth(), getHeight());

	}

	/**
	 * Update the information about the licence
	 */
	public void updateLicenseInfo() {

		// Sets read-only only; it never turns editing back on when SERVICE becomes false.
		if (Application.instance().getStateManager().getState("SERVICE") //$NON-NLS-1$
				.getState()) {
			getDiagTable().setReadOnly(true);
		}
	}

	public PilzStateManager getStateMngr() {
		return Application.instance().getStateManager();
	}

	/*
	 * Notifies this <code>PgBlockFrame</code> that it has been activated.
	 * A <code>PgBlockFrame</code> is activated if it became the focused
	 * <code>JInternalFrame</code>. The focused <code>JInternalFrame</code>
	 * is the <code>JInternalFrame</code> that would receive keyboard events in
	 * cases where the focus is restricted to this <code>JInternalFrame</code>
	 * and its children.
	 */
	protected void handleFrameActivated() {
		super.handleFrameActivated();

		String pilzTableFocus = "PILZTABLE_FOCUSED"; //$NON-NLS-1$
		String textHighlight = "TEXT_HIGHLIGHTED"; //$NON-NLS-1$

		getStateMngr().getState(pilzTableFocus).setState(true);
		getStateMngr().getState(textHighlight).setState(true);

		// mark an updated model as modified so the table is written back
		if (getDiagTable().getDiagnosticModel().isModelUpdated()) {
			getDiagTable().getDiagnosticModel().setModified(true);
		}

		getDiagTable().requestFocusInWindow();
		PGMainFrame.getBrowserWin().getProjectStructureTree()
				.updateSelectionPath(getTitle());
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.editor.PGFrame#handleFrameDeactivated()
	 */
	protected void handleFrameDeactivated() {
		super.handleFrameDeactivated();
		getStateMngr().getState("PILZTABLE_FOCUSED").setState(false); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.editor.PGFrame#handleFrameOpened()
	 */
	protected void handleFrameOpened() {
		// These attachments occur on open, not in the constructor; both are detached on close.
		PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED") //$NON-NLS-1$
				.attach(this);

		PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED") //$NON-NLS-1$
				.attach(this);

	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.editor.PGFrame#processFocusEvent(java.awt.event.FocusEvent)
	 */
	protected void processFocusEvent(FocusEvent e) {
		// Focus gained is forwarded to the table; other focus events, including focus lost, go
		// nowhere and do not reach super.
		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			// Pass the focus on to the table and register this window
			// with the focus manager
			_diagTable.requestFocusInWindow();
			WindowFocusManager.get().setFocusedWindow(1);
		}
	}

	private class DiagFrameFocusAdapter extends FocusAdapter {

		/* (non-Javadoc)
		 * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
		 */
		public void focusGained(FocusEvent e) {
			WindowFocusManager.get().setFocusedWindow(1);

		}
	}

	/**
	 * Clearing _instance lets the next getInstance call build a new frame.
	 */
	public void dispose() {

		super.dispose();
		Application.instance().getStateManager().getState("SERVICE").detach(this); //$NON-NLS-1$
		_diagTable.dispose();
		_instance = null;
	}

	/* 
	 * Returns a short description of the current block. This description is used
	 * as the header text in the <code>SaveDialog</code>.
	 */
	public String getSaveDescription() {
		return getResStr("PG_DIAG_SAVE_DESC");
	}

	/*
	 * Notifies this <code>PgBlockFrame</code> that it has been closed.
	 */
	protected void handleFrameClosed() {
		super.handleFrameClosed();

		String blockSaveFlag = "BLOCK_SAVE_NEEDED"; //$NON-NLS-1$

		getStateMngr().getState("SYM_TABLE_MODIFIED").detach(this); //$NON-NLS-1$
		getStateMngr().getState(blockSaveFlag).detach(this);
		PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED") //$NON-NLS-1$
				.detach(this);

	}

	/**
	 * @return DiagnosticTable.
	 */
	public DiagnosticTable getDiagTable() {
		return _diagTable;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.editor.ITextEditor#selectAll()
	 */
	public void selectAll() {
		getDiagTable().selectAll();
	}

	/* 
	 * @see com.dravera.ie.iec.gui.editor.PGFrame#getTable()
	 */
	public PilzGenericTable getTable() {
		return getDiagTable();
	}

	/**
	 * The BLOCK_SAVE_NEEDED state is fetched once, when the listener is created.
	 */
	protected class savePropertyChangeListener implements
			PropertyChangeListener {
		IBooleanSubject blockSaveNeeded = PilzStateManager.getSoleInstance()
				.getState("BLOCK_SAVE_NEEDED"); //$NON-NLS-1$

		public void propertyChange(PropertyChangeEvent evt) {
			if (isModified()) {
				blockSaveNeeded.setState(true);
			}
		}
	}
}
