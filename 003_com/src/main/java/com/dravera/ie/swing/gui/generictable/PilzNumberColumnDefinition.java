package com.dravera.ie.swing.gui.generictable;

import com.dravera.ie.common.exceptions.SevereRuntimeException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This class is used in the PilzGenericTable to help define the numeric
 * columns of
 * the table.
 */
public class PilzNumberColumnDefinition extends PilzColumnDefinition {

  /**
   * Keys are Number objects, so lookups depend on equals, and equals depends on the exact class:
   * Integer 1 doesn't match Long 1.
   */
  private Map _numberMap = new HashMap();

  public PilzNumberColumnDefinition(String title, int width) {
    super(title, width);
  }

  public PilzNumberColumnDefinition(String title, int width,
                                    int alignment,
                                    boolean resizable) {
    super(title, width, resizable);
  }

  /**
   * This will add a Number to the model value to a description.
   *
   * At present the keys of the map are represented by <objects> of the type
   * Byte, Integer, Long, these can be used in mapping entries.
   * @param modelVal Number
   * @param description Object
   */
  public void addPair(Number modelVal, Object description) {

    // Only Byte, Short, Integer and Long values are accepted as keys.
    if (!(modelVal instanceof Byte) && !(modelVal instanceof Short) &&
        !(modelVal instanceof Integer) && !(modelVal instanceof Long)) {
      throw new IllegalArgumentException(
          "Numbers of type Byte, Short, Integer, Long only");
        }
    // A duplicate key replaces the earlier description.
    getNumberMap().put(modelVal, description);

  }

  /**
   * returns the String descriptio of the Number object which is passed into
   * the method. This mapping will only occur on mapping Numbers
   * @param modelVal Number the model value stored in the Model
   * @return String
   */
  public String getDescription(Object modelVal) {

    // Descriptions must be Strings, or a ClassCastException is thrown.
    String des = (String)getNumberMap().get(modelVal);
    // An unmapped value is treated as fatal, and toString fails with NullPointerException on a
    // null key.
    if (des == null) {
      throw new SevereRuntimeException("Description not found for " +
                                       modelVal.toString());
    }
    return des;

  }

  /**
   * This method is used by the preferences to locate the corresponding model
   * index so it can set it in the table model. The key is returned from a
   * single loaded preferences value.
   *
   * @param description Object
   * @return Object
   */
  public Object getKeyFromDescription(Object description) {

    Object key = null;

    // Linear search; with duplicate descriptions, whichever matches first in HashMap order wins.
    Set keySet = getNumberMap().entrySet();

    for (Iterator it = keySet.iterator(); it.hasNext() && key == null; ) {
      Map.Entry entry = (Map.Entry)it.next();
      // A null description stored in the map throws NullPointerException here.
      if (entry.getValue().equals(description)) {
        key = entry.getKey();
      }
    }

    // Returns null when no entry has this description.
    return key;
  }

  /**
   * This method returns all the values that should be displayed in the
   * preference dialog
   * @return Vector
   */
  public Vector getDescriptions() {
    // A copy in HashMap order, not insertion order.
    return new Vector(getNumberMap().values());
  }

  /**
   * Return the internal map which contains Integer keys with String values
   * @return Map
   */
  protected Map getNumberMap() {
    return _numberMap;
  }
}
