package com.dravera.ie.mpnoz.blocks5;

import java.util.List;

/**
 * A MaxFrequencyProvider tells which frequencies a block is able to set.
 */
public interface MaxFrequencyProvider {

    /**
     * Returns the list of frequencies that this block might set depending on the
     * inputs of the block (a/b - dependent).
     *
     * @return frequencies
     */
    List<Integer> getMaxFrequencyABDependentValues();

}
