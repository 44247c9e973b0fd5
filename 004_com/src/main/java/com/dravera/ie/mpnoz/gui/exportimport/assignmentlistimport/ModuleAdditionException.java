/*
 * Checked exception signalling that an import module could not be added; subclasses also carry the
 * equipment ID.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

public class ModuleAdditionException extends Exception {

  final HardwarePage page;
  
  public ModuleAdditionException(final HardwarePage hardwarePage) {
    super();
    this.page = hardwarePage;
  }
}
