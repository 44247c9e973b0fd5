/*
 * Entry point for report generation: a project is set on the manager, which builds report tasks
 * from properties and a progress monitor and can be shut down.
 */
package com.dravera.ie.pascal.report.core.logic;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.report.core.logic.impl.birt.BIRTReportManager;

import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IReportManager 
{	
   /**
    * Shared instance, taken from BIRTReportManager when this interface is initialised.
    */
   public static final IReportManager INSTANCE = BIRTReportManager.getReportManger();
	
  public abstract void shutdown();
    
	boolean isInitialised();
	
	abstract IReportTask createReportTask(Properties props, IProgressMonitor progressMonitor);
	
	public abstract void setProject(ProjectType project);
	
	public abstract ProjectType getProject();
}
