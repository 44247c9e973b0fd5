package com.dravera.ie.swing.gui.generictablemerge.dialogs;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.IDialogOperation;
import com.dravera.ie.swing.gui.framework.standard.PilzNumberModel;
import com.dravera.ie.swing.gui.framework.standard.Pilz_Spinner;
import com.dravera.ie.swing.gui.framework.standard.Pilz_SpinnerNumberEditor;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzResourceStringAdapter;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>
 * Dialog to enter number of rows to be inserted. <br>
 * </p>
 */
public class PilzGenericTableInsertRowsDialog extends BaseDialog
{

    /**
     * Main panel in column dialog window. All other panels inside main panel.
     */
    protected JPanel mainPanel;

    /**
     * JLabel
     */
    protected JLabel numofRowsLabel;

    /**
     * Table where new rows should be inserted. All new
     * empty rows are inserted at the first selected row, if none
     * of rows is selected these rows are appended at end.
     */
    protected PilzGenericTable _table;

    /**
     * Pilz_Spinner to get user input.
     */
    protected Pilz_Spinner _spin;

    /**
     * Text of the number of rows label.
     */
    protected String _labelText;

    /**
     * JLabel
     */
    protected JLabel label;

    protected IDialogOperation _op;

    /**
     * Value for incrementing the Pilz_Spinner object.
     */
    protected static final int INCREMENT=1;
    /**
     * Minimum value for the Pilz_Spinner object.
     */
    protected static final int MIN_VALUE=1;

    /**
     * Extended constructor, sets the title of the dialog.
     *
     * @param owner
     *            holds parent Frame, to which belongs dialog
     * @param table
     *            Table which shows the data.
     */
    public PilzGenericTableInsertRowsDialog(final Frame owner,final PilzGenericTable table)
    {
        // The super constructor builds the input pane through createInputPane, so _spin and
        // numofRowsLabel already exist when used below.
        super(owner,(PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_INSERT_ROWS")),true,"",
                "");

        _table=table;
        // The upper limit is the remaining capacity; with 100 allowed rows and 40 present the
        // spinner allows 1 to 60.
        _spin.setModel(
                new PilzNumberModel(MIN_VALUE,MIN_VALUE,(_table.getMaxAllowedRows()-_table.getRowCount()),
                        INCREMENT));

        ((Pilz_SpinnerNumberEditor)_spin.getEditor()).getTextField().setText("1");
        
        // The range shown in the label is computed with the same formula as the spinner maximum,
        // so the two agree.
        _labelText=ResUtils.getArgString("GENERIC_TABLE_NUMBER_OF_ROWS",
                new Object[] { " (1 - "+(_table.getMaxAllowedRows()-_table.getRowCount())+") " });
        numofRowsLabel.setText(_labelText);
    }

    /**
     * Sets one instance of the {@link IDialogOperation dialog operation}.
     *
     * @param dialogOp dialog operation to set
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

        mainPanel=new JPanel();
        numofRowsLabel=new JLabel();
        _spin=new Pilz_Spinner();

        mainPanel.setLayout(new GridBagLayout());

        numofRowsLabel.setDisplayedMnemonic(PilzResourceStringAdapter.getResourceChar("GENERIC_TABLE_NUMBER_OF_ROWS_MNEMONIC"));
        numofRowsLabel.setLabelFor(_spin);

        GridBagConstraints gbc=new GridBagConstraints();
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.insets=new Insets(2,2,0,10);
        gbc.weightx=0;
        gbc.weighty=0.1;
        gbc.anchor=GridBagConstraints.NORTH;
        mainPanel.add(numofRowsLabel,gbc);

        gbc=new GridBagConstraints();
        gbc.gridx=3;
        gbc.gridy=0;
        gbc.anchor=GridBagConstraints.NORTHEAST;
        gbc.insets=new Insets(2,0,0,0);
        gbc.weightx=0.1;
        gbc.weighty=0.1;
        mainPanel.add(_spin,gbc);

        return mainPanel;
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
     */
    @Override
    public void processOKAction()
    {
        if(getDialogOperation()!=null)
        {
            getDialogOperation().operationStarting();
        }

        // With a model that is not an IPilzTableModel nothing is inserted, but the operation
        // callbacks still run and the dialog still closes.
        if(_table.getModel() instanceof IPilzTableModel)
        {
            final IPilzTableModel iModel=(IPilzTableModel)_table.getModel();

            final Integer values=(Integer)_spin.getValue();

            int insertrow=0;

            // if no row is selected append the new rows at end
            // otherwise insert the new rows before/above the first
            // selected row.
            if(_table.getRowCount()==0)
            {
                insertrow=0;
            }
            else if(_table.getIPilzListSelection().areRowsSelected())
            {
                // New rows go above the first selected row, which pushes that row and the rows
                // after it down.
                insertrow=_table.getIPilzListSelection().getSelectedRows()[0];
            }
            else
            {
                insertrow=_table.getRowCount();
            }

            // The spinner value is the number of rows inserted; no row data is given.
            iModel.insert(insertrow,null,values);
            // The first new row is selected so the user can see where the rows were inserted.
            _table.changeSelection(insertrow,0,false,false);
        }

        super.processOKAction();

        if(getDialogOperation()!=null)
        {
            getDialogOperation().operationStopping();
        }

        dispose();
    }

}
