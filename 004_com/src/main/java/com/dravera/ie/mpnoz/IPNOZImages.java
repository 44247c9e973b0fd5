/*
 * Collects the relative resource paths of the application's images as String constants, and
 * declares the lookups that choose a path from a block's settings. Most constants are string
 * literals under images/, which javac treats as compile-time constants. The hardware entries
 * instead copy the String returned by getPath() on a separate hardware image type, and the
 * configuration-tree and hardware-tree entries near the end alias earlier constants, so one source
 * value can feed several names. A class that implements the interface inherits every constant
 * unqualified and must supply all eleven lookup methods, which take a MonitorMode, a byte, an int
 * or a boolean and return a String.
 */
package com.dravera.ie.mpnoz;

import com.dravera.ie.mpnoz.blocks.MonitorMode;

/**
 * Every field here is implicitly public, static and final, and every method implicitly public and
 * abstract, so the modifiers written on them change nothing. A field whose initializer is a string
 * literal is a constant variable that javac copies into each class reading it, so an edited path
 * reaches a caller only after that caller is recompiled. Fields set from getPath() or from another
 * non-constant field are instead read through the interface at run time.
 */
public interface IPNOZImages
{
	//clear/add all unused text
	public static final String IMG_CLEAR_UNUSED_TEXT = "images/clearUnusedTexts.gif";

	//predictive/normal text button
	public static final String IMG_PREDICTIVE_TEXT = "images/predictiveText.gif";

	//temp background block image
	public static final String TEMP_BACKGROUND_BLOCK = "images/Temp_Background.gif";

	//problem background block image
	public static final String PROBLEM_BACKGROUND_BLOCK = "images/Prob_Background.gif";

	//print temp background block image
	public static final String PRINT_TEMP_BACKGROUND_BLOCK = "images/Print_Temp_Background_square.gif";

	//print problem background block image
	public static final String PRINT_PROBLEM_BACKGROUND_BLOCK = "images/Print_Prob_Background_square.gif";

	/**
	 * Holds the same path as IMG_WARNING, declared further down under the valid-warning comment,
	 * so both names load one file. Pointing either name at a different picture means editing only
	 * that constant, and callers of the other keep the old image.
	 */
	public static final String WARNING_IMAGE = "images/Warning.gif";

	//image for E-Stop
	public static final String IMG_FB_ESTOP = "images/newPalette_EStop_32.gif";
	/**
	 * This run of palette entries follows the pattern newPalette_<Name>_32, but the extension is
	 * not uniform: the limit-switch and wait-on-lock entries end in .png while their neighbours
	 * end in .gif. Any rename done by pattern has to keep each extension exactly as written, or
	 * the resource lookup will not find the file.
	 */
	public static final String IMG_FB_SAFE_GATE = "images/newPalette_SafetyGate_32.gif";
	public static final String IMG_FB_LIGHT_CURTAIN = "images/newPalette_LightCurtain_32.gif";
	public static final String IMG_FB_2HAND_SWITCH = "images/newPalette_2HandSwitch_32.gif";
	public static final String IMG_FB_SAFETY_MAT = "images/newPalette_SafetyMat_32.gif";
	public static final String IMG_FB_ENABLE_SWITCH = "images/newPalette_EnableSwitch_32.gif";
	public static final String IMG_FB_MODE_SWITCH = "images/newPalette_ModeSwitch_32.gif";
	public static final String IMG_FB_LIMIT_SWITCH = "images/newPalette_LimitSwitch_32.png";
	public static final String IMG_FB_KEY_SWITCH = "images/newPalette_KeySwitch_32.gif";
	public static final String IMG_FB_TIP_SWITCH = "images/newPalette_TipSwitch_32.gif";
	public static final String IMG_FB_FOOT_SWITCH = "images/newPalette_FootSwitch_32.gif";
	public static final String IMG_FB_WAIT_ON_LOCK = "images/newPalette_WaitOnLock_32.png";
	public static final String IMG_FB_STANDSTILL_MON = "images/newPalette_StandstillMonitor_32.gif";
	public static final String IMG_USER_DEFINED = "images/newPalette_UserDefinedBlock_32.gif";
	/**
	 * The numbered switch-type entries form one set, the entries ending in T (2T to 5T) a second,
	 * and the _BCK entries a third that repeats both with _BCK inserted before the _32 suffix.
	 * Nothing in this interface links the sets, so a new switch type needs a constant added by
	 * hand to each set it belongs to.
	 */
	public static final String IMG_FB_SWITCH_TYPE_1 = "images/FB_SWITCH_TYPE_1_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_2 = "images/FB_SWITCH_TYPE_2_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_3 = "images/FB_SWITCH_TYPE_3_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_4 = "images/FB_SWITCH_TYPE_4_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_5 = "images/FB_SWITCH_TYPE_5_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_6 = "images/FB_SWITCH_TYPE_6_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_7 = "images/FB_SWITCH_TYPE_7_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_8 = "images/FB_SWITCH_TYPE_8_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_9 = "images/FB_SWITCH_TYPE_9_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_10 = "images/FB_SWITCH_TYPE_10_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_11 = "images/FB_SWITCH_TYPE_11_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_12 = "images/FB_SWITCH_TYPE_12_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_13 = "images/FB_SWITCH_TYPE_13_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_14 = "images/FB_SWITCH_TYPE_14_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_15 = "images/FB_SWITCH_TYPE_15_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_16 = "images/FB_SWITCH_TYPE_1_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_17 = "images/FB_SWITCH_TYPE_17_32.gif";
	/**
	 * The constant names end in an uppercase T but the file names use a lowercase t, as in
	 * FB_SWITCH_TYPE_2t_32.gif. Resource names inside a jar are matched case-sensitively, so the
	 * path has to keep the lowercase letter whatever the constant is called.
	 */
	public static final String IMG_FB_SWITCH_TYPE_2T = "images/FB_SWITCH_TYPE_2t_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_3T = "images/FB_SWITCH_TYPE_3t_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_4T = "images/FB_SWITCH_TYPE_4t_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_5T = "images/FB_SWITCH_TYPE_5t_32.gif";
	/**
	 * Each _BCK path is its plain counterpart with _BCK placed between the type and the _32
	 * suffix, so FB_SWITCH_TYPE_3_32.gif becomes FB_SWITCH_TYPE_3_BCK_32.gif. The T variants at
	 * the end of this run keep the same lowercase t as the plain T set.
	 */
	public static final String IMG_FB_SWITCH_TYPE_1_BCK = "images/FB_SWITCH_TYPE_1_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_2_BCK = "images/FB_SWITCH_TYPE_2_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_3_BCK = "images/FB_SWITCH_TYPE_3_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_4_BCK = "images/FB_SWITCH_TYPE_4_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_5_BCK = "images/FB_SWITCH_TYPE_5_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_6_BCK = "images/FB_SWITCH_TYPE_6_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_7_BCK = "images/FB_SWITCH_TYPE_7_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_8_BCK = "images/FB_SWITCH_TYPE_8_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_9_BCK = "images/FB_SWITCH_TYPE_9_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_10_BCK = "images/FB_SWITCH_TYPE_10_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_11_BCK = "images/FB_SWITCH_TYPE_11_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_12_BCK = "images/FB_SWITCH_TYPE_12_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_13_BCK = "images/FB_SWITCH_TYPE_13_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_14_BCK = "images/FB_SWITCH_TYPE_14_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_15_BCK = "images/FB_SWITCH_TYPE_15_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_16_BCK = "images/FB_SWITCH_TYPE_1_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_17_BCK = "images/FB_SWITCH_TYPE_17_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_2T_BCK = "images/FB_SWITCH_TYPE_2t_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_3T_BCK = "images/FB_SWITCH_TYPE_3t_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_4T_BCK = "images/FB_SWITCH_TYPE_4t_BCK_32.gif";
	public static final String IMG_FB_SWITCH_TYPE_5T_BCK = "images/FB_SWITCH_TYPE_5t_BCK_32.gif";
	/**
	 * The three startup-mode paths end in _23 and .png, unlike the _32 palette icons above. The
	 * two lookups at the end of the interface that take a MonitorMode are declared without a body,
	 * so which of these paths they return is settled by the implementing class.
	 */
	public static final String IMG_FB_STARTUP_MODE_AS = "images/FB_STARTUP_MODE_AS_23.png";
	public static final String IMG_FB_STARTUP_MODE_MS = "images/FB_STARTUP_MODE_MS_23.png";	
	public static final String IMG_FB_STARTUP_MODE_NS = "images/FB_STARTUP_MODE_NS_23.png";
	public static final String IMG_FB_AUTHORISATION_BLOCK = "images/newPalette_AuthorisationBlock_32.gif";
	public static final String IMG_FB_PITMODE_TOUCH_BLOCK = "images/newPalette_PITmodeTouchBlock_32.gif";
	public static final String IMG_FB_PITMODE_FLEX_BLOCK = "images/newPalette_PITmodeFlexBlock_32.gif";
	public static final String IMG_ANALOG_BLOCK = "images/newPalette_AnalogueModule_32.png";
	/**
	 * A two-state pair whose file names differ only in ON and OFF. The boolean startup-test
	 * lookups at the end of the interface return a String, and the choice of path for true or
	 * false is made by the implementing class, not here.
	 */
	public static final String IMG_FB_STARTUP_TEST_ON = "images/FB_STARTUP_TEST_ON_23.gif";
	public static final String IMG_FB_STARTUP_TEST_OFF = "images/FB_STARTUP_TEST_OFF_23.gif";
	
	//press block
	public static final String PRESS_BLOCK_OPERATING_MODE_SWITCH = "images/newPalette_PressOperatingMode_32.png";
	/**
	 * Each of these three paths is written a second time further down under an IMG_ name.
	 * PRESS_BLOCK_CAMSHAFT equals IMG_PRESS_BLOCK_CAM_MONITORING, PRESS_BLOCK_LIGHT_CURTAIN equals
	 * IMG_PRESS_BLOCK_LIGHT_CURTAIN and PRESS_BLOCK_VALVE equals IMG_PRESS_BLOCK_VALVE. Because
	 * the literals are repeated rather than aliased, changing one leaves its twin on the old file.
	 */
	public static final String PRESS_BLOCK_CAMSHAFT = "images/newPalette_PressCamShaft_32.png";
	public static final String PRESS_BLOCK_LIGHT_CURTAIN = "images/newPalette_PressLightCurtain_32.png";
	public static final String PRESS_BLOCK_VALVE = "images/newPalette_PressValve_32.png";

	/*****************Limit Images*******************/
	public static final String IMG_LIMIT_1 = "images/blockLimit.png";
	/**
	 * IMG_LIMIT_1, IMG_LIMIT_2 and IMG_LIMIT_3 all resolve to blockLimit.png, while the fourth and
	 * fifth point at their own files. The index in the name therefore does not pick a distinct
	 * image for the first three.
	 */
	public static final String IMG_LIMIT_2 = "images/blockLimit.png";
	public static final String IMG_LIMIT_3 = "images/blockLimit.png";
	public static final String IMG_LIMIT_4 = "images/programSize.png";
	public static final String IMG_LIMIT_5 = "images/connectionLimit.png";

	/**
	 * Two connector kinds, each with a connected and a not-connected picture. The file names write
	 * notconnected as one word, unlike the not_connected spelling used by the cam and enable
	 * entries further down, so a shared suffix rule would not cover both groups.
	 */
	public static final String IMG_CONNECTOR_24V_CONNECTED = "images/ip_connector_24v_connected.gif";
	public static final String IMG_CONNECTOR_24V_NOT_CONNECTED = "images/ip_connector_24v_notconnected.gif";
	public static final String IMG_CONNECTOR_CLOCK_CONNECTED = "images/ip_connector_clock_connected.gif";
	public static final String IMG_CONNECTOR_CLOCK_NOT_CONNECTED = "images/ip_connector_clock_notconnected.gif";

	/**
	 * The four numbered test-pulse entries map to TestPulse0.png through TestPulse3.png by
	 * matching digit, and the decentralised entry takes the next file, TestPulse4.png. The digit
	 * in a file name is therefore not always the digit in the constant name.
	 */
	public static final String TEST_PULSE_0 = "images/TestPulse0.png";
	public static final String TEST_PULSE_1 = "images/TestPulse1.png";
	public static final String TEST_PULSE_2 = "images/TestPulse2.png";
	public static final String TEST_PULSE_3 = "images/TestPulse3.png";
	public static final String TEST_PULSE_DECENTRALISED = "images/TestPulse4.png";
	
	/**
	 * The used and free test-pulse sets pair up by name, but the used pictures are .png while the
	 * free ones are .gif. The decentralised and power-supply entries use words such as
	 * decentralisedUsed and powerSupply_unused instead of the numeric pattern, so one path of a
	 * pair cannot be turned into the other by a single string replacement.
	 */
	public static final String CM_USED_TEST_PULSE_0 = "images/CMTestPulse0_used.png";
	public static final String CM_USED_TEST_PULSE_1 = "images/CMTestPulse1_used.png";
	public static final String CM_USED_TEST_PULSE_2 = "images/CMTestPulse2_used.png";
	public static final String CM_USED_TEST_PULSE_3 = "images/CMTestPulse3_used.png";
	public static final String CM_USED_TEST_PULSE_DECENTRALISED = "images/CMTestPulse_decentralisedUsed.png";
	public static final String CM_USED_POWER_SUPPLY = "images/CM_powerSupply_used.png";
	public static final String CM_UNUSED_TEST_PULSE_0 = "images/CMTestPulse0_free.gif";
	public static final String CM_UNUSED_TEST_PULSE_1 = "images/CMTestPulse1_free.gif";
	public static final String CM_UNUSED_TEST_PULSE_2 = "images/CMTestPulse2_free.gif";
	public static final String CM_UNUSED_TEST_PULSE_3 = "images/CMTestPulse3_free.gif";
	public static final String CM_UNUSED_TEST_PULSE_DECENTRALISED = "images/CMTestPulse_decentralisedFree.gif";	
	public static final String CM_UNUSED_POWER_SUPPLY = "images/CM_powerSupply_unused.gif";
	
