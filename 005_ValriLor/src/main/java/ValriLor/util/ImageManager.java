package ValriLor.util;

import ValriLor.ValriLorPlugin;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;

/**
 * The icons of the editor, by id (file icons/&lt;id&gt;.gif of the plug-in; a blank icon where
 * there is none), and the images the editor draws, by key; while tracing, the images made and
 * disposed are counted and those never disposed are reported.
 */
public class ImageManager {

	private static final Map descriptors = new HashMap();

	private static final Map icons = new HashMap();

	private static final Map images = new HashMap();

	private static Map traced;

	public static ImageDescriptor getImageDescriptor(String id) {
		ImageDescriptor descriptor = (ImageDescriptor) descriptors.get(id);
		if (descriptor == null) {
			URL url = ValriLorPlugin.getDefault() == null ? null
					: FileLocator.find(ValriLorPlugin.getDefault().getBundle(), new Path("icons/" + id + ".gif"), null);
			if (url != null) {
				descriptor = ImageDescriptor.createFromURL(url);
			} else {
				ImageData blank = new ImageData(16, 16, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) }));
				blank.transparentPixel = 0;
				descriptor = ImageDescriptor.createFromImageData(blank);
			}
			descriptors.put(id, descriptor);
		}
		return descriptor;
	}

	/** The small variant of an icon, id + "_small". */
	public static ImageDescriptor getSmallImageDescriptor(String id) {
		return getImageDescriptor(id + "_small");
	}

	/** The icon of that id, made once and kept. */
	public static Image getIcon(String id) {
		Image icon = (Image) icons.get(id);
		if (icon == null) {
			icon = getImageDescriptor(id).createImage();
			icons.put(id, icon);
		}
		return icon;
	}

	/** The small icon of an element or type by its kind, or null for other objects. */
	public static Image getSmallImageByType(Object object) {
		String id = null;
		if (object instanceof AcmePort) {
			id = "ID_PORT";
		} else if (object instanceof AcmeRole) {
			id = "ID_ROLE";
		} else if (object instanceof AcmeComponent) {
			id = "ID_COMP";
		} else if (object instanceof AcmeConnector) {
			id = "ID_CONN";
		}
		if (id == null) {
			return null;
		}
		return getIcon(id + (object instanceof AcmeElementType ? "_TYPE" : "") + "_small");
	}

	/** A blank image of that size, kept under the key in place of the one it held. */
	public static Image createImage(String key, int width, int height) {
		return keep(key, new Image(Display.getCurrent(), width, height));
	}

	/** An image of that data, kept under the key in place of the one it held. */
	public static Image createImage(String key, ImageData data) {
		return keep(key, new Image(Display.getCurrent(), data));
	}

	private static Image keep(String key, Image image) {
		disposeImage(key);
		images.put(key, image);
		imageCreated(key, image);
		return image;
	}

	/** Disposes the image kept under the key, if any. */
	public static void disposeImage(String key) {
		Image image = (Image) images.remove(key);
		if (image != null && !image.isDisposed()) {
			imageDisposed(key, image);
			image.dispose();
		}
	}

	public static void imageCreated(String where, Image image) {
		if (traced != null) {
			traced.put(image, where);
		}
	}

	public static void imageDisposed(String where, Image image) {
		if (traced != null) {
			traced.remove(image);
		}
	}

	public static void beginTrace() {
		traced = new HashMap();
	}

	/** Stops tracing and reports each image made since beginTrace that is not disposed. */
	public static void endTrace() {
		if (traced != null) {
			for (Iterator it = traced.values().iterator(); it.hasNext();) {
				Debug.traceln("Image not disposed: " + it.next());
			}
		}
		traced = null;
	}
}
