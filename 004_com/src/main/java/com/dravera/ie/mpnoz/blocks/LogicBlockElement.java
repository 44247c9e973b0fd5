/*
 * Keeps each logic block's connections in two parallel lists per direction: raw byte pairs, and
 * int pairs whose address is stored unsigned. Every byte setter writes both lists, so the two stay
 * in step. setDefaultIOData sizes and zeroes these lists and the negation arrays, and must run
 * before any accessor indexes them. The move and removal handlers read standard-input byte pairs,
 * resolve the hardware module each one points to, and rewrite the address byte in 16-step shifts.
 * The remaining overrides fix the element's kind flags, check module limits before pasting and
 * build the project export map.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.analog.blocks.PulseEdgeEvaluationBlock;
import com.dravera.ie.mpnoz.paste.checks.BlockPasteChecker;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * <p>
 * Abstract section element of logic blocks, containing basic logic block properties.
 */
public abstract class LogicBlockElement extends TableBlock2 implements BlockInterface {

  private static final long serialVersionUID = -7644423722643880667L;
  /**
   * Each Range2 holds the family number or pin in _high and the address or pin in _low, one entry
   * per input or output index.
   */
  protected List<Range2<Byte>> _byteInputList;
  /**
   * The int lists mirror the byte lists, except that a negative address is stored with 256 added,
   * so it lies in 0 to 255.
   */
  protected List<Range2<Integer>> _intInputList;
  protected List<Range2<Byte>> _byteOutputList;
  protected List<Range2<Integer>> _intOutputList;

  protected LogicBlockElement() {
    // The paste checker is given this block itself, so paste checks run against this instance.
    this.setPasteRule(new BlockPasteChecker(this));
  }

  protected void setDefaultIOData() {
    // Capacities and entry counts come from _numInputs and _numOutputs, so those must be set
    // first; every entry starts as the pair (0, 0).
    _byteInputList = Lists.newArrayListWithCapacity(_numInputs);
    _byteOutputList = Lists.newArrayListWithCapacity(_numOutputs);
    _intInputList = Lists.newArrayListWithCapacity(_numInputs);
    _intOutputList = Lists.newArrayListWithCapacity(_numOutputs);

    IntStream.range(0, _numInputs).forEach(i -> {
      _byteInputList.add(new Range2<>((byte) 0, (byte) 0));
      _intInputList.add(new Range2<>(0, 0));
    });

    IntStream.range(0, _numOutputs).forEach(i -> {
      _byteOutputList.add(new Range2<>((byte) 0, (byte) 0));
      _intOutputList.add(new Range2<>(0, 0));
    });

    // The negation arrays are sized from getNumInputs and getNumOutputs, while the lists use the
    // raw fields, so the two sizes agree only if those getters return the fields.
    inputNegation = new boolean[getNumInputs()];
    outputNegation = new boolean[getNumOutputs()];

  }

