package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.codeblock.il.IDocumentLine;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * This class is a simple text field class used to display
 * a comment in its composite.
 */


public class CompositeCommentTextArea extends PGSimpleTextArea implements IDocumentLinesAdapter {
	/**
	 * Field initialisers run after the superclass constructor, so this requires _field to already
	 * be set up by then.
	 */
	private FontMetrics  _mets  = _field.getFontMetrics(_field.getFont());
  
	public CompositeCommentTextArea(IPGContainer owner, PGSimpleDocument document)
	{
		super(owner,document);
        // A fixed height of 1000 is set, making the area tall enough for multi-line comments.
        setHeight(1000);
	}
	
	public Color getDefaultDisplayColor()
	{
		return PGApplicationDefaults.getSoleInstance().getFontColorForComments();
	}

	public String getDefaultDisplayString()
	{
		return getResString("COMPOSITE_COMMENT_SHADOW");
	}
	
	protected void updateInputMap()
	{
		// Mapping Escape to an empty action name disables the field's default Escape binding.
		_field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"");
	}
	
	public static String getResString(String key)
	{
		return PilzResourceManager.instance().getResourceString(key);
	}

	/**
	 * This method returns an enumeration of all the lines in this 
	 * comment field.
	 * All lines parsed from the string are treated as line comments.
	 * 
	 * @return Enumeration of IDocumentLine  An enumeration of all the lines which are contained within this comment field.
	 */
	public Enumeration getDocumentLines()
		{
			// The Vector which will contain all the IDocumentLine objects.
			Vector lines = new Vector();

			// The string from which each line will be extracted.
			String s = getText();

			// Define the start and end position within the text, containing each line.
			int si = 0;

			// Loop through the entire text associated with this component extracting each line.
			for (int i = 0; i < s.length(); i++)
			{
				// When an EOL (end-of-line) occurs, extract the line.
				if (s.charAt(i) == '\n')
				{
					// Extract the line's text.
					String line = s.substring(si, i);

					// Update the start position of the next line.
					si = i + 1;

					// Add a new DocumentLine object to the enumeration of all lines of this text.
					// This comment field is the last element in the composite. It contains only
					// line comments.
					lines.add(new DocumentLine(line));
				}
			}

			// Take care for the remaining line when the last character in the comment field is not a EOL character.
			if (si < s.length())
			{
				String line = s.substring(si, s.length());
				lines.add(new DocumentLine(line));
			}

			return lines.elements();
	  	}
	  	
		  	public void setBounds(int x, int y, int width, int height)
		    {
		  		
		  		// A revalidate and repaint are needed only when the height changes; a change of
		  		// position or width alone just updates the bounds.
		  		if ((height!= this.getBounds().height))
		  		{
		  			super.setBounds(x,y,width,height);
		  			revalidate();
		  			repaint();
		  		}
		  		else
						super.setBounds(x,y,width,height);
		    }
			  	
			  	public void paint(Graphics g)
			  	{
			  		super.paint(g);
			  		
			  		boolean showDisplayStr = false;
			  		
			  		// Don't paint the display string if this is a text field and the focus is present.
			  		if ((_fieldOwner != this) || (_field.isShowing() == false) && (getDocument()!=null))
			  			showDisplayStr = true;
			  		
			  		// Only paint the display string if the document has no text.
			  		if (!((getDocument()==null)||(getDocument()!=null && getDocument().getText()==null)||
			  				(getDocument()!=null && getDocument().getText()!=null && getDocument().getText().length()==0	)))
			  			showDisplayStr = false;
			  		
			  		if (showDisplayStr)
			  		{	
			  			paintDisplayString(g);
			  		}
			  	}
			  	
			  	protected void paintDisplayString(Graphics g)
			  	{
			  		String s = getDefaultDisplayString ();
			  		
			  		if (s!=null && s.length()!=0)
			  		{
			  			
			  			Color c = g.getColor();
			  			g.setColor(getDefaultDisplayColor());
			  			g.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
			  			
			  			int x; 
			  			// 0 = left, 1 = center, 2 = right
			  			switch(getDisplayAlignment())
			  			{
			  				case 0:x=4;break;
			  				// Centred x: for a width of 200 and a text width of 80, x = 100 - 40 =
			  				// 60.
			  				case 1:x=getWidth()/2 - _mets.stringWidth(s)/2;break;
			  				case 2:x=getWidth()-_mets.stringWidth(s);break;
			  				default: x=4;
			  			}
			  			
			  			// The baseline sits one pixel above the descent line of the first text
			  			// row.
			  			drawString(g,x,_mets.getHeight()-_mets.getDescent()-1,s);
			  			g.setColor(c);
			  		}
			  	}
			  	
			  	protected void drawString(Graphics g, int x, int y, String s)
			  	{
			  		g.drawString(s,x,y);
			  	}
	

	
	protected class DocumentLine
	implements IDocumentLine
	{
	    private String _str;
	    
	    protected DocumentLine(String str)
	    {
	    	super();
	    	_str = str;
	    }
	    
	    /**
	     * This method returns the raw String which contains the IL text line
	     * and maybe an optional comment.
	     * 
	     * @return String  The raw IL text line and maybe optional comment.
	     */
	    public String getText() {return _str;}

	    /**
	     * This method returns the index where the real IL text starts within
	     * this String.
	     * 
	     * @return int  0 since the logic string starts at index 0.
	     */
	    public int getStartOfText() { return 0; }

	    /**
	     * This method returns zero (0) since this line is actually a comment.
	     * 
	     * @return int  0 since this represents the start of the IL text Strings.
	     */
	    public int getStartOfComment() { return 0; }
	    
	    /**
		 * This method returns the index of the end of the comment string.
		 * Since this is entirely a comment (i.e. simple comment field), the value
		 * returned is 0 (zero).
		 * 
		 * @return int  The end of the comment string.
		 */
		public int getEndOfComment() { return 0; }

		/**
		 * This method returns the Line Number for this interface.
		 * Since this is entirely a comment field, the Line Number returned is
		 * 0 (zero) since the Line Number is irrelevant.
		 * 
		 * @return int Line Number
		 */
		public int getLineNumber () {return 0;};

		/**
		 * This method returns true if this line is a comment line.
		 * Returns true since a Simple Comment Field should have only comments.
		 * 
		 * @return boolean True if comment is associated with this String.
		 */
		public boolean lineContainsComment () { return true; }

		/**
		 * This method returns whether this line of scource code is syntactically
		 * correct/valid.
		 * Always returns false for a comment line.
		 * 
		 * @return boolean False, since this line holds only a comment.
		 */
		public boolean isLineValid () { return false; }

		/**
		 * This method returns the String representation of this IDocumentLine.
		 * 
		 * @return String  String representation of this IDocumentLine.
		 */
		public String toString () { return _str; }
	}
}
