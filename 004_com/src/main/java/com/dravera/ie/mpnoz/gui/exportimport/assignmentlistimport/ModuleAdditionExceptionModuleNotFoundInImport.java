package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

/**
 * Thrown when no import module, child modules included, has the requested equipment ID; it carries
 * that ID.
 */
public class ModuleAdditionExceptionModuleNotFoundInImport extends ModuleAdditionException {

  final HardwarePage page;
  
  private final String equipID;
  
  ModuleAdditionExceptionModuleNotFoundInImport(final HardwarePage hardwarePage, final String equipID) {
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
