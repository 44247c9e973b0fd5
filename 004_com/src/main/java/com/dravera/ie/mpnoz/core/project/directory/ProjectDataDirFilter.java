/*
 * Computes where each sub-stream of a saved project starts and records those starts in a directory
 * stream and a separate tool directory stream. getDirectoryByteStream builds every sub-stream from
 * the program table manager, its managers and several global factories, keeps only their lengths,
 * and passes that size array to generateDirectoryByteStream. That method walks the sizes in a
 * fixed layout order, accumulating a running offset and handing each stream's start to an offset
 * setter. The positions in the size array must line up with the values returned by the index
 * getters, of which this class defines the last two, 70 and 71. Positions inside the tool
 * directory come from fixed offset getters such as 110 and 112.
 */
package com.dravera.ie.mpnoz.core.project.directory;
import com.dravera.ie.mpnoz.directory.ProjectDirectory;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

/**
 * Adds a LOOP block stream at size-array index 70 with its tool directory slot at 110, places the
 * end-of-file stream at index 71 and slot 112, and gives the tool directory a length of 114.
 */
public class ProjectDataDirFilter extends ProjectDirectory
{
  /**
   * Fixed serialization identifier; changing it makes previously serialized instances of this
   * class fail to deserialize.
   */
  private static final long serialVersionUID = -6754564554586667243L;
  /**
   * Equals the literal returned by getToolDirectoryByteStreamSize, which does not read this
   * constant, so the two values must be changed together.
   */
  public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V8_1_0_mXp_mm0p = 114;
  /**
   * Equals the literal returned by getEndOfFileByteStreamOffset, a position inside the tool
   * directory that the getter does not take from this constant. With two bytes per slot, as the
   * LOOP slot uses at 110 and 111, 112 plus 2 gives the 114-byte tool directory length.
   */
  public static final int END_OF_FILE_INDEX_V8_1_0_mXp_mm0p = 112;

  /**
   * Forwards to ProjectDirectory; this class declares no instance fields, so all instance setup
   * happens in the superclass.
   */
  public ProjectDataDirFilter(ProgramTableManager argTableManager)
  {
    super(argTableManager);
  }

  /**
   * Forwards the table manager and the byte array unchanged to ProjectDirectory, which decides how
   * the bytes are read.
   */
  public ProjectDataDirFilter(ProgramTableManager argProgramTableManager, byte[] argBytes)
  {
    super(argProgramTableManager, argBytes);
  }

