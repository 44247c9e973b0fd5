package com.dravera.ie.common.swt.printing;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.framework.FontContants;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.swt.printing.PrintManager;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Transform;

/**
 * Utilities on the SWT/AWT Graphics
 */
public class PNOZPrint2DUtils {

	public static final int MAX_LINES_ON_A4_PORTRAIT  =  80;
	public static final int MAX_LINES_ON_A4_LANDSCAPE =  50;
	public static final int MAX_LINES_ON_A3_PORTRAIT     = 118;
	public static final int MAX_LINES_ON_A3_LANDSCAPE     =  80;

	/**
	 * Orientation code 1 is portrait and 2 is landscape. Any other code makes both this method and
	 * isPageLandscapeOrientation return false.
	 */
	public static boolean isPagePortraitOrientation(PrintManager printerManager) {
		// 1 = portrait
		if (printerManager.getOrientation() == 1)
			return true;
		else
			return false;
	}
	
	public static boolean isPageLandscapeOrientation(PrintManager printerManager) {
		// 2 = landscape
		if (printerManager.getOrientation() == 2)
			return true;
		else
			return false;
	}
	
	/**
	 * Any paper code other than 9 counts as A3. An unknown orientation falls back to A4 portrait
	 * whatever the paper is. For example, orientation 2 with paper 8 gives 80 lines.
	 */
	public static int getMaxLinesOnPage(PrintManager printerManager) {
		// orientation 1 = portrait, 2 = landscape; paper 9 = A4
		if (printerManager.getOrientation() == 1) {
			if (printerManager.getPaper() == 9)
				return MAX_LINES_ON_A4_PORTRAIT;
			else
				return MAX_LINES_ON_A3_PORTRAIT;
			
		} else if (printerManager.getOrientation() == 2) {
			if (printerManager.getPaper() == 9)
				return MAX_LINES_ON_A4_LANDSCAPE;
			else
				return MAX_LINES_ON_A3_LANDSCAPE;			
		} else {
			return MAX_LINES_ON_A4_PORTRAIT;
		}
	}
	
	/**
	 * Return the bounds of the largest in size text in the specified list<>
	 * @param gc
	 * @param texts
	 * @return
	 */
	public static Point getLongestTextExtent(GC gc, List<String> texts) {
		// "Longest" means the most characters, not the widest rendering. On a tie the first text
		// wins. An empty list throws on texts.get(0), and a null element throws on length().
		int longestIndex = 0;
		for (int i = 0; i < texts.size(); i++) {
			if (texts.get(i).length() > texts.get(longestIndex).length())
				longestIndex = i;
		}
		return gc.textExtent(texts.get(longestIndex));
	}
	
	/**
	 * Return the bounds of the largest in size text in the specified list<>
	 * @param g2D
	 * @param texts
	 * @return
	 */
	public static Point getLongestTextExtentPDF(Graphics2D g2D, List<String> texts) {
		int longestIndex = 0;
		for (int i = 0; i < texts.size(); i++) {
			if (texts.get(i).length() > texts.get(longestIndex).length())
				longestIndex = i;
		}
		FontRenderContext frc = g2D.getFontRenderContext();
	    Rectangle2D r2D = g2D.getFont().getStringBounds(texts.get(longestIndex), frc);
	    // Width and height are rounded to the nearest int, so a width of 12.5 becomes 13.
	    int rWidth = (int) Math.round(r2D.getWidth());
	    int rHeight = (int) Math.round(r2D.getHeight());
	    
		return new Point(rWidth,rHeight);
	}
	
	/**
	 * Return the bounds of the largest in size text in the specified array<>
	 * @param gc
	 * @param texts
	 * @return
	 */
	public static Point getLongestTextExtent(GC gc, String[] texts) {
		// An empty array throws on texts[0].
		int longestIndex = 0;
		for (int i = 0; i < texts.length; i++) {
			if (texts[i].length() > texts[longestIndex].length())
				longestIndex = i;
		}
		return gc.textExtent(texts[longestIndex]);
	}
	
	/**
	 * Draw header text for the Document Header.
	 * 
	 * @param gc GraphicsContext
	 * @param whichFont tells what font to use
	 * @param text The text to draw
	 * @param startPosX Index where to start drawing the text on the X axis
	 * @param startPosY Index where to start drawing the text on the Y axis 
	 * @return nextPosY The next line position on y axis  
	 */
	public static int drawReportHeader(GC gc, Font whichFont, String text, int startPosX, int startPosY) {
		gc.setFont(whichFont);
		gc.drawString(text, startPosX, startPosY, true);
		// The next y is the start plus the line height of the font just set.
		return (startPosY + getTextHeight(gc));
	}
	
