package com.dravera.ie.pmimicro.app.application;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * PMImicroImages <code>PMImicroImages</code> is a hash table that stores all of the images lazily so that no image is ever loaded twice.
 */
public class PMImicroImages {

	public PMImicroImages(){
		_images = new HashMap<String, Image>();
	}
	
	/**
	 * getImage() method lazily retrieves images from the resources via getResourceAsStream.  Since every resource returned is a single image in the 
	 * resource folder, frequently used images only need to be loaded once
	 * @param path this is the resource path of the image, resolved relative to this class
	 * @return the loaded Image
	 */
	public Image getImage(final String path){
		Image img = null;
		// Keyed by resource path, so each path is loaded once. Display.getCurrent needs the caller
		// to be on the UI thread.
		if(_images.get(path) == null){
			InputStream fis = PMImicroImages.class.getResourceAsStream(path);
			try{
				img = new Image(Display.getCurrent(), fis);
			}
			finally{
				if(fis != null){
					try{
						fis.close();
					}
					catch(IOException e){
					}
				}
			}
			_images.put(path, img);
		}
		else
			img = _images.get(path);
		return(img);
	}
	
	/**
	 * disposeAllImages()method disposes of all of the images in memory.
	 */
	public void disposeAllImages(){
		// Entries remain in the map, so getImage afterwards returns the disposed images for cached
		// paths.
		for(Image img : _images.values())
			img.dispose();
	}
	HashMap<String, Image> _images;
}
