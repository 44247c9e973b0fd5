/*
 * Holds the EMF meta-objects that BlockPackage.INSTANCE returns for the macro and block model as
 * static constants (EClass, EAttribute and EReference), so other code can name a class or feature
 * without going through the package each time. The fields come in groups: an EClass constant, then
 * the attributes and references that are looked up for that class. Every value comes from a getter
 * on the single BlockPackage.INSTANCE, so the constants reflect that package at the moment this
 * interface is initialised. The fields are final and are never reassigned after that.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

/**
 * Interface fields are implicitly public static final, and none of these is a compile-time
 * constant. Reading any one of them therefore runs all the initialisers in declaration order, and
 * each one calls BlockPackage.INSTANCE. If one of those calls throws, initialisation fails with
 * ExceptionInInitializerError, and later accesses to the interface throw NoClassDefFoundError.
 */
public interface MacroPackageFields {
	/**
	 * macroLibrary is the only EClass constant without the Class suffix; the two features below
	 * are looked up on the same MacroLibrary class.
	 */
	public static final EClass macroLibrary = BlockPackage.INSTANCE.getMacroLibrary();
	public static final EAttribute macroLibraryXmlFileVersion = BlockPackage.INSTANCE
			.getMacroLibrary_XmlFileVersion();
	/**
	 * An EReference, so on an object of that class eGet returns model objects (an EList if the
	 * feature is many-valued) and never a plain data value.
	 */
	public static final EReference macroLibraryMacros = BlockPackage.INSTANCE
			.getMacroLibrary_Macros();

	/**
	 * Two data attributes, name and IO value, are looked up on IMacroConnectorBlock.
	 */
	public static final EClass iMacroConnectorBlockClass = BlockPackage.INSTANCE
			.getIMacroConnectorBlock();
	public static final EAttribute iMacroConnectorBlockName = BlockPackage.INSTANCE
			.getIMacroConnectorBlock_Name();
	public static final EAttribute iMacroConnectorBlockIoValue = BlockPackage.INSTANCE
			.getIMacroConnectorBlock_IoValue();

	/**
	 * The input connector block class, like the output connector block class further down, has no
	 * feature constants of its own in this interface.
	 */
	public static final EClass macroInputConnectorBlockClass = BlockPackage.INSTANCE
			.getMacroInputConnectorBlock();

	/**
	 * The diagnostic-bit block exposes one attribute here, bitNumbers.
	 */
	public static final EClass macroDiagnosticBitBlockClass = BlockPackage.INSTANCE
			.getMacroDiagnosticBitBlock();
	public static final EAttribute macroDiagnosticBitBlockBitNumbers = BlockPackage.INSTANCE
			.getMacroDiagnosticBitBlock_BitNumbers();

	public static final EClass macroOutputConnectorBlockClass = BlockPackage.INSTANCE
			.getMacroOutputConnectorBlock();

