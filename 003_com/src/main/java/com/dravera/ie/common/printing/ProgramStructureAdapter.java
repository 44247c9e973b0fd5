package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.middletiermodel.IPrgStructureObj;
import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.List;
import java.util.Vector;

/**
 * Generates the program structure part in the report. 
 * Uses the generate Vector pattern that is used for the other report parts. 
 */
public class ProgramStructureAdapter  extends PGPrintAdapter {

    
    private PGPrintableObject      _printableComponent;
    private PilzPrintablePage        _currentPage;
    private Vector                   _bufferedData = new Vector();
    private List                     _list;

    private double                   _dAvailWidth    = 0d;
    private double                   _dAvailHeight   = 0d;
    private double                   _dXOffset       = 0d;
    private double                   _dYOffset       = 0d;
    private double                   _xVal           = 0d;
    private double                   _yVal           = 0d;
    private double                   _ascent         = 0d;

    private boolean                  _bNewPage       = true;   

    
   
    /**
     * Constructs the adapter for the given program structure list
     * 
     * @param theList
     * @param printManager
     * @param bNewPage True to start printing on a new page
     */
    public ProgramStructureAdapter(List theList, PilzPrintManager printManager, boolean bNewPage) 
    {
        super(printManager);
        _list 	   = theList;
        _bNewPage  = bNewPage;
    }
       
