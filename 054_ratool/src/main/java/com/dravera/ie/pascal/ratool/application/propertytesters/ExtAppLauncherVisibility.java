/*
 * Property tester that answers true for the isExternalAppConfigured property when an external
 * application is configured; any other property yields false.
 */
package com.dravera.ie.pascal.ratool.application.propertytesters;

import com.dravera.ie.pascal.ratool.RAToolUtil;

import org.eclipse.core.expressions.PropertyTester;

public class ExtAppLauncherVisibility extends PropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		if (property.equals("isExternalAppConfigured")) {
			return RAToolUtil.isExternalApplicationConfigured();
		}

		return false;
	}

}
