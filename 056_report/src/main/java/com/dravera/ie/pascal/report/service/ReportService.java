package com.dravera.ie.pascal.report.service;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;
import com.dravera.ie.pascal.common.util.FileIOUtil;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.report.core.logic.IReportManager;
import com.dravera.ie.pascal.report.core.logic.IReportTask;
import com.dravera.ie.pascal.report.dialogs.GenerateReportOptionsDialog;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;
import com.dravera.ie.pascal.report.service.events.ReportEvent;
import com.dravera.ie.pascal.report.service.events.ReportType;
import com.dravera.ie.pascal.report.util.ReportOutputUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Handles generation, viewing, printing of reports.
 * @see com.dravera.ie.pascal.report.service.IReportService
 */
public class ReportService implements IReportService {

	private final ApplicationLogger logger = ApplicationLogger.getLogger(ReportService.class);
	private final IReportManager _manager = IReportManager.INSTANCE;
	
	/** list of report listeners */
	private List<IReportListener> reportListeners;
	
	/** Report options */
	private GenerateReportOptions _options;
	
	/** Path of the temporary file used for report output */
	private String _tempOutputFilePath;
	
	/** 100% - for progress monitors */
	private static final int TOTAL_PROGRESS_UNITS = 1000;
	
	/** Remaining work of the report generation progress monitor */
	private int _workLeft;
	
	/** Remaining work decrement amount */
	private final int _incrementSize = 50;
	
	/** Determines whether the report view was successful */
	private boolean _viewSuccess;
	
	/** Determines whether the report print was successful */
	protected boolean _printSuccess = false;
	
