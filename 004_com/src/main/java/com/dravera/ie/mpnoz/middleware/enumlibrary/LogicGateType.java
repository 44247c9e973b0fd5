/*
 * Enumerates twenty-seven gate kinds as EMF Enumerator constants, each with an int value, a name
 * and a literal that here equals the name. Values run from 1 to 27 with no gaps, so a value is
 * always one more than the constant's ordinal. The three lookups turn a stored literal, name or
 * number back into a constant and give null on no match. Adding a kind means adding the constant,
 * its _VALUE field, its slot in VALUES_ARRAY and its switch case together.
 */
package com.dravera.ie.mpnoz.middleware.enumlibrary;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum LogicGateType implements Enumerator
{
    /**
     * Numbering starts at 1, not 0, so getValue and ordinal differ; a stored value must go through
     * getByValue rather than values()[n].
     */
    AND2(1, "AND2", "AND2"),
    AND3(2, "AND3", "AND3"),
    AND4(3, "AND4", "AND4"),
    AND5(4, "AND5", "AND5"),
    OR2(5, "OR2", "OR2"),
    OR3(6, "OR3", "OR3"),
    OR4(7, "OR4", "OR4"),
    OR5(8, "OR5", "OR5"),
    INVERTER(9, "INVERTER", "INVERTER"),
    NEGATION_INPUT_INVERTER(10, "NEGATION_INPUT_INVERTER", "NEGATION_INPUT_INVERTER"),
    NEGATION_OUTPUT_INVERTER(11, "NEGATION_OUTPUT_INVERTER", "NEGATION_OUTPUT_INVERTER"),
    /**
     * Value 12 falls between the inverter group and RS_FLIP_FLOP, so numbers are not grouped by
     * gate family; look them up rather than deriving them.
     */
    XOR2(12, "XOR2", "XOR2"),
    RS_FLIP_FLOP(13, "RS_FLIP_FLOP", "RS_FLIP_FLOP"),
    XOR2WITHNEGATION(14, "XOR2WITHNEGATION", "XOR2WITHNEGATION"),
    XOR3WITHNEGATION(15, "XOR3WITHNEGATION", "XOR3WITHNEGATION"),
    XOR4WITHNEGATION(16, "XOR4WITHNEGATION", "XOR4WITHNEGATION"),
    XOR5WITHNEGATION(17, "XOR5WITHNEGATION", "XOR5WITHNEGATION"),
    XOR2NODD(18, "XOR2NODD", "XOR2NODD"),
    XOR3NODD(19, "XOR3NODD", "XOR3NODD"),
    XOR4NODD(20, "XOR4NODD", "XOR4NODD"),
    XOR5NODD(21, "XOR5NODD", "XOR5NODD"),
    EQ2(22, "EQ2", "EQ2"),
    EQ3(23, "EQ3", "EQ3"),
    EQ4(24, "EQ4", "EQ4"),
    EQ5(25, "EQ5", "EQ5"),
    PULSE_EDGE_EVALUATION(26, "PULSE_EDGE_EVALUATION", "PULSE_EDGE_EVALUATION"),
    EDGE_EVALUATION(27, "EDGE_EVALUATION", "EDGE_EVALUATION");

    /**
     * These must equal the numbers passed to the constructors above, because getByValue switches
     * on these fields while getValue returns the constructor argument.
     */
    public static final int AND2_VALUE = 1;
    public static final int AND3_VALUE = 2;
    public static final int AND4_VALUE = 3;
    public static final int AND5_VALUE = 4;
    public static final int OR2_VALUE = 5;
    public static final int OR3_VALUE = 6;
    public static final int OR4_VALUE = 7;
    public static final int OR5_VALUE = 8;
    public static final int INVERTER_VALUE = 9;
    public static final int NEGATION_INPUT_INVERTER_VALUE = 10;
    public static final int NEGATION_OUTPUT_INVERTER_VALUE = 11;
    public static final int XOR2_VALUE = 12;
    public static final int RS_FLIP_FLOP_VALUE = 13;
    public static final int XOR2WITHNEGATION_VALUE = 14;
    public static final int XOR3WITHNEGATION_VALUE = 15;
    public static final int XOR4WITHNEGATION_VALUE = 16;
    public static final int XOR5WITHNEGATION_VALUE = 17;
    public static final int XOR2NODD_VALUE = 18;
    public static final int XOR3NODD_VALUE = 19;
    public static final int XOR4NODD_VALUE = 20;
    public static final int XOR5NODD_VALUE = 21;
    public static final int EQ2_VALUE = 22;
    public static final int EQ3_VALUE = 23;
    public static final int EQ4_VALUE = 24;
    public static final int EQ5_VALUE = 25;
    public static final int PULSE_EDGE_EVALUATION_VALUE = 26;
    public static final int EDGE_EVALUATION_VALUE = 27;

    /**
     * Declaration order is kept here, so getByLiteral and getByName return the first match in that
     * order, and VALUES lists the gates in the same order.
     */
    private static final LogicGateType[] VALUES_ARRAY = new LogicGateType[] { AND2, AND3, AND4, AND5, OR2, OR3, OR4, OR5, INVERTER, NEGATION_INPUT_INVERTER, NEGATION_OUTPUT_INVERTER,
            XOR2, RS_FLIP_FLOP, XOR2WITHNEGATION, XOR3WITHNEGATION, XOR4WITHNEGATION, XOR5WITHNEGATION, XOR2NODD, XOR3NODD, XOR4NODD, XOR5NODD, EQ2, EQ3, EQ4, EQ5, PULSE_EDGE_EVALUATION,
            EDGE_EVALUATION };

    /**
     * Read-only view over the private array; any attempt to add, remove or set an element throws
     * UnsupportedOperationException.
     */
    public static final List<LogicGateType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Linear scan over 27 entries comparing toString, which is the literal; case matters, so
     * "and2" gives null.
     */
    public static LogicGateType getByLiteral(String literal)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            LogicGateType result = VALUES_ARRAY[i];
            if (result.toString().equals(literal))
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Compares getName exactly; a null name matches no constant and returns null.
     */
    public static LogicGateType getByName(String name)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            LogicGateType result = VALUES_ARRAY[i];
            if (result.getName().equals(name))
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Example: 13 returns RS_FLIP_FLOP and 26 returns PULSE_EDGE_EVALUATION; 0, negative numbers
     * and anything above 27 fall through the switch to null.
     */
    public static LogicGateType getByValue(int value)
    {
        switch (value)
        {
            case AND2_VALUE:
                return AND2;
            case AND3_VALUE:
                return AND3;
            case AND4_VALUE:
                return AND4;
            case AND5_VALUE:
                return AND5;
            case OR2_VALUE:
                return OR2;
            case OR3_VALUE:
                return OR3;
            case OR4_VALUE:
                return OR4;
            case OR5_VALUE:
                return OR5;
            case INVERTER_VALUE:
                return INVERTER;
            case NEGATION_INPUT_INVERTER_VALUE:
                return NEGATION_INPUT_INVERTER;
            case NEGATION_OUTPUT_INVERTER_VALUE:
                return NEGATION_OUTPUT_INVERTER;
            case XOR2_VALUE:
                return XOR2;
            case RS_FLIP_FLOP_VALUE:
                return RS_FLIP_FLOP;
            case XOR2WITHNEGATION_VALUE:
                return XOR2WITHNEGATION;
            case XOR3WITHNEGATION_VALUE:
                return XOR3WITHNEGATION;
            case XOR4WITHNEGATION_VALUE:
                return XOR4WITHNEGATION;
            case XOR5WITHNEGATION_VALUE:
                return XOR5WITHNEGATION;
            case XOR2NODD_VALUE:
                return XOR2NODD;
            case XOR3NODD_VALUE:
                return XOR3NODD;
            case XOR4NODD_VALUE:
                return XOR4NODD;
            case XOR5NODD_VALUE:
                return XOR5NODD;
            case EQ2_VALUE:
                return EQ2;
            case EQ3_VALUE:
                return EQ3;
            case EQ4_VALUE:
                return EQ4;
            case EQ5_VALUE:
                return EQ5;
            case PULSE_EDGE_EVALUATION_VALUE:
                return PULSE_EDGE_EVALUATION;
            case EDGE_EVALUATION_VALUE:
                return EDGE_EVALUATION;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    /**
     * Enum constructors run only for the constants declared above; the three arguments become the
     * fixed value, name and literal of the Enumerator.
     */
    private LogicGateType(int value, String name, String literal)
    {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    @Override
    public int getValue()
    {
        return value;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getLiteral()
    {
        return literal;
    }

    /**
     * Returns the literal rather than the name, and getByLiteral relies on this when it compares
     * toString.
     */
    @Override
    public String toString()
    {
        return literal;
    }
}
