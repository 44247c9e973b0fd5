package com.dravera.ie.swt.licensing;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * 
 * This class will create the image shape that will used as a banner in the wizard
 *
 */
public class WizardBanner 
{
	/**
	 * Triangle points as x,y pairs: (250,15), (280,37), (250,60). The triangle extends the bar
	 * from x 250 to a tip at x 280.
	 */
	private final int [] polygonPoints = {250,15,280,37,250,60};
	private final Font bannerFont;
	private final String text;
	
	public WizardBanner(final String text)
	{
		this.text = text;
		// A 20-point font is created on the current display. It is used for drawing the banner
		// text.
		bannerFont = new Font(Display.getCurrent(),"",20,SWT.NORMAL);
	}
	/**
	 * This method will create the banner shape for the wizard.
	 * @return the image shape for the banner
	 */
	public Image drawShape() 
	{
		// Fixed 400 by 100 pixel image; needs the UI thread because it uses Display.getCurrent().
		Image image = new Image(Display.getCurrent(),400,100);
		GC imageGC = new GC(image);
		
		//draw a rectangle that will be the background 
		Color backgroundColor = new Color(Display.getCurrent(),189,191,188);
		imageGC.setBackground(backgroundColor);
		imageGC.fillRectangle(0,0,400,100);
		
		//draw the area and the line on the right hand side
		
		imageGC.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		// Width 400 reaches past the image edge; only x 250 to 399 is actually filled.
		imageGC.fillRectangle(250,0,400,100);
		imageGC.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		imageGC.drawLine(250,0,250,100);
		
		//draw the shape
		Color shapeColor = new Color(Display.getCurrent(),255,204,0);
		imageGC.setBackground(shapeColor);
		// The bar spans y 15 to 60, which matches the triangle's base points, so the two shapes
		// join without a step.
		imageGC.fillRectangle(0,15,250,45);
		imageGC.fillPolygon(polygonPoints);
		imageGC.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		
		imageGC.setFont(bannerFont);
		
		
		// Drawn at (10,22) with a transparent background, so the bar colour shows behind the text.
		imageGC.drawText(text, 10,22,true);
		imageGC.dispose();
		backgroundColor.dispose();
		shapeColor.dispose();
		
		return image;
	}
}
