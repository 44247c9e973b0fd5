/*
 * Maps numeric error codes from card terminals, chip card readers, the card formatter and native
 * calls to localized messages. The single, lazily created registry fills a list of ErrorEntry
 * objects once, in its constructor. Each message text is fetched from MPNOZResourceManager at that
 * moment and stored, so later lookups return those stored strings. getErrorMessagebyErrorId scans
 * the list in insertion order, and codes not in it get one of two fallback messages. The public
 * constants name codes that appear in the list, so callers can compare against them.
 */
package com.dravera.ie.mpnoz.io.error;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

public class ErrorRegistry {

	// A registry of error codes & error message.
	private final List<ErrorEntry> _errorContainer = new ArrayList<>();

	// Singleton accessor
	private static ErrorRegistry instance;

	/**
	 * Getter for the singleton acccessor.
	 */
	public static ErrorRegistry getInstance() {
		// The first call builds the registry, and building it runs every resource lookup in
		// createList.
		if (instance == null)
			instance = new ErrorRegistry();
		return instance;
	}

	/**
	 * Default Constructor.
	 */
	protected ErrorRegistry() {
		// The list is complete once construction returns; nothing else in the class adds to it.
		createList();
	}

	/**
	 * Adds default values to the registry.
	 */
	private void createList() {
		// Ids are doubles, so int and hex literals are widened when stored; lookups use ==, which
		// matches exactly for these whole numbers, e.g. -0x4000 is stored as -16384.0.
		_errorContainer.add(new ErrorEntry(0x0000, MPNOZResourceManager.instance().getResourceString("OK")));  //Success

		//==================================================================================================
		// Port Errors.

		_errorContainer.add(new ErrorEntry(-4097, MPNOZResourceManager.instance().getResourceString("Port_not_available")));
		_errorContainer.add(new ErrorEntry(-4098, MPNOZResourceManager.instance().getResourceString("Port_already_assigned_to_another_application")));
		_errorContainer.add(new ErrorEntry(-4104, MPNOZResourceManager.instance().getResourceString("No_terminal_device_found"))); 
		_errorContainer.add(new ErrorEntry(-4105, MPNOZResourceManager.instance().getResourceString("Terminal_locked_by_another_application_Please_close_it_and_try_again")));  //0xeff7
		_errorContainer.add(new ErrorEntry(-4112, MPNOZResourceManager.instance().getResourceString("The_terminal_is_not_compatible_with_this_software")));  //0xeff0

		//==================================================================================================
		// Card Errors

		_errorContainer.add(new ErrorEntry(-0x4000, MPNOZResourceManager.instance().getResourceString("No_card_present"))); //0xc000
		_errorContainer.add(new ErrorEntry(-0x4001, MPNOZResourceManager.instance().getResourceString("Card_was_removed_during_card_access"))); //0xbfff
		_errorContainer.add(new ErrorEntry(-0x4002, MPNOZResourceManager.instance().getResourceString("Card_not_activated_card_invalid"))); //0xbffe
		_errorContainer.add(new ErrorEntry(-0x4004, MPNOZResourceManager.instance().getResourceString("Card_ejection_impossible"))); //0xbffc

		// Each hex literal is negated; the trailing comment writes the same code as an unsigned
		// 16-bit value, e.g. -0x1200 is -4608, and 65536 - 4608 is 0xee00.
		_errorContainer.add(new ErrorEntry(-0x1200, MPNOZResourceManager.instance().getResourceString("Unknown_command"))); //0xee00
		_errorContainer.add(new ErrorEntry(-0x1201, MPNOZResourceManager.instance().getResourceString("Command_not_compatible_to_this_card"))); //0xedff
		_errorContainer.add(new ErrorEntry(-0x1202, MPNOZResourceManager.instance().getResourceString("Command_not_compatible_to_this_terminal"))); //0xedfe
		_errorContainer.add(new ErrorEntry(-0x1203, MPNOZResourceManager.instance().getResourceString("Command_parameters_invalid"))); //0xedfd

		_errorContainer.add(new ErrorEntry(-0x1310, MPNOZResourceManager.instance().getResourceString("Card_access_aborted"))); //0xecf0
		_errorContainer.add(new ErrorEntry(-0x1311, MPNOZResourceManager.instance().getResourceString("PIN_error"))); //0xecef

		//==================================================================================================
		// Chip Card Reader

		_errorContainer.add(new ErrorEntry(-0x2000, MPNOZResourceManager.instance().getResourceString("Chip_Card_Drivers_Not_Installed")));

		//==================================================================================================
		// USB Chip Card Reader

		_errorContainer.add(new ErrorEntry(-0x9000, MPNOZResourceManager.instance().getResourceString("at_COM1")));
		_errorContainer.add(new ErrorEntry(-0x9001, MPNOZResourceManager.instance().getResourceString("Searching")));
		_errorContainer.add(new ErrorEntry(-0x9002, MPNOZResourceManager.instance().getResourceString("No_device_found")));
		_errorContainer.add(new ErrorEntry(-1609561978, MPNOZResourceManager.instance().getResourceString("USB_Chip_Card_Not_Present")));
		_errorContainer.add(new ErrorEntry(-1609562111, MPNOZResourceManager.instance().getResourceString("USB_Chip_Card_Reader_Not_Connected")));
		_errorContainer.add(new ErrorEntry(-1609562107, MPNOZResourceManager.instance().getResourceString("USB_Chip_Card_Not_Recognised")));
		_errorContainer.add(new ErrorEntry(ErrorRegistry.NO_PORT, MPNOZResourceManager.instance().getResourceString("Chip_Card_Port_Not_Available")));

		//==================================================================================================
		// Card formatter.

		_errorContainer.add(new ErrorEntry(ErrorRegistry.CARD_NOT_FORMATTED, MPNOZResourceManager.instance().getResourceString("Card_Not_Formatted_Title")));
		_errorContainer.add(new ErrorEntry(ErrorRegistry.NULL_PARAMETER_PASSED, MPNOZResourceManager.instance().getResourceString("Null_Parameter_Passed")));
		_errorContainer.add(new ErrorEntry(ErrorRegistry.NO_PILZ_SIGNATURE, MPNOZResourceManager.instance().getResourceString("No_Pilz_Signature")));
		_errorContainer.add(new ErrorEntry(ErrorRegistry.CARD_FORMATTED, MPNOZResourceManager.instance().getResourceString("Card_Formatted_Cannot_Upload")));
		_errorContainer.add(new ErrorEntry(ErrorRegistry.CARD_IN_USE_BY_CARD_FORMATTER, MPNOZResourceManager.instance().getResourceString("Card_In_Use_By_Card_Formatter")));
		_errorContainer.add(new ErrorEntry(ErrorRegistry.CANNOT_RESET_CARD, MPNOZResourceManager.instance().getResourceString("Cannot_Reset_Card")));
		_errorContainer.add(new ErrorEntry(ErrorRegistry.CARD_READ_READER_INITIALISING, MPNOZResourceManager.instance().getResourceString("CardReader_is_initialising")));
		
		//==================================================================================================
		// Jni errors.
		
		_errorContainer.add(new ErrorEntry(ErrorRegistry.CHIP_CARD_DRIVERS_NOT_INSTALLED_1, MPNOZResourceManager.instance().getResourceString("Chip_Card_Drivers_Not_Installed"))); // -4294967295
        // Two separate JNI codes share the message used for -0x2000; they are held as doubles
        // because -4294967295 does not fit in an int.
        _errorContainer.add(new ErrorEntry(ErrorRegistry.CHIP_CARD_DRIVERS_NOT_INSTALLED_2, MPNOZResourceManager.instance().getResourceString("Chip_Card_Drivers_Not_Installed"))); // -2147483648
        // This is the only entry whose text joins two resource strings with a newline; an
        // unmatched code gets just the first of the two.
        _errorContainer.add(new ErrorEntry(-1D, MPNOZResourceManager.instance().getResourceString("JNI_Communication_Error_1") + '\n' + MPNOZResourceManager.instance().getResourceString("JNI_Communication_Error_2")));
	}