	/**
	 * Draws image captions and images to a swts large image  
	 * 
	 * @param gc
	 * @param images
	 * @param imageCaptions
	 * @param offsetBetweenImages
	 * @param startPosX
	 * @param startPosY
	 * @param scale
	 */
	public static void drawImagesWithCaptionsOnLargeSWTImage(GC gc, Image[] images, String imageCaptions[], int offsetBetweenImages,
																 int startPosX, int startPosY, double scale)
	{
		// With captions, each caption is drawn in a space moved to (startPosX + 20, 200) and
		// turned by -45 degrees. The image is drawn 220 px (dx * 11) below startPosY so it clears
		// the slanted text. Captions are indexed by the image index, so a non-empty caption array
		// must be at least as long as images.
		int originalX        = startPosX;
		int actualCaptionPos = 200;
		Font captionFont      = FontContants.HW_IMG_CAPTION_FONT;
		
		Font oldFont = gc.getFont();
		gc.setFont(captionFont);
		
		for (int i = 0; i < images.length; i++) {
			if(images[i] != null) {
				int imgWidth  = images[i].getBounds().width;
				int imgHeight = images[i].getBounds().height;
				int dx         = 20;
				int imgPosY    = startPosY;
				
				if(imageCaptions != null && imageCaptions.length > 0) {
					Transform tr   = new Transform(gc.getDevice());
					tr.translate(startPosX + dx, actualCaptionPos);
					tr.rotate(-45);
					
					gc.setTransform(tr);
					String text = "" + imageCaptions[i];
					gc.drawText(text, originalX, startPosY, true);
					
					// The transform is disposed as soon as the caption is drawn. Resetting it to
					// null makes the image use untransformed coordinates.
					tr.dispose(); 
					
					gc.setTransform(null);
					
					gc.drawImage(images[i],                // The Image to be drawn. 
							     0, 0, imgWidth, imgHeight,    // Specifies the source rectangle within the image. The rectangle is interpreted in pixels.
							     startPosX, imgPosY + dx * 11,        // Specifies the destination rectangle on the display.
							     // The argument values are its location in the display's x coordinate system,
							     // its location in the display's y coordinate system, its width, and its height. 
							     // The source rectangle is scaled to match the destination rectangle as the image is copied.
							     imgWidth, imgHeight
							    );
					
				} else {
					gc.drawImage(images[i],                // The Image to be drawn. 
						         0, 0, imgWidth, imgHeight,    // Specifies the source rectangle within the image. The rectangle is interpreted in pixels.
						         startPosX, startPosY,         // Specifies the destination rectangle on the display.
						         // The argument values are its location in the display's x coordinate system,
						         // its location in the display's y coordinate system, its width, and its height. 
						         // The source rectangle is scaled to match the destination rectangle as the image is copied.
						         imgWidth, imgHeight
						        );
				}
				
				// Only non-null images move x, by their width plus the gap.
				startPosX += imgWidth + offsetBetweenImages;
			}
		}
		
		// The caller's font is restored, since drawing switched it to the caption font.
		gc.setFont(oldFont);
	}
	
	
	/**
	 * determines the bounds of the whole image including images captions.
	 *  
	 * @param images
	 * @param additionalHeight2Stand
	 * @param offsetBetweenImages
	 * @param scale
	 * @return
	 */
	public static Point determineImageBoundsForHWReportImageWithCaptions(Image[] images, 
																		 int additionalHeight2Stand, 
																		 int offsetBetweenImages, 
																		 double scale)
	{
		// Width is the sum of width plus gap over the non-null images, and height is the tallest
		// image. For example, images 100 and 80 wide with gap 10 and scale 1.5 give 200 + 210 =
		// 410. The += of a double truncates to int.
		int resultWidth  = 0;
		int resultHeight = 0;
		
		for (Image image : images) {
			if(image != null) {
				resultWidth += image.getBounds().width + offsetBetweenImages;
				resultHeight = Math.max(resultHeight, image.getBounds().height);
			}
		}
		
		// Extra height counts only when it is non-zero, and then the gap is added with it.
		if(additionalHeight2Stand != 0) {
			resultHeight += offsetBetweenImages + additionalHeight2Stand; 
		}
		
		resultWidth += 140.0 * scale;
		
		return new Point(resultWidth, resultHeight);
	}
	
