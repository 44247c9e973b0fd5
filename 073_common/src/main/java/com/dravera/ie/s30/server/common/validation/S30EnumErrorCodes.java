/*
 * Defines the program's error catalogue, where each constant pairs a numeric code with a
 * human-readable description. The codes are grouped into numeric bands by area: function speed,
 * project handling, CRC and model transformation, chip card, standard settings, global function
 * settings, device and units settings, input and output settings, the settings store, reports, and
 * error stack parsing. Callers either use a constant directly or turn a received integer back into
 * its constant with getErrorByCode. isTransformationErrorCode tests whether an integer is one of
 * four bytestream or model transformation codes. Both static helpers read the constants' current
 * codes, and the public setters can change those codes for every user, because each enum constant
 * is one shared instance.
 */
package com.dravera.ie.s30.server.common.validation;

public enum S30EnumErrorCodes {

	/**
	 * Function speed codes use 3, 4, 6 and 7 only, so getErrorByCode(1), getErrorByCode(2) and
	 * getErrorByCode(5) return null.
	 */
	FUNC_SPEED_OUT_OF_RANGE(3, "Speed is out of range"),
	FUNC_SPEED_NOT_A_VALID_NUMBER(4, "Speed is not a valid number for the device: it needs rounding"),
	FUNC_SPEED_GT_ABMAXFREQUENCY(6, "Speed is greather than f Max A/B frequency"),
	FUNCTIONS_FIXED_VALUE_FUNCTIONS_NOT_SUPPORTED(7, "Functions: Fixed value functions cannot be used in this project version"),

	// General errors	
	PROJECT_DELETE(100, "Error while deleting the project"),
	PROJECT_LIST(101, "Error while retrieving project summary list"),
	PROJECT_SUMMARY_LIST(102, "PROJECT_SUMMARY_LIST"),
	PROJECT_GET(103, "PROJECT_GET"),
	PROJECT_GET_ALL(104, "PROJECT_GET_ALL"),
	PROJECT_ALREADY_EXISTS(105, "The Project Already Exists"),
	PROJECT_VALIDATION(106, "Validation Errors on the project"),
	PROJECT_SAVE(107, "Error on Project Save"), 
	PROJECT_SAVE_ALL(108, "PROJECT_SAVE_ALL"),
	PROJECT_NAME_INVALID_LENGTH(109, "Project Name in an invalid length"), 
	PROJECT_NAME_INVALID_CHARS(110, "Project Name contains invalid characters"), 
	PROJECT_HARDWARE_VERSION_NOT_SET(111, "Hardware version has not been set"), 
	PROJECT_ORDER_NUMBER_NOT_SET(112, "Order number of the hardware has not been set"),
	PROJECT_SERIAL_NUMBER_INVALID_LENGTH(113, "Serial Number of device must be 7 characters in length"),  
	PROJECT_CREATED_WITH_NOT_SET(114, "The version of the tool which the project has been created with has not been set."),
	PROJECT_EXPORT(115, "Error on Project Export"),
	PROJECT_IMPORT(116, "Error on Project Import"),  
	PROJECT_IMPORT_ALREADY_EXISTS(117, "Cannot import the project: A project with the same name already exists"),
	
	
// FMEA errors	
	CRC_ENG_MODEL_DB_CORRUPTION(201, "FMEA #6 Error in the Engineering model CRC check"),
	CRC_UPDATE_CONF_CRC_ERROR(202, "Error in updating the configuration CRC into the engineering model"),
	
	BYTESTREAM_GENERATION(203, "Bytestream generation"),
	BYTESTREAM_PARSING(204, "Bytestream parsing"),
	
	ENG_MODEL_TRANSFORMATION_ERROR(205, "Error in Engineering Model to Runtime Model transformation" ),
	RUNTIME_TRANSFORMATION_ERROR(206, "Error in Runtime Model to Engineering Model transformation" ),
	
	UNIT_TRANSFORMATION_ERROR(207, "FMEA #11 Error in units conversion" ),
	
