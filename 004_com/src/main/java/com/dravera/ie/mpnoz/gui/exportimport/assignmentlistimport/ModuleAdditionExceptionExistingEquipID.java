package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

/**
 * Thrown when equipment ID validation fails or an existing base module blocks the add; it carries
 * the rejected ID.
 */
public class ModuleAdditionExceptionExistingEquipID extends ModuleAdditionException {

  final HardwarePage page;
  
  private final String equipID;
  
  ModuleAdditionExceptionExistingEquipID(final HardwarePage hardwarePage, final String equipID) {
    super(hardwarePage);
    this.page = hardwarePage;
    this.equipID = equipID;
  }

  /**
   * 
   * @return the equipment ID of the module that could not be added.
   */
  public String getEquipID() {
    return equipID;
  }  
}
