/*
 * Catalogs every kind of safety block the editor knows. Each constant bundles five things: a
 * display name, a diagnostic type, an icon byte, and default input and output counts. The display
 * name is looked up in MPNOZResourceManager from a resource key when the enum class initializes.
 * So the resource manager must already answer lookups the first time any constant is touched.
 * After construction every field is final and the getters only read them, so the table never
 * changes at run time.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Constant order fixes the ordinal() values and the values() order in Java. Inserting or
 * reordering entries shifts the ordinals of every constant after the change.
 */
public enum SafetyBlockType
{
  /**
   * Sensor-style blocks carry nonzero icon bytes from 0x10 to 0xE0 in steps of 0x10. Icon bytes
   * are not unique: E_STOP's 0x10 reappears on COPY_MODULE_OUTPUT_BLOCK, and 0x40 is shared with
   * COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE. An icon byte alone therefore cannot identify a
   * constant.
   */
  E_STOP("GRP_ELEMENT-NAME_E-STOP", DiagnosticType.ESTOP, (byte)0x10, 1, 1),
  SAFETY_GATE("GRP_ELEMENT-NAME_SAFETY_GATE", DiagnosticType.SAFETY_GATE, (byte)0x20, 1, 1),
  /**
   * Resource keys do not follow one prefix scheme; this one has no GRP_ELEMENT-NAME_ prefix. Each
   * key is passed to the resource manager exactly as written, so keep new keys byte-for-byte
   * identical to the resource entries.
   */
  FOOT_SWITCH("FOOT_SWITCH", DiagnosticType.FOOT_SWITCH, (byte)0xC0, 1, 1),
  USER_DEFINED_SWITCH("GRP_ELEMENT-NAME_USER_DEFINED_SWITCH", DiagnosticType.USER_DEFINED_BLOCK, (byte)0xD0, 1, 1),
  ENABLE_SWITCH("GRP_ELEMENT-NAME_ENABLE_SWITCH", DiagnosticType.ENABLE_SWITCH, (byte)0x60, 1, 1),
  LIGHT_CURTAIN("GRP_ELEMENT-NAME_LIGHT_CURTAIN", DiagnosticType.LIGHT_CUTRAIN, (byte)0x30, 1, 1),
  WAIT_ON_LOCK("WAIT_ON_LOCK", DiagnosticType.SAFETY_GATE_WAIT_ON_LOCK, (byte)0x50, 1, 1),
  TWO_HAND_SWITCH("GRP_ELEMENT-NAME_TWO_HAND_SWITCH", DiagnosticType.TWO_HAND_SWITCH, (byte)0x40, 1, 1),
  MODE_SWITCH("GRP_ELEMENT-NAME_MODE_SWITCH", DiagnosticType.OPERATING_MODE_SWITCH, (byte)0x70, 1, 1),
  /**
   * These four blocks have a distinct nonzero icon byte but NO_DIAGNOSTIC_TYPE. Code that branches
   * on the diagnostic type treats them like the plain logic blocks below.
   */
  LIMIT_SWITCH("LIMIT_SWITCH", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x90, 1, 1),
  TIP_SWITCH("TIP_SWITCH", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0xA0, 1, 1),
  KEY_SWITCH("KEY_SWITCH", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0xB0, 1, 1),
  STANDSTILL("STANDSTILL_MONITOR", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0xE0, 1, 1),

  SAFETY_MAT("SAFETY_MAT", DiagnosticType.SAFETY_MAT, (byte)0x0, 2, 1),

  ANALOG_FUNCTION_BLOCK("GRP_ELEMENT-NAME_ANALOG_INPUT_ELEMENT", DiagnosticType.ANALOG_FUNCTION_BLOCK, (byte)0x0, 1, 1),

