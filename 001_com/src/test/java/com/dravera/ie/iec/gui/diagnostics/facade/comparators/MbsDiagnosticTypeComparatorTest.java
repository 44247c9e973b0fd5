package com.dravera.ie.iec.gui.diagnostics.facade.comparators;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * Machine builder types as the diagnostic editor sorts them: swapping two types gives the opposite
 * order, for two empty block names, two names with the same number and a name without a number.
 */
public class MbsDiagnosticTypeComparatorTest
{
    @Test
    public void swappingTwoTypesReversesTheirOrder()
    {
        MbsDiagnosticTypeComparator comparator = new MbsDiagnosticTypeComparator(true);
        String[][] pairs = { { "", "" }, { "SB12", "XY12" }, { "SB12", "SBxy" } };
        for (String[] pair : pairs)
        {
            IMbsDiagnosticType first = type(pair[0], "A");
            IMbsDiagnosticType second = type(pair[1], "B");
            assertEquals(pair[0] + "/" + pair[1], -Integer.signum(comparator.compare(first, second)),
                    Integer.signum(comparator.compare(second, first)));
        }
    }

    private static IMbsDiagnosticType type(String blockName, String name)
    {
        return (IMbsDiagnosticType) Proxy.newProxyInstance(IMbsDiagnosticType.class.getClassLoader(),
                new Class[] { IMbsDiagnosticType.class }, (proxy, method, args) -> {
                    switch (method.getName())
                    {
                        case "equals": return proxy == args[0];
                        case "getBlockName": return blockName;
                        case "getDiagnosticName": return name;
                        default: return null;
                    }
                });
    }
}
