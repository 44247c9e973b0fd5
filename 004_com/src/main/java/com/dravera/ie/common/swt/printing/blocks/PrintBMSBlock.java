/*
 * Prints a block whose icon comes from paintExtras and whose equipment id appears as up to three
 * lines of text. drawUserText follows the same steps as the input block version, but sums the text
 * position in int block coordinates before scaling and adds a fixed inset. decorateConnectors
 * numbers input connectors 3 to 12 and outputs 0 to 9 as 1 to 10. It also greys out any connector
 * the controller reports as unavailable.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * This class represents the block to the main canvas
 */
public class PrintBMSBlock extends PrintMiddleBlock {
    /**
     * Constructor for non-standard blocks.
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
     */
    public PrintBMSBlock(AbstractBlockController controller, final Rectangle b, final double scale, int hOffset,
            int vOffset) {
        super(controller, b, scale, hOffset, vOffset);
    }

    /**
     * Draws the main image icon of the block.
     * 
     * @param g
     *            the graphics object.
     * @param scale
     *            the scale used.
     */
    @Override
    public void paintExtras(Graphics2D g, double scale, int hOffset, int vOffset) {
        // The offsets are passed on unchanged, without the block's bounds position that
        // APrintUsedBlock adds when it draws the main icon.
        drawMainImageIcon(g, scale, hOffset, vOffset);
    }

    /**
     * Draws the text for the block.
     * 
     * @param g
     *            the draw context.
     */
    @Override
    public void drawUserText(Graphics2D g, final double scale, int hOffset, int vOffset) {
        g.setColor(Color.BLACK);
        List contributingSafetiesList = null;
        String statusLine = getController().getEquipmentId();
        Point p = getUserTextLocation();
        // set font for user text
        Font oldFont = g.getFont();
        g.setFont(this.getUserTextAWTFont());
        // A null equipment id leaves the list null, so no lines are drawn.
        if (statusLine != null) {
            contributingSafetiesList = PNOZGUIUtil.getBlockPreviewStrings(statusLine);
        }
        // The sum is built in int before scaling: vOffset 0, bounds y 100, p.y 5 and scale 0.5
        // give (int) 57.5 = 57.
        int verticalStartPosition = vOffset + (int) ((getBounds().y + 10 + p.y) * scale);
        // Unscaled left edge of the text, reused by every horizontal formula below.
        int strokeStartPosition = getBounds().x + p.x;
        int horizontalStartPosition = hOffset + (int) ((strokeStartPosition) * scale);
        int multiLineInset = 1;
        
        if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
            if (contributingSafetiesList != null && contributingSafetiesList.size() > 0) {
                int value = calculateEastAsianTextCoord((String) contributingSafetiesList.get(0), g);
                horizontalStartPosition = hOffset + (int) (getBounds().x + (double) p.x * scale + (double) value);
                if (!_landscape) {
                    horizontalStartPosition -= 4;
                }
            }
        } else {
            // The decrement carries into the final position, which is why the inset is raised to 2
            // below. Both paths end at the same point: hOffset 10, stroke start 50 and scale 1.5
            // give 10 + 75 + 1 = 86 with wide characters and 9 + 75 + 2 = 86 without.
            hOffset--;
            horizontalStartPosition = hOffset + (int) ((strokeStartPosition) * scale);
        }

        horizontalStartPosition = hOffset + (int) ((strokeStartPosition) * scale) + multiLineInset;
        if (!ToolLanguageManager.getInstance().areWideCharactersrequired()) {
            multiLineInset++;
            horizontalStartPosition = hOffset + (int) ((strokeStartPosition) * scale) + multiLineInset;
        }

        if (contributingSafetiesList != null && contributingSafetiesList.size() > 0) {
            int multilineItems = contributingSafetiesList.size();
            FontRenderContext frc = g.getFontRenderContext();
            // Every line is spaced by the rounded height of the first line in the user text font.
            int stringHeight = (int) Math.round(g.getFont().getStringBounds((String) contributingSafetiesList.get(0),
                    frc).getHeight());

            if (!_landscape) {
                verticalStartPosition += 2;
            }
            // The first baseline sits one line height below the start, and 2 units lower still in
            // portrait.
            g.drawString((String) contributingSafetiesList.get(0), horizontalStartPosition, verticalStartPosition
                    + stringHeight);

            if (multilineItems > 1) {
                int verticalPos = verticalStartPosition + (2 * stringHeight);
                // In landscape, Japanese lines two and three move down one scaled unit; other
                // languages move them up 1 and 2 units.
                if (_landscape) {
                    if (ToolLanguageManager.getInstance().isJapanese()) {
                        verticalPos += 1 * _scale;
                    } else {
                        verticalPos -= 1;
                    }
                }
                g.drawString((String) contributingSafetiesList.get(1), horizontalStartPosition, verticalPos);
            }
            if (multilineItems > 2) {
                int verticalPos = verticalStartPosition + (3 * stringHeight);
                if (_landscape) {
                    if (ToolLanguageManager.getInstance().isJapanese()) {
                        verticalPos += 1 * _scale;
                    } else {
                        verticalPos -= 2;
                    }

                }
                g.drawString((String) contributingSafetiesList.get(2), horizontalStartPosition, verticalPos);
            }
        }

        // Restores the caller's font so later drawing on the same Graphics2D is unaffected.
        g.setFont(oldFont);
    }

    @Override
    public void decorateConnectors(final ConnectorDetails[] inputDets, final ConnectorDetails[] outputDets) {
        // Requires at least 13 input connectors: the first three keep their labels and inputs 3 to
        // 12 are numbered 1 to 10.
        for (int index = 3; index < 13; index++) {
            inputDets[index].setDecorationString(Integer.toString(index - 2));
        }

        // inputs greyed if not available
        for (int index = 0; index < 13; index++) {
            // Availability is looked up by the table index that getTableIndexForGUIInputIndex maps
            // from the connector position, not by the position itself.
            if (this.getController().isInputAvailable(this.getTableIndexForGUIInputIndex((byte) index))) {
                inputDets[index].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
                inputDets[index].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
            } else {
                inputDets[index].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
                inputDets[index].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
            }
        }

        // Requires at least ten outputs, which are checked by their own index without the input
        // mapping.
        for (int index = 0; index < 10; index++) {
            outputDets[index].setDecorationString(Integer.toString(index + 1));
            if (this.getController().isOutputAvailable((byte) index)) {
                outputDets[index].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
                outputDets[index].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
            } else {
                outputDets[index].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
                outputDets[index].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
            }
        }

    }

}
