/*
 * Models a digital-decoder logic block whose pins depend on two settings: a BitSet of enabled
 * outputs (0 to 7) and a flag that controls input 3. GenericDoubleBlockBuilder supplies both
 * settings with the pin counts, and the copy constructor carries them into clones.
 * isInputAvailable and isOutputAvailable derive pin availability from the two settings. The
 * used/unused checks read the stored byte and int pairs of each pin. reduceInputs merges another
 * block's input data into this one. Byte-stream output is delegated to DecoderBlockGenerator, and
 * pasting uses a DigitalDecoderPaste rule.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.decoder.DecoderBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.DigitalDecoderPaste;

import java.util.BitSet;
import java.util.stream.Collectors;

public class GenericDoubleBlock extends LogicBlockElement
{

 private static final long serialVersionUID = -425415322798611717L;

 /**
  * Upper bound for input numbers: isInputAvailable only ever reports inputs 0 to 3 as available
  * and returns false for anything at or above this value.
  */
 private static final int OUTPUT_GROUP_OFFSET = 4;

 public static final int MAX_NUMBER_OF_OUTPUTS = 8;

 /**
  * Bit n set means output n is enabled; this set drives isOutputAvailable and, for inputs 0 to 2,
  * isInputAvailable.
  */
 private BitSet _outputsEnabled = new BitSet(MAX_NUMBER_OF_OUTPUTS);

 /**
  * Alone decides whether input 3 is available, whatever outputs are enabled.
  */
 private boolean _inputSet = true;

 @Override
 protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] maxInputsAfterReductionBytes,
         byte[] maxOutputsAfterReductionBytes)
 {
  // The workspace and reduction arrays are not used; the clone comes entirely from the copy
  // constructor.
  return new GenericDoubleBlock(this);
 }

 @Override
 public String getInternalBlockName()
 {
  return "GENERIC " + this._blockType;
 }

 @Override
 public BlockStream getBlockForBSGenerator()
 {
  DecoderBlockGenerator decoderBsGenerator = new DecoderBlockGenerator();

  try
  {
   // If the generator throws BlockCreationException, the error is logged and the method returns
   // null, so callers must cope with a null stream.
   return decoderBsGenerator.generateBlockForBS(this);
  }
  catch(BlockCreationException e)
  {
   LOG.error("Unable to create " + getClass() + " block forbytestream", e);
  }
  return null;
 }

 public static GenericDoubleBlockBuilder createBuilder(SafetyBlockType blockType, int x, int y)
 {
  return new GenericDoubleBlockBuilder(blockType, x, y);
 }

 public GenericDoubleBlock(GenericDoubleBlockBuilder builder)
 {
  // Counts must be set before setDefaultIOData runs, because the pin data it prepares belongs to
  // this block's configured inputs and outputs.
  this._blockType = builder._blockType;
  this._xPos = builder._x;
  this._yPos = builder._y;
  this._numInputs = builder._numInputs;
  this._numOutputs = builder._numOutputs;
  // Stores the builder's BitSet reference, so later changes to that BitSet also change this block.
  this._outputsEnabled = builder._outputsEnabled;
  this._inputSet = builder._inputSet;
  setBlockManager(builder._blockManager);
  setDefaultIOData();
  setPasteRule();
 }

 protected GenericDoubleBlock(GenericDoubleBlock genericBlock)
 {
  this._blockType = genericBlock._blockType;
  this._xPos = genericBlock._xPos;
  this._yPos = genericBlock._yPos;
  this._uniqueId = genericBlock._uniqueId;
  this._numInputs = genericBlock._numInputs;
  this._numOutputs = genericBlock._numOutputs;

  // The BitSet reference is shared with the source block, not duplicated.
  this._outputsEnabled = genericBlock._outputsEnabled;
  this._inputSet = genericBlock._inputSet;

  // Each Range2 entry is rebuilt through its constructor rather than the list being assigned, so
  // the clone gets its own list objects.
  this._byteInputList = genericBlock._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
  this._intInputList = genericBlock._intInputList.stream().map(Range2::new).collect(Collectors.toList());

  this._byteOutputList = genericBlock._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
  this._intOutputList = genericBlock._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

  setEquipmentIdAndTranslationKey(genericBlock.getEquipmentId(), genericBlock.getEquipmentIdTranslationKey());
  setLocationDescription(genericBlock.getLocationDescription());
  setLocationDescTranslationKey(genericBlock.getLocationDescTranslationKey());

  this.setBlockManager(genericBlock.getBlockManager());
  this.setDiagnosticModuleID(genericBlock.getDiagnosticModuleID());
  this.setDiagnosticInstanceIds(genericBlock.getDiagnosticInstanceIds());
  this.setCouplingType(genericBlock.getCouplingType());
  setPasteRule();

 }

 private void setPasteRule()
 {
  setPasteRule(new DigitalDecoderPaste(this));
 }

 public BitSet getOutputsEnabledBitSet()
 {
  return _outputsEnabled;
 }

 public boolean getInputSet()
 {
  return _inputSet;
 }

 @Override
 public boolean isInputUsed(byte inputNum)
 {
  byte[] bytes = getByteInput(inputNum);
  // An input counts as unused when its byte pair is [0, 0] or [0, (byte)255]; any other pair means
  // it is connected.
  boolean isGlobalUnusedByte = bytes[0] == 0 && bytes[1] == (byte)0;
  boolean isGlobalUnusedByte2 = bytes[0] == 0 && bytes[1] == (byte)255;
  return !isGlobalUnusedByte && !isGlobalUnusedByte2;
 }

 @Override
 public boolean isGUIInputUsed(byte inputNum)
 {
  int[] bytes = getIntInput(inputNum);
  // The GUI int pair uses [0, 0] or [0, -1] as its unused markers, mirroring the byte check above.
  boolean isGUIUnusedByte = bytes[0] == 0 && bytes[1] == 0;
  boolean isGUIUnusedByte2 = bytes[0] == 0 && bytes[1] == -1;
  return !isGUIUnusedByte && !isGUIUnusedByte2;
 }

 @Override
 protected boolean reduceInputs(TableBlock2 b2)
 {
  // For each of b2's inputs, takes b2's pair when both blocks agree on whether that input is
  // available, otherwise keeps this block's own pair. It then writes the chosen pair back here and
  // renumbers b2's connection on that connector. Always returns true.
  int numInputsB2 = b2.getNumInputs();

  for(byte i = 0; i < numInputsB2; i++)
  {
   byte[] b2Inputs = null;
   int[] b2InputsInt = null;
   byte data1 = 0;
   int data2 = 0;
   // When availability differs, the variables below end up holding this block's own data, so the
   // writes that follow leave the input as it was.
   if(b2.isInputAvailable(i) == isInputAvailable(i))
   {
    b2Inputs = b2.getByteInput(i);
    data1 = b2Inputs[0];

    b2InputsInt = b2.getIntInput(i);
    data2 = b2InputsInt[0];
   }
   else
   {
    b2Inputs = this.getByteInput(i);
    data1 = b2Inputs[0];

    b2InputsInt = this.getIntInput(i);
    data2 = b2InputsInt[0];
   }

   setByteInput(i, data1, b2Inputs[1]);
   // Masks below 256 are passed through convertTwoIntFlagToInt together with the value; a mask of
   // 256 or more is stored unchanged.
   setIntInput(i, data2, b2InputsInt[1] < 256 ? convertTwoIntFlagToInt(data2, b2InputsInt[1]) : b2InputsInt[1]);

   VirtualConnection vc = b2.findInputLCBByConnectorNumber(i);
   if(vc != null)
   {
    // Keeps b2's virtual connection numbered to the same slot index the data was written to.
    vc.setConnectorNumber(i);
   }
  }
  return true;
 }

 @Override
 public boolean isModuleWithStatus()
 {
  // Depends on whether the table manager of the block's manager supports diagnostic module IDs.
  return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
 }

 @Override
 public boolean isNegated()
 {
  return false;
 }

 @Override
 public boolean isInputNegated(byte pinNumber)
 {
  return false;
 }

 @Override
 public boolean isOutputNegated(byte pinNumber)
 {
  return false;
 }

 @Override
 public boolean isModuleWithStatusForBackwardCompatability()
 {
  return true;
 }

 /**
  * @see com.dravera.ie.mpnoz.blocks.TableBlock2#isInputAvailable(byte)
  */
 @Override
 public boolean isInputAvailable(byte inputNumber)
 {
  boolean isAvailable = false;
  // Example: outputs {0, 1} enabled and _inputSet false gives input 0 available and inputs 1, 2
  // and 3 unavailable. Enabling any of outputs 4 to 7 makes inputs 0 to 2 available, while input 3
  // still follows _inputSet only.
  if(inputNumber > -1 && inputNumber < OUTPUT_GROUP_OFFSET)
  {
   // input 3 is available when the input set flag is set
   if(inputNumber == 3)
   {
    isAvailable = _inputSet;
   }
   // if any output 4-7 is active than all input pins (0-3 are available)
   else if(_outputsEnabled.get(4) || _outputsEnabled.get(5) || _outputsEnabled.get(6) || _outputsEnabled.get(7))
   {
    isAvailable = true;
   }
   // input pin 1 is available if outputs 2-3 are active
   else if(inputNumber == 1 && (_outputsEnabled.get(2) || _outputsEnabled.get(3)))
   {
    isAvailable = true;
   }
   // input pin 0 is available if outputs 0-3 are active
   else if(inputNumber == 0 && (_outputsEnabled.get(0) || _outputsEnabled.get(1) || _outputsEnabled.get(2)
           || _outputsEnabled.get(3)))
   {
    isAvailable = true;
   }
  }
  return isAvailable;
 }

 @Override
 public boolean isGUIOutputUsed(byte outputNumber)
 {
  int[] out = getIntOutput(outputNumber);
  // A GUI output is unused when its first int is 0 and its second is 255 or 0.
  boolean isGUIUnusedIE5 = out[0] == 0 && (out[1] == 255 || out[1] == 0);
  return !isGUIUnusedIE5;
 }

 @Override
 public boolean isOutputUsed(byte outputNum)
 {
  byte[] out = getByteOutput(outputNum);
  // A byte output is unused when its first byte is 0 and its second is 1 or 0.
  boolean isGlobalUnusedIE5 = out[0] == 0 && (out[1] == (byte)1 || out[1] == 0);
  return !isGlobalUnusedIE5;
 }

 @Override
 public boolean isOutputAvailable(byte pinNumber)
 {
  boolean isAvailable = false;
  // An output must pass the inherited availability check and also have its bit set in
  // _outputsEnabled.
  if(super.isOutputAvailable(pinNumber))
  {
   isAvailable = _outputsEnabled.get(pinNumber);
  }
  return isAvailable;
 }

 @Override
 public boolean isDoubleBlock()
 {
  return true;
 }
}
