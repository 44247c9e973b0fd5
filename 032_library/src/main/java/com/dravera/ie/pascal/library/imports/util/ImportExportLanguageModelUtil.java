/*
 * Merges language texts between two EMF models: an imported language-library model
 * (languagelibrary package) and the existing library model (library package). It can also pull a
 * single language back out of the existing model. updateLanguage reads the language keys of the
 * imported model and, for each key, rebuilds every keyed section of the existing model in place:
 * descriptions, doc file names, groups, info, informations, names and constraints. Texts for that
 * key come from the import, and texts in other languages are kept. getLanguageLibraryBasedOnKey
 * goes the other way: it builds a fresh imported-model Language with one language definition and,
 * for each existing entry, the text for that key, with getTextFromTextList as the fallback. The
 * remaining public helpers rename language keys in an imported model, compare the entry keys of
 * both models into a KeyMatch, and set empty section containers to null.
 */
package com.dravera.ie.pascal.library.imports.util;

import com.dravera.ie.pascal.languagelibrary.Language;
import com.dravera.ie.pascal.languagelibrary.LanguageDef;
import com.dravera.ie.pascal.languagelibrary.LanguageFactory;
import com.dravera.ie.pascal.languagelibrary.LanguageKeys;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;
import com.dravera.ie.pascal.languagelibrary.LanguageValue;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Descriptions;
import com.dravera.ie.pascal.library.DocFileNames;
import com.dravera.ie.pascal.library.Groups;
import com.dravera.ie.pascal.library.Informations;
import com.dravera.ie.pascal.library.Infos;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LanguageDescription;
import com.dravera.ie.pascal.library.LanguageDocFileName;
import com.dravera.ie.pascal.library.LanguageGroup;
import com.dravera.ie.pascal.library.LanguageInfo;
import com.dravera.ie.pascal.library.LanguageInformation;
import com.dravera.ie.pascal.library.LanguageName;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Names;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Holds only static methods and no fields, so each call works solely on the models passed to it.
 */
public class ImportExportLanguageModelUtil {

	/**
	 * Changes existingLanguage in place and only reads newLanguage. Each section update replaces
	 * that section's list with entries whose key exists in both models. For example, existing
	 * names [a, b] against imported names [a] leave only [a] after the first key's pass.
	 */
	public static void updateLanguage(Language newLanguage, com.dravera.ie.pascal.library.Language existingLanguage) {

		List<String> newLanguageKeys = new LinkedList<String>();

		// The imported model's language keys drive the loop, so keys known only to the existing
		// model get no imported text. Their texts survive only as "other language" texts inside
		// entries that still match.
		for (LanguageDef languageDef : newLanguage.getLanguageKeys().getLanguageDef()) {
			newLanguageKeys.add(languageDef.getLanguageKey());
		}

		if (!newLanguageKeys.isEmpty()) {

			for (String languageKey : newLanguageKeys) {
				updateLanguageDef(newLanguage, existingLanguage);

				// Each step reads the section as the previous iteration left it. Texts written for
				// an earlier key are therefore kept as other-language texts when a later key is
				// processed.
				updateLanguageDescription(languageKey, newLanguage, existingLanguage);

				updateDocFileName(languageKey, newLanguage, existingLanguage);

				updateGroups(languageKey, newLanguage, existingLanguage);

				updateInfo(languageKey, newLanguage, existingLanguage);

				updateInformations(languageKey, newLanguage, existingLanguage);

				updateNames(languageKey, newLanguage, existingLanguage);

				updateConstraints(languageKey, newLanguage, existingLanguage);
			}

		}

	}

	/**
	 * Collects entry keys from all seven sections in the same fixed order for both models: names,
	 * informations, info, groups, doc file names, descriptions, constraints. Null containers are
	 * skipped. The result is OK with an empty list only when both lists have the same length and
	 * equal keys at every position; otherwise it is KEYS_DONT_MATCH with the keys that differ.
	 */
	public static KeyMatch isLanguageKeysMatching(com.dravera.ie.pascal.library.Language existingLanguage,
			Language newLanguage) {

		List<String> existingLanguageKeys = new LinkedList<String>();
		List<String> newLanguageKeys = new LinkedList<String>();
		if (existingLanguage.getNames() != null) {
			for (LanguageName lanName : existingLanguage.getNames().getNames()) {
				existingLanguageKeys.add(lanName.getKey());
			}
		}

		if (newLanguage.getNames() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageName lanName : newLanguage.getNames().getNames()) {
				newLanguageKeys.add(lanName.getKey());
			}
		}

		if (existingLanguage.getInformations() != null) {
			for (LanguageInformation lanInfo : existingLanguage.getInformations().getInformation()) {
				existingLanguageKeys.add(lanInfo.getKey());
			}
		}

