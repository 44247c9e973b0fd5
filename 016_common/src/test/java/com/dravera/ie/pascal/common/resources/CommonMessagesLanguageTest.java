/*
 * Checks that message fields are filled again when the resource language changes and restored when
 * the default comes back, and that a copy name is built from its message pattern. It uses the OSGi
 * NLS for binding, not the project's NLS class.
 */
package com.dravera.ie.pascal.common.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

import java.util.Locale;

import org.eclipse.osgi.util.NLS;
import org.junit.After;
import org.junit.Test;

public class CommonMessagesLanguageTest {

	/**
	 * Resets the messages after each test, so no later test reads German texts.
	 */
	@After
	public void restore() {
		ResourceLanguageChange.getInstance().setDefaultResourceLanguage();
	}

	@Test
	public void aLanguageChangeRefillsTheMessagesAndTheDefaultComesBack() {
		// Pins the default locale, because the default language resolves through
		// Locale.getDefault.
		Locale.setDefault(Locale.ENGLISH);
		assertEquals("Technical information...", CommonMessages.AboutDialog_TechInfo);

		ResourceLanguageChange.getInstance().changeResourceLanguage("de");
		assertEquals("Technische Informationen...", CommonMessages.AboutDialog_TechInfo);
		// a key that the German texts leave out keeps the English text
		assertEquals("Disclaimer", CommonMessages.DisclaimerDialog_Disclaimer);

		ResourceLanguageChange.getInstance().setDefaultResourceLanguage();
		assertEquals("Technical information...", CommonMessages.AboutDialog_TechInfo);
	}

	@Test
	public void theNameOfACopyCarriesItsNumberAndTheOriginalName() {
		// the component list folder numbers its copies until a name is free
		String first = NLS.bind(CommonMessages.Name_Copy_of, new Object[] { 1, "Doors" });
		// The second copy binds the number 2 to the same pattern, so its name differs from the
		// first.
		String second = NLS.bind(CommonMessages.Name_Copy_of, new Object[] { 2, "Doors" });
		assertEquals("Copy (1) of Doors", first);
		assertNotEquals(first, second);
	}
}
