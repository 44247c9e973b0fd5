package com.dravera.ie.pascal.report.service;

import com.dravera.ie.pascal.project.ProjectType;

/**
 * The Interface IReportService.
 *
 */
public interface IReportService {

    /**
     * Generates report for given project type.
     *
     * @param projectType the project type
     */
    void
            generateReport(ProjectType projectType);

    /**
     * Adds the report listener.
     *
     * @param reportListener the report listener
     */
    void
            addReportListener(IReportListener reportListener);

    /**
     * Removes the report listener.
     *
     * @param reportListener the report listener
     */
    void
            removeReportListener(IReportListener reportListener);

}