  /**
   * Returns a two-element array holding the directory stream first and the tool directory stream
   * second. argByteStreamSizes is read only at the positions the index getters return, so it must
   * reach at least index 71, the end-of-file index; a shorter array throws
   * ArrayIndexOutOfBoundsException.
   */
  @Override
  public byte[][] generateDirectoryByteStream(int[] argByteStreamSizes)
  {
    // Runs before any offset setter, so whatever it resets cannot overwrite the offsets written
    // below.
    clearDirectoryByteStream();
    // The directory stream itself comes first in the layout, so its own length is where the next
    // stream starts.
    int lDirectoryByteStreamSize = getDirectoryByteStreamSize();

    int lHeaderByteStreamIndex = getHeaderByteStreamIndex();
    // Unlike every stream that follows, the header offset is set without a zero-size check: it
    // always starts right after the directory, for example at 200 for a 200-byte directory.
    setHeaderByteStreamOffset(lDirectoryByteStreamSize);
    // lOffset is the running end of the layout; each step below records its current value as a
    // stream's start and then adds that stream's size. Example: a 200-byte directory and a 50-byte
    // header give 250 here.
    int lOffset = lDirectoryByteStreamSize + argByteStreamSizes[lHeaderByteStreamIndex];

    int lTableByteStreamIndex = getTableByteStreamIndex();
    // A zero-length stream records offset 0 and leaves lOffset unchanged, so the next stream takes
    // its place. Example: a table size of 0 records 0, and a 30-byte hardware stream then starts
    // at 250 and moves lOffset to 280.
    setTableByteStreamOffset(argByteStreamSizes[lTableByteStreamIndex] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[lTableByteStreamIndex];

    int lHardwareByteStreamIndex = getHardwareByteStreamIndex();
    setHardwareByteStreamOffset(argByteStreamSizes[lHardwareByteStreamIndex] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[lHardwareByteStreamIndex];

    int lClockByteStreamIndex = getClockByteStreamIndex();
    // Continuing the example, a 10-byte clock stream starts at 280 and lOffset becomes 290.
    setClockByteStreamOffset(argByteStreamSizes[lClockByteStreamIndex] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[lClockByteStreamIndex];

    // The configuration data streams follow the clock stream; the CRC stream is placed after all of them
    int lConfigurationDataOffset = lOffset;
    // Reserves the combined length of all ten configuration data streams in a single step, so the
    // CRC stream's start is known before the individual configuration offsets are assigned.
    // Example: diagnostic 20, base 40 and eight empty expansion streams reserve 60 bytes, so
    // lConfigurationDataOffset stays at 290 while lOffset becomes 350.
    lOffset += argByteStreamSizes[getDiagnosticModuleConfigurationDataIndex()] + argByteStreamSizes[getBaseModuleConfigurationDataIndex()] + argByteStreamSizes[getExp1ConfigurationDataIndex()] + argByteStreamSizes[getExp2ConfigurationDataIndex()] + argByteStreamSizes[getExp3ConfigurationDataIndex()] + argByteStreamSizes[getExp4ConfigurationDataIndex()] + argByteStreamSizes[getExp5ConfigurationDataIndex()] + argByteStreamSizes[getExp6ConfigurationDataIndex()] + argByteStreamSizes[getExp7ConfigurationDataIndex()] + argByteStreamSizes[getExp8ConfigurationDataIndex()];

    int i = getCRCByteStreamIndex();
    // Example: a 4-byte CRC stream starts at 350 and lOffset becomes 354, which is where the tool
    // directory is placed further down.
    setCRCByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    // Missing configuration data streams are marked with 65535
    i = getDiagnosticModuleConfigurationDataIndex();
    // Uses the separate cursor lConfigurationDataOffset, so these starts fall inside the block
    // reserved above rather than after the CRC stream. Example: diagnostic at 290, then base at
    // 310, ending at 350; an empty Exp1 stream records 65535 and does not move the cursor.
    setDiagnosticModuleConfigurationDataOffset(argByteStreamSizes[i] == 0 ? 65535 : lConfigurationDataOffset);
    lConfigurationDataOffset += argByteStreamSizes[i];

    i = getBaseModuleConfigurationDataIndex();
    setBaseModuleConfigurationDataOffset(argByteStreamSizes[i] == 0 ? 65535 : lConfigurationDataOffset);
    lConfigurationDataOffset += argByteStreamSizes[i];

    i = getExp1ConfigurationDataIndex();
    setExp1ConfigurationDataOffset(argByteStreamSizes[i] == 0 ? 65535 : lConfigurationDataOffset);
    lConfigurationDataOffset += argByteStreamSizes[i];

    i = getExp2ConfigurationDataIndex();
    setExp2ConfigurationDataOffset(argByteStreamSizes[i] == 0 ? 65535 : lConfigurationDataOffset);
    lConfigurationDataOffset += argByteStreamSizes[i];

    i = getExp3ConfigurationDataIndex();
    setExp3ConfigurationDataOffset(argByteStreamSizes[i] == 0 ? 65535 : lConfigurationDataOffset);
    lConfigurationDataOffset += argByteStreamSizes[i];

    i = getExp4ConfigurationDataIndex();
    setExp4ConfigurationDataOffset(argByteStreamSizes[i] == 0 ? 65535 : lConfigurationDataOffset);
    lConfigurationDataOffset += argByteStreamSizes[i];

    i = getExp5ConfigurationDataIndex();
    setExp5ConfigurationDataOffset(argByteStreamSizes[i] == 0 ? 65535 : lConfigurationDataOffset);
    lConfigurationDataOffset += argByteStreamSizes[i];

    i = getExp6ConfigurationDataIndex();
    setExp6ConfigurationDataOffset(argByteStreamSizes[i] == 0 ? 65535 : lConfigurationDataOffset);
    lConfigurationDataOffset += argByteStreamSizes[i];

    i = getExp7ConfigurationDataIndex();
    setExp7ConfigurationDataOffset(argByteStreamSizes[i] == 0 ? 65535 : lConfigurationDataOffset);
    lConfigurationDataOffset += argByteStreamSizes[i];

    i = getExp8ConfigurationDataIndex();
    setExp8ConfigurationDataOffset(argByteStreamSizes[i] == 0 ? 65535 : lConfigurationDataOffset);
    // Both this cursor and the reservation above add the same ten sizes from the same start, so
    // after Exp8 the cursor equals the CRC start; it is not read again.
    lConfigurationDataOffset += argByteStreamSizes[i];

    // The tool directory's size does not come from argByteStreamSizes but from the current length
    // of the toolDirectoryByteStream field, and it is placed between the CRC stream and the
    // position stream. Example: a 114-byte tool directory starting at 354 moves lOffset to 468.
    setToolByteStreamOffset(this.toolDirectoryByteStream.length == 0 ? 0 : lOffset);
    lOffset += this.toolDirectoryByteStream.length;

    // From here on every stream follows the same pattern: it starts at lOffset, or records 0 when
    // empty, then advances lOffset by its size. The sequence of these steps, not the index values,
    // decides where each stream lands in the file; only the ten configuration streams use 65535
    // for an empty stream.
    i = getPositionByteStreamIndex();
    setPositionByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getWorkspaceByteStreamIndex();
    setWorkspaceSizeByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getPasswordByteStreamIndex();
    setPasswordByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getSymbolicByteStreamIndex();
    setSymbolicInfoByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getIOUserTextByteStreamIndex();
    setIOUserTextByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getProfibusIOTextByteStreamIndex();
    setProfibusIOTextByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getCascadingIOTextByteStreamIndex();
    setCascadingIOTextByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getMotionControlByteStreamIndex();
    setMotionControlByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getCellUserTextByteStreamIndex();
    setCellUserTextByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getLabelByteStreamIndex();
    setLabelByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getCommentByteStreamIndex();
    setCommentByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getPageCommentByteStreamIndex();
    setPageCommentByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getProjectDataByteStreamIndex();
    setProjectDataByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getMotionControlFormulaDataByteStreamIndex();
    setMotionControlFormulaDataByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getHarwareVersionByteStreamIndex();
    setHardwareVersionByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getFileFormatByteStreamIndex();
    setFileFormatByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getPageByteStreamIndex();
    setPageByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getStandardInputByteStreamIndex();
    setStandardInputByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getMotionControlCamshaftFormulaByteStreamIndex();
    setMotionControlCamshaftFormulaByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getDateLastSavedByteStreamIndex();
    setDateLastSavedByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getRLoByteStreamIndex();
    setRLoByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getRLoUserTextByteStreamIndex();
    setRLoUserTextByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getVersionAndBuildByteStreamIndex();
    setVersionAndBuildByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getReadProtectionByteStreamIndex();
    setReadProtectionByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getUserDefinedBlocksByteStreamIndex();
    setUserDefinedBlocksByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getLastSavedBuildNumberIndex();
    setLastSavedBuildNumberByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getUserDefinedBlockNameByteStreamIndex();
    setUserDefinedBlockNameByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getChoiceTableByteStreamIndex();
    setChoiceTableByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getDiagnosticPointBlockTableByteStreamIndex();
    setDiagnosticPointBlockTableByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getDiagnosticWordByteStreamIndex();
    setDiagnosticWordTextByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getDiagnosticPointDataByteStreamIndex();
    setDiagnosticPointDataByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getDiagnosticPointBlockPositionByteStreamIndex();
    setDiagnosticPointBlockPositionByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getScopeByteStreamIndex();
    setScopeByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getResponsibilityByteStreamIndex();
    setResponsibilityByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getPriorityByteStreamIndex();
    setPriorityByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getBlockInstanceByteStreamIndex();
    setBlockInstanceByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getHardwareModuleLocationDescriptionByteStreamIndex();
    setHardwareModuleLocationDescriptionByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getLanguageByteStreamIndex();
    setLanguageByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getSpeedMonitorLocationDescriptionByteStreamIndex();
    setSpeedMonitorLocationDescriptionByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getPVISByteStreamIndex();
    setPVISByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getAnalogLimitValueMonitoringByteStreamIndex();
    setAnalogLimitValueMonitoringByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getAnalogOutputSignalsCommentsByteStreamIndex();
    setAnalogOutputSignalsCommentsByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getAnalogRangeMonitoringCommentsByteStreamIndex();
    setAnalogRangeMonitoringCommentsByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getEquipmentIdsForPeripheralModulesByteStreamIndex();
    setEquipmentIdsForPeripheralModulesByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getLocationDescriptionsForPeripheralModulesByteStreamIndex();
    setLocationDescriptionsForPeripheralModulesByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getPowerSupplyByteStreamIndex();
    setPowerSupplyByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getExtendedVirtualIOsByteStreamIndex();
    setExtendedVirtualIOsByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getUserMessagesByteStreamIndex();
    setUserMessagesByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getIntegeratedLinkEquipmentIdByteStreamIndex();
    setintegratedLinkEquipIdByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getintegratedLinkLocationDescByteStreamIndex();
    setIntegeratedLinkLocDescByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getMacroConnectorBlockByteStreamIndex();
    setMacroConnectorBlockByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getMacroDiagBitBlockByteStreamIndex();
    setMacroDiagBitBlockByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getMacroPropertiesDataByteStreamIndex();
    setMacroPropertiesDataByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getMacroRealBlockPositionByteStreamIndex();
    setMacroRealBlockPositionByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getLOOPBlockIdsAndPositionsByteStreamIndex();
    // Goes through the setter declared in this class, which targets tool directory positions 110
    // and 111.
    setLOOPBlockIdsAndPositionsByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    i = getEndOfFileByteStreamIndex();
    // Laid out last, so its start equals the directory length plus every earlier stream's size
    // plus the tool directory length.
    setEndOfFileByteStreamOffset(argByteStreamSizes[i] == 0 ? 0 : lOffset);
    lOffset += argByteStreamSizes[i];

    // The array holds the two fields as they stand after the setters above; callers that need only
    // the directory, such as getDirectoryByteStream, take element 0.
    byte[][] lByteStreams = { this.directoryByteStream, this.toolDirectoryByteStream };
    return lByteStreams;
  }

  /**
   * Position of the LOOP block stream's length in the size array; getDirectoryByteStream places
   * that length at position 70, second to last.
   */
  protected int getLOOPBlockIdsAndPositionsByteStreamIndex()
  {
    return 70;
  }

  /**
   * Index 71 is the last position of the size array built in getDirectoryByteStream, the one
   * holding the end-of-file stream's length.
   */
  @Override
  protected int getEndOfFileByteStreamIndex()
  {
    return 71;
  }

  /**
   * Passes argTableOffset to setToolOffset together with the LOOP slot position and the next one,
   * 110 and 111. An empty LOOP stream arrives here as 0 and is passed on the same way.
   */
  protected void setLOOPBlockIdsAndPositionsByteStreamOffset(int argTableOffset)
  {
    int lToolOffset = getLOOPBlockIdsAndPositionsByteStreamOffset();
    setToolOffset(argTableOffset, lToolOffset, lToolOffset + 1);
  }

  /**
   * A fixed position inside the tool directory, not a computed file offset; it sits two bytes
   * before the end-of-file slot at 112.
   */
  public int getLOOPBlockIdsAndPositionsByteStreamOffset()
  {
    return 110;
  }

  /**
   * Like the LOOP getter, returns a fixed position inside the tool directory rather than a file
   * offset computed during layout.
   */
  @Override
  public int getEndOfFileByteStreamOffset() {
    return 112;
  }

  /**
   * 114 covers tool directory positions up to the end-of-file slot at 112 and 113.
   */
  @Override
  public int getToolDirectoryByteStreamSize()
  {
    return 114;
  }

  /**
   * Builds every sub-stream of the project, keeps only their lengths, runs
   * generateDirectoryByteStream on them and returns the directory stream; the stream contents
   * themselves are not kept. argPC chooses the download form of the hardware stream when true and
   * the plain form when false, which affects only that stream's length. Each getter must return a
   * non-null array, since every result's length is read directly.
   */
  @Override
  public byte[] getDirectoryByteStream(boolean argPC)
  {
    ProgramTableManager lProgramTableManager = getTableManager();

    Header lHeaderManager = lProgramTableManager.getHeaderManager();
    BlockWorkspace lBlockManager = lProgramTableManager.getBlockManager();
    HardwareConfigManager lHardwareModuleManager = lProgramTableManager.getHardwareModuleManager();
    ClockStreamManager lClockManager = lProgramTableManager.getClockManager();

    byte[] lHeaderByteStream = lHeaderManager.getHeaderByteStream();
    byte[] lTableByteStream = lBlockManager.getBlockByteStream();
    byte[] lHardwareByteStream = argPC ? lHardwareModuleManager.getHardwareByteStreamForDownload() : lHardwareModuleManager.getHardwareByteStream();

    byte[] lClockByteStream = lClockManager.getClockByteStream();

    byte[] lSafeFieldbusModuleConfigDataByteStream = lHardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
    byte[] lBaseModuleConfigurationDataByteStream = lHardwareModuleManager.getBaseModuleConfigurationDataByteStream();
    // The expansion configuration streams are requested by zero-based position, so (byte)0 yields
    // Exp1 and (byte)7 yields Exp8; all eight calls pass true as the second argument.
    byte[] lExp1ConfigurationDataByteStream = lHardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
    byte[] lExp2ConfigurationDataByteStream = lHardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
    byte[] lExp3ConfigurationDataByteStream = lHardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
    byte[] lExp4ConfigurationDataByteStream = lHardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
    byte[] lExp5ConfigurationDataByteStream = lHardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
    byte[] lExp6ConfigurationDataByteStream = lHardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
    byte[] lExp7ConfigurationDataByteStream = lHardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
    byte[] lExp8ConfigurationDataByteStream = lHardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);

    byte[] lCRCByteStream = getTableManager().getCRCManager().getCRCByteStream();

    byte[] lPositionByteStream = lBlockManager.getPositionByteStream();

    byte[] lWorkspaceSizeByteStream = getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream();
    byte[] lPasswordByteStream = getTableManager().getPasswordManager().getPasswordByteStream();
    byte[] lSymbolicInfoByteStream = lHardwareModuleManager.getSymbolicInformationByteStream();

    byte[] lIOUserTextByteStream = lHardwareModuleManager.getIOUserTextByteStream();
    byte[] lProfibusIOTextByteStream = lHardwareModuleManager.getFieldbusModuleOutputsTextBS();
    byte[] lCascadingIOTextByteStream = lHardwareModuleManager.getCascadingIOTextByteStream();

    byte[] lMotionControlByteStream = lBlockManager.getMotionControlIOByteStream();

    byte[] lCellUserTextByteStream = lBlockManager.getCellUserTextByteStream();
    byte[] lLabelByteStream = lBlockManager.getLabelByteStream();
    byte[] lCommentByteStream = getTableManager().getProgramDataManager().getCommentByteStream();
    byte[] lPageCommentByteStream = getTableManager().getPageManager().getPageCommentByteStream();
    byte[] lProjectDataByteStream = getTableManager().getProgramDataManager().getProgramDataByteStream();

    byte[] lInvalidExpressionByteStream = lBlockManager.getMotionControlFormulaByteStream();

    byte[] lHardwareVersionByteStream = lHardwareModuleManager.getHardwareVersionByteStream();
    byte[] lFileFormatByteStream = getTableManager().getFileFormatManager().getFileFormatByteStream();
    byte[] lPageByteStream = getTableManager().getPageByteStream();
    byte[] lStandardInputByteStream = lBlockManager.getStandardInputByteStream();
    byte[] lIllegalInputsByteStream = lBlockManager.getMotionControlCamshaftFormulaByteStream();
    byte[] lDateLastSavedByteStream = lHeaderManager.getDateLastSavedByteStream();
    byte[] lRLoIndexByteStream = lBlockManager.getRLoByteStream();

    byte[] lRLoUserTextByteStream = lBlockManager.getRLoUserTextByteStream();
    byte[] lVersionAndBuildByteStream = getTableManager().getFirstSavedVersionAndBuildByteStream();
    byte[] lReadProtectionByteStream = getTableManager().getReadProtectionByteStream();
    byte[] lUserDefinedBlocksByteStream = getTableManager().getUserDefinedBlocksByteStream();
    byte[] lLastSavedVersionAndBuildByteStream = getTableManager().getLastSavedVersionAndBuildByteStream();
    byte[] lUserDefinedBlockNameByteStream = getTableManager().getUserDefinedBlockNameByteStream();

    byte[] lChoiceTableByteStream = getTableManager().getChoiceTableByteStream(true);
    byte[] lDiagnosticPointBlockTableByteStream = getTableManager().getDiagnosticPointBlockTableByteStream();

    byte[] lDiagnosticWordTextByteStream = getTableManager().getDiagnosticWordTextByteStream(true);
    byte[] lDiagnosticPointDataByteStream = getTableManager().getDiagnosticPointDataByteStream();
    byte[] lDiagnosticPointBlockPositionByteStream = getTableManager().getDiagnosticPointPositionByteStream();

    // Scope, responsibility and priority come from singleton factories rather than from the table
    // manager; each is encoded with the mpnozTableManager text converter and the flag true.
    byte[] lScopeByteStream = ScopeFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
    byte[] lResponsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
    byte[] lPriorityByteStream = PrioFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
    byte[] lBlockInstanceByteStream = getTableManager().getBlockInstanceByteStream();
    byte[] lHardwareModuleLocationDescriptionByteStream = lHardwareModuleManager.getLocationDescriptionByteStream();
    byte[] lLanguageByteStream = getTableManager().getLanguageByteStream();
    byte[] lSpeedMonitorLocationDescriptionByteStream = lBlockManager.getSpeedMonitorLocationDescriptionByteStream();
    // Read through a static accessor rather than from one of the project's managers; its length
    // goes to position 54 of the size array.
    byte[] lDiagnosticHeaderStream = DiagnosticRegistryAccess.getHeaderBytes();

    byte[] lAnalogScaledInfoByteStream = lBlockManager.getAnalogScaledInfoByteStream();
    byte[] lAnalogOutputSignalsCommentsByteStream = lBlockManager.getAnalogOutputSignalsCommentsByteStream();
    byte[] lAnalogRangeMonitoringCommentsByteStream = lBlockManager.getAnalogRangeMonitoringCommentsByteStream();

    byte[] lEquipmentIdsForPeripheralModulesByteStream = lHardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
    byte[] lLocationDescriptionsForPeripheralModulesByteStream = lHardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();

    byte[] lPowerSupplyByteStream = lBlockManager.getPowerSupplyByteStream();

    byte[] lExtendedVirtualIOsByteStream = lHardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
    byte[] lUserMessagesByteStream = lBlockManager.getUserMessagesByteStream();

    // Built each time this method runs by generating the overall byte stream of a new sub-table
    // object over the program table manager.
    byte[] lIntegratedLinkEquipIdByteStream = new IntegratedLinkEquipIdSubTable(lProgramTableManager).generateOverallSubTableBS();
    // This slot always takes the shared ByteStreamUtils constant, so its size is that constant's
    // length and does not depend on the project.
    byte[] lIntegratedLinkLocDescByteStream = ByteStreamUtils.EMPTY_BYTES;

    byte[] lMacroConnectorBlockByteStream = lBlockManager.generateMacroConnectorBlockByteStream();
    byte[] lMacroDiagBitBlockByteStream = lBlockManager.generateMacroDiagBitBlockByteStream();
    byte[] lMacroPropertiesDataByteStream = lBlockManager.generateMacroPropertiesDataByteStream();
    byte[] lMacroRealBlockPositionByteStream = lBlockManager.generateMacroRealBlockPositionByteStream();
    byte[] lLoopBlockIdAndPositionByteStream = lBlockManager.generateLOOPBlockIdAndPositionByteStream();

    byte[] lEndOfFileByteStream = getTableManager().getEndOfFileByteStream();

    // Its length goes to position 58 of the size array, between the analog range monitoring
    // comments and the peripheral module equipment IDs.
    byte[] lExtraInfoByteStream = getTableManager().getExtraInformationBytestream();

    // Array position 0 holds the header length, 1 the table, 2 the hardware, 3 the clock, 4 to 13
    // the safe fieldbus, base and eight expansion configuration streams, 14 the CRC, and so on up
    // to 70 for the LOOP stream and 71 for end-of-file. generateDirectoryByteStream reads each
    // size at the position its index getter returns, so inserting or moving an entry shifts every
    // later size onto the wrong stream.
    int[] lByteStreamSizes = {
      lHeaderByteStream.length, 
      lTableByteStream.length, 
      lHardwareByteStream.length, 
      lClockByteStream.length, 
      lSafeFieldbusModuleConfigDataByteStream.length, 
      lBaseModuleConfigurationDataByteStream.length, 
      lExp1ConfigurationDataByteStream.length, 
      lExp2ConfigurationDataByteStream.length, 
      lExp3ConfigurationDataByteStream.length, 
      lExp4ConfigurationDataByteStream.length, 
      lExp5ConfigurationDataByteStream.length, 
      lExp6ConfigurationDataByteStream.length, 
      lExp7ConfigurationDataByteStream.length, 
      lExp8ConfigurationDataByteStream.length, 
      lCRCByteStream.length, 
      lPositionByteStream.length, 
      lWorkspaceSizeByteStream.length, 
      lPasswordByteStream.length, 
      lSymbolicInfoByteStream.length, 
      lIOUserTextByteStream.length, 
      lProfibusIOTextByteStream.length, 
      lCascadingIOTextByteStream.length, 
      lMotionControlByteStream.length, 
      lCellUserTextByteStream.length, 
      lLabelByteStream.length, 
      lCommentByteStream.length, 
      lPageCommentByteStream.length, 
      lProjectDataByteStream.length, 
      lInvalidExpressionByteStream.length, 
      lHardwareVersionByteStream.length, 
      lFileFormatByteStream.length, 
      lPageByteStream.length, 
      lStandardInputByteStream.length, 
      lIllegalInputsByteStream.length, 
      lDateLastSavedByteStream.length, 
      lRLoIndexByteStream.length, 
      lRLoUserTextByteStream.length, 
      lVersionAndBuildByteStream.length, 
      lReadProtectionByteStream.length, 
      lUserDefinedBlocksByteStream.length, 
      lLastSavedVersionAndBuildByteStream.length, 
      lUserDefinedBlockNameByteStream.length, 
      lChoiceTableByteStream.length, 
      lDiagnosticPointBlockTableByteStream.length, 
      lDiagnosticWordTextByteStream.length, 
      lDiagnosticPointDataByteStream.length, 
      lDiagnosticPointBlockPositionByteStream.length, 
      lScopeByteStream.length, 
      lResponsibilityByteStream.length, 
      lPriorityByteStream.length, 
      lBlockInstanceByteStream.length, 
      lHardwareModuleLocationDescriptionByteStream.length, 
      lLanguageByteStream.length, 
      lSpeedMonitorLocationDescriptionByteStream.length, 
      lDiagnosticHeaderStream.length, 
      lAnalogScaledInfoByteStream.length, 
      lAnalogOutputSignalsCommentsByteStream.length, 
      lAnalogRangeMonitoringCommentsByteStream.length, 
      lExtraInfoByteStream.length, 
      lEquipmentIdsForPeripheralModulesByteStream.length, 
      lLocationDescriptionsForPeripheralModulesByteStream.length, 
      lPowerSupplyByteStream.length, 
      lExtendedVirtualIOsByteStream.length, 
      lUserMessagesByteStream.length, 
      lIntegratedLinkEquipIdByteStream.length, 
      lIntegratedLinkLocDescByteStream.length, 
      lMacroConnectorBlockByteStream.length, 
      lMacroDiagBitBlockByteStream.length, 
      lMacroPropertiesDataByteStream.length, 
      lMacroRealBlockPositionByteStream.length, 
      lLoopBlockIdAndPositionByteStream.length, 
      lEndOfFileByteStream.length };

    // Passes the freshly measured sizes; during the call the offset setters fill in the directory
    // and tool directory fields.
    byte[][] lResultArray = generateDirectoryByteStream(lByteStreamSizes);
    // Only the directory stream is returned; the tool directory stream at element 1 remains
    // available through its field.
    return lResultArray[0];
  }
}
