package com.dravera.ie.pascal.library.ui.dialogs.validation;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.DataValidator;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.ui.commands.util.ActionUtil;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer.ValidationType;
import com.dravera.ie.pascal.library.validation.LibraryValidator;
import com.dravera.ie.pascal.library.validation.PAScalLibraryValidator;
import com.dravera.ie.pascal.library.validation.VdmaLibraryValidator;

/**
 * Provides static method to validate business rules and mandatory fields for Add and Edit library
 * dialogs
 *
 */
public class LibraryDialogValidator {
	private static final ApplicationLogger logger = ApplicationLogger
			.getLogger(LibraryDialogValidator.class);
	private static final String validationErrorMessage = "An error occurred while validating fields of the manufacturer and library";

	/**
	 * Validate Business Rules and Mandatory fields on a given library and manufacturer
	 * 
	 * @param manufacturerNew
	 * @param manufacturerCurrent
	 * @param elementAction
	 * @param iconFileName
	 * @return DataValidator.Result instance
	 */
	public static DataValidator.Result validateBusinessRulesAndMandatoryFields(
			final Manufacturer manufacturerNew, final Manufacturer manufacturerCurrent,
			final ElementAction elementAction, final String iconFileName) {

		// Get library validator instance that depends on selected validation type
		LibraryValidator libraryValidator = getLibraryValidator(manufacturerCurrent);

		// validate library and manufacturer
		DataValidator.Result validationResult = validateManufacturerAndLibrary(libraryValidator,
				manufacturerCurrent, elementAction, manufacturerNew);
		// Checks run in a fixed order and stop at the first failure, so the user sees one message
		// at a time.
		if (!validationResult.isValid()) {
			return validationResult;
		}

		// check if library validation needed
		if (requiresLibraryValidation(elementAction)) {
			// validate icon and url
			validationResult = validateIconAndUrl(libraryValidator, manufacturerNew,
					manufacturerCurrent, iconFileName);
			if (!validationResult.isValid()) {
				return validationResult;
			}
		}
		// An empty message accompanies a valid result.
		return new DataValidator.Result(true, "");
	}

	/**
	 * Validates the given manufacturer without a new manufacturer and icon file name
	 * 
	 * @param manufacturerCurrent
	 * @param elementAction
	 * @return DataValidator.Result instance with the validation result
	 */
	public static DataValidator.Result validateBusinessRulesAndMandatoryFields(
			final Manufacturer manufacturerCurrent, final ElementAction elementAction) {
		// Passing null for the new manufacturer is only safe when the action is neither a
		// properties-selected edit nor otherwise needing it, since isLibraryChanged dereferences
		// it in that case; icon validation falls back to the current manufacturer's values.
		return validateBusinessRulesAndMandatoryFields(null, manufacturerCurrent, elementAction,
				null);
	}

	/**
	 * In case of PAScal validation type returns a new instance of PAScalLibraryValidator
	 * Otherwise return a new instance of VdmaLibraryValidator
	 * 
	 * @param manufacturerCurrent
	 * @return LibraryValidator
	 */
	public static LibraryValidator getLibraryValidator(final Manufacturer manufacturerCurrent) {
		// Throws if the manufacturer or its validation type is null; any type other than PASCAL,
		// including new ones, falls through to the VDMA validator.
		return manufacturerCurrent.getValidationType().equals(ValidationType.PASCAL)
				? new PAScalLibraryValidator()
				: new VdmaLibraryValidator();
	}

	/**
	 * Validate a given Library and Manufacturer
	 * 
	 * @param libraryValidator
	 * @param manufacturerCurrent
	 * @param elemntAction
	 * @param manufacturerNew
	 * @return DataValidator.Result instance with the validation result
	 */
	private static DataValidator.Result validateManufacturerAndLibrary(
			final LibraryValidator libraryValidator, final Manufacturer manufacturerCurrent,
			final ElementAction elemntAction, final Manufacturer manufacturerNew) {

		// extract data from the given manufacturerCurrent
		String manufacturerName = manufacturerCurrent.getManufacturerName();
		// The db file name serves as the library name throughout these checks.
		String libraryName = manufacturerCurrent.getDbFileName();
		String libraryVersion = manufacturerCurrent.getVersion();

		// validate manufacturer name
		DataValidator.Result validationResult = libraryValidator
				.validateManufacturerName(manufacturerName);
		if (!validationResult.isValid()) {
			return validationResult;
		}

		// Validate Library db file name
		validationResult = libraryValidator.validateDbFileName(libraryName);
		if (!validationResult.isValid()) {
			return validationResult;
		}

		// Validate Library Version
		validationResult = libraryValidator.validateVersion(libraryName, libraryVersion);
		if (!validationResult.isValid()) {
			return validationResult;
		}

		// Validate Library Information Description
		validationResult = libraryValidator
				.validateLibraryDescription(manufacturerCurrent.getInformation().getText());
		if (!validationResult.isValid()) {
			return validationResult;
		}

		// Validate that library with the same name & version can't be added for
		// same manufacturer
		validationResult = validateLibraryExists(elemntAction, manufacturerCurrent, manufacturerNew);
		if (!validationResult.isValid()) {
			return validationResult;
		}

		return new DataValidator.Result(true, "");
	}

