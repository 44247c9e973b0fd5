/*
 * Builds a new Language that holds only the texts for a chosen set of language keys, taken from a
 * source Language. The public entry point creates an empty Language, records the chosen keys as
 * LanguageDef entries, and then fills each of seven keyed sections (constraints, descriptions, doc
 * file names, groups, info, informations, names) in turn. Every section copier rebuilds its
 * entries key by key and asks getTextList for the texts of each chosen key. When a source entry
 * has no text for a key, getTextFromTextList picks a substitute value from the texts the entry
 * does have.
 */
package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Descriptions;
import com.dravera.ie.pascal.library.DocFileNames;
import com.dravera.ie.pascal.library.Groups;
import com.dravera.ie.pascal.library.Informations;
import com.dravera.ie.pascal.library.Infos;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LanguageDef;
import com.dravera.ie.pascal.library.LanguageDescription;
import com.dravera.ie.pascal.library.LanguageDocFileName;
import com.dravera.ie.pascal.library.LanguageGroup;
import com.dravera.ie.pascal.library.LanguageInfo;
import com.dravera.ie.pascal.library.LanguageInformation;
import com.dravera.ie.pascal.library.LanguageKeys;
import com.dravera.ie.pascal.library.LanguageName;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Names;
import com.dravera.ie.pascal.library.Text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Stateless holder of static helpers; every call builds its result from scratch, so no state is
 * shared between calls.
 */
public class CopyLanguageModelUtil {

	/**
	 * Wraps the single key in a one-element list and delegates, so both overloads give the same
	 * result for one key.
	 */
	public static Language getVDMALanguageLibraryBasedOnKey(Language fromLanguage, String languageKey) {
		List<String> languageKeys = new ArrayList<>();
		languageKeys.add(languageKey);
		return getVDMALanguageLibraryBasedOnKey(fromLanguage, languageKeys);
	}

	/**
	 * The result is a fresh object from LibraryFactory; source sections are not attached to it,
	 * only new entries and copied Text objects are. The source can still change, because
	 * getTextList rewrites empty source text values to a single space.
	 */
	public static Language getVDMALanguageLibraryBasedOnKey(Language fromLanguage, List<String> languageKeys) {
		Language toLanguage = LibraryFactory.eINSTANCE.createLanguage();

		// The language keys are always written, even for an empty key list, whereas the sections
		// below are only set when the source has entries for them.
		copyLanguageDef(toLanguage, languageKeys);

		copyConstraints(toLanguage, fromLanguage, languageKeys);
		copyDescriptions(toLanguage, fromLanguage, languageKeys);
		copyDocFileNames(toLanguage, fromLanguage, languageKeys);
		copyGroups(toLanguage, fromLanguage, languageKeys);
		copyInfo(toLanguage, fromLanguage, languageKeys);
		copyInformations(toLanguage, fromLanguage, languageKeys);
		copyNames(toLanguage, fromLanguage, languageKeys);

		return toLanguage;
	}

	/**
	 * Creates one LanguageDef per requested key, in list order; duplicate keys give duplicate
	 * LanguageDef entries.
	 */
	private static void copyLanguageDef(Language toLanguage, List<String> languageKeys) {
		LanguageKeys toLanguageKeys = LibraryFactory.eINSTANCE.createLanguageKeys();
		toLanguage.setLanguageKeys(toLanguageKeys);

		EList<LanguageDef> elist = new BasicEList<>();
		for (String languageKey : languageKeys) {
			LanguageDef createLanguageDef = LibraryFactory.eINSTANCE.createLanguageDef();
			createLanguageDef.setLanguageKey(languageKey);
			elist.add(createLanguageDef);
		}

		// Clearing before addAll leaves exactly the collected definitions in the list, whatever it
		// held before.
		toLanguageKeys.getLanguageDef().clear();
		toLanguageKeys.getLanguageDef().addAll(elist);
	}

	/**
	 * Same pattern as every section copier: skip when the source section is null or empty,
	 * otherwise mirror each entry's key and gather the texts for every requested key.
	 */
	private static void copyNames(Language toLanguage, Language fromLanguage, List<String> languageKeys) {
		Names fromNames = fromLanguage.getNames();
		// In this case the target's names section is not set by this method at all, rather than
		// set to an empty container.
		if (fromNames == null || fromNames.getNames().isEmpty()) {
			return;
		}

		Names toNames = LibraryFactory.eINSTANCE.createNames();
		toLanguage.setNames(toNames);

		EList<LanguageName> elist = new BasicEList<>();

		for (LanguageName fromLanguageName : fromNames.getNames()) {
			LanguageName toLanguageName = LibraryFactory.eINSTANCE.createLanguageName();
			toLanguageName.setKey(fromLanguageName.getKey());
			// Texts are appended per key in the order of languageKeys, so with keys [de, en] an
			// entry holds its de texts followed by its en texts. A key listed twice gets its texts
			// twice.
			for (String languageKey : languageKeys) {
				toLanguageName.getText().addAll(getTextList(languageKey, fromLanguageName));
			}

			elist.add(toLanguageName);
		} 

		toNames.getNames().clear();
		toNames.getNames().addAll(elist);
	}

