package com.dravera.ie.iec.gui.editor.codeblock.il;

import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.printing.PilzVirtualBook;
import com.dravera.ie.common.printing.PrintOptions;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.swing.printing.PilzPrintManager;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 *
 * This class allows a IL code implementation with Pilz Virtual Book printing.
 */

public class ILVirtualPrinting implements IVirtualPrinting 
{

    /** The print primitives taken from the print data; the first one is the IL text area.
     */
    protected IPrintPrimitive []_prims;

    /** This is the size of the content to print.
     */
    protected Dimension _contentSize;

    private ILTextArea _ilTextArea;
    private Enumeration _linesOfText;
    private long _segLine = 0;

    Vector _segLines = new Vector();
    Vector _lastSegLines = new Vector();



    /** This constructor does all the initialization for instances of the class.
     */
    public ILVirtualPrinting(IPrintData data)
    {
        // Element 0 of the primitives must be the ILTextArea; addPrintInfoToBook casts it.
        _prims = data.getPrintPrimitives();

        // the PrintManager is a singleton
        _contentSize = ((PGPrintManager) PilzPrintManager.getInstance()).getCurrentContentSize();
    }




    public void addPrintInfoToBook( PilzVirtualBook book)
    {
        book.updateBookInfo();
        // The text area is only resolved here, so createIPosition must not be called before this
        // line.
        _ilTextArea = (ILTextArea) _prims[0];
        IXYPosition numberPosition = createIPosition();


        // The segment line lists are filled only when segment symbol tables are printed; otherwise
        // they stay empty.
        if ( PrintOptions.getSoleInstance().canPrintSegSymTable())
        {
            _segLines = _ilTextArea.getSegmentLines();
            _lastSegLines = _ilTextArea.getLastLinesinSegment();

        }


        _linesOfText = ((TextModel)_ilTextArea.getDocument()).getDocumentLines();

        
        float curY = 0;
        float curX = 0;
        book.resetLineXLocation(curX);
        book.resetLineYLocation(curY);
        
        while ( _linesOfText.hasMoreElements())
        {
            IDocumentLine docLine = (IDocumentLine)_linesOfText.nextElement();
            book.resetLineXLocation(curX);
            //check if this is the last seg line, need to set the last seg number then
            setLastSegmentNum(docLine);
            book.addLineOfText(docLine);
 
            //check if we have any segments 
            if (PrintOptions.getSoleInstance().canPrintSegSymTable())
            {
            	// After the last line of a segment, that segment's symbol table is printed, but
            	// only past the first numEmpty lines.
            	if ((isLastSegLine(docLine.getLineNumber(), _lastSegLines) && ( ((_ilTextArea.numEmpty()) < (docLine.getLineNumber())) )))
            	{
            		// The y coordinate holds the segment's line number, which selects the table
            		// for that segment.
            		numberPosition.setYCoord( getSegLine());
            		numberPosition.setXCoord( 0);
            		List segmentsymbols =  _ilTextArea.getSymbolTabeForSegment(numberPosition);
            		book.resetTableYPosition();
            		book.addListToPage(segmentsymbols);
            	}
            } //end if segment symbols
        }//end while loop
	}//end add print info

    /**
     * set the last segment number based on the docLineNumber
     */
    private void setLastSegmentNum(IDocumentLine docLine)  
    {
    	if ((!PrintOptions.getSoleInstance().canPrintSegSymTable())		|| 	
    		(_segLines.size() ==  0)								|| 	
    		(!isLastSegLine(docLine.getLineNumber(), _segLines)))
    		return;
    		
    	// The index is always found, because isLastSegLine has just confirmed the line is in
    	// _segLines.
    	int index = _segLines.indexOf(new Integer(docLine.getLineNumber()));
    	setLastSegmentLine( ((Integer)_segLines.get(index)).longValue());
	}
    private void setLastSegmentLine(long lastSegmentlineNum)
    {
        _segLine = lastSegmentlineNum;    
    }
    private long getSegLine()
    {
        return _segLine;
    }
 


    
    /**
     * Returns true when the given line number appears in the vector; this is used for both the
     * segment start list and the segment end list.
     */
    private boolean isLastSegLine(int lineNumber,  Vector segNumbers)
    {
        boolean foundNum = false;
       
        if ( segNumbers.contains(new Integer(lineNumber)))
            foundNum = true;
        
        
        return foundNum;
        
    }
    
    private IXYPosition createIPosition()
    {
        IXYPosition position = new IXYPosition();
        position.setCompositeIndex((short)_ilTextArea.getCompositeIndex());
        position.setSelType((short)1);
        // X and Y are left unset here; the caller fills in Y for each segment before use.
        position.setCompType(_ilTextArea.getCompType());
            
        return position;
    }
}
