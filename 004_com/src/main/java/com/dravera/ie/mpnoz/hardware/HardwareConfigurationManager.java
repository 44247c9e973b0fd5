/*
 * Keeps a controller's hardware module layout in sync with compact byte streams. Outgoing,
 * getBytestream writes fieldbus, base and right-hand-side hardware bytes into one array and stores
 * a separate left-hand-side array on the ProgramTableManager. Incoming, populateHardwareByteStream
 * rebuilds modules through HardwareModuleFactory, reading the left-hand-side bytes back from that
 * same table manager, so those bytes must be stored there before it runs. Other methods join
 * level-3 configuration data for a CRC, build the error stack symbol table and answer link module
 * queries over the inherited _listSupport module lists.
 */
package com.dravera.ie.mpnoz.hardware;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.IntegratedLinkChildModule;
import com.dravera.ie.mpnoz.hardware.module.Ml1pConstants;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerH;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTables;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class HardwareConfigurationManager extends
        HardwareModuleLocations {

  private static final long serialVersionUID = -2884066972158687079L;

  public final static int HARDWARE_POSITION_FOR_FIRST_LHS_MODULE = 9;
  public static final int HARDWARE_SIZE_V122 = 16;

  /**
   * One 32-byte row per left-hand-side slot. Field initializers run after the superclass
   * constructor returns, so getTableManager() is already usable when the row count is read.
   */
  private final byte[][] _connectionModuleInputs = new byte[getTableManager().getMaxNumberOfLHSModulesAllowed()][32];
  private final byte[][] _connectionModuleOutputs = new byte[getTableManager().getMaxNumberOfLHSModulesAllowed()][32];
  /**
   * Starts at zero and is reported unchanged by getAllLHSIOsCounter.
   */
  protected int _allConnectionModuleIOsCounter = 0;

  public HardwareConfigurationManager(final ProgramTableManager tableManager) {
    super(tableManager);
  }

  public HardwareConfigurationManager(
          final ProgramTableManager tableManager,
          final byte[] nonLHSHardware,
          final byte[] lhsHardwareBytes,
          final byte[] rhsConfigBytesA,
          final byte[] rhsConfigBytesB,
          final byte[][] allRhsLevel2Bytes,
          final byte[] lhsConfigBytesA,
          final byte[] lhsConfigBytesB,
          final byte[] locationBytes) {
    // Passes every stored array to the superclass first; the location descriptions are applied
    // only afterwards.
    super(tableManager, nonLHSHardware, lhsHardwareBytes, rhsConfigBytesA, rhsConfigBytesB, allRhsLevel2Bytes,
        lhsConfigBytesA, lhsConfigBytesB, locationBytes);
    populateLocationDescriptionByteStream(locationBytes);
  }

  /*
   * Default configuration bytes for a module type code, or null if the type has none.
   */
  public static byte[] getConfigBytesForModuleCode(final byte moduleTypeCode) {
    // Codes are compared as signed bytes, so codes above 127 are written as negative literals. Two
    // pairs of codes share one default array. Any other code returns null, so callers must handle
    // a missing default.
    switch (moduleTypeCode) {
      case -91:
        return ConfigurationDefaults.DEFAULT_DATA_LENGTH_WITH_CRC_BYTES;
      case -89:
        return BusCableConfiguration.CABLE_DEFAULT_BYTES_B;
      case -88:
        return BusCableConfiguration.CABLE_DEFAULT_BYTES_B;
      case -72:
        return AnalogInputConfig.DEFAULT_INPUT_CONFIG_A;
      case -73:
        return InterfaceModuleConfiguration.PERIPHERAL_DEFAULT_BYTES;
      case -56:
        return InterfaceModuleConfiguration.PERIPHERAL_DEFAULT_BYTES;
    }
    return null;
  }

  @Override
  public boolean isUsingLHSOrIntegratedLinkModule() {

    // Stops at the first left-hand-side module that is a ModuleMarkerH; an empty list gives false.
    for (HardwareModule2 module : _listSupport.getLeftHandSideModules()) {
      if (module instanceof ModuleMarkerH) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns nothing; it fills _connectionModuleInputs in place. Each row gets the 8-byte pattern
   * 0x02 XOR j repeated four times, so j = 0..7 gives 2, 3, 0, 1, 6, 7, 4, 5 and the row holds 32
   * bytes.
   */
  public void getAllConnectionModuleInputsAsBytes() {
    for (int z = 0; z < getTableManager().getMaxNumberOfLHSModulesAllowed(); z++) {
      int arrayCounter = 0;
      for (int i = 0; i < 4; i++) {
        for (int j = 0; j < 8; j++) {
          _connectionModuleInputs[z][arrayCounter++] = (byte) (0x02 ^ j);
        }
      }
    }
  }

  /**
   * Fills _connectionModuleOutputs with the same repeated pattern as the inputs, row by row.
   */
  public void getAllConnectionModuleOutputsAsBytes() {
    for (int z = 0; z < getTableManager().getMaxNumberOfLHSModulesAllowed(); z++) {
      int arrayCounter = 0;
      for (int i = 0; i < 4; i++) {
        for (int j = 0; j < 8; j++) {
          _connectionModuleOutputs[z][arrayCounter++] = (byte) (0x02 ^ j);
        }
      }
    }
  }

  public int getAllLHSIOsCounter() {
    return _allConnectionModuleIOsCounter;
  }

  @Override
  public boolean containsLinkModule() {
    // A link module is any left-hand-side module that is an Ml1pConstants instance.
    for (HardwareModule2 module : _listSupport.getLeftHandSideModules()) {
      if (module instanceof Ml1pConstants) {
        return true;
      }
    }

    return false;
  }

  @Override
  public int getNumLHSModules() {
    return _listSupport.getLeftHandSideModules().size();
  }

  @Override
  public int getNumLinkModules() {
    int num = 0;

    // Counts the same Ml1pConstants modules that containsLinkModule tests for;
    // getAvailableLinkModulesForStatus scans for link modules only when this is above zero.
    for (HardwareModule2 module : _listSupport.getLeftHandSideModules()) {
      if (module instanceof Ml1pConstants) {
        num++;
      }
    }
    return num;
  }

  public byte[] getLHSExpConfigurationDataBSWithLevel3ParametersOnly(final byte positionInStructureIfC) {
    // The position is read in the left-hand-side category. An empty slot yields the empty array,
    // so it adds nothing to the CRC stream.
    final HardwareModule2 module = getHardwareModuleFromPosition(new ModulePosition(positionInStructureIfC,
            ModuleCategory.LEFT_HAND_SIDE));
    if (module == null) {
      return ByteStreamUtils.EMPTY_BYTES;
    } else {
      return module.getConfigData().getConfigurationByteStreamWithLevel3ParametersOnly();
    }
  }

  @Override
  public byte[] getByteStreamForLevel3CRC() {
    // Holds one byte array per slot. Right-hand-side positions 0 to 7 come first, then
    // left-hand-side positions 0 to 4, then the table manager's last left-hand-side index.
    // expConfigByteLength sums their lengths as they are stored.
    final byte[][] allManagersBytes = new byte[getMaxNumberOfRHSModulesAllowed()
            +
            getTableManager().getMaxNumberOfLHSModulesAllowed()][];
    int counter = 0;
    int expConfigByteLength = 0;
    expConfigByteLength += (allManagersBytes[counter++] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) 0)).length;
    expConfigByteLength += (allManagersBytes[counter++] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) 1)).length;
    expConfigByteLength += (allManagersBytes[counter++] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) 2)).length;
    expConfigByteLength += (allManagersBytes[counter++] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) 3)).length;
    expConfigByteLength += (allManagersBytes[counter++] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) 4)).length;
    expConfigByteLength += (allManagersBytes[counter++] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) 5)).length;
    expConfigByteLength += (allManagersBytes[counter++] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) 6)).length;
    expConfigByteLength += (allManagersBytes[counter++] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) 7)).length;

    int firstLHSManagerIndex = 0;
    expConfigByteLength += (allManagersBytes[counter++] = getLHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) (firstLHSManagerIndex))).length;
    expConfigByteLength += (allManagersBytes[counter++] = getLHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) (firstLHSManagerIndex + 1))).length;
    expConfigByteLength += (allManagersBytes[counter++] = getLHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) (firstLHSManagerIndex + 2))).length;
    expConfigByteLength += (allManagersBytes[counter++] = getLHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) (firstLHSManagerIndex + 3))).length;
    expConfigByteLength += (allManagersBytes[counter++] = getLHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) (firstLHSManagerIndex + 4))).length;
    // The sixth left-hand-side entry uses getLastLHSModuleIndex() instead of position 5.
    expConfigByteLength += (allManagersBytes[counter++] = getLHSExpConfigurationDataBSWithLevel3ParametersOnly((byte) getTableManager().getLastLHSModuleIndex())).length;

    // When every slot is empty, the shared empty array is returned and no buffer is allocated.
    if (expConfigByteLength == 0) {
      return ByteStreamUtils.EMPTY_BYTES;
    }
    final byte[] expConfigByteStream = new byte[expConfigByteLength];
    counter = 0;
    // Copies slots in stored order, so right-hand-side data comes before left-hand-side data. For
    // example, 3 bytes at RHS 0 and 2 bytes at LHS 0 give a 5-byte stream with the RHS bytes
    // first.
    for (int i = 0; i < allManagersBytes.length; i++) {
      for (int j = 0; j < allManagersBytes[i].length; j++) {
        expConfigByteStream[counter++] = allManagersBytes[i][j];
      }
    }

    return expConfigByteStream;
  }

  @Override
  public boolean processConfigData(final TableBlock2 tableBlock,
                                   final ModuleConfigurationStore configStore) {
    // Only AxisConfiguration stores reach the superclass; others are ignored. The result is true
    // either way.
    if (configStore instanceof AxisConfiguration) {
      super.processConfigData(tableBlock, configStore);
    }
    return true;
  }

  @Override
  public List<String> getUnusedLinkModuleOutputs() {
    final List<String> hwList = getAllLinkModuleOutputsFromHardwareList();
    final List<String> usedOutputs = getUsedLinkModuleOutputs();
    // Mutates the list of all hardware link outputs by removing every entry equal to a used
    // output. What is left is the free outputs.
    hwList.removeAll(usedOutputs);
    return hwList;
  }

  @Override
  public boolean isLinkModuleInput(final String ioName) {
    boolean isLinkModuleInput = false;
    // A null module, or one that is neither Ml1pConstants nor IntegratedLinkChildModule, gives
    // false.
    final HardwareModuleInfo module = getModuleFromIOString(ioName);
    if (module != null) {
      if (module instanceof Ml1pConstants ||
              module instanceof IntegratedLinkChildModule) {
        isLinkModuleInput = module.isInput(ioName);
      }
    }
    return isLinkModuleInput;
  }

  @Override
  public boolean isLinkModuleOutput(final String ioName) {
    boolean isLinkModuleOutput = false;
    final HardwareModuleInfo module = getModuleFromIOString(ioName);
    if (module != null) {
      if (module instanceof Ml1pConstants ||
              module instanceof IntegratedLinkChildModule) {
        // An output here is any link module IO that the module does not report as an input.
        isLinkModuleOutput = !module.isInput(ioName);
      }
    }
    return isLinkModuleOutput;
  }

  @Override
  public List<String> getAvailableLinkModulesForStatus(final String equipmentID) {
    // Throws NullPointerException with this message when equipmentID is null.
    Preconditions.checkNotNull(equipmentID, "linkModuleName cannot be Null");
    final int numLinkModules = getNumLinkModules();
    // Collects the IDs claimed by link status blocks, leaving out equipmentID itself so the
    // caller's current module stays selectable. With blocks on "A" and "B" and equipmentID "A",
    // assigned is ["B"].
    final List<String> assignedLinkModules = getTableManager().getBlockManager().getLinkStatusBlocks()
            .stream().map(block -> block.getAssociatedHWModuleEquipmentId()).filter(id -> {
              return !id.equals(equipmentID);
            }).collect(Collectors.toList());
    List<String> availableLinkModules = Lists.newArrayList();

    if (numLinkModules > 0) {
      // Searches the complete module list, not just the left-hand side, for unclaimed
      // Ml1pConstants modules.
      availableLinkModules = getCompleteModulesList().stream()
              .filter(module -> module instanceof Ml1pConstants).
                      map(module -> module.getEquipmentId())
              .filter(id -> {
                return !assignedLinkModules.contains(id);
              }).
                      collect(Collectors.toList());
    }
    // The integrated link proposal is added even when numLinkModules is zero, because
    // availableLinkModules is then a fresh mutable list. If the base module has no dummy child,
    // the empty string is the value checked and added.
    if (containsMiniIntegratedLinkModule()) {
      final ExpandableModule baseModule = getBaseModule();
      if (baseModule != null) {
        final IntegratedLinkChildModule integratedLinkDummyModule = baseModule.getIntegratedLinkDummyModule();
        String integratedLinkProposal = "";
        if (integratedLinkDummyModule != null) {
          integratedLinkProposal = integratedLinkDummyModule.getEquipmentId();
        }
        if (!assignedLinkModules.contains(integratedLinkProposal)) {
          availableLinkModules.add(integratedLinkProposal);
        }
      }
    }
    return availableLinkModules;
  }

  @Override
  public String getShortIOUserTextForIO(final String equipmentID) {
    // Link and safety-net names get empty user text; every other ID uses the inherited lookup.
    if (isLinkOrIntegratedLinkModuleName(equipmentID)) {
      return "";
    }
    if (isSafetyNetModuleName(equipmentID)) {
      return "";
    }
    return super.getShortIOUserTextForIO(equipmentID);
  }

  @Override
  public String getLongIOUserTextForIO(final String equipmentID) {
    if (isLinkOrIntegratedLinkModuleName(equipmentID)) {
      return "";
    }
    if (isSafetyNetModuleName(equipmentID)) {
      return "";
    }

    return super.getLongIOUserTextForIO(equipmentID);
  }

  @Override
  public boolean isLinkOrIntegratedLinkModuleName(String text) {
    HardwareModule2 linkModule = null;
    // Matches only left-hand-side Ml1pConstants modules by exact equipment ID; integrated link
    // child modules are not examined here.
    for (HardwareModule2 module : _listSupport.getLeftHandSideModules()) {
      if (module instanceof Ml1pConstants) {
        if (module.getEquipmentId().equals(text)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public boolean isLinkModuleIO(String text) {
    // Resolves the module that owns the IO string. Both link module kinds count.
    HardwareModuleInfo module = getModuleFromIOString(text);
    if (module != null) {
      if (module instanceof Ml1pConstants ||
              module instanceof IntegratedLinkChildModule) {
        return true;
      }
    }
    return false;
  }


  @Override
  public StatusBlockLink getStatusBlockAssociatedWithLinkModule(String linkModuleName) {
    // Returns the first link status block tied to the name, or null when none is.
    return getTableManager().getBlockManager().getLinkStatusBlocks()
            .stream().filter(statBlock -> statBlock.getAssociatedHWModuleEquipmentId().equals(linkModuleName))
            .findFirst()
            .orElse(null);
  }

  @Override
  public byte[] getHardwareByteStream() {
    // Same as getBytestream, including its side effect of storing left-hand-side bytes.
    return getBytestream();
  }

  @Override
  public byte[] getBytestream() {

    // Returns only the non-left-hand-side array. The left-hand-side array is stored on the table
    // manager as a side effect, which getLHSHardwareByteStream then returns.
    byte[] nonLHS = getNonLHSBytestream();
    byte[] lhsArray = getLHSBytes();
    getTableManager().setLHSHardwareBytes(lhsArray);
    return nonLHS;
  }

  private byte[] getLHSBytes() {

    // One byte per left-hand-side slot, with -1 marking empty slots; modules fill from index 0 in
    // list order. With 6 slots and two modules the result is [h0, h1, -1, -1, -1, -1].
    byte[] lhsBytes = new byte[getTableManager().getMaxNumberOfLHSModulesAllowed()];
    Arrays.fill(lhsBytes, (byte) -1);
    int index = 0;
    for (HardwareModule2 mod : getLeftHandSideModules()) {
      lhsBytes[index] = mod.getHardwareByte();
      index++;
    }

    return lhsBytes;
  }

  private byte[] getNonLHSBytestream() {

    // Layout: index 0 holds the first fieldbus module, index 1 the base module, and index 2 onward
    // the right-hand-side modules. Both index increments run even when a module is missing, so
    // right-hand-side data starts at index 2, e.g. [-1, b, r0, r1, -1, ...].
    byte[] nonLHSHardwareStream = new byte[getMaxNumberOfNonLHSModulesAllowed()];
    Arrays.fill(nonLHSHardwareStream, (byte) -1);
    int index = 0;
    if (!getFieldbusCommsModules().isEmpty()) {
      nonLHSHardwareStream[index] = getFieldbusCommsModules().get(0).getHardwareByte();
    }
    index++;
    if (getBaseModule() != null) {
      nonLHSHardwareStream[index] = getBaseModule().getHardwareByte();
    }
    index++;
    for (HardwareModule2 mod : getRightHandSideModules()) {
      nonLHSHardwareStream[index] = mod.getHardwareByte();
      index++;
    }

    return nonLHSHardwareStream;
  }


  @Override
  public byte[] getLHSHardwareByteStream() {
    return getTableManager().getLHSHardwareByteStream();
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
  }

  @Override
  void populateHardwareByteStream(final byte[] nonLHSHardwareByteStream,
                                  final boolean includeBaseModule) {
    // Rebuilds modules in stream order: the fieldbus module from byte 0 with version 1, an
    // optional base module, right-hand-side modules, then left-hand-side modules. Each gets the
    // next free position in its category.
    final HardwareModuleFactory moduleFactory = new HardwareModuleFactory();
    // add fieldbus comms module
    HardwareModule2 addedModuleList =
            moduleFactory.getHardwareModuleFromIDAndVersion(this, nonLHSHardwareByteStream[0], 1,
                    getNextPositionForModule(ModuleCategory.FIELDBUS_COMMS));

    _listSupport.addHardwareModule(addedModuleList);

    if (includeBaseModule) {
      // The base module is created from ID 0 and getBaseModuleVersionAsInt(); stream byte 1 is not
      // read here.
      addedModuleList = moduleFactory.getHardwareModuleFromIDAndVersion(this, (byte) 0,
              getBaseModuleVersionAsInt(),
              getNextPositionForModule(ModuleCategory.BASE_MODULE));
      _listSupport.addHardwareModule(addedModuleList);
    }

    // Reads stream indices 2 to the end as right-hand-side modules; a stored stream may be
    // shorter than getMaxNumberOfNonLHSModulesAllowed().
    for (int index = 2; index < nonLHSHardwareByteStream.length; index++) {

      addedModuleList =
              moduleFactory.getHardwareModuleFromIDAndVersion(this, nonLHSHardwareByteStream[index], 1,
                      getNextPositionForModule(ModuleCategory.RIGHT_HAND_SIDE));
      _listSupport.addHardwareModule(addedModuleList);
    }

    // Left-hand-side IDs come from the table manager, not from the method argument.
    final byte[] lhsHardwareByteStream = getLHSHardwareByteStream();

    for (final byte addedModuleId : lhsHardwareByteStream) {
      addedModuleList =
              moduleFactory.getHardwareModuleFromIDAndVersion(this, addedModuleId, 1,
                      getNextPositionForModule(ModuleCategory.LEFT_HAND_SIDE));
      // The manager back-reference is set only on left-hand-side modules and only when the factory
      // returned one.
      if (addedModuleList != null) {
        addedModuleList.setHardwareModuleManager(this);
      }
      _listSupport.addHardwareModule(addedModuleList);
    }
  }

  @Override
  public void generateByteArrayOfAllIOBytes() {
    // General IO bytes are generated first, then the connection module input and output tables.
    getAllIOsAsBytes();
    getAllConnectionModuleInputsAsBytes();
    getAllConnectionModuleOutputsAsBytes();
  }

  @Override
  public int getNumberOfTempCopyModuleLinkOutputBlocks() {
    // Counts temporary copy-module blocks, which occupy link outputs before they are committed;
    // the paste and drop checks use this count.
    final List<CopyOutputBlock> copyModuleBlocks = getTableManager().getCopyModuleBlockLinkModuleOutputs();
    int numTempBlocks = 0;
    for (final CopyOutputBlock block : copyModuleBlocks) {
      if (block.isTempBlock()) {
        numTempBlocks++;
      }
    }
    return numTempBlocks;
  }

  @Override
  public ErrorStackTableView getErrorStackSymbolicDataTable() {

    // Symbols run UNIT0Y0 upward across all entries in the order base, right-hand side, fieldbus,
    // left-hand side. Hardware positions are 0 for the base, positive for the right-hand side and
    // negative after that. With RHS indices 0 to 7: base UNIT0Y0 at 0, RHS UNIT1Y0 to UNIT8Y0 at 1
    // to 8, fieldbus UNIT9Y0 at -1, first LHS UNIT10Y0 at -2.
    final ErrorStackTableView errorTable = ErrorStackTables.createErrorStackTable();
    int errorStackSymbolicCounter = 0;
    HardwareModule2 baseModule = getHardwareModuleFromPosition(ModulePosition.BASE_MODULE_0);
    final ErrorStackEntry baseModuleErrorStackEntry = new ErrorStackEntry();
    baseModuleErrorStackEntry.setErrorStackSymbol("UNIT" + (errorStackSymbolicCounter) + "Y0");
    baseModuleErrorStackEntry.setHardwarePosition(errorStackSymbolicCounter++);
    baseModuleErrorStackEntry
            .setDeviceName(baseModule == null ? "" : baseModule.getPhysicalHardwareName());
    baseModuleErrorStackEntry
            .setEquipmentID(getBaseModuleName());
    baseModuleErrorStackEntry
            .setLocationDescription(baseModule == null ? "" : baseModule.getLocationDescription());
    baseModuleErrorStackEntry.setParameter("");
    errorTable.addErrorStackTableEntry(baseModuleErrorStackEntry);

    /*
     * Right hand side modules.
     */
    for (byte i = 0; i <= getLastIndexForAllRHSModules(); i++) {
      final HardwareModule2 module = getHardwareModuleFromPosition(new ModulePosition(i,
              ModuleCategory.RIGHT_HAND_SIDE));
      final ErrorStackEntry errorStackEntry = new ErrorStackEntry();
      errorStackEntry.setErrorStackSymbol("UNIT" + (errorStackSymbolicCounter) + "Y0");
      int hardwarePosition = errorStackSymbolicCounter++;
      errorStackEntry.setHardwarePosition(hardwarePosition);
      errorStackEntry.setDeviceName(module == null ? "" : module.getPhysicalHardwareName());
      errorStackEntry
              .setEquipmentID(
                      module == null ? "" : module.getEquipmentId());
      errorStackEntry.setLocationDescription(module == null ? "" : module.getLocationDescription());
      errorStackEntry.setParameter("");
      errorTable.addErrorStackTableEntry(errorStackEntry);
    }

    /*
     * The fieldbus module and the left hand side modules get negative hardware positions.
     */

    int decrementCounter = -1;

    final HardwareModule2 fieldbusModule = getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0);
    final ErrorStackEntry fieldBusModuleErrorStackEntry = new ErrorStackEntry();
    // The symbol counter keeps rising, while the hardware position is taken from the separate
    // descending counter.
    fieldBusModuleErrorStackEntry.setErrorStackSymbol("UNIT" + (errorStackSymbolicCounter++) + "Y0");
    fieldBusModuleErrorStackEntry.setHardwarePosition(decrementCounter--);
    fieldBusModuleErrorStackEntry
            .setDeviceName(fieldbusModule == null ? "" : fieldbusModule.getPhysicalHardwareName());
    // The equipment ID comes from the fieldbus name lookup, so it is filled even when no fieldbus
    // module is present.
    fieldBusModuleErrorStackEntry.setEquipmentID(
            getFieldbusModuleName(ModulePosition.FIELDBUS_COMMS_0.getPosition()));
    fieldBusModuleErrorStackEntry
            .setLocationDescription(fieldbusModule == null ? "" : fieldbusModule.getLocationDescription());
    fieldBusModuleErrorStackEntry.setParameter("");
    errorTable.addErrorStackTableEntry(fieldBusModuleErrorStackEntry);

    // Iterates every left-hand-side slot up to the table manager's maximum, emitting blank rows
    // for empty slots.
    for (int i = 0; i < getTableManager().getMaxNumberOfLHSModulesAllowed(); i++) {
      final HardwareModule2 lhsModule = getHardwareModuleFromPosition(new ModulePosition((byte) i,
              ModuleCategory.LEFT_HAND_SIDE));
      final ErrorStackEntry lhsModuleErrorStackEntry = new ErrorStackEntry();
      lhsModuleErrorStackEntry.setErrorStackSymbol("UNIT" + (errorStackSymbolicCounter++) + "Y0");
      lhsModuleErrorStackEntry.setHardwarePosition(decrementCounter--);
      lhsModuleErrorStackEntry.setDeviceName(lhsModule == null ? "" : lhsModule
              .getPhysicalHardwareName());
      lhsModuleErrorStackEntry
              .setEquipmentID(
                      lhsModule == null ? "" : lhsModule.getEquipmentId());
      lhsModuleErrorStackEntry
              .setLocationDescription(lhsModule == null ? "" : lhsModule.getLocationDescription());
      lhsModuleErrorStackEntry.setParameter("");
      errorTable.addErrorStackTableEntry(lhsModuleErrorStackEntry);
    }

    return errorTable;
  }

  @Override
  public boolean canPasteAnotherLinkModuleOutput(int numAdditionalBlocks) {
    final int availableLinkModuleOutputs = getUnusedLinkModuleOutputs().size();
    final int totalBlocks = getNumberOfTempCopyModuleLinkOutputBlocks();
    // Allows a paste only while the pending temporary blocks plus the new ones fit the free
    // outputs. With 4 free outputs and 1 temporary block, pasting 3 gives 4 <= 4, which is true;
    // pasting 4 is false.
    return (numAdditionalBlocks + totalBlocks) <= availableLinkModuleOutputs;
  }


  @Override
  public boolean canDropAnotherOutputLinkModuleBlock() {
    final int availableLinkModuleOutputs = getUnusedLinkModuleOutputs().size();
    final int totalBlocks = getNumberOfTempCopyModuleLinkOutputBlocks();

    // Strict comparison: one more block must fit, so 4 free outputs with 4 temporary blocks gives
    // false.
    return totalBlocks < availableLinkModuleOutputs;
  }

  @Override
  public boolean isLHSModuleName(String text) {
    HardwareModule2 linkModule = null;
    // Same match as the link name check, but the module must be a ModuleMarkerH.
    for (HardwareModule2 module : _listSupport.getLeftHandSideModules()) {
      if (module instanceof ModuleMarkerH) {
        if (module.getEquipmentId().equals(text)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public BaseModuleConfiguration createBaseModuleConfigurationDataManager(byte[] baseModuleBytes) {
    // The base module configuration is an LhsModuleConfig built from the given bytes and bound to
    // this manager.
    return (new LhsModuleConfig(this, baseModuleBytes));

  }

  @Override
  public boolean isLinkModuleAtPosition(byte position) {
    // The position is looked up among left-hand-side modules; an empty slot gives false.
    HardwareModule2 module = _listSupport.getLeftHandSideModuleAtPosition(position);
    if (module != null) {
      return module instanceof Ml1pConstants;
    }
    return false;
  }

}