	/**
	 * Same pattern as copyNames, for the information entries.
	 */
	private static void copyInformations(Language toLanguage, Language fromLanguage, List<String> languageKeys) {
		Informations fromInformations = fromLanguage.getInformations();
		if (fromInformations == null || fromInformations.getInformation().isEmpty()) {
			return;
		}

		Informations toInformations = LibraryFactory.eINSTANCE.createInformations();
		toLanguage.setInformations(toInformations);

		EList<LanguageInformation> elist = new BasicEList<>();

		for (LanguageInformation fromLanguageInformation : fromInformations.getInformation()) {
			LanguageInformation toLanguageInformation = LibraryFactory.eINSTANCE.createLanguageInformation();
			toLanguageInformation.setKey(fromLanguageInformation.getKey());
			for (String languageKey : languageKeys) {
				toLanguageInformation.getText().addAll(getTextList(languageKey, fromLanguageInformation));
			}

			elist.add(toLanguageInformation);
		} 

		toInformations.getInformation().clear();
		toInformations.getInformation().addAll(elist);
	}

	/**
	 * Same pattern as copyNames, for the info entries.
	 */
	private static void copyInfo(Language toLanguage, Language fromLanguage, List<String> languageKeys) {
		Infos fromInfos = fromLanguage.getInfo();
		if (fromInfos == null || fromInfos.getInfos().isEmpty()) {
			return;
		}

		Infos toInfos = LibraryFactory.eINSTANCE.createInfos();
		toLanguage.setInfo(toInfos);

		EList<LanguageInfo> elist = new BasicEList<>();

		for (LanguageInfo fromLanguageInfo : fromInfos.getInfos()) {
			LanguageInfo toLanguageInfo = LibraryFactory.eINSTANCE.createLanguageInfo();
			toLanguageInfo.setKey(fromLanguageInfo.getKey());
			for (String languageKey : languageKeys) {
				toLanguageInfo.getText().addAll(getTextList(languageKey, fromLanguageInfo));
			}

			elist.add(toLanguageInfo);
		} 

		toInfos.getInfos().clear();
		toInfos.getInfos().addAll(elist);
	}

	/**
	 * Same pattern as copyNames, for the group entries.
	 */
	private static void copyGroups(Language toLanguage, Language fromLanguage, List<String> languageKeys) {
		Groups fromGroups = fromLanguage.getGroups();
		if (fromGroups == null || fromGroups.getGroups().isEmpty()) {
			return;
		}

		Groups toGroups = LibraryFactory.eINSTANCE.createGroups();
		toLanguage.setGroups(toGroups);

		EList<LanguageGroup> elist = new BasicEList<>();

		for (LanguageGroup fromLanguageGroup : fromGroups.getGroups()) {
			LanguageGroup toLanguageGroup = LibraryFactory.eINSTANCE.createLanguageGroup();
			toLanguageGroup.setKey(fromLanguageGroup.getKey());
			for (String languageKey : languageKeys) {
				toLanguageGroup.getText().addAll(getTextList(languageKey, fromLanguageGroup));
			}

			elist.add(toLanguageGroup);
		} 

		toGroups.getGroups().clear();
		toGroups.getGroups().addAll(elist);
	}

	/**
	 * Same pattern as copyNames, for the doc file name entries.
	 */
	private static void copyDocFileNames(Language toLanguage, Language fromLanguage, List<String> languageKeys) {
		DocFileNames fromDocFileNames = fromLanguage.getDocFileName();
		if (fromDocFileNames == null || fromDocFileNames.getDocFileNames().isEmpty()) {
			return;
		}

		DocFileNames toDocFileNames = LibraryFactory.eINSTANCE.createDocFileNames();
		toLanguage.setDocFileName(toDocFileNames);

		EList<LanguageDocFileName> elist = new BasicEList<>();

		for (LanguageDocFileName fromLanguageDocFileName : fromDocFileNames.getDocFileNames()) {
			LanguageDocFileName toLanguageDocFileName = LibraryFactory.eINSTANCE.createLanguageDocFileName();
			toLanguageDocFileName.setKey(fromLanguageDocFileName.getKey());
			for (String languageKey : languageKeys) {
				toLanguageDocFileName.getText().addAll(getTextList(languageKey, fromLanguageDocFileName));
			}

			elist.add(toLanguageDocFileName);
		} 

		toDocFileNames.getDocFileNames().clear();
		toDocFileNames.getDocFileNames().addAll(elist);
	}