    /* (non-Javadoc)
     * @see com.dravera.ie.common.printing.PGPrintAdapter#addPrintInfoToPrintJob()
     */
    public void addPrintInfoToPrintJob (Vector vPages)
    {
    	super.addPrintInfoToPrintJob(vPages);
    	
        try
        {
           // Exceptions from building the pages are only printed, so a partial result may remain
           // in vPages.
           addPrintInfo(vPages);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        
    }
        
    /**
     * Generates a set of printable objects that are able to graphically draw the items on the screen.
     * If the blocks doesn't fit into one page new pages will be generated arcoring to this. The variable 
     * dYOffset contains the value to add to one line, dAvailHeight contain the available space from the
     * printable page. With these values it will be determinate if a new page is needed.
     *
     * @param vPages A reference to the vector containing the printable pages. A new page will be created if necessary
     *               and added to the vector.
     *               If any error will occur the new page isn't added.
     */
    public void addPrintInfo(Vector vPages)
    {
        Font printFont  = null;
       
        // Get the default print font from the constants.
        printFont = PGPrintManager.DEFAULT_FONT;

        // Retrieve a font with a reduced font. 
        printFont = printFont.deriveFont(printFont.getSize() - 1.5f);
        
        
        if(_bNewPage)
        {
            // A new page is only added to the job if there is something to list, but it is still
            // used below.
            _currentPage   = getNewPage((short) 1);
            
	        // Add the page onto the vector of pages for printing
	        // But only if a new page has to be made and padded elements
	        if (_list.size() > 0) 
	        {
	            vPages.add(_currentPage);
	        }
        }
        else
        {
            _currentPage = getCurrentPage(vPages);
        }
        
        if(_currentPage == null)
        {
            // No page could be obtained, so nothing is printed.
            return;
        }
        
        _dAvailWidth  = _currentPage.getContent().getAvailableHeightAndWidth().getWidth();
        _dAvailHeight = _currentPage.getContent().getAvailableHeightAndWidth().getHeight();
        
        // Nothing to print without any blocks
        if (_list.isEmpty())
        {
            return;
        }
        
        String         name       = "";
        
        // Create the default printable item
        _printableComponent = new PGPrintableObject(_currentPage);
        
        // Line height is measured from the first block name with the reduced font, plus 2 points
        // of gap.
        name = ((IPrgStructureObj)_list.get(0)).getBlockName();
        
        FontRenderContext frc = new FontRenderContext(null,true,true);
        
        TextLayout txtlo = new TextLayout(name,printFont,frc);

        _dYOffset = txtlo.getAscent() + txtlo.getDescent() + txtlo.getLeading() + 2;
        // Each nesting level is indented by 25.
        _dXOffset = 25d;
        _ascent   = txtlo.getAscent() + 1;
        // The first line baseline sits one ascent down from the top.
        _yVal     = _ascent;

        _printableComponent.setHeightData(_yVal, _dYOffset);

        if(_list.size() > 0)
        {
           // Top level blocks start at x 0, since _xVal is never changed.
           addBlock(_list, _xVal, vPages);
        }
        
        // Add the remaining buffered data to the current page
        if (!_bufferedData.isEmpty())
        {
            // Transfer the buffered data into the printable item
            _printableComponent.setData(_bufferedData);
            // Whatever is still buffered after the recursion forms the last printable item, sized
            // to the used height.
            _printableComponent.setHeightData(_ascent, _dYOffset);
            
            Dimension dim = new Dimension();
            
            dim.setSize(_dAvailWidth,_yVal);
            
            _printableComponent.setSize(dim);
            
            // Add the item to the current page. If necessary
            // new one will be created!
            _currentPage.getContent().addPrintableObject(_printableComponent);
        }
        
    }
    
    /**
     * Generates the sub blocks of the given one. It will be a recursive procedure until all blocks will be found.
     * If the blocks doesn't fit into one page new pages will be generated arcoring to this.  
     * 
     * @param theList A list of diagram trees for a used pou. It will be called for each root recursively.
     * @param xPos The depth of the current block. A offset for each generation will be added.
     * @param vPages A reference to the vector containing the printable pages. A new page will be created if necessary 
     *                and added to the vector. If any error will occur the new page isn't added.
     */
    public void addBlock(List theList, double xPos, Vector vPages)
    {
        String         name       = "";
        
        IPrgStructureObj iPrgObj = null;
        
        BufferedData bufferedData;
        
        
        // Again run through each program element and get the data that
        // is needed for printing
        for (int lc = 0;lc < theList.size();lc++)
        {
            iPrgObj = (IPrgStructureObj)theList.get(lc);

            name = iPrgObj.getBlockName();
            
            if(iPrgObj.getEndlessRecursion())
            {
                // Blocks marked as endless recursion get a trailing "@".
                name = "|-" + name + " " + "@";
            }
            else
            {
                name = "|-" + name;
            }
            
            bufferedData = new BufferedData(name,xPos);
                
            // A line is only placed if a full line plus an ascent still fits; otherwise the
            // current page is closed.
            if (_dAvailHeight > (_dYOffset + _ascent)) 
            {
                // Add the data into a vector
                _bufferedData.add(bufferedData);
                _yVal += _dYOffset;
                _dAvailHeight -= _dYOffset;
            }
            else
            {
                // Transfer the buffered data into the printable item
                _printableComponent.setData(_bufferedData);
                _printableComponent.setHeightData(_ascent, _dYOffset);
                
                // Get the remaining data to add to the next printable item
                _bufferedData = new Vector();
                
                // The line that did not fit becomes the first line of the new buffer.
                _bufferedData.add(bufferedData);
                    
                Dimension dim = new Dimension();
                
                dim.setSize(_dAvailWidth, _yVal);
                
                _printableComponent.setSize(dim);

                // Add the final bit onto the last page after all the stuff has been painted onto the page
                _currentPage.getContent().addPrintableObject(_printableComponent);
                
                // We need to start a new page when this printer item cannot fit 
                // onto the current page
                PilzPrintablePage newPage = getNewPage();
                
                // The page could not be created and returned
                // Therefore something is wrong with the page
                if (newPage == null)
                {
                    // On page failure this level stops, but callers continue their loops with the
                    // old page state.
                    return;
                }
                
                _currentPage = newPage;
                
                // Set up everything for the next page. It will be the same like on the first page
                PGPrintableObject pgViewObj = new PGPrintableObject(_currentPage);

                    
                // Add the page on to the vector of pages for printing
                vPages.add(_currentPage);

                _printableComponent = pgViewObj;
                
                // Height tracking restarts for the new page and counts the carried-over line.
                _yVal          = _ascent + _dYOffset;

                _dAvailWidth   = _currentPage.getContent().getAvailableHeightAndWidth().getWidth();
                _dAvailHeight  = _currentPage.getContent().getAvailableHeightAndWidth().getHeight() - _dYOffset;
            }
            
            // A level deeper.
            addBlock(iPrgObj.getProgramStructureList(),xPos + _dXOffset,vPages);
        }
    }
    
    
    /* (non-Javadoc)
     * @see com.dravera.ie.common.printing.PGPrintAdapter#dispose()
     */
    public void dispose()
    {
        // clear the array
        _bufferedData.clear();
    }
}
