package com.dravera.ie.mpnoz.blocks;

import java.util.List;
import java.util.TreeSet;

/**
 * Collects the settings of the PVIS muting element (its PVIS element ids, sorted) and builds the {@link PVISMutingElement}.
 */
public class GenericBlockBuilder5 extends BlockConfig implements BlockBuilder5<PVISMutingElement>
{
    final TreeSet<Integer> elementIds;

    public GenericBlockBuilder5(SafetyBlockType blockType, int x, int y, List<Integer> ids)
    {
        super(blockType, x, y);
        elementIds = new TreeSet<>(ids);
    }

    @Override
    public PVISMutingElement build()
    {
        return new PVISMutingElement(this);
    }
}
