/*
 * Builds the settings dialog for a closed macro block. The first tab holds checkbox groups for
 * negating the block's inputs and outputs, and an extra tab lists diagnostic bits 0 to 15 and
 * marks which ones are linked. The checkboxes are built from the counts and negation flags of the
 * ClosedMacroBlock that getController() returns, and each one is kept in a list in connector
 * order. getDataFromSubPanels reads the checkbox states back in that same order and writes them to
 * the block as boolean arrays, so the groups must be built before the data is read.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.closedmacro;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Dialog for Closed macro block
 */
public class ClosedMacroDialog extends AbstractTabbedBlockDialog {

	/**
	 * Help context tag, passed to the base class constructor.
	 */
	public static final String HELP_TAG = "DIA_closed_macro_dlg";

	/**
	 * Checkboxes in input-connector order, so list index i is connector i both when the boxes are
	 * created and when their states are read back.
	 */
	private List<Button> _inputs = new ArrayList<Button>();
	private List<Button> _outputs = new ArrayList<Button>();

	/**
	 * Constructor
	 *
	 * @param shell Dialog parent
	 * @param controller Closed macro block model
	 */
	public ClosedMacroDialog(Shell shell, ClosedMacroBlock controller) {
		super(shell, SWT.NONE, MPNOZResourceManager.instance().getResourceString("CLOSED_MACRO_BLOCK_DLG_TITLE"), true, HELP_TAG, null, controller);

	}

	@Override
	public void createTab1SubPanels(Composite compositePanel1) {

		// The first panel gets negation groups only if the block has at least one input or output.
		// Otherwise the panel is left empty.
		if (showMainTab())
			createIONegationTab(compositePanel1);

	}

	/**
	 * check whether to show main tab
	 *
	 * @return true if main tab should be shown
	 */
	private boolean showMainTab() {
		ClosedMacroBlock block = (ClosedMacroBlock) getController();
		// For example, 0 inputs and 2 outputs gives true, and only the output group is built.
		return block.getAvailableInputs() > 0 || block.getAvailableOutputs() > 0;
	}

	@Override
	public void createExtraTabs(TabFolder tabFolder) {
		createDiagnosticBitUsageTab(tabFolder);
	}

	@Override
	protected String getMainTabTitle() {
		// Returns null when there is no I/O, which matches the empty panel that
		// createTab1SubPanels leaves.
		return showMainTab() ?
			getResMgr().getResourceString("LABEL_INPUT_OUTPUT_NEGATION")
			: null;
	}

	@Override
	protected String getTitleType() {
		return getResMgr().getResourceString("LogicType_Lbl");
	}

	@Override
	protected String getTitleDescription() {
		return getResMgr().getResourceString("CLOSED_MACRO_DESCRIPTION");
	}

	@Override
	public void updateSubPanels() {
	}

	@Override
	public boolean getDataFromSubPanels() {

		ClosedMacroBlock controller = (ClosedMacroBlock) getController();

		// The list is empty when the input group was never built, so setNegatedInputs is not
		// called and the block keeps its current settings. For example, three boxes with only the
		// second ticked give {false, true, false}.
		if (_inputs != null && _inputs.size() > 0) {
			boolean[] inputsNegated = new boolean[_inputs.size()];
			int counter = 0;
			for (Iterator<Button> p = _inputs.iterator(); p.hasNext();) {
				Button tempButton = p.next();
				// save the input
				inputsNegated[counter] = tempButton.getSelection();
				counter++;
			}

			controller.setNegatedInputs(inputsNegated);
		}

		if (_outputs != null && _outputs.size() > 0) {
			boolean[] outputsNegated = new boolean[_outputs.size()];
			int counter = 0;
			for (Iterator<Button> p = _outputs.iterator(); p.hasNext();) {
				Button tempButton = p.next();
				// save the output
				outputsNegated[counter] = tempButton.getSelection();
				counter++;
			}

			controller.setNegatedOutputs(outputsNegated);
		}

		// No validation is done here, so the dialog data is always accepted.
		return true;
	}

