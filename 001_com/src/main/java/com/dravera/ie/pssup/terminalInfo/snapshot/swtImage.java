package com.dravera.ie.pssup.terminalInfo.snapshot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;

/**
 * Writes an SWT image to a file as JPEG.
 */
public class swtImage
{
	public static void writeJPG(Image image, String filename)
	{
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { image.getImageData() };
		loader.save(filename, SWT.IMAGE_JPEG);
	}
}
