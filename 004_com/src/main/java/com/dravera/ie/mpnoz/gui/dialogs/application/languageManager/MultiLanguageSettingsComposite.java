/*
 * Builds the language manager's settings panel: a two-column group of link and button pairs that
 * clear unused translation texts, import texts from a CSV file, or restore texts through the
 * controller, above a status bar that reports results. An import applies pending changes, asks for
 * a file and checks it, then parses it into a key-to-language-to-text map. The map's languages are
 * matched against the project languages, the user picks from them in ImportCSVDialog, and
 * LanguageDataManager performs the import behind a progress dialog. setup, run from the
 * constructor, creates the status bar widgets and fetches the middleware language interface that
 * the handlers later use.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.exceptions.ErrorDialogException;
import com.dravera.ie.mpnoz.common.ProjectLock;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.dialogs.application.projectLanguages.ImportCSVDialog;
import com.dravera.ie.mpnoz.gui.exportimport.controller.CSVExtractor;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.language2.CsvTextParser;
import com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class MultiLanguageSettingsComposite extends Composite {

	private static final Logger logger = LoggerFactory.getLogger(MultiLanguageSettingsComposite.class);
	
	/**
	 * Resource manager used to look up the labels and messages shown in this panel.
	 */
	private final IPilzResourceManager			_res;
	/**
	 * Dialog-level manager: its applyPressed runs before each import and its restorePilzTexts
	 * drives the restore action.
	 */
	private final ProjectLanguageManager 		_controller;
	/**
	 * Status bar widgets stay null until createExportStatusBarComposite runs in setup;
	 * updateStatusBar and importCsv assume they already exist.
	 */
	private Composite 							_statusComp = null;
	private Label 								_statusImage = null;
	private Label 								_statusLabel = null;

	/**
	 * Fully qualified because it shares its simple name with the imported translation
	 * ProjectLanguageManager; it is set at the end of setup and is required by clearUnusedTexts.
	 */
	private com.dravera.ie.mpnoz.middleware.ProjectLanguageManager _langInterface = null;
	
	/**
	 * The whole UI is built here, so every widget and listener exists as soon as the constructor
	 * returns.
	 */
	public MultiLanguageSettingsComposite( final Composite parent, final ProjectLanguageManager controller ) {
		super( parent, SWT.NONE );
		_res = MPNOZResourceManager.instance();
		this.setLayout( new GridLayout( ) );
		this.setLayoutData( new GridData( GridData.FILL_BOTH ) );  
		_controller = controller;
		setup( );
	}
	
	/**
	 *  remove unused Texts from the Translation Table and inform the user about the number of deleted texts.
	 */
	final void clearUnusedTexts() {
		// The returned count becomes the single message argument; for example, 5 removed texts
		// puts "5" into the REMOVED_UNUSED_TEXTS pattern.
		final int numberOfRemovedTexts = _langInterface.removeUnusedStringsFromTranslationTable( );
		final MessageFormat messageText = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "REMOVED_UNUSED_TEXTS" ) );
		final String text = messageText.format( new String[] { String.valueOf( numberOfRemovedTexts ) } );
		AppController.getInstance().openInfoDialog( text );
	}
	
	public void setup( ) {
		final IconManager iconManager = IconManager.getInstance( );

		//*****************************************************
		//*  Create Composite for buttons and labels
		//*****************************************************
		final Group predictiveGroup = new Group( this, SWT.NONE );
		// Two columns place each link in the same row as its matching button.
		GridLayout mainCompLayout = new GridLayout();
		mainCompLayout.numColumns = 2;
		predictiveGroup.setLayout( mainCompLayout );
		predictiveGroup.setLayoutData( new GridData( GridData.FILL_BOTH ) );  
		predictiveGroup.setText( _res.getResourceString( "PREDICTIVE_GROUP_TITLE" ) );

		final Link deleteLink = new Link(predictiveGroup, SWT.NONE );
		deleteLink.setText("<a>" + _res.getResourceString("CLEAR_UNUSED_TEXTS") + "</a>");
		deleteLink.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		// Both callbacks run the same action, so a click or a default selection on the link
		// behaves alike.
		deleteLink.addSelectionListener( new SelectionListener() {
			public void widgetSelected( final SelectionEvent e ) {
				clearUnusedTexts( );
			}
			public void widgetDefaultSelected( final SelectionEvent e ) {
				clearUnusedTexts( );
			}
		} );
		
		final Button cleanBtn = new Button( predictiveGroup, SWT.PUSH );
		cleanBtn.setImage( iconManager.getImageIcon("images/clearUnusedTexts.gif") );

		cleanBtn.addSelectionListener( new SelectionListener() {
			public void widgetSelected( final SelectionEvent e ) {
				clearUnusedTexts( );
			}
			public void widgetDefaultSelected( final SelectionEvent e ) {
				clearUnusedTexts( );
			}
		} );
		final Link importLink = new Link(predictiveGroup, SWT.NONE );
		importLink.setText("<a>"+_res.getResourceString("IMPORT_PREDICTIVE_TEXT")+"</a>");
		// Each control gets its own listener instance; both instances only call performImport.
		importLink.addSelectionListener( new BrowseButtonListener( ) );

		final Button importBtn = new Button( predictiveGroup, SWT.PUSH );
		importBtn.setImage( iconManager.getImageIcon("images/predictiveText.gif") );

		importBtn.addSelectionListener( new BrowseButtonListener( ) );

		final Link restoreLink = new Link(predictiveGroup, SWT.NONE );
		restoreLink.setText("<a>"+_res.getResourceString("LANGUAGE_MANAGER_RESTORE_PILZ_TEXTS")+"</a>");
		restoreLink.addSelectionListener( new RestoreButtonListener( ) );
		final Button restoreBtn = new Button( predictiveGroup, SWT.PUSH );
		// Unlike the other controls, this button uses fixed text instead of an image or a resource
		// string.
		restoreBtn.setText("Restore");
		restoreBtn.addSelectionListener( new RestoreButtonListener( ) );
		
		//*****************************************************
		//*  Create StatusBar Composite
		//*****************************************************
		createExportStatusBarComposite();
		
		// Fetched after the widgets exist; the handlers read it only when the user acts.
		_langInterface = MiddlewareHolder.getMiddleware().getProject().getLanguageInterface( );
		// If any of the five states is true, the whole group is disabled; each child is disabled
		// as well, so the controls are also shown greyed out individually.
		if( PilzStateManager.getSoleInstance( ).getState( "SERVICE" ).getState( ) == true || 
			PilzStateManager.getSoleInstance( ).getState( "LEVEL_2" ).getState( ) == true || 
			PilzStateManager.getSoleInstance( ).getState( "LEVEL_3" ).getState( ) == true ||
			PilzStateManager.getSoleInstance( ).getState( "READ_PROTECTED" ).getState( ) == true ||
			PilzStateManager.getSoleInstance( ).getState( "CERTIFIED" ).getState( ) == true )  {
			predictiveGroup.setEnabled( false );
			for( final Control actCtrl : predictiveGroup.getChildren( ) )
				actCtrl.setEnabled( false );
		}
	}

    private void createExportStatusBarComposite(){
        final GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        
        // Horizontal fill, extra vertical space and end alignment keep the status bar at the
        // bottom of the panel below the group.
        final GridData data = new GridData( GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_END );
        
        this._statusComp = new Composite( this, SWT.NONE );
        this._statusComp.setLayout( layout );
        this._statusComp.setLayoutData( data );        
        
        GridData dataImage = new GridData();
        // A fixed width hint keeps a narrow column for the status icon even before any image is
        // set.
        dataImage.widthHint = 13;
        this._statusImage = new Label( this._statusComp, SWT.NONE );
        this._statusImage.setLayoutData( dataImage );
        
        GridData data2 = new GridData( GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_BEGINNING );
        // SWT.WRAP lets long messages, such as the two-part corrupted-file warning, wrap onto
        // several lines.
        this._statusLabel = new Label( this._statusComp, SWT.WRAP );
        this._statusLabel.setLayoutData( data2 );        

    }	
    
	final void performImport() {
		//Apply the changes first
		_controller.applyPressed();
		File file = null;
		final File projectFile = null;
		final FileDialog openFileDialog = new FileDialog( this.getShell( ), SWT.OPEN );
		openFileDialog.setFilterNames( new String[] { "csv (*.csv)" } );
		openFileDialog.setFilterExtensions( new String[] { "*.csv" } );
		// The dialog starts in the folder stored under "masterFileLoc"; that folder is saved again
		// after the import call.
		openFileDialog.setFilterPath( PNOZOptions.getInstance( ).getPreferenceValue( "masterFileLoc" ) );

		// A null result means the user cancelled, and nothing else happens.
		final String selectedPath = openFileDialog.open( );
		if ( selectedPath != null ) {
			final String fileName = openFileDialog.getFileName( );
			// The file is rebuilt from the dialog's filter path and file name.
			file = new File( openFileDialog.getFilterPath( ), fileName );
			// Both .xml and .csv names pass this check; the comparison is case-sensitive, so a
			// name ending in ".CSV" is rejected.
			if ( !fileName.endsWith( ".xml" ) && !fileName.endsWith( ".csv" ) ){
				this.displayFormattedIOError( fileName, MPNOZResourceManager.instance().getResourceString( "Cannot_import_file_Invalid_type" ) );
				return;
			}
			// The checks run in order (type, existence, readability, project lock); the first one
			// that fails shows an error dialog and stops the import.
			if ( !file.exists( ) ) {
				this.displayFormattedIOError( fileName, MPNOZResourceManager.instance().getResourceString( "Cannot_open_file_Filename_invalid" ) );
				return;
			}
			
			if ( !file.canRead( ) ) {
				// The message is two resource strings separated by a blank line, followed by the
				// bare file name.
				final String sb = _res.getResourceString( "ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_1" ) + "\n\n" +
								  _res.getResourceString( "ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_2" )  + "\n" + file.getName( );
				AppController.getInstance( ).openErrorDialog( sb );
				return;
			}
			
			// A file whose folder contains a locked project is refused, and the message names the
			// full path.
			if ( ProjectLock.getInstance( ).projectFolderContainsLockedProject( file.toString( ) ) ) {
				final MessageFormat msg = new MessageFormat( MPNOZResourceManager.instance( ).getResourceString( "File_in_use_msg" ) );
				AppController.getInstance( ).openErrorDialog(
						msg.format( new String[] { file.toString( ) } ) );
				return;
			}
			
			//Now we call a function which creates the map of languages and texts:
			this.importCsv(file,this.getShell());
			// save project file location
			PNOZOptions.getInstance().setPreferencesValue("masterFileLoc", openFileDialog.getFilterPath( ));
		}
	}
	
	/**
	 * restore the texts via the controller and show the result in the status bar
	 */
	final void performRestore() {
		// The boolean result chooses between the information and error icon and between the two
		// message keys, which are used exactly as spelled.
		if ( _controller.restorePilzTexts( ) ){
			this.updateStatusBar( "images/problem_information.png", "LANGUAGE_MANAGER_RESTOTE_SUCCESSFUL" );
		} else {
			this.updateStatusBar( "images/problem_error.png", "LANGUAGE_MANAGER_RESTOTE_FAILED" );
		}
	}
	
	/**
	 * text is a resource key, not display text; it is resolved here before being shown.
	 */
	private void updateStatusBar( String icon, String text ) {
		this._statusImage.setImage( IconManager.getInstance( ).getImageIcon( icon ) );
		this._statusLabel.setText( MPNOZResourceManager.instance( ).getResourceString( text ) );
		this._statusLabel.redraw( );
	}
	
	/**
	 * formattedMsg is a MessageFormat pattern that receives the file name as its only argument.
	 */
	private void displayFormattedIOError(final String fileName, final String formattedMsg) {
		final MessageFormat messageText = new MessageFormat( formattedMsg );
		final String text = messageText.format( new String[] { fileName } );
		AppController.getInstance( ).openErrorDialog( text );
	}
	
	public void updateData( ) {}

	/**
	 * Imports the texts of the given csv file for the languages selected by the user.
	 * @param csvFile
	 * @param shell
	 */
	public void importCsv(File csvFile, Shell shell) {
		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
		// A null map means CsvTextParser threw ErrorDialogException; a missing file throws a
		// RuntimeException from createMapfromCSVFile instead.
		Map map = this.createMapfromCSVFile(csvFile, false);
		if( map == null ){
			// The status is set directly instead of through updateStatusBar because the text joins
			// two resource strings with a space.
			_statusImage.setImage( IconManager.getInstance( ).getImageIcon( "images/problem_error.png" ) );
			final StringBuilder warnings = new StringBuilder();
			warnings.append(MPNOZResourceManager.instance().getResourceString("IMPORT_FILE_CORRUPTED_1") ).append(" ").append(MPNOZResourceManager.instance().getResourceString("IMPORT_FILE_CORRUPTED_2"));
			_statusLabel.setText( warnings.toString() );
			_statusLabel.redraw( );
			return;
		}

		
		// Keeps only project languages that also occur in the CSV, in the project set's iteration
		// order; for example, project {de, en, fr} and CSV [en, fr, it] give [en, fr].
		Set projectLangSet = languageDataManager.getProjectLanguageSet();
		List csvLangList = languageDataManager.getLanguageTagsFromMap( map );
		List<String> tagList = new ArrayList<String>();
		
		for (Object object : projectLangSet) {
			String language = (String ) object;
			if( csvLangList.contains( language )){
				tagList.add(language);
			}
			
		}
		//Saftey Check:
		if( tagList.isEmpty() ){
			// With no shared language nothing is imported and only an error dialog appears.
			AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("IMPORT_CSV_NO_COMMON_LANGUAGES"));
			return;
		}
		String[] importLangArray = new String[tagList.size()];
		for (int i = 0; i < tagList.size(); i++) {
			String language = tagList.get(i);
			// Each tag is turned into a Locale and formatted for display, so the dialog shows
			// readable language names instead of raw tags.
			importLangArray[i] =  LanguageUtilities.getInstance().formatLocaleForDisplay( new Locale( language ) );
		}
		// The dialog receives the full CSV language list plus the display names of the shared
		// languages.
		ImportCSVDialog importCSVDialog = new ImportCSVDialog(shell, csvLangList, importLangArray);
		// The import proceeds only when openDialog returns true.
		if( importCSVDialog.openDialog() ){
			//Open Progress Bar
			ImportProgressDialog progressBar = new ImportProgressDialog( this, this._statusLabel, null, getShell().toDisplay(this._statusLabel.getParent().getLocation()));
			String refLang = importCSVDialog.getRefLang();
			List list = importCSVDialog.getImportLanguages();
			ImportProgressDialog.increment();
	// The progress bar is closed and the success status is shown only when importCSV returns true.
	if(LanguageDataManager.getInstance().importCSV(refLang, list, map)){
				ImportProgressDialog.closeBar();
				this.updateStatusBar( "images/problem_information.png","IMPORT_SUCESSFULL" );
			}
		}
	}