	/**
	 * Create outputs check area
	 *
	 * @param parent Composite parent
	 */
	public void createNegateOutputsCheckGroup(Composite parent) {

		// A fresh list, so that building the group again does not append to buttons from an
		// earlier call.
		_outputs = new ArrayList<Button>();

		// use this to get the io
		ClosedMacroBlock controller = (ClosedMacroBlock) getController();
		int availableOutputs = controller.getAvailableOutputs();
		Button tempButton = null;
		Group negatedOutputsGroup = new Group(parent, SWT.NONE);
		negatedOutputsGroup.setText(getResMgr().getResourceString("LABEL_NEGATE_OUTPUTS"));
		negatedOutputsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		negatedOutputsGroup.setLayout(new GridLayout());

		// Three equal-width columns, so for example seven outputs fill rows of 3, 3 and 1.
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 10;
		layout.makeColumnsEqualWidth = true;
		layout.numColumns = 3;

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		Composite contactSelectionComposite = new Composite(negatedOutputsGroup, SWT.NONE);
		contactSelectionComposite.setLayoutData(gridData);
		contactSelectionComposite.setLayout(layout);

		MessageFormat outNumberForm = null;

		String outputNumberStr = getResMgr().getResourceString("OUTPUT_NUMBER_STR");
		int ioNum;
		for (int counter = 0; counter < availableOutputs; counter++) {
			tempButton = new Button(contactSelectionComposite, SWT.CHECK);
			// The label shows the block's I/O number for this connector, not the zero-based
			// position. The number is passed as a string, so MessageFormat does not add locale
			// grouping (1000 would otherwise become "1,000").
			ioNum = controller.getIoNumForOutputConnector(counter);
			outNumberForm = new MessageFormat(outputNumberStr);
			String btnLabel = outNumberForm.format(new Object[] { Integer.toString(ioNum) });
			tempButton.setText(btnLabel);
			tempButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// The initial tick shows the block's current negation for this zero-based connector
			// index, which is cast to byte for the model call.
			tempButton.setSelection(controller.isOutputNegated((byte) counter));
			_outputs.add(tempButton);
		}
	}

	/**
	 * Create inputs check area
	 *
	 * @param parent Composite
	 */
	public void createNegateInputsCheckGroup(Composite parent) {

		_inputs = new ArrayList<Button>();

		// use this to get the io
		ClosedMacroBlock controller = (ClosedMacroBlock) getController();
		int availableInputs = controller.getAvailableInputs();
		Button tempButton = null;

		GridData negatedInputsGroupGD = new GridData(GridData.FILL_HORIZONTAL);
		Group negatedInputsGroup = new Group(parent, SWT.NONE);
		negatedInputsGroup.setText(getResMgr().getResourceString("LABEL_NEGATE_INPUTS"));
		negatedInputsGroup.setLayout(new GridLayout());
		negatedInputsGroup.setLayoutData(negatedInputsGroupGD);

		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 10;
		layout.makeColumnsEqualWidth = true;
		layout.numColumns = 3;

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		Composite contactSelectionComposite = new Composite(negatedInputsGroup, SWT.NONE);
		contactSelectionComposite.setLayoutData(gridData);
		contactSelectionComposite.setLayout(layout);

		MessageFormat outNumberForm = null;

		String inputNumberStr = getResMgr().getResourceString("INPUT_NUMBER_STR");
		int ioNum;
		for (int counter = 0; counter < availableInputs; counter++) {
			tempButton = new Button(contactSelectionComposite, SWT.CHECK);
			// Same labelling rule as for outputs: the I/O number comes from the block, and the
			// position stays the list index.
			ioNum = controller.getIoNumForInputConnector(counter);
			outNumberForm = new MessageFormat(inputNumberStr);
			String btnLabel = outNumberForm.format(new Object[] { Integer.toString(ioNum) });
			tempButton.setText(btnLabel);
			tempButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			tempButton.setSelection(controller.isInputNegated((byte) counter));
			_inputs.add(tempButton);
		}
	}

	/**
	 * Create diagnostic bit selection table
	 *
	 * @param tabFolder Tab folder
	 */
	private void createDiagnosticBitUsageTab(TabFolder tabFolder) {

		final Composite comp = new Composite(tabFolder, SWT.NONE);

		comp.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_BOTH);
		// Preferred-size hints that give the table a usable area of 300 by 200 before any packing.
		gd.widthHint = 300;
		gd.heightHint = 200;

		// The table is stored in a field, so it must exist before populateDiagnosticBitTable and
		// updateColumnWidths run.
		_diagBitUsageTable = new Table(comp, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.HIDE_SELECTION);
		_diagBitUsageTable.setLinesVisible(true);
		_diagBitUsageTable.setHeaderVisible(true);
		_diagBitUsageTable.setLayoutData(gd);

