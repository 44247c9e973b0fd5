package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.exceptions.ValidationException2;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model.block.AddMacroToLibraryCommand;
import com.dravera.ie.mpnoz.model.block.MacroCommand;
import com.dravera.ie.mpnoz.model.block.SaveMacroCommand;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.model2.MacroOutputConnectorBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Controller for the macro properties dialog an the create/edit/copy macro
 * editor command processes. Holds most of the validation and business logic.
 */
public class MacroPropertiesController {
    
   private static final Logger logger = LoggerFactory.getLogger(MacroPropertiesController.class);   
    
    
    /**
     * Versions are a single digit on each side of the dot. The major part runs 1 to 9 and the
     * minor part 0 to 9, which is why getMajorVersion and getMinorVersion read just one character
     * each.
     */
    private static final int VERSION_MINOR_MIN = 0;                                  // Minimum  
    private static final int VERSION_MAJOR_MIN = 1;                                  // Minimum  
    private static final int VERSION_MAX       = 9;                                  // Maximum, MAJOR and MINOR  
    public static final String VERSION_MAJ_DEFAULT_STR = String.valueOf(VERSION_MAJOR_MIN); // Defaults
    public static final String VERSION_MIN_DEFAULT_STR = String.valueOf(VERSION_MINOR_MIN);
    
    public static final int TXT_LIMIT = 32;
    public static final int DESC_LIMIT = 255;      // Max length of a macro description
    
    // General variables
    private Middleware              _middleInterface;
    private MacroData               _macroData;
    private MacroData               _updatedMacroData;
    private IPilzResourceManager    _resMgr;                                         // Typed resource indicator for properties
    private boolean                 _isClosed = false;                               // Used in multiple instances.
    private HashMap<Locale, String> _localeDescriptionMap;                           // Store local macro descirption in a map.
    private List<String>            _localesListing;                                 // A list of macro description languages
    private CreateMacroValidator    _validator;
    private MacroEditorInterface    _macroMgrInterface;
   
    //Private variables about the macro in the project if one exists.
    private boolean                 _isMacroUsedInProject;  
    private int                     _inputCount;
    private int                     _outputCount;
    
    /**
     * Final and set only by the constructor. Its concrete type decides whether changes count as
     * modified, whether the language dropdown is shown, and how cancel restores state.
     */
    private final MacroCommand _command;           // Macro properties command
    private boolean            _propertiesModified = false; 
    
    private boolean _canRWprotect;
    
    /**
     * An add-to-library command always reports modified, so its result is applied even if the user
     * changed nothing. Other commands rely on setPropertiesModified.
     */
    public boolean isPropertiesModified() {
       // The ADD command is always considered modified.
       // in something has changed it is also a "modified" case.
       
       if (_command instanceof AddMacroToLibraryCommand) {
           return true;
       }
        return _propertiesModified;
    }

    
    public void setPropertiesModified(boolean propertiesModified) {
        this._propertiesModified = propertiesModified;
    }
    
    
    
    /**
     * Returns that main validator object.
     * @return reference
     */
    public CreateMacroValidator getValidator() {
        return _validator;
    }
    
    
    /**
     * Constructor for a new macro properties controller. If a null MacroData value is set the 
     * default will be associated with the properties.
     * @param data  A valid MacroData reference for the macro managed by this controller.
     * @param isProjectObject true if this macro is used in the project
     * @param command The command that invoked the properties dialog.
     */
    public MacroPropertiesController(final MacroData data,boolean isProjectObject, MacroCommand command) {
        this._command = command;
        this._macroData = data;
        this._isMacroUsedInProject = isProjectObject;
        initController();
    }

    
    
