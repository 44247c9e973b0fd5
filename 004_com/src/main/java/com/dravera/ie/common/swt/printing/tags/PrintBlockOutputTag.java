/*
 * Prints a block's output tag whose label puts the IO name first and a shortened user text after
 * it; no icons are drawn.
 */
package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Output Tag
 */
public class PrintBlockOutputTag extends APrintOutputUsedTag {

    private final String _text;

    public PrintBlockOutputTag(Rectangle cell, AbstractBlockController controller, String text) {
        super(cell, controller);
        _text = text; // get text without user text
    }

    @Override
    protected String getText() {
    	  // check if userText available
        String userText = MPNOZFrame.getInstance().getMiddleInterface().getProject()
                .getHardwareInterface().getShortIOUserTextForIO(_text);
        if (userText != null) {
        	// Same four-character rule as the input tag, but as a suffix: a user text of "Valve7"
        	// yields the IO name followed by " (...lve7)", while a short user text keeps a
        	// trailing space.
        	if (userText.length() > 4) {
				return IOConfigurationUtils.getPeripheralIOWithoutParent(_text)
						+ " (..."
						+ userText.substring(userText.length() - 4) + ")";
			} else if ((userText.length() <= 4) && (userText.length() > 0)) {
				return IOConfigurationUtils.getPeripheralIOWithoutParent(_text)
						+ " (" + userText + ") ";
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
		// Only the exact temp marker string counts, because the comparison is case-sensitive.
		if (_text.equals(TableBlock2.TEMP_STRING)) {
			return true;
		}
		return false;
	}

	/**
	 * Output tags carry no filter icon, so this image hook is left empty.
	 */
	@Override
	protected void drawImage(Graphics2D g2D, double scale, Rectangle cell) {
		// do nothing
	}
}
