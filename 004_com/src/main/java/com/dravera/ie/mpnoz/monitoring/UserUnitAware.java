package com.dravera.ie.mpnoz.monitoring;

import com.dravera.ie.mpnoz.model.units.ConversionSettings;

/**
 * Implemented by blocks that may use a user defined unit.
 */
public interface UserUnitAware
{
    /**
     * Retrieve a possible user defined unit for this block.
     *
     * @return the user defined unit of this block, if there is one
     */
    ConversionSettings getUserDefinedUnit();
}
