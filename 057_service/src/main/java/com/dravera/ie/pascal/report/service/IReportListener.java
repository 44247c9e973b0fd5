package com.dravera.ie.pascal.report.service;

import com.dravera.ie.pascal.report.service.events.ReportEvent;

/**
 * The listener interface for receiving report events. The class that is
 * interested in processing a report event implements this interface, and the
 * object created with that class is registered with a report service using the
 * service's <code>addReportListener</code> method. When the report event
 * occurs, that object's appropriate method is invoked.
 *
 */
public interface IReportListener {

    /**
     * Handle report event.
     *
     * @param event the event
     */
    void
            handleReportEvent(ReportEvent event);
}
