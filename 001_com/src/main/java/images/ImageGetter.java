package images;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ImageGetter {
		/*
		 * If this class is put in a different package
		 * then the rest of your app, be sure to change
		 * the path given to getResourceAsStream() below.
		 */
		static Class imageGetterClass;
		/**
		 * The class reference is looked up on first use and cached, so later calls skip the
		 * lookup.
		 */
		public Image getImage(String path) {
		InputStream stream;
		Class clazz = imageGetterClass;
		if (clazz == null) {
			try {
				clazz = Class.forName("images.ImageGetter");
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			imageGetterClass = clazz;
		}
		// The path is resolved against this class's package, so a relative path looks inside
		// "images".
		stream = clazz.getResourceAsStream(path);
		// Must run on a thread that owns a Display; a null stream from a path that was not found
		// is passed to Image as is.
		try {
			return new Image(Display.getCurrent(), stream);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ex) {
				}
			}
		}
	}
}
