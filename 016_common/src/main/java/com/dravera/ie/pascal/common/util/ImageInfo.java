package com.dravera.ie.pascal.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads the size of an image from its header.
 */
public class ImageInfo {

	private InputStream input;

	private int width = -1;

	private int height = -1;

	public void setInput(InputStream input) {
		this.input = input;
	}

	/**
	 * Reads the header of the input.
	 * 
	 * @return <code>true</code> if the input is an image of a known format,
	 *         whose size is then known.
	 */
	public boolean check() {
		try {
			ImageInputStream stream = ImageIO.createImageInputStream(input);
			if (stream == null) {
				return false;
			}
			Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
			if (!readers.hasNext()) {
				return false;
			}
			ImageReader reader = readers.next();
			try {
				reader.setInput(stream);
				width = reader.getWidth(0);
				height = reader.getHeight(0);
				return true;
			} finally {
				reader.dispose();
			}
		} catch (IOException e) {
			return false;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
