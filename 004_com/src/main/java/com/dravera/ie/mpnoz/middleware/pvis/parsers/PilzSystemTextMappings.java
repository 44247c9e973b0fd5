/*
 * Holds fixed lookup tables that rename source text keys, such as SBTT1, ERT0002_160 or
 * TEX0001_1794, to system translation keys with F, B, E or A prefixes. It also holds a growing
 * store of per-language texts keyed by translation key. getInstance creates the one shared
 * instance and fills the three static key tables on its first call only, so no table holds data
 * before that call. Every map is a static field, so all instances and all callers of the getters
 * read and write the same objects. Texts enter the store through addToPilzSystemTextMap or
 * setupSystemTextMap, and only setupSystemTextMap forwards the whole store to the
 * LanguageDataManager translation map.
 */
package com.dravera.ie.mpnoz.middleware.pvis.parsers;

import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A lazily created single instance whose state is almost entirely static: the four maps belong to
 * the class, and only the version number belongs to an object. No constructor is declared, so a
 * direct constructor call compiles. The resulting object shares the same maps and sees empty key
 * tables unless getInstance has already run once.
 */
public class PilzSystemTextMappings {

	/**
	 * SBTTxx are system defined translation keys / texts
	 * 
	 * */

	public final static String DEFAULT_ESTOP_NAME_KEY = "SBTT1"; // EStop
	/**
	 * The DEFAULT constants are the SBTT source keys that
	 * setPilzSystemDiagnosticsTranslationKeyMap turns into F-prefixed keys; the trailing comments
	 * are display labels and play no part at run time. Up to SBTT29 the numeric part carries over
	 * unchanged, so SBTT2 maps to F100002.
	 */
	public final static String DEFAULT_LIGHT_CURTAIN_NAME_KEY = "SBTT2"; // Light
																			// Curtain

	public final static String DEFAULT_SAFETY_GATE_NAME_KEY = "SBTT3"; // Safety
																		// Gate

	public final static String DEFAULT_PULSE_MODE_NAME_KEY = "SBTT4"; // Pulse
																		// Mode

	public final static String DEFAULT_INTERLOCK_NAME_KEY = "SBTT5"; // Interlock

	/**
	 * SBTT6 maps to F100006. The diagnostic table's put calls use string literals rather than
	 * these constants. Changing a constant's value without changing the matching literal therefore
	 * makes the constant miss the table.
	 */
	public final static String DEFAULT_TWO_HANDED_BUTTON_NAME_KEY = "SBTT6"; // Two-Handed
																				// Button

	public final static String DEFAULT_ENABLE_SWITCH_NAME_KEY = "SBTT7"; // Enable
																			// Switch

	public final static String DEFAULT_OPERATING_MODE_NAME_KEY = "SBTT8"; // Operating
																			// Mode

	public final static String DEFAULT_USER_DEFINED_NAME_KEY = "SBTT9"; // User
																			// Defined

	public final static String DEFAULT_FOOT_NAME_KEY = "SBTT10"; // Foot

	/**
	 * SBTT11 maps to F100011; constants from here to SBTT29 keep the same one-to-one suffix rule
	 * as the ones above.
	 */
	public final static String DEFAULT_SAFETY_MAT_NAME_KEY = "SBTT11"; // Safety
																		// Mat

	public final static String DEFAULT_CASCADING_INPUT_NAME_KEY = "SBTT12"; // cascading
																			// IN

	public final static String DEFAULT_CASCADING_OUTPUT_NAME_KEY = "SBTT13"; // cascading
																				// OUT

	public final static String DEFAULT_RELAY_FEEDBACK_NAME_KEY = "SBTT14"; // Relay
																			// Feedback

	public final static String DEFAULT_SEMICONDUCTOR_FEEDBACK_NAME_KEY = "SBTT15"; // SemiConductor
																					// Feedback

	public final static String DEFAULT_SINGLE_VALVE_NAME_KEY = "SBTT16"; // Single
																		// Valve

	public final static String DEFAULT_DOUBLE_VALVE_NAME_KEY = "SBTT17"; // Double
																			// Valve

	public final static String DEFAULT_BIDIRECTIONAL_VALVE_NAME_KEY = "SBTT18"; // Bidirectional
																				// Valve

	public final static String DEFAULT_RESET_NAME_KEY = "SBTT19"; // Reset

	/**
	 * Keys are compared as whole strings, so SBTT20 and SBTT2 are unrelated entries even though
	 * one is a prefix of the other; a lookup for SBTT2 yields F100002 and never F100020.
	 */
	public final static String DEFAULT_RS_FLIPFLOP_NAME_KEY = "SBTT20"; // RS
																			// Flip-Flop

	public final static String DEFAULT_SPEED_MONITOR_NAME_KEY = "SBTT21"; // Speed
																			// Monitor

	public final static String DEFAULT_PARALLEL_MUTING_NAME_KEY = "SBTT22"; // Parallel
																			// Muting

	public final static String DEFAULT_SEQUENTIAL_MUTING_NAME_KEY = "SBTT23"; // Sequential
																				// Muting

	public final static String DEFAULT_CROSS_MUTING_NAME_KEY = "SBTT24"; // Cross
																			// Muting

	public final static String DEFAULT_ROTARY_CAM_ARRANGEMENT_NAME_KEY = "SBTT25"; // Rotary
																					// Cam
																					// Arrangement

	public final static String DEFAULT_PRESS_SETUP_NAME_KEY = "SBTT26"; // Press
																		// Setup

	public final static String DEFAULT_PRESS_SINGLE_NAME_KEY = "SBTT27"; // Press
																			// Single

	public final static String DEFAULT_PRESS_AUTOMATIC_NAME_KEY = "SBTT28"; // Press
																			// Automatic

	public final static String DEFAULT_ROTARY_CAM_RUN_MONITORING_NAME_KEY = "SBTT29"; // Rotary
																						// Cam
																						// Run
																						// Monitoring

	public final static String DEFAULT_SPEED2A_NAME_KEY = "SBTT31"; // Speed2A

	/**
	 * No constant or table entry uses SBTT30; numbering jumps from SBTT29 to SBTT31. From SBTT31
	 * through SBTT44 the diagnostic value is one lower than the key, so SBTT32 yields F100031 and
	 * SBTT31 yields F100030, keeping the F values gap-free across the missing key.
	 */
	public final static String DEFAULT_SPEED2B_NAME_KEY = "SBTT32"; // Speed2B

	public final static String DEFAULT_SPEED2C_NAME_KEY = "SBTT33"; // Speed2C

	/**
	 * SBTT34 yields F100033 under the same shifted rule. Anyone adding a key in this stretch has
	 * to read the table rather than derive the value from the key number.
	 */
	public final static String DEFAULT_LINK_NAME_KEY = "SBTT34"; // Link

	public final static String DEFAULT_ANALOG_NAME_KEY = "SBTT35"; // Analog

	public final static String DEFAULT_MS3P_NAME_KEY = "SBTT36"; // MS3P

	public final static String DEFAULT_MS4P_NAME_KEY = "SBTT37"; // MS4P

	/**
	 * SBTT38, SBTT39 and SBTT40 carry the same trailing label but are distinct keys with distinct
	 * values F100037, F100038 and F100039. Code must therefore compare the key strings, not the
	 * labels.
	 */
	public final static String DEFAULT_BURNER1_KEY = "SBTT38"; // Burner

	public final static String DEFAULT_BURNER2_KEY = "SBTT39"; // Burner

	public final static String DEFAULT_BURNER3_KEY = "SBTT40"; // Burner

	/**
	 * SBTT41 yields F100040 by the same one-lower shift.
	 */
	public final static String DEFAULT_OUTPUTBLOCKSIL3_KAT4_KEY = "SBTT41"; // OutputBlockSIL3_KAT4

	/**
	 * SBTT42 yields F100041, and the next constant, SBTT43, yields F100042.
	 */
	public final static String DEFAULT_COLLECTIVE_PVIS_KEY = "SBTT42"; // Collective
																		// PVIs
	public final static String DEFAULT_STATUS_BLOCK_INTERFACE_KEY = "SBTT43";// Status
																				// Block
																				// Interface

	public final static String DEFAULT_COUNTER_KEY = "SBTT44";

	/**
	 * With SBTT45 the shift ends: SBTT45 yields F100045, the same number as the key, while SBTT44
	 * yields F100043, so no key yields F100044. From here to SBTT76 the suffix again carries over
	 * unchanged.
	 */
	public final static String DEFAULT_MACRO_KEY = "SBTT45";

