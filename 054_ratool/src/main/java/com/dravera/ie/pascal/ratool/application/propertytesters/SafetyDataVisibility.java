/*
 * Property tester whose result, for any property, is the showImportSafetyData flag read from
 * pascal.properties.
 */
package com.dravera.ie.pascal.ratool.application.propertytesters;

import com.dravera.ie.pascal.common.util.FileUtil;

import org.eclipse.core.expressions.PropertyTester;

public class SafetyDataVisibility extends PropertyTester {

	public SafetyDataVisibility() {
		super();
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		boolean returnValue=false;
		// Load the property file
		try {
			// Boolean.valueOf gives true only for the text true, ignoring case, so a missing or
			// different value gives false, as does any failure reading the file.
			returnValue = Boolean.valueOf(FileUtil.getPropertyFromPropertyFile("pascal.properties", "showImportSafetyData")); 
		} catch (Exception e) {
			returnValue = false;
		}
		return returnValue;
	}

}
