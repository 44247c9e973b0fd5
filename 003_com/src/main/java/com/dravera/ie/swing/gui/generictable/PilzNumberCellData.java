/*
 * Holds a plain numeric cell value. getValue and toString expose the wrapped Number directly, and
 * compareTo picks the comparison from the wrapper's runtime type.
 */
package com.dravera.ie.swing.gui.generictable;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Class that implements methods for numeric cell data
 */
public class PilzNumberCellData extends PilzCellData {

  private Number _number;

  public PilzNumberCellData(Number pNumber) {
    super();
    _number = pNumber;
  }
  
  protected Number getNumber(){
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
   * Get the String representation for the object
   * @return String
   */
  public String toString() {
    return getNumber().toString();
  }

  /**
   * @see java.lang.Comparable#compareTo(Object)
   */
  public int compareTo(Object arg0) {
    // arg0 is cast to the stored number's wrapper type, so it must be of that type. For example,
    // Integer 5 against Integer 7 gives a negative result, while Integer 5 against a Long throws
    // ClassCastException.
    Number num = getNumber();
   
    // compare numeric objects
    if (num instanceof BigDecimal) {
      return ((BigDecimal) num).compareTo((BigDecimal) arg0);
    }
    else if (num instanceof BigInteger) {
      return ((BigInteger) num).compareTo((BigInteger) arg0);
    }
    else if (num instanceof Byte) {
      return ((Byte) num).compareTo((Byte) arg0);
    }
    else if (num instanceof Double) {
      // Double.compareTo orders NaN above every other value and treats -0.0 as less than 0.0.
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

    throw new IllegalArgumentException(
    "Cannot compare on obj not of type BigDecimal, BigInteger, Byte, Double, Float, Integer, Long, Short");
  }
}