	CRC_ENG_MODEL_MISMATCH_ON_SAVE(208, "FMEA #5 Error in the request while saving the project"),
	CRC_ENG_MODEL_SAVE_RESPONSE_ERROR(209, "FMEA #5 Error in the response after saving the project"),
	
	CRC_ENG_MODEL_LOAD_RESPONSE_ERROR(210, "FMEA #6 Error in the response after loading the project"),
	CRC_ENG_MODEL_UPLOAD_RESPONSE_ERROR(211, "FMEA #6 Error in the response after uploading the project"),
		
	// Chip card

	BYTESTREAM_DOWNLOAD(300, "Error while downloading the bytestream"),
	CHIPCARD_NOT_AVAILABLE(301, "Chipcard Not Available"),
	DOWNLOAD_INCOMPLETE(302, "Chipcard Download error"),
	ERROR_GETTING_CARD_SIZE(303, "Chipcard size error"),
	ERROR_WRITING_SEGMENT(304, "Chipcard write segment error"),
	ERROR_READING_CHIP_CARD(305, "Chipcard read error"),
	CHIPCARD_UPLOAD_ERROR(306, "Chipcard upload error"),
	CHIPCARD_UDRIVERS_NOT_INSTALLED(307, "Chipcard drivers not installed"),
	ERROR_LOADING_DLLS(308, "Error loading dlls"),
	HW_COMPLETENESS_CHECK_ERROR(309, "Error in Runtime Model to Engineering Model transformation"),
	CRC_CONSISTENCY_CHECK_ERROR(310, "Project bytestream not consistent with CRC"),
	CHIPCHARD_TOO_SMALL(311, "Chipcard too small"),
	
	NO_DEVICE_AVAILABLE(312, "No device available"),
	NO_INTERFACES_AVAILABLE(313, "No interfaces available"),
	
	
	// Standard Settings
	
	F_MAX_AB_OUT_OF_RANGE(401, "F_MAX_AB_OUT_OF_RANGE"),
	F_MAX_Z_OUT_OF_RANGE(402, "F_MAX_Z_OUT_OF_RANGE"),
	F_MAX_AB_NEEDS_ROUNDING_FOR_DEVICE(403, "F_MAX_AB_NEEDS_ROUNDING_FOR_DEVICE"),
	F_MAX_Z_NEEDS_ROUNDING_FOR_DEVICE(404, "F_MAX_Z_NEEDS_ROUNDING_FOR_DEVICE"),
	
	/**
	 * The two ratio codes and the five STRACK codes start at 407, directly after the F_MAX band's
	 * gap.
	 */
	RATIO_DOESNT_EQUATE_TO_WHOLE_NUMBER(407,"RATIO_DOESNT_EQUATE_TO_WHOLE_NUMBER"),
	RATIO_OUT_OF_RANGE(408,"RATIO_OUT_OF_RANGE"),
	STRACK_UMIN_OUT_OF_RANGE(409,"STRACK_UMIN_OUT_OF_RANGE"),
	STRACK_UMIN_MORE_THAN_ONE_DECIMAL_PLACE(410,"STRACK_UMIN_MORE_THAN_ONE_DECIMAL_PLACE"),
	STRACK_UMAX_MORE_THAN_ONE_DECIMAL_PLACE(411,"STRACK_UMAX_MORE_THAN_ONE_DECIMAL_PLACE"),
	STRACK_UMAX_OUT_OF_RANGE(412,"STRACK_UMAX_OUT_OF_RANGE"),
	STRACK_UMAX_LESS_THAN_UMIN(413,"STRACK_UMAX_LESS_THAN_UMIN"),
	

