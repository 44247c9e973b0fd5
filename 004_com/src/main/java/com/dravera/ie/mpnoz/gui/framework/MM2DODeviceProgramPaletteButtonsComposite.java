package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.palette.PaletteButtonData;

import org.eclipse.swt.widgets.Composite;

/**
 * The elements of a motion monitoring device program with outputs: its monitoring functions and
 * the block that cascades their outputs (PaletteButtonData's aux button for the cascading outputs
 * of device program blocks).
 */
public class MM2DODeviceProgramPaletteButtonsComposite extends PaletteButtonsComposite {

	public MM2DODeviceProgramPaletteButtonsComposite(Composite parent, STYLE style) {
		super(parent, style, data -> data.getFamily() == PaletteButtonData.DEVICE_MOTION_BLOCKS
				|| data == PaletteButtonData.CASCADING_BLOCK_FOR_SMART_MODULE);
	}
}
