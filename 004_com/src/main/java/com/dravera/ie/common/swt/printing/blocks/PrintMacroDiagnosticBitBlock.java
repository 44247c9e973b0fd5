/*
 * Prints a diagnostic bit block as a middle block whose input connectors are labelled in order
 * with the bits configured on the controller.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DiagnosticBitBlock;

import java.util.List;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Class used to print Diagnostic Bit block on print sheet.
 */
public class PrintMacroDiagnosticBitBlock extends PrintMiddleBlock {

	public PrintMacroDiagnosticBitBlock(AbstractBlockController aBlock,
			Rectangle someBounds,
			double aZoom,
			int anXOffset,
			int anYOffset) {
		super(aBlock, someBounds, aZoom, anXOffset, anYOffset);
	}
	
	/**
	 * Sets only the input decoration strings and leaves the outputs untouched; each input i takes
	 * String.valueOf of the i-th configured bit, so the list needs at least as many entries as
	 * there are inputs, or get throws IndexOutOfBoundsException.
	 */
	@Override
	public void decorateConnectors(ConnectorDetails[] someInDets,
			ConnectorDetails[] someOutDets) {
		DiagnosticBitBlock db = (DiagnosticBitBlock)getController();
		List bitsConfigured = db.getConfiguredBits();
		int count = 0;
		for (ConnectorDetails det : someInDets) {
			String bitText = String.valueOf(bitsConfigured.get(count));
			det.setDecorationString(bitText);
			count++;
		}
	}
}