    /**
     * Post constructor Inits. 
     */
    private void initController() {
        // The steps below depend on order. The used-in-project flag and the closed flag must be
        // final before initLocalesDescriptions runs, because it reads both.
        _middleInterface = MiddlewareHolder.getMiddleware();
        _macroMgrInterface = _middleInterface.getProject().getMacroMgrInterface();
        if (_macroData == null) {
            // No data was passed, so an OPEN default is created using the constructor's raw
            // used-in-project flag, before that flag is narrowed below.
            _macroData = _macroMgrInterface.createDefaultMacroData(SwitchState.OPEN, this.isMacroUsedInProject());
        } 
        this._canRWprotect = true;
        // Access rights cannot be changed while an unsaved editor command is active.
        if(this._command != null){
            // RW protection stays allowed unless an editor command is running while the macro
            // editor holds unsaved changes.
            if(this._command.isEditorCommand() && !_macroMgrInterface.isEditorSaved()){
                this._canRWprotect = false;
            }
        }
        // A macro only counts as used in the project if it is of CLOSED type. 
        this._isMacroUsedInProject = (_macroData.getMacroType() == SwitchState.CLOSED)&&this._isMacroUsedInProject;
        // Dialog edits go to this EMF deep copy. The original stays untouched until processChanges
        // hands the copy to the command.
        this._updatedMacroData     = EcoreUtil.copy(_macroData);
        this._isClosed = _macroData.getMacroType() == SwitchState.CLOSED;
        _resMgr = MPNOZResourceManager.instance();
        _validator = new CreateMacroValidator();
        
        // The counters start at zero because initNumInputsOutputs only increments them. For an
        // open macro they stay at zero.
        _inputCount = 0;
        _outputCount = 0;
        initLocalesDescriptions();
        if (isClosedMacro()) {
            initNumInputsOutputs();
        }
     
    }
    
    
    /**
     * Returns the updated macro data. It holds the current data used for property information.
     * @return MacroData reference.
     */
    public  MacroData getUpdatedMacroData() {
        return _updatedMacroData;
    }
    
    
    /**
     * Returns true if the macro is used in the project.
     * @return
     */
    public boolean isMacroUsedInProject() {
        return this._isMacroUsedInProject;
    }

    
    /**
     * Computes the number of input and ouput block connectors and sets them
     * in the appropriate member variables.
     */
    private void initNumInputsOutputs() {        
        // Only connector blocks in the original macro's block list are counted. All other block
        // types are ignored.
        for (final FunctionBlock block : getMacroData().getBlocks()) {
           if (block instanceof MacroInputConnectorBlock) {
                _inputCount = _inputCount + 1;
           } else if (block instanceof MacroOutputConnectorBlock) {
                _outputCount = _outputCount + 1;
           }
        }
    }

  
    /**
     * Returns the macro editor interface.
     * @return macro editor interface - reference.
     */
    public MacroEditorInterface getMacroMgrInterface() {
        return _macroMgrInterface;
    }
    
    /**
     * Uses the macro data to create the initial map of descriptions and a sorted list of locals.
     */
    private void initLocalesDescriptions() {
        // Map keys are lower-case Locales, while the display listing holds upper-case tags. For
        // example, a description in "de" gives the key de and the listing entry "DE".
        _localeDescriptionMap = new HashMap<Locale, String>();
        _localesListing = new ArrayList<String>();        
       
        // Create listing of those languages for which a description existsing the macro. 
        final String projectLanguageTag = _middleInterface.getProject().getLanguageInterface().getActiveProjectLanguageTag().toLowerCase();            
        for (final LocalisedText l : getMacroData().getDescription()) {
            _localeDescriptionMap.put(new Locale(l.getLocale().toLowerCase()), l.getValue());
           _localesListing.add(l.getLocale().toUpperCase()); // display language is upper case.
        }
        
        // With no descriptions, the active project language is seeded with empty text, so the
        // dialog always has at least one language.
        if (getMacroData().getDescription()==null ||
            getMacroData().getDescription().size() == 0) {
            _localeDescriptionMap.put(new Locale(projectLanguageTag.toLowerCase()), "");
             _localesListing.add(projectLanguageTag.toUpperCase());
        }
       
        // Open macros, and closed macros used in the project, get an entry for every project
        // language. Any other closed macro lists only the languages it already has.
        if (!isClosedMacro()  || isMacroUsedInProject()) { // if required, add the other project language entries to the map.  
            addProjectLanguageTagEntries();
        }    
    }
    
