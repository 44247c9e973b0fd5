/*
 * Collects the settings for a GenericDoubleBlock and hands them to its constructor through
 * build(). Only the digital decoder element type is accepted. By default all eight outputs are
 * enabled, input 3 is switched on, and the pin counts come from the block type's defaults.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.BitSet;

public class GenericDoubleBlockBuilder extends BlockConfig2 implements BlockBuilder5<GenericDoubleBlock>
{
 protected int _numInputs;

 protected int _numOutputs;

 BitSet _outputsEnabled = new BitSet(GenericDoubleBlock.MAX_NUMBER_OF_OUTPUTS);

 boolean _inputSet = true;

 public GenericDoubleBlockBuilder(SafetyBlockType blockType, int x, int y)
 {
  super(blockType, x, y);

  // Any other block type makes Preconditions throw IllegalArgumentException, with a message naming
  // the type.
  Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.DIGITAL_DECODER_ELEMENT).contains(blockType), blockType
          + " block type is not valid for Digital Decoder Element");

  // BitSet.set(from, to) excludes the upper index, so this enables bits 0 to 7.
  _outputsEnabled.set(0, GenericDoubleBlock.MAX_NUMBER_OF_OUTPUTS);
  _numInputs = blockType.getNumDefaultInputs();
  _numOutputs = blockType.getNumDefaultOutputs();
 }

 @Override
 public GenericDoubleBlock build()
 {
  return new GenericDoubleBlock(this);
 }

 public GenericDoubleBlockBuilder withOutputsEnabled(BitSet outputsEnabled)
 {
  // length() is the highest set bit plus one, so a set whose highest bit is 7 passes (length 8),
  // and any bit at 8 or above is rejected.
  Preconditions.checkArgument(outputsEnabled.length() <= GenericDoubleBlock.MAX_NUMBER_OF_OUTPUTS,
          String.format("Enabled Outputs BitSet (%s) is larger than the number of operating modes available %d",
                  outputsEnabled, GenericDoubleBlock.MAX_NUMBER_OF_OUTPUTS));
  // Keeps the caller's BitSet reference instead of copying it.
  _outputsEnabled = outputsEnabled;
  return this;
 }

 public GenericDoubleBlockBuilder withInputSet(boolean inputSet)
 {
  _inputSet = inputSet;
  return this;
 }

}
