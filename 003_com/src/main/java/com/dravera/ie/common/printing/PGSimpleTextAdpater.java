package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Simple text String object adapter.:
 */
public class PGSimpleTextAdpater extends PGPrintAdapter
{

	//This holds the string, JList etc. Obtain the same with the Constructor.
	private Object _object;
	//Stores all text layouts
    private Vector _bufferedData = new Vector();
	//actual printable pages.
	private PilzPrintablePage _currentPage;  
	/**
	 * Collects the laid-out lines for the page currently being filled; it is replaced on each page
	 * break.
	 */
	private PGPrintableObject _printableComponent;
    //available width represents the current working width.
    private double _dAvailWidth=0;
    //available height left on the current page.
    private double _dAvailHeight=0;
    /**
     * 0 until the first layout has fixed the line height and ascent; set to 1 afterwards so they
     * are measured only once.
     */
    private int _iCheck=0;
	//this is required for getting multiple lines from the string.
	private double _dTextHeight=0;
	//starting location of text 
	private double _dXLocation=0;
	//starting location of text.
	private double _dYLocation=0;
	//initial printable location
	private double _dAscent=0;
	private Font _font;
	/**
	 * The print job's page list, set in addPrintInfoToPrintJob; new pages are appended to it.
	 */
	private Vector pages = new Vector();
	private boolean _bNewPage = true;

	/**
	 * @param object - This can be String or JList   
	 */
    public PGSimpleTextAdpater(Object object, PilzPrintManager printManager, boolean bNewPage)
	{
		super(printManager);
		_object = object;
		PGPrintManager pgPrintManager = (PGPrintManager)printManager;
		_font = PGPrintManager.DEFAULT_FONT;
		_bNewPage = bNewPage;
	}
	
    public PGSimpleTextAdpater(Object object, boolean bNewPage)
	{
		this(object, PGPrintManager.getInstance(), bNewPage);
	}
	
	public PGSimpleTextAdpater(Object object)
	{
		this(object, PGPrintManager.getInstance(), true);
	}
	
