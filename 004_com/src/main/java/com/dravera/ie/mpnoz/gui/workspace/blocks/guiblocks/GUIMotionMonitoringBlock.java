/*
 * Draws and describes the workspace block for a motion monitoring block. Each input and output
 * connector gets a hover tooltip chosen by its index, and the block's configuration tooltip gets a
 * sensor type line. When the block uses a standard reset, a dark bar is painted along the bottom,
 * then the main icon and the reset icon are drawn. Both tooltip building and drawing cast the
 * controller to MotionMonitorBlock, so any other controller type fails with a ClassCastException.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.monitor.MotionMonitorBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;

/*
 * A GUI element (Descendant of AGUIMotionBlock) for the motion monitoring block.
 */
public class GUIMotionMonitoringBlock extends AGUIMotionBlock {

    @Override
    public int getTypeCode() {
        return 40;
    }


    @Override
    public void decorateConnectors(InputConnectorSet inputConnectors, OutputConnectorSet outputConnectors) {
        // Input connector i gets the text from getTooltipTextForInput(i), so a fifth input (i = 4)
        // gets an empty string.
        int numInputs = inputConnectors.getNumConnectors();
        for (int i = 0; i < numInputs; i++) {
            inputConnectors.getConnectorAt(i).addConnectorMouseHoverListener(getTooltipTextForInput(i), true);
        }
        // Outputs map the same way, with indices 0 to 4 labelled and anything higher left empty.
        int numOutputs = outputConnectors.getNumConnectors();
        for (int i = 0; i < numOutputs; i++) {
            outputConnectors.getConnectorAt(i).addConnectorMouseHoverListener(getTooltipTextForOutput(i), true);
        }
    }


    @Override
    public void setConnectorsLayout(ConnectionsLayout connectorLayout) {
        // The layout gets a fixed block type that does not depend on the connector counts.
        connectorLayout.setBlockType(22);
    }


    /**
     * Turns an output connector index into its localized label. Any index not listed, including a
     * negative one, falls to the default branch and yields an empty string rather than null.
     */
    private String getTooltipTextForOutput(int idx) {
        IPilzResourceManager resMgr = MPNOZResourceManager.instance();
        String result = null;

        switch (idx) {
            case 0:
                result = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_OUTPUT_GLOBAL_ENABLE");
                break;
            case 1:
                result = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_OUTPUT_SDI_POS_ENABLE");
                break;
            case 2:
                result = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_OUTPUT_SDI_NEG_ENABLE");
                break;
            case 3:
                result = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_OUTPUT_SOS_ENABLE");
                break;
            case 4:
                result = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_OUTPUT_SSR_ENABLE");
                break;
            default:
                result = "";
        }
        return result;
    }


    /**
     * Same lookup for inputs, with only indices 0 to 3 labelled.
     */
    private String getTooltipTextForInput(int idx) {
        IPilzResourceManager resMgr = MPNOZResourceManager.instance();
        String result = null;

        switch (idx) {
            case 0:
                result = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INPUT_ENABLE");
                break;
            case 1:
                result = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INPUT_SDI_START");
                break;
            case 2:
                result = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INPUT_SOS_START");
                break;
            case 3:
                result = resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INPUT_RESET");
                break;
            default:
                result = "";
        }
        return result;
    }

    @Override
    protected void addSpecificBlockConfigTooltipInfo(StringBuilder toolTipText) {
        IPilzResourceManager resMgr = MPNOZResourceManager.instance();
        // The cast runs before the superclass call, so an unexpected controller type fails before
        // any text is appended.
        MotionMonitorBlock theBlock = (MotionMonitorBlock) getController();
        // The superclass lines are appended first, so the sensor type line always comes after
        // them.
        super.addSpecificBlockConfigTooltipInfo(toolTipText);
        // The resource string is a MessageFormat pattern whose {0} is replaced by the sensor type
        // text, and the line ends with its own newline.
        MessageFormat toolTipTextLine = new MessageFormat(
                resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_GUI_B_MM_SENSOR_TYPE"));
        toolTipText.append(toolTipTextLine.format(new String[] { theBlock.getSensorTypeText() }).toString());
        toolTipText.append("\n");
    }

    @Override
    public void drawImageIcons(GC gc, GUIBlock guiBlock, double zFactor) {
        gc.setForeground(gc.getForeground());

        MotionMonitorBlock barBlock = (MotionMonitorBlock) getController();
        // The bar is drawn only for a standard reset.
        if (barBlock.hasStandardReset()) {
            IWorkspaceSizingStrategy strategy = MPNOZFrame.getWorkspaceManager().getSizingStrategy();
            int blockWidth = guiBlock.getWidth();
            gc.setBackground(ColorFactory.COLOUR_ANTHRACITE_GRAY());
            // For zFactor 2, tag height 10, block height 100 and width 80, this fills y = 80 with
            // width 77 and height 10. The rounded rectangle below starts at y = 80 with height 18
            // and arc 26, so the plain rectangle squares off its upper corners.
            gc.fillRectangle(1,
                    guiBlock.getHeight() - (int) Math.ceil(zFactor * strategy.getTagHeight()), blockWidth
                    - 3, ((int) (zFactor * strategy.getTagHeight())) / 2);
            gc.fillRoundRectangle(1, guiBlock.getHeight()
                    - (int) (zFactor * strategy.getTagHeight()), blockWidth - 3,
                    (int) (zFactor * (strategy.getTagHeight() - 1)), (int) (13.0 * zFactor),
                    (int) (13.0 * zFactor));
            // The foreground stays black for the icon drawing that follows.
            gc.setForeground(ColorFactory.BLACK());
        }

        // The main icon is drawn after the bar, so it paints on top of it.
        guiBlock.drawMainIcon(gc, barBlock.getMainImage());

        // The reset icon is drawn whether or not hasStandardReset() is true, always from the same
        // image path.
        drawResetIcon(gc, "images/FB_STARTUP_MODE_MS_23.png", guiBlock, zFactor);
    }
}
