/*
 * Wraps either a real hardware module or a dummy equipment module, copying its name, preview
 * image, version string, unique type code, hardware byte and position when it is built. Each
 * constructor fetches the project's hardware configuration and runs initModuleVersionType and then
 * initModuleSpecificTypeInfo. The latter picks one init method by module side, unique type code
 * and position category; that method sets the product code and a few boolean type flags. The
 * constructor then derives name, version, input and output editability from those flags. Version
 * and upgrade names are added afterwards, while counts, addresses and data sheet are read live
 * through getModule.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.EquipmentModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleTypeCodes;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule3;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper class to handle hardware info.
 *
 * <p>
 * This class is used to wrap hardware information for both the Base Module and its child modules.
 */
public class HardwareModuleData implements ModuleTypeCodes {

  /**
   * Stays null for a real module and holds the given parent for a dummy module; getParent returns
   * it unchanged.
   */
  private final HardwareModuleData _parentModuleData;

  // Version display names and their associated version numbers
  private final Map<String, Integer> _availableVersionsMap;
  /**
   * Filled together with _availableVersionsMap by addVersionNumber, so this list keeps insertion
   * order for display while the map turns a display name back into its number.
   */
  private final ArrayList<String> _versionDisplayList;
  /**
   * Grows through addAvailableUpgrade with no duplicate check and is handed out as is by
   * getAvailUpgradeSpeedTypes.
   */
  private final ArrayList<String> _moduleNamesDisplayList;

  // Hardware specifics.
  private String _moduleName = "";
  /**
   * Starts as the wrapped module's version string; setDefaultVersion can overwrite it, and
   * getVersionString and toString read it.
   */
  private String _moduleVersionString = "";
  private BaseModuleType _moduleVersionType;// only set for base modules.

  /**
   * Every switch in the init methods reads this code through getModuleUniqueType, so both
   * constructors assign it before calling initModuleSpecificTypeInfo.
   */
  private final byte _moduleUniqueType;
  private final byte _moduleHardwareByte;
  /**
   * All type flags below start false, and only the init methods set them, always to true and never
   * back, so each instance reflects the single init path chosen at construction.
   */
  private boolean _isBaseModule = false;
  private boolean _isMiniBaseModuleWithIntegratedLink = false;
  private boolean _isIRelayOutputExpansionModule = false;
  private boolean _isSigmaSingleRelayExpansionModule = false;
  private boolean _isSigmaDoubleRelayExpansionModule = false;
  private boolean _isSemiconductorModule = false;
  private boolean _isBipolarModule = false;
  private boolean _isSpeedMonitorModule = false;
  private boolean _isPeripheralModule = false;
  private boolean _isLHSAnalogueModule = false;
  private boolean _isRHSInputModule = false;

  private boolean _isMXPLinkModule = false;
  private boolean _isMXPInterfaceModule = false;
  private boolean _isMiniLinkModule = false;
  private boolean _isMiniInterfaceModule = false;
  private boolean _isMB0LinkModule = false;
  private boolean _isMBXInterfaceModule = false;
  private boolean _isMBXMotionMonitorModule = false;
  private boolean _isMBXMotionMonitorModuleWithOutputSupport = false;
  private boolean _isMBXMotionMonitorAxis2Module = false;

  private boolean _isStandardOutputModule = false;
  private boolean _isMBXRelayOutputModule = false;

  private boolean _isSafetyNetModule = false;
  private boolean _ismBXAnalogueModule = false;
  private boolean _isPitModeReaderModule = false;
  private boolean _isPitModeTouchModule = false;

  /**
   * Set by dummy type 4, comms types 21 and 23, and every module in the FIELDBUS_COMMS category;
   * the real-module constructor uses it to decide whether inputs and outputs are editable.
   */
  private boolean _isVirtualIOProvidingModuleInterface = false;
  private boolean _isFieldBusModule = false;
  private boolean _isVirtualFieldBusModule = false;
  private boolean _isCommsModule = false;
  private boolean _isCommsModuleEth = false;
  private boolean _isCommsModuleSerial = false;
  private boolean _isMMC1P_ETH_With_Virtual_IOs = false;
  private boolean _isMMC2P_RS232_With_Virtual_IOs = false;
  private boolean _isIntegratedLink = false;
  private boolean _isSEC = false;
  private boolean _isMBXStandardOutputModule = false;

