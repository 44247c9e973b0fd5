package com.dravera.ie.mpnoz.gui.util.images;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The images of the configurator, read once from the class path ("images/...") and shared. An
 * image whose file is not there is a blank placeholder of icon size.
 */
public class IconManager {

	private static final int PLACEHOLDER_SIZE = 16;

	private static IconManager _instance;

	private final Map<String, Image> _images = new HashMap<String, Image>();

	public static synchronized IconManager getInstance() {
		if (_instance == null) {
			_instance = new IconManager();
		}
		return _instance;
	}

	/**
	 * The SWT image of the path; it belongs to this manager, which disposes it in disposeAll.
	 */
	public synchronized Image getImageIcon(String path) {
		Image image = _images.get(path);
		if (image == null || image.isDisposed()) {
			InputStream in = open(path);
			Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
			if (in != null) {
				try {
					image = new Image(display, in);
				} finally {
					close(in);
				}
			} else {
				image = new Image(display, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
			}
			_images.put(path, image);
		}
		return image;
	}

	/**
	 * The AWT image of the path for printing, drawn over the background colour (none when null).
	 */
	public BufferedImage getAWTImageIcon(Color background, String path) {
		BufferedImage read = null;
		InputStream in = open(path);
		if (in != null) {
			try {
				read = ImageIO.read(in);
			} catch (IOException e) {
				read = null;
			} finally {
				close(in);
			}
		}
		int width = read == null ? PLACEHOLDER_SIZE : read.getWidth();
		int height = read == null ? PLACEHOLDER_SIZE : read.getHeight();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		if (background != null) {
			g.setColor(background);
			g.fillRect(0, 0, width, height);
		}
		if (read != null) {
			g.drawImage(read, 0, 0, null);
		}
		g.dispose();
		return image;
	}

	public synchronized void disposeAll() {
		for (Image image : _images.values()) {
			if (!image.isDisposed()) {
				image.dispose();
			}
		}
		_images.clear();
	}

	private static InputStream open(String path) {
		// an empty path names no image (StatusMessageUpdate.getOKImageName): the blank placeholder
		if (path == null || path.isEmpty()) {
			return null;
		}
		return IconManager.class.getClassLoader().getResourceAsStream(path.startsWith("/") ? path.substring(1) : path);
	}

	private static void close(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			// nothing was lost: the image is read
		}
	}
}
