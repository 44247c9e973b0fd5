/*
 * Collects the configuration for a safety mat block: two clock inputs, a copy of the input names,
 * a reset type that starts as MANUAL_NS, and a startup test that starts off. The input count is
 * fixed from the list at construction, and the output count comes from the block type's defaults.
 * The with-methods change the settings and return this for chaining before build. build passes
 * this builder to the SafetyMatBlock constructor and runs the shared validator on the result
 * before returning it.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for {@link SafetyMatBlock} instances.
 */
public class SafetyMatElement extends BlockConfig2 implements BlockBuilder5<SafetyMatBlock> {

    protected int _numInputs;
    protected int _numOutputs;
    final List<String> _inputs; 
    final List<Byte> _clockInputs;
    MonitorMode _resetType = MonitorMode.MANUAL_NS;
    boolean _startupTest = false;

     /**
     * Creates a builder for a safety mat block.
     *
     * @param blockType
     * @param index
     * @param level
     * @param clockInputOne
     * @param clockInputTwo
     * @param inputs
     */
    public SafetyMatElement(SafetyBlockType blockType, int index, int level, byte clockInputOne, byte clockInputTwo,
                            List<String> inputs) {
        super(blockType, index, level);

        // Any block type other than SAFETY_MAT fails with an IllegalArgumentException naming that
        // type.
        Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.SAFETY_MAT).contains(blockType),
                blockType + " block type is not valid for SafetyMatElement");
        _clockInputs = Lists.newArrayList(clockInputOne, clockInputTwo);
        // Copying the list means later changes to the caller's list do not alter the inputs or
        // _numInputs.
        _inputs = new ArrayList<>(inputs);
        _numInputs = _inputs.size();
        _numOutputs = blockType.getNumDefaultOutputs();

    }

   
    public SafetyMatElement withResetType(MonitorMode resetType) {
        this._resetType = resetType;
        return this;
    }

    public SafetyMatElement withStartupTest(boolean startupTest) {
        this._startupTest = startupTest;
        return this;
    }

    @Override
    public SafetyMatBlock build() {
        SafetyMatBlock mB1_3SmartSystemBlock = new SafetyMatBlock(this);
        // Validation runs on every build, before the block is handed back.
        SafetyMatBlock.validator.validate(mB1_3SmartSystemBlock);
        return mB1_3SmartSystemBlock;
    }

}