  // editable
  private boolean _isModuleNameEditable = false;
  /**
   * Set only by the constructors and the public setters; name editability is additionally widened
   * by _moduleVariantsAvailable in isModuleNameEditable.
   */
  private boolean _isModuleVersionEditable = false;
  private boolean _isModuleInputsEditable = false;
  private boolean _isModuleOutputsEditable = false;
  private boolean _isModuleIPAddressEditable = false;

  /**
   * Relative position for a real module, child position for a dummy; getModulePositionWrapper
   * pairs it with the module's position category.
   */
  private final byte _position;
  /**
   * Exactly one of _module and _dummyModule is set by each constructor, and getModule prefers
   * _module when both could apply.
   */
  private HardwareModule2 _module;
  private EquipmentModule _dummyModule;
  /**
   * Each init method reads this from the module type, and a few cases then replace it with a fixed
   * code.
   */
  private int _productCode;

  /**
   * Taken from the module, but dummy type 40 may swap it for another image path in
   * initDummyModuleTypes.
   */
  private String _moduleDisplayImage;
  /**
   * Set by dummy type 4, and by a diagnostic-category type 4 module only when the family is mini
   * multi or mBX.
   */
  private boolean _isMiniWithFieldbusConfigured = false;
  private final HardwareConfiguration _hwInterface;
  private boolean _moduleVariantsAvailable = false;

  /**
   * Creates the data for a hardware module.
   *
   * @param hardwareModule the module
   */
  public HardwareModuleData(final HardwareModule2 hardwareModule) {
    // Guava's checkNotNull throws a NullPointerException with this message before any field is
    // read from the module.
    Preconditions.checkNotNull(hardwareModule, "Module cannot be null");

    // Fetched once per instance; this constructor reads it again below for the fieldbus variants
    // feature and the mBX family check.
    _hwInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
    _module = hardwareModule;
    _moduleName = _module.getPhysicalHardwareName();
    _moduleDisplayImage = _module.getLargePreviewImage();
    _moduleVersionString = _module.getVersionString();
    // Unique type and hardware byte are assigned before the init calls because their switches
    // depend on getModuleUniqueType.
    _moduleUniqueType = _module.getUniqueType();
    _moduleHardwareByte = _module.getHardwareByte();
    _position = _module.getRelativePosition();
    _parentModuleData = null;

    _availableVersionsMap = new HashMap<String, Integer>();
    _versionDisplayList = new ArrayList<String>();
    _moduleNamesDisplayList = new ArrayList<String>();

    // These two calls must run before the editability setters below, since those read the flags
    // the init methods set.
    initModuleVersionType(_module);
    initModuleSpecificTypeInfo(_module, null);

    // module name editable if : is a speed monitoring module, and not an mBX motion monitoring module
    setModuleNameUpgradeDowngradable(isSpeedMonitorModule() && !isMBXMotionMonitorModule());

    // Variants count only for a module flagged as fieldbus (diagnostic category, type 4) and only
    // when the configuration supports the fieldbus variants feature.
    setModuleVariantsAvailable(_isFieldBusModule && _hwInterface.isFeatureSupported(FeatureId.FIELDBUS_VARIANTS_FEATURE));

    // all modules versions are editable
    setModuleVersionEditable(true);
    // A type 21 comms module in a non-mBX family becomes input-editable only while the extended
    // virtual IOs state is on; a plain type 20 module never does, as it is not virtual-IO
    // providing.
    setModuleInputsEditable(
        isVirtualIOModuleInterface() && !_hwInterface.is_mBXBaseModuleFamily() && PilzStateManager.getSoleInstance().getState("IS_EXTENDED_VIRTUAL_IOS_SUPPORTED").getState());
    // Outputs copy the input result, so this call must come after setModuleInputsEditable.
    setModuleOutputsEditable(isModuleInputsEditable());
    setModuleIPAddressEditable(isModuleIPAddressEditable());
  }

