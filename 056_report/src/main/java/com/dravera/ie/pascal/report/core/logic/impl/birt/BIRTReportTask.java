/*
 * Runs a BIRT run-and-render task, records whether the output file appeared, and opens the result
 * in a viewer. generateReport(monitor) runs on the caller's thread, while generateReport() starts
 * a background thread and returns at once. Each run is wrapped in a Rhino Context enter/exit pair
 * on the thread that runs it. openReport polls the volatile completion flag, so it can wait on a
 * background run started from another thread. A static process list is shared by all instances and
 * cleared by destroyAllProcesses when the manager shuts down.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.report.core.logic.IReportTask;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;
import com.dravera.ie.pascal.report.util.ReportOutputUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.birt.report.engine.api.IRenderOption;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.core.runtime.IProgressMonitor;
import org.mozilla.javascript.Context;

public class BIRTReportTask implements IReportTask
{
	private final ApplicationLogger logger = ApplicationLogger.getLogger(BIRTReportTask.class);
	
	/**
	 * Shared by all tasks; destroyProcess removes a single entry, while destroyAllProcesses
	 * destroys every entry and replaces the list.
	 */
	private static List<Process> _openReportsProcesses = new ArrayList<Process>();
	
	private IRunAndRenderTask _task = null;
	private IRenderOption _renderOptions = null;
	private boolean _reportGenerated = false;
	/**
	 * Volatile because the background thread in generateReport() writes it while openReport polls
	 * it from another thread.
	 */
	private volatile boolean _generationProcessComplete = false;
	private Process _openReportProcess = null;
	
	public BIRTReportTask(IRunAndRenderTask task, IRenderOption renderOptions)
	{
		if(task == null || renderOptions == null)
		{
			throw new IllegalArgumentException("Task or renderOptions can't be null");
		}
		
		_task = task;
		// Attaching the options here means run() writes in the chosen format to the chosen file.
		_task.setRenderOption(renderOptions);
		_renderOptions = renderOptions;
		_reportGenerated = false;
		_generationProcessComplete = false;
	}
	
	
	@Override
	public void generateReport(IProgressMonitor monitor)
	{
		// Enters a Rhino context for this thread; the finally block exits it even when run()
		// throws.
		Context.enter();
		try 
	    {
	    	logger.logDebug("BIRTReportTask: task.run(): Render Options: fileName " + _renderOptions.getOutputFileName());
			_task.run( );
		}
	    catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	    finally
	    {
	    	// Set even when run() fails, so a waiting openReport stops polling and then fails on
	    	// the missing file.
	    	_generationProcessComplete = true;
	    	_task.close( );
	    	Context.exit();
	    }
	    
	    // Whether the report was generated is judged only by the output file existing afterwards.
	    String reportFile = _renderOptions.getOutputFileName();
	    
	    File file = new File(reportFile);
	    if(file.exists())
	    {
	    	logger.logDebug("BIRTReportTask: task.run(): outputFile " + file.getAbsolutePath() + " exists!");
			_reportGenerated = true;
	    }
	    monitor.worked(1);
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.report.core.logic.IReportTask#generateReport()
	 */
	@Override
	public void generateReport()
	{
		// The caller returns at once; an exception thrown inside the thread stays on that thread
		// and only shows through the two flags.
		new Thread(new Runnable(){
		    @Override
		    public void run()
		    {
		    	Context.enter();
		    	try 
			    {
			    	logger.logDebug("BIRTReportTask: task.run(): Render Options: fileName " + _renderOptions.getOutputFileName());
					_task.run( );
				}
			    catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			    finally
			    {
			    	// Written before the volatile completion flag, so a thread that sees
			    	// completion also sees this value.
			    	_reportGenerated = new File(_renderOptions.getOutputFileName()).exists();
			    	_generationProcessComplete = true;
			    	_task.close( );
			    	Context.exit();
			    }
			    String reportFile = _renderOptions.getOutputFileName();
			    
			    File file = new File(reportFile);
			    if(file.exists())
			    {
			    	logger.logDebug("BIRTReportTask: task.run(): outputFile " + file.getAbsolutePath() + " exists!");
					_reportGenerated = true;
			    }
		    	
		    }
		}).start();
	}
	
	@Override
	public void cancel()
	{
		_task.cancel();
	}
	
	
	/**
	 * Opens the report(waits until report has been generated)
	 */
	@Override
	public void openReport()
	{
		// Polls every two seconds with no time limit; an interrupt while sleeping becomes a
		// RuntimeException.
		while(true)
		{
			if(_generationProcessComplete)
			{
				// The path comes from the report options manager, not from this task's render
				// options.
				final String reportFile = GenerateReportOptionsManager.getInstance().getOptions().getOutputLocation();
				
				File file = new File(reportFile);
				
				if(!file.exists())
				{
					throw new IllegalStateException(reportFile + " doesn't exist.");
				}
			    
				// The viewer starts on its own thread, so openReport returns without waiting for
				// it.
				new Thread(new Runnable(){
				    @Override
				    public void run()
				    {

				    		ReportOutputUtil.viewFile(reportFile);				    	
				    }
				}).start();
				
				return;
			}
			else
			{
				try
				{
					Thread.sleep(2000);
				}
				catch (InterruptedException e)
				{
					throw new RuntimeException(e);
				}
			}
		}
		
	}
	
	@Override
	public boolean isGenerationProcessComplete()
	{
		return _generationProcessComplete;
	}
	
	@Override
	public boolean isReportGenerated()
	{
		return _reportGenerated;
	}
	
	@Override
	public String getOutputFileName()
	{
		// Made absolute so callers get a full path even when the output directory was relative.
		return new File(_renderOptions.getOutputFileName()).getAbsolutePath();
	}
	
	@Override
	public void destroyProcess()
	{
		// Any exception thrown while destroying the process is ignored, and the field is cleared
		// either way.
		if(_openReportProcess != null)
		{
			try
			{
				_openReportsProcesses.remove(_openReportProcess);
				_openReportProcess.destroy();
			}
			catch(Exception e)
			{
			}
		}
		_openReportProcess = null;
	}
	
    /**
     * Destroys all report processes that are still registered.
     */
    public static void destroyAllProcesses()
	{
    	//We don't want NPE if the manager is shutdown
    	//without opening any reports
    	if(_openReportsProcesses == null)
    		return;
    	
    	// Each failure to destroy a process is printed and the loop goes on with the rest.
    	Process process = null;
		
		Iterator<Process> iterator = _openReportsProcesses.iterator();
		
		while(iterator.hasNext())
		{
			process = iterator.next();
			try
			{		
				process.destroy();
			}
			catch(Exception e)
			{
				//TODO: Log this
				e.printStackTrace();
			}
		}
		 // A new list is used instead of clearing the old one.
		 _openReportsProcesses = new ArrayList<Process>();
	}
}
