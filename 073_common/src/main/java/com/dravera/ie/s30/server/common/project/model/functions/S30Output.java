/*
 * JPA entity for the configuration of one output, stored in S30_OUTPUT under a generated ID. Most
 * settings are free strings meant to hold one of the constant values declared here for function
 * assignment, delay-time effect and reset mode; nothing in the class checks that a stored value
 * belongs to those sets. equals and hashCode cover every configuration field and leave out id, so
 * a saved output and an unsaved one with the same settings compare equal. All those fields have
 * setters, so changing one on an instance already held in a hash-based collection changes its hash
 * code.
 */
package com.dravera.ie.s30.server.common.project.model.functions;

import com.dravera.ie.s30.server.common.project.model.S30DBFields;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = S30Output.TABLE_NAME)
public class S30Output implements S30DBFields {

    // definitions for persistence
    public static final String TABLE_NAME = "S30_OUTPUT";
    public static final String COLUMN_OUTPUT_INDEX = "OUTPUT_INDEX";
    public static final String COLUMN_OUTPUT_NAME = "OUTPUT_NAME";
    public static final String COLUMN_OUTPUT_TYPE = "OUTPUT_TYPE";
    public static final String COLUMN_OUTPUT_FUNCTION_ASSIGNMENT = "OUTPUT_FUNCTION_ASSIGNMENT";
    public static final String COLUMN_OUTPUT_DELAY_TIME_EFFECT = "OUTPUT_DELAY_TIME_EFFECT";
    public static final String COLUMN_OUTPUT_DELAY_TIME = "OUTPUT_DELAY_TIME";
    public static final String COLUMN_OUTPUT_RESET_TYPE = "OUTPUT_RESET_TYPE";
    public static final String COLUMN_OUTPUT_SWITCH_DIR_NORMALLY_OFF = "OUTPUT_OUT_SWITCH_DIR_NORMALLY_OFF";
    public static final String COLUMN_OUTPUT_SYNCHRONOUS_START = "OUTPUT_SYNC_START";
    public static final String COLUMN_OUTPUT_ANALOG_0_20_FREQ = "OUTPUT_ANALOG_0_20_FREQ";
    public static final String COLUMN_OUTPUT_ANALOG_4_20_FREQ = "OUTPUT_ANALOG_4_20_FREQ";
    /**
     * The column names for the two units fields lack the COLUMN_ prefix used by the other
     * column-name constants but serve the same purpose.
     */
    public static final String OUTPUT_ANALOG_FREQ_0_20_UNITS = "OUTPUT_ANALOG_FREQ_0_20_UNITS";
    public static final String OUTPUT_ANALOG_FREQ_4_20_UNITS = "OUTPUT_ANALOG_FREQ_4_20_UNITS";
    /**
     * Values for functionAssignment: Off, a single function F1 to F9, pairs, Error, combinations
     * and the two analog modes.
     */
    public static final String OUTPUT_ASSIGNMENT_OFF = "Off";
    public static final String OUTPUT_ASSIGNMENT_F1 = "F1";
    public static final String OUTPUT_ASSIGNMENT_F2 = "F2";
    public static final String OUTPUT_ASSIGNMENT_F3 = "F3";
    public static final String OUTPUT_ASSIGNMENT_F4 = "F4";
    public static final String OUTPUT_ASSIGNMENT_F5 = "F5";
    public static final String OUTPUT_ASSIGNMENT_F6 = "F6";
    public static final String OUTPUT_ASSIGNMENT_F7 = "F7";
    public static final String OUTPUT_ASSIGNMENT_F8 = "F8";
    public static final String OUTPUT_ASSIGNMENT_F9 = "F9";
    /**
     * Pairs joined by a hyphen; since they are compared as plain strings, a value matches only
     * with this exact text and punctuation.
     */
    public static final String OUTPUT_ASSIGNMENT_F2_TO_F3 = "F2-F3";
    public static final String OUTPUT_ASSIGNMENT_F4_TO_F5 = "F4-F5";
    public static final String OUTPUT_ASSIGNMENT_F6_TO_F7 = "F6-F7";
    public static final String OUTPUT_ASSIGNMENT_F8_TO_F9 = "F8-F9";
    public static final String OUTPUT_ASSIGNMENT_ERROR = "Error";
    /**
     * These use the Unicode logic symbols ⋀ and ⋁ rather than ASCII letters, so a value from
     * another source equals one of these only if it contains the same characters.
     */
    public static final String OUTPUT_ASSIGNMENT_F2_AND_F3 = "F2⋀F3";
    public static final String OUTPUT_ASSIGNMENT_F4_AND_F5 = "F4⋀F5";
    public static final String OUTPUT_ASSIGNMENT_F1_AND_F6_TO_F7 = "F1⋀F6-F7";
    public static final String OUTPUT_ASSIGNMENT_F1_AND_F8_TO_F9 = "F1⋀F8-F9";
    public static final String OUTPUT_ASSIGNMENT_F6_OR_F7 = "F6⋁F7";
    public static final String OUTPUT_ASSIGNMENT_F8_OR_F9 = "F8⋁F9";
    public static final String OUTPUT_ASSIGNMENT_F1_OR_F2_TO_F3 = "F1⋁F2-F3";
    public static final String OUTPUT_ASSIGNMENT_F1_OR_F4_TO_F5 = "F1⋁F4-F5";
    /**
     * Analog assignments; an output given one of these presumably uses the matching
     * analogFrequency and units fields below, which are stored separately.
     */
    public static final String OUTPUT_ASSIGNMENT_ANALOG_0_20MA = "Analog 0-20mA";
    public static final String OUTPUT_ASSIGNMENT_ANALOG_4_20MA = "Analog 4-20mA";
    /**
     * Values for delayTimeEffect; the full sentences are what gets stored, so rewording a constant
     * stops it matching rows saved with the old text.
     */
    public static final String OUTPUT_DELAY_TIME_EFFECT_BOTH = "Switch-on switch-off delay retriggerable";
    public static final String OUTPUT_DELAY_TIME_EFFECT_ON = "Switch-on delay retriggerable";
    public static final String OUTPUT_DELAY_TIME_EFFECT_OFF = "Switch-off delay retriggerable";
    public static final String OUTPUT_DELAY_TIME_EFFECT_OFF_NON_RETRIGGERABLE = "Switch-off delay not retriggerable";
    /**
     * Values for resetType.
     */
    public static final String OUTPUT_RESET_MODE_AUTOMATIC = "Automatic";
    public static final String OUTPUT_RESET_MODE_MONITORED_RISING_EDGE = "Monitored - rising edge";
    public static final String OUTPUT_RESET_MODE_MONITORED_FALLING_EDGE = "Monitored - falling edge";
    public static final int OUTPUT_4_INDEX = 7;
    @Column(name = "ID")
    @Id
    @GeneratedValue
    private Long id;
    @Column(name = S30Output.COLUMN_OUTPUT_INDEX)
    private Integer oIndex;
    @Column(name = S30Output.COLUMN_OUTPUT_NAME)
    private String name;
    @Column(name = S30Output.COLUMN_OUTPUT_TYPE)
    private String type;
    @Column(name = S30Output.COLUMN_OUTPUT_FUNCTION_ASSIGNMENT)
    private String functionAssignment;
    @Column(name = S30Output.COLUMN_OUTPUT_DELAY_TIME_EFFECT)
    private String delayTimeEffect;
    /**
     * A primitive int, so it reads 0 when never set, while the Boolean, Double and String fields
     * stay null.
     */
    @Column(name = S30Output.COLUMN_OUTPUT_DELAY_TIME)
    private int delayTime;
    @Column(name = S30Output.COLUMN_OUTPUT_RESET_TYPE)
    private String resetType;
    /**
     * A Boolean rather than boolean, so null, meaning not set, is a third state that equals and
     * hashCode treat as distinct from false.
     */
    @Column(name = S30Output.COLUMN_OUTPUT_SWITCH_DIR_NORMALLY_OFF)
    private Boolean switchingDirectionNormallyOff;
    @Column(name = S30Output.COLUMN_OUTPUT_SYNCHRONOUS_START)
    private Boolean synchronousStart;
    /**
     * Boxed Doubles; null means no value, which is different from 0.0.
     */
    @Column(name = S30Output.COLUMN_OUTPUT_ANALOG_0_20_FREQ)
    private Double analogFrequency0_20;
    @Column(name = S30Output.COLUMN_OUTPUT_ANALOG_4_20_FREQ)
    private Double analogFrequency4_20;
    @Column(name = S30Output.OUTPUT_ANALOG_FREQ_0_20_UNITS)
    private String analogFrequency0_20Units;
    @Column(name = S30Output.OUTPUT_ANALOG_FREQ_4_20_UNITS)
    private String analogFrequency4_20Units;

