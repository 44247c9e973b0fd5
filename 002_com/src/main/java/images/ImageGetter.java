/*
 * Loads an SWT image from a classpath resource next to this class, on the calling thread's
 * display, and closes the resource stream even if decoding fails.
 */
package images;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ImageGetter {
	
	public Image getImage(String fileName) {
		InputStream in;
		Image image;
		in = ImageGetter.class.getResourceAsStream(fileName);
		try {
			image = new Image(Display.getCurrent(), in);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// the image has already been read; nothing to do
				}
			}
		}
		return image;
	}
	
}