	/**
	 * Same pattern as copyNames, for the constraint entries.
	 */
	private static void copyConstraints(Language toLanguage, Language fromLanguage, List<String> languageKeys) {
		Constraints fromConstraints = fromLanguage.getConstraints();
		if (fromConstraints == null || fromConstraints.getConstraints().isEmpty()) {
			return;
		}

		Constraints toConstraints = LibraryFactory.eINSTANCE.createConstraints();
		toLanguage.setConstraints(toConstraints);

		EList<LanguageConstraint> elist = new BasicEList<>();

		for (LanguageConstraint fromLanguageConstraint : fromConstraints.getConstraints()) {
			LanguageConstraint toLanguageConstraint = LibraryFactory.eINSTANCE.createLanguageConstraint();
			toLanguageConstraint.setKey(fromLanguageConstraint.getKey());
			for (String languageKey : languageKeys) {
				toLanguageConstraint.getText().addAll(getTextList(languageKey, fromLanguageConstraint));
			}

			elist.add(toLanguageConstraint);
		} 

		toConstraints.getConstraints().clear();
		toConstraints.getConstraints().addAll(elist);
	}

	/**
	 * Same pattern as copyNames, for the description entries.
	 */
	private static void copyDescriptions(Language toLanguage, Language fromLanguage, List<String> languageKeys) {
		Descriptions fromDescriptions = fromLanguage.getDescriptions();
		if (fromDescriptions == null || fromDescriptions.getDescriptions().isEmpty()) {
			return;
		}

		Descriptions toDescriptions = LibraryFactory.eINSTANCE.createDescriptions();
		toLanguage.setDescriptions(toDescriptions);

		EList<LanguageDescription> elist = new BasicEList<>();

		for (LanguageDescription fromLanguageDescription : fromDescriptions.getDescriptions()) {
			LanguageDescription toLanguageDescription = LibraryFactory.eINSTANCE.createLanguageDescription();
			toLanguageDescription.setKey(fromLanguageDescription.getKey());
			for (String languageKey : languageKeys) {
				toLanguageDescription.getText().addAll(getTextList(languageKey, fromLanguageDescription));
			}

			elist.add(toLanguageDescription);
		} 

		toDescriptions.getDescriptions().clear();
		toDescriptions.getDescriptions().addAll(elist);
	}

	/**
	 * Returns at least one Text for the key: copies of all source texts whose language key
	 * matches, or else one new Text whose value is chosen by getTextFromTextList.
	 */
	private static List<Text> getTextList(String languageKey, LanguageValue oldLanguageValue) {
		List<Text> texts = new BasicEList<>();

		for (Text text : oldLanguageValue.getText()) {
			// Matching uses String.equals, so keys must match exactly, including case.
			if (text.getLanguageKey().equals(languageKey)) {
				if (text.getValue() != null
						&& text.getValue().isEmpty()) {
					text.setValue(" ");
				}

				// EcoreUtil.copy makes a new Text, so adding it to the target does not move the
				// source Text out of its container.
				texts.add(EcoreUtil.copy(text));
			}
		}

		// Fallback when no text has the key. For example, with key en and source texts [fr:"a",
		// X:"b"], where X is the fallback key, the new en Text gets "b".
		if (texts.isEmpty()) {
			Text createText = LibraryFactory.eINSTANCE.createText();
			createText.setLanguageKey(languageKey);
			createText.setValue(getTextFromTextList(oldLanguageValue.getText()));
			texts.add(createText);
		}

		return texts;
	}

	/**
	 * Chooses one value from a text list by priority: the text under the PAScal language key, then
	 * the one under the fallback key, then the first non-null value, and finally a single space.
	 * An empty list yields the space.
	 */
	public static String getTextFromTextList(List<Text> texts) {

		String pascalLanguageValue = null;
		String pascalFallbackLanguageValue = null;
		String pascalFirstLanguageValue = null;

		// If several texts share the PAScal or the fallback key, the later one overwrites the
		// earlier, so the last match wins.
		for (Text text : texts) {
			if (text.getLanguageKey().equals(LanguageModelUtil.getPAScalLanguageKey())) {
				pascalLanguageValue = text.getValue();
			} else if (text.getLanguageKey().equals(LanguageModelUtil.getFallbackLanguageKey())) {
				pascalFallbackLanguageValue = text.getValue();
			}

			// This is only set while it is still null, so a leading text with a null value is
			// skipped and the first non-null value is kept.
			if (pascalFirstLanguageValue == null) {
				pascalFirstLanguageValue = text.getValue();
			}
		}

		// A null value under the PAScal key does not count as found and falls through to the next
		// choice. For [fr:"a", P:null], where P is the PAScal key, the result is "a".
		return pascalLanguageValue != null ? pascalLanguageValue
				: pascalFallbackLanguageValue != null ? pascalFallbackLanguageValue : pascalFirstLanguageValue != null ? pascalFirstLanguageValue : " ";
	}
}
