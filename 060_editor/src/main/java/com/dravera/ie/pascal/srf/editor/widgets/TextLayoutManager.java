/*
 * Collects text labels with anchor points and image indices, then moves overlapping labels apart
 * before painting them. Callers add elements with addText, call layoutText to measure each element
 * and make later ones dodge earlier ones they overlap, then call draw to paint the matching
 * elements and get the area they cover. The list _texts is the only shared state, and its order
 * decides which labels stay put. An image index of -1 makes an element take part for every image
 * index.
 */
package com.dravera.ie.pascal.srf.editor.widgets;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.util.ColorFactory;
import com.dravera.ie.pascal.srf.editor.PAScalPaintHandler;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

public class TextLayoutManager
{
	
	/**
	 * Passed unchanged to each new element as the way it may move when dodging; this class only
	 * forwards it.
	 */
	public static enum Direction
	{
		up,
		down,
	}
	
	/**
	 * Kept in insertion order, which layoutText relies on; no method here removes elements.
	 */
	ArrayList<TextElement> _texts;
	

	/***************************************************/
	// Members
	private final int _maxWidthInPixels;
	/**
	 * Both limits go unchanged to every new element; the constructor asserts they are positive,
	 * which is checked only when assertions are enabled.
	 */
	private final int _maxHeightInPixels;
	
	/***************************************************/
	public TextLayoutManager(int maxWidthPixels, int maxHeightPixels)
	{
		assert maxWidthPixels > 0;
		assert maxHeightPixels > 0;
		
		this._texts = new ArrayList<TextElement>();
		
		this._maxWidthInPixels = maxWidthPixels;
		this._maxHeightInPixels = maxHeightPixels;		
	}
	
	public static Direction getUpDirection()
	{
		return Direction.up;
	}
	
	public static Direction getDownDirection()
	{
		return Direction.down;
	}
	
	/**
	 * Returns the text of the first element in list order whose bounds contain the point, so where
	 * elements overlap the earlier one wins; returns null when none contains it.
	 */
	public String getTextAtPoint( int x, int y )
	{
		TextElement curTextElement;
		for( Iterator iterator = this._texts.iterator(); iterator.hasNext(); )
		{
			curTextElement = ( TextElement ) iterator.next();
			if( curTextElement.getBounds().contains( new Point( x, y ) ) )
			{
				return curTextElement._text;
			}
		}
		
		return null;		
	}
	
	/**
	 * Unions the bounds of every element, whatever its image index; for example (0,0,10,5) and
	 * (8,3,10,5) give (0,0,18,8). Returns null for an empty list.
	 */
	public Rectangle getBounds()
	{
		TextElement curTextElement;
		Rectangle result = null;
		
		for( Iterator iterator = this._texts.iterator(); iterator.hasNext(); )
		{
			curTextElement = ( TextElement ) iterator.next();
			if( result == null )
			{
				result = curTextElement.getBounds();
			}
			else
			{
				result = result.union( curTextElement.getBounds() );
			}			
		}
		
		return result;		
	}
	
	
	/**
	 * Same union, but only over elements with the given image index plus those with index -1;
	 * returns null if none match.
	 */
	public Rectangle getBounds(int textImageIndex)
	{
		TextElement curTextElement;
		Rectangle result = null;
		
		for( Iterator iterator = this._texts.iterator(); iterator.hasNext(); )
		{
			curTextElement = ( TextElement ) iterator.next();
			if( curTextElement.getImageIndex() == textImageIndex || curTextElement.getImageIndex() == -1 )
			{
				if( result == null )
				{
					result = curTextElement.getBounds();
				}
				else
				{
					result = result.union( curTextElement.getBounds() );
				}
			}
		}
		
		return result;		
	}

	/*
	* This method does not draw text, rather it sets up the location
	* for a text element to be written.  We do this so as to be able to "dodge"
	* text before we draw it
	*/
	public void addText(Point pt_centresOn, String strText, Direction canMoveDirection,  int imageIndex)
	{
		// The element is only recorded here at its given point; overlaps are resolved later by
		// layoutText.
		TextElement newTextElement = new TextElement(
				pt_centresOn, 
				strText, 
				canMoveDirection, 
				_maxWidthInPixels,
				_maxHeightInPixels,
				imageIndex
		);
		this._texts.add(newTextElement);			
	}
	
