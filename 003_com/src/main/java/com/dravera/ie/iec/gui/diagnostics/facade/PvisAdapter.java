/*
 * Loads two sets of diagnostic definitions: a base set from Diagnostics.getPilzMbsDiagnostics,
 * held in a static field and so shared by every adapter, and a per-project user set taken from the
 * serialised diagnostics.cfg, from Diagnostics' user-defined data, or created empty. It wraps both
 * in Pg* objects and indexes them by id, so that assignment items (operands and SSNRs) can be
 * linked to their types. GUI edits go through setters that rewrite both the wrapper lists and the
 * underlying _userPvis. save copies the priority, range and responsibility maps back, fills in
 * missing defaults, writes _userPvis to disk and snapshots the wrappers into _dataBackup, which
 * rollback restores. Language operations walk the user maps and types, keep a language-mapping
 * string inside _userPvis up to date, and mostly end with save.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.diagnostic.Diagnostics;
import com.dravera.ie.diagnostic.winpro.Assignment;
import com.dravera.ie.diagnostic.winpro.DefaultMbsDiagnosticList;
import com.dravera.ie.diagnostic.winpro.Image1;
import com.dravera.ie.diagnostic.winpro.Image2;
import com.dravera.ie.diagnostic.winpro.Items;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.MMX;
import com.dravera.ie.diagnostic.winpro.MbsDiag;
import com.dravera.ie.diagnostic.winpro.PriorityList;
import com.dravera.ie.diagnostic.winpro.Pvis;
import com.dravera.ie.diagnostic.winpro.Range;
import com.dravera.ie.diagnostic.winpro.RangeList;
import com.dravera.ie.diagnostic.winpro.ResponsibilityList;
import com.dravera.ie.diagnostic.winpro.UserDiag;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.facade.comparators.DiagnosticTypeComparator;
import com.dravera.ie.iec.gui.diagnostics.facade.comparators.MbsDiagnosticTypeComparator;
import com.dravera.ie.iec.gui.diagnostics.linker.DiagnosticLinkException;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.operationresultviews.OutputMessageStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Keeps two layers in step: the raw Pvis objects, which are serialised and handed to Diagnostics
 * for conversion, and the Pg* wrappers that the GUI reads and edits. The constructor runs
 * initialise, and nearly every other method relies on the fields it fills, so a failed initialise
 * leaves later calls working on unset structures.
 */
public class PvisAdapter implements IPvisAdapter {
	/**
	 * Common Diagnostic configuration file used by Pvis XML 
	 */
	private static final String DIAGNOSTIC_CONFIG_FILENAME = "diagnostics.cfg";
	
	private final int MINIMUM_SBLOCK_DIAG_NUMBER = 51;
	private final int MAXIMUM_SBLOCK_DIAG_NUMBER = 97;
	
	/**
	 * Source locale used when the priority, responsibility and range entries of the _pilzPvis set
	 * are copied into a new language that is not in getAvailablePilzLocale.
	 */
	private static final Locale EN_LOCALE = new Locale("EN", "", "");
	
	/**
	 * This is the PVIS XML Interface object 
	 */
	private Diagnostics _diags = null;
	
	/**
	 * Static, so it is loaded at most once per JVM by initialise and then reused by every
	 * PvisAdapter, including those of other projects.
	 */
	private static Pvis _pilzPvis = null;
	
	/**
	 * The project's editable diagnostic data; it is the object written to diagnostics.cfg and
	 * passed to Diagnostics.save and toolToPvis.
	 */
	private Pvis _userPvis = null;
	
	/**
	 * Wraps the Items of _userPvis; initDiagItems links each of its operand and SSNR entries to a
	 * type object.
	 */
	private PgItems _items = null;
	
	/**
	 * Wrappers for every MbsDiag of _pilzPvis. setUserMbsDiagTypes replaces its contents with the
	 * types whose standard block numbers were changed.
	 */
	private Vector _pilzMbsTypes = new Vector();
	
	/**
	 * Holds only user MbsDiag wrappers whose instance number is 0. Wrappers with a non-zero
	 * instance number are attached to a base type through addInstance instead.
	 */
	private Vector _userMbsTypes = new Vector();
	
	/**
	 * Wrappers for the UserDiag entries of _userPvis (operand or bit-word diagnostics), kept
	 * sorted by DiagnosticTypeComparator after loading.
	 */
	private Vector _bitWordTypes = new Vector();
	
	/**
	 * UserDiag id to PgUserDiag, built once in initialise and used by initDiagItems to resolve
	 * each operand's user type.
	 */
	private Map _bitWordDiagTypeMap = null;
	
	/**
	 * MbsDiag id to PgMbsDiag, covering base types, user types and instances alike. Because user
	 * entries are put after base entries, a user entry with the same id replaces the base one.
	 */
	private Map _ssnrDiagTypeMap = null;
	
	/**
	 * True when neither diagnostics.cfg nor Diagnostics supplied user data and initialise had to
	 * create an empty Pvis.
	 */
	private boolean _isNewUserDiagnostics;
	
	/**
	 * The id-to-standard-block assignments written back to _userPvis. setUserMbsDiagTypes clears
	 * and refills it on each call.
	 */
	private PgDefaultMbsDiagnosticList _defaultUserMbsDiags;
	
	/**
	 * Merges the base and user priority lists. save writes only its user part back into _userPvis.
	 */
	private PgPriorityMap _priorityMap;
	
	private PgResponsibilityMap _responsibilityMap;
	
	private PgRangeMap _rangeMap;

	/**
	 * Items found by getUsedOperandsList or getUsedSSNRList that still refer to a type the user
	 * wants to delete, kept until confirmDiagTypeDeleted decides their fate.
	 */
	private List _usedDiagTypes = new ArrayList();
	
	/**
	 * Items confirmed for deletion. deleteDiagnosticType edits them and clearDeletedDiagTypes
	 * empties the list.
	 */
	private List _deletedDiagTypes = new ArrayList();
	
	/**
	 * Take a backup of the data, to be used for Rollbacks
	 */	
	private PvisAdapterDataBackup _dataBackup;
	
	/**
	 * Holds the user and base locales that the Pg* wrappers are built with, since each wrapper
	 * receives this same object.
	 */
	private DiagnosticConfig _config;
	
	/**
	 * Fallback locale for the user and base languages when _userPvis does not name one.
	 */
	private Locale _applicationLocale = null;
	
	private Logger logger = PilzLog4j.getLogger(PvisAdapter.class);
	
	/**
	 * Sets up locales and the Diagnostics object, then loads all data. Any exception from loading
	 * is logged and printed, not thrown, so a half-filled adapter can still be returned.
	 */
	public PvisAdapter (final String filePathName, final String projectName){		
		
		this._applicationLocale = Application.instance().getApplicationLocale();
		// Reference comparison with the Locale.JAPANESE constant. When it holds, English is used
		// in place of the application locale.
		if(_applicationLocale == Locale.JAPANESE)
			this._applicationLocale = Locale.ENGLISH;
		
		// The primary display language from the project properties is used as the initial user
		// locale, for example "de" becomes Locale("de"). initialise sets the user locale again
		// later from the stored user language or the application locale.
		String ppDisplayLang = Application.instance().getOpenedProject().getProjectProperties()
				.getPreferenceValue("winpro.project.properties.displaylang.primary"); 	//PROJECT PROPERTIES DISPLAY LANGUAGE		
		Locale projLocale = new Locale(ppDisplayLang, "", ""); 

		String privateMsg = "Creating "+projLocale.getDisplayName()+ " PVisAdapter("+filePathName+", "+projectName+")...";
		logger.debug(privateMsg);
		
		//Add locale settings
		_config = new DiagnosticConfig();
		// Only a non-empty language overrides the user locale of the new DiagnosticConfig.
		if(projLocale!=null && projLocale.getLanguage().length()>0){
			_config.setUserLocale(projLocale);
		}					
		
		// The project name and path must be set on _diags before loading, because loadUserPvis and
		// serialiseUserPvis build the diagnostics.cfg path from getProjectPath.
		_diags = new Diagnostics();
		try {
			_diags.setProjectName(projectName);
			_diags.setProjectPath(filePathName);
			
			//Load Data if existent
			rollback();
			
			// The rollback call just above returns at once during construction, because
			// _dataBackup is still null. initialise then does the actual loading.
			initialise();
		} catch (Exception e) {
			logger.error("Unexpected exception while initialising PVisAdpater("+filePathName+", "+projectName+")");
			e.printStackTrace();
		}
	}
	
	/**
	 * Retrieves the Collection of Available Locales supplied by Pilz in it's default PVIS xml files. 
	 * NB a 'Development' locale is returned from the original xml extract. This must be ignored.
	 * 
	 */
	@Override
	public Vector getAvailablePilzLocale(){

		//Development Locale Identifier... Ignore this in our available locales list from Pilz
		String DEVELOPMENT_LOCALE = "DEV";

		// Assertions run only when they are enabled. Without them an empty _pilzMbsTypes simply
		// yields an empty Vector.
		assert (_pilzMbsTypes.size() != 0) : "Collection of PILZ MBS Diag Type must not be empty";
		
		Vector avLocales = new Vector(); //Stores the available Locales
		
		//Iterate the list of Pilz Locales		
		Enumeration enList = _pilzMbsTypes.elements();						
		// The available languages are read from the first base type's diagnostic name alone, on
		// the assumption that every base type carries the same set.
		if(enList.hasMoreElements()){			
			PgMbsDiag element = (PgMbsDiag) enList.nextElement();			
			
			//Add these Languages from the Language attribute
			Enumeration enLang =  element.getPvisDiag().getDiagnosticName().enumerateLanguage();
			
			assert (enLang.hasMoreElements()) : "Collection of PILZ MBDiag Languages must not be empty";
			
			while(enLang.hasMoreElements()){			
				Language lang = (Language) enLang.nextElement();
								
				
				//Ignore the 'DEV' language generated from the Pilz Tool
				if(!lang.getLocale().equalsIgnoreCase(DEVELOPMENT_LOCALE)){
					// For example a language entry "de" becomes new Locale("de"). Case is folded
					// by Locale, so "DE" gives the same locale.
					avLocales.addElement(new Locale(lang.getLocale()));
				}
			}
		}		
		
		//Should never be the case!!
		assert (avLocales.size() != 0);
			
		
		return avLocales;
	}
	
