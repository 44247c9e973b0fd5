/*
 * Collects named predicates over hardware modules. Nearly all are plain instanceof tests against
 * one module class or marker type, and a few also read a version, hardware byte, child count,
 * equipment id or location description. anyMatch3 applies any of them to a list to ask whether
 * some module has that property. Several predicates test the same class, so one module can satisfy
 * more than one. The fields declared without final can be reassigned by any code, and that changes
 * the predicate for every later caller.
 */
package com.dravera.ie.mpnoz.modulefilters;

import com.dravera.ie.mpnoz.hardware.module.ConnectionExpansionModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusCommsModule;
import com.dravera.ie.mpnoz.hardware.module.PhysicalFieldbusEthernetModule;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusEthernetModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.ReusableInputProvider;
import com.dravera.ie.mpnoz.hardware.module.ReusableOutputProvider;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerC;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerE;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerG;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerI;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.IOStringEncoder;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;
import com.dravera.ie.mpnoz.hardware.module.MI1PInputModule;
import com.dravera.ie.mpnoz.hardware.module.InterfaceML2PModule;
import com.dravera.ie.mpnoz.hardware.module.MBXModuleVersionSingleton;
import com.dravera.ie.mpnoz.hardware.module.MBXDigitalInput16DIModule;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorEf1mmModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorEf1mmUserProgramModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorEf1mmDeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.SecondDeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.ThirdDeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorEf1mm2doModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorEf2mmModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorEf2mmUserProgramModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorEf2mmDeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorModuleAlt;
import com.dravera.ie.mpnoz.hardware.module.RelayOutput4di4dorModule;
import com.dravera.ie.mpnoz.hardware.module.RelayOutput4di4dordModule;
import com.dravera.ie.mpnoz.hardware.module.StandardEs14d0OutputModule;
import com.dravera.ie.mpnoz.hardware.module.SemiConductorOutput8di4doModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.hardware.module.RelayOutputM02pModule;
import com.dravera.ie.mpnoz.hardware.module.RelayOutputM04pModule;
import com.dravera.ie.mpnoz.hardware.module.RelayOutputM05pModule;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.hardware.module.SemiConductorOutputModule;
import com.dravera.ie.mpnoz.hardware.module.SerialCommsModule;
import com.dravera.ie.mpnoz.hardware.module.SerialCommsPhysicalModule;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusCommsModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs1pHysteresisModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs1pV4Module;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs2pHtlModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs2pModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs2pExtendedModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs2pTtlModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs3pHtlModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs3pModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs3pTtlModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs4pModule;
import com.dravera.ie.mpnoz.hardware.module.StandardInputMi2pModule;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;
import com.dravera.ie.mpnoz.hardware.module.LinkModule;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModuleWithMs2p;
import com.dravera.ie.mpnoz.hardware.module.AuxiliaryOutputModule;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;
import java.util.function.Predicate;

public class ModuleFilters {

    /**
     * Matches SemiConductorOutputModule and its subtypes. Like every plain instanceof test here,
     * it yields false rather than an exception for null.
     */
    public static Predicate<HardwareModule2> isInputModule = module -> (module instanceof SemiConductorOutputModule);

    public static Predicate<HardwareModule2> isOutputModule = module -> (module instanceof AuxiliaryOutputModule);

    public static Predicate<HardwareModule2> isCommunicationModule = module -> (module instanceof RelayOutputM02pModule);

    public static Predicate<HardwareModule2> isDisplayModule = module -> (module instanceof RelayOutputM04pModule);

    public static Predicate<HardwareModule2> isSafetyModule = module -> (module instanceof MI1PInputModule);

    /**
     * True for any FieldbusModule2, and also for a module of any other type whose hardware byte is
     * 49 or 50. A null module fails the instanceof test and then throws NullPointerException on
     * getHardwareByte.
     */
    public static Predicate<HardwareModule2> isHardwareBusModule = module -> (module instanceof FieldbusModule2 || module.getHardwareByte() == 49  || module.getHardwareByte() == 50);

