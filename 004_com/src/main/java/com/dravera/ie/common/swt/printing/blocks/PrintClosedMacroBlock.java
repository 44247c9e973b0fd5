/*
 * Prints a closed macro block, labelling each connector with the I/O number the macro assigns to
 * its position.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.ClosedMacroBlock;

import org.eclipse.swt.graphics.Rectangle;

public class PrintClosedMacroBlock extends PrintMiddleBlock {
	public PrintClosedMacroBlock(AbstractBlockController blockController, Rectangle _bounds, double _scale, int _deltaX,
			int _deltaY) {
		super(blockController, _bounds, _scale, _deltaX, _deltaY);
	}

	/**
	 * Does not call the superclass decoration. The counter i gives the connector's position, so
	 * input 0 shows getIoNumForInputConnector(0) in decimal.
	 */
	@Override
	public void decorateConnectors(ConnectorDetails[] _inDets, ConnectorDetails[] _outDets) {
		ClosedMacroBlock macroBlock = (ClosedMacroBlock) this.getController();
		int i = 0;

		for (ConnectorDetails det : _inDets) {
			det.setDecorationString(String.valueOf(macroBlock.getIoNumForInputConnector(i)));
			i++;
		}

		i = 0;

		for (ConnectorDetails det : _outDets) {
			det.setDecorationString(String.valueOf(macroBlock.getIoNumForOutputConnector(i)));
			i++;
		}
	}
}
