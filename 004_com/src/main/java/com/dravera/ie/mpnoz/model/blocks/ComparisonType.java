/*
 * Maps numeric comparison codes to comparison kinds and localized symbols. fromNumber looks up a
 * code table filled once at class load, and fromSymbol matches text against the resource strings
 * of GT and LT.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * comparisonNumber determines the comparison type: comparisonNumber=0 for range, comparisonNumber=1 for greater than,
 * comparisonNumber=2 for less than
 */
public enum ComparisonType
{
    GT(1, "GRP_GENERIC_GREATER_THAN"), LT(2, "GRP_GENERIC_LESS_THAN"), RANGE(0, ""), INVALID(-1, "INVALID");

    private final int                                 comparisonNumber;

    private final String                              comparisonSymbol;

    /**
     * Filled by the static block below from every constant, so -1 maps to INVALID.
     */
    private static final Map<Integer, ComparisonType> BY_NUMBER = new HashMap<Integer, ComparisonType>();
    static
    {
        for (final ComparisonType t : values())
        {
            BY_NUMBER.put(t.comparisonNumber, t);
        }
    }

    private ComparisonType(final int comparisonNumber, final String comparisonSymbol)
    {
        this.comparisonNumber = comparisonNumber;
        this.comparisonSymbol = comparisonSymbol;
    }

    public int comparisonNumber()
    {
        return this.comparisonNumber;
    }

    public String comparisonSymbol()
    {
        // INVALID skips the resource lookup and has no symbol, while RANGE looks up an empty key.
        if (this == INVALID) { return ""; }
        return MPNOZResourceManager.instance().getResourceString(this.comparisonSymbol);
    }

    /**
     * Besides INVALID, only GT and LT can be returned, so RANGE is never recognized from text; the
     * representation must be non-null because equals is called on it.
     */
    public static ComparisonType fromSymbol(final String representation)
    {
        if (representation.equals(ComparisonType.GT.comparisonSymbol()))
        {
            return ComparisonType.GT;
        }
        if (representation.equals(ComparisonType.LT.comparisonSymbol()))
        { return ComparisonType.LT; }
        return ComparisonType.INVALID;
    }

    public static ComparisonType fromNumber(final int representation)
    {
        // Returns null for a code not in the table, such as 5, rather than INVALID.
        return ComparisonType.BY_NUMBER.get(representation);
    }

}