	/**
	 * Returns corresponding error message. Looks for it in the registry and if not found returns it as
	 * JNI Communication error.
	 */
	public String getErrorMessagebyErrorId(double errorId) {
		// Linear scan in which i advances until an entry's id equals errorId. Afterwards entry
		// holds the last entry examined, so found, not entry, decides the result. For errorId -5
		// the loop stops at the CARD_FORMATTED entry and returns its stored message.
		int size = _errorContainer.size();
		int i = 0;
		boolean found = false;
		ErrorEntry entry = null;
		while ((i < size)) {
			entry = _errorContainer.get(i);
			if (errorId == entry.getId()) {
				found = true;
				break;
			} else {
				i++;
			}
		}

		if (found == true) {
			return entry.getErrorMessage();
		} else {
            // Checked only after the scan fails. The positive value 4294967295 is not in the list
            // (its negative is), so it gets its own message. Any other unknown code, including
            // NaN, which equals nothing, gets the first JNI communication line.
            if(errorId == 4294967295D) {
                return MPNOZResourceManager.instance().getResourceString("SCard32_DLL_load_failure");
            } else {
                return MPNOZResourceManager.instance().getResourceString("JNI_Communication_Error_1");
            }			
		}
	}

	// Common Errors.
	
	public static final int CARD_NOT_FORMATTED = -2;
	public static final int NULL_PARAMETER_PASSED = -3;
	public static final int NO_PILZ_SIGNATURE = -4;
	public static final int CARD_FORMATTED = -5;
	public static final int NO_PORT = -6;
	public static final int CARD_IN_USE_BY_CARD_FORMATTER = -7;
	public static final int CANNOT_RESET_CARD = -8;
	public static final int CARD_READ_READER_INITIALISING = -9;

	/**
	 * Same value as the terminal-locked entry registered above, so a lookup with it returns that
	 * message.
	 */
	public static final int CARD_READ_TERMINAL_LOCKED = -4105;
	
	
	// JNI Errors.
	
	public static final double CHIP_CARD_DRIVERS_NOT_INSTALLED_1 = -4294967295D;
	/**
	 * -2147483648 is Integer.MIN_VALUE; both JNI constants are doubles so they compare directly
	 * with the stored ids.
	 */
	public static final double CHIP_CARD_DRIVERS_NOT_INSTALLED_2 = -2147483648D;
	
	
	/**
	 * Same values as the USB reader entries in the list, kept as doubles for direct comparison
	 * with getId().
	 */
	public static final double USB_CHIP_CARD_READER_NOT_CONNECTED = -1609562111D;
	public static final double USB_CHIP_CARD_NOT_PRESENT = -1609561978D;

	
	
}
