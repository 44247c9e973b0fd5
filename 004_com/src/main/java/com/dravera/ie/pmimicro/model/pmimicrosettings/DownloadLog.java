package com.dravera.ie.pmimicro.model.pmimicrosettings;

import com.dravera.ie.pmimicro.model.pmimicrosettings.types.LogEntryType;

/**
 * One entry of the download problem list kept in the PMImicro settings: its text and whether it
 * is an info, a warning or an error.
 */
public class DownloadLog implements java.io.Serializable {

    private java.lang.String description;

    private LogEntryType logEntry;

    public java.lang.String getDescription() {
        return this.description;
    }

    public LogEntryType getLogEntry() {
        return this.logEntry;
    }

    public void setDescription(final java.lang.String description) {
        this.description = description;
    }

    public void setLogEntry(final LogEntryType logEntry) {
        this.logEntry = logEntry;
    }
}
