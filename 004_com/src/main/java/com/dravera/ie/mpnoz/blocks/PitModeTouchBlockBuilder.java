package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.BitSet;

/**
 * Fields are package-visible so that PitModeBlock2 can read them while building. Anything not
 * set keeps the default below.
 */
public class PitModeTouchBlockBuilder extends BlockConfig implements Builder<PitModeBlock2>
{

    final int _numOutputs;
    final String _pitReader;
    final String _pitTouch;
    final int _workingArea;

    /**
     * Bit 0 is operating mode 1 and is set by the constructor; at most 8 modes (bits 0..7).
     */
    BitSet _operatingModes = new BitSet(8);
    String _ackInput = "";
    String _lockInput = "";
    boolean _ackEnabled = false;
    boolean _lockEnabled= false;
    /**
     * Off by default; _serviceMode keeps its value whether or not service mode is enabled.
     */
    boolean _serviceModeEnabled= false;
    TouchConfigKeyRemoveAction _configKeyRemoveAction = TouchConfigKeyRemoveAction.off;
    /**
     * Default is 5, inside the 2..8 range that withServiceMode enforces.
     */
    int _serviceMode = 0b0101;
    int _fallBackDelay = 10;
    short _bounceDuration = 40;

    public PitModeTouchBlockBuilder(SafetyBlockType blockType, int moduleId, int startChannel, String pitReader,
            String pitTouch, int workingArea)
    {
        super(blockType,moduleId,startChannel);
        Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.PITMODE_TOUCH_BLOCK).contains(blockType),
                blockType + " block type is not valid for PitModeTouchBlock");
        this._pitReader = pitReader;
        this._pitTouch = pitTouch;
        // Only -1 or 0..10 inclusive pass, e.g. 10 is valid while 11 or -2 throw
        // IllegalArgumentException.
        Preconditions.checkArgument((workingArea == -1 || (workingArea>=0 && workingArea<=10)),
                String.format("Working area (%d) must be in the range [%d, %d] inclusive or UNUSED(-1)",workingArea,0,10));
        this._workingArea = workingArea;
        this._numOutputs = blockType.getNumDefaultOutputs();

        _operatingModes.set(0);
    }

    /**
     * Set the operating modes this pit mode will be active in.
     *
     * @param operatingModesBitSet a bitset where each bit represents a operating mode
     * @return builder
     */
    public PitModeTouchBlockBuilder withOperatingModes(BitSet operatingModesBitSet)
    {
        // length() is the highest set bit plus one, so a set bit 8 (length 9) is rejected. The new
        // set replaces the default, so the caller must include bit 0.
        Preconditions.checkArgument(operatingModesBitSet.length()<=8,
                String.format("Operating Modes BitSet (%s) is larger than the number of operating modes available %d",
                operatingModesBitSet, 8));
        this._operatingModes = operatingModesBitSet;
        return this;
    }

    /**
     * Set the acknowledge input
     *
     * @param ackInput the acknowledge input
     * @return builder
     */
    public PitModeTouchBlockBuilder withAckInput(String ackInput)
    {
        // Unlike the flex builder, null is not rejected here.
        this._ackInput = ackInput;
        return this;
    }

    /**
     * Set the lock input
     *
     * @param lockInput the lock input
     * @return builder
     */
    public PitModeTouchBlockBuilder withLockInput(String lockInput)
    {
        this._lockInput = lockInput;
        return this;
    }

    /**
     * Enable the acknowledge input
     *
     * @param ackEnabled ack input enable
     * @return builder
     */
    public PitModeTouchBlockBuilder withAckEnabled(boolean ackEnabled)
    {
        this._ackEnabled = ackEnabled;
        return this;
    }

    /**
     * Enable the lock input
     *
     * @param lockEnabled lock input enable
     * @return builder
     */
    public PitModeTouchBlockBuilder withLockEnabled(boolean lockEnabled)
    {
        this._lockEnabled = lockEnabled;
        return this;
    }

    /**
     * Set whether the service mode is used, default: false
     *
     * @param serviceModeEnabled service mode enable
     * @return builder
     */
    public PitModeTouchBlockBuilder withServiceModeEnabled(boolean serviceModeEnabled)
    {
        this._serviceModeEnabled = serviceModeEnabled;
        return this;
    }

    /**
     * Set the action to take when the Config Key is removed.
     *
     * @param configKeyRemoveAction the action to take when the Config Key is removed
     * @return builder
     */
    public PitModeTouchBlockBuilder withConfigKeyRemoveAction(TouchConfigKeyRemoveAction configKeyRemoveAction)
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
    public PitModeTouchBlockBuilder withServiceMode(int serviceMode)
    {
        Preconditions.checkArgument(2 <= serviceMode && serviceMode <= 8,
                String.format("ServiceMode must be in the range [%d..%d]",2,8));
        this._serviceMode = serviceMode;
        return this;
    }

    /**
     * Set the amount of time to wait whilst the Config Key is removed before falling back
     * to the mode defined by the action. Values from 0 to 60 are allowed.
     *
     * @param configKeyRemoveFallbackDelay time to wait before fallback
     * @return builder
     */
    public PitModeTouchBlockBuilder withConfigKeyRemoveFallbackDelay(int configKeyRemoveFallbackDelay)
    {
        // Both ends are inclusive: 0 and 60 pass, 61 throws IllegalArgumentException.
        Preconditions.checkArgument(0 <= configKeyRemoveFallbackDelay && configKeyRemoveFallbackDelay <= 60,
                String.format("fallbackDelay must be in the range [%d..%d]",0,60));
        this._fallBackDelay = configKeyRemoveFallbackDelay;
        return this;
    }

    /**
     * Set the bounce duration
     *
     * @param bounceDuration the bounce duration
     * @return builder
     */
    public PitModeTouchBlockBuilder withBounceDuration(short bounceDuration)
    {
        this._bounceDuration = bounceDuration;
        return this;
    }

    @Override
    public PitModeBlock2 build()
    {
        // A missing mode 1 only logs a warning; the block is still built.
        if (!_operatingModes.get(0))
        {
            PitModeBlock2.LOGGER.warn("Operating Mode 1 should always be set. This can only be valid during startup");
        }
        return new PitModeBlock2(this);
    }

}
