/*
 * Central factory of the library model, with one create method for each model class and access to
 * LibraryPackage.
 */
package com.dravera.ie.pascal.library;

import com.dravera.ie.pascal.library.impl.LibraryFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the library model; obtain them here so they belong to LibraryPackage.
 */
public interface LibraryFactory extends EFactory {
	/**
	 * Set when the interface is first initialized, by LibraryFactoryImpl.init(), so all callers
	 * share this one factory.
	 */
	LibraryFactory eINSTANCE = LibraryFactoryImpl.init();

	Constraints createConstraints();

	Descriptions createDescriptions();

	Device createDevice();

	DeviceLibrary createDeviceLibrary();

	DeviceSet createDeviceSet();

	DeviceType createDeviceType();

	DocFileNames createDocFileNames();

	Function createFunction();

	Groups createGroups();

	Informations createInformations();

	Infos createInfos();

	Language createLanguage();

	LanguageConstraint createLanguageConstraint();

	LanguageDef createLanguageDef();

	LanguageDescription createLanguageDescription();

	LanguageDocFileName createLanguageDocFileName();

	LanguageGroup createLanguageGroup();

	LanguageInfo createLanguageInfo();

	LanguageInformation createLanguageInformation();

	LanguageKeys createLanguageKeys();

	LanguageName createLanguageName();

	Manufacturer createManufacturer();

	Names createNames();

	Parameter createParameter();

	Text createText();

	UseCase createUseCase();

	UseCases createUseCases();

	/**
	 * Gives the package that holds the metadata of the classes this factory creates.
	 */
	LibraryPackage getLibraryPackage();
}
