/*
 * Checks that a PVIS muting element's ids contain no duplicates, and throws
 * IllegalArgumentException with the id list when they do.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

final class PVISMutingElementValidator implements BlockValidator<PVISMutingElement>
{
    PVISMutingElementValidator()
    {
        super();
    }
    
    @Override
    public void validate(PVISMutingElement element)
    {
        Preconditions.checkArgument(element._elementIds.stream().distinct().count() == element._elementIds.size(),
                "Duplicate Element Ids are not valid for PVISMutingElement: " + element._elementIds);
    }
}