  /**
   * Creates the data for a dummy module.
   *
   * @param dummyModule the dummy module
   * @param parent parent object
   */
  public HardwareModuleData(final EquipmentModule dummyModule, final HardwareModuleData parent) {
    _dummyModule = dummyModule;
    _moduleName = dummyModule.getPhysicalHardwareName();
    _moduleDisplayImage = _dummyModule.getLargePreviewImage();
    _moduleVersionString = _dummyModule.getVersionString();
    _moduleUniqueType = _dummyModule.getUniqueType();
    _moduleHardwareByte = _dummyModule.getHardwareByte();
    _position = _dummyModule.getChildPosition();
    // Assigned before initModuleSpecificTypeInfo because dummy type 40 queries _hwInterface inside
    // initDummyModuleTypes; as a final field it cannot be set later.
    _hwInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

    initModuleVersionType(null);// not a base module.
    // With a non-null dummy module this always takes the initDummyModuleTypes branch, so the
    // hardware-module cast in initModuleSpecificTypeInfo is never reached here.
    initModuleSpecificTypeInfo(null, dummyModule);
    // Assigned after the init calls, which do not read the parent.
    _parentModuleData = parent;

    _availableVersionsMap = new HashMap<String, Integer>();
    _versionDisplayList = new ArrayList<String>();
    _moduleNamesDisplayList = new ArrayList<String>();

    // dummy module name and version are not editable
    setModuleNameUpgradeDowngradable(false);
    setModuleVersionEditable(false);
    // Dummy inputs are editable only outside the mBX family and only when the dummy is a
    // FieldbusModule3 instance; the type flags play no part here.
    setModuleInputsEditable(!_hwInterface.is_mBXBaseModuleFamily() && dummyModule instanceof FieldbusModule3);
    setModuleOutputsEditable(isModuleInputsEditable());
  }

  public int getProductCode() {
    return _productCode;
  }

  /**
   * A virtual fieldbus module (diagnostic-category type 5) shows a resource text instead of its
   * number; all others print the product code in decimal.
   */
  public String getProductCodeStr() {
    if (isVirtualFieldBus())
      return MPNOZResourceManager.instance().getResourceString("VIRTUAL_FIELDBUS_MODULE");
    else
      return String.valueOf(getProductCode());
  }

  public boolean isModuleOutputsEditable() {
    return _isModuleOutputsEditable;
  }

  public boolean isModuleIPAddressEditable() {
    return _isModuleIPAddressEditable;
  }

  public void setModuleOutputsEditable(final boolean edit) {
    _isModuleOutputsEditable = edit;
  }

  public void setModuleIPAddressEditable(final boolean b) {
    _isModuleIPAddressEditable = b;
  }

  public boolean isModuleInputsEditable() {
    return _isModuleInputsEditable;
  }

  public void setModuleInputsEditable(final boolean edit) {
    _isModuleInputsEditable = edit;
  }

  /**
   * Either flag suffices, so available variants make the name editable even after
   * setModuleNameUpgradeDowngradable(false).
   */
  public boolean isModuleNameEditable() {
    return _isModuleNameEditable || _moduleVariantsAvailable;
  }

  public void setModuleNameUpgradeDowngradable(final boolean edit) {
    _isModuleNameEditable = edit;
  }

  /**
   * Sets whether module variants are available.
   *
   * @param value value
   */
  public void setModuleVariantsAvailable(final boolean value) {
    this._moduleVariantsAvailable = value;
  }

  public boolean isModuleVariantsAvailable() {
    return _moduleVariantsAvailable;
  }

  public boolean isModuleVersionEditable() {
    return _isModuleVersionEditable;
  }

  public void setModuleVersionEditable(final boolean edit) {
    _isModuleVersionEditable = edit;
  }

  @Override
  public String toString() {
    // Only name and version string are written out; type flags and editability are left out.
    final StringBuilder str = new StringBuilder("");
    str.append("Hardware Module Data \n");
    str.append("\t _moduleName :" + _moduleName + "\n");
    str.append("\t _moduleVersionString :" + _moduleVersionString + "\n");
    str.append("\n");

    return str.toString();
  }