	//Global Function Settings
	GFS_INDEX_OR_TYPE_NULL(500, "Global Function Settings: Index or type null"),
	GFS_INDEX_NOT_EXISTING(501, "Global Function Settings: Index not existing"),
	GFS_TYPE_NOT_MATCHING(503, "Global Function Settings: Wrong type"),
	GFS_STANDSTILL_OUT_OF_RANGE(504, "GFS_STANDSTILL_OUT_OF_RANGE"),
	GFS_STANDSTILL_NEEDS_ROUNDING_FOR_DEVICE(505, "Standstill is not a valid number for the Device: needs rounding"),
	GFS_STANDSTILL_GT_ABMAXFREQUENCY(506, "Standstill Frequency is greater than f Max A/B"),
	GFS_STANDSTILL_GT_FMAXZ_INTOF_RATIO_OF_FMAXAB_FMAXZ(507, "Standstill Frequency should be less than f Max Z multiplied by Ratio f(A/B) f(Z)"), 
	
	/**
	 * Positions 1 to 4 and Direction Left and Right each get three codes in turn: out of range,
	 * needs rounding, and not at the proximity switch encoder default. Position 1 therefore takes
	 * 508 to 510 and Direction Right takes 523 to 525.
	 */
	GFS_POS1_OUT_OF_RANGE(508, "Position 1 out of range"),
	GFS_POS1_NOT_A_VALID_NUMBER(509, "Position 1 is not a valid number for the Device: needs rounding"),
	GFS_POS1_NOT_SET_TO_DEFAULT(510, "Position 1 should have the default value of 1 for proximity switch encoder"),
	GFS_POS2_OUT_OF_RANGE(511, "Position 2 out of range"),
	GFS_POS2_NOT_A_VALID_NUMBER(512, "Position 2 is not a valid number for the Device: needs rounding"),
	GFS_POS2_NOT_SET_TO_DEFAULT(513, "Position 2 should have the default value of 1 for proximity switch encoder"),
	GFS_POS3_OUT_OF_RANGE(514, "Position 3 out of range"),
	GFS_POS3_NOT_A_VALID_NUMBER(515, "Position 3 is not a valid number for the Device: needs rounding"),
	GFS_POS3_NOT_SET_TO_DEFAULT(516, "Position 3 should have the default value of 1 for proximity switch encoder"),
	GFS_POS4_OUT_OF_RANGE(517, "Position 4 out of range"),
	GFS_POS4_NOT_A_VALID_NUMBER(518, "Position 4 is not a valid number for the Device: needs rounding"),
	GFS_POS4_NOT_SET_TO_DEFAULT(519, "Position 4 should have the default value of 1 for proximity switch encoder"),
	GFS_DIRLEFT_OUT_OF_RANGE(520, "Direction Left out of range"),
	GFS_DIRLEFT_NOT_A_VALID_NUMBER(521, "Direction Left is not a valid number for the Device: needs rounding"),
	GFS_DIRLEFT_NOT_SET_TO_DEFAULT(522, "Direction Left should have the default value of 0 for proximity switch encoder"),
	GFS_DIRRIGHT_OUT_OF_RANGE(523, "Direction Right out of range"),
	GFS_DIRRIGHT_NOT_A_VALID_NUMBER(524, "Direction Right is not a valid number for the Device: needs rounding"),
	GFS_DIRRIGHT_NOT_SET_TO_DEFAULT(525, "Direction Right should have the default value of 0 for proximity switch encoder"),
	GFS_HYS1_OUT_OF_RANGE(526, "Hysterisis 1 out of range"),
	GFS_HYS2_OUT_OF_RANGE(527, "Hysterisis 2 out of range"),
	GFS_HYS3_OUT_OF_RANGE(528, "Hysterisis 3 out of range"),
	GFS_HYS4_OUT_OF_RANGE(529, "Hysterisis 4 out of range"),
	GFS_HYS5_OUT_OF_RANGE(530, "Hysterisis 5 out of range"),
	GFS_HYS6_OUT_OF_RANGE(531, "Hysterisis 6 out of range"),
	GFS_HYS7_OUT_OF_RANGE(532, "Hysterisis 7 out of range"),
	GFS_HYS8_OUT_OF_RANGE(533, "Hysterisis 8 out of range"),
	GFS_HYS9_OUT_OF_RANGE(534, "Hysterisis 9 out of range"),
	GFS_DEFAULT_POSN1_UNITS_NOT_SET_TO_DEFAULT(535, "Position1 units should be set to default unit for proximity switch encoder"),
	GFS_DEFAULT_POSN2_UNITS_NOT_SET_TO_DEFAULT(536, "Position2 units should be set to default unit for proximity switch encoder"),
	GFS_DEFAULT_POSN3_UNITS_NOT_SET_TO_DEFAULT(537, "Position3 units should be set to default unit for proximity switch encoder"),
	GFS_DEFAULT_POSN4_UNITS_NOT_SET_TO_DEFAULT(538, "Position4 units should be set to default unit for proximity switch encoder"),
	GFS_DEFAULT_DIRLEFT_UNITS_NOT_SET_TO_DEFAULT(539, "Direction Left units should be set to default unit for proximity switch encoder"),
	GFS_DEFAULT_DIRRIGHT_UNITS_NOT_SET_TO_DEFAULT(540, "Direction Right units should be set to default unit for proximity switch encoder"),
	GFS_DEFAULT_AUTO_START_NOT_SET_TO_DEFAULT(541, "Position AutoStart should be set to false for a proximity switch encoder"),
	GFS_DEFAULT_AUTO_RESET_NOT_SET_TO_DEFAULT(542, "Direction AutoReset should be set to false for a proximity switch encoder"),

