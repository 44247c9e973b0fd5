/*
 * Models a logic block tied to one user message by a message ID. The block keeps its own byte and
 * int pin lists, and every byte write is mirrored into the int list. Adding the block increments
 * the message's instance counter. remove and update decrement it, and super.remove or super.update
 * only run after that decrement succeeds. Copy and paste carry the message text. prepareToPaste
 * rejects a paste whose text conflicts with the destination's message. processCopyData fills in
 * the text only where the destination message is empty.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.blocks2.DisplayMessageBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.bsgen.MBXBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.DisplayMessageBlockPaste;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logic block that references a user message by its id.
 * 
 */
public class UserMessageBlock extends TableBlock2
{

 private static final long serialVersionUID = -4972725081372097604L;

 private static final Logger LOGGER = LoggerFactory.getLogger(UserMessageBlock.class);

 static BlockValidator<UserMessageBlock> VALIDATOR = new UserMessageBlockValidator();

 /**
  * Each Range2 holds a pin's pair, with _high as the value and _low as the mask; getByteInput
  * returns them in that order.
  */
 List<Range2<Byte>> _byteInputList;

 List<Range2<Integer>> _intInputList;

 List<Range2<Byte>> _byteOutputList;

 List<Range2<Integer>> _intOutputList;

 private byte _messageId;

 public static UserMessageBlockBuilder createBuilder(SafetyBlockType blockType, int x, int y, byte messageId)
 {
  return new UserMessageBlockBuilder(blockType, x, y, messageId);
 }

 private static int TIMER_VALUE = 1;

 private static int STATUS_VALUE = 0;

 /**
  * The pin counts are set before setDefaultIOData, which sizes the four lists and the negation
  * arrays from them.
  */
 UserMessageBlock(UserMessageBlockBuilder builder)
 {
  this._xPos = builder._x;
  this._yPos = builder._y;
  this._blockType = builder._blockType;
  this._numInputs = builder._numInputs;
  this._numOutputs = builder._numOutputs;
  this._messageId = builder._messageId;
  setBlockManager(builder._blockManager);
  setDefaultIOData();
  setInputNegation(builder._inputNegationData);
  setPasteRule(new DisplayMessageBlockPaste(this));
 }

 public UserMessageBlock(UserMessageBlock msgDisplayBlock)
 {
  this._xPos = msgDisplayBlock._xPos;
  this._yPos = msgDisplayBlock._yPos;
  this._blockType = msgDisplayBlock._blockType;
  this._messageId = msgDisplayBlock._messageId;
  // Each list is rebuilt from new Range2 objects, and the negation arrays are copied with
  // Arrays.copyOf, so the clone's pin data is separate from the source's.
  this._byteInputList = msgDisplayBlock._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
  this._intInputList = msgDisplayBlock._intInputList.stream().map(Range2::new).collect(Collectors.toList());
  this._byteOutputList = msgDisplayBlock._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
  this._intOutputList = msgDisplayBlock._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
  this._uniqueId = msgDisplayBlock._uniqueId;
  this._numInputs = msgDisplayBlock._numInputs;
  this._numOutputs = msgDisplayBlock._numOutputs;

  this.inputNegation = Arrays.copyOf(msgDisplayBlock.inputNegation, msgDisplayBlock.inputNegation.length);
  this.outputNegation = Arrays.copyOf(msgDisplayBlock.outputNegation, msgDisplayBlock.outputNegation.length);

  setEquipmentIdAndTranslationKey(msgDisplayBlock.getEquipmentId(), msgDisplayBlock.getEquipmentIdTranslationKey());
  setLocationDescription(msgDisplayBlock.getLocationDescription());
  setLocationDescTranslationKey(msgDisplayBlock.getLocationDescTranslationKey());

  this.setBlockManager(msgDisplayBlock.getBlockManager());
  this.setDiagnosticModuleID(msgDisplayBlock.getDiagnosticModuleID());
  this.setDiagnosticInstanceIds(msgDisplayBlock.getDiagnosticInstanceIds());
  this.setPasteRule(new DisplayMessageBlockPaste(this));

 }