  // unique type 2 is the base module
  protected void initModuleVersionType(final HardwareModule2 hardwareModule) {
    // Only a real module with unique type 2 gets a version type, and the cast assumes such a
    // module is an ExpandableModule; dummies always get null.
    if (hardwareModule != null && getModuleUniqueType() == 2)
      _moduleVersionType = ((ExpandableModule) hardwareModule).getModuleType();
    else
      _moduleVersionType = null;
  }

  protected void initModuleSpecificTypeInfo(final HardwareModule2 hardwareModule, final EquipmentModule dummyModule) {
    // A dummy wins first; otherwise the left-hand expansion check comes before any unique type
    // test, so a left-hand module takes initLHSModuleTypes whatever its code.
    if (dummyModule != null)
      initDummyModuleTypes(dummyModule);
    else if (((AbstractHardwareModule) hardwareModule).isLHSExpansionModule())
      initLHSModuleTypes(hardwareModule);
    else {
      // 2 = base module, 20 to 23 = communication modules
      if (getModuleUniqueType() == 2)
        initBaseModuleTypes(hardwareModule);
      else if (getModuleUniqueType() == 20 || getModuleUniqueType() == 21 || getModuleUniqueType() == 22 || getModuleUniqueType() == 23)
        initCommunicationsModuleTypes(hardwareModule);
      else if (hardwareModule.getModulePositionCategory() == ModuleCategory.FIELDBUS_COMMS)
        initDiagnosticModuleTypes(hardwareModule);
      else if (hardwareModule.getModulePositionCategory() == ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE)
        initClientServerConnectionsModuleTypes(hardwareModule);
      else
        initRHSModuleTypes(hardwareModule);
    }
  }

  private void initClientServerConnectionsModuleTypes(final HardwareModule2 hardwareModule) {
    // Codes other than 46 and 49 leave both flags false, so isConnectedDevice returns false for
    // them while the product code is still set.
    _productCode = hardwareModule.getModuleType().getProductCode();

    switch (getModuleUniqueType()) {
      case 46:
        _isPitModeReaderModule = true;
        break;

      case 49:
        _isPitModeTouchModule = true;
        break;

      default:

        break;
    }
  }

  private void initDummyModuleTypes(final EquipmentModule dummyModule) {
    // The product code comes from the dummy's module type, and only case -91 below replaces it.
    _productCode = dummyModule.getModuleType().getProductCode();

    switch (getModuleUniqueType()) {
      case -91:
        _isSafetyNetModule = true;
        // A fixed product code replaces the one read from the module type, as in the left-hand -91
        // case.
        _productCode = 772122;
        break;

      case 4:
        // A type 4 dummy is marked fieldbus, mini-with-fieldbus and virtual-IO providing all at
        // once.
        _isMiniWithFieldbusConfigured = true;
        _isVirtualIOProvidingModuleInterface = true;
        _isFieldBusModule = true;
        break;

      case 20:
        _isCommsModule = true;
        _isCommsModuleEth = true;
        break;

      case 22:
        _isCommsModule = true;
        _isCommsModuleSerial = true;
        break;

      case 28:
        _isIntegratedLink = true;
        break;

      case 34:
        _isPeripheralModule = true;
        break;

      case 40: {
        _isSEC = true;
        // Builds position 0 in the FIELDBUS_COMMS category so the configuration can report which
        // hardware sits there.
        final ModulePosition modulePosition = new ModulePosition((byte) 0x00, ModuleCategory.FIELDBUS_COMMS);

        // Only a reported hardware ID of 64 swaps the image; any other ID keeps the image copied
        // from the dummy.
        if (_hwInterface.getHardwareIDFromPosition(modulePosition) == 64) {
          _moduleDisplayImage = "images/G_Plug_cable_Ethernet_safe_and_standard_3c_2016_02_96x100.png";
        }
      }
      break;

      default:
        break;
    }
  }

  private void initCommunicationsModuleTypes(final HardwareModule2 hardwareModule) {
    // Every module routed here is a comms module; types 21 and 23 set neither the Ethernet nor the
    // serial flag, so isMiniCommunicationModuleWithoutIOs is false for them.
    _isCommsModule = true;
    _productCode = hardwareModule.getModuleType().getProductCode();

    switch (getModuleUniqueType()) {
      case 20:
        _isCommsModuleEth = true;
        break;

      case 21:
        _isMMC1P_ETH_With_Virtual_IOs = true;
        _isVirtualIOProvidingModuleInterface = true;
        break;

      case 22:
        _isCommsModuleSerial = true;
        break;

      case 23:
        _isMMC2P_RS232_With_Virtual_IOs = true;
        _isVirtualIOProvidingModuleInterface = true;
        break;

      default:
        break;
    }
  }

