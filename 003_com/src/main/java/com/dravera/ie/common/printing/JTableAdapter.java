package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;
import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.text.AttributedString;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * Lays out a JTable as positioned text on one or more print pages; widths are counted in
 * characters of the print font and then scaled to points.
 */
public class JTableAdapter extends PGPrintAdapter {

	protected JTable	_table;
	protected TableModel	_tableModel;	

	protected Vector      _bufferedData =  new Vector();                //Holds the data to the printed
	protected PilzPrintablePage 	_currentPage; 			//the page which is currently filled with the table
	protected PilzPrintableJTable   _printableJTable; 
	protected double			_dWrapWidth = 0.0;
	protected double[]	  _dPrintWidth;
	protected int         _iNoOfColumns = 0;
	protected int         _iNoOfRows = 0;
	/**
	 * Shared by all instances and read once when the class is loaded, so a later change of the
	 * default print table font is not seen.
	 */
	protected static Font _font = PGApplicationDefaults.getSoleInstance().getDefaultPrintTableFont();	

	protected double _dAvailWidth = 0.0;
	protected double _dAvailHeight = 0.0;
	protected Point2D.Double _pen;
	protected int _remCol = 0;
	final int PADDING_BETW_OBJS = 10;  //padding in points between the table and the objects above and below it
	final double MINIMUM_COLUMN_WIDTH=8;
	FontRenderContext frc = new FontRenderContext(null, true, true);
	double[] columnXPos;
	
	public JTableAdapter(JTable table, PilzPrintManager manager) {
	  super(manager);
	  _table =  table;
	  _tableModel = _table.getModel();
	  _iNoOfColumns =  _tableModel.getColumnCount();
	  _iNoOfRows = _table.getRowCount();
	  // Header start positions are kept here so that headers repeated on later pages use the same
	  // x positions as the first page.
	  columnXPos= new double[_iNoOfColumns];
	}
   
	@Override
	public void addPrintInfoToPrintJob(Vector pages) {		
	    super.addPrintInfoToPrintJob(pages);
	    // Any failure while laying out the table is only printed, so the pages added so far stay
	    // in the job.
	    try{
	      addTable(pages);
	    }catch(Exception e){
	    	e.printStackTrace();  
	    }
	}

	/**
	 * Adds the table to the pages
	 * @param pages
	 */
	public void addTable(Vector pages) {
	    // An empty table adds no page at all.
	    if(_iNoOfRows < 1)
	    	return;
	    
	    //get a new page for the table
	    _currentPage = getNewPage((short)0);
	       
	    if (_currentPage == null)
	        return;

	    if (_iNoOfRows > 0)
	      pages.add(_currentPage);
	    
	    // One point is taken off width and height as a margin against rounding at the page edge.
	    _dAvailWidth = _currentPage.getContent().getAvailableHeightAndWidth().getWidth() - 1.0;
	    _dAvailHeight =  _currentPage.getContent().getAvailableHeightAndWidth().getHeight() - 1.0;
	    
	     _printableJTable = new PilzPrintableJTable(_currentPage); 
	    
	     _pen = _printableJTable.getLocation();

	     if(_iNoOfRows > 0)
	     {
	    	 addTableTitle();
	    	 addTableData(pages);
	     }
	      
	     // Only flushes what the last page collected; earlier pages were flushed in addTableData
	     // when they filled up.
	     if(!_bufferedData.isEmpty())
	     {
	        _printableJTable.setData(_bufferedData);
	        
	        Dimension innerDimension = new Dimension();
	        // Height is the pen position plus ten points, so the last line's descent is not cut
	        // off.
	        innerDimension.setSize(_dAvailWidth, _pen.y + 10);
	        _printableJTable.setSize(innerDimension);
	        _currentPage.getContent().addPrintableObject(_printableJTable);
	      }
	}



