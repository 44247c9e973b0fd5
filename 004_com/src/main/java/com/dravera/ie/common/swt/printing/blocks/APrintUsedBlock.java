package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Represents a block placed on the canvas of the project.
 */
public abstract class APrintUsedBlock extends APrintBlock {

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
    public APrintUsedBlock(final AbstractBlockController controller, final Rectangle b, final double scale,
            int hOffset,
            int vOffset) {
        super(controller, b, scale, hOffset, vOffset);
    }

    /**
     * Drawing order matters: background first, then icon, reset icon, text and module number, each
     * drawn over the previous.
     */
    @Override
    public void paintBlock(final Graphics2D g, final double scale, int hOffset, int vOffset) {
        drawFilledRect(g, getBounds(), scale, hOffset, vOffset);
        // The icon gets the block origin already scaled and offset, while the other helpers take
        // raw offsets.
        drawMainImageIcon(g, scale, hOffset + (int) (((double) (getBounds().x)) * scale),
                vOffset + (int) (((double) (getBounds().y)) * scale));
        if (hasReset()) {
            String reset = getController().getResetImage();
            // The reset icon is skipped when the image name is null or empty.
            if (reset != null && !reset.equals("")) {
                drawResetIcon(g, getBounds(), scale, hOffset, vOffset, reset);
            }
        }
        drawUserText(g, scale, hOffset, vOffset);
        drawSpecificInfoText(g, scale, hOffset, vOffset);
        if (getController().isModuleWithStatus()) {
            drawModuleNumber(g, scale, hOffset, vOffset);
        }
    }

    @Override
    public boolean hasInputNegation() {
        // False when there are no inputs. Stops at the first negated one.
        for (int i = 0; i < getController().getNumInputs(); i++) {
            if (getController().isInputNegated(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasOutputNegation() {
        for (int i = 0; i < getController().getNumOutputs(); i++) {
            if (getController().isOutputNegated(i)) {
                return true;
            }
        }
        return false;
    }

}
