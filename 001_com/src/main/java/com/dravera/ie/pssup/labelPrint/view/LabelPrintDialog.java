/*
 * Shows a dialog where the user chooses what goes on printed labels for a set of units and where
 * on the sheet printing starts, then builds a PDF of those labels on a background thread and opens
 * it. Widget listeners write the choices into the dialog's fields and redraw a preview image
 * picked from six preloaded pictures. On OK, a warning is shown, a progress dialog is created,
 * PdfGenerateThread is started and the dialog is disposed. The thread then reads the same fields,
 * passes them with the units and licence flag to LabelGenerator, and opens the resulting file.
 * setupImages must run before the preview is built and before dispose, which frees the images.
 */
package com.dravera.ie.pssup.labelPrint.view;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.firmware.versionChecker.ProgressDialogCancel;
import com.dravera.ie.pssup.labelPrint.controller.LabelGenerator;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.io.File;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class LabelPrintDialog extends BaseDialog {
	
	private Composite _panel;
	private boolean _licensed;
	private Unit[] _units;
	
	/**
	 * Only the values 1 and 4 are ever assigned, by the two radio buttons, and changePreview
	 * handles only these two.
	 */
	private int _printOptions = 4; //4 = BMK and terminals, 1 = BMK only
	/**
	 * The defaults for this field and the next match the initial widget state: clamps checked,
	 * border unchecked, terminals radio selected.
	 */
	private boolean _includeClamps = true;
	private boolean _includeBorder = false;
	private int _offsetRow = 1; //out of 27 possible
	private int _offsetColumn = 1; 	//out of 4 possible
	
	private Image _labelBMKOnly;
	private Image _labelBMKTerminalsNoClamps;
	private Image _labelBMKTerminalsWithClamps;
	
	private Image _labelBMKOnlyBorder;
	private Image _labelBMKTerminalsNoClampsBorder;
	private Image _labelBMKTerminalsWithClampsBorder;
	
	private Label _previewLabel;
	private Button _includeClampsBtn;	
	private Button _includeBorderBtn;				
	
	/**
	 * The licence flag and units are stored unchanged and only read later by PdfGenerateThread;
	 * open() is the last step, after the help location, tag and F1 listener are in place.
	 */
	public LabelPrintDialog(Shell parent, boolean licensed, Unit[] units) {
		super(	parent,
				43104, 
				PilzResourceManager.instance().getResourceString("LABEL_PRINT_PRINT_DIALOG_TITLE"), 
				(short) 0, 
				true, 
				"", "");
		
		super._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_LABEL_PRINT_ASSIST", false);
		super._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_LABEL_PRINT_ASSIST", false);
		_licensed = licensed;
		_units = units;

		/**
		 * Shell F1 listener added.
		 */
		this._dialog.addHelpListener(new F1SelectedListener());
		this.open();
	}
	
	/**
	 * F1 listener
	 * 
	 */
	class F1SelectedListener implements HelpListener {
		public void helpRequested(HelpEvent e) {
			processHelpAction();
		}
	}
	
	/**
	 * Loads the six preview pictures, one per combination of print option, clamps and border.
	 * createContents calls this before building the preview label, and dispose depends on every
	 * field here being non-null.
	 */
	private void setupImages() {
		this._labelBMKOnly = new ImageGetter().getImage("labelBMKOnly.jpg");
		this._labelBMKTerminalsNoClamps = new ImageGetter().getImage("labelBMKTerNoClamps.jpg");
		this._labelBMKTerminalsWithClamps = new ImageGetter().getImage("labelBMKTerClamps.jpg");
		
		this._labelBMKOnlyBorder = new ImageGetter().getImage("labelBMKOnlyBorder.jpg");
		this._labelBMKTerminalsNoClampsBorder = new ImageGetter().getImage("labelBMKTerNoClampsBorder.jpg");
		this._labelBMKTerminalsWithClampsBorder = new ImageGetter().getImage("labelBMKTerClampsBorder.jpg");
	}
	
	/**
	 * Frees all six images and then the shell. It assumes setupImages has already run, since a
	 * null image field would throw here.
	 */
	public void dispose() {
		this._labelBMKOnly.dispose();
		this._labelBMKTerminalsNoClamps.dispose();
		this._labelBMKTerminalsWithClamps.dispose();
		
		this._labelBMKOnlyBorder.dispose();
		this._labelBMKTerminalsNoClampsBorder.dispose();
		this._labelBMKTerminalsWithClampsBorder.dispose();
		
		super._dialog.dispose();
	}
	
	/**
	 * Picks the preview image from three flags. Example: border off, _printOptions 4, clamps off
	 * gives _labelBMKTerminalsNoClamps. For BMK only, the clamps flag is ignored. Any
	 * _printOptions other than 1 or 4 leaves the current image unchanged.
	 */
	private void changePreview() {
		if ( this._includeBorder ) {
			if ( this._printOptions == 1 ) {
				this._previewLabel.setImage(this._labelBMKOnlyBorder);
			}
			else if ( this._printOptions == 4 ) {
				if ( this._includeClamps )
					this._previewLabel.setImage(this._labelBMKTerminalsWithClampsBorder);
				else
					this._previewLabel.setImage(this._labelBMKTerminalsNoClampsBorder);
			}
		}
		else {
			if ( this._printOptions == 1 ) {
				this._previewLabel.setImage(this._labelBMKOnly);
			}
			else if ( this._printOptions == 4 ) {
				if ( this._includeClamps )
					this._previewLabel.setImage(this._labelBMKTerminalsWithClamps);
				else
					this._previewLabel.setImage(this._labelBMKTerminalsNoClamps);
			}
		}
	}
	
	/**
	 * Wraps the dialog content in a one-column composite with 12-pixel margins and lets
	 * createContents fill it.
	 */
	public Composite createInputPane() {
		Composite _comp = new Composite(this._dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.verticalSpacing = 6;
		_comp.setLayout(gridLayout);
		createContents(_comp);
		return _comp;
	}
		
	/**
	 * Builds a two-column group. The first radio button goes in column 1, and the preview takes
	 * column 2 across five rows. The BMK-only radio, the two check boxes and the filler then stack
	 * in column 1 beside it.
	 */
	private void createLabelOptionsGroup(Composite parent) {
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		
		Group labelOptions = new Group(parent, SWT.SHADOW_IN);
		labelOptions.setFont(IPSSUP.PSSU_FONT);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = false;
		layout.marginWidth = 5;
		layout.marginHeight = 6;
		layout.numColumns = 2;
		labelOptions.setText(PilzResourceManager.instance().getResourceString("LABEL_PRINT_PRINT_DIALOG_OPTIONS"));
		labelOptions.setLayout(layout);
		labelOptions.setLayoutData(data);
		
		Button moduleBMKTerminals = new Button(labelOptions, SWT.RADIO);
		moduleBMKTerminals.setFont(IPSSUP.PSSU_FONT);
		moduleBMKTerminals.setText(PilzResourceManager.instance()
				.getResourceString("LABEL_PRINT_PRINT_DIALOG_BMK_TERMINAL_PER_MODULE"));
		moduleBMKTerminals.setSelection(true);
		// Choosing labels with terminals enables the clamps box again, because only this option
		// has a clamp variant of the preview.
		moduleBMKTerminals.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				LabelPrintDialog.this._printOptions = 4;
				LabelPrintDialog.this._includeClampsBtn.setEnabled(true);
				changePreview();
			}
		});
		
		this._previewLabel = new Label(labelOptions, SWT.SHADOW_IN);
		this._previewLabel.setFont(IPSSUP.PSSU_FONT);
		// The starting image matches the initial state: terminals selected, clamps on, border off.
		this._previewLabel.setImage(this._labelBMKTerminalsWithClamps);
		data = new GridData(GridData.HORIZONTAL_ALIGN_END);
		data.verticalSpan = 5;
		data.horizontalAlignment = 128;
		
		// The preview's indent depends on the current language: 90 for German, 10 for French, 54
		// for English and 75 for any other.
		if ( MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage()) )
			data.horizontalIndent = 90;
		else if ( MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.FRENCH.getLanguage()) )
			data.horizontalIndent = 10;
		else if ( MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage()) )
			data.horizontalIndent = 54;
		else
			data.horizontalIndent = 75;
		
		this._previewLabel.setLayoutData(data);
		
		Button moduleBMKOnly = new Button(labelOptions, SWT.RADIO);
		moduleBMKOnly.setFont(IPSSUP.PSSU_FONT);
		moduleBMKOnly.setText(PilzResourceManager.instance()
				.getResourceString("LABEL_PRINT_PRINT_DIALOG_BMK_ONLY_PER_MODULE"));
		moduleBMKOnly.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				LabelPrintDialog.this._printOptions = 1;
				// With BMK only, the clamps box is disabled, but _includeClamps keeps its last
				// value and is still passed to the generator.
				LabelPrintDialog.this._includeClampsBtn.setEnabled(false);
				changePreview();
			}
		});
		
		data = new GridData();
		data.verticalAlignment = 2;
		data.horizontalIndent = 1;
		
		this._includeClampsBtn = new Button(labelOptions, SWT.CHECK);
		this._includeClampsBtn.setFont(IPSSUP.PSSU_FONT);
		this._includeClampsBtn.setLayoutData(data);
		this._includeClampsBtn.setText(PilzResourceManager.instance()
				.getResourceString("LABEL_PRINT_PRINT_DIALOG_INCLUDE_CLAMP"));
		this._includeClampsBtn.setSelection(true);
		this._includeClampsBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The field is read from the button that fired the event, so it always matches the
				// check box after each click.
				LabelPrintDialog.this._includeClamps = ((Button) e.getSource()).getSelection();
				changePreview();
			}
		});

		data = new GridData();
		data.verticalAlignment = 2;
		data.horizontalIndent = 1;
		
		this._includeBorderBtn = new Button(labelOptions, SWT.CHECK);
		this._includeBorderBtn.setFont(IPSSUP.PSSU_FONT);
		this._includeBorderBtn.setLayoutData(data);
		this._includeBorderBtn.setText(PilzResourceManager.instance()
				.getResourceString("LABEL_PRINT_PRINT_DIALOG_INCLUDE_BORDER"));
		this._includeBorderBtn.setSelection(false);
		this._includeBorderBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				LabelPrintDialog.this._includeBorder = ((Button) e.getSource()).getSelection();
				changePreview();
			}
		});
		
		Label filler = new Label(labelOptions, SWT.NONE);
		filler.setFont(IPSSUP.PSSU_FONT);
		filler.setSize(225, 90);
	}
	
	/**
	 * Builds a two-column group with a label and spinner for the start row and the start column.
	 * Each spinner's range limits the offset handed to the generator.
	 */
	private void createSheetOptionsGroup(Composite parent) {
		Group sheetOptions = new Group(parent, SWT.SHADOW_IN);
		sheetOptions.setFont(IPSSUP.PSSU_FONT);
		sheetOptions.setText(PilzResourceManager.instance()
				.getResourceString("LABEL_PRINT_PRINT_DIALOG_OFFSET_SETTINGS"));
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalSpan = 2;
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 6;
		layout.marginHeight = 6;
		layout.numColumns = 2;
		sheetOptions.setLayout(layout);
		sheetOptions.setLayoutData(data);
		
		Label startRowLabel = new Label(sheetOptions, SWT.NONE);
		startRowLabel.setFont(IPSSUP.PSSU_FONT);
		startRowLabel.setText(PilzResourceManager.instance()
				.getResourceString("LABEL_PRINT_PRINT_DIALOG_OFFSET_START_ROW"));
		Spinner row = new Spinner(sheetOptions, SWT.BORDER);
		row.setFont(IPSSUP.PSSU_FONT);
		data = new GridData();
		data.widthHint = 15;
		row.setLayoutData(data);
		// Limits are 1 to 27 rows, so the offset is never zero.
		row.setMinimum(1);
	    row.setMaximum(27);
	    row.setIncrement(1);
	    
	    //listener that sets offset row value 
	    row.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The value is read here when the spinner fires a selection; a value typed but
				// never committed is taken by the modify listener below.
				LabelPrintDialog.this._offsetRow = ((Spinner) e.getSource()).getSelection();
				((Spinner) e.getSource()).update();
			}
		});
	    // Catches every text change, so _offsetRow holds the latest value even if no selection
	    // event fires before OK.
	    row.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				LabelPrintDialog.this._offsetRow = ((Spinner) e.getSource()).getSelection();
			}
		});
	    
	    Label startColumnLabel = new Label(sheetOptions, SWT.NONE);
	    startColumnLabel.setFont(IPSSUP.PSSU_FONT);
	    startColumnLabel.setText(PilzResourceManager.instance()
			.getResourceString("LABEL_PRINT_PRINT_DIALOG_OFFSET_START_COLUMN"));
	
	    Spinner column = new Spinner(sheetOptions, SWT.BORDER);
	    column.setFont(IPSSUP.PSSU_FONT);
	    
	    data = new GridData();
		data.widthHint = 15;
		column.setLayoutData(data);
		// Limits are 1 to 4 columns, matching the start-column range.
		column.setMinimum(1);
	    column.setMaximum(4);
	    column.setIncrement(1);
	   
	    //listener that sets offset column value 
	    column.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				LabelPrintDialog.this._offsetColumn = ((Spinner) e.getSource()).getSelection();
				((Spinner) e.getSource()).update();
			}
		});
	    // Keeps _offsetColumn current on every text change, the same way the row spinner does.
	    column.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				LabelPrintDialog.this._offsetColumn = ((Spinner) e.getSource()).getSelection();
			}
		});
	}
	
	/**
	 * Sets up the panel and then builds both groups. setupImages must come first, because
	 * createLabelOptionsGroup sets an image on the preview label straight away.
	 */
	public void createContents(Composite comp) {
		this._panel = new Composite(comp, SWT.SHADOW_ETCHED_IN);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.numColumns = 1;
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 340;
		data.heightHint = 275;
		data.horizontalSpan = 3;
		this._panel.setLayoutData(data);
		this._panel.setLayout(layout);
		
		setupImages();
		createLabelOptionsGroup(this._panel);
		createSheetOptionsGroup(this._panel);
		this._panel.setSize(370, 440);
	}

	/**
	 * Frees three of the images, then calls dispose, which frees all six and closes the shell.
	 */
	public void processCancelAction() {
		this._labelBMKOnly.dispose();
		this._labelBMKTerminalsNoClamps.dispose();
		this._labelBMKTerminalsWithClamps.dispose();
		
		this.dispose();
	}

	/**
	 * The warning box is modal and must be dismissed before generation starts. The progress dialog
	 * is attached to the parent's shell, because this dialog is disposed right after the thread
	 * starts.
	 */
	public void processOKAction() {
		MessageBox msgDialog = new MessageBox(super._dialog, SWT.ICON_WARNING | SWT.OK
				| SWT.PRIMARY_MODAL);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.setMessage(PilzResourceManager.instance()
			.getResourceString("MESSAGE_LABEL_PRINT_ENSURE_NO_SCALING"));
		msgDialog.open();
		
		ProgressDialogCancel checkProgress = new ProgressDialogCancel(super._dialog.getParent().getShell(),
				MainController.getDialogTitle(),
				PilzResourceManager.instance().getResourceString("CANCEL"),
				PilzResourceManager.instance()
						.getResourceString("LABEL_PRINT_PROGRESS_BAR_CANCEL_MESSAGE"), true);
		
		checkProgress.setLabel(PilzResourceManager.instance()
				.getResourceString("LABEL_PRINT_PROGRESS_BAR_LABEL"));
		
		// The thread reads the outer dialog's option fields. These keep their values after
		// dispose, since widgets no longer fire events.
		PdfGenerateThread pdf = new PdfGenerateThread(checkProgress);
		pdf.start();
		
		dispose();
	}
	
	public class PdfGenerateThread extends Thread {
        private ProgressDialogCancel checkProgress;

        public PdfGenerateThread(ProgressDialogCancel progress) {
           this.checkProgress = progress;
        }

        /**
         * Moves the progress bar to 0, 5, 90, 95 and 100 around the main steps. Every path ends by
         * shutting down the progress dialog: normal finish, cancel and exception.
         */
        public void run() {
        	// This early check only prints a message; generation still goes ahead, and cancel
        	// takes effect after generatePDF returns.
        	if (checkProgress.getCancelChecking())
        		System.out.println("Cancel has been pressed");
        	
        	checkProgress.setValueDisplayThread(0);
        	
        	try {
        		File temp = File.createTempFile("PilzLabels", ".pdf");
        		// The file is deleted when the JVM exits, so it stays on disk for the viewer while
        		// the application runs.
        		temp.deleteOnExit();
        		checkProgress.setValueDisplayThread(5);
        		
        		LabelGenerator labelPrinter = new LabelGenerator(_licensed);
        		
        		System.out.println("The labels are being created at Col:" + _offsetColumn + " and Row:" + _offsetRow);
        		
        		// The column comes before the row here, the reverse of the field order in the
        		// dialog.
        		labelPrinter.generatePDF(checkProgress, temp, _units, _offsetColumn, _offsetRow, _printOptions, _includeClamps, _includeBorder);
        		
        		// When cancel was pressed during generation, the file is not opened and the
        		// progress dialog just closes.
        		if (!checkProgress.getCancelChecking()) {
        			checkProgress.setValueDisplayThread(90);
        			// open the generated PDF with the default viewer
        			Process process = Runtime.getRuntime().exec(new String[] {
    						"rundll32", "SHELL32.DLL,ShellExec_RunDLL", temp.getPath() });
        			
        			checkProgress.setValueDisplayThread(95);
        			// Blocks this thread, not the UI, until the launched process ends.
        			process.waitFor();
    				checkProgress.setValueDisplayThread(100);
    				System.out.println("Done." + process.exitValue());
    				// Leaves the bar at 100 for 300 ms before the progress dialog closes.
    				Thread.sleep(300L);
        			checkProgress.shutdownDisplayThread();
        		}
        		else
        			checkProgress.shutdownDisplayThread();
        	}
        	catch (Exception e) {
        		// Any failure, whether file creation, generation, launching or an interrupted
        		// wait, is printed and logged with its stack trace. The progress dialog is then
        		// shut down so it does not stay open.
        		e.printStackTrace();
        		ILogger
				.Singleton
				.getInstance()
				.logp(
						4,
						getClass().toString(),
						"run: There was a problem running the PDF",
						StackTraceUtil.getStackTrace(e));
        		checkProgress.shutdownDisplayThread();
        		System.out.println("There was a problem running the PDF");
        	}
		}
	}
}
