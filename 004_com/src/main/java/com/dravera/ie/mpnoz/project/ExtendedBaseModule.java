/*
 * Carries the burner layer forward to table versions 116 and 117 by picking their feature set and
 * module definition. It builds ExtendedIoConfiguration and ExtendedBlockBase instead of the
 * pit-mode managers. getMaxBMSBlocks is inherited, so the 12-block limit now depends on whether
 * the V116 or V117 feature set supports burner management. As in the parent, the table array
 * factories pass every array on in parameter order.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.FeatureSetV116;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV117;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ExtendedBlockBase;
import com.dravera.ie.mpnoz.hardware.ExtendedIoConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.B1BurnerVersion17Definition;
import com.dravera.ie.mpnoz.hardware.module.B1Version17Definition;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtendedBaseModule extends BurnerBaseModule {
    private static final long serialVersionUID = 5070342854056213204L;
    private static final Logger LOG = LoggerFactory.getLogger(ExtendedBaseModule.class);

    public ExtendedBaseModule(final int numberOfCanNetworkInModule) {
        super(numberOfCanNetworkInModule);
    }

    public ExtendedBaseModule(final byte[] rb, final int bmsId) {
        super(rb, bmsId);
    }

    @Override
    protected void setupVersionAndTextConverter() {
    	// Version 117 selects V117; every other value, including 116, selects V116. The feature
    	// set is set before the text converter is created.
    	switch (this.getBaseModuleVersionForThisTable()) {
		case 117:
			this.baseModuleVersionInformation = FeatureSetV117.getInstance();
			break;

		default:
			this.baseModuleVersionInformation = FeatureSetV116.getInstance();
			break;
		}
        this.textConverter = this.createTextConverter();
    }

    @Override
    public ExpandableModule getBaseModuleForThisTableVersion() {

        // Keys on 117 like the switch above, so 117 pairs V117 with the burner definition and any
        // other version pairs V116 with the plain version-17 definition.
        switch(this.getBaseModuleVersionForThisTable()) {
        case 117:
            return B1BurnerVersion17Definition.getInstance();

        default:
            return B1Version17Definition.getInstance();
        }

    }

    @Override
    protected HardwareConfigManager createHardwareModuleManager(final byte[] rb, final byte[] ipf, final byte[] oc, final byte[] ti, final byte[][] oinv, final byte[] ftc,
            final byte[] a, final byte[] acal1, final byte[] rbt, final byte[] e, final byte[] ep, final byte[] ie, final byte[] esc, final byte[] ere, final byte[] r,
            final byte[] emm, final byte[] dmd) {
        // Replaces the parent's pit-mode table manager, so these versions decode hardware tables
        // with ExtendedIoConfiguration.
        return new ExtendedIoConfiguration(this, rb, ipf, oc, ti, oinv, ftc, a, acal1, rbt, e, ep, ie, esc, ere, r, emm, dmd);
    }

    @Override
    protected HardwareConfigManager createHardwareModuleManager() {
        return new ExtendedIoConfiguration(this);
    }

    @Override
    public BlockWorkspace createBlockManager() {
        // The empty and table-driven block factories both produce ExtendedBlockBase, keeping new
        // and loaded projects on the same workspace type.
        return new ExtendedBlockBase(this);
    }

    @Override
    protected BlockWorkspace createBlockManager(final ProgramTableManager ta, final byte[] b1, final byte[] b2, final byte[] b3, final byte[] b4, final byte[] b5, final byte[] b6,
            final byte[] b7, final byte[] b8, final byte[] b12, final byte[] b13, final byte[] b14, final byte[] b15, final byte[] b16, final byte[] b17, final byte[] b18,
            final byte[] b19, final byte[] b20, final byte[] b21, final byte[] b22, final byte[] b23, final byte[] b24, final byte[] b25, final byte[] b26, final byte[] b27,
            final byte[] b28, final byte[] b29, final byte[] b30, final byte[] b31, final byte[] b32, final byte[] b33, final byte[] b34, final byte[] b35, final byte[] b36) {
        return new ExtendedBlockBase(this, b1, b2, b3, b4, b5, b6, b7, b8, b12, b14, b15, b16, b17, b18, b19, b20, b21, b22, b23, b24, b25, b26, b27, b28,
                b29, b30, b31, b32, b33, b34, b35, b36);
    }
}
