package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract input list manager.
 * 
 * <p>
 * This class contains a list of inputs and the equipment Id's to which the inputs belongs
 * 
 */
public abstract class InputListManager implements InputSupportModel {

  /**
   * A map of equipments to their associated inputs
   */
  private Map<String, List<String>> _equipmentIDToIOMap;
  /**
   * the block controller
   */
  protected final InputBlockController _controller;
  /**
   * The list of inputs using this input manager.
   */
  private List<String> _inputList;
  /**
   * The resource manager that receives all the strings for these dropdown views.
   */
  protected IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
  /**
   * list of all connectable testpulses for all inputs.
   */
  protected List<OutputOption> _inputTestPulseList;

  /**
   * list of all connectable testpulses for only the reusable test pulses.
   */
  protected List<OutputOption> _reusableTestPulseList;

  /**
   * list of equipment IDs in this context
   */
  private List<String> _equipmentIDsList;

  /**
   * Constructor
   * 
   * @param controller
   * @param list the list of inputs using this input manager
   */
  public InputListManager(InputBlockController controller, List<String> list) {
    HardwareConfiguration hwInterface = controller.getHWInterface();
    _controller = controller;
    // The caller's list is stored by reference, so dispose clears the caller's list as well.
    _inputList = list;
    _equipmentIDToIOMap = hwInterface.convertIoListToBmkIoTreeMap(list);
    _equipmentIDsList = new ArrayList<String>();
    
    // Both test pulse lists must exist before initTestPulseLists, which is expected to fill them.
    _inputTestPulseList = new ArrayList<OutputOption>();
    _reusableTestPulseList = new ArrayList<OutputOption>();
    

    // The equipment IDs come from the map built above, so this call must follow it. Both init
    // calls run inside this constructor, so subclass overrides cannot rely on their own fields
    // yet.
    initEquipmentIDList();
    initTestPulseLists();
  }

  /**
   * Initialize the list of testpulses/reuseable testpulses.
   */
  public abstract void initTestPulseLists();

  /**
   * the type of this manager
   */
  @Override
  public abstract EBlockInputType getType();

  /**
   * Get the maximum number of supported inputs for this input manager.
   * @return the number of inputs
   */
  @Override
  public abstract int getMaxSupportedInputsForManager();
  
  /**
   * Get the test pulse list for the input category.
   * 
   * @return the test pulses connectable to all inputs.
   */
  @Override
  public List<OutputOption> getTestPulseListForInputCategory() {
    // Returns the live list, not a copy.
    return _inputTestPulseList;
  }

  /**
   * Get the test pulse list for the reusable category.
   * 
   * @return the reusable test pulses.
   */
  @Override
  public List<OutputOption> getTestPulseListForReusableCategory() {
    return _reusableTestPulseList;
  }

  /**
   * get the total list of inputs of this manager.
   * @return the total list of inputs
   */
  @Override
  public List<String> getTotalInputList() {
    return _inputList;
  }
  
  /**
   * Get the block controller for this manager.
   * @return the block controller
   */
  protected InputBlockController getController() {
    return _controller;
  }

  /**
   * Get the equipment ID to IO map.
   * @return the map
   */
  protected Map<String, List<String>> getEquipIDToIOMap() {
    return _equipmentIDToIOMap;
  }
  
  /**
   * Initialize the Bmk to IO map to build the equipment id list.
   */
  protected void initEquipmentIDList() {
    // The ID order follows the map's key iteration order. Calling this again appends the same IDs
    // a second time.
    Set<String> keySet = _equipmentIDToIOMap.keySet();
    for (String equipmentID : keySet) {
      getEquipmentIDs().add(equipmentID);
    }
  }

  /**
   * Get the equipment IDs list for this context.
   * @return the list of equipment Ids
   */
  @Override
  public List<String> getEquipmentIDs() {
    return _equipmentIDsList;
  }
  
  /**
   *
   * Get the inputs associated to an equipement ID.
   *
   * @param ID equipment Id
   * @return the list of inputs belonging to that equipment
   */
  @Override
  public List<String> getIOsForEquipmentID(String ID) {
    // Returns null for an ID that is not a key of the map.
    return _equipmentIDToIOMap.get(ID);
  }

  @Override
  public void dispose() {
    // After dispose these fields are null, so getters return null and toString throws
    // NullPointerException.
    this._equipmentIDToIOMap.clear();
    this._equipmentIDToIOMap =  null;
    this._equipmentIDsList.clear();
    this._equipmentIDsList = null;
    this._inputList.clear();
    this._inputList = null;
    this._inputTestPulseList.clear();
    this._inputTestPulseList = null;
    
  }
  
  @Override
  public String toString() {
    StringBuilder stringBuf = new StringBuilder("in AInputListManager " + this.getClass() + " inputs are...\n");
    for (String i : this._inputList) {
      stringBuf.append(i + "\n");
    }
    stringBuf.append("\n");
    return stringBuf.toString();
  }
}
