/*
 * Serves as the top of the save object tree: the name, CRC, version and active language strings
 * sit here beside the nested containers for base types, languages, priorities, scopes,
 * responsibilities and the per-project keys. Nothing is computed; getters hand back the stored
 * objects, so changes made through a returned container show up in this root. All references are
 * null and the immutable flag is false until set.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * The root of the project language save file: the active language, project name, CRC and version, the languages, the diagnostic texts and the translation keys of the project.
 */
@SuppressWarnings("serial")
public class MpnozProjectLangSave implements java.io.Serializable {

    /**
     * Stored as given; nothing checks that it names an entry of languageSet.
     */
    private String activeLanguage;
    /**
     * Held as a string; no CRC is computed or checked in this class.
     */
    private String crc;
    /**
     * Project name as saved.
     */
    private String projectname;
    /**
     * Version text; compared nowhere here.
     */
    private String version;
    /**
     * Diagnostic base types; null until set.
     */
    private BaseTypes baseTypes;
    /**
     * Ordered languages of the project.
     */
    private LanguageSet languageSet;
    /**
     * Priority text keys.
     */
    private Priorities priorities;
    private Scopes scopes;
    private Responsibilities responsibilities;
    /**
     * Holds the per-project translation keys, from location descriptions to annotations.
     */
    private Project project;
    /**
     * Export and import details; can be null even when isProjectImmutable is true, since nothing
     * here links the two.
     */
    private ImmutableProjectData immutableProjectData;
    /**
     * Read through getIsProjectImmutable; false by default.
     */
    private boolean isProjectImmutable;

    public String getActiveLanguage() {
        return this.activeLanguage;
    }

    public void setActiveLanguage(final String activeLanguage) {
        this.activeLanguage = activeLanguage;
    }

    public String getCrc() {
        return this.crc;
    }

    public void setCrc(final String crc) {
        this.crc = crc;
    }

    public String getProjectname() {
        return this.projectname;
    }

    public void setProjectname(final String projectname) {
        this.projectname = projectname;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public BaseTypes getBaseTypes() {
        return this.baseTypes;
    }

    public void setBaseTypes(final BaseTypes baseTypes) {
        this.baseTypes = baseTypes;
    }

    public LanguageSet getLanguageSet() {
        return this.languageSet;
    }

    public void setLanguageSet(final LanguageSet languageSet) {
        this.languageSet = languageSet;
    }

    public Priorities getPriorities() {
        return this.priorities;
    }

    public void setPriorities(final Priorities priorities) {
        this.priorities = priorities;
    }

    public Scopes getScopes() {
        return this.scopes;
    }

    public void setScopes(final Scopes scopes) {
        this.scopes = scopes;
    }

    public Responsibilities getResponsibilities() {
        return this.responsibilities;
    }

    public void setResponsibilities(final Responsibilities responsibilities) {
        this.responsibilities = responsibilities;
    }

    public Project getProject() {
        return this.project;
    }

    public void setProject(final Project project) {
        this.project = project;
    }

    public ImmutableProjectData getImmutableProjectData() {
        return this.immutableProjectData;
    }

    public void setImmutableProjectData(final ImmutableProjectData immutableProjectData) {
        this.immutableProjectData = immutableProjectData;
    }

    public boolean getIsProjectImmutable() {
        return this.isProjectImmutable;
    }

    public void setIsProjectImmutable(final boolean isProjectImmutable) {
        this.isProjectImmutable = isProjectImmutable;
    }

}