	/**
	 * The largest group. Most MacroData features are data attributes, such as name, author, type,
	 * created and modified values, versions, URL path and flags. Description,
	 * MinimumSupportedBaseModuleVersion, Access, Blocks and Connections are references, so code
	 * reading them must expect model objects.
	 */
	public static final EClass macroDataClass = BlockPackage.INSTANCE
			.getMacroData();
	public static final EAttribute macroDataName = BlockPackage.INSTANCE
			.getMacroData_Name();
	public static final EAttribute macroDataAuthor = BlockPackage.INSTANCE
			.getMacroData_Author();
	public static final EAttribute macroDataMacroType = BlockPackage.INSTANCE
			.getMacroData_MacroType();
	/**
	 * Description is an EReference even though it reads like text, so eGet on it yields an EObject
	 * or an EList rather than a String.
	 */
	public static final EReference macroDataDescription = BlockPackage.INSTANCE
			.getMacroData_Description();
	public static final EAttribute macroDataCreated = BlockPackage.INSTANCE
			.getMacroData_Created();
	public static final EAttribute macroDataModified = BlockPackage.INSTANCE
			.getMacroData_Modified();
	public static final EAttribute macroDataVersion = BlockPackage.INSTANCE
			.getMacroData_Version();
	public static final EAttribute macroDataUrlPath = BlockPackage.INSTANCE
			.getMacroData_UrlPath();
	public static final EAttribute macroDataConfiguratorVersion = BlockPackage.INSTANCE
			.getMacroData_ConfiguratorVersion();
	public static final EReference macroDataMinimumSupportedBaseModuleVersion = BlockPackage.INSTANCE
			.getMacroData_MinimumSupportedBaseModuleVersion();
	public static final EReference macroDataAccess = BlockPackage.INSTANCE
			.getMacroData_Access();
	public static final EReference macroDataBlocks = BlockPackage.INSTANCE
			.getMacroData_Blocks();
	public static final EReference macroDataConnections = BlockPackage.INSTANCE
			.getMacroData_Connections();
	/**
	 * This is an EAttribute, while the similarly named macroDataMinimumSupportedBaseModuleVersion
	 * above is an EReference, so the two values are read and written differently.
	 */
	public static final EAttribute macroDataMinimumMacroVersionSupported = BlockPackage.INSTANCE
			.getMacroData_MinimumMacroVersionSupported();
	public static final EAttribute macroDataPilzMacro = BlockPackage.INSTANCE
			.getMacroData_PilzMacro();
	public static final EAttribute macroDataContainsErrors = BlockPackage.INSTANCE
			.getMacroData_ContainsErrors();

	/**
	 * Same two features, type and version, that the HardwareConfiguration interface in this
	 * package exposes as a byte and a String.
	 */
	public static final EClass hardwareConfigurationClass = BlockPackage.INSTANCE
			.getHardwareConfiguration();
	public static final EAttribute hardwareConfigurationHardwareType = BlockPackage.INSTANCE
			.getHardwareConfiguration_HardwareType();
	public static final EAttribute hardwareConfigurationHardwareVersion = BlockPackage.INSTANCE
			.getHardwareConfiguration_HardwareVersion();

	public static final EClass macroAccessTypeClass = BlockPackage.INSTANCE
			.getMacroAccessType();
	public static final EAttribute macroAccessTypeCopyright = BlockPackage.INSTANCE
			.getMacroAccessType_Copyright();
	public static final EAttribute macroAccessTypeWriteProtected = BlockPackage.INSTANCE
			.getMacroAccessType_WriteProtected();
	public static final EAttribute macroAccessTypeTotalCRC = BlockPackage.INSTANCE
			.getMacroAccessType_TotalCRC();
	public static final EAttribute macroAccessTypeCreationSafeCRC = BlockPackage.INSTANCE
			.getMacroAccessType_CreationSafeCRC();
	public static final EAttribute macroAccessTypeLastModifiedSafeCRC = BlockPackage.INSTANCE
			.getMacroAccessType_LastModifiedSafeCRC();
	public static final EAttribute macroAccessTypeReadProtected = BlockPackage.INSTANCE
			.getMacroAccessType_ReadProtected();

