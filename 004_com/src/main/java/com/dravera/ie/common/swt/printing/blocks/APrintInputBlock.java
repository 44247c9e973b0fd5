/*
 * Builds the printable picture of an input block: the constructor creates descriptions for every
 * input and output connector, lays them out inside the block bounds and hands them to the
 * decorateConnectors hook. paintBlock draws the base block first and then both connector arrays.
 * Input connector shapes depend on numeric inputs, authorisation blocks and the configured test
 * pulses, which come from the hardware configuration or the program interface's clock interface.
 * drawUserText splits the controller's equipment id into preview lines and draws up to three of
 * them, placed by language, orientation and block kind.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.SafetyMatFunctionBlock;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public abstract class APrintInputBlock extends APrintUsedBlock {

    /** The input and output connectors for the block. */
    protected ConnectorDetails[] _inDets;
    protected ConnectorDetails[] _outDets;
    /**
     * Read only by getTestPulseForClockInput, for inputs that are not interface module inputs.
     */
    protected ProgramInterface _programInterface;

    /**
     * Constructor for input blocks.
     *
     * @param controller
     *            the model class associated with this block.
     * @param b
     *            the bounds of the drawing area of the block.
     * @param scale
     *            the scaling factor being used.
     * @param hOffset
     *            the horizontal offset.
     * @param vOffset
     *            the vertical offset.
     * @param programInterface
     *            the program interface used to look up test pulses.
     */
    public APrintInputBlock(final AbstractBlockController controller, final Rectangle b, final double scale,
            int hOffset, int vOffset, final ProgramInterface programInterface) {
        super(controller, b, scale, hOffset, vOffset);
        // Must be assigned before createConnectors runs, because connector creation can look up
        // test pulses through this interface.
        this._programInterface = programInterface;
        // Runs from the constructor, so a subclass override of getInputType or decorateConnectors
        // runs before that subclass's own fields are initialised.
        createConnectors();
    }

    @Override
    public void paintBlock(final Graphics2D g, final double scale, final int hOffset, final int vOffset) {
        super.paintBlock(g, scale, hOffset, vOffset);
        paintConnectors(g, scale, hOffset, vOffset);
    }

    /**
     * Input shapes are applied in order: numeric first, then the authorisation block check resets
     * them to standard, then the test pulse rules below can override either.
     */
    protected void createConnectors() {
        // create input connectors
        this._inDets = new ConnectorDetails[getNumInputs()];
        for (int i = 0; i < this._inDets.length; i++) {
            this._inDets[i] = new ConnectorDetails(true);
            this._inDets[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
            this._inDets[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
            if (getController().isNumericInput((byte) i)) {
                this._inDets[i].setShape(ConnectorDetails.NUMERIC);
            }
            if (getController().getBlock().getBlockType() == SafetyBlockType.AUTHORISATION_BLOCK) {
                this._inDets[i].setShape(ConnectorDetails.STANDARD);
            }
        }
        // Controller kinds are checked in this order; a controller that is both an
        // AnalogBlockModel and an InputBlockController stops at the analog branch and gets no test
        // pulse connectors.
        if (this.getController() instanceof SafetyMatFunctionBlock) {
            SafetyMatFunctionBlock sf = (SafetyMatFunctionBlock) this.getController();
            byte[] testPulses = sf.getConfiguredInputTestPulses();
            // Expects at least two inputs and two configured test pulse values, since indexes 0
            // and 1 are used without a length check.
            for (int i = 0; i < 2; i++) {
                this._inDets[i].setShape(ConnectorDetails.TEST_PULSE_CONNECTOR);
                this._inDets[i].setSafetyMatClockImageNeeded(true, testPulses[i]);
            }
            // Index 2 is the reset input; it is marked only when it exists and the reset test
            // pulse is switched on.
            int reset = 2;
            if ((this._inDets.length > reset) && sf.isResetTestPulseOn()) {
                this._inDets[reset].setShape(ConnectorDetails.TEST_PULSE_CONNECTOR);
                this._inDets[reset].setClockImageNeeded(true, this.getTestPulseForClockInput(sf.getInput((byte) reset)));
            }
        } else if (this.getController() instanceof AnalogBlockModel) {
            // analog blocks get no test pulse connectors here
        } else if (this.getController() instanceof InputBlockController) {
            InputBlockController ibc = (InputBlockController) this.getController();
            ibc.getTestPulseController().getDecentralisedTestPulseList();
            // Any one of the three test pulse flags marks every input, not only the matching one.
            if (ibc.isInputsTestPulsesOn() || ibc.isResetTestPulseOn() || ibc.isDeactivationTestPulseOn()) {
                for (int i = 0; i < this._inDets.length; i++) {
                    this._inDets[i].setShape(ConnectorDetails.TEST_PULSE_CONNECTOR);
                    this._inDets[i]
                            .setClockImageNeeded(true, this.getTestPulseForClockInput(ibc.getInput((byte) i)));
                }
            }
        }
        // create output connectors
        this._outDets = new ConnectorDetails[getController().getNumOutputs()];
        for (int i = 0; i < this._outDets.length; i++) {
            this._outDets[i] = new ConnectorDetails(false);
            this._outDets[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
            this._outDets[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
            if (getController().isNumericInput((byte) i)) {
                this._outDets[i].setShape(ConnectorDetails.NUMERIC);
            }
            if (getController().getBlock().getBlockType() == SafetyBlockType.AUTHORISATION_BLOCK) {
                this._outDets[i].setShape(ConnectorDetails.STANDARD);
            }
        }
        // A copy of the bounds is handed to the layout, so any change the layout makes to the
        // rectangle does not alter the block's own bounds.
        Rectangle b = new Rectangle(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
        ConnectorPainter.layoutInputBlockConnectors(this.getInputType(), this._inDets, this._outDets, b);
        this.decorateConnectors(this._inDets, this._outDets);
    }

    /**
     * @return the test pulse for the given input, or -1 if there is none.
     */
    protected byte getTestPulseForClockInput(String input) {
        // Interface module inputs get 4 only when their child module output type is 0 and -1
        // otherwise; all other inputs take the value from the clock interface.
        HardwareConfiguration hwi = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
        byte testPulse = -1;
        if (hwi.isInterfaceModuleInput(input)) {
            int outputType = hwi.getOutputTypeForChildModule(input);
            if (outputType == 0) {
                testPulse = 4;
            }
        } else {
            testPulse = this._programInterface.getClockInterface().getTestPulseForInput(input);
        }
        return testPulse;
    }

    /**
     * Inputs are painted with the flag true and outputs with false, matching how each array was
     * created.
     */
    protected void paintConnectors(Graphics2D g, double scale, int hOffset, int vOffset) {
        ConnectorPainter.PaintConnectors(g, this._inDets, scale, hOffset, vOffset, true);
        ConnectorPainter.PaintConnectors(g, this._outDets, scale, hOffset, vOffset, false);
    }

    /**
     * Draws the text for the block.
     *
     * @param g
     *            the draw context.
     */
    @Override
    public void drawUserText(Graphics2D g, final double scale, int hOffset, int vOffset) {
        // With a null equipment id the preview list stays null and no text is drawn, but the font
        // is still swapped and then restored.
        g.setColor(Color.BLACK);
        List contributingSafetiesList = null;
        int hizontalStartposition = 0, verticalStartPosition = 0;
        String statusLine = getController().getEquipmentId();
        Point p = getUserTextLocation();
        // set font for user text
        Font oldFont = g.getFont();
        g.setFont(this.getUserTextAWTFont());
        if (statusLine != null) {
            contributingSafetiesList = PNOZGUIUtil.getBlockPreviewStrings(statusLine);
        }
        if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
            if (contributingSafetiesList != null && contributingSafetiesList.size() > 0) {
                int value =
                        calculateEastAsianTextCoord((String) contributingSafetiesList.get(0), g);
                hizontalStartposition =
                        hOffset + (int) (getBounds().x + (double) p.x * scale + (double) value);
            }
            g.setFont(this.getUserTextAWTFont());
        } else {
            hOffset--;
            hizontalStartposition = hOffset + (int) ((getBounds().x + (double) p.x) * scale);
        }
        // This assignment replaces the positions from the branches above; only the earlier
        // decrement of hOffset survives. Example with hOffset 10, bounds x 100, p.x 5, scale 2:
        // normal text gives 9 + 210 + 2 = 221; wide characters give 222 in landscape and 223 in
        // portrait.
        hizontalStartposition = hOffset + (int) ((getBounds().x + (double) p.x) * scale) + 2;
        if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
            if (!_landscape) {
                hizontalStartposition = hOffset + (int) ((getBounds().x + (double) p.x) * scale) + 3;
            }
        }

        // Example: vOffset 0, bounds y 50, p.y 4, scale 2 gives (50 + 10 + 4) * 2 = 128. The
        // adjustments below use the _scale field, not the scale parameter.
        verticalStartPosition = vOffset + (int) (((double) (getBounds().y) + 10 + (double) p.y) * scale);
        if (this.isStandardANDBlock()) {
            verticalStartPosition -= 10 * _scale;

        }

        else if (this.getController() instanceof DelayTimerBlock) {
            verticalStartPosition -= 5 * _scale;
        }

        // Only the first three preview strings are drawn; any further entries are ignored.
        if (contributingSafetiesList != null && contributingSafetiesList.size() > 0) {
            int multilineItems = contributingSafetiesList.size();
            FontRenderContext frc = g.getFontRenderContext();
            // The height of the first string is used as the line step for every row, so the second
            // and third lines sit at one and two steps below the first baseline.
            int stringHeight =
                    (int) Math.round(g.getFont()
                            .getStringBounds((String) contributingSafetiesList.get(0), frc)
                            .getHeight());
            // Portrait output moves the whole text block down by 2 pixels.
            if (!_landscape) {
                verticalStartPosition += 2;
            }
            g.drawString((String) contributingSafetiesList.get(0), hizontalStartposition,
                    verticalStartPosition + stringHeight);

            if (multilineItems > 1) {
                int verticalPos = verticalStartPosition + (2 * stringHeight);
                // In landscape, Japanese text moves the line down by _scale, while other languages
                // pull it up by a fixed pixel.
                if (_landscape) {
                    if (ToolLanguageManager.getInstance().isJapanese()) {
                        verticalPos += 1 * _scale;
                    } else {
                        verticalPos -= 1;
                    }
                }
                g.drawString((String) contributingSafetiesList.get(1), hizontalStartposition, verticalPos);
            }
            if (multilineItems > 2) {
                int verticalPos = verticalStartPosition + (3 * stringHeight);
                // Same landscape rule as above, but the non-Japanese pull-up is 2 pixels for the
                // third line.
                if (_landscape) {
                    if (ToolLanguageManager.getInstance().isJapanese()) {
                        verticalPos += 1 * _scale;
                    } else {
                        verticalPos -= 2;
                    }
                }
                g.drawString((String) contributingSafetiesList.get(2), hizontalStartposition, verticalPos);
            }
        }
        // back to old settings
        g.setFont(oldFont);
    }

    @Override
    protected int getNumInputs() {
        return getController().getNumInputs();
    }

    /**
     * Passed to the connector layout as the input type; subclasses override it to pick a different
     * layout.
     */
    protected int getInputType() {
        return 1;
    }

    @Override
    public ConnectorDetails[] getInputConnectorDetails() {
        // Returns the array built by createConnectors itself, so callers work on the same
        // ConnectorDetails objects that are painted.
        return this._inDets;
    }

    @Override
    public ConnectorDetails[] getOutputConnectorDetails() {
        return this._outDets;
    }
}