  private void initDiagnosticModuleTypes(final HardwareModule2 hardwareModule) {
    // Every module in this category is marked virtual-IO providing, whatever its unique type.
    _isVirtualIOProvidingModuleInterface = true;
    _productCode = hardwareModule.getModuleType().getProductCode();

    switch (getModuleUniqueType()) {
      case 4:
        _isFieldBusModule = true;
        final HardwareConfiguration hardwareInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

        // A type 4 fieldbus module counts as mini-with-fieldbus only in the mini multi or mBX
        // family; in other families it stays a plain fieldbus module.
        if (hardwareInterface.isMiniMultiBaseModuleFamily() || hardwareInterface.is_mBXBaseModuleFamily()) {
          _isMiniWithFieldbusConfigured = true;
        }
        break;

      case 5:
        // Type 5 changes getProductCodeStr to the resource text and makes isIOInterface and
        // isFieldbusModuleOrVirtualFieldBus true.
        _isVirtualFieldBusModule = true;
        break;

      default:
        break;
    }
  }

  private void initRHSModuleTypes(final HardwareModule2 hardwareModule) {
    // Codes not listed below set no flag, but the product code is still recorded.
    _productCode = hardwareModule.getModuleType().getProductCode();

    switch (getModuleUniqueType()) {
      case 1:
        _isStandardOutputModule = true;
        break;

      case 3:
        _isBipolarModule = true;
        break;

      case 6:
      case 7:
      case 37:
        _isRHSInputModule = true;
        break;

      case 8:
      case 9:
      case 17:
        _isIRelayOutputExpansionModule = true;
        break;

      case 10:
      case 35:
        _isSemiconductorModule = true;
        break;

      case 11:
      case 12:
      case 15:
      case 16:
      case 18:
      case 29:
      case 30:
      case 31:
        _isSpeedMonitorModule = true;
        break;

      // Types 24 and 25 also set the relay flag, so isRelayOutputModule, isSafeOutputModule and
      // isMiniRelayExpansionModule are all true for them.
      case 24:
        _isIRelayOutputExpansionModule = true;
        _isSigmaSingleRelayExpansionModule = true;
        break;

      case 25:
        _isIRelayOutputExpansionModule = true;
        _isSigmaDoubleRelayExpansionModule = true;
        break;

      // Types 36 and 66 count both as relay output and as mBX relay output.
      case 36:
      case 66:
        _isIRelayOutputExpansionModule = true;
        _isMBXRelayOutputModule = true;
        break;

      // Types 41, 42 and 48 all set the mBX motion monitor flag, so the real-module constructor
      // leaves their names non-editable.
      case 41:
        _isSpeedMonitorModule = true;
        _isMBXMotionMonitorModule = true;
        break;

      case 42:
        _isSpeedMonitorModule = true;
        _isMBXMotionMonitorModule = true;
        _isMBXMotionMonitorAxis2Module = true;
        break;

      case 43:
        _isStandardOutputModule = true;
        _isMBXStandardOutputModule = true;
        break;

      case 44:
        _isSemiconductorModule = true;
        // Type 44 replaces the module-type product code with a fixed one.
        _productCode = 772144;
        break;

      case 45:
        _ismBXAnalogueModule = true;
        break;

      case 48:
        _isSpeedMonitorModule = true;
        _isMBXMotionMonitorModule = true;
        _isMBXMotionMonitorModuleWithOutputSupport = true;
        break;

      default:
        break;
    }
  }

  private void initBaseModuleTypes(final HardwareModule2 hardwareModule) {
    // Base modules take their product code from the BaseModuleType of the ExpandableModule cast
    // rather than from getModuleType().getProductCode().
    _isBaseModule = true;

    final BaseModuleType moduleType = ((ExpandableModule) hardwareModule).getModuleType();

    // Only the MM0_2P base type sets the integrated link flag.
    if (moduleType == BaseModuleType.MM0_2P_BASE_TYPE) {
      _isMiniBaseModuleWithIntegratedLink = true;
    }

    _productCode = moduleType.getProductCode();
  }

