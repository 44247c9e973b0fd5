package com.dravera.ie.pascal.common.resources;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class CommonMessagesLanguageTest {

	@After
	public void restore() {
		ResourceLanguageChange.getInstance().setDefaultResourceLanguage();
	}

	@Test
	public void aLanguageChangeRefillsTheMessagesAndTheDefaultComesBack() {
		Locale.setDefault(Locale.ENGLISH);
		assertEquals("Technical information...", CommonMessages.AboutDialog_TechInfo);

		ResourceLanguageChange.getInstance().changeResourceLanguage("de");
		assertEquals("Technische Informationen...", CommonMessages.AboutDialog_TechInfo);
		// a key that the German texts leave out keeps the English text
		assertEquals("Disclaimer", CommonMessages.DisclaimerDialog_Disclaimer);

		ResourceLanguageChange.getInstance().setDefaultResourceLanguage();
		assertEquals("Technical information...", CommonMessages.AboutDialog_TechInfo);
	}
}
