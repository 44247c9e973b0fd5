/*
 * Gathers a burner block's type, grid position, burner configuration and optional step times. It
 * then hands itself to the block constructor and runs the burner validator on the result.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of the burner block and builds the {@link BurnerBlock}.
 */
public class BurnerBlockBuilder extends BlockConfig implements BlockBuilder5<BurnerBlock>
{
    final BurnerConfiguration _burnerConfiguration;
    List<Step> _stepTimes = new ArrayList<>();

    public BurnerBlockBuilder(SafetyBlockType blockType, int x, int y, BurnerConfiguration burnerConfiguration)
    {
        super(blockType, x, y);
        _burnerConfiguration = burnerConfiguration;
    }

    public BurnerBlockBuilder withStepTimes(List<Step> value)
    {
        // Stores the caller's list itself, not a copy, and a null value replaces the empty
        // default.
        _stepTimes = value;
        return this;
    }

    @Override
    public BurnerBlock build()
    {
        final BurnerBlock block = new BurnerBlock(this);
        BurnerBlock.VALIDATOR.validate(block);
        return block;
    }
}