	/**
	 * Features looked up on IMPNOZBlock: seven data attributes (module id, block name, diagnostics
	 * enabled, PVIS activated, element id, block safe, block type) and eight references (equipment
	 * id, location description, physical inputs and outputs, input and output connector lists,
	 * grid position, reset behaviour). Use the declared type of the constant to tell which kind a
	 * feature is.
	 */
	public static final EClass impnozBlockClass = BlockPackage.INSTANCE
			.getIMPNOZBlock();
	public static final EAttribute impnozBlockModuleId = BlockPackage.INSTANCE
			.getIMPNOZBlock_ModuleId();
	public static final EAttribute impnozBlockBlockName = BlockPackage.INSTANCE
			.getIMPNOZBlock_BlockName();
	public static final EReference impnozBlockEquipmentId = BlockPackage.INSTANCE
			.getIMPNOZBlock_EquipmentId();
	public static final EReference impnozBlockLocationDescription = BlockPackage.INSTANCE
			.getIMPNOZBlock_LocationDescription();
	public static final EAttribute impnozBlockDiagnosticsEnabled = BlockPackage.INSTANCE
			.getIMPNOZBlock_DiagnosticsEnabled();
	public static final EAttribute impnozBlockPvisActivated = BlockPackage.INSTANCE
			.getIMPNOZBlock_PVISActivated();
	public static final EAttribute impnozBlockElementId = BlockPackage.INSTANCE
			.getIMPNOZBlock_ElementId();
	public static final EReference impnozBlockPhysicalInputs = BlockPackage.INSTANCE
			.getIMPNOZBlock_PhysicalInputs();
	public static final EReference impnozBlockPhysicalOutputs = BlockPackage.INSTANCE
			.getIMPNOZBlock_PhysicalOuputs();
	public static final EReference impnozBlockInputConnectorList = BlockPackage.INSTANCE
			.getIMPNOZBlock_InputConnectorList();
	public static final EReference impnozBlockOutputConnectorList = BlockPackage.INSTANCE
			.getIMPNOZBlock_OutputConnectorList();
	/**
	 * Worked contrast: for an object whose EClass has these features,
	 * obj.eGet(impnozBlockGridPosition) returns the referenced model object, while
	 * obj.eGet(impnozBlockBlockName) returns a data value.
	 */
	public static final EReference impnozBlockGridPosition = BlockPackage.INSTANCE
			.getIMPNOZBlock_GridPosition();
	public static final EReference impnozBlockResetBehaviour = BlockPackage.INSTANCE
			.getIMPNOZBlock_ResetBehaviour();
	public static final EAttribute impnozBlockBlockSafe = BlockPackage.INSTANCE
			.getIMPNOZBlock_BlockSafe();
	public static final EAttribute impnozBlockBlockType = BlockPackage.INSTANCE
			.getIMPNOZBlock_BlockType();

	/**
	 * X and Y position attributes on BlockGridPosition.
	 */
	public static final EClass blockGridPositionClass = BlockPackage.INSTANCE
			.getBlockGridPosition();
	public static final EAttribute blockGridPositionXPosition = BlockPackage.INSTANCE
			.getBlockGridPosition_XPosition();
	public static final EAttribute blockGridPositionYPosition = BlockPackage.INSTANCE
			.getBlockGridPosition_YPosition();

	/**
	 * The constant is named resetBehaviourClass, but it resolves the IResetBehaviour class; its
	 * attributes are resetSet and resetType.
	 */
	public static final EClass resetBehaviourClass = BlockPackage.INSTANCE
			.getIResetBehaviour();
	public static final EAttribute resetBehaviourResetSet = BlockPackage.INSTANCE
			.getIResetBehaviour_ResetSet();
	public static final EAttribute resetBehaviourResetType = BlockPackage.INSTANCE
			.getIResetBehaviour_ResetType();

	/**
	 * Input elements have start-up test and filter time attributes. Logic elements have one logic
	 * type attribute, and output elements have no feature constants here.
	 */
	public static final EClass inputElementClass = BlockPackage.INSTANCE
			.getIInputElement();
	public static final EAttribute inputElementStartUpTest = BlockPackage.INSTANCE
			.getIInputElement_StartUpTest();
	public static final EAttribute inputElementFilterTime = BlockPackage.INSTANCE
			.getIInputElement_FilterTime();

	public static final EClass logicElementClass = BlockPackage.INSTANCE
			.getILogicElement();
	public static final EAttribute logicElementLogicType = BlockPackage.INSTANCE
			.getILogicElement_LogicType();

	public static final EClass outputElementClass = BlockPackage.INSTANCE
			.getIOutputElement();

