/*
 * Shows a modal message with an icon and a three-column table listing blocks that cannot be used,
 * either as workspace cells or as table blocks. Each constructor runs the same fixed sequence: the
 * base dialog is built, the OK button is hidden and the cancel button is relabelled as OK, the
 * message pane and table are created, the rows are filled, and then the dialog opens. The message
 * type decides the text and the icon. The page-deletion message includes the page number, which
 * only the table-block constructor sets.
 */
package com.dravera.ie.mpnoz.gui.dialogs.macros;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Dialog to display a list of invalid blocks, e.g. for templates, closed macros
 * or page deletion.
 * 
 */
public class InvalidBlocksDialog extends BaseDialog
{

	/** Message type for templates */
	public static final int MSG_TYPE_TEMPLATE = 0;
	/** Message type for closed macros */
	public static final int MSG_TYPE_MACRO = 1;
	/** Message type for page deletion */
	public static final int MSG_TYPE_PAGE_BLOCKS_DELETION = 2;

	/** GUI Cell constructor */
	public InvalidBlocksDialog(Shell parent, List<GUICell> invalidBlocks, int type)
	{
		super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"), false, "", null);
		// Hide the ok button and relabel the cancel button as OK
		getOKButton().getControl().setVisible(false);
		// The cancel button becomes the only visible button, so it closes the dialog; it takes the
		// localised OK text and the OK mnemonic.
		getCancelButton().setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OK"), _resMgr.getResourceChar("MNEMONIC_OK")));
		// This must run before the rows are filled, because it creates _table and its columns,
		// which populateTableForGUIBlocks writes into.
		createInputPane(_inputPane, type);
		populateTableForGUIBlocks(invalidBlocks);
		// The dialog opens only after every row has been added.
		open();
	}

	/** TableBlock Constructor */
	public InvalidBlocksDialog(Shell parent, int msgType, int pageNumber, List<TableBlock2> invalidTableBlocks)
	{
		super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"), false, "", null);
		// Hide the ok button and relabel the cancel button as OK
		getOKButton().getControl().setVisible(false);
		getCancelButton().setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OK"), _resMgr.getResourceChar("MNEMONIC_OK")));
		// This is set before createInputPane because the page-deletion message reads _pageNumber
		// while the label is built.
		_pageNumber = pageNumber;
		createInputPane(_inputPane, msgType);
		populateTableForBlocks(invalidTableBlocks);
		open();
	}

	/** The main composite for the dialog */
	@Override
	public Composite createInputPane()
	{
		_inputPane = new Composite(getShell(), SWT.NONE);
		return _inputPane;
	}

	/**
	 * Stays -1 unless the table-block constructor sets it, so a page-deletion message built by the
	 * GUI-cell constructor shows -1.
	 */
	private int _pageNumber = -1;
	/**
	 * Has no initializer, so a value assigned before the field initializers run is not overwritten
	 * by them.
	 */
	private Composite _inputPane;
	private Table _table;
	/**
	 * Field initializers run after super() returns and before the rest of the constructor body, so
	 * the constructors can already use this at the cancel-button relabel.
	 */
	private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	/** Creates the input pane. */
	public void createInputPane(Composite parent, int dialogBoxtype)
	{
		parent.setLayout(new GridLayout());

		// A two-column row that holds the icon on the left and the message on the right.
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(2, false));

		IPilzResourceManager resMgr = MPNOZResourceManager.instance();

		Label img = new Label(comp, SWT.WRAP);
		img.setImage(getShell().getDisplay().getSystemImage(SWT.ICON_WARNING));
		Label label = new Label(comp, SWT.WRAP);

		// Any other type value leaves the label empty and keeps the warning icon set just above.
		switch (dialogBoxtype)
		{
			case MSG_TYPE_TEMPLATE:
				label.setText(resMgr.getResourceString("INVALID_BLOCKS_DIALOG_MESSAGE"));
				img.setImage(getShell().getDisplay().getSystemImage(SWT.ICON_WARNING));
				break;
			case MSG_TYPE_MACRO:
				label.setText(resMgr.getResourceString("INVALID_BLOCKS_FOR_CLOSED_MACRO"));
				img.setImage(getShell().getDisplay().getSystemImage(SWT.ICON_WARNING));
				break;
			case MSG_TYPE_PAGE_BLOCKS_DELETION:
				// The localised pattern is formatted with the page number as its first argument.
				label.setText(new MessageFormat(resMgr.getResourceString("CANNOT_DELETE_PAGE")).format(new Object[] { Integer.valueOf(_pageNumber) }).toString());
				img.setImage(getShell().getDisplay().getSystemImage(SWT.ICON_ERROR));
				break;
		}

