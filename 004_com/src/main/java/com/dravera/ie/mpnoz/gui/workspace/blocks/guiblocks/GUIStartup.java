/*
 * Provides the GUI type for a startup block whose controller is a ResetBlock2. It draws the main
 * icon plus a reset-mode icon chosen by whether the reset is monitored. It builds a multi-line
 * tooltip from resource strings and the block's grid position, and labels the second input
 * connector as the reset input. The remaining overrides give fixed answers: no virtual I/O, every
 * input exists in the table, and both open and closed macros are allowed. getController() must
 * return a ResetBlock2, otherwise the casts in drawing and tooltip code throw ClassCastException.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.ResetBlock2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;

/**
 * GUI support for a "Startup" block
 * @see com.dravera.ie.mpnoz.model.blocks.ResetBlock2
 */
public class GUIStartup extends GUIBlockType implements IGUILogicType {
  @Override
  public int getTypeCode() {
    return 5; 
  }
  
  public boolean hasSpecificFindDlg() {
      return false;
  }

  /**
   * Draw the reset line icon symbol
   */
  @Override
  public void drawImageIcons(final GC gc, final GUIBlock block, final double scale) {
      final ResetBlock2 ctrl = (ResetBlock2) getController();
      block.drawMainIcon(gc, getController().getMainImage());
      ctrl.getResetTypeImage();
      // The non-monitored image is the default and is replaced only when the controller reports a
      // monitored reset.
      String imageName = "images/FB_STARTUP_MODE_NS_23.png";
      if (ctrl.isMonitoredReset()) {
          imageName = "images/FB_STARTUP_MODE_MS_23.png";
      }
      drawResetIcon(gc, imageName, block, scale);
  }
  
  @Override
  public String formatToolTipText() {
    final IPilzResourceManager pilzResManager = MPNOZResourceManager.instance();
    final String equipmentID;
    final String locationDescription; 
    final String elementNrString = getLogicalName(); 
    final String connectionConfigurationString = (GUILogicBlock.formatNumInputsAsString(getController().getNumInputs())); 
    final String logicBlockTypeString = " " + elementNrString;
    final ResetBlock2 ctrl = (ResetBlock2) getController();
    // Inside a macro model the shown column is one lower, e.g. block X 4 appears as 3.
    int blockX = ctrl.getBlockX(); 
    if (getController().getModelManager().isMacroModel()) {
        blockX -= 1;
    }
    final String gridXStr = Integer.toString(blockX);
    int yCoord = getController().getGuiY();
    yCoord++;//to displays it GUI wise(i.e from 1)
    final String gridYStr = (new Integer(yCoord)).toString();
    final StringBuilder gridPositionStr = new StringBuilder(gridXStr);
    // Produces "x,y", e.g. X 3 and model Y 0 give "3,1".
    gridPositionStr.append("," + gridYStr);
    final StringBuilder retStr = new StringBuilder();
    String moduleIdentifer = ctrl.getModuleIDDisplayStr();
    // A module ID display string of "0" is shown as an empty ID rather than as zero.
    if (moduleIdentifer.equals("0")) {
        moduleIdentifer = "";
    }
    // Lines appear in a fixed order: element ID, logic element label, type, connection
    // configuration, grid position; equipment ID and location follow only when the preference is
    // on.
    retStr.append(MessageFormat.format(pilzResManager.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), moduleIdentifer));
    retStr.append("\n");
    retStr.append(pilzResManager.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION"));
    retStr.append("\n");
    retStr.append(MessageFormat.format(pilzResManager.getResourceString("TYPE_FOR_DECRIPTION"), logicBlockTypeString));
    retStr.append("\n");
    retStr.append(connectionConfigurationString);
    retStr.append("\n");
    retStr.append(MessageFormat.format(pilzResManager.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPositionStr.toString()));
    // The preference string is parsed as a boolean, so anything other than "true" (case ignored),
    // including null, leaves out equipment ID and location.
    if (Boolean.valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")))) {
        equipmentID = ctrl.getEquipmentId();
        locationDescription = ctrl.getLocationDescription();
        retStr.append("\n");
        retStr.append(MessageFormat.format(pilzResManager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentID));
        retStr.append("\n");
        retStr.append(MessageFormat.format(pilzResManager.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), locationDescription));
    }
    return retStr.toString();
  }

  /**
   * @return false
   */
  @Override
  public boolean isVirtualIO(final byte inputIdx) {
    return false;
  }
  
  @Override
  public void decorateConnectors(InputConnectorSet inputs, OutputConnectorSet outputs) {
      String tooltipText = null;
      // Only the connector at index 1 is labeled, and only when at least two inputs exist; a
      // single-input block gets no reset tooltip.
      if (inputs.getNumConnectors() > 1) {
          final Connector conn = inputs.getConnectorAt(1);
          conn.decorate("");
          tooltipText = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset");
          conn.addConnectorMouseHoverListener(tooltipText, true);
      }
  }

  @Override
  public boolean inputExistsInTable(final byte inputIdx) {
    return true;
  }
  
  @Override
  public void setConnectorsLayout(final ConnectionsLayout layout) {
      // The layout uses the fixed block type 11, not the value returned by getTypeCode().
      layout.setBlockType(11);
  }

  @Override
  public boolean supportsOpenMacro() {
      return true;
  }

  @Override
  public boolean supportsClosedMacro() {
      return true;
  }

}
