package com.dravera.ie.mpnoz.model.util;

import com.dravera.ie.mpnoz.model2.AxisData;
import com.dravera.ie.mpnoz.model2.PhysicalIoSettings;
import com.dravera.ie.mpnoz.model2.ResetBehaviour;
import com.dravera.ie.mpnoz.model2.VirtualIo;
import com.dravera.ie.mpnoz.model2.InputConnector2;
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
import com.dravera.ie.mpnoz.model2.OutputConnector2;
import com.dravera.ie.mpnoz.model2.OutputElement;
import com.dravera.ie.mpnoz.model2.PhysicalInput;
import com.dravera.ie.mpnoz.model2.PhysicalOutput;
import com.dravera.ie.mpnoz.model2.BlockPackage;
import com.dravera.ie.mpnoz.model2.PressLightCurtain;
import com.dravera.ie.mpnoz.model2.PressOperatingMode;
import com.dravera.ie.mpnoz.model2.PressRotaryCam;
import com.dravera.ie.mpnoz.model2.ResetBlock2;
import com.dravera.ie.mpnoz.model2.EqBlock;
import com.dravera.ie.mpnoz.model2.SpeedMonitor;
import com.dravera.ie.mpnoz.model2.SpeedMonitorActivatedOutputs;
import com.dravera.ie.mpnoz.model2.Speeds;
import com.dravera.ie.mpnoz.model2.TimeElement;
import com.dravera.ie.mpnoz.model2.ConnectionEnds;
import com.dravera.ie.mpnoz.model2.DiagnosticPoint;
import com.dravera.ie.mpnoz.model2.DiagnosticWord;
import com.dravera.ie.mpnoz.model2.MutingSensor2;
import com.dravera.ie.mpnoz.model2.ElementIdData;
import com.dravera.ie.mpnoz.model2.LocalisedText2;
import com.dravera.ie.mpnoz.model2.EventCounter;
import com.dravera.ie.mpnoz.model2.FwdBkwdEventCounter;
import com.dravera.ie.mpnoz.model2.GroupDiagMessage;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.model2.IConnectorIO;
import com.dravera.ie.mpnoz.model2.CounterBlock;
import com.dravera.ie.mpnoz.model2.LogicBlock2;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.IoBlock;
import com.dravera.ie.mpnoz.model2.GenericBlock;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * @see com.dravera.ie.mpnoz.model2.BlockPackage
 */
public class BlockModelSwitch<T> extends Switch<T> {
	/**
	 * The cached model package
	 */
	protected static BlockPackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 */
	public BlockModelSwitch() {
		// The package is held in a static field shared by all instances and filled by the first
		// constructor call. Every call stores the same BlockPackage.eINSTANCE, so a repeated or
		// concurrent assignment changes nothing.
		if (modelPackage == null) {
			modelPackage = BlockPackage.eINSTANCE;
		}
	}

