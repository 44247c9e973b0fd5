/*
 * Groups six string values describing an export and import of an immutable project; each setter
 * only stores its argument, and no value is parsed, checked or related to another. All six fields
 * stay null until set.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * The export and import data of an immutable project.
 */
@SuppressWarnings("serial")
public class ImmutableProjectData implements java.io.Serializable {

    /**
     * Stored as given; nothing here validates or normalises it.
     */
    private String exportCompany;
    /**
     * Name of the export or import XML file.
     */
    private String exportImportXMLName;
    /**
     * Version of that XML, held as a string, so no numeric comparison happens here.
     */
    private String exportImportXMLVersion;
    /**
     * Where the export came from, kept separate from importTarget.
     */
    private String exportSource;
    /**
     * Where the import goes.
     */
    private String importTarget;
    /**
     * Kept as a string; this class imposes no date format and does no parsing.
     */
    private String dateLastSavedOfExportImportFile;

    public String getExportCompany() {
        return this.exportCompany;
    }

    public void setExportCompany(final String exportCompany) {
        this.exportCompany = exportCompany;
    }

    public String getExportImportXMLName() {
        return this.exportImportXMLName;
    }

    public void setExportImportXMLName(final String exportImportXMLName) {
        this.exportImportXMLName = exportImportXMLName;
    }

    public String getExportImportXMLVersion() {
        return this.exportImportXMLVersion;
    }

    public void setExportImportXMLVersion(final String exportImportXMLVersion) {
        this.exportImportXMLVersion = exportImportXMLVersion;
    }

    public String getExportSource() {
        return this.exportSource;
    }

    public void setExportSource(final String exportSource) {
        this.exportSource = exportSource;
    }

    public String getImportTarget() {
        return this.importTarget;
    }

    public void setImportTarget(final String importTarget) {
        this.importTarget = importTarget;
    }

    public String getDateLastSavedOfExportImportFile() {
        return this.dateLastSavedOfExportImportFile;
    }

    public void setDateLastSavedOfExportImportFile(final String dateLastSavedOfExportImportFile) {
        this.dateLastSavedOfExportImportFile = dateLastSavedOfExportImportFile;
    }

}
