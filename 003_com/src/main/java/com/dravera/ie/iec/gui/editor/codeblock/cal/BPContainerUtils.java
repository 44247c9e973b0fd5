package com.dravera.ie.iec.gui.editor.codeblock.cal;

import java.util.Vector;

/**
 * 
 * This class provides all required methods for the BPContainer so that there
 * isnt in increase in the size of the BPContainer. It also helps in improving
 * the cohesion if the BPContainer class.
 * 
 * 
 */

public class BPContainerUtils
{

  // holds the reference to its parent container
  private BPContainer _container = null;

  // a default adjustment for for maintining distance between the elements
  // templates
  private static int PRINT_ADJUSTMENT = 30;

  /**
   * Creates the BPContainerUtils, for ease of readable code which helps in
   * understanding
   * 
   * @param container
   *          the BPContainer
   */
  public BPContainerUtils(BPContainer container)
  {
    _container = container;
  }

  /**
   * for printing gives the number of pages to print this component
   */
  public int getPageCount()
  {
    int yOffset = _container.getYPosOnPrintout();
    int height = _container.getRealOwner().getHeight();
    int pageHeight = _container._pageHeight;
    if (pageHeight == 0)
    {
      return 1;
    }
    // The number of pages the component spans is counted from the page index of its top and of its
    // bottom. For example, with y=900, height 300 and page 1000, this gives 1 + (1 - 0) = 2.
    return 1 + ((yOffset + height) / pageHeight - yOffset / pageHeight);
  }

  /**
   * @returns the start page for printing.
   */
  public int getStartPage()
  {
    int yOffset = _container.getYPosOnPrintout();
    int pageHeight = _container._pageHeight;
    // A zero page height would make the division fail, so page 1 is returned instead.
    if (pageHeight == 0){
      return 1;
    }
    int result = yOffset / pageHeight;
    // The page index is 0-based from the division, but index 0 is reported as 1.
    return ((result == 0) ? 1 : result);
  }

  /**
   * @returns the end page for printing.
   */
  public int getEndPage()
  {
    int yOffset = _container.getYPosOnPrintout();
    int height = _container.getRealOwner().getHeight();
    int pageHeight = _container._pageHeight;
    if (pageHeight == 0)
    {
      return 1;
    }
    int result = (yOffset + height) / pageHeight;
    // An end page computed as 0 is reported as 1, so it is never less than the start page.
    return ((result == 0) ? 1 : result);
  }

  /**
   * checks for box intersection inside the report boundaries.
   */
  public int updateIfBoxIntersected()
  {
    // The box is measured in printout coordinates: the component's y position plus the box offset.
    int top = _container.getYPosOnPrintout() + _container._boxY;
    int bottom = top + _container._boxHeight;
    int startPage = getStartPage();
    int endPage = getEndPage();
    for (int currentPage = startPage; currentPage <= endPage; currentPage++)
    {
      int actualPage = (currentPage) * _container._pageHeight;
      // The first page break that falls inside the box wins. The previous offset is saved, and the
      // box is then moved 5 units below that break.
      if (top <= actualPage && actualPage < bottom)
      {
        // move the box below the page break
        _container._isAdjusted = true;
        _container.offsetY_prev = _container.offsetY;
        _container.offsetY = actualPage - (_container.getYPosOnPrintout()) + 5;
        return actualPage;
      }
    }
    return 0;
  }

  /**
   * calculates the difference between the input address pairs
   *
   */
  public int[] getInputAddressPairDifferences()
  {
    // This flag is set before reading the pairs; it is left for BPContainer to interpret.
    _container.semaphore = true;
    BPContainer.AddressPair[] pairs = _container.getInputs();
    int y = _container.getYPosOnPrintout();
    int[] heights = getAddressPairHeights(true);
    int finalAdjust = 0;
    int tempAdjust = 0;
    Vector diffCollection = new Vector();
    int offset = 0;
    for (int i = 0; i < pairs.length; i++)
    {
      tempAdjust = 0;
      int thisY = y + pairs[i].getAddressField().getAbsolutePosition().y;
      int thatY = thisY + heights[i];
      int diff;
      // Positions are shifted by the space already inserted, so a later pair is checked against
      // breaks where it will actually land. A pair that straddles a break gets its distance to the
      // break plus PRINT_ADJUSTMENT.
      if ((diff = getDifference(thisY + offset, thatY + offset)) != -1)
      {
        diffCollection.add(new Integer(diff + PRINT_ADJUSTMENT));
        offset += diff + PRINT_ADJUSTMENT;
      }
      else
      {
        // A pair that does not straddle a break needs no extra space, so the result array keeps
        // one entry per pair.
        diffCollection.add(new Integer(0));
      }
    }
    int[] differences = new int[diffCollection.size()];
    for (int i = 0; i < differences.length; i++)
    {
      differences[i] = ((Integer) diffCollection.get(i)).intValue();
    }
    return differences;
  }

  /**
   * calculates the difference between the output address pairs
   */
  public int[] getOutputAddressPairDifferences()
  {
		// Same as the input variant, but for the output pairs.
		_container.semaphore = true;
    BPContainer.AddressPair[] pairs = _container.getOutputs();
    int y = _container.getYPosOnPrintout();

    int[] heights = getAddressPairHeights(false);
    int finalAdjust = 0;
    int tempAdjust = 0;
    Vector diffCollection = new Vector();
    int offset = 0;
    for (int i = 0; i < pairs.length; i++)
    {
      tempAdjust = 0;
      int thisY = y + pairs[i].getAddressField().getAbsolutePosition().y;
      int thatY = thisY + heights[i];
      int diff;
      if ((diff = getDifference(thisY + offset, thatY + offset)) != -1)
      {
        diffCollection.add(new Integer(diff + PRINT_ADJUSTMENT));
        offset += diff + PRINT_ADJUSTMENT;
      }
      else
      {
        diffCollection.add(new Integer(0));
      }
    }
    int[] differences = new int[diffCollection.size()];
    for (int i = 0; i < differences.length; i++)
    {
      differences[i] = ((Integer) diffCollection.get(i)).intValue();
    }
    return differences;

  }

  /**
   * @return the distance from value1 to the first page break between the two
   *         values, or -1 if there is none
   */
  protected int getDifference(int value1, int value2)
  {
    int startPage = getStartPage();
    int endPage = getEndPage();
    int difference = 0;
    for (int currentPage = startPage; currentPage <= endPage; currentPage++)
    {
      int actualPage = (currentPage) * _container._pageHeight;
      // Uses a half-open range, so a break exactly at value1 counts, and one exactly at value2
      // does not.
      if (value1 <= actualPage && actualPage < value2)
      {
        difference = actualPage - value1;
        return difference;
      }
    }
    difference = -1;
    return difference;
  }

  /**
   * get address array heights
   */
  protected int[] getAddressPairHeights(boolean inputs)
  {
    BPContainer.AddressPair[] pairs = _container.getInputs();
    if (!inputs)
    {
      pairs = _container.getOutputs();
    }
    int[] heights = new int[pairs.length];
    // A fixed gap of 15 is assumed between the address field and the symbol field of a pair.
    int offset = 15;
    for (int i = 0; i < pairs.length; i++)
    {
      heights[i] = pairs[i].getAddressField().getHeight() + offset + pairs[i].getSymbolField().getHeight();
    }
    return heights;
  }

}