	/**
	 * The ascent is measured with a font two points larger than the one used to print, so the
	 * title gets extra space above and below.
	 */
	protected void addTableTitle(){
		 double lineheight = 0;
	     Font f1 = _font.deriveFont(Font.BOLD, (float)(_font.getSize() + 2.0));
	     String title = _table.getName();
	     FontRenderContext frc1 = new FontRenderContext(null, true, true);
	     TextLayout benumberLayout = new TextLayout(title, f1, frc1);
	     lineheight += benumberLayout.getAscent();
	     _pen.y += lineheight;
	     AttributedString titleAtrStr = new AttributedString(title);
	     titleAtrStr.addAttribute(TextAttribute.FONT, _font.deriveFont(Font.BOLD));
	     
	     BufferedData tempBufStr = new BufferedData(titleAtrStr,
	     									_pen.x,
	     									_pen.y);
		 _bufferedData.add((Object)tempBufStr);
		 
		_pen.y +=lineheight;
		 
		// Adds an empty entry on the line below the title, leaving a blank gap before the headers.
		tempBufStr = new BufferedData("",
									_pen.x,
									_pen.y);
		 _bufferedData.add((Object)tempBufStr);
     	 
     	_dAvailHeight -= 2 * lineheight;
	}

	/**
	 * Places headers and cells row by row, wrapping long cells and starting a new page with
	 * repeated headers whenever the line budget runs out.
	 */
	protected void addTableData(Vector pages){
		 int iydist;   
		 double XPos=0.0;  //holds the X Position for the data String
		 double[] colxPos = new double[_iNoOfColumns];  //Holds the information of ColumnStartingPositions
		 String strData = new String();
		 int lineno=0;
		 int row = 0;
		 int linecnt=0;
		 double charWdth = 0.0;
	     double lineheight = 0.0;
	     String CharString=null;
	     String valueData=null;
	     
	     //setup the font of the Data Info.
	     Font f1 = _font.deriveFont((float)(_font.getSize()));
	     
	     FontRenderContext frc1 = new FontRenderContext(null, true, true);
	     
	     //get the line height of the first header.
	     String firstHeader = _table.getColumnModel().getColumn(0).getHeaderValue().toString();
	     TextLayout benumberLayout = new TextLayout(firstHeader, f1, frc1);
	     _pen.y += benumberLayout.getAscent();
	     //line height is calculated as the sum of Ascent(), Descent() and Leading()
	     lineheight = benumberLayout.getAscent() + benumberLayout.getDescent() + benumberLayout.getLeading();
	     
		 // Fails on an empty first header; one character of it serves as the character width for
		 // all columns.
		 CharString = firstHeader.substring(0,1);
		 benumberLayout = new TextLayout(CharString, f1, frc1);
		 charWdth+= benumberLayout.getAdvance();
		 //update the _dPrintwidth Array based on the _dAvailableWidth of the current page.
		 computeColumnWidths(charWdth);
	    
	     //adds the header positions to the bufferedData vector which is responsible to print into the file
	     //updated the columnStartingPositons[]
	     addColumnHeaders(colxPos, charWdth, lineheight);
	     
	     //In the next line we have to place the data. So the pen is moved by the line height
	     
	     _dAvailHeight -= lineheight;
	     _pen.y += lineheight;
	     
	     // Lines that fit below the headers, less one for safety; for example 700 points at 14
	     // points per line gives 49.
	     iydist = (int)(_dAvailHeight / lineheight) - 1; //Indicates the number of lines available per page
	     
	     // The inner loop does the paging; lineno is reset from row after each page so the outer
	     // loop only repeats while rows remain.
	     for( ; lineno < _iNoOfRows; lineno++)
	     {
	    	 //row is the index of the table row being printed, it is continued on the next page
	         for( ; (row < iydist) && (row < _iNoOfRows);row++){
	        	 //To keep the track of maximum lines needed to be filled .
	        	 Vector maxlinesnotneeded = new Vector();
	        	 
	        	 for(int column =0; column < _iNoOfColumns; column++){
	        		 int convertedCol = _table.convertColumnIndexToModel(column);
	        		 //This modelCol variable is passed to get the data describing objects from the table
	             	  Object dataInfo = _tableModel.getValueAt(row, convertedCol);
	             
	             	  PilzCellData pilzData = null;
	             
	             	  if(dataInfo instanceof PilzCellData)
	             		  pilzData = (PilzCellData)dataInfo;
	             
	             	  else if(dataInfo instanceof Date)
	             	  {
	             		  // The cast holds only while DateFormat.getInstance returns a
	             		  // SimpleDateFormat, as it does for the standard locales.
	             		  DateFormat dformat = DateFormat.getInstance();
	             		  ((SimpleDateFormat)dformat).applyPattern(ResUtils.getResString("DATEFORMAT_MEDIUM")); 
	             		  pilzData = new PilzStringCellData(dformat.format((Date)dataInfo));
	             	  }
	             	  else if(dataInfo == null)
	             		  return;
	             	  else
	             		  pilzData = new PilzStringCellData(dataInfo.toString());
	   		  
	             	  // A cell with a null value stops the whole table; rows already buffered on
	             	  // this page are still flushed by addTable.
	             	  if(pilzData.getValue()==null)
	             		  return;

	             	  strData = pilzData.toString().trim();
	             	  
	             	  //this method gets the Font f1 and sets the Error Message Data in Bold Letters
	             	  f1 = getCellDataFont(pilzData, f1);
	             	  
	             	  // Always left aligned, so the font metrics path in getXPos is not taken
	             	  // here.
	             	  XPos = getXPos(colxPos[column], SwingUtilities.LEFT, strData, f1);
	             	  
	             	  if(strData.length() > 0 )
	             	  {
	             		  // Estimated from character count times one character width, so
	             		  // proportional text may still overrun or wrap early.
	             		  if((strData.length() *charWdth) > _dPrintWidth[column])
	             		  {
	             			  // For example a 120 point column with 6 point characters wraps at 20
	             			  // characters.
	             			  int wrapwidth =  (int)(_dPrintWidth[column] / charWdth);
	             			  
	             			  //this commentwrapper takes the strData and returns it in lines of the column width
	             			  CommentWrapper wrapvar = new CommentWrapper(strData);
	             			  linecnt=0;
	             			  int repctr=row;
	             			  int linecount=0;
	             			  double latYpos= _pen.y;
	             			  
	             			  while( (valueData = wrapvar.getNext(wrapwidth)) != null)
	             			  {
	             				  //if next data is there in the wrapper, then we refresh the Y pos and store the new information to the bufferedData
	             				  if( linecount > 0)  
	             				  {
	             					  latYpos += lineheight;
	             					  _dAvailHeight -= lineheight;
	             					  linecnt++;
	             					  repctr++;
	             				  }
	             				  
	             				  linecount++;
	             				  
	             				  // Wrapped lines that still fit on the page are buffered at
	             				  // increasing y; otherwise the page is closed and the line
	             				  // continues on a new page.
	             				  if(repctr < iydist)
	             				  {
	             					  BufferedData tempBufStr = new BufferedData(valueData, XPos,latYpos);
	             					  _bufferedData.add((Object)tempBufStr);
	             				  }
	             				  else
	             				  {
	             					  //the currentpage has exhausted the iydist, the data that is present in the current page is written to the current page.
	             					  _printableJTable.setData(_bufferedData);
	             					  this._bufferedData=new Vector();
	             					  Dimension innerDimension = new Dimension();
	             					  // Width is passed the available width, as in addTable.
	             					  innerDimension.setSize(_dAvailWidth, _pen.y);
	             					  _printableJTable.setSize(innerDimension);
	             					  
	             					  _currentPage.getContent().addPrintableObject(_printableJTable);  
	             					  
	             					  //get a new page for the rest of the information and create new PilzPrintableJTable
	             					  PilzPrintablePage newPage = getNewPage((short)0);
	             					  
	             					  if (newPage == null)
	             						  return;

	             					  _currentPage = newPage;
	             					  pages.add(_currentPage);
	             					  
	             					  PilzPrintableJTable newTable = new PilzPrintableJTable(_currentPage);
	             					  
	             					  _dAvailWidth = _currentPage.getContent().getAvailableHeightAndWidth().getWidth() - 1.0;
	             					  _dAvailHeight =  _currentPage.getContent().getAvailableHeightAndWidth().getHeight() - 1.0;
	             					  
	             					  _printableJTable = newTable;
	             					  
	             					  _pen = _printableJTable.getLocation();
	             					  
	             					  //pen has been moved to the first line
	             					  linecount=1;
	             					  _pen.y +=lineheight;
	             					  
	             					  //we have to print the headers again on the new page
	             					  createHeadersIfReq(colxPos, charWdth, lineheight);
	             					  
	             					  BufferedData tempBufStr = new BufferedData(valueData, XPos, _pen.y);
	             					  _bufferedData.add((Object)tempBufStr);
	             					  
	             					  linecnt=0;
	             					  repctr=row;
	             					  //revise the total number of lines that can be filled, as the headers were printed again on the new page
	             					  iydist=(int)(_dAvailHeight / lineheight - 1.0) +row;
	             				  }
	             			  } //with respect to while loop
	             			  
	             			  // Only wrapped cells are recorded; a row of unwrapped cells defaults
	             			  // to a height of one line below.
	             			  maxlinesnotneeded.add(new Integer(linecount));
	             		  }
	             		  else
	             		  {  // the data fits into the column, so it is placed directly
	             			  BufferedData tempBufStr = new BufferedData(strData, XPos, _pen.y);
	             			  _bufferedData.add((Object)tempBufStr);
	             		  }
	             	  }
	             	  else if(strData.length() > 0)
	             	  {
	             		  BufferedData tempBufStr = new BufferedData(strData, XPos, _pen.y);
	             		  _bufferedData.add((Object)tempBufStr);
	             	  }
	        	 }
	         
	        	int _iMaxHeight = 0;
	        	 //the row is as high as its cell with the most wrapped lines
	        	 if(maxlinesnotneeded.size()>0)
	        		 _iMaxHeight = getMaximumVal(maxlinesnotneeded);
	        	 else
	        		_iMaxHeight =1;
	        	 // we move the pen to a new position and also reduce the linecount
	        	 _pen.y = _pen.y + ((_iMaxHeight - 1)*lineheight);         	
	        	_pen.y += lineheight;
	        	_dAvailHeight -= lineheight;
	        
	        	//the extra wrapped lines reduce the lines left on this page
	        	iydist=iydist-linecnt;
	        	linecnt=0;
			}
	        // Makes the outer loop resume at row after its increment; with row equal to zero this
	        // gives minus one, and the loop still advances to zero.
	        lineno = row - 1;
	        //if by now row has not reached the maximum no (_iNoOfRows) then we have to restart our work in a new page.			
	        if(row < _iNoOfRows){
	        	_printableJTable.setData(_bufferedData);
	        
	        	this._bufferedData=new Vector();
	        
	        	Dimension innerDimension = new Dimension();
	        	innerDimension.setSize(_dAvailWidth, _pen.y);
	        	_printableJTable.setSize(innerDimension);          		   			
	                                     
	        	_currentPage.getContent().addPrintableObject(_printableJTable);
	        
	        	PilzPrintablePage newPage = getNewPage((short)0);
         
	         	if (newPage == null)
	         		return;
	         
	             _currentPage = newPage;
	         	pages.add(_currentPage);
	         
	         	PilzPrintableJTable newTable = new PilzPrintableJTable(_currentPage);
	         
	         	_dAvailWidth = _currentPage.getContent().getAvailableHeightAndWidth().getWidth() - 1.0;
			    _dAvailHeight =  _currentPage.getContent().getAvailableHeightAndWidth().getHeight() - 1.0;
	         
			    _printableJTable = newTable;
	         
			    _pen = _printableJTable.getLocation();
	         
			    //pen has been moved to the first line
			    _pen.y +=lineheight;
			    //we have to print the headers again in the next page
			  	createHeadersIfReq(colxPos, charWdth, lineheight);
			  	//line count has again got updated with empty lines
			    iydist=(int)(_dAvailHeight / lineheight - 1.0) +row;
	        }
	     }  
	}

	
	protected void createHeadersIfReq(double[] colxPos, double charWdth, double lineheight){
		 // The charWdth argument is replaced by the advance of a wide letter, so repeated headers
		 // can wrap differently than on the first page.
		 TextLayout benumberLayout = new TextLayout("W", _font, frc);
		 
		 charWdth=0.0;
		 charWdth+=benumberLayout.getAdvance();
		 
		 // Uses the stored columnXPos rather than colxPos, so colxPos stays as filled on the first
		 // page.
		 addColumnHeaders(columnXPos, charWdth, lineheight);
		 _pen.y += lineheight;
		 _dAvailHeight -= lineheight;
	}
	/*
	 * This method computes the columnwidths.
	 * */
	protected void computeColumnWidths(double charWdth)
	{
		// Widths are indexed by display column here, and readers index them by display column too.
		_dPrintWidth = new double [_iNoOfColumns];
		int [] missingChars = new int[_iNoOfColumns];
		int spareChars = 0 , sumMissingChars = 0;
		// Falls back to the page width when the table was never laid out on screen and has zero
		// width.
		double colHdrWidths= _table.getWidth();
		if(colHdrWidths==0.0)
			colHdrWidths =_dAvailWidth;
	
		//each column gets the smaller of its share of the page width and its longest content, counted in characters
		for(int i=0; i<_iNoOfColumns; i++){ 
			//this convertcol is for getting the model column which is located at the same display position
			int convertedCol = _table.convertColumnIndexToModel(i);
			double colX= _table.getColumnModel().getColumn(i).getWidth(); //getting width of the current  column
			double newHdrWidth = colX/colHdrWidths;
			// The column's share of the page, counted in characters; for example 100 of 500 pixels
			// on a 600 point page with 6 point characters gives 20.
			int newColAdv = (int)((_dAvailWidth*newHdrWidth)/charWdth); //dAvailWidth - available page width
			int dColAdv = getMaxColumnChars(convertedCol);
			if(dColAdv>newColAdv)
			{
				missingChars[i] = dColAdv - newColAdv;
				sumMissingChars += missingChars[i];
			}
			else if(newColAdv>dColAdv)
				spareChars += newColAdv-dColAdv;
			
			// Each column starts with the smaller of its share and its longest content.
			_dPrintWidth[i] = Math.min(dColAdv,newColAdv);	
		}
		
		// More characters are missing than are spare, so very wide columns are trimmed to give the
		// rest room.
		if(spareChars < sumMissingChars)
		{
			//columns wider than twice the average share are cut down and their space is shared out
			for(int i=0; i<_iNoOfColumns; i++){
				int convertedCol = _table.convertColumnIndexToModel(i);
				double newHdrWidth = _table.getColumnModel().getColumn(i).getWidth()/colHdrWidths;
				int newColAdv = (int)((_dAvailWidth*newHdrWidth)/charWdth);
				// A column wider than twice the average share is cut to 2.2 times the average
				// share.
				if(newHdrWidth > 2.0/_iNoOfColumns)
				{
					int dColAdv = getMaxColumnChars(convertedCol);
					int cutColAdv = (int)((_dAvailWidth*(2.2/_iNoOfColumns))/charWdth);
					int freedChars = (int)_dPrintWidth[i] - cutColAdv;
					if(dColAdv>newColAdv)
						sumMissingChars -= freedChars;
					spareChars += freedChars;
					_dPrintWidth[i] = cutColAdv;
					missingChars[i] = 0;
				}
			}
			for(int i=0;i<_dPrintWidth.length && sumMissingChars > 0;i++){
				// Spare characters are shared in proportion to each column's shortfall; this
				// is skipped when nothing is missing.
				_dPrintWidth[i] = _dPrintWidth[i] + (double)missingChars[i]/sumMissingChars*spareChars;
			}
		}
		else if(spareChars > sumMissingChars && sumMissingChars > 0)
		{
			for(int i=0;i<_dPrintWidth.length;i++){
				if(missingChars[i] > 0)
					_dPrintWidth[i] = _dPrintWidth[i] + (double)missingChars[i]/sumMissingChars*spareChars;
				else
					_dPrintWidth[i] = _dPrintWidth[i] + (double)(spareChars - sumMissingChars)/_dPrintWidth.length;
			}
		}
		
		int totalChars = 0;
		for(int i=0;i<_dPrintWidth.length;i++){
			totalChars = (int)(totalChars + _dPrintWidth[i]);
		}
		//scale the widths to the available page width
		for(int i=0;i<_dPrintWidth.length;i++){
			// Converts characters to points so the widths fill the page, less four points per
			// column as a gap.
			double scaledWidth = _dPrintWidth[i]/totalChars*_dAvailWidth;
			_dPrintWidth[i] = scaledWidth - 4.0;
		}	
	}
	
