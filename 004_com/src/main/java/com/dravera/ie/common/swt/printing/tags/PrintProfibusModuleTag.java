/*
 * Output tag for an OutputProfibusBlock. It prints the raw output name with no user text, draws no
 * image, takes its temp state from the block, and is always classed as standard.
 */
package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.OutputProfibusBlock;

import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

public class PrintProfibusModuleTag extends APrintOutputUsedTag {

	private final OutputProfibusBlock _controller;
	private final ProgramInterface _programInterface;

	public PrintProfibusModuleTag(Rectangle boundsOfBlock, OutputProfibusBlock controller,
			ProgramInterface programInterface) {
		super(boundsOfBlock, controller);
		this._controller = controller;
		this._programInterface = programInterface;
	}

	@Override
	protected void drawImage(Graphics2D g2, double scaleFactor, Rectangle boundsOfBlock) {
	}

	@Override
	protected String getText() {
		return _controller.getOutput();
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
	 * This replaces the inherited hardware-configuration lookup, so the tag is styled as standard
	 * whatever the output name is.
	 */
	@Override
	public boolean isStandard() {
		return true;
	}
}
