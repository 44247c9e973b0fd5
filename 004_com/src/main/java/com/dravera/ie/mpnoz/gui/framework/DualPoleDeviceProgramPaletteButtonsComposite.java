package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.palette.PaletteButtonData;

import org.eclipse.swt.widgets.Composite;

/**
 * The elements of a dual pole device program: the press blocks with the safety valve (the cam
 * shaft block sizes itself for the dual pole device program).
 */
public class DualPoleDeviceProgramPaletteButtonsComposite extends PaletteButtonsComposite {

	public DualPoleDeviceProgramPaletteButtonsComposite(Composite parent, STYLE style) {
		super(parent, style, data -> data.getFamily() == PaletteButtonData.PRESS_BLOCKS);
	}
}
