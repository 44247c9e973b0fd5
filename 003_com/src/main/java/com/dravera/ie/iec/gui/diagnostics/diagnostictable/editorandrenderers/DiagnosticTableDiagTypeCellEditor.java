/*
 * A combo box cell editor that installs one of five list models, chosen by the cell's data type,
 * before each edit, so the drop-down offers only the types for that cell. The constructor stores
 * the shared combo box and the models. Getting the editor component picks a model, installs it and
 * selects the cell's current value. The editor value is then whatever item is selected when
 * editing stops.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzTableJComboBox;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzCellEditor;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class DiagnosticTableDiagTypeCellEditor extends PilzCellEditor {

  private ComboBoxModel _modelBitTypes = null;
  private ComboBoxModel _modelWordTypes = null;
  private ComboBoxModel _modelMbsTypes = null;
  private ComboBoxModel _modelAllTypes = null;
  private ComboBoxModel _modelUserTypes = null;
  private JComboBox _comboBox;

  public DiagnosticTableDiagTypeCellEditor(PilzGenericTable aTable, 
                                           PilzTableJComboBox aComponent,
                                           ComboBoxModel aModelBitTypes, 
                                           ComboBoxModel aModelWordTypes,
                                           ComboBoxModel aModelMbsTypes, 
                                           ComboBoxModel aModelAllTypes,
                                           ComboBoxModel aModelUserTypes) {
    super(aTable, aComponent);
    _comboBox = aComponent;
    _modelBitTypes = aModelBitTypes;
    _modelWordTypes = aModelWordTypes;
    _modelMbsTypes = aModelMbsTypes;
    _modelAllTypes = aModelAllTypes;
    _modelUserTypes = aModelUserTypes;
  }

  public Component getPilzTableCellEditorComponent( JTable aTable, Object value, boolean isSelected, int row, int column) {
    JComboBox comp = (JComboBox) getComponent();
    // For any other kind of value the shared combo box keeps the model it had from the previous
    // edit.
    if ( value instanceof DiagnosticCellData) {
      DiagnosticCellData data = (DiagnosticCellData) value;
      // now we set the correct model
      ComboBoxModel model;
      // Example: data type 3 installs _modelWordTypes. Types 1 and 2 both map to the bit model,
      // and any value outside 1 to 5 falls to the all-types model.
      switch ( data.getDataType() ) {

        case 1:  {
          model = _modelBitTypes;
          break;
        }

        case 2: {
          model = _modelBitTypes;
          break;
        }

        case 3: {
          model = _modelWordTypes;
          break;
        }

        case 4: {
          model = _modelMbsTypes;
          break;
        }

        case 5: {
          model = _modelUserTypes;
          break;
        }

        default : {
          model = _modelAllTypes;
          break;
        }
      } // switch
      comp.setModel(model);
      // The selection uses getValue(), which for DiagnosticTypeCellData is the type object, or an
      // empty string when the cell holds no type.
      model.setSelectedItem(data.getValue());
    } // if
    return comp;
  }

  public JComboBox getComboBox() {
    return _comboBox;
  }

  /**
   * Reads the selected item straight from the combo box, so the result depends on the model
   * installed for this edit.
   */
  public Object getCellEditorValue() {
    return ((JComboBox) getComponent()).getSelectedItem();
  }

  public boolean shouldSelectCell( EventObject anEvent) {
    return true;
  }

  public void setValue( Object aValue) {
    ((JComboBox) getComponent()).setSelectedItem(aValue);
  }

  public boolean isKeyStrokeOK( KeyEvent aKeyEvent) {
    return true;
  }

}
