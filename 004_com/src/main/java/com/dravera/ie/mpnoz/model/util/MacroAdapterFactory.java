package com.dravera.ie.mpnoz.model.util;

import com.dravera.ie.mpnoz.model2.BlockPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model. <!--
 * end-user-doc -->
 *
 */
public class MacroAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected static BlockPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 */
	public MacroAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = BlockPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * This implementation returns <code>true</code> if the object is either the
	 * model's package or is an instance object of the model. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @return whether this factory is applicable for the type of the object.
	 */
	@Override
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			return ((EObject) object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 */
	protected BlockModelSwitch<Adapter> modelSwitch = new AdapterSwitch(this);

	/**
	 * Creates an adapter for the <code>target</code>. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param target
	 *            the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject) target);
	}

	/**
	 * Creates a new adapter for an object of class '{@link MacroLibrary}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see MacroLibrary
	 * @generated
	 */
	public Adapter createMacroLibraryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link IMacroConnectorBlock}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see IMacroConnectorBlock
	 * @generated
	 */
	public Adapter createIMacroConnectorBlockAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link MacroInputConnectorBlock}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see MacroInputConnectorBlock
	 * @generated
	 */
	public Adapter createMacroInputConnectorBlockAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link MacroDiagnosticBitBlock}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see MacroDiagnosticBitBlock
	 * @generated
	 */
	public Adapter createMacroDiagnosticBitBlockAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link MacroOutputConnectorBlock}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see MacroOutputConnectorBlock
	 * @generated
	 */
	public Adapter createMacroOutputConnectorBlockAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link MacroData}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see MacroData
	 * @generated
	 */
	public Adapter createMacroDataAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link HardwareConfiguration}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see HardwareConfiguration
	 * @generated
	 */
	public Adapter createHardwareConfigurationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link MacroAccessType}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see MacroAccessType
	 * @generated
	 */
	public Adapter createMacroAccessTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link IMPNOZBlock}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see IMPNOZBlock
	 * @generated
	 */
	public Adapter createIMPNOZBlockAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link BlockGridPosition}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see BlockGridPosition
	 * @generated
	 */
	public Adapter createBlockGridPositionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link IResetBehaviour}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see IResetBehaviour
	 * @generated
	 */
	public Adapter createIResetBehaviourAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link IInputElement}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see IInputElement
	 * @generated
	 */
	public Adapter createIInputElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ILogicElement}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see ILogicElement
	 * @generated
	 */
	public Adapter createILogicElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link IOutputElement}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see IOutputElement
	 * @generated
	 */
	public Adapter createIOutputElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ICounterBlock}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see ICounterBlock
	 * @generated
	 */
	public Adapter createICounterBlockAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link LogicalAnd}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see LogicalAnd
	 * @generated
	 */
	public Adapter createLogicalAndAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link LogicalOr}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see LogicalOr
	 * @generated
	 */
	public Adapter createLogicalOrAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link EqBlock}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see EqBlock
	 * @generated
	 */
	public Adapter createEqBlockAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link LogicalXor}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see LogicalXor
	 * @generated
	 */
	public Adapter createLogicalXorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link EdgeEvaluation}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see EdgeEvaluation
	 * @generated
	 */
	public Adapter createEdgeEvaluationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link LogicalXOrNODD}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see LogicalXOrNODD
	 * @generated
	 */
	public Adapter createLogicalXOrNODDAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link LogicalNot}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see LogicalNot
	 * @generated
	 */
	public Adapter createLogicalNotAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link RsFlipFlop}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see RsFlipFlop
	 * @generated
	 */
	public Adapter createRsFlipFlopAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link PressOperatingMode}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see PressOperatingMode
	 * @generated
	 */
	public Adapter createPressOperatingModeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link PressLightCurtain}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see PressLightCurtain
	 * @generated
	 */
	public Adapter createPressLightCurtainAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link PressRotraryCam}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see PressRotraryCam
	 * @generated
	 */
	public Adapter createPressRotraryCamAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ResetBlock}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see ResetBlock
	 * @generated
	 */
	public Adapter createResetBlockAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link TimeElement}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see TimeElement
	 * @generated
	 */
	public Adapter createTimeElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link EventCounter}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see EventCounter
	 * @generated
	 */
	public Adapter createEventCounterAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link FwdBkwdEventCounter}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see FwdBkwdEventCounter
	 * @generated
	 */
	public Adapter createFwdBkwdEventCounterAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link MutingSensor}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see MutingSensor
	 * @generated
	 */
	public Adapter createMutingSensorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link LocalisedText}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see LocalisedText
	 * @generated
	 */
	public Adapter createLocalisedTextAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link IConnectorIO}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see IConnectorIO
	 * @generated
	 */
	public Adapter createIConnectorIOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link InputConnector}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see InputConnector
	 * @generated
	 */
	public Adapter createInputConnectorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link OutputConnector}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see OutputConnector
	 * @generated
	 */
	public Adapter createOutputConnectorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link Connection}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see Connection
	 * @generated
	 */
	public Adapter createConnectionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link SpeedMonitor}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see SpeedMonitor
	 * @generated
	 */
	public Adapter createSpeedMonitorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link InputDeviceSettings}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see InputDeviceSettings
	 * @generated
	 */
	public Adapter createInputDeviceSettingsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link AxisData}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see AxisData
	 * @generated
	 */
	public Adapter createAxisDataAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link Speeds}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see Speeds
	 * @generated
	 */
	public Adapter createSpeedsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link SpeedMonitorActivatedOutputs}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see SpeedMonitorActivatedOutputs
	 * @generated
	 */
	public Adapter createSpeedMonitorActivatedOutputsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link IPhysicalIO}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see IPhysicalIO
	 * @generated
	 */
	public Adapter createIPhysicalIOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link PhysicalInput}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see PhysicalInput
	 * @generated
	 */
	public Adapter createPhysicalInputAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link PhysicalOutput}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see PhysicalOutput
	 * @generated
	 */
	public Adapter createPhysicalOutputAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link IVirtualIO}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see IVirtualIO
	 * @generated
	 */
	public Adapter createIVirtualIOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link DiagnosticPoint}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see DiagnosticPoint
	 * @generated
	 */
	public Adapter createDiagnosticPointAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link DiagnosticWord}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see DiagnosticWord
	 * @generated
	 */
	public Adapter createDiagnosticWordAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link MutePVISMessages}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see MutePVISMessages
	 * @generated
	 */
	public Adapter createMutePVISMessagesAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link GroupDiagMessage}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see GroupDiagMessage
	 * @generated
	 */
	public Adapter createGroupDiagMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ElementIdData}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see ElementIdData
	 * @generated
	 */
	public Adapter createElementIdDataAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case. <!-- begin-user-doc -->
	 * This default implementation returns null. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
