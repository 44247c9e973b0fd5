/*
 * Publishes the metamodel as EMF meta objects. Each EClass accessor is followed by accessors for
 * that class's features: EAttribute accessors for plain values and EReference accessors for links
 * to other model objects. Reflective code can pass such a feature to eGet or eSet on a model
 * object instead of calling the object's typed getter or setter. All of these accessors are called
 * on the single package object held in eINSTANCE.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.model.impl.BlockPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The metamodel of the macro library files: its classes (the macro library, the macros with their
 * blocks and connections, and the blocks' settings) and their attributes and references, in the
 * order that gives the classifier IDs the factory creates by and the feature IDs the model objects
 * read and set. Reading {@link #eINSTANCE} builds and registers it under {@link #eNS_URI}.
 */
public interface BlockPackage extends EPackage {

	/**
	 * Plain String constants such as this one are compile-time constants, so the compiler inlines
	 * them at each use, and reading them neither loads this interface nor runs
	 * BlockPackageImpl.init().
	 */
	String eNAME = "pnozmulti";

	/**
	 * Namespace URI under which EMF registers this package and by which serialized models name
	 * their namespace; existing files are read as this metamodel only while their URI matches this
	 * string exactly.
	 */
	String eNS_URI = "http://pnozmulti_library/1.0";

	/**
	 * Prefix written for the XML namespace declaration when a model of this package is serialized.
	 */
	String eNS_PREFIX = "pnozmulti";

	/**
	 * Not a compile-time constant, so the first read of this field, or of INSTANCE, runs the
	 * interface's initialization and with it BlockPackageImpl.init(); every later read returns the
	 * object that call produced.
	 */
	BlockPackage eINSTANCE = BlockPackageImpl.init();

	/**
	 * Holds the same object as eINSTANCE, so either name can be used and comparing the two with ==
	 * gives true.
	 */
	BlockPackage INSTANCE = eINSTANCE;

	/**
	 * The macros are an EReference, not an EAttribute, so the library links to them as model
	 * objects of their own rather than holding them as a plain value.
	 */
	EClass getMacroLibrary();
	EAttribute getMacroLibrary_XmlFileVersion();
	EReference getMacroLibrary_Macros();

	EClass getIMacroConnectorBlock();
	EAttribute getIMacroConnectorBlock_Name();
	EAttribute getIMacroConnectorBlock_IoValue();

	EClass getMacroInputConnectorBlock();

	EClass getMacroDiagnosticBitBlock();
	EAttribute getMacroDiagnosticBitBlock_BitNumbers();

	EClass getMacroOutputConnectorBlock();

	/**
	 * Name, author, macro type, dates, versions and flags are attributes. Description, minimum
	 * supported base module version, access, blocks and connections are references to further
	 * model objects.
	 */
	EClass getMacroData();
	EAttribute getMacroData_Name();
	EAttribute getMacroData_Author();
	EAttribute getMacroData_MacroType();
	EReference getMacroData_Description();
	EAttribute getMacroData_Created();
	EAttribute getMacroData_Modified();
	EAttribute getMacroData_Version();
	EAttribute getMacroData_UrlPath();
	EAttribute getMacroData_ConfiguratorVersion();
	EReference getMacroData_MinimumSupportedBaseModuleVersion();
	EReference getMacroData_Access();
	EReference getMacroData_Blocks();
	EReference getMacroData_Connections();
	EAttribute getMacroData_MinimumMacroVersionSupported();
	EAttribute getMacroData_PilzMacro();
	EAttribute getMacroData_ContainsErrors();

	EClass getHardwareConfiguration();
	EAttribute getHardwareConfiguration_HardwareType();
	EAttribute getHardwareConfiguration_HardwareVersion();

	EClass getMacroAccessType();
	EAttribute getMacroAccessType_Copyright();
	EAttribute getMacroAccessType_WriteProtected();
	EAttribute getMacroAccessType_TotalCRC();
	EAttribute getMacroAccessType_CreationSafeCRC();
	EAttribute getMacroAccessType_LastModifiedSafeCRC();
	EAttribute getMacroAccessType_ReadProtected();

