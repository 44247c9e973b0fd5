package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.palette.PaletteReader;

/**
 * Puts the default palette back (the user's custom palette file is dropped) and rebuilds the
 * palette from it.
 */
class PaletteRestorer implements Runnable
{
	final ElementsComposite composite;

	PaletteRestorer(ElementsComposite restorer)
	{
		composite = restorer;
	}

	@Override
	public void run()
	{
		PaletteReader.restoreDefaults();
		new PaletteRebuilder(composite).run();
	}
}
