/*
 * Orders byte macro ids by the names of the MacroData they map to, using case-sensitive String
 * order. The map is held by reference, so later changes to it affect the ordering, and an id
 * missing from the map causes a NullPointerException.
 */
package com.dravera.ie.mpnoz.gui.macros;

import com.dravera.ie.mpnoz.model2.MacroData;

import java.util.Comparator;
import java.util.Map;

/**
 * Compares macros by name
 */
public class MacroNameInMapComparator implements Comparator<Byte>
{
    private final Map<Byte, MacroData> _map;

    /**
     * Constructor
     */
    public MacroNameInMapComparator(final Map<Byte, MacroData> map)
    {
        _map = map;
    }

    @Override
    public int compare(Byte id1, Byte id2)
    {
        return _map.get(id1).getName().compareTo(_map.get(id2).getName());
    }
}
