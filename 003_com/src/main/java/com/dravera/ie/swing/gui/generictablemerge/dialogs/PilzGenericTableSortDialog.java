package com.dravera.ie.swing.gui.generictablemerge.dialogs;

import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.IDialogOperation;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.framework.standard.RadioButtonFocusTraversalPolicy;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzResourceStringAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;

/**
 * <p>
 * Generic table dialog for sorting the table by a column. <br>
 * </p>
 * 
 */
public class PilzGenericTableSortDialog extends BaseDialog
{

    /**
     * Radio button used to ensure ascending sorting.
     */
    protected Pilz_JRadioButton _ascendingSort;
    /**
     * Radio button used to ensure descending sorting.
     */
    protected Pilz_JRadioButton _descendingSort;

    /**
     * Main panel inside of which all other panels.
     */
    protected JPanel _topPanel;

    /**
     * Which column name should be sorted.
     */
    protected SortNamesCombo _columnNameCombo;

    /**
     * Button group of the two sort order radio buttons. Users need to
     * choose between ascending and descending.
     */
    protected Pilz_ButtonGroup _orderGroup;

    /**
     * Generic table from which source sorting is done.
     */
    protected PilzGenericTable _table;

    /**
     * Components in focus traversal order.
     */
    protected Component[] _comp;

    protected IDialogOperation _op;

    /**
     * Enable sort buttons. Enabling sort is possible only when sorting column
     * name is chosen.
     * 
     * @param enabled
     *            true if need to be enabled otherwise false
     */
    public void EnableControls(final boolean enabled)
    {
        _ascendingSort.setEnabled(enabled);
        _descendingSort.setEnabled(enabled);

    }

    /**
     * Constructor sets parent and title of the dialog. Defines focus and tab
     * order for components of dialog.
     * 
     * @param owner
     *            holds parent Frame, to which belongs dialog
     * @param table
     *            Table which shows the data.
     */
    public PilzGenericTableSortDialog(final Frame owner,final PilzGenericTable table)
    {
        super(owner,PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_SORT_BY"),true,
                "","");

        _table=table;
        // fillCombo needs _table and the combo box, so it runs after _table is assigned; the combo
        // was created during the super constructor.
        fillCombo();

        // This array fixes the tab order: combo, the two sort buttons, then OK, Cancel and Help.
        _comp=new Component[6];
        _comp[0]=_columnNameCombo;
        _comp[1]=_ascendingSort;
        _comp[2]=_descendingSort;
        _comp[3]=btnOK;
        _comp[4]=btnCancel;
        _comp[5]=btnHelp;

        setFocusTraversalPolicy(new RadioButtonFocusTraversalPolicy(_comp));
    }

    /**
     * Sets one instance of the {@link IDialogOperation dialog operation}.
     * 
     * @param dialogOp
     *            dialog operation to set
     */

    public void setDialogOperation(final IDialogOperation dialogOp)
    {
        _op=dialogOp;
    }

    /**
     * Returns the current {@link IDialogOperation dialog operation}.
     * 
     * @return dialog operation to set
     */
    protected IDialogOperation getDialogOperation()
    {
        return _op;
    }

