/*
 * Supplies the label, temp state and standard/safe classification for a printed output tag bound
 * to an OutputCopyBlock, while drawing no image of its own. The label is the output's peripheral
 * name, optionally followed by a short form of the IO's user text, which is looked up in the
 * project's hardware interface.
 */
package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.OutputCopyBlock;

import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

public class PrintLinkModuleOutputTag extends APrintOutputUsedTag {

	private final OutputCopyBlock _controller;
	private final ProgramInterface _programInterface;

	public PrintLinkModuleOutputTag(Rectangle boundsOfBlock, OutputCopyBlock controller,
			ProgramInterface programInterface) {
		super(boundsOfBlock, controller);
		this._controller = controller;
		this._programInterface = programInterface;
	}

	@Override
	protected void drawImage(Graphics2D g2, double scaleFactor, Rectangle boundsOfBlock) {
	}

	/**
	 * Only the last four characters of the user text are kept. For example, "PumpMotor" gives
	 * "<peripheral> (...otor)" and "Fan" gives "<peripheral> (Fan) " with a trailing space. A null
	 * or empty user text gives the peripheral name alone, and a null output gives null.
	 */
	@Override
	protected String getText() {
		String IO = _controller.getOutput();
		if (IO != null) {
			String userText = MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface()
					.getShortIOUserTextForIO(IO);
			if (userText != null) {
				if (userText.length() > 4) {
					String label = userText.substring(userText.length() - 4);
					return IOConfigurationUtils.getPeripheralIOWithoutParent(IO) + " (..." + label + ")";
				}
				if (userText.length() <= 4 && userText.length() > 0) {
					return IOConfigurationUtils.getPeripheralIOWithoutParent(IO) + " (" + userText + ") ";
				}
			}
			return IOConfigurationUtils.getPeripheralIOWithoutParent(IO);
		}
		return null;
	}

	@Override
	protected String getTextwithoutUserText() {
		return _controller.getOutput();
	}

	@Override
	protected boolean isTemp() {
		return _controller.isTempBlock();
	}

	/**
	 * The check uses the raw output name, not the formatted label. The tag counts as standard only
	 * when the hardware configuration lists that name as an interface-module output.
	 */
	@Override
	public boolean isStandard() {
		HardwareConfiguration hardwareConfig = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
		if (hardwareConfig.isInterfaceModuleOutput(getTextwithoutUserText())) {
			return true;
		}

		return false;
	}

}
