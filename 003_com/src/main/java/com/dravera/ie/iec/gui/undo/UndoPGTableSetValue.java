/*
 * Records one cell value change in a generic table and replays it. Undo writes currentValue and
 * redo writes newValue, either into the open cell editor when the table is editing or into the
 * table model at rowIndex, columnIndex otherwise. For a PilzTableJComboBox editor, the constructor
 * also captures the previous and current selection indices, and undo and redo use these instead of
 * the stored values.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzTableJComboBox;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;
import javax.swing.undo.AbstractUndoableEdit;

public class UndoPGTableSetValue extends AbstractUndoableEdit {

    private Object currentValue;
    private Object newValue;
    private int rowIndex = -1;
    private int columnIndex = -1;
    private IPilzTableModel tableModel;
    private PilzGenericTable _table;
    private Object oldValue = null;
    private int selectedIndex = -1;     //Previous Index for PilzTableJComboBox
    private int newSelectedIndex = -1; //new Index for PilzTableJComboBox

    public UndoPGTableSetValue(int rowIndex, int columnIndex, Object currentValue, Object newValue,
                             IPilzTableModel tableModel) {
        this.currentValue = currentValue;
        this.newValue = newValue;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.tableModel = tableModel;
        _table = tableModel.getTable();
        // Indices are captured only when an editor is open at construction time; otherwise both
        // stay -1.
        if (_table.getEditingComponent() != null){
            if (_table.getEditingComponent() instanceof PilzTableJComboBox) {
                selectedIndex = ( (PilzTableJComboBox) _table.getEditingComponent()).
                                getPreviousIndex();
                newSelectedIndex = ((JComboBox)_table.getEditingComponent()).getSelectedIndex() ;
            }
        }
    }

    @Override
    public void undo() {
        super.undo();
    // The editor type is checked at undo time, so the branch follows whichever editor is open now.
    if ((tableModel.getTable()).isEditing()) 
    {
        if ( (tableModel.getTable()).getEditingComponent() instanceof JTextComponent)
        {
          JTextComponent component = (JTextComponent)
              ( (tableModel.getTable()).getEditingComponent());
          // A null value clears the text field rather than showing "null".
          if (currentValue != null) {
              component.setText(currentValue.toString());
            } else {
              component.setText("");
            }

    } 
        else if ((tableModel.getTable()).getEditingComponent() instanceof
               JComboBox) 
    {
        JComboBox box = (JComboBox) ((tableModel.getTable()).getEditingComponent());
        // -1 means no index was captured, so the item itself is selected by equality.
        if (selectedIndex != -1) {
            box.setSelectedIndex(selectedIndex);
        } else {
            box.setSelectedItem(currentValue);
        }
    } 
        else if ((tableModel.getTable()).getEditingComponent() instanceof
               JCheckBox ) 
    {
         JCheckBox cb = (JCheckBox)tableModel.getTable().getEditingComponent();
           // new Boolean(String) is true only for "true" in any case, so "TRUE" checks the box and
           // "yes" clears it; editing is then stopped.
           cb.setSelected(new Boolean(currentValue.toString()).booleanValue());
            _table.stopEditing();


    } 
    else 
    {
        tableModel.setValueAt(currentValue, rowIndex, columnIndex);
    }
    } 
    else {
      tableModel.setValueAt(currentValue, rowIndex, columnIndex);
    }
    }

    @Override
    public void redo() {
    super.redo();
    if ((tableModel.getTable()).isEditing()) 
    {
        if ( (tableModel.getTable()).getEditingComponent() instanceof JTextComponent)
        {
          JTextComponent component = (JTextComponent)
              ( (tableModel.getTable()).getEditingComponent());
          if (newValue != null) {
              component.setText(newValue.toString());
            } else {
              component.setText("");
            }

    } 
        else if ((tableModel.getTable()).getEditingComponent() instanceof
               JComboBox) 
    {
        JComboBox box = (JComboBox) ((tableModel.getTable()).getEditingComponent());
        // The captured old index decides the branch, even though the new index is the one applied.
        if (selectedIndex != -1) {
            box.setSelectedIndex(newSelectedIndex);
        } else {
            box.setSelectedItem(newValue);
        }
    } 
        else if ((tableModel.getTable()).getEditingComponent() instanceof
               JCheckBox ) 
    {
         JCheckBox cb = (JCheckBox)tableModel.getTable().getEditingComponent();
           // Unlike undo, editing is left running after the checkbox is set.
           cb.setSelected(new Boolean(newValue.toString()).booleanValue());
    } 
    else 
    {
        tableModel.setValueAt(newValue, rowIndex, columnIndex);
    }
    } 
    else {
      tableModel.setValueAt(newValue, rowIndex, columnIndex);
    }
    }

}
