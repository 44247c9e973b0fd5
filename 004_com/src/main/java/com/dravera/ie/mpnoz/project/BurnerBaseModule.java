/*
 * Specialises the configurable base module for burner-capable tables: it picks a feature set and a
 * module definition from the table version and builds pit-mode hardware and program managers. The
 * version switches in setupVersionAndTextConverter and getBaseModuleForThisTableVersion read the
 * same table version. getMaxBMSBlocks then reads the feature set the first switch stored, so that
 * setup must have run first. Both factory pairs come in two forms: an empty manager, or one built
 * from the raw table byte arrays, which are passed through unchanged.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.FeatureSetV112;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV113;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.PitModeProgram;
import com.dravera.ie.mpnoz.hardware.AddressAllocator;
import com.dravera.ie.mpnoz.hardware.ExtendedPitModeTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.B1BurnerBaseDefinition;
import com.dravera.ie.mpnoz.hardware.module.B1PitModeTouchDefinition;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BurnerBaseModule extends ConfigurableBaseModule {
    public BurnerBaseModule(int numberOfCanNetworkInModule) {
		super(numberOfCanNetworkInModule);
	}

	public BurnerBaseModule(byte[] rb, int bmsId) {
		super(rb, bmsId);
	}

	private static final long serialVersionUID = -4210000665475053363L;
    private static final Logger LOG = LoggerFactory.getLogger(BurnerBaseModule.class);
    private AddressAllocator pitModeConfigurationManager;
    /**
     * Block limit returned by getMaxBMSBlocks when burner management is available; otherwise the
     * limit is 0.
     */
    protected static final int MAX_BMS_BLOCKS = 12;
	

    @Override
    protected void setupVersionAndTextConverter() {
        // Only table version 112 gets the V112 feature set; 113 and any other value fall through
        // to V113. The feature set is stored before createTextConverter runs, so it is in place
        // when the converter is created.
        switch (this.getBaseModuleVersionForThisTable()) {
        case 112: {
            this.baseModuleVersionInformation = FeatureSetV112.getInstance();
            break;
        }
        default: {
            this.baseModuleVersionInformation = FeatureSetV113.getInstance();
            break;
        }
        }
        this.textConverter = this.createTextConverter();
    }

    @Override
    public int getMaxBMSBlocks() {
        // Both conditions must hold: a B1-family module whose feature set reports
        // BURNER_MANAGEMENT_FEATURE yields 12, anything else yields 0.
        if (this.is_mB1BaseModuleFamily() && this.baseModuleVersionInformation.isFeatureSupported(FeatureId.BURNER_MANAGEMENT_FEATURE)) {
            return MAX_BMS_BLOCKS;
        }
        return 0;
    }


    @Override
    public ExpandableModule getBaseModuleForThisTableVersion() {

        // This switch keys on 113, not 112 as above. Version 113 pairs the V113 feature set with
        // the burner definition, and 112 pairs V112 with the pit-mode touch definition. An
        // unlisted version such as 114 pairs V113 with the pit-mode touch definition.
        switch (this.getBaseModuleVersionForThisTable()) {
        case 113: {
            return B1BurnerBaseDefinition.getInstance();
        }

            default:
                return B1PitModeTouchDefinition.getInstance();
        }

    }

    @Override
    protected HardwareConfigManager createHardwareModuleManager(final byte[] rb, final byte[] ipf, final byte[] oc, final byte[] ti, final byte[][] oinv, final byte[] ftc,
            final byte[] a, final byte[] acal1, final byte[] rbt, final byte[] e, final byte[] ep, final byte[] ie, final byte[] esc, final byte[] ere, final byte[] r,
            final byte[] emm, final byte[] dmd) {
        // Hands every table array to ExtendedPitModeTableManager in parameter order, together with
        // this module.
        return new ExtendedPitModeTableManager(
                this,
                rb, ipf, oc, ti, oinv, ftc, a, acal1, rbt, e, ep, ie, esc, ere, r, emm, dmd);
    }

    @Override
    protected HardwareConfigManager createHardwareModuleManager() {
        return new ExtendedPitModeTableManager(this);
    }


    @Override
    public BlockWorkspace createBlockManager() {
        return new PitModeProgram(this);
    }

    @Override
    protected BlockWorkspace createBlockManager(final ProgramTableManager ta, final byte[] b1, final byte[] b2, final byte[] b3, final byte[] b4, final byte[] b5, final byte[] b6,
            final byte[] b7, final byte[] b8, final byte[] b12, final byte[] b13, final byte[] b14, final byte[] b15, final byte[] b16, final byte[] b17, final byte[] b18,
            final byte[] b19, final byte[] b20, final byte[] b21, final byte[] b22, final byte[] b23, final byte[] b24, final byte[] b25, final byte[] b26, final byte[] b27,
            final byte[] b28, final byte[] b29, final byte[] b30, final byte[] b31, final byte[] b32, final byte[] b33, final byte[] b34, final byte[] b35, final byte[] b36) {
        // Builds PitModeProgram from this module and the block tables in parameter order, so
        // loaded programs use the burner workspace rather than the parent's LoopAwareProgram.
        return new PitModeProgram(this, b1, b2, b3, b4, b5, b6, b7, b8, b12, b14, b15, b16, b17, b18, b19, b20, b21, b22, b23, b24, b25, b26, b27, b28,
                b29, b30, b31, b32, b33, b34, b35, b36);
    }
}
