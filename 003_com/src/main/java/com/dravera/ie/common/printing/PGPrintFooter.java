package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.printing.PilzPrintFooter;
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
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * This subclass of PilzPrintFooter is responsible for printing 
 * the footer in a page
 * 
 * 
 */
public class PGPrintFooter extends PilzPrintFooter
{
	protected Dimension _pageSize;
	protected PageFormat _pageFormat;
	private static String _date;
	private static String _time;
	private String _objName;		// name of funtion block, fun , ob etc
	private PilzPrintablePage _page;
	private Font printFont = new Font( "Courier", Font.PLAIN, 8 );
	private FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics( printFont );
	private int charWidth = fm.charWidth('w');  
	
	/**
	 * Constructor
	 * 
	 */
	public PGPrintFooter( PilzPrintablePage page )
	{
		super( page );
		_page = page;
		setSize( (int) page.getWidth(), 45 );
		_objName = ((PGPrintManager) PGPrintManager.getInstance()).getObjName(); 
	}

	/**
	 * Method responsible for printing the footer
	 * 
	 * @param g2 The destination of the print.  Printing is done on
	 *           this Graphics2D object
	 * 
	 */
	public void print( Graphics2D g2 )
	{
		// The footer is split into twelve equal columns: a 2-column title cell, a 6-column value
		// cell, a 1.5-column label cell and a 2.5-column data cell, which sum to 12 and so fill
		// the full width.
		double cellWidth = getSize().getWidth() / 12;
		// Each column is drawn once as a full-height box and once as a 15-unit strip at y+15, so
		// with the 45-unit height set in the constructor the three rows are 15 units each.
		Rectangle2D.Double rec = new Rectangle2D.Double( getLocation().x + 1, getLocation().y, 
														 2 * cellWidth,  getSize().height );		
		g2.setPaint( Color.BLACK );
		g2.draw( rec );
		
		//Draw Middle left Box
		rec = new Rectangle2D.Double( getLocation().x + 1, getLocation().y + 15, 
									  2 * cellWidth, 15 );		
		g2.draw( rec );		

		//Draw Middle Box
		rec = new Rectangle2D.Double( getLocation().x + 2 * cellWidth, getLocation().y, 
		 							  6 * cellWidth, getSize().height );		
		g2.draw( rec );
		
		//Draw Middle right Box
		rec = new Rectangle2D.Double( getLocation().x + 2 * cellWidth, getLocation().y + 15, 
									  6 * cellWidth, 15 );		
		g2.draw( rec );	
		
		//Draw Right left Box
		rec = new Rectangle2D.Double( getLocation().x + 8 * cellWidth, getLocation().y, 
									  1.5 * cellWidth, getSize().height );		
		g2.draw( rec );
		
		//Draw Right left right Box
		rec = new Rectangle2D.Double( getLocation().x + 8 * cellWidth, getLocation().y + 15, 
		 							  1.5 * cellWidth, 15 );		
		g2.draw( rec );
		
		//Draw last Box
		rec = new Rectangle2D.Double( getLocation().x + 9.5 * cellWidth, getLocation().y, 
		 							  2.5 * cellWidth, getSize().height );		
		g2.draw( rec );
		
		//Draw last right Box
		rec = new Rectangle2D.Double( getLocation().x + 9.5 * cellWidth, getLocation().y + 15, 
		 							  2.5 * cellWidth, 15 );		
		g2.draw( rec );
					
		// Labels are rebuilt on every print call so the date, page number and compare-mode titles
		// reflect the state at the moment this page is printed.
		addFooterToPrint();
		printChildren( g2 );
	}
	
	/**
	 * @see com.dravera.ie.swing.printing.PilzPrintFooter#addFooterInfo()
	 */
	protected void addFooterInfo()
	{
		// always remove - then new child added at construction time will be 
		// removed !
		removeAll();
	}

