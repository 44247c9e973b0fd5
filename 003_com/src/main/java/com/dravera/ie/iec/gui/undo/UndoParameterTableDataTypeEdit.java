package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParamTable;
import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParameterModel;
import com.dravera.ie.iec.gui.middletiermodel.IFormParamData;

import java.awt.Component;

import javax.swing.undo.AbstractUndoableEdit;

/**
* Handle the modifying of the Data Type column of the parameterTable
*
*/
public class UndoParameterTableDataTypeEdit extends AbstractUndoableEdit {
    ParamTable _paramTable = null;
    int _rowIndex = 0;
    int _columnIndex = 0;
    Object _valueBeforeOp = null;
    Object _valueAfterOp = null;

    /**
     * c'tor
     * @param rowIndex index of the edited row
     * @param columnIndex index of the edited column
     * @param valueBeforeOp data type before the operation
     * @param valueAfterOp data type after the operation
    */
    public UndoParameterTableDataTypeEdit(int rowIndex, int columnIndex,
                                          Object valueBeforeOp,
                                               Object valueAfterOp) {
      _rowIndex = rowIndex;
      _columnIndex = columnIndex;
      _valueBeforeOp = valueBeforeOp;
      _valueAfterOp = valueAfterOp;

      // The table is taken from the frame current at construction, so undo applies to that table
      // even if another frame is active later.
      _paramTable = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getParamTable();
    }


/**
 * undo the operation represented by this undoable
 */
  @Override
  public void undo(){
    super.undo();

    boolean undo_error_trapped = true;

  // Single pass loop: each break skips the success flag and reports an error below.
  do {
    if (_paramTable == null) {
      break;
    }

    UndoUtils.checkSwitchTable(_paramTable);


    ParameterModel paramModel = (ParameterModel)
        _paramTable.getPilzTableModel();

    if (paramModel == null) {
      break;
    }

    // Data type values are expected to be Short; another type throws here.
    Short newCellValue = (Short) _valueBeforeOp;

    //obtain the current contents of the specified row

    final short tableType = paramModel.getTableType();
    IFormParamData selectedRow = paramModel.getParamTableRow( _rowIndex, tableType );

    if (selectedRow == null) {
      break;
    }

    // Row with a name or comment and a non-zero type: the old type is written back.
    if ( (!selectedRow.getComment().equals("") ||
          !selectedRow.getName().equals("")) &&
        (!newCellValue.equals( (short) 0))) {
      /**
       * If the selection was changed earlier to this undo/redo operation,
       * force it back to the edited cell
       */
      if (_paramTable.getEditingColumn() != _columnIndex ||
          _paramTable.getEditingRow() != _rowIndex) {

        // modify the cell selection to the intended one
            _paramTable.editCellAt(_rowIndex, _columnIndex);
            Component c = _paramTable.getEditorComponent();
            // Stopping the edit commits pending editor content before the value is set.
            _paramTable.stopEditing(); // make the changes available into the model
            _paramTable.changeSelection(_rowIndex, _columnIndex, false, false);

            c.requestFocusInWindow();

      }


      paramModel.setValueAt(_valueBeforeOp ,
                             _rowIndex, _columnIndex);



    }

    else if ( (selectedRow.getComment().equals("") &&
               selectedRow.getName().equals("")) &&
             (newCellValue.equals( (short) 0))) {

      // the row is empty and had no data type, so delete it
      if (_paramTable.isEditing()) {
        _paramTable.stopEditing();
      }


      // A failed delete counts as an undo error.
      if ( paramModel.delete(_rowIndex)) {
        UndoUtils.checkSwitchTable(_paramTable);
      }
      else {
        break;
      }

    }
    else {
      // Any other combination, such as a filled row with type 0, is reported as an error.
      break;
    }

    undo_error_trapped = false;

  } while (false);

  if (undo_error_trapped) {
    UndoUtils.handleError("UNDO");
  }

  }



/**
 * redo the operation represented by this undoable
 */
  @Override
  public void redo(){
     super.redo();

  boolean redo_error_trapped = true;
  do {
    UndoUtils.getUndoMngr();

    if (_paramTable == null) {
      break;
    }

    UndoUtils.checkSwitchTable(_paramTable);

    ParameterModel paramModel = (ParameterModel)
        _paramTable.getPilzTableModel();

    if (paramModel == null) {
      break;
    }

      // make the intended Row/Column selection
    if (_paramTable.getEditingColumn() != _columnIndex ||
              _paramTable.getEditingRow() != _rowIndex) {
            _paramTable.editCellAt(_rowIndex, _columnIndex);
            Component c = _paramTable.getEditorComponent();
            _paramTable.stopEditing(); // make the changes available into the model
            _paramTable.changeSelection(_rowIndex, _columnIndex, false, false);
            c.requestFocusInWindow();
    }

    paramModel.setValueAt(_valueAfterOp, _rowIndex, _columnIndex);

    redo_error_trapped = false;
  } while (false);

  if ( redo_error_trapped ) {
    UndoUtils.handleError("REDO");
  }
  }


}
