/*
 * Gives a block element that rejects every paste and answers false to the input-tag, input-block,
 * logic, output-tag and output-block role queries, while reporting itself as a module with status.
 * The constructor installs a PasteRejectRule, and the name, byte input/output, clone and
 * block-stream accessors all return null, so callers must handle null. Subclasses supply only
 * getPhysicalBaseTypes.
 */
package com.dravera.ie.mpnoz.monitoring;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;

/**
 * Block element that cannot be pasted and takes no part in the logic.
 */
public abstract class AbstractBlockElement extends TableBlock2 {
    private static final long serialVersionUID = -3605247507704784248L;

    public AbstractBlockElement() {
        // The same instance is passed twice: once as the owning element and once as the
        // TableBlock2 that BlockValidator is built on.
        this.setPasteRule(new PasteRejectRule(this, this));
    }

    /**
     * @return Array of base types which shall be used in this block.
     */
    @Override
    public abstract BaseType3[] getPhysicalBaseTypes();

    /**
     * @return always true.
     */
    @Override
    public boolean isModuleWithStatus() {
        return true;
    }



    @Override
    public boolean isInputTagElement() {
        return false;
    }

    @Override
    public boolean isInputBlockElement() {
        return false;
    }



    @Override
    public boolean isLogicBlockElement() {
        return false;
    }

    @Override
    public boolean isOutputTagElement() {
        return false;
    }

    @Override
    public boolean isOutputBlockElement() {
        return false;
    }


    @Override
    public String getPhysicalBlockName() {
        return null;
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] blockIntStream, byte[] tableByteStream) {
        // Returns null instead of a copy, so a clone request yields no new block.
        return null;
    }

    @Override
    public String getInternalBlockName() {
        return null;
    }

    @Override
    public byte[] getByteInput(byte index) {
        return null;
    }

    @Override
    public byte[] getByteOutput(byte index) {
        return null;
    }

    @Override
    public BlockStream getBlockForBSGenerator() {
        return null;
    }
}