    public static Predicate<HardwareModule2> isPowerModule = module -> (module instanceof SpeedMonitorModuleWithMs2p);

    public static Predicate<HardwareModule2> isSpeedMonitorModule = module -> (module instanceof SpeedMonitorMs1pHysteresisModule);

    /**
     * Matches every ModuleMarkerE except MBXDualPoleOutput8DI2DotModule, which
     * isFeedbackModuleType matches.
     */
    public static Predicate<HardwareModule2> isNonRootModule = module -> (module instanceof ModuleMarkerE) && !(module instanceof MBXDualPoleOutput8DI2DotModule);

    public static Predicate<HardwareModule2> isFeedbackModule = module -> (module instanceof SpeedMonitorMs2pModule);

    public static Predicate<HardwareModule2> isMotorModule = module -> (module instanceof VirtualFieldbusModule);

    public static Predicate<HardwareModule2> isEncoderModule = module -> (module instanceof StandardInputMi2pModule);
    
    /**
     * Whitespace-only descriptions count as empty, so "  " gives false; a null description would
     * throw from trim.
     */
    public static Predicate<HardwareModule2> hasLocationDescription = hardwareModule -> (!hardwareModule.getLocationDescription().trim().isEmpty());
    
    /**
     * Accepts a module of either class; the second test runs only when the first fails.
     */
    public static Predicate<HardwareModule2> isLogicModule = hardwareModule -> (hardwareModule instanceof SpeedMonitorMs2pExtendedModule || hardwareModule instanceof SpeedMonitorMs1pV4Module);

    public static Predicate<HardwareModule2> isRelayModule = hardwareModule -> (hardwareModule instanceof LinkModule);

    /**
     * Any module that is a ReusableInputProvider qualifies, whatever its concrete class;
     * isCustomModule does the same for ReusableOutputProvider.
     */
    public static Predicate<HardwareModule2> isAnalogModule = module -> (module instanceof ReusableInputProvider);

    public static Predicate<HardwareModule2> isTestPulseModule = module -> (module instanceof SpeedMonitorMs3pModule);

    public static Predicate<HardwareModule2> isCamModule = module -> (module instanceof SpeedMonitorMs4pModule);

    public static Predicate<HardwareModule2> isIfModule = module -> (module instanceof RelayOutputM05pModule);

    /**
     * The comparison is strictly greater than the limit: an id exactly
     * MAX_HARDWARE_EQUIPMENT_ID_SIZE characters long gives false, and one character more gives
     * true.
     */
    public static Predicate<HardwareModule2> hasLongEquipmentId = hardwareModule -> (hardwareModule.getEquipmentId().length() > ProgramTableManager.MAX_HARDWARE_EQUIPMENT_ID_SIZE);

    /**
     * The name is upper case, but the field is declared like the non-final fields above and can be
     * reassigned the same way.
     */
    public static Predicate<HardwareModule2> TIMER_MODULE = module -> (module instanceof SpeedMonitorMs2pHtlModule);

    public static Predicate<HardwareModule2> isCounterModule = module -> (module instanceof InterfaceML2PModule);

    /**
     * Requires both the type and a version of exactly 2; version 3 of the same class gives false.
     */
    public static Predicate<HardwareModule2> isVersionTwoModule = module -> (module instanceof ConnectionExpansionModule && module.getVersion() == 2);

    public static Predicate<HardwareModule2> isBusCouplerModule = module -> (module instanceof IOStringEncoder);

    /**
     * ModuleMarkerC, like ModuleMarkerE, G and I, is tested as a type, so any class extending or
     * implementing it is accepted.
     */
    public static Predicate<HardwareModule2> isDigitalModule = module -> (module instanceof ModuleMarkerC);

    public static Predicate<HardwareModule2> isSpeedMonitorMs3pHtlModule = module -> (module instanceof SpeedMonitorMs3pHtlModule);
    
