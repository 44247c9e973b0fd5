/*
 * Draws the unlicensed-report message in light grey, rotated and stretched across a white 590x810
 * image, and saves it as demo.png in the bundle's icons directory. getWatermarkFilePath builds the
 * image first, then finds the directory through the bundle and writes the PNG there. Every call
 * writes the same file again and returns its path, or null when an I/O step fails.
 */
package com.dravera.ie.pascal.report.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.report.Activator;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.osgi.framework.Bundle;

public class DemoWatermarkUtil 
{
    private static final String DIRECTORY_NAME = "icons";

    private static final String DIRECTORY_PATH = File.separator + DIRECTORY_NAME + File.separator;

    private static final String FILE_NAME = "demo";

    private static final String FILE_PATH_FORMAT ="%s%s.%s";

    private static final String FORMAT_NAME = "png";

    public static String getWatermarkFilePath() 
	{
		String watermarkFilePath = null;

		BufferedImage image = createImage();

		Bundle bundle = Activator.getDefault().getBundle();
		// The icons directory is looked up inside this plugin's bundle; toFileURL below turns that
		// bundle URL into a local file URL.
		URL url = FileLocator.find(bundle, new Path(DIRECTORY_PATH), null);

		try 
		{
			String path = FileLocator.toFileURL(url).getPath();

			// Create a path to save the png File
			String fileString = URI.createFileURI(path).toFileString();
			// The directory string is joined with no separator added, so it must already end in
			// one: ".../icons/" becomes ".../icons/demo.png".
			watermarkFilePath = String.format(FILE_PATH_FORMAT, fileString, FILE_NAME, FORMAT_NAME);

			ImageIO.write(image, FORMAT_NAME, new File(watermarkFilePath));

		} 
		catch (IOException e) 
		{
			// Callers get null when the file URL cannot be resolved or the PNG cannot be written.
			watermarkFilePath = null;
		}

		return watermarkFilePath;
	}

	private static BufferedImage createImage() 
	{
		int width = 590;
		int height = 810;
		int leftMargin = 20;

		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();

		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);

		g.setFont(new Font(g.getFont().getFontName(), Font.BOLD, 120));
		
		String message = CommonMessages.PAScalReport_PDFWaterMark_UNLICENCED;

		FontMetrics fontMetrics = g.getFontMetrics();
		int stringWidth = fontMetrics.stringWidth(message);
		int stringHeight = fontMetrics.getAscent();

		AffineTransform affineTransform = new AffineTransform();

		// Integer halves give the pivot (295, 425), which is the page centre pushed 20 pixels
		// down.
		double tx = width / 2;
		double ty = height / 2 + leftMargin;

		affineTransform.setToTranslation(tx, ty);

		g.setTransform(affineTransform);

		// Turns the text by one radian (about 57 degrees) counterclockwise around that pivot.
		g.rotate(-1);

		g.setPaint(Color.LIGHT_GRAY);

		// Diagonal of the 570x810 area is about 990.5, less the font ascent and the margin, and
		// this is the length the text is stretched to.
		double pageDiagonal = Math.sqrt(Math.pow((width - leftMargin), 2) + Math.pow(height, 2))
				- stringHeight - leftMargin;

		double sx = pageDiagonal / stringWidth;
		// With an ascent of 110 this gives 2 - 810/(810 - 7.36), about 0.991, so the glyphs come
		// out slightly flattened.
		double sy = 2 - height / (height - (double) height / stringHeight);

		g.scale(sx, sy);

		// The offsets centre the text on the pivot, with the baseline half an ascent below it.
		g.drawString(message, -stringWidth / 2, stringHeight / 2);

		return image;
	}
}
