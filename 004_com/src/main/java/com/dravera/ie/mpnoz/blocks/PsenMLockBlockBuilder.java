/*
 * Collects the options for a GenericPsenMLockBlock and creates the block in build(). The
 * constructor accepts only the PSEN_MLOCK_ELEMENT block type. It takes the starting input and
 * output counts from that type's defaults. Each option setter called with true adds one input to
 * the count.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

public class PsenMLockBlockBuilder
extends BlockConfig2
implements BlockBuilder5<GenericPsenMLockBlock> {
    /**
     * Lock, unlock and toggle start out enabled, but they add nothing to _numInputs until their
     * setters are called with true.
     */
    boolean _isLockEnabled = true;
    boolean _isUnlockEnabled = true;
    boolean _isToggleEnabled = true;
    boolean _isUnlockWithConditionEnabled = false;
    boolean _isInputPSENCloseEnabled = false;
    int _gateCount = 1;
    int _sensorImpulseTime = 350;
    int _numInputs;
    final int _numOutputs;

    /**
     * Preconditions.checkArgument throws IllegalArgumentException for any other block type. The
     * numInputs and numOutputs arguments go only to the superclass; the counts kept here come from
     * the block type.
     */
    public PsenMLockBlockBuilder(SafetyBlockType blockType, int numInputs, int numOutputs) {
        super(blockType, numInputs, numOutputs);
        Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.PSEN_MLOCK_ELEMENT).contains(blockType), blockType + " block type is not valid for PSEN MLock");
        this._numOutputs = blockType.getNumDefaultOutputs();
        this._numInputs = blockType.getNumDefaultInputs();
    }

    /**
     * Passing true adds one to the input count on every call, so two calls count twice. Passing
     * false clears the flag but never lowers the count. For example, a type default of N followed
     * by withLockEnabled(true) and withToggleEnabled(true) gives N + 2.
     */
    public PsenMLockBlockBuilder withLockEnabled(boolean isLockEnabled) {
        this._isLockEnabled = isLockEnabled;
        if (this._isLockEnabled) {
            ++this._numInputs;
        }
        return this;
    }

    public PsenMLockBlockBuilder withUnlockEnabled(boolean isUnlockEnabled) {
        this._isUnlockEnabled = isUnlockEnabled;
        if (this._isUnlockEnabled) {
            ++this._numInputs;
        }
        return this;
    }

    public PsenMLockBlockBuilder withToggleEnabled(boolean isToggleEnabled) {
        this._isToggleEnabled = isToggleEnabled;
        if (this._isToggleEnabled) {
            ++this._numInputs;
        }
        return this;
    }

    public PsenMLockBlockBuilder withUnlockWithConditionEnabled(boolean isUnlockWithConditionEnabled) {
        this._isUnlockWithConditionEnabled = isUnlockWithConditionEnabled;
        if (this._isUnlockWithConditionEnabled) {
            ++this._numInputs;
        }
        return this;
    }

    public PsenMLockBlockBuilder withInputPSENCloseEnabled(boolean isInputPSENCloseEnabled) {
        this._isInputPSENCloseEnabled = isInputPSENCloseEnabled;
        if (this._isInputPSENCloseEnabled) {
            ++this._numInputs;
        }
        return this;
    }

    /**
     * Stores the value as given, with no check against MAX_NUMBER_OF_GATES.
     */
    public PsenMLockBlockBuilder withGateCount(int gateCount) {
        this._gateCount = gateCount;
        return this;
    }

    /**
     * Stores the value as given, with no check against MAX_SENSOR_IMPULSE_TIME.
     */
    public PsenMLockBlockBuilder withSensorImpulseTime(int sensorImpulseTime) {
        this._sensorImpulseTime = sensorImpulseTime;
        return this;
    }

    @Override
    public GenericPsenMLockBlock build() {
        return new GenericPsenMLockBlock(this);
    }
}