    public static Predicate<HardwareModule2> isSpeedMonitorMs2pTtlModule = module -> (module instanceof SpeedMonitorMs2pTtlModule);
    
    public static Predicate<HardwareModule2> isSpeedMonitorMs3pTtlModule = module -> (module instanceof SpeedMonitorMs3pTtlModule);

    public static Predicate<HardwareModule2> isFieldbusModule = module -> (module instanceof ModuleMarkerG);

    /**
     * The instanceof check runs first and && short-circuits, so the cast only ever meets an
     * InterfaceModule. An InterfaceModule with zero children gives false. From here on the fields
     * are final, so these predicates cannot be replaced at run time.
     */
    public static final Predicate<HardwareModule2> hasChildModules = hardwareModule -> hardwareModule instanceof InterfaceModule && ((InterfaceModule) hardwareModule).getNumberOfChildModules() > 0;

    public static final Predicate<HardwareModule2> isPressBlockModule = module -> module instanceof SemiConductorOutput8di4doModule;

    public static final Predicate<HardwareModule2> isSafeInputModule = module -> module instanceof RelayOutput4di4dorModule;

    public static final Predicate<HardwareModule2> isSafeOutputModule = module -> module instanceof RelayOutput4di4dordModule;

    public static final Predicate<HardwareModule2> isSpeedMonitorV2Module = hardwareModule -> (hardwareModule instanceof MBXDigitalInput16DIModule);

    public static final Predicate<HardwareModule2> isMultiPinModule = module -> module instanceof MotionMonitorEf1mmModule;

    public static final Predicate<HardwareModule2> isDiagnosticModule = module -> module instanceof MotionMonitorEf2mmModule;

    public static final Predicate<HardwareModule2> isSwitchModule = module -> module instanceof MotionMonitorEf1mmUserProgramModule;

    public static final Predicate<HardwareModule2> isSensorModule = module -> module instanceof MotionMonitorEf2mmUserProgramModule;

    public static final Predicate<HardwareModule2> isEf1mmV2Module = module -> module instanceof MotionMonitorEf1mmDeviceProgramModule;

    public static final Predicate<HardwareModule2> isEf2mmV2Module = module -> module instanceof MotionMonitorEf2mmDeviceProgramModule;

    public static final Predicate<HardwareModule2> isBurnerModule = module -> module instanceof SecondDeviceProgramModule;

    public static final Predicate<HardwareModule2> isPulseModule = module -> module instanceof MotionMonitorModule;

    public static final Predicate<HardwareModule2> isBusModule = module -> module instanceof ThirdDeviceProgramModule;

    public static final Predicate<HardwareModule2> isEf2mmModule = hardwareModule -> hardwareModule instanceof MotionMonitorModuleAlt;

    /**
     * Versions 5 and above pass, so 5 and 6 give true while 4 gives false; modules of other
     * classes give false whatever their version.
     */
    public static final Predicate<HardwareModule2> isVersionFiveOrLaterModule = hardwareModule -> hardwareModule instanceof AbstractMotionMonitoringModule && hardwareModule.getVersion() >= 5;

    /**
     * Tests the same class as isBusCoupler, so the two always agree, and
     * isProgrammableNonBusModule excludes exactly the modules these two accept.
     */
    public static final Predicate<HardwareModule2> isCommunicationBusModule = module -> module instanceof MotionMonitorEf1mm2doModule;

    public static final Predicate<HardwareModule2> isCoupledModule = module -> module instanceof ModuleMarker2;

    public static final Predicate<HardwareModule2> isMonitorModule = module -> module instanceof ModuleMarkerI;

    public static final Predicate<HardwareModule2> isMiniLinkModule = module -> module instanceof StandardEs14d0OutputModule;

    public static final Predicate<HardwareModule2> isGenericModule = module -> module instanceof SpeedMonitorModule;

