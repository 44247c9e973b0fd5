/*
 * Supplies the GUI behaviour of a function block that shows a test pulse icon on one input
 * connector and shifts where input connector numbering starts. The icon name comes from the
 * block's InputBlockController. The controller's pulse value comes from either the project's
 * hardware configuration or the main program's clock interface, depending on the input.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

import org.eclipse.swt.graphics.Image;

public class GUIStandStillMonitorBlock 
    extends GUIFunctionBlock {

    /**
     * Only the connector at index 2 shows a test pulse icon.
     */
    @Override
    public Image initConnector(int index) {
        // Stays null for every index but 2, so those connectors get no icon.
        Image retVal = null;
        String imageName = null;
        if (index == 2) {
            IFrameWorkAccessor accessor = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
            ProjectInterface pi = accessor.getMiddleInterface().getProject();
            InputBlockController ctrl = (InputBlockController) getController();
            String input = ctrl.getInput((byte) index);
            // Remains -1 when an interface module input has a nonzero output type, and that -1 is
            // what reaches getTestPulseIconName.
            byte testpulse = -1;
            HardwareConfiguration hardwareIF = pi.getHardwareInterface();
            // Interface module inputs take their pulse from the hardware configuration; every
            // other input asks the clock interface.
            if (hardwareIF.isInterfaceModuleInput(input)) {
                if (hardwareIF.getOutputTypeForChildModule(input) == 0) {
                    testpulse = 4;
                }
            } else {
                testpulse = pi.getMainProgram().getClockInterface().getTestPulseForInput(input);
            }
            imageName = ctrl.getTestPulseIconName(testpulse);
        }
        // Also null when getTestPulseIconName returned no name, in which case no image is loaded.
        if (imageName != null) {
            IconManager im = IconManager.getInstance();
            retVal = im.getImageIcon(imageName);
        }
        return retVal;
    }
    
    /**
     * @return the index used by the first input connector
     */
    @Override
    public int getInputConnectorStartIndex() {
        // Example: 3 GUI inputs with the final connector in use gives 5 - 3 - 0 = 2; without it, 5
        // - 3 - 1 = 1.
        return (5 - getNumGUIInputs() - (usesFinalInputConnector() ? 0 : 1));
    }
}
