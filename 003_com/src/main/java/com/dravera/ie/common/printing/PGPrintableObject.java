package com.dravera.ie.common.printing;

import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintableObject;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.Enumeration;
import java.util.Vector;

/**
 * PGPrintableObject
 * 
 *IE-Printing Specific printable object. Overrides method print of base class PilzPrintableObject.
 *Prints FuntionSharedArea, CommentArea,CodeArea or any other area.
 */
public class PGPrintableObject extends PilzPrintableObject 
{
	// Vector containing the data to be printed. 
	private Vector _bufferedData = new Vector();
	// start position and line height of the text
	private double _yStartPos;
	private double _txtHeight;
	
	// Ctor
	public PGPrintableObject() 
	{
	}
	
	// Ctor
	public PGPrintableObject( PilzPrintablePage parentPage ) 
	{
		super( parentPage );
	}

	public void setData( Vector bufferedData ) 
	{
		_bufferedData = bufferedData;
	}

	
	
	public void setHeightData( double yStartPos, double height )
	{
		_yStartPos = yStartPos;
		_txtHeight = height;
	}
	
		
	/**		
	 * 		Prints text areas like SharedArea, CommentArea, CodeArea 
	 */
	public void print( Graphics2D g ) {
		
		Object tempObject;
		String tempString;
		TextLayout tempTextLayout;
		AttributedString tempAttrString;
		
		
		double xPos = 0.0;
		double yPos = _yStartPos;
		
		g.setFont( PilzPrintManager.DEFAULT_FONT );
		g.setColor( Color.black );
		
		Enumeration objectEnumeration = _bufferedData.elements(); 
		while( objectEnumeration.hasMoreElements() ) { 
			
			BufferedData tempData = (BufferedData)objectEnumeration.nextElement();
			tempObject = tempData.getObject();
			
			if( tempObject instanceof String ) {
				tempString = (String)tempObject;
				// Text
				g.drawString( tempString,(float)tempData.getXCoord(), (float)yPos );
			} 
			else if( tempObject instanceof TextLayout) {
				
				tempTextLayout = (TextLayout)tempObject;
				
				// Text aligned
				tempTextLayout.draw( g,(float)tempData.getXCoord(), (float)yPos );	
			}
			else if( tempObject instanceof AttributedString ) {
				tempAttrString = (AttributedString)tempObject;
				// Text Formated
				 g.drawString( tempAttrString.getIterator(), (float)tempData.getXCoord(), (float)yPos );
			}
			
			// increase y value for next line
			// to simulate printing with JTextComponent
			yPos += ( _txtHeight );
		}
	}	
}
