package com.dravera.ie.pssup.labelPrint.model;

/**
 * This is a simple model class holding the slot, BMK, module name and description of a module.
 * 
 */
public class ModuleCutDown {

  /**
   * All fields start null until their setters are called; the slot is kept as text, matching
   * labels like "PD" or "PS".
   */
  private String _slot;

  private String _BMK;

  private String _moduleName;

  private String _description;

  /**
   * This method returns a String
   * 
   * @return Returns the _BMK.
   */
  public String getBMK() {
    return _BMK;
  }

  /**
   * This method is used to set the BMK
   * 
   * @param new_bmk The _BMK to set.
   */
  public void setBMK(String new_bmk) {
    _BMK = new_bmk;
  }

  /**
   * This method returns a String
   * 
   * @return Returns the _description.
   */
  public String getDescription() {
    return _description;
  }

  /**
   * This method is used to set the description
   * 
   * @param new_description The _description to set.
   */
  public void setDescription(String new_description) {
    _description = new_description;
  }

  /**
   * This method returns a String
   * 
   * @return Returns the _moduleName.
   */
  public String getModuleName() {
    return _moduleName;
  }

  /**
   * This method is used to set the module name
   * 
   * @param new_moduleName The _moduleName to set.
   */
  public void setModuleName(String new_moduleName) {
    _moduleName = new_moduleName;
  }

  /**
   * This method returns a String
   * 
   * @return Returns the _slot.
   */
  public String getSlot() {
    return _slot;
  }

  /**
   * This method is used to set the slot
   * 
   * @param new_slot The _slot to set.
   */
  public void setSlot(String new_slot) {
    _slot = new_slot;
  }

}
