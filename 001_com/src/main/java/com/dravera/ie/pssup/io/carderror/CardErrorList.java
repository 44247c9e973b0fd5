/*
 * Maps numeric card-access error IDs to message strings through one lazily created shared
 * instance. The constructor fills a single ArrayList in a fixed order: first a group whose
 * messages are fetched from PilzResourceManager at build time, then a group holding the bare
 * resource keys. Callers get the instance from instance() and pass an ID to
 * getErrorMessagebyErrorId. That method scans the list in insertion order and returns the first
 * entry whose ID is exactly equal. IDs are doubles so that values beyond the int range can sit
 * beside ordinary int codes.
 */
package com.dravera.ie.pssup.io.carderror;

import com.dravera.ie.common.resources.PilzResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is basically a list of error messages and their corresponding ID
 * numbers.
 * 
 * The list holds both the localised messages from the resource manager and
 * the raw resource keys.
 */
public class CardErrorList {
	// The list of error messages and their corresponding ID numbers
	private List<CardError> _errorContainer;

	/**
	 * Built by the first instance() call and reused afterwards; it stays null until then.
	 */
	private static CardErrorList _cardErrorList;

	// Some error codes used by the card access
	public static final int CARD_NOT_FORMATTED = -2;

	/**
	 * Every constant in this block has a matching entry in the constructor's list; for example, -3
	 * resolves to the Null_Parameter_Passed resource.
	 */
	public static final int NULL_PARAMETER_PASSED = -3;

	public static final int NO_PILZ_SIGNATURE = -4;

	public static final int CARD_FORMATTED = -5;

	public static final int NO_PORT = -6;

	public static final int CARD_IN_USE_BY_CARD_FORMATTER = -7;

	public static final int CANNOT_RESET_CARD = -8;

	public static final int CARD_READ_READER_INITIALISING = -9;

	/**
	 * Same value as the terminal-locked entry added in the constructor, so looking this constant
	 * up yields that message.
	 */
	public static final int CARD_READ_TERMINAL_LOCKED = -4105;

	/**
	 * Declared as a double because its magnitude is beyond the int range; stored entries and
	 * lookups compare as doubles.
	 */
	public static final double CHIP_CARD_DRIVERS_NOT_INSTALLED = -4294967295.0;

	/**
	 * Equals the smallest int value, so an int code widened to double matches this entry exactly.
	 */
	public static final double CHIP_CARD_DRIVERS_NOT_INSTALLED_2 = -2147483648.0;

	public static final int NOT_INDURANET_CARD = -12;
	
	/**
	 * The codes -13 to -15 resolve to the country data file messages in the list below.
	 */
	public static final int INVALID_IDN_CONFIG_FILE = -13;
	
	public static final int CORRUPT_IDN_CONFIG_FILE = -14;
	
	public static final int MISSING_IDN_CONFIG_FILE = -15;

	/**
	 * Creates the list on the first call and returns that same object on every later call. The
	 * first call also runs every resource lookup in the constructor.
	 */
	public static CardErrorList instance() {
		if (_cardErrorList == null)
			_cardErrorList = new CardErrorList();
		return _cardErrorList;
	}