	/**
	 * According to their descriptions, 541 and 542 flag the auto start and auto reset settings as
	 * not false for a proximity switch encoder, while 543 and 544 flag the same two settings as
	 * not true for project version 2.2 or lower.
	 */
	GFS_DEFAULT_POS_AUTO_START_NOT_SET_TO_TRUE(543, "Automatic start of position monitoring is always on in v2.2 or lower"),
	GFS_DEFAULT_DIR_AUTO_RESET_NOT_SET_TO_TRUE(544, "Automatic reset of direction monitoring is always on in v2.2 or lower"),
	
	
	// General Device Settings
	GENERAL_DEVICE_SETTINGS_INDEX_OR_TYPE_NULL(550, "General Device Settings: Index or type null"),
	GENERAL_DEVICE_SETTINGS_INDEX_NOT_EXISTING(551, "General Device Settings: Index not existing"),
	GENERAL_DEVICE_SETTINGS_TYPE_NOT_MATCHING(552, "General Device Settings: Wrong type"),
	GENERAL_DEVICE_SETTINGS_PASSWORDS_MATCH(553, "General Device Settings: Master and Customer password cannot match"),
	GENERAL_DEVICE_SETTINGS_PASSWORDS_MASTER_NOMATCH(554, "General Device Settings: Master and confirm master password do not match"),
	GENERAL_DEVICE_SETTINGS_PASSWORDS_CUSTOMER_NOMATCH(555, "General Device Settings: Customer and confirm customer password do not match"),
	GENERAL_DEVICE_SETTINGS_PASSWORD_MASTER_LENGTH(556, "General Device Settings: Master Password must be 4 digits length"),
	GENERAL_DEVICE_SETTINGS_PASSWORD_MASTER_CONFIRM_LENGTH(557, "General Device Settings: Confirm Master Password must be 4 digits length"),
	GENERAL_DEVICE_SETTINGS_PASSWORD_CUSTOMER_LENGTH(558, "General Device Settings: Customer Password must be 4 digits length"),
	GENERAL_DEVICE_SETTINGS_PASSWORD_CUSTOMER_CONFIRM_LENGTH(559, "General Device Settings: Confirm Customer Password must be 4 digits length"),
	GENERAL_DEVICE_SETTINGS_PASSWORDS_DEFAULT(560, "General Device Settings: default flag selected but passwords are not default"),
	GENERAL_DEVICE_SETTINGS_STARTUP_DELAY_OUT_OF_RANGE(561, "General Device Settings: Startup Delay out of range"),
	GENERAL_DEVICE_SETTINGS_STARTUP_DELAY_NOT_THREE_SIGNIFICANT_FIGURES(562, "General Device Settings: Startup Delay not three significant figures"),
	