	/**
	 * Four connection points, each in a connected and a disconnected form. In every pair the
	 * connected picture is .png and the disconnected one .gif, a split that most of the small
	 * connection-point pairs further down repeat.
	 */
	public static final String IMG_CWISE_CONNECTED = "images/clockwise_connected.png";
	public static final String IMG_CWISE_DISCONNECTED = "images/clockwise_disconnected.gif";
	public static final String IMG_CCWISE_CONNECTED = "images/counterclockwise_connected.png";
	public static final String IMG_CCWISE_DISCONNECTED = "images/counterclockwise_disconnected.gif";
	public static final String IMG_OVERSPEED_CONNECTED = "images/overspeed_connected.png";
	public static final String IMG_OVERSPEED_DISCONNECTED = "images/overspeed_disconnected.gif";
	public static final String IMG_STANDSTILL_CONNECTED = "images/standstill_connected.png";
	public static final String IMG_STANDSTILL_DISCONNECTED = "images/standstill_disconnected.gif";
	
	/*Static Connection Modules*/
	public static final String IMG_PVIS_MUTE_MSG_BLOCK = "images/MutePVISMessages32x32.png";
	
	/**
	 * One of only two .bmp paths here, the other being the crosshair cursor. Whatever loads it
	 * must accept that format as well as the .gif, .png and .jpg files named elsewhere in this
	 * interface.
	 */
	public static final String IMG_PNOZMULTI_NETWORK_EDITOR_ICON_16 = "images/PNOZmultiNetworkEditorLauncher_Icon_16x16.bmp";
	/**
	 * Cascading input and output palette icons. IMG_STND_CB_OUT is the output picture with
	 * _Standard inserted before _32, the same naming step used by the Standard variants in the
	 * logic group.
	 */
	public static final String IMG_CB_IN = "images/newPalette_CascadingInput_32.png";
	public static final String IMG_CB_OUT = "images/newPalette_CascadingOutput_32.png";
	public static final String IMG_STND_CB_OUT = "images/newPalette_CascadingOutput_Standard_32.png";
	public static final String IMG_CONNECTION_MOD_STATUS = "images/newPalette_LinkStatus_32.png";
	public static final String IMG_SAFETYNET_MOD_STATUS = "images/new_Palette_SafetyNetStatus_32.png";
	
	/*************Loigc Images*******************/
	public static final String IMG_LB_AND = "images/newPalette_AND_EU_32.png";
	/**
	 * Standard variants add _Standard before the size suffix, turning newPalette_AND_EU_32.png
	 * into newPalette_AND_EU_Standard_32.png. The same step produces the standard startup,
	 * input-label, output-label, PSEN and US AND icons.
	 */
	public static final String IMG_LB_STANDARD_AND = "images/newPalette_AND_EU_Standard_32.png";
	public static final String IMG_LB_OR = "images/newPalette_OR_EU_32.png";
	/**
	 * The _24 entries share a base name with a _32 entry, as OR and the RS flip-flop do. The
	 * forward/backward counter exists in both sizes, but IMG_LB_FWD_BWD_COUNTER points at the _24
	 * file while IMG_FWDBKWD_EVENT_COUNTER further down points at the _32 one, so the two names
	 * are not interchangeable.
	 */
	public static final String IMG_LB_OR_24 = "images/newPalette_OR_EU_24.png";
	public static final String IMG_LB_XOR = "images/newPalette_XOR_EU_32.png";
	public static final String IMG_LB_XOR_NODD = "images/newPalette_XOR_NODD_EU_32.png";
	public static final String IMG_LB_EQU_N = "images/newPalette_EQU_N_EU_32.png";
	public static final String IMG_LB_EDGE_RISING = "images/newPalette_EDGE_EU_32.png";
	public static final String IMG_LB_EDGE_FALLING = "images/newPalette_EDGE_FALLING_EU_32.png";
	public static final String IMG_LB_NOT = "images/newPalette_NOT_EU_32.png";
	public static final String IMG_LB_TIMER = "images/newPalette_Timer_32.png";
	public static final String IMG_LB_STARTUP = "images/newPalette_Reset_32.png";
	public static final String IMG_LB_STANDARD_STARTUP = "images/newPalette_Reset_Standard_32.png";
	public static final String IMG_LB_FLIPFLOP = "images/newPalette_RsFlipFlop_32.png";
	public static final String IMG_LB_FWD_BWD_COUNTER = "images/newPalette_FwdBkwd_24.png";
	public static final String IMG_LB_FLIPFLOP_24 = "images/newPalette_RsFlipFlop_24.png";
	/**
	 * Same path as IMG_EVENT_COUNTER, declared further down. The US counter, IMG_US_LB_COUNT,
	 * points at a separate EventCounter.gif instead.
	 */
	public static final String IMG_LB_COUNT = "images/newPalette_EventCounter_32.png";
	public static final String IMG_INPUT_LABEL = "images/newPalette_SourceCP_32.png";
	public static final String IMG_INPUT_LABEL_STANDARD = "images/newPalette_SourceCP_Standard_32.png";
	public static final String IMG_OUTPUT_LABEL = "images/newPalette_DestinationCP_32.png";
	public static final String IMG_OUTPUT_LABEL_STANDARD = "images/newPalette_DestinationCP_Standard_32.png";
	/**
	 * Press-block mode icons. The camshaft, light-curtain and valve entries just below repeat the
	 * literals of the PRESS_BLOCK_ constants near the top of the interface, so both names must be
	 * edited together if they are to keep showing the same picture.
	 */
	public static final String IMG_PRESS_BLOCK_SETUP_MODE = "images/newPalette_PressSetupMode_32.png";
	public static final String IMG_PRESS_BLOCK_SINGLE_STROKE_MODE = "images/newPalette_PressSingleStrokeMode_32.png";
	public static final String IMG_PRESS_BLOCK_AUTOMATIC_MODE = "images/newPalette_PressAutomaticMode_32.png";
	public static final String IMG_PRESS_BLOCK_PULSE_DETECTION = "images/newPalette_PressPulseDetection_32.png";
	public static final String IMG_PRESS_BLOCK_MOTION_CONTROL = "images/newPalette_PressMotionControl_32.png";
	public static final String IMG_PRESS_BLOCK_CAM_MONITORING = "images/newPalette_PressCamShaft_32.png";
	public static final String IMG_PRESS_BLOCK_LIGHT_CURTAIN = "images/newPalette_PressLightCurtain_32.png";
	public static final String IMG_PRESS_BLOCK_VALVE = "images/newPalette_PressValve_32.png";
	
	/**
	 * Each muting kind has a palette icon here and a dialog icon in the group that follows, named
	 * <Kind>_DialogIcon.png. The digital coder, digital decoder and PSEN mLock entries use the
	 * same palette-and-dialog pairing.
	 */
	public static final String IMG_MUTING_PARALLEL = "images/newPalette_ParallelMuting_32.png";
	public static final String IMG_MUTING_SERIAL = "images/newPalette_SerialMuting_32.png";
	public static final String IMG_MUTING_CROSS = "images/newPalette_CrossMuting_32.png";
	public static final String IMG_MUTING_LMUTING = "images/newPalette_LMuting_32.png";
	
	public static final String IMG_MUTING_PARALLEL_DIALOG = "images/ParallelMuting_DialogIcon.png";
	public static final String IMG_MUTING_SERIAL_DIALOG = "images/SerialMuting_DialogIcon.png";
	public static final String IMG_MUTING_CROSS_DIALOG = "images/CrossMuting_DialogIcon.png";
	public static final String IMG_MUTING_LMUTING_DIALOG = "images/LMuting_DialogIcon.png";
	
	public static final String IMG_DIGITAL_CODER = "images/newPalette_Digital_Coder_32.png";
	public static final String IMG_DIGITAL_CODER_DIALOG = "images/DigitalCoder_DialogIcon.png";
	
	public static final String IMG_DIGITAL_DECODER_BLOCK = "images/newPalette_Digital_Decoder_32.png";
	public static final String IMG_DIGITAL_DECODER_DIALOG = "images/DigitalDecoder_DialogIcon.png";
	
	public static final String IMG_DIAGNOSIS_POINT = "images/newPalette_DiagnosticPoint_32.png";
	
	/**
	 * The file name contains a space and parentheses. Code that turns this path into a URI or
	 * passes it as a command-line argument must escape those characters.
	 */
	public static final String IMG_DIAGNOSTIC_BIT_ELEMENT = "images/newPalette_diagnosticBit(add bits)_32.png";
	
	public static final String IMG_EVENT_COUNTER = "images/newPalette_EventCounter_32.png";
	public static final String IMG_FWDBKWD_EVENT_COUNTER = "images/newPalette_FwdBkwd_32.png";
	
	public static final String IMG_DELAY_ON = "images/DelayOnNonRetrig.gif";
	
	public static final String IMG_DELAY_OFF_RETRIG = "images/DelayOffRetrig.gif";
	
	public static final String IMG_DELAY_OFF_NON_RETRIG = "images/DelayOffNonRetrig.gif";
	
	/**
	 * The standard variant follows the _Standard insertion used by the AND and startup icons, so
	 * newPalette_PSEN_32.png becomes newPalette_PSEN_Standard_32.png.
	 */
	public static final String IMG_PSEN_BLOCK = "images/newPalette_PSEN_32.png";
	public static final String IMG_PSEN_BLOCK_STANDARD = "images/newPalette_PSEN_Standard_32.png";
	
	public static final String IMG_PSEN_MLOCK_BLOCK = "images/newPalette_PSENmLock_32.png";
	public static final String IMG_PSEN_MLOCK_DIALOG = "images/PSENmLock_DialogIcon.png";
	
	/**
	 * The US logic set mirrors the EU set by swapping _EU_ for _US_ in the file name, but not
	 * everywhere. The US timer and RS flip-flop reuse the exact EU paths, and the US startup,
	 * label, delay, pulse, counter and configurable gate entries point at .gif names without the
	 * newPalette_ prefix.
	 */
	public static final String IMG_US_LB_AND = "images/newPalette_AND_US_32.png";
	public static final String IMG_STANDARD_US_LB_AND = "images/newPalette_AND_US_Standard_32.png";
	public static final String IMG_US_LB_OR = "images/newPalette_OR_US_32.png";
	public static final String IMG_US_LB_OR_24 = "images/newPalette_OR_US_24.png";
	public static final String IMG_US_LB_XOR = "images/newPalette_XOR_US_32.png";
	public static final String IMG_US_LB_XOR_NODD = "images/newPalette_XOR_NODD_US_32.png";
	public static final String IMG_US_LB_EQU_N = "images/newPalette_EQU_N_US_32.png";
	public static final String IMG_US_LB_EDGE_RISING = "images/newPalette_EDGE_US_32.png";
	public static final String IMG_US_LB_EDGE_FALLING = "images/newPalette_EDGE_FALLING_US_32.png";
	public static final String IMG_US_LB_NOT = "images/newPalette_NOT_US_32.png";
	/**
	 * IMG_US_LB_TIMER, IMG_LB_TIMER and IMG_TB_LB_TIMER are three literals naming
	 * newPalette_Timer_32.png. Each is inlined separately into its callers, so all three must
	 * change together to swap the timer picture everywhere.
	 */
	public static final String IMG_US_LB_TIMER = "images/newPalette_Timer_32.png";
	public static final String IMG_US_LB_STARTUP = "images/LB_startup_32.gif";
	public static final String IMG_US_LB_LABEL = "images/LB_label_32.gif";
	public static final String IMG_US_LB_FLIPFLOP = "images/newPalette_RsFlipFlop_32.png";
	public static final String IMG_US_LB_DELAYTIMER = "images/DelayTimer.gif" ; 
	public static final String IMG_US_LB_PULSE = "images/Pulse.gif" ; 
	public static final String IMG_US_LB_COUNT = "images/EventCounter.gif" ; 
	public static final String IMG_US_LB_CONFIG_OR = "images/Config_Or.gif"; 
	public static final String IMG_US_LB_CONFIG_AND = "images/Config_And.gif";
	/**
	 * The motion-control logic constant loads the speed-monitor palette file. IMG_SPEED_MONITOR_54
	 * has the same stem with a _54 suffix instead of _32.
	 */
	public static final String IMG_LB_MOTION_CONTROL = "images/newPalette_SpeedMonitor_32.png";
	public static final String IMG_SPEED_MONITOR_54 = "images/newPalette_SpeedMonitor_54.png";
	
	/**
	 * The output-block pictures share the OB_<code>_48 pattern and are .gif, except the last two
	 * BIP entries, which are .png. IMG_OB_SSNFD_SIL3 maps to OB_SSNFD_SIL_48.gif, so the trailing
	 * digit of the constant name does not appear in the file name.
	 */
	public static final String IMG_OB_RS = "images/OB_RS_48.gif";
	public static final String IMG_OB_RSF = "images/OB_RSF_48.gif" ; 
	public static final String IMG_OB_RSFD = "images/OB_RSFD_48.gif" ; 
	public static final String IMG_OB_RSNF = "images/OB_RSNF_48.gif" ; 
	public static final String IMG_OB_SA = "images/OB_SA_48.gif" ; 
	public static final String IMG_OB_SSFD = "images/OB_SSFD_48.gif" ; 
	public static final String IMG_OB_SSFO = "images/OB_SSFO_48.gif" ;
	public static final String IMG_OB_SSNFD = "images/OB_SSNFD_48.gif"; 
	public static final String IMG_OB_SSNFD_SIL3 = "images/OB_SSNFD_SIL_48.gif"; 
	public static final String IMG_OB_SSNFO = "images/OB_SSNFO_48.gif" ; 
	public static final String IMG_OB_SSFD_BIP = "images/OB_SSFD_BIP_48.gif" ; 
	public static final String IMG_OB_SSFO_BIP = "images/OB_SSFO_BIP_48.gif" ; 
	public static final String IMG_OB_SSNFD_BIP = "images/OB_SSNFD_BIP_48.png";  
	public static final String IMG_OB_SSNFO_BIP = "images/OB_SSNFO_BIP_48.png" ;
	/**
	 * The relay and semiconductor palette icons are .gif. The timer entries here reuse the shared
	 * Timer_32 and Timer_24 palette files, while the startup entry has its own tb_startup_32.gif.
	 */
	public static final String IMG_TB_RELAY = "images/newPalette_Relay_32.gif";
	public static final String IMG_TB_SEMICONDUCTOR = "images/newPalette_Semiconductor_32.gif";
	public static final String IMG_TB_LB_TIMER = "images/newPalette_Timer_32.png";
	public static final String IMG_TB_LB_TIMER_24 = "images/newPalette_Timer_24.png";
	public static final String IMG_TB_LB_STARTUP = "images/tb_startup_32.gif";
	
