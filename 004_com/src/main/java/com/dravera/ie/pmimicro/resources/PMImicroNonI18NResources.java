package com.dravera.ie.pmimicro.resources;

import java.util.ListResourceBundle;

/**
 * The settings of the PMImicro configurator that are not translated; the code reads none yet.
 */
public class PMImicroNonI18NResources extends ListResourceBundle {

	protected Object[][] getContents() {
		return new Object[0][];
	}
}