	// Units Device Settings
	UNITS_DEVICE_SETTINGS_INDEX_OR_TYPE_NULL(563, "Units Device Settings: Index or type null"),
	UNITS_DEVICE_SETTINGS_INDEX_NOT_EXISTING(564, "Units Device Settings: Index not existing"),
	UNITS_DEVICE_SETTINGS_TYPE_NOT_MATCHING(565, "Units Device Settings: Wrong type"),
	UNITS_DEVICE_SETTINGS_DISPLAY_NOT_MATCHING(566, "Units Device Settings: Wrong units display value"),
	UNITS_DEVICE_SETTINGS_IMPULSES_OUT_OF_RANGE(567, "Units Device Settings:  Impulses out of range"),
	UNITS_DEVICE_SETTINGS_IMPULSES_NOT_THREE_SIGNIFICANT_FIGURES(568, "Units Device Settings: Startup Delay not three significant figures"),
	
	/**
	 * 601 is the only code in the 600s below the input settings band, which starts at 650.
	 */
	LANG_ERROR(601, "Language Resource Error"),
	
	//Input Settings
	INPUT_SETTINGS_PARAMETERS_OVERFLOW(650,"Input Settings: there are too many parameters for the input select mode"),
	INPUT_SETTINGS_DELAY_TIME_OUT_OF_RANGE(651, "Input Settings: Input Delay Time out of range"),
	INPUT_SETTINGS_DELAY_TIME_NOT_THREE_SIGNIFICANT_FIGURES(652, "Input Settings: Input Delay Time not three significant figures"),
	INPUT_SETTINGS_DELAY_TIME_NOT_A_WHOLE_NUMBER(653, "Input Settings: Input Delay Time is not a whole number"),
	
	//Output Settings
	OUTPUT_SETTINGS_DELAY_TIME_INCREMENT_BY10(670, "Output Settings: Output delay time must be in 10ms increments"),
	OUTPUT_SETTINGS_DELAY_TIME_OUT_OF_RANGE(671, "Output Settings: Output delay time out of range"),
	OUTPUT_SETTINGS_FAILURE_ASSIGNMENT_WITH_SYNC_START(672, "Output Settings: A failure output can\u2019t be configured if the synchronous start for this output is activated"),
	OUTPUT_SETTINGS_ANALOGUE_ASSIGNMENT_WITH_SYNC_START(673, "Output Settings: A analogue output can\u2019t be configured if the synchronous start for this output is activated"),
	OUTPUT_SETTINGS_DELAY_EFFECT_ON_WITH_SYNCSTART_AND_DELATYTIME(674, "Output Settings:  Delay time Effect : An on- or on/off-output delay can\u2019t be configured if the delay time for this output is greater than 0 ms and the synchronous start for this output is activated"), 
	OUTPUT_SETTINGS_DELAY_TIME_GT0_WITH_SYNCSTART_AND_DELAYEFFECT_ON(675, "Output Settings: Delay time:  A delay time greater than 0 ms can\u2019t be configured if an on- or on/off-delay is configured for this output and the synchronous start for this output is activated"),
	OUTPUT_SETTINGS_ANALOG_FREQ_OUT_OF_RANGE(676, "Output Settings: Analog Frequency  Out of Range"),
	OUTPUT_SETTINGS_ANALAOG_FREQ_VALUES_NEED_ROUNDING(677, "Output Settings: Analog Frequency needs to be rounded"),
	OUTPUT_SETTINGS_SYNC_START_NOT_SUPPORTED(678, "Output Settings: Synchronous start cannot be set for this project version."),
	OUTPUT_SETTINGS_FUNCTION_ASSIGNMENT_NOT_SUPPORTED(679, "Output Settings: Function Assignment choice cannot be set for this project version."),
	OUTPUT_SETTINGS_DELAY_TIME_EFFECT_NOT_SUPPORTED(680, "Output Settings: Delay Time Effect choice cannot be set for this project version"),
	OUTPUT_SETTINGS_ANALOGUE_VALUES_NOT_SUPPORTED(681, "Output Settings: Analogue speeds cannot be set for this project version"),
	OUTPUT_SETTINGS_INVALID_SWITCHING_DIRECTION(682, "Output Settings: Switching Direction only appropriate for SemiConductor outputs"),
	