	/**
	 * Diagnostic word pictures come as a _32 and a _24 file, and the macro diagnostic bit entries
	 * below follow the same two-file layout.
	 */
	public static final String IMG_DIAGNOSTIC = "images/newPalette_DiagnosticWord_32.png";
	public static final String IMG_DIAGNOSTIC_WORD_24 = "images/newPalette_DiagnosticWord_24.png";
	
	public static final String IMG_MACRO_DIAGNOSTIC = "images/newPalette_MacroDiagnosticBit_32.png";
	public static final String IMG_MACRO_DIAGNOSTIC_WORD_24 = "images/newPalette_MacroDiagnosticBit_24.png";

	public static final String IMG_PULSE_SYMBOL = "images/PulsePanel.gif" ; 
	public static final String IMG_COUNT_DOWN_SYMBOL = "images/CountDownPanel.gif" ; 

	/**
	 * The application logo exists in five sizes as .jpg files. IMG_PROJECT_ICON_16 further down
	 * repeats the 16x16 literal, so the project tab and the smallest logo load the same file.
	 */
	public static final String IMG_PNOZ_LOGO = "images/Application_Icon_16x16.jpg";
	public static final String IMG_PNOZ_LOGO_20 = "images/Application_Icon_20x20.jpg";
	public static final String IMG_PNOZ_LOGO_32 = "images/Application_Icon_32x32.jpg";
	public static final String IMG_PNOZ_LOGO_64 = "images/Application_Icon_64x64.jpg";
	public static final String IMG_PNOZ_LOGO_80 = "images/Application_Icon_80x80.jpg";
	public static final String IMG_PILZ_LOGO = "images/pilzLogo.png";
	
	/**
	 * Three flashing-state pictures stored as .gif, a format that can carry several animation
	 * frames, unlike the static .png icons used elsewhere.
	 */
	public static final String IMG_FLASHING_ORANGE = "images/FlashingOrange.gif";
	public static final String IMG_FLASHING_RED = "images/FlashingRed.gif";
	public static final String IMG_FLASHING_GREEN = "images/FlashingGreen.gif";
	/**
	 * The disabled delete picture pairs with IMG_DELETE below. The same enabled/disabled pairing
	 * recurs for copy, paste, remove, plus and the macro actions, each using a separate file for
	 * the disabled form.
	 */
	public static final String IMG_DELETE_DISABLED = "images/deleteDisabled32.gif";

	public static final String IMG_DELETE = "images/delete32.gif";

	public static final String IMG_CARD_READER_GREEN = "images/light_green.gif";
	public static final String IMG_CARD_READER_RED = "images/light_red.gif";
	
	/**
	 * Unlike nearly every other entry, the power-flow paths carry no images/ folder prefix.
	 * Resolved against the same base as the others, they name files outside images/, so moving
	 * those files into that folder also means changing these strings.
	 */
	public static final String IMG_POWERFLOW_ON = "AnimPowerFlow.gif";
	public static final String IMG_POWERFLOW_OFF = "PowerFlow04.gif";
	/**
	 * The offline status uses the disabled form of the go-online picture, go_online_Disabled.png,
	 * rather than a picture of its own.
	 */
	public static final String IMG_ONLINE_STATUS = "images/go_online.png";
	public static final String IMG_OFFLINE_STATUS= "images/go_online_Disabled.png";
	

	
	/**
	 * Like the power-flow entries, the card and hardware transfer pictures have no images/ prefix.
	 * IMG_UPLOAD_TO_HW and IMG_POWERFLOW_UPLOAD both hold UploadingAnim.gif, so they show one
	 * file.
	 */
	public static final String IMG_DOWNLOAD_CARD ="DownloadToCard.gif";
	public static final String IMG_UPLOAD_CARD = "UploadFromCard.gif";
	public static final String IMG_DOWNLOAD_TO_HW = "DownloadToHardwareAnim.gif";
	public static final String IMG_UPLOAD_TO_HW = "UploadingAnim.gif";
	public static final String IMG_POWERFLOW_UPLOAD = "UploadingAnim.gif";

	/*********Hardware******************************************/
	public static final String IMG_HW_ANALOG_MODULE_LARGE = MPNOZHardwareImages.IMG_HW_ANALOG_MODULE_LARGE.getPath();
	public static final String IMG_HW_ANALOG_MODULE_ICON = MPNOZHardwareImages.IMG_HW_ANALOG_MODULE_ICON.getPath();
	public static final String IMG_HW_MBX_ANALOG_MODULE_LARGE = MPNOZHardwareImages.IMG_HW_MBX_ANALOG_MODULE_LARGE.getPath();
	/**
	 * The constant name has a double underscore after HW, while the source field it reads,
	 * IMG_HW_MBX_ANALOG_MODULE_ICON, has a single one. A text search for one spelling will not
	 * find the other.
	 */
	public static final String IMG_HW__MBX_ANALOG_MODULE_ICON = MPNOZHardwareImages.IMG_HW_MBX_ANALOG_MODULE_ICON.getPath();
	public static final String IMG_HW_CONNECTION_MODULE_LARGE = MPNOZHardwareImages.IMG_HW_CONNECTION_MODULE_LARGE.getPath();
	public static final String IMG_HW_CONNECTION_MODULE_ICON = MPNOZHardwareImages.IMG_HW_CONNECTION_MODULE_ICON.getPath();
	
	public static final String IMG_HW_SIGMA_CONNECTION_MODULE_LARGE = MPNOZHardwareImages.IMG_HW_SIGMA_CONNECTION_MODULE_LARGE.getPath();
	public static final String IMG_HW_MB0_LINK_MODULE_LARGE = MPNOZHardwareImages.IMG_HW_MB0_LINK_MODULE_LARGE.getPath();
	public static final String IMG_HW_INTERFACE_MODULE_LARGE = MPNOZHardwareImages.IMG_HW_INTERFACE_MODULE_LARGE.getPath();
	public static final String IMG_HW_SIGMA_INTERFACE_MODULE_LARGE = MPNOZHardwareImages.IMG_HW_SIGMA_INTERFACE_MODULE_LARGE.getPath();
	public static final String IMG_HW_MBX_INTERFACE_MODULE_LARGE = MPNOZHardwareImages.IMG_HW_MBX_INTERFACE_MODULE_LARGE.getPath();
	public static final String IMG_HW_VIRTUAL_PERIPHERAL_MODULE_LARGE = MPNOZHardwareImages.IMG_HW_VIRTUAL_PERIPHERAL_MODULE_LARGE.getPath();
	public static final String IMG_HW_COMMS_ETH_LARGE = MPNOZHardwareImages.IMG_HW_COMMS_ETH_LARGE.getPath();
	public static final String IMG_HW_COMMS_ETH_MB0_LARGE = MPNOZHardwareImages.IMG_HW_COMMS_ETH_MB0_LARGE.getPath();
	public static final String IMG_HW_COMMS_ETH_INTEGRATED_IOS_LARGE = MPNOZHardwareImages.IMG_HW_COMMS_ETH_INTEGRATED_IOS_LARGE.getPath();	
	public static final String IMG_HW_COMMS_ETH_MB0_INTEGRATED_IOS_LARGE = MPNOZHardwareImages.IMG_HW_COMMS_ETH_MB0_INTEGRATED_IOS_LARGE.getPath();	
	public static final String IMG_HW_COMMS_SERIAL_LARGE = MPNOZHardwareImages.IMG_HW_COMMS_SERIAL_LARGE.getPath();
	public static final String IMG_HW_COMMS_SERIAL_MB0_LARGE = MPNOZHardwareImages.IMG_HW_COMMS_SERIAL_MB0_LARGE.getPath();
	public static final String IMG_HW_COMMS_SERIAL_INTEGRATED_IOS_LARGE = MPNOZHardwareImages.IMG_HW_COMMS_SERIAL_INTEGRATED_IOS_LARGE.getPath();
	public static final String IMG_HW_COMMS_SERIAL_MB0_INTEGRATED_IOS_LARGE = MPNOZHardwareImages.IMG_HW_COMMS_SERIAL_MB0_INTEGRATED_IOS_LARGE.getPath();	
	public static final String IMG_HW_BASE_UNIT_M0P_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M0P_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_M0P_ICON = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M0P_ICON.getPath();
	/**
	 * The M0P base unit has a large picture, an icon and a disabled icon, all read through
	 * getPath(). IMG_CONFIG_TREE_SMALL_BASE further down aliases its icon.
	 */
	public static final String IMG_HW_BASE_UNIT_M0P_ICON_DISABLED = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M0P_ICON_DISABLED.getPath();	
	public static final String IMG_HW_BASE_UNIT_M1P_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M1P_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_M2P_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M2P_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_M3P_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M3P_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_MM0P_V1_ICON = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MM0P_V1_ICON.getPath();
	/**
	 * This constant is named MM0P_LARGE but reads the source field IMG_HW_BASE_UNIT_MM0P_V1_LARGE.
	 * The local and source names do not match one to one, so when tracing which picture a base
	 * unit shows, follow the source field rather than the local name.
	 */
	public static final String IMG_HW_BASE_UNIT_MM0P_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MM0P_V1_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_MM0P_T_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MM0P_T_LARGE.getPath();
	/**
	 * Written as a literal instead of read through getPath(), so unlike its neighbours it is a
	 * compile-time constant. The same string also initializes IMG_HW_BASE_UNIT_MB1_ICON,
	 * IMG_CONFIG_TREE_SMALL_BASE_MINI_MBX, IMG_CONFIG_TREE_SMALL_BASE_MINI_COATED and
	 * IMG_HW_TREE_SMALL_BASE_MINI. Swapping that small base picture therefore means changing five
	 * separate literals.
	 */
	public static final String IMG_HW_BASE_UNIT_MM0P_T_ICON = "images/HW_Perspective_base_sigma_small.png";
	public static final String IMG_HW_BASE_UNIT_MM0_1P_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MM0_1P_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_MM0_2P_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MM0_2P_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_M0P_ETH_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M0P_ETH_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_M0P_ETH_ICON = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M0P_ETH_ICON.getPath(); 
	public static final String IMG_HW_BASE_UNIT_M1P_ETH_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M1P_ETH_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_M2P_ETH_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M2P_ETH_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_M3P_ETH_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_M3P_ETH_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_MB0_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MB0_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_MB1_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MB1_LARGE.getPath();
	/**
	 * The MB1 base unit has large and medium pictures read through getPath(), and a literal icon
	 * just below. The burner variant that follows takes all three of its sizes through getPath().
	 */
	public static final String IMG_HW_BASE_UNIT_MB1_MEDIUM = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MB1_MEDIUM.getPath();
	public static final String IMG_HW_BASE_UNIT_MB1_ICON = "images/HW_Perspective_base_sigma_small.png";
	public static final String IMG_HW_BASE_UNIT_MB1_BURNER_LARGE = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MB1_BURNER_LARGE.getPath();
	public static final String IMG_HW_BASE_UNIT_MB1_BURNER_MEDIUM = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MB1_BURNER_MEDIUM.getPath();
	public static final String IMG_HW_BASE_UNIT_MB1_BURNER_ICON = MPNOZHardwareImages.IMG_HW_BASE_UNIT_MB1_BURNER_ICON.getPath();
	public static final String IMG_HW_SIGMA_SINGLE_RELAY_LARGE = MPNOZHardwareImages.IMG_HW_SIGMA_SINGLE_RELAY_LARGE.getPath();
	public static final String IMG_HW_SIGMA_DOUBLE_RELAY_LARGE = MPNOZHardwareImages.IMG_HW_SIGMA_DOUBLE_RELAY_LARGE.getPath();
	/**
	 * This entry and IMG_HW_SIGMA_FIELD_LARGE both read IMG_HW_FIELD_BUS_LARGE, so they always
	 * hold the same path. Their small counterpart, IMG_HW_FIELD_BUS_ICON, is reused by three
	 * configuration-tree constants further down.
	 */
	public static final String IMG_HW_PROFIBUS_LARGE = MPNOZHardwareImages.IMG_HW_FIELD_BUS_LARGE.getPath();
	public static final String IMG_HW_FIELD_BUS_ICON = MPNOZHardwareImages.IMG_HW_FIELD_BUS_ICON.getPath(); 
	public static final String IMG_HW_SIGMA_FIELD_LARGE = MPNOZHardwareImages.IMG_HW_FIELD_BUS_LARGE.getPath();
	/**
	 * The integrated IO pictures come in serial, USB and ethernet large forms, but only the serial
	 * form has an icon. The configuration tree's integrated IO entry aliases that serial icon.
	 */
	public static final String IMG_HW_INTEGRATED_IOS_LARGE_SERIAL = MPNOZHardwareImages.IMG_HW_INTEGRATED_IOS_LARGE_SERIAL.getPath();
	public static final String IMG_HW_INTEGRATED_IOS_SERIAL_ICON = MPNOZHardwareImages.IMG_HW_INTEGRATED_IOS_SERIAL_ICON.getPath();
	public static final String IMG_HW_INTEGRATED_IOS_LARGE_USB = MPNOZHardwareImages.IMG_HW_INTEGRATED_IOS_LARGE_USB.getPath();
	public static final String IMG_HW_INTEGRATED_IOS_LARGE_ETHERNET = MPNOZHardwareImages.IMG_HW_INTEGRATED_IOS_LARGE_ETHERNET.getPath();
	public static final String IMG_HW_INPUT_MI1P_LARGE = MPNOZHardwareImages.IMG_HW_INPUT_MI1P_LARGE.getPath();
	public static final String IMG_HW_INPUT_MI1P_ICON = MPNOZHardwareImages.IMG_HW_INPUT_MI1P_ICON.getPath(); 
	public static final String IMG_HW_INPUT_MI2P_LARGE = MPNOZHardwareImages.IMG_HW_INPUT_MI2P_LARGE.getPath();
	public static final String IMG_HW_INPUT_MI2P_ICON = MPNOZHardwareImages.IMG_HW_INPUT_MI2P_ICON.getPath();
	public static final String IMG_HW_MBX_DIGITAL_INPUT_16DI_LARGE = MPNOZHardwareImages.IMG_HW_MBX_DIGITAL_INPUT_16DI_LARGE.getPath();
	public static final String IMG_HW_OP_SIGNALLING_LARGE = MPNOZHardwareImages.IMG_HW_OP_SIGNALLING_LARGE.getPath();
	public static final String IMG_HW_OP_SIGNALLING_ICON = MPNOZHardwareImages.IMG_HW_OP_SIGNALLING_ICON.getPath();
	public static final String IMG_HW_OP_RELAY_LARGE = MPNOZHardwareImages.IMG_HW_OP_RELAY_LARGE.getPath();
	public static final String IMG_HW_OP_RELAY_4_LARGE = MPNOZHardwareImages.IMG_HW_OP_RELAY_4_LARGE.getPath();
	public static final String IMG_HW_OP_RELAY_5_LARGE = MPNOZHardwareImages.IMG_HW_OP_RELAY_5_LARGE.getPath();
	public static final String IMG_HW_MBX_RELAY_4DI4DOR_LARGE = MPNOZHardwareImages.IMG_HW_MBX_RELAY_4DI4DOR_LARGE.getPath();
	public static final String IMG_HW_MBX_RELAY_4DI4DORD_LARGE = MPNOZHardwareImages.IMG_HW_MBX_RELAY_4DI4DORD_LARGE.getPath();
	/**
	 * IMG_HW_EXPANSION_MODULE_SINGLE_OUTPUT has no _LARGE or _ICON suffix. The configuration tree
	 * uses it as the small picture for relay and semiconductor modules.
	 */
	public static final String IMG_HW_EXPANSION_MODULE_SINGLE_OUTPUT = MPNOZHardwareImages.IMG_HW_EXPANSION_MODULE_SINGLE_OUTPUT.getPath(); 
	public static final String IMG_HW_OP_SEMI_LARGE = MPNOZHardwareImages.IMG_HW_OP_SEMI_LARGE.getPath();
	public static final String IMG_HW_BIPOLAR_OUTPUT_LARGE = MPNOZHardwareImages.IMG_HW_BIPOLAR_OUTPUT_LARGE.getPath();
	public static final String IMG_HW_MBX_SEMI_CONDUCTOR_8DI4DO_LARGE = MPNOZHardwareImages.IMG_HW_MBX_SEMI_CONDUCTOR_8DI4DO_LARGE.getPath();
	public static final String IMG_HW_ROTATION_MS1P_LARGE = MPNOZHardwareImages.IMG_HW_ROTATION_MS1P_LARGE.getPath();
	public static final String IMG_HW_ROTATION_MS2P_LARGE = MPNOZHardwareImages.IMG_HW_ROTATION_MS2P_LARGE.getPath();
	public static final String IMG_HW_ROTATION_MS2P_HTL_LARGE = MPNOZHardwareImages.IMG_HW_ROTATION_MS2P_HTL_LARGE.getPath();
	public static final String IMG_HW_ROTATION_MS2P_TTL_LARGE = MPNOZHardwareImages.IMG_HW_ROTATION_MS2P_TTL_LARGE.getPath();
	public static final String IMG_HW_ROTATION_MS3P_LARGE = MPNOZHardwareImages.IMG_HW_ROTATION_MS3P_LARGE.getPath();
	public static final String IMG_HW_ROTATION_MS3P_TTL_LARGE = MPNOZHardwareImages.IMG_HW_ROTATION_MS3P_TTL_LARGE.getPath();
	public static final String IMG_HW_ROTATION_MS3P_HTL_LARGE = MPNOZHardwareImages.IMG_HW_ROTATION_MS3P_HTL_LARGE.getPath(); 
	public static final String IMG_HW_ROTATION_MS4P_LARGE = MPNOZHardwareImages.IMG_HW_ROTATION_MS4P_LARGE.getPath();
	public static final String IMG_HW_MBX_MOTION_M_EF_1MM = MPNOZHardwareImages.IMG_HW_MBX_MOTION_M_EF_1MM.getPath();
	public static final String IMG_HW_MBX_MOTION_M_EF_2MM = MPNOZHardwareImages.IMG_HW_MBX_MOTION_M_EF_2MM.getPath();
	public static final String IMG_HW_MBX_MOTION_M_EF1MM_2DO = MPNOZHardwareImages.IMG_HW_MBX_MOTION_M_EF1MM_2DO.getPath();
	/**
	 * Another entry whose local name differs from its source: the DUAL_POLE entry reads
	 * IMG_HW_8DI2DOT_LARGE.
	 */
	public static final String IMG_HW_MBX_DUAL_POLE_8DI2DOT_LARGE = MPNOZHardwareImages.IMG_HW_8DI2DOT_LARGE.getPath(); 
	public static final String IMG_HW_PIT_MODE_READER_LARGE = MPNOZHardwareImages.IMG_HW_PIT_MODE_READER_LARGE.getPath();
	public static final String IMG_HW_PIT_MODE_TOUCH_LARGE = MPNOZHardwareImages.IMG_HW_PIT_MODE_TOUCH_LARGE.getPath();
	/**
	 * The connection-style pictures for a dialog also come through getPath(), although they are
	 * not modules. They are set during the same interface initialization as the hardware entries
	 * above.
	 */
	public static final String IMG_ARROW_CONNECTIONS_DIALOG = MPNOZHardwareImages.IMG_ARROW_CONNECTIONS_DIALOG.getPath(); 
	public static final String IMG_LINE_CONNECTIONS_DIALOG = MPNOZHardwareImages.IMG_LINE_CONNECTIONS_DIALOG.getPath();
	
