/*
 * Input tag for a SpeedMonitorInputBlock that draws neither a connector nor an image. It is always
 * classed as non-standard and non-temporary, so only its label depends on the block.
 */
package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorInputBlock;

import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

public class PrintSpeedMonitorInputTag extends APrintInputUsedTag {

	private final SpeedMonitorInputBlock _controller;
	private final ProgramInterface _programInterface;

	public PrintSpeedMonitorInputTag(Rectangle boundsOfBlock, SpeedMonitorInputBlock controller,
			ProgramInterface programInterface) {
		super(boundsOfBlock, controller);
		this._controller = controller;
		this._programInterface = programInterface;
	}

	@Override
	protected void drawConnector(Graphics2D g2, double scaleFactor, Rectangle boundsOfBlock) {
	}

	/**
	 * The label is the input's peripheral name, prefixed by the last four characters of the IO's
	 * short user text. For example, "Encoder1" gives "(...der1) <peripheral>" and "M1" gives "(M1)
	 * <peripheral>". A null or empty user text gives the peripheral name alone, and a null input
	 * returns null.
	 */
	@Override
	protected String getText() {
		String IO = _controller.getInput();
		if (IO != null) {
			String userText = MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface()
					.getShortIOUserTextForIO(IO);
			if (userText != null) {
				if (userText.length() > 4) {
					String label = userText.substring(userText.length() - 4);
					return "(..." + label + ") " + IOConfigurationUtils.getPeripheralIOWithoutParent(IO);
				}
				if (userText.length() <= 4 && userText.length() > 0) {
					return "(" + userText + ") " + IOConfigurationUtils.getPeripheralIOWithoutParent(IO);
				}
			}
			return IOConfigurationUtils.getPeripheralIOWithoutParent(IO);
		}
		return null;
	}

	@Override
	protected String getTextwithoutUserText() {
		return _controller.getInput();
	}

	@Override
	protected void drawImage(Graphics2D g2, double scaleFactor, Rectangle boundsOfBlock) {
	}

	/**
	 * A fixed false means the tag keeps safe styling regardless of the input it shows.
	 */
	@Override
	public boolean isStandard() {
		return false;
	}

	@Override
	protected boolean isTemp() {
		return false;
	}
}