	/**
	 * Each non-skipped root node forms one column. Its width is the widest of its own and its
	 * stacked modules' widths plus the gap. Its height is its own height plus each stacked
	 * module's height and gap. The total width is the sum of the columns and the height is the
	 * tallest column.
	 */
	public static Point determineImageBoundsForHWRackImageDisplay(List<IConfiguredHardwareTreeNode> rootNodes, 
																  int zoomFactor, int offsetBetweenImages, 
																  double scale) {
		
		int resultWidth  = 0;
		int resultHeight = 0;
		int nextWidth    = 0;
		int nextHeight   = 0;
		String imageName  = null;
		Image bufImage    = null;
		List<IConfiguredHardwareTreeNode> extraNodes = new ArrayList<IConfiguredHardwareTreeNode>();
		int size = rootNodes.size();
		IConfiguredHardwareTreeNode rootNode = null; 
		
		// PIT mode reader and touch modules and virtual field buses never get their own column.
		// They are stacked under every base module instead.
		for (int i = 0; i < size; i++) {
			rootNode = rootNodes.get(i);
			
			if(rootNode.getModuleData().isPitModeReaderModule() || rootNode.getModuleData().isPitModeTouchModule() ||
			   rootNode.getModuleData().isVirtualFieldBus()) 
			{
				extraNodes.add(rootNode);
			}
		}
		
		for (int i = 0; i < size; i++) {
			rootNode = rootNodes.get(i);
 
			imageName = rootNode.getModuleData().getModuleDisplayImage();
			bufImage = IconManager.getInstance().getImageIcon(imageName);
			
			if(rootNode.getModuleData().isVirtualFieldBus() || rootNode.getModuleData().isPitModeReaderModule() || 
			   rootNode.getModuleData().isPitModeTouchModule()) 
			{
				continue;
			}
			
			nextWidth = bufImage.getBounds().width + offsetBetweenImages;
			nextHeight = bufImage.getBounds().height;
			
			// A mini base module with an integrated link never stacks anything, and neither do its
			// children.
			if(!rootNode.getModuleData().isMiniBaseModuleWithIntegratedLink() && (rootNode.hasChildren() || extraNodes.size() > 0)) {
				List<IConfiguredHardwareTreeNode> moduleList;
				
				if(rootNode.hasChildren())
					moduleList = rootNode.getChildren();
				else
					moduleList = new ArrayList<IConfiguredHardwareTreeNode>();
				
				if(extraNodes.size() > 0 && rootNode.getModuleData().isBaseModule())
					moduleList.addAll(extraNodes);
				
				int subSize = moduleList.size();
				
				for (int j = 0; j < subSize; j++) {
					IConfiguredHardwareTreeNode node = moduleList.get(j);
					
					imageName = node.getModuleData().getModuleDisplayImage();
					Image childImage = IconManager.getInstance().getImageIcon(imageName);
					
					nextWidth = Math.max(nextWidth, (childImage.getBounds().width + offsetBetweenImages));
					nextHeight += childImage.getBounds().height + offsetBetweenImages; 
					
					childImage.dispose();
				}
			}
			
			resultWidth += nextWidth;
			resultHeight = Math.max(nextHeight, resultHeight);
			bufImage.dispose();
		}
		
		return new Point(resultWidth, resultHeight);
	}
	
	/**
	 * Draw sub header text for the Document Header.
	 * 
	 * @param gc GraphicsContext
	 * @param whichFont tells what font to use
	 * @param text The text to draw
	 * @param startPosX Index where to start drawing the text on the X axis
	 * @param startPosY Index where to start drawing the text on the Y axis 
	 * @return nextPosY The next line position on y axis  
	 */
	public static int drawReportSubHeader(GC gc, Font whichFont, String text, int startPosX, int startPosY) {
		gc.setFont(whichFont);
		gc.drawString(text, startPosX, startPosY, true);
		return (startPosY + getTextHeight(gc));
	}
	
	/**
	 * Draws text
	 * 
	 * @param text
	 * @param whichFont
	 * @param gc
	 * @param startPosX
	 * @param startPosY
	 */
	public static void drawLabel(String text, Font whichFont, GC gc, int startPosX, int startPosY) {
		gc.setFont(whichFont);
		gc.drawString(text, startPosX, startPosY, true);
	}
			
	
	/**
	 * Draws a value.
	 * TABs are replaced with white space.
	 * 
	 * @param text
	 * @param whichFont
	 * @param gc
	 * @param startPosX
	 * @param startPosY
	 */
	public static void drawValue(String text, Font whichFont, GC gc, int startPosX, int startPosY) {
		gc.setFont(whichFont);
		// Each tab becomes three spaces.
		gc.drawString(text.replaceAll("[\t]","   "), startPosX, startPosY, true);
	}
	
	/**
	 * Draw a check mark lines at the given cursor position x, y
	 * 
	 * @param gc
	 * @param whichFont
	 * @param x
	 * @param y
	 * @param counter size of the mark
	 */
	public static void drawCheckMark(GC gc, Font whichFont, int x, int y, int counter) {
		gc.setFont(whichFont);
		// With counter 20: a short stroke (x, y+15) to (x+5, y+20), then a long one up to (x+20,
		// y). The font is set but the lines do not use it.
		gc.drawLine(x                             , y + (int) (0.75 * counter), x + (int) (0.25 * counter), y + counter);
		gc.drawLine(x + (int) (0.25 * counter), y + counter                  , x + counter                  , y);
	}
	
	/**
	 * Draw a cross at the given cursor position x, y
	 * 
	 * @param gc
	 * @param x
	 * @param y
	 * @param counter size of the cross
	 */
	public static void drawCross(GC gc, int x, int y, int counter) {
		// The two diagonals of a square counter wide.
		gc.drawLine(x          , y               , x + counter, y + counter);
		gc.drawLine(x          , y + counter, x + counter, y);
	}

	public static int getTextHeight(GC gc) {
	   return gc.getFontMetrics().getHeight();
	}
}