	protected void addFooterToPrint()
	{
		// Clears the labels of any earlier print call; without this each print would stack a
		// further copy of every string.
		removeAll();
		// Integer column width, so label offsets are whole units; for a 600-unit wide footer each
		// column is 50.
		int cellWidth = (int) getSize().getWidth() / 12;

		//ftr name 
		String ftrName = getResStr("FTR_NAME");	
		// Text is cut to fit its cell using the width of 'w' as the per-character width, with 5
		// units kept clear of the right border.
		String ftrNameText = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, ftrName, ( ( 2 * cellWidth ) - 5 ) );
		PilzPrintableString ftrNameLabel = new PilzPrintableString( ftrNameText );
		ftrNameLabel.setFont( printFont );
		addPrintableObject( ftrNameLabel );
		ftrNameLabel.setLocation( 2,  ( 2 * 1 ) - 1);						
				
		// Page Name - function block object name
		String pageName = getPageName();
		// if there is no text, a blank string is printed instead
		String objName = null;
		// The shortened page name replaces the name taken in the constructor, so a later call to
		// getPageName outside compare mode sees this cut value.
		_objName = ( (PGPrintManager) PGPrintManager.getInstance() ).getVisibleString( charWidth, pageName, ( ( 6 * cellWidth ) - 5 ) );
		// Any empty result, whatever its instance, is replaced by the blank string.
		if( ( _objName == null ) || ( _objName.length() == 0 ) )
		{
			objName = "  ";
		}
		PilzPrintableString objNameLabel = new PilzPrintableString( ( null == objName ? _objName : objName ) );
		
		objNameLabel.setFont( printFont );
		addPrintableObject( objNameLabel );
		objNameLabel.setLocation( ( 2 * cellWidth ) + 5, ( 2 * 1 ) - 1);						
				
		// Project Name
		String projName = getPrjTitle();
		 