	/**
	 * Protected, so code outside this package and its subclasses must go through instance(); the
	 * list is filled here in the order that the lookup relies on.
	 */
	protected CardErrorList()
	{
		// Insertion order matters because the lookup stops at the first entry with an equal ID.
		_errorContainer = new ArrayList<CardError>();

		// Messages in this group are resolved once here, and the stored strings stay the same for
		// the instance's lifetime whatever the resource manager returns later.
		_errorContainer
				.add(new CardError(0, PilzResourceManager.instance()
						.getResourceString("OK")));
		_errorContainer.add(new CardError(-4097, PilzResourceManager
				.instance().getResourceString("Port_not_available")));
		_errorContainer.add(new CardError(-4098, PilzResourceManager
				.instance().getResourceString(
						"Port_already_assigned_to_another_application")));
		_errorContainer.add(new CardError(-4104, PilzResourceManager
				.instance().getResourceString("No_terminal_device_found")));
		_errorContainer
				.add(new CardError(
						-4105,
						PilzResourceManager
								.instance()
								.getResourceString(
										"Terminal_locked_by_another_application_Please_close_it_and_try_again")));
		_errorContainer.add(new CardError(-4112, PilzResourceManager
				.instance().getResourceString(
						"The_terminal_is_not_compatible_with_this_software")));
		_errorContainer.add(new CardError(-16384, PilzResourceManager
				.instance().getResourceString("No_card_present")));
		_errorContainer
				.add(new CardError(
						-16385,
						PilzResourceManager
								.instance()
								.getResourceString(
										"Card_was_removed_during_card_access")));
		_errorContainer
				.add(new CardError(
						-16386,
						PilzResourceManager
								.instance()
								.getResourceString(
										"Card_not_activated_card_invalid")));
		_errorContainer.add(new CardError(-16388, PilzResourceManager
				.instance().getResourceString("Card_ejection_impossible")));
		_errorContainer.add(new CardError(-4608, PilzResourceManager
				.instance().getResourceString("Unknown_command")));
		_errorContainer
				.add(new CardError(
						-4609,
						PilzResourceManager
								.instance()
								.getResourceString(
										"Command_not_compatible_to_this_card")));
		_errorContainer
				.add(new CardError(
						-4610,
						PilzResourceManager
								.instance()
								.getResourceString(
										"Command_not_compatible_to_this_terminal")));
		_errorContainer.add(new CardError(-4611, PilzResourceManager
				.instance().getResourceString("Command_parameters_invalid")));
		_errorContainer.add(new CardError(-4880, PilzResourceManager
				.instance().getResourceString("Card_access_aborted")));
		_errorContainer.add(new CardError(-4881, PilzResourceManager
				.instance().getResourceString("PIN_error")));
		// Three IDs share this message key: -8192 here and the two double-only codes at the end of
		// this group.
		_errorContainer
				.add(new CardError(
						-8192,
						PilzResourceManager
								.instance()
								.getResourceString(
										"Chip_Card_Drivers_Not_Installed")));
		_errorContainer.add(new CardError(-36864, PilzResourceManager
				.instance().getResourceString("at_COM1")));
		_errorContainer.add(new CardError(-36865, PilzResourceManager
				.instance().getResourceString("Searching")));
		_errorContainer.add(new CardError(-36866, PilzResourceManager
				.instance().getResourceString("No_device_found")));
		// These large codes are still exact as doubles, since every int converts to double without
		// loss.
		_errorContainer
				.add(new CardError(
						-1609561978,
						PilzResourceManager
								.instance()
								.getResourceString(
										"USB_CHIP_CARD_NOT_PRESENT")));
		_errorContainer
				.add(new CardError(
						-1609562109,
						PilzResourceManager
								.instance()
								.getResourceString(
										"USB_CHIP_CARD_UNSUPPORTED_CAPACITY")));
		_errorContainer
				.add(new CardError(
						-1609562111,
						PilzResourceManager
								.instance()
								.getResourceString(
										"USB_CHIP_CARD_READER_NOT_CONNECTED")));
		_errorContainer
				.add(new CardError(
						-1609562107,
						PilzResourceManager
								.instance()
								.getResourceString(
										"USB_Chip_Card_Not_Recognised")));
		// -12 to -15 share their values with NOT_INDURANET_CARD and the three IDN config file
		// constants declared above.
		_errorContainer.add(new CardError(-12, PilzResourceManager
				.instance().getResourceString("USB_Chip_Card_Not_Induranet")));
		_errorContainer
		.add(new CardError(
				-13,
				PilzResourceManager
				.instance()
				.getResourceString(
						"MESSAGE_COUNTRY_DATA_FILE_ERROR")));
		_errorContainer
		.add(new CardError(
				-14,
				PilzResourceManager
				.instance()
				.getResourceString(
						"MESSAGE_CORRUPT_COUNTRY_DATA_FILE_ERROR")));
		_errorContainer
		.add(new CardError(
				-15,
				PilzResourceManager
				.instance()
				.getResourceString(
						"MESSAGE_MISSING_COUNTRY_DATA_FILE_ERROR")));
		// -2 to -9 carry the values of the public constants declared at the top of the class.
		_errorContainer.add(new CardError(-6, PilzResourceManager
				.instance().getResourceString("Chip_Card_Port_Not_Available")));
		_errorContainer.add(new CardError(-2, PilzResourceManager
				.instance().getResourceString("Card_Not_Formatted_Title")));
		_errorContainer.add(new CardError(-3, PilzResourceManager
				.instance().getResourceString("Null_Parameter_Passed")));
		_errorContainer.add(new CardError(-4, PilzResourceManager
				.instance().getResourceString("No_Pilz_Signature")));
		_errorContainer
				.add(new CardError(-5, PilzResourceManager.instance()
						.getResourceString("Card_Formatted_Cannot_Upload")));
		_errorContainer
				.add(new CardError(
						-7,
						PilzResourceManager
								.instance()
								.getResourceString(
										"Card_In_Use_By_Card_Formatter")));
		_errorContainer.add(new CardError(-8, PilzResourceManager
				.instance().getResourceString("Cannot_Reset_Card")));
		_errorContainer.add(new CardError(-9, PilzResourceManager
				.instance().getResourceString("CardReader_is_initialising")));
		// Needs a double ID: -4294967295 is beyond the int range, so it cannot be written as an
		// int literal.
		_errorContainer
				.add(new CardError(
						-4294967295.0,
						PilzResourceManager
								.instance()
								.getResourceString(
										"Chip_Card_Drivers_Not_Installed")));
		_errorContainer
				.add(new CardError(
						-2147483648.0,
						PilzResourceManager
								.instance()
								.getResourceString(
										"Chip_Card_Drivers_Not_Installed")));

		// Entries here pair IDs with the bare key text. Because the lookup takes the first match,
		// one of these is returned only if no earlier entry has the same ID.
		_errorContainer.add(new CardError(0, "OK"));
		_errorContainer.add(new CardError(-4097, "Port_not_available"));
		_errorContainer.add(new CardError(-4098,
				"Port_already_assigned_to_another_application"));
		_errorContainer.add(new CardError(-4104, "No_terminal_device_found"));
		_errorContainer
				.add(new CardError(-4105,
						"Terminal_locked_by_another_application_Please_close_it_and_try_again"));
		_errorContainer.add(new CardError(-4112,
		"The_terminal_is_not_compatible_with_this_software"));
		_errorContainer.add(new CardError(-16384, "No_card_present"));
		_errorContainer.add(new CardError(-16385,
				"Card_was_removed_during_card_access"));
		_errorContainer.add(new CardError(-16386,
				"Card_not_activated_card_invalid"));
		_errorContainer.add(new CardError(-16388, "Card_ejection_impossible"));
		_errorContainer.add(new CardError(-4608, "Unknown_command"));
		_errorContainer.add(new CardError(-4609,
				"Command_not_compatible_to_this_card"));
		_errorContainer.add(new CardError(-4610,
				"Command_not_compatible_to_this_terminal"));
		_errorContainer.add(new CardError(-4611, "Command_parameters_invalid"));
		_errorContainer.add(new CardError(-4880, "Card_access_aborted"));
		_errorContainer.add(new CardError(-4881, "PIN_error"));

		_errorContainer.add(new CardError(-8192,
				"Chip_Card_Drivers_Not_Installed"));
		_errorContainer.add(new CardError(-36864, "at_COM1"));
		_errorContainer.add(new CardError(-36865, "Searching"));
		_errorContainer.add(new CardError(-36866, "No_device_found"));
		_errorContainer.add(new CardError(-1609561978,
				"USB_CHIP_CARD_NOT_PRESENT"));
		_errorContainer.add(new CardError(-1609562111,
				"USB_CHIP_CARD_READER_NOT_CONNECTED"));
		_errorContainer.add(new CardError(-1609562107,
				"USB_Chip_Card_Not_Recognised"));
		_errorContainer.add(new CardError(-12,
		"USB_Chip_Card_Not_Induranet"));
		
		_errorContainer
		.add(new CardError(
				-13,
				"MESSAGE_COUNTRY_DATA_FILE_ERROR"));
		_errorContainer
		.add(new CardError(
				-14,
				"MESSAGE_CORRUPT_COUNTRY_DATA_FILE_ERROR"));
		_errorContainer
		.add(new CardError(
				-15,
				"MESSAGE_MISSING_COUNTRY_DATA_FILE_ERROR"));
		_errorContainer
				.add(new CardError(-6, "Chip_Card_Port_Not_Available"));
		_errorContainer.add(new CardError(-2, "Card_Not_Formatted_Title"));
		_errorContainer.add(new CardError(-3, "Null_Parameter_Passed"));
		_errorContainer.add(new CardError(-4, "No_Pilz_Signature"));
		_errorContainer
				.add(new CardError(-5, "Card_Formatted_Cannot_Upload"));
		_errorContainer.add(new CardError(-7, "Card_In_Use_By_Card_Formatter"));
		_errorContainer.add(new CardError(-8, "Cannot_Reset_Card"));
		_errorContainer.add(new CardError(-9, "CardReader_is_initialising"));
		_errorContainer.add(new CardError(-4294967295.0,
				"Chip_Card_Drivers_Not_Installed"));
		_errorContainer.add(new CardError(-2147483648.0,
				"Chip_Card_Drivers_Not_Installed"));
	}


