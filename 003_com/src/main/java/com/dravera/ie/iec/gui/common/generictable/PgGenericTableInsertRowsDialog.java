/*
 * Dialog that asks how many rows to insert into a generic table and inserts them. The allowed
 * range is 1 up to the table's free capacity, meaning its maximum row count minus its current row
 * count. createInputPane lays out a label and a spinner; the constructor gives the spinner its
 * range and puts that range in the label text. processOKAction checks the typed count and works
 * out where to insert. When an operation has been set, it is notified when the insert starts and
 * when it stops.
 */
package com.dravera.ie.iec.gui.common.generictable;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.swing.gui.IDialogOperation;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.PilzNumberModel;
import com.dravera.ie.swing.gui.framework.standard.Pilz_Spinner;
import com.dravera.ie.swing.gui.framework.standard.Pilz_SpinnerNumberEditor;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzResourceStringAdapter;
import com.dravera.ie.swing.gui.generictablemerge.dialogs.PilzGenericTableInsertRowsDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PgGenericTableInsertRowsDialog extends PilzGenericTableInsertRowsDialog
{
  /**
   * Spinnerfield
   */
  JTextField _spinnerField;

  /**
   * Constructs the dialog
   * 
   * @param owner
   *          Frame owning the dialog
   * @param table
   *          Table to insert into
   */
  public PgGenericTableInsertRowsDialog( Frame owner, PilzGenericTable table )
  {
    super( owner, table );
    setHelpTag( ResUtils.getNonResStr( "HELPTAG_INTELTABLE_INSERT_ROWS" ) );
    setHelpLocation( ResUtils.getHelpLocation() );
    _table = table;

    // Initialise the spinner
    _spin.setModel( new PilzNumberModel( 1, 1, _table.getMaxAllowedRows()
        - _table.getRowCount(), 1 ) );

    // The editor's text field is kept so processOKAction can check the raw typed text, including
    // an empty field.
    _spinnerField = ( (Pilz_SpinnerNumberEditor)_spin.getEditor() )
        .getTextField();
    _spinnerField.setText( "1" );

    // Set the label
    _labelText = ResUtils.getArgString( "GENERIC_TABLE_NUMBER_OF_ROWS",
        new Object[] { " [1 ... "
            + ( table.getMaxAllowedRows() - table.getRowCount() ) + "]" } );

    // The label shows the range as an argument, e.g. maximum 100 and 40 existing rows give " [1
    // ... 60]", matching the spinner model's bounds.
    numofRowsLabel.setText( _labelText );
  }

  public void setDialogOperation( IDialogOperation operation )
  {
    // Optional; processOKAction checks for null before each notification.
    _op = operation;
  }

  protected IDialogOperation getDialogOperation()
  {
    return _op;
  }

  public Component createInputPane()
  {
    mainPanel = new JPanel();
    numofRowsLabel = new JLabel();
    _spin = new Pilz_Spinner();

    mainPanel.setLayout( new GridBagLayout() );

    numofRowsLabel
        .setDisplayedMnemonic( PilzResourceStringAdapter
            .getResourceChar( "GENERIC_TABLE_NUMBER_OF_ROWS_MNEMONIC" ) );
    numofRowsLabel.setLabelFor( _spin );

    GridBagConstraints gridBagConstraints;

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // Label sits in column 0 with a 10-pixel right gap; weightx 0 keeps it from taking extra
    // width.
    gridBagConstraints.insets = new Insets( 2, 2, 0, 10 );
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.1;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    mainPanel.add( numofRowsLabel, gridBagConstraints );

    gridBagConstraints = new GridBagConstraints();
    // Columns 1 and 2 hold no component, so the spinner follows the label directly; its weightx
    // 0.1 takes the spare width and the NORTHEAST anchor pushes it right.
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets( 2, 0, 0, 0 );
    gridBagConstraints.weightx = 0.1;
    gridBagConstraints.weighty = 0.1;
    mainPanel.add( _spin, gridBagConstraints );

    return mainPanel;
  }

  /**
   * Process the cancel action.
   */
  public void processCancelAction()
  {
    // Cancel closes the dialog without notifying the operation.
    dispose();
  }

  /**
   * Process the help action.
   */
  public void processHelpAction()
  {
    super.processHelpAction();
  }

  /**
   * Process the ok action.
   */
  public void processOKAction()
  {
    // Empty string is not a integer value
    if ( _spinnerField.getText().length() == 0 )
    {
      // An empty field keeps the dialog open and refocuses the field; this returns before
      // operationStarting, so no stop call is needed.
      DlgUtil.showErrorMsg( this, ResUtils.getResString( "ENTER_NO_OF_ROWS_TO_INSERT" ) );
      _spinnerField.requestFocusInWindow();

      return;
    }

    if ( getDialogOperation() != null )
    {
      getDialogOperation().operationStarting();
    }

    // A non-editable model skips the insert, but the operation is still stopped and the dialog
    // disposed below.
    if ( ( (IPilzTableModel)_table.getModel() ).isEditable() )
    {
      IPilzTableModel model = (IPilzTableModel)_table.getModel();
      int noToInsert = 0;
      int insertAtPosition = 0;

      try
      {
        // Text that is not a number in the allowed range shows a warning with the row maximum and
        // closes the dialog without inserting anything.
        noToInsert = new Integer( _spinnerField.getText() ).intValue();
        // Out-of-range values go to the same handler as non-numeric text, e.g. with maximum 100
        // and 40 rows, 0 and 61 are both rejected.
        if ( noToInsert < 1
            || noToInsert > _table.getMaxAllowedRows() - _table.getRowCount() )
        {
          throw new NumberFormatException();
        }
      }
      catch ( NumberFormatException nfe )
      {
        DlgUtil.showWarningMsg( (PilzMainFrame)PilzMainFrame.instance(),
            ResUtils.getArgString( "TABLE_INSERT_ROWS_WARNING", new Object[] { String
                .valueOf( _table.getMaxAllowedRows() ) } ) );
        hide();

        // After operationStarting, every path through this method reaches operationStopping.
        if ( getDialogOperation() != null )
        {
          getDialogOperation().operationStopping();
        }

        dispose();

        return;
      }

      // Position choice: an empty table uses 0, a selection uses the first selected row index, and
      // otherwise the row count is used, e.g. 40 rows give position 40.
      if ( _table.getRowCount() == 0 )
      {
        insertAtPosition = 0;
      }
      else if ( _table.getIPilzListSelection().areRowsSelected() )
      {
        insertAtPosition = _table.getIPilzListSelection().getSelectedRows()[0];
      }
      else
      {
        insertAtPosition = _table.getRowCount();
      }

      model.insert( insertAtPosition, null, noToInsert );
      // Selects the row at the insert position in column 0.
      _table.changeSelection( insertAtPosition, 0, false, false );
    }

    hide();

    if ( getDialogOperation() != null )
    {
      getDialogOperation().operationStopping();
    }

    dispose();
  }
}
