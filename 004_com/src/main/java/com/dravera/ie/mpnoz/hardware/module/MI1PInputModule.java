package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.input8x.version.Input8xVersions;

/**
 * Right-hand-side safe input module MI1P (hardware ID 8) with eight safe inputs. Its versions are
 * the input 8x versions.
 */
public class MI1PInputModule extends AbstractHardwareModule implements InputExpansionModule, RightHandSideModule, InputOnlyModule {
	private static final long serialVersionUID = 3150867462117283945L;

	private static MI1PInputModule instance = null;

	public static HardwareModule2 getInstance() {
		if (instance == null) {
			instance = new MI1PInputModule();
		}
		return instance;
	}

	protected MI1PInputModule() {
		super((byte) 8, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MXP_INPUT_MI1P_MODULE;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return Input8xVersions.getVersionManager(getVersion());
	}

	@Override
	public String getVersionString() {
		return getVersionInformationManager().getVersionString();
	}

	/**
	 * 6 is the RHS input module type that the hardware dialog groups with the MI2P (7).
	 */
	@Override
	public byte getUniqueType() {
		return 6;
	}

	@Override
	public ModuleCategory getModulePositionCategory() {
		return ModuleCategory.RIGHT_HAND_SIDE;
	}
}
