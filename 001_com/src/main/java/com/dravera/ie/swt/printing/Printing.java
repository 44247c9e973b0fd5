package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;

/**
 * Runs a print job as soon as it is built: it registers the printer with PrintManager and prints
 * the shared PrintBook.
 */
public class Printing  {

    private Printer _printer;
    private Font _normalFont;
    private PrinterData _printerData;

	private IPrintAdapter _adapter;
    /**
     * Sets up the printer and prints straight away.
     */
    public Printing(IPrintAdapter adapter, Printer printer) {
       _printer         = printer;
       PrintManager.getInstance().setPrinter(printer);
       _printerData     = printer.getPrinterData();
       _adapter = adapter;
       print();
    }


    /**
     *
     * Prints the book. Printing information is stored in the
     * _printerData member variable: 
     *  - print all pages   - printerData.scope = ALL_PAGES
     *  - print page range  - printerData.scope = PAGE_RANGE, from startPage to endPage
     */

    public void print() {
      // startJob returns false when the job cannot start. In that case no page is printed, but
      // finishedPrinting still runs below.
      if (_printer.startJob(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"))) {
    	  PrintManager.getInstance().setCurrentlyPrinting();
          System.out.println("ABrown - PrintingThread.java - run: create a GC");
        GC gc = new GC(_printer);
        setPageFonts(gc, _printer);
        _printer.setWarnings(true);
        
        PrintBook _book = PrintManager.getInstance().getPrintBook();
        // Pages are built only if the book is empty, so pages already in the book are reused.
        if ( _book.getLength() == 0 ) _adapter.buildPages();
        System.out.println("ABrown - PrintingThread.java - run: the book " + _book);
        
        switch (_printerData.scope) {
		case PrinterData.ALL_PAGES:
			// -----------------------------------------------------------------------------------
			// PRINT ALL PAGES
			System.out.println("All pages");
			int len = _book.getLength();
         System.out.println("ABrown - PrintingThread.java - run: length of the book:" + len);
         for ( int i = 0; i < len; i++ ) {
             if (_printer.startPage()) {
                 PrintablePage page = _book.getPage(i);
                 page.print(gc);
                 _printer.endPage();
             }
         }
         _printer.endJob();
         // Dispose of all the system resources that we created.
         gc.dispose();
         // The book is cleared after printing, so the next job rebuilds its pages.
         PrintManager.getInstance().getPrintBook().removeAll();
         System.out.println("ABrown - PrintingThread.java - run: dispose a GC");
         break;
		case PrinterData.PAGE_RANGE:
			// --------------------------------------------------------------------------------------
			// PRINT A SUBSET OF THE PAGES (PAGE RANGE SELECTION)
			System.out.println("RANGE");
			int start = _printerData.startPage;
			int end = _printerData.endPage;
			if ( _book != null ) {
				// The range is 1-based and inclusive. The end is clamped to the book length, but
				// the start is not checked.
				if ( end > _book.getLength() ) {
					end = _book.getLength();
				}
			}

			for ( int i = start; i <= end; i++ ) {
             if(_printer.startPage()) {
                 PrintablePage page = _book.getPage(i-1);
                 page.print(gc);
                 _printer.endPage();
             }
         }
         _printer.endJob();
         
         // Dispose of all the system resources that we created.
         gc.dispose();
         PrintManager.getInstance().getPrintBook().removeAll();
         System.out.println("ABrown - PrintingThread.java - run: dispose a GC");
			break;
         default:
             _printer.endJob();
             gc.dispose();
             break;
        }
      }
      
      // endJob runs inside the switch, once for every scope.
      
      PrintManager.getInstance().finishedPrinting();
      if (_normalFont != null) {
          _normalFont.dispose();
      }
  }

    private void setPageFonts( GC gc, Printer printer ) {
    // The display font is created only to read its font data; it is disposed before this
    // reference is replaced.
    _normalFont = new Font( Display.getCurrent(), "Tahoma", 10, SWT.NORMAL );

    FontData fontData = _normalFont.getFontData()[0];
    _normalFont.dispose();
    _normalFont = new Font(printer, fontData.getName(), fontData.getHeight(), fontData.getStyle());
    gc.setFont(_normalFont);
    System.out.println("abrown - PrintingThread.java - setPageFonts: "+ _normalFont);
 }
}
