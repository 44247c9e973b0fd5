package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintableObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

/**
 * This object will draw a a line of text using AttributedStrings for printing
 */
public class PilzPrintableTextObject extends PilzPrintableObject
{

	protected AttributedString _str;

	protected double _realX;
	protected double _realY;
	
	private boolean bDebug = false;
	
	/**
	 * These statics carry layout state between text objects on one page;
	 * PilzVirtualPage.printChildren clears them after each page.
	 */
	private static double _lastRealY=-1.0, _lastEndX=-1.0;
	private static double _lastGraphicScale = -1.0;
	private static double _commentMovedPos=-1.0;
	private static double _commentScaleChanged=-1.0;

	/**
	 * Construct a PilzPrintableTextObject
	 * @param theString
	 * @param x
	 * @param y
	 * @param baseLine
	 */
	public PilzPrintableTextObject(AttributedString theString, double x, double y, int baseLine)
	{
		super();

		_str = theString;

		setLocation(new Point2D.Double(x, y));

		setSize(0, baseLine);
		
		_realX = x;
		_realY = y;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dravera.ie.swing.printing.PilzPrintableObject#print(java.awt.Graphics2D)
	 */
	public void print(Graphics2D g)
	{	
		setSize(0,g.getFontMetrics().getHeight());
		
		if (_str != null)
		{
			boolean bComment = false;
			
			// Save rendering hints and provide hints
			RenderingHints oldRenderingHints = g.getRenderingHints();
			
			// Save color - Just to makes sure ...
			Color oldColor = g.getColor();
			
			// Save Tranform
			AffineTransform at = g.getTransform();
			
			// Size of the current page content
			Dimension pgDim = ((PGPrintManager)PilzPrintManager.getInstance()).getCurrentContentSize();
			
			double scale = g.getTransform().getScaleX();
			
			// A change of output scale means a different rendering pass, so the carried comment
			// positions no longer apply.
			if(scale != _lastGraphicScale)
			{
				resetCommentData();
			}
				
			_lastGraphicScale = scale;
			
			// Fractional metrics are switched off only at scale 1.5 and on for every other scale.
			if( scale == 1.5)
			{
				g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
			}
			else
				g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);

			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

			// The text layout object from the attributed string
			AttributedCharacterIterator iter = _str.getIterator();	
				
			// We need the font render context to instantiate the TextLayout object
			FontRenderContext frc = g.getFontRenderContext();
			
			// Get the text ...
			TextLayout txtlo = new TextLayout(iter,frc);	
			
			// Get the font and color of the string
			Font fontString = (Font)iter.getAttribute(TextAttribute.FONT);
			Color colorString = (Color)iter.getAttribute(TextAttribute.FOREGROUND);

			// Just to be sure ...
			if ( fontString == null )
				fontString = PGApplicationDefaults.getSoleInstance().getDefaultPrintFont();
			
			if (bDebug) printText(_str.getIterator());
			
			// The width is estimated as character count times the width of "W", so it is an upper
			// bound, not the real glyph width.
			Rectangle2D rec = fontString.getStringBounds("W",frc);
			double xMul =  rec.getWidth();
			double textWidth = xMul * txtlo.getCharacterCount();
			
			if( colorString != null)
			{
				// Text in the comment colour placed beyond 50 "W" widths is treated as a trailing
				// comment, compared by reference.
				if(colorString == PGApplicationDefaults.getSoleInstance().getFontColorForComments())
				{	
					//check pos 
					if(_realX > (xMul * 50))
					{
						bComment = true;
						
						if(_commentMovedPos > 0)
							_realX = _commentMovedPos;
					}	
				}
			}
			
			if(scale == 1.5)
			{
				if(bComment)				
				{
					// At scale 1.5 comments are pinned to 58 "W" widths plus 5.
					_realX = xMul * 58;
					_realX += 5;
				}
			}
			
			
			// Text on the same line that would overlap the previous item is pushed to that item's
			// end, and that position is reused for later comments.
			if(_realY == _lastRealY && (_realX <= _lastEndX))
			{
				_realX = _lastEndX;
				_commentMovedPos = _realX;
			}
			
			g.translate(_realX, _realY);

			//check if the textWidth is > pageWidth - _realX
			double freeWidth  = pgDim.getWidth()- 2 - _realX;
			
			if(freeWidth > 0 && textWidth > freeWidth)
			{
				double diff =   (textWidth - freeWidth);
								
				// diffPerc is the overflow as a fraction of free width, e.g. 120 wide in 100 free
				// gives 0.2, so the text is shrunk to 80%.
				double freePerc = freeWidth / 100;
				
				double diffPerc = (diff / freePerc) / 100;
				
				
				AffineTransform scaleAt = g.getTransform();
				
				double sx = scaleAt.getScaleX();
				
				double newScale;
				
				if(sx != 0)
				{
					newScale = (sx - (sx * diffPerc));
					
					
					scaleAt.scale((newScale / sx), (newScale / sx));
					
					g.setTransform(scaleAt);
				}
				else
				{
					newScale = (1 - diffPerc);
					
					scaleAt.scale((newScale), newScale);
					
					g.setTransform(scaleAt);
				}
				
				// The shrink is remembered so later comments that fit are drawn at the same
				// reduced scale.
				_commentScaleChanged = newScale;
			}
			else
			{
				if(bComment && _commentScaleChanged > 0)
				{
					AffineTransform scaleAt = g.getTransform();
					
					if(scale != 0)
					{
						scaleAt.scale((_commentScaleChanged / scale), (_commentScaleChanged / scale));
						
						g.setTransform(scaleAt);
					}
					else
					{
						scaleAt.scale((_commentScaleChanged), _commentScaleChanged);
						
						g.setTransform(scaleAt);
					}
				}
			}
			
			// Draw text
			txtlo.draw(g,0.0f,0.0f);

			// Transform back to how it was before
			g.setTransform(at);
		
			// Reset old color 
			g.setColor(oldColor);
			g.setRenderingHints(oldRenderingHints);
			
			// Recorded after drawing so the next object can detect overlap on this line.
			_lastRealY = _realY;
			_lastEndX = (_realX + textWidth);
		}
	}
	
	/**
	 * Método auxiliar de depuración
	 * @param iter
	 */
	private void printText(AttributedCharacterIterator  iter)
	{
		for(;iter.current() != 0xFFFF ; iter.next())
		{
			System.out.print(iter.current());
		}
		System.out.print("\n");
	}
	
	public static void resetCommentData()
	{
		_commentScaleChanged=-1.0;
		_commentMovedPos=-1.0;
		_lastRealY=-1.0;
		_lastEndX=-1.0;
	}


}