	/**
	 * Holds the same literal as IMG_FB_SWITCH_TYPE_1, so the feedback-loop picture and the first
	 * switch type are one file.
	 */
	public static final String IMG_FEEDBACK_LOOP = "images/FB_SWITCH_TYPE_1_32.gif";

	/**
	 * Four debouncing pictures: with and without a filter time, each in an enabled form and a
	 * disabled form that adds _disabled to the file name. getFilterImageEnabled,
	 * getFilterImageDisabled and getDebouncingPrintImage at the end of the interface take a
	 * boolean, and each implementing class decides which of these files they return.
	 */
	public static final String IMG_WITH_DEBOUNCING_ENABLED = "images/With_filter_time.gif";
	public static final String IMG_WITHOUT_DEBOUNCING_ENABLED = "images/Without_filter_time.gif";

	public static final String IMG_WITH_DEBOUNCING_DISABLED = "images/With_filter_time_disabled.gif";
	public static final String IMG_WITHOUT_DEBOUNCING_DISABLED = "images/Without_filter_time_disabled.gif";

	//valid warning
	public static final String IMG_WARNING = "images/Warning.gif";

	//cam images
	public static final String IMG_CAM1 ="images/10x10_Cam1_connected.png";
	/**
	 * From here each small connection point has a connected .png and a not-connected .gif with the
	 * same stem, such as 10x10_Cam1_connected.png and 10x10_Cam1_not_connected.gif. The
	 * light-curtain, override and muting pairs depart from this by using .png for both states.
	 */
	public static final String IMG_CAM1_NOT_CONNECTED = "images/10x10_Cam1_not_connected.gif";

	/**
	 * The CAM2 and CAM3 file names use uppercase CAM, while CAM1 uses Cam1. Jar lookups are
	 * case-sensitive, so each literal must keep its own casing.
	 */
	public static final String IMG_CAM2 = "images/10x10_CAM2_connected.png";
	public static final String IMG_CAM2_NOT_CONNECTED = "images/10x10_CAM2_not_connected.gif";

	public static final String IMG_CAM3 = "images/10x10_CAM3_connected.png";
	public static final String IMG_CAM3_NOT_CONNECTED = "images/10x10_CAM3_not_connected.gif";

	//en images
	public static final String IMG_EN1 = "images/10x10_EN1_connected.png";
	public static final String IMG_EN1_NOT_CONNECTED = "images/10x10_EN1_not_connected.gif";

	public static final String IMG_EN2 = "images/10x10_EN2_connected.png";
	public static final String IMG_EN2_NOT_CONNECTED = "images/10x10_EN2_not_connected.gif";

	public static final String IMG_EN3 = "images/10x10_EN3_connected.png";
	public static final String IMG_EN3_NOT_CONNECTED = "images/10x10_EN3_not_connected.gif";

	//feedback images
	public static final String IMG_FB1 = "images/10x10_FB1_connected.png";
	public static final String IMG_FB1_NOT_CONNECTED = "images/10x10_FB1_not_connected.gif";

	public static final String IMG_FB2 = "images/10x10_FB2_connected.png";
	public static final String IMG_FB2_NOT_CONNECTED = "images/10x10_FB2_not_connected.gif";

	//impulse
	public static final String IMG_IMP = "images/10x10_IMP_connected.png";
	public static final String IMG_IMP_NOT_CONNECTED = "images/10x10_IMP_not_connected.gif";

	//light curtain
	public static final String IMG_LC = "images/24x24_Light_Curtain_Connected.png";
	/**
	 * The light-curtain pair uses 24x24 .png files for both states, and its file names capitalise
	 * both Connected and Not_Connected.
	 */
	public static final String IMG_LC_NOT_CONNECTED = "images/24x24_Light_Curtain_Not_Connected.png";

	//mode
	public static final String IMG_MODE = "images/10x10_MODE_connected.png";
	public static final String IMG_MODE_NOT_CONNECTED = "images/10x10_MODE_not_connected.gif";

	//on
	public static final String IMG_ON = "images/10x10_ON_Connected.png";
	/**
	 * The ON and UP pairs capitalise both Connected and Not_Connected in their file names. P_ON
	 * and P_ON2 capitalise only Not_Connected, and the cam, enable and stop pairs use lowercase
	 * throughout, so no single suffix rule builds all of these paths.
	 */
	public static final String IMG_ON_NOT_CONNECTED = "images/10x10_ON_Not_Connected.gif";

	//p-on
	public static final String IMG_P_ON = "images/10x10_P_ON_connected.png";
	public static final String IMG_P_ON_NOT_CONNECTED = "images/10x10_P_ON_Not_Connected.gif";

	//p-on2
	public static final String IMG_P_ON2 = "images/10x10_P_ON2_connected.png";
	public static final String IMG_P_ON2_NOT_CONNECTED = "images/10x10_P_ON2_Not_Connected.gif";

	//stop
	public static final String IMG_STOP = "images/10x10_STOP_connected.png";
	public static final String IMG_STOP_NOT_CONNECTED = "images/10x10_STOP_not_connected.gif";

	//top
	public static final String IMG_TOP = "images/10x10_TOP_connected.png";
	public static final String IMG_TOP_NOT_CONNECTED = "images/10x10_TOP_not_connected.gif";

	//up
	public static final String IMG_UP = "images/10x10_UP_Connected.png";
	public static final String IMG_UP_NOT_CONNECTED = "images/10x10_UP_Not_Connected.gif";

	public static final String IMG_LOCK =  "images/lock.gif";

	//overrider muting connected image
	public static final String IMG_OVERRIDE = "images/24x24_Override_Muting_Connected.png";
	/**
	 * Override muting, like the plain muting pair below, uses 24x24 .png files for both the
	 * connected and the not-connected state.
	 */
	public static final String IMG_OVERRIDE_NOT_CONNECTED = "images/24x24_Override_Muting_Not_Connected.png";

	//muting connected image
	public static final String IMG_MUTING = "images/24x24_Muting_Connected.png";
	public static final String IMG_MUTING_NOT_CONNECTED = "images/24x24_Muting_Not_Connected.png";	

	public static final String IMG_PVIS_ACTION = "images/attachment.gif";

	//diagnostic dialog
	public static final String IMG_SAFETY_DEVICE_CATEGORY = "images/MBSDiagnosticCategory_v3.png";
	/**
	 * Most diagnostic-dialog pictures carry a _v3 suffix, but IMG_DIAG_COPY_TYPE (MBSType_2.gif)
	 * and IMG_DIAG_EVENT do not. The suffix is part of each fixed file name, not something chosen
	 * at run time.
	 */
	public static final String IMG_BIT_TYPE_CATEGORY = "images/BitDiagnosticCategory_v3.png";
	public static final String IMG_DIAG_DEVICE_TYPE = "images/MBSDiagnosticType_v3.png";
	public static final String IMG_DIAG_BIT_TYPE = "images/BitDiagnosticType_v3.png";
	public static final String IMG_DIAG_COPY_TYPE = "images/MBSType_2.gif";
	public static final String IMG_DIAG_ACTION = "images/DiagnosticAction_v3_b.png";
	public static final String IMG_DIAG_EVENT = "images/DiagnosticEvent.png";
	/**
	 * These rising and falling edge pictures are separate files from the EDGE palette icons and
	 * the EDGE dialog icons declared elsewhere.
	 */
	public static final String IMG_RISING_EDGE = "images/RisingEdge.gif";
	public static final String IMG_FALLING_EDGE = "images/FallingEdge.gif";

