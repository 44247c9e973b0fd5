/*
 * Prints an analog block as a function block, then relabels and recolours its connectors from the
 * AnalogBlockModel. decorateConnectors marks outputs by availability and adds a test pulse to the
 * reset input. getInputConnectorStartIndex derives a start index from the input count and the
 * reset mode.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;

import org.eclipse.swt.graphics.Rectangle;

/**
 * <p>
 * This class redraws an analog block as needed for printing.
 * </p>
 */
public class PrintAnalogBlock extends PrintFunctionBlock {

    public PrintAnalogBlock(AbstractBlockController controller, final Rectangle b, final double scale,
            int hOffset, int vOffset, final ProgramInterface pi) {
        super(controller, b, scale, hOffset, vOffset, pi);
    }

    @Override
    public void decorateConnectors(ConnectorDetails[] inputDets, ConnectorDetails[] outputDets) {
        // The cast requires an AnalogBlockModel controller.
        AnalogBlockModel abm = (AnalogBlockModel) this.getController();
        int first = 0;
        // Without automatic reset the first output gets an empty label; with it, the first output
        // keeps its decoration.
        if (!abm.isAutomaticReset()) {
            outputDets[first].setDecorationString("");
        }
        first++;
        // Requires at least nine outputs: indices 1 to 8 are labelled with their own index and
        // greyed when not available.
        for (int index = first; index <= 8; index++) {
            outputDets[index].setDecorationString(Integer.toString(index));
            if (abm.isOutputAvailable((byte) index)) {
                outputDets[index].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
                outputDets[index].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
            } else {
                outputDets[index].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
                outputDets[index].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
            }
        }
        // The reset input is taken to be the last input connector.
        int resetInputIndex = inputDets.length - 1;
        if (abm.isResetTestPulseOn()) {
            inputDets[resetInputIndex].setShape(ConnectorDetails.TEST_PULSE_CONNECTOR);
            inputDets[resetInputIndex].setClockImageNeeded(true,
                    this.getTestPulseForClockInput(abm.getInput((byte) resetInputIndex)));
        }
    }

    public int getInputConnectorStartIndex() {
        AnalogBlockModel abm = (AnalogBlockModel) this.getController();
        int inputLength = abm.getNumInputs();
        int index = 0;
        // Example: with 5 inputs the start index is 11 - 5 = 6, or 5 with automatic reset.
        if (abm.isAutomaticReset()) {
            index = 11 - inputLength - 1;
        } else {
            index = 11 - inputLength;
        }
        return index;
    }
}
