package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.palette.PaletteButtonData;

import org.eclipse.swt.widgets.Composite;

/**
 * The elements of an analog device program: the analog limit, range, scaling, plausibility, math,
 * constant and OPC mapping blocks (PaletteButtonData's device analog family).
 */
public class AnalogDeviceProgramPaletteButtonsComposite extends PaletteButtonsComposite {

	public AnalogDeviceProgramPaletteButtonsComposite(Composite parent, STYLE style) {
		super(parent, style, data -> data.getFamily() == PaletteButtonData.DEVICE_ANALOG_BLOCKS);
	}
}
