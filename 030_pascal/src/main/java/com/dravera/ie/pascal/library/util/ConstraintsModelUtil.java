/*
 * Keeps manufacturer constraint texts in step between a stored constraints file and the EMF
 * library model, and edits constraint hierarchies in that model. The stored file is addressed by
 * manufacturer name, DB file name and version. updateLibraryConstraintsTexts reads the file,
 * merges in the texts built from the model by getConstraints, and writes the result back.
 * getLibraryConstraints reads the same file but falls back to getConstraints when nothing is
 * stored. The other methods set hierarchy slots, copy single constraints between languages and
 * look up constraint texts by key.
 */
package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.constraints.ConstraintsManager;
import com.dravera.ie.pascal.library.constraints.model.Constraint;
import com.dravera.ie.pascal.library.constraints.model.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class ConstraintsModelUtil {

	/**
	 * Map key that joins a constraint key with its hierarchy level, so one key used at two levels
	 * stays as two entries. hashCode uses only the key, which agrees with equals because equal
	 * objects share a key. The key must be non-null or equals and hashCode throw.
	 */
	private static class KeyLevel {

		private final String key;
		private final int level;

		public KeyLevel(String key, int level) {
			this.key = key;
			this.level = level;
		}
		
		public int getLevel() {
			return level;
		}

		public String getKey() {
			return key;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof KeyLevel)) {
				return false;
			}
			KeyLevel other = (KeyLevel) obj;
			return getKey().equals(other.getKey()) && getLevel() == other.getLevel();
		}

		@Override
		public int hashCode() {
			return getKey().hashCode();
		}
	}

	public static void updateLibraryConstraintsTexts(DeviceLibrary library) {

		if (library == null) {
			return;
		}

		updateLibraryConstraintsTexts(library.getManufacturer());
	}

	/**
	 * Acts only when a stored constraints file exists. The same name, DB file name and version
	 * address both the read and the write, so no new file is created here.
	 */
	private static void updateLibraryConstraintsTexts(Manufacturer manufacturer) {

		if (LibraryCommonUtil.isLibraryConstraintsFileExist(manufacturer.getName(), manufacturer.getDBFileName(),
				manufacturer.getVersion())) {

			List<Constraint> libraryConstraints = LibraryCommonUtil.getLibraryConstraints(manufacturer.getName(),
					manufacturer.getDBFileName(), manufacturer.getVersion());

			LibraryCommonUtil.writeLibraryConstants(manufacturer.getName(), manufacturer.getDBFileName(),
					manufacturer.getVersion(), getLibraryConstraints(libraryConstraints, getConstraints(manufacturer)));
		}
	}

	private static List<Constraint> getLibraryConstraints(List<Constraint> libraryConstraints,
			List<Constraint> constraintsOfLibrary) {
		Map<KeyLevel, Map<String, String>> constraintMap = getLibraryConstraintsMap(libraryConstraints,
				constraintsOfLibrary);
		return getLibraryConstraintsListFromMap(constraintMap);
	}

	/**
	 * Each key-level entry becomes one Constraint with one Language per language entry. The list
	 * follows HashMap iteration order, which need not match the order of the file that was read.
	 */
	private static List<Constraint> getLibraryConstraintsListFromMap(Map<KeyLevel, Map<String, String>> constraintMap) {

		List<Constraint> newLibraryConstants = new ArrayList<>();

		for (Entry<KeyLevel, Map<String, String>> constraintEntry : constraintMap.entrySet()) {
			KeyLevel key = constraintEntry.getKey();
			Constraint constraint = new Constraint();
			constraint.setKey(key.getKey());
			constraint.setLevel(key.getLevel());

			List<Language> languages = new ArrayList<>();
			for (Entry<String, String> constraintLanguageEntry : constraintEntry.getValue().entrySet()) {
				Language language = new Language();
				language.setKey(constraintLanguageEntry.getKey());
				language.setValue(constraintLanguageEntry.getValue());
				languages.add(language);
			}
			constraint.setLanguages(languages);

			newLibraryConstants.add(constraint);
		}

		return newLibraryConstants;
	}

	/**
	 * Stored constraints seed the map and model constraints only fill gaps. Example: stored (K, 2)
	 * has languages A and B, model (K, 2) has B and C; the result keeps the stored A and B and
	 * adds the model's C. A model entry (K, 3) with no stored counterpart is dropped.
	 */
	private static Map<KeyLevel, Map<String, String>> getLibraryConstraintsMap(List<Constraint> libraryConstraints,
			List<Constraint> constraintsOfLibrary) {

		Map<KeyLevel, Map<String, String>> constraintMap = new HashMap<>();

		for (Constraint libraryConstraint : libraryConstraints) {
			KeyLevel integerString = new KeyLevel(libraryConstraint.getKey(), libraryConstraint.getLevel());
			// A second stored entry with the same key and level gets a fresh map here, which drops
			// the languages gathered for the first.
			constraintMap.put(integerString, new HashMap<String, String>());

			for (Language libraryLanguage : libraryConstraint.getLanguages()) {
				constraintMap.get(integerString).put(libraryLanguage.getKey(), libraryLanguage.getValue());
			}
		}

		for (Constraint constraintOfLibrary : constraintsOfLibrary) {
			KeyLevel integerString = new KeyLevel(constraintOfLibrary.getKey(), constraintOfLibrary.getLevel());
			Map<String, String> languageMap = constraintMap.get(integerString);
			if (languageMap != null) {
				for (Language constraintOfLibraryLanguage : constraintOfLibrary.getLanguages()) {
					// Stored texts win; a model text is used only where that language is missing
					// or maps to null.
					if (languageMap.get(constraintOfLibraryLanguage.getKey()) == null) {
						languageMap.put(constraintOfLibraryLanguage.getKey(), constraintOfLibraryLanguage.getValue());
					}
				}
			}
		}

		return constraintMap;
	}

	/**
	 * Returns the stored constraints when the file exists and holds at least one entry; otherwise
	 * returns the list built from the model.
	 */
	public static List<Constraint> getLibraryConstraints(Manufacturer manufacturer) {

		List<Constraint> libraryConstraints = null;

		if (LibraryCommonUtil.isLibraryConstraintsFileExist(manufacturer.getName(), manufacturer.getDBFileName(),
				manufacturer.getVersion())) {

			libraryConstraints = LibraryCommonUtil.getLibraryConstraints(manufacturer.getName(),
					manufacturer.getDBFileName(), manufacturer.getVersion());
		}

		if (libraryConstraints == null || libraryConstraints.isEmpty()) {
			libraryConstraints = getConstraints(manufacturer);
		}

		return libraryConstraints;
	}

	/**
	 * Builds one Constraint per language constraint of the manufacturer. It keeps only those that
	 * some use case puts into a hierarchy slot, each with the level of the first slot met while
	 * walking devices, use cases and levels 1 to 5 in order. Constraints that no hierarchy refers
	 * to are left out.
	 */
	private static List<Constraint> getConstraints(Manufacturer manufacturer) {

		List<Constraint> allConstraints = new ArrayList<>();
		
		Map<String, Constraint> constraintMap = new HashMap<>();
		
		for (LanguageConstraint languageConstraint : manufacturer.getLanguage().getConstraints().getConstraints()) {
			String key = languageConstraint.getKey();
			Constraint constraint = new Constraint();
			constraint.setKey(key);
			
			List<Language> languages = new ArrayList<>();
			for (Text text : languageConstraint.getText()) {
				Language language = new Language();
				language.setKey(text.getLanguageKey());
				language.setValue(text.getValue());
				languages.add(language);
	        }
			
			constraint.setLanguages(languages);
			
			// A repeated key replaces the earlier entry, so the last language constraint with that
			// key is used.
			constraintMap.put(key, constraint);
		}
		
		// With exactly one model constraint the list comes from ConstraintsManager instead. With
		// none, the walk stops at the first device and an empty list is returned.
		if (constraintMap.size() != 1) {
			
			for (Device device : manufacturer.getDevices().getDevice()) {
				// Stops once every constraint has been placed; this check runs per device, not per
				// use case.
				if (constraintMap.isEmpty()) {
					break;
				}
				
				for (UseCase useCase : device.getUseCases().getUseCase()) {
					
					Constraints constraints = useCase.getConstraints();
					
					for (int level = 1; level <= 5; level++) {
						
						LanguageConstraint hierarchy = constraints.getHierarchy(level);
						
						if (hierarchy != null) {
							
							Constraint constraint = constraintMap.get(hierarchy.getKey());
							if (constraint != null) {
								constraint.setLevel(level);
								allConstraints.add(constraint);
								// Removing the key makes the first hit decide the level. Example:
								// device 1 has hierarchy1 = A and hierarchy2 = B, and device 2 has
								// hierarchy1 = B; B keeps level 2 and is added only once.
								constraintMap.remove(hierarchy.getKey());
							}
						}
					}
				}
			}
		} else {
			allConstraints = ConstraintsManager.INSTANCE.getAllConstraints();
		}

		return allConstraints;
	}

	public static Constraints createConstraints() {
		return LibraryFactory.eINSTANCE.createConstraints();
	}

	/**
	 * Wraps name in a text list under the PAScal language key and delegates to the list overload.
	 */
	public static void setHierarchy(int level, EObject language, EObject constraints, String key, String name) {
		setHierarchy(level, language, constraints, key,
				LanguageModelUtil.createText(LanguageModelUtil.getPAScalLanguageKey(), name));
	}

	/**
	 * Maps levels 1 to 5 to the five hierarchy features; any other level yields null.
	 */
	private static EStructuralFeature getConstraintHierarchyFeature(int level) {

		switch (level) {
		case 1:
			return LibraryPackage.eINSTANCE.getConstraints_Hierarchy1();

		case 2:
			return LibraryPackage.eINSTANCE.getConstraints_Hierarchy2();

		case 3:
			return LibraryPackage.eINSTANCE.getConstraints_Hierarchy3();

		case 4:
			return LibraryPackage.eINSTANCE.getConstraints_Hierarchy4();

		case 5:
			return LibraryPackage.eINSTANCE.getConstraints_Hierarchy5();

		default:
			return null;
		}
	}

	/**
	 * Nothing is written for a level outside 1 to 5. Otherwise the slot gets a CONSTRAINT language
	 * value key, and the texts are added to language under the same key so that lookups by that
	 * key find them.
	 */
	public static void setHierarchy(int level, EObject language, EObject constraints, String key, List<Text> text) {
		EStructuralFeature feature = getConstraintHierarchyFeature(level);
		if (feature != null) {
			constraints.eSet(feature, LanguageModelUtil.createLanguageValueKey(key, LanguageType.CONSTRAINT));
			LanguageModelUtil.addLanguageValue(language, key, text, LanguageType.CONSTRAINT);
		}
	}
	
	public static void copyConstraints(com.dravera.ie.pascal.library.Language toLanguage,
			com.dravera.ie.pascal.library.Language fromLanguage, LanguageConstraint languageConstraint) {
		if (languageConstraint != null) {
			copyConstraints(languageConstraint.getKey(), toLanguage, fromLanguage, languageConstraint);
		}
	}
	
	/**
	 * Looks key up among the CONSTRAINT values of fromLanguage and appends a deep EcoreUtil copy
	 * to toLanguage, so the two languages hold separate objects. Nothing happens when the key is
	 * not found.
	 */
	public static void copyConstraints(String key, com.dravera.ie.pascal.library.Language toLanguage,
			com.dravera.ie.pascal.library.Language fromLanguage, LanguageConstraint languageConstraint) {
		LanguageValue languageValue = LanguageModelUtil.getLanguageValue(fromLanguage, key, LanguageType.CONSTRAINT);
		
		if (languageValue != null) {
			LanguageConstraint copy = (LanguageConstraint) EcoreUtil.copy(languageValue);
			
			boolean isKeyAvailable = true;
			
			Constraints toConstraints = toLanguage.getConstraints();
			
			// An existing constraint with the same key blocks the add; its texts are neither
			// merged nor replaced.
			for (LanguageConstraint toLanguageConstraint : toConstraints.getConstraints()) {
				if (toLanguageConstraint.getKey().equals(copy.getKey())) {
					isKeyAvailable = false;
					break;
				}
			}
			
			if (isKeyAvailable) {
				toConstraints.getConstraints().add(copy);
			}
		}
	}
	
	public static String getConstraint(com.dravera.ie.pascal.library.Language language, LanguageValue useCaseConstraint) {
		return getConstraint(language, null, useCaseConstraint);
	}
	
	/**
	 * Returns null if either argument is null. Otherwise it resolves the use case constraint's key
	 * against the language's constraint list and passes languageKey on to getTextValue.
	 */
	public static String getConstraint(com.dravera.ie.pascal.library.Language language, String languageKey,
			LanguageValue useCaseConstraint) {
		if (language != null && useCaseConstraint != null) {
			return LanguageModelUtil.getTextValue(language.getConstraints().getConstraints(), useCaseConstraint.getKey(), languageKey);
		} else {
			return null;
		}
	}
	
	public static List<Text> getConstraintText(com.dravera.ie.pascal.library.Language language,
			LanguageValue useCaseConstraint) {
		// Uses the same null guard as getConstraint but returns the text list for the key.
		if (language != null && useCaseConstraint != null) {
			return LanguageModelUtil.getTextList(language.getConstraints().getConstraints(), useCaseConstraint.getKey());
		} else {
			return null;
		}
	}
}