/**
 * create a map of the texts in the given csv file.
 * Each key maps to a map with the language tags as keys and the texts as values.
 * @param csvFile
 * @param fileIsMap
 * @return Map<String, Map<String, String>>, or null if the csv data could not be read
 */
	@SuppressWarnings("unchecked")
	public Map<String,Map<String,String>> createMapfromCSVFile(File csvFile,boolean fileIsMap) {
		// A missing file is logged and rethrown unchecked, so callers get an exception here rather
		// than a null result.
		FileInputStream is;
		try {
			is = new FileInputStream( csvFile );
		} catch ( FileNotFoundException fnfe ) {
			logger.error( "error creating input stream from file " + csvFile.getAbsolutePath( )  );
			throw new RuntimeException( fnfe );
		}
		
		// CSVExtractor reads the raw rows; CsvTextParser then turns them into the nested text map.
		CSVExtractor extractor = new CSVExtractor(is);
		List csvData = extractor.getCSVData();
		try {
			return new CsvTextParser(csvData).getTextMap(fileIsMap);
		} catch ( ErrorDialogException ede ) {
			// The parse failure is logged with its stack trace, and the method falls through to
			// return null, which importCsv reports in the status bar.
			logger.error( MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ), ede.getMessage( ), ede );
		}
		return null;
	}

	/**
	 * Inner listener shared by the import link and button; both callbacks start performImport.
	 */
	class BrowseButtonListener implements SelectionListener {

		public void widgetDefaultSelected( final SelectionEvent e ) {
			performImport( );
		}
		public void widgetSelected( final SelectionEvent e ) {
			performImport( );
		}
	}

	/**
	 * Behaves the same as BrowseButtonListener, but has a protected constructor.
	 */
	public class ImportBtnSelectionListener implements SelectionListener {

		protected ImportBtnSelectionListener( ){
			super( );
		}
		
		public void widgetSelected( SelectionEvent e ) {
			performImport( );
		}
		public void widgetDefaultSelected( SelectionEvent e ) {
			performImport( );
		}
	}

	/**
	 * Shared by the restore link and button; both callbacks start performRestore.
	 */
	class RestoreButtonListener implements SelectionListener {

		public void widgetDefaultSelected( final SelectionEvent e ) {
			performRestore();
		}
		public void widgetSelected( final SelectionEvent e ) {
			performRestore();
		}
	}
}