	/**
	 * Looked up on ICounterBlock, with the same names as CounterBlock's accessors in this package:
	 * numberOfEvents and counterType.
	 */
	public static final EClass counterBlockClass = BlockPackage.INSTANCE
			.getICounterBlock();
	public static final EAttribute counterBlockNumberOfEvents = BlockPackage.INSTANCE
			.getICounterBlock_NumberOfEvents();
	public static final EAttribute counterBlockCounterType = BlockPackage.INSTANCE
			.getICounterBlock_CounterType();

	/**
	 * The AND, OR, EQ, XOR, edge evaluation, XOrNODD, NOT and RS flip-flop classes below carry no
	 * feature constants. Only their EClass is kept, for example for EClass.isInstance checks or
	 * EcoreUtil.create.
	 */
	public static final EClass logicalAndClass = BlockPackage.INSTANCE
			.getLogicalAnd();

	public static final EClass logicalOrClass = BlockPackage.INSTANCE
			.getLogicalOr();

	public static final EClass eqBlockClass = BlockPackage.INSTANCE
			.getEqBlock();

	public static final EClass logicalXorClass = BlockPackage.INSTANCE
			.getLogicalXor();

	public static final EClass edgeEvaluationClass = BlockPackage.INSTANCE
			.getEdgeEvaluation();

	public static final EClass logicalXOrNODDClass = BlockPackage.INSTANCE
			.getLogicalXOrNODD();

	public static final EClass logicalNotClass = BlockPackage.INSTANCE
			.getLogicalNot();

	public static final EClass rsFlipFlopClass = BlockPackage.INSTANCE
			.getRsFlipFlop();

	/**
	 * Five attributes in the same order as the accessor pairs of the PressOperatingMode interface:
	 * EN2Enabled, RunUpCam, SingleStrokeProtection, EN3Enabled and OperatingMode.
	 */
	public static final EClass pressOperatingModeClass = BlockPackage.INSTANCE
			.getPressOperatingMode();
	public static final EAttribute pressOperatingModeEN2Enabled = BlockPackage.INSTANCE
			.getPressOperatingMode_EN2Enabled();
	public static final EAttribute pressOperatingModeRunUpCam = BlockPackage.INSTANCE
			.getPressOperatingMode_RunUpCam();
	public static final EAttribute pressOperatingModeSingleStrokeProtection = BlockPackage.INSTANCE
			.getPressOperatingMode_SingleStrokeProtection();
	public static final EAttribute pressOperatingModeEN3Enabled = BlockPackage.INSTANCE
			.getPressOperatingMode_EN3Enabled();
	public static final EAttribute pressOperatingModeOperatingMode = BlockPackage.INSTANCE
			.getPressOperatingMode_OperatingMode();

	/**
	 * Operating mode, intervention during run-up, and pulse mode, in the same order as the
	 * PressLightCurtain interface.
	 */
	public static final EClass pressLightCurtainClass = BlockPackage.INSTANCE
			.getPressLightCurtain();
	public static final EAttribute pressLightCurtainOperatingMode = BlockPackage.INSTANCE
			.getPressLightCurtain_OperatingMode();
	public static final EAttribute pressLightCurtainInterventionDuringRunUp = BlockPackage.INSTANCE
			.getPressLightCurtain_InterventionDuringRunUp();
	public static final EAttribute pressLightCurtainPulseMode = BlockPackage.INSTANCE
			.getPressLightCurtain_PulseMode();

	/**
	 * Six attributes in the same order as the PressRotaryCam interface. The start-up time and its
	 * enable flag are separate attributes, each set on its own.
	 */
	public static final EClass pressRotaryCamClass = BlockPackage.INSTANCE
			.getPressRotraryCam();
	public static final EAttribute pressRotaryCamDynamicCamAvailable = BlockPackage.INSTANCE
			.getPressRotraryCam_DynamicCamAvailable();
	public static final EAttribute pressRotaryCamMonitoringType = BlockPackage.INSTANCE
			.getPressRotraryCam_MonitoringType();
	public static final EAttribute pressRotaryCamStrokesPerMinute = BlockPackage.INSTANCE
			.getPressRotraryCam_StrokesPerMinute();
	public static final EAttribute pressRotaryCamPulsePerRevolution = BlockPackage.INSTANCE
			.getPressRotraryCam_PulsePerRevolution();
	public static final EAttribute pressRotaryCamStartUpTimeEnabled = BlockPackage.INSTANCE
			.getPressRotraryCam_StartUpTimeEnabled();
	public static final EAttribute pressRotaryCamStartUpTime = BlockPackage.INSTANCE
			.getPressRotraryCam_StartUpTime();