	/**
	 * Codes 701 to 703 concern the settings database table. 703 covers the case of more than one
	 * row in a table that should have exactly one.
	 */
	SETTINGS_SAVE_ERROR(701,"Generic error while saving settings to the database"),
	SETTINGS_LOAD_ERROR(702,"Generic error while loading settings from the database"),
	SETTINGS_TABLE_TOO_MANY_ENTRIES(703,"Too many entries in  settings database table. There should only be one."),
	
	/**
	 * Report codes 750 and 751 separate failures in generating a report from failures in
	 * persisting it.
	 */
	REPORT_GENERATION_ERROR(750, "Generic error while generating report"),
	REPORT_PERSISTENCE_ERROR(751, "Generic error while persisting the report"),
	
	
	/**
	 * Codes 801 to 806 concern the runtime error stack: 801 to 804 for parsing its bytes, time
	 * field and locations, and 805 and 806 for saving it.
	 */
	RUNTIME_DATA_PARSING_ERROR(801, "Error Parsing the error stack data"),
	ERROR_STACK_INCOMPLETE_BYTES_ERROR(802, "Error stack data incomplete"),
	ERROR_STACK_TIME_PARSING_ERROR(803, "Error Parsing the error stack data time field"),
	ERROR_STACK_MULTIPLE_LOCATIONS_PARSING_ERROR(804, "Error Stack, Multiple Locations set for error"),
	ERROR_STACK_SAVE(805, "Error while saving the error stack"),
	/**
	 * The semicolon closes the constant list, so a new constant goes before it with a code no
	 * other constant uses. If two constants shared a code, getErrorByCode would always return the
	 * one declared first.
	 */
	ERROR_STACK_SAVE_FILE_OPEN(806, "Cannot save the error stack: a file with the same name is already open. Please close it");
	

	/**
	 * This field is not final, because setCode can reassign it at run time. Any such change is
	 * seen by every caller, since the enum constant is a single instance.
	 */
	private int code;
	private String description;

	/**
	 * The constructor runs once for each constant when the enum class is initialised and stores
	 * the two values given in that constant's declaration.
	 */
	private S30EnumErrorCodes(int errorCode, String description) {
		this.code = errorCode;
		this.description = description;
	}

	/**
	 * Scans the constants in declaration order and returns the first one whose current code equals
	 * errorCode, so each call is a linear pass over all constants. It returns null for any number
	 * no constant holds, for example 0, 502 or 999, so callers must check for null before using
	 * the result.
	 */
	public static S30EnumErrorCodes getErrorByCode(int errorCode) {
		for ( S30EnumErrorCodes f : S30EnumErrorCodes.values() ) {
			if (f.getCode() == errorCode) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Returns true only for the current codes of RUNTIME_TRANSFORMATION_ERROR,
	 * BYTESTREAM_GENERATION, BYTESTREAM_PARSING and ENG_MODEL_TRANSFORMATION_ERROR, which are 203
	 * to 206 as declared. For example, 205 gives true, while 207 and 201 give false. The check
	 * compares each constant's code at call time, so a setCode call on one of these four changes
	 * the result.
	 */
	public static boolean isTransformationErrorCode(int errorToCheck) {
		return errorToCheck == RUNTIME_TRANSFORMATION_ERROR.getCode()
				|| errorToCheck == BYTESTREAM_GENERATION.getCode()
				|| errorToCheck == BYTESTREAM_PARSING.getCode()
				|| errorToCheck == ENG_MODEL_TRANSFORMATION_ERROR.getCode(); 
	}

	
	public int getCode() {
		return code;
	}

	/**
	 * Replaces the code on the shared constant for the whole program, so getErrorByCode and
	 * isTransformationErrorCode see the new value from then on. A code already held by another
	 * constant makes getErrorByCode return whichever of the two comes first in declaration order.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Replaces the description on the shared constant, and every later getDescription call
	 * anywhere in the program returns the new text.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

}
