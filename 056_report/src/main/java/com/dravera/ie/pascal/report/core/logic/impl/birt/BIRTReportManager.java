/*
 * Builds BIRT run-and-render tasks from a Properties set and hands them back wrapped in
 * BIRTReportTask. getReportManger lazily creates a single instance, and init starts the engine
 * only when the default resource directory exists. createReportTask opens the design named by
 * DESIGN_FILE from the classpath and lets BIRTReportDesigner build it while it reports progress.
 * It then sets the locale and attaches render options from createRenderOptions, which reads the
 * _properties that createReportTask has just stored and the project given to setProject. shutdown
 * destroys report processes, the engine and the platform, and clears the singleton so the next
 * getReportManger call starts over.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.constants.IProperties;
import com.dravera.ie.pascal.report.core.logic.IReportManager;
import com.dravera.ie.pascal.report.core.logic.IReportTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.eclipse.birt.report.engine.api.RenderOption;
import org.eclipse.birt.report.engine.api.ReportEngine;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

public class BIRTReportManager implements IReportManager, IProperties
{
	private final ApplicationLogger logger = ApplicationLogger.getLogger(BIRTReportManager.class);
	
	/**
	 * Holds the single instance, which is stored even when init fails, so later calls return the
	 * same uninitialised manager without retrying init.
	 */
	private static IReportManager _reportManager = null;	
	private ProjectType _project;
	public static IReportManager getReportManger()
	{
		if(null == _reportManager)
		{
			BIRTReportManager reportManager = new BIRTReportManager();
			
			try
			{
				// init throws a RuntimeException when the resource directory is missing; the catch
				// below turns that into a false ready flag instead of a failure for the caller.
				reportManager.init();
				_engineReady = true;
			}
			catch(Exception e)
			{
				_engineReady = false;
			}
			
			_reportManager = reportManager;
		}
		
		return _reportManager;
	}
	
	
	private IReportEngine _reportEngine = null;
	private EngineConfig _engineConfig = null;
	private Properties _properties = null;
	/**
	 * Static so that isInitialised reports the state of the shared engine; shutdown resets it to
	 * false.
	 */
	private static boolean _engineReady = false;
	
	//Used for progress bar when generating report
	private final int INCREMENT_WORK = 100;
	/**
	 * 800 units in all: 100 after the design stream is fetched, 600 handed to BIRTReportDesigner,
	 * and 100 once the report task is built.
	 */
	private final int TOTAL_WORK = INCREMENT_WORK * 8;
	/**
	 * Reset at the start of each createReportTask call and reduced in step with every
	 * monitor.worked call made there.
	 */
	private int _workLeft = TOTAL_WORK;
	
	
	/**
	 * This class abstracts the BIRT report generation logic
	 * Available report output types are PDF, doc and HTML.
	 */
	private BIRTReportManager()
	{
		
	}
	
	/**
	 * Intializes the report engine.
	 * Searches for the report resources in the default resource location.
	 * If the directory is not found then a runtime exception is thrown
	 */
	private void init()
	{
		logger.logDebug("BIRTReportManager: init(): Starting BIRTReportManager.init()...");
		
		_engineConfig = new EngineConfig( );
	 
		HashMap hm =  _engineConfig.getAppContext();
		
		// The engine receives this class's class loader as its parent loader, so it can load
		// classes visible to this module.
		hm.put("PARENT_CLASSLOADER", BIRTReportManager.class.getClassLoader());
		
	  	_engineConfig.setAppContext( hm );

		
		// The engine is created only on this branch, so when the directory is missing
		// _reportEngine stays null and shutdown later finds nothing to clean.
		if (new File(IProperties.DEFAULT_RESOURCE_LOCATION).exists( ))
		{
			
			_engineConfig.setResourcePath(IProperties.DEFAULT_RESOURCE_LOCATION);
			_reportEngine = new ReportEngine( _engineConfig );
			logger.logDebug("BIRTReportManager: init(): Exiting BIRTReportManager.init()...");
			return;
		}
		System.out.println("BIRTReportManager: init(): Report resources not found.");
		System.out.println("BIRTReportManager: init(): Copy resources in " + DEFAULT_RESOURCE_LOCATION + " and restart application.");
		throw new RuntimeException("Report resources not found.");

		
	}

	
	/**
	 * Cleans up the Report Manager(BIRT).
	 */
	@Override
	public void shutdown()
	{
		logger.logDebug("BIRTReportManager: shutdown(): Starting BIRTReportManager.shutdown()...");
		if(null == _reportEngine)
		{
			logger.logDebug("Report Manager is not initialised.");
			logger.logDebug("Nothing to clean, exiting.");
			return;
		}
			
		//Destroy any open BIRT processes
		BIRTReportTask.destroyAllProcesses();
		// Open report processes are destroyed first, then the engine, and only then the BIRT
		// platform.
		_reportEngine.destroy( );
		Platform.shutdown();
		// Clearing the singleton makes the next getReportManger call build and initialise a new
		// manager.
		_reportManager = null;
		_engineReady = false;
		logger.logDebug("BIRTReportManager: shutdown():Exiting BIRTReportManager.shutdown()...");
	}
	
	
	/**
	 * This method creates the report task. 
	 * Report task is responsible for generating the report and opening the report (Launching the pdf, doc or html)
	 * 
	 * 
	 * Properties used are:
	 * LOCALE 					-> valid locale information
	 * OUTPUT_TYPE		-> pdf, doc or html
	 * OUTPUT_FILE_NAME 	-> output file name
	 * REPORT_OUTPUT_LOCATION 	-> directory to store the report in
	 */
	@Override
	public IReportTask createReportTask(Properties properties, IProgressMonitor monitor) throws OperationCanceledException
	{
		// The task begins before the properties are checked, so a call with null properties has
		// already started the monitor before it throws.
		monitor.beginTask(CommonMessages.GenerateReportAction_GENERATE_REPORT, TOTAL_WORK);
		
		_workLeft = TOTAL_WORK;
		logger.logDebug("BIRTReportManager: createReportTask(): Starting BIRTReportManager.createReportTask()...");
		

			if(null == properties)
			{
				logger.logDebug("BIRTReportManager: createReportTask(): Properties is null.");
				throw new IllegalStateException("Properties is null.");
			}
			// Kept in a field because createRenderOptions reads it; each call replaces the
			// previous properties.
			_properties = properties;
			
			try
			{
				IReportRunnable design = null;
			    String designFile = _properties.getProperty("DESIGN_FILE");
				// Class.getResourceAsStream resolves a name without a leading slash relative to
				// this class's package and returns null when nothing is found; a null DESIGN_FILE
				// throws here and is wrapped below.
				InputStream inputStream = getClass().getResourceAsStream(designFile);
				logger.logDebug("BIRTReportManager: createReportTask(): designFile:" + designFile);
				logger.logDebug("BIRTReportManager: createReportTask(): inputStream:" + inputStream);
				
				// Cancellation is checked before the design is opened and again before returning;
				// the OperationCanceledException is rethrown unchanged by the first catch, not
				// wrapped.
				if(monitor.isCanceled())
					throw new OperationCanceledException();
				
				monitor.worked(INCREMENT_WORK);
				_workLeft = _workLeft - INCREMENT_WORK;
				
				design = _reportEngine.openReportDesign(inputStream);
				
				IRunAndRenderTask task = _reportEngine.createRunAndRenderTask(design);
				

				ReportDesignHandle handle = (ReportDesignHandle) design.getDesignHandle();
				
				//Needed for the progress monitor
				BIRTReportDesigner designer = new BIRTReportDesigner(monitor, (TOTAL_WORK-(INCREMENT_WORK*2)));
				designer.buildReport(handle);
			    
				
				String locale = properties.getProperty("LOCALE");
				logger.logDebug("BIRTReportManager: createReportTask:  setting locale: " + locale);
				// The LOCALE value is used as a language code, for example "en"; a missing value
				// throws inside the Locale constructor and ends up wrapped in a RuntimeException.
				task.setLocale(new Locale(locale));
								
				IRenderOption renderOptions = null;
				
				renderOptions = createRenderOptions();
				
				IReportTask reportTask = new BIRTReportTask(task, renderOptions);
				
				if(monitor.isCanceled())
					throw new OperationCanceledException();
				
				monitor.worked(INCREMENT_WORK);
				_workLeft = _workLeft - INCREMENT_WORK;
				logger.logDebug("BIRTReportManager: createReportTask(): Exiting BIRTReportManager.generateReport()...");
				
				
				// Reached only on success; the cancel and error paths leave through the catch
				// blocks without calling done.
				monitor.done();
				
				return reportTask;
			}
			catch(OperationCanceledException ex)
			{
				throw ex;
			}
			catch (Exception e)
			{
				// Every other failure, including the property checks in createRenderOptions,
				// reaches the caller as a RuntimeException.
				e.printStackTrace();
				throw new RuntimeException(e);
			}
	}


	/**
	 * Builds the render options (output format and output file) from the report properties.
	 */
	private IRenderOption createRenderOptions()
	{
		String opDir = _properties.getProperty("REPORT_OUTPUT_LOCATION");
		
		// A missing or blank output directory falls back to DEFAULT_OUTPUT_LOCATION.
		if(opDir == null || opDir.trim().equals(""))
		{
			logger.logDebug("BIRTReportManager: createRenderOptions: Output directory not specified," + DEFAULT_OUTPUT_LOCATION + " will be used as default");
			opDir = DEFAULT_OUTPUT_LOCATION;
		}
		logger.logDebug("BIRTReportManager: createRenderOptions: Output location:" + opDir);
		
		String reportType = _properties.getProperty("OUTPUT_TYPE");
		if(null == reportType)
		{
			logger.logDebug("BIRTReportManager: createRenderOptions: OUTPUT_TYPE not specified, possible values pdf/doc.");
			throw new IllegalStateException("OUTPUT_TYPE not specified, possible values pdf/doc.");
		}
		
		String fileExtension = "";
		
		// Only the exact lowercase values "pdf", "doc" and "html" pass; the extension chosen below
		// is always the same as the type.
		if(!reportType.equals("pdf") && !reportType.equals("doc") && !reportType.equals("html"))
		{
			logger.logDebug("BIRTReportManager: createRenderOptions: Only pdf/doc output supported at the moment: " + reportType);
			throw new IllegalArgumentException("Only pdf/doc output supported at the moment: " + reportType);
			
		}
		if(reportType.equals("pdf"))
		{
			fileExtension = "pdf";
		}
		else if(reportType.equals("html"))
		{
			fileExtension = "html";
		}
		else if(reportType.equals("doc"))
		{
			fileExtension = "doc";
		}
		
		
		String outputFileName = _properties.getProperty("OUTPUT_FILE_NAME");

		
		// A default name is built only when none is given; a supplied name is used as it is, with
		// no extension added.
		if(null == outputFileName || outputFileName.trim().equals(""))
		{
			ProjectType project = _project;
				
			if(project == null)
			{				
				throw new RuntimeException("There is no active project.");
			}
				
			logger.logDebug("BIRTReportManager: createRenderOptions: Output filename not specified, <ProjectName>_<DateTime stamp> will be used for report name.");
			
	        String projectName =  project.getName();
	        
	        // The project name is cut to 169 characters before the timestamp is added, and the
	        // joined name is cut again before the extension. For example, a 200-character name
	        // becomes 169 characters, plus "_" and 14 digits gives 184, so the timestamp is kept.
	        if(projectName.length() > 169)
	        {
	        	projectName = projectName.substring(0, 169);
	        }
	        
	        outputFileName = projectName;
			
	        
	        // The stamp has 14 digits and counts to the second, so two reports built for the same
	        // project in the same second get the same file name.
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			
	        outputFileName += "_"+ dateFormat.format(new Date());
			
			if(outputFileName.length() > 184)
			{
				outputFileName = outputFileName.substring(0, 184);
			}
			
			outputFileName = outputFileName + "." + fileExtension;
		}
		
		// A relative opDir gives a path relative to the working directory;
		// BIRTReportTask.getOutputFileName later makes it absolute.
		outputFileName = opDir + File.separator + outputFileName;
		
		logger.logDebug("BIRTReportManager: createRenderOptions: Outputfile name:" + outputFileName);
		
		IRenderOption options;
		
		// The property is read again here, so the branch follows the same value that was validated
		// into reportType above.
		if(_properties.getProperty("OUTPUT_TYPE").equals("doc"))
		{
			logger.logDebug("BIRTReportManager: DOC render options");
			options = new RenderOption();
			options.setOutputFormat("doc");
			options.setOutputFileName(outputFileName);
		}
		else if(_properties.getProperty("OUTPUT_TYPE").equals("pdf"))
		{
			logger.logDebug("BIRTReportManager: PDF render options");
			options = new PDFRenderOption();
			// PDF output alone gets the hyphenation option.
			options.setOption( "pdfRenderOption.hyphenation", Boolean.TRUE);
			options.setOutputFormat( fileExtension );
		    options.setOutputFileName(outputFileName);
		}
		else
		{
			logger.logDebug("BIRTReportManager: HTML render options (default)");
			options = new HTMLRenderOption();
			options.setOutputFormat(fileExtension);
			options.setOutputFileName(outputFileName);
		}
		
	    // Every options object also gets its own fresh in-memory output stream, next to the output
	    // file name.
	    ByteArrayOutputStream bos = new ByteArrayOutputStream( );
		options.setOutputStream(bos);
		return options;
	}	

	@Override
	public boolean isInitialised()
	{
		// Reflects the static flag, so it is false both after a failed init and after shutdown.
		return _engineReady;
	}

	@Override
	public void setProject(ProjectType project)
	{
		// Used by createRenderOptions for the default file name; with no project set and no
		// OUTPUT_FILE_NAME, building a task fails.
		_project = project;
	}
	
	@Override
	public ProjectType getProject()
	{
		return _project;
	}

	
}
