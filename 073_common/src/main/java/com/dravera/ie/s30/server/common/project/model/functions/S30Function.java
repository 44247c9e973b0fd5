/*
 * JPA entity for one function value inside a parameter set, stored as a row of S30_FUNCTION under
 * a generated ID. A row is placed by a parameter-set index and a function index given at
 * construction, and it carries a type string, a units string and a numeric value. Most type
 * strings here have the same text as those in S30EnumGlobalFuncTypes, so a stored type can be
 * passed to its lookup by type; Speed and the two fixed values have no counterpart there. Rows are
 * owned through the function set of S30ParameterSet, whose mapping supplies the foreign-key column
 * that links each row to its set.
 */
package com.dravera.ie.s30.server.common.project.model.functions;

import com.dravera.ie.s30.server.common.project.model.S30DBFields;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = S30Function.TABLE_NAME)
public class S30Function implements S30DBFields {
    /**
     * Values for the type column; the text must match exactly wherever it is compared, including
     * the case.
     */
    public static final String TYPE_SPEED = "Speed";
    public static final String TYPE_STANDSTILL = "Standstill";
    public static final String TYPE_POS1 = "Pos1";
    public static final String TYPE_POS2 = "Pos2";
    public static final String TYPE_POS3 = "Pos3";
    public static final String TYPE_POS4 = "Pos4";
    public static final String TYPE_POS_AUTO_START = "AutoStart";
    public static final String TYPE_DIR_LEFT = "DirLeft";
    public static final String TYPE_DIR_RIGHT = "DirRight";
    public static final String TYPE_DIR_AUTO_RESET = "AutoReset";
    public static final String TYPE_FIXED_VALUE_ON = "FixedOn";
    public static final String TYPE_FIXED_VALUE_OFF = "FixedOff";
    public static final String PARAMETER_SET_PREFIX = "P";
    public static final String FUNCTION_PREFIX = "F";
    public static final String TABLE_NAME = "S30_FUNCTION";
    public static final String COLUMN_PINDEX = "P_INDEX";
    public static final String COLUMN_FINDEX = "F_INDEX";
    public static final String COLUMN_TYPE = "TYPE";
    public static final String COLUMN_FUNCTION_UNITS = "FUNCTION_UNITS";
    public static final String COLUMN_FUNCTION_DATA = "FUNCTION_DATA";
    /**
     * Stays null until the persistence provider assigns a value when the entity is persisted.
     */
    @Column(name = "ID")
    @Id
    @GeneratedValue
    private Long id;
    /**
     * These four fields are package-private, unlike id, so code in this package can read and write
     * them without the accessors.
     */
    @Column(name = S30Function.COLUMN_PINDEX)
    Integer pIndex;
    @Column(name = S30Function.COLUMN_FINDEX)
    Integer fIndex;
    @Column(name = S30Function.COLUMN_TYPE)
    String type;
    @Column(name = S30Function.COLUMN_FUNCTION_UNITS)
    String units;
    /**
     * A Double, so it can hold null to mean no value, distinct from 0.0.
     */
    @Column(name = S30Function.COLUMN_FUNCTION_DATA)
    Double functionData;

    /**
     * No-argument constructor that JPA needs to build instances when loading rows; it leaves every
     * field null.
     */
    @SuppressWarnings("unused")
    private S30Function() {
    }

    /**
     * The int arguments are boxed into the Integer fields; type, units and functionData stay null
     * until their setters run.
     */
    public S30Function(int p, int f) {
        pIndex = p;
        fIndex = f;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public Double getFunctionData() {
        return functionData;
    }

    public void setFunctionData(Double functionData) {
        this.functionData = functionData;
    }

    public Integer getpIndex() {
        return pIndex;
    }

    public void setpIndex(Integer pIndex) {
        this.pIndex = pIndex;
    }

    public Integer getfIndex() {
        return fIndex;
    }

    public void setfIndex(Integer fIndex) {
        this.fIndex = fIndex;
    }

    /**
     * Includes id, which is still null for an instance that has not been persisted.
     */
    @Override
    public String toString() {
        return "S30Function{" +
                "id=" + id +
                ", pIndex=" + pIndex +
                ", fIndex=" + fIndex +
                ", type='" + type + '\'' +
                ", units='" + units + '\'' +
                ", functionData=" + functionData +
                '}';
    }
}