    /**    
     * adds the description entries to the list of languages based on the project language listing. 
     */
    private void addProjectLanguageTagEntries() {

        for (final String languageTag  : LanguageDataManager.getInstance().getProjectLanguageSet()) {
            // Languages that already have a description keep their text. Only missing ones are
            // added, with empty text.
            if (_localeDescriptionMap.get(new Locale(languageTag.toLowerCase()))==null) {
                _localeDescriptionMap.put(new Locale(languageTag.toLowerCase()), "");
                 _localesListing.add(languageTag.toUpperCase());
            }
        }    
        // The listing is sorted only on this path. Otherwise it keeps the order of the macro's
        // descriptions.
        Collections.sort(_localesListing);
    }
 
 
    /**
     * Gets the local map for descriptions
     * @return map
     */
    public HashMap<Locale, String> getLocaleDescriptionMap() {
        return _localeDescriptionMap;
    }




    /**
     * Returns the macro name.
     * @return name
     */
    public String getName() {
        return getMacroData().getName();
    }
    
    
    /**
     * Returns the macro author or user name.
     * @return
     */
    public String getAuthor() {
        
        // With no macro data, the author falls back to the user.name system property.
        return getMacroData()!= null? getMacroData().getAuthor():System.getProperty("user.name");
    } 
    
    
    /**
     * Returns the number of inputs.
     * @return numeric string
     */
    public String getNumInputsStr() {
        return String.valueOf(_inputCount);
    }
    
    
    /**
     * Returns the number of outputs.
     * @return numeric string
     */
    public String getNumOutputsStr() {
        return String.valueOf(_outputCount);
    }


    
    /**
     * 
     * Returns the major version.
     * @return numeric string
     */
    public String getMajorVersion(){
        
        final String ver  = getMacroData() != null ?getMacroData().getVersion() : null;
        
        String major;
        // Null or "." gives the default "1". Otherwise the first character is taken, so "3.4"
        // gives "3". Leading whitespace is not stripped before charAt.
        if (ver != null && !ver.trim().equalsIgnoreCase(".")) {
            major = String.valueOf(ver.charAt(0));
        } else {
            major = VERSION_MAJ_DEFAULT_STR;
        }
        return major;
    }
    
    /**
     * Returns the minor version.
     * @return numeric string
     */
    public String getMinorVersion(){
    
        final String ver  = getMacroData() != null ? getMacroData().getVersion() : null;
        
        // The last character is taken, so "3.4" gives "4". Null or "." gives the default "0".
        String minor = VERSION_MIN_DEFAULT_STR;  
        if (ver != null  && !ver.trim().equalsIgnoreCase(".")) {
            minor = String.valueOf(ver.charAt(ver.length()-1));
        }
        return minor;
    }
    
    
    
    public MacroData getMacroData() {
        return _macroData;
    }



    /**
     *  Returns a string representation for th type of macro.
     * @return Closed or opened. 
     */
    public String getMacroTypeStr() {
       if (isClosedMacro()) {
           return _resMgr.getResourceString("MACRO_TYPE_CLOSED");
       } else {
           return _resMgr.getResourceString("MACRO_TYPE_OPEN");
       }
    }
    
    
    public String getDateCreated() {
        if (getMacroData() == null) {
            // With no macro data, today's date is used, formatted in the default locale.
            return DateFormat.getDateInstance().format(Calendar.getInstance().getTime());
        }
        return DateFormat.getDateInstance().format(getMacroData().getCreated());
    }
    
    
    /**
     * Returns the current crc
     * @return string
     */
    public String getCRC() {
        if (getMacroData() == null) {
            return "";
        }
        
        // A missing CRC is shown as an empty string, never as null.
        if (getMacroData().getAccess().getLastModifiedSafeCRC() == null) {
            return "";
        }
        
        return  getMacroData().getAccess().getLastModifiedSafeCRC();
    }
    
    
    public StatusMessageUpdate getInitialMacroStatusInfo() {
        if (getMacroData() != null) {
            // Protection, Pilz origin and read-only project state are checked first. A protected
            // macro that also has errors therefore gets the header message, not the problem
            // message.
            if (isWriteProtected() || isReadProtected() || isPilzMacro() || isReadOnlyState()) {
                return new StatusMessageUpdate(_resMgr.getResourceString("MACRO_PROPERTIES_HEADER_MESSAGE"), StatusMessageUpdate.WARNING);    
            } else if (isProblemMacro()) {   
                return new StatusMessageUpdate(_resMgr.getResourceString("MACRO_PROPERTIES_PROBLEM_MESSAGE"), StatusMessageUpdate.ERROR);
            }
        } 
        return new StatusMessageUpdate(_resMgr.getResourceString("CREATE_MACRO_DEFAULT_MESSAGE_DIALOG"), StatusMessageUpdate.INFO); // Default
    }
    
