/*
 * Provides image helpers for SWT and AWT. Files are read whole into byte arrays and
 * Base64-encoded, and encoded data is decoded through ImageLoader into ImageDescriptors. The other
 * methods pad small images onto a fixed wizard-sized canvas, convert SWT ImageData to a
 * BufferedImage, check or reduce image dimensions via ImageInfo, draw white rectangles over a
 * block image, and build glow, stretch and edge-blend effects on ImageData. The one shared state
 * is PILZ_WHITE, a Color created from PAScalDisplay's display when the class loads; nothing in
 * this class disposes it. blendStart and blendEnd change the ImageData passed in, while glow and
 * stretchHorizontally return a new ImageData unless their early exits return the source itself.
 */
package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.PAScalDisplay;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

public class ImageUtil {
	/**
	 * Canvas size used by padWizardImageDescriptor: 75 pixels wide by 66 high.
	 */
	private final static int WIZARD_IMAGE_HEIGHT = 66;
	private final static int WIZARD_IMAGE_WIDTH = 75;
	/**
	 * Created once at class load and used as the fill colour by both drawWhiteSquare methods; no
	 * method here disposes it.
	 */
	protected static final Color PILZ_WHITE = new Color(PAScalDisplay
			.getDisplay(), 255, 255, 255);
	/**
	 * Default source column for blendStart and blendEnd.
	 */
	private static final int BLEND_DEFAULT = 27;

