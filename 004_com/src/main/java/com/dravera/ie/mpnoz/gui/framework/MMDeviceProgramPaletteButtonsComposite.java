package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.palette.PaletteButtonData;

import org.eclipse.swt.widgets.Composite;

/**
 * The elements of a motion monitoring device program: its monitoring functions (the
 * PaletteButtonData entries whose block is a device program block).
 */
public class MMDeviceProgramPaletteButtonsComposite extends PaletteButtonsComposite {

	public MMDeviceProgramPaletteButtonsComposite(Composite parent, STYLE style) {
		super(parent, style, data -> data.getFamily() == PaletteButtonData.DEVICE_MOTION_BLOCKS);
	}
}