	public static final EClass resetBlockClass = BlockPackage.INSTANCE
			.getResetBlock();

	/**
	 * Delay type, switch-on, retriggerable, period and time period, in the same order as the
	 * TimeElement interface.
	 */
	public static final EClass timeElementClass = BlockPackage.INSTANCE
			.getTimeElement();
	public static final EAttribute timeElementDelayType = BlockPackage.INSTANCE
			.getTimeElement_DelayType();
	public static final EAttribute timeElementDelayTimeSwitchOn = BlockPackage.INSTANCE
			.getTimeElement_DelayTimeSwitchOn();
	public static final EAttribute timeElementDelayTimeRetriggerable = BlockPackage.INSTANCE
			.getTimeElement_DelayTimeRetriggerable();
	public static final EAttribute timeElementPeriod = BlockPackage.INSTANCE
			.getTimeElement_Period();
	public static final EAttribute timeElementTimePeriod = BlockPackage.INSTANCE
			.getTimeElement_TimePeriod();

	/**
	 * eventCounterClass has no features of its own here. fwdBkwdEventCounterClass adds
	 * initialValue, which matches FwdBkwdEventCounter.getInitialValue.
	 */
	public static final EClass eventCounterClass = BlockPackage.INSTANCE
			.getEventCounter();

	public static final EClass fwdBkwdEventCounterClass = BlockPackage.INSTANCE
			.getFwdBkwdEventCounter();
	public static final EAttribute fwdBkwdEventCounterInitialValue = BlockPackage.INSTANCE
			.getFwdBkwdEventCounter_InitialValue();

	/**
	 * Four attributes on MutingSensor: muting type, simultaneity, muting time and muting active.
	 */
	public static final EClass mutingSensorClass = BlockPackage.INSTANCE
			.getMutingSensor();
	public static final EAttribute mutingSensorMutingType = BlockPackage.INSTANCE
			.getMutingSensor_MutingType();
	public static final EAttribute mutingSensorSimultaneity = BlockPackage.INSTANCE
			.getMutingSensor_Simultaneity();
	public static final EAttribute mutingSensorMutingTime = BlockPackage.INSTANCE
			.getMutingSensor_MutingTime();
	public static final EAttribute mutingSensorMutingActive = BlockPackage.INSTANCE
			.getMutingSensor_MutingActive();

	/**
	 * Locale and value attributes; these are the parts of each entry that
	 * diagnosticPointDeviceName refers to.
	 */
	public static final EClass localisedTextClass = BlockPackage.INSTANCE
			.getLocalisedText();
	public static final EAttribute localisedTextLocale = BlockPackage.INSTANCE
			.getLocalisedText_Locale();
	public static final EAttribute localisedTextValue = BlockPackage.INSTANCE
			.getLocalisedText_Value();

	/**
	 * Negation, connection type and position on block, which are the same three properties as the
	 * IConnectorIO interface.
	 */
	public static final EClass iConnectorIOClass = BlockPackage.INSTANCE
			.getIConnectorIO();
	public static final EAttribute iConnectorIONegation = BlockPackage.INSTANCE
			.getIConnectorIO_Negation();
	public static final EAttribute iConnectorIOConnectionType = BlockPackage.INSTANCE
			.getIConnectorIO_ConnectionType();
	public static final EAttribute iConnectorIOPositionOnBlock = BlockPackage.INSTANCE
			.getIConnectorIO_PositionOnBlock();

