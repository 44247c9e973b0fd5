package com.dravera.ie.pascal.report.service.events;

/**
 * Event sent to the report listeners once a report has been generated.
 */
public class ReportEvent {

    /** Kind of the report. */
    private final ReportType type;

    /** File name of the report. */
    private final String reportName;

    /** Absolute path of the report file. */
    private final String reportLocation;

    /** Name of the element the report was generated for, e.g. the project name. */
    private final String reportSourceName;

    public ReportEvent(ReportType type, String reportName, String reportLocation, String reportSourceName) {
        this.type = type;
        this.reportName = reportName;
        this.reportLocation = reportLocation;
        this.reportSourceName = reportSourceName;
    }

    public ReportType getType() {
        return type;
    }

    public String getReportLocation() {
        return reportLocation;
    }

    public String getReportSourceName() {
        return reportSourceName;
    }

}