	/**
	 * Ids, names, flags, block safety and block type are attributes. Equipment id, location
	 * description, physical inputs and outputs, both connector lists, grid position and reset
	 * behaviour are references.
	 */
	EClass getIMPNOZBlock();
	EAttribute getIMPNOZBlock_ModuleId();
	EAttribute getIMPNOZBlock_BlockName();
	EReference getIMPNOZBlock_EquipmentId();
	EReference getIMPNOZBlock_LocationDescription();
	EAttribute getIMPNOZBlock_DiagnosticsEnabled();
	EAttribute getIMPNOZBlock_PVISActivated();
	EAttribute getIMPNOZBlock_ElementId();
	EReference getIMPNOZBlock_PhysicalInputs();
	EReference getIMPNOZBlock_PhysicalOuputs();
	EReference getIMPNOZBlock_InputConnectorList();
	EReference getIMPNOZBlock_OutputConnectorList();
	EReference getIMPNOZBlock_GridPosition();
	EReference getIMPNOZBlock_ResetBehaviour();
	EAttribute getIMPNOZBlock_BlockSafe();
	EAttribute getIMPNOZBlock_BlockType();

	EClass getBlockGridPosition();
	EAttribute getBlockGridPosition_XPosition();
	EAttribute getBlockGridPosition_YPosition();

	EClass getIResetBehaviour();
	EAttribute getIResetBehaviour_ResetSet();
	EAttribute getIResetBehaviour_ResetType();

	EClass getIInputElement();
	EAttribute getIInputElement_StartUpTest();
	EAttribute getIInputElement_FilterTime();

	EClass getILogicElement();
	EAttribute getILogicElement_LogicType();

	/**
	 * EClass accessors with no feature accessors after them, such as this one and the logic block
	 * classes below, declare no features of their own in this interface.
	 */
	EClass getIOutputElement();

	EClass getICounterBlock();
	EAttribute getICounterBlock_NumberOfEvents();
	EAttribute getICounterBlock_CounterType();

	EClass getLogicalAnd();

	EClass getLogicalOr();

	EClass getEqBlock();

	EClass getLogicalXor();

	EClass getEdgeEvaluation();

	EClass getLogicalXOrNODD();

	EClass getLogicalNot();

	EClass getRsFlipFlop();

	EClass getPressOperatingMode();
	EAttribute getPressOperatingMode_EN2Enabled();
	EAttribute getPressOperatingMode_RunUpCam();
	EAttribute getPressOperatingMode_SingleStrokeProtection();
	EAttribute getPressOperatingMode_EN3Enabled();
	EAttribute getPressOperatingMode_OperatingMode();

	EClass getPressLightCurtain();
	EAttribute getPressLightCurtain_OperatingMode();
	EAttribute getPressLightCurtain_InterventionDuringRunUp();
	EAttribute getPressLightCurtain_PulseMode();

	EClass getPressRotraryCam();
	EAttribute getPressRotraryCam_DynamicCamAvailable();
	EAttribute getPressRotraryCam_MonitoringType();
	EAttribute getPressRotraryCam_StrokesPerMinute();
	EAttribute getPressRotraryCam_PulsePerRevolution();
	EAttribute getPressRotraryCam_StartUpTimeEnabled();
	EAttribute getPressRotraryCam_StartUpTime();

	EClass getResetBlock();

	EClass getTimeElement();
	EAttribute getTimeElement_DelayType();
	EAttribute getTimeElement_DelayTimeSwitchOn();
	EAttribute getTimeElement_DelayTimeRetriggerable();
	EAttribute getTimeElement_Period();
	EAttribute getTimeElement_TimePeriod();

	EClass getEventCounter();

	EClass getFwdBkwdEventCounter();
	EAttribute getFwdBkwdEventCounter_InitialValue();

	EClass getMutingSensor();
	EAttribute getMutingSensor_MutingType();
	EAttribute getMutingSensor_Simultaneity();
	EAttribute getMutingSensor_MutingTime();
	EAttribute getMutingSensor_MutingActive();

	EClass getLocalisedText();
	EAttribute getLocalisedText_Locale();
	EAttribute getLocalisedText_Value();

	EClass getIConnectorIO();
	EAttribute getIConnectorIO_Negation();
	EAttribute getIConnectorIO_ConnectionType();
	EAttribute getIConnectorIO_PositionOnBlock();

	EClass getInputConnector();

	EClass getOutputConnector();