		String projNameText = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, projName, ( ( 2 * cellWidth ) - 5 ) );
		PilzPrintableString prjTitleLabel = new PilzPrintableString( projNameText );
		prjTitleLabel.setFont( printFont );
		addPrintableObject( prjTitleLabel );
		prjTitleLabel.setLocation( 2,  ( 2 * 8 ) );						
		
		
		//project name, data
		String projectName = getProjectNameValue();	
		// Value texts in the middle row are cut to the 6-column cell less 5 units, like the title
		// cells.
		String projectNameText = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, projectName, ( ( 6 * cellWidth ) - 5 ) );
		PilzPrintableString projectNameLabel = new PilzPrintableString( projectNameText );
		projectNameLabel.setFont( printFont );
		addPrintableObject( projectNameLabel );
		projectNameLabel.setLocation( ( 2 * cellWidth ) + 5,  ( 2 * 8 ) );						

		// Project Path
		String pathTitle = getPathTitle();
		String pathTitleText = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, pathTitle, ( ( 2 * cellWidth ) - 5 ) );
		PilzPrintableString pathTitleLabel = new PilzPrintableString( pathTitleText );
		pathTitleLabel.setFont( printFont );
		addPrintableObject( pathTitleLabel );
		pathTitleLabel.setLocation( 2,  ( 2 * 16 ) - 1 );						
				
		// ProjectPath (Path of PSS File )
		String projPath = getProjectPathValue();	
		
		String projectPathText = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, projPath, ( ( 6 * cellWidth ) - 5 ) );
		PilzPrintableString projectPathLabel = new PilzPrintableString( projectPathText );
		projectPathLabel.setFont( printFont );
		addPrintableObject( projectPathLabel );
		projectPathLabel.setLocation( ( 2 * cellWidth ) + 5,  ( 2 * 16 ) );	
					
		//Date label
		String dateLabel = getResStr("FTR_DATE");
		String date = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, dateLabel, ( ( int ) ( 1.5 * cellWidth ) - 10 ) );
		PilzPrintableString dateLabelObject  =  new PilzPrintableString( date ); 
		dateLabelObject.setFont( printFont );
		addPrintableObject( dateLabelObject );
		dateLabelObject.setLocation( ( 8 * cellWidth ) + 7 ,  ( 2 * 1 ) - 1);	

		//Date data
		setDateTime();
		String dateTime = _date + " " + _time;
		 
		String dateText = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, dateTime, ( ( int ) ( 2.5 * cellWidth ) + 6 ) );
		PilzPrintableString  dateObject =  new PilzPrintableString( dateText );
		dateObject.setFont( printFont );
		addPrintableObject( dateObject );
		dateObject.setLocation( ( ( int ) ( 9.5 * cellWidth ) + 9 ) ,  ( 2 * 1 ) - 1);						

		// Page Number label
		String pageNoLabel = getPageNoGridString();
		 
		String pageNumberTitleText = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, pageNoLabel, ( ( int ) ( 1.5 * cellWidth ) - 10 ) );
		PilzPrintableString pageNumberTitleLabel =  new PilzPrintableString( pageNumberTitleText ); 
		pageNumberTitleLabel.setFont( printFont );
		addPrintableObject( pageNumberTitleLabel );
		pageNumberTitleLabel.setLocation( ( 8 * cellWidth ) + 7 ,  ( 2 * 8 ) );						

		// Page Number data
		String pageNumberDataLabel = getPageLocString();
		 
		String pageNumberDataText = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, pageNumberDataLabel, ( ( int ) ( 2.5 * cellWidth ) + 7 ) );
		PilzPrintableString pageNumberDataLabelData = new PilzPrintableString( pageNumberDataText );
		pageNumberDataLabelData.setFont( printFont );
		addPrintableObject( pageNumberDataLabelData );
		pageNumberDataLabelData.setLocation( ( int ) ( 9.5 * cellWidth ) + 9 ,  ( 2 * 8 ) );						

		// Software Title label
		String softwareTitleLabel = getResStr("FTR_SOFTWARE");
		
		String softwareTitleLabelText = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, softwareTitleLabel, 
																						( ( int ) ( 1.5 * cellWidth ) + 3 ) );
		PilzPrintableString softwareTitleLabelData = new PilzPrintableString( softwareTitleLabelText );
		softwareTitleLabelData.setFont( printFont );
		addPrintableObject( softwareTitleLabelData );
		softwareTitleLabelData.setLocation( ( 8 * cellWidth ) + 7 ,  ( 2 * 16 ) - 1 );						
				
		// software Title data
		String appVersion = ((PilzMainFrame) PilzMainFrame.instance()).getApplicationVersion().toUpperCase(); 
		// Everything from the first 'B' on is dropped from the upper-cased version text; a version
		// without 'B' is printed whole.
		int nIndex = appVersion.indexOf( "B" ) ;
		if( nIndex >= 0 )
		{
			appVersion = appVersion.substring( 0 , nIndex ) ;
		}
		 
		String softwareData = ((PGPrintManager) PGPrintManager.getInstance()).getVisibleString( charWidth, appVersion , ( ( int ) ( 2.5 * cellWidth ) + 6 ) );
		PilzPrintableString softwareLabelData = new PilzPrintableString( softwareData );
		softwareLabelData.setFont( printFont );
		addPrintableObject( softwareLabelData );
		softwareLabelData.setLocation( ( int ) ( 9.5 * cellWidth ) + 9 ,  ( 2 * 16 ) - 1 );						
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
	
	/**
	 * Set the Date and time as current Date and time
	 */
	private void setDateTime()
	{
		// Both strings are formatted from a single calendar instance, so the date and time shown
		// belong to the same moment.
		GregorianCalendar date = new GregorianCalendar();
		
		Locale locale = ((PGMainFrame) PGMainFrame.instance()).getApplicationLocale();							
 		DateFormat dateFormat = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, locale );
 		// The resource patterns only apply when the locale returns a SimpleDateFormat; otherwise
 		// the default short date and time formats are used.
 		if ( dateFormat instanceof SimpleDateFormat ) 
 		{
		((SimpleDateFormat) dateFormat).applyPattern( PilzResourceManager.instance().getResourceString( "DATEFORMAT_MEDIUM" ) );		
 		_date = dateFormat.format( date.getTime() );
		
		((SimpleDateFormat) dateFormat).applyPattern( PilzResourceManager.instance().getResourceString( "TIMEFORMAT_SIMPLE" ) );		
		_time = dateFormat.format( date.getTime() );
 			 		
 		}
 		else
 		{
 			dateFormat = DateFormat.getDateInstance( DateFormat.SHORT );
 			_date = dateFormat.format( date.getTime() );
 			
 			dateFormat = DateFormat.getTimeInstance( DateFormat.SHORT );
 			_time = dateFormat.format( date.getTime() );
 			
 		}
	}
	
	/**
	 * Fetches path of project.
	 * 
	 * @return         The path of project which is in editing mode
	 */
	private String getProjectPath()
	{
		// retrieves the operation mode (offline or online)
		Application.instance().getAppOperationMode();
		// The decision uses the online state flag alone; the result of getAppOperationMode on the
		// line before is not kept.
		boolean appOpMode = AppOperationMode.online.getState();
		
		String projPath = null;
		
		if ( appOpMode )
		{
			projPath = getResStr("CMD_PRINT_PSS_Program_7");
		}
		else
		{
			projPath = ((PGPrintManager) PGPrintManager.getInstance()).getPath();
		}
		
		// A fallback resource text is shown when the print manager has no path.
		if ( projPath == null )
		{
			projPath =  PilzResourceManager.instance().getResourceString( "PRINT_FTR_no_projectLoaded_8" );
		}
		
		return projPath;
	}
	
	/**
	 * Fetches page location (print by diagram order or print by sequence.
	 * 
	 * @return         The page location of project 
	 */
	private String getPageLocString()
	{
		String str = "";
		
		// if print by sequence ( One after the other )
		if ( PilzStateManager.getSoleInstance().getState( "PRINT_BY_SEQUENCE" ).getState() ||
			 PrintOptions.getSoleInstance().canPrintBySequence() )
		{
			// Sequential order prints as "n of total", with the "of" text taken from resources.
			str += _page.getPageNumber() + PilzResourceManager.instance().getResourceString( "PRINT_FTR__of__1" ) + " " +
				   ( (PGPrintManager) PGPrintManager.getInstance() ).getNoPagesInDoc();
		}
		
		// if print by diagram order ( Based on coil and column as on layout)
		else if ( PilzStateManager.getSoleInstance().getState( "PRINT_BY_DIAGRAM_ORDER" ).getState() ||
				  PrintOptions.getSoleInstance().canPrintByDiagramOrder() )
		{
			//add column page letters into String
			if ( _page.getPageGridRefCol() > 0 )
			{
				StringBuffer gridRefString = new StringBuffer();
				// 65 is the code of 'A'; the column index becomes letters, so index 0 gives "A"
				// and 1 gives "B".
				int letterStartPos = 65;
				int refcols = _page.getPageGridRefCol();
				
				do 
				{
					// The lowest base-26 digit is put in front first, then the quotient is
					// carried; for 27 the loop gives 'B' and then 'A' in front, so "AB".
					gridRefString.insert( 0, (char) ( letterStartPos + ( refcols % 26 ) ) );
					refcols = refcols / 26;
					
					// A remaining quotient below 26 is written as a leading letter offset by one,
					// so quotient 1 gives 'A'.
					if ( 0 != refcols && refcols < 26 )
					{
						gridRefString.insert( 0, (char) ( ( letterStartPos - 1 ) + refcols ) );	
					}
				}
				while ( refcols >= 26 );
		
				str += ( (PGPrintablePage) _page ).getGridPageNumber() + gridRefString.toString() ;

			}
			else
			{
				// Without a positive column index the column letter is always "A".
				str += ( (PGPrintablePage) _page ).getGridPageNumber() + "A";
			}
		}
				
		return str;
		
	}
	
	/**
	 * If Grid ref exists then returns true else false
	 * 
	 * @return  true  if grid ref exists
	 *          false if grid ref doesn't exists
	 */
	private boolean hasGridRef()
	{
		boolean hasGridRef = false;

		// Every frame lookup is null-checked first, and programs whose language code is 1 are
		// given no grid reference.
		if( ( null != CodeBlockUtils.getCurrentCodeBlockFrame() ) && ( _page.getPageGridRefRow() > -1 ) && 
			( null != CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock() ) && ( 1 != CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock().GetProgLang() ) )
		{
			hasGridRef = true;
		}
		
		return hasGridRef;
	}
	
	/**
	 * Fetches page name. 
	 * 
	 * @return         The page name
	 */
	private String getPageName()
	{
		String pageName = null;
		
		//regarding online - offline-comparision mode. When we are in comparision mode then the
		// page name( split in two parts (*.pss and *.fun) will be different
		if ( Application.instance().getStateManager().getState( "COMPARE_FRAME_OPEN" ).getState() )
		{
			pageName = _page.getPageName();
		}
		else
		{
			pageName = _objName;
		}
						
		return pageName;
	}
	
	/**
	 * Fetches Page number of grid reference 
	 * 
	 * @return         The Page number of grid reference 
	 */
	private String getPageNoGridString()
	{
		String str = getResStr("FTR_PAGENO");
		
		// Has an empty body, so the label is always the page-number resource text followed by ":".
		if ( hasGridRef() )
		{
		} 

		str += ":";
		
		return str;
	}
	
	/**
	 * Fetches path title 
	 * 
	 * @return         The path title
	 */
	private String getPathTitle()
	{
		String pathTitle = getResStr("FTR_PRJPATH");	
		
		//check if Compare Frame is Open or not.
		if ( (  Application.instance().getStateManager().getState( "COMPARE_FRAME_OPEN" ).getState() ) ) 
		{
			pathTitle = getResStr( "PROJECT_2" );
		}
		return pathTitle;
	}
	
	/**
	 * Fetches project title 
	 * 
	 * @return         The project title
	 */
	private String getPrjTitle()
	{
		String prjTitle = getResStr("FTR_PRJNAME");	
		
		//check if Compare Frame is Open or not.
		if ( (  Application.instance().getStateManager().getState( "COMPARE_FRAME_OPEN" ).getState() ) ) 
		{
			prjTitle = getResStr("PROJECT_1");
		}
		
		return prjTitle;
	}
	
	/**
	 * Fetches path title 
	 * 
	 * @return         The foreign project path title
	 */
	private String getProjectPathValue()
	{
		String projPath = getProjectPath();
				
		//check if Compare Frame is Open or not.
		if ( (  Application.instance().getStateManager().getState( "COMPARE_FRAME_OPEN" ).getState() ) ) 
		{
			projPath = ((PGPrintManager) PGPrintManager.getInstance()).getForiegnPrjName();
		}
		
		return projPath;
	}
	
	/**
	 * Fetches project Name 
	 * 
	 * @return         The project Name
	 */
	private String getProjectNameValue()
	{	
		// In compare mode only the bare project name is returned; otherwise the mode text and
		// three spaces come before it.
		String projectNameText = ( (PGPrintManager) PGPrintManager.getInstance() ).getProjName();
		 			
		//check if Compare Frame is Open or not.
		if ( (  Application.instance().getStateManager().getState( "COMPARE_FRAME_OPEN" ).getState() ) ) 
		{
			return projectNameText;
		}
		
		Application.instance().getAppOperationMode();
				
		// retrieves the operation mode (Studio or ST)
		String appOpMode = null;
				
		// if Pilz Studio
		if ( AppOperationMode.FSmode.getState() )
		{
			appOpMode = getResStr("MODE_FS");
		}
				
		// if ST mode
		else
		{
			appOpMode =	getResStr("MODE_ST");
		}		

		return appOpMode + "   " + projectNameText;
		
	}
	
}