	//Problem components images for errors and warnings
	public static final String IMG_PROBLEM_ERROR = "images/problem_error.png";
	/**
	 * Three severity pictures for the problem view. IMG_ERROR and IMG_ERROR_SMALL below are a
	 * separate pair, in .png and .gif respectively.
	 */
	public static final String IMG_PROBLEM_WARNING = "images/problem_warning.png";
	public static final String IMG_PROBLEM_INFORMATION = "images/problem_information.png";

	public static final String IMG_ERROR = "images/Error_32x32.png";
	public static final String IMG_ERROR_SMALL = "images/Error.gif";

	/**
	 * The same tick and cross files are written again as separate literals behind several
	 * assignment-list constants further down. Changing these pictures consistently means editing
	 * every one of those copies as well.
	 */
	public static final String IMG_GREEN_TICK = "images/12-em-check.png";
	public static final String IMG_RED_CROSS = "images/12-em-cross.png";

	//cross hair
	public static final String IMG_CROSSHAIR = "images/crosshair.bmp";

	/**
	 * The cursor pictures use three formats: the forcing cursor is .png, the crosshair above is
	 * .bmp and the palette hand tool is .gif.
	 */
	public static final String IMG_FORCING_CURSOR = "images/force_cursor.png";

	public static final String IMG_HAND_CURSOR_FOR_PALETTE = "images/HandTool.gif";

	//following images used to place / drag connectors
	public static final String CONNECTOR1 = "images/STCAM_connector1.png";
	/**
	 * Ten connector pictures and ten disconnected ones follow STCAM_connector<n>.png and
	 * STCAM_connector<n>_notConnected.png for n from 1 to 10. CONNECTOR4 therefore pairs with
	 * CONNECTOR4_DISCONNECTED, and the number appears in both the constant and the file name.
	 */
	public static final String CONNECTOR2 = "images/STCAM_connector2.png"; 
	public static final String CONNECTOR3 = "images/STCAM_connector3.png"; 
	public static final String CONNECTOR4 = "images/STCAM_connector4.png"; 
	public static final String CONNECTOR5 = "images/STCAM_connector5.png"; 
	public static final String CONNECTOR6 = "images/STCAM_connector6.png"; 
	public static final String CONNECTOR7 = "images/STCAM_connector7.png";
	public static final String CONNECTOR8 = "images/STCAM_connector8.png";
	public static final String CONNECTOR9 = "images/STCAM_connector9.png";  
	public static final String CONNECTOR10 = "images/STCAM_connector10.png";

	public static final String CONNECTOR1_DISCONNECTED = "images/STCAM_connector1_notConnected.png";
	public static final String CONNECTOR2_DISCONNECTED = "images/STCAM_connector2_notConnected.png"; 
	public static final String CONNECTOR3_DISCONNECTED = "images/STCAM_connector3_notConnected.png"; 
	public static final String CONNECTOR4_DISCONNECTED = "images/STCAM_connector4_notConnected.png"; 
	public static final String CONNECTOR5_DISCONNECTED = "images/STCAM_connector5_notConnected.png"; 
	public static final String CONNECTOR6_DISCONNECTED = "images/STCAM_connector6_notConnected.png"; 
	public static final String CONNECTOR7_DISCONNECTED = "images/STCAM_connector7_notConnected.png";
	public static final String CONNECTOR8_DISCONNECTED = "images/STCAM_connector8_notConnected.png";
	public static final String CONNECTOR9_DISCONNECTED = "images/STCAM_connector9_notConnected.png";  
	public static final String CONNECTOR10_DISCONNECTED = "images/STCAM_connector10_notConnected.png";

	//project management tab and images
	public static final String IMG_PROJECT_ICON_16 = "images/Application_Icon_16x16.jpg";
	public static final String IMG_PAGE_16 = "images/page.gif";

	//burner management system block images.
	public static final String IMG_BMS_BLOCK = "images/newPalette_Burner_32.png";
	/**
	 * The burner wizard images run from IMG_WIZARD_BMS_IMAGE_1 to _8. The first seven are 32x32
	 * .png files and the eighth is burnerSummary.gif. The master and slave burner pictures below
	 * use BMS_ followed by a short code.
	 */
	public static final String IMG_WIZARD_BMS_IMAGE_1 = "images/32x32_burner.png";
	public static final String IMG_WIZARD_BMS_IMAGE_2 = "images/32x32_compound_control.png";
	public static final String IMG_WIZARD_BMS_IMAGE_3 = "images/32x32_combustion_air.png";
	public static final String IMG_WIZARD_BMS_IMAGE_4 = "images/32x32_ignition.png";
	public static final String IMG_WIZARD_BMS_IMAGE_5 =  "images/32x32_tightness_control2.png";
	public static final String IMG_WIZARD_BMS_IMAGE_6 = "images/32x32_shutdown.png";
	public static final String IMG_WIZARD_BMS_IMAGE_7 = "images/32x32_failure_reaction.png";
	public static final String IMG_WIZARD_BMS_IMAGE_8 = "images/burnerSummary.gif";
	public static final String IMG_BMS_MASTER_BURNER_DIRECT_IGNITION = "images/BMS_MBDI.png";
	public static final String IMG_BMS_MASTER_BURNER_COMMON_FLAME_MONITORING = "images/BMS_MBCFM.png";
	public static final String IMG_BMS_MASTER_BURNER_SEPERATE_FLAME_MONITORING = "images/BMS_MBSFM.png"; 
	public static final String IMG_BMS_SLAVE_BURNER_DIRECT_IGNITION = "images/BMS_SBDI.png";
	public static final String IMG_BMS_SLAVE_BURNER_COMMON_FLAME_MONITORING = "images/BMS_SBCFM.png";
	public static final String IMG_BMS_SLAVE_BURNER_SEPERATE_FLAME_MONITORING = "images/BMS_SBSFM.png";
	/**
	 * IMG_BMS_VENT_VIA_VENT_VALVE and IMG_BMS_VENT_CONTINUOUS hold the same path, BMS_VVVV.png, so
	 * both venting choices display one picture.
	 */
	public static final String IMG_BMS_VENT_VIA_VENT_VALVE = "images/BMS_VVVV.png";
	public static final String IMG_BMS_VENT_VIA_SAFETY_VALVE_2 = "images/BMS_VVSV2.png";
	public static final String IMG_BMS_VENT_CONTINUOUS = "images/BMS_VVVV.png";
	public static final String PILZ_REPORT_HEADER_IMG_PORTRAIT = "images/headerBannerPortrait.png";  
	public static final String PILZ_REPORT_HEADER_IMG_LANDSCAPE = "images/headerBannerLandscape.png";  
	 
	/**
	 * IMG_PRINT_PREVIEW and IMG_PRINTER further down point at different files, printer.png and
	 * printerIcon.png.
	 */
	public static final String IMG_PRINT_PREVIEW = "images/printer.png";

	//import / export wizard
	public static final String IMG_IMPORT_WIZARD = "images/importWizard.png";
	public static final String IMG_IMPORT_WIZARD_SMALL = "images/importWizardSmall.gif";
	
	/**
	 * The plain and blue plus pictures each come in an enabled form and a Disabled form, four
	 * files in all.
	 */
	public static final String IMG_PLUS = "images/plus.gif";
	public static final String IMG_PLUS_DISABLED = "images/plusDisabled.gif";
	public static final String IMG_BLUE_PLUS = "images/bluePlus.png";
	public static final String IMG_BLUE_PLUS_DISABLED = "images/bluePlusDisabled.png";
	public static final String IMG_IMPORT_RIGHT = "images/importRight.png";
	public static final String IMG_IMPORT_RIGHT_ALL = "images/importRightAll.png";
	public static final String IMG_UP_YELLOW = "images/upYellow.png";
	public static final String IMG_DOWN_YELLOW = "images/downYellow.png";
	public static final String IMG_LEFT_YELLOW = "images/leftYellow.png";
	public static final String IMG_RIGHT_YELLOW = "images/rightYellow.png";	
	/**
	 * These three animation pictures carry no images/ prefix, while the static arrows just above
	 * do. Switching a caller from a static to an animated arrow therefore also changes which
	 * folder the file is named in.
	 */
	public static final String IMG_UP_YELLOW_ANIMATION = "upYellowAnimation.gif";
	public static final String IMG_DOWN_YELLOW_ANIMATION = "downYellowAnimation.gif";	
	public static final String IMG_RIGHT_YELLOW_ANIMATION = "rightYellowAnimation.gif";
	
	public static final String IMG_EMPTY = "images/empty.gif";
	public static final String IMG_UP_NAV_USB = "images/backtoparent16px.png";
	
	public static final String IMG_REMOVE = "images/remove.gif"; 
	public static final String IMG_REMOVE_ALL = "images/removeAll.gif"; 
	public static final String IMG_CONFIG_PIT_MODE = "images/configPitMode.png"; 
	public static final String IMG_REMOVE_DISABLED = "images/removeDisabled.gif"; 	
	public static final String IMG_REMOVE_ALL_DISABLED = "images/removeAllDisabled.gif"; 
	public static final String IMG_VIEW_HW = "images/viewHW.png"; 
	public static final String IMG_IMPORT_DOWN = "images/importDown.png";
	public static final String IMG_WRITE_PROTECT = "images/writeProtect.gif";
	public static final String IMG_GLOBE = "images/globe.png";
	public static final String IMG_VIDEO = "images/Video24.png";
	public static final String IMG_BURNER_60 =  "images/burner_60.png";
	public static final String IMG_MULTI_ICON_ON_MONITOR = "images/multiMonitor60x60.png";
	public static final String IMG_PRINTER = "images/printerIcon.png";
	/**
	 * The scan-network entries come in a default, a 24x24 and a 64x64 file, with disabled forms
	 * for the first two. IMG_SCAN_NETWORK_DISABLED24 has no underscore before 24, unlike its
	 * enabled partner.
	 */
	public static final String IMG_SCAN_NETWORK_16 = "images/scanNetwork.png";
	public static final String IMG_SCAN_NETWORK_DISABLED_16 = "images/scanNetworkDisabled.png";
	public static final String IMG_SCAN_NETWORK_24 = "images/scanNetwork24x24.png";
	public static final String IMG_SCAN_NETWORK_DISABLED24 = "images/scanNetworkDisabled24x24.png";
	public static final String IMG_SCAN_NETWORK_64 = "images/scanNetwork64x64.png";
	public static final String IMG_SAVE_ICON =  "images/save32.gif";
	
	/**
	 * The PIT-mode reader connection file is named 45x70, while the constant ends in _64, so the
	 * constant's suffix does not state the picture's size.
	 */
	public static final String IMG_EDIT_ETHERNET_CONNECTION_64 = "images/editEthernetConnection64x64.png";
	public static final String IMG_EDIT_PITMODE_READER_CONNECTION_64 = "images/editPITModeReaderConnection45x70.png";
	public static final String IMG_OPTIONS = "images/options.png";
	public static final String IMG_COLLECTIVE_PVIS_BLOCK = "images/collectivePvis32x32.png";
	
	/**
	 * Three group pictures and one node picture for the hardware tree, each its own file.
	 */
	public static final String IMG_HW_TREE_GROUP_SAFE = "images/group.png";	
	public static final String IMG_HW_TREE_GROUP_STANDARD = "images/group_standard.png";	
	public static final String IMG_HW_TREE_GROUP_SAFE_AND_STANDARD = "images/group_safe_standard.png";	
	public static final String IMG_HW_TREE_NODE = "images/node.png";
	
	/**
	 * A maximize icon and two restore icons. MIN_BTN and MIN_BTN2 load different files despite
	 * their shared prefix.
	 */
	public static final String  IMG_HW_PERSPECTIVE_MAX_BTN = "images/toolbar_maximize_icon.png";
	public static final String IMG_HW_PERSPECTIVE_MIN_BTN = "images/toolbar_restore_icon.png";
	public static final String IMG_HW_PERSPECTIVE_MIN_BTN2 = "images/toolbar_restore_icon2.png";
	
	/**
	 * The print-preview refresh button has dark, light and disabled pictures, three separate
	 * files.
	 */
	public static final String IMG_PRINT_PREVIEW_REFRESH_DARK = "images/refreshEnabledDark.png";
	public static final String IMG_PRINT_PREVIEW_REFRESH_LIGHT = "images/refreshEnabledLight.png";
	public static final String IMG_PRINT_PREVIEW_REFRESH_DISABLED = "images/refreshDisabled.png";

	public static final String PALETTE_EXPAND_ICON = "images/paletteExpand.gif";
	public static final String PALETTE_COLLAPSE_ICON ="images/paletteCollapse.gif";	
	public static final String ASSIGNMENT_LIST_STATUS_IMAGE = "images/assignListHeader.png";
	public static final String PAGE_REBUILD_STATUS_IMAGE = "images/pageRebuild.png";
	public static final String IMG_CURSOR_NO  ="images/noCursor.gif";
	
	public static final String IMG_EXPORT_WIZARD = "images/exportWizard.png";
	
	public static final String IMG_PILZ_MACROS = "images/pilzMacro.png";
	public static final String IMG_MACROS_16x16 = "images/macros16x16.png";
	
	public static final String IMG_OPEN_MACROS_32x32 = "images/macros32x32.png";
	/**
	 * IMG_OPEN_PROTECTED_MACROS_32x32 and IMG_MACRO_BLOCK_READ_PROTECTED both hold
	 * macroReadProtected32.png, while the write-protected block has its own file.
	 */
	public static final String IMG_OPEN_PROTECTED_MACROS_32x32 = "images/macroReadProtected32.png";
	public static final String IMG_MACRO_BLOCK_WRITE_PROTECTED = "images/macroWriteProtected32.png";
	public static final String IMG_MACRO_BLOCK_READ_PROTECTED = "images/macroReadProtected32.png";
	
	public static final String IMG_MACRO_BLOCK_PROBLEM = "images/macroProblemBlock.png";
	
	//macros file system icon
	public static final String IMG_MACROS_FS_32x32 = "images/macros32x32_FS.png";		
	public static final String IMG_MACROS_64x64 = "images/macros64x64.png";
	
