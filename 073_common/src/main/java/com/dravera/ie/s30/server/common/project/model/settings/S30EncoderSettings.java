/*
 * Holds one project's encoder configuration as a JPA embeddable value: an encoder type string,
 * boolean flags for A/B direction inversion and S-track, S-track U limits, A/B and Z maximum
 * frequencies each paired with a separate units string, and an A/B-to-Z frequency ratio. Public
 * constants name the table and its columns, and plain getters and setters read and write each
 * property without checks.
 */
package com.dravera.ie.s30.server.common.project.model.settings;

import javax.persistence.Embeddable;

/**
 * Device settings model class for the parameters saved in the "S30_ENCODER_SETTINGS" table.
 * The table contains properties related to encoder settings.
 */
// Embeddable class unlike Entity class can't have id field
@Embeddable
public class S30EncoderSettings {

    /** Table name */
    public static final String TABLE_NAME = "S30_ENCODER_SETTINGS";

    /**
     * PROJECT_ID is the only column constant without a matching property here; each of the other
     * ten column constants corresponds to one field.
     */
    public static final String COLUMN_PROJECT_ID = "PROJECT_ID";

    /** constants for the database column names */
    public static final String COLUMN_ENCODER_TYPE = "ENCODER_TYPE";
    public static final String COLUMN_ENCODER_AB_DIRECTION_INVERTED = "ENCODER_AB_DIRECTION_INVERTED";
    public static final String COLUMN_S_TRACK_ENABLED = "S_TRACK_ENABLED";
    public static final String COLUMN_S_TRACK_U_MIN = "S_TRACK_U_MIN";
    public static final String COLUMN_S_TRACK_U_MAX = "S_TRACK_U_MAX";
    public static final String COLUMN_ENCODER_AB_MAX_FREQUENCY = "ENCODER_AB_MAX_FREQUENCY";
    public static final String COLUMN_ENCODER_AB_MAX_FREQUENCY_UNITS = "ENCODER_AB_MAX_FREQUENCY_UNITS";
    public static final String COLUMN_ENCODER_Z_MAX_FREQUENCY = "ENCODER_Z_MAX_FREQUENCY";
    public static final String COLUMN_ENCODER_Z_MAX_FREQUENCY_UNITS = "ENCODER_Z_MAX_FREQUENCY_UNITS";
    public static final String COLUMN_ENCODER_AB_TO_Z_FREQ_RATIO = "ENCODER_AB_TO_Z_FREQ_RATIO";

    /** properties */
    private String encoderType;
    /**
     * Boolean and Double wrappers let a property be null, meaning not set, so callers that unbox
     * these getters must handle null first.
     */
    private Boolean encoderABDirectionInverted;
    private Boolean sTrackEnabled;
    /**
     * The setters do not compare U min with U max, so nothing here keeps min at or below max.
     */
    private Double sTrackUMin;
    private Double sTrackUMax;
    /**
     * A frequency is stored as a bare number whose units come from the paired units field, and
     * this class converts neither value between units.
     */
    private Double encoderABMaxFrequency;
    private String encoderABMaxFrequencyUnits;
    private Double encoderZMaxFrequency;
    private String encoderZMaxFrequencyUnits;
    /**
     * The ratio is stored as supplied rather than computed from the A/B and Z maximum frequencies,
     * so changing either frequency leaves it untouched.
     */
    private Double encoderABtoZFrequencyRatio;


    /**
     * Constructor
     */
    private S30EncoderSettings() {
    }

    /**
     * Constructor
     * @param encoderType the encoder type
     */
    public S30EncoderSettings(String encoderType) {
        // Every property except the type starts as null, so a new instance stays partial until its
        // setters run.
        this.encoderType = encoderType;
    }

    public String getEncoderABMaxFrequencyUnits() {
        return encoderABMaxFrequencyUnits;
    }

    public void setEncoderABMaxFrequencyUnits(String encoderABMaxFrequencyUnits) {
        this.encoderABMaxFrequencyUnits = encoderABMaxFrequencyUnits;
    }

    public String getEncoderZMaxFrequencyUnits() {
        return encoderZMaxFrequencyUnits;
    }

    public void setEncoderZMaxFrequencyUnits(String encoderZMaxFrequencyUnits) {
        this.encoderZMaxFrequencyUnits = encoderZMaxFrequencyUnits;
    }

    public String getEncoderType() {
        return encoderType;
    }

    public void setEncoderType(String encoderType) {
        this.encoderType = encoderType;
    }

    public Boolean getEncoderABDirectionInverted() {
        return encoderABDirectionInverted;
    }

    public void setEncoderABDirectionInverted(Boolean encoderABDirectionInverted) {
        this.encoderABDirectionInverted = encoderABDirectionInverted;
    }

    public Boolean getSTrackEnabled() {
        return sTrackEnabled;
    }

    public void setSTrackEnabled(Boolean sTrackEnabled) {
        this.sTrackEnabled = sTrackEnabled;
    }

    public Double getSTrackUMin() {
        return sTrackUMin;
    }

    public void setSTrackUMin(Double sTrackUMin) {
        this.sTrackUMin = sTrackUMin;
    }

    public Double getSTrackUMax() {
        return sTrackUMax;
    }

    public void setSTrackUMax(Double sTrackUMax) {
        this.sTrackUMax = sTrackUMax;
    }

    public Double getEncoderABMaxFrequency() {
        return encoderABMaxFrequency;
    }

    public void setEncoderABMaxFrequency(Double encoderABMaxFrequency) {
        this.encoderABMaxFrequency = encoderABMaxFrequency;
    }

    public Double getEncoderZMaxFrequency() {
        return encoderZMaxFrequency;
    }

    public void setEncoderZMaxFrequency(Double encoderZMaxFrequency) {
        this.encoderZMaxFrequency = encoderZMaxFrequency;
    }

    public Double getEncoderABtoZFrequencyRatio() {
        return encoderABtoZFrequencyRatio;
    }

    public void setEncoderABtoZFrequencyRatio(Double encoderABtoZFrequencyRatio) {
        this.encoderABtoZFrequencyRatio = encoderABtoZFrequencyRatio;
    }

    @Override
    public String toString() {
        // Unset wrapper fields print as null; the type and the two units strings are quoted, while
        // numbers and flags are not.
        return "S30EncoderSettings{" + ", encoderType='" + encoderType + '\'' +
                ", encoderABDirectionInverted=" + encoderABDirectionInverted +
                ", sTrackEnabled=" + sTrackEnabled +
                ", sTrackUMin=" + sTrackUMin +
                ", sTrackUMax=" + sTrackUMax +
                ", encoderABMaxFrequency=" + encoderABMaxFrequency +
                ", encoderABMaxFrequencyUnits='" + encoderABMaxFrequencyUnits + '\'' +
                ", encoderZMaxFrequency=" + encoderZMaxFrequency +
                ", encoderZMaxFrequencyUnits='" + encoderZMaxFrequencyUnits + '\'' +
                ", encoderABtoZFrequencyRatio=" + encoderABtoZFrequencyRatio +
                '}';
    }
}
