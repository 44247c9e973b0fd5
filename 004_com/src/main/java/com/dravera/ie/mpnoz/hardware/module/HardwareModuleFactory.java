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
        // Both counts stay 0 unless the position is in the fieldbus category, so a fieldbus ID
        // asked for at any other position is built with 0 sockets and 0 LEDs.
        int fieldbusNumberOfLEDs = 0;
        
        // position must not be null. hardwareManager is dereferenced here only for fieldbus
        // positions, so it may be null only when the position is in another category.
        if (position.getPositionCategory() == ModuleCategory.FIELDBUS_COMMS) 
        {
            // The socket default of 24 applies only when the table manager reports the inputs
            // feature, while the LED default of 24 always applies. Either default is then replaced
            // when configured values are found.
            if (hardwareManager.getTableManager().isFeatureSupported(FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE))
            {
                // Set the defaults, and then if we can find the actual values
                // from the data manager, update them.
                fieldbusNumberOfSockets = 24;
            }
            fieldbusNumberOfLEDs = 24;

            // Counts are always read from fieldbus slot 0, whichever fieldbus position was asked
            // for, so FIELDBUS_COMMS_1 gets the slot 0 numbers.
            ModuleConfigurationStore moduleConfigData =
                    hardwareManager.getConfigDataForModuleAtPos(ModulePosition.FIELDBUS_COMMS_0);
            
            if (moduleConfigData != null)
            {
                // The store at slot 0 must be a FieldbusConfiguration, or this cast throws
                // ClassCastException. Its values win even when the inputs feature is off, so
                // sockets can become non-zero.
                fieldbusNumberOfSockets = ((FieldbusConfiguration) moduleConfigData).getNumFieldbusInputs();
                fieldbusNumberOfLEDs = ((FieldbusConfiguration) moduleConfigData).getNumberOfIOs();
            }
            else
            {
                // no configuration data yet, so create a fieldbus data manager to get the numbers
                FieldbusConfiguration fieldbusConfiguration = hardwareManager.createFieldbusConfigurationDataManager(hardwareManager, null, null);
                // With no stored data and no configuration created, the defaults set above are
                // kept.
                if (fieldbusConfiguration != null)
                {
                    fieldbusNumberOfSockets = fieldbusConfiguration.getNumFieldbusInputs();
                    fieldbusNumberOfLEDs = fieldbusConfiguration.getNumberOfIOs();
                }
            }
        }        
        
        HardwareModule2 retModule = null;
        
		// Java bytes are signed, so IDs from 128 to 255 appear here as negative case labels. New
		// IDs above 127 must be written as their negative value or with a byte cast.
		switch (moduleIDByte)
		{
		// These five IDs share one class family, and the version alone selects the class. An
		// unlisted version leaves the result null.
		case -120:
		case 88:
		case 100:
		case 104:
		case 120:
			switch (moduleVersion)
			{
			case 1:
				retModule = new RhsModuleV1();
				break;
			case 2:
				retModule = new RhsModuleV2();
				break;
			case 3:
				retModule = new RhsModuleV3();
				break;
			case 4:
				retModule = new RhsModuleV4();
				break;
			case 5:
				retModule = new RhsModuleV5();
				break;
			case 6:
				retModule = new RhsModuleV6();
				break;
			case 7:
				retModule = new RhsModuleV7();
				break;
			case 8:
				retModule = new RhsModuleV8();
				break;
			case 9:
				retModule = new RhsModuleV9();
				break;
			case 10:
				retModule = new RhsModuleV10();
				break;
			case 11:
				retModule = new RhsModuleV11();
				break;
			default:
				break;
			}
			break;
		// Here, and for the other IDs without an inner switch, the ID alone selects the class and
		// moduleVersion is ignored.
		case -112:
			retModule = PitModeModuleType90.builder().build();
			break;
		// Only versions 1 and 2 are known. Any other version returns null.
		case -91:
			switch (moduleVersion)
			{
			case 1:
				retModule = new LhsModuleTypeA5V1();
				break;
			case 2:
				retModule = new LhsModuleTypeA5V2();
				break;
			default:
				break;
			}
			break;
		case -89:
			retModule = new LhsModuleTypeA7();
			break;
		case -88:
			switch (moduleVersion)
			{
			case 1:
				retModule = new LhsModuleTypeA8V1();
				break;
			case 2:
				retModule = new LhsModuleTypeA8V2();
				break;
			default:
				break;
			}
			break;
		case -73:
			retModule = new LhsModuleTypeB7();
			break;
		case -72:
			retModule = new LhsModuleTypeB8();
			break;
		case -56:
			retModule = new LhsModuleTypeC8();
			break;
		case -32:
			retModule = new RhsModuleTypeE0();
			break;
		case -31:
			retModule = new RhsModuleTypeE1();
			break;
		case -30:
			retModule = new RhsModuleTypeE2();
			break;
		case -29:
			switch (moduleVersion)
			{
			case 1:
				retModule = new RhsModuleTypeE3V1();
				break;
			case 2:
				retModule = new RhsModuleTypeE3V2();
				break;
			case 3:
				retModule = new RhsModuleTypeE3V3();
				break;
			case 4:
				retModule = new RhsModuleTypeE3V4();
				break;
			case 5:
				retModule = new RhsModuleTypeE3V5();
				break;
			default:
				break;
			}
			break;
		case -28:
			switch (moduleVersion)
			{
			case 1:
				retModule = new RhsModuleTypeE4V1();
				break;
			case 2:
				retModule = new RhsModuleTypeE4V2();
				break;
			case 3:
				retModule = new RhsModuleTypeE4V3();
				break;
			case 4:
				retModule = new RhsModuleTypeE4V4();
				break;
			case 5:
				retModule = new RhsModuleTypeE4V5();
				break;
			default:
				break;
			}
			break;
		case -27:
			retModule = new RhsModuleTypeE5();
			break;
		case -26:
			switch (moduleVersion)
			{
			case 1:
				retModule = new RhsModuleTypeE6V1();
				break;
			case 2:
				retModule = new RhsModuleTypeE6V2();
				break;
			default:
				break;
			}
			break;
		case -25:
			retModule = PitModeModuleTypeE7.builder().build();
			break;
		case -24:
			retModule = new RhsModuleTypeE8();
			break;
		case -23:
			retModule = new RhsModuleTypeE9();
			break;
		case -8:
			retModule = new RhsModuleTypeF8();
			break;
		// Each version maps one-to-one onto a BaseModuleV class. Versions 114 and 118 to 129,
		// anything above 133 and anything below 1 have no class and yield null.
		case 0:
			switch (moduleVersion)
			{
			case 1:
				retModule = new BaseModuleV1();
				break;
			case 2:
				retModule = new BaseModuleV2();
				break;
			case 3:
				retModule = new BaseModuleV3();
				break;
			case 4:
				retModule = new BaseModuleV4();
				break;
			case 5:
				retModule = new BaseModuleV5();
				break;
			case 6:
				retModule = new BaseModuleV6();
				break;
			case 7:
				retModule = new BaseModuleV7();
				break;
			case 8:
				retModule = new BaseModuleV8();
				break;
			case 9:
				retModule = new BaseModuleV9();
				break;
			case 10:
				retModule = new BaseModuleV10();
				break;
			case 11:
				retModule = new BaseModuleV11();
				break;
			case 12:
				retModule = new BaseModuleV12();
				break;
			case 13:
				retModule = new BaseModuleV13();
				break;
			case 14:
				retModule = new BaseModuleV14();
				break;
			case 15:
				retModule = new BaseModuleV15();
				break;
			case 16:
				retModule = new BaseModuleV16();
				break;
			case 17:
				retModule = new BaseModuleV17();
				break;
			case 18:
				retModule = new BaseModuleV18();
				break;
			case 19:
				retModule = new BaseModuleV19();
				break;
			case 20:
				retModule = new BaseModuleV20();
				break;
			case 21:
				retModule = new BaseModuleV21();
				break;
			case 22:
				retModule = new BaseModuleV22();
				break;
			case 23:
				retModule = new BaseModuleV23();
				break;
			case 24:
				retModule = new BaseModuleV24();
				break;
			case 25:
				retModule = new BaseModuleV25();
				break;
			case 26:
				retModule = new BaseModuleV26();
				break;
			case 27:
				retModule = new BaseModuleV27();
				break;
			case 28:
				retModule = new BaseModuleV28();
				break;
			case 29:
				retModule = new BaseModuleV29();
				break;
			case 30:
				retModule = new BaseModuleV30();
				break;
			case 31:
				retModule = new BaseModuleV31();
				break;
			case 32:
				retModule = new BaseModuleV32();
				break;
			case 33:
				retModule = new BaseModuleV33();
				break;
			case 34:
				retModule = new BaseModuleV34();
				break;
			case 35:
				retModule = new BaseModuleV35();
				break;
			case 36:
				retModule = new BaseModuleV36();
				break;
			case 37:
				retModule = new BaseModuleV37();
				break;
			case 38:
				retModule = new BaseModuleV38();
				break;
			case 39:
				retModule = new BaseModuleV39();
				break;
			case 40:
				retModule = new BaseModuleV40();
				break;
			case 41:
				retModule = new BaseModuleV41();
				break;
			case 42:
				retModule = new BaseModuleV42();
				break;
			case 43:
				retModule = new BaseModuleV43();
				break;
			case 44:
				retModule = new BaseModuleV44();
				break;
			case 45:
				retModule = new BaseModuleV45();
				break;
			case 46:
				retModule = new BaseModuleV46();
				break;
			case 47:
				retModule = new BaseModuleV47();
				break;
			case 48:
				retModule = new BaseModuleV48();
				break;
			case 49:
				retModule = new BaseModuleV49();
				break;
			case 50:
				retModule = new BaseModuleV50();
				break;
			case 51:
				retModule = new BaseModuleV51();
				break;
			case 52:
				retModule = new BaseModuleV52();
				break;
			case 53:
				retModule = new BaseModuleV53();
				break;
			case 54:
				retModule = new BaseModuleV54();
				break;
			case 55:
				retModule = new BaseModuleV55();
				break;
			case 56:
				retModule = new BaseModuleV56();
				break;
			case 57:
				retModule = new BaseModuleV57();
				break;
			case 58:
				retModule = new BaseModuleV58();
				break;
			case 59:
				retModule = new BaseModuleV59();
				break;
			case 60:
				retModule = new BaseModuleV60();
				break;
			case 61:
				retModule = new BaseModuleV61();
				break;
			case 62:
				retModule = new BaseModuleV62();
				break;
			case 63:
				retModule = new BaseModuleV63();
				break;
			case 64:
				retModule = new BaseModuleV64();
				break;
			case 65:
				retModule = new BaseModuleV65();
				break;
			case 66:
				retModule = new BaseModuleV66();
				break;
			case 67:
				retModule = new BaseModuleV67();
				break;
			case 68:
				retModule = new BaseModuleV68();
				break;
			case 69:
				retModule = new BaseModuleV69();
				break;
			case 70:
				retModule = new BaseModuleV70();
				break;
			case 71:
				retModule = new BaseModuleV71();
				break;
			case 72:
				retModule = new BaseModuleV72();
				break;
			case 73:
				retModule = new BaseModuleV73();
				break;
			case 74:
				retModule = new BaseModuleV74();
				break;
			case 75:
				retModule = new BaseModuleV75();
				break;
			case 76:
				retModule = new BaseModuleV76();
				break;
			case 77:
				retModule = new BaseModuleV77();
				break;
			case 78:
				retModule = new BaseModuleV78();
				break;
			case 79:
				retModule = new BaseModuleV79();
				break;
			case 80:
				retModule = new BaseModuleV80();
				break;
			case 81:
				retModule = new BaseModuleV81();
				break;
			case 82:
				retModule = new BaseModuleV82();
				break;
			case 83:
				retModule = new BaseModuleV83();
				break;
			case 84:
				retModule = new BaseModuleV84();
				break;
			case 85:
				retModule = new BaseModuleV85();
				break;
			case 86:
				retModule = new BaseModuleV86();
				break;
			case 87:
				retModule = new BaseModuleV87();
				break;
			case 88:
				retModule = new BaseModuleV88();
				break;
			case 89:
				retModule = new BaseModuleV89();
				break;
			case 90:
				retModule = new BaseModuleV90();
				break;
			case 91:
				retModule = new BaseModuleV91();
				break;
			case 92:
				retModule = new BaseModuleV92();
				break;
			case 93:
				retModule = new BaseModuleV93();
				break;
			case 94:
				retModule = new BaseModuleV94();
				break;
			case 95:
				retModule = new BaseModuleV95();
				break;
			case 96:
				retModule = new BaseModuleV96();
				break;
			case 97:
				retModule = new BaseModuleV97();
				break;
			case 98:
				retModule = new BaseModuleV98();
				break;
			case 99:
				retModule = new BaseModuleV99();
				break;
			case 100:
				retModule = new BaseModuleV100();
				break;
			case 101:
				retModule = new BaseModuleV101();
				break;
			case 102:
				retModule = new BaseModuleV102();
				break;
			case 103:
				retModule = new BaseModuleV103();
				break;
			case 104:
				retModule = new BaseModuleV104();
				break;
			case 105:
				retModule = new BaseModuleV105();
				break;
			case 106:
				retModule = new BaseModuleV106();
				break;
			case 107:
				retModule = new BaseModuleV107();
				break;
			case 108:
				retModule = new BaseModuleV108();
				break;
			case 109:
				retModule = new BaseModuleV109();
				break;
			case 110:
				retModule = new BaseModuleV110();
				break;
			case 111:
				retModule = new BaseModuleV111();
				break;
			case 112:
				retModule = new BaseModuleV112();
				break;
			case 113:
				retModule = new BaseModuleV113();
				break;
			case 115:
				retModule = new BaseModuleV115();
				break;
			case 116:
				retModule = new BaseModuleV116();
				break;
			case 117:
				retModule = new BaseModuleV117();
				break;
			case 130:
				retModule = new BaseModuleV130();
				break;
			case 131:
				retModule = new BaseModuleV131();
				break;
			case 132:
				retModule = new BaseModuleV132();
				break;
			case 133:
				retModule = new BaseModuleV133();
				break;
			default:
				retModule = null;
				break;
			}
			break;
		case 1:
			retModule = new FieldbusModuleType01();
			break;
		case 2:
			retModule = new FieldbusModuleType02();
			break;
		case 8:
			retModule = new RhsModuleType08();
			break;
		case 16:
			retModule = new RhsModuleType10();
			break;
		case 17:
			retModule = new RhsModuleType11();
			break;
		case 24:
			retModule = new RhsModuleType18();
			break;
		case 32:
			retModule = new RhsModuleType20();
			break;
		case 34:
			retModule = new RhsModuleType22();
			break;
		case 40:
			retModule = new RhsModuleType28();
			break;
		// ID 48 is resolved by the position's category. A fieldbus slot gives FieldbusModule2 with
		// the counts above, and any other category gives the semiconductor module.
		// getCategoryForPosition maps 48 to RIGHT_HAND_SIDE, so a position built from that
		// category gets the semiconductor module.
		case 48:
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
			// These fieldbus types take the counts worked out above. Both counts are 0 if the
			// position category is not fieldbus.
			retModule = new FieldbusModuleType31(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
			break;
		case 50:
			retModule = new FieldbusModuleType32(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
			break;
		case 56:
			retModule = new RhsModuleType38();
			break;
		case 64:
			retModule = new FieldbusModuleType40(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
			break;
		case 65:
			retModule = new FieldbusModuleType41(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
			break;
		case 66:
			retModule = new FieldbusModuleType42(fieldbusNumberOfSockets, fieldbusNumberOfLEDs);
			break;
		case 72:
			retModule = new RhsModuleType48();
			break;
        // Unknown IDs return null rather than throwing, so callers must check the result.
        default:
            retModule = null;
            break;
		}
		
		// Each call builds a new instance. Only the manager and the position byte are set on it,
		// not the position's category.
		if (retModule != null)
		{
   		    retModule.setHardwareModuleManager(hardwareManager);
		    retModule.setRelativePosition(position.getPosition());
		}
		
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
        // The ID groups here must match those in getHardwareModuleFromIDAndVersion. An ID not
        // listed returns null, and DUMMY_MODULE is never returned.
        ModuleCategory retModuleCategory = null;
        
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
        // 48 is always reported as right-hand side here, even though the factory builds a fieldbus
        // module for it at a fieldbus position.
        case 48:
        case 56:
        case 72:
        case 88:
        case 100:
        case 104:
        case 120:
            retModuleCategory = ModuleCategory.RIGHT_HAND_SIDE;
            break;
        case -112:
        case -25:
            retModuleCategory = ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE;
            break;
        case -91:
        case -89:
        case -88:
        case -73:
        case -72:
        case -56:
        	retModuleCategory = ModuleCategory.LEFT_HAND_SIDE;
            break;
        case 0:
            retModuleCategory = ModuleCategory.BASE_MODULE;
            break;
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