		GridData gd = new GridData();
		// With SWT.WRAP and a 250-pixel width hint, long messages wrap onto several lines instead
		// of widening the dialog.
		gd.widthHint = 250;
		label.setLayoutData(gd);
		label.setData("name", "MACRO_INVALID_BLOCKS_MESSAGE_TEXT"); //$NON-NLS-1$ //$NON-NLS-2$
		// Add the table and table row
		addTable(parent);
		addTableColumns();
	}

	/**
	 * Add the table
	 * @param comp The containing composite
	 * @return Returns the table
	 */
	private Table addTable(Composite comp)
	{
		// Add the table listing the invalid blocks
		_table = new Table(comp, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
		_table.setHeaderVisible(true);
		_table.setLinesVisible(true);

		_table.setData("name", "MACRO_INVALID_BLOCK_DIALOG_TABLE"); //$NON-NLS-1$ //$NON-NLS-2$

		GridData data = new GridData();
		data.widthHint = 250;
		data.heightHint = 150;
		_table.setLayoutData(data);
		return _table;
	}

	/**
	 * Add columns to the table
	 */
	private void addTableColumns()
	{
		TableColumn column1 = new TableColumn(_table, SWT.NONE);
		String element = MPNOZResourceManager.instance().getResourceString("INVALID_BLOCKS_DIALOG_ELEMENT_COL");
		column1.setText(element);
		// The width is at least 150 pixels, or the header width plus 20: a 100-pixel header gives
		// 150, and a 200-pixel header gives 220.
		column1.setWidth(Math.max(150, PNOZGUIUtil.getStringSize(element, _table.getFont()).x + 20));
		column1.setResizable(true);
		column1.setData("name", "MACRO_INVALID_BLOCK_DIALOG_COLUMN_ELEMENT"); //$NON-NLS-1$ //$NON-NLS-2$
		TableColumn column2 = new TableColumn(_table, SWT.NONE);
		column2.setText(MPNOZResourceManager.instance().getResourceString("INVALID_BLOCKS_DIALOG_POSITION_COL"));
		column2.setResizable(true);
		column2.setData("name", "MACRO_INVALID_BLOCK_DIALOG_COLUMN_POSITION"); //$NON-NLS-1$ //$NON-NLS-2$
		// Columns are packed before any rows exist, so these two fit their header text only.
		column2.pack();
		TableColumn column3 = new TableColumn(_table, SWT.NONE);
		column3.setText(MPNOZResourceManager.instance().getResourceString("PAGE"));
		column3.setResizable(true);
		column3.setData("name", "MACRO_INVALID_BLOCK_DIALOG_COLUMN_PAGE"); //$NON-NLS-1$ //$NON-NLS-2$
		column3.pack();
	}

	/** populate table for GUI Blocks input */
	private void populateTableForGUIBlocks(List<GUICell> invalidBlocks)
	{
		// Create the table items
		PageDataModelInterface modelManager = MPNOZFrame.getWorkspaceManager().getModelManager();
		// An empty list leaves the table with headers and no rows.
		Iterator<GUICell> it = invalidBlocks.iterator();
		while (it.hasNext())
		{
			GUICell cell = it.next();
			TableItem item = new TableItem(_table, SWT.NONE);
			item.setText(0, cell.getType().getDisplayName());
			// X is shown as is and Y is shown 1-based: a cell at grid (3, 0) reads "3,1".
			item.setText(1, Integer.toString(cell.getGridX()) + "," //$NON-NLS-1$
					+ Integer.toString(cell.getGridY() + 1));
			// The page is computed from the cell's grid coordinates through the model manager.
			item.setText(2, Integer.toString(modelManager.getPageNumberForGUICoords(cell.getGridX(), cell.getGridY())));
		}
	}

	/** populate table for table block input. */
	private void populateTableForBlocks(List<TableBlock2> invalidBlocks)
	{
		// Create the table items
		PageDataModelInterface modelManager = MPNOZFrame.getWorkspaceManager().getModelManager();
		Iterator<TableBlock2> it = invalidBlocks.iterator();
		while (it.hasNext())
		{
			TableBlock2 tb = it.next();
			TableItem item = new TableItem(_table, SWT.NONE);
			item.setText(0, tb.getPhysicalBlockName());
			item.setText(1, Integer.toString(tb.getX()) + "," //$NON-NLS-1$
					+ Integer.toString(modelManager.getGUIYCoord(tb.getX(), tb.getY()) + 1));
			// Unlike GUI cells, a table block supplies its own page number.
			item.setText(2, Integer.toString(tb.getPageNumber()));
		}
	}

}
