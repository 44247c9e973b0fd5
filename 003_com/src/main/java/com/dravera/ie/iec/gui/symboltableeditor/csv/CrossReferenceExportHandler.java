package com.dravera.ie.iec.gui.symboltableeditor.csv;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.crossreference.CrossReferencePanel;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceTable;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IController;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IDeterminateProgressCallback;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IPercentageListener;
import com.dravera.ie.iec.gui.symboltableeditor.csv.export.ExportCSVFileHandler;
import com.dravera.ie.iec.gui.symboltableeditor.csv.export.ExportToCSVDialog;
import com.dravera.ie.iec.gui.symboltableeditor.csv.export.ExportToCSVManager;
import com.dravera.ie.iec.gui.symboltableeditor.csv.export.ExportToCSVThread;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JTable;

public class CrossReferenceExportHandler extends CSVImportExportHandler {

	/**
	 * Each call makes a new handler, unlike the shared instance() of the base class, so its parent
	 * frame starts unset.
	 */
	public static CrossReferenceExportHandler getCrossRefExportHandler() {
		return new CrossReferenceExportHandler();
	}

	/*
	 * This override uses the WorkerThread to execute the the process method of
	 * this class.
	 */
	protected void processExport() {
		// The export is queued on the worker thread instead of running on the caller's thread.
		WorkerThread.getSoleInstance().addCommand(new ICommand() {

			public void execute() {
				processExportInThread();
			}
		});
	}

	/*
	 * Exports the cross reference table to a CSV file chosen by the user. Runs
	 * on the worker thread.
	 */
	protected void processExportInThread() {
		getMsgRouter().addMessage(getResString("CSV_FILE_EXPORT_START"));

		// This chooser is local, so it does not share the static chooser of the file chooser
		// helper.
		PilzNativeFileChooser _fileChooser = new PilzNativeFileChooser(
				PilzNativeFileChooser.SAVE_DIALOG);

		_fileChooser.setDialogTitle(getResString("CSV_CROSSREFTABLE_FILE_EXPORT_DIALOG_NAME"));
		_fileChooser.setExtension(getResString("CSV_FILE_EXTENSION"));
		_fileChooser.setFilter(getResString("CSV_FILE_EXT_DESCRIPTION") + "\0"
				+ "*." + getResString("CSV_FILE_EXTENSION") + "\0");

		// The folder is read from the symbol table export key but never written back here, so a
		// cross reference export does not update the last-used folder.
		String filename = WinProPreferences.getInstance().getPreferenceValue(
				"EXPORT_ALLOCATION_TABLE_FROM_CSV_DIR");
		if (!filename.equals("")) {
			_fileChooser.setDirectory(filename);
		} else {
			_fileChooser.setDirectory(PGMainFrame.getHomeDirectory());
		}

		int returnval = _fileChooser.showDialog(((PGMainFrame) PGMainFrame.instance())
				.getWindowHandle());

		File file = null;
		if (returnval == _fileChooser.APPROVE_OPTION) {
			// Unlike the symbol table export, no ".csv" is appended when the user omits the
			// extension.
			file = _fileChooser.getSelectedFile();
		}

		//if user cancelled file dialog terminate
		if (file == null) {
			getMsgRouter().addMessage(getResString("CSV_FILE_EXPORT_FAIL"));

			return;
		}

		//Ask user which delimiter to use for the export
		Character delim = DelimeterSelector.getUserSelection(
				CSVImportExportHandler.instance().getParentFrame(),
				getResString("CSV_FILE_EXPORT_SHOULD_PROCEED"));

		//if user didnt select delimiter terminate
		if (delim == null) {
			getMsgRouter().addMessage(getResString("CSV_FILE_EXPORT_FAIL"));

			return;
		}

		MyExportToCSVManager mgr = new MyExportToCSVManager();

		try {
			// This only opens the file and queues the work; rows are written later, so write
			// errors during the export do not reach this catch.
			mgr.processExport(file, delim.charValue());
		} catch (FileNotFoundException ex) {
			String message = null;

			if (file.canWrite()) {
				message = ex.getMessage();
			} else {
				message = getResString("EXPORT_TO_CSV_WRITE_FAILURE") + file;
			}

			getMsgRouter().addMessage(message);
			ILogger.Singleton.getInstance().logp(4,
					getClass().getName(), "processExport",
					"Unable to write information to the selected file or the media",
					ex);
			Application.instance().getLogger(
					CrossReferenceExportHandler.class.getName()).error(
					"Unable to write information to the selected file or the media "
							+ ex.getMessage());
		}
	}

