package com.dravera.ie.iec.gui.diagnostics.facade.comparators;

import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;

/**
 * Allows diagnostic types to be compared. The comparison is done based
 * on the alphanumerical value of the diagnostic name.
 */
public class DiagnosticTypeComparator
    implements IDiagnosticComparator
{
    /**
     * Constructor
     */
    public DiagnosticTypeComparator()
    {
    }

    /**
     * Compares the two arguments provided,
     * @return 0 if they are the same,
     *             or they have the same case sensitive names
     *        a negative value if the first argument is less than the second
     *        a positive value if the first argument is greater than the second
     */
    public int compare(Object o1, Object o2)
    {
        // Identity or equals-equality short-circuits before the casts, so two equal objects of any
        // type compare as equal; o1 must not be null.
        if (o1.equals(o2))
        {
            return IDiagnosticComparator.EQUAL;
        }

        IDiagnosticType diag1 = (IDiagnosticType) o1;
        IDiagnosticType diag2 = (IDiagnosticType) o2;

        // Plain String.compareTo, so ordering is case sensitive and uppercase names sort before
        // lowercase ones; a null name throws.
        return diag1.getDiagnosticName().compareTo(diag2.getDiagnosticName());
    }
}