  /**
   * AUTHORISATION_BLOCK declares no default inputs and one output. The two pit-mode blocks each
   * declare two inputs and eight outputs.
   */
  AUTHORISATION_BLOCK("GRP_ELEMENT-NAME_AUTHORISATION_ELEMENT", DiagnosticType.PIT_MODE_PERMISSION, (byte)0x0, 0, 1),
  PITMODE_TOUCH_BLOCK("GRP_ELEMENT-NAME_PITMODETOUCH_ELEMENT", DiagnosticType.PIT_MODE_TOUCH, (byte)0x0, 2, 8),
  PITMODE_FLEX_BLOCK("GRP_ELEMENT-NAME_PITMODEFLEX_ELEMENT", DiagnosticType.PIT_MODE_FLEX, (byte)0x0, 2, 8),

  /**
   * AND through EQU, RS_FLIP_FLOP and the output blocks declare zero default inputs and outputs.
   * Callers of getNumDefaultInputs and getNumDefaultOutputs therefore get 0 for them and cannot
   * assume every block has a pin. INVERTER is the one gate with one of each.
   */
  AND("GRP_ELEMENT-NAME_AND_Gate", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 0, 0),
  OR("GRP_ELEMENT-NAME_OR_Gate", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 0, 0),
  XOR("GRP_ELEMENT-NAME_XOR_Gate", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 0, 0),
  XOR_NODD("XOR_NODD_Gate", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 0, 0),
  PULSE_EDGE_EVALUATION("EDGE_BLOCK", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 0, 0),
  EQU("EQU_N_Gate", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 0, 0),
  INVERTER("GRP_ELEMENT-NAME_Not_Gate", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),

  RS_FLIP_FLOP("GRP_ELEMENT-NAME_RS_FLIP_FLOP", DiagnosticType.LOGIC_BLOCK_RS_FLIPFLOP, (byte)0x0, 0, 0),
  /**
   * Two inputs and no outputs, the reverse of blocks such as CONNECTION_POINT_OUTPUT_ELEMENT.
   */
  RESET_ELEMENT("GRP_ELEMENT-NAME_Reset_Block", DiagnosticType.RESET_BLOCK, (byte)0x0, 2, 0),

