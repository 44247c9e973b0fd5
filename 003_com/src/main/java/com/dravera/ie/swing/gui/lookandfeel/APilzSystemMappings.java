package com.dravera.ie.swing.gui.lookandfeel;

import java.util.HashMap;

/**
 * Defining the abstract methods for look and feel. <br> This abstract class is
 * used to obtain the system mappings.
 */
public abstract class APilzSystemMappings {
  /**
   * Filled by each subclass's init and read through getSystemMappings.
   */
  protected HashMap _systemMappings = new HashMap();

  /**
   * Default constructor
   */
  public APilzSystemMappings() {
  }

  /**
   * Get System Mappings
   */
  public abstract Object getSystemMappings(String systemMapping);

}
