/*
 * Orders Locale objects by their display language name with a Collator for the default locale.
 * LanguageEditor uses it so the available diagnostic locales appear in the order their combo
 * labels read.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.language;

import com.dravera.ie.iec.gui.facade.Application;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * <b>Description:</b><br>
 * This is a comparator for Locales
 * 
 */
public class LocaleComparator implements Comparator
{
	/**
	 * A Collator gives locale-sensitive ordering, whereas plain String comparison would order
	 * accented names by code point.
	 */
	private Comparator collator = Collator.getInstance();

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object objA, Object objB)
	{
		Locale localeA = (Locale) objA;
		Locale localeB = (Locale) objB;
		String fullNameA;
		String fullNameB;
		// Uses English names under a Japanese application locale, the same rule
		// DiagnosticLanguageTable applies to its combo labels, so the sorted order follows the
		// text shown.
		if(Application.instance().getApplicationLocale() == Locale.JAPANESE)
		{
			fullNameA = localeA.getDisplayLanguage(Locale.ENGLISH);
			fullNameB = localeB.getDisplayLanguage(Locale.ENGLISH);
		}
		else
		{
			fullNameA = localeA.getDisplayLanguage();
			fullNameB = localeB.getDisplayLanguage();
		}
		// Only the language name is compared, so two locales of one language with different
		// countries compare equal.
		return collator.compare(fullNameA, fullNameB);
	}

}
