/*
 * A text pane that also acts as a print adapter and fills one standard page with numbered test
 * lines. addPrintInfoToPrintJob gets a fresh page, adds one line after another until the used
 * height comes within 40 of the content height, and then appends the page to the job's list.
 * getCurrentPage returns the last page in the list, first adding a new one if the list is empty.
 */
package com.dravera.ie.swing.printing;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTextPane;

// ======================================================================
/**
 * Text pane that fills a page with sample lines for printing.
 *
 */
// ======================================================================
public class MyTextPane extends JTextPane implements IPilzPrintAdapter {

  // ================================================================================================
  public MyTextPane() {
    super();
    // The pane's own text; it is not what gets printed.
    this.setText("Test");
  }

  public void addPrintInfoToPrintJob(Vector pPages) {
    // ----- Dodgy textString
    String dodgyString;
    dodgyString = new String("DODGY Textyz67890\u00a3$%^&*()_+{}:@~<>?|;#,.\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da\u00ec\u00f2\u00f9\u00c0\u00c8\u00cc\u00d2\u00d9\u00c4\u00cb\u00cf\u00d6\u00dc\u00e4\u00eb\u00ef\u00f6\u00fc\u00c3\u00e3\u00d8\u00f8\u00c2\u00ca\u00ce\u00d4\u00db\u00e2\u00ea\u00ee\u00f4\u00fb\u00df");
    // If no page can be had, nothing is added to the job.
    PilzPrintablePage page = getNewPage();
    if (page == null) return;
    int yCoord = 0;
    int lineNo = 1;
    while (yCoord < (page.getContent().getSize().height - 40)) { // Will leave blank space at bottom
      String lineStr = dodgyString + "Line Number " + lineNo;
      PilzPrintableString pppstr = new PilzPrintableString(lineStr);
      Dimension psize = pppstr.getSize();
      page.getContent().addPrintableObject(pppstr);
      // The line's height is measured from its own size before it is added, so lines of any height
      // are stacked correctly.
      yCoord += psize.height;
      lineNo++;
    }
    pPages.addElement(page);
  }

  // ================================================================================================
  public PilzPrintablePage getCurrentPage(Vector pPages) {
    // With an empty list this appends a fresh page, so the result is that page.
    if (pPages.isEmpty()) pPages.add(getNewPage());
    return ((PilzPrintablePage) pPages.lastElement());
  }

  // ================================================================================================
  public PilzPrintablePage getNewPage() {
    PilzPrintablePage page;
    // Each call asks the print manager for a new standard page.
    page = PilzPrintManager.getInstance().getAStdPage();
    return page;
  }

  // ================================================================================================
  public Dimension getPrintSize() {
    return null;
  }

  // ================================================================================================
  // clean up if needed
  // ================================================================================================
  public void dispose() {
  }

}
