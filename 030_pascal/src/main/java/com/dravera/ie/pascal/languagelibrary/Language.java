/*
 * Language data referenced from a manufacturer, made of eight single references: one to the key
 * list and seven to containers of keyed entries. Each reference is read and replaced through its
 * own getter and setter pair.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.ecore.EObject;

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

	DocFileNames getDocFileName();

	void setDocFileName(DocFileNames value);

	Constraints getConstraints();

	void setConstraints(Constraints value);

	Infos getInfo();

	void setInfo(Infos value);
}
