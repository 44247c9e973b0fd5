package com.dravera.ie.iec.gui.diagnostics.facade.comparators;

import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;

/**
 * MBS specific diagnostic types comparator
 */
public class MbsDiagnosticTypeComparator
        extends DiagnosticTypeComparator
        implements IDiagnosticComparator
{
    private boolean _isAscending;

    /**
     * Constructor
     * @param isAscending true to sort by ascending block number
     */
    public MbsDiagnosticTypeComparator(boolean isAscending)
    {
        _isAscending = isAscending;
    }

    /**
     * Compares the two arguments provided, first by the number following
     * the two character block name prefix, then by diagnostic name.
     * @return 0 if they are the same,
     * -1 if the first argument is less than the second
     * 1 if the first argument is greater than the second
     */
    public int compare(Object o1, Object o2)
    {
        if (o1.equals(o2))
        {
            return EQUAL;
        }

        // Both arguments must implement IMbsDiagnosticType, otherwise a ClassCastException escapes
        // because only NumberFormatException is caught below.
        IMbsDiagnosticType diag1 = (IMbsDiagnosticType) o1;
        IMbsDiagnosticType diag2 = (IMbsDiagnosticType) o2;


        String first = diag1.getBlockName();
        String second = diag2.getBlockName();


        try
        {
            // An empty block name is ordered first; two empty names fall through to the name
            // ordering below.
            if ("".equals(first) && !"".equals(second))
            {
                return LESS_THAN;
            }

            if ("".equals(second) && !"".equals(first))
            {
                return GREATER_THAN;
            }



            // Equal block names, ignoring case, fall back to the case sensitive name ordering of
            // the parent class, which ignores the ascending flag.
            if (first.equalsIgnoreCase(second))
            {
                return super.compare(o1, o2);
            }
            else
            {
                // The first two characters are taken as a prefix and the rest is parsed as a
                // decimal number, for example "XY12" gives 12. A name shorter than two characters
                // throws StringIndexOutOfBoundsException, which is not caught.
                if (Integer.valueOf(first.substring(2), 10).intValue() <
                        Integer.valueOf(second.substring(2), 10).intValue())
                {
                    if (_isAscending)
                    {
                        return LESS_THAN;
                    }
                    else
                    {
                        return GREATER_THAN;
                    }
                }
                else
                {
                    // Equal numbers with different prefixes fall back to the name ordering.
                    if (Integer.valueOf(first.substring(2), 10).intValue() ==
                            Integer.valueOf(second.substring(2), 10).intValue())
                    {
                        return super.compare(o1, o2);
                    }
                    if (_isAscending)
                    {
                        return GREATER_THAN;
                    }
                    else
                    {
                        return LESS_THAN;
                    }
                }
            }
        }
        catch (NumberFormatException exception)
        {
            // Block names without a numeric part after the prefix are ordered first
            if (hasBlockNumber(first))
            {
                return GREATER_THAN;
            }
            if (hasBlockNumber(second))
            {
                return LESS_THAN;
            }
            return super.compare(o1, o2);
        }
    }

    private boolean hasBlockNumber(String name)
    {
        try
        {
            Integer.valueOf(name.substring(2), 10);
            return true;
        }
        catch (NumberFormatException exception)
        {
            return false;
        }
    }

    /**
     * Returns the current value of the ascending attribute
     * @return true if sorting is ascending
     */
    public boolean isAscending()
    {
        return _isAscending;
    }

    /**
     * Sets a new value to the ascending attribute
     * @param value true to sort ascending
     */
    public void setAscending(boolean value)
    {
        _isAscending = value;
    }
}
