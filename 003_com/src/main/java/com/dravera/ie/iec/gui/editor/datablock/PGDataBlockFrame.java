/*
 * Hosts the editor for one data block inside an internal frame. It looks the block up by its short
 * ID, either in the current project or in the foreign-block manager, and wraps it in a
 * DataBlockEditor. It then forwards editing, save, print, search and selection actions to that
 * editor and its table view. show, refresh, save, print and dispose all read the stored editor, so
 * createEditorPane or createForeignEditorPane must have set it first. Focus changes flip shared
 * application states and keep the table selection from one activation to the next.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.printing.PGGenericTableAdapter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.printing.PGSimpleTextAdpater;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockEvent;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.ForeignBlockManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.PilzExceptionErrorDescriptionNotFound;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.text.SearchDialog;
import com.dravera.ie.iec.gui.editor.IHighlightParam;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockBuffer;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;

public final class PGDataBlockFrame

	extends PGFrame
	implements IDataBlockResources, IDataBlockBuffer, ComponentListener {
	private static final long serialVersionUID = 1054045159492725867L;
	/**
	 * ID of the block this frame edits; refresh replaces it before reloading, and every
	 * property-cache and project lookup in this class uses it.
	 */
	short _usBlockId;
	private DataBlockEditor _dataBlockEditor = null;
	/**
	 * Row and column indices selected when the frame last lost focus; handleFrameActivated
	 * reselects every row/column pair built from them.
	 */
	private int[] _tableSelectedRows;
	private int[] _tableSelectedCols;
	/**
	 * Set by saveAs just before the normal save path runs, and reset to false each time
	 * setBlockDetails loads the block.
	 */
	private boolean _performSaveAs;
	private static final boolean PERF_VERBOSE = false;

	/**
	 * Only records the block ID here; the editor is built later in createEditorPane. Registering
	 * as its own component listener makes every resize re-fit the table columns.
	 */
	public PGDataBlockFrame(
		String name,
		boolean resizable,
		boolean closable,
		boolean maximizable,
		boolean iconifiable,
		short usBlockId) {
		super(name, resizable, closable, maximizable, iconifiable);
		setBlockID(usBlockId);
		setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_DB"));
		addComponentListener(this);
	}

	private void setPerformSaveAs(boolean amSaveAs) {
		_performSaveAs = amSaveAs;
	}

	private boolean getPerformSaveAs() {
		return _performSaveAs;
	}

	private void setBlockID(short usBlockId) {
		_usBlockId = usBlockId;
	}

	public short getBlockID() {
		return _usBlockId;
	}

	public DataBlockEditor getDataBlockEditor() {
		return _dataBlockEditor;
	}

	private void setDataBlockEditor(DataBlockEditor dataBlockEditor) {
		_dataBlockEditor = dataBlockEditor;
	}

	public void highlight(IHighlightParam param)
	{
	}

	public void highlightIndex(int index) {
		this.getDataBlockEditor().highlightIndex(index);
	}

	/**
	 * Switches the frame to another block ID, reloads the table model from that block, and then
	 * updates the title and status bar. If loading fails, the title and status keep their old
	 * values because the failing step comes first.
	 */
	public void refresh(short usBlockId, String title, String status) {
		setBlockID(usBlockId);
		try {
			IDataBlock dataBlock = setBlockDetails();
			this.getDataBlockEditor().getTableView().getDataBlockModel().load(
				dataBlock);
			this.setTitle(title);
			this.setStatusBarText(0, status);
			updateStatusBar();
		} catch (DataBlockException e) {
			// shutdown ends with System.exit, so the error dialog below is reached only for
			// failures that are not safety failures.
			if (e.isSafetyFailure())
				SafetyErrorCloser.instance().shutdown();
			if (e.getMessage() != null) {
				Pilz_JOptionPane.showMessageDialog(
					(JFrame) PGMainFrame.instance(),
					" " + e.getMessage(),
					Application.instance().getDialogTitle(),
					Pilz_JOptionPane.ERROR_MESSAGE);
			}
		}

	}

	public boolean saveAs() {
		setPerformSaveAs(true);
		return save();
	}

	/**
	 * Fetches the block from the current project by ID, applies its read-only flag to the frame,
	 * stores it as the frame's block and registers this frame as a view with the block's
	 * data-block manager. A missing block raises a DataBlockException whose message is the "could
	 * not open" resource text followed by the frame title.
	 */
	private IDataBlock setBlockDetails() throws DataBlockException {
		setPerformSaveAs(false);
		IBlock block = Application.instance().getProject().GetBlock(getBlockID());
		IDataBlock dataBlock = null;
		// Casting null yields null, so a block the project does not return reaches the check
		// below.
		dataBlock = (IDataBlock) block;
		if (dataBlock == null) {
			String msg = ResourceStringAdapter.getResourceString("PG_DB_COULD_NOT_OPEN_DB");
			throw new DataBlockException(msg + getTitle());
		}
		setReadOnly(block.IsReadOnly());
		super.setBlock(dataBlock);
		dataBlock.GetDataBlockManager().registerViewComponent(this); //Register Manager
		return dataBlock;
	}

	/**
	 * Foreign blocks come from ForeignBlockManager, and no view is registered with a data-block
	 * manager for them.
	 */
	private IDataBlock setForeignBlockDetails() {
		Application.instance().getProject();
		IBlock block = ForeignBlockManager.instance().getForeignBlock(this.getBlockID());
		setReadOnly(block.IsReadOnly());
		IDataBlock dataBlock = null;
		dataBlock = (IDataBlock) block;
		super.setBlock(dataBlock);
		return dataBlock;
	}

	/**
	 * Loads the project block, wraps it in a DataBlockEditor, takes the frame icon from the cached
	 * block properties, attaches a property listener, sets a plain 12-point fixed font on the
	 * table and fits the columns. If loading fails, any block already set on the frame is closed
	 * in the project and null is returned instead of a pane.
	 */
	public JComponent createEditorPane() {
		try {
			IDataBlock dataBlock = setBlockDetails();
			setDataBlockEditor(new DataBlockEditor(this, dataBlock));
			setFrameIcon(BlockAdapterCash.get().getBlockPropertiesAdapter(_usBlockId).getIcon());
			Font font = super.getFont();
			this
				.getDataBlockEditor()
				.getTableView()
				.addPropertyChangeListener(
				new savePropertyChangeListener());
			if (font != null) {
				getDataBlockEditor().setFont(
					new Font("Andale Mono", Font.PLAIN, 12));
			}
			getDataBlockEditor().getTableView().setFont(
				new Font("Andale Mono", Font.PLAIN, 12));
			adjustTableColumnSizes();
			// The editor is read-only in online mode, and also whenever the REWIRE_NOT_RUNNING
			// state is false.
			if (AppOperationMode.online.getState()
				|| !PilzStateManager
					.getSoleInstance()
					.getState("REWIRE_NOT_RUNNING")
					.getState()
			) {
				getDataBlockEditor().setReadOnly();
			}
		} catch (DataBlockException e) {
			// setBlock runs only after the null check in setBlockDetails passes, so the block can
			// still be null here.
			if (this.getBlock() != null) {
				Application.instance().getProject().CloseBlock(
					this.getBlock());
			}
			return null;
		}
		return (getDataBlockEditor());
	}

	protected void adjustTableColumnSizes() {
		getDataBlockEditor().getTableView().adjustColumnSizes();
	}

	/**
	 * Foreign blocks keep the frame's own font and turn read-only only in online mode; any
	 * exception while building the editor yields null.
	 */
	public JComponent createForeignEditorPane() {
		IDataBlock dataBlock = setForeignBlockDetails();
		try {
			setDataBlockEditor(new DataBlockEditor(this, dataBlock));
			Font font = super.getFont();
			if (font != null) {
				getDataBlockEditor().setFont(font);
			}
			if (AppOperationMode.online.getState()
			/*Online Mode is on*/
			)
			{
				getDataBlockEditor().setReadOnly();
			}
		} catch (Exception e) {
			return null;
		}
		return (getDataBlockEditor());
	}

	/**
	 * Strips one trailing '*' from the title and then trims whitespace before inserting it into
	 * the save description; e.g. "DB12 *" becomes "DB12 " and then "DB12".
	 */
	public String getSaveDescription() {
		String resID = "PG_DB_DESRIPTION_FOR_SAVE";
		String title = getTitle();
		if (title.charAt(title.length() - 1) == '*') {
			title = title.substring(0, title.length() - 1);
		}
		title = title.trim();
		return (ResUtils.getArgString(resID, new Object[] { title }));
	}

	/**
	 * Writes the block attribute text to status bar field 4. Attribute 1 gives the read-only text,
	 * 3 gives the retain text and any other value gives read/write. Nothing is written when the
	 * table has no model.
	 */
	private void updateStatusBar() {
		BlockPropertiesAdapter prop = BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID());
		String attribute = "";
		if (prop.getEAttribute() == 1) {
			attribute = ResourceStringAdapter.getResourceString("PG_DB_READONLY");
		} else if (prop.getEAttribute() == 3) {
			attribute = ResourceStringAdapter.getResourceString("PG_DB_RETAIN");
		} else {
			attribute = ResourceStringAdapter.getResourceString("PG_DB_READWRITE");
		}
		DataBlockModel model = getDataBlockEditor().getTableView().getDataBlockModel();
		if (model != null) {
			model.writeToStatusBar(
				4,
				attribute);
		}
	}

	/**
	 * Actions are initialised and the status bar filled before the frame becomes visible, and
	 * editing starts only after super.show.
	 */
	public void show() {
		getDataBlockEditor().initialiseActions();
		updateStatusBar();
		this.setHelpTags();
		super.show();
		startEditing();
	}

	private void setHelpTags() {
	}

	public void startEditing() {
		getDataBlockEditor().startEditing();
	}

	/**
	 * Sends each message to two logs: the shared ILogger at level 1 with class and method name,
	 * and the application logger for this class as one debug line.
	 */
	protected void logMessage(String method, String message, String severity) {
		ILogger.Singleton.getInstance().logp(
			1,
			this.getClass().getName(),
			method,
			message,
			severity);
		Application.instance().getLogger(getClass().getName()).debug(
			method + " " + message + " " + severity);
	}

	/**
	 * Returns the localized text for an error code, or null when the message map has no entry for
	 * it; in that case the missing entry is logged.
	 */
	protected String getLocalisedMessage(long err) {
		String reply = null;
		try {
			reply = IPGModelToViewMessageMap.SingleTon.get().getLocalizedMessage(err, null);
		} catch (PilzExceptionErrorDescriptionNotFound e) {
			logMessage(
				"getLocalisedMessage",
				"Need updated Error Resources File",
				"No resource string for errCode: " + err);
		}
		return (reply);
	}

	protected void setApplicationState(String key, boolean newValue) {
		PilzStateManager.getSoleInstance().getState(key).setState(newValue);
	}

	/**
	 * Saves when the project is a development version or when isSavable allows it. Because of
	 * short-circuiting, isSavable and its read-only dialog are skipped for development versions.
	 * On success BLOCK_SAVE_NEEDED is cleared and true is returned.
	 */
	public boolean save() {
		boolean isDevelopmentVersion = Application.instance().getProject().CheckIfDevelopmentVersion();
		boolean bReturnValue = false;
		if (isDevelopmentVersion || isSavable()) {
			try {
				super.save();
				getDataBlockEditor().save();
				setApplicationState("BLOCK_SAVE_NEEDED", false);
				bReturnValue = true;
			} catch (DataBlockException e) {
				String reply = null;
				if (e.getErrCode() != 0) {
					reply = getLocalisedMessage(e.getErrCode());
				}
				// The exception's own message wins over the localized text for a non-zero error
				// code; e.g. code 5 with message "x" shows "x". If neither exists, false is
				// returned without a dialog.
				if (e.getMessage() != null)
					reply = e.getMessage();
				if (reply != null) {
					Pilz_JOptionPane.showMessageDialog(
						(JFrame) PGMainFrame.instance(),
						" " + reply,
						Application.instance().getDialogTitle(),
						Pilz_JOptionPane.ERROR_MESSAGE);
				}
				bReturnValue = false;
			}
		}
		return bReturnValue;
	}

	/**
	 * Also disposes the table view and detaches this frame as its own component listener; both
	 * steps go through the stored editor.
	 */
	public void dispose() {
		super.dispose();
		this.getDataBlockEditor().getTableView().dispose();
		this.removeComponentListener(this);
	}

	/**
	 * Refreshes this block's cached properties before reading them. In FS mode it posts events of
	 * type 3 and 1 with the extra true argument; otherwise it posts one type-3 event. The fresh
	 * read-only flag is published as READONLY_FRAME_FOCUSED. If the flag is set, the user sees a
	 * "block has become read-only" error and the method returns false.
	 */
	private boolean isSavable() {
		if (AppOperationMode.FSmode.getState()) {
			BlockAdapterCash.get().update(new BlockEvent(3,getBlockID(),getName(),true),false);
			BlockAdapterCash.get().update(new BlockEvent(1, getBlockID(),getName(),true),false);
		}
		else
			BlockAdapterCash.get().update(new BlockEvent(3,getBlockID(),getName()),false); 
		BlockPropertiesAdapter adapter = BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID());
		com.dravera.ie.common.states.PilzStateManager
			.getSoleInstance()
			.getState("READONLY_FRAME_FOCUSED")
			.setState(
			adapter.isReadOnly());
		boolean isSavable = false;
		if (adapter.isReadOnly()) {
			Pilz_JOptionPane.showMessageDialog(
				(JFrame) PGMainFrame.instance(),
				com.dravera.ie.common.resources.PilzResourceManager
					.instance()
					.getResourceString(
					"BLOCK_HAS_BECOME_READ_ONLY"),
				Application.instance().getDialogTitle(),
				Pilz_JOptionPane.ERROR_MESSAGE);
		} else {
			isSavable = true;
		}
		return isSavable;
	}

	public void executeAction(String actionCommand) {
		getDataBlockEditor().executeAction(actionCommand);
	}

	public boolean isModified() {
		return getDataBlockEditor().isModified();
	}

	public boolean getModified() //Ask Table if it's Modified
	{
		return (getDataBlockEditor().getModified());
	}

	/**
	 * Builds the print job as five header text adapters followed by the table adapter. Property
	 * entries 0–2 form the block line, then entries 3 (attribute), 4 (CRC), 5 (date of last
	 * modification) and 6 (state) follow, each after its resource label. The properties vector
	 * therefore needs at least seven entries.
	 */
	public java.util.Vector getPrintAdapters() {
		java.util.Vector al = new java.util.Vector();
		Font fo = com.dravera.ie.common.printing.PGPrintManager.DEFAULT_FONT;
		//Attribute, CRC, Date, Block (Header)
		//Table (Content)
		java.util.Vector properties = BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID()).getBlkPropsVector();
		// Entry 1 is the page name; it is set on the first and last header lines and on the table
		// adapter.
		String pageName = (String) properties.get(1);
		PGSimpleTextAdpater sta;
		String s = "";
		IPilzResourceManager resources = PilzResourceManager.instance();
		String cmd = resources.getResourceString("CMD_DB_PROP_PRINTBlock____7");
		s = cmd + " " + properties.get(0) + " " + properties.get(1) + " " + properties.get(2);
		sta = new PGSimpleTextAdpater(s, PGPrintManager.getInstance(), true);
		sta.setPageName(pageName);
		// Each header line uses a plain-style copy of the print manager's default font at the same
		// size.
		sta.setFont(fo.deriveFont(Font.PLAIN, fo.getSize()));
		al.add(sta);
		cmd = resources.getResourceString("CMD_DB_PROP_PRINTAtrtribute____10");
		s = cmd + " " + properties.get(3);
		sta = new PGSimpleTextAdpater(s, PGPrintManager.getInstance(), false);
		sta.setFont(fo.deriveFont(Font.PLAIN, fo.getSize()));
		al.add(sta);
		cmd = resources.getResourceString("CMD_DB_PROP_PRINTCRC____11");
		s = cmd + " " + properties.get(4);
		sta = new PGSimpleTextAdpater(s, PGPrintManager.getInstance(), false);
		sta.setFont(fo.deriveFont(Font.PLAIN, fo.getSize()));
		al.add(sta);
		cmd =
			resources.getResourceString("CMD_DB_PROP_PRINTDate_of_last_modification____12");
		s = cmd + " " + properties.get(5);
		sta = new PGSimpleTextAdpater(s, PGPrintManager.getInstance(), false);
		sta.setFont(fo.deriveFont(Font.PLAIN, fo.getSize()));
		al.add(sta);
		cmd = resources.getResourceString("CMD_DB_PROP_PRINTState____13");
		s = cmd + " " + properties.get(6);
		sta = new PGSimpleTextAdpater(s, PGPrintManager.getInstance(), false);
		sta.setFont(fo.deriveFont(Font.PLAIN, fo.getSize()));
		sta.setPageName(pageName);
		al.add(sta);
		PilzGenericTable table = getDataBlockEditor().getDataBlockTable();
		cmd = resources.getResourceString("CMD_DB_PROP_PRINTData_Block_14");
		// The editor's table is given the data-block label as its name before the table adapter
		// wraps it.
		table.setName(cmd);
		PGGenericTableAdapter tableAdapter =
			new PGGenericTableAdapter(table, PGPrintManager.getInstance());
		tableAdapter.setPageName(pageName);
		/*Add the Table to the list*/
		al.add(tableAdapter);
		return al;

	}
	public void print() {
		/* flush any pending edits*/
		getDataBlockEditor().getTableView().editingStopped(null);
		Vector al = this.getPrintAdapters();
		PGPrintManager.getInstance().printBigObjects(al, this.title);
	}

	public void printPreview() {
		/* flush any pending edits*/
		getDataBlockEditor().getTableView().editingStopped(null);
		Vector al = this.getPrintAdapters();
		PGPrintManager.getInstance().previewBigObjects(al, this.title);
	}

	protected class savePropertyChangeListener
		implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
		}
	}

	/**
	 * Publishes DATA_FRAME_FOCUSED, and BLOCK_SAVE_NEEDED when the editor reports changes. It then
	 * restores the selection saved at deactivation, marks the block in the browser tree with the
	 * FS-mode flag, focuses the table and syncs the project tree selection to the title.
	 */
	protected void handleFrameActivated() {
		super.handleFrameActivated();
		setApplicationState("DATA_FRAME_FOCUSED", true);
		if (isModified()) //buffer has been modified
		{
			setApplicationState("BLOCK_SAVE_NEEDED", true);
		}
		if (_tableSelectedRows != null
			&& _tableSelectedRows.length > 0
			&& _tableSelectedCols != null
			&& _tableSelectedCols.length > 0) {
			// Every saved row is paired with every saved column, and each pair extends the
			// selection; e.g. rows {2,3} and columns {0} call changeSelection for (2,0) and then
			// (3,0).
			for (int r = 0; r < _tableSelectedRows.length; r++)
				for (int c = 0; c < _tableSelectedCols.length; c++)
					this.getDataBlockEditor().getTableView().changeSelection(_tableSelectedRows[r], _tableSelectedCols[c], false, true);
		}
		if (AppOperationMode.FSmode
			.getState())
			{
			PGMainFrame.setBlockInBrowserTree(this.getTitle(), true);
		} else {
			PGMainFrame.setBlockInBrowserTree(this.getTitle(), false);
		}
		this.getDataBlockEditor().getTableView().requestFocusInWindow();
		PGMainFrame.getBrowserWin().getProjectStructureTree().updateSelectionPath(this.getTitle());
	}

	/**
	 * Clears both focus-related states and records the current selection so the next activation
	 * can restore it.
	 */
	protected void handleFrameDeactivated() {
		super.handleFrameDeactivated();
		setApplicationState("DATA_FRAME_FOCUSED", false);
		setApplicationState("BLOCK_SAVE_NEEDED", false);
		_tableSelectedRows = this.getDataBlockEditor().getTableView().getSelectedRows();
		_tableSelectedCols = this.getDataBlockEditor().getTableView().getSelectedColumns();
	}
	public void componentResized(ComponentEvent e) {
		adjustTableColumnSizes();
	}
	public void componentMoved(ComponentEvent e) {
	}
	public void componentShown(ComponentEvent e) {
	}
	public void componentHidden(ComponentEvent e) {
	}
	public void selectAll() {
		this.getDataBlockEditor().getDataBlockTable().selectAll();
	}
	/**
	 * Layout is turned off while the frame is iconified; the null check covers a frame iconified
	 * before its editor exists.
	 */
	protected void handleFrameIconified() {
		super.handleFrameIconified();
		if (_dataBlockEditor != null) {
			_dataBlockEditor.setLayoutEnabled(false);
		}
	}
	/**
	 * Opens the search dialog over this frame's table, with an empty start text, the frame's
	 * read-only flag and two fresh one-element string arrays.
	 */
	public void showFinder() {
		SearchDialog searchDialog =
			SearchDialog.instance(
				(PGMainFrame) PGMainFrame.instance(),
				"",
				getTable(),
				this.isReadOnly(),
				new String[1],
				new String[1]);
		searchDialog.setVisible(true);
	}
	public PilzGenericTable getTable() {
		return getDataBlockEditor().getTableView();
	}
	/**
	 * Re-enables layout and invalidates the table so it is laid out again at the restored size.
	 */
	protected void handleFrameDeiconified() {
		super.handleFrameDeiconified();
		if (_dataBlockEditor != null) {
			_dataBlockEditor.setLayoutEnabled(true);
			_dataBlockEditor.getTableView().invalidate();
		}
	}
}