	// this method returns me the maximum character length in all the rows of the current column and compares with the header.
	private int getMaxColumnChars(int column){
		int maxchars=0;
		String rowFormat=null;
		Object valueData=null;
		PilzCellData rowData =null;
		for(int row=0; row<_iNoOfRows; row++){
			valueData= _tableModel.getValueAt(row, column);
            
       	    rowData = null;
     
       	    if(valueData instanceof PilzCellData)
       		 rowData = (PilzCellData)valueData;
     
          	else if(valueData instanceof Date)
          	{
          		DateFormat dformat = DateFormat.getInstance();
          		((SimpleDateFormat)dformat).applyPattern(ResUtils.getResString("DATEFORMAT_MEDIUM")); 
          		rowData = new PilzStringCellData(dformat.format((Date)valueData));
          	}
          	else if(valueData == null)
          		continue;
          	else
          		rowData= new PilzStringCellData(valueData.toString());			      
    	 	if((rowFormat = rowData.toString())!= null)
    	 	    maxchars = Math.max(maxchars, rowFormat.length());
		}
    	 
		// The header is looked up by the view index of the given model column.
		String headerInfo = _table.getTableHeader().getColumnModel().getColumn(_table.convertColumnIndexToView(column)).getHeaderValue().toString();
		if((rowFormat = headerInfo)!= null)
   	 	    maxchars = Math.max(maxchars, rowFormat.length()+1);

	
        return maxchars;
	
	}