	/**
	 * Registers the pages of the print job and lays out the text onto them.
	 */
	public void addPrintInfoToPrintJob(Vector pages) 
	{
		this.pages = pages;
		super.addPrintInfoToPrintJob(pages);
		// Layout errors are printed rather than thrown, so the remaining adapters of the job still
		// get laid out.
		try 
		{
			addData();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
    /**
     * Lays out the text and hands the last, partly filled printable object to the current page;
     * any earlier full pages are flushed in addText.
     */
    public void addData()
	{
		if(_bNewPage)
		{
			_currentPage = getNewPage( (short) 1);
			pages.add(_currentPage);
		}
		else
			_currentPage = getCurrentPage(pages); 
			
		//no page available
  		if (_currentPage == null)
 			return;       
			
        // The 1-point reduction applies only to the first page; pages created on overflow use the
        // full size.
        _dAvailWidth = _currentPage.getContent().getAvailableHeightAndWidth().getWidth() - 1; //-1 prevents some clipping
        _dAvailHeight = _currentPage.getContent().getAvailableHeightAndWidth().getHeight() - 1; //-1 prevents some clipping
        _printableComponent = new PGPrintableObject(_currentPage);
		
        if ( this._object instanceof JList)
        {
			//get the model to get the ListMode.... 
			ListModel model = ((JList)_object).getModel();
		
			for (int i = 0; i < model.getSize(); i++)
			{
 				//add each list entry as text
  				addText(model.getElementAt(i).toString());
   			}  
  		}
        else 
        {
			//if there is only String in it! Then directly print it.
			String str = (String)this._object;
			// An empty string adds no layout and so no printable object.
			if (str.length() > 0)
				addText(str);
		}
        // Skipped when nothing was buffered, so no empty object is added to the page.
        if(!_bufferedData.isEmpty())
        {
			this._printableComponent.setData(_bufferedData);
			this._printableComponent.setHeightData(_dAscent, _dTextHeight);
			Dimension dSize = new Dimension(); 
			dSize.setSize(_dAvailWidth,_dYLocation);
			_printableComponent.setSize(dSize);
			_currentPage.getContent().addPrintableObject(_printableComponent);
		}  
    }

    /**
     * Splits text at '\n' first and then wraps it to _dAvailWidth, moving to a new page when the
     * remaining height cannot hold another line plus the ascent.
     */
    public void addText(String text)
	{
		if (_currentPage == null)
			return;
		Font aFont = null;
		FontRenderContext frc;
		Graphics2D g2 = (Graphics2D)((PGMainFrame)PGMainFrame.instance()).getGraphics();
		frc = g2.getFontRenderContext();
		g2.dispose();
		AttributedString attStr =new AttributedString(text);
        attStr.addAttribute(TextAttribute.FONT, _font);
        AttributedCharacterIterator paragraph = attStr.getIterator(); //get paragraph
        char ch = paragraph.first();
        // Fixed capacity: a text with 100000 or more newlines overruns this array.
        int iInitContainer=100000;//initial container size for holding the character numbers which are "\n"
        int lineEnds[] = new int[iInitContainer];//initial container creation
        int idx=0;//for tracking the "\n"
        int iCntr =0;//number of "\n" found
		float breakWidths[];
		
        while(ch!= CharacterIterator.DONE)
        {
            if(ch == '\n')//evaluate the "\n"
            {
                iCntr++;
                lineEnds[idx]= paragraph.getIndex();
                idx++;
            }
            ch = paragraph.next();
        }
        //following logic is for end of line. we can't do it inside while loop above
        lineEnds[iCntr]=paragraph.getEndIndex()-1;

		int iPos = 0;
		breakWidths = new float[2];  
		breakWidths[0] = 100; // div width  
		breakWidths[1] = 550; // div width  
		float verticalPos = 20;
		
		LineBreakMeasurer measurer = new LineBreakMeasurer(paragraph, frc);
		
		while (measurer.getPosition() < paragraph.getEndIndex()) 
        {
			boolean newLineOrTab = false; // require next word to fit after the first layout
			boolean bCheck=false;
			float maxAscent = 0, maxDescent = 0;
			float horizontalPos = 0;
			Vector layouts = new Vector(1);
			Vector penPositions = new Vector(1);
			TextLayout layout=null;
			horizontalPos = (float)_dXLocation;
	
			while (!bCheck)
			{

				// The limit lineEnds[iPos]+1 stops each layout at a newline; newLineOrTab true
				// after the first layout returns null instead of splitting a word.
				layout = measurer.nextLayout((float)_dAvailWidth,lineEnds[iPos]+1, newLineOrTab);
				if (layout != null)
				{
					layouts.addElement(layout);
					penPositions.addElement(new Float(horizontalPos));

					maxAscent = Math.max(maxAscent, layout.getAscent());
					maxDescent = Math.max(maxDescent, layout.getDescent()+layout.getLeading());
				} 
				else 
					bCheck=true; 

				newLineOrTab = true;
				// have we reached the \n?
				if (measurer.getPosition() == lineEnds[iPos]+1)
					iPos++;

				//would reached end
				if (measurer.getPosition() == paragraph.getEndIndex())
					bCheck=true;
				// or the pen position passed the last break width
				else if (horizontalPos >= breakWidths[breakWidths.length-1])
					bCheck=true;

				if (!bCheck)
				{
					int i=0;
					// Moves the pen to the next tab stop; breakWidths are stops at 100 and 550
					// relative to 0, not to _dXLocation.
					while (horizontalPos >= breakWidths[i])
						i++;
	
					horizontalPos = breakWidths[i];
				}
			}
			verticalPos += maxAscent;
			Enumeration iterator = layouts.elements();
			Enumeration penPositionIterator = penPositions.elements();
			
			while (iterator.hasMoreElements())
			{
				layout = (TextLayout) iterator.nextElement();
				Float horizontalPosition = (Float) penPositionIterator.nextElement();

				BufferedData bufData=null;
				bufData = new BufferedData(layout,_dXLocation);
		
				if (_iCheck == 0)
				{
					_dTextHeight = layout.getAscent() + layout.getDescent() + layout.getLeading(); 
					_dAscent = layout.getAscent(); 
					_dYLocation += _dAscent;
					_iCheck =1;
				}
				// One more ascent of space is kept in reserve, so a line goes to a new page once
				// the height left is not more than textHeight + ascent.
				if (_dAvailHeight > (_dTextHeight+ _dAscent))
				{
					_bufferedData.add(bufData);
					_dYLocation += _dTextHeight;
					_dAvailHeight -= _dTextHeight;
				}
				else
				{
					//add the old buffer. Instead of directly making a new buffer. 
					_printableComponent.setData(_bufferedData);
					_printableComponent.setHeightData(_dAscent, _dTextHeight);
					_bufferedData = new Vector();
					_bufferedData.add(bufData);
					//add old printable Component to the page.  
					Dimension dSize = new Dimension(); 
					dSize.setSize(_dAvailWidth,_dYLocation);
					_printableComponent.setSize(dSize);
					_currentPage.getContent().addPrintableObject(_printableComponent);
					//make new empty pager and page. 
					
					PilzPrintablePage tempPage = getNewPage();
					if (tempPage == null)
					{
						_bufferedData.clear();
						_currentPage = null;
					}
					
					//no further page available
					if (tempPage == null)
						return;          
					
					_currentPage = tempPage;
					
		    		PGPrintableObject tempPrint = new PGPrintableObject(_currentPage);
					pages.add(_currentPage);
					
					//replace the printable component with one for the new page.
					_printableComponent = tempPrint;
					// A new page restarts at one ascent down, matching the first line of the first
					// page, and the carried-over line is counted at once.
					_dYLocation = _dAscent + _dTextHeight;
					_dAvailWidth = _currentPage.getContent().getAvailableHeightAndWidth().getWidth(); 
			        _dAvailHeight = _currentPage.getContent().getAvailableHeightAndWidth().getHeight();
					_dAvailHeight -= _dTextHeight;
				}
			} //end of inner While
		} // end of outer While
  	}

	public void setFont(Font font)
	{
		_font = font;
	}
	
	//Call this method at the end of each of the Print Job!.
	public void dispose()
	{
		//clear the buffer so as to free the memory (imp!)
		_bufferedData.clear();
	}
}
