package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.IoReferenceUtils;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class for handling PNOZmulti safety module lists - i.e. for representing
 * the modules in a PNOZ project including their configuration data.
 *
 */
public class SafetyModuleList extends FieldbusSafetyNetConfiguration
{

  /**
   * Also passed to IoReferenceUtils by getUnusedDualPoleInputs.
   */
  private static final Logger logger = LoggerFactory.getLogger(SafetyModuleList.class);
  private static final long serialVersionUID = 4174753821769870220L;

  public static final byte CHANNEL_ONE_CODE = '1';
  public static final byte CHANNEL_TWO_CODE = 'a';
  
  /**
   * Contains the number of bytes used in the .sfx file to store data about 
   * MBXDualPoleOutput8DI2DotModule modules.
   */
  public static final int MBX_RHS_DUAL_POLE_MODULE_CONFIG_DATA_LENGTH = ByteStreamUtils.bytesToUnsignedShort(InputModuleConfiguration.SECOND_HEADER_BYTES[0], InputModuleConfiguration.SECOND_HEADER_BYTES[1]);

  
  public SafetyModuleList(ProgramTableManager tableManager) {
    super(tableManager);
  }

  public SafetyModuleList(ProgramTableManager tableManager,
          byte[] mbxBaseModuleConfig,
          byte[] productSpecificFieldbusModuleConfig,
          byte[] pitModeHubConfig,
          byte[] pitModeShortcutConfig,
          byte[][] pitModeTouchModuleConfigs,
          byte[] mbxRhsBiPolarOutputConfig,
          byte[] mbxRhsIntelligentProtectiveDoorConfig,
          byte[] mbxRhsSemiconductorOutputConfig,
          byte[] mbxRhsDualPoleModuleConfig,
          byte[] lhsPitModeShortcutConfig,
          byte[] relayModuleConfig1,
          byte[] muteModuleConfig,
          byte[] emergencyStopModuleConfig,
          byte[] relayModuleConfig2,
          byte[] feedbackLoopStandardConfig,
          byte[] ncThreeDiscrepancyConfig,
          byte[] additionalModuleConfig) {
    super(tableManager,
            mbxBaseModuleConfig,
            productSpecificFieldbusModuleConfig,
            pitModeHubConfig,
            pitModeShortcutConfig,
            pitModeTouchModuleConfigs,
            mbxRhsBiPolarOutputConfig,
            mbxRhsIntelligentProtectiveDoorConfig,
            mbxRhsSemiconductorOutputConfig,
            mbxRhsDualPoleModuleConfig,
            lhsPitModeShortcutConfig,
            relayModuleConfig1,
            muteModuleConfig,
            emergencyStopModuleConfig,
            relayModuleConfig2,
            feedbackLoopStandardConfig,
            ncThreeDiscrepancyConfig,
            additionalModuleConfig);
  }

  /**
   * Sets the input filter time for the selected IO. This method should be used
   * so that dual pole input modules can have the filter time set.
   *
   * @param ioSymbolicName the symbolic address of the IO. The symbolic address
   * is used so that the hardware module can be selected.
   * @param filterTime the filter time of the input.
   * @return true if the filter time was set.
   */
  @Override
  public boolean setHardwareFilterTime(String ioSymbolicName, int filterTime) {
    // Null, empty and TableBlock2.TEMP_STRING names are rejected before any lookup.
    if (ioSymbolicName != null && ioSymbolicName.length() > 0 && !ioSymbolicName.equals(TableBlock2.TEMP_STRING)) {
      String moduleEquipmentID = getSymbolicAddressFromIO(ioSymbolicName);
      // Only dual pole modules on the right-hand side are handled; any other module returns false.
      if (isDualPoleModuleName(moduleEquipmentID)) {
        //have the right module. Now need to setup its configuration data
        HardwareModule2 module = (HardwareModule2) getModuleFromEquipmentId(moduleEquipmentID);
        // The channel is the text after the last '.' with one more character skipped; for example
        // "Mod.I3" gives 3. Non-numeric text, or a value outside the byte range, throws
        // NumberFormatException.
        byte channelID = new Byte(ioSymbolicName.substring(ioSymbolicName.lastIndexOf(".") + 2)).byteValue();
        // Assumes the config data of a dual pole module is an InputModuleConfiguration.
        return ((InputModuleConfiguration) module.getConfigData()).setInputFilterTime(channelID, filterTime);
      }
    }
    return false;
  }

  /**
   * This method takes the passed IO and setups its wire break detection for
   * output.
   */
  @Override
  public boolean setWireBreakForOutput(String ioSymbolicName, WireBreakSetting setting) {
    if (ioSymbolicName != null && ioSymbolicName.length() > 0 && !ioSymbolicName.equals(TableBlock2.TEMP_STRING)) {
      String moduleEquipmentID = getSymbolicAddressFromIO(ioSymbolicName);
      if (isDualPoleModuleName(moduleEquipmentID)) {
        //then need to configure wire break
        HardwareModule2 module = (HardwareModule2) getModuleFromEquipmentId(moduleEquipmentID);
        // Same channel parsing as setHardwareFilterTime.
        byte channelID = new Byte(ioSymbolicName.substring(ioSymbolicName.lastIndexOf(".") + 2)).byteValue();
        return ((InputModuleConfiguration) module.getConfigData()).setWireBreakForOutput(channelID, setting);
      }
    }
    return false;
  }