    /**
     * Returns true if project state is such that macros should be read only
     * @return
     */
    private boolean isReadOnlyState() {
        
        final PilzStateManager  manager = PilzStateManager.getSoleInstance();
      
        // ONLINE, POWERFLOW, SERVICE and DEBUG_MODE always make macros read-only. CERTIFIED,
        // LEVEL_2 and LEVEL_3 do so only for a macro used in the project.
        return (manager.getState("ONLINE").getState() || 
                manager.getState("POWERFLOW").getState()||
                manager.getState("SERVICE").getState() ||
                (isMacroUsedInProject()&& (manager.getState("CERTIFIED").getState() || 
                manager.getState("LEVEL_2").getState() ||
                manager.getState("LEVEL_3").getState())) ||
                manager.getState("DEBUG_MODE").getState());
    }
    
    
    
    public boolean isPilzMacro() {
        return !(getMacroData() == null)? getMacroData().getPilzMacro() == ProductOrigin.PILZ : false;
    }
       
    
   
    /**
     * Will return a StatusMessageUpdate object (with a warning color) if a problem with the supplied value is found. 
     * Otherwise it will return the validator status message value as it is at this time.
     * @param value - a string to test
     * @param label - a label to associate with a message. Permanent status messages should not include this.
     * @param isCheckForUpperCase - true configures a verifier that checks for upper case LETTERS
     * @return StatusMessageUpdate - an immutable status message container object. This object will be a member of the fired property changed event.
     */
    public StatusMessageUpdate validateNoSpecialChars(final String value, final String label, boolean isCheckForUpperCase) {
        
        // The value is trimmed before validation, so leading and trailing spaces are neither
        // checked nor rejected. The value must not be null.
        return getValidator().isValidStringNoSpecialChars(value.trim(), label, isCheckForUpperCase);                 
    }
    
   
    /**
     * Returns null if OK, otherwise returns a status message for display. 
     * @param value
     * @param min
     * @param max
     * @param desc
     * @return
     */
    public StatusMessageUpdate validateVersion(final String value, final int min, final int max, final String desc) {
         
        StatusMessageUpdate result =  null;
                
        // An empty value fails at once with the caller's message. Any non-empty value, even a
        // single space, goes on to the numeric range check.
        if (value.length() == 0) {
            result = new StatusMessageUpdate(desc, StatusMessageUpdate.ERROR);           
        } else {
            result = getValidator().isNumericRangeValid(value, min, max, desc);
        }       
        return result;
    }
    
    

     
  /**
    * Identifies if name is in use. 
    * @param name
    * @return
    */
    public boolean isExistingMacroName(final String name) {
                      
        // A closed macro used in the project is checked against project macro names. Every other
        // case is checked against the library. isMacroUsedInProject already implies closed after
        // construction.
        if (isMacroUsedInProject() && isClosedMacro()) {
            return getMacroMgrInterface().isExistingMacroInProject(name);
        } else { // Either open macro or any closed use. 
            return getMacroMgrInterface().isExistingMacroInLibrary(name);    
        }  
     }
       
  
   