	/**
	 * The input and output connector classes have no feature constants of their own here.
	 */
	public static final EClass inputConnectorClass = BlockPackage.INSTANCE
			.getInputConnector();

	public static final EClass outputConnectorClass = BlockPackage.INSTANCE
			.getOutputConnector();

	/**
	 * Both connection ends are references, matching ConnectionEnds.getInput and getOutput by name,
	 * so eGet on them returns connector objects.
	 */
	public static final EClass connectionClass = BlockPackage.INSTANCE
			.getConnection();
	public static final EReference connectionInput = BlockPackage.INSTANCE
			.getConnection_Input();
	public static final EReference connectionOutput = BlockPackage.INSTANCE
			.getConnection_Output();

	/**
	 * All four SpeedMonitor features are references, in the same order as SpeedMonitor's
	 * accessors: axis data, speeds, activated outputs and input device settings.
	 */
	public static final EClass speedMonitorClass = BlockPackage.INSTANCE
			.getSpeedMonitor();
	public static final EReference speedMonitorAxisData = BlockPackage.INSTANCE
			.getSpeedMonitor_AxisData();
	public static final EReference speedMonitorSpeeds = BlockPackage.INSTANCE
			.getSpeedMonitor_Speeds();
	public static final EReference speedMonitorActivatedOutputs = BlockPackage.INSTANCE
			.getSpeedMonitor_ActivatedOutputs();
	public static final EReference speedMonitorInputDeviceSettings = BlockPackage.INSTANCE
			.getSpeedMonitor_InputDeviceSettings();

	/**
	 * hardwareEquipId is a reference, and the other four features (configuration version, axis,
	 * device type, monitoring broken shearpin) are data attributes.
	 */
	public static final EClass inputDeviceSettingsClass = BlockPackage.INSTANCE
			.getInputDeviceSettings();
	public static final EAttribute inputDeviceSettingsHardwareConfigurationVersion = BlockPackage.INSTANCE
			.getInputDeviceSettings_HardwareConfigurationVersion();
	public static final EReference inputDeviceSettingsHardwareEquipId = BlockPackage.INSTANCE
			.getInputDeviceSettings_HardwareEquipId();
	public static final EAttribute inputDeviceSettingsAxis = BlockPackage.INSTANCE
			.getInputDeviceSettings_Axis();
	public static final EAttribute inputDeviceSettingsDeviceType = BlockPackage.INSTANCE
			.getInputDeviceSettings_DeviceType();
	public static final EAttribute inputDeviceSettingsMonitoringBrokenShearpin = BlockPackage.INSTANCE
			.getInputDeviceSettings_MonitoringBrokenShearpin();

	/**
	 * Six numeric or type attributes, plus a userText reference that holds model objects rather
	 * than a string.
	 */
	public static final EClass axisDataClass = BlockPackage.INSTANCE
			.getAxisData();
	public static final EAttribute axisDataAxisType = BlockPackage.INSTANCE
			.getAxisData_AxisType();
	public static final EAttribute axisDataGearRatio = BlockPackage.INSTANCE
			.getAxisData_GearRatio();
	public static final EAttribute axisDataLeadScrewPitch = BlockPackage.INSTANCE
			.getAxisData_LeadScrewPitch();
	public static final EAttribute axisDataNumberOfPulses = BlockPackage.INSTANCE
			.getAxisData_NumberOfPulses();
	public static final EAttribute axisDataTolerance = BlockPackage.INSTANCE
			.getAxisData_Tolerance();
	public static final EAttribute axisDataHysteresis = BlockPackage.INSTANCE
			.getAxisData_Hysteresis();
	public static final EReference axisDataUserText = BlockPackage.INSTANCE
			.getAxisData_UserText();