	/**
	 * Generate a report for a given ProjectType
	 * This method will show UI to allow the user to select options
	 * and perform the actual generation - using a progress monitor 
	 * 
	 * @param project the current instance of the root element
	 */
	public void generateReport(final ProjectType project) {
		if(project == null || project.getSRF().isEmpty()){
			return;
		}
		
		//the report options dialog is only shown outside the demo version
		if(!PilzStateManager.getSoleInstance().getState("DEMO").getState()){
			try {
				// clean project attachments before first access
				AttachmentModelHandler.cleanupAttachments(project);
				
				final GenerateReportOptionsDialog dialog = new GenerateReportOptionsDialog(
						Display.getCurrent().getActiveShell(),
						CommonMessages.GenerateReportOptionsDialog_title,
					CommonMessages.GenerateReportOptionsDialog_Generate_report_options,
						project);
				
				// if cancel pressed - abort report operation
				if (dialog.open() != 0) {
					logger.logDebug("GenerateReportAction: cancel pressed");
					return;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		_options = GenerateReportOptionsManager.getInstance().getOptions();
		
		boolean finished = false;
		boolean generated = false;

		String outputFilePath = null;
		File destination = null;
		
		// The extension is derived from the chosen output format, e.g. "PDF" gives ".pdf" and the
		// filter "*.pdf"; the filter and the appended suffix must agree or the overwrite check
		// looks at a different file than the one written.
		String fileExt = "." + _options.getOutputFormat().toLowerCase();
		String filter = "*" + fileExt;
		
		// loop until a report has been generated and moved,
		// or user chooses to forgo re-save options
		while (!finished) {
			
			// display a file dialog for handling save options
			final FileDialog fileChooser = 
				new FileDialog (Display.getCurrent().getActiveShell(), SWT.SAVE);
			fileChooser.setFilterPath(_options.getOutputLocation());
			fileChooser.setFileName(project.getName());
			fileChooser.setFilterExtensions(new String[]{filter});
			
			outputFilePath = fileChooser.open();
			
			// if null returned then the dialog was cancelled and the report is aborted
			if (outputFilePath == null) {
				// User clicked cancel
				logger.logDebug("GenerateReportAction: FileDialog cancel");
				return;
			}
		
			// Forcibly add extension if user has failed to select valid one
			if(!(outputFilePath.endsWith(fileExt) || outputFilePath.endsWith(fileExt.toUpperCase()))) {
				outputFilePath += fileExt;
			}
			
			// Output Location
			_options.setOutputFilePath(outputFilePath);
			destination = new File(outputFilePath);
			logger.logDebug("GenerateReportAction: Report location/filename: " + outputFilePath);
			logger.logDebug("GenerateReportAction: Report option - outputFilePath: " + _options.getOutputFilePath());
			
			// check that path is valid	
			if(!destination.getParentFile().exists()) {
				logger.logDebug("GenerateReportAction: Parent directory does not exist");
					PilzMessageDialog.openPilzWarningDialog(Display.getCurrent().getActiveShell(), 
							CommonMessages.GenerateReportAction_Cannot_Write_To_Directory, 
						CommonMessages.GenerateReportAction_Destination_folder_no_longer_exists);
				continue;
			}
			
			// check for overwrite		
			if(destination.exists()) {
				logger.logDebug("GenerateReportAction: File already exists - prompt for overwrite");
				int overWrite = 
					PilzMessageDialog.openPilzYesNoWarningDialog(Display.getCurrent().getActiveShell(), 
						CommonMessages.GenerateReportAction_Overwrite_Existing_Doc,
						CommonMessages.GenerateReportAction_A_doc_already_exists_with_this_name__Would_you_like_to_replace_the_existing_file);
				// Declining the overwrite also loops back to the file dialog; only cancelling that
				// dialog ends the operation.
				if(overWrite == PilzMessageDialog.CANCEL_FOR_WARNING) {
					continue;
				}
			}
			
			// don't re-generate report if previous has been successful
			if(!generated) {
				try {
					// get a temporary file to output the report
					_tempOutputFilePath = FileIOUtil.obtainNewTempFilePath(_options.getOutputFormat());

						// The resource language is switched to the report language for the whole
						// generation and always restored in the finally block, even on cancel or
						// error.
						ResourceLanguageChange.getInstance().changeResourceLanguage(
							GenerateReportOptionsManager.getInstance().getOptions().getOutputLanguage());
					
					// This must run after the temp path is set, because the properties take the
					// file name and folder from that path.
					final Properties properties = createReportProperties(_options);
					
					logger.logDebug("GenerateReportAction: Creating report task");
					_manager.setProject(project);
					
					// create a thread to actually perform the report generation
					// this is required to enable the viewing of progress in the dialog
					// and prevent the whole application from hanging waiting for report generation
					final IRunnableWithProgress generateReport = new IRunnableWithProgress(){
						
						public void run(IProgressMonitor monitor)
						throws InvocationTargetException,
						InterruptedException {
							
							monitor.beginTask(CommonMessages.GenerateReportAction_Generating_report, TOTAL_PROGRESS_UNITS);
							// Progress budget: 1000 units, 50 spent before task creation and 400
							// handed to the sub-monitor, leaving the rest for the polling loop and
							// the final fill.
							_workLeft = TOTAL_PROGRESS_UNITS;
							
							monitor.worked(_incrementSize);
							_workLeft -= _incrementSize;
							
							// try to create a report task
							final IReportTask task = _manager.createReportTask(properties, new SubProgressMonitor(monitor, 400));
							
							logger.logDebug("GenerateReportAction: Generating Report");
							
							// A null task is treated as a user cancel; the
							// OperationCanceledException ends the whole report operation silently.
							if(task == null){
								monitor.setCanceled(true);
								throw new OperationCanceledException();
							}
							
							monitor.worked(_incrementSize);
							_workLeft -= _incrementSize;
							
							// start generating report
							task.generateReport();
							
							// monitor generation process
							while(!task.isGenerationProcessComplete()){
								// sleep for clear effect
								Thread.sleep(1000);
								
								// if cancel button pressed cancel task and stop generating report
								if(monitor.isCanceled()){
									// inform the task that user has cancelled
									task.cancel();
									// The task is told to cancel before unwinding so it can stop
									// its own work.
									throw new OperationCanceledException();
								}
								
								// increment bar with each loop
								if(_incrementSize < _workLeft) {
									monitor.worked(_incrementSize);
									_workLeft -= _incrementSize;
								}
							}
							
							// increment progress bar till full by work left
							while(_incrementSize < _workLeft) {
								Thread.sleep(100);
								monitor.worked(_incrementSize);
								_workLeft -= _incrementSize;
							}
							
							// generation complete
							monitor.done();
						}
					};
					
					// create progress dialog using current active shell as parent
					final  ProgressMonitorDialog  generateProgress = 
						new ProgressMonitorDialog(Display.getCurrent().getActiveShell());
					// Forked and cancellable: the runnable runs off the UI thread, which is why it
					// must not touch the display directly.
					generateProgress.run(true, true, generateReport);

					logger.logDebug("GenerateReportAction: Report Generated");
					// Set only after a completed run, so any exception path returns before a
					// generated flag could be reused.
					generated = true;
					
				} catch(OperationCanceledException e){
					//user has cancelled out of the generation process
					return;
				} catch (InterruptedException e) {
					// generation interrupted - abort report operation
					return;
				} catch (Exception e) {
					logger.logDebug("GenerateReportAction: Exception occured generating report");
					logger.logError(e.getMessage(), e);
					
					// display message dialog, indicating that report was not generated
					PilzMessageDialog.openPilzErrorDialog(Display.getCurrent().getActiveShell(), 
							CommonMessages.GenerateReportAction_Cannot_Write_To_Directory, 
						CommonMessages.GenerateReportAction_Destination_folder_full);
					
					return;
				}
				finally{
					ResourceLanguageChange.getInstance().setDefaultResourceLanguage();
				}
			}
			
			// Check that the report can indeed fit in the new destination
			File tempReport = new File(_tempOutputFilePath);
			File reportDir = destination.getParentFile();
			// Compares the temp report size with free space in the chosen folder; a report that
			// does not fit sends the user back to pick another place rather than failing the move.
			if(tempReport.length() > reportDir.getUsableSpace())
			{
				logger.logDebug("GenerateReportAction: Report doesn't fit in output location");
				
				PilzMessageDialog.openPilzErrorDialog(Display.getCurrent().getActiveShell(),
						CommonMessages.GenerateReportAction_Cannot_Write_To_Directory, 
						CommonMessages.GenerateReportAction_Destination_folder_full);
				continue;
			}
			
			// move generated report from temp folder to
			// designated location
			// using the delete and rename technique
			finished = true;
		}
		
		// The temp report is first brought into the destination folder, so the old file is only
		// removed once the new one sits beside it and the final rename stays on one file system.
		File staged = null;
		try {
			staged = File.createTempFile("report", fileExt, destination.getParentFile());
			Files.move(new File(_tempOutputFilePath).toPath(), staged.toPath(), StandardCopyOption.REPLACE_EXISTING);
			_tempOutputFilePath = staged.getPath();
		} catch (Exception e) {
			logger.logError(e.getMessage(), e);
			if (staged != null) {
				staged.delete();
			}
			PilzMessageDialog.openPilzErrorDialog(Display.getCurrent().getActiveShell(), 
					CommonMessages.GenerateReportAction_GENERATE_REPORT,
					CommonMessages.GenerateReportAction_Error_File_was_open);
			return;
		}
		
		// The old file is removed first because renameTo does not replace an existing target on
		// every platform.
		if (destination.exists()) {
			logger.logDebug("GenerateReportAction: file already exists");
			try {
				boolean deleted = destination.delete();
				// A failed delete usually means the report is open elsewhere; the user is asked to
				// close it, then one more delete is tried and its result is not checked, leaving
				// the rename below to fail if it is still held.
				if (!deleted) {
					// display error message and then force delete
					logger.logDebug("GenerateReportAction: Report cannot be not deleted");
					
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(), 
							CommonMessages.GenerateReportAction_GENERATE_REPORT,
							CommonMessages.GenerateReportAction_Warning_close_open_report);
					
					// try for a 2nd time
					destination.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.logDebug("GenerateReportAction: Exception thrown trying to delete existing report");
				
				PilzMessageDialog.openPilzErrorDialog(Display.getCurrent().getActiveShell(), 
						CommonMessages.GenerateReportAction_GENERATE_REPORT,
						CommonMessages.GenerateReportAction_Error_File_was_open);
				return;
			}
		}
		
		// this depends on the tempReportPath returning a real report
		logger.logDebug("GenerateReportAction: Copying temp file to actual location");
		// The temp file is moved, not copied, so it is gone after success; a missing temp file or
		// a failed rename ends the operation before viewing, printing or notifying listeners.
		if(!new File(_tempOutputFilePath).exists() || !new File(_tempOutputFilePath).renameTo(destination)) {
			logger.logDebug("GenerateReportAction: RenameTo/Move did not complete successfully");
			
			// display error message as file may have been opened at the same time
			PilzMessageDialog.openPilzErrorDialog(Display.getCurrent().getActiveShell(), 
					CommonMessages.GenerateReportAction_GENERATE_REPORT,
					CommonMessages.GenerateReportAction_Error_File_was_open);
			return;
		}
		
		// Viewing takes precedence; when both view and print are set, only the view happens.
		if(_options.isViewReport()){
			viewReport();
		}
		else if(_options.isPrintReport()){
			printReport();
		}

		// Attachments print independently of the view or print choice.
		if(!_options.getAttachmentsToPrint().isEmpty()){
			printAttachments(project);
		}
		//disable the update project action
		project.setIsReportGenerated(true);	
		
		//send report event to any report listeners
		sendProjectReportEventsToSubscribers(project, destination);
		
		return;
	}
	
	/**
	 * Notifies the report listeners of the project report generation event. 
	 * 
	 * @param project
	 * @param destination
	 */
	private void sendProjectReportEventsToSubscribers(ProjectType project, File destination) {
		
		// Listeners are told only when the report file exists at its destination.
		if(destination.exists()) {
			
			// project name
			String projectName = project.getName();
			
			// report filename
			String reportLocation = destination.getAbsolutePath();
			String reportName = FileUtils.getFileName(reportLocation);
			
			//create the report event
			ReportEvent reportEvent = new ReportEvent(ReportType.PROJECT_REPORT, reportName,
					reportLocation, projectName);

			//notify the report listeners
			notifyReportGeneratedEvent(reportEvent);		
		}
	}

	/**
	 * Print ProjectType attachments
	 * 
	 * @param project the current instance of the root element
	 */
	private void printAttachments(ProjectType project){
		// get the project's attachment directory
		final String directoryPath = AttachmentModelHandler.
				getObjectAttachmentDirectory(project);

		// get a list of attachments that should be printed
		final List<String> files =
			GenerateReportOptionsManager.getInstance().getOptions().getAttachmentsToPrint();
		
		// check that the list of files isn't empty
		if(files.isEmpty()){
			return;
		}
		
		// display message to inform user of attachments being sent to printer
		PilzMessageDialog.openInformation(Display.getCurrent().getActiveShell(), 
				CommonMessages.GenerateReportAction_GENERATE_REPORT, 
				CommonMessages.GenerateReportAction_Attachments_have_been_sent_to_the_printer);
		
		// print the attachments from the attachment directory
		final PrintAttachments printAttachments = new PrintAttachments(directoryPath, files);
		printAttachments.run();
	}
	
	/**
	 * handles printing of a report, again in another thread
	 * this is required to enable the viewing of progress in the dialog
	 * and prevent the whole application from hanging when printing report
	 */
	private void printReport(){
		logger.logDebug("GenerateReportAction: Now printing report");

		final IRunnableWithProgress printReport = new IRunnableWithProgress(){

			public void run(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException {

				monitor.beginTask(CommonMessages.GenerateReportAction_Printing_report, TOTAL_PROGRESS_UNITS);
					
				// Progress: 200 units up front, then four loop passes of 200 (i = 200, 400, 600,
				// 800) bring the total to 1000.
				monitor.worked(TOTAL_PROGRESS_UNITS/5);
				
				// call the report output util class to handle the printing
				// of the outputted report
				for(int i = TOTAL_PROGRESS_UNITS/5; i < TOTAL_PROGRESS_UNITS; i+=200){
					// print success check
					if(i == TOTAL_PROGRESS_UNITS/5){
						_printSuccess = ReportOutputUtil.printFile(_options.getOutputFilePath());
					}
					
					// advance the printing progress
					Thread.sleep(300);
					monitor.worked(TOTAL_PROGRESS_UNITS/5);
				}
				
				// printing complete
				monitor.done();
			}
		};
		
		try {
			// create progress dialog using current active shell as parent
			final  ProgressMonitorDialog  printProgress = 
				new ProgressMonitorDialog(Display.getCurrent().getActiveShell());
			// Not cancellable, so printing cannot be interrupted from the dialog.
			printProgress.run(true, false, printReport);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	
		// Checked after the dialog closes; a print call that threw leaves the flag at its last
		// value.
		if (! _printSuccess){
			displayPrintError();
		}
	}
	
	/**
	 * handles viewing of a report, again in another thread
	 * this is required to enable the viewing of progress in the dialog
	 * and prevent the whole application from hanging when viewing report
	 */
	private void viewReport(){
		logger.logDebug("GenerateReportAction: Now opening report for viewing");
		
		final IRunnableWithProgress viewReport = new IRunnableWithProgress() {

			public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {

				monitor.beginTask(CommonMessages.GenerateReportAction_Opening_report, TOTAL_PROGRESS_UNITS);
					
				monitor.worked(TOTAL_PROGRESS_UNITS/5);

				// call the report output util class to handle the viewing
				// of the outputted report
				for(int i = TOTAL_PROGRESS_UNITS/5; i < TOTAL_PROGRESS_UNITS; i+=200){
					// only try and view report once at the start of the monitor process
					if(i == TOTAL_PROGRESS_UNITS/5){
						// Same 200 + 4 x 200 progress scheme as printing, with the view call made
						// on the first pass only.
						_viewSuccess = ReportOutputUtil.viewFile(_options.getOutputFilePath());
					}
					
					//monitor progress of viewing the report
					Thread.sleep(100);

					monitor.worked(TOTAL_PROGRESS_UNITS/5);
				}
				
				// viewing complete
				monitor.done();
			}
		};
		
		try {
			// create progress dialog using current active shell as parent
			final  ProgressMonitorDialog  viewProgress = 
				new ProgressMonitorDialog(Display.getCurrent().getActiveShell());
			viewProgress.run(true, false, viewReport);
		} catch (InvocationTargetException e) {
			displayViewError();
			e.printStackTrace();
		} catch (InterruptedException e) {
			displayViewError();
			e.printStackTrace();
		}
		
		// An exception path shows the error above and can show it again here if the flag is still
		// false.
		if(! _viewSuccess){
			displayViewError();
		}
	}
	
	/**
	 * Create report properties from User's options
	 * Can be overriden for testing purposes
	 * 
	 * @param options The user's report options
	 * @return Default report properties (for report generation tasks)
	 */
	protected Properties createReportProperties(final GenerateReportOptions options) {
		final Properties properties = new Properties();
		
		// Depends on _tempOutputFilePath having been set before this call; output name and folders
		// are all taken from that one temp file.
		final File file = new File(_tempOutputFilePath);

		properties.setProperty("OUTPUT_FILE_NAME", file.getName());
		properties.setProperty("TEMP_WORK_LOCATION", file.getParent());
		properties.setProperty("REPORT_OUTPUT_LOCATION", file.getParent());
		properties.setProperty("OUTPUT_TYPE", options.getOutputFormat().toLowerCase());
		
		properties.setProperty("LOCALE", options.getOutputLanguage());
		// Every report uses the same design file; only format, language and output place vary.
		properties.setProperty("DESIGN_FILE", "PAScal.rptdesign");
		
		return properties;
	}
	
	/**
	 * If there has been a viewing error, i.e. can't open file then display
	 * an error
	 */
	private static void displayViewError(){
		PilzMessageDialog.openPilzErrorDialog(Display.getCurrent().getActiveShell(),
				CommonMessages.GenerateReportAction_View_report_error_title, 
				CommonMessages.GenerateReportAction_Cannot_view_report);
	}
	    
	/**
	 * If there has been a printing error i.e. can't print the file then display
	 * an error
	 */
	private static void displayPrintError(){
		PilzMessageDialog.openPilzErrorDialog(Display.getCurrent().getActiveShell(), 
				CommonMessages.GenerateReportAction_Print_report_error_title, 
				CommonMessages.GenerateReportAction_Cannot_print_report);
	}

	/**
	 * Class to handle printing of attachments
	 */
	class PrintAttachments implements Runnable{
		
		/** The attachments to be printed */
		private final List<String> _files;
		
		/** The directory path*/
		private final String _path;
		
		/**
		 * Constructor of class to handle printing of attachments
		 * @param path the path of the directory with attachments
		 * @param files the attachments to be printed
		 */
		public PrintAttachments(final String path, final List<String> files){
			_path = path;
			_files = files;
		}
		
		/**
		 * Prints each attachment that exists in the attachment directory
		 */
		public void run(){
			for(final String file : _files){
				System.out.println("path: " + _path);
				System.out.println("file: " + file);
				// Attachment names are resolved against the project attachment directory, and
				// names with no file there are skipped without notice.
				final File attachment = new File(_path, file);
				if(attachment.exists()){
					ReportOutputUtil.printFile(attachment.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * @see com.dravera.ie.pascal.report.service.IReportService#addReportListener(com.dravera.ie.pascal.report.service.IReportListener)
	 */
	public void addReportListener(final IReportListener reportListener) {
		if(reportListener == null) {
			return;
		}
		
		// The list is created lazily, so removals and notifications must allow a null list.
		if(reportListeners == null) {
			reportListeners = new ArrayList<IReportListener>();
		}
		
		// Duplicates are not filtered; a listener added twice is notified twice.
		reportListeners.add(reportListener);
	}

	/**
	 * @see com.dravera.ie.pascal.report.service.IReportService#removeReportListener(com.dravera.ie.pascal.report.service.IReportListener)
	 */
	public void removeReportListener(final IReportListener reportListener) {
		if(reportListener == null || reportListeners == null) {
			return;
		}
		
		reportListeners.remove(reportListener);
	}

	/**
	 * @see com.dravera.ie.pascal.report.service.IReportService#notifyReportGeneratedEvent(com.dravera.ie.pascal.report.service.events.ReportEvent)
	 */
	public void notifyReportGeneratedEvent(final ReportEvent reportEvent) {
		if(reportListeners != null) {
			// Listeners run in registration order on the caller's thread; one that throws stops
			// the rest from being notified.
			for(final IReportListener listener : reportListeners) {
				listener.handleReportEvent(reportEvent);				
			}
		}		
	}

}
