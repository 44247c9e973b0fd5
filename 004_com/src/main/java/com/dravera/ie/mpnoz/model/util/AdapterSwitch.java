/*
 * Picks an EMF notification adapter for a model object according to the object's runtime type.
 * AdapterSwitch inherits the type dispatch from BlockModelSwitch and overrides one case per model
 * type. Each case hands the work to the matching create method of the MacroAdapterFactory it was
 * built with, and defaultCase answers for any object no specific case claims. The adapter returned
 * depends only on which case runs, because no case reads the object passed in. The factory is the
 * only state: it is set once in the constructor and shared by every call, so one switch instance
 * can serve any number of objects.
 */
package com.dravera.ie.mpnoz.model.util;

import com.dravera.ie.mpnoz.model2.AxisData;
import com.dravera.ie.mpnoz.model2.ConnectionEnds;
import com.dravera.ie.mpnoz.model2.CounterBlock;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.GenericBlock;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.IoBlock;
import com.dravera.ie.mpnoz.model2.LocalisedText2;
import com.dravera.ie.mpnoz.model2.LogicBlock2;
import com.dravera.ie.mpnoz.model2.MutingSensor2;
import com.dravera.ie.mpnoz.model2.OutputConnector2;
import com.dravera.ie.mpnoz.model2.OutputElement;
import com.dravera.ie.mpnoz.model2.PhysicalIoSettings;
import com.dravera.ie.mpnoz.model2.ResetBehaviour;
import com.dravera.ie.mpnoz.model2.ResetBlock2;
import com.dravera.ie.mpnoz.model2.VirtualIo;
import com.dravera.ie.mpnoz.model2.InputDeviceSettings;
import com.dravera.ie.mpnoz.model2.LocalisedText;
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
import com.dravera.ie.mpnoz.model2.BlockGridPosition;
import com.dravera.ie.mpnoz.model2.MutingSensor;
import com.dravera.ie.mpnoz.model2.PhysicalInput;
import com.dravera.ie.mpnoz.model2.PhysicalOutput;
import com.dravera.ie.mpnoz.model2.PressLightCurtain;
import com.dravera.ie.mpnoz.model2.PressOperatingMode;
import com.dravera.ie.mpnoz.model2.PressRotaryCam;
import com.dravera.ie.mpnoz.model2.SpeedMonitor;
import com.dravera.ie.mpnoz.model2.SpeedMonitorActivatedOutputs;
import com.dravera.ie.mpnoz.model2.Speeds;
import com.dravera.ie.mpnoz.model2.TimeElement;
import com.dravera.ie.mpnoz.model2.DiagnosticPoint;
import com.dravera.ie.mpnoz.model2.DiagnosticWord;
import com.dravera.ie.mpnoz.model2.ElementIdData;
import com.dravera.ie.mpnoz.model2.EqBlock;
import com.dravera.ie.mpnoz.model2.EventCounter;
import com.dravera.ie.mpnoz.model2.FwdBkwdEventCounter;
import com.dravera.ie.mpnoz.model2.GroupDiagMessage;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.model2.IConnectorIO;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.ecore.EObject;

/**
 * Package-private, so only code in this package can create or reach it. Adapter is the type
 * argument, so it is the type every case returns and the type the inherited dispatch passes back
 * to its caller.
 */
class AdapterSwitch extends BlockModelSwitch<Adapter> {

	/**
	 * The factory is the source of every adapter this switch returns. Because it is final, a
	 * switch stays bound to the one factory it was constructed with.
	 */
	final MacroAdapterFactory factory;

	/**
	 * The factory is stored without a check. A null factory is accepted here and only fails, with
	 * a NullPointerException, when the first case runs.
	 */
	AdapterSwitch(final MacroAdapterFactory factory) {
		this.factory = factory;
	}

	/**
	 * Every case below follows the same rule: it receives the typed object, leaves it untouched,
	 * and returns the factory's adapter for that type. The factory's result is passed back
	 * unchanged, so the dispatch sees exactly what the factory produced, including null.
	 */
	@Override
	public Adapter caseMacroLibrary(final MacroLibrary object) {
		return factory.createMacroLibraryAdapter();
	}

	@Override
	public Adapter caseIMacroConnectorBlock(final IoBlock object) {
		return factory.createIMacroConnectorBlockAdapter();
	}

