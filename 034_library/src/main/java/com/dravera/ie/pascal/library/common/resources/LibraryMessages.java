/*
 * Declares the library feature's message strings as public static String fields that other code
 * can read without an object. When the class is first used, the static block passes the bundle
 * name and the class object to NLS.initializeMessages. It then hands one shared instance to
 * ResourceLanguageChange. That instance also reports the same bundle name through getBundleName.
 * The instance is declared above the static block on purpose, so it already exists when it is
 * subscribed.
 */
package com.dravera.ie.pascal.library.common.resources;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

/**
 * Subclasses NLS and overrides its getBundleName. NLS's static initializeMessages receives this
 * class object in the static block below. The class declares no constructor, so the compiler
 * supplies a public no-argument one.
 */
public class LibraryMessages extends NLS{
	
	/**
	 * Each field is public, static and non-final, and starts as null. A read from another class
	 * triggers class initialization first, so the static block's NLS.initializeMessages call has
	 * already run when the value is seen. Because the fields are not final, Java does not inline
	 * them into callers. A later assignment is therefore visible to code that reads the field
	 * again, while code that kept its own copy of the String keeps the old text.
	 */
	public static String SistemaExporter_Subsystem;
	public static String ImportMessage_On_CRC_Null;
	public static String LibraryUpgrade_DialogTitle;
	public static String LibraryUpgrade_DialogMessage;
	public static String LibraryUpgrade_UpgradingLibraries;
	public static String LibraryUpgrade_ProcessingLibrary;
	public static String GenericDialog_FileDialog_Select;
	public static String GenericDialog_FileDialog_Browse;
	/**
	 * The Title and Title_2 pair and the Message and Message_2 pair are four separate fields. Code
	 * picking one variant must name it, and a further variant needs another field declared here.
	 */
	public static String AddEditLibraryDialog_Title;
	public static String AddEditLibraryDialog_Title_2;
	public static String AddEditLibraryDialog_Message;
	public static String AddEditLibraryDialog_Message_2;
	public static String AddEditLibraryDialog_Library_Tab;
	public static String AddEditLibraryDialog_Library_Tab_Hotkey;
	public static String AddEditLibraryDialog_Devices_Tab;
	public static String AddEditLibraryDialog_Devices_Tab_Hotkey;
	public static String DeviceDialog_Title;
	public static String DeviceDialog_Title_2;
	public static String DeviceDialog_Message;
	public static String DeviceDialog_Message_2;
	public static String DeviceDialog_Tree_DevicePlaceHolder;
	public static String DeviceDialog_UseCase;
	public static String DeviceDialog_UseCaseGroup;
	public static String DeviceDialog_UseCase_Function;
	public static String DeviceDialog_UseCase_Function_Input;
	public static String DeviceDialog_UseCase_Function_Logic;
	public static String DeviceDialog_UseCase_Function_Output;
	public static String DeviceDialog_UseCase_Category;
	public static String DeviceDialog_UseCase_Category_Select;
	public static String DeviceDialog_UseCase_Description;
	public static String DeviceDialog_UseCase_Description_Hotkey;
	public static String DeviceDialog_UseCase_Constraints;
	public static String DeviceDialog_UseCase_ManageConstraints;
	public static String DeviceDialog_UseCase_ClearConstraints;
	public static String DeviceDialog_DeviceType;
	public static String DeviceDialog_DeviceTypeGroup;
	public static String DeviceDialog_DeviceType_Type;	
	/**
	 * This field is distinct from DeviceDialog_DeviceType_MTTFD, which is declared near the end of
	 * the list. Java treats the two names as unrelated, so code must name the one it means.
	 */
	public static String DeviceDialog_DeviceType_MTTF;	
	public static String DeviceDialog_DeviceType_BIC;	
	public static String DeviceDialog_DeviceType_PLSIL;
	public static String DeviceDialog_DeviceType_FaultExclusion;
	public static String DeviceDialog_DeviceType_PL;
	public static String DeviceDialog_DeviceType_PL_Hotkey;
	public static String DeviceDialog_DeviceType_PL_Select;
	public static String DeviceDialog_DeviceType_SILCL;
	public static String DeviceDialog_DeviceType_SILCL_Hotkey;
	public static String DeviceDialog_DeviceType_SILCL_Select;
	public static String DeviceDialog_DeviceType_PFHD;
	public static String DeviceDialog_DeviceType_PFHD_Hotkey;
	public static String DeviceDialog_DeviceType_RDF;
	public static String DeviceDialog_DeviceType_RDF_Hotkey;
	public static String DeviceDialog_DeviceType_RDF_Tooltip;
	public static String DeviceDialog_DeviceType_MissionTime;
	public static String DeviceDialog_DeviceType_MissionTime_Hotkey;
	public static String DeviceDialog_DeviceType_UnitPerHour;
	public static String DeviceDialog_DeviceType_UnitPercentage;
	public static String DeviceDialog_DeviceType_UnitYears;
	public static String DeviceDialog_DeviceGroup;
	public static String DeviceDialog_Device;	
	public static String DeviceDialog_Device_Group;	
	public static String DeviceDialog_Device_Identifier;
	public static String DeviceDialog_Device_PartNumber;
	public static String DeviceDialog_Device_Revision;
	public static String DeviceDialog_Device_Description;	
	public static String DeviceDialog_Device_Description_Hotkey;	
	public static String DeviceDialog_Device_Icon;
	public static String DeviceDialog_Device_Document;
	public static String DeviceDialog_Device_Archive;
	public static String DeviceDialog_Device_Duplicate;
	public static String DeviceDialog_DeviceSet;
	public static String DeviceDialog_DeviceSet_ShowAll;
	public static String DeviceDialog_DeviceSet_DeviceName;
	public static String DeviceDialog_DeviceSet_DeviceName_Unknown;
	public static String DeviceDialog_Validation_DeviceSet_Name;
	public static String DeviceDialog_Validation_Device_PartNumber;
	public static String DeviceDialog_Validation_Device_UniqueIdentifier;
	public static String DeviceDialog_Validation_Device_UniqueIdentifier_ShowAllDevices;
	public static String DeviceDialog_Validation_Device_AtLeastOneUseCase;
	public static String DeviceDialog_Validation_Device_UseCase_Category;
	public static String DeviceDialog_Validation_Device_UseCase_AtLeastOneFunction;
	public static String DeviceDialog_Validation_Device_UseCase_AtLeastOneConstraint;
	public static String DeviceDialog_Validation_Device_NonUniqueUseCases;
	public static String DeviceDialog_Validation_DeviceType;
	public static String DeviceDialog_Validation_DeviceTypeMustBeSelected;
	public static String DeviceDialog_Validation_DeviceType_1;
	public static String DeviceDialog_Validation_MustBeValidFormat;
	public static String DeviceDialog_Validation_tRate_Tooltip;
	public static String DeviceDialog_Validation_tCycles_Tooltip;
	public static String DeviceDialog_Validation_tYear7_Tooltip;
	public static String DeviceDialog_Validation_tYear2_Tooltip;
	public static String LibraryDialog_Validation_Manufacturer_Name;
	public static String LibraryDialog_Validation_IconFileName_FileDoesntExist;
	public static String LibraryDialog_Validation_IconFileName_FileSizeInPixels;
	public static String LibraryDialog_Validation_IconFileName_FileSizeInKb;	
	public static String LibraryDialog_Validation_Library_Name;	
	public static String LibraryDialog_Validation_Library_Name_tURLxml;
	public static String LibraryDialog_Validation_Library_Exists;
	public static String LibraryDialog_Validation_Library_Version;
	public static String LibraryDialog_Validation_Library_Version2;
	public static String LibraryDialog_Validation_Library_Version_SyntaxIncorrect;
	public static String LibraryDialog_Validation_URL_SyntaxIncorrect;
	public static String LibraryDialog_Group_Text;
	public static String LibraryDialog_Library_URL;
	public static String LibraryDialog_Library_IconFileName;
	public static String LibraryDialog_Library_Information;
	public static String LibraryDialog_Library_Information_Hotkey;
	public static String LibraryDialog_Library_Version;
	public static String LibraryDialog_Library_Name;
	public static String LibraryDialog_Library_Select;
	public static String LibraryDialog_Manufacturer_Name;
	public static String LibraryDialog_Manufacturer_Select;
	public static String LibraryDialog_Library_Version_Select;
	public static String LibraryDialog_Validate_Library_Against;
	public static String ManufacturerDialog_Validation_ExistingLibraryInManufacturer;
	public static String ManufacturerDialog_Window_Title;
	public static String ManufacturerDialog_Title;
	public static String ManufacturerDialog_Message;
	public static String ManufacturerDialog_Manufacturer_Group;
	public static String ManufacturerDialog_Libraries_Group;
	public static String ManageConstraintsDialog_ShellTitle;
	public static String ManageConstraintsDialog_DialogTitle;	
	public static String ManageConstraintsDialog_Constraint;
	public static String ManageConstraintsDialog_Table_Column_Key;
	public static String ManageConstraintsDialog_Table_Column_Level;
	public static String ManageConstraintsDialog_Validation_Error_Constraint_Key_Uniqueness;
	public static String ManageConstraintsDialog_Validation_Error_Constraint_Not_Empty;
	public static String ManageConstraintsDialog_Validation_Error_Constraint_Level;
	public static String ManageConstraintsDialog_Validation_Warning_Constraint_Level;
	public static String ManageConstraintsDialog_Validation_Error_ConstraintKeyIsReserved;
	/**
	 * Each of the manufacturer, library, device set and part number deletions has a single form
	 * and a Multiple form, and each form is its own field.
	 * LibraryView_LibraryElement_Delete_Confirmation has no Multiple counterpart.
	 */
	public static String LibraryView_LibraryElement_Delete_Confirmation;
	public static String LibraryView_LibraryElement_Delete_ManufacturerConfirmation;
	public static String LibraryView_LibraryElement_Delete_Multiple_ManufacturerConfirmation;
	public static String LibraryView_LibraryElement_Delete_LibraryConfirmation;
	public static String LibraryView_LibraryElement_Delete_Multiple_LibraryConfirmation;
	public static String LibraryView_LibraryElement_Delete_DeviceSetConfirmation;
	public static String LibraryView_LibraryElement_Delete_Multiple_DeviceSetConfirmation;
	public static String LibraryView_LibraryElement_Delete_PartNumberConfirmation;
	public static String LibraryView_LibraryElement_Delete_Multiple_PartNumberConfirmation;
	public static String LibraryView_LibraryElement_PartNumber_DeleteNonArchived;
	public static String LibraryView_Properties_Manufacturer_Exception;
	public static String LibraryView_Properties_Device_Exception;
	public static String LibraryView_Properties_Library_Exception;
	public static String LibraryView_AddDevice_Exception;
	public static String LibraryView_Edit_Paste_Invalid_Title;
	public static String LibraryView_Edit_Paste_Invalid_PartNumberHasASingleUseCase;
	public static String LibraryView_Edit_Paste_Invalid_LibraryMustBeVisibleForGrouping;
	public static String LibraryView_Edit_CopyPaste_CopyStr;
	public static String LibraryView_Edit_Paste_Invalid_UseCaseAlreadyExistsInPartNumber;
	public static String LibraryPreferenceDialogTitle;
	public static String LibraryPreferenceDialogDescription;
	public static String LibraryPreferenceUnSelectedTabelLabel;
	public static String LibraryPreferenceSelectedTabelLabel;
	public static String LibraryImportException;
	public static String LibraryExportException;
	public static String Sistema_Undefined;
	public static String ImportLibrartDialog_Sucessful_but_not_all_components_imported;
	public static String LibraryType;
	public static String PAScalLibType;
	public static String VDMALibType;
	public static String SistemaLibType;
	public static String SelectLibrary;
	public static String Type;
	public static String File;
	public static String Import_PAScal_LibraryFile;
	public static String Import_VDMA_LibraryFile;
	public static String Import_Sistema_LibraryFile;
	public static String Import_Library_FileDoesNotExist;
	public static String Import_VDMA_Supported_Files;
	public static String Import_VDMA_SchemaValidationError;
	public static String Import_Library_FailedToReadFile;
	public static String Import_Library_NoValidLibraryFile;
	public static String Import_VDMA_Unexpected_ERROR;
	public static String Import_Library_AlreadyExists;
	public static String Import_Sistema_Supported_Files;
	public static String ImportLibraryDialog_The_selected_file_is_an_unsupported_version;
	public static String ImportLibraryDialog_VDMAVersion;
	public static String ImportLibraryDialog_IconFileName;
	public static String ImportLibraryDialog_CRC32;
	public static String ImportLibraryDialog_Progress_Bar_Import_Task;
	public static String ImportLibraryDialog_Successful_Import;
	public static String ImportLibraryDialog_Complete_with_exceptions;
	public static String ImportLibraryDialog_OnlineUpdate;
	public static String Import_Library_CannotReadFile;
	public static String ImportLanguageLibrary_Full_license_reqd;
	public static String Import_Progress_Message;
	public static String ExportLibraryDialog_DisclaimerGroup;
	public static String ExportLibraryDialog_DisclaimerGroup_DisclaimerTxt;
	public static String ExportLibraryDialog_DisclaimerGroup_ConfirmTxt;
	public static String ExportLibraryDialog_Validation_PleaseAgreeToDisclaimer;
	public static String ExportLibraryDialog_Select_Library;
	public static String ExportLibraryDialog_Select_Manufacturer;
	public static String ExportLibraryDialog_At_least_one_component_must_be_checked;
	public static String ExportLibraryDialog_Browse;
	public static String ExportLibraryDialog_Browse_for_folder;
	public static String ExportLibraryDialog_Changeable;
	public static String ExportLibraryDialog_Component_library;
	public static String ExportLibraryDialog_Confirmation;
	public static String ExportLibraryDialog_Directory;
	public static String ExportLibraryDialog_Filename;
	public static String ExportLibraryDialog_FilenameHeader;
	public static String ExportLibraryDialog_Do_you_want_overwrite;
	public static String ExportLibraryDialog_Error;
	public static String ExportLibraryDialog_Export_destination;
	public static String ExportLibraryDialog_Export_library;
	public static String ExportLibraryDialog_Exportable;
	public static String ExportLibraryDialog_Failed_to_export;
	public static String ExportLibraryDialog_Library;
	public static String ExportLibraryDialog_Library_properties;
	public static String ExportLibraryDialog_select_the_export_destination;
	public static String ExportLibraryDialog_Successful_Export;
	public static String ExportLibraryDialog_The_export_destination_must_be_specified;
	public static String ExportLibraryDialog_The_filename_must_be_specified;
	public static String ExportLibraryDialog_invalid_filename;
	public static String ExportLibraryDialog_The_specified_directory_does_not_exist;
	public static String ExportLibraryDialog_There_is_no_exportable_library;
	public static String ExportLibraryDialog_There_are_no_exportable_library_available;
	public static String ExportLibraryDialog_This_library_does_not_contain_any_component;
	/**
	 * ExportAsVDMALibrary_, ExportLanguageLibrary_, ExportAsSistemaLibrary_,
	 * ExportLanguageLibraryDialog_ and ImportLanguageLibrary_ each have their own
	 * Full_license_reqd field. ExportLanguageLibrary_Full_license_reqd and
	 * ExportLanguageLibraryDialog_Full_license_reqd differ only by the Dialog part of the name and
	 * are two distinct fields.
	 */
	public static String ExportAsVDMALibrary_Full_license_reqd;
	public static String ExportLanguageLibrary_Full_license_reqd;
	public static String ExportAsSistemaLibrary_Language;
	public static String ExportAsSistemaLibrary_Title;
	public static String ExportAsSistemaLibrary_All_languages_option;
	public static String ExportAsSistemaLibrary_Name;
	public static String ExportAsSistemaLibrary_Supported_Version;
	public static String ExportAsSistemaLibrary_Name_invalid;
	public static String ExportAtSistema_ExportFailed;
	public static String ExportAsSistemaLibrary_Full_license_reqd;
	public static String ExportAsSistema_Allow_overwrite;
	public static String ExportAsSistema_Progress_Bar_Export_Task;
	public static String ExportAsSistema_Complete_with_exceptions;
	public static String SistemaExporter_Sistema_Library_Description;
	public static String Function;
	public static String Function_Input;
	public static String Function_Logic;
	public static String Function_Output;
	public static String ScalcProject_Disk_full_warning_creating_or_saving;
	public static String ImportLanguageLibraryDialog_Title;
	public static String ImportLanguageLibraryDialog_Language_library;
	public static String ImportLanguageLibraryDialog_SelectLibrary;
	public static String ImportLanguageLibraryDialog_SelectLangaugeLibrary;
	public static String ImportLanguageLibraryDialog_Manufacturer;
	public static String ImportLanguageLibraryDialog_LibraryName;
	public static String ImportLanguageLibraryDialog_LibraryVersion;
	public static String ImportLanguageLibraryDialog_LanguageName;
	public static String ImportLanguageLibraryDialog_LanguageVersion;
	public static String ImportLanguageLibraryDialog_Select_FileLocation;
	public static String ImportLanguageLibraryDialog_Browse;
	public static String Import_Language_Library_Files;
	public static String ImportLibraryDialog_Library;
	public static String Import_Language_Missing_Keys_Error;
	public static String Import_LanguageFile_DoesNotMatch_SelectedLibrary;
	public static String Import_LanguageFile_CannotOverride_Baselanguage;
	public static String Import_LanguageFile_AlreadyExist;
	public static String Import_LanguageFileVersion_Lesserthan_LibraryVersion;
	public static String Import_VDMALibrary_CRCValidationError;
	public static String Import_VDMALibrary_CRCValidationFailedMessage;
	public static String ExportLanguageLibraryDialog_Language;
	public static String ExportLanguageLibraryDialog_Title;
	public static String ExportLanguageLibraryDialog_All_languages_option;
	public static String ExportLanguageLibraryDialog_Name;
	public static String ExportLanguageLibraryDialog_Name_invalid;
	public static String ExportLanguageLibraryDialog_ExportFailed;
	public static String ExportLanguageLibraryDialog_Full_license_reqd;
	public static String ExportLanguageLibraryDialog_Allow_overwrite;
	public static String ExportLanguageLibraryDialog_Progress_Bar_Export_Task;
	public static String ExportLanguageLibraryDialog_Complete_with_exceptions;
	public static String ExportLanguageLibraryDialog_Library_Description;
	public static String ExportLanguageLibraryDialog_library;
	public static String ExportLanguageLibraryDialog_SelectManufacturer;
	public static String ExportLanguageLibraryDialog_selectLibrary;
	public static String ExportLanguageLibraryDialog_selectExportLocation;
	public static String ExportLanguageLibraryDialog_selectFileName;
	public static String ExportLanguageLibraryDialog_DirectoryDoesNotExist;
	public static String ExportLanguageLibraryDialog_SelectDirectory;
	/**
	 * This field carries the ExportLibraryDialog_ prefix but sits among the
	 * ExportLanguageLibraryDialog_ entries. Looking only through the ExportLibraryDialog_ block
	 * misses it.
	 */
	public static String ExportLibraryDialog_Progress_Bar_Export_Task;
	public static String Export_VDMA_Unexpected_ERROR;
	public static String Export_VDMA_LibraryFile_Process;
	public static String Export_VDMA_LanguageFile_Process;
	public static String FilterDialog_Title;
	public static String FilterDialog_PageTitle; 
	/**
	 * Manufacturer, Library, Functions, Group, PartNumber and DeviceSet carry no dialog prefix,
	 * like Function, LibraryType, Type and File earlier in the list. Function and Functions are
	 * separate fields, as are Device_PropertySection_Usecase and Device_PropertySection_Usecases,
	 * so the singular or plural form must be chosen by name.
	 */
	public static String Manufacturer;
	public static String Library;
	public static String Functions;
	public static String Group; 
	public static String PartNumber; 
	public static String FilterDialog_ShowArchived;
	public static String FilterDialog_ShowUseCase;
	public static String FilterDialog_Description;
	public static String FilterDialog_ApplyButton;
	public static String FilterDialog_DefaultsButton; 
	public static String DeviceSet;
	public static String FilterIndicationMessage;
	public static String FilterApplied;
	public static String PropertySection_LibraryName;
	public static String PropertySection_ManufacturerName;
	public static String PropertySection_Version;
	public static String PropertySection_Library;
	public static String PropertySection_Mfg_ToolTip;
	public static String Device_PropertySection_PartNumber;
	public static String Device_PropertySection_Revision;
	public static String DeviceType_PropertySection_DeviceIdentifier;
	public static String Device_PropertySection_Group;
	public static String Device_PropertySection_Icon;
	public static String Device_PropertySection_URL;
	public static String Device_PropertySection_ArchiveStatus;
	public static String Device_PropertySection_Function;
	public static String Device_PropertySection_DeviceType;
	public static String Device_PropertySection_Usecase;
	public static String Device_PropertySection_Usecases;
	public static String Device_PropertySection_Category;
	public static String Device_PropertySection_DeviceInformation;
	public static String PropertySection_type;
	public static String DeviceType_PropertySection_PL;
	public static String DeviceType_PropertySection_SILCL;
	public static String DeviceType_PropertySection_PFHD;
	public static String DeviceType_PropertySection_MissionTime;
	public static String DeviceType_PropertySection_MTTFD;
	public static String DeviceType_PropertySection_LamdaD;
	public static String DeviceType_PropertySection_MTTF;
	public static String DeviceType_PropertySection_MTBF;
	public static String DeviceType_PropertySection_B10D;
	public static String DeviceType_PropertySection_B10;
	public static String DeviceType_PropertySection_RDF;
	public static String PropertySection_Name;
	public static String PropertySection_Description;
	public static String PropertySection_Library_Version;
	public static String PropertySection_UseCaseElement;
	public static String DeviceType_PropertySection_True;
	public static String DeviceType_PropertySection_False;
	public static String ExportLibraryDialog_selectVersion;
	public static String ExportLibraryDialog_LibraryVersion_Invalid;	
	public static String ExportLibraryDialog_OnlyEditableLibrariesToExport;
	public static String ImportLanguageLibraryDialog_OnlyEditableLibrariesToImport;
	public static String ImportLibraryDialog_AllSupportedFiles;
	public static String ImportLibraryDialog_SistemaFiles;
	public static String ImportLibraryDialog_VDMAFiles;
	public static String ImportLibraryDialog_SupportedFiles;
	public static String Import_Sistema_Library_FileNotSupported;
	public static String DownLoadingFile;
	public static String Validation_Unexpected_Error;
	public static String SelectLibraryLocationDialog_Path_Contains_Invalid_Libraries;
	public static String SelectLibraryLocationDialog_Library_version_not_supported;
	public static String SelectLibraryLocationDialog_No_Libraries_to_load;
	public static String SelectLibraryLocationDialog_Not_Supported_Libraries_Ignored;
	public static String LibraryTree_LibraryElement_Undefined;
	public static String Import_VDMALanguageLibrary_SyntaxError;
	public static String DemoLicense_Max_Libraries_Restriction;
	public static String LibraryDialog_Validation_Library_Name_Regex; 
	public static String Export_PASCAL_PCLX_LibraryFile_Process;
	public static String Import_LibraryUpgrade_DialogMessage;
	public static String ImportLibrary_From_Trusted_Source;
	public static String ExportLibraryDialog_VDMA_ValidationMessage;
	public static String Library_Properties; 
	/**
	 * This entry sits after the main DeviceDialog_DeviceType_ block rather than inside it. Field
	 * order makes no difference to code that reads a static field by name, so an entry may sit
	 * anywhere in the list.
	 */
	public static String DeviceDialog_DeviceType_MTTFD; 
	public static String DeviceDialog_DeviceType_B10D;
	
	
    /**
     * This is a compile-time constant, so it already holds its value when the static block and
     * getBundleName use it. Both of them read this one constant, so the start-up load and the
     * instance's answer cannot disagree. Changing the bundle means editing only this string, whose
     * dotted prefix is this class's own package.
     */
    private static final String BUNDLE_NAME = "com.dravera.ie.pascal.library.common.resources.library_messages";