	/**
	 * Standstill, N1 to N8, proximity switch standstill, N9 to N16, then deactivation: the same
	 * order the Speeds interface uses.
	 */
	public static final EClass speedsClass = BlockPackage.INSTANCE
			.getSpeeds();
	public static final EAttribute speedsStandstill = BlockPackage.INSTANCE
			.getSpeeds_Standstill();
	public static final EAttribute speedsN1 = BlockPackage.INSTANCE.getSpeeds_N1();
	public static final EAttribute speedsN2 = BlockPackage.INSTANCE.getSpeeds_N2();
	public static final EAttribute speedsN3 = BlockPackage.INSTANCE.getSpeeds_N3();
	public static final EAttribute speedsN4 = BlockPackage.INSTANCE.getSpeeds_N4();
	public static final EAttribute speedsN5 = BlockPackage.INSTANCE.getSpeeds_N5();
	public static final EAttribute speedsN6 = BlockPackage.INSTANCE.getSpeeds_N6();
	public static final EAttribute speedsN7 = BlockPackage.INSTANCE.getSpeeds_N7();
	public static final EAttribute speedsN8 = BlockPackage.INSTANCE.getSpeeds_N8();
	public static final EAttribute speedsProximitySwitchStandstill = BlockPackage.INSTANCE
			.getSpeeds_ProximitySwitchStandstill();
	public static final EAttribute speedsN9 = BlockPackage.INSTANCE.getSpeeds_N9();
	public static final EAttribute speedsN10 = BlockPackage.INSTANCE
			.getSpeeds_N10();
	public static final EAttribute speedsN11 = BlockPackage.INSTANCE
			.getSpeeds_N11();
	public static final EAttribute speedsN12 = BlockPackage.INSTANCE
			.getSpeeds_N12();
	public static final EAttribute speedsN13 = BlockPackage.INSTANCE
			.getSpeeds_N13();
	public static final EAttribute speedsN14 = BlockPackage.INSTANCE
			.getSpeeds_N14();
	public static final EAttribute speedsN15 = BlockPackage.INSTANCE
			.getSpeeds_N15();
	public static final EAttribute speedsN16 = BlockPackage.INSTANCE
			.getSpeeds_N16();
	public static final EAttribute speedsDeactivation = BlockPackage.INSTANCE
			.getSpeeds_Deactivation();

	/**
	 * Four boolean-style output flags and a switch-off delay range, matching
	 * SpeedMonitorActivatedOutputs.
	 */
	public static final EClass speedMonitorActivatedOutputsClass = BlockPackage.INSTANCE
			.getSpeedMonitorActivatedOutputs();
	public static final EAttribute speedMonitorActivatedOutputsOverspeed = BlockPackage.INSTANCE
			.getSpeedMonitorActivatedOutputs_Overspeed();
	public static final EAttribute speedMonitorActivatedOutputsStandstill = BlockPackage.INSTANCE
			.getSpeedMonitorActivatedOutputs_Standstill();
	public static final EAttribute speedMonitorActivatedOutputsClockwise = BlockPackage.INSTANCE
			.getSpeedMonitorActivatedOutputs_Clockwise();
	public static final EAttribute speedMonitorActivatedOutputsCounterClockwise = BlockPackage.INSTANCE
			.getSpeedMonitorActivatedOutputs_CounterClockwise();
	public static final EAttribute speedMonitorActivatedOutputsSwitchOffDelayRange = BlockPackage.INSTANCE
			.getSpeedMonitorActivatedOutputs_SwitchOffDelayRange();

	/**
	 * Six attributes and one reference, hardwareEquipId, which is also an EReference in the input
	 * device settings group above.
	 */
	public static final EClass iPhysicalIOClass = BlockPackage.INSTANCE
			.getIPhysicalIO();
	public static final EAttribute iPhysicalIOConnectionType = BlockPackage.INSTANCE
			.getIPhysicalIO_ConnectionType();
	public static final EAttribute iPhysicalIODetectionOfShorts = BlockPackage.INSTANCE
			.getIPhysicalIO_DetectionOfShorts();
	public static final EAttribute iPhysicalIOTestPulseType = BlockPackage.INSTANCE
			.getIPhysicalIO_TestPulseType();
	public static final EAttribute iPhysicalIOSetAsReset = BlockPackage.INSTANCE
			.getIPhysicalIO_SetAsReset();
	public static final EAttribute iPhysicalIOHardwareIOName = BlockPackage.INSTANCE
			.getIPhysicalIO_HardwareIOName();
	public static final EReference iPhysicalIOHardwareEquipId = BlockPackage.INSTANCE
			.getIPhysicalIO_HardwareEquipId();
	public static final EAttribute iPhysicalIOOppositeIOtype = BlockPackage.INSTANCE
			.getIPhysicalIO_OppositeIOtype();