	//Indicates the maximum of all the values that are given from _iLineCount
	public int getMaximumVal(Vector _iLineCount){
		int maxOfAllElements = 0;
		
		for (int i = 0; i < _iLineCount.size(); i++)
		{
			int pLine = ((Integer) _iLineCount.get(i)).intValue();
				
			if (pLine > maxOfAllElements)
				maxOfAllElements = pLine;
		}
		
		return maxOfAllElements;
		
	}
	//reads the number of columns and calculates the xPositions corresponding to all the columns
	public void addColumnHeaders(double[] richCellPosition, double charWdth, double lineheight){
		// Compared below against the number of header lines.
		double maxlines = (_dAvailHeight/lineheight);
	    Vector lineCount= new Vector();
	    
	    //This loop places the column headers and finds the maximum number of lines one column_header is occupying.
	    for(int col = 0; col < _iNoOfColumns; col++){
	    	int convertedCol = _table.convertColumnIndexToModel(col);
	 
	       //get the header string for that column
	  	   String vHeaderInfo = _table.getColumnModel().getColumn(col).getHeaderValue().toString();
	  	 
	  	   //we are storing the size of the column in a separate variable
	  	   double columnsize = _dPrintWidth[col];

	  		// If header information is larger than its width of the column then we wrap it and fill the next line
	  	   if((vHeaderInfo.length() *charWdth) > _dPrintWidth[col]){
		   		
	  		   int wrapwidth =  (int)(_dPrintWidth[col] / charWdth);
		   		
		   		CommentWrapper wrapvar = new CommentWrapper(vHeaderInfo);

		   		int linecount=0;
		   		double latYpos= _pen.y;
		   		String valueData=null;
		   		
		   		while( (valueData = wrapvar.getNext(wrapwidth)) != null){
		   			if( valueData.trim().length() != 0)
		   				if(linecount>0){
		   					latYpos += lineheight;
		   					_dAvailHeight -= lineheight;
		   				}
		   			
		   			linecount++;
		   			
		   			if( linecount < maxlines ){
		   			
		   				AttributedString tempAtrStr = new AttributedString(valueData);
		   				tempAtrStr.addAttribute(TextAttribute.FONT, _font.deriveFont(Font.BOLD));
		   			
		   				BufferedData tempBufStr = new BufferedData(tempAtrStr,
		   											       _pen.x,
		   											       latYpos);
		   				_bufferedData.add((Object)tempBufStr);
		   			}
		   		
		   			else{
		   				// Header lines beyond the page are left out.
		   				break;
		   			}
		   		}
	  		
		   		
		   		lineCount.add(new Integer(linecount));
		   		
		   	}

	  	  	else{
	  	  		//If header data can be fit into printable area ,we handle them normally.
	  	  		AttributedString tempAtrStr = new AttributedString(vHeaderInfo);
	  	  		tempAtrStr.addAttribute(TextAttribute.FONT, _font.deriveFont(Font.BOLD));
	  	  	
	  	  		BufferedData tempBufStr = new BufferedData(tempAtrStr,
	  	  									       _pen.x,
	  	  									       _pen.y);
	  	  		_bufferedData.add((Object)tempBufStr);
		   		
	  	  	}
		   	
	  	   //Temporary _pen.x is used because the next column starting pos for the data has to be maintained
	  	   richCellPosition[col] = _pen.x;
	  	   
	  	   int align= SwingUtilities.LEFT;
	  	   
	  	   if(align == SwingUtilities.LEFT){
	  		 richCellPosition[col] = richCellPosition[col];   
	  	   }
	  	   else{
	  		 richCellPosition[col] = richCellPosition[col] + columnsize - vHeaderInfo.length();
	  	   }
	  	   // Columns are separated by a two point gap.
	  	   _pen.x += columnsize + 2.0 ;		
	  
      }
      int _iMaxHeight=0;
      
      if(lineCount.size()>0)
         _iMaxHeight = getMaximumVal(lineCount);
      else
    		_iMaxHeight=1;
      
      // The pen stays on the first header line; the caller then moves it one more line down.
      _pen.y = _pen.y + ((_iMaxHeight-1)*lineheight);
      
	}
	
	public Font getCellDataFont(PilzCellData pilzData, Font f1)
	{
		if(pilzData.isError())
		{
			//this method Sets the font to Bold
			f1 = _font.deriveFont(Font.BOLD, _font.getSize());
			
			//this remembers the error code and adds the data to the Table
			_printableJTable.addFontData(f1, pilzData.toString().trim());

		}
		else
			f1 = _font.deriveFont((float)(_font.getSize()));
		
		return f1;
	}
	
	public double getXPos(double XPIndex, int align, String strData, Font f1)	{
		
		if(align == SwingUtilities.RIGHT)
		{
			// Only right alignment needs real font metrics; it requires the main frame instance to
			// exist.
			FontMetrics fm = ((PGMainFrame)PGMainFrame.instance()).getFontMetrics(f1);
			int stringWidth = fm.stringWidth(strData);
			XPIndex = XPIndex - stringWidth;
		}
		
		// A two point inset from the column start.
		return (XPIndex + 2.0);
		 
	}
	
	@Override
	public void dispose(){
		_bufferedData.clear();
	}
}
