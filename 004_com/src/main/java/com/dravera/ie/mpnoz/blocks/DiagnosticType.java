/*
 * Maps each diagnostic kind to an immutable list of string identifiers, fixed when its constant is
 * created. BURNER carries three identifiers, PIT_MODE_TOUCH and PIT_MODE_FLEX carry two each, and
 * every other constant carries exactly one. Callers read the list through getDiagnosticTypes.
 * Declaration order fixes each constant's ordinal, so inserting a constant in the middle shifts
 * the ordinal of every constant after it.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum DiagnosticType {
    /**
     * The list holds one empty string rather than being empty, so its size is one and a loop over
     * it runs once.
     */
    NO_DIAGNOSTIC_TYPE(ImmutableList.of("")),
    ESTOP(ImmutableList.of("SBTY_E_Stop")),
    USER_DEFINED_BLOCK(ImmutableList.of("SBTY_User_Defined_Element")),
    SAFETY_GATE(ImmutableList.of("SBTY_Safety_Gate")),
    ENABLE_SWITCH(ImmutableList.of("SBTY_Enable_Switch")),
    LIGHT_CUTRAIN(ImmutableList.of("SBTY_Light_Curtain")),
    TWO_HAND_SWITCH(ImmutableList.of("SBTY_TwoHand_Button")),
    OPERATING_MODE_SWITCH(ImmutableList.of("SBTY_Operating_Mode_Selector_Switch")),
    SAFETY_GATE_WAIT_ON_LOCK(ImmutableList.of("SBTY_Safety_Gate_Interlock")),
    FOOT_SWITCH(ImmutableList.of("SBTY_Foot_Switch")),
    SEMICONDUCTOR_WITH_FEEDBACK(ImmutableList.of("SBTY_Safety_Semiconductor_Output_Feedback_Loop")),
    SEMICONDUCTOR_WITH_FEEDBACK_ADVANCE_FAULT_DETECTION(ImmutableList.of("SBTY_SIL_KAT4__Safety_Semiconductor_Output_Feedback_Loop_N")),
    RELAY_OUTPUT_WITH_FEEDBACK(ImmutableList.of("SBTY_Relay_Output_Feedback_Loop")),
    CASCADING_OUTPUT_BLOCK(ImmutableList.of("SBTY_Cascading_Output")),
    CASCADING_INPUT_BLOCK(ImmutableList.of("SBTY_Cascading_Input")),
    SAFETY_MAT(ImmutableList.of("SBTY_Safety_Mat")),
    LOGIC_BLOCK_RS_FLIPFLOP(ImmutableList.of("SBTY_RS_FlipFlop")),
    SPEED_MONITOR_BLOCK(ImmutableList.of("SBTY_Speed_Monitor")),
    SPEED_MONITOR_BLOCK_2A(ImmutableList.of("SBTY_Speed_Monitor_2_A")),
    SPEED_MONITOR_BLOCK_2B(ImmutableList.of("SBTY_Speed_Monitor_2_B")),
    SPEED_MONITOR_BLOCK_2C(ImmutableList.of("SBTY_Speed_Monitor_2_C")),
    SPEED_MONITOR_BLOCK_MS3P(ImmutableList.of("SBTY_Speed_Monitor_ms3p")),
    SPEED_MONITOR_BLOCK_MS4P(ImmutableList.of("SBTY_Speed_Monitor_ms4p")),
    RESET_BLOCK(ImmutableList.of("SBTY_Reset_Element")),
    EVENT_COUNTER_BLOCK(ImmutableList.of("SBTY_Forward_Backward_Module")),
    PRESS_BLOCK_SETUP_MODE(ImmutableList.of("SBTY_Press_Setup")),
    PRESS_BLOCK_SINGLE_STROKE_MODE(ImmutableList.of("SBTY_Press_Single_Stroke")),
    PRESS_BLOCK_AUTOMATIC_MODE(ImmutableList.of("SBTY_Press_Automatic_Mode")),
    PRESS_BLOCK_MONITORING_CAMSHAFTS(ImmutableList.of("SBTY_Rotary_Cam_Arrangement_Monitoring")),
    PRESS_BLOCK_MONTION_CONTROL(ImmutableList.of("SBTY_Rotary_Cam_Arrangement_Run_Monitoring")),
    PRESS_BLOCK_LIGHT_CURTAIN(ImmutableList.of("SBTY_Pulse_Mode_Light_Curtain")),
    PRESS_BLOCK_SINGLE_VALVE(ImmutableList.of("SBTY_Single_Valve")),
    PRESS_BLOCK_DOUBLE_VALVE(ImmutableList.of("SBTY_Double_Valve")),
    PRESS_BLOCK_DIRECTIONAL_VALVE(ImmutableList.of("SBTY_Bidirectional_Valve")),
    MUTING_BLOCK_PARALLEL(ImmutableList.of("SBTY_Parallel_Muting")),
    MUTING_BLOCK_SEQUENTIAL(ImmutableList.of("SBTY_Sequential_Muting")),
    MUTING_BLOCK_CROSS(ImmutableList.of("SBTY_Cross_Muting")),
    COLLECTION_PVIS_BLOCK(ImmutableList.of("SBTY_Collective_Diagnostic")),
    /**
     * Unlike the other identifiers here, this one has no SBTY_ prefix.
     */
    DIAGNOSTIC_POINT_BLOCK(ImmutableList.of("DIAG_PT")),
    STATUS_BLOCK_LINK(ImmutableList.of("SBTY_Link_Module")),
    STATUS_BLOCK_INTERFACE(ImmutableList.of("SBTY_IOBus_Status_Module")),
    STATUS_BLOCK_SEC(ImmutableList.of("SBTY_SEC")),
    ANALOG_FUNCTION_BLOCK(ImmutableList.of("SBTY_Analogue_Module")),
    /**
     * Its three entries keep the order given, so index 0 is SBTY_Burner1 and index 2 is
     * SBTY_Burner3; code that reads only the first entry sees just one of them.
     */
    BURNER(ImmutableList.of("SBTY_Burner1", "SBTY_Burner2", "SBTY_Burner3")),
    CLOSED_MACRO_BLOCK(ImmutableList.of("SBTY_Macro")),
    PSEN_BLOCK(ImmutableList.of("SBTY_PSEN_cs1_19n_DIAG")),
    MOTION_MONITORING_BLOCK(ImmutableList.of("SBTY_Motion_Monitor")),
    DP_MOTION_MONITORING_BLOCK(ImmutableList.of("SBTY_Motion_Monitoring_Element")),
    DP_SDI_MONITORING_BLOCK(ImmutableList.of("SBTY_Motion_Monitoring_SDI")),
    DP_SOS_MONITORING_BLOCK(ImmutableList.of("SBTY_Motion_Monitoring_SOS")),
    DP_SAFE_SPEED_MONITORING_BLOCK(ImmutableList.of("SBTY_Motion_Monitoring_SSM")),
    DP_SS1_MONITORING_BLOCK(ImmutableList.of("SBTY_Motion_Monitoring_SS1")),
    DP_SS2_MONITORING_BLOCK(ImmutableList.of("SBTY_Motion_Monitoring_SS2")),
    DP_SSR_MONITORING_BLOCK(ImmutableList.of("SBTY_Motion_Monitoring_SSR")),
    DP_DIAGNOSTIC_ELEMENT1(ImmutableList.of("SBTY_Device_Program_Diag_1")),
    DP_DIAGNOSTIC_ELEMENT2(ImmutableList.of("SBTY_Device_Program_Diag_2")),
    DP_SLA_MONITORING_BLOCK(ImmutableList.of("SBTY_Motion_Monitoring_SLA")),
    DP_SAR_MONITORING_BLOCK(ImmutableList.of("SBTY_Motion_Monitoring_SAR")),
    STATUS_BLOCK_SAFETYNET(ImmutableList.of("SBTY_SafetyNETp")),
    DP_ANALOG_FUNCTION_ELEMENT(ImmutableList.of("SBTY_Analogue_Input_Multi2")),
    DP_ANALOG_SCALING_ELEMENT(ImmutableList.of("SBTY_Analogue_Scaling_Multi2")),
    DP_ANALOG_RANGE_ELEMENT(ImmutableList.of("SBTY_Analogue_Range_Multi2")),
    DP_ANALOG_LIMIT_ELEMENT(ImmutableList.of("SBTY_Analogue_Limit_Multi2")),
    DP_ANALOG_PLAUSIBILITY_ELEMENT(ImmutableList.of("SBTY_Analogue_Plausibility_Multi2")),
    DP_ANALOG_MATH_ELEMENT(ImmutableList.of("SBTY_Analogue_Math_Multi2")),
    PIT_MODE_PERMISSION(ImmutableList.of("SBTY_PITreader_Authorisation")),
    CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE(ImmutableList.of("SBTY_Cascading_Motion")),
    /**
     * Carries two identifiers in the order given; PIT_MODE_FLEX below is built the same way.
     */
    PIT_MODE_TOUCH(ImmutableList.of("SBTY_MSO_flex_visu_1", "SBTY_MSO_flex_visu_2")),
    PIT_MODE_FLEX(ImmutableList.of("SBTY_MSO_flex_1", "SBTY_MSO_flex_2")),
    MUTING_BLOCK_LMUTING(ImmutableList.of("SBTY_L_Muting")),
    DIGITAL_CODER(ImmutableList.of("SBTY_Coder")),
    DIGITAL_DECODER(ImmutableList.of("SBTY_Decoder")),
    PSEN_MLOCK(ImmutableList.of("SBTY_PSENmlock")),
    /**
     * Its list has the same contents as NO_DIAGNOSTIC_TYPE's, so the two constants cannot be told
     * apart by comparing their lists.
     */
    NOT_DEFINED_HERE(ImmutableList.of(""));

    /**
     * Set once per constant by the constructor; every constant passes a Guava ImmutableList, so
     * add, remove or set on it throws UnsupportedOperationException.
     */
    private final List<String> _diagnosticTypes;

    /**
     * Stores the given list as is, without copying it.
     */
    DiagnosticType(List<String> diagnosticTypes) {
        _diagnosticTypes = diagnosticTypes;
    }

    /**
     * Returns the same list instance on every call, shared by all callers of this constant.
     */
    public List<String> getDiagnosticTypes() {
        return _diagnosticTypes;
    }
}
