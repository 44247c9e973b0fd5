/*
 * Gathers eight containers of a library's language content, each read and replaced as a whole
 * through its own getter and setter.
 */
package com.dravera.ie.pascal.library;

import org.eclipse.emf.ecore.EObject;

/**
 * The library model object Language.
 */
public interface Language extends EObject {
	LanguageKeys getLanguageKeys();

	void setLanguageKeys(LanguageKeys value);

	Informations getInformations();

	void setInformations(Informations value);

	Groups getGroups();

	void setGroups(Groups value);

	Names getNames();

	void setNames(Names value);

	Descriptions getDescriptions();

	void setDescriptions(Descriptions value);

	/**
	 * getDocFileName and getInfo return the plural container types DocFileNames and Infos.
	 */
	DocFileNames getDocFileName();

	void setDocFileName(DocFileNames value);

	Constraints getConstraints();

	void setConstraints(Constraints value);

	Infos getInfo();

	void setInfo(Infos value);

}
