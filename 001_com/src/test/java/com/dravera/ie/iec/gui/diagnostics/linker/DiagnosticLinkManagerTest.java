package com.dravera.ie.iec.gui.diagnostics.linker;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

/**
 * The OPC texts that Link diagnostics writes for a Pilz diagnostic type: one text for each
 * language of the project's language set, whatever the number of languages that are mapped.
 */
public class DiagnosticLinkManagerTest {

	@Test
	public void aPilzTypeGetsATextForEachLanguageOfTheSetThoughOnlyOneIsMapped() throws Exception {
		// a project in English and German, only German mapped to a Pilz language
		IPvisAdapter adapter = (IPvisAdapter) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IPvisAdapter.class},
				(proxy, method, args) -> method.getName().equals("getMappingLocales") ? Collections.singletonMap("de", "DE")
						: method.getName().equals("getLanguageSetLocales") ? new Locale[] {Locale.ENGLISH, Locale.GERMAN} : null);
		Field field = DiagnosticManager.class.getDeclaredField("_pvisAdapter");
		field.setAccessible(true);
		field.set(DiagnosticManager.instance(), adapter);
		field = DiagnosticManager.class.getDeclaredField("_initialised");
		field.setAccessible(true);
		field.set(DiagnosticManager.instance(), true);
		Method checkLanguages = DiagnosticLinkManager.class.getDeclaredMethod("checkLanguages", Language[].class);
		checkLanguages.setAccessible(true);

		Language[] texts = (Language[]) checkLanguages.invoke(new DiagnosticLinkManager(),
				(Object) new Language[] {language("EN", "Door switch"), language("DE", "Tuerschalter")});

		assertEquals(2, texts.length);
		assertEquals("EN", texts[0].getLocale());
		assertEquals("Door switch", texts[0].getText());
		assertEquals("DE", texts[1].getLocale());
		assertEquals("Tuerschalter", texts[1].getText());
	}

	private static Language language(String locale, String text) {
		Language language = new Language();
		language.setLocale(locale);
		language.setText(text);
		return language;
	}
}
