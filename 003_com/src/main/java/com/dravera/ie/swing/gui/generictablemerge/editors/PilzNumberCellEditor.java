/*
 * Edits number cells through a combo box. The cell's IPilzNumberCellData supplies a
 * NumberColumnDefinition that turns the chosen item back into a key when the value is read. The
 * renderer shows each list entry in the table's colours and font and puts the entry's description
 * in the list tooltip. Typed keys are limited to a resource set of number characters plus the
 * combo's own valid characters.
 */
package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.IPilzNumberCellData;
import com.dravera.ie.swing.gui.generictablemerge.NumberColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzResourceStringAdapter;
import com.dravera.ie.swing.gui.generictablemerge.PilzTableJComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class PilzNumberCellEditor extends PilzCellEditor
{

  /**
   * Set when an editor component is requested for an IPilzNumberCellData value; other values leave
   * the previous cell's data in place. getCellEditorValue and the renderer both read it.
   */
  private IPilzNumberCellData _cellData;

  /**
   * Extra characters from the combo box, appended to the resource set in isKeyStrokeOK; empty
   * unless the constructor fills them.
   */
  private String validKeys ="";

  public PilzNumberCellEditor(PilzGenericTable table,PilzTableJComboBox comboBox)
  {
    super(table,comboBox);

    //retrieve the combobox valid chars, for use in the key stroke
    if(comboBox instanceof PilzTableJComboBox)
    {
      validKeys = comboBox.getValidChars();
    }

    // The casts to JComboBox in getCellEditorValue, setValue and stopCellEditing expect
    // getComponent to yield this combo.
    editorComponent = comboBox;
    comboBox.setRenderer(getComboBoxRenderer()); //set the combobox renderer
    // Selections in the combo raise action events on this editor.
    comboBox.addActionListener(this);
    comboBox.setFont(PilzGenericTable.NORMAL_TABLE_FONT);
  }

  protected BasicComboBoxRenderer getComboBoxRenderer()
  {
    return new PilzNumberCellRenderer();
  }

  protected void setIPilzCellData(IPilzNumberCellData data)
  {
    this._cellData = data;
  }

  protected IPilzNumberCellData getIPilzCellData()
  {
    return _cellData;
  }

  protected JTable getTableComponent()
  {
    return _table;
  }

  protected void setTableComponent(PilzGenericTable table)
  {
    this._table = table;
  }

  //==========================================================================
  // Implementation of the CellEditor Interface
  //==========================================================================

  public Component getPilzTableCellEditorComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   int row,
                                                   int column)
  {

    // A table that is not a PilzGenericTable makes this cast throw ClassCastException.
    setTableComponent((PilzGenericTable)table);
    Object cellDataValue = value;
    Object objVal = null;

    if(value instanceof IPilzNumberCellData)
    {
      setIPilzCellData((IPilzNumberCellData )value);
      objVal = getIPilzCellData().getValue();
    }

    // The whole value, not the unwrapped number, is passed on, so the selection follows
    // value.toString().
    setValue(value);

    return getComponent();
  }

  /**
   * Treats the selected item as a description and returns the matching key. Returns null when
   * there is no cell data or its column is not a NumberColumnDefinition.
   */
  public Object getCellEditorValue()
  {
    Object returnValue = null;
    Object description = ((JComboBox )getComponent()).getSelectedItem();

    if(getIPilzCellData() != null)
    {
      ColumnDefinition colDef = getIPilzCellData().getColumnDefinition();
       if(colDef instanceof NumberColumnDefinition)
        {
           return ((NumberColumnDefinition)colDef).getKeyFromDescription(description);
        }

     }
    return returnValue;
  }

  /**
   * Any event, a single click included, starts editing.
   */
  public boolean isCellEditable(EventObject eventObject)
  {
    return true;
  }

  public void setValue(Object value)
  {
    JComboBox cb = (JComboBox)getComponent();
    // A null value clears the selection. Otherwise the combo is selected by the
    // value's string form.
    cb.setSelectedItem(value == null ? null : value.toString());
  }

  public boolean shouldSelectCell(EventObject event)
  {
    if( event instanceof MouseEvent)
    {
        // Drags do not select the cell; every other event does.
        return (((MouseEvent )event).getID() != MouseEvent.MOUSE_DRAGGED);
    }

    return true;
  }


  public boolean stopCellEditing()
  {
    // For an editable combo, the combo's own actionPerformed commits the text in its editor as the
    // selected item before the superclass stops editing.
    if ( ( (JComboBox)getComponent()).isEditable())
    {
      // Notify the combo box that editing has stopped
      ( (JComboBox)getComponent()).actionPerformed(new ActionEvent(this, 0, ""));
    }

    return super.stopCellEditing();
  }



  /**
   * Accepts a character found in GENERIC_TABLE_VALID_NUMBER_CHARACTERS or in validKeys. For
   * example, if validKeys were "x", typing x would pass even when the resource string lacks it.
   */
  public boolean isKeyStrokeOK(KeyEvent event)
  {
    String displayString = PilzResourceStringAdapter.getResourceString(
        "GENERIC_TABLE_VALID_NUMBER_CHARACTERS");

    //first check the validKeys
    displayString += validKeys;

    if (displayString.indexOf(event.getKeyChar()) != -1)
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  //==========================================================================
  // Implementation of Inner Classes
  //==========================================================================

  protected class PilzNumberCellRenderer extends BasicComboBoxRenderer
  {
    public PilzNumberCellRenderer()
    {
      super();
    }
   /**
    * computes a rendering for of a combo list item
    */
   public Component getListCellRendererComponent(JList list,
                                                 Object value,
                                                 int index,
                                                 boolean isSelected,
                                                 boolean cellHasFocus)
   {

     //get the description for the cell data from the column definition
     if (index > -1)
     {
       //use the table's colours and font for the list
       JTable tab = getTableComponent();
       // Index -1 is the closed combo's display area, so only entries in the open list get a
       // tooltip and table styling. This step relies on the cell data set when editing began.
       if(getIPilzCellData().getColumnDefinition() instanceof NumberColumnDefinition)
       {
          Object description = ((NumberColumnDefinition)getIPilzCellData().getColumnDefinition()).getDescriptionText(value);
          if(description != null)
          {
            list.setToolTipText(description.toString());
          }
       }
       // The list takes the table's foreground, background and font before the base renderer
       // paints the entry.
       list.setForeground(tab.getForeground());
       list.setBackground(tab.getBackground());
       list.setFont(tab.getFont());
     }

     return super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);
   }
 }

}
