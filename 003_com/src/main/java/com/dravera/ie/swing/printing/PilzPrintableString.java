package com.dravera.ie.swing.printing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.Point2D;

/**
 * Part of the printing framework. An object in this class is responsible for printing a single (short) String.
 *
 */
public class PilzPrintableString extends PilzPrintableObject
{
    private String _string;
	private Color _textColor = Color.black;

    /**
     * Constructor.
     * @param pString
     */
    public PilzPrintableString(String pString)
    {
        super();
        _string = pString;
    }
    
    /**
     * Sets the string that this object will paint.
     * @param pString
     */
    public void setString(String pString)
    {
        _string = pString;
    }
    
    /**
     * Returns the string that this object paints.
     * @return
     */
    public String getString()
    {
        return _string;
    }
   
   /**
	* {@inheritDoc}.
	*/
	public void print(Graphics2D parG)
    {        
      // The location is read but not used; the parent has already translated the graphics to this
      // object's origin.
      Point2D.Double pen = new Point2D.Double(0.0d, 0.0d);
        
      // Set the color.
      parG.setColor(_textColor);
      
      // Set the font.
      parG.setFont(_font);

      pen = this.getLocation();
        
      // drawString takes a baseline, so y = height places the text's top near this object's
      // origin.
      parG.drawString(_string, 0, this.getSize().height);
    }
	
	/** The font size used for printed strings. */
	protected static int _fontSize = 8;
	
	/** The font that describes the glyphs that are hopefully provided by the actual print device. */
    protected static Font _font = new Font("serif", Font.PLAIN, _fontSize);
    
	/**
	 * Sets the font for this PilzPrintableObject.
	 * @param pFont
	 */
	public void setFont(Font pFont)
	{
	  // This replaces the font, its size, metrics and height for all strings.
	  _font = pFont;
	  _fontSize = pFont.getSize();
	  _fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(_font);
	  _height = _fontMetrics.getHeight();
	}
   
    protected static FontMetrics _fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(_font);
    
    protected static int _height = _fontMetrics.getHeight();
    
	public int getFontSize()
	{
		return _fontSize;
	}

    /**
     * Size of the string as measured with the font metrics.
     */
    public Dimension getSize()
    {
            // The size is always measured from the current string, so any size set through setSize
            // is ignored.
            int width = _fontMetrics.stringWidth(_string);
            
            Dimension dim = new Dimension(width, _height);
            
            return (Dimension)dim.clone();
    }
}
