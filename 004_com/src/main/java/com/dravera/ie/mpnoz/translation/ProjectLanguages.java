/*
 * Declares the language operations a project exposes: a list of project languages with one active
 * language and its tag, a pairing of project languages with diagnostic language tags, importing
 * and copying translated text, and encoding language data and tags as bytes.
 */
package com.dravera.ie.mpnoz.translation;

import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Public interface which allows the uses of language
 * functions in a project.
 */
public interface ProjectLanguages 
{
	
	public byte[] getLanguageByteStream();
	
	public boolean setActiveProjectLanguageTagToBytes(String tag);
	
	public boolean setPilzDiagnosticLanguageTagToBytes(String tag);
	
	public List<String> getProjectLanguageSet();

	public List<String> getListOfAvailableFilteredProjectLanguages();

	public boolean addProjectLanguage(String language);
	
	public boolean deleteProjectLanguage(String language);
	
	public String getActiveProjectLanguage();
	
	public boolean setActiveProjectLanguage(String language);
	
	public String getActiveProjectLanguageTag();
	
	public String getPilzDiagnosticLanguageTag(String language);
	
	/**
	 * Returns a string-to-string map; populateProjectAndDiagnosticLanguageSetWithMap takes a map
	 * of the same shape, and updateProjectAndDiagnosticLanguageSet takes a single language and tag
	 * pair.
	 */
	public Map<String, String> getProjectAndDiagnosticLanguageSet();
	
	public boolean updateProjectAndDiagnosticLanguageSet(String language, String tag);
	
	public boolean populateProjectAndDiagnosticLanguageSetWithMap(Map<String, String> languageList);
	
	public boolean importTranslatedLanguageTextStrings(String ProjectLangauge, List<TextEntry> textList);

	public String getPilzDiagnosticLanguage(String language);

	/**
	 * Besides the input string, it receives a cascade counter, the current language, an import
	 * source, a LanguageDataManager and topLayerIdentifier, and returns the resulting string.
	 */
	public String manipulateStringIfNeeded(String inputNumber, int cascadeCounter, String currentLanguage, String importSource, LanguageDataManager languageDataManager, String topLayerIdentifier);

	public boolean copyProjectLanguage(String oldLanguage, String newLanguage);
	
	public boolean isLanguageInProjectLanguageSet(String language);
	
	public void clearProjectAndDiagnosticLanguageSet();

	public boolean storeImportAssignmentListHardwareLocationDescTranslations(HardwareModule[] hardwareModules, String currentTextIndex);

	public boolean addProjectLanguagesFromImportAssignmentList(Set<String> listOfImportLanguages);
	
	public boolean updateProjectDataWithActiveLanguage(String language);
	
}
