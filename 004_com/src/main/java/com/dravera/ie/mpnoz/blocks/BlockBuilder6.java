/*
 * Collects settings for AbstractBlock4 through chained with-methods, starting from one output per
 * pole, a single pole, no feedback and one input. The constructor copies the given outputs, and a
 * BIPOLAR type switches to dual pole with one output per pole.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;

import java.util.List;

public class BlockBuilder6 extends BlockConfig2 {
  protected int numOutputsPerPole = AbstractBlock4.SINGLE_OUTPUT_PER_POLE;
  final List<String> outputs;
  PoleType outputPoleType = PoleType.SINGLE_POLE;
  boolean hasFeedback = false;
  protected int _numInputs = 1;
  protected final String internalName = "GENERIC-";

  public BlockBuilder6 withOutputPoleType(PoleType outputPoleType) {
    this.outputPoleType = outputPoleType;
    return this;
  }

  /**
   * Enabling feedback raises the input count to 2; passing false later does not lower it back to
   * 1.
   */
  public BlockBuilder6 withFeedback(boolean b) {
    this.hasFeedback = b;
    if (b) {
      _numInputs = 2;
    }
    return this;
  }

  public BlockBuilder6 withNumOutputsPerPole(int numOutputsPerPole) {
    this.numOutputsPerPole = numOutputsPerPole;
    return this;
  }


  public BlockBuilder6(SafetyBlockType type, int xPos, int yPos, List<String> outputs) {
    super(type, xPos, yPos);
    if (type == SafetyBlockType.BIPOLAR) {
      this.outputPoleType = PoleType.DUAL_POLE;
      this.numOutputsPerPole = 1;
    }
    this.outputs = Lists.newArrayList(outputs);
  }

}
