/*
 * Builds model objects for one EMF package. create maps an EClass's classifier ID to one typed
 * create method. Each typed method returns a new, unconfigured instance of an implementation class
 * from this package. getInstance first looks for a factory already registered in the global
 * EPackage registry under the namespace URI it builds, and otherwise returns a new
 * PnozmultiFactoryImpl. Several typed methods build a class whose name differs from the interface
 * they return. The switch in create, not the names, decides which class each classifier ID
 * produces.
 */
package com.dravera.ie.mpnoz.model.impl;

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
import com.dravera.ie.mpnoz.model2.FwdBkwdEventCounter;
import com.dravera.ie.mpnoz.model2.GroupDiagMessage;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.InputDeviceSettings;
import com.dravera.ie.mpnoz.model2.IoBlock;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.LocalisedText2;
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
import com.dravera.ie.mpnoz.model2.PhysicalInput;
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

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class PnozmultiFactoryImpl extends EFactoryImpl implements PnozFactory {
    /**
     * Returns the factory registered for the package namespace, or a new instance if none is registered.
     */
    public static PnozFactory getInstance() {
        // The lookup goes through EPackage.Registry.INSTANCE, so while the package is registered,
        // every caller gets the same shared factory rather than a new one. The URI is joined from
        // two literals, and the NON-NLS markers tell Eclipse tooling not to flag these strings for
        // translation.
        try {
            final PnozFactory thePnozmultiFactory = (PnozFactory) EPackage.Registry.INSTANCE
                    .getEFactory("http://pnozmulti_library/1." + "0");  //$NON-NLS-1$ //$NON-NLS-2$
            // A null result means no factory is registered for that URI, and control falls through
            // to the fallback below.
            if (thePnozmultiFactory != null)
                return thePnozmultiFactory;
        } catch (final Exception exception) {
            // Any exception, including a ClassCastException if the registered factory is not a
            // PnozFactory, is logged through EcorePlugin and not rethrown, so the caller still
            // receives a usable factory.
            EcorePlugin.INSTANCE.log(exception);
        }
        // The fallback is not registered by this method, so each call made while nothing is
        // registered returns a different instance.
        return new PnozmultiFactoryImpl();
    }

    /**
     * Creates an instance of the factory.
     */
    public PnozmultiFactoryImpl() {
        // Does no setup of its own. getPnozmultiPackage later reads whatever EPackage has been
        // attached to this factory through EFactoryImpl.
        super();
    }

    @Override
    public EObject create(final EClass eClass) {
        // EMF gives each EClass a classifier ID equal to its position in its package's classifier
        // list, so these case labels must follow that order. Only the ID is checked, not which
        // package the EClass comes from.
        switch (eClass.getClassifierID()) {
        case 0:
            return createMacroLibrary();
        case 1:
            return createIMacroConnectorBlock();
        case 2:
            return createMacroInputConnectorBlock();
        case 3:
            return createMacroDiagnosticBitBlock();
        case 4:
            return createMacroOutputConnectorBlock();
        case 5:
            return createMacroData();
        case 6:
            return createHardwareConfiguration();
        case 7:
            return createMacroAccessType();
        case 9:
            return createBlockGridPosition();
        case 10:
            return createIResetBehaviour();
        case 14:
            return createICounterBlock();
        case 15:
            return createLogicalAnd();
        case 16:
            return createLogicalOr();
        case 17:
            return createEqBlock();
        case 18:
            return createLogicalXor();
        case 19:
            return createEdgeEvaluation();
        case 20:
            return createLogicalXOrNODD();
        case 21:
            return createLogicalNot();
        case 22:
            return createRsFlipFlop();
        case 23:
            return createPressOperatingMode();
        case 24:
            return createPressLightCurtain();
        case 25:
            return createPressRotraryCam();
        case 26:
            return createResetBlock();
        case 27:
            return createTimeElement();
        case 28:
            return createEventCounter();
        case 29:
            return createFwdBkwdEventCounter();
        case 30:
            return createMutingSensor();
        case 31:
            return createLocalisedText();
        case 33:
            return createInputConnector();
        case 34:
            return createOutputConnector();
        case 35:
            return createConnection();
        case 36:
            return createSpeedMonitor();
        case 37:
            return createInputDeviceSettings();
        case 38:
            return createAxisData();
        case 39:
            return createSpeeds();
        case 40:
            return createSpeedMonitorActivatedOutputs();
        case 42:
            return createPhysicalInput();
        case 43:
            return createPhysicalOutput();
        case 44:
            return createIVirtualIO();
        case 45:
            return createDiagnosticPoint();
        case 46:
            return createDiagnosticWord();
        case 47:
            return createMutePVISMessages();
        case 48:
            return createGroupDiagMessage();
        case 49:
            return createElementIdData();
        default:
            // IDs 8, 11, 12, 13, 32 and 41 have no case, so they reach this default and throw, as
            // does any ID below 0 or above 49. For example, an EClass named X with ID 8 gives the
            // message: The class 'X' is not a valid classifier.
            throw new IllegalArgumentException("The class '" + eClass.getName() //$NON-NLS-1$
                    + "' is not a valid classifier"); //$NON-NLS-1$
        }
    }

    @Override
    public MacroLibrary createMacroLibrary() {
        // Each typed create method returns a new object on every call, with all fields at their
        // defaults. Nothing here adds it to a container or a resource; the caller does that.
        final MacroLibraryImpl macroLibrary = new MacroLibraryImpl();
        return macroLibrary;
    }

    @Override
    public IoBlock createIMacroConnectorBlock() {
        final IoPortImpl iMacroConnectorBlock = new IoPortImpl();
        // Declared to return IoBlock, so callers reach the IoPortImpl only through that interface.
        // Classifier ID 1 in create leads here.
        return iMacroConnectorBlock;
    }

    @Override
    public MacroInputConnectorBlock createMacroInputConnectorBlock() {
        final MacroInputConnectorBlockImpl macroInputConnectorBlock = new MacroInputConnectorBlockImpl();
        return macroInputConnectorBlock;
    }

    @Override
    public MacroDiagnosticBitBlock createMacroDiagnosticBitBlock() {
        final MacroDiagnosticBitBlockImpl macroDiagnosticBitBlock = new MacroDiagnosticBitBlockImpl();
        return macroDiagnosticBitBlock;
    }

    @Override
    public MacroOutputConnectorBlock createMacroOutputConnectorBlock() {
        final MacroOutputConnectorBlockImpl macroOutputConnectorBlock = new MacroOutputConnectorBlockImpl();
        return macroOutputConnectorBlock;
    }

    @Override
    public MacroData createMacroData() {
        final MacroDataImpl macroData = new MacroDataImpl();
        return macroData;
    }

    @Override
    public HardwareConfiguration createHardwareConfiguration() {
        final HardwareInfo hardwareConfiguration = new HardwareInfo();
        return hardwareConfiguration;
    }

    @Override
    public MacroAccessType createMacroAccessType() {
        final ProtectionInfoImpl macroAccessType = new ProtectionInfoImpl();
        return macroAccessType;
    }

    @Override
    public BlockGridPosition createBlockGridPosition() {
        final Position blockGridPosition = new Position();
        return blockGridPosition;
    }

    @Override
    public ResetBehaviour createIResetBehaviour() {
        final ResetBehaviourImpl iResetBehaviour = new ResetBehaviourImpl();
        return iResetBehaviour;
    }

    @Override
    public CounterBlock createICounterBlock() {
        // Written fully qualified because the simple name EventCounter is imported from model2 for
        // createEventCounter's return type. This line builds the class of that name in this
        // package and returns it as a CounterBlock.
        final com.dravera.ie.mpnoz.model.impl.EventCounter iCounterBlock = new com.dravera.ie.mpnoz.model.impl.EventCounter();
        return iCounterBlock;
    }

    @Override
    public LogicalAnd createLogicalAnd() {
        final LogicCombiner logicalAnd = new LogicCombiner();
        return logicalAnd;
    }

    @Override
    public LogicalOr createLogicalOr() {
        final LogicOperator logicalOr = new LogicOperator();
        return logicalOr;
    }

    @Override
    public LocalisedText2 createEqBlock() {
        final LogicBlock2 eqBlock = new LogicBlock2();
        // The declared return type is LocalisedText2, so classifier ID 17 yields a LogicBlock2
        // that callers see only through that interface.
        return eqBlock;
    }

    @Override
    public LogicalXor createLogicalXor() {
        final LogicGateImpl logicalXor = new LogicGateImpl();
        return logicalXor;
    }

    @Override
    public MutingSensor2 createEdgeEvaluation() {
        final LogicGate2 edgeEvaluation = new LogicGate2();
        return edgeEvaluation;
    }

    @Override
    public LogicalXOrNODD createLogicalXOrNODD() {
        final LogicGate3 logicalXOrNODD = new LogicGate3();
        return logicalXOrNODD;
    }

    @Override
    public LogicalNot createLogicalNot() {
        final LogicJunction logicalNot = new LogicJunction();
        return logicalNot;
    }

    @Override
    public EqBlock createRsFlipFlop() {
        final LogicTypeParametersImpl rsFlipFlop = new LogicTypeParametersImpl();
        // Classifier ID 22 comes here and yields a LogicTypeParametersImpl, returned as EqBlock.
        return rsFlipFlop;
    }

    @Override
    public PressOperatingMode createPressOperatingMode() {
        final SafetyModeSettingsImpl pressOperatingMode = new SafetyModeSettingsImpl();
        return pressOperatingMode;
    }

    @Override
    public PressLightCurtain createPressLightCurtain() {
        final PressLightCurtainImpl pressLightCurtain = new PressLightCurtainImpl();
        return pressLightCurtain;
    }

    @Override
    public PressRotaryCam createPressRotraryCam() {
        final CamMonitoringSettingsImpl pressRotraryCam = new CamMonitoringSettingsImpl();
        return pressRotraryCam;
    }

    @Override
    public ResetBlock2 createResetBlock() {
        final LogicTypeSettingsImpl resetBlock = new LogicTypeSettingsImpl();
        return resetBlock;
    }

    @Override
    public TimeElement createTimeElement() {
        final DelayBlock timeElement = new DelayBlock();
        return timeElement;
    }

    @Override
    public EventCounter createEventCounter() {
        // CounterBlock here is the class in this package. The simple name CounterBlock refers to
        // the imported model2 interface, which is why this line uses the full name.
        final com.dravera.ie.mpnoz.model.impl.CounterBlock eventCounter = new com.dravera.ie.mpnoz.model.impl.CounterBlock();
        return eventCounter;
    }

    @Override
    public FwdBkwdEventCounter createFwdBkwdEventCounter() {
        final PresetCounter fwdBkwdEventCounter = new PresetCounter();
        return fwdBkwdEventCounter;
    }

    @Override
    public MutingSensor createMutingSensor() {
        final MutingBlock mutingSensor = new MutingBlock();
        return mutingSensor;
    }

    @Override
    public LocalisedText createLocalisedText() {
        final LocalizedValue localisedText = new LocalizedValue();
        return localisedText;
    }

    @Override
    public InputConnector2 createInputConnector() {
        final ConnectionInput inputConnector = new ConnectionInput();
        return inputConnector;
    }

    @Override
    public OutputConnector2 createOutputConnector() {
        final BlockConnection outputConnector = new BlockConnection();
        return outputConnector;
    }

    @Override
    public ConnectionEnds createConnection() {
        final ConnectionImpl connection = new ConnectionImpl();
        return connection;
    }

    @Override
    public SpeedMonitor createSpeedMonitor() {
        final AxisConfig speedMonitor = new AxisConfig();
        return speedMonitor;
    }

    @Override
    public InputDeviceSettings createInputDeviceSettings() {
        final HardwareDeviceConfig inputDeviceSettings = new HardwareDeviceConfig();
        return inputDeviceSettings;
    }

    @Override
    public AxisData createAxisData() {
        final AxisConfigImpl axisData = new AxisConfigImpl();
        return axisData;
    }

    @Override
    public Speeds createSpeeds() {
        final SpeedSettings speeds = new SpeedSettings();
        return speeds;
    }

    @Override
    public SpeedMonitorActivatedOutputs createSpeedMonitorActivatedOutputs() {
        final SpeedMonitoringSettingsImpl speedMonitorActivatedOutputs =
                new SpeedMonitoringSettingsImpl();
        return speedMonitorActivatedOutputs;
    }

    @Override
    public PhysicalInput createPhysicalInput() {
        final IoChannel physicalInput = new IoChannel();
        return physicalInput;
    }

    @Override
    public PhysicalOutput createPhysicalOutput() {
        final PhysicalOutputImpl physicalOutput = new PhysicalOutputImpl();
        // This factory shares a package with PhysicalOutputImpl, so it can call that class's
        // protected constructor. The new object's connection type is SAFE_ONLY and its
        // hardwareEquipId list is not yet created.
        return physicalOutput;
    }

    @Override
    public VirtualIo createIVirtualIO() {
        final ElementImpl iVirtualIO = new ElementImpl();
        return iVirtualIO;
    }

    @Override
    public DiagnosticPoint createDiagnosticPoint() {
        final OperandImpl diagnosticPoint = new OperandImpl();
        return diagnosticPoint;
    }

    @Override
    public DiagnosticWord createDiagnosticWord() {
        final ElementHolderImpl diagnosticWord = new ElementHolderImpl();
        return diagnosticWord;
    }

    @Override
    public MutePVISMessages createMutePVISMessages() {
        final LogicGate mutePVISMessages = new LogicGate();
        return mutePVISMessages;
    }

    @Override
    public GroupDiagMessage createGroupDiagMessage() {
        final SwitchOffDelayGroup groupDiagMessage = new SwitchOffDelayGroup();
        return groupDiagMessage;
    }

    @Override
    public ElementIdData createElementIdData() {
        final PinElement elementIdData = new PinElement();
        return elementIdData;
    }

    @Override
    public BlockPackage getPnozmultiPackage() {
        // Casts the EPackage attached to this factory. The result is null if none has been
        // attached, and a package of another type throws ClassCastException.
        return (BlockPackage) getEPackage();
    }

    @Deprecated
    public static BlockPackage getDefaultPackage() {
        // Marked deprecated. Unlike getPnozmultiPackage, it ignores any factory instance and
        // returns the BlockPackage.INSTANCE singleton directly.
        return BlockPackage.INSTANCE;
    }

} //PnozmultiFactoryImpl
