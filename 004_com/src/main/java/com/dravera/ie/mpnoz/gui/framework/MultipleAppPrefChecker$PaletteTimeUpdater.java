package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.palette.PaletteReader;
import com.dravera.ie.mpnoz.MPNOZApp;

import java.io.File;

/**
 * Records when the custom palette file was last changed, as the preferences checker knows it.
 */
class MultipleAppPrefChecker$PaletteTimeUpdater implements Runnable
{
	final MultipleAppPrefChecker owner;

	public MultipleAppPrefChecker$PaletteTimeUpdater(MultipleAppPrefChecker checker)
	{
		this.owner = checker;
	}

	public void run()
	{
		File f = new File(MPNOZApp.getPNOZmultiAppDataDir() + File.separator
				+ PaletteReader.PALETTE_CUSTOM_XML_FILE_NAME);
		if (f.exists())
		{
			owner._paletteLastModified = f.lastModified();
		}
	}
}
