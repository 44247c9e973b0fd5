package com.dravera.ie.mpnoz.middleware.enumlibrary;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The muting pattern of a muting block, in the order of the blocks' MutingType.
 */
public enum MutingPattern
{
    CROSS, PARALLEL, SEQUENTIAL, LMUTING;

    public static final List<MutingPattern> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    /**
     * The pattern's value, its position in this order, as the model numbers its literals.
     */
    public int getValue()
    {
        return ordinal();
    }
}
