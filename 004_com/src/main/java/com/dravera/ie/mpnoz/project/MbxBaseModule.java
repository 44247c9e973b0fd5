/*
 * Uses feature set V115 and the V26 configuration definition for every table version, and builds
 * CascadingIOTableManager and DiagnosticBlockBase for both empty and loaded projects. It also
 * reports support for MBX or device programs from the module family and the device-program flag.
 * Unlike the configurable chain, it builds on StandardBaseModule.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.FeatureSetVersion115;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DiagnosticBlockBase;
import com.dravera.ie.mpnoz.hardware.CascadingIOTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.Base0ConfigV26;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MbxBaseModule extends StandardBaseModule {
	public MbxBaseModule(int numberOfCanNetworkInModule) {
		super(numberOfCanNetworkInModule);
	}

	public MbxBaseModule(byte[] rb, int bmsId) {
		super(rb, bmsId);
	}

	private static final long serialVersionUID = 8430699580121357054L;
	private static final Logger LOG = LoggerFactory
			.getLogger(MbxBaseModule.class);


	@Override
	protected void setupVersionAndTextConverter() {
		// The version is not consulted, so any table version gets V115; the converter is created
		// afterwards.
		this.baseModuleVersionInformation = FeatureSetVersion115.getInstance();
		this.textConverter = this.createTextConverter();
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
        return Base0ConfigV26.getV26Instance();
	}




	@Override
	protected HardwareConfigManager createHardwareModuleManager(
			byte[] rb, byte[] ipf, byte[] oc, byte[] ti, byte[][] oinv,
			byte[] ftc, byte[] a, byte[] acal1, byte[] rbt, byte[] e, byte[] ep,
			byte[] ie, byte[] esc, byte[] ere, byte[] r, byte[] emm, byte[] dmd
			) {
			// All table arrays go to CascadingIOTableManager in parameter order, along with this
			// module.
			return new CascadingIOTableManager(
					this,rb, ipf, oc, ti, oinv, ftc, a, acal1, rbt, e, ep, ie, esc, ere, r, emm, dmd);
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		return new CascadingIOTableManager(this);
	}

	@Override
	public BlockWorkspace createBlockManager() {
		return new DiagnosticBlockBase(this);
	}

	@Override
	protected BlockWorkspace createBlockManager(final ProgramTableManager ta, byte[] b1,
			byte[] b2, byte[] b3, byte[] b4, byte[] b5, byte[] b6, byte[] b7,
			byte[] b8, byte[] b12, byte[] b13, byte[] b14, byte[] b15,
			byte[] b16, byte[] b17, byte[] b18, byte[] b19, byte[] b20,
			byte[] b21, byte[] b22, byte[] b23, byte[] b24, byte[] b25,
			byte[] b26, byte[] b27, byte[] b28, byte[] b29, byte[] b30,
			byte[] b31, byte[] b32, byte[] b33, byte[] b34, byte[] b35,
			byte[] b36) {
		// Loaded projects get the same DiagnosticBlockBase type as the no-argument factory, filled
		// from the block tables.
		return new DiagnosticBlockBase(this, b1, b2, b3, b4, b5, b6, b7, b8,
				b12, b14, b15, b16, b17, b18, b19, b20, b21, b22, b23, b24,
				b25, b26, b27, b28, b29, b30, b31, b32, b33, b34, b35, b36);
	}


	@Override
	public boolean supportsMBXOrDevicePrograms() {
		// True when the module is in the mBX family or the project is a device program; false only
		// when both are false.
		if (this.is_mBXBaseModuleFamily() || this.isDeviceProgram())
			return true;
		else
			return false;
	}
}
