/*
 * Builds model objects through one create method for each of twenty model classes; only
 * LanguageValue has none and appears only through its subtypes. Callers link the returned objects
 * with the setters and lists of the model interfaces.
 */
package com.dravera.ie.pascal.languagelibrary;

import com.dravera.ie.pascal.languagelibrary.impl.LanguageFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface LanguageFactory extends EFactory {
	/**
	 * Shared factory, taken once from the implementation's init when this interface is first
	 * initialized.
	 */
	LanguageFactory eINSTANCE = LanguageFactoryImpl.init();
	
	LanguageLibrary createLanguageLibrary();

	LanguageManufacturer createLanguageManufacturer();

	Language createLanguage();

	LanguageKeys createLanguageKeys();

	LanguageDef createLanguageDef();

	Informations createInformations();

	LanguageInformation createLanguageInformation();

	Text createText();

	Groups createGroups();

	LanguageGroup createLanguageGroup();

	Names createNames();

	LanguageName createLanguageName();

	Descriptions createDescriptions();

	LanguageDescription createLanguageDescription();

	DocFileNames createDocFileNames();

	LanguageDocFileName createLanguageDocFileName();

	Constraints createConstraints();

	LanguageConstraint createLanguageConstraint();

	Infos createInfos();

	LanguageInfo createLanguageInfo();

	LanguagePackage getLanguagePackage();
}
