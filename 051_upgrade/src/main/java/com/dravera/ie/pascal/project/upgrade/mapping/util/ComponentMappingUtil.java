/*
 * Translates German subsystem names into English labels through a fixed lookup table, and offers
 * null-tolerant checks of a spreadsheet cell's type. The table is filled once in the static
 * initializer when the class loads and is not changed afterwards, so lookups need no setup call.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;

public class ComponentMappingUtil {

    private static final String SENSOR_TEILSYSTEM = "Sensor";
    private static final String LOGIC_TEILSYSTEM = "Logik";
    private static final String INPUT_TEILSYSTEM = "Eingang";
    private static final String OUTPUT_TEILSYSTEM = "Ausgang";
    private static final String BRIDGE_TEILSYSTEM = "Bus-Bridge";
    private static final String ACTUATOR_TEILSYSTEM = "Aktor";
    private static final String BUS_TEILSYSTEM = "Bus-Interface";
    
    /**
     * Keys are the German subsystem names above and values are their English labels; the map is
     * only read after the static block.
     */
    private static final Map<String, String> germanToEnglishSubsystemNameMap;
    
    static {
        germanToEnglishSubsystemNameMap = new HashMap<String, String>();
        
        germanToEnglishSubsystemNameMap.put(SENSOR_TEILSYSTEM, "Sensor");
        germanToEnglishSubsystemNameMap.put(LOGIC_TEILSYSTEM, "Logic");
        germanToEnglishSubsystemNameMap.put(INPUT_TEILSYSTEM, "Input");
        germanToEnglishSubsystemNameMap.put(OUTPUT_TEILSYSTEM, "Output");
        germanToEnglishSubsystemNameMap.put(BRIDGE_TEILSYSTEM, "Bridge");
        germanToEnglishSubsystemNameMap.put(ACTUATOR_TEILSYSTEM, "Actuator");
        // The English label is looked up verbatim, so "Bus-Interface" yields "Bus Con".
        germanToEnglishSubsystemNameMap.put(BUS_TEILSYSTEM, "Bus Con");
    }

    /**
     * A null cell gives false instead of throwing, and so does a cell of any other type.
     */
    public static boolean isCellTypeString(HSSFCell cell) {
        if (cell != null && cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
            return true;
        }
        return false;
    }

    public static boolean isCellTypeNumeric(HSSFCell cell) {
        if (cell != null && cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
            return true;
        }
        return false;
    }

    /**
     * Matching is exact and case-sensitive, so "logik" gives null. Null or any unlisted name also
     * gives null, because no null key is ever stored.
     */
    public static String getSubsystemNameInEnglish(String subsystemNameInGerman) {
        if (germanToEnglishSubsystemNameMap.containsKey(subsystemNameInGerman)) {
            return germanToEnglishSubsystemNameMap.get(subsystemNameInGerman);
        }
        return null;
    }
}
