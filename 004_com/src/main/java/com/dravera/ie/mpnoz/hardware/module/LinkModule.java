/*
 * Link module base that fixes the hardware byte passed to ConnectionExpansionModule and chooses
 * its module type and unique type code, 26 or 13, by whether it belongs to the mini multi base
 * family.
 */
package com.dravera.ie.mpnoz.hardware.module;

abstract public class LinkModule extends ConnectionExpansionModule implements Ml1pConstants {

	private static final long serialVersionUID = 5604729088639643558L;

	protected LinkModule() {
		super((byte) -88);
	}

	@Override
	public ModuleType getModuleType() {
		if (isMiniMultiBaseModuleFamily()) {
			return ModuleType2.MINI_LINK_MML1P_MODULE_TYPE;
		}
		else {
			return ModuleType2.MXP_LINK_ML1P_MODULE_TYPE;
		}
	}

	@Override
	public byte getUniqueType() {
		if (isMiniMultiBaseModuleFamily()) {
			return 26;
		}
		else {
			return 13;
		}
	}

	@Override
	public abstract int getVersion();

	@Override
	public abstract String getVersionString();

}
