package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticBitManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.monitoring.UserUnitAware;
import com.dravera.ie.mpnoz.blocks.GenericBlock2;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.SemiconductorOutputConfiguration;
import com.dravera.ie.mpnoz.hardware.ExpansionModuleIOConfiguration;
import com.dravera.ie.mpnoz.hardware.ReferenceTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.DeviceProgramDiagId;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.project.page.PageManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class holds a program's raw byte-stream sections plus its clock, hardware, block, page and
 * device program managers. Many members only delegate to those managers. Many feature-specific
 * setters ignore their input, and their getters return empty arrays, false, 0, -1 or null, so
 * callers must accept those results.
 */
public class ProgramTableManager implements MaxStatusModulesProvider , ProgramView, Serializable
{

  private static final int MAX_LIMIT = 500;

  /** CRC 16 length */
  protected static final int CRC_LENGTH = 2;

  /**
   * Every section starts as EMPTY_BYTES rather than null, so reading a section that was never set
   * does not give null.
   */
  protected byte[] _headerByteStream = ByteStreamUtils.EMPTY_BYTES;
  protected byte[] _tableByteStream = ByteStreamUtils.EMPTY_BYTES;
  protected byte[] _positionByteStream = ByteStreamUtils.EMPTY_BYTES;
  protected byte[] _passwordByteStream = ByteStreamUtils.EMPTY_BYTES;
  protected byte[] _ioUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;
  protected byte[] _cellUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;
  protected byte[] _labelByteStream = ByteStreamUtils.EMPTY_BYTES;
  protected byte[] _projectCommentByteStream = ByteStreamUtils.EMPTY_BYTES;

  /** Tracks the converted tables, if any, for this manager */
  private ProgramTableManager _tableMgrToConvertTo;

  /** Program clock manager */
  protected ClockStreamManager _clockManager;
  /** Hardware module manager */
  protected HardwareConfigManager _hardwareModuleManager;
  /** Partial instance of a block manager */
  protected BlockWorkspace _blockManager;
  /** Hold the PageProperties */
  protected PageManager _pageManager;
  /** Device program manager */
  private DeviceProgramRepository _deviceProgramManager;
  
  
  /**
   * Returns a map of the available hw position and axis for SafeSpeedMonitor
   * blocks
   * 
   * @return Map < HW Position, List<Axis> >
   */
  public Map<String, List<Byte>> getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks()
  {
    return _blockManager.getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks();
  }
  
  /**
   * Returns if the Speed Limits 1 to 4 are still available for a SafeSpeedMonitor
   * Block with the given HW position and axis
   * 
   * @param hwPosition
   *            The hardware position
   * @param axis
   *            The axis
   * 
   * @return true if the limits are available for the given arguments, false
   *         otherwise
   */
  public boolean isSpeedLimits1To4Available(byte hwPosition, byte axis)
  {
    return _blockManager.isSpeedLimits1To4Available(hwPosition, axis);
  }

  /**
   * Returns if the Speed Limits 5 to 8 are still available for a SafeSpeedMonitor
   * Block with the given HW position and axis
   * 
   * @param hwPosition
   *            The hardware position
   * @param axis
   *            The axis
   * 
   * @return true if the limits are available for the given arguments, false
   *         otherwise
   */
  public boolean isSpeedLimits5To8Available(byte hwPosition, byte axis)
  {
    return _blockManager.isSpeedLimits5To8Available(hwPosition, axis);
  }
  
