/*
 * Prints a footer box as wide as its page and 200 units tall: print draws the box outline in
 * black, then the child strings. The constructor fills it with two strings using default
 * constraints; addFooterInfo clears the children first, so it can be called again without
 * duplicating them.
 */
package com.dravera.ie.swing.printing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

public class PilzPrintFooter  extends PilzPrintableObject
{

  protected Dimension _pageSize;
  protected PageFormat _pageFormat; //reference to the pageformat used in Printjob

  public PilzPrintFooter(PilzPrintablePage page)
  {
    super(page);

    // The page width is truncated to an int for the size.
    setSize((int)page.getWidth(), 200);

    addFooterInfo();
  }

  @Override
  public void print(Graphics2D parG)
  {

    //draw border of footer
    Rectangle2D rec = new Rectangle2D.Double(getLocation().x, getLocation().y, getSize().width, getSize().height);
    parG.setPaint(Color.BLACK);
    // The outline is drawn before the children, so child text appears on top of it.
    parG.draw(rec);

    printChildren(parG);
  }

  protected void addFooterInfo()
  {
    //Remove Children for readding
    removeAll();

    PilzPrintableString name = new PilzPrintableString("Editor");
    PilzPrintableConstraints cons = new PilzPrintableConstraints();
    addPrintableObject(name, cons);
    PilzPrintableString name2 = new PilzPrintableString("Revisor");
    cons = new PilzPrintableConstraints();

    addPrintableObject(name2, cons);
  }
}
