package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.report.core.logic.IReportImageInfo;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportImageInfo;
import com.dravera.ie.pascal.report.handler.ReportPaintHandler;
import com.dravera.ie.pascal.report.handler.ReportPaintHandler13849;
import com.dravera.ie.pascal.report.impl.ReportWorkSheet;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * An utility class to create the images corresponding to a safety related control function (SRCF).
 */
public class SRCFImageUtil {

	private static final ApplicationLogger logger = ApplicationLogger.getLogger(SRCFImageUtil.class);

	private static final double SCALE = 0.7;
	private static final String PIXELS = "px";
	
	/**
	 * Create a list of images corresponding to the specified SRF.
	 * 
	 * @param srcf
	 *            The SRF to print in report.
	 * @param tempPath
	 *            The path where the images must be created.
	 * @return The list of <code>IReportImageInfo</code> of the created
	 *         images, or null if an image could not be written.
	 */
	public static List<IReportImageInfo> createSRCFImages(SRFType srcf,
			String tempPath) {

		// Renders an SRF's worksheet to PNG files and collects their report references.
		List<IReportImageInfo> imageFiles = new ArrayList<IReportImageInfo>();

		ReportWorkSheet workSheet = new ReportWorkSheet(srcf);
		ReportPaintHandler srcfReportPaintHandler;
		// "PL" projects use the 13849 painter and every other standard uses the default one. A
		// null standard throws here.
		if (srcf.getProjectStandard().equals("PL")) {
			srcfReportPaintHandler = new ReportPaintHandler13849(workSheet);
		} else {
			srcfReportPaintHandler = new ReportPaintHandler(workSheet);
		}
		
		List<BufferedImage> images = srcfReportPaintHandler.paintControl();
		Iterator<BufferedImage> imagesIter = images.iterator();
		int pageIndex = 0;
		while (imagesIter.hasNext()) {
			// The file name is built from the current time in milliseconds
			Date today = new Date();
			// Names come from the current millisecond time plus the page index, so pages written
			// within the same millisecond get distinct names.
			String fileName = tempPath + File.separator + today.getTime() + "_" + (pageIndex++)
					+ FileExtension.PNG.getFullExtension();
			File image = new File(fileName);
			// The files are removed when the JVM exits, so the report must be produced before
			// then.
			image.deleteOnExit();
			try {
				BufferedImage bufImage = imagesIter.next();
				ImageIO.write(bufImage, FileExtension.PNG.getExtension(), image);
				String path = image.toURI().toString();
				// Display size is 70% of the pixel size, e.g. an 800x600 image is shown at 560px
				// by 420px.
				imageFiles.add(new ReportImageInfo(path,
						(int) (bufImage.getWidth() * SCALE), PIXELS,
						(int) (bufImage.getHeight() * SCALE), PIXELS));
				// free the memory
				bufImage.flush();
				bufImage = null;

			} catch (IOException exception) {
				// Log error and stop report generation
				logger.logError(exception.getMessage(), exception);
				// One failed write discards all images written so far and returns null, so callers
				// must check for null.
				return null;
			}
		}
		
		// Dispose all resources 
		System.gc();
		if(images!=null){
			images=null;
		}
		if(workSheet!=null){
			workSheet=null;
		}
		if(srcfReportPaintHandler!=null){
			srcfReportPaintHandler=null;
		}
		return imageFiles;
	}


	

	
	/**
	 * Convenience method that returns a scaled instance of the provided
	 * {@code BufferedImage}.
	 * 
	 * 
	 * @param img
	 *            the original image to be scaled.
	 * @param targetWidth
	 *            the desired width of the scaled instance, in pixels.
	 * @param targetHeight
	 *            the desired height of the scaled instance, in pixels.
	 * @param higherQuality
	 *            if true, this method will use a multi-step scaling technique
	 *            that provides higher quality than the usual one-step
	 *            technique.
	 * @return a scaled version of the original {@code BufferedImage}.
	 */
	public static BufferedImage getScaledInstance(BufferedImage img,
			int targetWidth, int targetHeight, boolean higherQuality) {
		// Opaque sources get an RGB buffer and all others ARGB, so transparency survives the
		// scaling.
		int type = (img.getTransparency() == Transparency.OPAQUE) ? BufferedImage.TYPE_INT_RGB
				: BufferedImage.TYPE_INT_ARGB;
		BufferedImage ret = img;
		int w, h;
		if (higherQuality) {
			// Use multi-step technique: start with original size, then
			// scale down in multiple passes with drawImage()
			// until the target size is reached
			w = Math.max(img.getWidth(), targetWidth);
			h = Math.max(img.getHeight(), targetHeight);
		} else {
			// Use one-step technique: scale directly from original
			// size to target size with a single drawImage() call
			w = targetWidth;
			h = targetHeight;
		}

		// In quality mode each pass halves the width and height, never below the target. For
		// example, 1000 wide to 300 takes the steps 500 then 300. With a target larger than the
		// source, that side starts at the target size and is scaled up in one pass. It ends only
		// when both sizes equal the target.
		do {
			if (higherQuality && w > targetWidth) {
				w /= 2;
				if (w < targetWidth) {
					w = targetWidth;
				}
			}

			if (higherQuality && h > targetHeight) {
				h /= 2;
				if (h < targetHeight) {
					h = targetHeight;
				}
			}

			// A target width or height of zero or less makes this constructor throw.
			BufferedImage tmp = new BufferedImage(w, h, type);
			Graphics2D g2 = tmp.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.drawImage(ret, 0, 0, w, h, null);
			g2.dispose();

			ret = tmp;
		} while (w != targetWidth || h != targetHeight);

		return ret;
	}

}