    /**
     * Create the dialog. Create user input pane and defines the components in
     * it.
     */
    @Override
    public Component createInputPane()
    {
        _orderGroup=new Pilz_ButtonGroup();
        _topPanel=new JPanel();
        _columnNameCombo=new SortNamesCombo(this);
        _ascendingSort=new Pilz_JRadioButton();
        _descendingSort=new Pilz_JRadioButton();

        getContentPane().setLayout(new GridBagLayout());

        _topPanel.setLayout(new GridBagLayout());
        _topPanel.setBorder(new TitledBorder(PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_SORT_BY")));
        _topPanel.setMinimumSize(new Dimension(300,88));
        _topPanel.setPreferredSize(new Dimension(300,88));

        GridBagConstraints gbc=new GridBagConstraints();
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.gridheight=2;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.insets=new Insets(6,6,6,6);
        gbc.anchor=GridBagConstraints.NORTHWEST;
        gbc.weightx=0.1;
        gbc.weighty=0.1;

        _topPanel.add(_columnNameCombo,gbc);

        _ascendingSort.setText(PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_ASCENDING"));
        _ascendingSort.setMnemonic(PilzResourceStringAdapter.getResourceChar("GENERIC_TABLE_ASCENDING_MNEMONIC"));
        // Ascending is selected first so that one order is always chosen in the group.
        _ascendingSort.setSelected(true);
        _orderGroup.add(_ascendingSort);

        gbc=new GridBagConstraints();
        gbc.gridx=1;
        gbc.gridy=0;
        gbc.fill=GridBagConstraints.BOTH;
        gbc.insets=new Insets(6,0,3,12);
        gbc.anchor=GridBagConstraints.NORTHEAST;

        _topPanel.add(_ascendingSort,gbc);

        _descendingSort.setText(PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_DESCENDING"));
        _descendingSort.setMnemonic(PilzResourceStringAdapter.getResourceChar("GENERIC_TABLE_DESCENDING_MNEMONIC"));
        _orderGroup.add(_descendingSort);

        gbc=new GridBagConstraints();
        gbc.gridx=1;
        gbc.gridy=1;
        gbc.fill=GridBagConstraints.BOTH;
        gbc.insets=new Insets(3,0,12,12);
        gbc.anchor=GridBagConstraints.NORTHEAST;
        _topPanel.add(_descendingSort,gbc);

        gbc=new GridBagConstraints();
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.gridwidth=3;
        gbc.gridheight=2;
        gbc.fill=GridBagConstraints.BOTH;
        gbc.anchor=GridBagConstraints.NORTH;

        return _topPanel;
    }

    /**
     * Fill the column name combo with all column names currently rendered by
     * the table.
     */
    private void fillCombo()
    {
        // Index 0 is always the original order entry, so combo index i stands for view column i-1.
        _columnNameCombo.addItem("Original order");
        for(int c=0;c<=_table.getColumnModel().getColumnCount()-1;c++)
        {
            _columnNameCombo.addItem(_table.getColumnModel().getColumn(c).getHeaderValue());
        }
        // The preselected entry is the header of the table's selected column, matched by header
        // value; with no column selected the original order entry stays selected.
        if(_table.getSelectedColumn()!=-1)
        {
            _columnNameCombo.setSelectedItem(_table.getColumnModel().getColumn(_table.getSelectedColumn()).getHeaderValue());
        }
    }

    /**
     * Sort table by specify column in specify order this is base for action
     * sort. If the given index is 0 (original order), then table gets again
     * its original order.
     * 
     * @param columnIndex
     *            index selected in the column name combo
     */
    public void sort(int columnIndex)
    {
        // Moving back by one removes the original order entry, so combo index 0 becomes -1.
        columnIndex--;
        _table.getColumnModel();
        // The view index is converted to a model index because the sorter works on model columns;
        // -1 stays -1 and leads to unsorting.
        columnIndex=_table.convertColumnIndexToModel(columnIndex);
        if(columnIndex!=-1)
        {
            // The ascending button chooses the direction; descending is the only other option in
            // the group.
            _table.getSorter().sortByColumn(columnIndex,_ascendingSort.isSelected());
        }
        else
        {
            _table.getSorter().unSort();
        }
    }

    /**
     * Action performed when pressed the cancel button.
     */
    @Override
    public void processCancelAction()
    {
        dispose();
    }

    /**
     * Action performed when pressed the help button.
     */
    @Override
    public void processHelpAction()
    {
        super.processHelpAction();
    }

    /**
     * Action performed when pressed the Ok button.
     * 
     */
    @Override
    public void processOKAction()
    {
        if(getDialogOperation()!=null)
        {
            getDialogOperation().operationStarting();
        }

        // The sort runs before the dialog operation is told it has finished.
        sort(_columnNameCombo.getSelectedIndex());

        super.processOKAction();

        if(getDialogOperation()!=null)
        {
            getDialogOperation().operationStopping();
        }

        dispose();
    }

    /**
     * Special type of Swing component - combo box for selecting column names of
     * the table.
     */
    class SortNamesCombo extends JComboBox
    {
        /**
         * Dialog in which this combo box is used.
         */
        public PilzGenericTableSortDialog _dlg;

        /**
         * Constructor
         * 
         * @param dlg
         *            instance of the current dialog
         */
        public SortNamesCombo(final PilzGenericTableSortDialog dlg)
        {
            super();
            _dlg=dlg;
        }

        /**
         * When combo box content is changed, update enabled state of the sort
         * buttons.
         *
         * @param e ListDataEvent parameter
         */
        @Override
        public void contentsChanged(final ListDataEvent e)
        {
            super.contentsChanged(e);
            // Sort direction only means something for a real column, so the buttons are disabled
            // while original order is selected.
            if(getSelectedIndex()==0)
            {
                _dlg.EnableControls(false);
            }
            else
            {
                _dlg.EnableControls(true);
            }
        }

    }

}
