/*
 * Shows a read-only side-by-side comparison of two data blocks: a source block fetched from the
 * current project by its ID, and a reference block passed in. createEditorPane builds a data block
 * editor for each and places them in one row. highlight then compares their data words row by row,
 * records which rows differ and colours those rows in both tables. The navigation keys or commands
 * step through the recorded differences, selecting the same row in both tables and wrapping around
 * after a confirmation dialog. A shared application state flag gates navigation; it is set when
 * highlight finds a difference and cleared on close.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.common.ForeignBlockManager;
import com.dravera.ie.iec.gui.common.HighlightParam;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.editor.ICompareFrame;
import com.dravera.ie.iec.gui.editor.IHighlightParam;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.printing.PilzPrintManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Registers itself as key and focus listener on both tables, so navigation keys and the last
 * focused table are handled here.
 */
public class PGDataBlockComparisonFrame extends PGFrame
		implements ICompareFrame, KeyListener, FocusListener {

	private static final long serialVersionUID = -3613192432310562818L;

	/**
	 * Project ID of the source block; the source editor is built only when it is zero or greater.
	 */
	private short _srcID;

	private IBlock _refBlock;

	/**
	 * Table that last gained focus; executeAction forwards commands to it and does nothing while
	 * it is null.
	 */
	private DataBlockTable _focusedTable = null;

	/** The source block editor pane. */
	private DataBlockEditor _srcBlockEditor = null;

	/** The reference block editor pane. */
	private DataBlockEditor _refBlockEditor = null;

	/**
	 * One flag per compared row, true where the data words differ; its length is the smaller of
	 * the two row counts.
	 */
	private boolean[] _diffRows;

	/**
	 * Indexes of the first and last differing rows, -1 until highlight finds one; navigation wraps
	 * to these.
	 */
	private int _firstDiff = -1;

	private int _lastDiff = -1;

	private Vector _printAdapters;

	/**
	 * Supplies the print adapters; setManager must be called before print or printPreview.
	 */
	private CompareManager _compareManager;

	public PGDataBlockComparisonFrame(String title, boolean resizable,
			boolean closable, boolean maximizable, boolean iconifiable,
			short srcID, IBlock refBlock) {
		super(title, resizable, closable, maximizable, iconifiable);

		// The frame is never edited, which matches save and isModified reporting nothing to save.
		setReadOnly(true);
		_refBlock = refBlock;
		_srcID = srcID;

		setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_COMPARE_WINDOW"));
	}

	/**
	 * Needs both editors, so it is only valid after createEditorPane has built them.
	 */
	protected void adjustTableColumnSizes() {
		_refBlockEditor.getTableView().adjustColumnSizes();
		_srcBlockEditor.getTableView().adjustColumnSizes();
	}

	public JPanel createStatusBar() {
		GridBagConstraints gbc = new GridBagConstraints();
		statusBar.setLayout(new GridBagLayout());
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.ipadx = 3;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Pilz_Label statusLabel = new Pilz_Label(" ");
		statusLabel.setOpaque(true);
		statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		statusBar.add(statusLabel, gbc);
		// The accelerator resource strings lose their VK_ prefix, so a value such as VK_F8 appears
		// as F8 in the status text.
		String keyPrev = ResUtils.getResString(
				"CMD_ACCELERATOR_INTELCOMPARE_SELECT_NEXT").replaceAll("VK_",
				"").trim();
		String keyNext = ResUtils.getResString(
				"CMD_ACCELERATOR_INTELCOMPARE_SELECT_PREVIOUS").replaceAll(
				"VK_", "").trim();
		String compLabel = ResUtils.getArgString("COMPARE_STATUS_BAR",
				new String[] { keyPrev, keyNext });
		statusLabel.setText(' ' + compLabel);

		return statusBar;
	}

	public JComponent createEditorPane() {
		IPssProject prj = Application.instance().getProject();
		IBlock srcBlock = null;
		boolean editable = true;

		// The frame's font, if any, goes to both editors so the two sides render alike.
		Font font = super.getFont();
		try {
			// Without a reference block no reference editor exists, and highlight then returns
			// without comparing.
			if (_refBlock != null) {
				_refBlockEditor = new DataBlockEditor(this,
						(IDataBlock) _refBlock, true);
				if (font != null)
					_refBlockEditor.setFont(font);
				_refBlockEditor.setReadOnly();
				_refBlockEditor.getDataBlockTable().addFocusListener(this);
			}

			if (_srcID >= 0) {
				// The cast throws ClassCastException if the block is not a data block; any
				// exception here is printed and the method returns null instead of a pane.
				srcBlock = prj.GetBlock(_srcID);
				IDataBlock iDataBlk = null;
				iDataBlk = (IDataBlock) srcBlock;
				setBlock(iDataBlk);
				_srcBlockEditor = new DataBlockEditor(this, iDataBlk, editable);
				if (font != null) {
					_srcBlockEditor.setFont(font);
				}
				_srcBlockEditor.setReadOnly();
				_srcBlockEditor.getDataBlockTable().addFocusListener(this);

			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// The source editor is added first, so it sits on the left and the reference on the right;
		// a single editor fills the row.
		JPanel eps = new JPanel(new GridLayout(1, 2));
		if (_srcBlockEditor != null) {
			eps.add(_srcBlockEditor);
			_srcBlockEditor.getDataBlockTable().setAutoResizeMode(
					JTable.AUTO_RESIZE_LAST_COLUMN);
			// Both tables get the same preferred widths for their first four columns so equal rows
			// line up; the last column takes the remaining width.
			_srcBlockEditor.getDataBlockTable().getColumnModel().getColumn(0)
					.setPreferredWidth(20);
			_srcBlockEditor.getDataBlockTable().getColumnModel().getColumn(1)
					.setPreferredWidth(10);
			_srcBlockEditor.getDataBlockTable().getColumnModel().getColumn(2)
					.setPreferredWidth(20);
			_srcBlockEditor.getDataBlockTable().getColumnModel().getColumn(3)
					.setPreferredWidth(20);
			_srcBlockEditor.getDataBlockTable().doLayout();
			_srcBlockEditor.getDataBlockTable().addKeyListener(this);

		}
		if (_refBlockEditor != null) {
			eps.add(_refBlockEditor);
			_refBlockEditor.getDataBlockTable().setAutoResizeMode(
					JTable.AUTO_RESIZE_LAST_COLUMN);
			_refBlockEditor.getDataBlockTable().getColumnModel().getColumn(0)
					.setPreferredWidth(20);
			_refBlockEditor.getDataBlockTable().getColumnModel().getColumn(1)
					.setPreferredWidth(10);
			_refBlockEditor.getDataBlockTable().getColumnModel().getColumn(2)
					.setPreferredWidth(20);
			_refBlockEditor.getDataBlockTable().getColumnModel().getColumn(3)
					.setPreferredWidth(20);
			_refBlockEditor.getDataBlockTable().doLayout();
			_refBlockEditor.getDataBlockTable().addKeyListener(this);
		}
		return eps;
	}

	public boolean save() {
		return true;
	}

	public boolean isModified() {
		return false;
	}

	public void setManager(CompareManager mgr) {
		_compareManager = mgr;
	}

	/**
	 * Only when the superclass allows closing is the reference block released and the differences
	 * flag cleared, which stops navigation.
	 */
	public boolean handleCloseWindow(boolean force) {
		boolean res = super.handleCloseWindow(force);

		if (res && _refBlock != null) {
			ForeignBlockManager.instance().closeForeignBlock(_refBlock);
			Application
					.instance()
					.getStateManager()
					.getState("CODEBLOCK_COMPARE_DIFFS_AVAILABLE")
					.setState(false);
		}
		return res;
	}

	/**
	 * Highlights the rows whose data words differ in both the source and the
	 * reference table and selects the first difference.
	 */
	public void highlight(IHighlightParam par) {
		if (_srcBlockEditor == null || _refBlockEditor == null) {
			return;
		}

		DataBlockTable src = (DataBlockTable) _srcBlockEditor
				.getDataBlockTable();
		src.setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_COMPARE_WINDOW"));
		src.setTableHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_COMPARE_WINDOW"));
		DataBlockTable ref = (DataBlockTable) _refBlockEditor
				.getDataBlockTable();
		ref.setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_COMPARE_WINDOW"));
		ref.setTableHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_COMPARE_WINDOW"));
		DataBlockModel srcModel = src.getDataBlockModel();
		DataBlockModel refModel = ref.getDataBlockModel();

		// Only rows present in both tables are compared; with 10 source rows and 8 reference rows,
		// rows 0 to 7 are checked and the extra two stay unmarked.
		int maxrow = Math.min(srcModel.getRowCount(), refModel.getRowCount());
		_diffRows = new boolean[maxrow];
		HighlightParam hlpar = null;
		for (int i = 0; i < maxrow; i++) {
			if (srcModel.getDataWord(i).compareTo(refModel.getDataWord(i)) != 0) {
				_diffRows[i] = true;
				// One parameter marks the row in both tables: black text on the compare colour
				// from the application defaults.
				hlpar = new HighlightParam(i, true, Color.black,
						PGApplicationDefaults.getSoleInstance()
								.getCompareColor((short) 3));
				src.highlight(hlpar);
				ref.highlight(hlpar);
				if (_firstDiff < 0)
					_firstDiff = i;
				_lastDiff = i;
			}
		}
		// With no difference found, the flag is not set here and no row is selected.
		if (_firstDiff >= 0) {
			Application
					.instance()
					.getStateManager()
					.getState("CODEBLOCK_COMPARE_DIFFS_AVAILABLE")
					.setState(true);
			selectRow(_firstDiff);
		}
	}

	public short getBlockID() {
		return _srcID;
	}

	public static String getTitle(String wndTitle, String srcProjectName,
			String srcBlkSymbol, String refProjectName) {
		// Only the block symbol and reference project name are used, so "DB1" and "ProjB" give
		// "DB1 / ProjB".
		return srcBlkSymbol + " / " + refProjectName;
	}

	public String getShortSymbol() {
		return getTitle();
	}

	public void selectAll() {
		// do nothing
	}

	public void highlightNextResult() {
		if (!Application.instance().getStateManager()
				.getState("CODEBLOCK_COMPARE_DIFFS_AVAILABLE")
				.getState())
			return;

		// The search starts after the selected row. With differences at rows 1 and 3 and row 3
		// selected, next=4 is not marked, next=5 equals the length, and answering yes in the
		// dialog selects row 1.
		int index = getCurrentIndex();
		for (int next = index + 1; next <= _diffRows.length; next++) {
			if (next == _diffRows.length) {
				if (Pilz_JOptionPane
						.showConfirmDialog(
								(PGMainFrame) PGMainFrame.instance(),
								ResUtils.getResString("COMPARE_DOCUMENT_END_REACHED"), Application.instance().getDialogTitle(),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE, null) != JOptionPane.YES_OPTION)
					return;
				index = _firstDiff;
				break;
			}
			if (_diffRows[next]) {
				index = next;
				break;
			}
		}

		// Reached when the selected row lies beyond _diffRows, as in the longer table, so the loop
		// never ran; the user is asked again whether to wrap to the first difference.
		if (index + 1 > _diffRows.length) {
			if (Pilz_JOptionPane.showConfirmDialog(
					(PGMainFrame) PGMainFrame.instance(), ResUtils.getResString("COMPARE_DOCUMENT_END_REACHED"),
					Application.instance().getDialogTitle(), JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE, null) != JOptionPane.YES_OPTION)
				return;
			index = _firstDiff;
		}

		selectRow(index);
	}

	public void highlightPreviousResult() {
		if (!Application.instance().getStateManager()
				.getState("CODEBLOCK_COMPARE_DIFFS_AVAILABLE")
				.getState())
			return;

		int index = getCurrentIndex();
		// With differences at rows 1 and 3, row 3 moves back to row 1; at row 1 the dialog offers
		// to wrap to the last difference, row 3, and answering no reselects the current row.
		if (index > _firstDiff) {
			// A selection past the compared rows is clamped so the backward search starts at the
			// last compared row.
			if (index >= _diffRows.length)
				index = _diffRows.length;
			for (int last = index - 1; last >= 0; last--)
				if (_diffRows[last]) {
					index = last;
					break;
				}
		} else {
			if (Pilz_JOptionPane.showConfirmDialog(
					(PGMainFrame) PGMainFrame.instance(), ResUtils.getResString("COMPARE_DOCUMENT_END_REACHED"),
					Application.instance().getDialogTitle(), JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE, null) == JOptionPane.YES_OPTION)
				index = _lastDiff;
		}

		selectRow(index);
	}

	/**
	 * Returns the selected row of the table that owns the focus, or 0 if
	 * neither table owns it or nothing is selected.
	 */
	private int getCurrentIndex() {
		int index = 0;
		JTable srcTbl = _srcBlockEditor.getDataBlockTable();
		JTable refTbl = _refBlockEditor.getDataBlockTable();
		if (srcTbl.isFocusOwner()) {
			index = srcTbl.getSelectedRow();
		}
		if (refTbl.isFocusOwner()) {
			index = refTbl.getSelectedRow();
		}
		// A 0 result makes the next search begin at row 1 and the previous search treat the
		// position as at or before the first difference.
		if (index < 0)
			index = 0;
		return index;
	}

	/**
	 * Selects the row with the indicated index in both tables and scrolls it
	 * into view.
	 * 
	 * @param index
	 *            The index of the row to select.
	 */
	private void selectRow(final int index) {
		final JTable srcTbl = _srcBlockEditor.getDataBlockTable();
		final JTable refTbl = _refBlockEditor.getDataBlockTable();
		// Selecting every column marks the whole row; setRowSelectionInterval throws if the index
		// is not a row of that table.
		srcTbl.setRowSelectionInterval(index, index);
		srcTbl.setColumnSelectionInterval(0, srcTbl.getColumnCount() - 1);
		refTbl.setRowSelectionInterval(index, index);
		refTbl.setColumnSelectionInterval(0, refTbl.getColumnCount() - 1);
		srcTbl.scrollRectToVisible(srcTbl.getCellRect(index, 0, true));
		// The reference table is scrolled to the source table's visible rectangle, so both show
		// the same rows while their row heights match.
		refTbl.scrollRectToVisible(srcTbl.getVisibleRect());
		// give the source table the focus if neither table has it
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (!srcTbl.isFocusOwner() && !refTbl.isFocusOwner())
					srcTbl.requestFocusInWindow();
			} // end run
		});
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Registered on both tables; the key codes come from CompareManager, which decides the
	 * navigation keys.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == CompareManager.getNextDiffKeyCode())
			highlightNextResult();
		else if (e.getKeyCode() == CompareManager.getPrevDiffKeyCode())
			highlightPreviousResult();
	}

	public Vector getPrintAdapters() {
		return _compareManager.getPrintAdapters();
	}

	/**
	 * Print and preview both use the manager's adapters and the same fixed job title.
	 */
	public void print() {
		PilzPrintManager.getInstance().printBigObjects(this.getPrintAdapters(),
				"Compare Project Print");
	}

	public void showFinder() {
		// do nothing
	}

	public PilzGenericTable getTable() {
		return null;
	}

	public void printPreview() {
		PilzPrintManager.getInstance().previewBigObjects(this.getPrintAdapters(),
				"Compare Project Print");
	}

	public void executeAction(String actionName) {
		if (_focusedTable != null) {
			_focusedTable.executeAction(actionName);
		}
	}

	/**
	 * This listener is added only to the two data block tables, so the event source is always one
	 * of them and the cast holds.
	 */
	public void focusGained(FocusEvent e) {
		_focusedTable = (DataBlockTable) e.getSource();

	}

	public void focusLost(FocusEvent e) {
	}
}
