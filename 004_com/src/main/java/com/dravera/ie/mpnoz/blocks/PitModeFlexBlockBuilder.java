package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.BitSet;
import java.util.List;

/**
 * Fields are package-visible so that PitModeBlock can read them while building. Anything not set
 * keeps the default below.
 */
public class PitModeFlexBlockBuilder extends BlockConfig implements Builder<PitModeBlock>
{
    final List<String> _inputs;
    private final int _numInputs;
    final int _numOutputs;
    final String _pitReader;

    /**
     * Bit 0 is operating mode 1 and is set by the constructor; at most 8 modes (bits 0..7).
     */
    BitSet _msoInputBitSet = new BitSet(8);
    String _ackInput = "";
    String _lockInput = "";
    boolean _ackEnabled = false;
    boolean _lockEnabled = false;
    ServiceModeOption _serviceModeOption = ServiceModeOption.NoService;
    ConfigKeyRemoveAction _configKeyRemoveAction = ConfigKeyRemoveAction.off;
    /**
     * Default is 5, inside the 2..8 range that withServiceMode enforces.
     */
    int _serviceMode = 0b0101;
    /**
     * Default 10 lies inside the 0..60 range that withConfigKeyRemoveFallbackDelay enforces.
     */
    int _fallBackDelay = 10;
    short _bounceDuration = 40;

    public PitModeFlexBlockBuilder(SafetyBlockType blockType, int moduleId, int startChannel,
            String pitReaderPin, List<String> inputs)
    {
        super(blockType, moduleId, startChannel);
        // Any block type other than PITMODE_FLEX_BLOCK throws IllegalArgumentException.
        Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.PITMODE_FLEX_BLOCK).contains(blockType),
                blockType + " block type is not valid for PitModeFlexBlock");
        this._pitReader = pitReaderPin;
        this._inputs = inputs;
        // The count is fixed here. The list is kept by reference, so later changes to it change
        // _inputs but not _numInputs.
        this._numInputs = _inputs.size();
        this._numOutputs = blockType.getNumDefaultOutputs();

        _msoInputBitSet.set(0);
    }

    /**
     * Set the operating modes this pit mode will be active in.
     *
     * @param msoInputBitSet
     *            a bitset where each bit represents a operating mode
     * @return builder
     */
    public PitModeFlexBlockBuilder withMSOInputBitSet(BitSet msoInputBitSet)
    {
        // length() is the highest set bit plus one, so bits 0..7 pass and a set bit 8 (length 9)
        // is rejected. The new set replaces the default, so bit 0 must be included by the caller.
        // A null set throws NullPointerException.
        Preconditions.checkArgument(msoInputBitSet.length() <= 8,
                String.format("Operating Modes BitSet (%s) is larger than the number of operating modes available %d",
                msoInputBitSet, 8));
        _msoInputBitSet = msoInputBitSet;
        return this;
    }

    /**
     * Set the acknowledge input
     *
     * @param ackInput
     *            the acknowledge input
     * @return builder
     */
    public PitModeFlexBlockBuilder withAckInput(String ackInput)
    {
        // Null throws NullPointerException; the empty string is the default.
        Preconditions.checkNotNull(ackInput, "ackInput cannot be null");
        this._ackInput = ackInput;
        return this;
    }

    /**
     * Set the lock input
     *
     * @param lockInput
     *            the lock input
     * @return builder
     */
    public PitModeFlexBlockBuilder withLockInput(String lockInput)
    {
        Preconditions.checkNotNull(lockInput, "lockInput cannot be null");
        this._lockInput = lockInput;
        return this;
    }

    /**
     * Enable the acknowledge input
     *
     * @param ackEnabled
     *            ack input enable
     * @return builder
     */
    public PitModeFlexBlockBuilder withAckEnabled(boolean ackEnabled)
    {
        this._ackEnabled = ackEnabled;
        return this;
    }

    /**
     * Enable the lock input
     *
     * @param lockEnabled
     *            lock input enable
     * @return builder
     */
    public PitModeFlexBlockBuilder withLockEnabled(boolean lockEnabled)
    {
        this._lockEnabled = lockEnabled;
        return this;
    }

    /**
     * Set the service mode option
     *
     * @param serviceModeOption
     *            the service mode option
     * @return builder
     */
    public PitModeFlexBlockBuilder withServiceModeOption(ServiceModeOption serviceModeOption)
    {
        this._serviceModeOption = serviceModeOption;
        return this;
    }

    /**
     * Set the action to take when the Config Key is removed.
     *
     * @param configKeyRemoveAction
     *            the action to take when the Config Key is removed
     * @return builder
     */
    public PitModeFlexBlockBuilder withConfigKeyRemoveAction(ConfigKeyRemoveAction configKeyRemoveAction)
    {
        this._configKeyRemoveAction = configKeyRemoveAction;
        return this;
    }

    /**
     * Sets the Service Mode value that will be used. Values from 2
     * to 8 are allowed.
     *
     * @param serviceMode
     *           a value from 2 to 8
     * @return builder
     */
    public PitModeFlexBlockBuilder withServiceMode(int serviceMode)
    {
        // Both ends are inclusive: 2 and 8 pass, 1 and 9 throw IllegalArgumentException.
        Preconditions.checkArgument(2 <= serviceMode && serviceMode <= 8,
                String.format("ServiceMode must be in the range [%d..%d]",2,8));
        this._serviceMode = serviceMode;
        return this;
    }

    /**
     * Set the amount of time to wait whilst the Config Key is removed before falling back
     * to the mode defined by the action. Values from 0 to 60 are allowed.
     *
     * @param configKeyRemoveFallbackDelay
     *            time to wait before fallback
     * @return builder
     */
    public PitModeFlexBlockBuilder withConfigKeyRemoveFallbackDelay(int configKeyRemoveFallbackDelay)
    {
        Preconditions.checkArgument(0 <= configKeyRemoveFallbackDelay && configKeyRemoveFallbackDelay <= 60,
                String.format("fallbackDelay must be in the range [%d..%d]", 0, 60));
        this._fallBackDelay = configKeyRemoveFallbackDelay;
        return this;
    }

    /**
     * Set the bounce duration
     *
     * @param bounceDuration the bounce duration
     * @return builder
     */
    public PitModeFlexBlockBuilder withBounceDuration(short bounceDuration)
    {
        // Any short value is accepted here, including zero and negative values.
        this._bounceDuration = bounceDuration;
        return this;
    }

    @Override
    public PitModeBlock build()
    {
        // A missing mode 1 only logs a warning; the block is still built.
        if (!_msoInputBitSet.get(0))
        {
            PitModeBlock.LOG.warn("Operating Mode 1 should always be set. This can only be valid during startup");
        }
        return new PitModeBlock(this);
    }

}
