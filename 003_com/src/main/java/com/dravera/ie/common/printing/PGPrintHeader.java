/*
 * Draws a one-row header frame across the page and fills it with link name, project file name,
 * project date and CRC labels, but only when the shared PGPrintManager reports that headers should
 * print. print draws the border, then addHeaderToPrint rebuilds the child labels, and
 * printChildren renders them. Because labels are recreated on every print call, removeAll is used
 * to discard earlier children first. Positions come from dividing the header width into ten equal
 * cells.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.printing.PilzPrintHeader;
import com.dravera.ie.swing.printing.PilzPrintablePage;
import com.dravera.ie.swing.printing.PilzPrintableString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This is the subclass of PilzPrintHeader. It is responsible for printing 
 * the header in each page
 * 
 * 
 */
public class PGPrintHeader extends PilzPrintHeader
{
	protected Dimension _pageSize;
	protected PageFormat _pageFormat;
	private Font printFont = new Font( "Courier", Font.PLAIN, 8 );
	private FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics( printFont );
	/**
	 * Width of 'w' in the 8-point Courier font, handed to getVisibleString together with a pixel
	 * budget when fitting the file name.
	 */
	private int charWidth = fm.charWidth('w');  
	
	/** 
	 * Constructor
	 * 
	 */
	public PGPrintHeader( PilzPrintablePage page )
	{
		super( page );
		// Height is fixed at 15; width follows the page.
		setSize( (int) page.getWidth(), 15 );
	}

	/**
	 * Method responsible for printing the header
	 * 
	 * @param g2 The destination of the print.  Printing is done on
	 *           this Graphics2D object
	 * 
	 */
	public void print( Graphics2D g2 )
	{
		PGPrintManager printMgr = (PGPrintManager) PGPrintManager.getInstance();
		// When headers are off, nothing is drawn, not even the border.
		if( printMgr.shouldPrintHeader() )
		{			
			Rectangle2D.Double rec = new Rectangle2D.Double( getLocation().x + 1, getLocation().y,  getSize().width, 
												 getSize().height );
	
			g2.setPaint( Color.BLACK);
			g2.draw( rec );
			// Must run before printChildren, since this is where the children to be printed are
			// created.
			addHeaderToPrint();
			printChildren( g2 );
		}
	}
	
	/**
	 * @see com.dravera.ie.swing.printing.PilzPrintHeader#addHeaderInfo()
	 */
	public void addHeaderInfo()
	{
		// always remove - then new child added at construction time will be 
		// removed !
		removeAll();
	}

	private void addHeaderToPrint()
	{
		PGPrintManager printMgr = (PGPrintManager) PGPrintManager.getInstance();
		if( printMgr.shouldPrintHeader() )
		{
			// Drops labels from any earlier print call so repeated printing does not stack
			// duplicate labels.
			removeAll();
			
			// Integer division, so any remainder is lost. For example, width 500 gives cellWidth
			// 50: file name at x=100 limited to 150, date label at 260, date at 300, CRC label at
			// 415, CRC value at 455.
			int cellWidth = getSize().width / 10;
			
			//Link name label
			PilzPrintableString linkNameLabel =  new PilzPrintableString( getResStr( "HDR_LINKNAME" ) );
			linkNameLabel.setFont( printFont );
			addPrintableObject( linkNameLabel );
			// Every label uses y = (2 * 1) - 1 = 1, keeping them on one row.
			linkNameLabel.setLocation( 3 , ( 2 * 1 ) - 1 );						
			
			//File name 
			String fileNameString = printMgr.getProjName() + ".pss";	
			String fileNameStr = printMgr.getVisibleString( charWidth, fileNameString, ( 3 * cellWidth ) );
			PilzPrintableString fileNameLbl = new PilzPrintableString( fileNameStr  );
			fileNameLbl.setFont( printFont );
			addPrintableObject( fileNameLbl );
			fileNameLbl.setLocation( 2 * cellWidth, ( 2 * 1 ) - 1 );						
									
			//Date Label
			String dateLbl = getResStr("HDR_DATE");	
			PilzPrintableString hdrDateLabel = new PilzPrintableString( dateLbl );
			hdrDateLabel.setFont( printFont );
			addPrintableObject( hdrDateLabel );
			hdrDateLabel.setLocation( (  cellWidth * 5 ) + 10,  ( 2 * 1 ) - 1 );	
	
			//Date data
			long date = printMgr.getPrjDate();
			// The project date is treated as seconds and scaled to the milliseconds Date expects;
			// for example, 1000 becomes 1,000,000.
			long dateLong = date * 1000;
			Date dateObj = new Date( dateLong );
			Locale locale =  ((PGMainFrame) PGMainFrame.instance()).getApplicationLocale();			
			DateFormat df=DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, locale );
			String dateTime="";
			String timeType="";
			// Only a SimpleDateFormat can take the resource patterns. Each applyPattern replaces
			// the previous one, so each format call must come right after its pattern. Otherwise
			// the fallback uses default-locale SHORT formats and ignores the application locale.
			if ( df instanceof SimpleDateFormat ) 
			{
				((SimpleDateFormat) df).applyPattern( PilzResourceManager.instance().getResourceString( "DATEFORMAT_MEDIUM" ) );					
			    dateTime= df.format( dateObj );
			((SimpleDateFormat) df).applyPattern( PilzResourceManager.instance().getResourceString( "TIMEFORMAT_SIMPLE" ) );			
			    timeType= df.format( dateObj );
			
			}
			else
			{
			 df=DateFormat.getDateInstance( DateFormat.SHORT );
			 dateTime = df.format( dateObj );
			 df=DateFormat.getTimeInstance( DateFormat.SHORT );
			 timeType= df.format( dateObj );
			}
			 // Unlike the file name, the date/time and CRC strings are not passed through
			 // getVisibleString.
			 dateTime=dateTime + " " + timeType;
			PilzPrintableString dateTimeString = new PilzPrintableString( dateTime );
			dateTimeString.setFont( printFont );
			addPrintableObject( dateTimeString );
			dateTimeString.setLocation( ( 6 * cellWidth ), ( 2 * 1 ) - 1 );						
			
			//CRC label
			PilzPrintableString crcLabel =  new PilzPrintableString( getResStr( "HDR_CRC" ) );
			crcLabel.setFont( printFont );
			addPrintableObject( crcLabel );
			crcLabel.setLocation( ( cellWidth * 8 ) + 15,  ( 2 * 1 ) - 1 );							
					
			//CRC data
			String strCRC = printMgr.getCRC() ;
			PilzPrintableString crcData = new PilzPrintableString( strCRC );
			crcData.setFont( printFont );
			addPrintableObject( crcData );
			crcData.setLocation( ( cellWidth * 9 ) + 5,  ( 2 * 1 ) - 1 );							
		}
	}

	/**
	 * Fetches a resource string with the requested name
	 * 
	 * @param resName  The name of the resource for which we need the value
	 * @return         The resource string.
	 */
	public String getResStr( String resName )
	{
		return PilzResourceManager.instance().getResourceString( resName );
	}
	
}