	/**
	 * The class for exporting the CrossRef informations to a CSV File.
	 */
	public class MyExportToCSVManager extends ExportToCSVManager {

		/**
		 * Starts the process of exporting the cross reference table's
		 * informations to another file in the form of CSV.
		 * 
		 * @param file
		 *            The screen selected file for storing the information.
		 * @param chosenSeparator
		 *            The separator which has been selected by the user from the
		 *            various ones available through the GUI dialog.
		 * @exception throws FileNotFoundException if the file is not found or
		 *            cant be accessed.
		 */
		public void processExport(File file, char chosenSeparator)
				throws FileNotFoundException {
			//Initialize the file reference in the file handler and change the
			//default to the one selected by the user, thus creating the file.
			setFileHandler(new ExportCSVFileHandler(file));
			// Creating the file handler creates the file, so a cancelled or failed export must
			// delete it again.
			getFileHandler().changeSeparator(chosenSeparator);

			//Start only in a worker thread, so that we dont block the whole GUI.
			WorkerThread.getSoleInstance().addCommandWithLowPriority(this);
		}

		/**
		 * Exports all rows of the displayed cross reference table. It is
		 * executed only by the worker thread.
		 */
		public void execute() {
			// If the panel is no longer displayed when the queued command runs, nothing is written
			// and the file handler is closed and its file removed.
			if (!CrossReferencePanel.get().isDisplayed()) {
				getFileHandler().close();
				getFileHandler().getFile().delete();
				return;
			}

			CrossReferenceTable table = CrossReferencePanel.get()
					.getCrossRefTable();
			// The row count is read once here and fixes the end value of the progress bar.
			IDeterminateProgressCallback command = new MyExportToCSVCommand(
					table, getFileHandler());

			int startingValue = command.getStartingValue();
			int endingValue = command.getEndingValue();
			Frame parentFrame = CSVImportExportHandler.instance()
					.getParentFrame();
			String title = getResourceString("CSV_CROSSREFTABLE_FILE_EXPORT_DIALOG_NAME");

			MyExportToCSVThread exportThread = new MyExportToCSVThread(
					parentFrame, title, startingValue, endingValue, command);

			// 0 means completed, 1 and 2 mean cancelled or failed; any other result leaves the
			// file handler open.
			switch (exportThread.execute()) {
				default:
					break;

				// completed
				case 0:
					writeCompleteStatus(true);
					// The handler is closed before deleting, since an open file may not be
					// deletable.
					getFileHandler().close();

					break;

				// cancelled or failed: remove the partly written file
				case 1:
				case 2:
					writeCompleteStatus(false);
					getFileHandler().close();

					File file = getFileHandler().getFile();

					// A failed delete is logged only; the user sees just the cancel message.
					if (!file.delete()) {
						ILogger.Singleton.getInstance().logp(4,
								getClass().getName(), "execute",
								"Exporting to CSV File cancelled, error deleting file: "
										+ file.toString());
						Application.instance().getLogger(
								CrossReferenceExportHandler.class.getName())
								.error(
										"Exporting to CSV File cancelled, error deleting file: "
												+ file.toString());
					}
			}
		}

		/**
		 * Writes the complete/cancel status to the progress message panel.
		 * 
		 * @param complete
		 *            True if the operation was completed, false if it was
		 *            cancelled.
		 */
		private void writeCompleteStatus(boolean complete) {
			final IMessageRouter router = CSVImportExportHandler.instance()
					.getMsgRouter();
			String message = null;

			if (complete) {
				message = getResourceString("EXPORT_TO_CSV_PROGRESS_COMPLETE");
			} else {
				message = getResourceString("EXPORT_TO_CSV_PROGRESS_CANCEL");
			}

			router.addMessage(message);
		}
	}

	/**
	 * Thread for handling the export of the Cross reference table to a CSV
	 * file with a progress dialog.
	 */
	public class MyExportToCSVThread extends ExportToCSVThread {

		public MyExportToCSVThread(Frame parentFrame, String dialogTitle,
				int start, int end, IDeterminateProgressCallback command) {
			super(parentFrame, dialogTitle, start, end, command);
		}