	/**
	 * Traverses the list looking for a match for the given 'id'
	 * 
	 * @param id
	 *            - an error ID which may be entered into the list of error
	 *            codes
	 * @return - the message associated with the given 'id'
	 */
	public String getErrorMessagebyErrorId(double id)
	{
		// work variables
		int size = _errorContainer.size();
		int curr = 0;
		// Holds the element last inspected. It is read after the loop only when bfound marks it as
		// the match, so its value on a miss does not matter.
		CardError currModule = null;
		boolean bfound = false;
		// Linear scan in insertion order; for example, -4105 is checked against 0, -4097, -4098
		// and -4104 before it matches the fifth entry and returns the resolved terminal-locked
		// message.
		for (curr = 0; curr < size; curr++)
		{
			currModule = _errorContainer.get(curr);

			// Exact double equality: an int such as -4105 widens to exactly -4105.0 and matches,
			// while a fractional value matches nothing.
			if (id == currModule.getId())
			{
				bfound = true;
				// Stopping here keeps the earliest match, so the first group's entry wins over a
				// later entry with the same ID.
				break;
			}
		}

		// On a miss, positive 4294967295.0 gets a fixed string that is not passed through the
		// resource manager; the list holds only the negative -4294967295.0, and no stored ID is
		// positive. Any other unmatched value, such as -1, yields null, which callers must handle.
		if (bfound) { // something was found to match the input parameters
			return currModule.getErrorMessage();
		} else 
			// nothing matched, so return null
			if (id == 4294967295.0)
				return "SCard32_DLL_load_failure";
			else
				return null;
	}

}
