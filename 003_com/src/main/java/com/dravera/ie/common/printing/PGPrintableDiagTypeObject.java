package com.dravera.ie.common.printing;

import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintableObject;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.text.AttributedString;
import java.util.Enumeration;
import java.util.Vector;

/**
 * PGPrintableDiagTypeObject
 * 
 *Specific Printable Object, responible to print Diagnostic Types in use.
 *Overrides method print of base class PilzPrintableObject.
 *
 */
public class PGPrintableDiagTypeObject extends PilzPrintableObject 
{
	// Vector containing the data to be printed. 
	private Vector _bufferedData;
	
	// Ctor
	public PGPrintableDiagTypeObject() 
	{
		// nothing to init
	}
	
	// Ctor
	public PGPrintableDiagTypeObject( PilzPrintablePage parentPage ) 
	{
		super( parentPage );
	}

	public void setData( Vector bufferedData ) 
	{
		this._bufferedData = bufferedData;
	}
		
	/**		
	 * 		Ctor
	 * @param printableObject
	 */
	public PGPrintableDiagTypeObject( PilzPrintableObject printableObject ) 
	{
		super( printableObject );
	}
	/**		method print	 
	 * 		Prints diagnostic table Objects. 
	 * @param g
	 */
	public void print( Graphics2D g ) {
		
		Object tempObject;
		String tempString;
		AttributedString tempAttrString;
		
		g.setFont(PilzPrintManager.DEFAULT_FONT );
		g.setColor(Color.black);
		
		Enumeration objectEnumeration = _bufferedData.elements(); 
		while( objectEnumeration.hasMoreElements() ) { 
			
			BufferedData tempData = (BufferedData)objectEnumeration.nextElement();
			tempObject = tempData.getObject();
			
			if( tempObject instanceof String ) {
				tempString = (String)tempObject;
				// Text
				g.drawString( tempString, (float)tempData.getXCoord(), (float)tempData.getYCoord() );
			} 
			else if( tempObject instanceof AttributedString ) {
				tempAttrString = (AttributedString)tempObject;
				// Text Formated
				 g.drawString( tempAttrString.getIterator(), (float)tempData.getXCoord(), (float)tempData.getYCoord() );
			}
			
		}
	}	
}