	/**
	 * Reads the whole file into an array sized from file.length(), so files over Integer.MAX_VALUE
	 * bytes cannot be read. Returns null on any read failure or short read; the stream is
	 * closed on every path.
	 */
	public static byte[] createByteArrayFromFile(File file) {
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			// The long length is cast to int, so the array size follows file.length() at the
			// moment of this call.
			byte[] bytes = new byte[(int) file.length()];
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than requested, so offset advances by each count until
			// the array is full or read returns -1 at end of stream.
			while ((offset < bytes.length)
					&& ((numRead = is.read(bytes, offset, bytes.length
							- offset)) >= 0)) {
				offset += numRead;
			}

			// The file ended before the array was filled; the IOException is caught below, so the
			// caller gets null.
			if (offset < bytes.length) {
				throw new IOException();
			}
			is.close();
			return bytes;

		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static byte[] createEncodedImageDataFromFile(String fileName) {
		File file = new File(fileName);
		// Reads the named file in full and Base64-encodes its raw bytes; the File overload below
		// does the same without building the File.
		byte[] base64 = Base64.encodeToByte(createByteArrayFromFile(file),
				false);
		return base64;
	}

	public static byte[] decodeImageDataFromString(String imageString) {
		return Base64.decode(imageString);
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static byte[] createEncodedImageDataFromString(String theImageString) {

		String string = theImageString;
		// String.getBytes() with no argument uses the platform default charset, so the encoded
		// bytes depend on that charset.
		byte[] base64 = Base64.encodeToByte(string.getBytes(), false);
		return base64;

	}

	public static byte[] createEncodedImageDataFromFile(File file) {
		byte[] base64 = Base64.encodeToByte(createByteArrayFromFile(file),
				false);
		return base64;
	}

	/**
	 * Uses the Base64 class to decode the image and create an image
	 * descriptor for the UI
	 * 
	 * @param imageData
	 *            : the byte array of the encoded image data
	 * @return the ImageDescriptor to be used by the UI
	 */
	public static ImageDescriptor createImageDescriptorFromEncodedImageData(
			byte[] imageData) {
		// Delegates with silentMode false, so failures print a stack trace.
		return createImageDescriptorFromEncodedImageData(imageData,false);
	}

	public static ImageDescriptor createImageDescriptorFromEncodedImageData(
			byte[] imageData,boolean silentMode) {

		// Null or empty input returns null before any decoding is tried.
		if (imageData == null || imageData.length == 0)
			return null;


		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(Base64
					.decode(imageData));
			// ImageLoader.load returns one ImageData per frame; only the first frame is used, so
			// later frames of a multi-frame image are dropped.
			ImageData imageDat = new ImageLoader().load(bais)[0];
			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(imageDat);

			return imageDescriptor;

		} catch (SWTException ex) {
			if(!silentMode){
				ex.printStackTrace();
			}
			return null;
		} catch (Exception ex) {
			if(!silentMode){
				ex.printStackTrace();
			}
			return null;
		}

	}

	public static ImageDescriptor padWizardImageDescriptor(
			ImageDescriptor imageDescriptor) {

		if (imageDescriptor == null) {
			return null;
		}

		ImageData imageData = imageDescriptor.getImageData();
		int width = imageData.width;
		int height = imageData.height;
		int paddingX = 0;
		int paddingY = 0;

		// only images smaller than the wizard image in both dimensions are
		// centred on a transparent canvas
		if (height < WIZARD_IMAGE_HEIGHT && width < WIZARD_IMAGE_WIDTH) {
			// For a 50x40 image, paddingY is (66-40)/2 = 13 and paddingX is (75-50)/2 = 12, so the
			// image sits at (12,13).
			paddingY = (WIZARD_IMAGE_HEIGHT - height) / 2;
			paddingX = (WIZARD_IMAGE_WIDTH - width) / 2;
			// The canvas reuses the source depth and palette, so pixel values can be copied across
			// with no colour conversion.
			ImageData resultantScalledImage = new ImageData(WIZARD_IMAGE_WIDTH,
					WIZARD_IMAGE_HEIGHT, imageData.depth, imageData.palette);

			// Each canvas pixel is set to the source's transparent pixel value before the image is
			// copied in.
			for (int i = 0; i < WIZARD_IMAGE_HEIGHT; i++) {
				for (int j = 0; j < WIZARD_IMAGE_WIDTH; j++) {
					resultantScalledImage.setPixel(j, i,
							imageData.transparentPixel);
				}

			}

			// Target coordinates are offset by the padding, so the source pixel at (j - paddingX,
			// i - paddingY) lands at (j, i).
			for (int i = paddingY; i < paddingY + height; i++) {
				for (int j = paddingX; j < paddingX + width; j++) {
					int pixel = imageData.getPixel(j - paddingX, i - paddingY);
					resultantScalledImage.setPixel(j, i, pixel);
				}
			}
			return ImageDescriptor.createFromImageData(resultantScalledImage);
		}

		// Returned when either dimension reaches the canvas size; for example, an image 75 pixels
		// wide gives null.
		return null;

	}
	
	 public static BufferedImage convertToAWT(ImageData data) {
		    ColorModel colorModel = null;
		    PaletteData palette = data.palette;
		    // A direct palette builds a DirectColorModel from the same red, green and blue masks
		    // and writes each pixel as three samples.
		    if (palette.isDirect) {
		      colorModel = new DirectColorModel(data.depth, palette.redMask, palette.greenMask, palette.blueMask);
		      BufferedImage bufferedImage = new BufferedImage(colorModel, colorModel.createCompatibleWritableRaster(data.width, data.height), false, null);
		      WritableRaster raster = bufferedImage.getRaster();
		      int[] pixelArray = new int[3];
		      for (int y = 0; y < data.height; y++) {
		        for (int x = 0; x < data.width; x++) {
		          int pixel = data.getPixel(x, y);
		          RGB rgb = palette.getRGB(pixel);
		          // At depth 16 each 8-bit channel is shifted right by 3, so 248 becomes 31; at
		          // other depths the 8-bit values are written unchanged.
		          if(data.depth == 16)
		          {
		        	  pixelArray[0] = (rgb.red >> 3);
		        	  pixelArray[1] = (rgb.green >> 3);
		        	  pixelArray[2] = (rgb.blue >> 3);
		          }
		          else
		          {
		        	  pixelArray[0] = rgb.red;
		        	  pixelArray[1] = rgb.green;
		        	  pixelArray[2] = rgb.blue;
		          }
		          raster.setPixels(x, y, 1, 1, pixelArray);
		        }
		      }
		      return bufferedImage;
		    }
		    else {
		      // An indexed palette is copied into parallel byte arrays, and the raster receives
		      // palette indices rather than colours.
		      RGB[] rgbs = palette.getRGBs();
		      byte[] red = new byte[rgbs.length];
		      byte[] green = new byte[rgbs.length];
		      byte[] blue = new byte[rgbs.length];
		      for (int i = 0; i < rgbs.length; i++) {
		        RGB rgb = rgbs[i];
		        red[i] = (byte) rgb.red;
		        green[i] = (byte) rgb.green;
		        blue[i] = (byte) rgb.blue;
		      }
		      // SWT uses -1 for no transparent pixel; any other value is passed to IndexColorModel
		      // as its transparent index.
		      if (data.transparentPixel != -1) {
		        colorModel = new IndexColorModel(data.depth, rgbs.length, red, green, blue, data.transparentPixel);
		      } else {
		        colorModel = new IndexColorModel(data.depth, rgbs.length, red, green, blue);
		      }
		      BufferedImage bufferedImage = new BufferedImage(colorModel, colorModel.createCompatibleWritableRaster(data.width, data.height), false,
		          null);
		      WritableRaster raster = bufferedImage.getRaster();
		      int[] pixelArray = new int[1];
		      for (int y = 0; y < data.height; y++) {
		        for (int x = 0; x < data.width; x++) {
		          // Each raw SWT pixel value is the palette index, so it goes into the raster as
		          // it is.
		          int pixel = data.getPixel(x, y);
		          pixelArray[0] = pixel;
		          raster.setPixel(x, y, pixelArray);
		        }
		      }
		      return bufferedImage;
		    }
	}

	public static boolean isImageRegulationSize(String imagePath, int maxWidth,
			int maxHeight) {
		return isImageRegulationSize(new File(imagePath), maxWidth, maxHeight);
	}

	public static boolean isImageRegulationSize(File file, int maxWidth,
			int maxHeight) {

		// A missing file returns false without opening a stream.
		if (!file.exists()) {
			return false;
		}

		InputStream in = null;
		try {
			try {
				in = new BufferedInputStream(new FileInputStream(file));
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setInput(in);
				// If ImageInfo cannot recognise the format, check() fails and the method returns
				// false.
				if (imageInfo.check()) {
					if (!(imageInfo.getWidth() > maxWidth && imageInfo
							.getHeight() > maxHeight)) {
						return true;
					}
				}
				return false;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static Image drawWhiteSquareOnDualBlock(
			ImageDescriptor dualSetImageDescriptor) {

		// The canvas is as wide as the image and twice its height, so it can hold two stacked
		// copies.
		Rectangle imageRectangle = new Rectangle(dualSetImageDescriptor
				.getImageData().x, dualSetImageDescriptor.getImageData().y,
				dualSetImageDescriptor.getImageData().width,
				(2 * dualSetImageDescriptor.getImageData().height));

		Image aggregateImage = new Image(PAScalDisplay.getDisplay(),
				imageRectangle);
		GC gc = new GC(aggregateImage);

		// The Images from createImage() and the GC are disposed after drawing. The caller owns the
		// returned Image.
		Image firstImage = dualSetImageDescriptor.createImage();
		gc.drawImage(firstImage, 0, 0);

		Image secondImage = dualSetImageDescriptor.createImage();
		// The second copy starts one pixel below the height of the first.
		gc.drawImage(secondImage, 0,
				dualSetImageDescriptor.getImageData().height + 1);
		gc.setBackground(PILZ_WHITE);
		// The rectangle at (10,28), 40 by 62, is filled white and then outlined in the GC's
		// foreground colour.
		gc.fillRectangle(10, 28, 40, 62);
		gc.drawRectangle(10, 28, 40, 62);
		firstImage.dispose();
		secondImage.dispose();
		gc.dispose();
		return aggregateImage;
	}

	public static Image drawWhiteSquareOnSingleBlock(
			ImageDescriptor singleSetImageDescriptor) {

		Rectangle imageRectangle = new Rectangle(singleSetImageDescriptor
				.getImageData().x, singleSetImageDescriptor.getImageData().y,
				singleSetImageDescriptor.getImageData().width,
				singleSetImageDescriptor.getImageData().height);

		Image aggregateImage = new Image(PAScalDisplay.getDisplay(),
				imageRectangle);
		GC gc = new GC(aggregateImage);

		// Same approach as the dual version, with a single copy and a rectangle at (11,6), 37 by
		// 46.
		Image singleImage = singleSetImageDescriptor.createImage();
		gc.drawImage(singleImage, 0, 0);

		gc.setBackground(PILZ_WHITE);
		gc.fillRectangle(11, 6, 37, 46);
		gc.drawRectangle(11, 6, 37, 46);
		singleImage.dispose();
		gc.dispose();
		return aggregateImage;
	}

	public static ImageData glow(ImageData sourceImage, Color glowColor,
			int margin, int lift, int transparency) {

		if (sourceImage == null)
			return null;
		if (glowColor == null)
			return null;
		// A zero margin returns the same ImageData object, not a copy.
		if (margin == 0)
			return sourceImage;

		// boost factors for smoothing the glow, depending on the margin
		// relative to the lift
		final double manualBoosterSmallMargin = 0.15d;
		final double manualBoosterMediumMargin = 0.09d;
		final double manualBoosterLargeMargin = 0.02d;

		double booster;
		// With lift 4: a margin of 6 (below 8) uses 0.15, a margin of 10 (below 12) uses 0.09, and
		// a margin of 12 uses 0.02.
		if (margin < lift * 2)
			booster = manualBoosterSmallMargin;
		else if (margin < lift * 3)
			booster = manualBoosterMediumMargin;
		else
			booster = manualBoosterLargeMargin;

		// use the transparency manually provided by the user, clamped to 0..255
		final int glowIntensity = transparency > 255 ? 255
				: (transparency < 0 ? 0 : transparency);

		// create a glow image, and copy the sourceImage into its center at
		// of (margin, margin)
		ImageData glow = new ImageData(sourceImage.width + margin * 2,
				sourceImage.height + margin * 2, 24, new PaletteData(0xff,
						0xff00, 0xff0000));
		// Holds one source row; each row is converted and written at an offset of (margin,
		// margin).
		int[] pixels = new int[sourceImage.width];
		for (int y = margin; y < margin + sourceImage.height; y++) {
			sourceImage.getPixels(0, y - margin, sourceImage.width, pixels, 0);

			// make sure that the pixels are in the same RGB format as the glow
			// image,
			// if we do not do this, there is a direct 1:1 copy of the pixels,
			// without taking into account the differences in pixel coding
			// formats
			for (int i = 0; i < pixels.length; i++) {
				// Each pixel goes through RGB into the glow's 24-bit palette, so source images of
				// any depth or palette work.
				RGB rgb = sourceImage.palette.getRGB(pixels[i]);
				pixels[i] = glow.palette.getPixel(rgb);
			}

			glow.setPixels(margin, y, sourceImage.width, pixels, 0);
		}

		// pixels for image drawing
		int color = glow.palette.getPixel(glowColor.getRGB());
		int[] gc = new int[glow.width];
		for (int i = 0; i < glow.width; i++) {
			gc[i] = color;
		}

		// alpha values which needs to be painted to provide the glow effect
		byte[] alphas = new byte[glow.width];

		// Rows are handled only up to the middle; each one is also written to its mirror row,
		// glow.height - 1 - y.
		for (int y = 0; y < glow.height; y++) {
			if (y < margin) {
				// top and bottom bars, including the rounded corners; each
				// line is mirrored horizontally and vertically
				byte lineAlpha = (byte) (int) (glowIntensity * ((double) (y + 1) / margin));
				// Loops over half the width plus the middle column when the width is odd; each
				// write is mirrored, so width 11 gives x = 0..5.
				for (int x = 0; x < alphas.length / 2 + alphas.length % 2; x++) {
					if (x < margin) {
						// Distance from the pixel to the inner corner; with margin 10 at x=0, y=0
						// it is sqrt(81+81), about 12.73, so the corner alpha is max(negative, 0)
						// = 0.
						double dist = Math.sqrt(Math.pow(margin - x - 1, 2.0)
								+ Math.pow(margin - 1 - y, 2.0));
						alphas[x] = alphas[alphas.length - x - 1] = (byte) (int) (glowIntensity
								* Math.max((margin - dist) / margin, 0.0));
						// Pixels within min(lift, margin/2) of the inner corner are brightened by
						// the booster, capped at 255; & 0xff reads the stored byte as unsigned.
						if (dist < Math.min(lift, margin * 0.5)) {
							alphas[x] = alphas[alphas.length - x - 1] = (byte) (int) Math.min(255.0,
									(alphas[x] & 0xff) * (1.0 + booster * Math.max((margin - dist) / margin, 0.0)));
						}
					} else {
						// With intensity 200 and margin 10, lineAlpha at y=4 is 200*5/10 = 100;
						// rows beyond max(margin-lift-1, margin/2) are boosted, capped at 255.
						alphas[x] = alphas[alphas.length - 1 - x] = (byte) (int) (y > Math.max(margin - lift - 1, margin * 0.5)
								? Math.min(255.0, (lineAlpha & 0xff) * (1.0 + booster * y / margin)) : lineAlpha);
					}
				}
				// The whole band row, corners included, gets the alpha and the glow colour at both
				// the top and the mirrored bottom row.
				glow.setAlphas(0, y, glow.width, alphas, 0);
				glow.setAlphas(0, glow.height - 1 - y, glow.width, alphas, 0);
				glow.setPixels(0, y, glow.width, gc, 0);
				glow.setPixels(0, glow.height - 1 - y, glow.width, gc, 0);
			} else if (y <= glow.height / 2) {
				// left and right bars beside the source image; the center
				// stays opaque
				for (int x = 0; x < alphas.length; x++) {
					// Side bands ramp from transparent on the outside to full strength at the
					// source, for example 200*(4+1)/10 = 100 at x=4, with a boost near the inner
					// edge.
					if (x < margin) {
						double alpha = glowIntensity * ((double) (x + 1) / margin);
						if (x > Math.max(margin - lift - 1, margin * 0.5)) {
							alpha = Math.min(255.0, alpha * (1.0 + booster * x / margin));
						}
						alphas[x] = alphas[glow.width - x - 1] = (byte) (int) alpha;
					} else if (x <= glow.width / 2 + glow.width % 2) {
						// The byte -1 is alpha 0xff, so the centre stays fully opaque.
						alphas[glow.width - x - 1] = -1;
						alphas[x] = -1;
					}
				}
				// Only the margin columns on each side are painted with the glow colour, which
				// keeps the copied source pixels in the centre.
				glow.setPixels(0, y, margin, gc, 0);
				glow.setPixels(sourceImage.width + margin, y, margin, gc, 0);
				glow.setAlphas(0, y, glow.width, alphas, 0);
				glow.setPixels(0, glow.height - 1 - y, margin, gc, 0);
				glow.setPixels(sourceImage.width + margin, glow.height - 1 - y, margin, gc, 0);
				glow.setAlphas(0, glow.height - 1 - y, glow.width, alphas, 0);
			}
		}

		return glow;
	}

	public static ImageData stretchHorizontally(ImageData sourceImage,
			int delta) {
		// A delta of zero returns the same ImageData object.
		if (delta == 0)
			return sourceImage;

		int width = sourceImage.width;
		// With width 10 and delta 4: columns 0..4 are copied, 5..8 repeat source column 5, and
		// 9..13 take source columns 5..9.
		int centerLeft = width / 2;

		int height = sourceImage.height;

		ImageData destination = new ImageData(width + delta, height,
				sourceImage.depth, sourceImage.palette);

		int x = 0;
		for (int y = 0; x < centerLeft; x++) {
			for (y = 0; y < height; y++) {
				destination.setPixel(x, y, sourceImage.getPixel(x, y));
			}
		}
		// Fills delta columns with copies of the source column at centerLeft.
		for (; x < centerLeft + delta; x++) {
			for (int y = 0; y < height; y++) {
				destination.setPixel(x, y, sourceImage.getPixel(centerLeft, y));
			}
		}

		// The right half is copied shifted right by delta.
		for (; x < width + delta; x++) {
			for (int y = 0; y < height; y++) {
				destination.setPixel(x, y,
						sourceImage.getPixel(x - delta, y));
			}
		}
		return destination;
	}

	public static ImageData blendStart(ImageData sourceImage) {
		return blendStart(sourceImage, BLEND_DEFAULT);

	}

	public static ImageData blendStart(ImageData sourceImage, int firstCol) {
		int height = sourceImage.height;
		// The 26 leftmost columns (0..25) are overwritten with column firstCol; with the default
		// of 27, column 26 stays unchanged.
		for (int x = 0; x < 26; x++)
			for (int y = 0; y < height; y++) {
				sourceImage.setPixel(x, y, sourceImage.getPixel(firstCol, y));
			}

		return sourceImage;
	}

	public static ImageData blendEnd(ImageData sourceImage) {
		return blendEnd(sourceImage, BLEND_DEFAULT);

	}

	public static ImageData blendEnd(ImageData sourceImage, int lastCol) {

		int width = sourceImage.width;
		int height = sourceImage.height;

		// The 26 rightmost columns are overwritten with column width - lastCol; with the default
		// of 27 that is the column just left of the band.
		for (int x = width - 1; x > width - 27; x--)
			for (int y = 0; y < height; y++) {
				sourceImage.setPixel(x, y, sourceImage.getPixel(width
						- lastCol, y));
			}

		return sourceImage;

	}

	/**
	 * Returns null when ImageInfo cannot recognise the file or on an IOException. The input stream
	 * is closed before returning.
	 */
	public static Image getScaledImage(File imgFile, int requiredWidth,
			int requiredHeight) {
		Image resultantTransformedImage = null;
		BufferedInputStream in = null;
		try {
			ImageInfo mImageInfo;

			in = new BufferedInputStream(
					new FileInputStream(imgFile));
			mImageInfo = new ImageInfo();
			mImageInfo.setInput(in);
			if (mImageInfo.check()) {
				// Only images larger than the limit in either dimension are scaled; smaller ones
				// are loaded from the original file.
				if (mImageInfo.getWidth() > requiredWidth
						|| mImageInfo.getHeight() > requiredHeight) {
					Double scaleFactorA = new Integer(requiredWidth)
							.doubleValue()
							/ (double) mImageInfo.getWidth();
					Double scaleFactorB = new Integer(requiredHeight)
							.doubleValue()
							/ (double) mImageInfo.getHeight();

					// The smaller factor keeps the aspect ratio: 400x200 into 100x100 gives
					// factors 0.25 and 0.5, so 0.25 and a result of 100x50.
					double scaleFactor = Math.min(scaleFactorA, scaleFactorB);
					int bufferedImageType = BufferedImage.TYPE_INT_ARGB;
					BufferedImage originalImage = ImageIO.read(imgFile);

					int scaledWidth = (int) (scaleFactor * mImageInfo
							.getWidth());
					int scaledHeight = (int) (scaleFactor * mImageInfo
							.getHeight());

					BufferedImage resizedImage = new BufferedImage(scaledWidth,
							scaledHeight, bufferedImageType);
					Graphics2D g = resizedImage.createGraphics();
					g.drawImage(originalImage, 0, 0, scaledWidth, scaledHeight,
							null);
					g.dispose();

					// The scaled image is written as PNG to a temp directory under the original
					// file name, and that file is loaded in its place.
					File tempImgFile = new File(FileUtils.createTempDir(),
							imgFile.getName());
					ImageIO.write(resizedImage, FileExtension.PNG
							.getExtension().toUpperCase(), tempImgFile);

					imgFile = tempImgFile;
				}

				// Loads whichever file is current, either the original or the scaled temp copy,
				// and builds a new Image that the caller must dispose.
				byte[] theBytes = createByteArrayFromFile(imgFile);

				ByteArrayInputStream bais = new ByteArrayInputStream(theBytes);
				ImageData imageDat = new ImageLoader().load(bais)[0];
				ImageDescriptor imageDescriptor = ImageDescriptor
						.createFromImageData(imageDat);

				resultantTransformedImage = imageDescriptor.createImage();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resultantTransformedImage;
	}
}
