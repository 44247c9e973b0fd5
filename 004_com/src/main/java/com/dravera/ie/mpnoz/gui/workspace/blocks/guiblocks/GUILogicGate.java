/*
 * Presents a logic gate block in the workspace. It reports a fixed type code and a row span of
 * one, builds a multi-line tooltip from the LogicBlockModel returned by getController(), and
 * paints the block's main icon. RS flip-flop blocks are handled specially in two places: the
 * tooltip gains an element-ID line first, and drawImageIcons writes the two label texts held in _r
 * and _s onto the icon. Connector decoration does nothing, and both macro answers are delegated to
 * SupportsMacroType. The standard area starts at x 0, at a zoomed Y taken from the workspace
 * sizing strategy.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.LogicBlockModel;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public class GUILogicGate extends GUIBlockType implements IGUILogicType {

    /**
     * Label texts for the flip-flop, read from the resource manager once per instance when the
     * object is built and drawn later by drawImageIcons.
     */
    private final String _r = MPNOZResourceManager.instance().getResourceString("FLIPFLOP_R");
    private final String _s = MPNOZResourceManager.instance().getResourceString("FLIPFLOP_S");

    @Override
    public int getTypeCode() {
        return 4;
    }

    public boolean hasSpecificFindDlg() {
        return false;
    }

    @Override
    public boolean[] getEditOptionsSettings() {
        // Index 1 of the returned flags is the inverse of the MAX_LEVEL_1_MODULES state, while
        // indices 0 and 2 are always true.
        boolean isLevel1ModuleAllowed = PilzStateManager.getSoleInstance().getState(
                "MAX_LEVEL_1_MODULES").getState();
        final boolean[] boolopt = new boolean[3];
        boolopt[0] = true;
        boolopt[1] = !isLevel1ModuleAllowed;
        boolopt[2] = true;
        return boolopt;
    }

    @Override
    public String formatToolTipText() {
        String logicalName = null;
        String numInputs = null;
        int num = getController().getNumInputs();
        logicalName = getLogicalName();
        numInputs = GUILogicBlock.formatNumInputsAsString(num);

        logicalName = " " + logicalName;
        LogicBlockModel model = (LogicBlockModel) getController();
        int blockXPostion = model.getBlockX();
        // Inside a macro model the shown column is one less than blockX, and the row is shown
        // one-based. For example, blockX 4 and guiY 2 in a macro model give the location "3,3".
        if (getController().getModelManager().isMacroModel()) {
            blockXPostion -= 1;
        }
        String x = Integer.toString(blockXPostion);
        String y = new Integer(getController().getGuiY() + 1).toString();

        StringBuilder location = new StringBuilder(x);
        location.append("," + y);

        // Now build up the logic gate tooltip text
        StringBuilder toolTipText = new StringBuilder();
        IPilzResourceManager resMgr = MPNOZResourceManager.instance();

        if (model.getBlockType() == SafetyBlockType.RS_FLIP_FLOP) {
            String moduleIDDisplayString = model.getModuleIDDisplayStr();
            // A module ID of "0" is shown as an empty ID in the first tooltip line.
            if (moduleIDDisplayString.equals("0")) {
                moduleIDDisplayString = "";
            }
            toolTipText.append(MessageFormat.format(resMgr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"),
                    moduleIDDisplayString));
            toolTipText.append("\n");
        }
        toolTipText.append(resMgr.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION"));
        toolTipText.append("\n");
        toolTipText.append(MessageFormat.format(resMgr.getResourceString("TYPE_FOR_DECRIPTION"), logicalName));
        toolTipText.append("\n");
        toolTipText.append(numInputs);
        toolTipText.append("\n");
        toolTipText.append(MessageFormat.format(resMgr.getResourceString("GRID_POSITION_FOR_DESCRIPTION"),
                location.toString()));

        // Boolean.valueOf yields true only for the text "true" in any letter case, so a missing or
        // different preference value leaves out the equipment-ID lines.
        boolean displayEquipIdAndLoc = Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue(
                "GRP_MISC_OPTIONS_displayEquipIDAndLoc"));
        if (displayEquipIdAndLoc) {
            toolTipText.append("\n");
            String equipmentId = model.getEquipmentId();
            String locDescriptionStr = model.getLocationDescription();
            toolTipText.append(MessageFormat.format(resMgr.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
                    equipmentId));
            // The location line is added only when the model says it applies, while the
            // equipment-ID line above is always added once the option is on.
            if (model.isLocationDescriptionApplicable()) {
                toolTipText.append("\n");
                toolTipText.append(MessageFormat.format(resMgr.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"),
                        locDescriptionStr));
            }
        }
        return toolTipText.toString();
    }

    @Override
    public void decorateConnectors(InputConnectorSet inputConnectors, OutputConnectorSet outputConnectors) {
    }

    @Override
    public boolean isVirtualIO(byte idx) {
        return false;
    }

    @Override
    public boolean inputExistsInTable(byte inputNum) {
        return true;
    }

    @Override
    public void drawImageIcons(GC gc, GUIBlock guiBlock, double zFactor) {
        IWorkspaceSizingStrategy sizingStrategy = MPNOZFrame.getWorkspaceManager().getSizingStrategy();
        LogicBlockModel model = (LogicBlockModel) getController();
        // The icon style flag is pushed into the model before getMainImage is read, so the image
        // matches the frame's current style.
        model.setIsUSIconStyle(MPNOZFrame.getInstance().isUSIconStyle());
        guiBlock.drawMainIcon(gc, model.getMainImage());
        if (model.getBlockType() == SafetyBlockType.RS_FLIP_FLOP) {
            // Draw the R and S labels of the flip-flop as text
            Point descCoordinates_R = sizingStrategy.getFlipFlopRDescCoords();
            Point descCoordinates_S = sizingStrategy.getFlipFlopSDescCoords();
            // Both Y positions are recomputed from the tag height, and only the X values from the
            // strategy are kept. With a tag height of 20, S gets 72 and R gets 32 before zooming.
            descCoordinates_S.y = ((sizingStrategy.getTagHeight() * 4) - 10) + 2;
            descCoordinates_R.y = ((sizingStrategy.getTagHeight() * 2) - 10) + 2;
            Font f = gc.getFont();
            // The font height follows the zoom and is truncated, so a zFactor of 1.5 gives 15
            // points.
            Font f_r = new Font(null, "Andale Mono", new Double(10 * zFactor).intValue(), SWT.BOLD);
            gc.setFont(f_r);
            gc.drawString(_r, (int) (descCoordinates_S.x * zFactor), (int) (descCoordinates_S.y * zFactor), true);
            gc.drawString(_s, (int) (descCoordinates_R.x * zFactor), (int) (descCoordinates_R.y * zFactor), true);
            // The previous font is put back before the temporary one is disposed, so the GC is not
            // left holding a disposed font.
            gc.setFont(f);
            f_r.dispose();
        }
    }


    @Override
    protected Point getPointStartStandardArea(GUIBlock guiBlock, final double zFactor) {
        // Y is rounded up after zooming. For example, a line position of 21 at zFactor 1.25 gives
        // 27.
        final int y = (int) Math.ceil(zFactor
                * IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getSizingStrategy()
                        .getStandardANDBlockSafetyLineYPos());
        return new Point(0, y);
    }


    @Override
    public boolean supportsOpenMacro() {
        return new SupportsMacroType().supportsMacro();
    }


    @Override
    public boolean supportsClosedMacro() {
        return new SupportsMacroType().supportsMacro();
    }

    @Override
    public int getRowSpan() {
        return 1;
    }

}
