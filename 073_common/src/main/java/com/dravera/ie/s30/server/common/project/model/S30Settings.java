/*
 * Entity for one row of the S30_SETTINGS table. Rows are keyed by a String id chosen by the caller
 * rather than a generated one, and each row holds a single non-null flag about the download
 * warning dialog.
 */
package com.dravera.ie.s30.server.common.project.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = S30Settings.TABLE_NAME)
public class S30Settings implements S30DBFields {

    public final static String TABLE_NAME = "S30_SETTINGS";

    public final static String SHOW_DOWNLOAD_WARNING_DIALOG = "SHOW_DOWNLOAD_WARNING_DIALOG";

    @Column(name = COLUMN_ID)
    @Id
    private String id;

    /**
     * Non-null column, so an instance built with a null flag cannot be saved. The column takes its
     * name from SHOW_DOWNLOAD_WARNING_DIALOG, and the accessors below read and write this same
     * Boolean.
     */
    @Column(name = SHOW_DOWNLOAD_WARNING_DIALOG, nullable = false)
    private Boolean showSafetyWarningDialogOnDownload;


    /**
     * Used only by the persistence provider to create instances when loading rows.
     */
    private S30Settings(){

    }
    public S30Settings(String id, Boolean showDownloadWarningDialog){
        this.id = id;
        this.showSafetyWarningDialogOnDownload = showDownloadWarningDialog;
    }

    public Boolean getShowSafetyDownloadWarningDialog() {
        return showSafetyWarningDialogOnDownload;
    }

    public void setShowSafetyDownloadWarningDialog(Boolean showDownloadWarningDialog) {
        this.showSafetyWarningDialogOnDownload = showDownloadWarningDialog;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "S30Settings{" +
                "id=" + id +
                ",  showDownloadWarningDialog = " + showSafetyWarningDialogOnDownload +
                '}';
    }
}
