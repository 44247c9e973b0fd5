/*
 * Bundles the three location description containers for blocks, hardware and I/Os. Each reference
 * is null until its setter runs, and the getters return the stored objects themselves.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * The location description keys of blocks, hardware modules and I/Os.
 */
@SuppressWarnings("serial")
public class LocationDescriptions implements java.io.Serializable {

    private BlockLocationDesc blockLocationDesc;
    /**
     * Field named the same as its type; inside this class a bare HWLocationDesc in an expression
     * means this field, not the type.
     */
    private HWLocationDesc HWLocationDesc;
    /**
     * Same naming as HWLocationDesc: the field obscures the type name in expressions here.
     */
    private IOLocationDesc IOLocationDesc;

    /**
     * Returns null if setBlockLocationDesc was never called.
     */
    public BlockLocationDesc getBlockLocationDesc() {
        return this.blockLocationDesc;
    }

    public void setBlockLocationDesc(final BlockLocationDesc blockLocationDesc) {
        this.blockLocationDesc = blockLocationDesc;
    }

    public HWLocationDesc getHWLocationDesc() {
        return this.HWLocationDesc;
    }

    public void setHWLocationDesc(final HWLocationDesc HWLocationDesc) {
        this.HWLocationDesc = HWLocationDesc;
    }

    public IOLocationDesc getIOLocationDesc() {
        return this.IOLocationDesc;
    }

    public void setIOLocationDesc(final IOLocationDesc IOLocationDesc) {
        this.IOLocationDesc = IOLocationDesc;
    }

}
