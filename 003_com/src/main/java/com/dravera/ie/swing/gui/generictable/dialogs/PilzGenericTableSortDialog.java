/*
 * Modal dialog that lets the user pick one of the table's columns and an ascending or descending
 * order, then sorts the table through its sorter. The combo lists the column header values in view
 * order and preselects the table's selected column. On OK, an optional dialog operation is told
 * before sorting starts and after the base OK handling, and then the dialog is disposed. Cancel
 * disposes it without sorting. A custom focus traversal policy fixes the tab order over the input
 * controls and the inherited buttons.
 */
package com.dravera.ie.swing.gui.generictable.dialogs;

import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.IDialogOperation;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.framework.standard.RadioButtonFocusTraversalPolicy;
import com.dravera.ie.swing.gui.generictable.PilzGenericTable;
import com.dravera.ie.swing.gui.generictable.PilzResourceStringAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class PilzGenericTableSortDialog extends BaseDialog
{
    protected Pilz_JRadioButton				_ascendingSort;
    protected Pilz_JRadioButton				_descendingSort;
    protected JPanel						_topPanel;
    protected JComboBox						_columnNameCombo;
    protected Pilz_ButtonGroup				_orderGroup;
    protected PilzGenericTable				_table;
    /**
     * Tab order handed to the focus policy: combo, ascending, descending, OK, Cancel, Help.
     */
    protected Component[]					_comp;
    /**
     * Optional; while it is null, OK sorts without start or stop notifications.
     */
    protected IDialogOperation				_op;


    public PilzGenericTableSortDialog(Frame frame, PilzGenericTable table)
    {
        super(frame, PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_SORT_BY"), true, "", "");
        _table  = table;
        // fillCombo needs _columnNameCombo, which only createInputPane creates, so createInputPane
        // must have run before this line.
        fillCombo();
		_comp = new Component[6];
		_comp[0] = _columnNameCombo;
		_comp[1] = _ascendingSort;
		_comp[2] = _descendingSort;
		_comp[3] = btnOK;
		_comp[4] = btnCancel;
		_comp[5] = btnHelp;
		this.setFocusTraversalPolicy(new RadioButtonFocusTraversalPolicy(_comp));
    }

    public void setDialogOperation(IDialogOperation op)
    {
        _op = op;
    }

    protected IDialogOperation getDialogOperation()
    {
        return _op;
    }

    @Override
    public Component createInputPane()
    {
        GridBagConstraints 		gridBagConstraints = null;
        // The group keeps the two radio buttons mutually exclusive, with ascending selected by
        // default further down.
        _orderGroup    			= new Pilz_ButtonGroup();
        _topPanel  				= new JPanel();
        _columnNameCombo		= new JComboBox();
        _ascendingSort			= new Pilz_JRadioButton();
        _descendingSort			= new Pilz_JRadioButton();

        getContentPane().setLayout(new GridBagLayout());

        _topPanel.setLayout(new GridBagLayout());

        _topPanel.setBorder(new TitledBorder(PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_SORT_BY")));
        _topPanel.setMinimumSize(new Dimension(300, 88));
		_topPanel.setPreferredSize(new Dimension(300, 88));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The combo spans two grid rows so it sits beside both radio buttons in column 1.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        _topPanel.add(_columnNameCombo, gridBagConstraints);

        _ascendingSort.setText(PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_ASCENDING"));
        _ascendingSort.setMnemonic(PilzResourceStringAdapter.getResourceChar("GENERIC_TABLE_ASCENDING_MNEMONIC"));
        _ascendingSort.setSelected(true);
        _orderGroup.add(_ascendingSort);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(6, 0, 3, 12);
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        _topPanel.add(_ascendingSort, gridBagConstraints);
        _descendingSort.setText(PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_DESCENDING"));
        _descendingSort.setMnemonic(PilzResourceStringAdapter.getResourceChar("GENERIC_TABLE_DESCENDING_MNEMONIC"));
        _orderGroup.add(_descendingSort);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 0, 12, 12);
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        _topPanel.add(_descendingSort, gridBagConstraints);


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;

        return _topPanel;
    }

    private void fillCombo()
    {
        // Header values are added in column-model (view) order, so combo index i matches view
        // column i, which sort later converts to a model index.
        for(int i=0; i<=_table.getColumnModel().getColumnCount()-1; i++)
        {
            _columnNameCombo.addItem((_table.getColumnModel().getColumn(i)).getHeaderValue());
        }
        // The combo preselects the table's selected column. With no column selected,
        // getSelectedColumn returns -1 and the combo keeps its default selection.
        int selectedColumn = _table.getSelectedColumn();
        if (selectedColumn != -1)
        {
            // setSelectedItem matches by equals, so if two columns share a header value, the first
            // match is selected.
            _columnNameCombo.setSelectedItem(_table.getColumnModel().getColumn(selectedColumn).getHeaderValue());
        }
    }

   public void sort(int colIndex)
    {
		_table.getColumnModel();
		// Maps a view index to a model index, so sorting still follows the right data after
		// columns are reordered; for example, if model column 2 was dragged to the first position,
		// picking the first combo entry sorts by model column 2.
		int column = _table.convertColumnIndexToModel(colIndex);
		// With nothing selected in the combo, getSelectedIndex gives -1, which converts to -1 and
		// skips the sort.
		if (column != -1)
		{
			// The second argument is true for ascending and false when descending is chosen.
			_table.getSorter().sortByColumn(column, _ascendingSort.isSelected());
		}
   	}

    @Override
    public void processCancelAction()
    {
        // Cancel throws the choices away without touching the table's sort.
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
        if(getDialogOperation() != null)
        {
          // The start notification comes before the sort, and the stop notification only after the
          // base OK handling has also run.
          getDialogOperation().operationStarting();
        }
		this.sort(_columnNameCombo.getSelectedIndex());
        super.processOKAction();

        if(getDialogOperation() != null)
        {
          getDialogOperation().operationStopping();
        }
        // The dialog is disposed only after the stop notification, so a listener still sees it
        // open when notified.
        dispose();
    }

}