	/**
	 * Checks whether this is a switch for the given package.
	 * @param ePackage the package in question.
	 * @return whether this is a switch for the given package.
	 */
	protected boolean isSwitchFor(EPackage ePackage) {
		// Identity comparison with the cached package. Switch.doSwitch(EObject) uses this to
		// choose between dispatching the object's class by classifier ID here and retrying with
		// that class's first supertype. Instances of classes from other packages can still reach
		// these cases through a supertype that belongs to this package.
		return ePackage == modelPackage;
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	protected T doSwitch(int classifierID, EObject theEObject) {
		// the labels are the classifier IDs of the model package
		switch (classifierID) {
			// Each label must equal the classifier ID that BlockPackage gives the class cast to
			// below, because Switch passes eClass.getClassifierID() in here. If the IDs and labels
			// stop matching, the cast throws ClassCastException or the object reaches the wrong
			// case method.
			case 0:
				// The variable result is declared in this case and only assigned in every later
				// case. That compiles because the whole switch body is one scope, so removing this
				// case, or moving it below another one, needs the declaration moved as well.
				MacroLibrary macroLibrary = (MacroLibrary)theEObject;
				// Within every case the calls run from the most specific type to the most general,
				// and the first non-null result ends the chain. An override of a specific case
				// therefore hides any more general override for the same object.
				T result = caseMacroLibrary(macroLibrary);
				// defaultCase runs only after every typed case in the chain returned null. Its
				// result is returned unchanged, so doSwitch yields null when nothing was
				// overridden.
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 1:
				IoBlock ioBlock = (IoBlock)theEObject;
				// IoBlock has no case of its own. caseIMacroConnectorBlock is its most specific
				// handler and is shared with IDs 2 and 4.
				result = caseIMacroConnectorBlock(ioBlock);
				if (result == null) result = caseIMPNOZBlock(ioBlock);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 2:
				MacroInputConnectorBlock macroInputConnectorBlock = (MacroInputConnectorBlock)theEObject;
				result = caseMacroInputConnectorBlock(macroInputConnectorBlock);
				if (result == null) result = caseIMacroConnectorBlock(macroInputConnectorBlock);
				if (result == null) result = caseIMPNOZBlock(macroInputConnectorBlock);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 3:
				MacroDiagnosticBitBlock macroDiagnosticBitBlock = (MacroDiagnosticBitBlock)theEObject;
				result = caseMacroDiagnosticBitBlock(macroDiagnosticBitBlock);
				// Unlike the macro connector blocks with IDs 2 and 4, this one falls back through
				// caseILogicElement, not caseIMacroConnectorBlock, so a caseIMacroConnectorBlock
				// override never receives it.
				if (result == null) result = caseILogicElement(macroDiagnosticBitBlock);
				if (result == null) result = caseIMPNOZBlock(macroDiagnosticBitBlock);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 4:
				MacroOutputConnectorBlock macroOutputConnectorBlock = (MacroOutputConnectorBlock)theEObject;
				result = caseMacroOutputConnectorBlock(macroOutputConnectorBlock);
				if (result == null) result = caseIMacroConnectorBlock(macroOutputConnectorBlock);
				if (result == null) result = caseIMPNOZBlock(macroOutputConnectorBlock);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 5:
				MacroData macroData = (MacroData)theEObject;
				result = caseMacroData(macroData);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 6:
				HardwareConfiguration hardwareConfiguration = (HardwareConfiguration)theEObject;
				result = caseHardwareConfiguration(hardwareConfiguration);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 7:
				MacroAccessType macroAccessType = (MacroAccessType)theEObject;
				result = caseMacroAccessType(macroAccessType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 8:
				// FunctionBlock objects (ID 8) go straight to caseIMPNOZBlock, the common fallback
				// of every block chain.
				FunctionBlock impnozBlock = (FunctionBlock)theEObject;
				result = caseIMPNOZBlock(impnozBlock);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 9:
				BlockGridPosition blockGridPosition = (BlockGridPosition)theEObject;
				result = caseBlockGridPosition(blockGridPosition);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 10:
				ResetBehaviour iresetBehaviour = (ResetBehaviour)theEObject;
				result = caseIResetBehaviour(iresetBehaviour);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 11:
				// GenericBlock (ID 11) tries caseIInputElement and then caseIMPNOZBlock; it never
				// passes through caseILogicElement.
				GenericBlock iinputElement = (GenericBlock)theEObject;
				result = caseIInputElement(iinputElement);
				if (result == null) result = caseIMPNOZBlock(iinputElement);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 12:
				LogicBlock2 ilogicElement = (LogicBlock2)theEObject;
				result = caseILogicElement(ilogicElement);
				if (result == null) result = caseIMPNOZBlock(ilogicElement);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 13:
				// OutputElement (ID 13) tries caseIOutputElement and then caseIMPNOZBlock; it
				// never passes through caseILogicElement.
				OutputElement ioutputElement = (OutputElement)theEObject;
				result = caseIOutputElement(ioutputElement);
				if (result == null) result = caseIMPNOZBlock(ioutputElement);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 14:
				// CounterBlock passes caseICounterBlock and then caseILogicElement, the same tail
				// that IDs 28 and 29 use.
				CounterBlock icounterBlock = (CounterBlock)theEObject;
				result = caseICounterBlock(icounterBlock);
				if (result == null) result = caseILogicElement(icounterBlock);
				if (result == null) result = caseIMPNOZBlock(icounterBlock);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 15:
				LogicalAnd logicalAnd = (LogicalAnd)theEObject;
				result = caseLogicalAnd(logicalAnd);
				if (result == null) result = caseILogicElement(logicalAnd);
				if (result == null) result = caseIMPNOZBlock(logicalAnd);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 16:
				LogicalOr logicalOr = (LogicalOr)theEObject;
				result = caseLogicalOr(logicalOr);
				if (result == null) result = caseILogicElement(logicalOr);
				if (result == null) result = caseIMPNOZBlock(logicalOr);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 17:
				// ID 17 objects arrive as LocalisedText2 and are handed to caseEqBlock, so an
				// override of caseEqBlock has to accept that type.
				LocalisedText2 eqBlock = (LocalisedText2)theEObject;
				result = caseEqBlock(eqBlock);
				if (result == null) result = caseILogicElement(eqBlock);
				if (result == null) result = caseIMPNOZBlock(eqBlock);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 18:
				LogicalXor logicalXor = (LogicalXor)theEObject;
				result = caseLogicalXor(logicalXor);
				if (result == null) result = caseILogicElement(logicalXor);
				if (result == null) result = caseIMPNOZBlock(logicalXor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 19:
				// ID 19 objects are MutingSensor2 and go to caseEdgeEvaluation. MutingSensor
				// objects carry ID 30 and go to caseMutingSensor instead.
				MutingSensor2 edgeEvaluation = (MutingSensor2)theEObject;
				result = caseEdgeEvaluation(edgeEvaluation);
				if (result == null) result = caseILogicElement(edgeEvaluation);
				if (result == null) result = caseIMPNOZBlock(edgeEvaluation);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 20:
				LogicalXOrNODD logicalXOrNODD = (LogicalXOrNODD)theEObject;
				result = caseLogicalXOrNODD(logicalXOrNODD);
				if (result == null) result = caseILogicElement(logicalXOrNODD);
				if (result == null) result = caseIMPNOZBlock(logicalXOrNODD);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 21:
				LogicalNot logicalNot = (LogicalNot)theEObject;
				result = caseLogicalNot(logicalNot);
				if (result == null) result = caseILogicElement(logicalNot);
				if (result == null) result = caseIMPNOZBlock(logicalNot);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 22:
				// Objects of the class EqBlock carry ID 22 and reach caseRsFlipFlop, not
				// caseEqBlock.
				EqBlock rsFlipFlop = (EqBlock)theEObject;
				result = caseRsFlipFlop(rsFlipFlop);
				if (result == null) result = caseILogicElement(rsFlipFlop);
				if (result == null) result = caseIMPNOZBlock(rsFlipFlop);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 23:
				PressOperatingMode pressOperatingMode = (PressOperatingMode)theEObject;
				result = casePressOperatingMode(pressOperatingMode);
				if (result == null) result = caseILogicElement(pressOperatingMode);
				if (result == null) result = caseIMPNOZBlock(pressOperatingMode);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 24:
				PressLightCurtain pressLightCurtain = (PressLightCurtain)theEObject;
				result = casePressLightCurtain(pressLightCurtain);
				if (result == null) result = caseILogicElement(pressLightCurtain);
				if (result == null) result = caseIMPNOZBlock(pressLightCurtain);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 25:
				PressRotaryCam pressRotraryCam = (PressRotaryCam)theEObject;
				result = casePressRotraryCam(pressRotraryCam);
				if (result == null) result = caseILogicElement(pressRotraryCam);
				if (result == null) result = caseIMPNOZBlock(pressRotraryCam);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 26:
				ResetBlock2 resetBlock = (ResetBlock2)theEObject;
				result = caseResetBlock(resetBlock);
				if (result == null) result = caseILogicElement(resetBlock);
				if (result == null) result = caseIMPNOZBlock(resetBlock);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 27:
				TimeElement timeElement = (TimeElement)theEObject;
				result = caseTimeElement(timeElement);
				if (result == null) result = caseILogicElement(timeElement);
				if (result == null) result = caseIMPNOZBlock(timeElement);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 28:
				EventCounter eventCounter = (EventCounter)theEObject;
				// EventCounter offers four overridable steps before defaultCase: its own case,
				// then caseICounterBlock, caseILogicElement and caseIMPNOZBlock.
				result = caseEventCounter(eventCounter);
				if (result == null) result = caseICounterBlock(eventCounter);
				if (result == null) result = caseILogicElement(eventCounter);
				if (result == null) result = caseIMPNOZBlock(eventCounter);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 29:
				FwdBkwdEventCounter fwdBkwdEventCounter = (FwdBkwdEventCounter)theEObject;
				result = caseFwdBkwdEventCounter(fwdBkwdEventCounter);
				if (result == null) result = caseICounterBlock(fwdBkwdEventCounter);
				if (result == null) result = caseILogicElement(fwdBkwdEventCounter);
				if (result == null) result = caseIMPNOZBlock(fwdBkwdEventCounter);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 30:
				// MutingSensor is dispatched apart from MutingSensor2 (ID 19), so an override of
				// caseMutingSensor never sees ID 19 objects.
				MutingSensor mutingSensor = (MutingSensor)theEObject;
				result = caseMutingSensor(mutingSensor);
				if (result == null) result = caseILogicElement(mutingSensor);
				if (result == null) result = caseIMPNOZBlock(mutingSensor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 31:
				LocalisedText localisedText = (LocalisedText)theEObject;
				result = caseLocalisedText(localisedText);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 32:
				IConnectorIO iconnectorIO = (IConnectorIO)theEObject;
				result = caseIConnectorIO(iconnectorIO);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 33:
				// InputConnector2 reaches caseInputConnector and then the shared caseIConnectorIO,
				// as ID 34 does for OutputConnector2.
				InputConnector2 inputConnector = (InputConnector2)theEObject;
				result = caseInputConnector(inputConnector);
				if (result == null) result = caseIConnectorIO(inputConnector);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 34:
				OutputConnector2 outputConnector = (OutputConnector2)theEObject;
				result = caseOutputConnector(outputConnector);
				if (result == null) result = caseIConnectorIO(outputConnector);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 35:
				ConnectionEnds connection = (ConnectionEnds)theEObject;
				result = caseConnection(connection);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 36:
				SpeedMonitor speedMonitor = (SpeedMonitor)theEObject;
				result = caseSpeedMonitor(speedMonitor);
				if (result == null) result = caseILogicElement(speedMonitor);
				if (result == null) result = caseIMPNOZBlock(speedMonitor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 37:
				InputDeviceSettings inputDeviceSettings = (InputDeviceSettings)theEObject;
				result = caseInputDeviceSettings(inputDeviceSettings);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 38:
				AxisData axisData = (AxisData)theEObject;
				result = caseAxisData(axisData);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 39:
				Speeds speeds = (Speeds)theEObject;
				result = caseSpeeds(speeds);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 40:
				SpeedMonitorActivatedOutputs speedMonitorActivatedOutputs = (SpeedMonitorActivatedOutputs)theEObject;
				result = caseSpeedMonitorActivatedOutputs(speedMonitorActivatedOutputs);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 41:
				// PhysicalIoSettings goes to caseIPhysicalIO. That case also catches IDs 42 and 43
				// whenever their own cases return null.
				PhysicalIoSettings iphysicalIO = (PhysicalIoSettings)theEObject;
				result = caseIPhysicalIO(iphysicalIO);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 42:
				PhysicalInput physicalInput = (PhysicalInput)theEObject;
				result = casePhysicalInput(physicalInput);
				if (result == null) result = caseIPhysicalIO(physicalInput);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 43:
				PhysicalOutput physicalOutput = (PhysicalOutput)theEObject;
				result = casePhysicalOutput(physicalOutput);
				if (result == null) result = caseIPhysicalIO(physicalOutput);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 44:
				// VirtualIo has only caseIVirtualIO before defaultCase. No step on the physical IO
				// path handles it.
				VirtualIo ivirtualIO = (VirtualIo)theEObject;
				result = caseIVirtualIO(ivirtualIO);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 45:
				DiagnosticPoint diagnosticPoint = (DiagnosticPoint)theEObject;
				result = caseDiagnosticPoint(diagnosticPoint);
				if (result == null) result = caseILogicElement(diagnosticPoint);
				if (result == null) result = caseIMPNOZBlock(diagnosticPoint);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 46:
				DiagnosticWord diagnosticWord = (DiagnosticWord)theEObject;
				result = caseDiagnosticWord(diagnosticWord);
				if (result == null) result = caseILogicElement(diagnosticWord);
				if (result == null) result = caseIMPNOZBlock(diagnosticWord);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 47:
				MutePVISMessages mutePVISMessages = (MutePVISMessages)theEObject;
				result = caseMutePVISMessages(mutePVISMessages);
				if (result == null) result = caseILogicElement(mutePVISMessages);
				if (result == null) result = caseIMPNOZBlock(mutePVISMessages);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 48:
				GroupDiagMessage groupDiagMessage = (GroupDiagMessage)theEObject;
				result = caseGroupDiagMessage(groupDiagMessage);
				if (result == null) result = caseILogicElement(groupDiagMessage);
				if (result == null) result = caseIMPNOZBlock(groupDiagMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			case 49:
				ElementIdData elementIdData = (ElementIdData)theEObject;
				result = caseElementIdData(elementIdData);
				if (result == null) result = defaultCase(theEObject);
				return result;
			// Any ID outside 0 to 49 goes to defaultCase directly, without a cast.
			default: return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Macro Library</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Macro Library</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseMacroLibrary(MacroLibrary object) {
		// For MacroLibrary this is the only typed case, so a null here sends the object straight
		// to defaultCase. The same holds for IDs 5, 6, 7, 9, 10, 31, 35, 37 to 40 and 49.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IMacro Connector Block</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IMacro Connector Block</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseIMacroConnectorBlock(IoBlock object) {
		// A non-null result here ends the chain for IoBlock. It also ends the chain for IDs 2 and
		// 4 whenever their own cases return null.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Macro Input Connector Block</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Macro Input Connector Block</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseMacroInputConnectorBlock(MacroInputConnectorBlock object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Macro Diagnostic Bit Block</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Macro Diagnostic Bit Block</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseMacroDiagnosticBitBlock(MacroDiagnosticBitBlock object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Macro Output Connector Block</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Macro Output Connector Block</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseMacroOutputConnectorBlock(MacroOutputConnectorBlock object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Macro Data</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Macro Data</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseMacroData(MacroData object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Hardware Configuration</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Hardware Configuration</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseHardwareConfiguration(HardwareConfiguration object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Macro Access Type</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Macro Access Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseMacroAccessType(MacroAccessType object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IMPNOZ Block</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IMPNOZ Block</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseIMPNOZBlock(FunctionBlock object) {
		// This is the last typed step for IDs 1 to 4, 8, 11 to 30, 36 and 45 to 48. An override
		// here acts as a catch-all for every block type before defaultCase.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Block Grid Position</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Block Grid Position</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseBlockGridPosition(BlockGridPosition object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IReset Behaviour</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IReset Behaviour</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseIResetBehaviour(ResetBehaviour object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IInput Element</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IInput Element</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseIInputElement(GenericBlock object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>ILogic Element</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>ILogic Element</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseILogicElement(LogicBlock2 object) {
		// Reached by IDs 3, 12, 14 to 30, 36 and 45 to 48, always just before caseIMPNOZBlock. A
		// non-null result here keeps caseIMPNOZBlock from running for those objects.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IOutput Element</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IOutput Element</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseIOutputElement(OutputElement object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>ICounter Block</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>ICounter Block</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseICounterBlock(CounterBlock object) {
		// Reached by IDs 14, 28 and 29, always before caseILogicElement.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Logical And</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Logical And</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseLogicalAnd(LogicalAnd object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Logical Or</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Logical Or</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseLogicalOr(LogicalOr object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Eq Block</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Eq Block</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseEqBlock(LocalisedText2 object) {
		// Receives the LocalisedText2 objects of ID 17.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Logical Xor</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Logical Xor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseLogicalXor(LogicalXor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Edge Evaluation</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Edge Evaluation</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseEdgeEvaluation(MutingSensor2 object) {
		// Receives the MutingSensor2 objects of ID 19.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Logical Xor NODD</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Logical Xor NODD</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseLogicalXOrNODD(LogicalXOrNODD object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Logical Not</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Logical Not</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseLogicalNot(LogicalNot object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Rs Flip Flop</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Rs Flip Flop</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseRsFlipFlop(EqBlock object) {
		// Receives the EqBlock objects of ID 22.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Press Operating Mode</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Press Operating Mode</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T casePressOperatingMode(PressOperatingMode object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Press Light Curtain</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Press Light Curtain</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T casePressLightCurtain(PressLightCurtain object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Press Rotrary Cam</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Press Rotrary Cam</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T casePressRotraryCam(PressRotaryCam object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Reset Block</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Reset Block</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseResetBlock(ResetBlock2 object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Time Element</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Time Element</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseTimeElement(TimeElement object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Event Counter</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Event Counter</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseEventCounter(EventCounter object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Fwd Bkwd Event Counter</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Fwd Bkwd Event Counter</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseFwdBkwdEventCounter(FwdBkwdEventCounter object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Muting Sensor</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Muting Sensor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseMutingSensor(MutingSensor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Localised Text</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Localised Text</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseLocalisedText(LocalisedText object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IConnector IO</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IConnector IO</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseIConnectorIO(IConnectorIO object) {
		// Reached by IDs 32, 33 and 34; for 33 and 34 only after their own case returned null.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Input Connector</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Input Connector</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseInputConnector(InputConnector2 object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Output Connector</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Output Connector</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseOutputConnector(OutputConnector2 object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Connection</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Connection</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseConnection(ConnectionEnds object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Speed Monitor</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Speed Monitor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseSpeedMonitor(SpeedMonitor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Input Device Settings</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Input Device Settings</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseInputDeviceSettings(InputDeviceSettings object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Axis Data</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Axis Data</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseAxisData(AxisData object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Speeds</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Speeds</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseSpeeds(Speeds object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Speed Monitor Activated Outputs</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Speed Monitor Activated Outputs</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseSpeedMonitorActivatedOutputs(SpeedMonitorActivatedOutputs object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IPhysical IO</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IPhysical IO</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseIPhysicalIO(PhysicalIoSettings object) {
		// Reached by IDs 41, 42 and 43; for 42 and 43 only after their own case returned null.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Physical Input</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Physical Input</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T casePhysicalInput(PhysicalInput object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Physical Output</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Physical Output</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T casePhysicalOutput(PhysicalOutput object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IVirtual IO</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IVirtual IO</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseIVirtualIO(VirtualIo object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Diagnostic Point</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Diagnostic Point</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseDiagnosticPoint(DiagnosticPoint object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Diagnostic Word</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Diagnostic Word</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseDiagnosticWord(DiagnosticWord object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Mute PVIS Messages</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Mute PVIS Messages</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseMutePVISMessages(MutePVISMessages object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Group Diag Message</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Group Diag Message</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseGroupDiagMessage(GroupDiagMessage object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Element Id Data</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Element Id Data</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseElementIdData(ElementIdData object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T defaultCase(EObject object) {
		// This is the final step for every ID, and the only step for IDs outside 0 to 49. Switch
		// also calls it for objects whose supertype chain never reaches this package. The null
		// returned here becomes the result of doSwitch.
		return null;
	}

} //BlockModelSwitch