	public final static String DEFAULT_PSEN_KEY = "SBTT46";

	public final static String DEFAULT_SEC_KEY = "SBTT47";

	public final static String DEFAULT_SMART_MOTION_MONITOR_KEY = "SBTT48";

	/**
	 * The DEVICE_PROGRAM constants lack the _KEY ending but serve the same role; SBTT49 yields
	 * F100049.
	 */
	public final static String DEFAULT_DEVICE_PROGRAM_MOTION_MONITORING_ELEMENT = "SBTT49";

	public final static String DEFAULT_DEVICE_PROGRAM_MOTION_MONITORING_SSM = "SBTT50";

	public final static String DEFAULT_DEVICE_PROGRAM_MOTION_MONITORING_SSR = "SBTT51";

	public final static String DEFAULT_DEVICE_PROGRAM_MOTION_MONITORING_SDI = "SBTT52";

	public final static String DEFAULT_DEVICE_PROGRAM_MOTION_MONITORING_SOS = "SBTT53";

	public final static String DEFAULT_DEVICE_PROGRAM_MOTION_MONITORING_SS1 = "SBTT54";

	public final static String DEFAULT_DEVICE_PROGRAM_MOTION_MONITORING_SS2 = "SBTT55";

	public final static String DEFAULT_DEVICE_PROGRAM_DIAGNOSTIC_ELEMENT1 = "SBTT56";

	public final static String DEFAULT_DEVICE_PROGRAM_DIAGNOSTIC_ELEMENT2 = "SBTT57";

	public final static String DEFAULT_DEVICE_PROGRAM_MOTION_MONITORING_SLA = "SBTT58";

	public final static String DEFAULT_DEVICE_PROGRAM_MOTION_MONITORING_SAR = "SBTT59";

	public final static String DEFAULT_STATUS_BLOCK_SAFETYNET_KEY = "SBTT60";

	public final static String DEFAULT_DEVICE_PROGRAM_ANALOG_FUNCTION_KEY = "SBTT61";

	public final static String DEFAULT_DEVICE_PROGRAM_ANALOG_SCALING_KEY = "SBTT62";

	public final static String DEFAULT_DEVICE_PROGRAM_ANALOG_RANGE_KEY = "SBTT63";

	public final static String DEFAULT_DEVICE_PROGRAM_ANALOG_LIMIT_KEY = "SBTT64";

	public final static String DEFAULT_DEVICE_PROGRAM_ANALOG_PLAUSIBILITY_KEY = "SBTT65";

	public final static String DEFAULT_DEVICE_PROGRAM_ANALOG_MATH_KEY = "SBTT66";

	/**
	 * SBTT67 yields F100067; the mixed-case names that follow change nothing about the key
	 * strings.
	 */
	public final static String DEFAULT_PIT_MODE_KEY = "SBTT67";

	public final static String DEFAULT_PITreader_HMI_1_KEY = "SBTT68";

	public final static String DEFAULT_PITreader_HMI_2_KEY = "SBTT69";

	public final static String DEFAULT_Cascading_Motion_KEY = "SBTT70";

	public final static String DEFAULT_PITreader_Keypad_1_KEY = "SBTT71";

	public final static String DEFAULT_PITreader_Keypad_2_KEY = "SBTT72";

	public final static String DEFAULT_L_MUTING_KEY = "SBTT73";

	public final static String DEFAULT_CODER_KEY = "SBTT74";

	public final static String DEFAULT_DECODER_KEY = "SBTT75";

	/**
	 * SBTT76 is the highest key and yields F100076. A new constant needs its own put in
	 * setPilzSystemDiagnosticsTranslationKeyMap, or isSystemDefinedDiagnosticKey will not
	 * recognise its F value.
	 */
	public final static String DEFAULT_PSENMLOCK_KEY = "SBTT76";

	/**
	 * Null until the first getInstance call, which both creates the object and triggers the table
	 * fills; getInstance uses this null test as its only signal that filling is still needed. The
	 * field is package-private and not final, so code in the same package can replace it.
	 */
	static PilzSystemTextMappings _pilzDefaultTextMappings = null;
	/**
	 * Store of language texts: the outer key is a translation key, and each inner map pairs a
	 * language code with its text, as printPilzSystemTextMap labels them. Entries are added or
	 * replaced by addToPilzSystemTextMap and setupSystemTextMap; no method here removes any.
	 */
	private static final Map<String, Map<String, String>> _pilzSystemTextMapWithKey = new HashMap<String, Map<String, String>>();
	/**
	 * Diagnostic table from SBTT, ERT0002 and TEX0002 source keys to F- and B-prefixed keys,
	 * filled once by setPilzSystemDiagnosticsTranslationKeyMap. Being a HashMap it keeps no
	 * insertion order, so the order of put calls matters only where the same key is put twice.
	 */
	private static final Map<String, String> _pilzSystemDiagnosticTranslationKeyMap = new HashMap<String, String>();
	/**
	 * Globals table from PRI, RAN and RES prefixed source keys to E-prefixed keys.
	 */
	private static final Map<String, String> _pilzSystemGlobalsTranslationKeyMap = new HashMap<String, String>();
	/**
	 * Device text table from ERT0001, TEX0001, ERT0002 and TEX0002 source keys to A-prefixed keys.
	 * As filled, it shares no source key with the other two tables, so merging the three loses no
	 * entry.
	 */
	private static final Map<String, String> _pilzSystemDeviceTextTranslationKeyMap = new HashMap<String, String>();
	/**
	 * The only per-instance state: a version number that stays 0.0 until setApplicationXMLVersion
	 * is called. Because getInstance hands out one object it is shared in practice, but a directly
	 * constructed object has its own copy.
	 */
	private double _applicationXMLversion;

	/**
	 * Returns the shared instance, creating it and filling the diagnostic, globals and device
	 * tables on the first call. Later calls skip the fills, so each table is populated once per
	 * null state of the instance field.
	 */
	public static PilzSystemTextMappings getInstance() {
		if (_pilzDefaultTextMappings == null) {
			// The object is assigned before the fills, and this non-null value is what stops later
			// calls from filling the tables again.
			_pilzDefaultTextMappings = new PilzSystemTextMappings();
			// Each fill writes only its own map, so the order of these three calls does not change
			// any result.
			setPilzSystemDiagnosticsTranslationKeyMap();
			setPilzSystemGlobalsTranslationKeyMap();
			setPilzSystemDeviceTextTranslationKeyMap();
		}
		// On every call after the first, this returns the same object without touching the tables.
		return _pilzDefaultTextMappings;
	}

	/**
	 * Merges the given key-to-language-text map into the shared store, then copies the whole
	 * store, not just the new entries, into the LanguageDataManager translation map. Entries added
	 * earlier through addToPilzSystemTextMap are forwarded too, and this method is the only path
	 * here by which they reach that map.
	 */
	public void setupSystemTextMap(
			Map<String, Map<String, String>> textMappings) {

		// Existing keys are replaced. HashMap.putAll stores the caller's inner maps themselves
		// rather than copies, so later edits to those inner maps show up in the store, unlike
		// entries made through addToPilzSystemTextMap. A null argument throws NullPointerException
		// before anything is forwarded.
		_pilzSystemTextMapWithKey.putAll(textMappings);
		// Runs after the local merge so the forwarded map already contains this call's entries.
		// Reversing the two steps would forward the old store without the new data.
		LanguageDataManager.getInstance().getTranslationMap()
		.putAll(_pilzSystemTextMapWithKey);
	}