	@Override
	public Adapter caseMacroInputConnectorBlock(final MacroInputConnectorBlock object) {
		return factory.createMacroInputConnectorBlockAdapter();
	}

	@Override
	public Adapter caseMacroDiagnosticBitBlock(final MacroDiagnosticBitBlock object) {
		return factory.createMacroDiagnosticBitBlockAdapter();
	}

	@Override
	public Adapter caseMacroOutputConnectorBlock(final MacroOutputConnectorBlock object) {
		return factory.createMacroOutputConnectorBlockAdapter();
	}

	@Override
	public Adapter caseMacroData(final MacroData object) {
		return factory.createMacroDataAdapter();
	}

	@Override
	public Adapter caseHardwareConfiguration(final HardwareConfiguration object) {
		return factory.createHardwareConfigurationAdapter();
	}

	@Override
	public Adapter caseMacroAccessType(final MacroAccessType object) {
		return factory.createMacroAccessTypeAdapter();
	}

	/**
	 * The parameter type decides which objects can reach this case. The factory method decides
	 * which adapter they get. The two are linked only by this override, so a change to either one
	 * has to be made here.
	 */
	@Override
	public Adapter caseIMPNOZBlock(final FunctionBlock object) {
		return factory.createIMPNOZBlockAdapter();
	}

	@Override
	public Adapter caseBlockGridPosition(final BlockGridPosition object) {
		return factory.createBlockGridPositionAdapter();
	}

	@Override
	public Adapter caseIResetBehaviour(final ResetBehaviour object) {
		return factory.createIResetBehaviourAdapter();
	}

	@Override
	public Adapter caseIInputElement(final GenericBlock object) {
		return factory.createIInputElementAdapter();
	}

	@Override
	public Adapter caseILogicElement(final LogicBlock2 object) {
		return factory.createILogicElementAdapter();
	}

	@Override
	public Adapter caseIOutputElement(final OutputElement object) {
		return factory.createIOutputElementAdapter();
	}

	@Override
	public Adapter caseICounterBlock(final CounterBlock object) {
		return factory.createICounterBlockAdapter();
	}

	/**
	 * These logic-gate cases run from LogicalAnd through LogicalNot, and each pairs one gate type
	 * with its own factory method. A new gate type needs a new factory method and a new case here.
	 * Without the case, its objects are left to whatever other case the inherited dispatch
	 * chooses, possibly defaultCase.
	 */
	@Override
	public Adapter caseLogicalAnd(final LogicalAnd object) {
		return factory.createLogicalAndAdapter();
	}

	@Override
	public Adapter caseLogicalOr(final LogicalOr object) {
		return factory.createLogicalOrAdapter();
	}

	@Override
	public Adapter caseEqBlock(final LocalisedText2 object) {
		return factory.createEqBlockAdapter();
	}

	@Override
	public Adapter caseLogicalXor(final LogicalXor object) {
		return factory.createLogicalXorAdapter();
	}

	@Override
	public Adapter caseEdgeEvaluation(final MutingSensor2 object) {
		return factory.createEdgeEvaluationAdapter();
	}

	@Override
	public Adapter caseLogicalXOrNODD(final LogicalXOrNODD object) {
		return factory.createLogicalXOrNODDAdapter();
	}

	@Override
	public Adapter caseLogicalNot(final LogicalNot object) {
		return factory.createLogicalNotAdapter();
	}

	@Override
	public Adapter caseRsFlipFlop(final EqBlock object) {
		return factory.createRsFlipFlopAdapter();
	}

	/**
	 * The three press cases follow the same pattern, with one factory method per press-related
	 * type. Their names are kept exactly as the factory spells them, because the override and the
	 * call must match those signatures.
	 */
	@Override
	public Adapter casePressOperatingMode(final PressOperatingMode object) {
		return factory.createPressOperatingModeAdapter();
	}

	@Override
	public Adapter casePressLightCurtain(final PressLightCurtain object) {
		return factory.createPressLightCurtainAdapter();
	}

	@Override
	public Adapter casePressRotraryCam(final PressRotaryCam object) {
		return factory.createPressRotraryCamAdapter();
	}

	@Override
	public Adapter caseResetBlock(final ResetBlock2 object) {
		return factory.createResetBlockAdapter();
	}