	/***************************************************/
	/*
	 * Called right before drawing in order to lay out text,
	 * moving overlapping text elements apart.
	 */
	/***************************************************/
	public void layoutText(boolean forReport)
	{
		
		GC gc;
		Image imageBuffer = null;
		
		// Reports measure text against an offscreen image instead of the display
		if(forReport)
		{
			// The 1000 by 1000 image only gives the GC something to draw on; nothing is kept from
			// it after measuring.
			imageBuffer = new Image(PAScalDisplay.getDisplay(), 1000, 1000);
			gc = new GC(imageBuffer);
		}
		else
		{
			gc = new GC(PAScalDisplay.getDisplay());
		}
		
		// A fixed 8-point normal font is used to measure every element; it is created here and
		// disposed in the finally block.
		FontData fontData = PAScalPaintHandler.getScalingFriendlyFont();
		fontData.setHeight(8);
		fontData.setStyle(SWT.NORMAL);
		Font font = new Font(gc.getDevice(), fontData);
		gc.setFont(font);
		
		gc.setForeground( ColorFactory.getColor( new RGB( 0, 0, 0 ) ) );
								
		try
		{
			for( Iterator iterator =  _texts.iterator(); iterator.hasNext(); )
			{
				TextElement current_text_element = ( TextElement ) iterator.next();
				// Measures the element with this GC and font before its bounds are compared below.
				current_text_element.prepareBounds(gc);
				
				// Each element is compared only with elements before it, so only later elements
				// move and the first element never does.
				int index_to_current_element = this._texts.indexOf( current_text_element );
				
				if( index_to_current_element != 0 )
				{
					for( int indexToTestingElement = 0; indexToTestingElement < index_to_current_element; indexToTestingElement++ )
					{
						TextElement toTestAgainst = this._texts.get( indexToTestingElement );
						

						// Earlier elements on another image index are skipped, unless their index
						// is -1.
						if( ( toTestAgainst.getImageIndex() == -1 || toTestAgainst.getImageIndex() == current_text_element.getImageIndex() ) && 
							current_text_element.getBounds().intersects( toTestAgainst.getBounds() ) )
						{							
							current_text_element.dodge( toTestAgainst );
							// Restarts the scan after a dodge, because the moved element may now
							// overlap one that was already checked; -1 lets the loop's increment
							// restart it at index 0, so the first element is rechecked too.
							indexToTestingElement = -1;
						}
					}
				}
			}		
			
		}
		catch( Exception ex )
		{
			
		}
		finally
		{
			// Runs even when an element throws, so the GC, the font and any offscreen image are
			// always released.
			font.dispose();
			gc.dispose();
			
			if(imageBuffer != null && !imageBuffer.isDisposed())
			{
				imageBuffer.dispose();
			}
		}
		
		
	}
	
	public Rectangle draw(GC gc)
	{
		// With -1 as the index, only elements whose own index is -1 pass the filter below.
		return this.draw(gc, -1);
	}
	
	public Rectangle draw(GC gc, int imageIndex)
	{
		// The running extremes start at opposite limits so that the first drawn element sets all
		// four.
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		Rectangle current_bounds;
		
		try
		{
			for( Iterator iterator =  _texts.iterator(); iterator.hasNext(); )
			{
				TextElement current_text_element = ( TextElement ) iterator.next();
								
				if(!(current_text_element.getImageIndex() == imageIndex || current_text_element.getImageIndex() == -1))
				{
					continue;
				}
				
				// The area returned for each drawn element widens the running box.
				current_bounds = current_text_element.drawSelf( gc );
								
				if( current_bounds.x < minX )
				{
					minX = current_bounds.x;
				}
				
				if( current_bounds.y < minY )
				{
					minY = current_bounds.y;
				}
				
				if( ( current_bounds.x + current_bounds.width ) > maxX )
				{
					maxX = current_bounds.x + current_bounds.width;
				}
				
				if( ( current_bounds.y + current_bounds.height ) > maxY )
				{
					maxY = current_bounds.y + current_bounds.height;
				}
				
			}	
			
		
		}
		catch( Exception ex )
		{
			
		}
		
		
		// Turns the extremes into width and height; for example, areas (5,2,4,3) and (1,6,2,2)
		// give (1,2,8,6).
		return new Rectangle( minX, minY, maxX - minX, maxY - minY );
	}

	
}