	/**
	 * Fills the diagnostic table with literal pairs plus one loop. Groups of source keys map to
	 * runs of consecutive values, but runs from different key families interleave. The next free B
	 * value therefore cannot be read off any single group; the notes below trace where each run
	 * starts and stops.
	 */
	private static void setPilzSystemDiagnosticsTranslationKeyMap() {

		// The SBTT block covers SBTT1 to SBTT76 without SBTT30 and yields F100001 to F100076
		// without F100044.
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT1", "F100001");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT2", "F100002");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT3", "F100003");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT4", "F100004");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT5", "F100005");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT6", "F100006");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT7", "F100007");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT8", "F100008");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT9", "F100009");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT10", "F100010");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT11", "F100011");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT12", "F100012");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT13", "F100013");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT14", "F100014");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT15", "F100015");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT16", "F100016");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT17", "F100017");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT18", "F100018");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT19", "F100019");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT20", "F100020");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT21", "F100021");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT22", "F100022");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT23", "F100023");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT24", "F100024");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT25", "F100025");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT26", "F100026");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT27", "F100027");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT28", "F100028");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT29", "F100029");
		// First key after the missing SBTT30; from here to SBTT44 the value is one lower than the
		// key.
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT31", "F100030");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT32", "F100031");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT33", "F100032");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT34", "F100033");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT35", "F100034");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT36", "F100035");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT37", "F100036");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT38", "F100037");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT39", "F100038");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT40", "F100039");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT41", "F100040");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT42", "F100041");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT43", "F100042");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT44", "F100043");
		// The one-lower shift ends here: SBTT44 took F100043 and SBTT45 takes F100045.
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT45", "F100045");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT46", "F100046");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT47", "F100047");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT48", "F100048");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT49", "F100049");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT50", "F100050");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT51", "F100051");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT52", "F100052");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT53", "F100053");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT54", "F100054");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT55", "F100055");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT56", "F100056");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT57", "F100057");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT58", "F100058");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT59", "F100059");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT60", "F100060");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT61", "F100061");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT62", "F100062");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT63", "F100063");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT64", "F100064");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT65", "F100065");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT66", "F100066");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT67", "F100067");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT68", "F100068");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT69", "F100069");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT70", "F100070");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT71", "F100071");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT72", "F100072");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT73", "F100073");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT74", "F100074");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT75", "F100075");
		_pilzSystemDiagnosticTranslationKeyMap.put("SBTT76", "F100076");

		// ERT0002_160 to ERT0002_218 take B100001 to B100059, an offset of 159 in the numeric
		// part, so ERT0002_200 yields B100041.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_160", "B100001");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_161", "B100002");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_162", "B100003");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_163", "B100004");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_164", "B100005");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_165", "B100006");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_166", "B100007");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_167", "B100008");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_168", "B100009");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_169", "B100010");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_170", "B100011");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_171", "B100012");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_172", "B100013");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_173", "B100014");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_174", "B100015");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_175", "B100016");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_176", "B100017");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_177", "B100018");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_178", "B100019");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_179", "B100020");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_180", "B100021");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_170", "B100011");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_171", "B100012");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_172", "B100013");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_173", "B100014");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_174", "B100015");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_175", "B100016");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_176", "B100017");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_177", "B100018");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_178", "B100019");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_179", "B100020");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_180", "B100021");
		// The offset of 159 continues: ERT0002_181 yields B100022 and ERT0002_218 yields B100059.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_181", "B100022");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_182", "B100023");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_183", "B100024");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_184", "B100025");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_185", "B100026");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_186", "B100027");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_187", "B100028");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_188", "B100029");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_189", "B100030");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_190", "B100031");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_191", "B100032");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_192", "B100033");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_193", "B100034");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_194", "B100035");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_195", "B100036");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_196", "B100037");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_197", "B100038");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_198", "B100039");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_199", "B100040");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_200", "B100041");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_201", "B100042");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_202", "B100043");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_203", "B100044");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_204", "B100045");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_205", "B100046");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_206", "B100047");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_207", "B100048");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_208", "B100049");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_209", "B100050");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_210", "B100051");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_211", "B100052");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_212", "B100053");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_213", "B100054");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_214", "B100055");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_215", "B100056");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_216", "B100057");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_217", "B100058");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_218", "B100059");
		// ERT0002_219 is absent, so the offset becomes 160 from here: ERT0002_220 yields B100060
		// and ERT0002_267 yields B100107, keeping the B values consecutive.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_220", "B100060");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_221", "B100061");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_222", "B100062");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_223", "B100063");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_224", "B100064");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_225", "B100065");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_226", "B100066");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_227", "B100067");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_228", "B100068");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_229", "B100069");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_230", "B100070");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_231", "B100071");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_232", "B100072");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_233", "B100073");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_234", "B100074");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_235", "B100075");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_236", "B100076");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_237", "B100077");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_238", "B100078");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_239", "B100079");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_240", "B100080");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_241", "B100081");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_242", "B100082");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_243", "B100083");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_244", "B100084");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_245", "B100085");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_246", "B100086");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_247", "B100087");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_248", "B100088");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_249", "B100089");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_250", "B100090");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_251", "B100091");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_252", "B100092");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_253", "B100093");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_254", "B100094");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_255", "B100095");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_256", "B100096");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_257", "B100097");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_258", "B100098");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_259", "B100099");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_260", "B100100");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_261", "B100101");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_262", "B100102");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_263", "B100103");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_264", "B100104");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_265", "B100105");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_266", "B100106");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_267", "B100107");

		// These three keys jump to B100276 to B100278 because TEX0002 keys further down fill
		// B100108 to B100275. TEX0002_349 then resumes at B100279, right after them.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_268", "B100276");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_269", "B100277");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_270", "B100278");

		// ERT0002_319 to ERT0002_334 take B100335 to B100350, an offset of 16. The values just
		// below, B100329 to B100334, come from ERT0002_315 and TEX0002_356 to TEX0002_360 further
		// down.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_319", "B100335");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_320", "B100336");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_321", "B100337");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_322", "B100338");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_323", "B100339");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_324", "B100340");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_325", "B100341");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_326", "B100342");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_327", "B100343");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_328", "B100344");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_329", "B100345");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_330", "B100346");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_331", "B100347");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_332", "B100348");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_333", "B100349");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_334", "B100350");

		// ERT0002_335 and ERT0002_336 take B100361 and B100362, then ERT0002_345 to ERT0002_350
		// take B100363 to B100368. Key order and value order differ in this stretch.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_335", "B100361");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_336", "B100362");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_345", "B100363");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_346", "B100364");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_347", "B100365");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_348", "B100366");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_349", "B100367");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_350", "B100368");

		// ERT0002_337 to ERT0002_344 come after the 345 to 350 group and take B100369 to B100376.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_337", "B100369");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_338", "B100370");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_339", "B100371");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_340", "B100372");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_341", "B100373");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_342", "B100374");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_343", "B100375");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_344", "B100376");
		// From ERT0002_351 the offset is 26, so ERT0002_351 yields B100377 and ERT0002_370 yields
		// B100396.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_351", "B100377");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_352", "B100378");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_353", "B100379");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_354", "B100380");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_355", "B100381");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_356", "B100382");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_357", "B100383");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_358", "B100384");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_359", "B100385");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_360", "B100386");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_361", "B100387");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_362", "B100388");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_363", "B100389");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_364", "B100390");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_365", "B100391");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_366", "B100392");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_367", "B100393");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_368", "B100394");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_369", "B100395");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_370", "B100396");

		// ERT0002_371 to ERT0002_373 take B100401 to B100403. B100397, B100398 and B100400 belong
		// to TEX0002_373 to TEX0002_375 further down, and ERT0002_374 has no entry.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_371", "B100401");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_372", "B100402");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_373", "B100403");
		// ERT0002_375 takes B100399, the value between those of TEX0002_374 and TEX0002_375, so
		// this run is not ordered by value.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_375", "B100399");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_376", "B100406");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_377", "B100407");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_378", "B100408");

		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_385", "B100419");
		// ERT0002_400 sits among the 385 to 399 keys and takes B100420. A HashMap lookup depends
		// only on the key string, so where a put appears in this method has no effect on the
		// result. ERT0002_386 and ERT0002_397 have no entry.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_400", "B100420");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_387", "B100421");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_388", "B100422");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_389", "B100423");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_390", "B100424");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_391", "B100425");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_392", "B100426");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_393", "B100427");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_394", "B100428");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_395", "B100429");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_396", "B100430");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_398", "B100431");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_399", "B100432");

		// ERT0002_401 to ERT0002_405 take B100433 to B100437. ERT0002_406 then takes B100439 and
		// ERT0002_407 takes B100438, the reverse of their key order.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_401", "B100433");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_402", "B100434");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_403", "B100435");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_404", "B100436");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_405", "B100437");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_406", "B100439");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_407", "B100438");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_408", "B100440");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_409", "B100441");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_410", "B100442");
		// ERT0002_412 to ERT0002_415 take B100443 to B100446. ERT0002_411, ERT0002_417 and
		// ERT0002_416 follow with B100447, B100448 and B100449.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_412", "B100443");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_413", "B100444");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_414", "B100445");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_415", "B100446");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_411", "B100447");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_417", "B100448");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_416", "B100449");

		// ERT0002_418 .. ERT0002_449 map to B100450 .. B100481
		for (int i = 0; i < 32; i++) {
			// The value is built by concatenation: at i = 0 the text B100 is joined with 450,
			// giving a seven-character key like the literal ones. That shape holds only while 450
			// + i stays at or below 999; a bound letting i reach 550 would add a digit.
			_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_" + (418 + i),
					"B100" + (450 + i));
		}

		// TEX0002_341 to TEX0002_345 and TEX0002_347 take B100108 to B100113, the first values
		// after the ERT0002 run that ended at B100107.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_341", "B100108");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_342", "B100109");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_343", "B100110");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_344", "B100111");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_345", "B100112");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_347", "B100113");
		// TEX0002_5 and TEX0002_22 take B100114 and B100115. Keys compare as whole strings, so
		// TEX0002_22 here is unrelated to TEX0002_22_1 in the device table.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_5", "B100114");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_22", "B100115");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_179", "B100116");

		// From TEX0002_179 (B100116) the offset is 63, so TEX0002_200 yields B100137 and
		// TEX0002_262 yields B100199.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_180", "B100117");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_181", "B100118");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_182", "B100119");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_183", "B100120");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_184", "B100121");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_185", "B100122");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_186", "B100123");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_187", "B100124");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_188", "B100125");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_189", "B100126");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_190", "B100127");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_191", "B100128");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_192", "B100129");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_193", "B100130");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_194", "B100131");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_195", "B100132");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_196", "B100133");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_197", "B100134");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_198", "B100135");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_199", "B100136");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_200", "B100137");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_201", "B100138");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_202", "B100139");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_203", "B100140");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_204", "B100141");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_205", "B100142");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_206", "B100143");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_207", "B100144");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_208", "B100145");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_209", "B100146");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_210", "B100147");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_211", "B100148");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_212", "B100149");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_213", "B100150");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_214", "B100151");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_215", "B100152");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_216", "B100153");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_217", "B100154");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_218", "B100155");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_219", "B100156");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_220", "B100157");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_221", "B100158");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_222", "B100159");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_223", "B100160");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_224", "B100161");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_225", "B100162");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_226", "B100163");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_227", "B100164");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_228", "B100165");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_229", "B100166");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_230", "B100167");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_231", "B100168");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_232", "B100169");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_233", "B100170");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_234", "B100171");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_235", "B100172");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_236", "B100173");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_237", "B100174");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_238", "B100175");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_239", "B100176");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_240", "B100177");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_241", "B100178");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_242", "B100179");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_243", "B100180");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_244", "B100181");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_245", "B100182");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_246", "B100183");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_247", "B100184");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_248", "B100185");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_249", "B100186");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_250", "B100187");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_251", "B100188");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_252", "B100189");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_253", "B100190");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_254", "B100191");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_255", "B100192");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_256", "B100193");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_257", "B100194");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_258", "B100195");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_259", "B100196");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_260", "B100197");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_261", "B100198");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_262", "B100199");

		// The offset of 63 holds through TEX0002_266, which yields B100203.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_263", "B100200");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_264", "B100201");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_265", "B100202");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_266", "B100203");
		// TEX0002_267 has no entry, so from TEX0002_268 the offset becomes 64: TEX0002_268 yields
		// B100204 and TEX0002_305 yields B100241.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_268", "B100204");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_269", "B100205");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_270", "B100206");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_271", "B100207");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_272", "B100208");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_273", "B100209");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_274", "B100210");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_275", "B100211");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_276", "B100212");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_277", "B100213");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_278", "B100214");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_279", "B100215");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_280", "B100216");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_281", "B100217");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_282", "B100218");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_283", "B100219");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_284", "B100220");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_285", "B100221");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_286", "B100222");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_287", "B100223");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_288", "B100224");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_289", "B100225");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_290", "B100226");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_291", "B100227");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_292", "B100228");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_293", "B100229");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_294", "B100230");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_295", "B100231");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_296", "B100232");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_297", "B100233");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_298", "B100234");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_299", "B100235");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_300", "B100236");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_301", "B100237");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_302", "B100238");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_303", "B100239");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_304", "B100240");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_305", "B100241");
		// TEX0002_306 to TEX0002_309 yield B100120 to B100123, the same values as TEX0002_183 to
		// TEX0002_186. One target key thus has two source keys, and the table cannot be inverted
		// into a value-to-key map without losing entries; containsValue checks are unaffected.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_306", "B100120");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_307", "B100121");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_308", "B100122");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_309", "B100123");
		// TEX0002_310 resumes the offset of 64 with B100246; B100242 to B100245 do not appear in
		// this table.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_310", "B100246");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_311", "B100247");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_312", "B100248");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_313", "B100249");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_314", "B100250");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_315", "B100251");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_316", "B100252");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_317", "B100253");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_318", "B100254");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_319", "B100255");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_320", "B100256");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_321", "B100257");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_322", "B100258");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_323", "B100259");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_324", "B100260");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_325", "B100261");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_326", "B100262");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_327", "B100263");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_328", "B100264");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_329", "B100265");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_330", "B100266");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_331", "B100267");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_332", "B100268");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_333", "B100269");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_334", "B100270");
		// TEX0002_335 has no entry, so the offset becomes 65: TEX0002_336 yields B100271 and
		// TEX0002_340 yields B100275. This is why ERT0002_268 to ERT0002_270 above start at
		// B100276.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_336", "B100271");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_337", "B100272");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_338", "B100273");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_339", "B100274");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_340", "B100275");

		// TEX0002_349 yields B100279. With TEX0002_350 absent, TEX0002_351 to TEX0002_354 yield
		// B100280 to B100283, and B100284 onward goes to the ERT0002_271 run further down.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_349", "B100279");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_351", "B100280");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_352", "B100281");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_353", "B100282");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_354", "B100283");
		// TEX0002_355 takes B100328, between ERT0002_314 (B100327) and ERT0002_315 (B100329).
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_355", "B100328");

		// TEX0002_356 to TEX0002_360 take B100330 to B100334, just below the ERT0002_319 run that
		// begins at B100335.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_356", "B100330");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_357", "B100331");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_358", "B100332");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_359", "B100333");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_360", "B100334");

		// TEX0002_362 to TEX0002_371 take B100351 to B100360, between ERT0002_334 (B100350) and
		// ERT0002_335 (B100361). TEX0002_361 and TEX0002_372 have no entry.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_362", "B100351");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_363", "B100352");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_364", "B100353");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_365", "B100354");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_366", "B100355");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_367", "B100356");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_368", "B100357");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_369", "B100358");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_370", "B100359");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_371", "B100360");

		// TEX0002_373 and TEX0002_374 take B100397 and B100398, right after ERT0002_370 (B100396).
		// TEX0002_375 skips to B100400 because ERT0002_375 holds B100399.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_373", "B100397");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_374", "B100398");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_375", "B100400");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_376", "B100404");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_377", "B100405");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_378", "B100409");

		// B100410 to B100418 are split between these TEX0002 keys and ERT0002_381 to ERT0002_384
		// below. For example, ERT0002_381 yields B100410 and TEX0002_379 yields B100411, and
		// TEX0002_380 takes B100417 though it is put last.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_379", "B100411");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_381", "B100412");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_382", "B100413");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_383", "B100415");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_380", "B100417");

		// ERT0002_271 to ERT0002_285 take B100284 to B100298, so here the value is 13 above the
		// key number.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_271", "B100284");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_272", "B100285");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_273", "B100286");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_274", "B100287");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_275", "B100288");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_276", "B100289");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_277", "B100290");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_278", "B100291");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_279", "B100292");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_280", "B100293");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_281", "B100294");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_282", "B100295");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_283", "B100296");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_284", "B100297");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_285", "B100298");

		// ERT0002_286 yields B100299; the rule of key plus 13 continues unchanged through this
		// block.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_286", "B100299");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_287", "B100300");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_288", "B100301");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_289", "B100302");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_290", "B100303");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_291", "B100304");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_292", "B100305");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_293", "B100306");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_294", "B100307");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_295", "B100308");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_296", "B100309");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_297", "B100310");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_298", "B100311");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_299", "B100312");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_300", "B100313");

		// ERT0002_301 to ERT0002_314 end the plus-13 run at B100327; the next value, B100328,
		// belongs to TEX0002_355.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_301", "B100314");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_302", "B100315");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_303", "B100316");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_304", "B100317");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_305", "B100318");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_306", "B100319");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_307", "B100320");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_308", "B100321");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_309", "B100322");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_310", "B100323");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_311", "B100324");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_312", "B100325");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_313", "B100326");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_314", "B100327");

		// ERT0002_315 takes B100329. ERT0002_316 to ERT0002_318 have no entry, and ERT0002_319
		// starts at B100335 in the block far above.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_315", "B100329");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_381", "B100410");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_382", "B100414");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_383", "B100416");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_384", "B100418");
		// ERT0002_452 to ERT0002_456 take B100483 to B100487. The loop above stopped at
		// ERT0002_449 and B100481, and ERT0002_450 has no entry.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_452", "B100483");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_453", "B100484");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_454", "B100485");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_455", "B100486");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_456", "B100487");
		// ERT0002_457 jumps to B100493 because TEX0002_385 to TEX0002_387 just below take B100490
		// to B100492. ERT0002_462 has no entry.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_457", "B100493");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_458", "B100494");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_459", "B100495");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_460", "B100496");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_461", "B100497");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_463", "B100498");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_464", "B100499");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_465", "B100501");

		// TEX0002_385 takes B100490. From here to the end, values alternate between the ERT0002
		// and TEX0002 families a few at a time.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_385", "B100490");

		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_386", "B100491");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_387", "B100492");
		// ERT0002_469, ERT0002_468, ERT0002_466 and ERT0002_467 take B100503 to B100506 in that
		// put order, so key order and value order run differently.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_469", "B100503");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_468", "B100504");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_466", "B100505");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_467", "B100506");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_470", "B100507");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_471", "B100508");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_472", "B100509");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_473", "B100510");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_475", "B100511");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_474", "B100512");
		// ERT0002_451 takes B100513, far from its numeric neighbours ERT0002_449 (B100481) and
		// ERT0002_452 (B100483).
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_451", "B100513");
		// TEX0002_389 takes B100502; TEX0002_388 has no entry.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_389", "B100502");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_390", "B100514");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_391", "B100515");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_476", "B100516");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_392", "B100517");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_393", "B100518");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_393", "B100518");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_477", "B100519");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_478", "B100520");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_394", "B100521");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_479", "B100522");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_480", "B100523");
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_395", "B100524");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_481", "B100525");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_485", "B100526");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_486", "B100527");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_487", "B100528");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_488", "B100529");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_489", "B100530");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_490", "B100531");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_491", "B100532");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_492", "B100533");
		// ERT0002_482 takes B100534 after ERT0002_485 to ERT0002_492 have taken B100526 to
		// B100533. ERT0002_483 and ERT0002_484 have no entry.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_482", "B100534");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_493", "B100535");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_494", "B100536");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_495", "B100537");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_496", "B100538");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_497", "B100539");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_498", "B100540");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_499", "B100541");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_500", "B100542");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_501", "B100543");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_502", "B100544");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_503", "B100545");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_504", "B100546");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_505", "B100547");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_507", "B100548");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_508", "B100549");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_506", "B100550");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_511", "B100551");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_512", "B100552");
		// TEX0002_396 takes B100553, between the values of the ERT0002_512 and ERT0002_509
		// entries.
		_pilzSystemDiagnosticTranslationKeyMap.put("TEX0002_396", "B100553");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_509", "B100554");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_510", "B100555");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_513", "B100556");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_514", "B100557");
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_515", "B100558");
		// ERT0002_516 with B100559 is the highest key and the highest value in this table.
		_pilzSystemDiagnosticTranslationKeyMap.put("ERT0002_516", "B100559");

	}

	/**
	 * Returns the live static map, not a copy. A caller that modifies it changes what every other
	 * caller and both isSystemDefined checks see. The map stays empty until getInstance has run.
	 */
	public Map<String, String> getPilzSystemDiagnosticsTranslationKeyMap() {
		return _pilzSystemDiagnosticTranslationKeyMap;
	}

	/**
	 * Fills the globals table with three prefix groups whose values run without a gap across the
	 * groups, E100001 to E100014.
	 */
	private static void setPilzSystemGlobalsTranslationKeyMap() {

		// PRI_TEXT0001_2 to PRI_TEXT0001_4 take E100001 to E100003. Each group starts at suffix 2,
		// so no _1 key exists for any prefix.
		_pilzSystemGlobalsTranslationKeyMap.put("PRI_TEXT0001_2", "E100001");
		_pilzSystemGlobalsTranslationKeyMap.put("PRI_TEXT0001_3", "E100002");
		_pilzSystemGlobalsTranslationKeyMap.put("PRI_TEXT0001_4", "E100003");

		// RAN_TEXT0001_2 to RAN_TEXT0001_4 continue with E100004 to E100006, so here the value is
		// the key suffix plus 2.
		_pilzSystemGlobalsTranslationKeyMap.put("RAN_TEXT0001_2", "E100004");
		_pilzSystemGlobalsTranslationKeyMap.put("RAN_TEXT0001_3", "E100005");
		_pilzSystemGlobalsTranslationKeyMap.put("RAN_TEXT0001_4", "E100006");

		// RES_TEXT0001_2 to RES_TEXT0001_9 take E100007 to E100014, the key suffix plus 5.
		_pilzSystemGlobalsTranslationKeyMap.put("RES_TEXT0001_2", "E100007");
		_pilzSystemGlobalsTranslationKeyMap.put("RES_TEXT0001_3", "E100008");
		_pilzSystemGlobalsTranslationKeyMap.put("RES_TEXT0001_4", "E100009");
		_pilzSystemGlobalsTranslationKeyMap.put("RES_TEXT0001_5", "E100010");
		_pilzSystemGlobalsTranslationKeyMap.put("RES_TEXT0001_6", "E100011");
		_pilzSystemGlobalsTranslationKeyMap.put("RES_TEXT0001_7", "E100012");
		_pilzSystemGlobalsTranslationKeyMap.put("RES_TEXT0001_8", "E100013");
		_pilzSystemGlobalsTranslationKeyMap.put("RES_TEXT0001_9", "E100014");

	}

	/**
	 * Returns the same live static map that the globals fill writes, so changes made by callers
	 * are seen everywhere.
	 */
	public Map<String, String> getPilzSystemGlobalsTranslationKeyMap() {
		return _pilzSystemGlobalsTranslationKeyMap;
	}

	/**
	 * Fills the device text table. Its A values are handed out across ERT0001, TEX0001, ERT0002
	 * and TEX0002 runs in interleaved blocks, and some values belong to more than one key. Finding
	 * the largest value or a repeat therefore means reading the whole method.
	 */
	private static void setPilzSystemDeviceTextTranslationKeyMap() {

		// ERT0001_739 to ERT0001_771 take A100001 to A100033, the key number minus 738, so
		// ERT0001_750 yields A100012.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_739", "A100001");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_740", "A100002");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_741", "A100003");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_742", "A100004");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_743", "A100005");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_744", "A100006");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_745", "A100007");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_746", "A100008");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_747", "A100009");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_748", "A100010");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_749", "A100011");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_750", "A100012");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_751", "A100013");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_752", "A100014");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_753", "A100015");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_754", "A100016");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_755", "A100017");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_756", "A100018");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_757", "A100019");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_758", "A100020");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_759", "A100021");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_760", "A100022");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_761", "A100023");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_762", "A100024");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_763", "A100025");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_764", "A100026");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_765", "A100027");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_766", "A100028");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_767", "A100029");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_768", "A100030");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_769", "A100031");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_770", "A100032");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_771", "A100033");

		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_772", "A100034");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_773", "A100035");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_774", "A100036");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_775", "A100037");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_776", "A100038");
		// ERT0001_777 has no entry, so from ERT0001_778 (A100039) the value is the key number
		// minus 739, through ERT0001_806 (A100067).
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_778", "A100039");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_779", "A100040");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_780", "A100041");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_781", "A100042");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_782", "A100043");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_783", "A100044");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_784", "A100045");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_785", "A100046");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_786", "A100047");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_787", "A100048");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_788", "A100049");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_789", "A100050");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_790", "A100051");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_791", "A100052");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_792", "A100053");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_793", "A100054");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_794", "A100055");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_795", "A100056");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_796", "A100057");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_797", "A100058");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_798", "A100059");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_799", "A100060");

		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_800", "A100061");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_801", "A100062");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_802", "A100063");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_803", "A100064");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_804", "A100065");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_805", "A100066");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_806", "A100067");
		// ERT0001_807 has no entry, so the offset grows to 740: ERT0001_808 yields A100068 and
		// ERT0001_815 yields A100075.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_808", "A100068");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_809", "A100069");

		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_810", "A100070");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_811", "A100071");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_812", "A100072");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_813", "A100073");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_814", "A100074");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_815", "A100075");
		// ERT0001_816 to ERT0001_819 have no entry; ERT0001_820 takes A100076, so the values
		// continue without a gap.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_820", "A100076");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_821", "A100077");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_822", "A100078");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_823", "A100079");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_824", "A100080");
		// ERT0001_825 and ERT0001_827 have no entry, while the values stay consecutive:
		// ERT0001_826 takes A100081 and ERT0001_828 takes A100082.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_826", "A100081");

		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_828", "A100082");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_829", "A100083");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_830", "A100084");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_831", "A100085");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_832", "A100086");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_833", "A100087");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_834", "A100088");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_835", "A100089");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_836", "A100090");

		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_837", "A100091");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_838", "A100092");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_839", "A100093");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_840", "A100094");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_841", "A100095");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_842", "A100096");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_843", "A100097");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_844", "A100098");

		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_845", "A100099");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_846", "A100100");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_847", "A100101");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_848", "A100102");
		// ERT0001_848 (A100102) ends the first run. ERT0001_850 jumps to A100257 because the
		// TEX0001, ERT0002 and TEX0002 runs further down hold values from A100103 up to A100256.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_850", "A100257");

		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_851", "A100258");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_852", "A100259");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_853", "A100260");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_854", "A100261");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_855", "A100262");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_856", "A100263");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_857", "A100264");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_858", "A100265");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_859", "A100266");
		// ERT0001_866, 865, 862, 861, 864 and 863 take A100275 to A100280 in that put order;
		// ERT0001_860 has no entry. A100267 to A100274 belong to TEX0001_1925 to TEX0001_1932.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_866", "A100275");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_865", "A100276");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_862", "A100277");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_861", "A100278");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_864", "A100279");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_863", "A100280");

		// ERT0001_867 takes A100285, the value after TEX0001_1933 (A100284). ERT0001_868 then
		// jumps to A100298, past the TEX0001_1937 to TEX0001_1948 run that holds A100286 to
		// A100297.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_867", "A100285");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_868", "A100298");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_869", "A100299");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_870", "A100300");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_871", "A100301");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_872", "A100302");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_873", "A100303");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_874", "A100304");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_875", "A100305");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_876", "A100306");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_877", "A100307");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_878", "A100308");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_879", "A100309");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_880", "A100310");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_881", "A100311");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_882", "A100312");

		// ERT0001_883 to ERT0001_894 take A100316 to A100327, after TEX0001_1950 to TEX0001_1952
		// hold A100313 to A100315.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_883", "A100316");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_884", "A100317");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_885", "A100318");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_886", "A100319");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_887", "A100320");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_888", "A100321");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_889", "A100322");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_890", "A100323");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_891", "A100324");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_892", "A100325");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_893", "A100326");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_894", "A100327");

		// ERT0001_895 takes A100331, after TEX0001_1954 to TEX0001_1956 hold A100328 to A100330.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_895", "A100331");

		// ERT0001_896 to ERT0001_898 take A100335 to A100337. A100332 to A100334 go to
		// TEX0001_1959, TEX0001_1958 and TEX0001_1957, in that order.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_896", "A100335");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_897", "A100336");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_898", "A100337");
		// ERT0001_899 takes A100343, and ERT0001_904 down to ERT0001_900 take A100344 to A100348,
		// so the value falls as the key rises.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_899", "A100343");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_904", "A100344");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_903", "A100345");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_902", "A100346");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_901", "A100347");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_900", "A100348");
		// ERT0001_905 to ERT0001_914 take A100351 to A100360 in a scattered order; for example,
		// ERT0001_914 yields A100351 and ERT0001_906 yields A100360. ERT0001_916 and ERT0001_915
		// then take A100362 and A100363, with A100361 held by TEX0001_1969.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_914", "A100351");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_913", "A100352");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_910", "A100353");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_912", "A100354");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_911", "A100355");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_905", "A100356");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_909", "A100357");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_908", "A100358");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_907", "A100359");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_906", "A100360");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_915", "A100363");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_916", "A100362");

		// TEX0001_1085 and TEX0001_1228 take A100103 and A100104, right after ERT0001_848
		// (A100102).
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1085", "A100103");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1228", "A100104");
		// TEX0001_1794 yields A100105, the key number minus 1689, a rule that holds through
		// TEX0001_1819 (A100130). A100105 is also the value of TEX0002_0 and of TEX0002_121 to
		// TEX0002_161 below.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1794", "A100105");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1795", "A100106");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1796", "A100107");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1797", "A100108");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1798", "A100109");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1799", "A100110");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1800", "A100111");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1801", "A100112");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1802", "A100113");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1803", "A100114");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1804", "A100115");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1805", "A100116");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1806", "A100117");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1807", "A100118");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1808", "A100119");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1809", "A100120");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1810", "A100121");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1811", "A100122");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1812", "A100123");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1813", "A100124");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1814", "A100125");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1815", "A100126");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1816", "A100127");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1817", "A100128");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1818", "A100129");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1819", "A100130");

		// TEX0001_1820 has no entry, so the offset becomes 1690: TEX0001_1821 yields A100131 and
		// TEX0001_1834 yields A100144.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1821", "A100131");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1822", "A100132");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1823", "A100133");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1824", "A100134");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1825", "A100135");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1826", "A100136");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1827", "A100137");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1828", "A100138");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1829", "A100139");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1830", "A100140");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1831", "A100141");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1832", "A100142");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1833", "A100143");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1834", "A100144");
		// TEX0001_1835 has no entry; from TEX0001_1836 (A100145) the offset is 1691, through
		// TEX0001_1891 (A100200).
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1836", "A100145");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1837", "A100146");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1838", "A100147");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1839", "A100148");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1840", "A100149");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1841", "A100150");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1842", "A100151");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1843", "A100152");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1844", "A100153");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1845", "A100154");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1846", "A100155");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1847", "A100156");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1848", "A100157");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1849", "A100158");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1850", "A100159");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1851", "A100160");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1852", "A100161");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1853", "A100162");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1854", "A100163");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1855", "A100164");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1856", "A100165");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1857", "A100166");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1858", "A100167");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1859", "A100168");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1860", "A100169");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1861", "A100170");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1862", "A100171");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1863", "A100172");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1864", "A100173");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1865", "A100174");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1866", "A100175");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1867", "A100176");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1868", "A100177");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1869", "A100178");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1870", "A100179");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1871", "A100180");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1872", "A100181");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1873", "A100182");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1874", "A100183");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1875", "A100184");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1876", "A100185");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1877", "A100186");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1878", "A100187");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1879", "A100188");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1880", "A100189");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1881", "A100190");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1882", "A100191");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1883", "A100192");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1884", "A100193");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1885", "A100194");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1886", "A100195");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1887", "A100196");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1888", "A100197");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1889", "A100198");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1890", "A100199");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1891", "A100200");

		// TEX0001_1892 to TEX0001_1894 have no entry, so from TEX0001_1895 (A100201) the offset is
		// 1694, through TEX0001_1915 (A100221).
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1895", "A100201");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1896", "A100202");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1897", "A100203");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1898", "A100204");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1899", "A100205");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1900", "A100206");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1901", "A100207");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1902", "A100208");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1903", "A100209");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1904", "A100210");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1905", "A100211");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1906", "A100212");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1907", "A100213");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1908", "A100214");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1909", "A100215");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1910", "A100216");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1911", "A100217");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1912", "A100218");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1913", "A100219");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1914", "A100220");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1915", "A100221");
		// TEX0001_1916 has no entry; TEX0001_1917 to TEX0001_1924 take A100222 to A100229.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1917", "A100222");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1918", "A100223");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1919", "A100224");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1920", "A100225");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1921", "A100226");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1922", "A100227");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1923", "A100228");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1924", "A100229");
		// TEX0001_1925 jumps to A100267 because the ERT0002, TEX0002 and ERT0001_850 to
		// ERT0001_859 runs hold the values from A100230 to A100266.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1925", "A100267");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1926", "A100268");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1927", "A100269");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1928", "A100270");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1929", "A100271");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1930", "A100272");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1931", "A100273");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1932", "A100274");

		// TEX0001_1934, 1935, 1936 and 1933 take A100281 to A100284 in that put order, after
		// ERT0001_863 (A100280).
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1934", "A100281");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1935", "A100282");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1936", "A100283");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1933", "A100284");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1938", "A100286");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1937", "A100287");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1939", "A100288");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1940", "A100289");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1941", "A100290");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1942", "A100291");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1943", "A100292");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1944", "A100293");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1945", "A100294");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1946", "A100295");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1947", "A100296");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1948", "A100297");

		// TEX0001_1949 and TEX0001_1953 have no entry. TEX0001_1950 to TEX0001_1952 take A100313
		// to A100315, between ERT0001_882 (A100312) and ERT0001_883 (A100316).
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1950", "A100313");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1951", "A100314");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1952", "A100315");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1954", "A100328");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1955", "A100329");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1956", "A100330");

		// TEX0001_1957 to TEX0001_1959 take A100334 down to A100332. TEX0001_1965, 1966, 1964 and
		// 1962 then take A100338, A100339, A100341 and A100342.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1957", "A100334");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1958", "A100333");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1959", "A100332");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1965", "A100338");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1966", "A100339");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1964", "A100341");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1962", "A100342");

		// TEX0001_1968 and TEX0001_1967 take A100349 and A100350, after ERT0001_900 (A100348).
		// TEX0001_1969 takes A100361, between the ERT0001_905 block and ERT0001_916.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1968", "A100349");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1967", "A100350");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1969", "A100361");

		// ERT0002_1 to ERT0002_4 take A100230 up to A100232 after ERT0002_1's A100229. These
		// device-table ERT0002 keys stay below ERT0002_20, so they never meet the
		// ERT0002_160-and-up keys of the diagnostic table.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_1", "A100229");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_2", "A100230");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_3", "A100231");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_4", "A100232");

		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_5", "A100233");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_6", "A100234");
		// ERT0002_7 and ERT0002_8 have no entry, so ERT0002_9 follows ERT0002_6 with A100235.
		// Likewise ERT0002_14 and ERT0002_15 are skipped before ERT0002_16 (A100240).
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_9", "A100235");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_10", "A100236");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_11", "A100237");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_12", "A100238");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_13", "A100239");

		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_16", "A100240");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_17", "A100241");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_18", "A100242");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0002_19", "A100243");

		// The TEX0002 entries share values, and TEX0002_0 reuses A100105 from TEX0001_1794.
		// TEX0002_22_1 and each key from TEX0002_32 to TEX0002_112 ending in 2 yield A100246.
		// Lookups by key are unaffected, but the values cannot be turned back into unique keys.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_0",
				"A100105");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_11",
				"A100244");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_12",
				"A100245");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_13",
				"A100246");
		// TEX0002_21, TEX0002_31, TEX0002_41 and TEX0002_51 all yield A100250. From TEX0002_61
		// each step of ten in the key raises the value by one, up to TEX0002_111 with A100256.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_21",
				"A100250");
		// TEX0002_22_1 carries an extra suffix, so it is a separate key from TEX0002_22 in the
		// diagnostic table; only the exact string matches here.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_22_1",
				"A100246");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_31",
				"A100250");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_32",
				"A100246");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_41",
				"A100250");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_42",
				"A100246");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_51",
				"A100250");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_52",
				"A100246");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_61",
				"A100251");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_62",
				"A100246");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_71",
				"A100252");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_72",
				"A100246");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_81",
				"A100253");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_82",
				"A100246");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_91",
				"A100254");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_92",
				"A100246");
		_pilzSystemDeviceTextTranslationKeyMap.put(
				"TEX0002_101", "A100255");
		_pilzSystemDeviceTextTranslationKeyMap.put(
				"TEX0002_102", "A100246");
		_pilzSystemDeviceTextTranslationKeyMap.put(
				"TEX0002_111", "A100256");
		_pilzSystemDeviceTextTranslationKeyMap.put(
				"TEX0002_112", "A100246");

		// TEX0002_121 to TEX0002_161, in steps of ten, all yield A100105, like TEX0002_0 and
		// TEX0001_1794, and have no companion key ending in 2.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_121",
				"A100105");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_131",
				"A100105");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_141",
				"A100105");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_151",
				"A100105");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_161",
				"A100105");
		// TEX0002_171 yields A100241, the same value as ERT0002_17.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0002_171",
				"A100241");

		// TEX0001_1970 and TEX0001_1971 take A100364 and A100365, after ERT0001_915 (A100363);
		// TEX0001_1972 has no entry.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1970", "A100364");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1971", "A100365");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1973", "A100366");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1974", "A100367");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1975", "A100368");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1976", "A100369");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1977", "A100370");
		// TEX0001_1979 and TEX0001_1978 take A100371 and A100372 in that put order, and
		// TEX0001_1980 has no entry.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1979", "A100371");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1978", "A100372");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1981", "A100373");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1982", "A100374");
		// ERT0001_917 to ERT0001_943 take A100375 to A100401 in a scattered order that runs mostly
		// downward by key; for example, ERT0001_942 yields A100375 and ERT0001_917 yields A100400.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_942", "A100375");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_943", "A100376");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_940", "A100377");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_941", "A100378");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_932", "A100379");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_931", "A100380");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_934", "A100381");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_933", "A100382");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_936", "A100383");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_935", "A100384");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_938", "A100385");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_937", "A100386");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_939", "A100387");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_930", "A100388");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_923", "A100389");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_922", "A100390");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_921", "A100391");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_920", "A100392");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_927", "A100393");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_926", "A100394");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_925", "A100395");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_924", "A100396");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_929", "A100397");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_928", "A100398");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_918", "A100399");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_917", "A100400");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_919", "A100401");
		// TEX0001_1983 to TEX0001_2014 continue from A100402, mixing rising and falling key order,
		// with some keys such as TEX0001_1985 absent. TEX0001_2000 takes A100432, while
		// TEX0001_2014 takes A100433.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1983", "A100402");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1984", "A100403");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1987", "A100404");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1988", "A100405");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1986", "A100406");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1989", "A100407");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1990", "A100408");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1997", "A100414");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1996", "A100415");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1999", "A100416");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2000", "A100432");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2001", "A100430");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2002", "A100431");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2003", "A100425");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2004", "A100426");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2005", "A100423");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2006", "A100424");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2007", "A100428");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2008", "A100429");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2009", "A100427");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2010", "A100434");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2011", "A100435");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2012", "A100436");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2013", "A100437");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2014", "A100433");
		// TEX0001_1998 down to TEX0001_1991 take A100417 to A100422. They are put after the 2000
		// range but fill the values between TEX0001_1999 (A100416) and TEX0001_2005 (A100423).
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1998", "A100417");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1993", "A100418");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1992", "A100419");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1995", "A100420");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1994", "A100421");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_1991", "A100422");
		// ERT0001_944 to ERT0001_948 take A100409 to A100413, between TEX0001_1990 (A100408) and
		// TEX0001_1997 (A100414).
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_948", "A100409");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_946", "A100410");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_947", "A100411");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_944", "A100412");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_945", "A100413");

		// ERT0001_950 to ERT0001_983 take values running mostly downward from A100469 to A100438.
		// ERT0001_949, ERT0001_976 and ERT0001_982 have no entry.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_950", "A100469");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_951", "A100468");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_952", "A100467");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_953", "A100463");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_954", "A100464");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_955", "A100465");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_956", "A100466");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_957", "A100460");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_958", "A100461");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_959", "A100462");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_960", "A100457");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_961", "A100456");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_962", "A100459");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_963", "A100458");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_964", "A100452");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_965", "A100453");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_966", "A100450");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_967", "A100451");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_968", "A100454");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_969", "A100455");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_970", "A100445");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_971", "A100449");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_972", "A100448");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_973", "A100447");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_974", "A100446");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_975", "A100441");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_977", "A100442");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_978", "A100443");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_979", "A100444");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_980", "A100439");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_981", "A100438");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_983", "A100440");
		// ERT0001_985 takes A100470. ERT0001_986 to ERT0001_992 continue at A100476 because
		// TEX0001_2015 to TEX0001_2019 hold A100471 to A100475.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_985", "A100470");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_986", "A100476");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_987", "A100477");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_988", "A100478");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_990", "A100479");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_992", "A100480");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2015", "A100471");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2016", "A100472");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2017", "A100473");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2018", "A100474");

		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2019", "A100475");
		// TEX0001_2020 to TEX0001_2022 take A100483 to A100485. TEX0001_2023 to TEX0001_2025 jump
		// to A100496 to A100498 because ERT0001_994 to ERT0001_1001 fill A100488 to A100495.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2020", "A100483");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2021", "A100485");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2022", "A100484");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2023", "A100497");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2024", "A100496");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2025", "A100498");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_994", "A100488");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_995", "A100492");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_996", "A100491");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_997", "A100494");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_998", "A100493");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_999", "A100495");
		// ERT0001_1000 and ERT0001_1001 take A100490 and A100489, so the value falls as the key
		// rises.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1000", "A100490");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1001", "A100489");
		// ERT0001_1002 and ERT0001_1003 take A100500 and A100499, right after TEX0001_2025
		// (A100498).
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1002", "A100500");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1003", "A100499");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1002", "A100500");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1003", "A100499");
		// TEX0001_2026 to TEX0001_2031 take A100501 to A100506 in a mixed order; for example,
		// TEX0001_2027 yields A100504.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2026", "A100501");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2027", "A100504");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2028", "A100503");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2029", "A100502");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2030", "A100506");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2031", "A100505");
		// ERT0001_1004 to ERT0001_1007 take A100507 to A100510 in swapped pairs: ERT0001_1004
		// yields A100508 and ERT0001_1005 yields A100507.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1004", "A100508");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1005", "A100507");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1006", "A100510");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1007", "A100509");
		// TEX0001_2032 to TEX0001_2037 take A100511 to A100516 as swapped pairs, so TEX0001_2033
		// yields A100511 and TEX0001_2032 yields A100512.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2033", "A100511");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2032", "A100512");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2035", "A100513");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2034", "A100514");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2037", "A100515");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2036", "A100516");
		// ERT0001_1008 to ERT0001_1012 take A100517 to A100521 in a mixed order; for example,
		// ERT0001_1012 yields A100519.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1009", "A100517");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1008", "A100518");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1012", "A100519");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1011", "A100520");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1010", "A100521");
		// TEX0001_2038 to TEX0001_2040 take A100523, A100522 and A100527. They interleave with
		// ERT0001_1013 to ERT0001_1015, which take A100526 down to A100524.
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2038", "A100523");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2039", "A100522");
		_pilzSystemDeviceTextTranslationKeyMap.put("TEX0001_2040", "A100527");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1013", "A100526");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1014", "A100525");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1015", "A100524");
		// ERT0001_1016 to ERT0001_1028 take A100528 to A100540. Within groups of four the keys
		// fall as the values rise, as with ERT0001_1023 down to ERT0001_1020 taking A100530 to
		// A100533.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1016", "A100528");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1017", "A100529");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1023", "A100530");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1022", "A100531");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1021", "A100532");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1020", "A100533");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1027", "A100534");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1026", "A100535");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1025", "A100536");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1024", "A100537");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1028", "A100538");
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1019", "A100539");
		// ERT0001_1018 with A100540 is the highest A value in this table.
		_pilzSystemDeviceTextTranslationKeyMap.put("ERT0001_1018", "A100540");
	}

	/**
	 * Returns the live static device table, not a copy; it is empty before the first getInstance
	 * call.
	 */
	public Map<String, String> getPilzSystemDeviceTextTranslationKeyMap() {
		return _pilzSystemDeviceTextTranslationKeyMap;
	}

	/**
	 * Merges the three tables into a new HashMap on every call, copying every entry each time, so
	 * callers may change the result without touching the shared tables. Should a source key ever
	 * appear in more than one table, later putAll calls replace earlier values: the device entry
	 * wins over the globals entry, which wins over the diagnostic one.
	 */
	public Map<String, String> getAllPilzSystemTranslationKeyMap() {
		Map<String, String> allSystemKeyMap = new HashMap<String, String>();
		allSystemKeyMap.putAll(getPilzSystemDiagnosticsTranslationKeyMap());
		allSystemKeyMap.putAll(getPilzSystemGlobalsTranslationKeyMap());
		allSystemKeyMap.putAll(getPilzSystemDeviceTextTranslationKeyMap());
		return allSystemKeyMap;
	}

	/**
	 * Stores a copy of the language-to-text map under the key, replacing any earlier entry, so
	 * later changes to the caller's map have no effect here. The entry reaches LanguageDataManager
	 * only when setupSystemTextMap is next called.
	 */
	public boolean addToPilzSystemTextMap(String key,
			Map<String, String> langToDescriptionsMap) {
		// Guava's Maps.newHashMap copies the mappings into a new HashMap; a null map makes it
		// throw NullPointerException before the store changes.
		_pilzSystemTextMapWithKey.put(key,
				Maps.<String, String> newHashMap(langToDescriptionsMap));
		// The result is always true; a failure can show only as an exception.
		return true;
	}

	/**
	 * Returns the live store, so callers can add, replace or remove entries directly. Such changes
	 * reach the LanguageDataManager map only through a later setupSystemTextMap call.
	 */
	public Map<String, Map<String, String>> getPilzSystemTextMap() {
		return _pilzSystemTextMapWithKey;
	}

	/**
	 * Prints the system text map to standard output.
	 */
	public void printPilzSystemTextMap() {

		// Walks the store once with an explicit iterator. HashMap iteration order is unspecified,
		// so the order of printed keys and languages can differ between runs or after the store
		// grows.
		Iterator<Map.Entry<String, Map<String, String>>> translationMapItr = _pilzSystemTextMapWithKey
				.entrySet().iterator();
		// The entry count is printed before the header, so an empty store still prints a count of
		// 0, the header and the footer lines.
		System.out.println("_Pilz System Text Map size :"
				+ _pilzSystemTextMapWithKey.size());
		System.out.println("------------------Pilz System Text Map----------------------");
		while (translationMapItr.hasNext()) {
			Map.Entry<java.lang.String, Map<java.lang.String, java.lang.String>> textElement = translationMapItr
					.next();
			String key = textElement.getKey();
			// A null inner map, which setupSystemTextMap stores if the caller supplied one, would
			// throw NullPointerException in the inner loop. addToPilzSystemTextMap cannot store
			// null because it copies the map first.
			Map<java.lang.String, java.lang.String> langAndTranslation = textElement
					.getValue();
			System.out.println("Translation Key  " + key);
			// Each language prints on its own line as the code in parentheses followed by the
			// text, for example *Language(en) :  followed by the text, with two spaces after the
			// colon.
			for (Map.Entry<java.lang.String, java.lang.String> entry : langAndTranslation
					.entrySet()) {
				String langCode = entry.getKey();
				String translation = entry.getValue();
				System.out.println("*Language(" + langCode + ") :  "
						+ translation);
			}
			// The blank line separates one key's block from the next.
			System.out.println();
		}
		// Two dashed lines and a blank line close the listing after the last key.
		System.out.println("--------------------------------------------------");
		System.out.println("--------------------------------------------------");
		System.out.println();
	}

	/**
	 * Searches the diagnostic table's values, not its keys, so F100001 and B100450 return true
	 * while SBTT1 and ERT0002_418 return false. containsValue scans every entry, so the cost grows
	 * with the table. A null argument returns false because no fill stores a null value.
	 */
	public boolean isSystemDefinedDiagnosticKey(String translationKey) {
		if (getPilzSystemDiagnosticsTranslationKeyMap().containsValue(
				translationKey)) {
			return true;
		}
		return false;
	}

	/**
	 * Asks the same question across all three tables: E100001, A100105 and F100001 return true,
	 * while source keys such as PRI_TEXT0001_2 return false. Each call builds the merged copy
	 * first, so it costs a full copy plus a full scan.
	 */
	public boolean isSystemDefinedKey(String translationKey) {
		if (getAllPilzSystemTranslationKeyMap().containsValue(translationKey)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 0.0 until setApplicationXMLVersion has been called on this same object.
	 */
	public double getApplicationXMLVersion() {
		return _applicationXMLversion;
	}

	/**
	 * Overwrites the value with no range check. Only the getInstance object is shared, so the
	 * value must be set on that object for other callers to see it.
	 */
	public void setApplicationXMLVersion(double version) {
		_applicationXMLversion = version;
	}
}
