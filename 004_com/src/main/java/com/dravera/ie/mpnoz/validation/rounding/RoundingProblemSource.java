package com.dravera.ie.mpnoz.validation.rounding;

import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * provides a possibility for blocks to check for rounding problems related to unit conversion settings.
 */
public interface RoundingProblemSource {
    /**
     * The general look for the error string
     */
    public static final String ROUNDING_PROBLEM_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_PROBLEM_INVALID_VALUE_UDU");

    /**
     * checks if the block has rounding problems
     *
     * @return true if the block has rounding problems, false otherwise
     */
    public boolean hasRoundingProblem();

    /**
     * checks if the block has rounding problems with respect to the given ConversionSettings
     *
     * @param conversionSettings the ConversionSettings to check against for rounding accuracy
     * @return true if the block has rounding problems, false otherwise
     */
    public boolean hasRoundingProblems(ConversionSettings conversionSettings);

    /**
     * retrieves a string describing the rounding problem
     *
     * @return a string describing the rounding problem
     */
    public String getRoundingProblemDescription();
}