 protected void setDefaultIOData()
 {
  // Fills every input and output with the pair (0, 0) and allocates all-false negation arrays
  // matching the pin counts.
  _byteInputList = Lists.newArrayListWithCapacity(_numInputs);
  _intInputList = Lists.newArrayListWithCapacity(_numInputs);
  IntStream.range(0, _numInputs).forEach(
          i -> {
           _byteInputList.add(new Range2<Byte>((byte)0, (byte)0));
           _intInputList.add(new Range2<Integer>(0, 0));
          });
  _byteOutputList = Lists.newArrayListWithCapacity(_numOutputs);
  _intOutputList = Lists.newArrayListWithCapacity(_numOutputs);
  IntStream.range(0, _numOutputs).forEach(
          i -> {
           _byteOutputList.add(new Range2<Byte>((byte)0, (byte)0));
           _intOutputList.add(new Range2<Integer>(0, 0));
          });
  this.inputNegation = new boolean[getNumInputs()];
  this.outputNegation = new boolean[getNumOutputs()];
 }

 @Override
 public TableBlock2 getCloneOfBlock(BlockWorkspace test)
 {
  return new UserMessageBlock(this);
 }

 @Override
 protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] maxInputsAfterReductionBytes,
         byte[] maxOutputsAfterReductionBytes)
 {
  return new UserMessageBlock(this);
 }

 @Override
 public String getInternalBlockName()
 {
  return "GENERIC " + this._blockType;
 }

 @Override
 public int getGUIMissingConnectorAmount()
 {
  // Counts inputs that are both free in the GUI and available; unavailable inputs are never
  // reported as missing.
  int numMissingConnections = 0;

  int numInputs = getNumInputs();
  for(byte i = 0; i < numInputs; i++)
  {
   if(isGUIInputFree(i) && isInputAvailable(i))
   {
    numMissingConnections++;
   }
  }

  return numMissingConnections;
 }

 @Override
 public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 blockWithPhysicalIO)
 {

  // Copies only the byte inputs, using this block's input count. Because setByteInput also writes
  // the int list, the GUI data follows. Outputs are left untouched.
  byte inputOffset = (byte)getNumInputs();

  for(byte i = 0; i < inputOffset; i++)
  {
   byte[] bytes = blockWithPhysicalIO.getByteInput(i);
   setByteInput(i, bytes[0], bytes[1]);
  }

  return true;
 }

 @Override
 public boolean isInputTagElement()
 {
  return false;
 }

 @Override
 public boolean isInputBlockElement()
 {
  return false;
 }

 @Override
 public boolean isLogicBlockElement()
 {
  return true;
 }

 @Override
 public boolean isOutputTagElement()
 {
  return false;
 }

 @Override
 public com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2 getConnectionTypeOnInput(byte connectorNo)
 {
  return com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.SAFE_OR_STANDARD;
 }

 @Override
 protected boolean prepareToAddBlock()
 {
  // The superclass result is discarded; the return value comes only from the counter increment.
  super.prepareToAddBlock();
  return incrementUserMessageCounter(getMessageId());
 }

 @Override
 public boolean update(int maxBlocksBeforeReduction)
 {
  boolean decrementSuccessfull = true;
  // Looks up the block stored at that index in the manager's list and decrements its message
  // counter first. If that fails, super.update is skipped and false is returned.
  TableBlock2 block = blockManager.getBlocks().get(maxBlocksBeforeReduction);
  if(block instanceof UserMessageBlock)
  {
   decrementSuccessfull = decrementUserMessageCounter(((UserMessageBlock)block).getMessageId());
  }
  if(decrementSuccessfull)
  {
   decrementSuccessfull = super.update(maxBlocksBeforeReduction);
  }
  return decrementSuccessfull;
 }

 private boolean incrementUserMessageCounter(byte msgId)
 {
  boolean msgFoundAndIncremented = false;
  // Only IDs 1 to 20 are handled. Any other ID, or a missing message manager, leaves the counter
  // unchanged and returns false.
  if(msgId > 0 && msgId <= 20)
  {
   UserMessageHolder userMessageManager = getBlockManager().getUserMessageManager();
   if(userMessageManager != null)
   {
    UserMessage infLightMessage = userMessageManager.getUserMessageFromId(msgId);
    infLightMessage.incrementInstanceCounter();
    msgFoundAndIncremented = true;
   }
  }
  return msgFoundAndIncremented;
 }

 private boolean decrementUserMessageCounter(byte msgId)
 {
  boolean msgFoundAndDecremented = false;
  // Same ID range and manager check as the increment. A false result here stops remove and update
  // from reaching the superclass.
  if(msgId > 0 && msgId <= 20)
  {
   UserMessageHolder userMessageManager = getBlockManager().getUserMessageManager();
   if(userMessageManager != null)
   {
    UserMessage usrMessage = userMessageManager.getUserMessageFromId(msgId);
    usrMessage.decrementInstanceCounter();
    msgFoundAndDecremented = true;
   }
  }
  return msgFoundAndDecremented;
 }

 @Override
 public boolean remove(boolean isReducing)
 {
  boolean decrementSuccessfull = decrementUserMessageCounter(getMessageId());

  if(decrementSuccessfull)
  {
   decrementSuccessfull = super.remove(isReducing);
  }
  return decrementSuccessfull;
 }

 @Override
 public List<Object> getCopyData(TableBlock2 targetBlock)
 {
  // Holds at most one element, the message text, and only when the ID is in range 1 to 20 and a
  // message manager exists.
  List<Object> copyBlockData = new ArrayList<Object>();

  byte msgId = getMessageId();
  if(msgId > 0 && msgId <= 20)
  {
   UserMessageHolder userMessageManager = getBlockManager().getUserMessageManager();
   if(userMessageManager != null)
   {
    UserMessage infLightMessage = userMessageManager.getUserMessageFromId(msgId);
    copyBlockData.add(infLightMessage.getMessage());
   }
  }
  return copyBlockData;
 }

 @Override
 public boolean processCopyData(List<Object> data, boolean doesIDsMatch)
 {
  if(data.get(0) != null)
  {
   String message = (String)data.get(0);
   // An empty copied text is ignored, as is a null first element.
   if(!message.equals(""))
   {
    UserMessageHolder userMessageManager = getBlockManager().getUserMessageManager();
    if(userMessageManager != null)
    {
     UserMessage userMessage = userMessageManager.getUserMessageFromId(getMessageId());
     // only fill in the copied text when the destination message has none
     if(userMessage.getMessage().equals(""))
     {
      userMessage.setMessage(message);
      String projectLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
      userMessage.setMsgTranslationKey(LanguageDataManager.getInstance().updateTranslationTable(projectLanguage,
              message, "-1", "G"));
     }
    }
   }
  }
  return true;
 }

 @Override
 public IPasteResult prepareToPaste(BlockPasteService logicSystem, HardwareConfigManager hwConfig,
         int mounterCount)
 {
  List<Object> data = getStoredCopyData();

  byte usrMgrMsgNum = getMessageId();
  String destWorkspaceTextMessage = "";
  // Check to be pasted block message not incompatible with destination workspace message
  if(blockManager.getUserMessageManager() != null)
  {
   UserMessage destWorkspaceUserMessage = blockManager.getUserMessageManager().getUserMessageFromId(usrMgrMsgNum);
   destWorkspaceTextMessage = destWorkspaceUserMessage.getMessage();
   // The paste is refused only when both the destination's text and the copied text are non-empty
   // and differ ignoring case. For example, "Door open" against "DOOR OPEN" passes, while "Door
   // open" against "Gate open" fails and reports the message ID.
   if(!destWorkspaceTextMessage.equals("") && data.get(0) != null)
   {
    String toBePastedBlockTextMessage = (String)data.get(0);
    if(!toBePastedBlockTextMessage.equals(""))
    {
     if(!destWorkspaceTextMessage.equalsIgnoreCase(toBePastedBlockTextMessage))
     {
      PasteResult ps = new PasteResult();
      ps.setResult(false);
      ps.setPositionalError(false);
      logicSystem.addMessage(MessageFormat.format(
              MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_USER_MESSAGE_NOT_COMPATIBLE"), Byte
                      .toString(usrMgrMsgNum)));
      return ps;
     }
    }
   }
  }
  else
  // no user message manager at the destination: drop the copied message text
  {
   // Blanking the copied text makes processCopyData skip it, since that method ignores an empty
   // string.
   if((data.get(0) != null))
   {
    data.set(0, "");
   }
  }

  return super.prepareToPaste(logicSystem, hwConfig, mounterCount);
 }

 @Override
 public int getStatusValue()
 {
  return STATUS_VALUE;
 }

 @Override
 public int getTimerValue()
 {
  return TIMER_VALUE;
 }

 /**
  * @see com.dravera.ie.mpnoz.blocks.TableBlock2#isOutputBlockElement()
  */
 @Override
 public boolean isOutputBlockElement()
 {
  return false;
 }

 @Override
 public List<byte[]> getByteInputs()
 {
  // Each entry becomes [value, mask].
  return _byteInputList.stream().map(b -> new byte[] {(byte)b._high, (byte)b._low}).collect(Collectors.toList());

 }

 @Override
 public byte[] getByteInput(byte slotNumber)
 {
  // An out-of-range slot returns the inherited UNCONNECTED_BYTES array itself rather than a copy.
  byte[] inputBytes = UNCONNECTED_BYTES;
  if(slotNumber >= 0 && slotNumber < getNumInputs())
  {

   Range2<Byte> range = _byteInputList.get(slotNumber);
   return new byte[] {range._high, range._low};
  }
  return inputBytes;
 }

 @Override
 public boolean setByteInput(byte slotNumber, byte inputByte, byte mask)
 {
  if(slotNumber >= 0 && slotNumber < getNumInputs())
  {
   Range2<Byte> range = _byteInputList.get(slotNumber);
   range._high = inputByte;
   range._low = mask;
   // Mirrors the write into the int list, so the byte and int views of a slot stay in step.
   setIntInput(slotNumber, inputByte, mask);
   return true;
  }
  return false;
 }

 @Override
 public byte[] getByteOutput(byte slotNumber)
 {
  byte[] outputBytes = UNCONNECTED_BYTES;
  if(slotNumber >= 0 && slotNumber < getNumOutputs())
  {
   Range2<Byte> range = _byteOutputList.get(slotNumber);
   return new byte[] {range._high, range._low};
  }
  return outputBytes;
 }

 @Override
 public boolean setByteOutput(byte slotNumber, byte outputByte, byte mask)
 {
  if(slotNumber >= 0 && slotNumber < getNumOutputs())
  {
   Range2<Byte> range = _byteOutputList.get(slotNumber);
   range._high = outputByte;
   range._low = mask;
   // Mirrors the write into the int output list, the same way setByteInput does for inputs.
   setIntOutput(slotNumber, outputByte, mask);
   return true;
  }
  return false;
 }

 @Override
 public List<byte[]> getByteOutputs()
 {
  return _byteOutputList.stream().map(b -> new byte[] {(byte)b._high, (byte)b._low}).collect(Collectors.toList());
 }

 @Override
 public int[] getIntInput(byte slotNumber)
 {
  if(slotNumber >= 0 && slotNumber < getNumInputs())
  {
   Range2<Integer> range = _intInputList.get(slotNumber);
   // A null entry in the list is reported as unconnected, the same as an out-of-range slot.
   if(range == null)
   {
    return UNCONNECTED_INTS;
   }
   else
   {
    return new int[] {range._high, range._low};
   }

  }
  return UNCONNECTED_INTS;
 }

 @Override
 public boolean setIntInput(int slotNumber, int inputInt, int mask)
 {
  if(slotNumber >= 0 && slotNumber < getNumInputs())
  {
   // Turns a sign-extended byte mask into 0 to 255; for example, (byte)-1 arrives as -1 and is
   // stored as 255. The value itself is stored without this adjustment.
   if(mask < 0)
   {
    mask += 256;
   }

   Range2<Integer> range = _intInputList.get(slotNumber);
   range._high = inputInt;
   range._low = mask;
   return true;
  }
  return false;
 }

 @Override
 public int[] getIntOutput(byte slotNumber)
 {
  if(slotNumber >= 0 && slotNumber < getNumOutputs())
  {
   Range2<Integer> range = _intOutputList.get(slotNumber);
   if(range == null)
   {
    return UNCONNECTED_INTS;
   }
   else
   {
    return new int[] {range._high, range._low};
   }

  }
  return UNCONNECTED_INTS;
 }

 @Override
 public boolean setIntOutput(byte slotNumber, int outputInt, int mask)
 {
  if(slotNumber >= 0 && slotNumber < getNumOutputs())
  {
   if(mask < 0)
   {
    // Same mask adjustment as setIntInput, for example -1 becomes 255.
    mask += 256;
   }
   Range2<Integer> range = _intOutputList.get(slotNumber);
   range._high = outputInt;
   range._low = mask;
   return true;
  }
  return false;
 }

 public byte getMessageId()
 {
  return _messageId;
 }

 public void setMessageId(byte messageId)
 {
  this._messageId = messageId;
 }

 /**
  * Is there any negation on the inputs assigned to this block.
  * 
  * @return boolean
  */
 @Override
 public boolean isNegated()
 {
  // Only input negation is checked; outputNegation does not affect the result.
  for(boolean inputNegation: this.inputNegation)
  {
   if(inputNegation)
   {
    return true;
   }
  }
  return false;
 }

 @Override
 public boolean isMB1PlusBlock()
 {
  // Depends on whether the table manager supports mB1 or device programs.
  return getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
 }

 @Override
 public DisplayMessageBlock getBlockForBSGenerator()
 {
  MBXBlockGenerator bsGenerator = new MBXBlockGenerator();

  try
  {
   // Returns null when MBXBlockGenerator throws BlockCreationException, after logging the error.
   return bsGenerator.generateBlockForBS(this);
  }
  catch(BlockCreationException e)
  {
   LOGGER.error("Unable to create " + getClass() + " block for bytestream", e);
  }
  return null;
 }

}
