/*
 * Holds a time block's delay type and trigger type, taken from a DelayTimerBlockBuilder or copied
 * from another block. These two values answer the inherited timing hooks for retriggering and
 * switch-on delay, and choose which paste validator is attached when the block is built. Both
 * clone methods return a plain copy made by the copy constructor, ignoring the workspace and
 * signal index arguments.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.paste.checks.DelayOffTimerBlockValidator;
import com.dravera.ie.mpnoz.paste.checks.DelayOnTimerBlockValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DelayTimerBlock extends AbstractTimeBlock {
    private static final long serialVersionUID = -8171604133147862459L;
    private static final Logger LOG = LoggerFactory.getLogger(DelayTimerBlock.class);

    /**
     * Shared by every instance; its check allows a SWITCH_ON delay only together with trigger type
     * NONE.
     */
    static BlockValidator<DelayTimerBlock> VALIDATOR = new DelayBlockValidator();

    final DelayType _delayType;
    final TriggerType _triggerType;

    public static DelayTimerBlockBuilder newBuilder(SafetyBlockType blockType,
                                                    int x, int y, int timeValue) {
        return new DelayTimerBlockBuilder(blockType, x, y, timeValue);
    }

    DelayTimerBlock(DelayTimerBlockBuilder builder) {
        super(builder);
        _delayType = builder._delayType;
        _triggerType = builder._triggerType;
        // Must follow the two field assignments, because the paste rule chosen depends on both
        // values.
        setPasteRule();
    }

    /**
     * The enum values are shared directly, which is enough for these two fields since enum
     * constants are singletons.
     */
    public DelayTimerBlock(DelayTimerBlock other) {
        super(other);
        _delayType = other._delayType;
        _triggerType = other._triggerType;
    }

    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace workspace) {
        return new DelayTimerBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] oldSigIndex, byte[] newSigIndex) {
        return new DelayTimerBlock(this);
    }


    @Override
    public String getInternalBlockName() {
        // Builds e.g. "GENERIC <block type> SWITCH_ON NONE" from each value's toString, with
        // single spaces between.
        return new StringBuilder("GENERIC ")
                .append(_blockType + " ")
                .append(_delayType + " ")
                .append(_triggerType).toString();
    }

    public DelayType getDelayType() {
        return _delayType;
    }

    public TriggerType getTriggerType() {
        return _triggerType;
    }

    @Override
    protected boolean isRetriggerable() {
        return (_triggerType == TriggerType.RETRIGGERABLE);
    }

    @Override
    protected boolean isDelayTimeSwitchOn() {
        return (_delayType == DelayType.SWITCH_ON);
    }

    @Override
    protected void setPasteRule() {
        // Only SWITCH_ON, or SWITCH_OFF with NON_RETRIGGERABLE, get a rule here; e.g. SWITCH_OFF
        // with RETRIGGERABLE, or delay NONE, attach no rule.
        if (_delayType == DelayType.SWITCH_ON)
            setPasteRule(new DelayOnTimerBlockValidator(this));
        else if ((_delayType == DelayType.SWITCH_OFF) && (_triggerType == TriggerType.NON_RETRIGGERABLE))
            setPasteRule(new DelayOffTimerBlockValidator(this));
    }
}
