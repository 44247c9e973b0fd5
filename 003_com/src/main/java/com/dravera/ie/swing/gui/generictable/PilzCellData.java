package com.dravera.ie.swing.gui.generictable;

import com.dravera.ie.common.exceptions.SevereRuntimeException;

/**
 * 
 * A class that contains individual cell information for the PilzGenericTable.
 */
public abstract class PilzCellData implements IPilzCellData {

  protected PilzColumnDefinition _columnDef;
  protected boolean _invalidValue = false;

  /**
   * This is called by the PilzGeneric table model to set the column def 
   * object.
   * <p>
   * This is called by the PilzGenericTable when it's accessing and setting
   * the display (renderer / editor) 
   * values. This is an ideal time to set the ColumnDef object but there is no
   * guarantee this will be called. So members relying on the _columnDef
   * member should be able to handel the event where it is null.
   */
  void setColumnDefinition(PilzColumnDefinition columnDef) {
    // check for correct number type
    if(this instanceof PilzMappedNumberCellData){
      // A mapped number cell needs a number column definition for toString lookups; any other type
      // fails fast. A null columnDef throws NullPointerException here.
      if (!(columnDef instanceof PilzNumberColumnDefinition)) {
        // this is fatal error in building the table model
        throw new SevereRuntimeException(
            "Invalid argument type for PilzNumberCellData class, expected " +
            "NumberColumnDefinition received " + columnDef.getClass().toString());
      }
    }
    // May stay null if the table never calls this; readers must handle null.
    _columnDef = columnDef;
  }

  public PilzColumnDefinition getColumnDefinition() {
    return _columnDef;
  }

  /**
   * The table will call this method to set the cell as being in error for
   * the underlining exception
   *
   * @param invalidValue boolean
   */
  public void setError(boolean invalidValue) {
    _invalidValue = invalidValue;
  }

  /**
   * Returns true if the cell is in error
   * @return boolean
   */
  public boolean isError() {
    return _invalidValue;
  }

  /**
   * Method that gets overridden by the children to provide an object value
   * @return Object
   */
  public abstract Object getValue();

  /**
   * This will call the getValue variable and convert it to a String
   * representation.
   * @return String
   */
  public String toString() {
    // A null value throws NullPointerException.
    return getValue().toString();
  }

}