  private void initLHSModuleTypes(final HardwareModule2 hardwareModule) {
    // Left-hand codes not listed below set no flag but keep the product code.
    _productCode = hardwareModule.getModuleType().getProductCode();

    switch (getModuleUniqueType()) {
      case -91:
        _isSafetyNetModule = true;
        _productCode = 772122;
        break;

      case 13:
        _isMXPLinkModule = true;
        break;

      case 14:
        _isLHSAnalogueModule = true;
        break;

      case 19:
        _isMXPInterfaceModule = true;
        break;

      case 26:
        _isMiniLinkModule = true;
        break;

      case 27:
        _isMiniInterfaceModule = true;
        break;

      case 38:
        _isMB0LinkModule = true;
        break;

      case 39:
        _isMBXInterfaceModule = true;
        break;

      default:
        break;
    }
  }

  /**
   * Gets the version number for a specified version.
   *
   * @param version the version
   * @return the version number
   */
  public int getVersionNumber(final String version) {
    // The name must have been added through addVersionNumber first; otherwise the map returns null
    // and unboxing it throws a NullPointerException.
    return _availableVersionsMap.get(version);
  }

  /**
   * Returns the Hardware version.
   *
   * @return int
   */
  public int getVersion() {
    // Falls back to version 1 when getModule yields null.
    return getModule() != null ? getModule().getVersion() : 1;
  }

  /**
   * Adds a version display name and its version number, unless the name is already present.
   *
   * @param version the version display name
   * @param versionNum the version number
   */
  public void addVersionNumber(final String version, final int versionNum) {
    // The first number stored for a display name wins: adding "V1" with 1 and then "V1" with 2
    // keeps 1 for getVersionNumber("V1").
    if (_versionDisplayList.contains(version))
      return;

    _availableVersionsMap.put(version, versionNum);
    _versionDisplayList.add(version);
  }

  /**
   * @return the available version display names
   */
  public List<String> getAvailVersions() {
    // Hands out the internal list itself, so a caller's changes also alter what this object sees.
    return _versionDisplayList;
  }

  /**
   * Adds module hardware names available as upgrades.
   *
   * @param versionNum the hardware names
   */
  protected void addAvailableUpgrade(final List<String> versionNum) {
    // Names are appended in order and duplicates are kept.
    _moduleNamesDisplayList.addAll(versionNum);
  }

  public List<String> getAvailUpgradeSpeedTypes() {
    return _moduleNamesDisplayList;
  }

  /**
   * Returns the name of the module.
   *
   * @return String module name.
   */
  public String getHardwareName() {
    return _moduleName;
  }

  /**
   * Returns the display image of the module.
   *
   * @return String image path.
   */
  public String getModuleDisplayImage() {
    return _moduleDisplayImage;
  }

  public String getVersionString() {
    return _moduleVersionString;
  }

  /**
   * Returns the total number of inputs for this Module
   *
   * @return int number of inputs
   */
  public int getTotalInputs() {
    // For a dummy wrapper this delegates to the dummy module, since getModule falls back to it.
    return getModule().getTotalInputs();
  }

  /**
   * Returns the total number of outputs for this Module
   *
   * @return int number of outputs
   */
  public int getTotalOutputs() {
    return getModule().getTotalOutputs();
  }

  /**
   * Returns the unique type code of the module.
   *
   * @return byte module type code
   */
  public byte getModuleUniqueType() {
    return _moduleUniqueType;
  }

  public BaseModuleType getModuleVersionType() {
    return _moduleVersionType;
  }

  /**
   * Returns the hardware byte of the module.
   *
   * @return byte HardWare Id
   */
  public byte getHardwareModuleID() {
    return _moduleHardwareByte;
  }

  public HardwareModuleData getParent() {
    return _parentModuleData;
  }

  /**
   * Used to determine if this is a Base Module.
   *
   * @return boolean true if its a base module.
   */
  public boolean isBaseModule() {
    return _isBaseModule;
  }