	/**
	 * Created during class initialization, before the static block runs, because it is declared
	 * first. Its construction runs the NLS constructor while every message field is still null,
	 * since initializeMessages has not yet been called. As a static final reference, it keeps this
	 * object reachable for as long as the class stays loaded.
	 */
	private static final LibraryMessages instance = new LibraryMessages();
    
	// Initialize the string class with the messages and follow language changes.
	static {
		// Runs once per class loader, on the first access to any static member that is not a
		// compile-time constant. If this call throws, class initialization fails with
		// ExceptionInInitializerError. Any later use of LibraryMessages then raises
		// NoClassDefFoundError rather than reading null texts.
		NLS.initializeMessages(BUNDLE_NAME, LibraryMessages.class);
		// Comes after initializeMessages, so the fields already hold their first values when the
		// instance is handed to ResourceLanguageChange. The object passed is the static one
		// created just above. Static initializers run in textual order, so moving this block above
		// that declaration would subscribe null.
		ResourceLanguageChange.getInstance().subscribe(instance);
	}
	
	/**
	 * Returns the name of the resource bundle that holds the messages of this class.
	 * 
	 * @return the bundle name
	 */
	@Override
	public String getBundleName()
	{
		// Returns the same constant that the static block handed to NLS.initializeMessages. Any
		// code asking the subscribed instance for its bundle therefore gets the bundle the fields
		// were first filled from. The result takes no account of the current language and is the
		// same string on every call.
		return BUNDLE_NAME;
	}
}
