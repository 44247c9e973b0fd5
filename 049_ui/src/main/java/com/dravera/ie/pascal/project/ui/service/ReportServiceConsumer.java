package com.dravera.ie.pascal.project.ui.service;

import com.dravera.ie.pascal.report.service.IReportService;

/**
 * service consumer implementation for report service
 * 
 *
 */
public class ReportServiceConsumer {
    
    /**
     * The field is static, so every consumer instance shares one binding and the last bind wins.
     */
    private static volatile IReportService reportService;

    /**
     * bind report service
     * 
     * @param newservice
     *            - the service to bind
     */
    public synchronized void bindReportService(IReportService newservice){
        reportService = newservice;
    }
    
    /**
     * unbind report service
     * @param newservice - the service to unbind
     */
    public synchronized void unbindReportService(IReportService newservice){
        // Clears the binding whichever service is passed.
        reportService = null;
    }


    /**
     * Returns null while no service is bound.
     */
    public static synchronized IReportService getReportService() {
        return reportService;
    }
    
}
