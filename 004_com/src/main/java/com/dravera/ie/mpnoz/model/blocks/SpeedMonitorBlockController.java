/*
 * Manages a speed monitor function block in the editor. It copies the block's settings and the
 * axis configuration of the matching right-hand-side module into fields, lets the property dialog
 * read and change those fields, and builds a new block from them when the dialog is saved.
 * setDataFromBlock calls initController, which loads the block values and then reads the module
 * configuration at the block's hardware position to fill frequencies, hysteresis, switch-off delay
 * and their backups. processBlock turns the fields back into a SpeedMonitorBlock and hands it to
 * saveBlock. The cached configuration data version selects the GUI cell, the sensor choices, the
 * minimum frequency and the frequency array size.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUISpeedMonitor;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUISpeedMonitorMs4p;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock.SpeedMonitorBlockDialog;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.model.properties.AxisProperties;
import com.dravera.ie.mpnoz.model.command.AddBlockWithConfigCommand;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.UpdateBlockConfigAction;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpeedMonitorBlockController extends AbstractBlockController {
  private static final Logger LOGGER = LoggerFactory.getLogger(SpeedMonitorBlockController.class);
  
  public SpeedMonitorBlockController(PageDataModelInterface model) {
    super(model);
  }

  /**
   * Overwritten from the block by initController. processBlock copies it to the new block only for
   * a free axis whose user text is not empty.
   */
  private String _freeAxisUserTextTranslationKey = "-1";
  /**
   * Source of the localized strings for module names, axis names and sensor descriptions.
   */
  private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
  /**
   * Stays null until setDataFromBlock or getLevel3Availability creates it, and both do so only
   * while the project has a level 3 password.
   */
  private AxisProperties _level3Availability;
  /**
   * Read by hasResetConnector: only MonitorMode.AUTOMATIC_AS means there is no reset connector.
   */
  private MonitorMode _startupType;
  
  /**
   * Sensor Type - incremental encoder (0), proximity sensor (1) or proximity and incremental sensor (2)
   */
  private byte _sensorType;

  /**
   * Configuration data version of the speed monitor module
   */
  private byte _configurationDataVersion;

  
  /**
   * Shared by all instances. Each one is created by its init method, which the matching getter
   * calls the first time it finds the field still null.
   */
  private static DecimalFormat threeDecimalFormat, oneDecimalFormat, fourDecimalFormat, altThreeDecimalFormat;

  /**
   * The four output flags, set together by setSelectedOutput from indexes 0 to 3 in the order
   * standstill, over speed, clockwise, counter clockwise.
   */
  private boolean _isStandStillEnabled, _isOverSpeedEnabled, _isClockWiseEnabled, _isCounterClockWiseEnabled;
  
  /**
   * Axis Type - Linear(0), Rotational(1) or Free(2)
   */
  private byte _axisType;
  /**
   * Copied into the built block. A value of 0.0 marks the gear ratio property as unavailable in
   * the level 3 availability.
   */
  private double _gearRatio;
  /**
   * Pulses Per Rotation
   */
  private int _pulsesPerRev;
  /**
   * A value of 0 marks the tolerance property as unavailable in the level 3 availability.
   */
  private byte _tolerance;
  /**
   * Relative position of the right-hand-side module. initController reads module configuration
   * only when this is not negative.
   */
  private byte _hardwarePosition;
  private double _leadScrewPitch;
  /**
   * Any positive value doubles the result of getMinimumFrequency, for example 0.1 becomes 0.2.
   */
  private byte _hysteresis;
  /**
   * Maps module position to display text. It is rebuilt on each getHardwareModules call, so both
   * string lookups need that call to have run first.
   */
  private HashMap<Byte, String> _modules;
  /**
   * Config Data from the module
   */
  private AxisConfiguration _configData;
  /**
   * Axis one (0) or axis two (1)
   */
  private byte _axis;
  /**
   * Slot 0 holds the standstill frequency and the following slots hold the module's input
   * frequencies. It has 9 slots, or 17 for configuration version 4, and is allocated only once.
   */
  private int[] _frequencies;
  /**
   * Copied to the built block only when the axis is free and this text is not empty.
   */
  private String _freelyDefinedUserText = "";
  
  /**
   * Switch off delay of the axis
   */
  private int _switchOffDelay;
  /**
   * Passed to the block builder through withShaftBreakMonitoring in processBlock.
   */
  private boolean _shaftBreakMonitoring;
  /**
   * Proximity standstill value in display units, already divided by 10 from the stored
   * configuration value.
   */
  private double _proximitySwitchSS;
  /**
   * Backed up properties of the block
   */
  private double _backUpGearRatio, _backUpLeadScrewPitch;
  private byte _backUpTolerance;
  private int _backUpPulsesPerRev;
  private boolean _backUpIsStandStillEnabled, _backUpIsOverSpeedEnabled;
  private byte _backUpHysteresis;
  /**
   * Same layout as _frequencies but divided by 10, with -1 entries kept as -1.
   */
  private double[] _backUpFrequencies;
  /**
   * Only stored and returned here; callers decide when to record it.
   */
  private boolean _initialInactivationSelection;

  @Override
  protected IGUICellType createGUIBlock() {
    // The version is cached by setConfigData or initController. A controller that has had neither
    // call still holds 0 and gets the plain GUISpeedMonitor cell.
    if (_configurationDataVersion == 4) {
      return new GUISpeedMonitorMs4p();
    }
    return new GUISpeedMonitor();
  }
  
  @Override
  public String getMainImage() {
    return "images/newPalette_SpeedMonitor_32.png";
  }
  
  @Override
  public String getPrintImage() {
    return getMainImage();
  }
  
  @Override
  public boolean isBlockEditable() {
    // Editing is blocked if any one of these states is active: level 2, online, or certified.
    boolean level2Active = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
    boolean onlineActive = OnlineManager.getInstance().isOnline();
    boolean certified = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
    return !level2Active && !onlineActive && !certified;
  }

  public byte getAxis() {
    return _axis;
  }

  public void setAxis(byte axis) {
    _axis = axis;
  }

  public byte getAxisType() {
    return _axisType;
  }
  
  public byte getSensorType() {
    return _sensorType;
  }

  public void setAxisType(byte axisType) {
    _axisType = axisType;
  }

  public double getGear() {
    return _gearRatio;
  }

  public void setGear(double gear) {
    _gearRatio = gear;
  }

  public double getDistancePerRotation() {
    return _leadScrewPitch;
  }

  public void setDistancePerRotation(double distancePerRotation) {
    _leadScrewPitch = distancePerRotation;
  }

  public int getPulsesPerRotation() {
    return _pulsesPerRev;
  }

  public void setPulsesPerRotation(int pulsesPerRotation) {
    _pulsesPerRev = pulsesPerRotation;
  }

  public byte getTolerance() {
    return _tolerance;
  }

  public void setTolerance(byte tolerance) {
    _tolerance = tolerance;
  }

  /**
   * getStartupType - aka Reset Type - Automatic/Manual
   * @return the startup type
   */
  public MonitorMode getStartupType() {
    return _startupType;
  }
  
  /**
   * Checks whether the startup type is automatic
   * @return {@code true} if reset type is automatic, {@code false} otherwise
   */
  public boolean isStartupTypeAutomaticReset() {
    return getStartupType().equals(MonitorMode.AUTOMATIC_AS);
  }

  public void setStartupType(MonitorMode startupType) {
    _startupType = startupType;
  }

  public void setSensorType(byte sensorType) {
    this._sensorType = sensorType;
  }

  public byte getHardwarePosition() {
    return _hardwarePosition;
  }

  public void setHardwarePosition(byte hardwarePosition) {
    this._hardwarePosition = hardwarePosition;
  }

  public void setHardwarePosition(String modulePreposition) {
    // Searches the map by value and takes the first matching key in HashMap order. If no value
    // matches, _hardwarePosition keeps its previous value.
    for (Object tempHWPos: _modules.keySet().toArray()) {
      if (_modules.get(tempHWPos).equals(modulePreposition)) {
        _hardwarePosition = (Byte) tempHWPos;
        return;
      }
    }
  }

  /**
   * isStandstillOnlyEnabled
   *
   * @return is Only Standstill Enabled
   */
  public boolean isStandstillOnlyEnabled() {
    // The non-short-circuit & gives the same result as && here. The result is true only when
    // standstill is on and the other three outputs are off.
    return _isStandStillEnabled & !_isClockWiseEnabled & !_isCounterClockWiseEnabled & !_isOverSpeedEnabled;
  }

  public boolean isStandStillOutputEnabled() {
    return _isStandStillEnabled;
  }

  public boolean isRotationExceedEnabled() {
    return _isOverSpeedEnabled;
  }

  public boolean isRightMotionEnabled() {
    return _isClockWiseEnabled;
  }

  public boolean isLeftMotionEnabled() {
    return _isCounterClockWiseEnabled;
  }
  
  
  public boolean isStandStillOutputConnected() {
    // Output indexes 0 to 3 follow the same order as the flags: standstill, rotation exceed, right
    // motion, left motion.
    return ((SpeedMonitorBlock)getBlock()).isGUIOutputConnected((byte) 0);
  }

  public boolean isRotationExceedConnected() {
    return ((SpeedMonitorBlock)getBlock()).isGUIOutputConnected((byte) 1);
  }

  public boolean isRightMotionConnected() {
    return ((SpeedMonitorBlock)getBlock()).isGUIOutputConnected((byte) 2);
  }

  public boolean isLeftMotionConnected() {
    return ((SpeedMonitorBlock)getBlock()).isGUIOutputConnected((byte) 3);
  }
    

  public String getSpeedModuleNameForType() {
    String modFolioName = "";

    // Expects a module at this right-hand-side position, because the version is read from it
    // without a null check.
    ModulePosition modulePosition = new ModulePosition(_hardwarePosition, ModuleCategory.RIGHT_HAND_SIDE);
    HardwareModule2 module = getLnkMiddle().getProject().getHardwareInterface().getHardwareModuleFromPosition(modulePosition);
    int version = module.getVersion();
    // Versions 1, 2 and 4 share one name, and versions 3 and 5 share another. Any version not
    // listed falls to default and returns the empty string.
    switch (version) {
      case 1:
      case 2:
      case 4:
        modFolioName = _resMgr.getResourceString("MOTION_CONTROL_MODULE");
        break;
      case 3:
      case 5:
        modFolioName = _resMgr.getResourceString("MOTION_CONTROL_MODULE_2");
        break;
      case 6:
        modFolioName = _resMgr.getResourceString("MOTION_CONTROL_MODULE_MS3P");
        break;
      case 7:
        modFolioName = _resMgr.getResourceString("MOTION_CONTROL_MODULE_MS4P");
        break;
      case 8:
        modFolioName = _resMgr.getResourceString("MOTION_CONTROL_MODULE_MS2P_HTL");
        break;
      case 9:
        modFolioName = _resMgr.getResourceString("MOTION_CONTROL_MODULE_MS3P_HTL");
        break;
      case 10:
        modFolioName = _resMgr.getResourceString("MOTION_CONTROL_MODULE_MS2P_TTL");
        break;
      case 11:
        modFolioName = _resMgr.getResourceString("MOTION_CONTROL_MODULE_MS3P_TTL");
        break;
      default:
        break;
    }
    return modFolioName;
  }
  
  public int getNumVirtualIOs() {
    return ((SpeedMonitorBlock)getBlock()).getNumVirtualIOs();
  }

  @Override
  public IPnozPropertyDialog getGUIEditor() {
    return new SpeedMonitorBlockDialog(getApplicationShell(), this);
  }

  public ArrayList<GridPosition> getInputBlocksCoordList() {
    return (ArrayList) getBlockInterface().getSupportingBlockCoords(getBlock());
  }

  public void setLeftMotionOutput(boolean isCounterClockEnabled) {
    _isCounterClockWiseEnabled = isCounterClockEnabled;
  }

  public void setRightMotionOutput(boolean isClockWiseEnabled) {
    _isClockWiseEnabled = isClockWiseEnabled;
  }

  public void setRotationExceedOutput(boolean isOverSpeedEnabled) {
    _isOverSpeedEnabled = isOverSpeedEnabled;
  }

  public void setStandStillOutput(boolean isStandStillEnabled) {
    _isStandStillEnabled = isStandStillEnabled;
  }
  
  @Override
  public boolean isInputFree(byte inputPosition) {
    // A new block has not stored its module position yet, so the controller's selected position is
    // pushed into it before the connection check runs.
    SpeedMonitorBlock block = (SpeedMonitorBlock)getBlock();
    if (!isExistingBlock()) {
      block.setSpeedModuleHWPosition(new ModulePosition(getHardwarePosition(), ModuleCategory.RIGHT_HAND_SIDE));
    }
    return !block.isInputConnected(inputPosition);
  }

  public boolean canClearRowOnSpeedsTab(int displayPos) {
    // displayPos is 1-based. For other modules the row maps straight to an input, so displayPos 3
    // becomes index 2, which checks input 2.
    int index = displayPos - 1;
    // On Ms4p only rows with index 1, 2, 4 and 8 map to inputs 0 to 3. For example, displayPos 5
    // gives index 4, which checks input 2.
    if (isMs4pModule()) {
      if (index == 0) { // Standstill, can always be cleared
        return true;
      } if (index == 1) { // Input 1 has its own GUI lock
        return isInputFree((byte) 0);
      } else if (index == 2) { // Input 2 has its own GUI lock
        return isInputFree((byte) 1);
      } else if (index == 4) { // Input 4 has its own GUI lock
        return isInputFree((byte) 2);
      } else if (index == 8) { // Input 8 has its own GUI lock
        return isInputFree((byte) 3);
      } else { // Input 3, 5, 6 and 7 have no GUI locks, so they can always be cleared
        return true;
      }
    }
    return isInputFree((byte) index);
  }
  
  /**
   * Builds a block from the current values and saves it
   */
  @Override
  public void processBlock() {
    ModulePosition hwPosition = new ModulePosition(_hardwarePosition, ModuleCategory.RIGHT_HAND_SIDE);
    // Builds a fresh block at the old block's grid coordinates, so the saved block replaces the
    // old one in the same cell.
    SpeedMonitorBlock speedMonitorBlock = SpeedMonitorBlock.createSpeedMonitorBlock(SafetyBlockType.SPEED_MONITOR_BLOCK, _axis, _sensorType, hwPosition, getBlock().getX(), getBlock().getY())
            .resetType(_startupType)
            .axisType(_axisType)
            .withShaftBreakMonitoring(_shaftBreakMonitoring)
            .build();
    speedMonitorBlock.setGear(_gearRatio);
    speedMonitorBlock.setPulsesPerRotation(_pulsesPerRev);
    speedMonitorBlock.setTolerance(_tolerance);
    speedMonitorBlock.setDistancePerRotation(_leadScrewPitch);
    // Standstill is set explicitly either way. The other three outputs are only switched off when
    // their flag is false, so otherwise they keep the state the builder gave them.
    if(_isStandStillEnabled)
      speedMonitorBlock.enableStandStillOutput();
    else
      speedMonitorBlock.disableStandStillOutput();
    if(!_isOverSpeedEnabled)
      speedMonitorBlock.disableRotationExceed();
    if(!_isClockWiseEnabled)
      speedMonitorBlock.disableRightMotion();
    if(!_isCounterClockWiseEnabled)
      speedMonitorBlock.disableLeftMotion();
    // Free axis means _axisType 2. With empty text, the key and the text are not copied at all.
    if (isFreeAxis() && !_freelyDefinedUserText.equals("")) {
      speedMonitorBlock.setFreeAxisUserTextTranslationKey(_freeAxisUserTextTranslationKey);
      speedMonitorBlock.setFreeAxisUserText(_freelyDefinedUserText);
    }
    // Persists the new block through the base class.
    saveBlock(speedMonitorBlock);
  }
  
  public void setConfigData(ModuleConfigurationStore configData) {
    // Only AxisConfiguration stores are accepted; any other store type fails the cast. The version
    // is cached because several checks read the cached field instead of _configData.
    _configData = (AxisConfiguration) configData;
    _configurationDataVersion = _configData.getConfigurationDataVersion();
  }
  
  public ModuleConfigurationStore getConfigData() {
    return _configData;
  }
  
  /**
   * Updates diagnostic reference model
   */
  public void updateReferenceModel() {
    byte moduleVersion = _configurationDataVersion;
    byte type = _sensorType;
    // Exactly one diagnostic base type is offered, chosen from the cached module version together
    // with the sensor type.
    BaseType3 baseType = SpeedMonitorBlock.getBaseType(moduleVersion, type);
    BaseType3[] baseTypes = { baseType };
    setAvailableDiagnosticTypes(baseTypes);
  }

  @Override
  public boolean isDoubleBlock() {
    return true;
  }

  @Override
  public Command createUpdateBlockCommand(TableBlock2 updateBlock) {
    // Both commands carry _configData along with the block, so module settings edited in the
    // dialog travel with the block change.
    return new UpdateBlockConfigAction(updateBlock, _configData);
  }

  @Override
  public Command createAddBlockCommand(TableBlock2 newBlock) {
    return new AddBlockWithConfigCommand(newBlock, _configData);
  }
  
  @Override
  public boolean levelThreeAccess() {
    return true;
  }
  
  @Override
  protected void setDataFromBlock(TableBlock2 block) {
    // The block values are always loaded. The level 3 properties are built only after the password
    // check that follows.
    initController(block);

    // If the user isn't in L3 then there is no need to set any more data
    if (!getLnkMiddle().getProject().isLevel3Password()) {
      return;
    }
    // Create the config data and availability if they don't exist yet
    if(_configData == null || _level3Availability == null) {
      _level3Availability = new AxisProperties();
      int[] frequencies = null;
      _configData = getConfigDataForModuleAtPos(getHardwarePosition());
      AxisConfiguration configData = _configData;
      SpeedMonitorBlock block2 = (SpeedMonitorBlock) block;
      double gearRatio = block2.getGear();
      double leadScrewPitch = block2.getDistancePerRotation();
      byte tolerance = block2.getTolerance();
      int pulsesPerRev = block2.getPulsesPerRotation();
      // Only axis 0 or 1 selects an input frequency array. Any other value leaves frequencies null
      // for the availability step.
      switch (getAxis()) {
        case 0:
          frequencies = configData.getAxisOneInputFrequencies();
          break;
        case 1:
          frequencies = configData.getAxisTwoInputFrequencies();
          break;
      }
      if (getLnkMiddle().getProject().isLevel3Password()) {
        _level3Availability = new AxisProperties();
        createBlockAvailbilityProperties(frequencies, gearRatio, leadScrewPitch, tolerance, pulsesPerRev);
      }
    }
  }

  public void createBlockAvailbilityProperties(int[] frequencies, double gearRatio, double leadScrewPitch, int tolerance, int pulsesPerRev) {
    // Index i of the array describes Input(i+1), so Input1 is not checked here and the array needs
    // at least 8 entries. For example, frequencies[3] == -1 marks Input4 as unavailable.
    _level3Availability.getProperty("Input2").setAvailable(frequencies[1] != -1);
    _level3Availability.getProperty("Input3").setAvailable(frequencies[2] != -1);
    _level3Availability.getProperty("Input4").setAvailable(frequencies[3] != -1);
    _level3Availability.getProperty("Input5").setAvailable(frequencies[4] != -1);
    _level3Availability.getProperty("Input6").setAvailable(frequencies[5] != -1);
    _level3Availability.getProperty("Input7").setAvailable(frequencies[6] != -1);
    _level3Availability.getProperty("Input8").setAvailable(frequencies[7] != -1);
    // A zero numeric value marks the property as unavailable. These property names are keys that
    // AxisProperties must recognize.
    _level3Availability.getProperty("Gear ration").setAvailable(gearRatio != 0.0);
    _level3Availability.getProperty("Lead screw pitch").setAvailable(leadScrewPitch != 0.0);
    _level3Availability.getProperty("Tolerance").setAvailable(tolerance != 0);
    _level3Availability.getProperty("Pulses per rev").setAvailable(pulsesPerRev != 0);
  }

  /**
   * Initialise the controller with data from the block
   *
   * @param block
   *          Block to read the data from
   */
  private void initController(TableBlock2 block) {
    SpeedMonitorBlock baseBlock = (SpeedMonitorBlock) block;
    _startupType = baseBlock.getResetType();
    _gearRatio = baseBlock.getGear();
    _leadScrewPitch = baseBlock.getDistancePerRotation();
    // A negative pitch is shifted by 256, so -56 is stored as 200.
    if (_leadScrewPitch < 0) {
      _leadScrewPitch = 256 + _leadScrewPitch;
    }
    _tolerance = baseBlock.getTolerance();
    _hardwarePosition = baseBlock.getHWPositionWrappper().getPosition();
    _pulsesPerRev = baseBlock.getPulsesPerRotation();
    _axis = baseBlock.getAxis();
    _axisType = baseBlock.getAxisType();
    _isStandStillEnabled = baseBlock.isStandStillOutputEnabled();
    _isOverSpeedEnabled = baseBlock.isRotationExceedEnabled();
    _isCounterClockWiseEnabled = baseBlock.isLeftMotionEnabled();
    _isClockWiseEnabled = baseBlock.isRightMotionEnabled();
    _sensorType = baseBlock.getInputDeviceType();
    _freelyDefinedUserText = baseBlock.getFreeAxisUserText();
    _freeAxisUserTextTranslationKey = baseBlock.getFreeAxisUserTextTranslationKey();
    _shaftBreakMonitoring = baseBlock.isShaftBreakMonitoringEnabled();

    // Block values are always loaded, but module data is read only for a valid, non-negative
    // position.
    if (_hardwarePosition >= 0) {
      _configData = getConfigDataForModuleAtPos(_hardwarePosition);

      byte intAxis = _axis;
      boolean isAxisOne = intAxis == 0;
      // The version must be cached here, because the isConfigurationDataVersion2 check below reads
      // the cached field, while isSwitchOffDelayTimeAvailable reads _configData directly.
      _configurationDataVersion = _configData.getConfigurationDataVersion();
      // Set the switch off time back to the value in the hardware
      if (isSwitchOffDelayTimeAvailable()) {
        // When the module has no switch-off delay, _switchOffDelay keeps its earlier value.
        _switchOffDelay = isAxisOne ? _configData.getAxisOneSwitchOffTime() : _configData.getAxisTwoSwitchOffTime();
      }
      if (isConfigurationDataVersion2()) {
        int proximityStandstill = isAxisOne ? _configData.getAxisOneProximityStandstill() : _configData.getAxisTwoProximityStandstill();
        // The stored value is in tenths, so 25 becomes 2.5. Any value below 0.1, meaning zero or
        // negative, gives 0.0.
        _proximitySwitchSS = proximityStandstill < 0.1 ? 0.0 : proximityStandstill / 10.0;
      }
      _hysteresis = isAxisOne ? _configData.getAxisOneHysteresisValue() : _configData.getAxisTwoHysteresisValue();
      // Back up the data
      _backUpHysteresis = _hysteresis;

      // Nine slots are standstill plus eight inputs. Version 4 adds eight more, for 17 in total.
      int freqArraySize = 9;
      if (_configData.getConfigurationDataVersion() == 4) {
        freqArraySize += 8;
      }
      
      // Both arrays are allocated only while null, so later calls keep the size chosen on the
      // first call.
      if (_frequencies == null) {
        _frequencies = new int[freqArraySize];
      }
      
      if (_backUpFrequencies == null) {
        _backUpFrequencies = new double[freqArraySize];
      }
      
      _frequencies[0] = isAxisOne ? _configData.getAxisOneStandstillFrequency() : _configData.getAxisTwoStandstillFrequency();
      // Backups are kept in display units, so a standstill frequency of 123 becomes 12.3.
      _backUpFrequencies[0] = (_frequencies[0] / 10.0);
      int[] freq = isAxisOne ? _configData.getAxisOneInputFrequencies() : _configData.getAxisTwoInputFrequencies();
      // Input i goes to slot i+1 because slot 0 holds standstill. An input value of 123 is backed
      // up as 12.3, and -1 stays -1 to mark the input as unused.
      for (int i = 0; i < freq.length; i++) {
        _frequencies[i + 1] = freq[i];
        _backUpFrequencies[i + 1] = freq[i] != -1 ? freq[i] / 10.0 : freq[i];
      }
    }
    // Runs even when no hardware position is set, so gear, pitch, tolerance, pulses and the two
    // output flags are always backed up.
    setBackUpData(baseBlock);
  }

  public void setBackUpData(SpeedMonitorBlock baseBlock) {
    // Back up the data
    setBackUpGearRatio(baseBlock.getGear());
    setBackUpLeadScrewPitch(baseBlock.getDistancePerRotation());
    setBackUpTolerance(baseBlock.getTolerance());
    setBackUpPulsesPerRev(baseBlock.getPulsesPerRotation());
    setBackUpIsStandStillEnabled(baseBlock.isStandStillOutputEnabled());
    setBackUpIsOverSpeedEnabled(baseBlock.isRotationExceedEnabled());
  }

  /**
   * Creates the level 3 property availability on first use.
   *
   * @return the level 3 property availability
   */
  public AxisProperties getLevel3Availability() {
    // Built once on first use and only while the level 3 password is set. Otherwise this can
    // return null.
    if (_level3Availability == null && getLnkMiddle().getProject().isLevel3Password()) {
      _level3Availability = new AxisProperties();
      if (_configData == null) {
        _configData = getConfigDataForModuleAtPos(_hardwarePosition);
      }
      int[] frequencies = null;
      AxisConfiguration configData = _configData;
      SpeedMonitorBlock block = (SpeedMonitorBlock) getBlock();
      double gearRatio = block.getGear();
      double leadScrewPitch = block.getDistancePerRotation();
      byte tolerance = block.getTolerance();
      int pulsesPerRev = block.getPulsesPerRotation();
      // Uses the same axis-to-array choice as setDataFromBlock, so axis values other than 0 or 1
      // leave frequencies null here too.
      switch (getAxis()) {
        case 0:
          frequencies = configData.getAxisOneInputFrequencies();
          break;
        case 1:
          frequencies = configData.getAxisTwoInputFrequencies();
          break;
      }
      createBlockAvailbilityProperties(frequencies, gearRatio, leadScrewPitch, tolerance, pulsesPerRev);
    }
    return _level3Availability;
  }

  @Override
  public boolean isInputAvailable(byte inputNumber) {
    // Availability is taken from the block itself, not from the controller's fields.
    return getBlock().isInputAvailable(inputNumber);
  }

  @Override
  public boolean isOutputAvailable(byte outputNumber) {
    return getBlock().isOutputAvailable(outputNumber);
  }

  public HashMap<Byte, String> getHardwareModules() {
    // A new map is made on every call, which replaces any lookup data from earlier calls.
    _modules = new HashMap<Byte, String>();

    // If the block exists then we can use the hardware that it is tied to
    if (isExistingBlock()) {
      byte pos = getHardwarePosition();
      ModulePosition posn = new ModulePosition(pos, ModuleCategory.RIGHT_HAND_SIDE);
      String displayInfo = PNOZGUIUtil.formatRHSSpeedMonitorInfoForPos(MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getHardwareModuleFromPosition(posn));
      _modules.put(pos, displayInfo);
    }else {
      // Collect the speed monitor modules of each supported hardware type
      setDisplayInfoList(getLnkMiddle().getProject().getHardwareInterface().getHWModuleListForHardwareType((byte) -120));
      setDisplayInfoList(getLnkMiddle().getProject().getHardwareInterface().getHWModuleListForHardwareType((byte) 104));
      setDisplayInfoList(getLnkMiddle().getProject().getHardwareInterface().getHWModuleListForHardwareType((byte) 120));
      setDisplayInfoList(getLnkMiddle().getProject().getHardwareInterface().getHWModuleListForHardwareType((byte) 88));
      setDisplayInfoList(getLnkMiddle().getProject().getHardwareInterface().getHWModuleListForHardwareType((byte) 100));
    }
    return _modules;
  }

  private void setDisplayInfoList(List<HardwareModule2> modules) {
    for (HardwareModule2 module : modules) {
      AxisConfiguration config = (AxisConfiguration) module.getConfigData();
      // A module is offered when axis one is free, or, for versions other than 4, when axis two is
      // free. For example, a version 4 module with axis one configured is skipped.
      if (!config.isAxisOneConfigured() || (!config.isAxisTwoConfigured() && config.getConfigurationDataVersion() != 4)) {
        String displayInfo = PNOZGUIUtil.formatRHSSpeedMonitorInfoForPos(module);
        _modules.put(module.getRelativePosition(), displayInfo);
      }
    }
  }
  
  public List<String> getAxises() {
    String axisOne = _resMgr.getResourceString("AXIS_ONE");
    String axisTwo = _resMgr.getResourceString("AXIS_TWO");
    List<String> axisDescription = new ArrayList<String>();
    // Version 4 offers only axis one. Otherwise the list holds the current axis plus the other
    // axis when it is unconfigured, with axis one always first.
    if (_configData.getConfigurationDataVersion()==4) {
      axisDescription.add(axisOne);
    } else {
      if (getAxisIndex() == 0) {
        axisDescription.add(axisOne);
        if (!_configData.isAxisTwoConfigured()) {
          axisDescription.add(axisTwo);
        }
      } else {
        axisDescription.add(axisTwo);
        if (!_configData.isAxisOneConfigured()) {
          axisDescription.add(0, axisOne); // Add axis one at position 0
        }      
      }
    }
    return axisDescription;
  }
  
  /**
   * @return the index to be used when added to the AvailableAxises list
   */
  public int getAxisIndex() {
    // A new block takes the first free axis: axis one if it is unconfigured, otherwise axis two.
    if (isExistingBlock() || _configData == null) { // existing blocks or configData == null
      return getAxis(); // Axis one and axis two have an index of 0 and 1 respectively
    } else if (!_configData.isAxisOneConfigured()) { // A new block is being added
      return 0;
    } else { 
      return 1;
    }
  }
 
  public List<String> getInputDevices() {
    List<String> inputDeviceTypes = new ArrayList<String>();
    String incrementalEncoder = _resMgr.getResourceString("ENCODER_SENSOR_DESC");
    String proximitySensor = _resMgr.getResourceString("PROXIMITY_SENSOR_DESC");
    String proxAndIncSensor = _resMgr.getResourceString("PROXIMITY_AND_INCREMENTAL_SENSOR_DESC");
    // The list order matches getInputDeviceIndex. The encoder is always at 0, proximity at 1, and
    // the combined sensor at 2, which appears only for version 2.
    inputDeviceTypes.add(incrementalEncoder);
    if (_configurationDataVersion != 3 && _configurationDataVersion != 4) { // Ms3p and Ms4p don't support proximity sensors
      inputDeviceTypes.add(proximitySensor);
    }
    if (isConfigurationDataVersion2()) {
      inputDeviceTypes.add(proxAndIncSensor);
    }
    return inputDeviceTypes;
  }

  public int[] getFrequencies() {
    return _frequencies;
  }

  protected void setFrequencies(int[] freq) {
    _frequencies = freq;
  }

  public double getProximityStandStill() {
    if(_proximitySwitchSS == 0.0) {
      return 0.0;
    } else {
      return _proximitySwitchSS;
    }
  }

  public double setProximityStandStill(double proximitySwitchSS) {
    // Assigns the value and also returns it.
    return _proximitySwitchSS = proximitySwitchSS;
  }
  
  public int getInputDeviceIndex() {
    // Ms3p and Ms4p modules list only the encoder, so index 0 is the only valid choice for them.
    if (isMs3pOrMs4pModule()) {
      return 0; // Incremental Encoder has an index of 0
    } if (getSensorType() == 1) {
      return 1; // Input Device is a Proximity Sensor, index of 1
    } if (isConfigurationDataVersion2() && getSensorType() == 2) {
      return 2; // Input Device is an Incremental and Proximity sensor, index of 2
    }
    return 0; // Default index is 0 or incremental sensor
  }

  public boolean isMs3pOrMs4pModule() {
    return isMs3pModule() || isMs4pModule();
  }
  
  public boolean isMs4pModule() {
    // Reads the version from _configData, not the cached field. A missing configuration gives
    // false.
    if (_configData == null) {
      return false;
    }
    if (_configData.getConfigurationDataVersion() == 4) {
      return true;
    }
    return false;
  }
  
  public boolean isMs3pModule() {
    if (_configData == null) {
      return false;
    }
    if (_configData.getConfigurationDataVersion() == 3) {
      return true;
    }
    return false;
  }

  /**
   * initThreeDecimalFormat.
   */
  public static void initThreeDecimalFormat() {
    // NumberFormat.getInstance uses the default locale, so the decimal separator follows it.
    // Grouping is off, so 12345.6789 formats as "12345.679".
    threeDecimalFormat = (DecimalFormat) NumberFormat.getInstance();
    threeDecimalFormat.applyPattern("#.###");
    threeDecimalFormat.setMaximumFractionDigits(3);
    threeDecimalFormat.setGroupingUsed(false);
  }

  /**
   * initOneDecimalFormat.
   */
  public static void initOneDecimalFormat() {
    oneDecimalFormat = (DecimalFormat) NumberFormat.getInstance();
    // At most one fraction digit is shown, so 2.56 formats as "2.6" and 3.0 as "3".
    oneDecimalFormat.applyPattern("#.#");
    oneDecimalFormat.setMaximumFractionDigits(1);
    oneDecimalFormat.setGroupingUsed(false);
  }

  public static DecimalFormat getOneDecimalFormat() {
    if (oneDecimalFormat == null) {
      initOneDecimalFormat();
    }
    return oneDecimalFormat;
  }

  public static void initFourDecimalFormat() {
    fourDecimalFormat = (DecimalFormat) NumberFormat.getInstance();
    // At most four fraction digits are shown, so 0.123456 formats as "0.1235".
    fourDecimalFormat.applyPattern("#.####");
    fourDecimalFormat.setMaximumFractionDigits(4);
    fourDecimalFormat.setGroupingUsed(false);
  }

  public static DecimalFormat getFourDecimalFormat() {
    if (fourDecimalFormat == null) {
      initFourDecimalFormat();
    }
    return fourDecimalFormat;
  }

  public static DecimalFormat getThreeDecimalFormat() {
    if (threeDecimalFormat == null) {
      initThreeDecimalFormat();
    }
    return threeDecimalFormat;
  }

  /**
   * Init alternative three decimal format, for cases when we want to add up to four digits.
   */
  public static void initAltThreeDecimalFormat() {
    altThreeDecimalFormat = (DecimalFormat) NumberFormat.getInstance();
    // The pattern sets three fraction digits, but setMaximumFractionDigits(4) after it wins, so
    // 1.23456 formats as "1.2346".
    altThreeDecimalFormat.applyPattern("#.###");
    altThreeDecimalFormat.setMaximumFractionDigits(4);
    altThreeDecimalFormat.setGroupingUsed(false);
  }
  
  /**
   * Returns alternative three decimal format, for cases when we want to add up to four digits.
   */
  public static DecimalFormat getAltThreeDecimalFormat() {
    if (altThreeDecimalFormat == null) {
      initAltThreeDecimalFormat();
    }
    return altThreeDecimalFormat;
  }

  public void setSelectedOutput(boolean[] selectedOutput) {
    // The array needs at least four entries, in the order standstill, rotation exceed, right
    // motion, left motion.
    setStandStillOutput(selectedOutput[0]);
    setRotationExceedOutput(selectedOutput[1]);
    setRightMotionOutput(selectedOutput[2]);
    setLeftMotionOutput(selectedOutput[3]);
  }

  public void setHysteresis(byte hysteresis) {
    _hysteresis = hysteresis;
  }

  public byte getHysteresis() {
    return _hysteresis;
  }

  public byte getSelectedHardwarePosition(String selectedModule) {
    // Finds the key by its display text. It returns -1 when nothing matches.
    for (Object tempHWPos: _modules.keySet().toArray()) {
      if (_modules.get(tempHWPos).equals(selectedModule)) {
        return (Byte) tempHWPos;
      }
    }
    return -1;
  }
  
  public boolean isConfigurationDataVersion2() {
    return _configurationDataVersion == 2;
  }
  
  public boolean isConfigurationDataVersionMs3p() {
    return _configurationDataVersion == 3;
  }
  
  public boolean isIncrementalEncoder() {
    return _sensorType == 0;
  }

  public boolean isStandStillEnabled() {
    return _isStandStillEnabled;
  }

  public boolean isRotationalAxis() {
    return _axisType == 1;
  }
  
  public boolean isFreeAxis() {
    return (_axisType == 2);
  }
  
  public boolean isLinearAxis() {
    return _axisType == 0;
  }
  
  /**
   * @return the minimum monitorable frequency
   */
  public double getMinimumFrequency() {
    double minFreq = -1.0;
    // Versions 2, 3 and 4 can monitor down to 0.1, or 0.2 with hysteresis. Other versions can go
    // down to 1.0, or 2.0 with hysteresis. A negative hysteresis byte counts as no hysteresis.
    if (isConfigurationDataVersion2() || isMs3pOrMs4pModule()) {
      minFreq = _hysteresis > 0 ? 0.2 : 0.1;
    } else {
      minFreq = _hysteresis > 0 ? 2.0 : 1.0;
    }
    return minFreq;
  }
  
  public boolean isHysteresisSupported() {
    Middleware middleware = MiddlewareHolder.getMiddleware();
    ModulePosition modPos = new ModulePosition(_hardwarePosition, ModuleCategory.RIGHT_HAND_SIDE);
    HardwareModule2 hwModule = middleware.getProject().getHardwareInterface().getHardwareModuleFromPosition(modPos);
    // Hysteresis is supported only when the module exists and its version information lists the
    // hysteresis byte feature. With no module at the position, the result is false.
    if (hwModule != null) {
      boolean hysteresisSupported = false;
      for (FeatureId featureId : hwModule.getVersionInformationManager().getNewFeaturesForVersion()) {
        if (featureId == FeatureId.HYSTERESIS_BYTE_FEATURE) {
          hysteresisSupported = true;
          break;
        }
      }
      return hysteresisSupported;
    }
    return false;
  }

  public String getFreelyDefinedUserText() {
    return _freelyDefinedUserText;
  }

  public void setFreelyDefinedUserText(String freedomText) {
    _freelyDefinedUserText = freedomText;
  }

  public boolean isHysteresisZero() {
    return _hysteresis == 0;
  }

  public double getBackUpGearRatio() {
    return _backUpGearRatio;
  }

  public void setBackUpGearRatio(double backUpGearRatio) {
    _backUpGearRatio = backUpGearRatio;
  }

  public boolean isBackUpIsOverSpeedEnabled() {
    return _backUpIsOverSpeedEnabled;
  }

  public void setBackUpIsOverSpeedEnabled(boolean backUpIsOverSpeedEnabled) {
    _backUpIsOverSpeedEnabled = backUpIsOverSpeedEnabled;
  }

  public boolean isBackUpIsStandStillEnabled() {
    return _backUpIsStandStillEnabled;
  }

  public void setBackUpIsStandStillEnabled(boolean backUpIsStandStillEnabled) {
    _backUpIsStandStillEnabled = backUpIsStandStillEnabled;
  }

  public double getBackUpLeadScrewPitch() {
    return _backUpLeadScrewPitch;
  }

  public void setBackUpLeadScrewPitch(double backUpLeadScrewPitch) {
    _backUpLeadScrewPitch = backUpLeadScrewPitch;
  }

  public int getBackUpPulsesPerRev() {
    return _backUpPulsesPerRev;
  }

  public void setBackUpPulsesPerRev(int backUpPulsesPerRev) {
    _backUpPulsesPerRev = backUpPulsesPerRev;
  }

  public byte getBackUpTolerance() {
    return _backUpTolerance;
  }

  public void setBackUpTolerance(byte backUpTolerance) {
    _backUpTolerance = backUpTolerance;
  }
  
  public double[] getBackUpFrequencies() {
    return _backUpFrequencies;
  }

  public byte getBackUpHysteresis() {
    return _backUpHysteresis;
  }
  
  public boolean isShaftBreakMonitoring() {
    return _shaftBreakMonitoring;
  }

  public void setShaftBreakMonitoring(boolean shaftBreakMonitoring) {
    _shaftBreakMonitoring = shaftBreakMonitoring;
  }

  public int getSwitchOffDelay() {
    if (_switchOffDelay == -1) { // -1 is returned as 0
      return 0;
    } else {
      return _switchOffDelay;
    }
  }
  
  public void setSwitchOffDelay(int _switchOffDelay) {
    this._switchOffDelay = _switchOffDelay;
  }
  
  public boolean isInactivationCheckSelected() {
    // Reads the inactivation setting for the current axis, so _configData must be loaded first.
    return _configData.getInactivation(_axis);
  }

  @Override
  public BaseType3[] getBaseTypes() {
    // This rebuilds _modules and moves the controller to the first key in HashMap order. With an
    // empty map, the current position stays.
    HashMap<Byte, String> hardwareMap = getHardwareModules();
    if (hardwareMap.size() != 0) {
      _hardwarePosition = (Byte) hardwareMap.keySet().toArray()[0];
    }
    AxisConfiguration config = getConfigDataForModuleAtPos(_hardwarePosition);
    // The base type comes from the module's configuration version and the sensor type.
    return new BaseType3[] { SpeedMonitorBlock.getBaseType(config.getConfigurationDataVersion(), _sensorType) };
  }
  
  /**
   * Does the Speed Monitor block have a switch off delay?
   * @return {@code true} if yes, {@code false} otherwise
   */
  public boolean isSwitchOffDelayTimeAvailable() {
    // Versions 2, 3 and 4 have a switch-off delay. This reads _configData directly, so it must not
    // be null.
    if (_configData.getConfigurationDataVersion() == 2) {
      return true;
    }
    if (_configData.getConfigurationDataVersion() == 3) {
      return true;
    }
    if (_configData.getConfigurationDataVersion() == 4) {
      return true;
    }
    return false;
  }
  
  /**
   * Is this configuration data version 1?
   */
  public boolean isConfigurationDataVersion1() {
    return _configurationDataVersion == 1;
  }
  
  public int getSelectedSpeedForPowerflow() {
    Middleware mw = MiddlewareHolder.getMiddleware();

    // Finds the Ms4p speed monitor block at this block's grid coordinates and returns its
    // monitored powerflow frequency. It returns 0 when no block matches.
    List<SpeedMonitorBlock> smFbs = mw.getProject().getMainProgram().getGuiTable(false).getBlockManager().getSpeedMonitorBlocksForMS4p();
    for (SpeedMonitorBlock smFb : smFbs) {
      if (smFb.getX() == getBlock().getX() && smFb.getY() == getBlock().getY()) {
        return smFb.getMs4pPowerflowFrequencyBeingMonitored();
      }
    }
    return 0;
  }

  public void setFreeAxisUserTextTranslationKey(String key) {
    _freeAxisUserTextTranslationKey  = key;
  }

  public String getFreeAxisUserTextTranslationKey() {
    return _freeAxisUserTextTranslationKey;
  }
  
  public void storeInitialInactivationSelection(boolean initialInactivationSelection) {
    _initialInactivationSelection = initialInactivationSelection;
  }
  
  public boolean getInitialInactivationSelection() {
    return _initialInactivationSelection;
  }

  /**
   * A reset connector exists unless the startup type is automatic
   */
  @Override
  public boolean hasResetConnector() {
    return _startupType != MonitorMode.AUTOMATIC_AS;
  }
  
  @Override
  public boolean isSpeedMonitorBlock() {
    return true;
  }

  public AxisConfiguration getConfigDataForModuleAtPos(byte pos) {
    // Looks up the configuration of the right-hand-side module at this position in the main
    // program table, cast to AxisConfiguration.
    ModulePosition modPos = new ModulePosition(pos, ModuleCategory.RIGHT_HAND_SIDE);
    ModuleConfigurationStore configData2 = (AxisConfiguration) getLnkMiddle().getProject().getMainProgram().getGuiTable(false).getConfigDataForModuleAtPos(modPos);
    return (AxisConfiguration) configData2;
  }

  @Override
  public boolean hasReset() {
    return true;
  }

  @Override
  public MonitorMode getResetType() {
    return getStartupType();
  }

  @Override
  public String getResetImage() {
    // The image is chosen from the startup type, so it changes with automatic or manual reset.
    return PNOZImages.instance().getImageFBStartupMode(_startupType);
  }
}
