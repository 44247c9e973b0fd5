/*
 * Gathers the two relay flags on top of the base builder settings, then creates a RelayOutputBlock
 * and passes it to the class's shared validator before returning it.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Builder for {@link RelayOutputBlock}.
 */
public class RelayOutputBlockBuilder extends BlockBuilder6 implements BlockBuilder5<RelayOutputBlock>
{
    /**
     * Both flags stay false unless the matching with-method sets them.
     */
    boolean hasRedundantDiversity = false;
    boolean isDoubleOut = false;
    
    public RelayOutputBlockBuilder(SafetyBlockType type, int x, int y, List<String> labels)
    {
        super(type, x, y, labels);
        // Any type other than RELAY is rejected with IllegalArgumentException from Guava
        // Preconditions, and each relay built here is set to two outputs per pole.
        Preconditions.checkArgument(type == SafetyBlockType.RELAY, type + " block type is not valid for RelayOutputBlock");
        
        withNumOutputsPerPole(2);
    }
    
    public RelayOutputBlockBuilder withRedundantDiversity(boolean hasRedundantDiversity_)
    {
        this.hasRedundantDiversity = hasRedundantDiversity_;
        return this;
    }
    
    public RelayOutputBlockBuilder withDoubleOutputs(boolean isDoubleOut_)
    {
        this.isDoubleOut = isDoubleOut_;
        return this;
    }
    
    @Override
    public RelayOutputBlock build()
    {
        RelayOutputBlock block = new RelayOutputBlock(this);
        RelayOutputBlock.validator.validate(block);
        return block;
    }
}
