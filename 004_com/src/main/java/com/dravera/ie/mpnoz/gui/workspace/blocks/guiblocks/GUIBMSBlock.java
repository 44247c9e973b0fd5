/*
 * Defines how a block backed by a BurnerBlockController looks and behaves in the workspace. It
 * labels thirteen inputs and ten outputs with tooltips and connector images, builds the block
 * tooltip, and draws the main icon and a module-ID label in the bottom-right corner. It also
 * paints a powerflow step badge. addPowerflowStepTimePainter registers a PowerFlowStepPainter,
 * which calls back into paintPowerFlowStepNumber on each paint, and starts a PowerflowUpdater
 * thread that requests those repaints. removePowerflowPainter interrupts that thread.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GUIBMSBlock extends GUIBlockType implements IGUILogicType {
    /**
     * Package-visible so that PowerflowUpdater logs its interruption through this same logger.
     */
    static final Logger logger = LoggerFactory.getLogger(GUIBMSBlock.class);

    /**
     * Thread started by addPowerflowStepTimePainter. It stays null until that method runs, which
     * is why removePowerflowPainter checks it before interrupting.
     */
    private Thread _powerflowPainter;

    /**
     * Assumes the input set holds at least thirteen connectors (indexes 0–12) and the output set
     * at least ten (0–9), and addresses each one by its fixed index. Every tooltip text is looked
     * up by resource key through MPNOZResourceManager, so changing a label means changing the
     * resource, not this code.
     */
    @Override
    public void decorateConnectors(InputConnectorSet aInputConnectorSet, OutputConnectorSet aOutputConnectorSet) {
        IPilzResourceManager res = MPNOZResourceManager.instance();

        IconManager imgMgr = IconManager.getInstance();
        Image icon = null;

        // Input set
        InputConnector inputConnector = aInputConnectorSet.getInputConnector(0);
        // Inputs 0 to 2 get an empty text decoration and no image; only their hover tooltips tell
        // them apart.
        inputConnector.decorate("");
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_START"), true);

        inputConnector = aInputConnectorSet.getInputConnector(1);
        inputConnector.decorate("");
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_STOP"), true);

        inputConnector = aInputConnectorSet.getInputConnector(2);
        inputConnector.decorate("");
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("PressBlockTooltipGenerator_Reset"), true);

        inputConnector = aInputConnectorSet.getInputConnector(3);
        // From input 3 onward each connector gets a pair of images, one for the connected state
        // and one for the not-connected state. The pairs are numbered 1 to 10 for inputs 3 to 12.
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_CHA_1"), true);
        inputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector1.png"),
                imgMgr.getImageIcon("images/STCAM_connector1_notConnected.png"));

        inputConnector = aInputConnectorSet.getInputConnector(4);
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_CHA_2"), true);
        inputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector2.png"),
                imgMgr.getImageIcon("images/STCAM_connector2_notConnected.png"));

        inputConnector = aInputConnectorSet.getInputConnector(5);
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_CHA_I"), true);
        inputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector3.png"),
                imgMgr.getImageIcon("images/STCAM_connector3_notConnected.png"));

        inputConnector = aInputConnectorSet.getInputConnector(6);
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_AIRP"), true);
        inputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector4.png"),
                imgMgr.getImageIcon("images/STCAM_connector4_notConnected.png"));

        inputConnector = aInputConnectorSet.getInputConnector(7);
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_FLAM"), true);
        inputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector5.png"),
                imgMgr.getImageIcon("images/STCAM_connector5_notConnected.png"));

        inputConnector = aInputConnectorSet.getInputConnector(8);
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_FLAI"), true);
        inputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector6.png"),
                imgMgr.getImageIcon("images/STCAM_connector6_notConnected.png"));

        inputConnector = aInputConnectorSet.getInputConnector(9);
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_PUR"), true);
        inputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector7.png"),
                imgMgr.getImageIcon("images/STCAM_connector7_notConnected.png"));

        inputConnector = aInputConnectorSet.getInputConnector(10);
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_IGN"), true);
        inputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector8.png"),
                imgMgr.getImageIcon("images/STCAM_connector8_notConnected.png"));

        inputConnector = aInputConnectorSet.getInputConnector(11);
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_GP"), true);
        inputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector9.png"),
                imgMgr.getImageIcon("images/STCAM_connector9_notConnected.png"));

        inputConnector = aInputConnectorSet.getInputConnector(12);
        inputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_HTMP"), true);
        inputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector10.png"),
                imgMgr.getImageIcon("images/STCAM_connector10_notConnected.png"));

        // Output Set
        OutputConnector outputConnector = aOutputConnectorSet.getOutputConnector(0);
        // Outputs 0 to 9 reuse the same ten image pairs as inputs 3 to 12, in the same order, so
        // output 0 and input 3 share image pair 1.
        outputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector1.png"),
                imgMgr.getImageIcon("images/STCAM_connector1_notConnected.png"));
        outputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_SV1"), true);

        outputConnector = aOutputConnectorSet.getOutputConnector(1);
        outputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector2.png"),
                imgMgr.getImageIcon("images/STCAM_connector2_notConnected.png"));
        outputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_SV2"), true);

        outputConnector = aOutputConnectorSet.getOutputConnector(2);
        outputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector3.png"),
                imgMgr.getImageIcon("images/STCAM_connector3_notConnected.png"));
        outputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_IV"), true);

        outputConnector = aOutputConnectorSet.getOutputConnector(3);
        outputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector4.png"),
                imgMgr.getImageIcon("images/STCAM_connector4_notConnected.png"));
        outputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_VV"), true);

        outputConnector = aOutputConnectorSet.getOutputConnector(4);
        outputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector5.png"),
                imgMgr.getImageIcon("images/STCAM_connector5_notConnected.png"));
        outputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_IGNT"), true);

        outputConnector = aOutputConnectorSet.getOutputConnector(5);
        outputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector6.png"),
                imgMgr.getImageIcon("images/STCAM_connector6_notConnected.png"));
        outputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_BLOW"), true);

        outputConnector = aOutputConnectorSet.getOutputConnector(6);
        outputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector7.png"),
                imgMgr.getImageIcon("images/STCAM_connector7_notConnected.png"));
        outputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_PURG"), true);

        outputConnector = aOutputConnectorSet.getOutputConnector(7);
        outputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector8.png"),
                imgMgr.getImageIcon("images/STCAM_connector8_notConnected.png"));
        outputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_IGNI"), true);

        outputConnector = aOutputConnectorSet.getOutputConnector(8);
        outputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector9.png"),
                imgMgr.getImageIcon("images/STCAM_connector9_notConnected.png"));
        outputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_STRT"), true);

        outputConnector = aOutputConnectorSet.getOutputConnector(9);
        outputConnector.decorate(imgMgr.getImageIcon("images/STCAM_connector10.png"),
                imgMgr.getImageIcon("images/STCAM_connector10_notConnected.png"));
        outputConnector.addConnectorMouseHoverListener(res.getResourceString("BMS_CONNECTOR_TOOLIP_CONT"), true);
    }

    /**
     * Builds a multi-line tooltip: a module-ID line, a fixed line, a position line, and, when the
     * preference allows, equipment ID and location lines. Each line is a resource pattern filled
     * in by MessageFormat.
     */
    @Override
    public String formatToolTipText() {
        AbstractBlockController ctrl = getController();
        String strBlockX = Integer.toString(ctrl.getBlockX());
        int y = getController().getGuiY();
        // The Y coordinate is shown one higher than getGuiY returns, while X is shown as getBlockX
        // returns it. For example, X 3 with guiY 4 gives the position text "3,5".
        y = y + 1;
        String strBlockY = new Integer(y).toString();

        StringBuilder macroTooltipPositionText = new StringBuilder(strBlockX);
        macroTooltipPositionText.append("," + strBlockY);
        String p = macroTooltipPositionText.toString();

        String equipId = ctrl.getEquipmentId();
        String locDesc = ctrl.getLocationDescription();
        IPilzResourceManager rsrcs = MPNOZResourceManager.instance();
        StringBuilder sb = new StringBuilder(MessageFormat.format(rsrcs.getResourceString("BMS_BLOCK_TOOLTIP_1"),
                ctrl.getModuleIDDisplayStr()));

        sb.append("\n").append(rsrcs.getResourceString("BMS_BLOCK_TOOLTIP_2"));
        sb.append("\n").append(MessageFormat.format(rsrcs.getResourceString("BMS_BLOCK_TOOLTIP_3"), p));

        // Boolean.parseBoolean yields true only for the text "true" in any letter case. A missing
        // (null) or other preference value hides the equipment ID and location lines.
        Boolean displayEquipIDAndLoc = Boolean
                .valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
        if (displayEquipIDAndLoc.booleanValue() == true) {
            sb.append("\n");
            sb.append(MessageFormat.format(rsrcs.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipId));
            sb.append("\n");
            sb.append(MessageFormat.format(rsrcs.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), locDesc));
        }
        return sb.toString();
    }

    /**
     * Constant for every instance of this block type.
     */
    @Override
    public int getRowSpan() {
        return 2;
    }

    /**
     * Constant type code; every instance of this class reports the same value.
     */
    @Override
    public int getTypeCode() {
        return 28;
    }

    /**
     * Casts the controller to BurnerBlockController, so this block type must always be paired with
     * that controller. Any other controller type raises a ClassCastException here.
     */
    @Override
    public void drawImageIcons(GC aGC, GUIBlock aGUIBlock, double aZoomcoefficient) {
        String image = null;

        image = ((BurnerBlockController) getController()).getMainImage();
        aGUIBlock.drawMainIcon(aGC, image);
    }

    /**
     * Draws the module-ID display string near the bottom-right corner. Nothing is drawn for blocks
     * that are not modules with status, or whose diagnostic module ID is 0 or -1.
     */
    @Override
    public void drawModuleNumber(GC aGC, GUIBlock aGUIBlock, double aZoomcoefficient) {
        // Only draw for module blocks
        if (!getController().isModuleWithStatus()) {
            return;
        }
        int diagnosticModuleID = getController().getDiagnosticModuleID();
        if (diagnosticModuleID == 0 || diagnosticModuleID == -1)
            return;

        String labelStr = getController().getModuleIDDisplayStr();

        Font oldFont = aGC.getFont();
        Font font;

        // A "?" label is drawn large, bold and red; any other label is drawn small in the current
        // foreground. Font size is the base size times the zoom, truncated to an int. At zoom 1.5
        // the "?" font is 18 points and the normal font is 10 (10.5 truncated).
        if (labelStr.equalsIgnoreCase("?")) {
            font = new Font(null, "Andale Mono", (int) (12 * aZoomcoefficient), SWT.BOLD);
            aGC.setFont(font);
            aGC.setForeground(ColorFactory.RED());
            aGC.setBackground(ColorFactory.BLACK());

            Point stringSize = aGC.textExtent(labelStr);
            int stringHeight = stringSize.y;
            int stringWidth = stringSize.x;

            // Right-aligns the text inside the block with an 8-pixel margin on the right and
            // bottom. For example, block width 120 and text width 20 give x = 92.
            int x = aGUIBlock.getWidth() - (stringWidth + 8);
            int y = aGUIBlock.getHeight() - (stringHeight + 8);

            aGC.drawString(labelStr, x, y, true);

            aGC.setFont(oldFont);
            aGC.setForeground(ColorFactory.BLACK());
            // The font is created on every call, so it is disposed here after the old font is set
            // back on the GC.
            font.dispose();

        } else {
            font = new Font(null, "Andale Mono", (int) (7 * aZoomcoefficient), SWT.NORMAL);
            aGC.setFont(font);

            Point stringSize = aGC.textExtent(labelStr);
            int stringHeight = stringSize.y;
            int stringWidth = stringSize.x;

            // Normal labels keep a wider 14-pixel right margin. With block width 120 and text
            // width 20, x = 86.
            int x = aGUIBlock.getWidth() - (stringWidth + 14);
            int y = aGUIBlock.getHeight() - (stringHeight + 8);

            aGC.drawString(labelStr, x, y, true);

            aGC.setFont(oldFont);
            aGC.setForeground(ColorFactory.BLACK());
            font.dispose();
        }
    }

    /**
     * Sets only the output layout type; the layout's input settings are left as they were.
     */
    @Override
    public void setConnectorsLayout(ConnectionsLayout aLayout) {
        aLayout.setOutputLayoutType(17);
    }

    /**
     * A GUI input counts as present only when getTableIndexForGUIInputIndex maps it to an index
     * other than -1.
     */
    @Override
    public boolean inputExistsInTable(byte aInputIndex) {
        int tableIndex = getTableIndexForGUIInputIndex(aInputIndex);
        return tableIndex != -1;
    }

    /**
     * Input availability is asked of the controller using the mapped table index, narrowed to a
     * byte. Output availability below passes the GUI index straight through without mapping.
     */
    @Override
    public boolean isInputAvailable(byte aInputIndex) {
        int tableIndex = getTableIndexForGUIInputIndex(aInputIndex);
        return getController().isInputAvailable((byte) tableIndex);
    }

    @Override
    public boolean isOutputAvailable(byte aOutputIndex) {
        return getController().isOutputAvailable(aOutputIndex);
    }

    @Override
    public boolean isVirtualIO(byte aIndex) {
        // No virtual Block for this type
        return false;
    }

    /**
     * The same painter object is stored as the block's powerflow paint listener and also added as
     * an SWT paint listener. Each call starts a new thread and replaces _powerflowPainter, so
     * removePowerflowPainter reaches only the thread from the most recent call.
     */
    public void addPowerflowStepTimePainter(GUILogicBlock aBlock) {
        PowerFlowStepPainter powerflowPainter = new PowerFlowStepPainter(this, aBlock);
        aBlock.setPowerflowPaintListener(powerflowPainter);
        aBlock.addPaintListener(powerflowPainter);

        // Launch the thread that will check if the powerflow is running and update
        // periodically
        _powerflowPainter = new Thread(new PowerflowUpdater(this, aBlock), "Powerflow bms updater");
        _powerflowPainter.start();
    }

    /**
     * Interrupting wakes the updater from its sleep, and its catch block ends the loop. The call
     * does nothing if no thread was ever started.
     */
    @Override
    public void removePowerflowPainter() {
        if (_powerflowPainter != null) {

            _powerflowPainter.interrupt();
        }
    }

    /**
     * Called from PowerFlowStepPainter while powerflow runs. It draws a square, round-cornered
     * dark-gray badge with a black border near the bottom centre of the block, then writes the
     * controller's current step value inside it.
     */
    final void paintPowerFlowStepNumber(GUILogicBlock anAttachedBlock, GC gc) {
        final int borderWidth = 3;
        Rectangle blockBounds;
        int posX;
        int posY;
        int stepsRectangleWidth;

        int STEP_RECTANGLE_HEIGHT = 33;
        double zoomLevel = ZoomManager.getInstance().getZoom();

        blockBounds = anAttachedBlock.getBounds();
        // The horizontal centre is shifted left by half the average character width of the GC's
        // current font, which is read before the step font is set.
        posX = blockBounds.width / 2 - (gc.getFontMetrics().getAverageCharWidth()) / 2;
        // Integer division places the badge at four fifths of the height. For a height of 100: 100
        // / 5 = 20, and 20 × 4 = 80.
        posY = blockBounds.height / 5 * 4;

        // The badge side scales with zoom and is truncated. Zoom 1 gives 33, with corners 33 / 4 =
        // 8 and a top-left at 16 above and left of the centre. Zoom 1.5 gives 49, with a border of
        // (int) 4.5 = 4.
        stepsRectangleWidth = (int) (STEP_RECTANGLE_HEIGHT * zoomLevel);

        Font currentFont = gc.getFont();
        Font stepNumberFont = FontHelper.getBMSPowerflowFont();
        gc.setFont(stepNumberFont);
        gc.setLineWidth((int) (borderWidth * zoomLevel));
        gc.setBackground(ColorFactory.DARK_GRAY());
        gc.fillRoundRectangle(posX - stepsRectangleWidth / 2, posY - stepsRectangleWidth / 2, stepsRectangleWidth,
                stepsRectangleWidth, stepsRectangleWidth / 4, stepsRectangleWidth / 4);

        gc.setForeground(ColorFactory.BLACK());
        // The outline is drawn after the fill so the border sits on top of the filled area.
        gc.drawRoundRectangle(posX - stepsRectangleWidth / 2, posY - stepsRectangleWidth / 2, stepsRectangleWidth,
                stepsRectangleWidth, stepsRectangleWidth / 4, stepsRectangleWidth / 4);

        String stepnumber = ((BurnerBlockController) getController()).getPowerflowStepNumber();
        // With no step value, the empty badge stays drawn and only the font is restored and
        // disposed.
        if (stepnumber == null) {
            gc.setFont(currentFont);
            stepNumberFont.dispose();

            return;
        }

        // "F" is drawn in red, and "SafetyShutdown" is drawn as the digit 0 in yellow. Any other
        // value is drawn in green and must parse as a decimal int, or Integer.parseInt throws
        // NumberFormatException.
        if (stepnumber.equals("F")) {
            gc.setForeground(ColorFactory.RED());
            gc.drawString("F", posX - stepsRectangleWidth / 8, posY - stepsRectangleWidth / 4, true);
        } else if (stepnumber.equals("SafetyShutdown")) {
            gc.setForeground(ColorFactory.YELLOW());
            int n = 0;
            gc.drawString("" + n, posX - stepsRectangleWidth / 8, posY - stepsRectangleWidth / 4, true);
        } else {
            gc.setForeground(ColorFactory.GREEN());

            int stepint = Integer.parseInt(stepnumber);
            // Values of 10 or more are shifted further left, by a quarter of the side instead of
            // an eighth, to stay centred. With side 33 that is 8 pixels instead of 4.
            if (stepint >= 10) {
                gc.drawString(stepnumber, posX - stepsRectangleWidth / 4, posY - stepsRectangleWidth / 4, true);
            } else {
                gc.drawString(stepnumber, posX - stepsRectangleWidth / 8, posY - stepsRectangleWidth / 4, true);
            }
        }
        gc.setFont(currentFont);
        stepNumberFont.dispose();
    }

    /**
     * Both macro checks delegate to a fresh NoSupportMacroType, so this block's macro support is
     * whatever that type reports.
     */
    @Override
    public boolean supportsOpenMacro() {

        return new NoSupportMacroType().supportsMacro();
    }

    @Override
    public boolean supportsClosedMacro() {

        return new NoSupportMacroType().supportsMacro();
    }
}