	/**
	 * Of the _60 constants here, only the macros entry has 60 in its file name. For the others the
	 * suffix exists only in the constant name.
	 */
	public static final String IMG_MACROS_60 = "images/macros60.png";
	public static final String IMG_DECENTRALISED_SETUP_60 = "images/decentralisedModulesSetup.png";
	public static final String IMG_NEW_FEATURES_60 =    "images/newFeatures.png";
	public static final String IMG_EXTENDED_FB_60 = "images/extendedFB.png";
	public static final String IMG_INSERT_ELEMENT_60 =    "images/insertElement.png";		
		
	public static final String IMG_BLUE_LEFT_ARROW  ="images/1leftarrow.png";
	public static final String IMG_BLUE_RIGHT_ARROW  ="images/1rightarrow.png";
	public static final String IMG_BLUE_UP_ARROW  ="images/1uparrow.png";
	public static final String IMG_BLUE_DOWN_ARROW  ="images/1downarrow.png";
	
	public static final String IMG_PAINT_PALETTE = "images/paintPalette.png";

	//configuration tree small icons
	public static final String IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED = IMG_HW_ANALOG_MODULE_ICON;
	/**
	 * From here the configuration-tree entries alias earlier constants instead of repeating paths.
	 * Java rejects an initializer that reads a field of the same interface by simple name before
	 * that field's declaration, so each source must stay above its alias. Because the sources come
	 * from getPath(), the aliases are set at interface initialization rather than inlined.
	 */
	public static final String IMG_CONFIG_TREE_SMALL_MC1P = IMG_HW_OP_SIGNALLING_ICON;
	public static final String IMG_CONFIG_TREE_SMALL_BASE = IMG_HW_BASE_UNIT_M0P_ICON;
	/**
	 * Two literals for the mini base, both equal to the small base path used by several hardware
	 * constants. As literals they are inlined, while the aliases around them are not.
	 */
	public static final String IMG_CONFIG_TREE_SMALL_BASE_MINI_MBX = "images/HW_Perspective_base_sigma_small.png";
	public static final String IMG_CONFIG_TREE_SMALL_BASE_MINI_COATED = "images/HW_Perspective_base_sigma_small.png";
	public static final String IMG_CONFIG_TREE_SMALL_LINK_INTERFACE = IMG_HW_CONNECTION_MODULE_ICON;
	public static final String IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE = IMG_HW_CONNECTION_MODULE_ICON;
	/**
	 * Four entries with literal paths of their own instead of aliases, so they are compile-time
	 * constants.
	 */
	public static final String IMG_CONFIG_TREE_SMALL_SIGMA_INTEGRATED_LINK = "images/HW_Perspective_sigmaIntegratedLink_small.png";
	public static final String IMG_CONFIG_TREE_SMALL_PERIPHERAL = "images/HW_Perspective_peripheral_small.png";
	public static final String IMG_CONFIG_TREE_SMALL_PIT_MODE_READER = "images/HW_Perspective_PITmode_Reader_small.png";
	public static final String IMG_CONFIG_TREE_SMALL_PIT_MODE_TOUCH = "images/HW_Perspective_PITmode_Touch_small.png";
	public static final String IMG_CONFIG_TREE_SMALL_MI1P = IMG_HW_INPUT_MI1P_ICON;
	public static final String IMG_CONFIG_TREE_SMALL_MI2P = IMG_HW_INPUT_MI2P_ICON;
	/**
	 * The relay/semiconductor entry reads the expansion-module single-output path, and the three
	 * field entries that follow all read IMG_HW_FIELD_BUS_ICON. Four configuration-tree names thus
	 * reduce to two hardware pictures.
	 */
	public static final String IMG_CONFIG_TREE_SMALL_RELAY_SEMI = IMG_HW_EXPANSION_MODULE_SINGLE_OUTPUT;
	public static final String IMG_CONFIG_TREE_SMALL_FIELD = IMG_HW_FIELD_BUS_ICON;
	public static final String IMG_CONFIG_TREE_SMALL_FIELD_MM = IMG_HW_FIELD_BUS_ICON;
	public static final String IMG_CONFIG_TREE_SMALL_COMMS = IMG_HW_FIELD_BUS_ICON;
	public static final String IMG_CONFIG_TREE_SMALL_INTEGRATED_IO = IMG_HW_INTEGRATED_IOS_SERIAL_ICON;
	/**
	 * Extended IO on and off pictures. The on file is extendedVIOs.png and the off file is
	 * extendedIOsOFF.png, so the two do not share a stem.
	 */
	public static final String IMG_CONFIG_TREE_SMALL_EXT_IOS = "images/extendedVIOs.png";
	public static final String IMG_CONFIG_TREE_SMALL_EXT_IOS_OFF = "images/extendedIOsOFF.png";

	/**
	 * The hardware-tree names are a second layer of aliases over the configuration-tree ones. For
	 * example, IMG_HW_TREE_SMALL_BASE reaches IMG_HW_BASE_UNIT_M0P_ICON through
	 * IMG_CONFIG_TREE_SMALL_BASE, so changing the configuration-tree constant also changes the
	 * hardware-tree one.
	 */
	public static final String IMG_HW_TREE_SMALL_ANALOG_AND_SPEED = IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED;
	public static final String IMG_HW_TREE_SMALL_MC1P = IMG_CONFIG_TREE_SMALL_MC1P;
	public static final String IMG_HW_TREE_SMALL_BASE = IMG_CONFIG_TREE_SMALL_BASE;
	/**
	 * A literal split over two source lines, still a single compile-time constant. It repeats the
	 * base-sigma small path rather than referring to IMG_CONFIG_TREE_SMALL_BASE_MINI_MBX, so
	 * editing that constant does not change this one.
	 */
	public static final String IMG_HW_TREE_SMALL_BASE_MINI = 
	 "images/HW_Perspective_base_sigma_small.png";
	
	public static final String IMG_HW_TREE_SMALL_LINK_INTERFACE = IMG_CONFIG_TREE_SMALL_LINK_INTERFACE;
	public static final String IMG_HW_TREE_SMALL_MINI_MBX_EXP_MODULE =IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE;
	/**
	 * Repeats the IMG_CONFIG_TREE_SMALL_PERIPHERAL literal instead of aliasing it, so the two must
	 * be edited together if they are to stay equal.
	 */
	public static final String IMG_HW_TREE_SMALL_PERIPHERAL = "images/HW_Perspective_peripheral_small.png";
	public static final String IMG_HW_TREE_SMALL_MI1P = IMG_CONFIG_TREE_SMALL_MI1P;
	public static final String IMG_HW_TREE_SMALL_MI2P = IMG_CONFIG_TREE_SMALL_MI2P;
	public static final String IMG_HW_TREE_SMALL_RELAY_SEMI = IMG_CONFIG_TREE_SMALL_RELAY_SEMI;
	public static final String IMG_HW_TREE_SMALL_FIELD = IMG_CONFIG_TREE_SMALL_FIELD; 
	public static final String IMG_HW_TREE_SMALL_FIELD_MM = IMG_CONFIG_TREE_SMALL_FIELD_MM;
	public static final String IMG_HW_TREE_SMALL_COMMS = IMG_CONFIG_TREE_SMALL_COMMS;
	
	public static final String IMG_CHEVRON_RIGHT = "images/chevronRight.png";
	public static final String IMG_CHEVRON_LEFT = "images/chevronLeft.png";
	public static final String IMG_LIGHT_ON =  "images/light_on.png";
	public static final String IMG_LIGHT_OFF =  "images/light_off.png";

	//hardware perspective information warning and errors
	public static final String IMG_HW_INFO = "images/hwPerspectiveInfo.png";
	public static final String IMG_HW_WARNING = "images/hwPerspectiveWarning.png";
	public static final String IMG_HW_ERROR = "images/hwPerspectiveError.png";
	
	public static final String IMG_GRADIENT_BACK = "images/back.png";	
	
	/**
	 * User message block pictures: mmxpLCD.png for the 24 name, mmxpLCD_32x32.png for the 32 name
	 * and mmxpLCD_STD_32x32.png for the standard name.
	 */
	public static final String IMG_USER_MESSAGE_BLOCK_24 = "images/mmxpLCD.png";
	public static final String IMG_USER_MESSAGE_BLOCK_32 = "images/mmxpLCD_32x32.png";
	public static final String IMG_USER_MESSAGE_BLOCK_STD_32 = "images/mmxpLCD_STD_32x32.png";
	
	//macros perspective tab images
	public static final String IMG_MACRO_PERSPECTIVE_TAB = "images/macros16x16.png";
	/**
	 * The macro perspective tab above uses macros16x16.png, the same file as IMG_MACROS_16x16. The
	 * open macro states that follow each have their own 16x16 file.
	 */
	public static final String IMG_MACRO_CATEGORY_OPEN = "images/openMacrosCategory16x16.png";
	public static final String IMG_MACRO_OPEN = "images/macroLibrary16x16.png";	
	public static final String IMG_MACRO_OPEN_PROBLEM = "images/openMacros16x16Problem.png";
	public static final String IMG_MACRO_OPEN_PROTECTED = "images/openMacrosProtected16x16.png";
	
	public static final String IMG_MACRO_CATEGORY_CLOSED = "images/closedMacrosCategory16x16.png";
	
	/**
	 * Among the closed macro states, the plain, problem, read-protected and write-protected ones
	 * each have a 16x16 and a 32 file. The being-edited states have a 16x16 file only.
	 */
	public static final String IMG_MACRO_CLOSED_BEING_EDITED = "images/closedMacroBeingEdited16x16.png";
	public static final String IMG_MACRO_CLOSED = "images/closedMacros16x16.png";
	public static final String IMG_MACRO_CLOSED_32 = "images/closedMacro32.png";
	
	public static final String IMG_MACRO_CLOSED_PILZ_BEING_EDITED = "images/closedPilzMacroBeingEdited16x16.png";
	
	public static final String IMG_MACRO_CLOSED_PILZ = "images/closedPilzMacro16x16.png";
	public static final String IMG_MACRO_CLOSED_PILZ_32 = "images/closedPilzMacro32.png";
	
	public static final String IMG_MACRO_CLOSED_PROBLEM = "images/closedMacros16x16Problem.png";
	public static final String IMG_MACRO_CLOSED_PROBLEM_32 = "images/closedProblemMacro32.png";
	
	public static final String IMG_MACRO_CLOSED_READ_PROTECTED = "images/closedMacrosReadProtected16x16.png";
	public static final String IMG_MACRO_CLOSED_READ_PROTECTED_32 = "images/closedMacroReadProtected32.png";
	
	public static final String IMG_MACRO_CLOSED_WRITE_PROTECTED = "images/closedMacrosWriteProtected16x16.png";
	public static final String IMG_MACRO_CLOSED_WRITE_PROTECTED_32 = "images/closedMacroWriteProtected32.png";
	
	public static final String IMG_MACRO_CATEGORY_PILZ = "images/pilzMacros16x16.png";
	
	/**
	 * Macro action icons come in enabled/disabled pairs whose disabled file name adds Disabled
	 * before the extension, as in openMacroPreview16x16.png and openMacroPreview16x16Disabled.png.
	 */
	public static final String IMG_MACRO_OPEN_PREVIEW = "images/openMacroPreview16x16.png";
	public static final String IMG_MACRO_OPEN_PREVIEW_DISABLED = "images/openMacroPreview16x16Disabled.png";
	public static final String IMG_MACRO_PROPERTIES = "images/macroProperties16x16.png";
	
	public static final String IMG_NEW_PAGE_ACTION_IMAGE = "images/new_page.gif";
	public static final String IMG_INSERT_PAGE_ACTION_IMAGE = "images/insert_page.gif";
	public static final String IMG_PROJECT_PROPERTIES = "images/properties32.gif";
	public static final String IMG_MACRO_OPEN_MACRO_LOGIC = "images/openClosedMacroLogic16x16.png";	
	public static final String IMG_MACRO_OPEN_MACRO_LOGIC_DISABLED = "images/openClosedMacroLogic16x16Disabled.png";
	
	public static final String IMG_MACRO_ADD_TO_LIBRARY = "images/saveMacroToLibrary16x16.png";
	public static final String IMG_MACRO_ADD_TO_LIBRARY_DISABLED = "images/saveMacroToLibrary16x16Disabled.png";
	
	public static final String IMG_MACRO_WRITE_PROTECT = "images/writeProtectMacro16x16.png";
	public static final String IMG_MACRO_WRITE_PROTECT_DISABLED = "images/writeProtectMacro16x16Disabled.png";
	
	public static final String IMG_MACRO_READ_PROTECT = "images/readProtectMacro16x16.png";
	public static final String IMG_MACRO_READ_PROTECT_DISABLED = "images/readProtectMacro16x16Disabled.png";
	
	/**
	 * The macro find action reuses the general search.gif and searchDisabled.gif pictures.
	 */
	public static final String IMG_MACRO_FIND = "images/search.gif";
	public static final String IMG_MACRO_FIND_DISABLED = "images/searchDisabled.gif";
	
	/**
	 * Connector bubble pictures in red and green for standard and numeric connectors. The
	 * declaration order differs between the two pairs, but each constant's colour matches the
	 * colour in its file name.
	 */
	public static final String IMG_STD_CONNECTOR_RED = "images/redStandardConnector_windowBubble.png";
	public static final String IMG_STD_CONNECTOR_GREEN = "images/greenStandardConnector_windowBubble.png";
	
	public static final String IMG_NUMERIC_CONNECTOR_GREEN = "images/greenNumericConnector_windowBubble.png";
	public static final String IMG_NUMERIC_CONNECTOR_RED = "images/redNumericConnector_windowBubble.png";
	