  /**
   * Overwrite the GUI connections with physical connections of the same type.
   */
  @Override
  public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 sameBlockTypeWithOriginalIO) {
    // The && short-circuits, so outputs are not reduced when reducing the inputs returns false.
    return reduceInputs(sameBlockTypeWithOriginalIO) && reduceOutputs(sameBlockTypeWithOriginalIO);
  }

  /**
   * Returns the number of GUI connections that are missing.
   */
  @Override
  public int getGUIMissingConnectorAmount() {
    // A connector counts as missing when its GUI side is free but the connector is still
    // available; inputs and outputs are summed together.
    int matches = 0;

    int numInputs = getNumInputs();
    for (byte i = 0; i < numInputs; i++) {
      if (isGUIInputFree(i) && isInputAvailable(i)) {
        matches++;
      }
    }

    int numOutputs = getNumOutputs();
    for (byte i = 0; i < numOutputs; i++) {
      if (isGUIOutputFree(i) && isOutputAvailable(i)) {
        matches++;
      }
    }

    return matches;
  }

  /**
   * @return whether the module limits of the table manager still allow pasting this block
   */
  @Override
  public boolean limitsAllowPaste() {
    // A flag-only limit skips both module-count checks and always allows pasting.
    if (getBlockManager().hasFlagOnlyLimit()) {
      return true;
    }

    // Reaching the maximum already counts as full: for example, 8 level-1 modules with a maximum
    // of 8 blocks the paste.
    boolean hasReachedSlotBlockLimit =
        getBlockManager().getTableManager().getNumLevel1Modules() >= getBlockManager()
            .getTableManager().getMaxLevel1Modules();

    boolean hasReachedStatusBlockLimit =
        getBlockManager().getTableManager().getNumModulesWithStatus() >= getBlockManager()
            .getTableManager().getMaxStatusModules();

    // Pasting is allowed only when neither the slot limit nor the status limit has been reached.
    return !(hasReachedSlotBlockLimit || hasReachedStatusBlockLimit);
  }

  @Override
  public boolean isLevel1Module() {
    return true;
  }


  @Override
  public final boolean isInputTagElement() {
    return false;
  }


  @Override
  public final boolean isInputBlockElement() {
    return false;
  }


  @Override
  public final boolean isLogicBlockElement() {
    return true;
  }


  @Override
  public final boolean isOutputTagElement() {
    return false;
  }

  @Override
  public boolean isOutputBlockElement() {
    return false;
  }

  @Override
  public Map<BlockProperty, Object> getBlockDataForProjectExport() {
    Map<BlockProperty, Object> data = super.getBlockDataForProjectExport();
    BlockStream blockInfo = getBlockForBSGenerator();
    // The block name is exported only when a block stream is available; the other entries are
    // always written.
    if (blockInfo != null) {
      data.put(BlockProperty.BLOCK_NAME, blockInfo.getInternalBlockName());
    }
    data.put(BlockProperty.NUMBER_OF_INPUTS, getNumInputs());
    // Input negations are copied one by one into a list, while the output negation array is put
    // into the map as is.
    List<Boolean> inputNegations = new ArrayList<Boolean>();
    for (byte i = 0; i < getNumInputs(); i++) {
      inputNegations.add(isInputNegated(i));
    }
    data.put(BlockProperty.IS_STANDARD, isStandardBlock());
    data.put(BlockProperty.INPUT_NEGATION, inputNegations);
    data.put(BlockProperty.OUTPUT_NEGATION, outputNegation);
    // Pulse edge blocks also export their edge direction and pulse duration.
    if (blockInfo instanceof PulseEdgeEvaluationBlock) {
      PulseEdgeEvaluationBlock block = (PulseEdgeEvaluationBlock)blockInfo;
      data.put(BlockProperty.IS_RISING, block.isRisingEdge());
      data.put(BlockProperty.DURATION, block.getPulseDuration());
    }
    return data;
  }

  @Override
  public boolean updateIOsAfterHWModuleMove(boolean canModuleBeMovedUp, int startPort,
      int endPort, int startSlot, int endSlot, int startPortTwo, int endPortTwo, int moduleRange,
      ModuleCategory moduleCategory) {
    int numInputs = getNumInputs();
    // Only inputs that pass canUpdateStdConnectionOnHWModuleMove and whose family byte equals 0xF0
    // are rewritten; all other inputs are skipped.
    for (byte i = 0; i < numInputs; i++) {
      byte[] input = getByteInput(i);
      byte fam_num_or_pin = input[0];
      byte adr_or_pin = input[1];

      if (canUpdateStdConnectionOnHWModuleMove(i, fam_num_or_pin, adr_or_pin)) {
        if (fam_num_or_pin != (byte) 0xF0) {
          continue;
        }
        /*
         * Convert adr_or_pin to unsigned value
         */
        short adrCalc = adr_or_pin;
        // Adding 256 turns the signed byte into 0 to 255, for example -16 becomes 240, so the slot
        // comparisons below work past 127.
        if (adr_or_pin < 0) {
          adrCalc += 256;
        }

        // Addresses within the 16 starting at startSlot move by the full moduleRange. For example,
        // with startSlot 32 and moduleRange 16, address 40 becomes 56 when moving up and 24 when
        // moving down; the cast keeps only the low 8 bits.
        if ((adrCalc >= startSlot) && (adrCalc <= (startSlot + 16 - 1))) {
          byte updatedAddress;
          if (canModuleBeMovedUp) {
            updatedAddress = (byte) (adr_or_pin + moduleRange);
          } else {
            updatedAddress = (byte) (adr_or_pin - moduleRange);
          }
          setByteInput(i, fam_num_or_pin, updatedAddress);
        } else {
          // Addresses outside the moved block are passed to the helper, which shifts those lying
          // in the range the block passed over by exactly 16.
          updateSingleByteAddressBlockIfAffectedByMove(canModuleBeMovedUp, fam_num_or_pin,
              adr_or_pin, adrCalc, startSlot, endSlot, i);
        }
      }
    }

    // The result is true whatever was changed.
    return true;
  }

  private void updateSingleByteAddressBlockIfAffectedByMove(boolean canModuleBeMovedUp,
      byte fam_num_or_pin, byte adr_or_pin, short adrCalc, int startSlot, int endSlot, byte i) {
    // When moving up, addresses in [startSlot+16, endSlot+16) drop by 16 to fill the gap. For
    // example, with startSlot 32 and endSlot 64, address 48 becomes 32. When moving down,
    // addresses in [endSlot, startSlot) rise by 16, so with endSlot 32 and startSlot 64, address
    // 48 becomes 64.
    if (canModuleBeMovedUp) {
      if ((adrCalc >= startSlot + 16) && (adrCalc < endSlot + 16)) {
        setByteInput(i, fam_num_or_pin, (byte) (adr_or_pin - 16));
      }
    } else {
      if ((adrCalc >= endSlot) && (adrCalc < startSlot)) {
        setByteInput(i, fam_num_or_pin, (byte) (adr_or_pin + 16));
      }
    }
  }

  private boolean canUpdateStdConnectionOnHWModuleMove(byte i, byte fam_num_or_pin,
      byte adr_or_pin) {
    // Rejects inputs that are not standard inputs, families in rollover group two, and addresses
    // that resolve to a FIELDBUS_COMMS module; an address that resolves to no module is still
    // updated.
    if (!isConnectedToAStandardInput(i)) {
      return false;
    } else {
      if (BlockStream.isRolloverGroupTwo(fam_num_or_pin)) {
        return false;
      }
      ProgramTableManager workbenchModel = getBlockManager().getTableManager();
      String symbolicAddressFromIO =
          workbenchModel.getHardwareModuleManager().getSymbolicAddressFromIO(
              workbenchModel.byteToIO(fam_num_or_pin, adr_or_pin));
      HardwareModuleInfo resolvedModule =
          workbenchModel.getModuleFromEquipmentId(symbolicAddressFromIO);
      if (resolvedModule != null
          && resolvedModule.getModulePositionCategory() == ModuleCategory.FIELDBUS_COMMS) {
        return false;
      }
      return true;
    }
  }

  @Override
  public void reduceIOsFromRemoval(ModulePosition removedModule) {
    // Only blocks with standard-input connections are scanned, and then only their standard
    // inputs.
    if (containsStandardInputConnectedBlocks()) {
      int numInputs = getNumInputs();
      HardwareConfigManager hcm = getBlockManager().getTableManager().getHardwareModuleManager();
      for (byte i = 0; i < numInputs; i++) {
        if (!isConnectedToAStandardInput(i)) {
          continue;
        }

        byte[] input = getByteInput(i);
        ProgramTableManager workbenchModel = getBlockManager().getTableManager();
        String symbolicAddressFromIO =
            hcm.getSymbolicAddressFromIO(workbenchModel.byteToIO(input[0], input[1]));
        int position = hcm.getPositionByHardwareModuleName(symbolicAddressFromIO);
        // An input pointing at a module that sits after the removed right-hand-side module has its
        // address lowered by 16, following that module's shift. Removals in any other category
        // change nothing.
        if (position > removedModule.getPosition()
            && removedModule.getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE) {
          setByteInput(i, input[0], (byte) (input[1] - 16));
        }
      }
    }
  }

  @Override
  public boolean isMB1PlusBlock() {
    return getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
  }

  @Override
  public List<byte[]> getByteInputs() {
    // Each call builds fresh arrays ordered [family, address], so changing a returned array leaves
    // the stored ranges untouched.
    return _byteInputList.stream()
        .map(line -> new byte[] {line._high, line._low})
        .collect(Collectors.toList());
  }

  @Override
  public List<byte[]> getByteOutputs() {
    return _byteOutputList.stream()
        .map(line -> new byte[] {line._high, line._low})
        .collect(Collectors.toList());
  }

  @Override
  public boolean setByteInput(byte intInput, byte fam_num_or_pin, byte adr_or_pin) {
    // An out-of-range index returns false and changes nothing.
    if (intInput < 0 || intInput >= getNumInputs())
      return false;

    Range2<Byte> input = _byteInputList.get(intInput);
    input._high = fam_num_or_pin;
    input._low = adr_or_pin;
    // Mirrors the pair into the int list. Only the address is made unsigned there: family byte
    // 0xF0 stays -16, while an address byte of -16 becomes 240.
    setIntInput(intInput, fam_num_or_pin, adr_or_pin);

    return true;
  }

  @Override
  public boolean setIntInput(int intInput, int fam_num_or_pin, int basePort) {
    if (intInput < 0 || intInput >= getNumInputs())
      return false;

    // For example, an address of -1 is stored as 255.
    if (basePort < 0)
      basePort += 256;

    Range2<Integer> intInputs = _intInputList.get(intInput);
    intInputs._high = fam_num_or_pin;
    intInputs._low = basePort;

    return true;
  }

  @Override
  public byte[] getByteInput(byte intInput) {
    // An out-of-range index returns the shared UNCONNECTED_BYTES value instead of throwing.
    if (intInput < 0 || intInput >= getNumInputs())
      return UNCONNECTED_BYTES;

    Range2<Byte> byteInputs = _byteInputList.get(intInput);

    return new byte[] {byteInputs._high, byteInputs._low};
  }

  @Override
  public int[] getIntInput(byte intInput) {
    if (intInput < 0 || intInput >= getNumInputs())
      return UNCONNECTED_INTS;

    Range2<Integer> intInputs = _intInputList.get(intInput);

    return new int[] {intInputs._high, intInputs._low};
  }

  @Override
  public boolean setByteOutput(byte intOutput, byte fam_num_or_pin, byte adr_or_pin) {
    if (intOutput < 0 || intOutput >= getNumOutputs())
      return false;

    Range2<Byte> output = _byteOutputList.get(intOutput);
    output._high = fam_num_or_pin;
    output._low = adr_or_pin;
    // Like setByteInput, this writes the byte pair first and then the unsigned int copy.
    setIntOutput(intOutput, fam_num_or_pin, adr_or_pin);

    return true;
  }

  @Override
  public boolean setIntOutput(byte intOutput, int fam_num_or_pin, int basePort) {
    if (intOutput < 0 || intOutput >= getNumOutputs())
      return false;

    if (basePort < 0)
      basePort += 256;

    Range2<Integer> intOutputs = _intOutputList.get(intOutput);
    intOutputs._high = fam_num_or_pin;
    intOutputs._low = basePort;

    return true;
  }


  @Override
  public byte[] getByteOutput(byte intOutput) {
    // An out-of-range output index yields UNCONNECTED_BYTES rather than an exception.
    if (intOutput < 0 || intOutput >= getNumOutputs())
      return UNCONNECTED_BYTES;

    Range2<Byte> byteOutputs = _byteOutputList.get(intOutput);

    return new byte[] {byteOutputs._high, byteOutputs._low};
  }

  @Override
  public int[] getIntOutput(byte intOutput) {
    if (intOutput < 0 || intOutput >= getNumOutputs())
      return UNCONNECTED_INTS;

    Range2<Integer> intOutputs = _intOutputList.get(intOutput);

    // Among the getters, only this one also maps a null list entry to UNCONNECTED_INTS.
    return (intOutputs == null) ? UNCONNECTED_INTS
        : new int[] {intOutputs._high, intOutputs._low};
  }

}
