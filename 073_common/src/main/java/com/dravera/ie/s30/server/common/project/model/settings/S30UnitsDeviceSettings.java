/*
 * Persists one unit-related device setting as a JPA entity in the S30AbstractDeviceSettings
 * hierarchy, stored under the discriminator value "units". Each constructor hands a keyword, a
 * typed value and a gIndex to the superclass, which holds all of the state. The static constants
 * form a set of unit symbols. Rate symbols are paired with count symbols through SEPARATOR to
 * build the combined display-unit strings, and a default display unit and a default conversion
 * value are defined from them.
 */
package com.dravera.ie.s30.server.common.project.model.settings;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Rows whose discriminator column holds "units" are loaded as this class; it declares no mapped
 * fields of its own, so every column comes from the superclass.
 */
@Entity
@DiscriminatorValue(value="units")
public class S30UnitsDeviceSettings extends S30AbstractDeviceSettings {
    
    /**
     * Joins a rate symbol and a count symbol in each DISPLAY_UNIT_* constant, so changing it
     * changes every combined string; for example "Hz" + " - " + "Imp" gives "Hz - Imp".
     */
    private static final String SEPARATOR = " - ";

    public static final String TYPE_DISPLAYUNIT      = "DisplayUnit";
    public static final String TYPE_CONVERSIONVALUE  = "ConversionValue";
    
    public static final String UNIT_MILLI_HZ             = "mHz";
    public static final String UNIT_HZ                   = "Hz";
    public static final String UNIT_KILO_HZ              = "kHz";
    public static final String UNIT_MEGA_HZ              = "MHz";
    public static final String UNIT_NANO_RPS             = "nrps";
    /**
     * The micro sign is a non-ASCII character, so the µ constants only hold the intended text when
     * the source is compiled with the encoding it was saved in.
     */
    public static final String UNIT_MICRO_RPS            = "µrps";
    public static final String UNIT_MILLI_RPS            = "mrps";
    public static final String UNIT_RPS                  = "rps";
    public static final String UNIT_KILO_RPS             = "krps";
    public static final String UNIT_MEGA_RPS             = "Mrps";

    public static final String UNIT_NANO_RPM             = "nrpm";
    public static final String UNIT_MICRO_RPM            = "µrpm";
    public static final String UNIT_MILLI_RPM            = "mrpm";
    public static final String UNIT_MILLI_SEC            = "ms";
    public static final String UNIT_RPM                  = "rpm";
    public static final String UNIT_KILO_RPM             = "krpm";
    public static final String UNIT_MEGA_RPM             = "Mrpm";

    public static final String UNIT_NANO_METERPERSEC     = "nm/s";
    public static final String UNIT_MICRO_METERPERSEC    = "µm/s";
    public static final String UNIT_MILLI_METERPERSEC    = "mm/s";
    public static final String UNIT_METERPERSEC          = "m/s";
    public static final String UNIT_KILO_METERPERSEC     = "km/s";
    public static final String UNIT_MEGA_METERPERSEC     = "Mm/s";

    public static final String UNIT_NANO_METERPERMIN     = "nm/min";
    public static final String UNIT_MICRO_METERPERMIN    = "µm/min";
    public static final String UNIT_MILLI_METERPERMIN    = "mm/min";
    public static final String UNIT_METERPERMINUTE       = "m/min";
    public static final String UNIT_KILO_METERPERMIN     = "km/min";
    public static final String UNIT_MEGA_METERPERMIN     = "Mm/min";

    public static final String UNIT_MICRO_METERPERHOUR   = "µm/h";
    public static final String UNIT_MILLI_METERPERHOUR   = "mm/h";
    public static final String UNIT_METERPERHOUR         = "m/h";
    public static final String UNIT_KILO_METERPERHOUR    = "km/h";
    public static final String UNIT_MEGA_METERPERHOUR    = "Mm/h";
    public static final String UNIT_GIGA_METERPERHOUR    = "Gm/h";

    public static final String UNIT_IMP                  = "Imp";
    public static final String UNIT_EDGES                = "Edg";
    public static final String UNIT_NANOMETER            = "nm";
    public static final String UNIT_MICROMETER           = "µm";
    public static final String UNIT_MILLIMETER           = "mm";
    public static final String UNIT_METER                = "m";
    public static final String UNIT_ROT                  = "rot";
    public static final String UNIT_PERC                 = "Perc";
    
    /**
     * Each combined constant pairs a rate symbol with a pulse, edge, distance or rotation symbol,
     * such as "m/s - m" or "rpm - rot", all built from the symbols above.
     */
    public static final String DISPLAY_UNIT_HERTZ_IMP = UNIT_HZ + SEPARATOR + UNIT_IMP;
    public static final String DISPLAY_UNIT_HERTZ_EDGES = UNIT_HZ + SEPARATOR + UNIT_EDGES;
    public static final String DISPLAY_UNIT_METERPERSEC_METER = UNIT_METERPERSEC + SEPARATOR + UNIT_METER;
    public static final String DISPLAY_UNIT_METERPERMINUTE_METER = UNIT_METERPERMINUTE + SEPARATOR + UNIT_METER;
    public static final String DISPLAY_UNIT_METERPERHOUR_METER = UNIT_METERPERHOUR + SEPARATOR + UNIT_METER;
    public static final String DISPLAY_UNIT_RPM_ROT = UNIT_RPM + SEPARATOR + UNIT_ROT; 
    public static final String DISPLAY_UNIT_RPS_ROT = UNIT_RPS + SEPARATOR + UNIT_ROT; 
    /**
     * The defaults reuse "Hz - Imp" as the display unit and take 1.0 as the conversion value.
     */
    public static final String DEFAULT_UNIT_DISPLAY = DISPLAY_UNIT_HERTZ_IMP;
    public static final double DEFAULT_UNIT_CONVERSION_VALUE = 1.0;


    /**
     * No-argument constructor for the persistence provider when it instantiates loaded rows;
     * because it is private, application code must use the public overloads.
     */
    private S30UnitsDeviceSettings() {
        super();
    }

    /**
     * The overload is picked at compile time by the static type of the value, so a bare null
     * literal as the value matches all three and does not compile without a cast.
     */
    public S30UnitsDeviceSettings(String configuredKeyword, Double configuredValue, Integer gIndex) {
        super(configuredKeyword, configuredValue, gIndex);
    }

    public S30UnitsDeviceSettings(String configuredKeyword, Boolean configuredValue, Integer gIndex) {
        super(configuredKeyword, configuredValue, gIndex);
    }

    public S30UnitsDeviceSettings(String configuredKeyword, String configuredValue, Integer gIndex) {
        super(configuredKeyword, configuredValue, gIndex);
    }
}