	public static final String IMG_MACRO_EXPORT = "images/macroExport16x16.png";
	public static final String IMG_MACRO_EXPORT_DISABLED = "images/macroExport16x16Disabled.png";
	public static final String IMG_MACRO_IMPORT = "images/macroImport16x16.png";
	public static final String IMG_MACRO_IMPORT_DISABLED = "images/macroImport16x16Disabled.png";
	
	
	public static final String IMG_IMPORT_OK = "images/importOK16x16.png";
	
	public static final String IMG_MACRO_NAME_NO_EDIT = "images/macroNameLocked16x16.png";
	
	public static final String IMG_NEW_CLOSED_MACRO = "images/createClosedMacro16x16.png";
	public static final String IMG_NEW_CLOSED_MACRO_DISABLED = "images/createClosedMacro16x16Disabled.png";
	
	/***** what's new MBX motion module***************/
	public static final String IMG_WHATS_NEW_MBX_MOTION = "images/whatsNewMbxMotion.png";
	
	public static final String IMG_PILZ_LANGUAGE = "images/pilzMacros16x16.png";
	/**
	 * Holds globe16x16Disabled.png, a disabled globe picture, while IMG_GLOBE above names
	 * globe.png.
	 */
	public static final String IMG_NON_PILZ_LANGUAGE = "images/globe16x16Disabled.png";
	
	/*****tabs images*/
	public static final String IMG_HW_PERSPECTIVE = "images/select_hardware1.png";
	public static final String IMG_ASSIGNMENT_LIST = "images/assignment_list_2.png";
	
	//Assignment List images
	public static final String IMG_ASSIGNMENT_LIST_SAFE                        = "images/12-em-cross.png";
	/**
	 * The safe and standard columns use the same cross and tick files for their unused and used
	 * states and differ only in their filter pictures, safe.png and standard.png.
	 */
	public static final String IMG_ASSIGNMENT_LIST_SAFE_USED                   = "images/12-em-check.png";
	public static final String IMG_ASSIGNMENT_LIST_SAFE_FILTER                 = "images/safe.png";
	public static final String IMG_ASSIGNMENT_LIST_STANDARD                    = "images/12-em-cross.png";
	public static final String IMG_ASSIGNMENT_LIST_STANDARD_USED               = "images/12-em-check.png";
	public static final String IMG_ASSIGNMENT_LIST_STANDARD_FILTER             = "images/standard.png";
	public static final String IMG_ASSIGNMENT_LIST_LOCKED                      = "images/assignmentLocked.png";
	public static final String IMG_ASSIGNMENT_LIST_TEST_PULSE_IO               = "images/testPulseGeneral.png";
	public static final String IMG_ASSIGNMENT_LIST_TEST_PULSE_USAGE            = "images/testPulseUsage.png";
	public static final String IMG_ASSIGNMENT_LIST_CONNECTION_POINT            = "images/assignmentConnectionPoint.png";
	public static final String IMG_ASSIGNMENT_LIST_CONNECTION_POINT_PARENT     = "images/connPointAssignmentCategory.png";
	public static final String IMG_ASSIGNMENT_LIST_RESET_FILTER                = "images/assignmentListReset.png";
	
	//toolbar help
	public static final String IMG_TOOLBAR_HELP = "images/help_contents.gif";
	
	/**
	 * The used and unused entries repeat the tick and cross literals once more, giving those two
	 * files several independent constants.
	 */
	public static final String IMG_ASSIGNMENT_LIST_USED = "images/12-em-check.png";
	public static final String IMG_ASSIGNMENT_LIST_UNUSED = "images/12-em-cross.png";
		
	public static final String IMG_STATUS_PROGRESS = "images/statusProgress.png";
	
	/**
	 * Copy and paste each have an enabled file and a Disabled file, built from the copy32 and
	 * paste32 stems.
	 */
	public static final String IMG_COPY = "images/copy32.gif";
	public static final String IMG_COPY_DISABLED = "images/copyDisabled32.gif";
	public static final String IMG_PASTE = "images/paste32.gif";
	public static final String IMG_PASTE_DISABLED = "images/pasteDisabled32.gif";	
	
	//import resource pack images
	public static final String IMG_IMPORT_RESOURCE_TAB_IMG_TOOL_LANG = "images/resPackToolLangTab.png";
	/**
	 * Two of the four resource-pack tab pictures reuse files named by constants above. The macros
	 * tab shares a closed-macro 16x16 file, and the documentation tab shares help_contents.gif
	 * with the toolbar help entry.
	 */
	public static final String IMG_IMPORT_RESOURCE_TAB_IMG_MACROS = "images/closedPilzMacro16x16.png";
	public static final String IMG_IMPORT_RESOURCE_TAB_IMG_DOCUMENTATION = 	"images/help_contents.gif";	
	public static final String IMG_IMPORT_RESOURCE_TAB_IMG_SUMMARY = "images/resPackSummaryTab.png";		
	
	public static final String IMG_EXPORT_RESOURCE_PACK_DIALOG_TITLE = "images/resourcePackExport.png";
	public static final String IMG_IMPORT_RESOURCE_PACK_DIALOG_TITLE = "images/resourcePackImport.png";	
	
	//export tool language menu icon
	public static final String IMG_EXPORT_TOOL_LANG_MENU_ICON = "images/exportToolLang.png";
	public static final String IMG_EXPORT_TOOL_LANG_MENU_ICON_DISABLED = "images/exportToolLangDisabled.png";	
	
	//import resource pack menu icon
	public static final String IMG_IMPORT_RES_PACK_MENU_ICON = "images/importResPackMenuIcon.png";
	public static final String IMG_IMPORT_RES_PACK_MENU_ICON_DISABLED = "images/importResPackMenuIconDisabled.png";

	//SEC Status block
	public static final String IMG_SEC_STATUS_BLOCK_ICON = "images/secStatus_24.png";
	/**
	 * The status block icon and its configuration-tree picture. The two hardware pictures below
	 * use long descriptive file names rather than the HW_ or newPalette_ patterns.
	 */
	public static final String IMG_CONFIG_TREE_SMALL_SEC = "images/HW_Perspective_secSmall.png";
	
	public static final String IMG_HW_SEC_LARGE = "images/G_Plug_cable_Ethernet_safe_3c_2016_02_48x100.png";
	public static final String IMG_HW_SEC_WITH_VIRTUAL_FB_LARGE = "images/G_Plug_cable_Ethernet_safe_and_standard_3c_2016_02_96x100.png";
	
	//pnoz Motion monitoring
		public static final String IMG_MOTION_MONITOR_BLOCK_ICON ="images/mB0MotionMonitoring_32.png";
		/**
		 * The motion-monitoring block icons are .png files, while their dialog icons just below
		 * are .gif.
		 */
		public static final String IMG_SAFE_SPEED_MONITOR_BLOCK_ICON = "images/mB0SSMonitoring_32.png";
		
		public static final String IMG_MOTION_MONITOR_DIALOG = "images/MotionMonitorDialogIcon.gif";
		public static final String IMG_SAFE_SPEED_MONITOR_DIALOG = "images/SafeSpeedMonitorDialogIcon.gif";

		
		//Safestate Icons
		public static final String IMG_SDI_M = "images/SDI-M.png";
		/**
		 * SSR-M, SSM, SS1 and SS2 each have an active and an inactive picture, while SDI-M and
		 * SOS-M have one file each.
		 */
		public static final String IMG_SOS_M = "images/SOS-M.png";
		public static final String IMG_SSR_M_INACTIVE = "images/SSR-M_inactive.png";
		public static final String IMG_SSR_M_ACTIVE = "images/SSR-M_active.png";
		public static final String IMG_SSM_INACTIVE = "images/SSM_inactive.png";
		public static final String IMG_SSM_ACTIVE = "images/SSM_active.png";
		public static final String IMG_SS1_ACTIVE = "images/SS1-M_active.png";
		public static final String IMG_SS1_INACTIVE = "images/SS1-M_inactive.png";
		public static final String IMG_SS2_ACTIVE = "images/SS2-M_active.png";
		public static final String IMG_SS2_INACTIVE = "images/SS2-M_inactive.png";
		public static final String IMG_PRE_RELEASE = "images/PreRelease.png";
		public static final String IMG_PROTOTYPE = "images/Prototype.png";
		
		//motion monitor specific
		public static final String IMG_UDU = "images/UDU_NoExternalEncoder.png";
		/**
		 * The SLAM pictures cover acceleration and deceleration, each with an upper and a lower
		 * limit, for four files. The SARM pair below has one acceleration and one deceleration
		 * file.
		 */
		public static final String IMG_SLAM_ACCELERATION_UPPER_LIMIT = "images/Slam_Acceleration_Upper.png";
		public static final String IMG_SLAM_ACCELERATION_LOWER_LIMIT = "images/Slam_Acceleration_Lower.png";
		public static final String IMG_SLAM_DECELERATION_UPPER_LIMIT = "images/Slam_Deceleration_Upper.png";
		public static final String IMG_SLAM_DECELERATION_LOWER_LIMIT = "images/Slam_Deceleration_Lower.png";
		
		public static final String IMG_SARM_ACCELERATION = "images/SARM_Acceleration.png";
		public static final String IMG_SARM_DECELERATION = "images/SARM_Deceleration.png";
		
		/*******device program icon***********/
		public static final String IMG_DEVICE_PROGRAM_MOTION_MONITOR_DIALOG = "images/device_MM_DialogIcon.png";
		/**
		 * The device-program dialog pictures and the block icons below are parallel sets of nine,
		 * device_<code>_DialogIcon.png and device_<code>_32.png with matching codes. A new device
		 * program therefore needs an entry in each set.
		 */
		public static final String IMG_DEVICE_PROGRAM_SAFE_DIRECTION_MONITOR_DIALOG = "images/device_SDI-M_DialogIcon.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_OPERATION_STOP_MONITOR_DIALOG = "images/device_SOS-M_DialogIcon.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_SPEED_RANGE_MONITOR_DIALOG = "images/device_SSR-M_DialogIcon.png"; 
		public static final String IMG_DEVICE_PROGRAM_SAFE_SPEED_MONITOR_DIALOG = "images/device_SSM_DialogIcon.png"; 
		public static final String IMG_DEVICE_PROGRAM_SAFE_LIMIT_ACCELERATION_MONITOR_DIALOG = "images/device_SLAM_DialogIcon.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_ACCELERATION_RANGE_MONITOR_DIALOG = "images/device_SARM_DialogIcon.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_STOP_1_DIALOG = "images/device_SS1-M_DialogIcon.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_STOP_2_DIALOG = "images/device_SS2-M_DialogIcon.png";  
		
		public static final String IMG_DEVICE_PROGRAM_MOTION_MONITOR_BLOCK_ICON = "images/device_MM_32.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_DIRECTION_MONITOR_BLOCK_ICON = "images/device_SDI-M_32.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_OPERATION_STOP_MONITOR_BLOCK_ICON = "images/device_SOS-M_32.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_SPEED_RANGE_MONITOR_BLOCK_ICON = "images/device_SSR-M_32.png"; 
		public static final String IMG_DEVICE_PROGRAM_SAFE_SPEED_MONITOR_BLOCK_ICON = "images/device_SSM_32.png"; 
		public static final String IMG_DEVICE_PROGRAM_SAFE_LIMIT_ACCELERATION_MONITOR_BLOCK_ICON = "images/device_SLAM_32.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_ACCELERATION_RANGE_MONITOR_BLOCK_ICON = "images/device_SARM_32.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_STOP_1_BLOCK_ICON ="images/device_SS1-M_32.png";
		public static final String IMG_DEVICE_PROGRAM_SAFE_STOP_2_BLOCK_ICON = "images/device_SS2-M_32.png";  
		
		
		//analog block
		public static final String IMG_ANALOG_SENSOR_BLOCK_MB1 = "images/Analog_Sensor_MB1_32.png"; 
		/**
		 * Most analog block icons follow Analog_<Kind>_32.png. The MB1 sensor and the greater-than
		 * and less-than limit icons use other patterns.
		 */
		public static final String IMG_ANALOG_LIMIT_BLOCK_ICON = "images/Analog_Limit_32.png";
		public static final String IMG_LIMIT_BLOCK_GT = "images/Greater_Than_32.png";
		public static final String IMG_LIMIT_BLOCK_LT = "images/Less_Than_32.png";
		public static final String IMG_ANALOG_RANGE_BLOCK_ICON = "images/Analog_Range_32.png";
		public static final String IMG_SCALING_BLOCK_ICON = "images/Analog_Scaling_32.png";
		public static final String IMG_PLAUSIBILITY_BLOCK_ICON = "images/Analog_Plausibility_32.png";
		public static final String IMG_MATH_BLOCK_ICON = "images/Analog_Math_32.png";
		
		/**
		 * One icon per math operation, separate from the math block's own Analog_Math_32.png.
		 */
		public static final String IMG_MATH_BLOCK_ADDITION_ICON = "images/Plus_32.png";
		public static final String IMG_MATH_BLOCK_SUBTRACTION_ICON = "images/Minus_32.png";
		public static final String IMG_MATH_BLOCK_AVERAGE_ICON = "images/Average_32.png";
		public static final String IMG_MATH_BLOCK_MULTIPLY_ICON = "images/mutliply_32.png";
		public static final String IMG_MATH_BLOCK_DIVIDE_ICON = "images/divide_32.png";
		
		public static final String IMG_CONSTANT_BLOCK_ICON = "images/Analog_Constant_32.png";
		public static final String IMG_OPC_ELEMENT_ICON = "images/Analog_OPC_Mapping_32.png";
		
		/**
		 * Each of these seven dialog pictures appends _Dialog to the stem of a matching block icon
		 * above, so Analog_Limit_32.png becomes Analog_Limit_32_Dialog.png.
		 */
		public static final String IMG_ANALOG_LIMIT_DIALOG = "images/Analog_Limit_32_Dialog.png";
		public static final String IMG_ANALOG_RANGE_DIALOG = "images/Analog_Range_32_Dialog.png";
		public static final String IMG_SCALING_DIALOG = "images/Analog_Scaling_32_Dialog.png";
		public static final String IMG_ANALOG_PLAUSIBILITY_DIALOG = "images/Analog_Plausibility_32_Dialog.png";
		public static final String IMG_MATH_DIALOG = "images/Analog_Math_32_Dialog.png";
		public static final String IMG_CONSTANT_DIALOG = "images/Analog_Constant_32_Dialog.png";
		public static final String IMG_OPC_DIALOG = "images/Analog_OPC_Mapping_32_Dialog.png";
		