  public boolean isMiniBaseModuleWithIntegratedLink() {
    return _isMiniBaseModuleWithIntegratedLink;
  }

  public boolean isFieldBusModule() {
    return _isFieldBusModule;
  }

  public boolean isVirtualIOModuleInterface() {
    return _isVirtualIOProvidingModuleInterface;
  }

  public boolean isFieldbusModuleOrVirtualFieldBus() {
    return isFieldBusModule() || isVirtualFieldBus();
  }

  public boolean isIOInterface() {
    return isSafeEthernetConnection() || isVirtualFieldBus();
  }

  public boolean isSafeEthernetConnection() {
    return _isSEC;
  }

  public boolean isSigmaSingleRelayExpansionModule() {
    return _isSigmaSingleRelayExpansionModule;
  }

  public boolean isSigmaDoubleRelayExpansionModule() {
    return _isSigmaDoubleRelayExpansionModule;
  }

  public boolean isSemiconductorModule() {
    return _isSemiconductorModule;
  }

  public boolean isBipolarModule() {
    return _isBipolarModule;
  }

  public boolean isSpeedMonitorModule() {
    return _isSpeedMonitorModule;
  }

  public boolean isMBXMotionMonitorModule() {
    return _isMBXMotionMonitorModule;
  }

  public boolean isMBXMotionMonitorAxis2Module() {
    return _isMBXMotionMonitorAxis2Module;
  }

  public boolean isMBXMotionMonitorModuleWithOutputSupport() {
    return _isMBXMotionMonitorModuleWithOutputSupport;
  }

  public boolean isMBXRelayOutputModule() {
    return _isMBXRelayOutputModule;
  }

  public boolean isMiniIntegratedLinkModule() {
    return _isIntegratedLink;
  }

  public boolean isRelayOutputModule() {
    return _isIRelayOutputExpansionModule;
  }

  public boolean isSafeOutputModule() {
    // Covers types 3, 10, 35, 44 and every relay type (8, 9, 17, 24, 25, 36, 66).
    return (isBipolarModule() || isSemiconductorModule() || isRelayOutputModule());
  }

  public boolean isPeripheralModule() {
    return _isPeripheralModule;
  }

  public boolean isLHSAnalogueModule() {
    return _isLHSAnalogueModule;
  }

  public boolean isMBXAnalogueModule() {
    return _ismBXAnalogueModule;
  }

  public boolean isPitModeReaderModule() {
    return _isPitModeReaderModule;
  }

  public boolean isPitModeTouchModule() {
    return _isPitModeTouchModule;
  }

  public boolean isConnectedDevice() {
    return _isPitModeReaderModule || _isPitModeTouchModule;
  }

  public boolean isMiniCommunicationModuleWithoutIOs() {
    // True only for comms types 20 and 22; types 21 and 23 fall under
    // isMiniCommunicationModuleWithIOs instead.
    return isMiniCommunicationModuleMMC1P_ETH() || isMiniCommunicationModuleMMC2P_RS232();
  }

  public boolean isMiniCommunicationModuleWithIOs() {
    return isMiniCommunicationModuleMMC1P_ETH_WITH_VIRTUAL_IOs() || isMiniCommunicationModuleMMC2P_RS232_WITH_VIRTUAL_IOs();
  }

  public boolean isMiniCommunicationModule() {
    return _isCommsModule;
  }

  public boolean isMiniCommunicationModuleMMC1P_ETH() {
    return _isCommsModuleEth;
  }

  public boolean isMiniCommunicationModuleMMC2P_RS232() {
    return _isCommsModuleSerial;
  }

  public boolean isMiniCommunicationModuleMMC1P_ETH_WITH_VIRTUAL_IOs() {
    return _isMMC1P_ETH_With_Virtual_IOs;
  }

  public boolean isMiniCommunicationModuleMMC2P_RS232_WITH_VIRTUAL_IOs() {
    return _isMMC2P_RS232_With_Virtual_IOs;
  }

  public boolean isRHSInputModule() {
    return _isRHSInputModule;
  }

  public boolean isInterfaceModule() {
    // True only for left-hand types 19, 27 and 39.
    return _isMXPInterfaceModule || _isMiniInterfaceModule || _isMBXInterfaceModule;
  }