		final TableColumn bitNumberColumn = new TableColumn(_diagBitUsageTable, SWT.LEFT);
		bitNumberColumn.setText(getResMgr().getResourceString("LABEL_DIAGNOSTIC_BIT"));
		bitNumberColumn.setMoveable(false);
		bitNumberColumn.setResizable(false);

		final TableColumn linkedColumn = new TableColumn(_diagBitUsageTable, SWT.LEFT);
		linkedColumn.setText(getResMgr().getResourceString("LABEL_DIAGNOSTIC_BIT_LINKED"));
		linkedColumn.setMoveable(false);
		linkedColumn.setResizable(false);

		// fill diagnostic bit table
		populateDiagnosticBitTable();

		TabItem mainTabItem = new TabItem(tabFolder, SWT.NONE);
		mainTabItem.setText(getResMgr().getResourceString("LABEL_DIAG_BIT_USAGE"));
		mainTabItem.setControl(comp);
	}

	private static final int DIAG_BIT_NUMBER_COL = 0;
	private static final int DIAG_LINKED_COL = 1;

	/**
	 * Null until createDiagnosticBitUsageTab runs.
	 */
	private Table _diagBitUsageTable;

	/**
	 * Populate table containing diagnostic bit usage information
	 */
	private void populateDiagnosticBitTable() {
		ClosedMacroBlock controller = (ClosedMacroBlock) getController();

		// Each entry is cast to Byte and matched in one forward pass against bit numbers 0 to 15.
		// A row is marked linked only when the next unconsumed entry equals its bit number, so
		// entries are consumed in ascending order. For example, the listing [2, 5] marks rows 2
		// and 5.
		List assignmentListing = controller.getDiagnosticBitAssignmentListing();

		TableItem tempTableItem;
		int listingCount = assignmentListing.size();

		Byte bitAssigned = null;
		String bitAssignedStr = null;
		int listingIndex = 0 ;
		// one row for each of the 16 diagnostic bits
		for ( int diag = 0; diag < 16; diag++)
		{

		  tempTableItem = new TableItem(_diagBitUsageTable, SWT.NONE);
		  tempTableItem.setText(DIAG_BIT_NUMBER_COL, Integer.toString(diag));

		  // ensure there are still bits to be processed
		  if( listingIndex < listingCount)
		  {
			  // Once the listing is used up, bitAssigned keeps the last entry. That entry is lower
			  // than every later diag, so no more rows match. For example, with listing [3], no
			  // row after 3 is marked.
			  bitAssigned = (Byte)assignmentListing.get(listingIndex);
		  }

		  // The match moves listingIndex forward. A non-matching entry stays pending until a later
		  // row equals it.
		  if( bitAssigned != null && bitAssigned.byteValue() == (byte) diag)
		  {
			  bitAssignedStr = getResMgr().getResourceString("LABEL_DIAGNOSTIC_BIT_LINKED");
			  tempTableItem.setText(DIAG_LINKED_COL, bitAssignedStr);
			  listingIndex++;
		  }
		  else
		  {
			  // Unlinked bits get an empty cell, so every row has a value in both columns.
			  tempTableItem.setText(DIAG_LINKED_COL, "");
		  }
		}

		// Widths are packed only after all 16 rows exist, so they fit the longest text.
		updateColumnWidths();
	}

	/**
	 * pack the column widths
	 */
	private void updateColumnWidths() {
		// The table is packed first, and then each column is packed to fit its header and cell
		// text, because the columns cannot be resized by the user.
		_diagBitUsageTable.pack();
		_diagBitUsageTable.getColumn(DIAG_BIT_NUMBER_COL).pack();
		_diagBitUsageTable.getColumn(DIAG_LINKED_COL).pack();
	}

	/**
	 * Create the input/output negation groups
	 *
	 * @param compositePanel1 Dialog composite panel
	 */
	private void createIONegationTab(Composite compositePanel1) {
		// check the number of IO
		// create the inputs for negation
		if (((ClosedMacroBlock) getController()).getAvailableInputs() > 0) {
			// The input group is created first, so it appears above the output group in the panel.
			createNegateInputsCheckGroup(compositePanel1);
		}

		// create negation for outputs
		if (((ClosedMacroBlock) getController()).getAvailableOutputs() > 0) {
			createNegateOutputsCheckGroup(compositePanel1);
		}
	}

	@Override
	public boolean usesSecondTab() {
		// Only the main tab and the diagnostic-bit tab from createExtraTabs are used.
		return false;
	}

}