		//graphs analog block
		public static final String IMG_RIGHT_ARROW = "images/longrightarrow.png";
		
		public static final String IMG_RANGE_GRAPH = "images/AnalogRangeBlock.png";
		public static final String IMG_LIMIT_GT_GRAPH = "images/AnalogLimitGreaterThan.png";
		public static final String IMG_LIMIT_LT_GRAPH = "images/AnalogLimitLessThan.png";
		
		/**
		 * One graph for spike tolerance and three for difference tolerance, expressed as percent,
		 * absolute and hybrid.
		 */
		public static final String IMG_PLAUSIBILITY_SPIKE_GRAPH = "images/AnalogPlausibilitySpikeTolerance.png";
		public static final String IMG_PLAUSIBILITY_DIFFERENCE_TOLERANCE_PERCENT = "images/AnalogPlausibilityPercentTolerance.png";
		public static final String IMG_PLAUSIBILITY_DIFFERENCE_TOLERANCE_ABSOLUTE = "images/AnalogPlausibilityAbsoluteTolerance.png";
		public static final String IMG_PLAUSIBILITY_DIFFERENCE_TOLERANCE_HYBRID = "images/AnalogPlausibilityHybridTolerance.png";
		
		public static final String IMG_INIT_VALUE_BLOCK_ICON = "images/newPalette_InitValue_32.png";
		
		/**
		 * A temporary icon under four names, each pointing at its own file with the matching size
		 * in the file name, from 16x16 to 64x64.
		 */
		public static final String IMAGE_TEMP_16 = "images/PilzTempIcon16x16.png";
		public static final String IMAGE_TEMP_24 = "images/PilzTempIcon24x24.png";
		public static final String IMAGE_TEMP_32 = "images/PilzTempIcon32x32.png";
		public static final String IMAGE_TEMP_64 = "images/PilzTempIcon64x64.png";
		
		/**
		 * The logic dialog icons pair EU and US forms by swapping _EU_ and _US_, and the AND pair
		 * also has standard forms. The edge, flip-flop, init-value and diagnostic-point dialogs
		 * below have a single picture each.
		 */
		public static final String IMG_LB_AND_EU_DIALOG 		= "images/AND_EU_DialogIcon.png";
		public static final String IMG_LB_AND_EU_STANDARD_DIALOG = "images/AND_EU_Standard_DialogIcon.png";
		public static final String IMG_LB_AND_US_DIALOG 		= "images/AND_US_DialogIcon.png";
		public static final String IMG_LB_AND_US_STANDARD_DIALOG = "images/AND_US_Standard_DialogIcon.png";
		
		public static final String IMG_LB_OR_US_DIALOG 			= "images/OR_US_DialogIcon.png";		
		public static final String IMG_LB_OR_EU_DIALOG 			= "images/OR_EU_DialogIcon.png";
		public static final String IMG_LB_XOR_EU_DIALOG 		= "images/XOR_EU_DialogIcon.png";
		public static final String IMG_LB_XOR_US_DIALOG 		= "images/XOR_US_DialogIcon.png";
		public static final String IMG_LB_NOT_US_DIALOG 		= "images/NOT_US_DialogIcon.png";		
		public static final String IMG_LB_NOT_EU_DIALOG 		= "images/NOT_EU_DialogIcon.png";
		public static final String IMG_LB_XOR_NOOD_US_DIALOG 	= "images/XOR_NOOD_US_DialogIcon.png";
		public static final String IMG_LB_XOR_NOOD_EU_DIALOG 	= "images/XOR_NOOD_EU_DialogIcon.png";
		public static final String IMG_LB_EQU_N_US_DIALOG 		= "images/EQU_N_US_DialogIcon.png";
		public static final String IMG_LB_EQU_N_EU_DIALOG 		= "images/EQU_N_EU_DialogIcon.png";
		
		public static final String IMG_LB_EDGE_RISINGING_DIALOG = "images/EDGE_RISINGING_DialogIcon.png";
		public static final String IMG_LB_EDGE_FALLING_DIALOG 	= "images/EDGE_FALLING_DialogIcon.png";
		public static final String IMG_RSFLIPFLOP_DIALOG 		= "images/RSFlipFlop_DialogIcon.png";		
		public static final String IMG_INIT_VALUE_DIALOG 		= "images/InitValue_DialogIcon.png";
		public static final String IMG_DIAGNOSTIC_POINT_DIALOG 	= "images/DiagnosticPoint_DialogIcon.png";
		
		public static final String IMG_PROJECT_MANAGEMENT_DIALOG = "images/Project_Management_DialogIcon.png";
		
		/**
		 * A placeholder picture, NoImage64x64.png, held as a literal like the other general
		 * pictures.
		 */
		public static final String IMAGE_NO_IMAGE ="images/NoImage64x64.png";
		public static final String IMG_USB_FOLDER = "images/usb_folder.gif";
		public static final String IMG_USB_FILE = "images/usb_file.gif";
		
		// Gearing Block
		public static final String IMG_GEARING = "images/gearing_MM_Block.png";
		/**
		 * The enabled gearing file begins with lowercase gearing_ and the disabled one with
		 * Gearing_. Jar lookups match case, so each path keeps its own form.
		 */
		public static final String IMG_GEARING_DISABLED  = "images/Gearing_MM_Block_disabled.png";

		//Migration Step
		public final static String IMG_PRE_MIGRATION_STEP_ACTIVE = "images/PreMigrationBanner1.png";
		/**
		 * These are declared public final static; the order of modifiers has no effect, and like
		 * every interface field they would be public, static and final without them.
		 */
		public final static String IMG_MIGRATION_ICON = "images/MigrationIconSample.png";
		public final static String IMG_MIGRATION_STEP_ACTIVE = "images/MigrationBanner_ActiveMapping1.png";
		public final static String IMG_MIGRATION_IOMAPPING_FOREUI = "images/IOMappingPage_from_FOREUI.png";

		//Generate Parts list
		
		public final static String IMG_SELECTED_NO_CHECKBOX = "images/checkbox_no.png";
		/**
		 * Three checkbox states: no, yes and mixed, the last with hyphens in its file name.
		 */
		public final static String IMG_SELECTED_YES_CHECKBOX = "images/checkbox_yes.png";
		public final static String IMG_SELECTED_MIX_CHECKBOX = "images/checkbox-mix-icon.png";
		
		// Annotations Images
		public final static String IMG_ANNOTATIONS = "images/note.png";
		public final static String IMG_ANNOTATIONS_DISABLED = "images/noteDisabled.png";
		public final static String IMG_NW_PROJECT_BACKGROUND = "images/nwProjectBackground.png";
		
		//MBX module
		public static final String IMG_HW_MBX_STBUS_14DO_LARGE = MPNOZHardwareImages.IMG_HW_MBX_STBUS_14DO_LARGE.getPath(); 
		/**
		 * Read through getPath() like the earlier hardware entries, so these are set during
		 * interface initialization after every initializer above them in the text.
		 */
		public static final String IMG_HW_MBX_STBUS_14DO_ICON = MPNOZHardwareImages.IMG_HW_MBX_STBUS_14DO_ICON.getPath(); 
		
		//migration dialog
		public final static String IMG_MIGRATION_DIALOG ="images/migration.jpg";
		//generate Parts List Dialog
		public final static String IMG_GENERATEPARTSLIST_DIALOG ="images/generatePartsListDialog.jpg";
		
		//Watchlist icon for the watchlist Tab.
		public final static String IMG_SMALL_ICON_WATCHLIST = "images/watchlist32.gif";
		public final static String IMG_PLAY = "images/PlayImageGreen.png";
		public final static String IMG_PAUSE = "images/PauseImageRed.png";
		
		//MBX Profibus Module
		public static final String MBX_PROFIBUS_ICON  				= "images/G_PNOZ_m_ES_PROFIBUS_772132_F1_3c_2017_11_16x16.png"; 
		/**
		 * Each fieldbus module has an icon and a large picture. The large files follow
		 * MBX_<NAME>_LARGE.png, while the icon files use long descriptive names, so one path of a
		 * pair cannot be derived from the other.
		 */
		public static final String MBX_PROFIBUS_LARGE 				= "images/MBX_PROFIBUS_LARGE.png";
		
		//MBX fieldBus modules
		public static final String MBX_FIELDBUS_ES_CC_LINK_ICON  	= "images/G_PNOZ_m_ES_CC_Link_772135_F1_3c_2017_11_16x16.png"; 
		public static final String MBX_FIELDBUS_ES_CC_LINK_LARGE 	= "images/MBX_FIELDBUS_ES_CC_LINK_LARGE.png";
		
		public static final String MBX_FIELDBUS_ES_ETHERCAT_ICON  	= "images/G_PNOZ_m_ES_EtherCAT_772136_F1_3c_2017_11_16x16.png"; 
		public static final String MBX_FIELDBUS_ES_ETHERCAT_LARGE 	= "images/MBX_FIELDBUS_ES_ETHERCAT_LARGE.png";
		
		public static final String MBX_FIELDBUS_ES_PROFINET_ICON  	= "images/G_PNOZ_m_ES_Profinet_772138_F1_3c_2017_11_16x16.png"; 
		public static final String MBX_FIELDBUS_ES_PROFINET_LARGE 	= "images/MBX_FIELDBUS_ES_PROFINET_LARGE.png";
		
		public static final String MBX_FIELDBUS_CANOPEN_ICON  		= "images/G_PNOZ_m_ES_CANopen_772134_F1_3c_2017_11_16x16.png"; 
		public static final String MBX_FIELDBUS_CANOPEN_LARGE 		= "images/MBX_FIELDBUS_CANOPEN_LARGE.png";
		
		public static final String MBX_FIELDBUS_POWERLINK_ICON  	= "images/G_PNOZ_m_ES_Powerlink_772119_11083_F1_3c_2017_11_16x16.png"; 
		public static final String MBX_FIELDBUS_POWERLINK_LARGE 	= "images/MBX_FIELDBUS_POWERLINK_LARGE.png";
		
		public static final String MBX_FIELDBUS_ETHERNET_IP_ICON  	= "images/G_PNOZ_m_ES_EtherNet_IP_772137_F1_3c_2017_11_16x16.png"; 
		public static final String MBX_FIELDBUS_ETHERNET_IP_LARGE 	= "images/MBX_FIELDBUS_ETHERNET_IP_LARGE.png";
		
		/**
		 * Another pair read through getPath(), set during interface initialization like the other
		 * hardware entries.
		 */
		public static final String IMG_HW_SAFETYNET_LARGE = MPNOZHardwareImages.IMG_HW_SAFETYNET_LARGE.getPath(); 
		public static final String IMG_HW_SAFETYNET_ICON = MPNOZHardwareImages.IMG_HW_SAFETYNET_ICON.getPath();
		
		public static final String IMG_HW_FILTER_TIME_16x16_ICON = "images/HWFilterTIme_16x16.png";
		
		/**---------------------- pnoz mBlock Pulse detection------------------------*/
		  public final static String mBx_PRESS_PULSE_DETECTION_BLOCK = "images/newPulseDetection.png"; 
		  
		  /**
		   * IMG_FILTER_24 points at filter_(on)_16x16.gif. The parentheses must be kept exactly,
		   * and the 24 in the constant name differs from the 16x16 in the file name.
		   */
		  public static final String IMG_FILTER_24 = "images/filter_(on)_16x16.gif";
		  
		  public static final String IMG_PASMOTION_LOGO = "images/PASmotion.png";

	
		  /**
		   * None of these methods has a default body, so every concrete implementing class must
		   * define all eleven, and adding one breaks each implementer until it does. This one
		   * returns a String for a MonitorMode, as its non-print counterpart below also does.
		   */
		  public String getPrintImageFBStartupMode(MonitorMode moduleType);
		  
		  /**
		   * A boolean admits two inputs, so an implementation of this print lookup returns at most
		   * two distinct results unless it also reads other state.
		   */
		  public String getPrintImageFBStartupTest(boolean configurable);
		  
		  /**
		   * MonitorMode is the only type this interface imports, and only this method and its
		   * print counterpart use it.
		   */
		  public String getImageFBStartupMode(MonitorMode moduleType);
		  
		  /**
		   * The non-print counterpart of the boolean startup-test lookup; both take the same
		   * boolean argument.
		   */
		  public String getImageFBStartupTest(boolean configurable);
		  
		  
		  /**
		   * A byte holds -128 to 127, so a port-type code above 127 arrives as a negative value
		   * after a narrowing cast. Implementations comparing the argument against codes have to
		   * allow for that.
		   */
		  public String getImageFBSwitchTypeTimer(byte portType);
		  
		  /**
		   * Takes the same byte port type as the timer lookup, with the same -128 to 127 range.
		   */
		  public String getImageFBSwitch_Bck(byte portType);
		  
		  /**
		   * A third byte-keyed lookup; the _BCK and T constants above are among the paths an
		   * implementation can return, but the mapping is set by the implementing class.
		   */
		  public String getImageFBSwitchTimer_Bck(byte portType);

		  /**
		   * Takes an int named text. The parameter name in an interface does not bind
		   * implementations, which may rename it freely.
		   */
		  public String getTimerBlockSymbol(int text);
		  
		  /**
		   * The parameter is named configurable here and config in getFilterImageDisabled.
		   * Parameter names in an interface place no constraint on implementations.
		   */
		  public String getFilterImageEnabled(boolean configurable);
		  
		  public String getFilterImageDisabled(boolean config);

		  /**
		   * Takes a single boolean, so an implementation returns at most two distinct paths unless
		   * it also reads other state.
		   */
		  public String getDebouncingPrintImage(boolean debouncing);
}
