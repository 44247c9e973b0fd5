package com.dravera.ie.swing.gui.generictable;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Class that implements methods for mapped numeric cell data
 */
public class PilzMappedNumberCellData extends PilzCellData implements
    IPilzNumberCellData {

  /**
   * Must be one of the eight Number types handled by compareTo.
   */
  private Number _number;

  public PilzMappedNumberCellData(Number pNumber) {
    super();
    _number = pNumber;
  }

  protected Number getNumber() {
    return _number;
  }

  /**
   * Get the object value
   * @return Object
   */
  public Object getValue() {
    return getNumber();
  }

  /**
   * Get the String representation for the object, taken from the
   * description mapped in the number column definition
   * @return String
   */
  public String toString() {
    Object displayValue = null;
    PilzColumnDefinition colDef = super.getColumnDefinition();
    // Gets a description only when the definition maps numbers; otherwise displayValue stays null.
    if (colDef instanceof PilzNumberColumnDefinition) {
      PilzNumberColumnDefinition numColDef = (PilzNumberColumnDefinition)colDef;
      displayValue = numColDef.getDescription(getValue());
    }

    // Without a description the text of the stored number is returned.
    return (displayValue != null) ? displayValue.toString() : String.valueOf(getNumber());
  }
  
  /**
   * @see java.lang.Comparable#compareTo(Object)
   */
  public int compareTo(Object arg0) {
    Number num = getNumber();
   
    // compare numeric objects
    if (num instanceof BigDecimal) {
      // The argument must be of the same concrete type as this number, or a ClassCastException is
      // thrown. Comparing against a cell data object fails too.
      return ((BigDecimal) num).compareTo((BigDecimal) arg0);
    }
    else if (num instanceof BigInteger) {
      return ((BigInteger) num).compareTo((BigInteger) arg0);
    }
    else if (num instanceof Byte) {
      return ((Byte) num).compareTo((Byte) arg0);
    }
    else if (num instanceof Double) {
      return ((Double) num).compareTo((Double) arg0);
    }
    else if (num instanceof Float) {
      return ((Float) num).compareTo((Float) arg0);
    }
    else if (num instanceof Integer) {
      return ((Integer) num).compareTo((Integer) arg0);
    }
    else if (num instanceof Long) {
     return ((Long) num).compareTo((Long) arg0);
    }
    else if (num instanceof Short) {
      return ((Short) num).compareTo((Short) arg0);
    }

    // Reached for other Number subclasses and for a null number's type check.
    throw new IllegalArgumentException(
    "Cannot compare on obj not of type BigDecimal, BigInteger, Byte, Double, Float, Integer, Long, Short");
  }

}
