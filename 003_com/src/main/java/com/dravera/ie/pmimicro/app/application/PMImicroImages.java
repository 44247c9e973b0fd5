/*
 * Loads SWT images from classpath resources on first request and caches them by path for later
 * calls, and disposeAllImages frees every cached image; call it on the SWT display thread.
 */
package com.dravera.ie.pmimicro.app.application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class PMImicroImages
{
	HashMap _images;
	
	public PMImicroImages()
	{
		_images = new HashMap();
	}
	
	public Image getImage(String imagePath)
	{
		Image image = null;
		
		// A failed load stores null, which this check treats as absent, so that path is tried
		// again on the next call.
		if(_images.get(imagePath) == null)
		{
			try (InputStream stream = PMImicroImages.class.
				getResourceAsStream(imagePath))
			{
				// Display.getCurrent() is only non-null on the SWT UI thread.
				image = new Image(Display.getCurrent(), stream);
			}
			catch (IOException e)
			{
			}
			_images.put(imagePath, image);
		}
		else
			image = (Image) _images.get(imagePath);
		
		return image;
	}
	
	public void disposeAllImages()
	{
		Collection images = _images.values();
		
		Iterator iterator = images.iterator();
		while(iterator.hasNext())
		{
			Image image = (Image) iterator.next();
			image.dispose();
		}
	}
}
