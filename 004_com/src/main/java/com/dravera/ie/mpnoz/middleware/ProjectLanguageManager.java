package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;

import java.util.List;
import java.util.Map;
import java.util.Set;

//Interface for methods related to handling languages
public interface ProjectLanguageManager {
    /**
     * Returns a List despite the Set in the method name.
     */
    public abstract List<String> getProjectLanguageSet();

    public abstract boolean addProjectLanguage(String lang);

    /**
     * Method is used to return an ordered list of those languages that are actively used by any text
     * entry in the the textTable
     * 
     * @return - an ordered list of languages
     */
    public abstract List<String> getListOfAvailableFilteredProjectLanguages();

    public abstract boolean deleteProjectLanguage(String lang);

    /**
     * API to get the currently active language for user defined texts in the project.
     * 
     * @return the currently active language
     */
    public String getActiveProjectLanguage();

    /**
     * API method that allows the caller to set a language as active, this can then be pulled
     * back form the project using {@link #getActiveProjectLanguage()}
     * 
     * @param newActiveLanguage
     *        the name of the language to set as active.
     * @return true if the language was successfully set, otherwise false
     */
    public boolean setActiveProjectLanguage(String newActiveLanguage);

    /**
     * Tag form of the active language; getActiveProjectLanguage above returns the name.
     */
    public String getActiveProjectLanguageTag();

    /**
     * Maps a project language to its diagnostic language tag. The next method returns the name
     * instead.
     */
    public abstract String getPilzDiagnosticLanguageTag(String projectLanguage);

    public abstract String getPilzDiagnosticLanguage(String projectLanguage);

    public abstract Map<String, String> getProjectAndDiagnosticLanguageSet();

    public abstract boolean updateProjectAndDiagnosticLanguageSet(String oldLang, String newLang);

    public boolean importTranslatedLanguageTextStrings(String _langType, List<TextEntry> _list);

    public boolean copyProjectLanguage(String src, String dest);

    public boolean isLanguageInProjectLanguageSet(String langName);

    /**
     * Returns an int rather than the boolean the other mutators here return.
     */
    public abstract int removeUnusedStringsFromTranslationTable();

    public abstract boolean addProjectLanguagesFromImportAssignmentList(Set<String> setOfLanguages);

    /**
     * Without modifiers it is still implicitly public and abstract.
     */
    boolean removeListOfProjectLanguages(List<String> languagesToBeRemoved);
}
