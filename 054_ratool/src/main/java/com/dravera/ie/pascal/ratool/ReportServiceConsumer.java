package com.dravera.ie.pascal.ratool;

import com.dravera.ie.pascal.report.service.IReportService;

/**
 * This is an instance class to hold the reference of report service. This is
 * statically referenced and can be accessed from anywhere using
 * getReportService method.
 */
public class ReportServiceConsumer {

	/**
	 * reportService is kept static so that it is available globally any where
	 * across the platform.
	 */
	private static IReportService reportService;

	/**
	 * Binds the report service.
	 * 
	 * @param reportService
	 *            the reports service
	 */
	public synchronized void bindReportService(IReportService reportService) {
		// Static and shared; the last bind wins.
		ReportServiceConsumer.reportService = reportService;
	}

	/**
	 * un binds the report service.
	 * 
	 * @param reportService
	 *            the report service
	 */
	public synchronized void unBindReportService(IReportService reportService) {
		// Any unbind clears it, regardless of which service is passed.
		ReportServiceConsumer.reportService = null;
	}

	/**
	 * Returns the IReportService object.
	 * 
	 * @return reportService
	 */
	public synchronized static IReportService getReportService() {
		// Null when unbound; callers must check.
		return reportService;
	}
}
