package com.dravera.ie.iec.gui.diagnostics.facade.comparators;

import java.util.Comparator;

/**
 * Define the set of constants to be used when comparing diagnostics
 */
public interface IDiagnosticComparator extends Comparator
{
    /**
     * The value that represents that two objects are equal
     */
    public final static int EQUAL = 0;

    /**
     * The value that represents that one object is less than another
     */
    public final static int LESS_THAN = -1;

    /**
     * The value that represents that one object is greater than another
     */
    public final static int GREATER_THAN = 1;
}
