package com.dravera.ie.pascal.library.ui.dialogs.validation;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.DataValidator;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;

import java.util.List;
import java.util.Set;

/**
 * Provides static method to validate business rules and mandatory fields for Add and Edit
 * Manufacturer dialogs
 *
 */
public class ManufacturerDialogValidator {

	/**
	 * Validate Business rules and mandatory fields of AddManufacturer and
	 * EditManufacturer dialogs
	 * 
	 * @param manufacturer
	 * @param elementAction
	 * @param manufacturerName
	 * @return DataValidator.Result instance
	 */
	public static DataValidator.Result validateBusinessRulesAndMandatoryFields(Manufacturer manufacturer,
			ElementAction elementAction, String manufacturerName) {
		// Library-level checks run first; the manufacturer-specific duplicate search only runs if
		// they pass.
		DataValidator.Result validationResult = LibraryDialogValidator
				.validateBusinessRulesAndMandatoryFields(manufacturer, elementAction);

		// check for existing libraries only if the manufacturer name differs from the given name
		if (validationResult.isValid()
				&& !manufacturer.getManufacturerName().equalsIgnoreCase(manufacturerName)) {
			Set<String> allLibraries = LibraryViewManager.getInstance()
					.getAllLibraries(manufacturer.getManufacturerName());
			// Library names and versions are matched ignoring case, so "Lib" and "lib" count as
			// the same library.
			for (String currentLibrary : allLibraries) {
				// Check if library name already exists
				if (manufacturer.getDbFileName().equalsIgnoreCase(currentLibrary)) {
					Set<String> libraryVersions = LibraryViewManager.getInstance()
							.getLibraryVersions(manufacturer.getManufacturerName(), currentLibrary);

					for (String version : libraryVersions) {
						if (manufacturer.getVersion().equalsIgnoreCase(version)) {

							Object[] args = { manufacturer.getManufacturerName(), currentLibrary,
									version };
							validationResult = new DataValidator.Result(false,
									NLS.bind(LibraryMessages.ManufacturerDialog_Validation_ExistingLibraryInManufacturer,
											args));
							// Returns at the first matching library and version; the message names
							// the manufacturer, library and matched version.
							return validationResult;
						}
					}
				}
			}
		}
		return validationResult;
	}
}