    /**
     * When editing macro, this function returns true if the name is that of the macro being edited
     * @param name
     * @return
     */
    public boolean isEditingSameMacro(final String name){
      if(getMacroData() == null){
        return false;
      }
      else {
        // Names compare case-insensitively, as in validateName.
        return name.equalsIgnoreCase(getMacroData().getName());
      }
    }
    
    
    /**
     * Returns null when the name is acceptable. In edit mode, getMacroData() must be non-null, and
     * an unchanged name (ignoring case) skips every other check.
     */
    public StatusMessageUpdate validateName(final String value , final boolean isEditMode) {
        
        StatusMessageUpdate result = null;
        
        if (isEditMode && value.equalsIgnoreCase( getMacroData().getName())) { // Editing and the name is not changed. 
            result = null;
        } else if (value.equalsIgnoreCase("UserMacros")) {
            result = new StatusMessageUpdate( _resMgr.getResourceString("MACRO_ERROR_NAME_RESERVED_FOR_TEMPLATES"), StatusMessageUpdate.WARNING);
        } else if (isExistingMacroName(value)) {
          
            if (isMacroUsedInProject()) {
                result = new StatusMessageUpdate(_resMgr.getResourceString("MACRO_ERROR_NAME_RESERVED_IN_PROJECT"), StatusMessageUpdate.ERROR);
             } else { // library macro usage
                 MacroData data =  null;
                 // The macro found by name is dereferenced directly. The message depends on its
                 // origin first, then on whether it has any protection.
                 data = getMacroMgrInterface().getMacroByName(value);
                 if (data.getPilzMacro() == ProductOrigin.PILZ) {
                     result = new StatusMessageUpdate(_resMgr.getResourceString("MACRO_ERROR_NAME_RESERVED_FOR_PILZ_MACRO"), StatusMessageUpdate.ERROR);
                 } else if (!data.getAccess().isReadProtected() && !data.getAccess().isWriteProtected()) {
                      result = new StatusMessageUpdate(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_MSG_ERR_NON_UNIQUE_NAME"), StatusMessageUpdate.WARNING);     
                 } else {
                     result = new StatusMessageUpdate(_resMgr.getResourceString("MACRO_ERROR_NAME_RESERVED_FOR_PROTECTED_MACRO"), StatusMessageUpdate.ERROR);
                 } 
             }            
        }

       return result;
    }
    
    
    
    
    
    /***********************************
      Full form field validation methods 
    ***********************************/
    
    public StatusMessageUpdate validateControls(final String macroName, final String macroAuthor,final String majorVer, final String minorVers,final String urlPath) {
        // Checks run in a fixed order and stop at the first failure: name characters, name
        // uniqueness, author characters (upper-case check on), major version 1 to 9, minor version
        // 0 to 9.
        StatusMessageUpdate result =validateNoSpecialChars(macroName,_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_NAME"), false);;
        if (result == null) {
            // Edit mode is always passed, so keeping the macro's current name never counts as a
            // duplicate.
            result = validateName(macroName,true);
            
            if (result == null) {
                result =validateNoSpecialChars(macroAuthor,_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_AUTHOR"), true);
                
                if (result ==  null) {
                    result =validateVersion(majorVer, VERSION_MAJOR_MIN, VERSION_MAX, _resMgr.getResourceString("CREATE_MACRO_MSG_ERR_MAJOR_VERSION_1_9"));
                    
                    if (result ==  null) {
                        result =validateVersion(minorVers, VERSION_MINOR_MIN, VERSION_MAX, _resMgr.getResourceString("CREATE_MACRO_MSG_ERR_MINOR_VERSION_0_9"));                     
                    }
                }
            }
        }
             
        return result;
    }
    
    
    /*****************************
     * Macro property methods 
     *******************************/
    
    
    public boolean isWriteProtected() {
        if (getMacroData() == null) {
            return false;
        } else if (getMacroData().getPilzMacro() ==  ProductOrigin.PILZ) {
          return true;
        } else {          
          return getMacroData().getAccess().isWriteProtected();          
        }
    }
    
    
    public boolean isReadProtected() {
       return getMacroData() == null? false : getMacroData().getAccess().isReadProtected(); 
    } 
 
    
    /**
     * The calculation is used to update the disabled state in the UI based no the dialong properties and the main macro data 
     * from the MiddleWare.
     * @return
     */
    public boolean isMetaDataReadOnly() {
       // && binds tighter than ||, so a read-only project state makes the metadata read-only even
       // when there is no macro data.
       return  (getMacroData() != null)&& (isWriteProtected() || isReadProtected())|| 
               isReadOnlyState(); 
    }
    
    
    public String getCopyright() {
        return getMacroData() == null? "": getMacroData().getAccess().getCopyright();
    } 
    
    
    /**
     * Returns an empty string if the property is missing.
     * @return string
     */
    public String getUrlPath() {
        return getMacroData() == null? "": getMacroData().getUrlPath();
    }  
    
    
    /**
     * Returns a hardware type as a string.
     * @return
     */
    public String getHardwareType() {
        String retVal = "";
        
        // A hardware type that BaseModuleType does not recognise is shown as an empty string.
        final BaseModuleType type = BaseModuleType.fromBaseValue(this.getMacroData().getMinimumSupportedBaseModuleVersion().getHardwareType());
        if (type != null) {
            retVal = type.getModuleTypeFullName();
        }
        
        return retVal;
    }
    
    
    public String getHardwareVersion() {
        return  getMacroData().getMinimumSupportedBaseModuleVersion().getHardwareVersion();
    }
    
    
    public String getConfiguratorVersion() {
        return getMacroData().getConfiguratorVersion();
    }
    
    /**
     * Returns true if the macro is a closed type data block. 
     * @return
     */
    public boolean isClosedMacro() {
        return this._isClosed;
    }
    
   
    /**
     * This should be used to set the enabled state of the language dropdown.
     * It will return false if :
     *  1) The command is a save macro command.
     *  2) The macro is closed and used in the project.
     * @return
     */
    public boolean showLanguageDropdown() {
        // A save command always hides the dropdown, even for an open macro.
        if (getCommand() instanceof SaveMacroCommand) {
            return false;
        }
             
          if (isClosedMacro() && isMacroUsedInProject()){ 
              return false;
          } else {
              return true;
          }
    }
    
    /**
     * Returns the image path for the macro.
     * @return string
     */
    public String getMainMacroImageStr() {
        if (isClosedMacro()){ 
            // Error state takes priority over protection when choosing the icon. Read protection
            // comes next, then write protection, where Pilz macros get their own icon.
            if (getMacroData().isContainsErrors() ) {
                return "images/closedProblemMacro32.png";
            } else if (getMacroData().getAccess().isReadProtected()) {
                return "images/closedMacroReadProtected32.png";
            } else if (getMacroData().getAccess().isWriteProtected()) {
                 if (getMacroData().getPilzMacro() == ProductOrigin.PILZ) {
                     return "images/closedPilzMacro32.png";
                } else {
                    return "images/closedMacroWriteProtected32.png";
                }
            } else {
                return "images/closedMacro32.png";
            }
        }  else { // Open macro
           if (getMacroData().getAccess().isWriteProtected()) {
               return "images/macroReadProtected32.png";
           } else {
               return "images/macros32x32.png";
           }
        }
    }

    
   
    
    /**
     * Returns true if the macro with the given name is a Pilz macro.
     * @param name
     * @return
     */
    public boolean isPilzMacro(String name) {
        
       return  getMacroMgrInterface().getMacroByName(name).getPilzMacro() == ProductOrigin.PILZ;
       
    }
    
    
    


    /**
     * Returns the formatted modification date, or an empty string if there is none.
     * @return
     */
    public String getDateModified() {
        if (getMacroData() == null || getMacroData().getModified()== null) {
            return "";
        }
        return DateFormat.getDateInstance().format(getMacroData().getModified());
    }
    
    
    

    /**
     * Returns a default macro data object. It will support opened and closed data types.
     * @return new macro data object
     */
    public MacroData  getDefaultNewMacroData() { 
        if (isClosedMacro()) {
            return getMacroMgrInterface().createDefaultMacroData(SwitchState.CLOSED, isMacroUsedInProject());
        } else {
            // For an open macro, isMacroUsedInProject() is always false after construction, so
            // this branch always passes true.
            return getMacroMgrInterface().createDefaultMacroData(SwitchState.OPEN, !isMacroUsedInProject());
        }
    }
    
    
    /**
     * Updates the macro properties on the updated MacroData object.
     * @param urlPath
     * @param copyRight
     * @param isWriteProtected
     * @param isReadProtected
     */
    public void updateMacroAccess(final String urlPath, final String copyRight, final boolean isWriteProtected, final boolean isReadProtected)  {      
        // Access is replaced by a fresh factory object rather than edited in place. Any access
        // property not set below keeps the factory default on the updated copy.
        _updatedMacroData.setAccess(PnozFactory.INSTANCE.createMacroAccessType());
        _updatedMacroData.getAccess().setCopyright(copyRight);
        _updatedMacroData.getAccess().setReadProtected(isReadProtected);
        _updatedMacroData.getAccess().setWriteProtected(isWriteProtected);
        _updatedMacroData.setUrlPath(urlPath);
    }
    
    
    /**
     * Needed to access the containsErrors property.
     * @return true if the flag is set
     */
    public boolean isProblemMacro() {
        return getMacroData() == null? false : getMacroData().isContainsErrors();
    }

  
    /**
     * Tries to execute the command associated with the properties change. This will apply the meta data
     * to the command and execute it.
     * @return true if no problems captured from the execute call.
     */
    public boolean processChanges() {
        
        boolean retVal = false;
        try {                      
           // The command always receives the updated copy, never the original data.
           _command.setMacroData(_updatedMacroData);
           // Only ValidationException2 is caught: it is logged and reported as false. Any other
           // exception reaches the caller.
           _command.execute();
           retVal = true;
        } catch (ValidationException2 ex) {
             logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ex.getMessage(), ex);   
        }      
        return retVal;
    }
    
    
  
    /**
     * Replaces the updated macro data, keeping the blocks, connections and error flag of the current one.
     * @param userUpdatedMacro
     */
    public void setUpdatedMacroData(MacroData userUpdatedMacro) {
        // Blocks, connections and the error flag are read before the reference is swapped. After
        // the assignment, the previous copy can no longer be reached.
        final EList<FunctionBlock> blocks = this._updatedMacroData.getBlocks();
        final EList connections = this._updatedMacroData.getConnections();
        final boolean containsErrors = this._updatedMacroData.isContainsErrors();
        this._updatedMacroData = userUpdatedMacro;
        this._updatedMacroData.getBlocks().addAll(blocks);
        this._updatedMacroData.getConnections().addAll(connections);
        this._updatedMacroData.setContainsErrors(containsErrors);
    }
    
    
    /**
     * Returns the command that invoked this controlller.
     * @return command
     */
    public Command getCommand() {
        return this._command;
    }


    
    public void processCancelAction() {          
        // An editor command is undone through the macro manager. Any other command also closes the
        // macro editor and restores the main program's blocks.
        if (this._command.isEditorCommand()) {        
            this._macroMgrInterface.restoreProjectToOriginalStateOnCancel();
        } else {
            this._macroMgrInterface.closeMacroEditor();
            this._middleInterface.getProject().getMainProgram().getBlockInterface().restoreProjectToOriginalStateOnCancel();
        }       
    }
      
  
    /**
     * Returns a description based on a language key. It sets the active project language first.
     * @param langkey
     * @return description text
     */
    public String getDescription(final String langkey) {        
        // This has a side effect: the active project language is switched to the requested one
        // before its description text is read.
        this._macroMgrInterface.setActiveProjectLanguage(LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(langkey)),true);      
        return  LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(getMacroMgrInterface().getMacroEditorTranslationKeyHolder().getMacroDescriptionTranslationKey(), langkey);
    }
    

   /**
    * Returns the label for the protection status of the macro.
    * @return
    */
    public String getProtectionStr() {
        // Pilz is checked first because isWriteProtected is also true for every Pilz macro.
        // Reversing the order would hide the Pilz label.
        if (isPilzMacro()) {
            return _resMgr.getResourceString("MACRO_PILZ_PROTECTED");
        } else if (isWriteProtected()) {
           return _resMgr.getResourceString("MACRO_WRITE_PROTECTED");
        } else if (isReadProtected()) {
            return  _resMgr.getResourceString("MACRO_READ_PROTECTED");
        } else {
            return  _resMgr.getResourceString("MACRO_NO_PROTECTION");
        }
    }


    /**
     * @return the _canRWprotect
     */
    public boolean canRWProtect() {
        return _canRWprotect;
    }
    
    
            
}
