package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConfigDataVersion;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.CounterType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MonitoringType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;
import com.dravera.ie.mpnoz.middleware.enumlibrary.OperatingMode;
import com.dravera.ie.mpnoz.middleware.enumlibrary.OperatingMode2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ResetType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SensorType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.middleware.enumlibrary.TimeUnit2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.TimerType;
import com.dravera.ie.mpnoz.model2.AxisData;
import com.dravera.ie.mpnoz.model2.BlockGridPosition;
import com.dravera.ie.mpnoz.model2.BlockPackage;
import com.dravera.ie.mpnoz.model2.ConnectionEnds;
import com.dravera.ie.mpnoz.model2.CounterBlock;
import com.dravera.ie.mpnoz.model2.DiagnosticPoint;
import com.dravera.ie.mpnoz.model2.DiagnosticWord;
import com.dravera.ie.mpnoz.model2.ElementIdData;
import com.dravera.ie.mpnoz.model2.EqBlock;
import com.dravera.ie.mpnoz.model2.EventCounter;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.FwdBkwdEventCounter;
import com.dravera.ie.mpnoz.model2.GenericBlock;
import com.dravera.ie.mpnoz.model2.GroupDiagMessage;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.model2.IConnectorIO;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.InputDeviceSettings;
import com.dravera.ie.mpnoz.model2.IoBlock;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.LocalisedText2;
import com.dravera.ie.mpnoz.model2.LogicBlock2;
import com.dravera.ie.mpnoz.model2.LogicalAnd;
import com.dravera.ie.mpnoz.model2.LogicalNot;
import com.dravera.ie.mpnoz.model2.LogicalOr;
import com.dravera.ie.mpnoz.model2.LogicalXOrNODD;
import com.dravera.ie.mpnoz.model2.LogicalXor;
import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroDiagnosticBitBlock;
import com.dravera.ie.mpnoz.model2.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.model2.MacroOutputConnectorBlock;
import com.dravera.ie.mpnoz.model2.MutePVISMessages;
import com.dravera.ie.mpnoz.model2.MutingSensor;
import com.dravera.ie.mpnoz.model2.MutingSensor2;
import com.dravera.ie.mpnoz.model2.OutputConnector2;
import com.dravera.ie.mpnoz.model2.OutputElement;
import com.dravera.ie.mpnoz.model2.PhysicalInput;
import com.dravera.ie.mpnoz.model2.PhysicalIoSettings;
import com.dravera.ie.mpnoz.model2.PhysicalOutput;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.model2.PressLightCurtain;
import com.dravera.ie.mpnoz.model2.PressOperatingMode;
import com.dravera.ie.mpnoz.model2.PressRotaryCam;
import com.dravera.ie.mpnoz.model2.ResetBehaviour;
import com.dravera.ie.mpnoz.model2.ResetBlock2;
import com.dravera.ie.mpnoz.model2.SpeedMonitor;
import com.dravera.ie.mpnoz.model2.SpeedMonitorActivatedOutputs;
import com.dravera.ie.mpnoz.model2.Speeds;
import com.dravera.ie.mpnoz.model2.TimeElement;
import com.dravera.ie.mpnoz.model2.VirtualIo;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Builds the macro library metamodel that {@link BlockPackage} describes: one class per classifier
 * ID with its supertypes, attributes and references, the enumerations with the literals of their
 * Java enums, and the data types of the enums that have no literals. {@link #init()} builds it once
 * and registers it with its factory.
 */
public class BlockPackageImpl extends EPackageImpl implements BlockPackage {

	private static boolean isInited = false;

	private EClass eClassMacroLibrary;
	private EClass eClassIMacroConnectorBlock;
	private EClass eClassMacroInputConnectorBlock;
	private EClass eClassMacroDiagnosticBitBlock;
	private EClass eClassMacroOutputConnectorBlock;
	private EClass eClassMacroData;
	private EClass eClassHardwareConfiguration;
	private EClass eClassMacroAccessType;
	private EClass eClassIMPNOZBlock;
	private EClass eClassBlockGridPosition;
	private EClass eClassIResetBehaviour;
	private EClass eClassIInputElement;
	private EClass eClassILogicElement;
	private EClass eClassIOutputElement;
	private EClass eClassICounterBlock;
	private EClass eClassLogicalAnd;
	private EClass eClassLogicalOr;
	private EClass eClassEqBlock;
	private EClass eClassLogicalXor;
	private EClass eClassEdgeEvaluation;
	private EClass eClassLogicalXOrNODD;
	private EClass eClassLogicalNot;
	private EClass eClassRsFlipFlop;
	private EClass eClassPressOperatingMode;
	private EClass eClassPressLightCurtain;
	private EClass eClassPressRotraryCam;
	private EClass eClassResetBlock;
	private EClass eClassTimeElement;
	private EClass eClassEventCounter;
	private EClass eClassFwdBkwdEventCounter;
	private EClass eClassMutingSensor;
	private EClass eClassLocalisedText;
	private EClass eClassIConnectorIO;
	private EClass eClassInputConnector;
	private EClass eClassOutputConnector;
	private EClass eClassConnection;
	private EClass eClassSpeedMonitor;
	private EClass eClassInputDeviceSettings;
	private EClass eClassAxisData;
	private EClass eClassSpeeds;
	private EClass eClassSpeedMonitorActivatedOutputs;
	private EClass eClassIPhysicalIO;
	private EClass eClassPhysicalInput;
	private EClass eClassPhysicalOutput;
	private EClass eClassIVirtualIO;
	private EClass eClassDiagnosticPoint;
	private EClass eClassDiagnosticWord;
	private EClass eClassMutePVISMessages;
	private EClass eClassGroupDiagMessage;
	private EClass eClassElementIdData;
	private EDataType eTypeSwitchState;
	private EEnum eTypeProductOrigin;
	private EEnum eTypeResetType;
	private EEnum eTypeLogicGateType;
	private EEnum eTypeCounterType;
	private EEnum eTypeOperatingMode2;
	private EEnum eTypeOperatingMode;
	private EEnum eTypeMonitoringType;
	private EEnum eTypeTimerType;
	private EEnum eTypeTimeUnit2;
	private EDataType eTypeMutingPattern;
	private EDataType eTypeConnectionType2;
	private EEnum eTypeConfigDataVersion;
	private EEnum eTypeSensorType;

	private BlockPackageImpl() {
		super(eNS_URI, PnozFactory.INSTANCE);
	}

	/**
	 * Builds, freezes and registers the package on the first call; later calls return the
	 * registered package.
	 */
	public static BlockPackage init() {
		if (isInited) {
			return (BlockPackage) EPackage.Registry.INSTANCE.getEPackage(eNS_URI);
		}
		final BlockPackageImpl thePackage = new BlockPackageImpl();
		isInited = true;
		thePackage.createPackageContents();
		thePackage.initializePackageContents();
		thePackage.freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

	@Override
	public EClass getMacroLibrary() {
		return eClassMacroLibrary;
	}

	@Override
	public EAttribute getMacroLibrary_XmlFileVersion() {
		return (EAttribute) eClassMacroLibrary.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getMacroLibrary_Macros() {
		return (EReference) eClassMacroLibrary.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getIMacroConnectorBlock() {
		return eClassIMacroConnectorBlock;
	}

	@Override
	public EAttribute getIMacroConnectorBlock_Name() {
		return (EAttribute) eClassIMacroConnectorBlock.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getIMacroConnectorBlock_IoValue() {
		return (EAttribute) eClassIMacroConnectorBlock.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getMacroInputConnectorBlock() {
		return eClassMacroInputConnectorBlock;
	}

	@Override
	public EClass getMacroDiagnosticBitBlock() {
		return eClassMacroDiagnosticBitBlock;
	}

	@Override
	public EAttribute getMacroDiagnosticBitBlock_BitNumbers() {
		return (EAttribute) eClassMacroDiagnosticBitBlock.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getMacroOutputConnectorBlock() {
		return eClassMacroOutputConnectorBlock;
	}

	@Override
	public EClass getMacroData() {
		return eClassMacroData;
	}

	@Override
	public EAttribute getMacroData_Name() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getMacroData_Author() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getMacroData_MacroType() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getMacroData_Description() {
		return (EReference) eClassMacroData.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getMacroData_Created() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getMacroData_Modified() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getMacroData_Version() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getMacroData_UrlPath() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getMacroData_ConfiguratorVersion() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(8);
	}

	@Override
	public EReference getMacroData_MinimumSupportedBaseModuleVersion() {
		return (EReference) eClassMacroData.getEStructuralFeatures().get(9);
	}

	@Override
	public EReference getMacroData_Access() {
		return (EReference) eClassMacroData.getEStructuralFeatures().get(10);
	}

	@Override
	public EReference getMacroData_Blocks() {
		return (EReference) eClassMacroData.getEStructuralFeatures().get(11);
	}

	@Override
	public EReference getMacroData_Connections() {
		return (EReference) eClassMacroData.getEStructuralFeatures().get(12);
	}

	@Override
	public EAttribute getMacroData_MinimumMacroVersionSupported() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(13);
	}

	@Override
	public EAttribute getMacroData_PilzMacro() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(14);
	}

	@Override
	public EAttribute getMacroData_ContainsErrors() {
		return (EAttribute) eClassMacroData.getEStructuralFeatures().get(15);
	}

	@Override
	public EClass getHardwareConfiguration() {
		return eClassHardwareConfiguration;
	}

	@Override
	public EAttribute getHardwareConfiguration_HardwareType() {
		return (EAttribute) eClassHardwareConfiguration.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getHardwareConfiguration_HardwareVersion() {
		return (EAttribute) eClassHardwareConfiguration.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getMacroAccessType() {
		return eClassMacroAccessType;
	}

	@Override
	public EAttribute getMacroAccessType_Copyright() {
		return (EAttribute) eClassMacroAccessType.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getMacroAccessType_WriteProtected() {
		return (EAttribute) eClassMacroAccessType.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getMacroAccessType_TotalCRC() {
		return (EAttribute) eClassMacroAccessType.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getMacroAccessType_CreationSafeCRC() {
		return (EAttribute) eClassMacroAccessType.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getMacroAccessType_LastModifiedSafeCRC() {
		return (EAttribute) eClassMacroAccessType.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getMacroAccessType_ReadProtected() {
		return (EAttribute) eClassMacroAccessType.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getIMPNOZBlock() {
		return eClassIMPNOZBlock;
	}

	@Override
	public EAttribute getIMPNOZBlock_ModuleId() {
		return (EAttribute) eClassIMPNOZBlock.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getIMPNOZBlock_BlockName() {
		return (EAttribute) eClassIMPNOZBlock.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getIMPNOZBlock_EquipmentId() {
		return (EReference) eClassIMPNOZBlock.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getIMPNOZBlock_LocationDescription() {
		return (EReference) eClassIMPNOZBlock.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getIMPNOZBlock_DiagnosticsEnabled() {
		return (EAttribute) eClassIMPNOZBlock.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getIMPNOZBlock_PVISActivated() {
		return (EAttribute) eClassIMPNOZBlock.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getIMPNOZBlock_ElementId() {
		return (EAttribute) eClassIMPNOZBlock.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getIMPNOZBlock_PhysicalInputs() {
		return (EReference) eClassIMPNOZBlock.getEStructuralFeatures().get(7);
	}

	@Override
	public EReference getIMPNOZBlock_PhysicalOuputs() {
		return (EReference) eClassIMPNOZBlock.getEStructuralFeatures().get(8);
	}

	@Override
	public EReference getIMPNOZBlock_InputConnectorList() {
		return (EReference) eClassIMPNOZBlock.getEStructuralFeatures().get(9);
	}

	@Override
	public EReference getIMPNOZBlock_OutputConnectorList() {
		return (EReference) eClassIMPNOZBlock.getEStructuralFeatures().get(10);
	}

	@Override
	public EReference getIMPNOZBlock_GridPosition() {
		return (EReference) eClassIMPNOZBlock.getEStructuralFeatures().get(11);
	}

	@Override
	public EReference getIMPNOZBlock_ResetBehaviour() {
		return (EReference) eClassIMPNOZBlock.getEStructuralFeatures().get(12);
	}

	@Override
	public EAttribute getIMPNOZBlock_BlockSafe() {
		return (EAttribute) eClassIMPNOZBlock.getEStructuralFeatures().get(13);
	}

	@Override
	public EAttribute getIMPNOZBlock_BlockType() {
		return (EAttribute) eClassIMPNOZBlock.getEStructuralFeatures().get(14);
	}

	@Override
	public EClass getBlockGridPosition() {
		return eClassBlockGridPosition;
	}

	@Override
	public EAttribute getBlockGridPosition_XPosition() {
		return (EAttribute) eClassBlockGridPosition.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getBlockGridPosition_YPosition() {
		return (EAttribute) eClassBlockGridPosition.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getIResetBehaviour() {
		return eClassIResetBehaviour;
	}

	@Override
	public EAttribute getIResetBehaviour_ResetSet() {
		return (EAttribute) eClassIResetBehaviour.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getIResetBehaviour_ResetType() {
		return (EAttribute) eClassIResetBehaviour.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getIInputElement() {
		return eClassIInputElement;
	}

	@Override
	public EAttribute getIInputElement_StartUpTest() {
		return (EAttribute) eClassIInputElement.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getIInputElement_FilterTime() {
		return (EAttribute) eClassIInputElement.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getILogicElement() {
		return eClassILogicElement;
	}

	@Override
	public EAttribute getILogicElement_LogicType() {
		return (EAttribute) eClassILogicElement.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getIOutputElement() {
		return eClassIOutputElement;
	}

	@Override
	public EClass getICounterBlock() {
		return eClassICounterBlock;
	}

	@Override
	public EAttribute getICounterBlock_NumberOfEvents() {
		return (EAttribute) eClassICounterBlock.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getICounterBlock_CounterType() {
		return (EAttribute) eClassICounterBlock.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getLogicalAnd() {
		return eClassLogicalAnd;
	}

	@Override
	public EClass getLogicalOr() {
		return eClassLogicalOr;
	}

	@Override
	public EClass getEqBlock() {
		return eClassEqBlock;
	}

	@Override
	public EClass getLogicalXor() {
		return eClassLogicalXor;
	}

	@Override
	public EClass getEdgeEvaluation() {
		return eClassEdgeEvaluation;
	}

	@Override
	public EClass getLogicalXOrNODD() {
		return eClassLogicalXOrNODD;
	}

	@Override
	public EClass getLogicalNot() {
		return eClassLogicalNot;
	}

	@Override
	public EClass getRsFlipFlop() {
		return eClassRsFlipFlop;
	}

	@Override
	public EClass getPressOperatingMode() {
		return eClassPressOperatingMode;
	}

	@Override
	public EAttribute getPressOperatingMode_EN2Enabled() {
		return (EAttribute) eClassPressOperatingMode.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getPressOperatingMode_RunUpCam() {
		return (EAttribute) eClassPressOperatingMode.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getPressOperatingMode_SingleStrokeProtection() {
		return (EAttribute) eClassPressOperatingMode.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getPressOperatingMode_EN3Enabled() {
		return (EAttribute) eClassPressOperatingMode.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getPressOperatingMode_OperatingMode() {
		return (EAttribute) eClassPressOperatingMode.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getPressLightCurtain() {
		return eClassPressLightCurtain;
	}

	@Override
	public EAttribute getPressLightCurtain_OperatingMode() {
		return (EAttribute) eClassPressLightCurtain.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getPressLightCurtain_InterventionDuringRunUp() {
		return (EAttribute) eClassPressLightCurtain.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getPressLightCurtain_PulseMode() {
		return (EAttribute) eClassPressLightCurtain.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getPressRotraryCam() {
		return eClassPressRotraryCam;
	}

	@Override
	public EAttribute getPressRotraryCam_DynamicCamAvailable() {
		return (EAttribute) eClassPressRotraryCam.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getPressRotraryCam_MonitoringType() {
		return (EAttribute) eClassPressRotraryCam.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getPressRotraryCam_StrokesPerMinute() {
		return (EAttribute) eClassPressRotraryCam.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getPressRotraryCam_PulsePerRevolution() {
		return (EAttribute) eClassPressRotraryCam.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getPressRotraryCam_StartUpTimeEnabled() {
		return (EAttribute) eClassPressRotraryCam.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getPressRotraryCam_StartUpTime() {
		return (EAttribute) eClassPressRotraryCam.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getResetBlock() {
		return eClassResetBlock;
	}

	@Override
	public EClass getTimeElement() {
		return eClassTimeElement;
	}

	@Override
	public EAttribute getTimeElement_DelayType() {
		return (EAttribute) eClassTimeElement.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTimeElement_DelayTimeSwitchOn() {
		return (EAttribute) eClassTimeElement.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getTimeElement_DelayTimeRetriggerable() {
		return (EAttribute) eClassTimeElement.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getTimeElement_Period() {
		return (EAttribute) eClassTimeElement.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getTimeElement_TimePeriod() {
		return (EAttribute) eClassTimeElement.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getEventCounter() {
		return eClassEventCounter;
	}

	@Override
	public EClass getFwdBkwdEventCounter() {
		return eClassFwdBkwdEventCounter;
	}

	@Override
	public EAttribute getFwdBkwdEventCounter_InitialValue() {
		return (EAttribute) eClassFwdBkwdEventCounter.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getMutingSensor() {
		return eClassMutingSensor;
	}

	@Override
	public EAttribute getMutingSensor_MutingType() {
		return (EAttribute) eClassMutingSensor.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getMutingSensor_Simultaneity() {
		return (EAttribute) eClassMutingSensor.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getMutingSensor_MutingTime() {
		return (EAttribute) eClassMutingSensor.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getMutingSensor_MutingActive() {
		return (EAttribute) eClassMutingSensor.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getLocalisedText() {
		return eClassLocalisedText;
	}

	@Override
	public EAttribute getLocalisedText_Locale() {
		return (EAttribute) eClassLocalisedText.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getLocalisedText_Value() {
		return (EAttribute) eClassLocalisedText.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getIConnectorIO() {
		return eClassIConnectorIO;
	}

	@Override
	public EAttribute getIConnectorIO_Negation() {
		return (EAttribute) eClassIConnectorIO.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getIConnectorIO_ConnectionType() {
		return (EAttribute) eClassIConnectorIO.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getIConnectorIO_PositionOnBlock() {
		return (EAttribute) eClassIConnectorIO.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getInputConnector() {
		return eClassInputConnector;
	}

	@Override
	public EClass getOutputConnector() {
		return eClassOutputConnector;
	}

	@Override
	public EClass getConnection() {
		return eClassConnection;
	}

	@Override
	public EReference getConnection_Input() {
		return (EReference) eClassConnection.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getConnection_Output() {
		return (EReference) eClassConnection.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getSpeedMonitor() {
		return eClassSpeedMonitor;
	}

	@Override
	public EReference getSpeedMonitor_AxisData() {
		return (EReference) eClassSpeedMonitor.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSpeedMonitor_Speeds() {
		return (EReference) eClassSpeedMonitor.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getSpeedMonitor_ActivatedOutputs() {
		return (EReference) eClassSpeedMonitor.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getSpeedMonitor_InputDeviceSettings() {
		return (EReference) eClassSpeedMonitor.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getInputDeviceSettings() {
		return eClassInputDeviceSettings;
	}

	@Override
	public EAttribute getInputDeviceSettings_HardwareConfigurationVersion() {
		return (EAttribute) eClassInputDeviceSettings.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getInputDeviceSettings_HardwareEquipId() {
		return (EReference) eClassInputDeviceSettings.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getInputDeviceSettings_Axis() {
		return (EAttribute) eClassInputDeviceSettings.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getInputDeviceSettings_DeviceType() {
		return (EAttribute) eClassInputDeviceSettings.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getInputDeviceSettings_MonitoringBrokenShearpin() {
		return (EAttribute) eClassInputDeviceSettings.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getAxisData() {
		return eClassAxisData;
	}

	@Override
	public EAttribute getAxisData_AxisType() {
		return (EAttribute) eClassAxisData.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getAxisData_GearRatio() {
		return (EAttribute) eClassAxisData.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getAxisData_LeadScrewPitch() {
		return (EAttribute) eClassAxisData.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getAxisData_NumberOfPulses() {
		return (EAttribute) eClassAxisData.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getAxisData_Tolerance() {
		return (EAttribute) eClassAxisData.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getAxisData_Hysteresis() {
		return (EAttribute) eClassAxisData.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getAxisData_UserText() {
		return (EReference) eClassAxisData.getEStructuralFeatures().get(6);
	}

	@Override
	public EClass getSpeeds() {
		return eClassSpeeds;
	}

	@Override
	public EAttribute getSpeeds_Standstill() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSpeeds_N1() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSpeeds_N2() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSpeeds_N3() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSpeeds_N4() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSpeeds_N5() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getSpeeds_N6() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getSpeeds_N7() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getSpeeds_N8() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getSpeeds_ProximitySwitchStandstill() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getSpeeds_N9() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getSpeeds_N10() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(11);
	}

	@Override
	public EAttribute getSpeeds_N11() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(12);
	}

	@Override
	public EAttribute getSpeeds_N12() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(13);
	}

	@Override
	public EAttribute getSpeeds_N13() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(14);
	}

	@Override
	public EAttribute getSpeeds_N14() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(15);
	}

	@Override
	public EAttribute getSpeeds_N15() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(16);
	}

	@Override
	public EAttribute getSpeeds_N16() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(17);
	}

	@Override
	public EAttribute getSpeeds_Deactivation() {
		return (EAttribute) eClassSpeeds.getEStructuralFeatures().get(18);
	}

	@Override
	public EClass getSpeedMonitorActivatedOutputs() {
		return eClassSpeedMonitorActivatedOutputs;
	}

	@Override
	public EAttribute getSpeedMonitorActivatedOutputs_Overspeed() {
		return (EAttribute) eClassSpeedMonitorActivatedOutputs.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSpeedMonitorActivatedOutputs_Standstill() {
		return (EAttribute) eClassSpeedMonitorActivatedOutputs.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSpeedMonitorActivatedOutputs_Clockwise() {
		return (EAttribute) eClassSpeedMonitorActivatedOutputs.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSpeedMonitorActivatedOutputs_CounterClockwise() {
		return (EAttribute) eClassSpeedMonitorActivatedOutputs.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSpeedMonitorActivatedOutputs_SwitchOffDelayRange() {
		return (EAttribute) eClassSpeedMonitorActivatedOutputs.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getIPhysicalIO() {
		return eClassIPhysicalIO;
	}

	@Override
	public EAttribute getIPhysicalIO_ConnectionType() {
		return (EAttribute) eClassIPhysicalIO.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getIPhysicalIO_DetectionOfShorts() {
		return (EAttribute) eClassIPhysicalIO.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getIPhysicalIO_TestPulseType() {
		return (EAttribute) eClassIPhysicalIO.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getIPhysicalIO_SetAsReset() {
		return (EAttribute) eClassIPhysicalIO.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getIPhysicalIO_HardwareIOName() {
		return (EAttribute) eClassIPhysicalIO.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getIPhysicalIO_HardwareEquipId() {
		return (EReference) eClassIPhysicalIO.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getIPhysicalIO_OppositeIOtype() {
		return (EAttribute) eClassIPhysicalIO.getEStructuralFeatures().get(6);
	}

	@Override
	public EClass getPhysicalInput() {
		return eClassPhysicalInput;
	}

	@Override
	public EClass getPhysicalOutput() {
		return eClassPhysicalOutput;
	}

	@Override
	public EClass getIVirtualIO() {
		return eClassIVirtualIO;
	}

	@Override
	public EClass getDiagnosticPoint() {
		return eClassDiagnosticPoint;
	}

	@Override
	public EAttribute getDiagnosticPoint_OperandId() {
		return (EAttribute) eClassDiagnosticPoint.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getDiagnosticPoint_DeviceName() {
		return (EReference) eClassDiagnosticPoint.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getDiagnosticWord() {
		return eClassDiagnosticWord;
	}

	@Override
	public EReference getDiagnosticWord_ElementData() {
		return (EReference) eClassDiagnosticWord.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getMutePVISMessages() {
		return eClassMutePVISMessages;
	}

	@Override
	public EReference getMutePVISMessages_Elements() {
		return (EReference) eClassMutePVISMessages.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getGroupDiagMessage() {
		return eClassGroupDiagMessage;
	}

	@Override
	public EReference getGroupDiagMessage_ElementData() {
		return (EReference) eClassGroupDiagMessage.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getGroupDiagMessage_SwitchOffDelayEnabled() {
		return (EAttribute) eClassGroupDiagMessage.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getGroupDiagMessage_SwitchOffDelayRange() {
		return (EAttribute) eClassGroupDiagMessage.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getElementIdData() {
		return eClassElementIdData;
	}

	@Override
	public EAttribute getElementIdData_ElementId() {
		return (EAttribute) eClassElementIdData.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getElementIdData_DiagnosticBit() {
		return (EAttribute) eClassElementIdData.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getElementIdData_Negation() {
		return (EAttribute) eClassElementIdData.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getElementIdData_DelayRange() {
		return (EAttribute) eClassElementIdData.getEStructuralFeatures().get(3);
	}

	private void createPackageContents() {
		eClassMacroLibrary = createEClass(0);
		createEAttribute(eClassMacroLibrary, 0);
		createEReference(eClassMacroLibrary, 1);
		eClassIMacroConnectorBlock = createEClass(1);
		createEAttribute(eClassIMacroConnectorBlock, 0);
		createEAttribute(eClassIMacroConnectorBlock, 1);
		eClassMacroInputConnectorBlock = createEClass(2);
		eClassMacroDiagnosticBitBlock = createEClass(3);
		createEAttribute(eClassMacroDiagnosticBitBlock, 0);
		eClassMacroOutputConnectorBlock = createEClass(4);
		eClassMacroData = createEClass(5);
		createEAttribute(eClassMacroData, 0);
		createEAttribute(eClassMacroData, 1);
		createEAttribute(eClassMacroData, 2);
		createEReference(eClassMacroData, 3);
		createEAttribute(eClassMacroData, 4);
		createEAttribute(eClassMacroData, 5);
		createEAttribute(eClassMacroData, 6);
		createEAttribute(eClassMacroData, 7);
		createEAttribute(eClassMacroData, 8);
		createEReference(eClassMacroData, 9);
		createEReference(eClassMacroData, 10);
		createEReference(eClassMacroData, 11);
		createEReference(eClassMacroData, 12);
		createEAttribute(eClassMacroData, 13);
		createEAttribute(eClassMacroData, 14);
		createEAttribute(eClassMacroData, 15);
		eClassHardwareConfiguration = createEClass(6);
		createEAttribute(eClassHardwareConfiguration, 0);
		createEAttribute(eClassHardwareConfiguration, 1);
		eClassMacroAccessType = createEClass(7);
		createEAttribute(eClassMacroAccessType, 0);
		createEAttribute(eClassMacroAccessType, 1);
		createEAttribute(eClassMacroAccessType, 2);
		createEAttribute(eClassMacroAccessType, 3);
		createEAttribute(eClassMacroAccessType, 4);
		createEAttribute(eClassMacroAccessType, 5);
		eClassIMPNOZBlock = createEClass(8);
		createEAttribute(eClassIMPNOZBlock, 0);
		createEAttribute(eClassIMPNOZBlock, 1);
		createEReference(eClassIMPNOZBlock, 2);
		createEReference(eClassIMPNOZBlock, 3);
		createEAttribute(eClassIMPNOZBlock, 4);
		createEAttribute(eClassIMPNOZBlock, 5);
		createEAttribute(eClassIMPNOZBlock, 6);
		createEReference(eClassIMPNOZBlock, 7);
		createEReference(eClassIMPNOZBlock, 8);
		createEReference(eClassIMPNOZBlock, 9);
		createEReference(eClassIMPNOZBlock, 10);
		createEReference(eClassIMPNOZBlock, 11);
		createEReference(eClassIMPNOZBlock, 12);
		createEAttribute(eClassIMPNOZBlock, 13);
		createEAttribute(eClassIMPNOZBlock, 14);
		eClassBlockGridPosition = createEClass(9);
		createEAttribute(eClassBlockGridPosition, 0);
		createEAttribute(eClassBlockGridPosition, 1);
		eClassIResetBehaviour = createEClass(10);
		createEAttribute(eClassIResetBehaviour, 0);
		createEAttribute(eClassIResetBehaviour, 1);
		eClassIInputElement = createEClass(11);
		createEAttribute(eClassIInputElement, 0);
		createEAttribute(eClassIInputElement, 1);
		eClassILogicElement = createEClass(12);
		createEAttribute(eClassILogicElement, 0);
		eClassIOutputElement = createEClass(13);
		eClassICounterBlock = createEClass(14);
		createEAttribute(eClassICounterBlock, 0);
		createEAttribute(eClassICounterBlock, 1);
		eClassLogicalAnd = createEClass(15);
		eClassLogicalOr = createEClass(16);
		eClassEqBlock = createEClass(17);
		eClassLogicalXor = createEClass(18);
		eClassEdgeEvaluation = createEClass(19);
		eClassLogicalXOrNODD = createEClass(20);
		eClassLogicalNot = createEClass(21);
		eClassRsFlipFlop = createEClass(22);
		eClassPressOperatingMode = createEClass(23);
		createEAttribute(eClassPressOperatingMode, 0);
		createEAttribute(eClassPressOperatingMode, 1);
		createEAttribute(eClassPressOperatingMode, 2);
		createEAttribute(eClassPressOperatingMode, 3);
		createEAttribute(eClassPressOperatingMode, 4);
		eClassPressLightCurtain = createEClass(24);
		createEAttribute(eClassPressLightCurtain, 0);
		createEAttribute(eClassPressLightCurtain, 1);
		createEAttribute(eClassPressLightCurtain, 2);
		eClassPressRotraryCam = createEClass(25);
		createEAttribute(eClassPressRotraryCam, 0);
		createEAttribute(eClassPressRotraryCam, 1);
		createEAttribute(eClassPressRotraryCam, 2);
		createEAttribute(eClassPressRotraryCam, 3);
		createEAttribute(eClassPressRotraryCam, 4);
		createEAttribute(eClassPressRotraryCam, 5);
		eClassResetBlock = createEClass(26);
		eClassTimeElement = createEClass(27);
		createEAttribute(eClassTimeElement, 0);
		createEAttribute(eClassTimeElement, 1);
		createEAttribute(eClassTimeElement, 2);
		createEAttribute(eClassTimeElement, 3);
		createEAttribute(eClassTimeElement, 4);
		eClassEventCounter = createEClass(28);
		eClassFwdBkwdEventCounter = createEClass(29);
		createEAttribute(eClassFwdBkwdEventCounter, 0);
		eClassMutingSensor = createEClass(30);
		createEAttribute(eClassMutingSensor, 0);
		createEAttribute(eClassMutingSensor, 1);
		createEAttribute(eClassMutingSensor, 2);
		createEAttribute(eClassMutingSensor, 3);
		eClassLocalisedText = createEClass(31);
		createEAttribute(eClassLocalisedText, 0);
		createEAttribute(eClassLocalisedText, 1);
		eClassIConnectorIO = createEClass(32);
		createEAttribute(eClassIConnectorIO, 0);
		createEAttribute(eClassIConnectorIO, 1);
		createEAttribute(eClassIConnectorIO, 2);
		eClassInputConnector = createEClass(33);
		eClassOutputConnector = createEClass(34);
		eClassConnection = createEClass(35);
		createEReference(eClassConnection, 0);
		createEReference(eClassConnection, 1);
		eClassSpeedMonitor = createEClass(36);
		createEReference(eClassSpeedMonitor, 0);
		createEReference(eClassSpeedMonitor, 1);
		createEReference(eClassSpeedMonitor, 2);
		createEReference(eClassSpeedMonitor, 3);
		eClassInputDeviceSettings = createEClass(37);
		createEAttribute(eClassInputDeviceSettings, 0);
		createEReference(eClassInputDeviceSettings, 1);
		createEAttribute(eClassInputDeviceSettings, 2);
		createEAttribute(eClassInputDeviceSettings, 3);
		createEAttribute(eClassInputDeviceSettings, 4);
		eClassAxisData = createEClass(38);
		createEAttribute(eClassAxisData, 0);
		createEAttribute(eClassAxisData, 1);
		createEAttribute(eClassAxisData, 2);
		createEAttribute(eClassAxisData, 3);
		createEAttribute(eClassAxisData, 4);
		createEAttribute(eClassAxisData, 5);
		createEReference(eClassAxisData, 6);
		eClassSpeeds = createEClass(39);
		createEAttribute(eClassSpeeds, 0);
		createEAttribute(eClassSpeeds, 1);
		createEAttribute(eClassSpeeds, 2);
		createEAttribute(eClassSpeeds, 3);
		createEAttribute(eClassSpeeds, 4);
		createEAttribute(eClassSpeeds, 5);
		createEAttribute(eClassSpeeds, 6);
		createEAttribute(eClassSpeeds, 7);
		createEAttribute(eClassSpeeds, 8);
		createEAttribute(eClassSpeeds, 9);
		createEAttribute(eClassSpeeds, 10);
		createEAttribute(eClassSpeeds, 11);
		createEAttribute(eClassSpeeds, 12);
		createEAttribute(eClassSpeeds, 13);
		createEAttribute(eClassSpeeds, 14);
		createEAttribute(eClassSpeeds, 15);
		createEAttribute(eClassSpeeds, 16);
		createEAttribute(eClassSpeeds, 17);
		createEAttribute(eClassSpeeds, 18);
		eClassSpeedMonitorActivatedOutputs = createEClass(40);
		createEAttribute(eClassSpeedMonitorActivatedOutputs, 0);
		createEAttribute(eClassSpeedMonitorActivatedOutputs, 1);
		createEAttribute(eClassSpeedMonitorActivatedOutputs, 2);
		createEAttribute(eClassSpeedMonitorActivatedOutputs, 3);
		createEAttribute(eClassSpeedMonitorActivatedOutputs, 4);
		eClassIPhysicalIO = createEClass(41);
		createEAttribute(eClassIPhysicalIO, 0);
		createEAttribute(eClassIPhysicalIO, 1);
		createEAttribute(eClassIPhysicalIO, 2);
		createEAttribute(eClassIPhysicalIO, 3);
		createEAttribute(eClassIPhysicalIO, 4);
		createEReference(eClassIPhysicalIO, 5);
		createEAttribute(eClassIPhysicalIO, 6);
		eClassPhysicalInput = createEClass(42);
		eClassPhysicalOutput = createEClass(43);
		eClassIVirtualIO = createEClass(44);
		eClassDiagnosticPoint = createEClass(45);
		createEAttribute(eClassDiagnosticPoint, 0);
		createEReference(eClassDiagnosticPoint, 1);
		eClassDiagnosticWord = createEClass(46);
		createEReference(eClassDiagnosticWord, 0);
		eClassMutePVISMessages = createEClass(47);
		createEReference(eClassMutePVISMessages, 0);
		eClassGroupDiagMessage = createEClass(48);
		createEReference(eClassGroupDiagMessage, 0);
		createEAttribute(eClassGroupDiagMessage, 1);
		createEAttribute(eClassGroupDiagMessage, 2);
		eClassElementIdData = createEClass(49);
		createEAttribute(eClassElementIdData, 0);
		createEAttribute(eClassElementIdData, 1);
		createEAttribute(eClassElementIdData, 2);
		createEAttribute(eClassElementIdData, 3);
		eTypeSwitchState = createEDataType(50);
		eTypeProductOrigin = createEEnum(51);
		eTypeResetType = createEEnum(52);
		eTypeLogicGateType = createEEnum(53);
		eTypeCounterType = createEEnum(54);
		eTypeOperatingMode2 = createEEnum(55);
		eTypeOperatingMode = createEEnum(56);
		eTypeMonitoringType = createEEnum(57);
		eTypeTimerType = createEEnum(58);
		eTypeTimeUnit2 = createEEnum(59);
		eTypeMutingPattern = createEDataType(60);
		eTypeConnectionType2 = createEDataType(61);
		eTypeConfigDataVersion = createEEnum(62);
		eTypeSensorType = createEEnum(63);
	}

	private void initializePackageContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		eClassIMacroConnectorBlock.getESuperTypes().add(eClassIMPNOZBlock);
		eClassMacroInputConnectorBlock.getESuperTypes().add(eClassIMacroConnectorBlock);
		eClassMacroDiagnosticBitBlock.getESuperTypes().add(eClassILogicElement);
		eClassMacroOutputConnectorBlock.getESuperTypes().add(eClassIMacroConnectorBlock);
		eClassIInputElement.getESuperTypes().add(eClassIMPNOZBlock);
		eClassILogicElement.getESuperTypes().add(eClassIMPNOZBlock);
		eClassIOutputElement.getESuperTypes().add(eClassIMPNOZBlock);
		eClassICounterBlock.getESuperTypes().add(eClassILogicElement);
		eClassLogicalAnd.getESuperTypes().add(eClassILogicElement);
		eClassLogicalOr.getESuperTypes().add(eClassILogicElement);
		eClassEqBlock.getESuperTypes().add(eClassILogicElement);
		eClassLogicalXor.getESuperTypes().add(eClassILogicElement);
		eClassEdgeEvaluation.getESuperTypes().add(eClassILogicElement);
		eClassLogicalXOrNODD.getESuperTypes().add(eClassILogicElement);
		eClassLogicalNot.getESuperTypes().add(eClassILogicElement);
		eClassRsFlipFlop.getESuperTypes().add(eClassILogicElement);
		eClassPressOperatingMode.getESuperTypes().add(eClassILogicElement);
		eClassPressLightCurtain.getESuperTypes().add(eClassILogicElement);
		eClassPressRotraryCam.getESuperTypes().add(eClassILogicElement);
		eClassResetBlock.getESuperTypes().add(eClassILogicElement);
		eClassTimeElement.getESuperTypes().add(eClassILogicElement);
		eClassEventCounter.getESuperTypes().add(eClassICounterBlock);
		eClassFwdBkwdEventCounter.getESuperTypes().add(eClassICounterBlock);
		eClassMutingSensor.getESuperTypes().add(eClassILogicElement);
		eClassInputConnector.getESuperTypes().add(eClassIConnectorIO);
		eClassOutputConnector.getESuperTypes().add(eClassIConnectorIO);
		eClassSpeedMonitor.getESuperTypes().add(eClassILogicElement);
		eClassPhysicalInput.getESuperTypes().add(eClassIPhysicalIO);
		eClassPhysicalOutput.getESuperTypes().add(eClassIPhysicalIO);
		eClassDiagnosticPoint.getESuperTypes().add(eClassILogicElement);
		eClassDiagnosticWord.getESuperTypes().add(eClassILogicElement);
		eClassMutePVISMessages.getESuperTypes().add(eClassILogicElement);
		eClassGroupDiagMessage.getESuperTypes().add(eClassILogicElement);
		initEClass(eClassMacroLibrary, MacroLibrary.class, "MacroLibrary", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMacroLibrary_XmlFileVersion(), ecorePackage.getEString(), "xmlFileVersion", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMacroLibrary_Macros(), eClassMacroData, null, "macros", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassIMacroConnectorBlock, IoBlock.class, "IMacroConnectorBlock", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIMacroConnectorBlock_Name(), ecorePackage.getEString(), "name", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIMacroConnectorBlock_IoValue(), ecorePackage.getEByte(), "ioValue", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassMacroInputConnectorBlock, MacroInputConnectorBlock.class, "MacroInputConnectorBlock", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassMacroDiagnosticBitBlock, MacroDiagnosticBitBlock.class, "MacroDiagnosticBitBlock", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMacroDiagnosticBitBlock_BitNumbers(), ecorePackage.getEByteObject(), "bitNumbers", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassMacroOutputConnectorBlock, MacroOutputConnectorBlock.class, "MacroOutputConnectorBlock", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassMacroData, MacroData.class, "MacroData", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMacroData_Name(), ecorePackage.getEString(), "name", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroData_Author(), ecorePackage.getEString(), "author", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroData_MacroType(), eTypeSwitchState, "macroType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMacroData_Description(), eClassLocalisedText, null, "description", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroData_Created(), ecorePackage.getEDate(), "created", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroData_Modified(), ecorePackage.getEDate(), "modified", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroData_Version(), ecorePackage.getEString(), "version", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroData_UrlPath(), ecorePackage.getEString(), "urlPath", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroData_ConfiguratorVersion(), ecorePackage.getEString(), "configuratorVersion", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMacroData_MinimumSupportedBaseModuleVersion(), eClassHardwareConfiguration, null, "minimumSupportedBaseModuleVersion", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMacroData_Access(), eClassMacroAccessType, null, "access", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMacroData_Blocks(), eClassIMPNOZBlock, null, "blocks", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMacroData_Connections(), eClassConnection, null, "connections", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroData_MinimumMacroVersionSupported(), ecorePackage.getEInt(), "minimumMacroVersionSupported", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroData_PilzMacro(), eTypeProductOrigin, "pilzMacro", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroData_ContainsErrors(), ecorePackage.getEBoolean(), "containsErrors", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassHardwareConfiguration, HardwareConfiguration.class, "HardwareConfiguration", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getHardwareConfiguration_HardwareType(), ecorePackage.getEByte(), "hardwareType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHardwareConfiguration_HardwareVersion(), ecorePackage.getEString(), "hardwareVersion", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassMacroAccessType, MacroAccessType.class, "MacroAccessType", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMacroAccessType_Copyright(), ecorePackage.getEString(), "copyright", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroAccessType_WriteProtected(), ecorePackage.getEBoolean(), "writeProtected", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroAccessType_TotalCRC(), ecorePackage.getEString(), "totalCRC", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroAccessType_CreationSafeCRC(), ecorePackage.getEString(), "creationSafeCRC", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroAccessType_LastModifiedSafeCRC(), ecorePackage.getEString(), "lastModifiedSafeCRC", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroAccessType_ReadProtected(), ecorePackage.getEBoolean(), "readProtected", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassIMPNOZBlock, FunctionBlock.class, "IMPNOZBlock", true, true, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIMPNOZBlock_ModuleId(), ecorePackage.getEShort(), "moduleId", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIMPNOZBlock_BlockName(), ecorePackage.getEString(), "blockName", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIMPNOZBlock_EquipmentId(), eClassLocalisedText, null, "equipmentId", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIMPNOZBlock_LocationDescription(), eClassLocalisedText, null, "locationDescription", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIMPNOZBlock_DiagnosticsEnabled(), ecorePackage.getEBoolean(), "diagnosticsEnabled", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIMPNOZBlock_PVISActivated(), ecorePackage.getEBoolean(), "pvisActivated", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIMPNOZBlock_ElementId(), ecorePackage.getEInt(), "elementId", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIMPNOZBlock_PhysicalInputs(), eClassIPhysicalIO, null, "physicalInputs", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIMPNOZBlock_PhysicalOuputs(), eClassIPhysicalIO, null, "physicalOuputs", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIMPNOZBlock_InputConnectorList(), eClassInputConnector, null, "inputConnectorList", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIMPNOZBlock_OutputConnectorList(), eClassOutputConnector, null, "outputConnectorList", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIMPNOZBlock_GridPosition(), eClassBlockGridPosition, null, "gridPosition", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIMPNOZBlock_ResetBehaviour(), eClassIResetBehaviour, null, "resetBehaviour", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIMPNOZBlock_BlockSafe(), ecorePackage.getEBoolean(), "blockSafe", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIMPNOZBlock_BlockType(), ecorePackage.getEByte(), "blockType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassBlockGridPosition, BlockGridPosition.class, "BlockGridPosition", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getBlockGridPosition_XPosition(), ecorePackage.getEByte(), "xPosition", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBlockGridPosition_YPosition(), ecorePackage.getEInt(), "yPosition", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassIResetBehaviour, ResetBehaviour.class, "IResetBehaviour", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIResetBehaviour_ResetSet(), ecorePackage.getEBoolean(), "resetSet", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIResetBehaviour_ResetType(), eTypeResetType, "resetType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassIInputElement, GenericBlock.class, "IInputElement", true, true, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIInputElement_StartUpTest(), ecorePackage.getEBoolean(), "startUpTest", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIInputElement_FilterTime(), ecorePackage.getEBoolean(), "filterTime", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassILogicElement, LogicBlock2.class, "ILogicElement", true, true, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getILogicElement_LogicType(), eTypeLogicGateType, "logicType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassIOutputElement, OutputElement.class, "IOutputElement", true, true, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassICounterBlock, CounterBlock.class, "ICounterBlock", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getICounterBlock_NumberOfEvents(), ecorePackage.getEInt(), "numberOfEvents", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getICounterBlock_CounterType(), eTypeCounterType, "counterType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassLogicalAnd, LogicalAnd.class, "LogicalAnd", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassLogicalOr, LogicalOr.class, "LogicalOr", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassEqBlock, LocalisedText2.class, "EqBlock", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassLogicalXor, LogicalXor.class, "LogicalXor", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassEdgeEvaluation, MutingSensor2.class, "EdgeEvaluation", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassLogicalXOrNODD, LogicalXOrNODD.class, "LogicalXOrNODD", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassLogicalNot, LogicalNot.class, "LogicalNot", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassRsFlipFlop, EqBlock.class, "RsFlipFlop", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassPressOperatingMode, PressOperatingMode.class, "PressOperatingMode", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getPressOperatingMode_EN2Enabled(), ecorePackage.getEBoolean(), "en2Enabled", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressOperatingMode_RunUpCam(), ecorePackage.getEBoolean(), "runUpCam", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressOperatingMode_SingleStrokeProtection(), ecorePackage.getEBoolean(), "singleStrokeProtection", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressOperatingMode_EN3Enabled(), ecorePackage.getEBoolean(), "en3Enabled", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressOperatingMode_OperatingMode(), eTypeOperatingMode2, "operatingMode", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassPressLightCurtain, PressLightCurtain.class, "PressLightCurtain", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getPressLightCurtain_OperatingMode(), eTypeOperatingMode, "operatingMode", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressLightCurtain_InterventionDuringRunUp(), ecorePackage.getEBoolean(), "interventionDuringRunUp", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressLightCurtain_PulseMode(), ecorePackage.getEInt(), "pulseMode", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassPressRotraryCam, PressRotaryCam.class, "PressRotraryCam", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getPressRotraryCam_DynamicCamAvailable(), ecorePackage.getEBoolean(), "dynamicCamAvailable", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressRotraryCam_MonitoringType(), eTypeMonitoringType, "monitoringType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressRotraryCam_StrokesPerMinute(), ecorePackage.getEInt(), "strokesPerMinute", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressRotraryCam_PulsePerRevolution(), ecorePackage.getEInt(), "pulsePerRevolution", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressRotraryCam_StartUpTimeEnabled(), ecorePackage.getEBoolean(), "startUpTimeEnabled", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPressRotraryCam_StartUpTime(), ecorePackage.getEInt(), "startUpTime", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassResetBlock, ResetBlock2.class, "ResetBlock", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassTimeElement, TimeElement.class, "TimeElement", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getTimeElement_DelayType(), eTypeTimerType, "delayType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTimeElement_DelayTimeSwitchOn(), ecorePackage.getEBoolean(), "delayTimeSwitchOn", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTimeElement_DelayTimeRetriggerable(), ecorePackage.getEBoolean(), "delayTimeRetriggerable", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTimeElement_Period(), ecorePackage.getEInt(), "period", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTimeElement_TimePeriod(), eTypeTimeUnit2, "timePeriod", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassEventCounter, EventCounter.class, "EventCounter", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassFwdBkwdEventCounter, FwdBkwdEventCounter.class, "FwdBkwdEventCounter", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFwdBkwdEventCounter_InitialValue(), ecorePackage.getEInt(), "initialValue", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassMutingSensor, MutingSensor.class, "MutingSensor", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMutingSensor_MutingType(), eTypeMutingPattern, "mutingType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMutingSensor_Simultaneity(), ecorePackage.getEDouble(), "simultaneity", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMutingSensor_MutingTime(), ecorePackage.getEInt(), "mutingTime", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMutingSensor_MutingActive(), ecorePackage.getEBoolean(), "mutingActive", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassLocalisedText, LocalisedText.class, "LocalisedText", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getLocalisedText_Locale(), ecorePackage.getEString(), "locale", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLocalisedText_Value(), ecorePackage.getEString(), "value", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassIConnectorIO, IConnectorIO.class, "IConnectorIO", true, true, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIConnectorIO_Negation(), ecorePackage.getEBoolean(), "negation", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIConnectorIO_ConnectionType(), eTypeConnectionType2, "connectionType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIConnectorIO_PositionOnBlock(), ecorePackage.getEInt(), "positionOnBlock", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassInputConnector, InputConnector2.class, "InputConnector", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassOutputConnector, OutputConnector2.class, "OutputConnector", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassConnection, ConnectionEnds.class, "Connection", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getConnection_Input(), eClassInputConnector, null, "input", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConnection_Output(), eClassOutputConnector, null, "output", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassSpeedMonitor, SpeedMonitor.class, "SpeedMonitor", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSpeedMonitor_AxisData(), eClassAxisData, null, "axisData", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSpeedMonitor_Speeds(), eClassSpeeds, null, "speeds", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSpeedMonitor_ActivatedOutputs(), eClassSpeedMonitorActivatedOutputs, null, "activatedOutputs", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSpeedMonitor_InputDeviceSettings(), eClassInputDeviceSettings, null, "inputDeviceSettings", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassInputDeviceSettings, InputDeviceSettings.class, "InputDeviceSettings", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getInputDeviceSettings_HardwareConfigurationVersion(), eTypeConfigDataVersion, "hardwareConfigurationVersion", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getInputDeviceSettings_HardwareEquipId(), eClassLocalisedText, null, "hardwareEquipId", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInputDeviceSettings_Axis(), ecorePackage.getEByte(), "axis", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInputDeviceSettings_DeviceType(), eTypeSensorType, "deviceType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInputDeviceSettings_MonitoringBrokenShearpin(), ecorePackage.getEBoolean(), "monitoringBrokenShearpin", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassAxisData, AxisData.class, "AxisData", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAxisData_AxisType(), ecorePackage.getEByte(), "axisType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAxisData_GearRatio(), ecorePackage.getEDouble(), "gearRatio", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAxisData_LeadScrewPitch(), ecorePackage.getEDouble(), "leadScrewPitch", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAxisData_NumberOfPulses(), ecorePackage.getEInt(), "numberOfPulses", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAxisData_Tolerance(), ecorePackage.getEInt(), "tolerance", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAxisData_Hysteresis(), ecorePackage.getEInt(), "hysteresis", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAxisData_UserText(), eClassLocalisedText, null, "userText", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassSpeeds, Speeds.class, "Speeds", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSpeeds_Standstill(), ecorePackage.getEInt(), "standstill", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N1(), ecorePackage.getEInt(), "n1", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N2(), ecorePackage.getEInt(), "n2", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N3(), ecorePackage.getEInt(), "n3", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N4(), ecorePackage.getEInt(), "n4", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N5(), ecorePackage.getEInt(), "n5", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N6(), ecorePackage.getEInt(), "n6", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N7(), ecorePackage.getEInt(), "n7", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N8(), ecorePackage.getEInt(), "n8", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_ProximitySwitchStandstill(), ecorePackage.getEInt(), "proximitySwitchStandstill", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N9(), ecorePackage.getEInt(), "n9", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N10(), ecorePackage.getEInt(), "n10", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N11(), ecorePackage.getEInt(), "n11", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N12(), ecorePackage.getEInt(), "n12", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N13(), ecorePackage.getEInt(), "n13", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N14(), ecorePackage.getEInt(), "n14", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N15(), ecorePackage.getEInt(), "n15", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_N16(), ecorePackage.getEInt(), "n16", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeeds_Deactivation(), ecorePackage.getEBoolean(), "deactivation", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassSpeedMonitorActivatedOutputs, SpeedMonitorActivatedOutputs.class, "SpeedMonitorActivatedOutputs", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSpeedMonitorActivatedOutputs_Overspeed(), ecorePackage.getEBoolean(), "overspeed", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeedMonitorActivatedOutputs_Standstill(), ecorePackage.getEBoolean(), "standstill", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeedMonitorActivatedOutputs_Clockwise(), ecorePackage.getEBoolean(), "clockwise", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeedMonitorActivatedOutputs_CounterClockwise(), ecorePackage.getEBoolean(), "counterClockwise", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSpeedMonitorActivatedOutputs_SwitchOffDelayRange(), ecorePackage.getEInt(), "switchOffDelayRange", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassIPhysicalIO, PhysicalIoSettings.class, "IPhysicalIO", true, true, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIPhysicalIO_ConnectionType(), eTypeConnectionType2, "connectionType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIPhysicalIO_DetectionOfShorts(), ecorePackage.getEBoolean(), "detectionOfShorts", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIPhysicalIO_TestPulseType(), ecorePackage.getEInt(), "testPulseType", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIPhysicalIO_SetAsReset(), ecorePackage.getEBoolean(), "setAsReset", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIPhysicalIO_HardwareIOName(), ecorePackage.getEString(), "hardwareIOName", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIPhysicalIO_HardwareEquipId(), eClassLocalisedText, null, "hardwareEquipId", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIPhysicalIO_OppositeIOtype(), ecorePackage.getEBoolean(), "oppositeIOtype", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassPhysicalInput, PhysicalInput.class, "PhysicalInput", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassPhysicalOutput, PhysicalOutput.class, "PhysicalOutput", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassIVirtualIO, VirtualIo.class, "IVirtualIO", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEClass(eClassDiagnosticPoint, DiagnosticPoint.class, "DiagnosticPoint", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDiagnosticPoint_OperandId(), ecorePackage.getEInt(), "operandId", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDiagnosticPoint_DeviceName(), eClassLocalisedText, null, "deviceName", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassDiagnosticWord, DiagnosticWord.class, "DiagnosticWord", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getDiagnosticWord_ElementData(), eClassElementIdData, null, "elementData", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassMutePVISMessages, MutePVISMessages.class, "MutePVISMessages", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMutePVISMessages_Elements(), eClassElementIdData, null, "elements", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassGroupDiagMessage, GroupDiagMessage.class, "GroupDiagMessage", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getGroupDiagMessage_ElementData(), eClassElementIdData, null, "elementData", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getGroupDiagMessage_SwitchOffDelayEnabled(), ecorePackage.getEBoolean(), "switchOffDelayEnabled", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getGroupDiagMessage_SwitchOffDelayRange(), ecorePackage.getEInt(), "switchOffDelayRange", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(eClassElementIdData, ElementIdData.class, "ElementIdData", false, false, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getElementIdData_ElementId(), ecorePackage.getEInt(), "elementId", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getElementIdData_DiagnosticBit(), ecorePackage.getEInt(), "diagnosticBit", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getElementIdData_Negation(), ecorePackage.getEBoolean(), "negation", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getElementIdData_DelayRange(), ecorePackage.getEInt(), "delayRange", null, 0, 1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEDataType(eTypeSwitchState, SwitchState.class, "SwitchState", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEEnum(eTypeProductOrigin, ProductOrigin.class, "ProductOrigin");
		for (final ProductOrigin literal : ProductOrigin.values()) {
			addEEnumLiteral(eTypeProductOrigin, (Enumerator) literal);
		}
		initEEnum(eTypeResetType, ResetType.class, "ResetType");
		for (final ResetType literal : ResetType.values()) {
			addEEnumLiteral(eTypeResetType, (Enumerator) literal);
		}
		initEEnum(eTypeLogicGateType, LogicGateType.class, "LogicGateType");
		for (final LogicGateType literal : LogicGateType.values()) {
			addEEnumLiteral(eTypeLogicGateType, (Enumerator) literal);
		}
		initEEnum(eTypeCounterType, CounterType.class, "CounterType");
		for (final CounterType literal : CounterType.values()) {
			addEEnumLiteral(eTypeCounterType, (Enumerator) literal);
		}
		initEEnum(eTypeOperatingMode2, OperatingMode2.class, "OperatingMode2");
		for (final OperatingMode2 literal : OperatingMode2.values()) {
			addEEnumLiteral(eTypeOperatingMode2, (Enumerator) literal);
		}
		initEEnum(eTypeOperatingMode, OperatingMode.class, "OperatingMode");
		for (final OperatingMode literal : OperatingMode.values()) {
			addEEnumLiteral(eTypeOperatingMode, (Enumerator) literal);
		}
		initEEnum(eTypeMonitoringType, MonitoringType.class, "MonitoringType");
		for (final MonitoringType literal : MonitoringType.values()) {
			addEEnumLiteral(eTypeMonitoringType, (Enumerator) literal);
		}
		initEEnum(eTypeTimerType, TimerType.class, "TimerType");
		for (final TimerType literal : TimerType.values()) {
			addEEnumLiteral(eTypeTimerType, (Enumerator) literal);
		}
		initEEnum(eTypeTimeUnit2, TimeUnit2.class, "TimeUnit2");
		for (final TimeUnit2 literal : TimeUnit2.values()) {
			addEEnumLiteral(eTypeTimeUnit2, (Enumerator) literal);
		}
		initEDataType(eTypeMutingPattern, MutingPattern.class, "MutingPattern", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(eTypeConnectionType2, ConnectionType2.class, "ConnectionType2", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEEnum(eTypeConfigDataVersion, ConfigDataVersion.class, "ConfigDataVersion");
		for (final ConfigDataVersion literal : ConfigDataVersion.values()) {
			addEEnumLiteral(eTypeConfigDataVersion, (Enumerator) literal);
		}
		initEEnum(eTypeSensorType, SensorType.class, "SensorType");
		for (final SensorType literal : SensorType.values()) {
			addEEnumLiteral(eTypeSensorType, (Enumerator) literal);
		}
		// The factory converts no enumeration itself: a value read from a file is the enum
		// constant of its literal, as the model objects' setters take it.
		for (final EClassifier classifier : getEClassifiers()) {
			if (classifier instanceof EEnum) {
				((EDataType.Internal) classifier).setConversionDelegate(new EnumConversion((EEnum) classifier));
			}
		}
	}

	private static final class EnumConversion implements EDataType.Internal.ConversionDelegate {
		private final EEnum eEnum;

		EnumConversion(final EEnum eEnum) {
			this.eEnum = eEnum;
		}

		@Override
		public Object createFromString(final String literal) {
			final EEnumLiteral eEnumLiteral = eEnum.getEEnumLiteralByLiteral(literal);
			if (eEnumLiteral == null) {
				throw new IllegalArgumentException("The value '" + literal + "' is not a valid enumerator of '" + eEnum.getName() + "'");
			}
			return eEnumLiteral.getInstance();
		}

		@Override
		public String convertToString(final Object value) {
			return value == null ? null : value.toString();
		}
	}
}