  /**
   * Gets the safety Speed monitor Blocks with the specified HW position
   * and axis
   * 
   * @param hwPosition
   *            The hardware position
   * @param axis
   *            The axis
   * 
   * @return List of SafeSpeedMonitorBlock with the specified hw position and
   *         axis
   */
  public List<SafeSpeedMonitorBlock> getSafeSpeedMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis)
  {
    return _blockManager.getSafeSpeedMonitoringBlockByHWPositionAndAxis(hwPosition, axis);
  }
  
  /**
   * Returns the temporary safe speed monitor blocks.
   * 
   * @return List of SafeSpeedMonitorBlock
   */
  public List<SafeSpeedMonitorBlock> getTempSafeSpeedMonitoringBlocks()
  {
    return _blockManager.getTempSafeSpeedMonitoringBlocks();
  }

  /**
   * Returns if a base module contains more than 4 RHS modules or not
   * 
   * @return boolean
   */
  public boolean containsMoreThan4RHSModules()
  {
    return _hardwareModuleManager.containsMoreThan4RHSModules();
  }

  /**
   * This always returns -1, whatever projectBS holds.
   */
  public int getIndexOfSmartMotionMonitorConfigOffset(byte[] projectBS)
  {
    return -1;
  }
  
  /**
   * This always returns 0, and projectBS is not read.
   */
  public int getStartLocationOfSmartConfigDataBS(byte[] projectBS)
  {
    return 0;
  }
  
  /**
   * Get the complete smart modules config byte stream from a sub program.
   * 
   * @param projectBS
   *          project Byte Stream
   * @return byte[]
   */
  public byte[] getSmartModulesConfigBSFromOverallBS(byte[] projectBS)
  {
    // This always returns an empty array, whatever projectBS holds.
    return ByteStreamUtils.EMPTY_BYTES;
  }
  
  /**
   * Get the smart motion monitoring block using its hardware position and axis
   * 
   * @param hwPosition
   *          hardware position
   * @param axis
   *          axis
   * @return SmartMotionMonitorBlock
   */
  public SmartMotionMonitorBlock getMotionMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis)
  {
    return _blockManager.getMotionMonitoringBlockByHWPositionAndAxis(hwPosition, axis);
  }
  
  /**
   * Makes the current list of orphaned safe speed monitor blocks temporary.
   */
  public void makeCurrentListOfOrphanedSSMBlocksTemp()
  {
    _blockManager.makeCurrentListOfOrphanedSSMBlocksTemp(); 
  }
  
  /**
   * Gets all the smart motion monitor blocks
   *          
   * @return List<SmartMotionMonitorBlock> The list of SmartMotionMonitorBlock
   */
  public List<SmartMotionMonitorBlock> getAllMotionMonitoringBlocks()
  {
    return _blockManager.getAllMotionMonitoringBlocks();
  }
  
  /**
   * Gets the correct smart motion monitor block using the axis
   * 
   * @param axis
   *          The axis
   *          
   * @return UserUnitAware The UserUnitAware
   */
  public UserUnitAware getUserDefinedUnitHolderForMotionMonitor(byte axis)
  {
    // The lookup uses only the axis and goes through the device program motion monitoring blocks.
    return _blockManager.getDeviceProgramMotionMonitoringBlockByAxis(axis);
  }

  /**
   * Get the number of rows used by the given page
   * @param pageNum
   * @return
   */
  public int getRowCountOfPage(int pageNum)
  {
    return _pageManager.getRowCountOfPage(pageNum);
  }
  
  /**
   * Method checks for empty columns in the page.
   * @param pageNumber
   * @param listOfblocks
   * @return
   */

  public boolean checkForEmptyColumnsInPage(int pageNumber, 
                                            List<TableBlock2> listOfblocks)
  {
    return _pageManager.checkForEmptyColumnsInPage(pageNumber, listOfblocks);
  }
  
  /**
   * Retrieves the maximum page limit from page manager.
   * @return
   */
  public int getMaxPageLimit()
  {
    return _pageManager.getMaxPageLimit();
  }
  
  /**
   * Retrieves the list of pages, and block information removed as part of
   * program conversion.
   * @return
   */
  public List<BlocksRemovedInfo>getPagePropertiesInfoList()
  {
    return _pageManager.getPagePropertiesInfoList();
  }
  
  /**
   * Gets the start block index on the given page if the index is set for one of the 
   * rows within the page range. If the value is not set, the first row is set on the page.
   * @param pageNumber
   * @param blockIndex
   * @return
   */
  public int getStartBlockIndexOnPage(int pageNumber, int blockIndex)
  {
    return _pageManager.getStartBlockIndexOnPage(pageNumber, blockIndex);
  }
  
  /**
   * Gets the start block index on the given page if the index is set for one of the
   * rows within the page range. If the value is not set, the first row is set on the page.
   * @param pageNumber
   * @param blockIndex
   * @param pageMap
   * @return
   */
  public int getStartBlockIndexOnPage(int pageNumber, int blockIndex, Map<Integer, Page> pageMap)
  {
    return _pageManager.getStartBlockIndexOnPage(pageNumber, blockIndex, pageMap);
  }

  /**
   * Updates the page / page comment with new language.
   * @param languageDataManager
   * @param language
   */
  public void updatePageTextDataWithNewActiveLanguage(LanguageDataManager languageDataManager, String language)
  {
    _pageManager.updatePageTextDataWithNewActiveLanguage(languageDataManager, language);
  }

  /**
   * Retrieves the maximum page within the page map from page manager.
   * @return
   */
  public int getMaxPageWithInPageMap()
  {
    return _pageManager.getMaxPageWithInPageMap();
  }
  
  /**
   * Neither mgr nor updateCRC is used, and the result is always an empty array.
   */
  public byte[] getOverallProgramBS(ProgramTableManager mgr, boolean updateCRC)
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  /**
   * Get expansion module configuration data bytestream
   * @return
   */
  public byte[] getRHSExpConfigurationDataBS(final byte modulePosition, final boolean hasConfigurationBytes)
  {
    return _hardwareModuleManager.getRHSExpConfigurationDataBS(modulePosition, hasConfigurationBytes);
  }

  /**
   * setBlocksBS stores the program table bytes in _tableByteStream.
   */
  public void setBlocksBS(final byte[] programTableBS)
  {
    // This array and the ones kept by the setters below are stored by reference, not copied. Later
    // changes the caller makes to the array show up in this manager.
    _tableByteStream = programTableBS;
  }

  /**
   * This ignores both arguments, like the other empty setters in this class. The bytes passed are
   * not kept.
   */
  public void setExpansionModuleConfigurationDataBS(byte currentModulePosition, byte[] expConfigurationDataBS) {}

  public void setPageBS(final byte[] pageBS)
  {
  }

  public void setPageCommentBS(final byte[] pageCommentBS)
  {
  }

  public void setFirstSavedDateBS(final byte[] dateBS)
  {
    // Only dateBS[0] to dateBS[3] are used, written to header bytes 11 to 14. The header must
    // already hold at least 15 bytes and dateBS at least 4. A shorter array throws
    // ArrayIndexOutOfBoundsException.
    _headerByteStream[11] = dateBS[0];
    _headerByteStream[12] = dateBS[1];
    _headerByteStream[13] = dateBS[2];
    _headerByteStream[14] = dateBS[3];
  }

  public void setBlockPositionBS(final byte[] blockPositionBS)
  {
    _positionByteStream = blockPositionBS;
  }

  public void setConnectionPointBS(final byte[] io1BS)
  {
    // The connection point bytes are kept in _labelByteStream.
    _labelByteStream = io1BS;
  }

  public void setBlockEquipIdAndLocDescBS(final byte[] io2BS)
  {
    // The equipment id and location description bytes are kept in _cellUserTextByteStream.
    _cellUserTextByteStream = io2BS;
  }

  public void setIOUserTextBS(final byte[] io3BS)
  {
    _ioUserTextByteStream = io3BS;
  }

  public void setPasswordBS(final byte[] passwordBS)
  {
    _passwordByteStream = passwordBS;
  }

  public void setProgramCommentBS(final byte[] programCommentBS)
  {
    _projectCommentByteStream = programCommentBS;
  }

  public void setDiagPointBlockDataBS(final byte[] diagDataBS)
  {
  }

  public void setDiagPointBlockPositionBS(final byte[] diagPosBS)
  {
  }

  public void setDiagPointBlockTableBS(final byte[] diagElementTableBS)
  {
  }

  public void setLoopIdAndPositionBS(final byte[] loopIdAndPosBS)
  {
  }

  public void setPowerSupplyBlockBS(final byte[] psBS)
  {
  }

  public void setRLoBlockBS(final byte[] rLoBS)
  {
  }

  public void setUserDefinedBlockNameBS(final byte[] userBlockNameBS)
  {
  }

  public void setUserDefinedBlockTemplateBS(final byte[] userBlockTemplateBS)
  {
  }

  public void setFieldbusOututTextBS(final byte[] fieldbusOutputTextBS) {
  }

  public void setRHSHardwareModulesTextBS(final byte[] expModTextBS)
  {
  }

  public void setLHSHardwareModulesTextBS(final byte[] lHSModTextBS)
  {
  }

  public void setDiagnosticWordBS(final byte[] diagnosticWordBS)
  {
  }

  public void setScopeBS(final byte[] inputAssignBS)
  {
  }

  public void setResponsibilityBS(final byte[] personResponsibleBS)
  {
  }

  public void setPriorityBS(final byte[] priorityBS)
  {
  }

  public void setBlockInstanceBS(final byte[] blockInstanceBS)
  {
  }

  public void setChoiceTableBS(final byte[] userChoiceBS)
  {
  }

  public void setUserMessageBS(final byte[] userMessageBS)
  {
  }

  public void setLanguageBS(final byte[] langBS)
  {
  }

  public void setFirstVersionAndBuildBS(final byte[] firstVersioninfoBS)
  {
  }

  public void setReadAndWriteProtectionBS(final byte[] readAndWriteProtectedBS)
  {
  }

  public void setProgramInfoBS(final byte[] programInfoBS)
  {
  }

  public void setRHSHardwareModuleVersioningBS(final byte[] expModChoiceTableBS)
  {
  }

  public void setLHSHardwareModuleVersioningBS(final byte[] lHSModChoiceBS)
  {
  }

  /**
   * This method sets the Extended Virtual IO bytes
   * 
   * @param extendedVirtualIOs
   */
  public void setExtendedVirtualIOBS(byte[] extendedVirtualIOs)
  {

  }

  public void setSmartConfigBS(final byte[] smartConfigBS)
  {
  }

  /**
   * This always returns an empty array. It does not return the bytes passed to setSmartConfigBS,
   * which that setter ignores.
   */
  public byte[] getSmartConfigBS()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  public void setL3FixedValueBS(byte[] l3FixedValueBS)
  {
  }

  /**
   * set the date which the project was last saved on
   * 
   * @param dateLastSavedBS
   */
  public void setDateLastSavedBS(byte[] dateLastSavedBS)
  {
  }

  /**
   * set the standard inputs
   * 
   * @param standardInputBS
   */
  public void setStandardInputBS(byte[] standardInputBS)
  {
  }

  /**
   * set the last saved version and build
   * 
   * @param lastSaveVerBuild
   */
  public void setLastSaveVersionAndBuildBS(byte[] lastSaveVerBuild)
  {
  }

  /**
   * set the peripheral modules equipment ids
   * 
   * @param perModulesEqIdsBS
   */
  public void setPeripheralModulesEquipIdsBS(byte[] perModulesEqIdsBS)
  {
  }

  /**
   * set the peripheral modules Locdesc and comments
   * 
   * @param perModulesLocDescCommentsBS
   */
  public void setPeripheralModulesLocDescsBS(byte[] perModulesLocDescCommentsBS)
  {
  }

  /**
   * Sets the equipment Id of the FieldbusMM0XP Module
   * 
   * @param equipmentId
   */
  public void setFieldbusMM0XPEquipmentIdBS(byte[] equipmentId)
  {
  }

  /**
   * Sets the LocDesc info of the FieldbusMM0XP Module
   * 
   * @param locDesc
   */
  public void setFieldbusMM0XPLocDescBS(byte[] locDesc)
  {
  }

  /**
   * Set the equipment Id of the integrated link module
   * 
   * @param equipmentId
   */
  public void setIntegratedLinkEquipIdBS(byte[] equipmentId)
  {
  }

  /**
   * Sets the equipment Id of the Secure Expansion Connector
   * 
   * @param equipmentId
   */
  public void setSECEquipmentIdBS(byte[] equipmentId)
  {
  }

  /**
   * Sets the Loc Desc info of the Secure Expansion Connector
   * 
   * @param locDesc
   */
  public void setSECLocDescBS(byte[] locDesc)
  {
  }

  /**
   * Sets the equipment Id of the Comms module
   * 
   * @param equipmentId
   */
  public void setCommsModuleEquipmentIdBS(byte[] equipmentId)
  {
  }

  /**
   * Set macro property byte stream for macro connector info
   * 
   * @param macroConnectorBlocksBS
   */
  public void setMacroConnectorBlocksBS(byte[] macroConnectorBlocksBS)
  {
  }

  /**
   * Set macro property byte stream for diag bit mask
   * 
   * @param diagBitMaskBS
   */
  public void setDiagBitBlockDataBS(byte[] diagBitMaskBS)
  {
  }

  /**
   * Set the byte stream for the configuration of the IO on the modules
   * @param moduleIOConfigBS
   */
  public void setModuleIOConfigBS(byte[] moduleIOConfigBS)
  {
  }

  /**
   * Set diag value/bit mask byte stream for Diag Safe Bit Block link
   * 
   * @param diagSafeBitStringBS
   */
  public void setDiagSafeBitBS(byte[] diagSafeBitStringBS)
  {
  }

  /**
   * Set device program connector flag bytestream
   * 
   * @param dpFlagsBS
   */
  public void setDPConnectorFlags(byte[] dpFlagsBS)
  {
  }

  /**
   * Function to get Device program input associated with specified Flag.
   * 
   * @param deviceProgramInputBS
   * 
   * @return A string holding device program connector input
   */
  public String getDPInputAssociatedWithFlag(byte deviceProgramInputBS[]) 
  {
    // This always returns an empty string, whatever the input bytes are.
    return "";
  }

  /**
   * Set macro property byte stream for macro properties info
   * 
   * @param macroPropertiesDataBS
   */
  public void setMacroPropertiesDataBS(byte[] macroPropertiesDataBS)
  {
  }

  /**
   * Set macro property byte stream for real macro block positions
   * 
   * @param macroRealBlockPosBS
   */
  public void setMacroRealBlockPositionBS(byte[] macroRealBlockPosBS)
  {
  }

  /**
   * Method associated with device program. 
   * 
   * @param userDefinedUnitsBS
   */
  public void setUserDefinedUnitsBS(byte[] userDefinedUnitsBS) {
  }

  public void setGearingBS(byte[] gearingBS) {
  }

  /**
   * Set byte stream for DP Connector blocks
   * 
   * @param deviceProgramOutcrossElementsBS
   */
  public void setDeviceProgramConnectorsBlocksBS(byte[] deviceProgramOutcrossElementsBS)
  {
  }

  /**
   * Set user text bytestream for device program connectors
   * 
   * @param deviceProgramOutcrossUserTextBS
   */
  public void setDPConnectorsUserTextBS(byte[] deviceProgramOutcrossUserTextBS)
  {
  }

  public void setScalingDataBS(byte[] scalingDataBS)
  {
  }

  // ---------------------------------------------------------------------------
  // METHOD DECLARATIONS FOR HARDWARE MODULE PROPERTIES

  /**
   * Gets the configuration bytestream for the base module.
   * 
   * @return  the number of bytes
   */
  public int getBaseModuleConfigurationDataByteStream(byte[] projectBS, byte[] updatedProjectBS)
  {
    // This always reports 3 bytes and writes nothing into updatedProjectBS.
    return 3;
  }

  public int getFieldbusModuleConfigurationByteStream(byte[] projectBS, byte[] updatedProjectBS)
  {
    // This always reports 3 bytes and leaves both arrays untouched.
    return 3;
  }

  /**
   * Gets the configuration bytestream for an expansion module.
   * 
   * @param configOffset
   *          The offset of the module configuration line item.
   * @param projectBS
   *          The bytestream containing the module configuration
   * @param updatedProjectBS
   *          The updated bytestream
   * @return The length of the config bytestream
   */
  public int getExpansionModuleConfigurationDataByteStream(int configOffset, byte projectBS[], byte updatedProjectBS[])
  {
    // This always reports 3 bytes. configOffset and both arrays are ignored.
    return 3;
  }

  /**
   * Sets the device program reference bytestream
   * 
   * @param refByteStream
   */
  public void setDeviceProgramRefBS(byte[] refByteStream)
  {
  }

  /** Accessor for the deviceProgramRefBS ByteStream. */
  public byte[] getDeviceProgramRefBS()
  {
    // This always returns an empty array. It does not return what setDeviceProgramRefBS received,
    // which that setter ignores.
    return ByteStreamUtils.EMPTY_BYTES;
  }

  /**
   * Accessor for programUsesExtendedVirtualIOs.
   * 
   * @return boolean
   */
  public boolean isUsingExtendedVirtualIOs()
  {
    // This is always false, so callers take the standard virtual IO path.
    return false;
  }

  /**
   * Keeps track of the converted tables, this is required to ensure that the
   * converted program on the undo stack is the instance available to the user.
   * 
   * @param tableMgr
   */
  public void setTableMgrToConverTo(ProgramTableManager tableMgr)
  {
    // Passing null resets the tracking, and the next getCorrectTableManager call falls back to
    // this.
    _tableMgrToConvertTo = tableMgr;
  }

  /**
   * Gets the table manager that has been used as the latest program conversion
   * If not program has been converted the current table manager is returned.
   * 
   * @return ProgramTableManager
   */
  public ProgramTableManager getCorrectTableManager()
  {
    // The first call without a conversion sets the field to this. From then on the same instance
    // is returned until setTableMgrToConverTo replaces it, so the result is never null.
    if (_tableMgrToConvertTo == null)
    {
      _tableMgrToConvertTo = this;
    }
    return _tableMgrToConvertTo;
  }

  /**
   * the SAFE CRC has to be generated whenever there is a change to the program,
   * in order to exclude the SAFE CRC from the calculation of the SAFE CRC we
   * need to generate a new byte stream with the SAFE CRC removed.
   * 
   * @return byte
   */
  public byte[] getByteStreamForSafeCRCGeneration(byte[] firmwareGeneratedTableBS)
  {
    int j = 0;
    // The table length is read from the two bytes at index 8 and 9, and the copy is two bytes
    // shorter because bytes 10 and 11 are left out. For a declared length of 40, the result holds
    // 38 bytes: input 0 to 9 go to 0 to 9, and input 12 to 39 go to 10 to 37.
    byte[] byteb = new byte[ByteStreamUtils.bytesToInt(firmwareGeneratedTableBS[8], firmwareGeneratedTableBS[9]) - 2];
    // The loop follows the declared length, not firmwareGeneratedTableBS.length. The declared
    // length must be at least 12 and no greater than the array length. Otherwise the read or the
    // write past byteb's end throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < (ByteStreamUtils.bytesToInt(firmwareGeneratedTableBS[8], firmwareGeneratedTableBS[9])); i++)
    {
      // Indices 10 and 11 are the two bytes this method leaves out of the CRC input. That is why
      // byteb is sized two bytes below the declared length. Change the skipped indices and the
      // size together.
      if ((i == 10) || (i == 11))
      {
       // do nothing
      }
      else
      {
        // j only advances on copied bytes, so after the loop it equals the declared length minus 2
        // and byteb is filled exactly.
        byteb[j++] = firmwareGeneratedTableBS[i];
      }
    }
    return byteb;
  }
  public void setLevel3FixValueBS(byte[] level3FixedValueBS)
  {
  }

  public byte[] getLastSavedBuildBytestream(byte[] projectBS)
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  /**
   * All the blocks in the table needs to be converted to either read protected 
   * or read unprotected versions
   * 
   * @param readUnprotected
   *          ,true if we are converting to read un-protected
   * 
   * @return boolean
   */
  public boolean setReadProtection(boolean readUnprotected)
  {
    // Conversion is done entirely by the block manager, and its result is returned unchanged.
    return getBlockManager().setReadProtection(readUnprotected);
  }
  
  /** Indicates the type of the program, i.e. standard of device program. */
  public boolean isDeviceProgram()
  {
    // This is always false, which steers getAllProgramTableManagers and getDPPropertiesDiagIds to
    // their standard-program branch.
    return false;
  }

  /**
   * Returns the diagnostic bit block manager
   * @return DiagnosticBitManager
   */
  public DiagnosticBitManager getDiagnosticBitBlockManager()
  {
    // This always returns null, so callers must check the result before using it.
    return null;
  }

  /**
   * Returns the device program connectors manager
   * @return
   */
  public DpConnectorManager getDeviceProgramConnectorsManager()
  {
    // This always returns null, so callers must check the result before using it.
    return null;
  }
  
  /**
   * Returns the MBX module IO configuration manager
   * @return ExpansionModuleIOConfiguration
   */
  public ExpansionModuleIOConfiguration getMBXModuleIOConfigurationManager()
  {
    // This always returns null, so callers must check the result before using it.
    return null;
  }
  
  /**
   * If the device program connectors are supported the a block is added
   * @return boolean
   */
  public boolean addDeviceProgramConnectorBlock(AbstractCopyBlock dpConnectorBlock)
  {
    // This always returns false and does not add the block.
    return false;
  }
  
  /**
   * If the device program connectors are supported then a block is removed
   * @return boolean
   */
  public boolean removeDeviceProgramConnectorBlock(AbstractCopyBlock dpConnectorBlock)
  {
    // This always returns false and does not remove the block.
    return false;
  }

  /** Gets the device program manager */
  public DeviceProgramRepository getDeviceProgramManager()
  {
    return _deviceProgramManager;
  }

  /** Gets the total number of device programs */
  public int getDeviceProgramCount()
  {
    // With no device program manager the count is 0 instead of throwing.
    if(_deviceProgramManager != null)
    {
      return _deviceProgramManager.getDeviceProgramCount();
    }
    else
    {
      return 0;
    }
  }
  
  /**
   * Checks if the Device program has a unique name
   * 
   * @param name
   *          The device program name
   * @return Boolean True if the device program name is unique otherwise false
   */
  public boolean isDeviceProgramNameUnique(String name)
  {
    return _hardwareModuleManager.isDeviceProgramNameUnique(name);
  }

  /**
   * Returns the hardware module associated with this program, here the base
   * module.
   * 
   * @return HardwareModule
   */
  public HardwareModule2 getAssociatedHWModule()
  {
    // The associated module is always the base module here, so it is null when the hardware
    // manager has no base module.
    return getBaseModule();
  }
  
  /**
   * Returns the equipment id of the hardware module associated with this
   * program, here the base module name.
   * 
   * @return String
   */
  public String getAssociatedHWModuleEquipmentId()
  {
    return getBaseModuleName();
  }
  
  
  /**
   * Returns all the programs in the system, both standard and device.
   * 
   * @return
   */
  public List<ProgramTableManager> getAllProgramTableManagers()
  {
    List<ProgramTableManager> mgrs = new ArrayList<ProgramTableManager>();
    // A device program lists every program from the project. A standard program lists itself
    // first, then its device programs.
    if(isDeviceProgram())
    {
      for(ProgramInterface prog : MiddlewareHolder.getInstance().getProject().getAllPrograms())
      {
        mgrs.add(prog.getTableManager());
      }
    }
    else
    {
      mgrs.add(this);
      // This needs a non-null device program manager. getDeviceProgramCount guards against null,
      // but this loop does not.
      for(ProgramInterface prog : getDeviceProgramManager().getAllDevicePrograms())
      {
        mgrs.add(prog.getTableManager());
      }
    }
    return mgrs;
  }
  
  
  /**
   * Gets the program connectors used on the block.
   * 
   * @param processAllDeviceProgramBlocks
   *          true if we process all the blocks otherwise false
   *          
   * @return List<AbstractCopyBlock> List of blocks that represent device
   *         program connectors
   */
  public List<AbstractCopyBlock> getProgramConnectors(boolean processAllDeviceProgramBlocks)
  {
    return _blockManager.getProgramConnectors(processAllDeviceProgramBlocks); 
  }
  
  /**
   * Gets all the blocks that can contain a device program connector on various
   * block links.
   * 
   * @return List of blocks
   */
  public List<TableBlock2> getAllBlocksThatContainProgramConnectors()
  {
    return _blockManager.getAllBlocksThatContainProgramConnectors();
  }
  
  /**
   * Returns all the device program connector names in user text alphabetically
   * sorted, used in Cross Reference.
   * 
   * @return List of device program connector names in user text
   */
  public List<String> getProgramConnectorStringInSortedOrderForCrossReference()
  {
    return _blockManager.getProgramConnectorStringInSortedOrderForCrossReference();
  }
  
  /**
   * Gets all the device program connectors based on the device program
   * equipment id.
   * 
   * @param equipmentId
   *          The equipment ID of the DeviceProgram
   * @param getTargets
   *          retrieves targets if true and returns sources if false
   * 
   * @return List of Device program connector blocks
   */
  public List<TableBlock2> getAllProgramConnectors(String equipmentId, boolean getTargets)
  {
    return _blockManager.getAllProgramConnectors(equipmentId, getTargets);
  }

  /**
   * Gets the device program connectors used in the cross reference.
   * 
   * @return List of Device program connector blocks
   */
  public List<TableBlock2> getProgramConnectorsForCrossReference()
  {
    return _blockManager.getProgramConnectorsForCrossReference();
  }


  /**
   * Returns the maximum number of diagnostic ids
   * 
   * @return int
   */
  public int getMaxNumDiagIDs()
  {
    return _blockManager.getMaxNumDiagIDs();
  }

  /**
   * Sets the Device program diag ids onto the main program table for the given
   * position.
   * 
   * @param deviceProgramDiagIds
   * @param deviceProgramPosition
   */
  public void setDPPropertiesDiagIdsToMainProgram(List<Integer> deviceProgramDiagIds, ModulePosition deviceProgramPosition)
  {
    // Nothing happens when the position yields no module or a module that is not a
    // DeviceProgramModule.
    HardwareModule2 module = getHardwareModuleFromPosition(deviceProgramPosition);
    if (module instanceof DeviceProgramModule)
    {
      DeviceProgramModule dpPropModule = (DeviceProgramModule) module;
      // Free the diag ids currently held by the dp module being updated.
      ReferenceTable refTable = dpPropModule.getSmartDeviceReferenceTable();
      // Old ids are freed before the new list is stored and locked. An id present in both the old
      // and new lists therefore ends up locked, not freed. Reversing the steps would leave such an
      // id free while still in use.
      for (int oldId : refTable.getDiagWordIds())
      {
        // Ids are returned to the block manager's diagnostic id pool before the reference table is
        // overwritten, so none of the old ids stays held.
        getBlockManager().getDiagnosticIdPool().freeId(oldId);
      }
      // Update reference table
      refTable.setDiagWordIds(deviceProgramDiagIds);
      // Lock the diag ids associated to this reference.
      for (int diagId : deviceProgramDiagIds)
      {
        // Only positive ids are locked. Zero and negative entries stay in the stored list but take
        // nothing from the pool. The loop above frees every old entry whatever its value.
        if (diagId > 0)
        {
          getBlockManager().getDiagnosticIdPool().lockId(diagId);
        }
      }
    }
  }

  /**
   * Returns the Device program properties diag word ids set on the program.
   * 
   * @return
   */
  public List<Integer> getDPPropertiesDiagIds()
  {
    List<Integer> dpPropertiesDiagIds = Lists.newArrayList();
    if(isDeviceProgram())
    {
      // if this is a dp get the list of associated diag ids
      HardwareModule2 module = ((DeviceProgramTable)this).getAssociatedHWModule();
      if(module instanceof DeviceProgramModule)
      {
        dpPropertiesDiagIds = ((DeviceProgramModule)module).getSmartDeviceReferenceTable().getDiagWordIds();
      }
    }
    // For a standard program, or when the associated module is not a DeviceProgramModule, this is
    // a fresh empty list. Otherwise it is the list the reference table returns.
    return dpPropertiesDiagIds;
  }

  /**
   * Accessor method for device program diag ids.
   * 
   * @return Map of diag ids to associated device program details
   */
  public Map<Integer, DeviceProgramDiagId> getDeviceProgramDiagIds()
  {
    return getDeviceProgramManager().getDeviceProgramDiagIds();
  }

  /**
   * Returns a list of all the available HWModulesEquipmentId 
   * 
   * @return ArrayList "String"
   */
  public ArrayList<String> getHWModulesEquipmentIdList()
  {
    return _hardwareModuleManager.getHWModulesEquipmentIdList();
  }
  
  /**
   * Returns a list of all the available device program names 
   * 
   * @return ArrayList "String"
   */
  public ArrayList<String> getAllDeviceProgramNames()
  {
    return _hardwareModuleManager.getAllDeviceProgramNames();
  }
  
  /**
   * Checks if the given equipment id is an interface module or not
   * 
   * @param equipmentId
   * 
   * @return boolean
   */
  public boolean isInterfaceModuleIO(String equipmentId)
  {
    return _hardwareModuleManager.isInterfaceModuleIO(equipmentId);
  }
  
  /**
   * Method used to fetch the copy Module Outputs of the Copy Module Blocks for the Link Modules.
   * @return
   */
  public List<CopyOutputBlock> getCopyModuleBlockLinkModuleOutputs()
  {
    return _blockManager.getCopyModuleBlockLinkModuleOutputs();
  }
  
  /**
   * Method used to fetch the copy Module Outputs of the Copy Module Blocks for the Interface Modules
   * @return
   */
  public List<CopyOutputBlock> getCopyModuleBlockInterfaceModuleOutputs()
  {
    return _blockManager.getCopyModuleBlockInterfaceModuleOutputs();
  }
  
  /**
   * Returns true if the specified module can support test pulses
   * 
   * @param moduleString
   *          the module
   * 
   * @return true if the specified module can support test pulses
   */
  public boolean supportsTestPulses(String moduleString)
  {
    return _clockManager.supportsTestPulses(moduleString);
  }

  /**
   * Checks if the RLO of the given module is of the Standard type.
   * 
   * @param equipmentId
   * @return  boolean
   */
  public boolean isRLOStandard(String equipmentId)
  {
    return _hardwareModuleManager.isRLOStandard(equipmentId);
  }

  /**
   * This gives the same answer as isPVISSupported, whatever the base module version is.
   */
  public boolean isPVISOnBaseModuleVersionSupported()
  {
    return isPVISSupported();
  }

  public int getNumberOfMBXStandardOutputModules()
  {
    return _hardwareModuleManager.getNumberOfMBXStandardOutputModules();
  }

  public int getMaxNumberOfLHSModulesAllowed()
  {
    // This always returns 0.
    return 0;
  }

  public boolean containsMoreThanEightRHSModules()
  {
    return _hardwareModuleManager.containsMoreThanEightRHSModules();
  }

  @Override
  public boolean areLeftHandSideModulesSupported()
  {
    return false;
  }

  /**
   * Gets the HW slot for the Device program given the DeviceprogramName
   * 
   * @param DeviceprogramName
   * @return hwSlot
   */
  public byte getHWSlotFromDeviceProgamName(String DeviceprogramName)
  {
    // This always returns -1, whatever the name is.
    return -1;
  }

  /**
   * Gets the first position on the device to store the LHS Module Details.
   * @return
   */
  public int getFirstLHSModuleIndexForBytestreamStorage()
  {
    // This always returns 0.
    return 0;
  }

  /**
   * Gets the base module from the hardware module manager.
   */
  @Override
  public ExpandableModule getBaseModule()
  {
    return _hardwareModuleManager.getBaseModule();
  }

  // ---------------------------------------------------------------------------
  /**
   * Method used to set Fieldbus module Text Bytstream
   * 
   * @param fieldbusModTextBS
   */
  public void setFieldbusHardwareModulesTextBS(byte[] fieldbusModTextBS)
  {
  }

  // ---------------------------------------------------------------------------
  /**
   * Method used to set Copy module Text Bytstream
   * 
   * @param copyModTextBS
   */
  public void setFieldbusCopyModulesTextBS(byte[] copyModTextBS)
  {
  }
  
  // ---------------------------------------------------------------------------
  /**
   * Method used to get Fieldbus module Bytstream
   * 
   * @return fieldbus module Bytstream
   */
  public byte[] getFieldbusHardwareModulesBS()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }
  
  // ---------------------------------------------------------------------------
  /**
   * Method used to get fieldbus Module Location Description Bytstream
   * 
   * @return fieldbusModLocDescBS
   */
  public byte[] getFieldbusLocationDescriptionBS()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }
  
  // ---------------------------------------------------------------------------
  /**
   * Method used to get fieldbus copy Modules Bytstream
   * 
   * @return fieldbusCopyModulesBS
   */
  public byte[] getFieldbusCopyModulesBS()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  // ---------------------------------------------------------------------------
  // methods for motion step 3
  @Override
  public boolean containsMotionStep3Blocks()
  {
    return false;
  }

  // ---------------------------------------------------------------------------
  /**
   * method used to set the referenced device program table manager to a map
   * 
   * @param slot
   * @param devProgTableManager
   */
  public void setDeviceProgramTableMgrToMap(byte slot, DeviceProgramTable devProgTableManager)
  {
    // This does not store the manager, so nothing is added for the slot.
    return;
  }

  /**
   * Method gets the number of analog modules available on the device.
   * @return
   */
  public int getNumAnalogModules()
  {
    return _hardwareModuleManager.getNumAnalogModules();
  }

  @Override
  public boolean containsDiagnosticWordBlockWithSixthBit()
  {
    return false;
  } 
  
  public boolean areNumericFlagsSupported()
  {
    return false;
  }
  
  @Override
  public boolean isIOUsedInAnyProgram(String genericIOName)
  {
    // This stops at the first program whose block manager uses the IO. For a standard program,
    // this is checked first.
    for (ProgramTableManager mgr : getAllProgramTableManagers())
    {
      if (mgr.getBlockManager().usesIO(genericIOName))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean isSafetyNetInput(String genericIOName)
  {      
    return _hardwareModuleManager.isSafetyNetInput(genericIOName);
  }
  
  public boolean isSafetyNetModuleOutput(String equipmentId)
  {
    return _hardwareModuleManager.isSafetyNetOutput(equipmentId);
  }
  
  
  /**
   * Checks if the given Generic IO is a Device Program IO type or not
   * 
   * @param genericIOName
   * @return boolean
   */
  public boolean isDeviceProgramConnectorIO(String genericIOName)
  {
    return false;
  }
  
  /**
   *  Method to check if the Device program Connector is a Safe 
   */
  public boolean isDeviceProgramConnectorIOSafe(String genericIOName)
  {
    return false;
  }

  // ---------------------------------------------------------------------------
  // methods for standard only features
  
  /**
   * Adds a closed macro block to the list.
   * @param cmBS
   */
  public void addClosedMacroBSBlocksToList(ClosedMacroBlock cmBS)
  {
  }
  
  /**
   * Gets the closed macro blocks.
   */
  public List<ClosedMacroBlock> getCloseMacroBSBlocks()
  {
    // A new empty list is returned on each call, so adding to it does not change this manager.
    return Lists.newArrayList();
  }
  
  public boolean containsMotionElementsWithStdResets()
  {
    return false;
  }
  
  public boolean areVirtualResetsInUse()
  {
    return false;
  }

  public int getNumScalingBlocks()
  {
    // This counts the scaling blocks currently in the block manager. It is not compared with
    // getMaxScalingBlocks, which returns 0.
    return _blockManager.getScalingBlocks().size();
  }

  public int getMaxScalingBlocks()
  {
    return 0;
  }

  /**
   * Gets the unused OPC Values free Ids
   * @return
   */
  public List<Integer> getUnusedOPCValues()
  {
    // This returns the pool's free ids. areOPCElementsAvailable depends on this list being
    // non-empty.
    return _blockManager.getOPCValuePool().getAllFreeIds();
  }
  
  /** Checks if OPC Elements are currently available for use. */
  public boolean areOPCElementsAvailable()
  {
    // This is true when at least one OPC value id is free. It builds the full free-id list each
    // call just to test its size.
    return getUnusedOPCValues().size() > 0;
  }
  
  public List<GenericBlock2> getOPCElements()
  {
    return _blockManager.getOPCElements();
  }
  
  @Override
  public boolean supportsDetailedBuildInfoStorage()
  {
    return false;
  } 
  
  /**
   * Get the SHA1 used for the first supported save
   * @return
   */
  public String getFirstSaveSHA()
  {
    return getFileFormatManager().getFirstSaveSHA();
  }
  
  /**
   * Get the repo name used for the first supported save
   * @return
   */
  public String getFirstSaveRepo()
  {
    return getFileFormatManager().getFirstSaveRepo();
  }

  @Override
  public int getMaxNumberOfPITModeReaders()
  {
    // A missing base module means zero PIT mode readers instead of a NullPointerException.
    if(getBaseModule() == null)
    {
      return 0;
    }
    else
    {
      return getBaseModule().getMaxNumOfPITmodeReadersAllowed();
    }
  }  
  
  public byte getmB1BaseModuleByteBasedOnBaseModuleType()
  {
    // This always returns 0x00, whatever the base module type is.
    return (byte) 0x00;
  }

  /* 
   * Method used to get the MM step 5 IO configuration manager.
   */
  @Override
  public SemiconductorOutputConfiguration getMMStep5IOConfigurationManager()
  {
    // This always returns null, so callers must check the result before using it.
    return null;
  }

  public StatusBlockLink getLinkStatusBlockForPosition(byte hardwarePosition)
  {
    return getBlockManager().getLinkStatusBlockForPosition(hardwarePosition);
  }

  @Override
  public List<PitModeBlock2> getAllPitTouchElements()
  {
    return _blockManager.getPitModeTouchElements();
  }

  @Override
  public List<PitModeBlock> getAllPitFlexElements()
  {
    return _blockManager.getPitModeFlexElements();
  }
  
  @Override
  public boolean arePitTouchElementsSupported()
  {
    return _blockManager.arePitTouchElementsSupported();
  }

  @Override
  public boolean arePitFlexElementsSupported()
  {
    return _blockManager.arePitFlexElementsSupported();
  }

}
