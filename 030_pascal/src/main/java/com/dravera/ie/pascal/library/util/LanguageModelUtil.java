/*
 * Reads, builds and edits an EMF "Language" model that holds seven kinds of keyed, multilingual
 * value lists: constraints, infos, doc file names, descriptions, names, informations and groups. A
 * LanguageType picks which one, and each kind sits in its own container object. Lookups reach a
 * container through getLanguageTypeLanguageValues and scan it by key. Text is chosen by exact
 * language key, then the platform key, then the fallback key, then the first text. Writers create
 * a container if none exists, append to it and set it back. The class has no fields, so the
 * platform key is read from the "osgi.nl" system property on every call.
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
import com.dravera.ie.pascal.library.LanguageName;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Names;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.util.LanguageKeyData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class LanguageModelUtil {

	/**
	 * Returns the keys in the order of the LanguageDef entries. It expects
	 * library.getLanguageKeys() to be non-null. An empty def list gives an empty list.
	 */
	public static List<String> getLanguageKeysOfLibrary(final Language library) {
		final List<String> newLanguageKeys = new LinkedList<>();

		for (final LanguageDef languageDef : library.getLanguageKeys().getLanguageDef()) {
			newLanguageKeys.add(languageDef.getLanguageKey());
		}

		return newLanguageKeys;
	}

	/**
	 * Linear scan that returns the first value whose key equals the given key, or null if none
	 * does. Each stored key must be non-null because equals is called on it. A null search key
	 * simply never matches.
	 */
	private static LanguageValue getLanguageValue(final String key,
			final EList<? extends LanguageValue> languageValues) {
		LanguageValue lv;

		for (final Iterator iterator2 = languageValues.iterator(); iterator2.hasNext();) {
			lv = (LanguageValue) iterator2.next();

			if (lv.getKey().equals(key)) {
				return lv;
			}
		}

		return null;
	}

	/**
	 * Uses the same first-match scan as the private lookup above, but returns the matched value's
	 * text list as it gets it, without copying. Null means no value has the key, which is
	 * different from a match that has an empty list.
	 */
	public static List<Text> getTextList(final EList<? extends LanguageValue> languageValues, final String key) {
		LanguageValue lv;

		for (final Iterator iterator2 = languageValues.iterator(); iterator2.hasNext();) {
			lv = (LanguageValue) iterator2.next();

			if (lv.getKey().equals(key)) {
				return lv.getText();
			}
		}

		return null;
	}

	/**
	 * Picks one text in priority order: an exact match on languageKey returns at once; otherwise a
	 * text whose base key equals the platform key; otherwise one whose base key equals the
	 * fallback key; otherwise the first text. For example, texts [A(other), B(fallback),
	 * C(platform)] give C, without C they give B, and without both they give A. An empty list
	 * gives null.
	 */
	private static String getTextFromTextList(final String languageKey, final List<Text> texts) {
		String pascalLanguageValue = null;
		String pascalFallbackLanguageValue = null;
		String pascalFirstLanguageValue = null;

		String theLanguageKey;

		for (final Text text : texts) {
			// (LanguageKey) found => return
			if (languageKey != null && text.getLanguageKey().equals(languageKey)) {
				return text.getValue();
			}
			// The text's full language key is parsed so that only its base key is compared below.
			// The exact-match test above uses the full key instead.
			final LanguageKeyData languageKeyData = new LanguageKeyData(text.getLanguageKey());
			// without (Country)(zusatz)
			theLanguageKey = languageKeyData.getLanguageKey();
			// There is no break here, so if several texts share the platform or fallback base key,
			// the last one in the list wins.
			if (theLanguageKey.equals(getPAScalLanguageKey())) {
				pascalLanguageValue = text.getValue();
			} else if (theLanguageKey.equals(getFallbackLanguageKey())) {
				pascalFallbackLanguageValue = text.getValue();
			}
			// first value
			if (pascalFirstLanguageValue == null) {
				pascalFirstLanguageValue = text.getValue();
			}
		}

		// The platform text beats the fallback text, and the fallback beats the first text. Null
		// is returned only when the list is empty.
		return pascalLanguageValue != null ? pascalLanguageValue
				: (pascalFallbackLanguageValue != null ? pascalFallbackLanguageValue : pascalFirstLanguageValue);
	}

	/**
	 * Passes a null languageKey, so the exact-match step is skipped and only the platform,
	 * fallback and first-text rules apply.
	 */
	public static String getTextFromTextList(final List<Text> texts) {
		return getTextFromTextList(null, texts);
	}

	/**
	 * Returns "" when no value has the key. Because the loop does not stop at a match, the last
	 * value with the key decides the result. A matching value with no texts yields null, not "".
	 */
	public static String getTextValue(final EList<? extends LanguageValue> languageValues, final String key,
			final String languageKey) {
		String textValue = ""; //$NON-NLS-1$

		for (final LanguageValue languageValue : languageValues) {
			if (languageValue.getKey().equals(key)) {
				textValue = getText(languageKey, languageValue);
			}
		}

		return textValue;
	}

	private static String getText(final String languageKey, final LanguageValue languageValue) {
		// The selection runs over a new ArrayList of the value's texts, not over the model list
		// itself.
		return getTextFromTextList(languageKey, new ArrayList<Text>(languageValue.getText()));
	}

	/**
	 * Maps a type to the list inside its container, read reflectively from the Language. It
	 * returns null when the container is unset or the type has no case. A Language from
	 * createLanguage always has every container, so there it returns empty lists instead of null.
	 */
	@SuppressWarnings("unchecked")
	private static EList<? extends LanguageValue> getLanguageTypeLanguageValues(final EObject language,
			final LanguageType languageType) {

		switch (languageType) {
		case CONSTRAINT:
			final Constraints constraints = (Constraints) language
					.eGet(LibraryPackage.eINSTANCE.getLanguage_Constraints());
			if (constraints != null) {
				return constraints.getConstraints();
			}
			break;
		case INFO:
			final Infos infos = (Infos) language.eGet(LibraryPackage.eINSTANCE.getLanguage_Info());
			if (infos != null) {
				return infos.getInfos();
			}
			break;
		case DOCFILENAME:
			final DocFileNames docFileNames = (DocFileNames) language
					.eGet(LibraryPackage.eINSTANCE.getLanguage_DocFileName());
			if (docFileNames != null) {
				return docFileNames.getDocFileNames();
			}
			break;
		case DESCRIPTION:
			final Descriptions descriptions = (Descriptions) language
					.eGet(LibraryPackage.eINSTANCE.getLanguage_Descriptions());
			if (descriptions != null) {
				return descriptions.getDescriptions();
			}
			break;
		case NAME:
			final Names names = (Names) language.eGet(LibraryPackage.eINSTANCE.getLanguage_Names());
			if (names != null) {
				return names.getNames();
			}
			break;
		case INFORMATION:
			final Informations informations = (Informations) language
					.eGet(LibraryPackage.eINSTANCE.getLanguage_Informations());
			if (informations != null) {
				return informations.getInformation();
			}
			break;
		case GROUP:
			final Groups groups = (Groups) language.eGet(LibraryPackage.eINSTANCE.getLanguage_Groups());
			if (groups != null) {
				return groups.getGroups();
			}
			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * Returns null both when the type's container is absent and when no value in it has the key.
	 */
	public static LanguageValue getLanguageValue(final EObject language, final String languageValueKey,
			final LanguageType languageType) {
		final EList<? extends LanguageValue> languageTypeLanguageValues = getLanguageTypeLanguageValues(language,
				languageType);
		return languageTypeLanguageValues != null ? getLanguageValue(languageValueKey, languageTypeLanguageValues)
				: null;
	}

	/**
	 * Only the key of the given value is used, so the value may come from another Language and
	 * serves just as a search key. A null value gives null.
	 */
	public static LanguageValue getLanguageValue(final EObject language, final LanguageValue languageValueKey,
			final LanguageType languageType) {
		return languageValueKey != null ? getLanguageValue(language, languageValueKey.getKey(), languageType) : null;
	}

	// =========================================
	// EMF objects creation / modification
	// =========================================

	/**
	 * Adds a language value with the key of the given value and the texts found
	 * for that key in the given list.
	 */
	public static void addLanguageValueReferences(final Language library,
			final EList<? extends LanguageValue> languageTypeLanguageValues, final LanguageValue languageValueKey,
			final LanguageType languageType) {
		// If the key is not in the given list, getTextList returns null and that null is passed on
		// as the text of the new value.
		if (languageValueKey != null) {
			final String key = languageValueKey.getKey();
			final List<Text> textList = getTextList(languageTypeLanguageValues, key);

			addLanguageValue(library, key, textList, languageType);
		}
	}

	/**
	 * Builds a new value of the subtype that matches the type from the key and texts, then appends
	 * it to that type's container. Only constraints are checked for a duplicate key. An unknown
	 * type adds nothing.
	 */
	public static void addLanguageValue(final EObject language, final String key, final List<Text> text,
			final LanguageType languageType) {
		switch (languageType) {
		case CONSTRAINT:
			addLanguageConstraint(language, createLanguageConstraint(key, text));
			break;
		case INFO:
			addLanguageInfo(language, createLanguageInfo(key, text));
			break;
		case DOCFILENAME:
			addLanguageDocFileName(language, createLanguageDocFileName(key, text));
			break;
		case DESCRIPTION:
			addLanguageDescription(language, createLanguageDescription(key, text));
			break;
		case NAME:
			addLanguageName(language, createLanguageName(key, text));
			break;
		case INFORMATION:
			addLanguageInformation(language, createLanguageInformation(key, text));
			break;
		case GROUP:
			addLanguageGroup(language, createLanguageGroup(key, text));
			break;
		default:
			break;
		}
	}

	/**
	 * The value must be of the subtype that matches languageType, or the cast throws
	 * ClassCastException. It is appended as given, not rebuilt.
	 */
	public static void addLanguageValue(final EObject language, final LanguageValue languageValue,
			final LanguageType languageType) {
		switch (languageType) {
		case CONSTRAINT:
			addLanguageConstraint(language, (LanguageConstraint) languageValue);
			break;
		case INFO:
			addLanguageInfo(language, (LanguageInfo) languageValue);
			break;
		case DOCFILENAME:
			addLanguageDocFileName(language, (LanguageDocFileName) languageValue);
			break;
		case DESCRIPTION:
			addLanguageDescription(language, (LanguageDescription) languageValue);
			break;
		case NAME:
			addLanguageName(language, (LanguageName) languageValue);
			break;
		case INFORMATION:
			addLanguageInformation(language, (LanguageInformation) languageValue);
			break;
		case GROUP:
			addLanguageGroup(language, (LanguageGroup) languageValue);
			break;
		default:
			break;
		}
	}

	/**
	 * The key must exist under that type, because a null lookup result is dereferenced in the
	 * overload below.
	 */
	public static void setLanguageText(final EObject language, final String key, final String textToSet,
			final LanguageType languageType) {
		setLanguageText(language, getLanguageValue(language, key, languageType), textToSet);
	}

	private static void setLanguageText(final EObject language, final LanguageValue languageValue,
			final String textToSet) {
		// Only texts whose full language key equals the platform key exactly are overwritten, and
		// every one of them is. If none matches, nothing changes and no new text is added.
		for (final Text text : languageValue.getText()) {
			if (text.getLanguageKey().equals(getPAScalLanguageKey())) {
				text.setValue(textToSet);
			}
		}
	}

	private static void addLanguageDocFileName(final EObject language, final LanguageDocFileName docFileName) {
		// Each add method reads the container, creates one if it is unset, appends, then sets the
		// container back. The final eSet is what attaches a newly created container; for an
		// existing one it stores the same object again.
		DocFileNames docFileNames = (DocFileNames) language.eGet(LibraryPackage.eINSTANCE.getLanguage_DocFileName());
		if (docFileNames == null) {
			docFileNames = LibraryFactory.eINSTANCE.createDocFileNames();
		}
		docFileNames.getDocFileNames().add(docFileName);

		language.eSet(LibraryPackage.eINSTANCE.getLanguage_DocFileName(), docFileNames);
	}

	private static void addLanguageDescription(final EObject language, final LanguageDescription description) {
		Descriptions descriptions = (Descriptions) language
				.eGet(LibraryPackage.eINSTANCE.getLanguage_Descriptions());
		if (descriptions == null) {
			descriptions = LibraryFactory.eINSTANCE.createDescriptions();
		}
		descriptions.getDescriptions().add(description);
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Descriptions(), descriptions);
	}

	private static void addLanguageInfo(final EObject language, final LanguageInfo info) {
		Infos infos = (Infos) language.eGet(LibraryPackage.eINSTANCE.getLanguage_Info());
		if (infos == null) {
			infos = LibraryFactory.eINSTANCE.createInfos();
		}
		infos.getInfos().add(info);

		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Info(), infos);
	}

	private static void addLanguageName(final EObject language, final LanguageName languageName) {
		Names names = (Names) language.eGet(LibraryPackage.eINSTANCE.getLanguage_Names());
		if (names == null) {
			names = LibraryFactory.eINSTANCE.createNames();
		}
		names.getNames().add(languageName);
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Names(), names);
	}

	private static void addLanguageConstraint(final EObject language, final LanguageConstraint constraint) {
		Constraints constraints = (Constraints) language.eGet(LibraryPackage.eINSTANCE.getLanguage_Constraints());
		if (constraints == null) {
			constraints = LibraryFactory.eINSTANCE.createConstraints();
		}
		// Constraints are the only kind deduplicated by key. If an existing constraint already has
		// the key, that one stays and the new one is silently dropped.
		boolean isKeyAvailable = true;
		for (final LanguageConstraint languageConstraint : constraints.getConstraints()) {
			if (languageConstraint.getKey().equals(constraint.getKey())) {
				isKeyAvailable = false;
				break;
			}
		}
		if (isKeyAvailable) {
			constraints.getConstraints().add(constraint);
		}

		// The container is set back even when nothing was added, so a newly created empty
		// container is still attached.
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Constraints(), constraints);
	}

	private static void addLanguageInformation(final EObject language,
			final LanguageInformation informationName) {
		Informations informations = (Informations) language
				.eGet(LibraryPackage.eINSTANCE.getLanguage_Informations());
		if (informations == null) {
			informations = LibraryFactory.eINSTANCE.createInformations();
		}
		informations.getInformation().add(informationName);
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Informations(), informations);
	}

	private static void addLanguageGroup(final EObject language, final LanguageGroup languageGroup) {
		Groups groups = (Groups) language.eGet(LibraryPackage.eINSTANCE.getLanguage_Groups());
		if (groups == null) {
			groups = LibraryFactory.eINSTANCE.createGroups();
		}
		groups.getGroups().add(languageGroup);

		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Groups(), groups);
	}

	// =========================================
	// EMF objects creation / modification
	// =========================================

	private static LanguageValue createLanguageValueKey(final LanguageValue languageValue, final String key) {
		// Sets only the key reflectively and leaves the value's text list as the factory made it.
		languageValue.eSet(LibraryPackage.eINSTANCE.getLanguageValue_Key(), key);
		return languageValue;
	}

	/**
	 * Returns a new value of the type's subtype that carries only the key and is not attached to
	 * any Language. An unknown type gives null.
	 */
	public static LanguageValue createLanguageValueKey(final String key, final LanguageType languageType) {
		switch (languageType) {
		case CONSTRAINT:
			return createLanguageValueKey(LibraryFactory.eINSTANCE.createLanguageConstraint(), key);
		case INFO:
			return createLanguageValueKey(LibraryFactory.eINSTANCE.createLanguageInfo(), key);
		case DOCFILENAME:
			return createLanguageValueKey(LibraryFactory.eINSTANCE.createLanguageDocFileName(), key);
		case DESCRIPTION:
			return createLanguageValueKey(LibraryFactory.eINSTANCE.createLanguageDescription(), key);
		case NAME:
			return createLanguageValueKey(LibraryFactory.eINSTANCE.createLanguageName(), key);
		case INFORMATION:
			return createLanguageValueKey(LibraryFactory.eINSTANCE.createLanguageInformation(), key);
		case GROUP:
			return createLanguageValueKey(LibraryFactory.eINSTANCE.createLanguageGroup(), key);
		default:
			return null;
		}
	}

	private static LanguageValue createLanguageValue(final LanguageValue languageValue, final String key,
			final List<Text> text) {
		// Key and text are both set reflectively on the new instance, with the given list supplied
		// as the text feature.
		languageValue.eSet(LibraryPackage.eINSTANCE.getLanguageValue_Key(), key);
		languageValue.eSet(LibraryPackage.eINSTANCE.getLanguageValue_Text(), text);

		return languageValue;
	}

	private static LanguageName createLanguageName(final String key, final List<Text> text) {
		return (LanguageName) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageName(), key, text);
	}

	private static LanguageGroup createLanguageGroup(final String key, final List<Text> text) {
		return (LanguageGroup) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageGroup(), key, text);
	}

	private static LanguageDescription createLanguageDescription(final String key, final List<Text> text) {
		return (LanguageDescription) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageDescription(),
				key, text);
	}

	private static LanguageInfo createLanguageInfo(final String key, final List<Text> text) {
		return (LanguageInfo) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageInfo(), key, text);
	}

	private static LanguageInformation createLanguageInformation(final String key, final List<Text> text) {
		return (LanguageInformation) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageInformation(),
				key, text);
	}

	private static LanguageConstraint createLanguageConstraint(final String key, final List<Text> text) {
		return (LanguageConstraint) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageConstraint(), key,
				text);
	}

	private static LanguageDocFileName createLanguageDocFileName(final String key, final List<Text> text) {
		return (LanguageDocFileName) createLanguageValue(LibraryFactory.eINSTANCE.createLanguageDocFileName(),
				key, text);
	}

	/**
	 * Returns a modifiable list with exactly one Text that carries the given language key and
	 * value.
	 */
	public static List<Text> createText(final String languageKey, final String value) {
		final List<Text> texts = new BasicEList<Text>();
		final Text text = LibraryFactory.eINSTANCE.createText();
		text.eSet(LibraryPackage.eINSTANCE.getText_LanguageKey(), languageKey);
		text.eSet(LibraryPackage.eINSTANCE.getText_Value(), value);
		texts.add(text);
		return texts;
	}

	/**
	 * Creates just the Library features (without data).
	 */
	public static EObject createLanguage() {
		// Null means the language keys default to the platform key alone.
		return createLanguage(null);
	}

	/**
	 * Creates just the Library features (without data) with given languages.
	 */
	public static EObject createLanguage(Set<String> languageKeys) {
		final EObject language = LibraryFactory.eINSTANCE.createLanguage();

		// When no keys are given, the only def is the platform key. If "osgi.nl" is unset, that
		// key is null, and the HashSet accepts it as a null def.
		if (languageKeys == null) {
			languageKeys = new HashSet<>();
			languageKeys.add(getPAScalLanguageKey());
		}

		// at least the pascal language has to be added

		language.eSet(LibraryPackage.eINSTANCE.getLanguage_LanguageKeys(), getLanguageKeys(languageKeys));
		// Every value container is created empty so that lookups and adds find it present.
		// getUpdatedLanguageLibrary can later remove the ones that stay empty.
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_DocFileName(),
				LibraryFactory.eINSTANCE.createDocFileNames());
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Descriptions(),
				LibraryFactory.eINSTANCE.createDescriptions());
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Info(), LibraryFactory.eINSTANCE.createInfos());
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Names(), LibraryFactory.eINSTANCE.createNames());
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Constraints(), LibraryFactory.eINSTANCE.createConstraints());
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Informations(),
				LibraryFactory.eINSTANCE.createInformations());
		language.eSet(LibraryPackage.eINSTANCE.getLanguage_Groups(), LibraryFactory.eINSTANCE.createGroups());

		return language;
	}

	private static EObject getLanguageKeys(final Set<String> keys) {
		// Wraps the defs built from the key set in a new language-keys element.
		final EObject languageKeys = LibraryFactory.eINSTANCE.createLanguageKeys();

		languageKeys.eSet(LibraryPackage.eINSTANCE.getLanguageKeys_LanguageDef(), getLanguageDef(keys));

		return languageKeys;
	}

	private static EList<EObject> getLanguageDef(final Set<String> keys) {
		final EList<EObject> list = new BasicEList<EObject>();
		// Def order follows the set's iteration order, which for a HashSet is unspecified.
		for (final String key : keys) {
			final EObject languageDef = LibraryFactory.eINSTANCE.createLanguageDef();
			languageDef.eSet(LibraryPackage.eINSTANCE.getLanguageDef_LanguageKey(), key);
			list.add(languageDef);
		}

		return list;
	}

	/**
	 * Get the language key of the running platform.
	 *
	 * @return The value of the system property "osgi.nl".
	 */
	public static String getPAScalLanguageKey() {
		// Returns null when the property is unset. In that case no base key can equal it in
		// getTextFromTextList, and setLanguageText's equals call throws NullPointerException for
		// every text it checks.
		return System.getProperty("osgi.nl");
	}

	/**
	 * Get the fallback language key as String.
	 * 
	 * @return The fallback language.
	 */
	public static String getFallbackLanguageKey() {
		// Delegates to the common library util, so both this class and that util use the same
		// fallback key.
		return LibraryCommonUtil.getFallbackLanguageKey();
	}

	/**
	 * Removes empty language value lists from the library.
	 */
	@SuppressWarnings("unchecked")
	public static Language getUpdatedLanguageLibrary(final Language library) {
		// check all language value elements. If no entries are available,
		// remove the list structure
		for (final LanguageType languageType : LanguageType.getAllValues()) {
			// Types whose container is already unset come back as null and are skipped. Only
			// containers that exist and are empty are cleared.
			final EList<? extends LanguageValue> languageValues = getLanguageTypeLanguageValues(library, languageType);
			// empty check
			if (languageValues != null && languageValues.isEmpty()) {
				// remove feature from library
				library.eSet(getLanguageTypeFeature(languageType), null);
			}
		}

		// Modifies and returns the same instance; no copy is made.
		return library;
	}

	public static Language updateLanguageKeyWithNewKey(final Language languageToImport, final String originalKey,
			final String newKey) {
		// first update LanguageDef
		for (final LanguageDef languageDef : languageToImport.getLanguageKeys().getLanguageDef()) {
			// The match ignores case, so originalKey "DE" also renames a def "de". The
			// language-keys element must be non-null.
			if (languageDef.getLanguageKey().equalsIgnoreCase(originalKey)) {
				languageDef.setLanguageKey(newKey);
			}
		}

		// Every type's texts are renamed the same way, so defs and texts stay consistent. Types
		// whose container is unset are skipped.
		for (final LanguageType languageType : LanguageType.getAllValues()) {
			final EList<? extends LanguageValue> languageValues = getLanguageTypeLanguageValues(languageToImport,
					languageType);
			if (languageValues != null) {
				updateTextLanguageKey(languageValues, originalKey, newKey);
			}
		}

		return languageToImport;
	}

	private static void updateTextLanguageKey(final EList<? extends LanguageValue> languageValues,
			final String oldLanguageKey, final String newLanguageKey) {
		// element *.*
		for (final LanguageValue languageValue : languageValues) {
			// element *.text
			for (final Text text : languageValue.getText()) {
				// Compares the full text key without case, not the base key: "de_CH" is left alone
				// when originalKey is "de".
				if (text.getLanguageKey().equalsIgnoreCase(oldLanguageKey)) {
					text.setLanguageKey(newLanguageKey);
				}
			}
		}
	}

	/**
	 * Must return the same feature that getLanguageTypeLanguageValues reads for each type, because
	 * getUpdatedLanguageLibrary clears the container it checked through this mapping. An unknown
	 * type gives null.
	 */
	private static EStructuralFeature getLanguageTypeFeature(final LanguageType languageType) {
		switch (languageType) {
		case CONSTRAINT:
			return LibraryPackage.eINSTANCE.getLanguage_Constraints();
		case INFO:
			return LibraryPackage.eINSTANCE.getLanguage_Info();
		case DOCFILENAME:
			return LibraryPackage.eINSTANCE.getLanguage_DocFileName();
		case DESCRIPTION:
			return LibraryPackage.eINSTANCE.getLanguage_Descriptions();
		case NAME:
			return LibraryPackage.eINSTANCE.getLanguage_Names();
		case INFORMATION:
			return LibraryPackage.eINSTANCE.getLanguage_Informations();
		case GROUP:
			return LibraryPackage.eINSTANCE.getLanguage_Groups();
		default:
			return null;
		}
	}
}
