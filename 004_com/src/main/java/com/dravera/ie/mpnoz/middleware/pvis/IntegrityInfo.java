package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class IntegrityInfo: the integrity file of the PVIS files, with the checksum of the general
 * diagnostics, the project and the file structure version.
 */
public class IntegrityInfo implements java.io.Serializable {

    private String diagnosticCRC;
    private String FILE_STRUCT_VERSION;
    private String PROJECT_ID;
    private String projectName;

    public String getDiagnosticCRC() {
        return this.diagnosticCRC;
    }

    public void setDiagnosticCRC(final String diagnosticCRC) {
        this.diagnosticCRC = diagnosticCRC;
    }

    public String getFILE_STRUCT_VERSION() {
        return this.FILE_STRUCT_VERSION;
    }

    public void setFILE_STRUCT_VERSION(final String FILE_STRUCT_VERSION) {
        this.FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
    }

    public String getPROJECT_ID() {
        return this.PROJECT_ID;
    }

    public void setPROJECT_ID(final String PROJECT_ID) {
        this.PROJECT_ID = PROJECT_ID;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

}
