/*
 * Represents an authorisation block in the workspace editor. It reads everything from its
 * controller, which must be an AuthorisationBlockModel whose wrapped block is an
 * AuthorisationBlock. The tooltip shows the module ID, physical block name and grid position, plus
 * equipment ID and location when a preference enables them. It reports a layout of one GUI input
 * and supplies the text for that input. Its IO name comes from the project's first PitModeReader
 * hardware module.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.IGUIIOType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.inputblock.AuthorisationBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.Image;

/**
 * The GUIAuthorisationBlock is a GUIBlock that represents an authorisation
 * block
 */
public class GUIAuthorisationBlock extends GUIBlockType implements
    IGUIConnectionModuleStatusBlock, IGUIInputType, IGUIIOType {

  public GUIAuthorisationBlock() {
    super();
  }

  public int getTypeCode() {
    return 52;
  }

  public String getElementType() {
    return "";
  }

  public String formatToolTipText() {

    IPilzResourceManager resMgr = MPNOZResourceManager.instance();

    // The cast fails with ClassCastException if this block is attached to any other controller
    // type.
    AuthorisationBlockModel blk = (AuthorisationBlockModel) getController();
    StringBuilder sb = new StringBuilder();
    String gridPos = Integer.toString(blk.getBlockX());
    
    // Only the Y coordinate is shifted to one-based; X is shown as stored. For example, blockX 3
    // and guiY 0 give "3,1".
    final String gridYPosition = new Integer(getController().getGuiY()+1).toString();
    
    sb.append(gridPos);
    sb.append("," + gridYPosition);
    gridPos = sb.toString();

    // A display string of "0" means no module ID, so the tooltip line shows an empty ID instead.
    String moduleID = blk.getModuleIDDisplayStr();
    if (moduleID.equals("0"))
    {
      moduleID = "";
    }    
    
    AuthorisationBlock scBlock =
        (AuthorisationBlock) blk.getBlock();
    String funcElementType = scBlock.getPhysicalBlockName();
    
    // The builder is replaced here, so the coordinate text survives only through gridPos.
    sb = new StringBuilder(MessageFormat.format(resMgr
        .getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), moduleID));
    sb.append("\n");
    sb.append(MessageFormat.format(resMgr
        .getResourceString("FUNCTION_ELEMENT_FOR_DESCRIPTION"),
        funcElementType));
    sb.append("\n");
    sb.append(MessageFormat.format(resMgr
        .getResourceString("TOOLTIP_FIELD_GRID_POSITION"), gridPos));

    sb.append("\n");
    // parseBoolean is true only for "true" in any case; null or any other value hides the
    // equipment ID and location lines.
    if (Boolean.valueOf(
        Boolean.parseBoolean(PNOZOptions.getInstance().
                             getPreferenceValue(
            "GRP_MISC_OPTIONS_displayEquipIDAndLoc")))
        .booleanValue()) {

      String equipID = blk.getEquipmentId();
      String locationDesc = blk.getLocationDescription();

      sb.append(MessageFormat.format(resMgr
          .getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
          equipID));
      sb.append("\n");
      sb.append(MessageFormat.format(resMgr
          .getResourceString("GRP_MISC_LOCATION_DESCRIPTION"),
          locationDesc));
    }

    return sb.toString();
  }

  public int getInputConnectorStartIndex() {
    // The value is five slots minus the inputs, minus one more when the final connector is unused.
    // With one input and no final connector this is 5 - 1 - 1 = 3.
    int startLocation = (5 -
                         getNumGUIInputs() -
                         (usesFinalInputConnector() ? 0 : 1));

    return startLocation;
  }

  public boolean usesFinalInputConnector() {
    return false;
  }

  public int getNumGUIInputs() {
    return 1;
  }

  public int getNumPowerflowInputs() {
    return getNumGUIInputs();
  }

  public void initWithDataFromBlock(GUIInputBlock inputBlock) {
  }

  public Image initConnector(int index) {
    return null;
  }

  /**
   * inputNum is ignored, so every input index gets the model's selected BMK.
   */
  public String getInputText(byte inputNum) {

    AuthorisationBlockModel blk = (AuthorisationBlockModel) getController();

    String input =  blk.getSelectedBMK();
    
    return input;
    
  }

  public int getMaxInputTagsToDisplay() {
    return 5;
  }

  public void decorateConnectors(InputConnectorSet inputSet,
                                 OutputConnectorSet outputSet) {

  }

  /**
   * Open and closed macro support both delegate to a fresh NoSupportMacroType.
   */
  public boolean supportsOpenMacro() {

    return new NoSupportMacroType().supportsMacro();

  }

  public boolean supportsClosedMacro() {
    return new NoSupportMacroType().supportsMacro();
  }


  public boolean isPhysicalInput() {
    return true;
  }

  public boolean isRloInput() {
    return false;
  }

  /**
   * The name is taken from the first PitModeReader module in the hardware manager, not from this
   * block's own model.
   */
  public String getIOName() {
    /*Get the first Authorisation Block module */

    PitModeReader authorisationBlockModule = 
        MiddlewareHolder.getMiddleware().getProject().getMainProgram()
        .getTableManager().getHardwareModuleManager()
        .getPitModeReaderModules().get(0);

    return (authorisationBlockModule.getEquipmentId());

  }

  public boolean isLOOPBlock()
  {
	    return false ;
  }

}
