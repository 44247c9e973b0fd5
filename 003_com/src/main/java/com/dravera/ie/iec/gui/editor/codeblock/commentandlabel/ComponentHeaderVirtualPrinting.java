package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.common.printing.PilzVirtualBook;
import com.dravera.ie.iec.gui.editor.codeblock.il.IDocumentLine;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;

import java.text.AttributedString;
import java.util.Enumeration;

/**
 * The Virtual Printing class for the <code>ComponentHeader</code> class.
 * Also see: <code>ComponentHeader.getVirtualPrinting ()</code>.
 * 
 */
public class ComponentHeaderVirtualPrinting implements IVirtualPrinting {

  /** An array of print primitives associated with this class. */
  protected IPrintPrimitive[] _prims;

  public ComponentHeaderVirtualPrinting (IPrintData provider)
  {
     // Get the print primitives from the specified provider (the <code>ComponentHeader</code>).
     _prims = provider.getPrintPrimitives();
  }

  public void addPrintInfoToBook (PilzVirtualBook book)
  {
    // Update the book information.
    book.updateBookInfo();

    // Loop through all the print primitives passing them to the PilzVirtualBook.
    for (int i = 0; i < _prims.length; i++)
    {
      IPrintPrimitive p = _prims[i];
      if (p != null)
      {
        // Check whether this primitive is of the type IDocumentLineAdapter.  If so, that means
        // it is either a comment field (CompositeCommentFieldTextArea) or a label field (CompositeLabelTextArea).
        if (p instanceof IDocumentLinesAdapter)
        {
          // Label fields start one scaled unit above the line; any other line adapter starts nine
          // scaled units below it. Both values are truncated to whole units before being stored as
          // float, so a scale of 1.5 gives -1 and 13.
          float yLoc = (int)(-1.0 * EditorScale.getCurrentScale());
          if (!(p instanceof CompositeLabelTextArea))
            yLoc = (int)(9.0 * EditorScale.getCurrentScale());

          // Get the X-location where this component will be drawn in the PilzVirtualBook.
          float xLoc = (float)(p.getX() * (2.0 / 3));

          // Get an enumeration of all document lines associated with this component.
          Enumeration e = ((IDocumentLinesAdapter)p).getDocumentLines();

          // Update the properties of the PilzVirtualBook.
          book.resetLineXLocation (xLoc);
          // The Y location is reset once per component, before its lines are added, so every
          // component starts from its own offset.
          book.resetLineYLocation (yLoc);

          // Iterate through all the lines of text in this composite's comment text field
          // and add them to the IVirtual_Book object.
          while (e.hasMoreElements())
          {
            // Get the next IDocumentLine object.
            IDocumentLine line = (IDocumentLine)e.nextElement();

            // Add this line of text to the virtual printing buffer.
            book.resetLineXLocation (xLoc);
            book.addLineOfText (line);
          }

          // For a comment field, add a string with a space after its lines.
          if (!e.hasMoreElements() && p instanceof CompositeCommentTextArea)
          {
            book.addStringToPage (new AttributedString(" "));
          }
        }
        else
        {
          // If not, add the print primitive to the PilzVirtualBook.
          book.addPrimitiveToPage(p);
        }
      }
    }
  }
}
