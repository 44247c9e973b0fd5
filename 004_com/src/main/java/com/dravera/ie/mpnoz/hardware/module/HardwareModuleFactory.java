/*
 * Turns a module ID byte and a version number into a hardware module object for a given slot, and
 * maps ID bytes to module categories. getHardwareModuleFromIDAndVersion first works out input and
 * I/O counts, only for a fieldbus/comms slot, from the stored fieldbus configuration, a freshly
 * created one, or defaults. It then picks the class by ID byte and, for several IDs, by version,
 * hands the counts to the fieldbus-style classes, and binds the result to the manager and slot
 * index. getCategoryForPosition is static and covers exactly the top-level ID bytes that the
 * factory switch handles.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;

/**
 * Class to get the hardware module from the type specifed.
 *
 */
public class HardwareModuleFactory
{
	/**
	 * Function to get the hardware module from the byte value.
	 *
	 * @param hardwareManager the hardware configuration manager; if this is a
	 * fieldbus, it is needed to know how many inputs there are.
	 * @param moduleIDByte The ID of the relevant module
	 * @param moduleVersion The version of the hardware module being asked for.
	 * @param position the position of the module.
	 * @return the hardware module object, or null if not known.
	 */
	public HardwareModule2 getHardwareModuleFromIDAndVersion(HardwareConfigManager hardwareManager,
	                                                        byte moduleIDByte,
	                                                        int moduleVersion,
	                                                        ModulePosition position)
	{
        // If fieldbus, set up the number of fieldbus inputs and I/Os
        int fieldbusNumberOfSockets = 0;
        // Both counts start at 0 and stay 0 unless the slot's category is FIELDBUS_COMMS, so IDs
        // 49, 50, 64, 65 and 66 built for any other slot get 0 inputs and 0 I/Os.
        int fieldbusNumberOfLEDs = 0;
        
        // A null position throws NullPointerException here; only the category is tested, and the
        // slot index plays no part in the counts.
        if (position.getPositionCategory() == ModuleCategory.FIELDBUS_COMMS) 
        {
            // The feature flag governs only the input default: without it the input count stays 0,
            // while the I/O count is set to 24 either way.
            if (hardwareManager.getTableManager().isFeatureSupported(FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE))
            {
                // Set the defaults, and then if we can find the actual values
                // from the data manager, update them.
                fieldbusNumberOfSockets = 24;
            }
            fieldbusNumberOfLEDs = 24;

            // The lookup is always at FIELDBUS_COMMS_0, whatever index the given position carries,
            // so a module placed at FIELDBUS_COMMS_1 gets the counts stored for index 0.
            ModuleConfigurationStore moduleConfigData =
                    hardwareManager.getConfigDataForModuleAtPos(ModulePosition.FIELDBUS_COMMS_0);
            
            if (moduleConfigData != null)
            {
                // The stored data must be a FieldbusConfiguration or the cast throws
                // ClassCastException; its values replace both defaults outright, even when they
                // are 0.
                fieldbusNumberOfSockets = ((FieldbusConfiguration) moduleConfigData).getNumFieldbusInputs();
                fieldbusNumberOfLEDs = ((FieldbusConfiguration) moduleConfigData).getNumberOfIOs();
            }
            else
            {
                // no configuration data yet, so create a fieldbus data manager to get the numbers
                FieldbusConfiguration fieldbusConfiguration = hardwareManager.createFieldbusConfigurationDataManager(hardwareManager, null, null);
                // When neither a store nor a new configuration is available the defaults stand;
                // for example, with the feature unsupported the module ends up with 0 inputs and
                // 24 I/Os.
                if (fieldbusConfiguration != null)
                {
                    fieldbusNumberOfSockets = fieldbusConfiguration.getNumFieldbusInputs();
                    fieldbusNumberOfLEDs = fieldbusConfiguration.getNumberOfIOs();
                }
            }
        }        
        
        // Stays null for any ID byte or version that no case below matches, which is how the
        // method reports an unknown module.
        HardwareModule2 retModule = null;
        
		// Java bytes are signed, so negative labels match IDs of 128 and above read unsigned: a
		// byte holding 136 compares equal to -120.
		switch (moduleIDByte)
		{
		// These five ID bytes share one version table; a version outside 1 to 11 leaves the result
		// null even though the ID is known.
		case -120:
		case 88:
		case 100:
		case 104:
		case 120:
			switch (moduleVersion)
			{
			case 1:
				retModule = new SpeedMonitorMs1pModule();
				break;
			case 2:
				retModule = new SpeedMonitorMs1pHysteresisModule();
				break;
			case 3:
				retModule = new SpeedMonitorMs2pModule();
				break;
			case 4:
				retModule = new SpeedMonitorMs1pV4Module();
				break;
			case 5:
				retModule = new SpeedMonitorMs2pExtendedModule();
				break;
			case 6:
				retModule = new SpeedMonitorMs3pModule();
				break;
			case 7:
				retModule = new SpeedMonitorMs4pModule();
				break;
			case 8:
				retModule = new SpeedMonitorMs2pHtlModule();
				break;
			case 9:
				retModule = new SpeedMonitorMs3pHtlModule();
				break;
			case 10:
				retModule = new SpeedMonitorMs2pTtlModule();
				break;
			case 11:
				retModule = new SpeedMonitorMs3pTtlModule();
				break;
			default:
				break;
			}
			// Leaves the ID switch so a null from the inner default is kept instead of falling
			// through into the next ID's case.
			break;
		// IDs with a single class, like this one, ignore moduleVersion entirely, so any version
		// yields the same module type.
		case -112:
			retModule = new PitModeTouchModule();
			break;
		// Only versions 1 and 2 are recognised for this ID; the same pattern, with the version
		// choosing among a few classes and anything else giving null, applies to IDs -88, -29, -28
		// and -26.
		case -91:
			switch (moduleVersion)
			{
			case 1:
				retModule = new SafetyNetModule();
				break;
			case 2:
				retModule = new SafetyNetModuleV2();
				break;
			default:
				break;
			}
			break;
		case -89:
			retModule = new MBXEFMultiLinkModule();
			break;
		case -88:
			switch (moduleVersion)
			{
			case 1:
				retModule = new ModuleVersion1();
				break;
			case 2:
				retModule = new ModuleVersion2();
				break;
			default:
				break;
			}
			break;
		case -73:
			retModule = new MBXEFPDPInterfaceModule();
			break;
		case -72:
			retModule = new AnalogInputModule();
			break;
		case -56:
			retModule = new InterfaceML2PModule();
			break;
		case -32:
			retModule = new SemiConductorOutput8di4doModule();
			break;
		case -31:
			retModule = new RelayOutput4di4dorModule();
			break;
		case -30:
			retModule = new MBXDigitalInput16DIModule();
			break;
		case -29:
			switch (moduleVersion)
			{
			case 1:
				retModule = new MotionMonitorEf1mmModule();
				break;
			case 2:
				retModule = new MotionMonitorEf1mmUserProgramModule();
				break;
			case 3:
				retModule = new MotionMonitorEf1mmDeviceProgramModule();
				break;
			case 4:
				retModule = new SecondDeviceProgramModule();
				break;
			case 5:
				retModule = new ThirdDeviceProgramModule();
				break;
			default:
				break;
			}
			break;
		case -28:
			switch (moduleVersion)
			{
			case 1:
				retModule = new MotionMonitorEf2mmModule();
				break;
			case 2:
				retModule = new MotionMonitorEf2mmUserProgramModule();
				break;
			case 3:
				retModule = new MotionMonitorEf2mmDeviceProgramModule();
				break;
			case 4:
				retModule = new MotionMonitorModule();
				break;
			case 5:
				retModule = new MotionMonitorModuleAlt();
				break;
			default:
				break;
			}
			break;
		case -27:
			retModule = new MBXDualPoleOutput8DI2DotModule();
			break;
		case -26:
			switch (moduleVersion)
			{
			case 1:
				retModule = new AnalogInputEF4AIModule();
				break;
			case 2:
				retModule = new MBXModuleVersionSingleton();
				break;
			default:
				break;
			}
			break;
		case -25:
			// The module for this ID comes from a builder rather than a direct constructor call;
			// it is then bound to the manager and slot like every other module below.
			retModule = PitModeReader.createBuilder().build();
			break;
		case -24:
			retModule = new MotionMonitorEf1mm2doModule();
			break;
		case -23:
			retModule = new RelayOutput4di4dordModule();
			break;
		case -8:
			retModule = new StandardEs14d0OutputModule();
			break;
		// Base module versions run 1 to 113, 115 to 117 and 130 to 133; 114, 118 to 129, anything
		// above 133 and anything below 1 reach the default and give null.
		case 0:
			switch (moduleVersion)
			{
			case 1:
				retModule = new BaseModule();
				break;
			case 2:
				retModule = new SmallEthBaseModule_v2_0();
				break;
			case 3:
				retModule = new ProfileV3();
				break;
			case 4:
				retModule = new ProfileV4();
				break;
			case 5:
				retModule = new BaseHardwareV1();
				break;
			case 6:
				retModule = new BaseModuleV1();
				break;
			case 7:
				retModule = new ProfileV4_5();
				break;
			case 8:
				retModule = new BaseHardwareV8();
				break;
			case 9:
				retModule = new BaseModuleV15();
				break;
			case 10:
				retModule = new ProfileV5_0();
				break;
			case 11:
				retModule = new BaseHardwareV11();
				break;
			case 12:
				retModule = new BaseModuleV20();
				break;
			case 13:
				retModule = new ProfileV5_2();
				break;
			case 14:
				retModule = new ModuleV2_2();
				break;
			case 15:
				retModule = new BaseModuleV22();
				break;
			case 16:
				retModule = new ProfileV5_3();
				break;
			case 17:
				retModule = new ModuleV2_3();
				break;
			case 18:
				retModule = new BaseModuleV23();
				break;
			case 19:
				retModule = new ProfileV5_6();
				break;
			case 20:
				retModule = new ModuleV2_6();
				break;
			case 21:
				retModule = new BaseModuleV26();
				break;
			case 22:
				retModule = new ProfileV5_7();
				break;
			case 23:
				retModule = new ModuleV2_7();
				break;
			case 24:
				retModule = new BaseModuleV27();
				break;
			case 25:
				retModule = new ProfileV5_8();
				break;
			case 26:
				retModule = new ModuleV2_8();
				break;
			case 27:
				retModule = new BaseModuleV28();
				break;
			case 28:
				retModule = new BaseV10Module();
				break;
			case 29:
				retModule = new MM0PBaseV10Definition();
				break;
			case 30:
				retModule = new ProfileV5_9();
				break;
			case 31:
				retModule = new ModuleV2_9();
				break;
			case 32:
				retModule = new ModuleV29();
				break;
			case 33:
				retModule = new BaseV11Module();
				break;
			case 34:
				retModule = new EthernetModuleV1_0();
				break;
			case 35:
				retModule = new ProfileV6_0();
				break;
			case 36:
				retModule = new ModuleV3_0();
				break;
			case 37:
				retModule = new ModuleV30();
				break;
			case 38:
				retModule = new BaseV20Module();
				break;
			case 39:
				retModule = new EthBaseModule_v2_0();
				break;
			case 40:
				retModule = new ProfileV6_1();
				break;
			case 41:
				retModule = new ModuleV3_1();
				break;
			case 42:
				retModule = new ModuleV31();
				break;
			case 43:
				retModule = new BaseV21Module();
				break;
			case 44:
				retModule = new EthBaseModule_v2_1();
				break;
			case 45:
				retModule = new ModuleV10();
				break;
			case 46:
				retModule = new M2pEthBaseV10Module();
				break;
			case 47:
				retModule = new EthModuleV47();
				break;
			case 48:
				retModule = new MM0PBaseV20Definition();
				break;
			case 49:
				retModule = new BaseModule1pV10();
				break;
			case 50:
				retModule = new M1pBaseV62Module();
				break;
			case 51:
				retModule = new ModuleV6_2();
				break;
			case 52:
				retModule = new ModuleV62();
				break;
			case 53:
				retModule = new BaseV62Module();
				break;
			case 54:
				retModule = new EthBaseModule_v6_2();
				break;
			case 55:
				retModule = new ModuleV622();
				break;
			case 56:
				retModule = new M2pEthBaseV62Module();
				break;
			case 57:
				retModule = new EthModuleV57();
				break;
			case 58:
				retModule = new MM0PBaseV21Definition();
				break;
			case 59:
				retModule = new BaseModule1pV21();
				break;
			case 60:
				retModule = new BaseModule2pV21();
				break;
			case 61:
				retModule = new M1pBaseV63Module();
				break;
			case 62:
				retModule = new ModuleV6_3();
				break;
			case 63:
				retModule = new ModuleV63();
				break;
			case 64:
				retModule = new BaseV63Module();
				break;
			case 65:
				retModule = new EthBaseModule_v6_3();
				break;
			case 66:
				retModule = new ModuleV632();
				break;
			case 67:
				retModule = new M2pEthBaseV63Module();
				break;
			case 68:
				retModule = new EthBaseV63Module();
				break;
			case 69:
				retModule = new MM0PBaseV22Definition();
				break;
			case 70:
				retModule = new BaseModule1pV22();
				break;
			case 71:
				retModule = new BaseModule2pV22();
				break;
			case 72:
				retModule = new M1pBaseV64Module();
				break;
			case 73:
				retModule = new ModuleV6_4();
				break;
			case 74:
				retModule = new ModuleV74();
				break;
			case 75:
				retModule = new M3pBaseV64Definition();
				break;
			case 76:
				retModule = new EthBaseModule_v6_4();
				break;
			case 77:
				retModule = new ModuleV64();
				break;
			case 78:
				retModule = new M2pEthBaseV64Module();
				break;
			case 79:
				retModule = new EthBaseV64Module();
				break;
			case 80:
				retModule = new MM0PBaseV23Definition();
				break;
			case 81:
				retModule = new BaseModule1pV23();
				break;
			case 82:
				retModule = new BaseModule2pV23();
				break;
			case 83:
				retModule = new MbxBaseV10Definition();
				break;
			case 84:
				retModule = new MbxBaseV11Definition();
				break;
			case 85:
				retModule = new MM0PTBaseDefinition();
				break;
			case 86:
				retModule = new M1pBaseV66Module();
				break;
			case 87:
				retModule = new ModuleV6_6();
				break;
			case 88:
				retModule = new ModuleV88();
				break;
			case 89:
				retModule = new M3pBaseV66Definition();
				break;
			case 90:
				retModule = new EthBaseModule_v6_6();
				break;
			case 91:
				retModule = new ModuleV66();
				break;
			case 92:
				retModule = new M2pEthBaseV66Module();
				break;
			case 93:
				retModule = new EthBaseV66Module();
				break;
			case 94:
				retModule = new EthBaseModule_v6_7();
				break;
			case 95:
				retModule = new EthernetBaseHardware();
				break;
			case 96:
				retModule = new EthBaseModuleV67();
				break;
			case 97:
				retModule = new EthBaseV67Module();
				break;
			case 98:
				retModule = new MbxBaseV12Definition();
				break;
			case 99:
				retModule = new MbxBaseV13Definition();
				break;
			case 100:
				retModule = new Base0ConfigV14();
				break;
			case 101:
				retModule = new Base0ConfigV20();
				break;
			case 102:
				retModule = new Base1ConfigV10();
				break;
			case 103:
				retModule = new Base0ConfigV22();
				break;
			case 104:
				retModule = new Base1ConfigV11();
				break;
			case 105:
				retModule = new Base0ConfigV23();
				break;
			case 106:
				retModule = new B1BaseModuleDefinition();
				break;
			case 107:
				retModule = new MbxBaseV24Definition();
				break;
			case 108:
				retModule = new Base0AnalogConfigV13();
				break;
			case 109:
				retModule = new MbxBaseV25Definition();
				break;
			case 110:
				retModule = new Base0AnalogConfigV14();
				break;
			case 111:
				retModule = new B1PitModeReaderDefinition();
				break;
			case 112:
				retModule = new B1PitModeTouchDefinition();
				break;
			case 113:
				retModule = new B1BurnerBaseDefinition();
				break;
			case 115:
				retModule = new Base0ConfigV26();
				break;
			case 116:
				retModule = new B1Version17Definition();
				break;
			case 117:
				retModule = new B1BurnerVersion17Definition();
				break;
			case 130:
				retModule = new M1pBaseV67Module();
				break;
			case 131:
				retModule = new ModuleV6_7();
				break;
			case 132:
				retModule = new ModuleV132();
				break;
			case 133:
				retModule = new M3pBaseV67Definition();
				break;
			default:
				// Explicit null for an unlisted base version, the same outcome as the outer
				// default.
				retModule = null;
				break;
			}
			break;
		case 1:
			retModule = new SerialCommsModule();
			break;
		case 2:
			retModule = new FieldbusCommsModule();
			break;
		case 8:
			retModule = new MI1PInputModule();
			break;
		case 16:
			retModule = new RelayOutputM02pModule();
			break;
		case 17:
			retModule = new SingleRelayOutputModule();
			break;
		case 24:
			retModule = new SemiConductorOutputModule();
			break;
		case 32:
			retModule = new AuxiliaryOutputModule();
			break;
		case 34:
			retModule = new DoubleRelayOutputModule();
			break;
		case 40:
			retModule = new RelayOutputM04pModule();
			break;
		case 48:
			// ID 48 is the one case where the slot, not the version, chooses the class: a
			// FIELDBUS_COMMS slot gets a FieldbusModule2 with the counts worked out above, any
			// other category a SemiConductorDualOutputModule.
			switch (position.getPositionCategory())
			{
			case FIELDBUS_COMMS:
			    retModule = new FieldbusModule2(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
				break;
			default:
				retModule = new SemiConductorDualOutputModule();
				break;
			}
			break;
		case 49:
			// IDs 49, 50, 64, 65 and 66 always take the counts, whatever the slot; the counts are
			// non-zero only when the caller passed a fieldbus/comms position.
			retModule = new SerialCommsPhysicalModule(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
			break;
		case 50:
			retModule = new PhysicalFieldbusEthernetModule(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
			break;
		case 56:
			retModule = new StandardInputMi2pModule();
			break;
		case 64:
			retModule = new VirtualFieldbusModule(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
			break;
		case 65:
			retModule = new VirtualFieldbusCommsModule(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
			break;
		case 66:
			retModule = new VirtualFieldbusEthernetModule(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
			break;
		case 72:
			retModule = new RelayOutputM05pModule();
			break;
        // An ID byte absent from every case, such as 3, returns null with no manager or position
        // set.
        default:
            retModule = null;
            break;
		}
		
		// Only a found module is bound; it receives the manager and just the byte index of the
		// slot, and the category is not passed on.
		if (retModule != null)
		{
   		    retModule.setHardwareModuleManager(hardwareManager);
		    retModule.setRelativePosition(position.getPosition());
		}
		
		// Callers must check for null, since unknown IDs and unknown versions both end here with
		// nothing built.
		return retModule;

	}
	
    /**
     * Function to get the relevant hardware module category, given the
     *  specified moduleIDValue
     * 
     * @param moduleIDValue the module ID byte
     * @return The ModuleCategory for the given ID (or null if not found)
     */
    public static ModuleCategory getCategoryForPosition(byte moduleIDValue)
    {
        // Stays null for any ID byte not listed, as the switch has no default branch.
        ModuleCategory retModuleCategory = null;
        
        // The grouping mirrors the factory's top-level IDs but not its per-slot choice: 48 always
        // maps to RIGHT_HAND_SIDE here, even though the factory builds a fieldbus module for 48
        // when the slot is FIELDBUS_COMMS.
        switch (moduleIDValue)
        {
        case -120:
        case -32:
        case -31:
        case -30:
        case -29:
        case -28:
        case -27:
        case -26:
        case -24:
        case -23:
        case -8:
        case 8:
        case 16:
        case 17:
        case 24:
        case 32:
        case 34:
        case 40:
        case 48:
        case 56:
        case 72:
        case 88:
        case 100:
        case 104:
        case 120:
            retModuleCategory = ModuleCategory.RIGHT_HAND_SIDE;
            break;
        // The two pitmode IDs, matching PitModeTouchModule and the PitModeReader-built module in
        // the factory.
        case -112:
        case -25:
            retModuleCategory = ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE;
            break;
        // Left-hand-side IDs include -91 and -88, whose factory class also depends on the version;
        // the category here does not.
        case -91:
        case -89:
        case -88:
        case -73:
        case -72:
        case -56:
        	retModuleCategory = ModuleCategory.LEFT_HAND_SIDE;
            break;
        // ID 0 covers every base module version, so the category is BASE_MODULE regardless of
        // which base class the factory picks from the version.
        case 0:
            retModuleCategory = ModuleCategory.BASE_MODULE;
            break;
        // Of these IDs, all but 1 and 2 get the input and I/O counts in the factory; 48, which can
        // also get them, is classed as RIGHT_HAND_SIDE above.
        case 1:
        case 2:
        case 49:
        case 50:
        case 64:
        case 65:
        case 66:
            retModuleCategory = ModuleCategory.FIELDBUS_COMMS;
            break;
        }
        
        return retModuleCategory;
    }
}