    /**
     * VirtualFieldbusEthernetModule is accepted here and by isSerialModule, and
     * VirtualFieldbusCommsModule is accepted here and by isIoModule.
     */
    public static final Predicate<HardwareModule2> isEthernetModule = module -> module instanceof VirtualFieldbusEthernetModule || module instanceof VirtualFieldbusCommsModule;

    public static final Predicate<HardwareModule2> isSerialModule = module -> module instanceof PhysicalFieldbusEthernetModule || module instanceof VirtualFieldbusEthernetModule || module instanceof FieldbusCommsModule;

    /**
     * SerialCommsPhysicalModule and SerialCommsModule match both this one and
     * isExtendedIoModule. VirtualFieldbusCommsModule also matches isEthernetModule.
     */
    public static final Predicate<HardwareModule2> isIoModule = module -> module instanceof SerialCommsPhysicalModule || module instanceof VirtualFieldbusCommsModule || module instanceof SerialCommsModule;

    /**
     * Its other two classes, PhysicalFieldbusEthernetModule and FieldbusCommsModule, are the ones
     * isSerialModule also accepts.
     */
    public static final Predicate<HardwareModule2> isExtendedIoModule = module -> module instanceof SerialCommsPhysicalModule || module instanceof PhysicalFieldbusEthernetModule || module instanceof FieldbusCommsModule || module instanceof SerialCommsModule;

    public static final Predicate<HardwareModule2> isCustomModule = module -> module instanceof ReusableOutputProvider;

    /**
     * Asks the module itself rather than testing its type; a null input throws
     * NullPointerException.
     */
    public static final Predicate<HardwareModule2> supportsDeviceProgram = module -> module.supportsDeviceProgram();

    /**
     * Starts from the supportsDeviceProgram answer and removes MotionMonitorEf1mm2doModule, so
     * such a module gives false even when it reports device program support.
     */
    public static final Predicate<HardwareModule2> isProgrammableNonBusModule = module -> module.supportsDeviceProgram() && !(module instanceof MotionMonitorEf1mm2doModule);

    /**
     * A null input gives false before any call is made; otherwise the module must be an
     * ExpandableModule and report containsSECModule as true.
     */
    public static final Predicate<HardwareModule2> containsSecModule = module -> module != null && module instanceof ExpandableModule && ((ExpandableModule) module).containsSECModule();

    public static final Predicate<HardwareModule2> isPowerlinkCapable = module -> module instanceof SafetyNetModule;

    public static final Predicate<HardwareModule2> isFeedbackModuleType = module -> module instanceof MBXDualPoleOutput8DI2DotModule;

    /**
     * Both the type and the module type value must match. A FieldbusModule2 of another module type
     * gives false, and so does a module of another class that reports MBX_FIELDBUS_POWERLINK.
     */
    public static final Predicate<HardwareModule2> isPowerlinkModule = module -> module instanceof FieldbusModule2 && module.getModuleType() == ModuleType2.MBX_FIELDBUS_POWERLINK;

    public static final Predicate<HardwareModule2> isRemoteModule = module -> module instanceof PitModeReader;

    public static final Predicate<HardwareModule2> isDiscreteModule = module -> module instanceof PitModeTouchModule;

    public static final Predicate<HardwareModule2> isBusCoupler = hardwareModule -> hardwareModule instanceof MotionMonitorEf1mm2doModule;

    /**
     * Tests the same class as isSafeOutputModule, so the two always give the same answer.
     */
    public static final Predicate<HardwareModule2> isChildModuleHolder = module -> module instanceof RelayOutput4di4dordModule;

    /**
     * Only the instanceof relation matters here, not which object is passed.
     */
    public static final Predicate<HardwareModule2> isAnalogInputModule = module -> module instanceof MBXModuleVersionSingleton;

    /**
     * Stops at the first module the predicate accepts; an empty list gives false, and a null list
     * throws NullPointerException.
     */
    public static boolean anyMatch3(List<HardwareModule2> listOfHardwareModules, Predicate<HardwareModule2> p) {
        return listOfHardwareModules.stream().anyMatch(p);
    }
}
