package com.dravera.ie.pascal.license.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import org.junit.Test;

/**
 * The licence wizard reads the licence through SWTLicenseUserInfo; with the licensing library
 * refusing every licence, the app runs unlicensed.
 */
public class UnlicensedModeTest {

	@Test
	public void aRefusedLicenceLeavesNoKeyAndShowsTheDemoMode() {
		// the resources that the app's workbench advisor sets
		PilzResourceManager.setI18ResourceLocation("com.dravera.ie.common.resources.PilzI18NResources");
		PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.common.resources.PilzNonI18NResources");

		assertFalse(SWTLicenseUserInfo.readDataFromFile());
		assertNull(SWTLicenseUserInfo.getLicenseKey());
		assertNull(SWTLicenseUserInfo.getCompanyName());
		assertEquals(PCFResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_DEMO_MODE", true),
				SWTLicenseUserInfo.getMode());
		assertTrue(PilzStateManager.getSoleInstance().getState("DEMO").getState());
		assertFalse(PilzStateManager.getSoleInstance().getState("FULL").getState());
	}
}
