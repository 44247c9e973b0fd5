package com.dravera.ie.pascal.report.service.events;

/**
 * Report Type.
 */
public enum ReportType {

    /** Project report. */
    PROJECT_REPORT;

}