    /**
     * No-argument constructor required by JPA for loading rows; it leaves delayTime at 0 and every
     * other field null.
     */
    @SuppressWarnings("unused")
    private S30Output() {
    }

    /**
     * Sets only the index and name; every other setting stays null, and delayTime stays 0, until
     * its setter runs.
     */
    public S30Output(Integer oIndex, String name) {
        this.oIndex = oIndex;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFunctionAssignment() {
        return functionAssignment;
    }

    public void setFunctionAssignment(String functionAssignment) {
        this.functionAssignment = functionAssignment;
    }

    public void setDelayTimeEffect(String delayTimeEffect) {
        this.delayTimeEffect = delayTimeEffect;
    }

    public String getDelayTimeEffect() {
        return delayTimeEffect;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public String getResetType() {
        return resetType;
    }

    public void setResetType(String resetType) {
        this.resetType = resetType;
    }

    public Boolean getSwitchingDirectionNormallyOff() {
        return switchingDirectionNormallyOff;
    }

    public void setSwitchingDirectionNormallyOff(Boolean switchingDirectionNormallyOff) {
        this.switchingDirectionNormallyOff = switchingDirectionNormallyOff;
    }

    public Boolean getSynchronousStart() {
        return synchronousStart;
    }

    public void setSynchronousStart(Boolean s) {
        synchronousStart = s;
    }

    public Integer getoIndex() {
        return oIndex;
    }

    public void setoIndex(Integer oIndex) {
        this.oIndex = oIndex;
    }

    public Double getAnalogFrequency0_20() {
        return analogFrequency0_20;
    }

    public void setAnalogFrequency0_20(Double analogFrequency0_20) {
        this.analogFrequency0_20 = analogFrequency0_20;
    }

    public Double getAnalogFrequency4_20() {
        return analogFrequency4_20;
    }

    public void setAnalogFrequency4_20(Double analogFrequency4_20) {
        this.analogFrequency4_20 = analogFrequency4_20;
    }

    public String getAnalogFrequency0_20Units() {
        return analogFrequency0_20Units;
    }

    public void setAnalogFrequency0_20Units(String analogFrequency0_20Units) {
        this.analogFrequency0_20Units = analogFrequency0_20Units;
    }

    public String getAnalogFrequency4_20Units() {
        return analogFrequency4_20Units;
    }

    public void setAnalogFrequency4_20Units(String analogFrequency4_20Units) {
        this.analogFrequency4_20Units = analogFrequency4_20Units;
    }

    /**
     * Compares every configuration field one by one, returning false at the first difference; id
     * is skipped. getClass() is used instead of instanceof, so an instance of any subclass never
     * equals a plain S30Output.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        S30Output s30Output = (S30Output) o;

        // delayTime is primitive and cannot be null, so it is compared with != before the
        // null-aware reference fields.
        if (delayTime != s30Output.delayTime) return false;
        // Each reference field uses the same pattern: it matches when both sides are null, or when
        // this side is non-null and equals the other side.
        if (oIndex != null ? !oIndex.equals(s30Output.oIndex) : s30Output.oIndex != null) return false;
        if (name != null ? !name.equals(s30Output.name) : s30Output.name != null) return false;
        if (type != null ? !type.equals(s30Output.type) : s30Output.type != null) return false;
        if (functionAssignment != null ? !functionAssignment.equals(s30Output.functionAssignment) : s30Output.functionAssignment != null)
            return false;
        if (delayTimeEffect != null ? !delayTimeEffect.equals(s30Output.delayTimeEffect) : s30Output.delayTimeEffect != null)
            return false;
        if (resetType != null ? !resetType.equals(s30Output.resetType) : s30Output.resetType != null) return false;
        // Boolean.equals treats null and FALSE as different, so an unset flag never matches an
        // explicit false.
        if (switchingDirectionNormallyOff != null ? !switchingDirectionNormallyOff.equals(s30Output.switchingDirectionNormallyOff) : s30Output.switchingDirectionNormallyOff != null)
            return false;
        if (synchronousStart != null ? !synchronousStart.equals(s30Output.synchronousStart) : s30Output.synchronousStart != null)
            return false;
        // Double.equals compares the bit patterns of the values, so 0.0 and -0.0 count as
        // different while NaN equals NaN, unlike ==.
        if (analogFrequency0_20 != null ? !analogFrequency0_20.equals(s30Output.analogFrequency0_20) : s30Output.analogFrequency0_20 != null)
            return false;
        if (analogFrequency4_20 != null ? !analogFrequency4_20.equals(s30Output.analogFrequency4_20) : s30Output.analogFrequency4_20 != null)
            return false;
        if (analogFrequency0_20Units != null ? !analogFrequency0_20Units.equals(s30Output.analogFrequency0_20Units) : s30Output.analogFrequency0_20Units != null)
            return false;
        // The last field's comparison is returned directly instead of through another if.
        return analogFrequency4_20Units != null ? analogFrequency4_20Units.equals(s30Output.analogFrequency4_20Units) : s30Output.analogFrequency4_20Units == null;

    }

    /**
     * Folds the same fields as equals, in the same order, with multiplier 31, and a null field
     * adds 0, so objects that are equal under equals get the same hash. For example, with oIndex 2
     * and every other field null or 0, result is 2 after oIndex, 31 × 2 = 62 after name, and 62 ×
     * 31 = 1922 after type.
     */
    @Override
    public int hashCode() {
        int result = oIndex != null ? oIndex.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (functionAssignment != null ? functionAssignment.hashCode() : 0);
        result = 31 * result + (delayTimeEffect != null ? delayTimeEffect.hashCode() : 0);
        // The primitive delayTime is added as its own value, which is its hash code as an int.
        result = 31 * result + delayTime;
        result = 31 * result + (resetType != null ? resetType.hashCode() : 0);
        result = 31 * result + (switchingDirectionNormallyOff != null ? switchingDirectionNormallyOff.hashCode() : 0);
        result = 31 * result + (synchronousStart != null ? synchronousStart.hashCode() : 0);
        result = 31 * result + (analogFrequency0_20 != null ? analogFrequency0_20.hashCode() : 0);
        result = 31 * result + (analogFrequency4_20 != null ? analogFrequency4_20.hashCode() : 0);
        result = 31 * result + (analogFrequency0_20Units != null ? analogFrequency0_20Units.hashCode() : 0);
        result = 31 * result + (analogFrequency4_20Units != null ? analogFrequency4_20Units.hashCode() : 0);
        return result;
    }

    /**
     * Unlike equals, this includes id, which shows null until the entity is persisted.
     */
    @Override
    public String toString() {
        return "S30Output{" +
                "id=" + id +
                ", oIndex=" + oIndex +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", functionAssignment='" + functionAssignment + '\'' +
                ", delayTimeEffect='" + delayTimeEffect + '\'' +
                ", delayTime=" + delayTime +
                ", resetType='" + resetType + '\'' +
                ", switchingDirectionNormallyOff=" + switchingDirectionNormallyOff +
                ", synchronousStart=" + synchronousStart +
                ", analogFrequency0_20=" + analogFrequency0_20 +
                ", analogFrequency4_20=" + analogFrequency4_20 +
                ", analogFrequency0_20Units='" + analogFrequency0_20Units + '\'' +
                ", analogFrequency4_20Units='" + analogFrequency4_20Units + '\'' +
                '}';
    }
}
