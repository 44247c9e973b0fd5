package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.middletiermodel.IPflowData;

/**
 * Power flow data describing the result of a compare element
 */
public class CompareResultData extends IPflowData {

  /**
   * The constructor
   *
   * @param theRloOn
   *                   the RLO state
   * @param theAccu
   *                   the accumulator value
   * @param accuRelevant
   *                   whether the accumulator value is relevant
   * @param theAccuTwo
   *                   the second accumulator value
   * @param accuTwoRelevant
   *                   whether the second accumulator value is relevant
   */
  public CompareResultData(final boolean theRloOn, final int theAccu, final boolean accuRelevant, final int theAccuTwo, final boolean accuTwoRelevant) {

    // RLO relevance is always set true; the accumulator flags come from the caller.
    super.setRLO_on(theRloOn);
    super.setRLO_relevant(true);
    super.setAKKU(theAccu);
    super.setAKKU_relevant(accuRelevant);
    super.setAKKU_Two(theAccuTwo);
    super.setAKKU_Two_relevant(accuTwoRelevant);
  }

}