	/**
	 * The timer and the two counter cases map directly. Nothing is shared between them, so each
	 * returns its own adapter kind.
	 */
	@Override
	public Adapter caseTimeElement(final TimeElement object) {
		return factory.createTimeElementAdapter();
	}

	@Override
	public Adapter caseEventCounter(final EventCounter object) {
		return factory.createEventCounterAdapter();
	}

	@Override
	public Adapter caseFwdBkwdEventCounter(final FwdBkwdEventCounter object) {
		return factory.createFwdBkwdEventCounterAdapter();
	}

	@Override
	public Adapter caseMutingSensor(final MutingSensor object) {
		return factory.createMutingSensorAdapter();
	}

	@Override
	public Adapter caseLocalisedText(final LocalisedText object) {
		return factory.createLocalisedTextAdapter();
	}

	/**
	 * The connector cases cover the general connector type, both directions, and the connection
	 * itself. Each one has its own factory method, so input and output connectors can be told
	 * apart by their adapters.
	 */
	@Override
	public Adapter caseIConnectorIO(final IConnectorIO object) {
		return factory.createIConnectorIOAdapter();
	}

	@Override
	public Adapter caseInputConnector(final InputConnector2 object) {
		return factory.createInputConnectorAdapter();
	}

	@Override
	public Adapter caseOutputConnector(final OutputConnector2 object) {
		return factory.createOutputConnectorAdapter();
	}

	@Override
	public Adapter caseConnection(final ConnectionEnds object) {
		return factory.createConnectionAdapter();
	}

	/**
	 * The speed-monitoring cases cover the monitor and the settings, axis, speed and
	 * activated-output data attached to it. Each of these objects gets its own adapter rather than
	 * sharing the monitor's.
	 */
	@Override
	public Adapter caseSpeedMonitor(final SpeedMonitor object) {
		return factory.createSpeedMonitorAdapter();
	}

	@Override
	public Adapter caseInputDeviceSettings(final InputDeviceSettings object) {
		return factory.createInputDeviceSettingsAdapter();
	}

	@Override
	public Adapter caseAxisData(final AxisData object) {
		return factory.createAxisDataAdapter();
	}

	@Override
	public Adapter caseSpeeds(final Speeds object) {
		return factory.createSpeedsAdapter();
	}

	@Override
	public Adapter caseSpeedMonitorActivatedOutputs(final SpeedMonitorActivatedOutputs object) {
		return factory.createSpeedMonitorActivatedOutputsAdapter();
	}

	/**
	 * The physical and virtual I/O cases follow, one factory method per type, with the same rules
	 * as above.
	 */
	@Override
	public Adapter caseIPhysicalIO(final PhysicalIoSettings object) {
		return factory.createIPhysicalIOAdapter();
	}

	@Override
	public Adapter casePhysicalInput(final PhysicalInput object) {
		return factory.createPhysicalInputAdapter();
	}

	@Override
	public Adapter casePhysicalOutput(final PhysicalOutput object) {
		return factory.createPhysicalOutputAdapter();
	}

	@Override
	public Adapter caseIVirtualIO(final VirtualIo object) {
		return factory.createIVirtualIOAdapter();
	}

	/**
	 * The diagnostic cases cover points, words, message muting, group messages and element id
	 * data, again one adapter kind each.
	 */
	@Override
	public Adapter caseDiagnosticPoint(final DiagnosticPoint object) {
		return factory.createDiagnosticPointAdapter();
	}

	@Override
	public Adapter caseDiagnosticWord(final DiagnosticWord object) {
		return factory.createDiagnosticWordAdapter();
	}

	@Override
	public Adapter caseMutePVISMessages(final MutePVISMessages object) {
		return factory.createMutePVISMessagesAdapter();
	}

	@Override
	public Adapter caseGroupDiagMessage(final GroupDiagMessage object) {
		return factory.createGroupDiagMessageAdapter();
	}

	@Override
	public Adapter caseElementIdData(final ElementIdData object) {
		return factory.createElementIdDataAdapter();
	}

	/**
	 * Fallback for any EObject that no overridden case above claims. It returns the factory's
	 * generic EObject adapter, so the caller still receives an adapter for model types this class
	 * does not name.
	 */
	@Override
	public Adapter defaultCase(final EObject object) {
		return factory.createEObjectAdapter();
	}
}
