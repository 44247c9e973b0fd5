/*
 * Modal dialog that asks how many rows to insert into a PilzGenericTable and inserts them on OK.
 * The spinner's upper bound is the room left below the table's row limit. The insert position
 * depends on the current row selection. OK wraps the work in the optional operation callback's
 * starting and stopping calls and then closes the dialog.
 */
package com.dravera.ie.swing.gui.generictable.dialogs;

import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.IDialogOperation;
import com.dravera.ie.swing.gui.framework.standard.PilzNumberModel;
import com.dravera.ie.swing.gui.framework.standard.Pilz_Spinner;
import com.dravera.ie.swing.gui.framework.standard.Pilz_SpinnerNumberEditor;
import com.dravera.ie.swing.gui.generictable.IPilzUpdateableTableModel;
import com.dravera.ie.swing.gui.generictable.PilzGenericTable;
import com.dravera.ie.swing.gui.generictable.PilzResourceStringAdapter;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class PilzGenericTableInsertRowsDialog extends BaseDialog
{
	protected javax.swing.JPanel	    mainPanel;
    protected javax.swing.JLabel        numofRowsLabel;
    protected PilzGenericTable          _table;
    protected Pilz_Spinner              _spin;
    protected String                    _labelText;
    protected javax.swing.JLabel        label;
    /**
     * Optional callback notified around the insert; it may stay null.
     */
    protected IDialogOperation          _op;

    protected static final int          INCREMENT   = 1;
    protected static final int          MIN_VALUE   = 1;

	public PilzGenericTableInsertRowsDialog(Frame frame,PilzGenericTable table)
	{
		super(frame, PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_INSERT_ROWS"), true, "", "");
		_table = table;
		// Relies on createInputPane having already created _spin and numofRowsLabel. The range
		// runs from 1 to getMaxAllowedRows minus getRowCount: with a limit of 100 and 40 rows, the
		// spinner allows 1 to 60 and the label reads "(1 - 60) :".
		_spin.setModel(new PilzNumberModel(MIN_VALUE, MIN_VALUE, _table.getMaxAllowedRows()-_table.getRowCount(), INCREMENT));
		((Pilz_SpinnerNumberEditor)_spin.getEditor()).getTextField().setText("1");
		_labelText = PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_NUMBER_OF_ROWS") + " (" + MIN_VALUE + " - " + (_table.getMaxAllowedRows()-_table.getRowCount()) + ") :";
        numofRowsLabel.setText(_labelText);
	}

    public void setDialogOperation(IDialogOperation op)
    {
        _op = op;
    }

    protected IDialogOperation getDialogOperation()
    {
        return _op;
    }

	/**
	 * Builds the label and the spinner. setLabelFor makes the label's mnemonic move focus to the
	 * spinner.
	 */
	@Override
	public Component createInputPane()
	{
		GridBagConstraints g1;
		mainPanel = new javax.swing.JPanel();
		numofRowsLabel = new javax.swing.JLabel();
		_spin = new Pilz_Spinner();

        mainPanel.setLayout(new java.awt.GridBagLayout());

        numofRowsLabel.setDisplayedMnemonic(PilzResourceStringAdapter.getResourceChar("GENERIC_TABLE_NUMBER_OF_ROWS_MNEMONIC"));
        numofRowsLabel.setLabelFor(_spin);

		g1 = new GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 0;
        g1.insets = new Insets(2,2,0,10);
        g1.weightx = 0.0;
        g1.weighty = 0.1;
		g1.anchor = GridBagConstraints.NORTH;
		mainPanel.add(numofRowsLabel,g1);

        g1 = new GridBagConstraints();
        g1.gridx = 3;
        g1.gridy = 0;
        g1.anchor = GridBagConstraints.NORTHEAST;
        g1.insets = new Insets(2,0,0,0);
        g1.weightx = 0.1;
        g1.weighty = 0.1;
		mainPanel.add(_spin,g1);

		return mainPanel;
	}

	@Override
    public void processCancelAction()
    {
		dispose();
    }

	@Override
    public void processHelpAction()
    {
        super.processHelpAction();
    }

	@Override
    public void processOKAction()
    {
		int  insertAtRow = 0;

        if(getDialogOperation() != null)
        {
          getDialogOperation().operationStarting();
        }

		// Rows are inserted only when the model implements IPilzUpdateableTableModel. Otherwise
		// the dialog still fires the callbacks and closes.
		if(_table.getModel() instanceof IPilzUpdateableTableModel)
		{
			IPilzUpdateableTableModel	tableModel	= (IPilzUpdateableTableModel)_table.getModel();
			Integer spinvalue =	(Integer)_spin.getValue();

			// Insert position is 0 for an empty table, the first entry of the selected rows when
			// any are selected, or the row count to append. For example, 5 rows with none selected
			// gives 5.
			if(_table.getRowCount() == 0)
			{
				insertAtRow = 0;
			}//if
			else if(_table.getIPilzListSelection().areRowsSelected())
			{
			    int[] rows = _table.getIPilzListSelection().getSelectedRows();
			    insertAtRow	= rows[0];
			}//else if
			else
			{
				insertAtRow	= _table.getRowCount();
			}//else
            // Inserts spinvalue rows at insertAtRow with null as the second argument, then moves
            // the table selection to row insertAtRow, column 0.
            tableModel.insert(insertAtRow, null, spinvalue);
            _table.changeSelection(insertAtRow, 0, false, false);
        }//if

        super.processOKAction();
        // operationStopping runs after the base OK handling and before dispose.
        if(getDialogOperation() != null)
        {
          getDialogOperation().operationStopping();
        }//if
		dispose();
    }
}