  public boolean isSafetyNetModule() {
    return _isSafetyNetModule;
  }

  public boolean isLinkModule() {
    // True for left-hand types 13, 26 and 38; the dummy integrated link, type 28, is reported
    // separately.
    return _isMXPLinkModule || _isMiniLinkModule || _isMB0LinkModule;
  }

  public boolean isMXPLinkModule() {
    return _isMXPLinkModule;
  }

  public boolean isMB0LinkModule() {
    return _isMB0LinkModule;
  }

  public boolean isMXPInterfaceModule() {
    return _isMXPInterfaceModule;
  }

  public boolean isMBXInterfaceModule() {
    return _isMBXInterfaceModule;
  }

  public boolean isMiniLinkModule() {
    return _isMiniLinkModule;
  }

  public boolean isMiniInterfaceModule() {
    return _isMiniInterfaceModule;
  }

  public boolean isStandardOutputModule() {
    return _isStandardOutputModule;
  }

  public boolean isMiniRelayExpansionModule() {
    return (isSigmaSingleRelayExpansionModule() || isSigmaDoubleRelayExpansionModule());
  }

  public boolean isVirtualFieldBus() {
    return _isVirtualFieldBusModule;
  }

  public boolean isMiniWithFieldbusConfigured() {
    return _isMiniWithFieldbusConfigured;
  }

  /**
   * Sets the default version.
   *
   * @param defaultVersion the default version
   */
  public void setDefaultVersion(final String defaultVersion) {
    // Overwrites the version string that getVersionString and toString return.
    _moduleVersionString = defaultVersion;
  }

  /**
   * Returns the dummy module, if any.
   *
   * @return the dummy module
   */
  public EquipmentModule getIDummyModule() {
    return _dummyModule;
  }

  /**
   * Returns the module, or the dummy module if no module is set.
   *
   * @return the module
   */
  public HardwareModuleInfo getModule() {
    // A real module takes precedence; for a dummy wrapper _module is null, so the dummy is
    // returned.
    return _module != null ? _module : _dummyModule;
  }

  /**
   * Returns the hardware type.
   *
   * @return String
   */
  public String getProductType() {
    return getModule().getHardwareType();
  }

  /**
   * Sets the name of the HardwareModule.
   *
   * @param name The HardwareModule Name.
   */
  public void setName(final String name) {
    _moduleName = name;
  }

  public boolean isMBXStandardOutputModule() {
    return _isMBXStandardOutputModule;
  }

  /**
   * Returns the maximum number of Inputs or Outputs that can be configured for Virtual IOs.
   * This value depends on whether extended virtual IOs are supported.
   *
   * @return number of channels.
   */
  public int getMaxNumVirtualInputsOutputs() {
    // Reads the same state flag as the real-module constructor: 128 channels when extended virtual
    // IOs are supported, otherwise 24.
    if (PilzStateManager.getSoleInstance().getState("IS_EXTENDED_VIRTUAL_IOS_SUPPORTED").getState()) {
      return 128;
    } else {
      return 24;
    }
  }

  public String getHardwareDataSheet() {
    return getModule().getHardwareDataFilename();
  }

  public boolean displayOnGUI() {
    return getModule().displayOnGUI();
  }

  public String getEquipmentId() {
    return getModule().getEquipmentId();
  }

  public String getLocationDescription() {
    return getModule().getLocationDescription();
  }

  public String getIPAddress() {
    return getModule().getIPAddress();
  }

  public String getPortNumber() {
    // The numeric port is turned into its decimal text.
    return String.valueOf(getModule().getPort());
  }

  public int getInputsExcludingChildInputs() {
    // Interface modules report 0; any other module, for example a type 6 input module, reports its
    // full total.
    if (isInterfaceModule()) {
      return 0;
    }

    return getTotalInputs();
  }

  public int getOutputsExcludingChildOutputs() {
    if (isInterfaceModule()) {
      return 0;
    }

    return getTotalOutputs();
  }

  public ModulePosition getModulePositionWrapper() {
    // A new ModulePosition is built on every call from the stored position and the current
    // module's category.
    return new ModulePosition(_position, getModule().getModulePositionCategory());
  }
}
