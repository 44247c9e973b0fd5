/*
 * Lays out and paints a mode switch input block whose shape depends on its number of inputs. Up to
 * five inputs fit in one row, and more inputs switch the block to a two-row span. getRowSpan
 * drives getMaxInputTagsToDisplay and getInputConnectorStartIndex, and usesFinalInputConnector
 * uses the same five-input threshold, so these four must change together. Each connector's icon
 * comes from the test pulse of its input, taken from the hardware configuration or from the
 * program's clock interface.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.ModeSwitchBlock;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * GUI element for a mode switch input block; draws its icons and supplies
 * its input connectors.
 */
public class GUIModeSwitchBlock extends GUIFunctionBlock implements IGUIInputType {
    @Override
    public int getTypeCode() {
        return 0;
    }

    @Override
    public int getInputConnectorStartIndex() {
        int result = 0;
        int numInputs = getController().getNumInputs();

        if (numInputs > 5) {
            // With more than five inputs the row span is 2, so 11 tag positions exist. The inputs
            // then end one position before the last, because the final connector is unused, so 7
            // inputs start at index 3. With five or fewer inputs they fill up to the end, so 3
            // inputs start at index 2.
            result = ((6 * getRowSpan()) - 1) - numInputs - 1;
        } else {
            result = 5 - numInputs;
        }
        return result;
    }

    @Override
    public boolean usesFinalInputConnector() {
        if (getController().getNumInputs() <= 5) {
            return true;
        }
        return false;
    }

    @Override
    public void initWithDataFromBlock(GUIInputBlock inputBlock) {
    }

    @Override
    public Image initConnector(int connectorIndex) {
        Image result = null;
        InputBlockController inputBlock = (InputBlockController) getController();
        String inputName = inputBlock.getInput((byte) connectorIndex);
        // A value of -1 means no test pulse and leaves the result null. An interface module input
        // whose child output type is not 0 also keeps -1.
        byte testPulse = -1;

        ProjectInterface currentProg = MPNOZFrame.getInstance().getMiddleInterface().getProject();
        HardwareConfiguration hwInf = currentProg.getHardwareInterface();

        if (hwInf.isInterfaceModuleInput(inputName)) {
            // interface module
            if (hwInf.getOutputTypeForChildModule(inputName) == (byte) 0) {
                testPulse = 4;
            }
        } else {
            testPulse = currentProg.getCurrentProgram().getClockInterface().getTestPulseForInput(inputName);
        }

        if (testPulse > -1) {
            String imageName = inputBlock.getTestPulseIconName(testPulse);
            result = IconManager.getInstance().getImageIcon(imageName);
        }
        return result;
    }

    @Override
    public int getNumPowerflowInputs() {
        int numInputs = getController().getNumInputs();

        // Every input counts as a power-flow input.
        return numInputs;
    }

    @Override
    public String getInputText(byte inputConnectorNumber) {
        InputBlockController inputBlock = (InputBlockController) getController();
        String inputName = inputBlock.getInput(inputConnectorNumber);

        return inputName;
    }


    @Override
    public int getMaxInputTagsToDisplay() {
        InputBlockController inputBlock = (InputBlockController) getController();
        int numInputs = inputBlock.getNumInputs();

        if (numInputs > 5) {
            // Two rows give 6 * 2 - 1 = 11 displayable tags, and one row gives 5.
            return ((6 * getRowSpan()) - 1);
        } else {
            return 5;
        }
    }


    @Override
    public int getRowSpan() {
        int rowSpan = 1;
        InputBlockController inputBlock = (InputBlockController) getController();

        if (inputBlock.getNumInputs() > 5)
            rowSpan = 2;

        return rowSpan;
    }


    @Override
    public void drawImageIcons(GC gc, GUIBlock guiBlock, double zFactor) {
        Image icon = null;
        IconManager imgMgr = IconManager.getInstance();
        ModeSwitchBlock model = (ModeSwitchBlock) getController();

        // Draw mode switch icon
        guiBlock.drawMainIcon(gc, getController().getMainImage());

        // now draw mode switch type icon
        String switchTypeImageID = model.getSwitchTypeImage();
        Point switchTypeImageCoords = MPNOZFrame.getWorkspaceManager().getSizingStrategy().getSwitchTypeIconCoords();

        icon = imgMgr.getImageIcon(switchTypeImageID);
        icon.setBackground(guiBlock.getBackground());
        // The switch-type icon is scaled to a 32 by 32 square times the zoom, at strategy
        // coordinates that are also zoomed. For example, zFactor 1.5 draws it 48 pixels wide.
        gc.drawImage(icon, icon.getBounds().x, icon.getBounds().y, icon.getBounds().width, icon.getBounds().height,
                (int) (zFactor * switchTypeImageCoords.x), (int) (zFactor * switchTypeImageCoords.y), (int) (zFactor * 32),
                (int) (zFactor * 32));
    }


    @Override
    public boolean supportsOpenMacro() {
        return new NoSupportMacroType().supportsMacro();
    }


    @Override
    public boolean supportsClosedMacro() {
        return new NoSupportMacroType().supportsMacro();
    }
}