  TIMER_BLOCK_PULSE("GRP_ELEMENT-NAME_Pulse_Timer_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),
  TIMER_BLOCK_DELAY("GRP_ELEMENT-NAME_Delay_Timer_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),

  EVENT_COUNTER("GRP_ELEMENT-NAME_Event_Counter", DiagnosticType.EVENT_COUNTER_BLOCK, (byte)0x0, 1, 1),

  /**
   * These are the largest default counts in the table, 13 inputs and 10 outputs.
   */
  BURNER_BLOCK("GRP_ELEMENT-NAME_Burner_Block", DiagnosticType.BURNER, (byte)0x0, 13, 10),

  /**
   * Cross and L-muting take five default inputs, parallel and sequential take seven, and all four
   * give two outputs.
   */
  MUTING_BLOCK_CROSS("MUTING_TYPE_CROSS", DiagnosticType.MUTING_BLOCK_CROSS, (byte)0x0, 5, 2),
  MUTING_BLOCK_PARALLEL("MUTING_TYPE_PARALLEL", DiagnosticType.MUTING_BLOCK_PARALLEL, (byte)0x0, 7, 2),
  MUTING_BLOCK_SEQUENTIAL("MUTING_TYPE_SERIAL", DiagnosticType.MUTING_BLOCK_SEQUENTIAL, (byte)0x0, 7, 2),
  MUTING_BLOCK_LMUTING("GRP_LMUTING-MUTING-ELEMENT-FEATURE_MUTING_TYPE_LMUTING", DiagnosticType.MUTING_BLOCK_LMUTING, (byte)0x0, 5, 2),

  PSEN_ELEMENT("GRP_ELEMENT-NAME_PSEN_Block", DiagnosticType.PSEN_BLOCK, (byte)0x0, 6, 3),

  PVIS_MUTING_ELEMENT("GRP_ELEMENT-NAME_PVIS_Muting_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 0),

  COLLECTIVE_PVIS("GRP_ELEMENT-NAME_Collective_PVIS_Block", DiagnosticType.COLLECTION_PVIS_BLOCK, (byte)0x0, 0, 1),

  DIAGNOSTIC_POINT_BLOCK("GRP_ELEMENT-NAME_Diagnostic_Point_Block", DiagnosticType.DIAGNOSTIC_POINT_BLOCK, (byte)0x0, 1, 0),

  DIAGNOSTIC_WORD_BLOCK("GRP_ELEMENT-NAME_Diagnostic_Word_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 0, 1),

  PRESS_BLOCK_SETUP_MODE("Operating_Mode_Setup", DiagnosticType.PRESS_BLOCK_SETUP_MODE, (byte)0x0, 6, 1),
  PRESS_BLOCK_SINGLE_STROKE_MODE("Operating_Mode_Single_Stroke", DiagnosticType.PRESS_BLOCK_SINGLE_STROKE_MODE, (byte)0x0, 8, 1),
  PRESS_BLOCK_AUTOMATIC_MODE("Operating_Mode_Automatic", DiagnosticType.PRESS_BLOCK_AUTOMATIC_MODE, (byte)0x0, 8, 1),
  PRESS_BLOCK_MONITORING_CAMSHAFTS("GRP_ELEMENT-NAME_Cam_Shaft_Monitoring_Block", DiagnosticType.PRESS_BLOCK_MONITORING_CAMSHAFTS, (byte)0x0, 5, 3),
  PRESS_BLOCK_PULSE_DETECTION("Press_Block_Pulse_Detection", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 2, 1),
  PRESS_BLOCK_MOTION_CONTROL("Press_Block_Run_Monitoring", DiagnosticType.PRESS_BLOCK_MONTION_CONTROL, (byte)0x0, 3, 1),
  /**
   * Both light-curtain modes map to the same diagnostic type. BIPOLAR and SEMICONDUCTOR also share
   * one. Going from a diagnostic type back to a block type is therefore not one-to-one.
   */
  PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE("Light_Curtain_Standard", DiagnosticType.PRESS_BLOCK_LIGHT_CURTAIN, (byte)0x0, 5, 1),
  PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE("Light_Curtain_Sweden", DiagnosticType.PRESS_BLOCK_LIGHT_CURTAIN, (byte)0x0, 5, 1),
  PRESS_BLOCK_SINGLE_VALVE("Valve_Type_Simple", DiagnosticType.PRESS_BLOCK_SINGLE_VALVE, (byte)0x0, 3, 0),
  PRESS_BLOCK_DOUBLE_VALVE("Valve_Type_Double", DiagnosticType.PRESS_BLOCK_DOUBLE_VALVE, (byte)0x0, 4, 0),
  PRESS_BLOCK_DIRECTIONAL_VALVE("Valve_Type_Direction", DiagnosticType.PRESS_BLOCK_DIRECTIONAL_VALVE, (byte)0x0, 5, 0),

  CLOSED_MACRO("GRP_ELEMENT-NAME_Macro_Closed_Block", DiagnosticType.CLOSED_MACRO_BLOCK, (byte)0x0, 12, 6),

  DIAGNOSTIC_BIT_ELEMENT("LABEL_DIAGNOSTIC_BIT", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 0),

  SEMICONDUCTOR("GRP_ELEMENT-NAME_Semiconductor_Output_Block", DiagnosticType.SEMICONDUCTOR_WITH_FEEDBACK, (byte)0x0, 0, 0),
  RELAY("GRP_ELEMENT-NAME_Relay_Output_Block", DiagnosticType.RELAY_OUTPUT_WITH_FEEDBACK, (byte)0x0, 0, 0),
  AUXILIARY("Auxiliary", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 0, 0),
  BIPOLAR("OutputBlockSettingDialog_BiPolar", DiagnosticType.SEMICONDUCTOR_WITH_FEEDBACK, (byte)0x0, 0, 0),

  CASCADING_INPUT_BLOCK("GRP_ELEMENT-NAME_Cascading_Input_Block", DiagnosticType.CASCADING_INPUT_BLOCK, (byte)0x0, 2, 1),
  CASCADING_OUTPUT_BLOCK("GRP_ELEMENT-NAME_Cascading_Output_Block", DiagnosticType.CASCADING_OUTPUT_BLOCK, (byte)0x0, 1, 2),
  CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE("GRP_ELEMENT-NAME_CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULES", DiagnosticType.CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE, (byte)0x0, 2, 1),

  /**
   * STATUS_BLOCK_LINK and STATUS_BLOCK_INTERFACE use the same resource key, so
   * getPhysicalBlockName returns equal strings for both. Compare the constants, not the names, to
   * tell them apart.
   */
  STATUS_BLOCK_LINK("PALETTE_TEXT_CONNECTION_MODULE_STATUS_BLOCK", DiagnosticType.STATUS_BLOCK_LINK, (byte)0x0, 0, 1),
  STATUS_BLOCK_INTERFACE("PALETTE_TEXT_CONNECTION_MODULE_STATUS_BLOCK", DiagnosticType.STATUS_BLOCK_INTERFACE, (byte)0x0, 0, 1),
  STATUS_BLOCK_SEC("PALETTE_TEXT_SEC_STATUS_BLOCK", DiagnosticType.STATUS_BLOCK_SEC, (byte)0x0, 1, 1),
  STATUS_BLOCK_SAFETYNET("PALETTE_TEXT_SAFETYNET_MODULE_STATUS_BLOCK", DiagnosticType.STATUS_BLOCK_SAFETYNET, (byte)0x0, 0, 1),
  MOTION_MONITORING_BLOCK("GRP_ELEMENT-NAME_Motion_Block", DiagnosticType.MOTION_MONITORING_BLOCK, (byte)0x0, 4, 5),
  SAFE_SPEED_MONITORING_BLOCK("GRP_ELEMENT-NAME_Safe_Speed_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 0, 4),

  DP_MOTION_MONITORING_BLOCK("GRP_DEVICE-PROG-MOTION-MONITORING_MOTION_MONITORING_ELEMENT", DiagnosticType.DP_MOTION_MONITORING_BLOCK, (byte)0x0, 2, 1),
  DP_SAFE_SPEED_MONITORING_BLOCK("GRP_DEVICE-PROG-MOTION-MONITORING_SAFE_SPEED_MONITORING_ELEMENT", DiagnosticType.DP_SAFE_SPEED_MONITORING_BLOCK, (byte)0x0, 1, 4),
  DP_SSR_MONITORING_BLOCK("GRP_DEVICE-PROG-MOTION-MONITORING_SSR_MONITORING_ELEMENT", DiagnosticType.DP_SSR_MONITORING_BLOCK, (byte)0x0, 1, 1),
  DP_SDI_MONITORING_BLOCK("GRP_DEVICE-PROG-MOTION-MONITORING_SDI_MONITORING_ELEMENT", DiagnosticType.DP_SDI_MONITORING_BLOCK, (byte)0x0, 1, 1),
  DP_SOS_MONITORING_BLOCK("GRP_DEVICE-PROG-MOTION-MONITORING_SOS_MONITORING_ELEMENT", DiagnosticType.DP_SOS_MONITORING_BLOCK, (byte)0x0, 1, 1),
  DP_SS1_MONITORING_BLOCK("GRP_DEVICE-PROG-MOTION-MONITORING_SS1_MONITORING_ELEMENT", DiagnosticType.DP_SS1_MONITORING_BLOCK, (byte)0x0, 2, 2),
  DP_SS2_MONITORING_BLOCK("GRP_DEVICE-PROG-MOTION-MONITORING_SS2_MONITORING_ELEMENT", DiagnosticType.DP_SS2_MONITORING_BLOCK, (byte)0x0, 2, 3),
  DP_SLA_MONITORING_BLOCK("GRP_DEVICE-PROG-MOTION-MONITORING_SLA_MONITORING_ELEMENT", DiagnosticType.DP_SLA_MONITORING_BLOCK, (byte)0x0, 1, 2),
  DP_SAR_MONITORING_BLOCK("GRP_DEVICE-PROG-MOTION-MONITORING_SAR_MONITORING_ELEMENT", DiagnosticType.DP_SAR_MONITORING_BLOCK, (byte)0x0, 1, 3),

  /**
   * Several copy-module constants share the Input_Copy_Module or Output_Copy_Module key. They
   * differ only in icon byte and constant, for example 0x6 for the dummy input and 0x8 for the
   * standard input.
   */
  COPY_MODULE_INPUT_BLOCK("GRP_ELEMENT-NAME_Input_Copy_Module", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),
  COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE("GRP_ELEMENT-NAME_Output_Copy_Module", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x40, 1, 1),
  COPY_MODULE_FIELDBUS_OUTPUT_BLOCK("GRP_ELEMENT-NAME_Fieldbus_Output_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),
  COPY_MODULE_FIELDBUS_INPUT_BLOCK("GRP_ELEMENT-NAME_Fieldbus_Input_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x5, 1, 1),
  COPY_MODULE_DUMMY_BLOCK_SPEED_MONITOR("GRP_ELEMENT-NAME_Speed_Monitor_Input_Copy_Module", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 0),
  COPY_MODULE_DUMMY_BLOCK_INPUT("GRP_ELEMENT-NAME_Input_Copy_Module", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x6, 1, 1),
  COPY_MODULE_DUMMY_BLOCK_OUTPUT("GRP_ELEMENT-NAME_Output_Copy_Module", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x7, 1, 1),
  COPY_MODULE_STANDARD_CASCADING_INPUT_BLOCK("GRP_ELEMENT-NAME_Input_Copy_Module", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),
  COPY_MODULE_STANDARD_INPUT_BLOCK("GRP_ELEMENT-NAME_Input_Copy_Module", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x8, 1, 1),
  COPY_MODULE_BLOCK_RLO("RLO", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x9, 1, 1),
  COPY_MODULE_OUTPUT_BLOCK("GRP_ELEMENT-NAME_Output_Copy_Module", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x10, 1, 1),
  COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK("GRP_ELEMENT-NAME_Output_Copy_Module", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0xF, 0, 1),
  COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK("COPY_MODULE_LOOP_BLOCK_INPUT", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),
  COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK("LOOP", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),
  COPY_MODULE_SEC_INPUT_BLOCK("GRP_ELEMENT-NAME_SEC_Input_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),
  COPY_MODULE_SEC_OUTPUT_BLOCK("GRP_ELEMENT-NAME_SEC_Output_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),
  /**
   * The input and output connector entries have identical field values, 0xC0 icon and one input
   * and one output each. Only the constant itself distinguishes them.
   */
  USER_PROGRAM_CONNECTOR_INPUT_BLOCK("GRP_ELEMENT-NAME_Program_Connector", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte) 0xC0, 1, 1),
  USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK("GRP_ELEMENT-NAME_Program_Connector", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0xC0, 1, 1),

  DISPLAY_MESSAGE_BLOCK("GRP_ELEMENT-NAME_Display_Message_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 0),

  ANALOG_LIMIT_BLOCK("GRP_ELEMENT-NAME_Analog_Limit_Block", DiagnosticType.DP_ANALOG_LIMIT_ELEMENT, (byte)0x0, 1, 2),
  ANALOG_RANGE_BLOCK("GRP_ELEMENT-NAME_Analog_Range_Block", DiagnosticType.DP_ANALOG_RANGE_ELEMENT, (byte)0x0, 1, 2),
  ANALOG_SCALING_BLOCK("GRP_ELEMENT-NAME_Scaling_Block", DiagnosticType.DP_ANALOG_SCALING_ELEMENT, (byte)0x0, 1, 1),
  ANALOG_PLAUSIBILITY_BLOCK("GRP_ELEMENT-NAME_Analog_Plausibility_Block", DiagnosticType.DP_ANALOG_PLAUSIBILITY_ELEMENT, (byte)0x0, 2, 2),
  ANALOG_MATH_BLOCK("GRP_ELEMENT-NAME_Analog_Math_Block", DiagnosticType.DP_ANALOG_MATH_ELEMENT, (byte)0x0, 2, 1),
  ANALOG_CONSTANT_BLOCK("GRP_ELEMENT-NAME_Analog_Constant_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 0, 1),

  OPC_MAPPING_BLOCK("GRP_ELEMENT-NAME_OPC_MAPPING_BLOCK", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 0),
  
  INIT_VALUE_BLOCK("GRP_ELEMENT-NAME_InitValue_Block", DiagnosticType.NO_DIAGNOSTIC_TYPE, (byte)0x0, 1, 1),
  
  /**
   * The speed monitor and both connection points use NOT_DEFINED_HERE rather than
   * NO_DIAGNOSTIC_TYPE. Code testing for NO_DIAGNOSTIC_TYPE will not match them.
   */
  SPEED_MONITOR_BLOCK("GRP_ELEMENT-NAME_Speed_Monitor_block", DiagnosticType.NOT_DEFINED_HERE, (byte)0x0, 8, 4),
  
  CONNECTION_POINT_INPUT_ELEMENT("GRP_ELEMENT-NAME_Source_Connection_Block", DiagnosticType.NOT_DEFINED_HERE, (byte)0x0, 1, 0),
  CONNECTION_POINT_OUTPUT_ELEMENT("GRP_ELEMENT-NAME_Destination_Connection_Block", DiagnosticType.NOT_DEFINED_HERE, (byte)0x0, 0, 1),
  
  PSEN_MLOCK_ELEMENT("GRP_ELEMENT-NAME_PSEN_MLOCK_ELEMENT", DiagnosticType.PSEN_MLOCK, (byte)0x0, 6, 3),
  
  DIGITAL_CODER_ELEMENT("GRP_ELEMENT-NAME_DIGITAL_CODER_ELEMENT", DiagnosticType.DIGITAL_CODER, (byte)0x0, 8, 4),
  
  /**
   * The decoder mirrors the coder's counts: 4 inputs and 8 outputs against 8 inputs and 4 outputs.
   */
  DIGITAL_DECODER_ELEMENT("GRP_ELEMENT-NAME_DIGITAL_DECODER_ELEMENT", DiagnosticType.DIGITAL_DECODER, (byte)0x0, 4, 8);
  
  /**
   * Equals the 0x0 that most constants pass as their icon byte. The constructor does not read it,
   * so changing it leaves every constant's icon value unchanged.
   */
  public static final byte DEFAULT_ICON_VALUE = (byte)0x00;

  /**
   * Runs once per constant during enum class initialization, in declaration order. If the resource
   * lookup throws, the enum fails to initialize and no constant can be used.
   */
  private SafetyBlockType(final String resourceKey, final DiagnosticType diagnosticType, final byte iconValue, final int numDefaultInputs, final int numDefaultOutputs)
  {
    // The key is resolved here and only the resulting string is kept. Later lookups through
    // getPhysicalBlockName never consult the resource manager again, so later resource changes are
    // not reflected.
    _elementResourceString = MPNOZResourceManager.instance().getResourceString(resourceKey);
    _diagnosticTypeKey = diagnosticType;
    _iconValue = iconValue;
    _numDefaultInputs = numDefaultInputs;
    _numDefaultOutputs = numDefaultOutputs;
  }
  
  /**
   * Returns the string resolved at construction, not the resource key.
   */
  public String getPhysicalBlockName()
  {
    return _elementResourceString;
  }
  
  public DiagnosticType getDiagnosticTypeKey()
  {
    return _diagnosticTypeKey;
  }
  
  /**
   * Java bytes are signed, so 0xC0 reads as -64 here. Compare against (byte) literals, or mask
   * with 0xFF to get 192 before using the value as an unsigned number.
   */
  public byte getIconValue()
  {
    return _iconValue;
  }
  
  /**
   * Values in this table range from 0 to 13; 13 is BURNER_BLOCK.
   */
  public int getNumDefaultInputs()
  {
    return _numDefaultInputs;
  }
  
  /**
   * Values in this table range from 0 to 10; 10 is BURNER_BLOCK.
   */
  public int getNumDefaultOutputs()
  {
    return _numDefaultOutputs;
  }

  /**
   * All five fields are assigned only in the constructor and never reassigned.
   */
  private final String _elementResourceString;
  private final DiagnosticType _diagnosticTypeKey;
  private final byte _iconValue;
  private final int _numDefaultInputs;
  private final int _numDefaultOutputs;
}