	/**
	 * Check the existence of a given library and Manufacturer
	 * 
	 * @param elemntAction
	 * @param manufacturerCurrent
	 * @param manufacturerNew
	 * @return DataValidator.Result instance with the validation result
	 */
	private static DataValidator.Result validateLibraryExists(final ElementAction elemntAction,
			final Manufacturer manufacturerCurrent, final Manufacturer manufacturerNew) {

		boolean isLibraryChanged = isLibraryChanged(elemntAction, manufacturerCurrent,
				manufacturerNew);
		// check library and manufacturer change
		if (isLibraryChanged) {
			try {
				String manufacturerName = manufacturerCurrent.getManufacturerName();
				String dbFileName = manufacturerCurrent.getDbFileName();
				String version = manufacturerCurrent.getVersion();
				boolean isExist = LibraryViewManager.getInstance().isLibraryExist(manufacturerName,
						dbFileName, version);
				if (isExist) {
					Object[] args = { manufacturerCurrent.getDbFileName(),
							manufacturerCurrent.getVersion(),
							manufacturerCurrent.getManufacturerName() };

					return new DataValidator.Result(false, NLS
							.bind(LibraryMessages.LibraryDialog_Validation_Library_Exists, args));
				}
			} catch (final LibraryException e) {
				logger.logError(validationErrorMessage, e);
				return new DataValidator.Result(false, validationErrorMessage);
			}
		}

		return new DataValidator.Result(true, "");
	}

	/**
	 * Check if either library or manufacturer is changed
	 * 
	 * @param elemntAction
	 * @param manufacturerCurrent
	 * @param manufacturerNew
	 * @return true if a library is being added or its name, db file name or version changed
	 */
	private static boolean isLibraryChanged(final ElementAction elemntAction,
			final Manufacturer manufacturerCurrent, final Manufacturer manufacturerNew) {

		// if Add Library is under execution return true
		boolean libraryChanged = false;
		// Adding a library always requires the duplicate check.
		if (ActionUtil.isAddLibraryAction(elemntAction)) {
			libraryChanged = true;
		} else if (ActionUtil.isLibraryPropertiesSelected(elemntAction)) {
			// check if either library or manufacturer is changed
			boolean isManufactureNameEqual = manufacturerCurrent.getManufacturerName()
					.equals(manufacturerNew.getManufacturerName());
			boolean isDbFileNameEqual = manufacturerCurrent.getDbFileName()
					.equals(manufacturerNew.getDbFileName());
			boolean isVersionEqual = manufacturerCurrent.getVersion()
					.equals(manufacturerNew.getVersion());
			if (!isManufactureNameEqual || !isDbFileNameEqual || !isVersionEqual) {
				libraryChanged = true;
			}
		}
		return libraryChanged;
	}

	/**
	 * Validate Icon and URL
	 * 
	 * @param libraryValidator
	 * @param manufacturerNew
	 * @param manufacturerCurrent
	 * @param iconFileName
	 * @return DataValidator.Result instance with the validation result
	 */
	private static DataValidator.Result validateIconAndUrl(final LibraryValidator libraryValidator,
			final Manufacturer manufacturerNew, final Manufacturer manufacturerCurrent,
			final String iconFileName) {

		// Identity values come from the new manufacturer when given, else from the current one,
		// while the old icon name always comes from the current manufacturer.
		DataValidator.Result validationResult = libraryValidator.validateIcon(
				manufacturerNew != null ? manufacturerNew.getManufacturerName()
						: manufacturerCurrent.getManufacturerName(),
				manufacturerNew != null ? manufacturerNew.getDbFileName()
						: manufacturerCurrent.getDbFileName(),
				manufacturerNew != null ? manufacturerNew.getVersion()
						: manufacturerCurrent.getVersion(),
				manufacturerCurrent.getIconFileName(), iconFileName);
		if (!validationResult.isValid()) {
			return validationResult;
		}

		// Validate Library URL
		validationResult = libraryValidator.validateURL(manufacturerCurrent.getUrl());
		if (!validationResult.isValid()) {
			return validationResult;
		}

		return new DataValidator.Result(true, "");
	}

	/**
	 * Check if library validation required
	 * 
	 * @param elemntAction
	 * @return true for add library and properties actions
	 */
	private static boolean requiresLibraryValidation(final ElementAction elemntAction) {
		return ActionUtil.isAddLibraryAction(elemntAction)
				|| ActionUtil.isPropertiesAction(elemntAction);
	}
}
