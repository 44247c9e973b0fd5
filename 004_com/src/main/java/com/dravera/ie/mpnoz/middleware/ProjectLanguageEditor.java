/*
 * Exposes project language operations by delegating to the main program's table manager. Adding or
 * switching a language runs between performPreprocessing and performPostprocessing. A failed pre-
 * or postprocessing step returns failure at once, while a failed operation undoes the project and
 * restores its original state. Copy, delete and import mark the project unsaved on success, and
 * their result becomes whatever setSaved returns.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Project language operations on the main program's table manager.
 */
public class ProjectLanguageEditor extends ProjectContext implements ProjectLanguageManager {

	public ProjectLanguageEditor(ProjectManager proj) {
		super(proj);
	}

	@Override
	public List<String> getProjectLanguageSet() {
		return theProject.getMainProgram().getTableManager().getProjectLanguageSet();
	}

	@Override
	public boolean copyProjectLanguage(String existingLanguage, String renameToNewLang) {
		boolean result = theProject.getMainProgram().getTableManager()
				.copyProjectLanguage(existingLanguage, renameToNewLang);
		if (result) {
			// A successful copy reports the value returned by setSaved(false), not the copy
			// result.
			result = theProject.setSaved(false);
		}
		return result;
	}

	@Override
	public boolean addProjectLanguage(String language) {
		// If preprocessing fails, nothing is changed and false is returned.
		if (!theProject.performPreprocessing()) {
			return false;
		}

		boolean result = theProject.getMainProgram().getTableManager()
				.addProjectLanguage(language);

		// Postprocessing receives the operation's result. If postprocessing fails, the method
		// returns false without the undo below.
		if (!theProject.performPostprocessing(true, result)) {
			return false;
		}

		if (!result) {
			// Undo first, then restore, when the table rejected the language.
			theProject.undo();
			theProject.restoreProjectToOriginalStateOnCancel();
		}

		// A message goes to the project only when there is exactly one and it is not empty.
		if (theProject.getMainProgram().getTableManager().getMessageCount() == 1
				&& !theProject.getMainProgram().getTableManager().getMessages()[0]
						.equals("")) {
			theProject.setMessages(theProject.getMainProgram()
					.getTableManager().getMessages(), theProject.getMainProgram()
					.getTableManager().getMessageCount(), 8);
		}
		return result;
	}

	@Override
	public List<String> getListOfAvailableFilteredProjectLanguages() {
		return theProject.getMainProgram().getTableManager().getListOfAvailableFilteredProjectLanguages();
	}

	@Override
	public boolean deleteProjectLanguage(String language) {
		boolean result = theProject.getMainProgram().getTableManager()
				.deleteProjectLanguage(language);
		if (result) {
			result = theProject.setSaved(false);
		}
		return result;
	}

	@Override
	public String getActiveProjectLanguage() {
		return theProject.getMainProgram().getTableManager()
				.getActiveProjectLanguage();
	}

	@Override
	public String getActiveProjectLanguageTag() {
		return theProject.getMainProgram().getTableManager().getActiveProjectLanguageTag();
	}

	@Override
	public boolean setActiveProjectLanguage(String language) {
		boolean result;

		if (!theProject.performPreprocessing()) {
			return false;
		}
		ProgramTableManager tm = theProject.getMainProgram().getTableManager();
		result = tm.setActiveProjectLanguage(language);
		if (result) {
			// The project data is updated only after the switch succeeded. A failure in either
			// step leads to the undo below.
			result = tm.updateProjectDataWithActiveLanguage(language);
		}
		if (!theProject.performPostprocessing(true, result)) {
			return false;
		}
		if (!result) {
			theProject.undo();
			theProject.restoreProjectToOriginalStateOnCancel();
		}
		if (tm.getMessageCount() == 1 && !tm.getMessages()[0].equals("") ) {
			theProject.setMessages(tm.getMessages(), tm.getMessageCount(), 8);
		}
		return result;
	}

	@Override
	public String getPilzDiagnosticLanguage(String language) {
		return theProject.getMainProgram().getTableManager()
				.getPilzDiagnosticLanguage(language);
	}

	@Override
	public String getPilzDiagnosticLanguageTag(String language) {
		return theProject.getMainProgram().getTableManager()
				.getPilzDiagnosticLanguageTag(language);
	}

	@Override
	public Map<String, String> getProjectAndDiagnosticLanguageSet() {
		return theProject.getMainProgram().getTableManager()
				.getProjectAndDiagnosticLanguageSet();
	}

	@Override
	public boolean updateProjectAndDiagnosticLanguageSet(String language,
			String diagLanguage) {
		return theProject.getMainProgram().getTableManager()
				.updateProjectAndDiagnosticLanguageSet(language, diagLanguage);
	}

	@Override
	public boolean importTranslatedLanguageTextStrings(String language,
			List<TextEntry> entries) {
		boolean result = theProject.getMainProgram().getTableManager()
				.importTranslatedLanguageTextStrings(language, entries);
		if (result) {
			result = theProject.setSaved(false);
		}
		return result;
	}

	@Override
	public boolean isLanguageInProjectLanguageSet(String language) {
		return theProject.getMainProgram().getTableManager()
				.isLanguageInProjectLanguageSet(language);
	}

	@Override
	public int removeUnusedStringsFromTranslationTable() {
		// -1 signals a failed pre- or postprocessing step. Otherwise the number of removed entries
		// is returned, which may be 0.
		if (!theProject.performPreprocessing()) {
			return -1;
		}
		// The translation table belongs to the LanguageDataManager singleton, not to the main
		// program's table manager.
		int entriesRemoved = LanguageDataManager.getInstance().removeUnusedStringsFromTranslationTable();
		if (!theProject.performPostprocessing(true,  true, false)) {
			return -1;
		}
		return entriesRemoved;
	}

	@Override
	public boolean addProjectLanguagesFromImportAssignmentList(
			Set<String> languages) {
		return theProject.getMainProgram().getTableManager()
				.addProjectLanguagesFromImportAssignmentList(languages);
	}

	@Override
	public boolean removeListOfProjectLanguages(List<String> languageNames) {
		// Languages are deleted in list order and the method stops at the first failure. Deletions
		// already made stay, and each one has marked the project unsaved. An empty list returns
		// true.
		int numberOfLanguagesToRemove = languageNames.size();
		for (int i=0; i<numberOfLanguagesToRemove; i++){
			boolean result = deleteProjectLanguage(languageNames.get(i));
			if (result == false){
				return result;
			}
		}
		return true;
	}

}
