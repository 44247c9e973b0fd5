/*
 * Provides the GUI for a safe acceleration range monitoring DP block by giving each input and
 * output connector a hover tooltip and reporting the SAR_M type code. Drawing, the tooltip body,
 * the menu and the connector layout come from GUIMotionDPBlock.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * GUI support for a "Safe Acceleration Range Monitor" block
 */
public class GUISafeAccelerationRangeMonitoringDPBlock 
    extends GUIMotionDPBlock {

  @Override
  public void decorateConnectors(final InputConnectorSet inputs, final OutputConnectorSet outputs) {
      String tooltipText = null;
      int numInputs = inputs.getNumConnectors();
      // One listener per connector; inputs all get the same text, while outputs are looked up by
      // index.
      for (int x = 0; x < numInputs; x++) {
          Connector connector = inputs.getConnectorAt(x);
          tooltipText = getTooltipTextForInput(x);
          connector.addConnectorMouseHoverListener(tooltipText, true);
      }
      int numOutputs = outputs.getNumConnectors();
      for (int x = 0; x < numOutputs; x++) {
          Connector connector = outputs.getConnectorAt(x);
          tooltipText = getTooltipTextForOutput(x);
          connector.addConnectorMouseHoverListener(tooltipText, true);
      }
  }
  
  @Override
  public int getTypeCode() {
      return ProgramBlockType.SAR_M.getTypeCode();
  }
  
  /**
   * The index is ignored, so every input shows the same enable text.
   */
  private String getTooltipTextForInput(final int index) {
      return MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_INPUT_ENABLE");
  }
  
  private String getTooltipTextForOutput(final int index) {
      final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
      String retVal = "";
      // Output 0 is the upper-limit enable, 1 the lower-limit enable, 2 ramp monitoring; any
      // further index gets "".
      switch(index) {
          case 0: {
              retVal = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SARM_OUTPUT_ENABLE_UPPER_LIMIT");
              break;
          }
          case 1: {
              retVal = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SARM_OUTPUT_ENABLE_LOWER_LIMIT");
              break;
          }
          case 2: {
              retVal = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_OUTPUT_ENABLE_RAMP_MONITORING");
              break;
          }
      }
      return retVal;
  }
}