		if (newLanguage.getInformations() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageInformation lanInfo : newLanguage.getInformations()
					.getInformation()) {
				newLanguageKeys.add(lanInfo.getKey());
			}
		}

		if (existingLanguage.getInfo() != null) {
			for (LanguageInfo lanInfo : existingLanguage.getInfo().getInfos()) {
				existingLanguageKeys.add(lanInfo.getKey());
			}
		}

		if (newLanguage.getInfo() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageInfo lanInfo : newLanguage.getInfo().getInfos()) {
				newLanguageKeys.add(lanInfo.getKey());
			}
		}

		if (existingLanguage.getGroups() != null) {
			for (LanguageGroup lanGroup : existingLanguage.getGroups().getGroups()) {
				existingLanguageKeys.add(lanGroup.getKey());
			}
		}

		if (newLanguage.getGroups() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageGroup lanGroup : newLanguage.getGroups().getGroups()) {
				newLanguageKeys.add(lanGroup.getKey());
			}
		}

		if (existingLanguage.getDocFileName() != null) {
			for (LanguageDocFileName lanDocfileName : existingLanguage.getDocFileName().getDocFileNames()) {
				existingLanguageKeys.add(lanDocfileName.getKey());
			}
		}

		if (newLanguage.getDocFileName() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageDocFileName lanDocfileName : newLanguage.getDocFileName()
					.getDocFileNames()) {
				newLanguageKeys.add(lanDocfileName.getKey());
			}
		}

		if (existingLanguage.getDescriptions() != null) {
			for (LanguageDescription descTxt : existingLanguage.getDescriptions().getDescriptions()) {
				existingLanguageKeys.add(descTxt.getKey());
			}
		}

		if (newLanguage.getDescriptions() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageDescription descTxt : newLanguage.getDescriptions()
					.getDescriptions()) {
				newLanguageKeys.add(descTxt.getKey());
			}
		}

		if (existingLanguage.getConstraints() != null) {
			for (LanguageConstraint languageConstraint : existingLanguage.getConstraints().getConstraints()) {
				existingLanguageKeys.add(languageConstraint.getKey());
			}
		}

		if (newLanguage.getConstraints() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageConstraint languageConstraint : newLanguage.getConstraints()
					.getConstraints()) {
				newLanguageKeys.add(languageConstraint.getKey());
			}
		}

		// Every branch below assigns a KeyMatch, so the method never returns null.
		KeyMatch keyMatch = null;

		// With equal sizes, keys are compared position by position, so order matters. Existing [a,
		// b] against new [b, a] gives KEYS_DONT_MATCH with [b, a], although both hold the same
		// keys. Only the new side's differing keys are reported.
		if (existingLanguageKeys.size() == newLanguageKeys.size()) {

			List<String> tempList = new LinkedList<String>();

			for (int i = 0; i < existingLanguageKeys.size(); i++) {
				if (!existingLanguageKeys.get(i).equals(newLanguageKeys.get(i))) {
					tempList.add(newLanguageKeys.get(i));
				}
			}
			if (tempList.isEmpty()) {
				keyMatch = new KeyMatch(ImportResultCode.OK, tempList);
			} else {
				keyMatch = new KeyMatch(ImportResultCode.KEYS_DONT_MATCH, tempList);
			}
		} else {
			// With unequal sizes, the longer list has every occurrence of the shorter list's keys
			// removed. Existing [a] against new [a, b, a] reports [b].
			if (existingLanguageKeys.size() < newLanguageKeys.size()) {
				newLanguageKeys.removeAll(existingLanguageKeys);
				keyMatch = new KeyMatch(ImportResultCode.KEYS_DONT_MATCH, newLanguageKeys);
			} else {
				existingLanguageKeys.removeAll(newLanguageKeys);
				keyMatch = new KeyMatch(ImportResultCode.KEYS_DONT_MATCH, existingLanguageKeys);
			}
		}

		return keyMatch;
	}

	/**
	 * Returns the language keys of the existing model's language definitions in their stored
	 * order. The LanguageKeys container must not be null.
	 */
	public static List<String> getLanguageKeysOfLibrary(com.dravera.ie.pascal.library.Language existingLanguage) {

		List<String> existingLanguageKeys = new LinkedList<String>();
		for (com.dravera.ie.pascal.library.LanguageDef languageDef : existingLanguage.getLanguageKeys().getLanguageDef()) {
			existingLanguageKeys.add(languageDef.getLanguageKey());
		}

		return existingLanguageKeys;
	}

	/**
	 * Same as getLanguageKeysOfLibrary, but reads the imported model's language definitions.
	 */
	public static List<String> getLanguageKeysOfLanguageLibraryLibrary(Language newLanguage) {

		List<String> newLanguageKeys = new LinkedList<String>();

		for (LanguageDef languageDef : newLanguage.getLanguageKeys().getLanguageDef()) {
			newLanguageKeys.add(languageDef.getLanguageKey());
		}

		return newLanguageKeys;
	}

	/**
	 * Replaces the existing model's language definitions with the union of both models' keys.
	 * Duplicates collapse in the HashSet, so imported [en, de] plus existing [en, fr] yield three
	 * definitions. Their order follows HashSet iteration, not either source.
	 */
	private static void updateLanguageDef(Language newLanguageLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary) {

		Set<String> languageKeys = new HashSet<String>();
		EList<com.dravera.ie.pascal.library.LanguageDef> languageDefinitions = new BasicEList<com.dravera.ie.pascal.library.LanguageDef>();

		LanguageKeys newLanguageKeys = newLanguageLibrary.getLanguageKeys();
		com.dravera.ie.pascal.library.LanguageKeys existingLanguageKeys = existingLanguageLibrary.getLanguageKeys();
		for (LanguageDef languageDef : newLanguageKeys.getLanguageDef()) {
			languageKeys.add(languageDef.getLanguageKey());
		}

		for (com.dravera.ie.pascal.library.LanguageDef languageDef : existingLanguageKeys.getLanguageDef()) {
			languageKeys.add(languageDef.getLanguageKey());
		}

		// removing old values
		existingLanguageKeys.getLanguageDef().clear();

		// A new LanguageDef is created for each key instead of reusing the old objects, which have
		// already been removed from the list.
		for (String languageKey : languageKeys) {
			com.dravera.ie.pascal.library.LanguageDef languageDef = LibraryFactory.eINSTANCE.createLanguageDef();
			languageDef.setLanguageKey(languageKey);
			languageDefinitions.add(languageDef);
		}

		// All definitions are added in one call after the set is fully built.
		existingLanguageKeys.getLanguageDef().addAll(languageDefinitions);
	}

	/**
	 * Keeps only constraints whose key exists on both sides. Existing entries without a match in
	 * the new library are dropped. A key repeated on either side yields one entry per matching
	 * pair. Returns without change when the existing library has no constraints container.
	 */
	private static void updateConstraints(String languageKey, Language newLanguageLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary) {

		// A null constraints container ends the method before anything is built, so this section
		// stays absent rather than being created.
		Constraints constraints = existingLanguageLibrary.getConstraints();
		if (constraints == null) {
			return;
		}
		EList<com.dravera.ie.pascal.library.LanguageConstraint> languageConstraints = new BasicEList<LanguageConstraint>();

		// Without an imported constraints container, the new list stays empty, and the existing
		// constraints are cleared below.
		if (newLanguageLibrary.getConstraints() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageConstraint newLanguage : newLanguageLibrary
					.getConstraints().getConstraints()) {

				for (LanguageConstraint oldLanguage : constraints.getConstraints()) {
					if (newLanguage.getKey().equals(oldLanguage.getKey())) {

						// Imported text for languageKey replaces the existing text for that key;
						// texts in other languages come from the existing entry.
						List<Text> text = getText(languageKey, newLanguage, oldLanguage);
						// A new LanguageConstraint is built from the existing key and the merged
						// texts; the old entry object is not reused.
						languageConstraints.add(createLanguageConstraint(oldLanguage.getKey(), text));
					}
				}
			}
		}

		// The replacement list is filled completely before the old list is cleared, because the
		// old entries are needed for matching during the whole loop.
		constraints.getConstraints().clear();
		constraints.getConstraints().addAll(languageConstraints);
	}

	/**
	 * Applies the same key-matching merge as updateConstraints to the names section. Unlike the
	 * other sections, there is no early return, so the existing model's Names container is
	 * dereferenced whenever the imported model has names.
	 */
	private static void updateNames(String languageKey, Language newLanguageLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary) {

		Names names = existingLanguageLibrary.getNames();
		EList<com.dravera.ie.pascal.library.LanguageName> languageNames = new BasicEList<com.dravera.ie.pascal.library.LanguageName>();

		if (newLanguageLibrary.getNames() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageName newLanguage : newLanguageLibrary.getNames()
					.getNames()) {

				// The inner loop runs over every existing name, so a key that appears twice in the
				// existing list and once in the import produces two entries.
				for (LanguageName oldLanguage : names.getNames()) {
					if (newLanguage.getKey().equals(oldLanguage.getKey())) {

						List<Text> text = getText(languageKey, newLanguage, oldLanguage);
						languageNames.add(createLanguageName(oldLanguage.getKey(), text));
					}
				}
			}
		}

		names.getNames().clear();
		names.getNames().addAll(languageNames);
	}

	/**
	 * Merges the informations section by the same rules: keys present in both models survive with
	 * merged texts, and a null existing container leaves the model untouched.
	 */
	private static void updateInformations(String languageKey, Language newLanguageLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary) {

		Informations infos = existingLanguageLibrary.getInformations();
		if (infos == null) {
			return;
		}
		EList<com.dravera.ie.pascal.library.LanguageInformation> languageInformations = new BasicEList<com.dravera.ie.pascal.library.LanguageInformation>();

		if (newLanguageLibrary.getInformations() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageInformation newLanguage : newLanguageLibrary
					.getInformations().getInformation()) {

				// Keys are compared with equals, so case must match exactly; an existing "Key"
				// does not match an imported "key" and is dropped.
				for (LanguageInformation oldLanguage : infos.getInformation()) {
					if (newLanguage.getKey().equals(oldLanguage.getKey())) {

						List<Text> text = getText(languageKey, newLanguage, oldLanguage);
						languageInformations.add(createLanguageInformation(oldLanguage.getKey(), text));
					}
				}
			}
		}

		infos.getInformation().clear();
		infos.getInformation().addAll(languageInformations);
	}

	/**
	 * Merges the info section by the same rules as the other sections.
	 */
	private static void updateInfo(String languageKey, Language newLanguageLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary) {

		Infos infos = existingLanguageLibrary.getInfo();
		if (infos == null) {
			return;
		}
		EList<com.dravera.ie.pascal.library.LanguageInfo> languageInfos = new BasicEList<com.dravera.ie.pascal.library.LanguageInfo>();

		if (newLanguageLibrary.getInfo() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageInfo newLanguage : newLanguageLibrary.getInfo().getInfos()) {

				for (LanguageInfo oldLanguage : infos.getInfos()) {
					if (newLanguage.getKey().equals(oldLanguage.getKey())) {

						// The merged list holds the new text for languageKey first, followed by
						// the kept texts in other languages.
						List<Text> text = getText(languageKey, newLanguage, oldLanguage);
						languageInfos.add(createLanguageInfo(oldLanguage.getKey(), text));
					}
				}
			}
		}

		if (infos != null) {
			infos.getInfos().clear();
			infos.getInfos().addAll(languageInfos);
		}
	}

	/**
	 * Merges the groups section by the same rules. Existing groups whose key is missing from the
	 * import are removed when the list is replaced.
	 */
	private static void updateGroups(String languageKey, Language newLanguageLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary) {

		Groups groups = existingLanguageLibrary.getGroups();
		if (groups == null) {
			return;
		}
		EList<com.dravera.ie.pascal.library.LanguageGroup> languageGroups = new BasicEList<com.dravera.ie.pascal.library.LanguageGroup>();

		if (newLanguageLibrary.getGroups() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageGroup newLanguage : newLanguageLibrary.getGroups()
					.getGroups()) {

				for (LanguageGroup oldLanguage : groups.getGroups()) {
					if (newLanguage.getKey().equals(oldLanguage.getKey())) {

						List<Text> text = getText(languageKey, newLanguage, oldLanguage);
						languageGroups.add(createLanguageGroup(oldLanguage.getKey(), text));
					}
				}
			}
		}

		groups.getGroups().clear();
		groups.getGroups().addAll(languageGroups);
	}

	/**
	 * Merges the doc file names section by the same rules, keyed by each entry's key rather than
	 * by the file name text.
	 */
	private static void updateDocFileName(String languageKey, Language newLanguageLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary) {

		DocFileNames docFileNames = existingLanguageLibrary.getDocFileName();
		if (docFileNames == null) {
			return;
		}
		EList<com.dravera.ie.pascal.library.LanguageDocFileName> languageDocFiles = new BasicEList<com.dravera.ie.pascal.library.LanguageDocFileName>();

		if (newLanguageLibrary.getDocFileName() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageDocFileName newLanguage : newLanguageLibrary
					.getDocFileName().getDocFileNames()) {

				for (LanguageDocFileName oldLanguage : docFileNames.getDocFileNames()) {
					if (newLanguage.getKey().equals(oldLanguage.getKey())) {

						List<Text> text = getText(languageKey, newLanguage, oldLanguage);
						languageDocFiles.add(createLanguageDocFileName(oldLanguage.getKey(), text));
					}
				}
			}
		}

		docFileNames.getDocFileNames().clear();
		docFileNames.getDocFileNames().addAll(languageDocFiles);
	}

	/**
	 * Merges the descriptions section by the same rules as the other sections.
	 */
	private static void updateLanguageDescription(String languageKey, Language newLanguageLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary) {

		Descriptions descriptions = existingLanguageLibrary.getDescriptions();
		if (descriptions == null) {
			return;
		}
		EList<com.dravera.ie.pascal.library.LanguageDescription> languageDescriptions = new BasicEList<com.dravera.ie.pascal.library.LanguageDescription>();

		if (newLanguageLibrary.getDescriptions() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageDescription newLanguage : newLanguageLibrary
					.getDescriptions().getDescriptions()) {

				for (LanguageDescription oldLanguage : descriptions.getDescriptions()) {
					if (newLanguage.getKey().equals(oldLanguage.getKey())) {

						List<Text> text = getText(languageKey, newLanguage, oldLanguage);
						languageDescriptions.add(createLanguageDescription(oldLanguage.getKey(), text));
					}
				}
			}
		}

		// Clearing and re-adding replaces the whole list, so entries with no imported counterpart
		// are gone after this call.
		descriptions.getDescriptions().clear();
		descriptions.getDescriptions().addAll(languageDescriptions);
	}

	/**
	 * Builds the merged text list for one entry. Imported texts whose key equals languageKey are
	 * copied into new library Text objects; existing texts with any other key are added as they
	 * are. For example, languageKey "de", imported [de:"Hallo", en:"Hello"] and existing
	 * [de:"Alt", fr:"Salut"] give [de:"Hallo", fr:"Salut"]. If the import has no text for
	 * languageKey, the result holds no text for it at all.
	 */
	private static List<Text> getText(String languageKey, LanguageValue newLanguage,
			com.dravera.ie.pascal.library.LanguageValue oldLanguage) {
		List<Text> texts = new BasicEList<Text>();

		for (com.dravera.ie.pascal.languagelibrary.Text newText : newLanguage.getText()) {
			if (newText.getLanguageKey().equals(languageKey)) {
				// The two models use different Text types, so the imported value is copied field
				// by field into a new library Text.
				Text text = LibraryFactory.eINSTANCE.createText();
				text.setLanguageKey(newText.getLanguageKey());
				text.setValue(newText.getValue());
				texts.add(text);
			}
		}

		for (Text oldText : oldLanguage.getText()) {
			if (!oldText.getLanguageKey().equals(languageKey)) {
				// Existing Text objects are placed into the result list themselves, not copies.
				texts.add(oldText);
			}
		}

		return texts;

	}

	/**
	 * Converts an existing entry's texts for languageKey into imported-model Text objects, so the
	 * exported entry carries only that language.
	 */
	private static List<com.dravera.ie.pascal.languagelibrary.Text> getText(String languageKey,
			com.dravera.ie.pascal.library.LanguageValue oldLanguage) {
		List<com.dravera.ie.pascal.languagelibrary.Text> texts = new BasicEList<com.dravera.ie.pascal.languagelibrary.Text>();

		for (Text oldText : oldLanguage.getText()) {
			if (oldText.getLanguageKey().equals(languageKey)) {
				com.dravera.ie.pascal.languagelibrary.Text text = LanguageFactory.eINSTANCE.createText();
				text.setLanguageKey(oldText.getLanguageKey());
				text.setValue(oldText.getValue());
				texts.add(text);
			}

		}

		// When the entry has no text in languageKey, one text with that key is created, and its
		// value comes from getTextFromTextList over all texts. For example, for "de" with texts
		// [en:"Hello", fr:"Salut"] and neither key being the PAScal or fallback key, the value is
		// "Hello". An entry with no texts gets the empty string.
		if (texts.isEmpty()) {
			com.dravera.ie.pascal.languagelibrary.Text text = LanguageFactory.eINSTANCE.createText();
			text.setLanguageKey(languageKey);
			text.setValue(getTextFromTextList(oldLanguage.getText()));
			texts.add(text);
		}

		return texts;
	}

	// Prefers the PAScal language text, then the fallback language text, then the first text.
	public static String getTextFromTextList(List<Text> text) {
		String pascalLanguageValue = null;
		String pascalFallbackLanguageValue = null;
		String pascalFirstLanguageValue = null;

		// A later text with the PAScal or fallback key overwrites an earlier one, so the last such
		// text wins, while the first text of any key is remembered once. If both helper keys are
		// equal, the PAScal branch takes the match. An empty list returns the empty string.
		for (Text t : text) {
			if (t.getLanguageKey().equals(LanguageModelUtil.getPAScalLanguageKey())) {
				pascalLanguageValue = t.getValue();
			} else if (t.getLanguageKey().equals(LanguageModelUtil.getFallbackLanguageKey())) {
				pascalFallbackLanguageValue = t.getValue();
			}

			if (pascalFirstLanguageValue == null) {
				pascalFirstLanguageValue = t.getValue();
			}
		}

		return pascalLanguageValue != null ? pascalLanguageValue
				: pascalFallbackLanguageValue != null ? pascalFallbackLanguageValue
						: pascalFirstLanguageValue != null ? pascalFirstLanguageValue : "";
	}

	/**
	 * Sets the key and text features through reflective eSet and returns the same object. The
	 * typed factory wrappers below can therefore cast it back to the type they created.
	 */
	public static com.dravera.ie.pascal.library.LanguageValue createLanguageValue(
			com.dravera.ie.pascal.library.LanguageValue languageValue, String key, List<Text> text) {

		languageValue.eSet(LibraryPackage.eINSTANCE.getLanguageValue_Key(), key);
		languageValue.eSet(LibraryPackage.eINSTANCE.getLanguageValue_Text(), text);

		return languageValue;
	}

	/**
	 * Each of these wrappers pairs one LibraryFactory create method with its own cast, so the cast
	 * always matches the object created.
	 */
	public static LanguageName createLanguageName(String key, List<Text> text) {
		return (LanguageName) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageName(), key, text);
	}

	public static LanguageGroup createLanguageGroup(String key, List<Text> text) {
		return (LanguageGroup) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageGroup(), key, text);
	}

	public static LanguageDescription createLanguageDescription(String key, List<Text> text) {
		return (LanguageDescription) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageDescription(), key,
				text);
	}

	public static LanguageInfo createLanguageInfo(String key, List<Text> text) {
		return (LanguageInfo) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageInfo(), key, text);
	}

	public static LanguageInformation createLanguageInformation(String key, List<Text> text) {
		return (LanguageInformation) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageInformation(), key,
				text);
	}

	public static LanguageConstraint createLanguageConstraint(String key, List<Text> text) {
		return (LanguageConstraint) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageConstraint(), key, text);
	}

	public static LanguageDocFileName createLanguageDocFileName(String key, List<Text> text) {

		return (LanguageDocFileName) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageDocFileName(), key,
				text);
	}

	/**
	 * Creates an imported-model Language with only the language keys container and the names
	 * container. Every other section stays null until a copy method finds existing entries for it.
	 */
	private static Language createLanguage() {
		Language language = LanguageFactory.eINSTANCE.createLanguage();
		language.eSet(LanguagePackage.eINSTANCE.getLanguage_LanguageKeys(), getLanguageKeys());
		language.eSet(LanguagePackage.eINSTANCE.getLanguage_Names(), LanguageFactory.eINSTANCE.createNames());
		return language;
	}

	private static EObject getLanguageKeys() {
		EObject languageKeys = LanguageFactory.eINSTANCE.createLanguageKeys();
		return languageKeys;
	}

	/**
	 * Appends version to every language definition key in place and returns the same object. Every
	 * text in every section then gets newLanguageKey, which is the key computed in the last loop
	 * pass; with no definitions it is version alone. For example, a single definition "en" with
	 * version "_2" becomes "en_2", and so do all text keys.
	 */
	public static Language updateLanguageKeyWithVersion(Language newLanguageLibrary, String version) {

		String newLanguageKey = version;

		for (LanguageDef languageDef : newLanguageLibrary.getLanguageKeys().getLanguageDef()) {

			newLanguageKey = languageDef.getLanguageKey() + version;

			languageDef.setLanguageKey(newLanguageKey);
		}

		if (newLanguageLibrary.getInformations() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageInformation languageInfo : newLanguageLibrary
					.getInformations().getInformation()) {

				updateTextLanguageKey(languageInfo.getText(), newLanguageKey);
			}
		}

		if (newLanguageLibrary.getGroups() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageGroup languageGroup : newLanguageLibrary.getGroups()
					.getGroups()) {

				updateTextLanguageKey(languageGroup.getText(), newLanguageKey);
			}
		}

		if (newLanguageLibrary.getNames() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageName languageNames : newLanguageLibrary.getNames()
					.getNames()) {

				updateTextLanguageKey(languageNames.getText(), newLanguageKey);
			}
		}

		if (newLanguageLibrary.getDescriptions() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageDescription languageDescriptions : newLanguageLibrary
					.getDescriptions().getDescriptions()) {

				updateTextLanguageKey(languageDescriptions.getText(), newLanguageKey);
			}
		}

		if (newLanguageLibrary.getDocFileName() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageDocFileName langugeDocFiles : newLanguageLibrary
					.getDocFileName().getDocFileNames()) {

				updateTextLanguageKey(langugeDocFiles.getText(), newLanguageKey);
			}
		}

		if (newLanguageLibrary.getConstraints() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageConstraint languageConstraints : newLanguageLibrary
					.getConstraints().getConstraints()) {

				updateTextLanguageKey(languageConstraints.getText(), newLanguageKey);
			}
		}

		if (newLanguageLibrary.getInfo() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageInfo langInfos : newLanguageLibrary.getInfo().getInfos()) {

				updateTextLanguageKey(langInfos.getText(), newLanguageKey);
			}

			return newLanguageLibrary;
		}

		return newLanguageLibrary;
	}

	/**
	 * Overwrites the language key of every text in the list, whatever its previous value.
	 */
	private static void updateTextLanguageKey(EList<com.dravera.ie.pascal.languagelibrary.Text> text,
			String newLanguageKey) {
		for (com.dravera.ie.pascal.languagelibrary.Text t : text) {
			t.setLanguageKey(newLanguageKey);
		}
	}

	/**
	 * Builds a new imported-model Language that holds one language definition for languageKey and,
	 * for each existing section with entries, one entry per existing entry with the same key. The
	 * existing model is only read. Names are copied unconditionally, so the existing model must
	 * have a Names container.
	 */
	public static Language getLanguageLibraryBasedOnKey(com.dravera.ie.pascal.library.Language existingLanguage,
			String languageKey) {

		Language newLangugeLibrary = createLanguage();

		copyLanguageDef(newLangugeLibrary, languageKey);

		copyConstraints(newLangugeLibrary, existingLanguage, languageKey);

		copyDescriptions(newLangugeLibrary, existingLanguage, languageKey);

		copyDocFileNames(newLangugeLibrary, existingLanguage, languageKey);

		copyGroups(newLangugeLibrary, existingLanguage, languageKey);

		copyInfo(newLangugeLibrary, existingLanguage, languageKey);

		copyInformations(newLangugeLibrary, existingLanguage, languageKey);

		copyNames(newLangugeLibrary, existingLanguage, languageKey);

		return newLangugeLibrary;
	}

	/**
	 * The exported model always gets exactly one language definition, for languageKey, even if the
	 * existing model does not define that key.
	 */
	private static void copyLanguageDef(Language newLangugeLibrary, String languageKey) {

		EList<LanguageDef> languageDefinitions = new BasicEList<LanguageDef>();
		LanguageDef newLanguageDef = LanguageFactory.eINSTANCE.createLanguageDef();
		newLanguageDef.setLanguageKey(languageKey);
		languageDefinitions.add(newLanguageDef);

		newLangugeLibrary.getLanguageKeys().getLanguageDef().addAll(languageDefinitions);

	}

	/**
	 * The Names container already exists from createLanguage, so no container is created here,
	 * unlike in the other copy methods.
	 */
	private static void copyNames(Language newLangugeLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary, String languageKey) {
		com.dravera.ie.pascal.languagelibrary.Names names = newLangugeLibrary.getNames();

		EList<com.dravera.ie.pascal.languagelibrary.LanguageName> languageNames = new BasicEList<com.dravera.ie.pascal.languagelibrary.LanguageName>();

		for (LanguageName oldLanguageName : existingLanguageLibrary.getNames().getNames()) {
			com.dravera.ie.pascal.languagelibrary.LanguageName newLanguageName = LanguageFactory.eINSTANCE
					.createLanguageName();
			newLanguageName.setKey(oldLanguageName.getKey());
			// The getText overload without an imported entry yields only texts for languageKey, or
			// one fallback text, so each exported name has at least one text.
			newLanguageName.getText().addAll(getText(languageKey, oldLanguageName));
			languageNames.add(newLanguageName);
		}

		names.getNames().clear();
		names.getNames().addAll(languageNames);
	}

	/**
	 * Leaves the informations section null when the existing one is missing or empty, and only
	 * then creates a fresh container through eSet.
	 */
	private static void copyInformations(Language newLangugeLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary, String languageKey) {

		if (existingLanguageLibrary.getInformations() == null
				|| existingLanguageLibrary.getInformations().getInformation() == null
				|| existingLanguageLibrary.getInformations().getInformation().isEmpty()) {
			return;
		}

		newLangugeLibrary.eSet(LanguagePackage.eINSTANCE.getLanguage_Informations(),
				LanguageFactory.eINSTANCE.createInformations());

		com.dravera.ie.pascal.languagelibrary.Informations informations = newLangugeLibrary.getInformations();

		EList<com.dravera.ie.pascal.languagelibrary.LanguageInformation> languageInformations = new BasicEList<com.dravera.ie.pascal.languagelibrary.LanguageInformation>();

		// Each exported entry keeps its existing key and order, so the imported and existing key
		// lists line up for isLanguageKeysMatching.
		for (LanguageInformation oldLanguageInfo : existingLanguageLibrary.getInformations().getInformation()) {
			com.dravera.ie.pascal.languagelibrary.LanguageInformation newLanguageInfo = LanguageFactory.eINSTANCE
					.createLanguageInformation();
			newLanguageInfo.setKey(oldLanguageInfo.getKey());
			newLanguageInfo.getText().addAll(getText(languageKey, oldLanguageInfo));
			languageInformations.add(newLanguageInfo);
		}

		informations.getInformation().clear();
		informations.getInformation().addAll(languageInformations);

	}

	/**
	 * Copies the info section in the same way. An empty existing list leaves the section null
	 * rather than empty.
	 */
	private static void copyInfo(Language newLangugeLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary, String languageKey) {
		if (existingLanguageLibrary.getInfo() == null || existingLanguageLibrary.getInfo().getInfos() == null
				|| existingLanguageLibrary.getInfo().getInfos().isEmpty()) {
			return;
		}

		newLangugeLibrary.eSet(LanguagePackage.eINSTANCE.getLanguage_Info(), LanguageFactory.eINSTANCE.createInfos());
		com.dravera.ie.pascal.languagelibrary.Infos infos = newLangugeLibrary.getInfo();

		EList<com.dravera.ie.pascal.languagelibrary.LanguageInfo> languageInfos = new BasicEList<com.dravera.ie.pascal.languagelibrary.LanguageInfo>();

		for (LanguageInfo oldLanguageInfo : existingLanguageLibrary.getInfo().getInfos()) {
			com.dravera.ie.pascal.languagelibrary.LanguageInfo newLanguageInfo = LanguageFactory.eINSTANCE
					.createLanguageInfo();
			newLanguageInfo.setKey(oldLanguageInfo.getKey());
			newLanguageInfo.getText().addAll(getText(languageKey, oldLanguageInfo));
			languageInfos.add(newLanguageInfo);
		}

		infos.getInfos().clear();
		infos.getInfos().addAll(languageInfos);
	}

	/**
	 * Copies groups in the same way: the container is created only when there is at least one
	 * existing group.
	 */
	private static void copyGroups(Language newLangugeLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary, String languageKey) {
		if (existingLanguageLibrary.getGroups() == null || existingLanguageLibrary.getGroups().getGroups() == null
				|| existingLanguageLibrary.getGroups().getGroups().isEmpty()) {
			return;
		}

		newLangugeLibrary.eSet(LanguagePackage.eINSTANCE.getLanguage_Groups(), LanguageFactory.eINSTANCE.createGroups());

		com.dravera.ie.pascal.languagelibrary.Groups groups = newLangugeLibrary.getGroups();
		EList<com.dravera.ie.pascal.languagelibrary.LanguageGroup> languageGroups = new BasicEList<com.dravera.ie.pascal.languagelibrary.LanguageGroup>();

		for (LanguageGroup oldLanguageGroup : existingLanguageLibrary.getGroups().getGroups()) {
			com.dravera.ie.pascal.languagelibrary.LanguageGroup newLanguageGroup = LanguageFactory.eINSTANCE
					.createLanguageGroup();
			newLanguageGroup.setKey(oldLanguageGroup.getKey());
			newLanguageGroup.getText().addAll(getText(languageKey, oldLanguageGroup));
			languageGroups.add(newLanguageGroup);
		}

		groups.getGroups().clear();
		groups.getGroups().addAll(languageGroups);
	}

	/**
	 * Copies doc file names in the same way, one exported entry for each existing entry.
	 */
	private static void copyDocFileNames(Language newLangugeLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary, String languageKey) {
		if (existingLanguageLibrary.getDocFileName() == null
				|| existingLanguageLibrary.getDocFileName().getDocFileNames() == null
				|| existingLanguageLibrary.getDocFileName().getDocFileNames().isEmpty()) {
			return;
		}

		newLangugeLibrary.eSet(LanguagePackage.eINSTANCE.getLanguage_DocFileName(),
				LanguageFactory.eINSTANCE.createDocFileNames());
		com.dravera.ie.pascal.languagelibrary.DocFileNames docFile = newLangugeLibrary.getDocFileName();

		EList<com.dravera.ie.pascal.languagelibrary.LanguageDocFileName> languageDocFiles = new BasicEList<com.dravera.ie.pascal.languagelibrary.LanguageDocFileName>();

		for (LanguageDocFileName oldLanguageDocFileName : existingLanguageLibrary.getDocFileName().getDocFileNames()) {
			com.dravera.ie.pascal.languagelibrary.LanguageDocFileName newLanguageDocFileName = LanguageFactory.eINSTANCE
					.createLanguageDocFileName();
			newLanguageDocFileName.setKey(oldLanguageDocFileName.getKey());
			newLanguageDocFileName.getText().addAll(getText(languageKey, oldLanguageDocFileName));
			languageDocFiles.add(newLanguageDocFileName);
		}

		docFile.getDocFileNames().clear();
		docFile.getDocFileNames().addAll(languageDocFiles);
	}

	/**
	 * Copies constraints in the same way. Exported constraints keep their existing keys and get
	 * their text through the fallback rule of getText.
	 */
	private static void copyConstraints(Language newLangugeLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary, String languageKey) {
		if (existingLanguageLibrary.getConstraints() == null
				|| existingLanguageLibrary.getConstraints().getConstraints() == null
				|| existingLanguageLibrary.getConstraints().getConstraints().isEmpty()) {
			return;
		}

		newLangugeLibrary.eSet(LanguagePackage.eINSTANCE.getLanguage_Constraints(),
				LanguageFactory.eINSTANCE.createConstraints());
		com.dravera.ie.pascal.languagelibrary.Constraints constraints = newLangugeLibrary.getConstraints();
		EList<com.dravera.ie.pascal.languagelibrary.LanguageConstraint> languageConstraints = new BasicEList<com.dravera.ie.pascal.languagelibrary.LanguageConstraint>();

		for (LanguageConstraint oldLanguageConstraint : existingLanguageLibrary.getConstraints().getConstraints()) {
			com.dravera.ie.pascal.languagelibrary.LanguageConstraint newLanguageConstraint = LanguageFactory.eINSTANCE
					.createLanguageConstraint();
			newLanguageConstraint.setKey(oldLanguageConstraint.getKey());
			newLanguageConstraint.getText().addAll(getText(languageKey, oldLanguageConstraint));
			languageConstraints.add(newLanguageConstraint);
		}

		constraints.getConstraints().clear();
		constraints.getConstraints().addAll(languageConstraints);
	}

	/**
	 * Copies descriptions in the same way as the other sections.
	 */
	private static void copyDescriptions(Language newLangugeLibrary,
			com.dravera.ie.pascal.library.Language existingLanguageLibrary, String languageKey) {
		if (existingLanguageLibrary.getDescriptions() == null
				|| existingLanguageLibrary.getDescriptions().getDescriptions() == null
				|| existingLanguageLibrary.getDescriptions().getDescriptions().isEmpty()) {
			return;
		}

		newLangugeLibrary.eSet(LanguagePackage.eINSTANCE.getLanguage_Descriptions(),
				LanguageFactory.eINSTANCE.createDescriptions());
		com.dravera.ie.pascal.languagelibrary.Descriptions descriptions = newLangugeLibrary.getDescriptions();

		EList<com.dravera.ie.pascal.languagelibrary.LanguageDescription> languageDescriptions = new BasicEList<com.dravera.ie.pascal.languagelibrary.LanguageDescription>();

		for (LanguageDescription oldLanguageDescription : existingLanguageLibrary.getDescriptions()
				.getDescriptions()) {
			com.dravera.ie.pascal.languagelibrary.LanguageDescription newLanguageDescription = LanguageFactory.eINSTANCE
					.createLanguageDescription();
			newLanguageDescription.setKey(oldLanguageDescription.getKey());
			newLanguageDescription.getText().addAll(getText(languageKey, oldLanguageDescription));
			languageDescriptions.add(newLanguageDescription);
		}

		descriptions.getDescriptions().clear();
		descriptions.getDescriptions().addAll(languageDescriptions);
	}

	/**
	 * Renames one language key in place, matching without regard to case. For example, with
	 * existingKey "EN" and specifiedKey "en-GB", a definition "en" becomes "en-GB", and so does
	 * every text keyed "en" or "En". Definitions and texts with other keys are left as they are.
	 */
	public static Language updateLanguageKeyWithNewKey(Language newLanguageLibrary, String existingKey,
			String specifiedKey) {

		for (LanguageDef languageDef : newLanguageLibrary.getLanguageKeys().getLanguageDef()) {

			if (languageDef.getLanguageKey().equalsIgnoreCase(existingKey)) {
				languageDef.setLanguageKey(specifiedKey);
			}
		}

		if (newLanguageLibrary.getInformations() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageInformation languageInfo : newLanguageLibrary
					.getInformations().getInformation()) {

				updateTextLanguageKey(languageInfo.getText(), existingKey, specifiedKey);
			}
		}

		if (newLanguageLibrary.getGroups() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageGroup languageGroup : newLanguageLibrary.getGroups()
					.getGroups()) {

				updateTextLanguageKey(languageGroup.getText(), existingKey, specifiedKey);
			}
		}

		if (newLanguageLibrary.getNames() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageName languageNames : newLanguageLibrary.getNames()
					.getNames()) {

				updateTextLanguageKey(languageNames.getText(), existingKey, specifiedKey);
			}
		}

		if (newLanguageLibrary.getDescriptions() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageDescription languageDescriptions : newLanguageLibrary
					.getDescriptions().getDescriptions()) {

				updateTextLanguageKey(languageDescriptions.getText(), existingKey, specifiedKey);
			}
		}

		if (newLanguageLibrary.getDocFileName() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageDocFileName langugeDocFiles : newLanguageLibrary
					.getDocFileName().getDocFileNames()) {

				updateTextLanguageKey(langugeDocFiles.getText(), existingKey, specifiedKey);
			}
		}

		if (newLanguageLibrary.getConstraints() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageConstraint languageConstraints : newLanguageLibrary
					.getConstraints().getConstraints()) {

				updateTextLanguageKey(languageConstraints.getText(), existingKey, specifiedKey);
			}
		}

		if (newLanguageLibrary.getInfo() != null) {
			for (com.dravera.ie.pascal.languagelibrary.LanguageInfo langInfos : newLanguageLibrary.getInfo().getInfos()) {

				updateTextLanguageKey(langInfos.getText(), existingKey, specifiedKey);
			}

			return newLanguageLibrary;
		}

		return newLanguageLibrary;
	}

	/**
	 * Changes only texts whose key matches oldLanguageKey ignoring case; other texts keep their
	 * key.
	 */
	private static void updateTextLanguageKey(EList<com.dravera.ie.pascal.languagelibrary.Text> text,
			String oldLanguageKey, String newLanguageKey) {
		for (com.dravera.ie.pascal.languagelibrary.Text t : text) {

			if (t.getLanguageKey().equalsIgnoreCase(oldLanguageKey)) {

				t.setLanguageKey(newLanguageKey);
			}
		}
	}

	/**
	 * Sets each section container that exists but holds an empty list to null, then returns the
	 * same object. Callers therefore see an absent section instead of an empty one; containers
	 * that are already null are left as they are.
	 */
	public static Language getUpdatedLanguageLibrary(Language libLanguage) {

		if (libLanguage.getConstraints() != null && libLanguage.getConstraints().getConstraints().isEmpty()) {

			libLanguage.setConstraints(null);
		}

		if (libLanguage.getDescriptions() != null && libLanguage.getDescriptions().getDescriptions().isEmpty()) {

			libLanguage.setDescriptions(null);
		}

		if (libLanguage.getDocFileName() != null && libLanguage.getDocFileName().getDocFileNames().isEmpty()) {

			libLanguage.setDocFileName(null);
		}

		if (libLanguage.getGroups() != null && libLanguage.getGroups().getGroups().isEmpty()) {

			libLanguage.setGroups(null);
		}

		if (libLanguage.getGroups() != null && libLanguage.getGroups().getGroups().isEmpty()) {

			libLanguage.setGroups(null);
		}

		if (libLanguage.getInfo() != null && libLanguage.getInfo().getInfos().isEmpty()) {

			libLanguage.setInfo(null);
		}

		if (libLanguage.getInformations() != null && libLanguage.getInformations().getInformation().isEmpty()) {

			libLanguage.setInformations(null);
		}

		// The language keys container is treated the same way, so a model with no definitions
		// comes back with null language keys.
		if (libLanguage.getLanguageKeys() != null && libLanguage.getLanguageKeys().getLanguageDef().isEmpty()) {

			libLanguage.setLanguageKeys(null);
		}

		if (libLanguage.getNames() != null && libLanguage.getNames().getNames().isEmpty()) {

			libLanguage.setNames(null);
		}
		return libLanguage;
	}
}
