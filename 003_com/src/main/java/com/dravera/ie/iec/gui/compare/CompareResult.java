package com.dravera.ie.iec.gui.compare;

import com.dravera.ie.iec.gui.middletiermodel.ICompareResult;

/**
 * Represents the result of comparing two blocks.
 */


class CompareResult extends ICompareResult {
  

  
  /**
   * Constructor for an CompareResult.
   * @param sourceBlockID1 Number of first block.
   * @param sourceBlockID2 Number of second block.
   * @param sourceBlockName1 Name of first block.
   * @param sourceBlockName2 Name of second block.
   * @param compareResult Result of the compare.
   */
  public CompareResult(short sourceBlockID1, short sourceBlockID2, String sourceBlockName1, String sourceBlockName2, short compareResult) {
    super();
    // Block 1 becomes the source and block 2 the destination of the result.
    setSourceBlockID(sourceBlockID1);
    setDestinationBlockID(sourceBlockID2);
    setSourceBlockName(sourceBlockName1);
    setDestinationBlockName(sourceBlockName2);
    setCompareResult(compareResult);
  }
}
