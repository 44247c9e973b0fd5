/*
 * Decorates and draws the workspace block for a motion monitoring function. decorateConnectors
 * gives each input and output connector a hover tooltip, looked up by connector position from the
 * resource manager. drawImageIcons paints the block's icons and adds an anthracite tag band along
 * the bottom edge when the controller reports a standard reset. getTypeCode ties this GUI block to
 * the motion-monitor program block type. drawImageIcons casts getController() to
 * MotionMonitorDPBlock, so any other controller type throws ClassCastException there.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.model.monitoring2.MotionMonitorDPBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

/**
 * GUI support for a standard "Motion Monitoring" block
 */
public class GUIMotionMonitorDPBlock 
    extends GUIMotionDPBlock {


  @Override
  public void decorateConnectors(final InputConnectorSet inputs, final OutputConnectorSet outputs) {
      String tooltipText = null;
      final int numInputs = inputs.getNumConnectors();
      for (int x = 0; x < numInputs; x++) {
          Connector connector = inputs.getConnectorAt(x);
          // Only indexes with a case in the lookup get text; any other index, for example input 2,
          // gets an empty tooltip string that is still registered.
          tooltipText = getTooltipTextForInput(x);
          connector.addConnectorMouseHoverListener(tooltipText, true);
      }
      final int numOutputs = outputs.getNumConnectors();
      for (int x = 0; x < numOutputs; x++) {
          Connector connector = outputs.getConnectorAt(x);
          tooltipText = getTooltipTextForOutput(x);
          connector.addConnectorMouseHoverListener(tooltipText, true);
      }
  }
  
  @Override
  public void drawImageIcons(final GC gc, final GUIBlock block, final double scale) {
      final Color foreground = gc.getForeground();
      gc.setForeground(foreground);
      final MotionMonitorDPBlock ctrl = (MotionMonitorDPBlock) getController();
      if (ctrl.hasStandardReset()) {
          final IWorkspaceSizingStrategy sizingStrategy = MPNOZFrame.getWorkspaceManager().getSizingStrategy();
          final int width = block.getWidth();
          gc.setBackground(ColorFactory.COLOUR_ANTHRACITE_GRAY());
          
          // This plain rectangle covers the top half of the tag band, hiding the top corners of
          // the rounded rectangle drawn next, so only the bottom corners look rounded. With tag
          // height 20 and scale 1.0, it spans y = height-20 for 10 pixels; the rounded one spans
          // 19 pixels with a 13-pixel corner arc.
          gc.fillRectangle(1, (block.getHeight() - (int) Math.ceil(scale * sizingStrategy.getTagHeight())), width -3, (int) (scale * sizingStrategy.getTagHeight() / 2));           
          gc.fillRoundRectangle(1, (block.getHeight() - (int) (scale * sizingStrategy.getTagHeight())), width -3, (int) (scale * (sizingStrategy.getTagHeight() - 1)), (int) (13 * scale), (int) (13 * scale));
          // Black is set only on this branch; without a standard reset, the drawing below keeps
          // the original foreground.
          gc.setForeground(ColorFactory.BLACK());
      }
      block.drawMainIcon(gc, ctrl.getMainImage());
      // Called whether or not a standard reset exists.
      drawResetIcon(gc, "images/FB_STARTUP_MODE_MS_23.png", block, scale);
  }
  
  @Override
  public int getTypeCode() {
      return ProgramBlockType.MOTION_MONITOR.getTypeCode();
  }
  
  /**
   * Index 0 maps to the enable text and 1 to the reset text.
   */
  private String getTooltipTextForInput(final int index) {
      final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
      String retVal = "";
      switch(index) {
          case 0: {
              retVal = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INPUT_ENABLE");
              break;
          }
          case 1: {
              retVal = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INPUT_RESET");
              break;
          }
      }
      return retVal;
  }
  
  /**
   * Only output 0 has tooltip text.
   */
  private String getTooltipTextForOutput(final int index) {
      final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
      String retVal =  "";
      switch(index) {
          case 0: {
              retVal = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_OUTPUT_GLOBAL_ENABLE");
              break;
          }
      }
      return retVal;
  }
}
