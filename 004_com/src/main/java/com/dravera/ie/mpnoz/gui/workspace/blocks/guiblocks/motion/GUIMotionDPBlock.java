/*
 * Shared GUI base for motion monitoring DP blocks. Subclasses supply getTypeCode() and their
 * connector tooltips. This class uses that type code for the connector layout, writes the
 * position-to-axis text and module number onto the block, and adds hardware ID, parent position
 * and sensor type to the tooltip. It also adds a motion monitoring cross-reference entry to the
 * context menu. The controller is cast to AbstractSmartSpeedMonitorBlock, HardwareBlock, and (via
 * getBlock) AbstractMotionMonitoringBlock in different methods, so it must satisfy each cast used.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.model.monitoring2.AbstractSmartSpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.monitor.HardwareBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Provides GUI support for Motion Monitoring DP Blocks
 */
public abstract class GUIMotionDPBlock 
    extends GUIBlockType 
    implements IGUILogicType {


  
  @Override
  public boolean isVirtualIO(final byte inputIdx) {
    return false;
  }

  @Override
  public boolean inputExistsInTable(final byte inputIdx) {
    return true;
  }
  
  /**
   * Motion DP blocks are refused in open macros, and supportsClosedMacro refuses closed ones too.
   */
  @Override
  public boolean supportsOpenMacro() {
    return false;
  }
  
  @Override
  public boolean supportsClosedMacro() {
    return false;
  }
  
  @Override
  public void setConnectorsLayout(final ConnectionsLayout layout) {
      // The layout follows each subclass's getTypeCode(), so adding a subclass changes the layout
      // only through that code.
      layout.setBlockType(getTypeCode());
  }
  
  /**
   * Draws the position-to-axis description and the module number.
   */
  @Override
  public void drawSpecificInfoText(final GC gc, GUIBlock block, double scale) {
    // The early return also skips drawModuleNumber, so temporary or controller-less blocks show
    // neither text nor module number.
    if (getController() == null || getController().isTempBlock()) {
        return;
    }
    final AbstractSmartSpeedMonitorBlock ctrl = (AbstractSmartSpeedMonitorBlock) getController();
    final IWorkspaceSizingStrategy sizingStrategy = MPNOZFrame.getWorkspaceManager().getSizingStrategy();
    final String positionStr = ctrl.getPositionToAxisDesc();
    // Only x is replaced, with a start that centres the string; y keeps the sizing strategy's
    // value.
    final Point logicBlockDataCoords = sizingStrategy.getLogicBlockDataCoords();
    logicBlockDataCoords.x = getCentreAlignedXStartPos(positionStr);

    final Font oldFont = gc.getFont();
    final Font textFont = getSpecificTextFont(scale);
    gc.setFont(textFont);  
    // Example: scale 2, x 20 and y 30 draw the text at ((20 + 6) * 2, 30 * 2 + 10 * 2) = (52, 80).
    gc.drawString(positionStr, (int) ((logicBlockDataCoords.x + 6) * scale), (int) (logicBlockDataCoords.y * scale) +  (int) (10 * scale), true);
    // The old font is put back before the temporary font is disposed, so the GC is not left
    // holding a disposed font.
    gc.setFont(oldFont);
    textFont.dispose();
    drawModuleNumber(gc, block, scale);
  }
  
  @Override
  protected void addSpecificBlockConfigTooltipInfo(final StringBuilder displayTextBuffer) {
        final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
        final HardwareBlock ctrl = (HardwareBlock) getController();

        // Adds three newline-terminated lines: the hardware equipment ID, the parent position for
        // that ID, and the sensor type text derived from the axis byte.
        final MessageFormat idFormatter = new MessageFormat(resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_GUI_B_MM_HW_ID"));
        String idString = ctrl.getHardwareEquipmentID();
        displayTextBuffer.append(idFormatter.format(new Object[] {idString}));
        displayTextBuffer.append("\n");
        displayTextBuffer.append(ctrl.getHardwareParentPositionStr(ctrl.getHardwareEquipmentID()));
        displayTextBuffer.append("\n"); 
        
        final MessageFormat sensorTypeFormatter = new MessageFormat(resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_GUI_B_MM_SENSOR_TYPE"));
        final String axisText = ctrl.getAxisTextForByte(ctrl.getAxis());
        displayTextBuffer.append(sensorTypeFormatter.format(new Object[] {axisText}));
        displayTextBuffer.append("\n");
  }
  
  /**
   * Draws the module number representation if a module ID is defined.
   */
  @Override
  public void drawModuleNumber(final GC gc, final GUIBlock block, final double scale) {
    // Nothing is drawn unless the module has status and its diagnostic ID is neither 0 nor -1.
    if (!getController().isModuleWithStatus()) {
        return;
    }
    
    final int logicalDiagID = getController().getDiagnosticModuleID();
    if (logicalDiagID == 0 || logicalDiagID == -1) {
        return;
    }
      
    final String moduleNumberStr = getController().getModuleIDDisplayStr();
    final Font oldFont = gc.getFont();
    // A "?" display string is drawn bold in red at 12 * scale; any other string is drawn plain at
    // 7 * scale. Both are aligned to the bottom-right corner.
    if (moduleNumberStr.equalsIgnoreCase("?")) {
        final int DEFAULT_SIZE = 12;
        final Font nonFoundModuleFont = new Font(null, "Andale Mono", 
                (int) (scale * DEFAULT_SIZE), SWT.BOLD);
        gc.setFont(nonFoundModuleFont);
        gc.setForeground(ColorFactory.RED());
        gc.setBackground(ColorFactory.BLACK());
        // Measured after the font is set, so the extent matches the drawn glyphs.
        final Point extent = gc.textExtent(moduleNumberStr);
        final int width = extent.x;
        final int height = extent.y;
        // Right and bottom margins of 10 and 8 units scale with the zoom. Example: block width
        // 100, text width 20, scale 1 gives x = 100 - (20 + 10) = 70.
        gc.drawString(moduleNumberStr, block.getWidth() - (width + (int) (10 * scale)), block.getHeight() - (height + (int) (8 * scale)), true);
        gc.setFont(oldFont);
        gc.setForeground(ColorFactory.BLACK());
        nonFoundModuleFont.dispose();
    } else {
        final Font monSerifFont = new Font(null, "Arial", (int) (7 * scale), SWT.NORMAL);
        gc.setFont(monSerifFont);
        final Point extent = gc.textExtent(moduleNumberStr);
        final int width = extent.x;
        final int height = extent.y;
        gc.drawString(moduleNumberStr, block.getWidth() - (width + (int) (10 * scale)), block.getHeight() - (height + (int) (8 * scale)), true);
        gc.setFont(oldFont);
        gc.setForeground(ColorFactory.BLACK());
        monSerifFont.dispose();
    }
  }
  
  @Override
  public void populatePopupMenu(final IMenuManager menuMgr, final AWorkspaceManager symbolPnl) {
      super.populatePopupMenu(menuMgr, symbolPnl);
      final AbstractMotionMonitoringBlock motionBlock = (AbstractMotionMonitoringBlock) getController().getBlock();
      // The cross-reference receives two IDs in this order: the associated hardware position, then
      // the axis type. It searches the workspace's current program.
      final int[] diagnosticIds = {motionBlock.getPositionOfHardwareAssociatedWithBlock(), motionBlock.getAxisType()};
      
      menuMgr.add(new CrossReferenceAction(ICrossReferenceController.CrossReferenceType.MOTION_MONITORING, diagnosticIds, symbolPnl.getProjectInterface().getCurrentProgram()));
  }
}