  /**
   * This method returns the hardware filter time for the passed IO, or -1.
   *
   * @see
   * com.dravera.ie.mpnoz.hardware.FieldbusSafetyNetConfiguration#getHardwareFilterTime(java.lang.String)
   */
  @Override
  public int getHardwareFilterTime(String ioSymbolicName) {
    // Returned for rejected names and for modules that are not dual pole modules.
    int nonValue = -1;
    if (ioSymbolicName != null && ioSymbolicName.length() > 0 && !ioSymbolicName.equals(TableBlock2.TEMP_STRING)) {
      String moduleEquipmentID = getSymbolicAddressFromIO(ioSymbolicName);
      if (isDualPoleModuleName(moduleEquipmentID)) {
        //then need to get the filter time from the passed io
        HardwareModule2 module = (HardwareModule2) getModuleFromEquipmentId(moduleEquipmentID);
        // Same channel parsing as setHardwareFilterTime.
        byte channelID = new Byte(ioSymbolicName.substring(ioSymbolicName.lastIndexOf(".") + 2)).byteValue();
        return ((InputModuleConfiguration) module.getConfigData()).getInputFilterTime(channelID);
      }
    }
    return nonValue;
  }

  /**
   * This method returns true if the wire break for output is set on for the
   * selected IO.
   */
  @Override
  public boolean isWireBreakDetectionSetForOutput(String ioSymbolicName) {
    if (ioSymbolicName != null && ioSymbolicName.length() > 0 && !ioSymbolicName.equals(TableBlock2.TEMP_STRING)) {
      String moduleEquipmentID = getSymbolicAddressFromIO(ioSymbolicName);
      if (isDualPoleModuleName(moduleEquipmentID)) {
        //then need to get the wire break setting from the passed io
        HardwareModule2 module = (HardwareModule2) getModuleFromEquipmentId(moduleEquipmentID);
        // Same channel parsing as setHardwareFilterTime.
        byte channelID = new Byte(ioSymbolicName.substring(ioSymbolicName.lastIndexOf(".") + 2)).byteValue();
        return ((InputModuleConfiguration) module.getConfigData()).isWireBreakDetectionSetForOutput(channelID);
      }
    }
    return false;
  }

  /**
   * This return true if a right hand side <code>HardwareModule</code> with the passed <code>equipmentID</code>
   * is a dual pole input module.
   *
   * @param equipmentID the <code>HardwareModule</code> to fetch. This is the <code>equipmentID</code>
   * of the <code>HardwareModule</code>.
   * @return true if the <code>equipmentID</code> passed is an <code>MBXDualPoleOutput8DI2DotModule</code>.
   */
  @Override
  public boolean isDualPoleModuleName(String equipmentID) {
    // Only right-hand-side modules are searched; a null equipmentID never matches.
    List<HardwareModule2> modules = _listSupport.getRightHandSideModules();
    Iterator<HardwareModule2> it = modules.iterator();
    HardwareModule2 mod = null;
    while (it.hasNext()) {
      mod = it.next();
      if (mod instanceof MBXDualPoleOutput8DI2DotModule && mod.getEquipmentId().equals(equipmentID)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gets the used safe inputs, using the dual pole aware selection when a
   * matching module is configured.
   */
  @Override
  protected List<String> getUsedSafeInputs(boolean usedIOsOnly, List<String> listOfIOs, HardwareModule2 module) {
    List<HardwareModule2> listOfModules = getCompleteModulesList();
    
    // The IoReferenceUtils selection is used when any configured module, from any category, is a
    // programmable non-bus module. The fallback ignores the passed module and hands null to the
    // superclass.
    if(ModuleFilters.anyMatch3(listOfModules, ModuleFilters.isProgrammableNonBusModule)) {
      return IoReferenceUtils.selectUsedInputIos(usedIOsOnly, listOfIOs, module, this);
    }    
    return super.getUsedSafeInputs(usedIOsOnly, listOfIOs, null);
  }

  /**
   * This will return all unused bipolar outputs.
   *
   * @return a <code>List</code> of all unused bipolar output <code>String</code>
   * <code>equipmentIDs</code>.
   */
  @Override
  public List<String> getUnusedBipolarOutputs(HardwareModule2 currentModule) {
    List<HardwareModule2> listOfModules = getCompleteModulesList();
    // This check uses supportsDeviceProgram, not the isProgrammableNonBusModule filter used for
    // inputs and semiconductor outputs.
    if(ModuleFilters.anyMatch3(listOfModules, ModuleFilters.supportsDeviceProgram)) {
      return IoReferenceUtils.getBipolarOutputIos(currentModule, this);
    }
    return super.getUnusedBipolarOutputs(currentModule);
  }

  /**
   * This returns a String list of all used bipolar outputs in other Programs.
   */
  @Override
  public List<String> getUsedBiPolarOutputsInOtherPrograms(HardwareModule2 currentModule) {
    // No superclass fallback: this always goes to IoReferenceUtils, whatever modules are
    // configured.
    return IoReferenceUtils.getUsedOutputIos(currentModule, this);
  }

  /**
   * This returns a list of all unused free semiconductor outputs.
   */
  @Override
  public List<String> getUnusedSemiconductorOutputs(HardwareModule2 currentModule) {
    List<HardwareModule2> listOfModules = getCompleteModulesList();
    // Same isProgrammableNonBusModule check as getUsedSafeInputs, but the fallback receives
    // currentModule.
    if(ModuleFilters.anyMatch3(listOfModules, ModuleFilters.isProgrammableNonBusModule)) {
      return IoReferenceUtils.getSemiconductorOutputIos(currentModule, this);
    }    
    return super.getUnusedSemiconductorOutputs(currentModule);
  }

  @Override
  public List<String> getUnusedDualPoleInputs(HardwareModule2 currentModule) {
    return IoReferenceUtils.getFreeHardwareInputIos(currentModule, this, logger);
  }

}   // End Class SafetyModuleList