	/**
	 * A connection has no attributes, only its input and output references, so reading a
	 * connection reflectively yields model objects at both ends.
	 */
	EClass getConnection();
	EReference getConnection_Input();
	EReference getConnection_Output();

	EClass getSpeedMonitor();
	EReference getSpeedMonitor_AxisData();
	EReference getSpeedMonitor_Speeds();
	EReference getSpeedMonitor_ActivatedOutputs();
	EReference getSpeedMonitor_InputDeviceSettings();

	EClass getInputDeviceSettings();
	EAttribute getInputDeviceSettings_HardwareConfigurationVersion();
	EReference getInputDeviceSettings_HardwareEquipId();
	EAttribute getInputDeviceSettings_Axis();
	EAttribute getInputDeviceSettings_DeviceType();
	EAttribute getInputDeviceSettings_MonitoringBrokenShearpin();

	EClass getAxisData();
	EAttribute getAxisData_AxisType();
	EAttribute getAxisData_GearRatio();
	EAttribute getAxisData_LeadScrewPitch();
	EAttribute getAxisData_NumberOfPulses();
	EAttribute getAxisData_Tolerance();
	EAttribute getAxisData_Hysteresis();
	EReference getAxisData_UserText();

	/**
	 * Declared as N1 to N8, then ProximitySwitchStandstill, then N9 to N16 and Deactivation, so
	 * the numbered speed attributes are not contiguous in the order listed here.
	 */
	EClass getSpeeds();
	EAttribute getSpeeds_Standstill();
	EAttribute getSpeeds_N1();
	EAttribute getSpeeds_N2();
	EAttribute getSpeeds_N3();
	EAttribute getSpeeds_N4();
	EAttribute getSpeeds_N5();
	EAttribute getSpeeds_N6();
	EAttribute getSpeeds_N7();
	EAttribute getSpeeds_N8();
	EAttribute getSpeeds_ProximitySwitchStandstill();
	EAttribute getSpeeds_N9();
	EAttribute getSpeeds_N10();
	EAttribute getSpeeds_N11();
	EAttribute getSpeeds_N12();
	EAttribute getSpeeds_N13();
	EAttribute getSpeeds_N14();
	EAttribute getSpeeds_N15();
	EAttribute getSpeeds_N16();
	EAttribute getSpeeds_Deactivation();

	EClass getSpeedMonitorActivatedOutputs();
	EAttribute getSpeedMonitorActivatedOutputs_Overspeed();
	EAttribute getSpeedMonitorActivatedOutputs_Standstill();
	EAttribute getSpeedMonitorActivatedOutputs_Clockwise();
	EAttribute getSpeedMonitorActivatedOutputs_CounterClockwise();
	EAttribute getSpeedMonitorActivatedOutputs_SwitchOffDelayRange();

	/**
	 * HardwareEquipId is the only reference among these features; every other physical IO feature
	 * is an attribute.
	 */
	EClass getIPhysicalIO();
	EAttribute getIPhysicalIO_ConnectionType();
	EAttribute getIPhysicalIO_DetectionOfShorts();
	EAttribute getIPhysicalIO_TestPulseType();
	EAttribute getIPhysicalIO_SetAsReset();
	EAttribute getIPhysicalIO_HardwareIOName();
	EReference getIPhysicalIO_HardwareEquipId();
	EAttribute getIPhysicalIO_OppositeIOtype();

	EClass getPhysicalInput();

	EClass getPhysicalOutput();

	EClass getIVirtualIO();

	EClass getDiagnosticPoint();
	EAttribute getDiagnosticPoint_OperandId();
	EReference getDiagnosticPoint_DeviceName();

	EClass getDiagnosticWord();
	EReference getDiagnosticWord_ElementData();

	EClass getMutePVISMessages();
	EReference getMutePVISMessages_Elements();

	EClass getGroupDiagMessage();
	EReference getGroupDiagMessage_ElementData();
	EAttribute getGroupDiagMessage_SwitchOffDelayEnabled();
	EAttribute getGroupDiagMessage_SwitchOffDelayRange();

	/**
	 * Four attributes and no references, so this class holds only plain values and links to no
	 * other model object.
	 */
	EClass getElementIdData();
	EAttribute getElementIdData_ElementId();
	EAttribute getElementIdData_DiagnosticBit();
	EAttribute getElementIdData_Negation();
	EAttribute getElementIdData_DelayRange();

}
