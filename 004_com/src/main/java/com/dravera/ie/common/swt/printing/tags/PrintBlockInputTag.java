/*
 * Prints a block's input tag: a label built from the IO name with a shortened user text in front,
 * plus optional filter icons placed from the right edge of the cell. The parent class calls
 * drawImage, getText, getTextwithoutUserText and isTemp. The IO name passed to the constructor is
 * the key for both the user-text lookup and the temp check.
 */
package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.CopyModuleBlock;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Input Tag
 */
public class PrintBlockInputTag extends APrintInputUsedTag {

    /**
     * Raw IO name without user text; the user text is looked up again on every getText call.
     */
    private final String _text;
    private AbstractBlockController _controller;

    public PrintBlockInputTag(Rectangle cell, AbstractBlockController controller, String text, boolean orientationLandscape) {
        super(cell, controller);
        _text = text; // get text without user text
        _controller = controller;
    }

    @Override
    protected void drawImage(Graphics2D g2, double scale, Rectangle cell) {
        // Distance of the debouncing icon from the right edge, in icon widths. A dual-pole
        // hardware icon sits at 2.6 widths, so this drops to 1.3 to keep the two apart. For a
        // 16-pixel icon at scale 1, the hardware icon starts 41.6 pixels left of the edge and the
        // debouncing icon 20.8 instead of 28.8.
        double xOffset = 1.8;
        BufferedImage image = null;
        int x = 0;

        if(_controller instanceof InputBlockController) {
            InputBlockController dualPoleBlock = (InputBlockController)getController();

            if (dualPoleBlock.isDualPoleInputFromDualPoleModule(this.getText()) == true) {
                image = IconManager.getInstance().getAWTImageIcon(null, "images/HWFilterTIme_16x16.png");
                // A missing hardware icon ends drawing here, so the debouncing icon is skipped as
                // well.
                if(image == null) {
                    return;
                }
                else {
                    xOffset = 1.3;
                    drawFilterImage(g2, scale, cell, image, (int) ((cell.x + cell.width) - (image.getWidth() * scale * 2.6)));
                }
            }
        }

        if (_controller instanceof CopyModuleBlock) {
            CopyModuleBlock modul = (CopyModuleBlock)_controller;

            // Blocks with a linked input get no debouncing icon; withFilter picks which debouncing
            // image is shown.
            if (!modul.hasLinkInput()) {
                boolean bSoftwareFilter = modul.withFilter();
                String software = PNOZImages.instance().getDebouncingPrintImage(bSoftwareFilter);

                image = IconManager.getInstance().getAWTImageIcon(null, software);
                if(image == null) {
                    return;
                }
                else {
                    drawFilterImage(g2, scale, cell, image, (int) ((cell.x + cell.width) - (image.getWidth() * scale * xOffset)));
                }
            }
        }
    }

    private void drawFilterImage(Graphics2D g2, double scale, Rectangle cell, BufferedImage image , int x) {
        // The icon sits 8 scaled units below the cell top and is drawn at its own size times
        // scale.
        Rectangle imageCell = new Rectangle(x, cell.y + (int) (8 * scale), (int) (image.getWidth() * scale), (int) (image.getHeight() * scale));
        g2.drawImage(image, imageCell.x, imageCell.y, imageCell.x + imageCell.width, imageCell.y + imageCell.height, 0, 0, image.getWidth(), image.getHeight(), null);
    }

    @Override
    protected String getText() {
        // check if userText available
        String userText = MPNOZFrame.getInstance().getMiddleInterface().getProject()
                .getHardwareInterface().getShortIOUserTextForIO(_text);
        if (userText != null) {
            // User texts over four characters keep only their last four, so "Door12" gives
            // "(...or12) " before the IO name. An empty user text falls through to the bare IO
            // name.
            if (userText.length() > 4) {
                return "(..." + userText.substring(userText.length() - 4) + ") " + IOConfigurationUtils.getPeripheralIOWithoutParent(_text);
            } else if ((userText.length() <= 4) && (userText.length() > 0)) {
                return "(" + userText + ") " + IOConfigurationUtils.getPeripheralIOWithoutParent(_text);
            }
        }

        return IOConfigurationUtils.getPeripheralIOWithoutParent(_text);
    }

    @Override
    protected String getTextwithoutUserText() {
        return _text;
    }

    @Override
    protected boolean isTemp() {
        if (_text.equals(TableBlock2.TEMP_STRING)) {
            return true;
        }
        return false;
    }

    protected void setController(AbstractBlockController _controller) {
        this._controller = _controller;
    }
}
