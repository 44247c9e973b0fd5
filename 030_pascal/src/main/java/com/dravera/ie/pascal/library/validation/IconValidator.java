package com.dravera.ie.pascal.library.validation;

import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Validates a device icon.
 *
 */
public class IconValidator {

	/**
	 * 300 * 1024 = 307200 bytes; a file of exactly that size is accepted.
	 */
	private static final int MAX_FILESIZE_BYTES = 300 * 1024;
	private static final int MAX_WIDTH = 200;
	private static final int MAX_HEIGHT = 200;

	/**
	 * Performs validation of an icon and its use.
	 *
	 * @param parent The parent folder to look for the icon.
	 * @param relativeIconFileName The icon file name relative to the parent folder.
	 * @return The validation result.
	 */
	public static Result validateIcon(File parent, String relativeIconFileName) {
		return validateIcon(parent, relativeIconFileName, true);
	}

	/**
	 * Performs validation of an icon and its use.
	 *
	 * @param parent The parent folder to look for the icon.
	 * @param relativeIconFileName The icon file name relative to the parent folder.
	 * @param validateDimensions Whether to validate icon dimensions
	 * @return The validation result.
	 */
	public static Result validateIcon(File parent, String relativeIconFileName, boolean validateDimensions) {
		if (!StringUtil.isStringNullOrEmpty(relativeIconFileName)) {
			// only PNG files are accepted
			// regular expression refers to any string ending with case-independent .png
			String validIconExpression1 = ".*" + "\\." + "[Pp][Nn][Gg]";
			Pattern pattern = Pattern.compile(validIconExpression1);
			Matcher matcher = pattern.matcher(relativeIconFileName);
			if (!matcher.matches()) {
				// A wrong extension reports the same "file doesn't exist" message as a missing
				// file.
				return new Result(false, LibraryMessages.LibraryDialog_Validation_IconFileName_FileDoesntExist);
			}
			File me = null;
			if (parent != null) {
				// Without a parent, the name is resolved against the working directory.
				me = new File(parent, relativeIconFileName);
			} else {
				me = new File(relativeIconFileName);
			}
			if (!me.exists() || !me.isFile()) {
				return new Result(false, LibraryMessages.LibraryDialog_Validation_IconFileName_FileDoesntExist);
			}
			long length = me.length();
			if (length > MAX_FILESIZE_BYTES) {
				return new Result(false, LibraryMessages.LibraryDialog_Validation_IconFileName_FileSizeInKb);
			}

			if (validateDimensions) {
				try {
					Dimension imageDimensions = getImageDimensions(me);
					// Bounds are inclusive: 200 x 200 passes, 201 pixels wide fails.
					if(imageDimensions.getWidth() > MAX_WIDTH || imageDimensions.getHeight() > MAX_HEIGHT){
						return new Result(false, LibraryMessages.LibraryDialog_Validation_IconFileName_FileSizeInPixels);
					}
				} catch (IOException e) {
					// An unreadable image is printed and reported like a missing file.
					e.printStackTrace();
					return new Result(false, LibraryMessages.LibraryDialog_Validation_IconFileName_FileDoesntExist);
				}
			}
		}
		return new Result(true, "");
	}

	/**
	 * Gets the dimensions of the image with the given input file path
	 *
	 * @param resourceFile The file to get dimensions from
	 * @return The dimensions of the image
	 * @throws IOException if the image cannot be read
	 */
	private static Dimension getImageDimensions(File resourceFile) throws IOException {
		ImageInputStream in = ImageIO.createImageInputStream(resourceFile);
		try {
			final Iterator readers = ImageIO.getImageReadersByFormatName(FileExtension.PNG.getExtension());
			// The first PNG reader is used; next() throws if none is registered.
			ImageReader reader = (ImageReader)readers.next();
			// The second setInput call below replaces this one, so the reader is used without
			// seeking forward only.
			reader.setInput(in, true);
			try {
				reader.setInput(in);
				return new Dimension(reader.getWidth(0), reader.getHeight(0));
			} finally {
				reader.dispose();
			}
		} finally {
			// createImageInputStream may return null, so the stream is closed only when one
			// exists.
			if (in != null) in.close();
		}
	}
}
