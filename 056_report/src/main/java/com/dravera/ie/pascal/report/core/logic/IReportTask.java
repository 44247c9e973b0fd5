/*
 * One report generation job: it can run with or without a progress monitor, be cancelled or
 * opened, and report its completion and output file name.
 */
package com.dravera.ie.pascal.report.core.logic;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IReportTask
{

	public abstract void generateReport();

	public abstract void generateReport(IProgressMonitor monitor);

	public abstract void cancel();

	public abstract void openReport();

	public abstract void destroyProcess();

	public abstract boolean isGenerationProcessComplete();

	public abstract String getOutputFileName();

	public abstract boolean isReportGenerated();

}
