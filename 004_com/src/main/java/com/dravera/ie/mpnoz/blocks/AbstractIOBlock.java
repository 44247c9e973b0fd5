/*
 * Represents a block whose single IO name, kept as a string in _output, selects the hardware point
 * it writes to. Equipment id, location text, cross-reference lists, module checks and the byte
 * output are all derived from that one string, mostly through the table manager reached from the
 * block manager. Input values are stored in two parallel lists of high/low pairs, one in bytes and
 * one in ints, with one entry per input created by setDefaultIOData. The setters and getters here
 * only touch entry 0 and ignore any connector number. Every byte write is mirrored into the int
 * list, so the two lists stay in step.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public abstract class AbstractIOBlock extends AbstractCopyBlock
{
   private static final long serialVersionUID = 7543939743575393073L;

   /** The IO of this output, in string format. */
   protected String _output;

   /**
    * Holds one high/low byte pair per input, created by setDefaultIOData. The accessors in this
    * class read and write only element 0.
    */
   protected List<Range2<Byte>> _byteInputList;
   /**
    * Int counterpart of _byteInputList at the same indexes. When filled through setIntInput, the
    * low value lies in 0..255 for any byte-range input.
    */
   protected List<Range2<Integer>> _intInputList;

   protected AbstractIOBlock()
   {
      // EMPTY
   }

   /**
    * Returns the equipment id of this element, or its class and position if
    * it has no block manager.
    *
    * @return the {@code String} text for the output of this element.
    */
   public String getIOUserTextForOutput()
   {
      // Without a block manager no table lookup is possible, so a fallback is built from the class
      // and the grid position. For a block at x=3, y=5 this gives getClass().toString() followed
      // by "(3, 5)".
      if (getBlockManager() == null)
      {
         return new StringBuilder(getClass().toString())
               .append("(")
               .append(getX())
               .append(", ")
               .append(getY())
               .append(")")
               .toString();
      }
      else
      {
         return getEquipmentId();
      }
   }

   /**
    * Must run before any input accessor, because those call get(0) on the lists. The input and
    * output counts must already be set, since they size both lists and both negation arrays. Every
    * range starts as (0, 0).
    */
   protected void setDefaultIOData()
   {
      final int numInputs = getNumInputs();
      _byteInputList = Lists.newArrayListWithCapacity(numInputs);
      _intInputList = Lists.newArrayListWithCapacity(numInputs);
      // Both lists are filled in the same pass, so index i refers to the same input in each list.
      IntStream.range(0, numInputs).forEach(i -> {
         _byteInputList.add(new Range2<>((byte) 0, (byte) 0));
         _intInputList.add(new Range2<>(0, 0));
      });

      this.inputNegation = new boolean[getNumInputs()];
      this.outputNegation = new boolean[getNumOutputs()];
   }

   /**
    * Returns the {@code String} representation of this IO Block in a format
    * suitable for the reports
    *
    * @return A suitably formatted {@code String}
    */
   public String getOutputWithUserText()
   {
      // A null output yields an empty string before the block manager is used. Otherwise the block
      // manager must be present.
      String text = getOutput();
      if (text == null)
      {
         return "";
      }
      ProgramTableManager manager = getBlockManager().getTableManager();
      String shortText = manager.getHardwareModuleManager().getShortIOUserTextForIO(text);
      // The short user text is appended after a dot. For example, output "M1.I3" with short text
      // "Door" gives "M1.I3.Door". Without a short text, the bare IO string is returned.
      return shortText == null
            ? text
            : new StringBuilder(text).append(".").append(shortText).toString();
   }

   /**
    * The block has one output, so the index is ignored and the call behaves exactly like
    * setOutput(ioName).
    */
   public void setOutput(int index, String ioName)
   {
      setOutput(ioName);
   }

   /**
    * Reduces the inputs of the supplied block.
    *
    * @param table
    *           the block whose inputs are reduced
    * @return the result of the reduction
    */
   @Override
   public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 table)
   {
      // The whole result comes from reduceInputs on the supplied table block.
      return reduceInputs(table);
   }

   /*
    * Returns the number of inputs that are not connected.
    */
   @Override
   public int getGUIMissingConnectorAmount()
   {
      // Each input index from 0 up to getNumInputs() - 1 is tested with isGUIInputFree, and each
      // free one adds one to the count.
      int count = 0;
      final int numInputs = getNumInputs();
      for (byte i = 0; i < numInputs; i++)
      {
         if (isGUIInputFree(i))
         {
            count++;
         }
      }
      return count;
   }

   public boolean containsOutput(String ioName)
   {
      // Matching is by exact string equality on the stored output.
      return getOutput().equals(ioName);
   }

   /**
    * Returns this block's user text as a string.
    */
   @Override
   public String getFindReplaceText()
   {
      return getEquipmentId();
   }

   /**
    * Sets this block's user text to the supplied value.
    */
   public boolean setFindReplaceText(String text)
   {
      // Passes three values to addIOUserText: the current output, the new text, and the long user
      // text already registered for that output. The method returns true whatever the outcome of
      // that call.
      getBlockManager().getTableManager()
            .getHardwareModuleManager()
            .addIOUserText(getOutput(), text,
                  getBlockManager().getTableManager()
                        .getHardwareModuleManager()
                        .getLongIOUserTextForIO(getOutput()));
      return true;
   }

   /*
    * Returns true if at least one input is used.
    */
   @Override
   public boolean isConnected()
   {
      // Only inputs count towards being connected; the output IO is not considered.
      return getNumUsedInputs() > 0;
   }

   /**
    * Returns true if this block contains the supplied <i>io</i>
    *
    * @param io
    *           A valid IO string, in short or long form
    * @return true if this block contains the supplied <i>io</i>
    */
   @Override
   public boolean usesIO(String io)
   {
      return getOutput().equals(io);
   }

   @Override
   public List<String> getIOsForCrossReferencing()
   {
      // The list holds the single output string, which can be null if no IO has been assigned.
      List<String> s = new ArrayList<>();
      s.add(getOutput());
      return s;
   }

   @Override
   protected void removeFlagOutputs()
   {
      // Nothing to remove for output blocks
   }

   @Override
   public void removeGUIFlagOutputs()
   {
      // Nothing to remove for output blocks
   }

   public boolean findOutputConnectorNumber(byte connectorNum)
   {
      return false;
   }

   @Override
   public int getNumberOfTimesIOUsed(String ioName)
   {
      int count = 0;
      final int numOutputs = getNumOutputs();
      // getOutput(i) ignores i, so each pass compares the same string. With two outputs and a
      // matching name the result is 2; with a name that does not match it is 0.
      for (byte i = 0; i < numOutputs; i++)
      {
         if (ioName.equals(getOutput(i)))
         {
            count++;
         }
      }
      return count;
   }

   @Override
   public List<BlockConnection> getNextBlockConnected(byte connectorNum)
   {
      return null;
   }

   @Override
   public List<BlockConnection> getNextBlockConnected(byte connectorNum,
         List<TableBlock2> handledBlocks)
   {
      // Output Blocks have no following blocks
      return allBlocks;
   }

   @Override
   public List<BlockConnection> getNextBlockConnected()
   {
      // Output Blocks have no following blocks
      return allBlocks;
   }

   @Override
   public void resetOutputWithConnectorNumber(byte from, byte to)
   {
      // Output block has no 'output'
   }

   @Override
   public boolean usesHardwareModule(String moduleName,
         HardwareConfigManager hwManager)
   {
      // Maps the output IO string to its module name through the hardware manager and compares
      // that name exactly with moduleName.
      return hwManager.getHWModuleNameFromIOString(getOutput()).equals(moduleName);
   }

   @Override
   public int getIndexOfIO(String io)
   {
      // The single IO sits at index 0; any other string gives -1.
      if (io.equals(getOutput()))
      {
         return 0;
      }
      return -1;
   }

   @Override
   public String getInput()
   {
      return null;
   }

   @Override
   public String getIOString()
   {
      return getOutput();
   }

   @Override
   public void clearFlagIOs()
   {
      // Resets the byte input of every input connector, from 0 to getNumInputs() - 1.
      final int numInputs = getNumInputs();
      for (byte i = 0; i < numInputs; i++)
      {
         resetByteInput(i);
      }
   }

   @Override
   public boolean isStandardBlock()
   {
      return true;
   }

   @Override
   public String getFindReplaceIO()
   {
      return getOutput();
   }

   /**
    * These five final flags fix the classification for all subclasses: only isOutputTagElement
    * reports true.
    */
   @Override
   public final boolean isInputTagElement()
   {
      return false;
   };

   @Override
   public final boolean isInputBlockElement()
   {
      return false;
   };

   @Override
   public final boolean isLogicBlockElement()
   {
      return false;
   };

   @Override
   public final boolean isOutputTagElement()
   {
      return true;
   };

   @Override
   public final boolean isOutputBlockElement()
   {
      return false;
   };

   public List<String> getOutputs()
   {
      List<String> l = new ArrayList<>();
      l.add(getOutput());
      return l;
   }

   @Override
   public boolean isTempBlock()
   {
      // The block is temporary if the superclass says so, or if the output equals TEMP_STRING. The
      // output must be non-null when the superclass check is false.
      return super.isTempBlock() || getOutput().equals(TableBlock2.TEMP_STRING);
   }

   @Override
   public String getEquipmentId()
   {
      // When translation keys are stored in the block itself, the superclass value is used and no
      // hardware lookup happens.
      if (storesTranslationKeysInBlock())
      {
         return super.getEquipmentId();
      }

      String fullIOString = getOutput();
      if (fullIOString != null)
      {
         ProgramTableManager manager = getBlockManager().getTableManager();
         String onlyCascadingIOString;
         // For a cascading IO, the trailing sign is trimmed before the module lookup; other IO
         // strings are used unchanged.
         if (manager.isCascadingIO(fullIOString))
         {
            onlyCascadingIOString = ByteStreamUtils
                  .trimTrailingSign(fullIOString);
         }
         else
         {
            onlyCascadingIOString = fullIOString;
         }

         HardwareModuleInfo module = manager
               .getModuleFromIOString(onlyCascadingIOString);
         if (module != null)
         {
            String ioPart = manager.getIOPartFromIOName(onlyCascadingIOString);
            return module.getIOEquipmentId(ioPart).trim();
         }
      }
      // An empty string is returned when there is no output or no module matches it.
      return "";
   }

   @Override
   public String getEquipmentIdTranslationKey()
   {
      if (storesTranslationKeysInBlock())
      {
         return super.getEquipmentIdTranslationKey();
      }

      String fullUnconvertedString = getOutput();
      if (fullUnconvertedString != null)
      {
         ProgramTableManager manager = getBlockManager().getTableManager();
         // Unlike getEquipmentId, this lookup uses the untrimmed output string, even for cascading
         // IOs.
         HardwareModuleInfo module = manager
               .getModuleFromIOString(fullUnconvertedString);
         if (module != null)
         {
            String ioPart = manager.getIOPartFromIOName(fullUnconvertedString);
            return module.getIOEquipmentIdTransKey(ioPart);
         }
      }
      // The string "-1" is returned when no output or module is found.
      return "-1";
   }

   @Override
   public String getLocationDescription()
   {
      if (storesTranslationKeysInBlock())
      {
         return super.getLocationDescription();
      }

      String fullIOString = getOutput();
      if (fullIOString != null)
      {
         ProgramTableManager manager = getBlockManager().getTableManager();
         String onlyCascadingIOString;
         // Follows the same trimming and module lookup as getEquipmentId, but returns the module's
         // location description for the IO part.
         if (manager.isCascadingIO(fullIOString))
         {
            onlyCascadingIOString = ByteStreamUtils
                  .trimTrailingSign(fullIOString);
         }
         else
         {
            onlyCascadingIOString = fullIOString;
         }

         HardwareModuleInfo module = manager
               .getModuleFromIOString(onlyCascadingIOString);
         if (module != null)
         {
            String ioPart = manager.getIOPartFromIOName(onlyCascadingIOString);
            return module.getIOLocationDescription(ioPart).trim();
         }
      }
      return "";
   }

   @Override
   public String getLocationDescTranslationKey()
   {
      if (storesTranslationKeysInBlock())
      {
         return super.getLocationDescTranslationKey();
      }

      String fullUnconvertedString = getOutput();
      if (fullUnconvertedString != null)
      {
         ProgramTableManager manager = getBlockManager().getTableManager();
         HardwareModuleInfo module = manager
               .getModuleFromIOString(fullUnconvertedString);
         if (module != null)
         {
            String ioPart = manager.getIOPartFromIOName(fullUnconvertedString);
            return module.getIOLocDescTransKey(ioPart);
         }
      }
      // As with the equipment-id key, the string "-1" means no key was found.
      return "-1";
   }

   /**
    * Returns a map of block properties
    *
    * @return Map of block properties in Map<BlockProperty, Object> pairs
    */
   @Override
   public Map<BlockProperty, Object> getBlockDataForProjectExport()
   {
      Map<BlockProperty, Object> blockData = new HashMap<>();
      String blockName = this.getPhysicalBlockName();
      String[] moduleNameAndIOString = this.getModuleNameAndIOString();
      // The virtual Y position comes from the current program's block manager, obtained through
      // the middleware, not from this block's own manager.
      int yPos = MiddlewareHolder.getMiddleware().getProject()
            .getCurrentProgram()
            .getTableManager()
            .getBlockManager()
            .getVirtualYPosition(getX(), getY());

      // Module and IO names come from getModuleNameAndIOString, which splits the output at its
      // last dot.
      blockData.put(BlockProperty.MODULE_NAME,
            moduleNameAndIOString[0].equals(null) ? "" : moduleNameAndIOString[0]);
      blockData.put(BlockProperty.IO_NAME,
            moduleNameAndIOString[1].equals(null) ? "" : moduleNameAndIOString[1]);
      blockData.put(BlockProperty.BLOCK_NAME, blockName);
      blockData.put(BlockProperty.BLOCK_XPOS, getX());
      blockData.put(BlockProperty.BLOCK_YPOS, yPos);
      blockData.put(BlockProperty.BLOCK_PAGE, getPageNumber());
      blockData.put(BlockProperty.DIAGNOSTIC_NUMBER, getDiagnosticModuleID());

      // Blocks that implement BlockOption export their equipment id. Other blocks export
      // getIOUserTextForOutput, which falls back to class and position when no block manager is
      // set.
      if (this instanceof BlockOption)
      {
         TableBlock2 block = this;
         blockData.put(BlockProperty.EQUIPMENT_ID, block.getEquipmentId());
         blockData.put(BlockProperty.LOCATION_DESCRIPTION,
               block.getLocationDescription());
      }
      else
      {
         blockData.put(BlockProperty.EQUIPMENT_ID, getIOUserTextForOutput());
         blockData.put(BlockProperty.LOCATION_DESCRIPTION,
               this.getLocationDescription());
      }

      return blockData;
   }

   @Override
   public String[] getModuleNameAndIOString()
   {
      String[] result = new String[2];
      String output = getOutput();
      int breakPosition = -1;
      // Scans backwards, so the split is made at the last dot. For "A.B.C", breakPosition is 3,
      // giving module "A.B" and IO "C".
      for (int i = output.length() - 1; i >= 0; i--)
      {
         if (output.charAt(i) == '.')
         {
            breakPosition = i;
            break;
         }
      }
      // Math.max handles a string with no dot: breakPosition stays -1, the module name becomes ""
      // and the IO name is the whole string. For ".X", both bounds give "" and "X".
      String moduleName = output.substring(0, Math.max(breakPosition, 0));
      String ioName = output.substring(breakPosition + 1, output.length());

      result[0] = moduleName;
      result[1] = ioName;
      return result;
   }

   public boolean removeInterfaceOutputType()
   {
      return true;
   }

   public String getOutput(int index)
   {
      return getOutput();
   }

   @Override
   public void formatGUIIntStream()
   {
      // The GUI int stream formatting is done entirely by formatIntInputs.
      formatIntInputs();
   }

   @Override
   public boolean withFilterTime()
   {
      return false;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean updateIOsAfterHWModuleMove(boolean isStartModule,
         int idxOldRackForStartModule, int idxOldRackForEndModule,
         int positionInOldRack, int positionInNewRack, int separatorSizeInRack,
         int startIndexOfCascadingIO, int iOAmountOfBlock,
         ModuleCategory moduleCategory)
   {
      // Only blocks connected to standard inputs adjust their connection, using the start-module
      // flag, the old and new rack positions and the IO amount. The other parameters are not read
      // here, and the method returns true in every case.
      if (this.containsStandardInputConnectedBlocks())
      {
         this.updateStandardInputConnectionOnOutputBlock(isStartModule,
               positionInOldRack, positionInNewRack,
               iOAmountOfBlock);
      }
      return true;
   }

   @Override
   public byte[] getByteInput()
   {
      // A block with no inputs reports {0, 0}. Otherwise entry 0 is returned in high-then-low
      // order.
      if (getNumInputs() == 0)
      {
         return new byte[] { 0, 0 };
      }
      Range2<Byte> inputRange = _byteInputList.get(0);
      return new byte[] { inputRange._high, inputRange._low };
   }

   @Override
   public int[] getIntInput(byte connectorNum)
   {
      return getIntInput();
   }

   public int[] getIntInput()
   {
      // Same rule as getByteInput, but read from the int list.
      if (getNumInputs() == 0)
      {
         return new int[] { 0, 0 };
      }
      Range2<Integer> inputRange = _intInputList.get(0);
      return new int[] { inputRange._high, inputRange._low };
   }

   /**
    * Sets the output IO to the supplied IO.
    *
    * @param output
    *          An IO String in long or short form.
    */
   public void setOutput(String output)
   {
      this._output = output;
   }

   public String getOutput()
   {
      return _output;
   }

   @Override
   public boolean setByteInput(byte connectorNum, byte high, byte low)
   {
      // The connector number is ignored; entry 0 is written and true is returned.
      setByteInput(high, low);
      return true;
   }

   public void setByteInput(byte high, byte low)
   {
      Range2<Byte> inputRange = _byteInputList.get(0);
      inputRange._high = high;
      inputRange._low = low;
      // Mirrors the byte pair into the int list, so getIntInput matches getByteInput after every
      // byte write.
      setIntInput(high, low);
   }

   @Override
   public byte[] getByteOutput()
   {
      // With no IO assigned, UNCONNECTED_BYTES is returned. Otherwise the table manager converts
      // the IO name into its byte form, which needs the block manager.
      if (_output == null)
      {
         return UNCONNECTED_BYTES;
      }
      else
      {
         return getBlockManager().getTableManager().ioToByte(_output);
      }
   }

   @Override
   public boolean setIntInput(int connectorNum, int high, int low)
   {
      setIntInput(high, low);
      return true;
   }

   public void setIntInput(int high, int low)
   {
      // Turns a sign-extended byte low value into its unsigned form. For example, byte -1 becomes
      // 255 and -128 becomes 128. The high value is stored as given, so a high of -1 stays -1.
      if (low < 0)
      {
         low += 0x100;
      }
      Range2<Integer> inputRange = _intInputList.get(0);
      inputRange._high = high;
      inputRange._low = low;
   }
}