		/**
		 * Creates the export dialog for displaying the progress
		 * information/message to the user. Initialized with the passed
		 * parameters.
		 * 
		 * @param parentFrame
		 *            The parent frame used for positioning the dialog.
		 * @param dialogTitle
		 *            The title of the dialog
		 * @param start
		 *            The starting number, displayed as the left value in the
		 *            bar.
		 * @param end
		 *            The ending number, displayed as the right value in the
		 *            bar.
		 * @return IController The controller for the created dialog.
		 */
		protected IController createDialog(Frame parentFrame, String dialogTitle,
				int start, int end) {
			IController controller = new ExportToCSVDialog(parentFrame,
					dialogTitle, start, end) {
	
				// Index 0 is the running text, 1 the cancel text and 2 the completion text,
				// matching the result codes above.
				protected String getSequenceTextLabel(int index) {
					switch (index) {
					case 0:
						return PilzResourceManager.instance()
							.getResourceString(
								"EXPORT_TO_CROSSREFERENCE_CSV_PROGRESS_INFO");
					case 1:
						return PilzResourceManager.instance()
							.getResourceString(
								"EXPORT_TO_CSV_PROGRESS_CANCEL");
					case 2:
						return PilzResourceManager.instance()
							.getResourceString(
								"EXPORT_TO_CSV_PROGRESS_COMPLETE");
					default:
						return "";
					}
				}
			};
	
			return controller;
		}
	}

	/**
	 * Control class for the export to CSV file process from cross reference
	 * panel.
	 */
	public class MyExportToCSVCommand implements IDeterminateProgressCallback {

		private JTable table = null;
		private ExportCSVFileHandler fileHandler = null;
		private int currentRow = 0;
		private int noOfRows;

		/**
		 * Creates a new ExportToCSVCommand for exporting a Table of information
		 * to a CSV file.
		 * 
		 * @param table
		 *            The table with references to its number of rows & columns
		 *            to obtain information from.
		 * @param fileHandler
		 *            The file reference which will contain the CSV information.
		 */
		public MyExportToCSVCommand(JTable table, ExportCSVFileHandler fileHandler) {
			this.table = table;
			// Stored for the progress bar's end value, while getNextRowAsTokens reads the live row
			// count, so rows added or removed later change what is written but not the bar.
			noOfRows = table.getRowCount();
			this.fileHandler = fileHandler;
		}

		/**
		 * Inner progress loop for the command execution. Continues till the
		 * process gets cancelled from the dialog, or till the end is reached in
		 * the table rows.
		 * 
		 * @param callback
		 *            The interface for the progress set for displaying the
		 *            progress message.
		 */
		public short execute(IPercentageListener callback) {
			short tempIndex = ITERATION_PROCESSING;
			short returnStatus = ITERATION_PROCESSING;
			String[] tokenRow = null;
			// The row counter goes to the progress callback.
			int num = 0;

			while (tempIndex == ITERATION_PROCESSING) {
				num++;
				// The callback decides whether to continue; a cancel from the dialog arrives here
				// as its return value.
				tempIndex = callback.setProgress(num);

				tokenRow = getNextRowAsTokens();

				switch (tempIndex) {
					case ITERATION_PROCESSING:

						//We keep the return value to be ITERATION_PROCESSING while
						//we have data to be printed out to the file. So only IF we
						//have data to write, we set the status to mean that we have
						//data to write.
						if (tokenRow != null) {
							getCSVFileHandler().printTokens(tokenRow);
						} else {
							//If we dont have anymore tokens to print out, then we
							//leave the loop.
							tempIndex = ITERATION_PROCESS_COMPLETE;
						}

						break;

					case ITERATION_PROCESS_COMPLETE:
					case ITERATION_USER_CANCELLED:
						returnStatus = tempIndex;
						break;
				}

				// Yields each row so other threads, such as the progress dialog, get time to run.
				Thread.yield();
			}

			return returnStatus;
		}

		/**
		 * Returns the cell values of the next table row.
		 * 
		 * @return String[] The row's values, or null when all rows are done.
		 */
		public String[] getNextRowAsTokens() {
			String[] tokenRow = new String[table.getColumnCount()];

			if (currentRow < table.getRowCount()) {
				for (int col = 0; col < tokenRow.length; col++) {
					// A null cell makes toString throw, so every cell must hold a value.
					tokenRow[col] = table.getValueAt(currentRow, col).toString();
				}
				// The row index only grows, so each row is returned once per command.
				currentRow++;
			} else {
				return null;
			}

			return tokenRow;
		}

		/**
		 * Retrieves the CSV File handler canonizing the use of the file
		 * location.
		 * 
		 * @return ExportCSVFileHandler The canonical file handler for the export
		 *         CSV operation.
		 */
		private ExportCSVFileHandler getCSVFileHandler() {
			return fileHandler;
		}

		/**
		 * @return The value of the the initial value in the bar.
		 */
		public int getStartingValue() {
			return 0;
		}

		/**
		 * @return The value of the ending value in the bar.
		 */
		public int getEndingValue() {
			return noOfRows;
		}
	}

}
