/*
 * Provides the GUI for a safe direction monitoring DP block by setting connector hover tooltips
 * and reporting the SDI_M type code. Input labels come from the index, while the output label
 * depends on whether negative direction is enabled in the underlying block's data. The controller
 * must be a DirectionMonitoringBlock whose getBlock() returns a SafeDirectionMonitoringBlock.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.accel.range.block.SafeDirectionMonitoringBlock;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.model.monitor.DirectionMonitoringBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * GUI support for a "Safe Direction Monitoring" block
 */
public class GUISafeDirectionMonitoringDPBlock 
    extends GUIMotionDPBlock {

  @Override
  public void decorateConnectors(final InputConnectorSet inputs, final OutputConnectorSet outputs) {
      String tooltipText = null;
      final int numInputs = inputs.getNumConnectors();
      for (int x = 0; x < numInputs; x++) {
          Connector connector = inputs.getConnectorAt(x);
          tooltipText = getTooltipTextForInput(x);
          connector.addConnectorMouseHoverListener(tooltipText, true);
      }
      final int numOutputs = outputs.getNumConnectors();
      // The output tooltip is re-derived for each output, so all outputs get the same text from
      // the block data at the moment of decoration.
      for (int x = 0; x < numOutputs; x++) {
          Connector connector = outputs.getConnectorAt(x);
          tooltipText = getTooltipTextForOutput(x);
          connector.addConnectorMouseHoverListener(tooltipText, true);
      }
  }
  
  @Override
  public int getTypeCode() {
      return ProgramBlockType.SDI_M.getTypeCode();
  }
  
  private String getTooltipTextForInput(final int index) {
      final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
      String retVal = "";
      // Only input 0, the SDI start input, is labeled; other indices get "".
      switch(index) {
          case 0: {
              retVal = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INPUT_SDI_START");
              break;
          }
      }
      return retVal;
  }
  
  private String getTooltipTextForOutput(final int index) {
      final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
      String retVal = "";
      // The index is not used: the label depends only on the block data's direction setting.
      final SafeDirectionMonitoringBlock blk = (SafeDirectionMonitoringBlock) ((DirectionMonitoringBlock) getController()).getBlock();
      // With negative direction enabled the output reads as the negative-direction enable;
      // otherwise it reads as the positive-direction enable.
      if (blk.getBlockData().isNegativeDirectionEnabledForSDI()) {
          retVal = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_OUTPUT_SDI_NEG_ENABLE");
      } else {
          retVal = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_OUTPUT_SDI_POS_ENABLE");
      }
      return retVal;
  }
}
