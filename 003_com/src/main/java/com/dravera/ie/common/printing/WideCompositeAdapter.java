package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;
import com.dravera.ie.swing.printing.PrintCancel;

import java.awt.Dimension;
import java.util.Vector;

/** A PrintAdapter class that uses a CodeBlockFrame to provide
 * virtual pages for printing.
 */
public class WideCompositeAdapter extends PGPrintAdapter 
{
   //the page size of the view being printed
   protected Dimension _pageSize;
   //the codeBlockFrame that has all the PrintData
   protected CodeBlockFrame _frame;
   //the virtualBook that has all the virtualPages for printing
   protected PilzVirtualBook _book = null;
   
   /**
    * Builds its pages only when addPrintInfoToPrintJob runs; until then _book stays null.
    */
   public WideCompositeAdapter( CodeBlockFrame frame )
   {
      super( PGPrintManager.getInstance() );
      _frame = frame;
   }
   
   @Override
   public void addPrintInfoToPrintJob( Vector thePages )
   {
      // The superclass adds its pages first, so the parameter and block pages follow them in
      // thePages.
      super.addPrintInfoToPrintJob(thePages);
      try
      {
         // Any exception here is printed and swallowed, so thePages keeps whatever pages were
         // added before the failure.
         printBlocks( thePages );
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

   }   
   
   /**
    * Appends parameter pages first, then one page per virtual page of the book. A cancel stops at
    * once and leaves the pages added so far in thePages.
    */
   public void printBlocks( Vector thePages )
   {
     String msgEnd = null;
     //clean up some VM resources that are no longer needed
     if (_book != null)
     {
         // A book from an earlier print run is released before it is replaced.
         _book.dispose();
     }

     boolean isViewPort = true;
     
      // programming language 1 is not printed through a viewport
      if (_frame.getCodeManager().getCodeBlock().GetProgLang() == 1)
      {
         isViewPort = false;
      }

     // Built before the parameter pages are created, but it only takes the code block pages.
     _book = new PilzVirtualBook(isViewPort);
   
     IPrintableComponent[] blocks = 
        _frame.getCodeManager().getIPrintableComponents();
     
     // msgEnd stays null when no progress dialog exists; the dot appends below check the dialog
     // again before using it.
     if (PilzPrintManager.getInstance().getBackgroundProgressDialog() != null)
     {
        msgEnd = PilzResourceManager.instance().getResourceString("PREPARE_PRINT_PAGES_MESSAGE");
        PilzPrintManager.getInstance().getBackgroundProgressDialog().setMessage(msgEnd);
     }
     
     Vector paramPages = new PilzParameterBook(_frame).getPages();

     // create the pages for the parameter pages
     for (int i = 0; i < paramPages.size(); i++)
     {
        if (!PrintCancel.getInstance().isCancelled())
        {
        PilzPrintablePage stdPage = PilzPrintManager.getInstance().getAStdPage();
        PilzVirtualPage vPage = (PilzVirtualPage) paramPages.get(i);

        vPage.setLocation(stdPage.getContent().getLocation()); 
        stdPage.getContent().addPrintableObject(vPage);
      
        // add the page to be printed by the PrintJob Manager
        thePages.add(stdPage);
        }
        else
        {
          return;
        }
     }

     // Block page numbers continue after every page already in thePages, including the parameter
     // pages.
     _book.setStartPageNo(thePages.size());
     
    for (int i = 0; i < blocks.length; i++)
    {
      if (!PrintCancel.getInstance().isCancelled())
      {
        IPrintableComponent block = blocks[i]; 
        // get the data from this block and add it to the book.
        if (block.getPrintData() != null)
        {
          block.getPrintData().getVirtualPrinting().addPrintInfoToBook(_book);
          if (PilzPrintManager.getInstance().getBackgroundProgressDialog() != null)
          {
             // Adds one dot per block with print data, as a simple progress indicator.
             msgEnd += ".";
             PilzPrintManager.getInstance().getBackgroundProgressDialog().setMessage(msgEnd);
          }
        }
      }
      else
      {
        return;
      }
    }

    PilzPrintablePage stdPage;
    Vector pages = _book.getPages();
    for (int i = 0; i < pages.size(); i++)
    {
      if (!PrintCancel.getInstance().isCancelled())
      {
        stdPage = null;
        // Only a PGPrintManager can pick a standard page that suits a given virtual page.
        // Otherwise a generic page is used.
        if (PilzPrintManager.getInstance() instanceof PGPrintManager)
        {
           stdPage = ((PGPrintManager) PilzPrintManager.getInstance()).getAStdPage((PilzVirtualPage) pages.get(i));
        }
        else
        {
            stdPage = PilzPrintManager.getInstance().getAStdPage();
        }
        PilzVirtualPage vPage = (PilzVirtualPage) pages.get(i);
        vPage.setLocation(stdPage.getContent().getLocation());
        stdPage.getContent().addPrintableObject(vPage);
        // Copies the grid position so that wide content split over several sheets keeps its row
        // and column.
        stdPage.setPageGridCol(vPage.getPageGridCol());
        stdPage.setPageGridRow(vPage.getPageGridRow());

        thePages.add(stdPage);
      }
      else
      {
        return;
      }
    }


   }
   
   /** Disposes the adapter and the book it holds.
    */
   @Override
   public void dispose()
   {
      // Also releases the book, whether or not printBlocks ever ran.
      super.dispose();
      if (_book != null)
      {
         _book.dispose();
      }
   }
}
