package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableBooleanRenderer;
import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.DiagnosticPrintableString;
import com.dravera.ie.swing.printing.PilzPrintableObject;
import com.dravera.ie.swing.printing.PilzPrintablePage;
import com.dravera.ie.swing.printing.PilzPrintableString;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.CellRendererPane;

/**
 *
 * A PilzPrintableObject that prints buffered table data
 * 
 */
public class PilzPrintableJTable extends PilzPrintableObject
{
	private Vector _bufferedData = new Vector();
	private Hashtable _fontData = new Hashtable();

	public PilzPrintableJTable()
	{
		super();
	}

	public PilzPrintableJTable(PilzPrintablePage parent)
	{
		super(parent);
	}
	
	/**
	 * Set the data for this printable object
	 * @param data
	 */
	public void setData(Vector data)
	{
		_bufferedData = data;
	}
	
	/**
	 * Add font data. This might be used to print the text using different fonts for different objects
	 * @param font
	 * @param str
	 */
	public void addFontData(Font font, String str)
	{
		_fontData.put(str, font);
	}
	
	/**
	 * @see com.dravera.ie.swing.printing.PilzPrintableObject#print(java.awt.Graphics2D)
	 */
	public void print(Graphics2D g)
	{
		// Default font
		Font dFont = PGApplicationDefaults.getSoleInstance().getDefaultPrintTableFont();
		g.setFont(dFont);
		g.setColor(Color.black);
		
		// Going through the vector of buffered data objects
		// We need to be typesafe for printing to our printer
		for (Enumeration enum2 = _bufferedData.elements(); enum2.hasMoreElements();)
		{
			String currentString = "";
			Font strFont = null;
			
			BufferedData currentData = (BufferedData)enum2.nextElement();
			
			Object obj = currentData.getObject();
			
			if (obj instanceof String)
			{
				currentString = (String)obj;
				
				// A font registered through addFontData for this exact text wins; otherwise the
				// default table font is used.
				if (_fontData.containsKey(currentString))
				{
					strFont = (Font)_fontData.get(currentString);
				}
				else
				{
					strFont = dFont;
				}
				
				// Set the font for printing
				g.setFont(strFont);
				
				g.drawString(currentString,(float)currentData.getXCoord(),(float)currentData.getYCoord());
			}
			else if (obj instanceof TextLayout)
			{
				((TextLayout)obj).draw(g,(float)currentData.getXCoord(),(float)currentData.getYCoord());
			}
			else if (obj instanceof PilzPrintableString)
			{
				currentString = ((PilzPrintableString)obj).getString();
				
				if (_fontData.containsKey(currentString))
				{
					strFont = (Font)_fontData.get(currentString);
				}
				else
				{
					strFont = dFont;
				}
				
				// Set the font for printing
				g.setFont(strFont);
				
				g.drawString(currentString,(float)currentData.getXCoord(),(float)currentData.getYCoord());
			}
			else if (obj instanceof AttributedString)
			{
				g.drawString(((AttributedString)obj).getIterator(),(float)currentData.getXCoord(),(float)currentData.getYCoord());
			}
			else if(obj instanceof TableCellRendererValue)
			{	
				// Antialiasing set here stays on for every later item in this loop.
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
				// Only the boolean renderer type is expected here; any other renderer fails this
				// cast.
				PilzGenericTableBooleanRenderer renderer = (PilzGenericTableBooleanRenderer)(((TableCellRendererValue)obj).getRenderer());
				Object value = ((TableCellRendererValue)obj).getValue();
				
				boolean getOutOfHere = false;
				
				// We do not want to print the rendereres for "false"
				if (value.toString() != null)
					if ( value.toString().toLowerCase().equals("false") )
						getOutOfHere = true;
				
				if (getOutOfHere) continue;
				
				int rowIndx = ((TableCellRendererValue)obj).getRow();
				
				// The actual height and width of the renderer
				int lineHeight = PGGenericTableAdapter._font.getSize();
	            // The renderer is asked for column 2, whatever column the value came from.
	            Component rendererComp = renderer.getTableCellRendererComponent(renderer.getTable(), value, false, false, rowIndx, 2);      
	            
	            
	            // Now put the renderer's painting on to the graphics object
	            CellRendererPane crp = new CellRendererPane();
	            // The component is painted as a square of font size minus 2, shifted up 5 from the
	            // baseline y.
	            crp.paintComponent(g, rendererComp, renderer.getTable(), (int)currentData.getXCoord(), (int)currentData.getYCoord() - 5, lineHeight - 2, lineHeight - 2, true);
			}
			else if (obj instanceof DiagnosticPrintableString)
			{
				DiagnosticPrintableString diagObj = (DiagnosticPrintableString)obj;
				
				String currentString1 = diagObj.getString();
				
				// Set the font for printing
				g.setFont(diagObj.getFont());
				
				g.drawString(currentString1,(float)currentData.getXCoord(),(float)currentData.getYCoord());
				
			}
		}
	}
}