	/**
	 * Tries to read _userPvis from diagnostics.cfg under the project path. On a missing file, a
	 * failed read or an unacceptable class, _userPvis keeps its earlier value, which is null
	 * during initialise, so the caller falls back to other sources.
	 */
	private void loadUserPvis(){
		//Retrieve the files from config 
		InputStream ins = null;
		ObjectInput s = null;
		
		
		// A null project path becomes an empty prefix, so the file name then starts with the
		// separator.
		final String PROJECT_PATH = _diags.getProjectPath() == null? "": _diags.getProjectPath();
		
		final String FILE_NAME =  PROJECT_PATH + File.separatorChar + DIAGNOSTIC_CONFIG_FILENAME;
		
		String debugMsg = "Loading userPvis files from "+FILE_NAME;
		logger.debug(debugMsg);
		
		final File file = new File(FILE_NAME);
		// A missing file is the normal case for a project that has never been saved, so it is only
		// logged at debug level.
		if(!file.exists()){
			debugMsg =  "User Pvis File: " + FILE_NAME + " does not exist, perhaps we have not yet serialised it";
			logger.debug(debugMsg);
			return;
		}
		
		try{					
			//If the _userPvis version is incorrect, run the java DiagnosticUpgradeTool to upgrade the xml diagnostics from the .project file.
			try {
				ins = new FileInputStream(FILE_NAME);
							
				s = new ObjectInputStream(ins) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						// Deserialisation refuses any class outside the com.dravera.ie.diagnostic,
						// java.lang, java.util and java.math packages, and any primitive or array
						// of these. An unknown class in diagnostics.cfg throws
						// NotSerializableException, which the catch below prints, and _userPvis
						// stays null.
						if(!isPvisDataClass(desc.getName())){
							throw new NotSerializableException(desc.getName());
						}
						return super.resolveClass(desc);
					}
				};		
				
				// The cast assumes the stream's root object is a Pvis. Any other root type throws
				// ClassCastException, which the catch below prints.
				_userPvis = (Pvis) s.readObject();	
							
				debugMsg = "loadUserPvis(): successfully loaded "+FILE_NAME;
				logger.debug(debugMsg);
			} catch (Exception e){
				// An InvalidClassException (serialised class version mismatch) starts the external
				// upgrade tool on the same diagnostics.cfg. This call still leaves _userPvis
				// unset, so initialise goes on with Diagnostics.getUserDefinedDiagnostics.
				if(e instanceof InvalidClassException){
					try {
						final String PROJECT_DIR = Application.instance().getProject().GetPath();

					    final String mappingFileName = PROJECT_DIR +File.separator + "pmimicro\\diagnostics\\tool\\mapping.xml";
					    final String serialisedFileName = PROJECT_DIR +File.separator + "diagnostics.cfg";
					    // The tool jar is looked up under the working directory, and the java
					    // launcher one directory above it, using backslash separators.
					    final String upgradeTool = System.getProperty("user.dir")+"\\ext_utilites\\DiagnosticUpgradeTool.jar";
					    		
					    final String userDir = System.getProperty("user.dir");
					    final String rootDir = userDir.substring(0,userDir.lastIndexOf('\\')+1);
					    final String jarCommand = rootDir + "jre\\bin\\javaw -jar";
					    
					    System.out.println("jarCommand : "+jarCommand);
					    Runtime lRuntime = Runtime.getRuntime();
					    // Each path argument is wrapped in quotes. Runtime.exec(String) splits on
					    // whitespace, though, and does not honour quotes, so paths containing
					    // spaces are split anyway.
					    String lCommand = jarCommand+" "+"\""+upgradeTool+"\""+" "+"\""+serialisedFileName+"\""+" "+"\""+mappingFileName+"\"";
					    System.out.println(lCommand);
					    Process lProcess = lRuntime.exec(lCommand);
					    InputStream lErrorStream = lProcess.getErrorStream();
					    InputStreamReader lInputStreamReader = new InputStreamReader(lErrorStream); 
					    BufferedReader lBufferedReader = new BufferedReader(lInputStreamReader);
					    String lErrorString = null;
					    // The child's error output is read to the end before waitFor. Otherwise a
					    // full pipe buffer could block the child and hang this call.
					    while((lErrorString=lBufferedReader.readLine()) != null){
					    	System.out.println(lErrorString);
					    }
					    int lExitValue = lProcess.waitFor();
					    System.out.println("Process exitValue: "+lExitValue);
					} catch(Exception ex){
						ex.printStackTrace();
					}
				} else {
					e.printStackTrace();
				}
			}
			
		} finally {
			try {
				// Closing the ObjectInputStream also closes the underlying file stream. The file
				// stream is closed directly only when the object stream was never created.
				if(s != null)
					s.close();
				else if(ins != null)
					ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * Accepts a serialised class name only if, after any array prefixes and any object-descriptor
	 * wrapping are removed, it lies in one of the allowed packages. For example
	 * "[Ljava.lang.String;" reduces to "java.lang.String" and passes, while "[I" reduces to the
	 * one-letter primitive code "I" and passes at once.
	 */
	private static boolean isPvisDataClass(String className){
		String name = className;
		// Each leading '[' is one array dimension. For example "[[J" becomes "J".
		while(name.startsWith("[")){
			name = name.substring(1);
		}
		// A one-character remainder can only be a primitive type code such as I, J or Z.
		if(name.length() == 1){
			return true;
		}
		// Object arrays appear as "L<class name>;", so the wrapper is removed before the package
		// prefix is checked.
		if(name.startsWith("L") && name.endsWith(";")){
			name = name.substring(1, name.length() - 1);
		}
		return name.startsWith("com.dravera.ie.diagnostic.")
				|| name.startsWith("java.lang.")
				|| name.startsWith("java.util.")
				|| name.startsWith("java.math.");
	}
	
	/**
	 * Creates the PvisAdapter using the specified xml files.
	 * This places the interfaces into the correct structure for interfacing with the 
	 * GUI. PvisAdapter carries the XML information from the xml files, as well as the
	 * configuration information for display and localisation
	 */
	@Override
	public void initialise(){	
		// Loads the shared base set only when it is null. Once loaded, it is never reloaded for
		// later projects in the same JVM.
		try {			
			
			//Only instantiate new pilz MBS types the first time
			//So that we do not have to reconvert later on
			if(_pilzPvis == null){
				_pilzPvis = _diags.getPilzMbsDiagnostics();
				
			}
		} catch (Exception ex){
			ex.printStackTrace();
			ILogger.Singleton.getInstance().log(1,ex.getMessage());
			Application.instance().getLogger(PvisAdapter.class.getName()).error(ex.getMessage(),ex);
			// The numeric argument is passed through unchanged as the message category of
			// OutputMessageStack. All three failure paths in initialise post the same
			// invalid-configuration message.
			OutputMessageStack.addMessageToStack(ResUtils.getResString("DIAGNOSTIC_CONFIGURATION_INVALID"), 1610612736L);
			OutputMessageStack.flushStackToOutputWindow();
		}
		
		try{
			// The source order is diagnostics.cfg first, then
			// Diagnostics.getUserDefinedDiagnostics. If both give nothing, an empty Pvis is
			// created in the next block.
			this.loadUserPvis();
			if(_userPvis==null){
				_userPvis = _diags.getUserDefinedDiagnostics();
			}

			if (_userPvis!=null){

				// The stored language codes win over the application locale. For example a stored
				// user language "fr" makes the user locale new Locale("fr").
				if (_userPvis.getPilzLanguage()!=null){
					this.setPilzLocale(new Locale(_userPvis.getPilzLanguage()));
				} else { 
					this.setPilzLocale(_applicationLocale);
				}

				if (_userPvis.getUserLanguage()!=null){			
					this.setUserLocale(new Locale(_userPvis.getUserLanguage()));
				} else {
					this.setUserLocale(_applicationLocale);
				}
				
				// A missing file version is set to "1" so that later writers always find a value.
				if(_userPvis.getFileVersion()==null){	
					Application.instance().getLogger(PvisAdapter.class.getName())
							.warn("Be Careful as _userPvis._FileVersion was NULL, setting to 1");
					_userPvis.setFileVersion("1");
				}
	
			}
		} catch (Exception ex){
			ex.printStackTrace();
			ILogger.Singleton.getInstance().log(1,ex.getMessage());
			Application.instance().getLogger(PvisAdapter.class.getName()).debug(ex.getMessage());
			OutputMessageStack.addMessageToStack(ResUtils.getResString("DIAGNOSTIC_CONFIGURATION_INVALID"), 1610612736L);
			OutputMessageStack.flushStackToOutputWindow();
		}
		
		try{		

			// An empty Pvis is created only here, and _isNewUserDiagnostics records whether that
			// happened.
			if (_userPvis==null){
				setNewUserDiagnostics(true);
				_userPvis = new Pvis();
				this.setUserLocale(_applicationLocale);	//By Default, the last used Language set
				this.setPilzLocale(_applicationLocale); //By Default, the last used Language set
				if(_userPvis.getFileVersion()==null){
					Application.instance().getLogger(PvisAdapter.class.getName())
							.warn("New PVIS created@ _userPvis._FileVersion is NULL, setting to 1");
					_userPvis.setFileVersion("1");
				}
			}else {
				setNewUserDiagnostics(false);
			}

			//Sets up the Counter, if the action codes are being used
			if(_userPvis!=null){
				// Restores the shared action-id counter from the saved string. For example "42"
				// gives 42, while a missing or non-numeric value such as "abc" gives 1. save
				// writes the counter back.
				String actionCode = _userPvis.getActionIdCounter();		
				int counter = 1;
				if(actionCode!=null){
					try{
						counter = Integer.parseInt(actionCode);
					}catch(NumberFormatException nfe){
						//Default to 1
						counter = 1;
					}
				}
				// Static counter shared by all PgDiagAction objects, and therefore by every
				// adapter.
				PgDiagAction._counter = counter;
			}
			
			/**
			 * ASSIGNMENTS TABLE
	 		**/
			Items items = _userPvis.getItems();
			// An Items object is created and attached when missing, so _items always wraps an
			// object stored in _userPvis.
			if(items == null){
				items  = new Items();
				_userPvis.setItems( items );
			}

			// PgItems wraps the same Items instance, so changes made through _items are in
			// _userPvis without any copying.
			_items = new PgItems(items, _config);
			
			/**
			 * DEFAULT USER MBS TABLE
	 		**/
			DefaultMbsDiagnosticList pilzDefaultList, defaultUserMbsDiags;
			pilzDefaultList = _pilzPvis.getDefaultMbsDiagnosticList();
			defaultUserMbsDiags = _userPvis.getDefaultMbsDiagnosticList();
			
			// A missing default list on either side is replaced by an empty one, so the assignment
			// loops in getTypeSbMapping only ever see a list object.
			if(pilzDefaultList == null)
				pilzDefaultList = new DefaultMbsDiagnosticList();
			PgDefaultMbsDiagnosticList pilzDefaults = new PgDefaultMbsDiagnosticList(pilzDefaultList, _config);
			
			if(defaultUserMbsDiags == null)
				defaultUserMbsDiags = new DefaultMbsDiagnosticList();
			_defaultUserMbsDiags = new PgDefaultMbsDiagnosticList(defaultUserMbsDiags, _config);
			
			final Enumeration enPilzMbsList = _pilzPvis.enumerateMbsDiag();		 
			final Enumeration enUserMbsList = _userPvis.enumerateMbsDiag();
			final Enumeration enUserDiagList = _userPvis.enumerateUserDiag();
			
			// Maps each MbsDiag id to its standard block name. The loops below use it to give
			// every type, base or user, its block name.
			final Map typeSbMapping = getTypeSbMapping(pilzDefaults, _defaultUserMbsDiags);
			
			IMbsDiagnosticType type;
			Object blockName;
			
			// Both id maps are rebuilt from scratch. They are filled only here, not by the later
			// setters.
			_ssnrDiagTypeMap = new HashMap();
			_bitWordDiagTypeMap = new HashMap();
			
			//Pilz MBS
			while(enPilzMbsList.hasMoreElements()){
				MbsDiag diag = (MbsDiag)enPilzMbsList.nextElement();
				// The second argument marks the wrapper as coming from the _pilzPvis set; the user
				// loop passes false.
				type = new PgMbsDiag(diag, true, _config);
				
				_pilzMbsTypes.addElement(type);
				
				_ssnrDiagTypeMap.put(diag.getId(), type);	
				
				blockName =  typeSbMapping.get(diag.getId());
				
				// A type whose id has no default assignment keeps whatever block name its wrapper
				// starts with.
				if(blockName != null)
					type.setBlockName((String) blockName);
			}
			
			//User MBS
			MbsDiag diag;
			Vector instanceDiagTypes = new Vector();
			while(enUserMbsList.hasMoreElements()){
				diag = (MbsDiag)enUserMbsList.nextElement();
				type = new PgMbsDiag(diag, false, _config);
				
				_ssnrDiagTypeMap.put(diag.getId(), type);
				
				// Instance number 0 marks a base user type, which is listed directly. Any other
				// number marks an instance, which is held back until all base types exist.
				if(diag.getInstance() == 0)
					_userMbsTypes.addElement(type);
				else
					instanceDiagTypes.addElement(type);
				
				
				//Set Block Name
				blockName = typeSbMapping.get(diag.getId());
				//bit hacky but this makes sure the Change knows which block name it applies to
				//Otherwise it won't be able to find the Standard block- (SB86)
				//requirement: Default standard block for custom diagTypes when SB known + other custom diagTypes included in project-file with same standard block
				if(blockName != null)	
					type.setBlockName((String) blockName);
			}
			
			//Attach instances to their base type, first among user types, then among Pilz types
			for(int i = 0; i < instanceDiagTypes.size(); i++){
				// Each instance is attached to at most one base type. First comes a user type with
				// an equal diagnostic name; if there is none, a _pilzMbsTypes entry whose block
				// name matches the first language text of the instance's name, ignoring case. An
				// instance matching neither stays only in _ssnrDiagTypeMap.
				PgMbsDiag instanceDiagnostic = (PgMbsDiag) instanceDiagTypes.get(i);
				boolean found = false;
				// The found flag ends both searches at the first match, so with duplicate names
				// the earliest type in list order gets the instance.
				for(int j = 0; !found && j < _userMbsTypes.size(); j++){
					PgMbsDiag diagType = (PgMbsDiag) _userMbsTypes.get(j);
					final String diagNameString = diagType.getDiagnosticName();
					if(diagNameString.equals(instanceDiagnostic.getDiagnosticName())){
						diagType.addInstance(instanceDiagnostic);
						found = true;
					}
				}
				
				// This search is skipped entirely when the user search already succeeded.
				for(int j = 0; !found && j < _pilzMbsTypes.size(); j++){
					PgMbsDiag diagType = (PgMbsDiag) _pilzMbsTypes.get(j);
					
					try{
					// A Pilz type with no block name is skipped.
					if(diagType.getBlockName() != null && diagType.getBlockName().equalsIgnoreCase(instanceDiagnostic.getPvisDiag().getDiagnosticName().getLanguage(0).getText())){
						diagType.addInstance(instanceDiagnostic);
						found = true;
					}
					}catch(NumberFormatException e){
						// A bad language index or number format for one base type is logged, and
						// the search goes on with the next base type.
						String message = e.getMessage();
						ILogger.Singleton.getInstance().log(1, message);
						Application.instance().getLogger(PvisAdapter.class.getName()).debug(message);
					}
					catch(IndexOutOfBoundsException e){
						String message = e.getMessage();
						ILogger.Singleton.getInstance().log(1, message);
						Application.instance().getLogger(PvisAdapter.class.getName()).debug(message);
					}
				}
			}
			
			//User Actions
			UserDiag userDiag;
			PgUserDiag pgUserDiag;
			while(enUserDiagList.hasMoreElements()){
				userDiag = (UserDiag)enUserDiagList.nextElement();
				pgUserDiag = new PgUserDiag(userDiag, false, _config);
				
				// Operand types are listed and indexed by id. Unlike MBS types, there is no
				// separation into instances.
				_bitWordTypes.addElement(pgUserDiag);	
				_bitWordDiagTypeMap.put(userDiag.getId(), pgUserDiag);
			}
			
			// The sort runs once after loading. setBitWordDiagTypes later keeps the order of the
			// array it is given.
			Collections.sort(_bitWordTypes, new DiagnosticTypeComparator());
				
			/**
			 * PriorityMap
			**/
			PriorityList pilzPriorities, userPriorities;
			pilzPriorities = _pilzPvis.getPriorityList();
			userPriorities = _userPvis.getPriorityList();
			// Each map combines the base list with the user list. Either list may be absent in the
			// source data, and the map constructors receive it as is.
			_priorityMap = new PgPriorityMap(pilzPriorities, userPriorities, _config);
			
			/**
			 * ResponsibilityMap
			**/
			ResponsibilityList pilzResponsibilities, userResponsibilities;
			pilzResponsibilities = _pilzPvis.getResponsibilityList();
			userResponsibilities = _userPvis.getResponsibilityList();
			_responsibilityMap = new PgResponsibilityMap(pilzResponsibilities, userResponsibilities, _config);
			
			
			/**
			 * RangeMap
			**/
			RangeList pilzRanges, userRanges;
			pilzRanges = _pilzPvis.getRangeList();
			userRanges = _userPvis.getRangeList();
			_rangeMap = new PgRangeMap(pilzRanges, userRanges, _config);
			
			// initDiagItems needs both id maps and _items from above. The backup that follows
			// snapshots the wrappers exactly as loaded, so an immediate rollback returns to this
			// state.
			initDiagItems();	
			
			/**
			 * PvisAdapterDataBackup 
			**/	
			_dataBackup = new PvisAdapterDataBackup(_pilzMbsTypes, _userMbsTypes, _bitWordTypes, _priorityMap, _rangeMap, _responsibilityMap);
			
		} catch (Exception ex){
			ex.printStackTrace();
			ILogger.Singleton.getInstance().log(1,ex.getMessage());
			Application.instance().getLogger(PvisAdapter.class.getName()).debug(ex.getMessage());
			OutputMessageStack.addMessageToStack(ResUtils.getResString("DIAGNOSTIC_CONFIGURATION_INVALID"), 1610612736L);
			OutputMessageStack.flushStackToOutputWindow();
		}
	}
	
	private void upgradeDiagnosticsToCurrentVersion (RangeList ranges){
		int size = ranges.getRangeCount();
		for(int i = 0; i < size; i++){
			Range r = ranges.getRange(i);
			int newCode = r.getCode() + 1;
			r.setCode(newCode);
		}
	}
	
	/**
	 * Dispatches on the concrete type: PgUserDiag is checked against operand items, every other
	 * type against SSNR items. As a side effect, matching items are added to _usedDiagTypes for
	 * confirmDiagTypeDeleted.
	 */
	@Override
	public boolean checkIfDiagnosticTypeIsUsed(PgDiagnosticType diagType){
		boolean containsDiagType = false;
		if(diagType instanceof PgUserDiag){
			containsDiagType = getUsedOperandsList(diagType);
		}
		else{
			containsDiagType = getUsedSSNRList(diagType);
		}
		
		return (containsDiagType);
	}
	
	@Override
	public void confirmDiagTypeDeleted(boolean confirm) {
		// A false answer discards the collected items. A true answer moves them to
		// _deletedDiagTypes. In both cases _usedDiagTypes ends empty.
		if(!confirm){
			_usedDiagTypes.clear();
			return;
		}
		else{
			//delete from the used diag items list
			for(int i = 0; i < _usedDiagTypes.size(); i++){
				_deletedDiagTypes.add(_usedDiagTypes.get(i));
			}
		}
		
		_usedDiagTypes.clear();
	}
	
	/**
	 * Matches by diagnostic name, not by object identity, so every operand whose user type has the
	 * same name counts. Repeated calls before confirmDiagTypeDeleted add the same items again.
	 */
	public boolean getUsedOperandsList(PgDiagnosticType diagType){
		boolean hasOperand = false;
		PgOperandDiagItem[] operandlist = _items.getOperands();
		PgOperandDiagItem operand = null;
		
		for(int i=0; i < operandlist.length; i++){
			operand = operandlist[i];
			
			PgUserDiag inUse = operandlist[i].getUserType();
			if(inUse != null){
				// Operands whose user type could not be resolved in initDiagItems have a null type
				// and are skipped.
				if(inUse.getDiagnosticName().equals(diagType.getDiagnosticName())){
					hasOperand = true;
					_usedDiagTypes.add(operand);
				}
			
			}
		}
		
		return (hasOperand);
		
	}
	
	/**
	 * The SSNR counterpart of getUsedOperandsList: items are matched by the diagnostic name of
	 * their MBS type and appended to _usedDiagTypes.
	 */
	public boolean getUsedSSNRList(PgDiagnosticType diagType){
		boolean hasSSNR = false;
		PgSsnrDiagItem[] ssnrlist = _items.getSSNR();
		PgSsnrDiagItem ssnr = null;
		
		for(int i=0; i < ssnrlist.length; i++){
			ssnr = ssnrlist[i];
			
			PgMbsDiag inUse = ssnrlist[i].getType();
			if(inUse != null){
				if(inUse.getDiagnosticName().equals(diagType.getDiagnosticName())){
					hasSSNR = true;
					_usedDiagTypes.add(ssnr);
				}
			
			}
		}
		
		return (hasSSNR);

	}	
	
	/**
	 * Links the raw assignment entries to the wrapper types through the id maps built in
	 * initialise. An id that cannot be resolved is only logged, and that item keeps its previous
	 * type.
	 */
	private void initDiagItems() {
		PgOperandDiagItem[] operandList = _items.getOperands();
		PgSsnrDiagItem[] ssnrList = _items.getSSNR(); 
		
		logger.trace("initDiagItems : ["+operandList.length+" operands, "+ssnrList.length+" ssnrs]");
		
		for (int i=0; i< operandList.length; i++){
			// An operand names its type by id. For example an id present in _bitWordDiagTypeMap
			// gets that PgUserDiag attached.
			final String id = operandList[i].getOperand().getUserType();
			Object refObj;
			refObj = _bitWordDiagTypeMap.get(id);
			if (refObj!=null){
				operandList[i].setUserType((PgUserDiag) refObj);
			} else {

				String errorInfo = "Unable to find diagnostic type for ID: "+id;
				System.out.println("jdoe - PvisAdapter.java - initDiagItems: "+errorInfo);
				ILogger.Singleton.getInstance().log(1,errorInfo);
				Application.instance().getLogger(PvisAdapter.class.getName()).debug(errorInfo);	
			}
		}
		
		for (int i=0; i< ssnrList.length; i++){			
			Assignment a = ssnrList[i].getSsnr().getAssignment();
			Object refObj=null;
			String cnvId="";
			
			// An SSNR without an Assignment cannot be resolved. It is reported with an empty id in
			// the log message.
			if(a!=null){
				cnvId = a.getMbsBaseType();
				refObj = _ssnrDiagTypeMap.get(cnvId);
				
			}
			if (refObj!=null)
				ssnrList[i].setType((PgMbsDiag) refObj);
			else{
				
				String errorInfo= "Unable to find diagnostic type for ID: "+cnvId;
				System.out.println("jdoe - PvisAdapter.java - initDiagItems: "+errorInfo);
				ILogger.Singleton.getInstance().log(1,errorInfo);
				Application.instance().getLogger(PvisAdapter.class.getName()).debug(errorInfo);
				
			}
		}
	}
	
	/**
	 * Builds an MBS base type id to standard block map from both default lists. User assignments
	 * are put second, so they replace base assignments for the same id.
	 */
	private Map getTypeSbMapping(PgDefaultMbsDiagnosticList pilzDefaults,
			PgDefaultMbsDiagnosticList userMbsDefaults){
		int size = pilzDefaults.getAssignmentCount();
		PgAssignment assig;
		Map mapping = new HashMap();
		
		for(int i = 0; i < size; i++){
			assig = pilzDefaults.getAssignment(i);
			mapping.put(assig.getMbsBaseType(), assig.getStandardBlock());
		}
		
		size = userMbsDefaults.getAssignmentCount();
		for(int i = 0; i < size; i++){
			assig = userMbsDefaults.getAssignment(i);
			mapping.put(assig.getMbsBaseType(), assig.getStandardBlock());
		}
		
		return mapping;
	}
	
	@Override
	public PgItems getDiagnosticItems(){
		return _items;
	}
	
	/**
	 * Returns a fresh array. Replacing its elements does not change _pilzMbsTypes, but the wrapper
	 * objects are shared.
	 */
	@Override
	public IMbsDiagnosticType[] getPilzMbsDiagnosticTypes(){
		int size = _pilzMbsTypes.size();
		PgMbsDiag[] pilzTypes = new PgMbsDiag[size];
		
		for(int i = 0; i<size; i++){
			pilzTypes[i] = (PgMbsDiag) _pilzMbsTypes.elementAt(i);
		}
		
		return pilzTypes;
	}

	@Override
	public IMbsDiagnosticType getPilzMbsDiagnosticType(String blockName) {
		// Parses the digits after the first two characters. For example "SB86" gives 86. A name
		// that is shorter or not numeric after that prefix throws, and the exception reaches the
		// caller.
		int stdBlockNumber = new Integer(blockName.substring(2)).intValue();
		PgMbsDiag temp = null;
		if (stdBlockNumber >= MINIMUM_SBLOCK_DIAG_NUMBER || stdBlockNumber <= MAXIMUM_SBLOCK_DIAG_NUMBER) {
	
			for (int i=0; i<_pilzMbsTypes.size(); i++){
				// The loop does not stop at a match, so if several base types share the block name
				// the last one in list order is returned. If none matches, the result is null.
				if (((PgMbsDiag) _pilzMbsTypes.elementAt(i)).getBlockName().equalsIgnoreCase(blockName)) {
						temp = (PgMbsDiag) _pilzMbsTypes.elementAt(i);
				}	
			}
		}
		
		return temp;	
	}
	
	@Override
	public IMbsDiagnosticType[] getUserMbsDiagnosticTypes(){
		int size = _userMbsTypes.size();
		PgMbsDiag[] userTypes = new PgMbsDiag[size];
		
		for(int i = 0; i<size; i++){
			userTypes[i] = (PgMbsDiag) _userMbsTypes.elementAt(i);
		}
		
		return userTypes;
	}
	
	/**
	 * Returns all base and user types (instances excluded) in a new sorted array. The sort does
	 * not reorder the stored vectors.
	 */
	@Override
	public IMbsDiagnosticType[] getAllMbsDiagnosticTypes(){
		Vector allTypes = new Vector(_pilzMbsTypes.size() + _userMbsTypes.size()) ;
		allTypes.addAll(_pilzMbsTypes);
		allTypes.addAll(_userMbsTypes);
		
		Collections.sort(allTypes, new MbsDiagnosticTypeComparator(true));
		
		IMbsDiagnosticType[] types = new IMbsDiagnosticType[allTypes.size()];
		allTypes.toArray(types);
		
		return types;
	}
	
	@Override
	public PgUserDiag[] getBitWordDiagnosticTypes(){
		int size = _bitWordTypes.size();
		PgUserDiag[] bitWordTypes = new PgUserDiag[size];
		
		for(int i = 0; i<size; i++){
			bitWordTypes[i] = (PgUserDiag) _bitWordTypes.elementAt(i);
		}
		
		return bitWordTypes;
	}
	
	@Override
	public void setBitWordDiagTypes(PgUserDiag[] diags){
		// Any change to the type lists clears the checked flag, so the data must be checked again
		// before it counts as checked.
		setChecked(false);	
		
		_bitWordTypes.clear();
		// The raw UserDiag list is rebuilt from the wrappers in the order given, so _userPvis and
		// _bitWordTypes stay parallel.
		_userPvis.removeAllUserDiag();		
		PgUserDiag types;
		
		for(int i = 0; i<diags.length; i++){
			types = diags[i];
			_bitWordTypes.addElement(types);
			
			_userPvis.addUserDiag(diags[i].getPvisDiag());
		}
	}
	
	/**
	 * Rebuilds every user MBS entry of _userPvis. It takes user base types from diags, and the
	 * base types with changed standard blocks from diagsWithChangedSBNumbers. For example diags [A
	 * with instance A1] and changed [P with instance P1] give stored MbsDiag [A, A1, P1] and
	 * assignments for A, A1 and P1. P itself gets neither.
	 */
	@Override
	public void setUserMbsDiagTypes(IMbsDiagnosticType[] diags, IMbsDiagnosticType[] diagsWithChangedSBNumbers){
		setChecked(false);	
		
		// allDiags removes duplicates using equals and becomes the full MbsDiag list for
		// _userPvis, in insertion order.
		Vector allDiags = new Vector();
		_userMbsTypes.clear();

		_defaultUserMbsDiags.removeAllAssignment();
			
		PgAssignment assig = null;	
		
		for(int i = 0; i < diags.length; i++){
			// A type repeated in diags is listed once, but the unconditional assignment below is
			// added once for each occurrence.
			if(!allDiags.contains(diags[i]))
				allDiags.add(diags[i]);
				
			if(!_userMbsTypes.contains(diags[i]))
				_userMbsTypes.add(diags[i]);
			
			// Every base user type records its current block name, so the block survives a reload
			// through getTypeSbMapping.
			assig = new PgAssignment(new Assignment(), _config);
			assig.setMbsBaseType(diags[i].getId());
			assig.setStandardBlock(diags[i].getBlockName());		
			_defaultUserMbsDiags.addAssignment(assig);
			
			IMbsInstance[] instances = diags[i].getInstances();		
			for(int j =0; j < instances.length; j++){
				if(allDiags.contains(instances[j]))
					continue;
				else
					allDiags.add(instances[j]);
				
				assig = new PgAssignment(new Assignment(), _config);
				assig.setMbsBaseType(instances[j].getId());
				assig.setStandardBlock(instances[j].getBlockName());
				_defaultUserMbsDiags.addAssignment(assig);
			}
		}
		
		// From here on _pilzMbsTypes holds only the types passed in diagsWithChangedSBNumbers.
		_pilzMbsTypes.clear();
		for(int i = 0; i < diagsWithChangedSBNumbers.length; i++){
			_pilzMbsTypes.add(diagsWithChangedSBNumbers[i]);
			
			//If there are instances of this diagnostic type, then we need to add 
			//them to the user SB Numbers too, otherwise the assignemnt to the actions won't exist
			IMbsInstance[] instances = diagsWithChangedSBNumbers[i].getInstances();			
			// Only the instances are stored in _userPvis and assigned a block. Without these
			// entries, actions assigned to such instances would have no stored type.
			for(int j =0; j < instances.length; j++){
				if(allDiags.contains(instances[j]))
					continue;
				else
					allDiags.add(instances[j]);
				
				assig = new PgAssignment(new Assignment(), _config);
				assig.setMbsBaseType(instances[j].getId());
				assig.setStandardBlock(instances[j].getBlockName());
				_defaultUserMbsDiags.addAssignment(assig);
			}
			
		}
		
		int size = allDiags.size();
		MbsDiag[] diag = new MbsDiag[size];

		for(int i = 0; i < size; i++){
			// The cast requires every element, instances included, to be a PgMbsDiag.
			diag[i] = ((PgMbsDiag) allDiags.elementAt(i)).getPvisDiag();
		}
		
		// Both the MbsDiag list and the default assignment list are replaced in _userPvis, so
		// nothing from before this call remains in either.
		_userPvis.setMbsDiag(diag);
		_userPvis.setDefaultMbsDiagnosticList(_defaultUserMbsDiags.getList());
	}
	
	@Override
	public boolean save(){
		// Order matters: the counter and user maps are copied into _userPvis,
		// checkUserTypesInformation fills in missing defaults, the file is written, and then the
		// wrappers are backed up. The backup is taken even when writing fails, unless an exception
		// interrupts it.
		boolean success = false;
		try {
			_userPvis.setActionIdCounter(String.valueOf(PgDiagAction._counter));
			_userPvis.setPriorityList(_priorityMap.getUserPriorityList());
			_userPvis.setRangeList(_rangeMap.getUserRangeList());
			_userPvis.setResponsibilityList(_responsibilityMap.getUserResponsibilityList());	
			
			//CHECK USER LOCATION IMAGES
			checkUserTypesInformation();
	
			//SAVE CHANGES TO XML...
			success = serialiseUserPvis();
			
			//Save the Backups in memory in case we need to rollback
			_dataBackup.backupData(_pilzMbsTypes, _userMbsTypes, _bitWordTypes, _priorityMap, _rangeMap, _responsibilityMap);
		} catch (Exception ex){
			ex.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Fills gaps in events and actions of user and MBS diagnostics before writing. A missing range
	 * becomes range code 1 and a missing responsibility becomes responsibility code 1. A
	 * user-defined device without an MMX gets a placeholder MMX whose two images have empty
	 * content. Each half has its own try, so an exception in the first still lets the second run.
	 */
	private void checkUserTypesInformation() {
		try {
			//Check user diagnostics....
			if(_userPvis.getUserDiag() == null)
				return;
			// The early return above, taken when there are no user diagnostics, leaves the method,
			// so the MBS pass below is skipped as well.
			for(int i = 0; i < _userPvis.getUserDiag().length; i++){ 
				
				if(_userPvis.getUserDiag()[i].getDiagEvent() == null)
					continue;
				
				// Events without a range take the range with code 1. _rangeMap.getRange(1) must
				// return a value here, otherwise the exception aborts this half of the check.
				for(int j =0; j < _userPvis.getUserDiag()[i].getDiagEvent().length; j++){
					
					if( _userPvis.getUserDiag()[i].getDiagEvent()[j].getRange() == null)
						_userPvis.getUserDiag()[i].getDiagEvent()[j].setRange(_rangeMap.getRange(1).getRange());
	
					/////////////////////////////////
					//LOCATION ETC
					/////////////////////////////////
					if( _userPvis.getUserDiag()[i].getDiagEvent()[j].getLocation() != null && 
						_userPvis.getUserDiag()[i].getDiagEvent()[j].getLocation().hasUserDefined() &&
						_userPvis.getUserDiag()[i].getDiagEvent()[j].getLocation().getUserDefDevice() != null &&
						_userPvis.getUserDiag()[i].getDiagEvent()[j].getLocation().getUserDefDevice().getDevice() != null &&
						_userPvis.getUserDiag()[i].getDiagEvent()[j].getLocation().getUserDefDevice().getDevice().getMMX() == null){
						
						//GENERATE EMPTY IMAGE
						MMX mmxTemp = new MMX();
							// The placeholder images are created once per device that lacks an
							// MMX. Devices that already have one are left untouched.
							Image1 image1 = new Image1();
							Image2 image2 = new Image2();
							image1.setContent(" ".trim());
							image2.setContent(" ".trim());
							mmxTemp.setImage1(image1);
							mmxTemp.setImage2(image2);
						_userPvis.getUserDiag()[i].getDiagEvent()[j].getLocation().getUserDefDevice().getDevice().setMMX(mmxTemp);
					}
					
					///////////////////////////////////
					//ACTIONS
					////////////////////////////////
					if(_userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction() == null)
						continue;
					
					for( int k = 0; k < _userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction().length; k++){
												
						// Actions get the same defaults as events, plus a responsibility taken
						// from responsibility code 1.
						if( _userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction()[k].getRange() == null){
							_userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction()[k].setRange(_rangeMap.getRange(1).getRange());
						}
		
						if( _userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction()[k].getResponsibility() == null)	{				
							_userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction()[k].setResponsibility(_responsibilityMap.getResponsibility(1).getResponsibility());
						}
						if( _userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation() != null && 
								_userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation().hasUserDefined() &&
								_userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation().getUserDefDevice() != null &&
								_userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation().getUserDefDevice().getDevice() != null &&
								_userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation().getUserDefDevice().getDevice().getMMX() == null){
								
								//GENERATE EMPTY IMAGE
								MMX mmxTemp = new MMX();
									Image1 image1 = new Image1();
									Image2 image2 = new Image2();
									image1.setContent(" ".trim());
									image2.setContent(" ".trim());
									mmxTemp.setImage1(image1);
									mmxTemp.setImage2(image2);
								_userPvis.getUserDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation().getUserDefDevice().getDevice().setMMX(mmxTemp);
							}	
					}
				}
			}
			
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Repeats the user-diagnostic pass for the MBS diagnostics stored in _userPvis.
		try {
			//Check user MBS diagnostics....
			if(_userPvis.getMbsDiag() == null)
				return;
			for(int i = 0; i < _userPvis.getMbsDiag().length; i++){ 
				
				if(_userPvis.getMbsDiag()[i].getDiagEvent() == null)
					continue;
				
				for(int j =0; j < _userPvis.getMbsDiag()[i].getDiagEvent().length; j++){
					
					if( _userPvis.getMbsDiag()[i].getDiagEvent()[j].getRange() == null)
						_userPvis.getMbsDiag()[i].getDiagEvent()[j].setRange(_rangeMap.getRange(1).getRange());
	
					/////////////////////////////////
					//LOCATION ETC
					/////////////////////////////////
					if( _userPvis.getMbsDiag()[i].getDiagEvent()[j].getLocation() != null && 
							_userPvis.getMbsDiag()[i].getDiagEvent()[j].getLocation().hasUserDefined() &&
							_userPvis.getMbsDiag()[i].getDiagEvent()[j].getLocation().getUserDefDevice() != null &&
							_userPvis.getMbsDiag()[i].getDiagEvent()[j].getLocation().getUserDefDevice().getDevice() != null &&
							_userPvis.getMbsDiag()[i].getDiagEvent()[j].getLocation().getUserDefDevice().getDevice().getMMX() == null){
							
							//GENERATE EMPTY IMAGE
							MMX mmxTemp = new MMX();
								Image1 image1 = new Image1();
								Image2 image2 = new Image2();
								image1.setContent(" ".trim());
								image2.setContent(" ".trim());
								mmxTemp.setImage1(image1);
								mmxTemp.setImage2(image2);
							_userPvis.getMbsDiag()[i].getDiagEvent()[j].getLocation().getUserDefDevice().getDevice().setMMX(mmxTemp);
						}
					
					///////////////////////////////////
					//ACTIONS
					////////////////////////////////
					if(_userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction() == null)
						continue;
					
					for( int k = 0; k < _userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction().length; k++){
												
						if( _userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction()[k].getRange() == null){
							_userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction()[k].setRange(_rangeMap.getRange(1).getRange());
						}
		
						if( _userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction()[k].getResponsibility() == null)	{				
							_userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction()[k].setResponsibility(_responsibilityMap.getResponsibility(1).getResponsibility());
						}
						if( _userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation() != null && 
								_userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation().hasUserDefined() &&
								_userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation().getUserDefDevice() != null &&
								_userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation().getUserDefDevice().getDevice() != null &&
								_userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation().getUserDefDevice().getDevice().getMMX() == null){
								
								//GENERATE EMPTY IMAGE
								MMX mmxTemp = new MMX();
									Image1 image1 = new Image1();
									Image2 image2 = new Image2();
									image1.setContent(" ".trim());
									image2.setContent(" ".trim());
									mmxTemp.setImage1(image1);
									mmxTemp.setImage2(image2);
								_userPvis.getMbsDiag()[i].getDiagEvent()[j].getDiagAction()[k].getLocation().getUserDefDevice().getDevice().setMMX(mmxTemp);
							}	
					}
				}
			}
			
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the user Pvis data to the diagnostics.cfg file of the project path set on _diags
	 */
	private boolean serialiseUserPvis(){
		boolean success = false;
					
		//Save the current User Pvis xml to a file
		OutputStream outs = null;
		ObjectOutput s = null;
		
		// The file path comes from _diags, so saveAs writes to the path it has set on _diags.
		final String PATH = _diags.getProjectPath();
		// The target path is read from _diags when the method runs. This is how saveAs redirects
		// the write by changing _diags first.
		final String PROJECT_PATH = PATH == null? "": PATH;
		
		final String FILE_NAME =  PROJECT_PATH + File.separatorChar + DIAGNOSTIC_CONFIG_FILENAME;
		try{					
			// FileOutputStream creates the file or truncates an existing diagnostics.cfg. A
			// failure while writing can therefore leave a partial file behind, and the method
			// returns false.
			outs = new FileOutputStream(FILE_NAME);
						
			s = new ObjectOutputStream(outs);
			
			s.writeObject(_userPvis);
			
			s.flush();
			
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the object stream also closes the file stream.
				if(s != null)
					s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
		return success;
	}
	
	/**
	 * Writes diagnostics.cfg under another path without changing this adapter's own project.
	 * Unlike save it does not store the action counter, run checkUserTypesInformation or update
	 * the backup.
	 */
	@Override
	public boolean saveAs(String projectName, String path){
		boolean success = false;
		try {
						
			_userPvis.setPriorityList(_priorityMap.getUserPriorityList());
			_userPvis.setRangeList(_rangeMap.getUserRangeList());
			_userPvis.setResponsibilityList(_responsibilityMap.getUserResponsibilityList());
			
			// The original name and path are restored after the write. serialiseUserPvis catches
			// its own exceptions, so the restore is reached even when writing fails.
			String origProjectName = _diags.getProjectName();
			String origProjectPath = _diags.getProjectPath();
			
			_diags.setProjectName(projectName);
			_diags.setProjectPath(path);
			
			success = serialiseUserPvis(); 
			
			_diags.setProjectName(origProjectName);
			_diags.setProjectPath(origProjectPath);
			
		} catch (Exception ex){
			ex.printStackTrace();
		}
		
		return success;
	}
	
	@Override
	public void addToUserResponsibilities(PgResponsibility r){
		_responsibilityMap.addToUserResponsibilities(r);
	}
	
	@Override
	public void addToUserRanges(PgRange rg){
		_rangeMap.addToUserRanges(rg);
	}
	
	@Override
	public void addToUserPriorities(PgPriority p){
		_priorityMap.addToUserPriorities(p);
	}
	
	/**
	 * Restores the wrapper lists and maps saved by the last save or initialise, then regenerates
	 * the matching parts of _userPvis from them and takes a fresh backup. It does nothing before
	 * the first backup exists. _defaultUserMbsDiags and the id maps are not restored.
	 */
	@Override
	public void rollback(){		
		if (_dataBackup==null)
			return;
		//Reset the backup 
		_pilzMbsTypes = _dataBackup.getPilzMbsTypesBackup();
		_userMbsTypes = _dataBackup.getUserMbsTypesBackup();
		_bitWordTypes = _dataBackup.getBitWordTypesBackup();
		_priorityMap = _dataBackup.getPriorityMapBackup();
		_rangeMap = _dataBackup.getRangeMapBackup();
		_responsibilityMap = _dataBackup.getResponsibilityMapBackup();		
		
		
		//Regenerate the _userPvis data with the PVISAdapter changes
		MbsDiag[] userMbsDiag = new MbsDiag[_userMbsTypes.size()];
		// Only base user types are written back here. Instances stored by setUserMbsDiagTypes are
		// not part of this list.
		for(int i = 0; i < _userMbsTypes.size(); i++){
			userMbsDiag[i] = ((PgMbsDiag) _userMbsTypes.elementAt(i)).getPvisDiag();
		}
		_userPvis.setMbsDiag(userMbsDiag);		
		
		UserDiag[] userDiag = new UserDiag[_bitWordTypes.size()];
		for (int i=0; i<_bitWordTypes.size(); i++){
			userDiag[i] = ((PgUserDiag) _bitWordTypes.elementAt(i)).getPvisDiag();
		}
		_userPvis.setUserDiag(userDiag);
		
		
		PriorityList pl = new PriorityList();
		// The lists are rebuilt from all values held by each map and stored as the user lists of
		// _userPvis.
		Collection c = _priorityMap.values();
		for(Iterator it = c.iterator(); it.hasNext();){
			pl.addPriority(((PgPriority) it.next()).getPriority());
		}
		_userPvis.setPriorityList(pl);
		
		
		RangeList rl = new RangeList();
		c = _rangeMap.values();
		for(Iterator it = c.iterator(); it.hasNext();){
			Range rge = ((PgRange) it.next()).getRange();
			rl.addRange(rge);
		}
		_userPvis.setRangeList(rl);
		
		
		ResponsibilityList rrl = new ResponsibilityList();
		c = _responsibilityMap.values();
		for(Iterator it = c.iterator(); it.hasNext();){
			rrl.addResponsibility(((PgResponsibility) it.next()).getResponsibility());
		}
		_userPvis.setResponsibilityList(rrl);
			
		// The restored state becomes the new backup, so a second rollback gives the same result.
		_dataBackup.backupData(_pilzMbsTypes, _userMbsTypes, _bitWordTypes, _priorityMap, _rangeMap, _responsibilityMap);
		
		
	}
	
	/**
	 * Saves _userPvis as XML through Diagnostics, marks the data checked and runs the tool-to-PVIS
	 * conversion. A failed save throws DiagnosticLinkException; a failed conversion returns false.
	 */
	@Override
 	public boolean convertToPmiMicro() throws Exception{
		Application.instance().getLogger(getClass().getName()).debug(">>> Entering convertToPmiMicro()");
		
		boolean success = false;			
		
		Locale developmentLocal = Application.instance().getApplicationLocale();
		
		_diags.setAppLocale(developmentLocal);
		String lAppVersion = Application.instance().getApplicationVersion();
		// Each dot-separated part longer than one character has its first character replaced by 9.
		// For example "10.2.13" becomes "90.2.93", while one-digit parts such as "2" stay as they
		// are.
		String[] lAppVersionArray = lAppVersion.split("[.]");
		String lAppVersionString = "";
		//Version parts with more than one digit get their first digit replaced by 9
		for(int i=0; i<lAppVersionArray.length; i++){
			
			String lTempStr = "";
			if(lAppVersionArray[i].length() >1){
				lTempStr += "9";
				for(int j=1; j < lAppVersionArray[i].length(); j++){
					lTempStr += lAppVersionArray[i].charAt(j);
				}
			} else{
				lTempStr = lAppVersionArray[i];
			}
			if(i>0){
				lAppVersionString +=".";
			}
			lAppVersionString += lTempStr;
		}
		
		lAppVersion = lAppVersionString;
		
		_diags.setApplicationVersion(lAppVersion);
		
		// getMappingLocales also writes the normalised mapping back into _userPvis before the
		// conversion reads it.
		_diags.setMappedLocales(this.getMappingLocales());
		
		// The output directories are created when missing, because the save and conversion below
		// write into them.
		File nodir = new File(_diags.getProjectPath() + File.separator + "/pmimicro/diagnostics/pvis/");
		if (!nodir.exists()){
			nodir.mkdirs();
		}

		nodir = new File(_diags.getProjectPath() + File.separator + "/pmimicro/diagnostics/tool/");
		if (!nodir.exists()){
			nodir.mkdirs();
		}		
		
		
		success = _diags.save(_userPvis);
		if(!success){
			throw new DiagnosticLinkException("Failed to save PVIS data to xml files.");
		}
			
		
		IPvisAdapter pvisAdapter;
		// The checked flag is set on the manager's current adapter, which is not necessarily this
		// instance.
		pvisAdapter = DiagnosticManager.instance().getPvisAdapter();
		pvisAdapter.setChecked(true);
		
		success = _diags.toolToPvis(_userPvis);
		
		Application.instance().getLogger(getClass().getName()).debug("<<< Leaving convertToPmiMicro()"); 
		
		return success;
	}
	
	@Override
	public Collection getEntireResponsibilityList(){
		return (_responsibilityMap.getEntireResponsibilityList());
	}
	
	@Override
	public Collection getEntireRangeList(){
		return (_rangeMap.getEntireRangeList());
	}
	
	@Override
	public Collection getEntirePriorityList(){
		return (_priorityMap.getEntirePriorityList());
	}
	
	@Override
	public Iterator getUserPriorityList(){
		return (_priorityMap.getUserPriorities().iterator());
	}
	
	@Override
	public Iterator getUserRangeList(){
		return (_rangeMap.getUserRanges().iterator());
	}
	
	@Override
	public Iterator getUserResponsibilityList(){
		return (_responsibilityMap.getUserResponsibilities().iterator());
	}
	
	@Override
	public Iterator getPilzPriorityList(){
		return (_priorityMap.getPilzPriorities().iterator());
	}
	
	@Override
	public int getPilzPriorityCount(){
		return _priorityMap.getPilzPriorities().size();
	}
	
	@Override
	public Iterator getPilzResponsibilityList() {
		return _responsibilityMap.getPilzResponsibilities().iterator();
	}
	
	@Override
	public int getPilzResponsibilityCount() {
		return _responsibilityMap.getPilzResponsibilityCount();
	}
	@Override
	public int getUserResponsibilityCount() {
		return _responsibilityMap.getUserResponsibilities().size();
	}
	
	@Override
	public Iterator getPilzRangeList(){
		return (_rangeMap.getPilzRanges().iterator());
	}
	
	@Override
	public int getPilzRangeCount(){
		return _rangeMap.getPilzRangeCount();
	}
	@Override
	public int getUserRangeCount(){
		return _rangeMap.getUserRanges().size();
	}
	
	/**
	 * Looks up an entry by its numeric code in the combined map. checkUserTypesInformation relies
	 * on code 1 for its defaults.
	 */
	@Override
	public PgPriority getPriority(int code){
		return (_priorityMap.getPriority(code));
	}
	
	@Override
	public int getUserPriorityCount(){
		return _priorityMap.getUserPriorities().size();
	}	
	
	@Override
	public PgRange getRange(int code){
		return (_rangeMap.getRange(code));
	}
	
	@Override
	public PgResponsibility getResponsibility(int code){
		return (_responsibilityMap.getResponsibility(code));
	}
	
	/**
	 * Ids are issued by Diagnostics. This class keeps no id state of its own apart from the action
	 * counter.
	 */
	@Override
	public String createUserDiagId(){
		return _diags.getUserDiagId();
	}
	
	@Override
	public String createMbsDiagId(){
		return _diags.getMbsDiagId();
	}
	
	/**
	 * The checked flag lives in _userPvis, so it is saved and loaded together with the diagnostics
	 * data.
	 */
	@Override
	public boolean isChecked(){
		boolean checked;
		checked = _userPvis.getIsChecked();
		return checked;
	}
	
	@Override
	public void setChecked(boolean isChecked){
		_userPvis.setIsChecked(isChecked);
	}
	
	boolean isNewUserDiagnostics(){
		return _isNewUserDiagnostics;
	}
	
	void setNewUserDiagnostics(boolean isNew){
		_isNewUserDiagnostics = isNew;
	}
	
	/**
	 * A null locale is ignored. The language code is stored in _userPvis, so initialise restores
	 * it on the next load.
	 */
	@Override
	public void setPilzLocale(Locale locale) {
		if(locale != null){
			_config.setPilzLocale(locale);
			try {
				_userPvis.setPilzLanguage(locale.getLanguage());
			} catch (Exception e) {
				e.printStackTrace();
				ILogger.Singleton.getInstance().log(1, e.getMessage());
				Application.instance().getLogger(PvisAdapter.class.getName()).debug(e.getMessage());
			}
		}
	}

	/**
	 * Same as setPilzLocale, but for the user side and without catching exceptions from _userPvis.
	 */
	@Override
	public void setUserLocale(Locale locale) {
		if(locale != null){
			_config.setUserLocale(locale);
			_userPvis.setUserLanguage(locale.getLanguage());
		}
	}
	
	/**
	 * Renames the names of user types from the current user locale to the given one. This covers
	 * operand types, user MBS types and their instances, while _pilzMbsTypes entries are left
	 * untouched. The new locale is then stored and the project saved. A null locale or one with an
	 * empty language is ignored.
	 */
	@Override
	public void setActiveLanguage(Locale locale){
		if((locale != null) && locale.getLanguage().length()>0){
			//REMOVE THE OLD LANGUAGE AND PUT IN THE NEW LOCALE
			Locale oldLanguage = getActiveLanguage();
			
			//USER ACTIONS
			PgUserDiag[] ubw = getBitWordDiagnosticTypes();
			// The old locale must be read before _config is updated below, because it is the
			// source of each rename.
			for (int i=0; i<ubw.length; i++){
				ubw[i].changeNameToLocale(oldLanguage, locale);	
			}
			
			//USER SSNR
			IMbsDiagnosticType[] umds = getUserMbsDiagnosticTypes();
			for (int i=0; i<umds.length; i++){
				PgMbsDiag umd = ((PgMbsDiag) umds[i]);
				umd.changeNameToLocale(oldLanguage, locale);						
	
				//USER INSTANCES
				IMbsInstance[] umi = umd.getInstances();
				for (int n=0; n<umi.length; n++){
					((PgDiagnosticType)umi[n]).changeNameToLocale(oldLanguage, locale);
				}
			}
									
			_config.setUserLocale(locale);
			
			_userPvis.setUserLanguage(locale.getLanguage());
			
			this.save();
		}
	}

	/**
	 * The active language and the user locale are the same value in _config.
	 */
	@Override
	public Locale getActiveLanguage(){
		return _config.getUserLocale();
	}
	
	@Override
	public Locale getUserLocale() {
		return _config.getUserLocale();
	}

	@Override
	public Locale getPilzLocale() {
		return _config.getPilzLocale();
	}
	
	/**
	 * Applies the items collected by confirmDiagTypeDeleted. Operand items are edited only when
	 * the deleted type is a PgUserDiag, while SSNR items are edited for any type.
	 * _deletedDiagTypes is not cleared here.
	 */
	@Override
	public void deleteDiagnosticType(IDiagnosticType typeToDelete){
		for(int i = 0; i < _deletedDiagTypes.size(); i++){
			if(typeToDelete instanceof PgUserDiag && _deletedDiagTypes.get(i) instanceof PgOperandDiagItem)
				_items.editOperand((PgOperandDiagItem) _deletedDiagTypes.get(i));
			else if(_deletedDiagTypes.get(i) instanceof PgSsnrDiagItem)
				_items.editSsnr((PgSsnrDiagItem) _deletedDiagTypes.get(i));
		}

		// update runs once after all edits, even when there was nothing to edit.
		_items.update();
	}
	
	@Override
	public void clearDeletedDiagTypes(){
		_deletedDiagTypes.clear();
	}
	
	@Override
	public void setProjectName(String projectName){
		_diags.setProjectName(projectName);
	}
	
	@Override
	public DiagnosticConfig getDiagnosticConfig(){
		return _config;
	}

	///////////////////////////////////////////////
	//
	//  LANGUAGE SUPPORT requires the following 
	//  methods
	//  
	//////////////////////////////////////////////
	/**
	 * Converts all old locale entries to the new Locale 
	 * and then saves all information in the specified 
	 * PVISAdapter file.
	 *  
	 */
	@Override
	public void copyToNewLanguage(Locale oldLocale, Locale newLocale){
		// Copies texts from oldLocale to newLocale across user maps, user types with their
		// instances, and instances of _pilzMbsTypes entries. The mapping for the new language is
		// derived from the old one. The method returns early, without saving, when no mapping can
		// be derived.
		if (_userPvis==null)
			return;
		
		//PgPriorityMap
		Iterator userPriorities = this.getUserPriorityList();
		if(userPriorities != null){
			while(userPriorities.hasNext()){
				PgPriority frefPriority = (PgPriority) userPriorities.next();
				frefPriority.changeLocale(oldLocale,newLocale);
			}
		}
		
		//PgResponsibilityMap
		Iterator userResponsibilities = this.getUserResponsibilityList();
		if(userResponsibilities != null){
			while(userResponsibilities.hasNext()){
				PgResponsibility respRef = (PgResponsibility) userResponsibilities.next();
				respRef.changeLocale(oldLocale, newLocale);
			}			
		}
		
		//PgRangeMap
		Iterator userRanges = this.getUserRangeList();
		if(userRanges != null){
			while(userRanges.hasNext()){
				PgRange rangeRef  = (PgRange) userRanges.next();
				rangeRef.changeLocale(oldLocale, newLocale);
			}			
		}
		
		//PILZ RangeMap, Priority Map AND ResponsibilityMap... IF NOT PILZ LANGUAGE
		if(!isLanguagePilzLanguage(newLocale)){			
			// Base priorities, responsibilities and ranges get the new language only when it is
			// not one of the available base languages, and their text is copied from EN_LOCALE.
			// Entries with an empty name are skipped.
			Iterator priorityList = this.getPilzPriorityList();
			PgPriority localPriority;			
			while(priorityList.hasNext()){
				localPriority = (PgPriority) priorityList.next();
				if(localPriority.getName().length() != 0)
					localPriority.changeLocale(EN_LOCALE,newLocale);
			}
			
			Iterator responsibilities = this.getPilzResponsibilityList();
			PgResponsibility localResp;
			while(responsibilities.hasNext()) {
				localResp = (PgResponsibility) responsibilities.next();
				
				if(localResp.getName().length() != 0)
					localResp.changeLocale(EN_LOCALE, newLocale);
			}
			
			Iterator ranges = this.getPilzRangeList();
			PgRange localRge;
			while(ranges.hasNext()) {
				localRge = (PgRange) ranges.next();
				if(localRge.getName().length() != 0)
					localRge.changeLocale(EN_LOCALE, newLocale);
			}
		}
		
		//USER ACTIONS
		PgUserDiag[] ubw = getBitWordDiagnosticTypes();
		if(ubw != null && ubw.length > 0) {
			for (int i=0; i<ubw.length; i++){
				ubw[i].copyLocale(oldLocale,newLocale);
			}
		}
						
		//USER SSNR
		IMbsDiagnosticType[] umds = getUserMbsDiagnosticTypes();
		for (int i=0; i<umds.length; i++){
			PgMbsDiag umd=null;
			umd = ((PgMbsDiag) umds[i]);
			umd.copyLocale(oldLocale,newLocale);						
			//USER INSTANCES
			IMbsInstance[] umi = umd.getInstances();
			for (int n=0; n<umi.length; n++){
				((PgDiagnosticType) umi[n]).copyLocale(oldLocale,newLocale);
			}
		}
		
		//PILZ DIAGS... to be editable
		IMbsDiagnosticType[] mds = this.getPilzMbsDiagnosticTypes();
		for (int i=0; i<mds.length; i++){
			PgMbsDiag umd=null;
			umd = ((PgMbsDiag) mds[i]);
			//PILZ INSTANCES
			IMbsInstance[] umi = umd.getInstances();
			for (int n=0; n<umi.length; n++){
				((PgDiagnosticType) umi[n]).copyLocale(oldLocale,newLocale);
			}
		}
		
		//LanguageMapping here
		Map lMappingLocales = this.getMappingLocales();
		// getMappingLocales returns a filled map for any project with a language set, so this
		// branch is the usual one. For example with {de=de}, copying de to fr adds fr=de. If old
		// has no mapping, the method returns and nothing is saved.
		if(lMappingLocales != null && lMappingLocales.size()!=0){
			String lMapping = (String) lMappingLocales.get(oldLocale.getLanguage());
			if(lMapping == null){
				return;
			}
			lMappingLocales.put(newLocale.getLanguage(),lMapping);
			
		} else {
			
			if(lMappingLocales == null)
				lMappingLocales = new HashMap();
			
			// With an empty mapping, a new language copied from a base language maps to that base
			// language. A new language that is itself a base language maps to itself, and anything
			// else ends the method without saving.
			if(this.isLanguagePilzLanguage(oldLocale)){
				lMappingLocales.put(newLocale.getLanguage(),oldLocale.getLanguage());
				
			} else if(this.isLanguagePilzLanguage(newLocale)){
				lMappingLocales.put(newLocale.getLanguage(),newLocale.getLanguage());
				
			} else {
				return;
			}
		}
		this.setMappingLocales(lMappingLocales);		
		this.save();		
	}
	
	/**
	 * Delete all information in the specified language from the
	 * PVIS Adapter and save details in the specified PVIS File
	 */
	@Override
	public void deleteLanguage(Locale languageToDelete){
		// Removes the language from user maps, user types with their instances, and instances of
		// _pilzMbsTypes entries. If the language mapping is empty, the method returns before
		// saving, so those removals stay only in memory.
		if (_userPvis==null)
			return;
		
		//PVIS ADAPTER PgPriorityMap
		Iterator userPriorities = this.getUserPriorityList();		
		if(userPriorities != null){
			while(userPriorities.hasNext()){
				PgPriority frefPriority = (PgPriority) userPriorities.next();
				frefPriority.deleteLocale(languageToDelete);
			}
		}
		
		//PvisAdapter PgResponsibilityMap
		Iterator userResponsibilities = this.getUserResponsibilityList();
		if(userResponsibilities != null){
			while(userResponsibilities.hasNext()){
				PgResponsibility respRef = (PgResponsibility) userResponsibilities.next();
				respRef.deleteLocale(languageToDelete);
			}						
		}
		
		//PgRangeMap
		Iterator userRanges = this.getUserRangeList();
		if(userRanges != null){
			while(userRanges.hasNext()){
				PgRange rangeRef  = (PgRange) userRanges.next();
				rangeRef.deleteLocale(languageToDelete);
			}			
		}
		
		//USER ACTIONS
		PgUserDiag[] ubw = getBitWordDiagnosticTypes();
		if(ubw != null && ubw.length > 0) {			
			for (int i=0; i<ubw.length; i++){
				ubw[i].deleteLanguage(languageToDelete);
			}
		}		
		
		IMbsDiagnosticType[] umds = this.getUserMbsDiagnosticTypes();
		for (int i=0; i<umds.length; i++){
			PgMbsDiag umd=null;
			umd = ((PgMbsDiag) umds[i]);
			umd.deleteLanguage(languageToDelete);						
			
			//USER INSTANCES
			IMbsInstance[] umi = umd.getInstances();
			for (int n=0; n<umi.length; n++){
				((PgDiagnosticType) umi[n]).deleteLanguage(languageToDelete);
			}
		}
		
		//PILZ DIAGS... to be editable
		IMbsDiagnosticType[] mds = this.getPilzMbsDiagnosticTypes();
		for (int i=0; i<mds.length; i++){
			PgMbsDiag umd=null;
			umd = ((PgMbsDiag) mds[i]);
			//PILZ INSTANCES
			IMbsInstance[] umi = umd.getInstances();
			for (int n=0; n<umi.length; n++){
				((PgDiagnosticType) umi[n]).deleteLanguage(languageToDelete);
			}
		}	
		
		//LanguageMapping here
		Map lMappingLocales = this.getMappingLocales();
		if(lMappingLocales == null || lMappingLocales.size()==0){
			return;
		}
		
		// Only the mapping entry of the deleted language is removed. Other languages that map to
		// it keep their entries.
		lMappingLocales.remove(languageToDelete.getLanguage());
		this.setMappingLocales(lMappingLocales);
		this.save();
	}
	
	/**
	 * Adds the new language to the given diagnostic type, using the
	 * Pilz text where it is available
	 */
	public void verifyAddingNewLanguage(PgMbsDiag ref, Locale newLocale){
		
		// A base-language locale reuses the stored base text when the type still has its original
		// text and a base type with the same block name exists. In every other case a new empty
		// language is constructed. When original text exists but no base type is found, neither
		// happens.
		boolean newDiagname = false;	
		
		if(this.isLanguagePilzLanguage(newLocale)){
			//If original pilz text wipe then continue
			//as normal, otherwise just retrieve the text
			if(ref.checkDiagHasOriginalText()){
				String blockNo = ref.getBlockName(); //Standard Block #
				// The type's block name must have the form getPilzMbsDiagnosticType parses, for
				// example "SB86". Otherwise it throws before any language is added.
				IMbsDiagnosticType ssnrRef = getPilzMbsDiagnosticType(blockNo);
				
				if(ssnrRef != null){
					ref.copyTextNewLanguage(ssnrRef.getDiagEvent(), newLocale);
				}
			} else {
				newDiagname = true;
			}
		} else {
			newDiagname = true;
		}
		
		if(newDiagname)
			ref.constructNewLanguage(newLocale);
	}
	
	/**
	 * Adds a new language everywhere: user maps are converted from the active language, base map
	 * entries gain it from EN_LOCALE when it is not a base language, and user MBS types and
	 * operand types get new name columns. The mapping then points the new language to itself if it
	 * is a base language, or to "en" otherwise. The project is always saved.
	 */
	@Override
	public void createNewLanguage(Locale newLocale){
		if (_userPvis==null)
			return;
		
		//PVIS ADAPTER PgPriorityMap - Language mapping necessary as may have changed Application locale!
		Iterator userPriorities = this.getUserPriorityList();
		if(userPriorities != null){
			while(userPriorities.hasNext()){
				PgPriority frefPriority = (PgPriority) userPriorities.next();
				frefPriority.changeLocale(this.getActiveLanguage(),newLocale);
			}
		}
		
		//PvisAdapter PgResponsibilityMap
		Iterator userResponsibilities = this.getUserResponsibilityList();
		if(userResponsibilities != null){
			while(userResponsibilities.hasNext()){
				PgResponsibility respRef = (PgResponsibility) userResponsibilities.next();
				respRef.changeLocale(this.getActiveLanguage(),newLocale);
			}						
		}
		
		//PgRangeMap
		Iterator userRanges = this.getUserRangeList();
		if(userRanges != null){
			while(userRanges.hasNext()){
				PgRange rangeRef  = (PgRange) userRanges.next();
				rangeRef.changeLocale(this.getActiveLanguage(),newLocale);
			}			
		}		
				
		//PILZ RangeMap, Priority Map AND ResponsibilityMap... IF NOT PILZ LANGUAGE
		if(!isLanguagePilzLanguage(newLocale)){			
			Iterator priorityList = this.getPilzPriorityList();
			PgPriority localPriority;			
			while(priorityList.hasNext()){
				localPriority = (PgPriority) priorityList.next();
				if(localPriority.getName().length() != 0)
					localPriority.changeLocale(EN_LOCALE,newLocale);
			}
			
			Iterator responsibilities = this.getPilzResponsibilityList();
			PgResponsibility localResp;
			while(responsibilities.hasNext()) {
				localResp = (PgResponsibility) responsibilities.next();
				
				if(localResp.getName().length() != 0)
					localResp.changeLocale(EN_LOCALE, newLocale);
			}
			
			Iterator ranges = this.getPilzRangeList();
			PgRange localRge;
			while(ranges.hasNext()) {
				localRge = (PgRange) ranges.next();
				if(localRge.getName().length() != 0)
					localRge.changeLocale(EN_LOCALE, newLocale);
			}
		}
		
		//USER SSNR
		IMbsDiagnosticType[] umds = this.getUserMbsDiagnosticTypes();
		for (int i=0; i<umds.length; i++){
			PgMbsDiag umd=null;
			umd = ((PgMbsDiag) umds[i]);
			
			//PILZ MESSAGES USED FOR NEW LANGUAGE COLUMNS IF AVAILABLE
			verifyAddingNewLanguage(umd, newLocale);
			
							
			// The type's current diagnostic name is registered under the new locale, after
			// verifyAddingNewLanguage has filled the event texts.
			umd.addLocaleToDiagName(umd.getDiagnosticName(), newLocale);
			//USER INSTANCES
			IMbsInstance[] umi = umd.getInstances();
			for (int n=0; n<umi.length; n++){
				PgDiagnosticType ref = (PgDiagnosticType) umi[n];
			}
		}
		
		//PILZ DIAGS... to be editable
		IMbsDiagnosticType[] mds = this.getPilzMbsDiagnosticTypes();
		for (int i=0; i<mds.length; i++){
			PgMbsDiag umd=null;
			umd = ((PgMbsDiag) mds[i]);

			//PILZ INSTANCES
			IMbsInstance[] umi = umd.getInstances();
			for (int n=0; n<umi.length; n++){
				PgDiagnosticType ref = (PgDiagnosticType) umi[n];
			}
		}
		
		// USER ACTIONS
		PgUserDiag[] ubw = getBitWordDiagnosticTypes();
		for (int i=0; i<ubw.length; i++){
			// Operand types always get freshly constructed language texts, since no base text
			// exists for them.
			ubw[i].constructNewLanguage(newLocale);			
			ubw[i].addLocaleToDiagName(ubw[i].getDiagnosticName(), newLocale);
		}
		
		//LanguageMapping here		
		String usePilzLocale = null;
		if(isLanguagePilzLanguage(newLocale))
			usePilzLocale = newLocale.getLanguage();
		else
			usePilzLocale = EN_LOCALE.getLanguage();
			
		Map lMappingLocales = this.getMappingLocales();
		if(lMappingLocales == null || lMappingLocales.size()==0){
			if(lMappingLocales == null){
				lMappingLocales = new HashMap();
			}
		}					
		// An existing entry for the new language is overwritten. getMappingLocales never returns
		// null, so the map used here always exists.
		lMappingLocales.put(newLocale.getLanguage(),usePilzLocale);
		this.setMappingLocales(lMappingLocales);			
		this.save();			
	}
	
	/**
	 * Renames the locale key in user maps, user types and instances, and instances of
	 * _pilzMbsTypes entries. Unlike the other language operations it neither updates the mapping
	 * string nor calls save.
	 */
	@Override
	public void renameLanguage(Locale oldLocale,Locale newLocale){
		
		if (_userPvis==null)
			return;
		
		//PVIS ADAPTER PgPriorityMap - Language mapping necessary as may have changed Application locale!
		Iterator userPriorities = this.getUserPriorityList();
		if(userPriorities != null){
			while(userPriorities.hasNext()){
				PgPriority frefPriority = (PgPriority) userPriorities.next();
				frefPriority.renameLocale(oldLocale,newLocale);
			}
		}
		
		//PvisAdapter PgResponsibilityMap
		Iterator userResponsibilities = this.getUserResponsibilityList();
		if(userResponsibilities != null){
			while(userResponsibilities.hasNext()){
				PgResponsibility respRef = (PgResponsibility) userResponsibilities.next();
				respRef.renameLocale(oldLocale,newLocale);
			}						
		}
		
		//PgRangeMap
		Iterator userRanges = this.getUserRangeList();
		if(userRanges != null){
			while(userRanges.hasNext()){
				PgRange rangeRef  = (PgRange) userRanges.next();
				rangeRef.renameLocale(oldLocale,newLocale);
			}			
		}
		
		//USER SSNR
		IMbsDiagnosticType[] umds = this.getUserMbsDiagnosticTypes();
		for (int i=0; i<umds.length; i++){
			PgMbsDiag umd=null;
			umd = ((PgMbsDiag) umds[i]);
			
			umd.renameLanguage(oldLocale,newLocale);
			
			//USER INSTANCES
			IMbsInstance[] umi = umd.getInstances();
			for (int n=0; n<umi.length; n++){
				((PgDiagnosticType) umi[n]).renameLanguage(oldLocale,newLocale);
			}
		}
		
		//PILZ DIAGS... to be editable
		IMbsDiagnosticType[] mds = this.getPilzMbsDiagnosticTypes();
		for (int i=0; i<mds.length; i++){
			PgMbsDiag umd=null;
			umd = ((PgMbsDiag) mds[i]);

			//PILZ INSTANCES
			IMbsInstance[] umi = umd.getInstances();
			for (int n=0; n<umi.length; n++){
				((PgDiagnosticType) umi[n]).renameLanguage(oldLocale,newLocale);
			}
		}

		//USER ACTIONS
		PgUserDiag[] ubw = getBitWordDiagnosticTypes();
		if(ubw != null && ubw.length > 0) {
			for (int i=0; i<ubw.length; i++){
				ubw[i].renameLanguage(oldLocale,newLocale);
			}
		}
		
	}
		
	/**
	 * Retrieves the locales from the .project set Language.
	 */
	@Override
	public Locale[] getLanguageSetLocales(){	
		// Reads the project's language set. If it is null or empty, the result is a single-element
		// array holding the current base locale.
		IPssProject lProject = Application.instance().getProject();
		String[ ] languageSet = lProject.GetLanguageSet(lProject.GetPath());
		
		if(languageSet==null || languageSet.length==0){
			
			Locale[] x = new Locale[1];
			x[0] = _config.getPilzLocale();
			return x;
		}
		Locale[] locales = new Locale[languageSet.length];
		
		for(int i=0; i < languageSet.length; i++){
			// Each code becomes a language-only Locale, for example "fr" gives new Locale("fr",
			// "", "").
			locales[i] = new Locale(languageSet[i],"","");
		}
		
		
		return locales;
	}
	
	
	@Override
	public boolean languageSetContainNonPilzLanguage(){
		boolean result = false;
		
		Locale[] pssLanguageSet = getLanguageSetLocales();
		
		for(int i=0; i < pssLanguageSet.length; i++){
			// Each language is compared as a language-only, lower-cased Locale against the
			// available base locales, which are rebuilt on every iteration. The loop stops at the
			// first language that is not in that list.
			if(!getAvailablePilzLocale().contains(new Locale(pssLanguageSet[i].toString().toLowerCase()))){
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	@Override
	public boolean isLanguagePilzLanguage(Locale languageLocale){
		boolean result = false;
		
		if (languageLocale==null)
			return result;
		
		// Comparison is on Locale.toString, ignoring case, so a locale with a country such as
		// de_AT does not match a plain "de" entry. A null locale or one with an empty string gives
		// false.
		if (languageLocale.toString().length()>0){
			Enumeration localesEnum = this.getAvailablePilzLocale().elements();
			while(localesEnum.hasMoreElements()){
				if(languageLocale.toString().equalsIgnoreCase(((Locale) localesEnum.nextElement()).toString())){
					result = true;
				}
			}
		}
		
		return result;
	}
	
	@Override
	public Map getMappingLocales(){
		// Parses the stored mapping, adds entries for project languages that are missing, drops
		// entries for languages not in the project set, and writes the result back into _userPvis.
		// When the project has no language set, the parsed map is returned unchanged and nothing
		// is written back.
		String lMappingLocalesStr = _userPvis.getMappingLocales();
		
		if(lMappingLocalesStr==null){
			lMappingLocalesStr = "";
		}
		
		Map lReturnMap = new HashMap();
		
		//Parse entries of the form [language,pilzLanguage]
		while(lMappingLocalesStr.indexOf('[') >= 0 && lMappingLocalesStr.indexOf(']') > 0 && lMappingLocalesStr.indexOf(']') >= 0){
			// Takes the text between the first '[' and the first ']' and then cuts the string
			// after that ']'. For example "[de,de][fr,en]" yields "de,de", then "fr,en", then
			// stops, giving {de=de, fr=en}. An entry without a comma makes the substring calls
			// throw.
			String lCurrent = lMappingLocalesStr.substring(lMappingLocalesStr.indexOf('[')+1, lMappingLocalesStr.indexOf(']'));
			if(lMappingLocalesStr.lastIndexOf(']') > lMappingLocalesStr.indexOf(']')){
				lMappingLocalesStr = lMappingLocalesStr.substring(lMappingLocalesStr.indexOf(']') + 1);
			} else {
				lMappingLocalesStr = "";
			}
						
			lReturnMap.put(lCurrent.substring(0,lCurrent.indexOf(',')), lCurrent.substring(lCurrent.indexOf(',')+1));
		}
		
		//REQUIREMENT: Every pss Language should have a mapping
		IPssProject lProject = Application.instance().getProject();
		String[ ] languageSet = lProject.GetLanguageSet(lProject.GetPath());
		if(languageSet == null){
			return lReturnMap;
		}
		
		// A missing base language maps to itself and any other missing language maps to "en", so
		// every project language ends up with a mapping.
		for(int i=0; i< languageSet.length;i++){
			if(!lReturnMap.containsKey(languageSet[i])){
				if(isLanguagePilzLanguage(new Locale(languageSet[i]))){
					//pilz language
					lReturnMap.put(languageSet[i],languageSet[i]);
				}
				else{
					//nonpilz language
					lReturnMap.put(languageSet[i],Locale.ENGLISH.getLanguage());
				}
			}
		}
		Set mappedLanguages = lReturnMap.keySet();
		if(mappedLanguages ==null){
			return lReturnMap;
		}
		Object[] mappedLanguagesArray = mappedLanguages.toArray();
		// Keys come from an array copy of the key set, so entries can be removed from the map
		// during this loop without breaking iteration.
		for(int i=0; i<mappedLanguagesArray.length; i++){
			boolean notInSet = true;
			for(int j=0; j<languageSet.length; j++){
				if(mappedLanguagesArray[i].equals(languageSet[j])){
					notInSet = false;
					break;
				}
			}
			if(notInSet){
				lReturnMap.remove(mappedLanguagesArray[i]);
			}
		}
		
		this.setMappingLocales(lReturnMap);
		
		return lReturnMap;
		
	}
	
	/**
	 * Serialises the map as concatenated "[key,value]" pairs, the format getMappingLocales parses.
	 * The pairs follow the map's iteration order, which a HashMap does not fix.
	 */
	@Override
	public void setMappingLocales(Map mappingLocales){
		String lMappingLocalesStr = "";
		
		Set lKeySet = mappingLocales.keySet();
		for(Iterator iter = lKeySet.iterator(); iter.hasNext();){
			Object lKey = iter.next();
			lMappingLocalesStr += '['+lKey.toString()+','+mappingLocales.get(lKey)+']';
		}
		
		_userPvis.setMappingLocales(lMappingLocalesStr);
	}
	
	/**
	 * Gives every action with code 0 in user MBS types, their instances and operand types a unique
	 * code from the shared counter.
	 */
	protected void initialiseUserActionsWithUniqueIds() {
		//User Actions
		PgDiagnosticType diagType = null;
		IMbsInstance[] instances = null;
		for(int i = 0; i < _userMbsTypes.size(); i++){
			diagType = (PgMbsDiag) _userMbsTypes.get(i);
			assignUniqueActionIdsForDiagnosticType(diagType);
			
			//Sub type Instances
			instances = null;
			instances = ((PgMbsDiag) diagType).getInstances();
			for(int n=0; n < instances.length; n++){
				// Each instance is cast to PgMbsDiag, so the instances of these types must be MBS
				// wrappers.
				assignUniqueActionIdsForDiagnosticType((PgMbsDiag)instances[n]);				
			}
		}
		
		//Bit Word
		for(int i = 0; i < this._bitWordTypes.size(); i++){			
			diagType = (PgUserDiag)this._bitWordTypes.get(i);
			assignUniqueActionIdsForDiagnosticType(diagType);
		}
	}	
	
	/**
	 * Walks every event and action of one type. Existing non-zero codes are kept, and each zero
	 * code takes the counter value, which is then incremented. For example with the counter at 5,
	 * two zero-code actions get 5 and 6 and the counter ends at 7. save stores the counter in
	 * _userPvis.
	 */
	protected void assignUniqueActionIdsForDiagnosticType(PgDiagnosticType diagType){
		PgDiagEvent diagEvent = null;
		PgDiagAction diagAction = null;
		
		for(int j = 0; j < diagType.getDiagEventCount(); j++){
			diagEvent = diagType.getDiagEvent(j);
			for(int k = 0; k < diagEvent.getDiagActionCount(); k++){
				diagAction = diagEvent.getDiagAction(k);
				
				//Generate a new diag Code if there isn't one for the old actions
				if(diagAction.getActionCode() == 0){
					diagAction.setActionCode(PgDiagAction._counter);
					PgDiagAction._counter++;
				}
			}
		}
	}
	
	/**
	 * Returns the live Diagnostics object, including the project name and path set on it.
	 */
	@Override
	public Diagnostics getPvisDiag(){
		return _diags;
	}
}