	/**
	 * Physical input, physical output and virtual IO classes have no feature constants here.
	 */
	public static final EClass physicalInputClass = BlockPackage.INSTANCE
			.getPhysicalInput();

	public static final EClass physicalOutputClass = BlockPackage.INSTANCE
			.getPhysicalOutput();

	public static final EClass iVirtualIOClass = BlockPackage.INSTANCE
			.getIVirtualIO();

	/**
	 * The operand id is a data attribute, while the device name is a reference.
	 */
	public static final EClass diagnosticPointClass = BlockPackage.INSTANCE
			.getDiagnosticPoint();
	public static final EAttribute diagnosticPointOperandId = BlockPackage.INSTANCE
			.getDiagnosticPoint_OperandId();
	/**
	 * Matches DiagnosticPoint.getDeviceName, which returns an EList of LocalisedText. For a point
	 * with two names, eGet yields a two-element list whose items carry the locale and value
	 * attributes.
	 */
	public static final EReference diagnosticPointDeviceName = BlockPackage.INSTANCE
			.getDiagnosticPoint_DeviceName();

	/**
	 * This reference is single-valued in the DiagnosticWord interface (getElementData returns one
	 * ElementIdData). groupDiagMessageElementData below is list-valued in GroupDiagMessage, so
	 * eGet returns an object for one and an EList for the other.
	 */
	public static final EClass diagnosticWordClass = BlockPackage.INSTANCE
			.getDiagnosticWord();
	public static final EReference diagnosticWordElementData = BlockPackage.INSTANCE
			.getDiagnosticWord_ElementData();

	/**
	 * One elements reference on MutePVISMessages.
	 */
	public static final EClass mutePVISMessagesClass = BlockPackage.INSTANCE
			.getMutePVISMessages();
	public static final EReference mutePVISMessagesElements = BlockPackage.INSTANCE
			.getMutePVISMessages_Elements();

	/**
	 * Element data is a list reference per GroupDiagMessage; the switch-off delay flag and its
	 * range are data attributes.
	 */
	public static final EClass groupDiagMessageClass = BlockPackage.INSTANCE
			.getGroupDiagMessage();
	public static final EReference groupDiagMessageElementData = BlockPackage.INSTANCE
			.getGroupDiagMessage_ElementData();
	public static final EAttribute groupDiagMessageSwitchOffDelayEnabled = BlockPackage.INSTANCE
			.getGroupDiagMessage_SwitchOffDelayEnabled();
	public static final EAttribute groupDiagMessageSwitchOffDelayRange = BlockPackage.INSTANCE
			.getGroupDiagMessage_SwitchOffDelayRange();

	/**
	 * Four attributes in the same order as the ElementIdData interface: element id, diagnostic
	 * bit, negation and delay range.
	 */
	public static final EClass elementIdDataClass = BlockPackage.INSTANCE
			.getElementIdData();
	public static final EAttribute elementIdDataElementId = BlockPackage.INSTANCE
			.getElementIdData_ElementId();
	public static final EAttribute elementIdDataDiagnosticBit = BlockPackage.INSTANCE
			.getElementIdData_DiagnosticBit();
	public static final EAttribute elementIdDataNegation = BlockPackage.INSTANCE
			.getElementIdData_Negation();
	public static final EAttribute elementIdDataDelayRange = BlockPackage.INSTANCE
			.getElementIdData_DelayRange();

}
