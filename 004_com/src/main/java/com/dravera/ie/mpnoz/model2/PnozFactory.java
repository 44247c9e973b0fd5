package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.model.impl.PnozmultiFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a create method for
 * each non-abstract class of the model. <!-- end-user-doc -->
 *
 */
public interface PnozFactory extends EFactory {
	/**
	 * The singleton instance of the factory. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 */
	PnozFactory INSTANCE = PnozmultiFactoryImpl.getInstance();

	/**
	 * Returns a new object of class '<em>Macro Library</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 */
	MacroLibrary createMacroLibrary();

	/**
	 * Returns a new object of class '<em>IMacro Connector Block</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 */
	IoBlock createIMacroConnectorBlock();

	/**
	 * Returns a new object of class '<em>Macro Input Connector Block</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 */
	MacroInputConnectorBlock createMacroInputConnectorBlock();

	/**
	 * Returns a new object of class '<em>Diagnostic Bit Block</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 */

	MacroDiagnosticBitBlock createMacroDiagnosticBitBlock();

	/**
	 * Returns a new object of class '<em>Macro Output Connector Block</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 */
	MacroOutputConnectorBlock createMacroOutputConnectorBlock();

	/**
	 * Returns a new object of class '<em>Macro Data</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	MacroData createMacroData();

	/**
	 * Returns a new object of class '<em>Hardware Configuration</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 */
	HardwareConfiguration createHardwareConfiguration();

	/**
	 * Returns a new object of class '<em>Macro Access Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 */
	MacroAccessType createMacroAccessType();

	/**
	 * Returns a new object of class '<em>Block Grid Position</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 */
	BlockGridPosition createBlockGridPosition();

	/**
	 * Returns a new object of class '<em>IReset Behaviour</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 */
	ResetBehaviour createIResetBehaviour();

	/**
	 * Returns a new object of class '<em>ICounter Block</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	CounterBlock createICounterBlock();

	/**
	 * Returns a new object of class '<em>Logical And</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	LogicalAnd createLogicalAnd();

	/**
	 * Returns a new object of class '<em>Or</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	LogicalOr createLogicalOr();

	/**
	 * Returns a new object of class '<em>EQ Blcok</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	LocalisedText2 createEqBlock();

	/**
	 * Returns a new object of class '<em>Xor</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	LogicalXor createLogicalXor();

	/**
	 * Returns a new object of class '<em>Edge Evaluation</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	MutingSensor2 createEdgeEvaluation();

	/**
	 * Returns a new object of class '<em>XOr NODD</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	LogicalXOrNODD createLogicalXOrNODD();

	/**
	 * Returns a new object of class '<em>Logical Not</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	LogicalNot createLogicalNot();

	/**
	 * Returns a new object of class '<em>Rs Flip Flop</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	EqBlock createRsFlipFlop();

	/**
	 * Returns a new object of class '<em>Press IOperating Mode</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 */
	PressOperatingMode createPressOperatingMode();

	/**
	 * Returns a new object of class '<em>Press Light Curtain</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	PressLightCurtain createPressLightCurtain();

	/**
	 * Returns a new object of class '<em>Press Rotrary Cam</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	PressRotaryCam createPressRotraryCam();

	/**
	 * Returns a new object of class '<em>Reset Block</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	ResetBlock2 createResetBlock();

	/**
	 * Returns a new object of class '<em>Time Element</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	TimeElement createTimeElement();

	/**
	 * Returns a new object of class '<em>Event Counter</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	EventCounter createEventCounter();

	/**
	 * Returns a new object of class '<em>Fwd Bkwd Event Counter</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 */
	FwdBkwdEventCounter createFwdBkwdEventCounter();

	/**
	 * Returns a new object of class '<em>Muting Sensor</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	MutingSensor createMutingSensor();

	/**
	 * Returns a new object of class '<em>Localised Text</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	LocalisedText createLocalisedText();

	/**
	 * Returns a new object of class '<em>Input Connector</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	InputConnector2 createInputConnector();

	/**
	 * Returns a new object of class '<em>Output Connector</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	OutputConnector2 createOutputConnector();

	/**
	 * Returns a new object of class '<em>Connection</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	ConnectionEnds createConnection();

	/**
	 * Returns a new object of class '<em>Speed Monitor</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	SpeedMonitor createSpeedMonitor();

	/**
	 * Returns a new object of class '<em>Input Device Settings</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 */
	InputDeviceSettings createInputDeviceSettings();

	/**
	 * Returns a new object of class '<em>Axis Data</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	AxisData createAxisData();

	/**
	 * Returns a new object of class '<em>Speeds</em>'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	Speeds createSpeeds();

	/**
	 * Returns a new object of class '<em>Speed Monitor Activated Outputs</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 */
	SpeedMonitorActivatedOutputs createSpeedMonitorActivatedOutputs();

	/**
	 * Returns a new object of class '<em>Physical Input</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	PhysicalInput createPhysicalInput();

	/**
	 * Returns a new object of class '<em>Physical Output</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	PhysicalOutput createPhysicalOutput();

	/**
	 * Returns a new object of class '<em>IVirtual IO</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	VirtualIo createIVirtualIO();

	/**
	 * Returns a new object of class '<em>Diagnostic Point</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	DiagnosticPoint createDiagnosticPoint();

	/**
	 * Returns a new object of class '<em>Diagnostic Word</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	DiagnosticWord createDiagnosticWord();

	/**
	 * Returns a new object of class '<em>Mute PVIS Messages</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	MutePVISMessages createMutePVISMessages();

	/**
	 * Returns a new object of class '<em>Group Diag Message</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	GroupDiagMessage createGroupDiagMessage();

	/**
	 * Returns a new object of class '<em>Element Id Data</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	ElementIdData createElementIdData();

	/**
	 * Returns the package supported by this factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 */
	BlockPackage getPnozmultiPackage();

}
