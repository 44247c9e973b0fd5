/*
 * Defines the string identifiers for the widgets of the application's windows, dialogs, palettes
 * and tables as public static fields, grouped roughly by the dialog or view they belong to. The
 * class has no methods and no instance state; code reads the fields directly through the class
 * name. Nearly every field is a final String set from a literal, so Java treats it as a
 * compile-time constant and copies its value into each class that reads it, and a changed value
 * only takes effect there once those classes are recompiled. Some values are prefixes that take an
 * appended index or name, and many values do not spell out their field name.
 */
package com.dravera.ie.mpnoz.gui.gwt;

/**
 * Class that acts as central location to hold the IDs of related widgets.
 * <br>
 * These should be unique, and used to get the references to existing widgets, this allows tests to
 * access UI controls without restricting UI changes. <br>
 * * This is the GWT version.
 */
public class GwtWidgetNames {
    /**
     * The value is the lower-case word "name" with no group start. String comparison is
     * case-sensitive, so it does not equal "NAME" or the value of MAIN_WINDOW_NAME below.
     */
    public static final String NAME = "name";

    /**
     * The value repeats the field name and lacks the start shared by the toolbar item prefix and
     * the connection combo further down, so a prefix search built from those item IDs will not
     * find the toolbar itself.
     */
    public static final String MPNOZ_TOOLBAR = "MPNOZ_TOOLBAR";

    /**
     * Most values in this block start with "GWT_". WORKSPACE_BLOCK_PREFIX, the two language
     * toolbar IDs and WORKSPACE_PAGE_TAB_NEW do not, so a filter that keeps only IDs starting with
     * "GWT_" would drop those four.
     */
    public static final String MAIN_WINDOW_NAME = "GWT_MAIN_WINDOW_NAME";
    /**
     * From here on, values mix camel-case words with upper-case ones. Matching is case-sensitive,
     * so each value must be copied exactly; "GWT_ProjectTree" does not equal "GWT_PROJECTTREE".
     */
    public static final String WHATS_NEW_DIALOG = "GWT_WhatsNewDialog";
    public static final String PROJECT_TREE = "GWT_ProjectTree";
    public static final String BLOCK_SECTION = "GWT_blockSection";
    /**
     * Values that end in an underscore act as prefixes: appending a suffix gives a separate ID for
     * each instance, and the underscore keeps the suffix apart from the fixed part. For example,
     * CELL_PREFIX + "4" gives "GWT_cell_4".
     */
    public static final String INSERT_ELEMENT_PREFIX = "GWT_insertElement_";
    public static final String CELL_PREFIX = "GWT_cell_";
    /**
     * Both the field name and the value end in PREFIX_, and the value has no "GWT_" start, unlike
     * its neighbours. Appending "12" gives "WORKSPACE_BLOCK_PREFIX_12".
     */
    public static final String WORKSPACE_BLOCK_PREFIX = "WORKSPACE_BLOCK_PREFIX_";
    public static final String SIMPLE_PROG_DLG_NAME = "GWT_Simple_Prog_Dlg";
    /**
     * The connection combo below does not start with this prefix, because it has CONNECTION where
     * the prefix has ITEM_. A startsWith test on this prefix therefore never selects the
     * connection combo.
     */
    public static final String TOOLBAR_ITEM_PREFIX = "GWT_PNOZ_TOOLBAR_ITEM_";
    public static final String TOOLBAR_LANGUAGE_DROP_DOWN = "TOOLBAR_LANGUAGE_DROP_DOWN";
    /**
     * The field name ends in an underscore instead of saying PREFIX, but the value is still a
     * prefix. Appending a suffix such as "en" gives "TOOLBAR_LANGUAGE_ITEM_en".
     */
    public static final String TOOLBAR_LANGUAGE_ITEM_ = "TOOLBAR_LANGUAGE_ITEM_";
    public static final String TOOLBAR_ITEM_CONNECTION_CBO = "GWT_PNOZ_TOOLBAR_CONNECTION_CBO";
    /**
     * The rows and columns values differ only in ROWS versus COLS. Each is a single fixed ID, not
     * a prefix.
     */
    public static final String PAGE_PROPERTIES_ROWS_VAL = "GWT_PAGE_PROPERTIES_ROWS_VAL";
    public static final String PAGE_PROPERTIES_COLS_VAL = "GWT_PAGE_PROPERTIES_COLS_VAL";
    /**
     * The out and in connector prefixes differ only in the word after "GWT_". With the same suffix
     * "7" they give "GWT_outConnector_7" and "GWT_inConnector_7", two distinct IDs.
     */
    public static final String OUT_CONNECTOR_PREFIX = "GWT_outConnector_";
    public static final String IN_CONNECTOR_PREFIX = "GWT_inConnector_";
    /**
     * The folder and scrolled-composite values are camel case and do not repeat their field names.
     * A search for field wording such as WORKSPACE will not find them among widget IDs.
     */
    public static final String WORKSPACE_PAGE_TAB_FOLDER = "GWT_PnozTabContainerFolder";
    public static final String WORKSPACE_SCROLLED_COMPOSITE = "GWT_PnozTabScrolledComp";
    /**
     * The add-page value on the next line does not start with this prefix. IDs matched by the
     * page-tab prefix therefore never include the control for adding a page.
     */
    public static final String WORKSPACE_PAGE_TAB_PREFIX = "GWT_PnozPageTab_";
    public static final String WORKSPACE_PAGE_TAB_NEW = "WORKSPACE_ADD_NEW_PAGE_TAB_PLUS";

    /**
     * The perspective, project manager and status tab IDs follow one pattern: "GWT_" followed by
     * camel-case words that track the field name but shorten it. For example, STATUS_TAB has the
     * value "GWT_ProjectStatusTab".
     */
    public static final String PERSPECTIVE_TAB_FOLDER = "GWT_PerspectiveTabFolder";
    public static final String PROJECT_MANAGER_TAB_FOLDER = "GWT_ProjectManagerTabFolder";
    public static final String PROJECT_MANAGER_TAB_ITEM = "GWT_ProjectManagerTab";
    public static final String PROJECT_MANAGER_ASSIGNMENT_LIST_TAB = "GWT_ProjectManagerAssignmentListTab";
    public static final String STATUS_TAB_FOLDER = "GWT_ProjectStatusTabFolder";
    public static final String STATUS_TAB = "GWT_ProjectStatusTab";

    
    /**
     * The value is "GWT_BlockDialog", without the words WORKSPACE or GENERIC, so only its exact
     * text finds it.
     */
    public static final String GENERIC_WORKSPACE_BLOCK_DLG = "GWT_BlockDialog";

    /**
     * The field is named as an output window ID, but its value names a problems tab. A search for
     * the literal must use "GWT_PROBLEMS_TAB_ID".
     */
    public static final String OUTPUT_WINDOW_ID = "GWT_PROBLEMS_TAB_ID";

    // error stack
    public static final String ERROR_STACK_REFRESH_BUTTON = "ERROR_STACK_REFRESH_BUTTON";
    /**
     * Every button, table and column value in the error stack group repeats its field name exactly
     * and has no "GWT_" start, so the field name and the ID can be searched interchangeably.
     */
    public static final String ERROR_STACK_SAVE_BUTTON = "ERROR_STACK_SAVE_BUTTON";
    public static final String ERROR_STACK_TABLE = "ERROR_STACK_TABLE";
    /**
     * The column IDs share the start "ERROR_STACK_COLUMN_". A startsWith test on that text selects
     * the eleven column IDs and leaves out the two buttons and the table.
     */
    public static final String ERROR_STACK_COLUMN_CPU = "ERROR_STACK_COLUMN_CPU";
    public static final String ERROR_STACK_COLUMN_CLASS = "ERROR_STACK_COLUMN_CLASS";
    public static final String ERROR_STACK_COLUMN_NUMBER = "ERROR_STACK_COLUMN_NUMBER";
    public static final String ERROR_STACK_COLUMN_DATE = "ERROR_STACK_COLUMN_DATE";
    public static final String ERROR_STACK_COLUMN_TIME = "ERROR_STACK_COLUMN_TIME";
    public static final String ERROR_STACK_COLUMN_MESSAGE = "ERROR_STACK_COLUMN_MESSAGE";
    public static final String ERROR_STACK_COLUMN_INPUTS = "ERROR_STACK_COLUMN_INPUTS";
    public static final String ERROR_STACK_COLUMN_EQUIPID = "ERROR_STACK_COLUMN_EQUIPID";
    public static final String ERROR_STACK_COLUMN_SCOPE = "ERROR_STACK_COLUMN_SCOPE";
    public static final String ERROR_STACK_COLUMN_PRIORITY = "ERROR_STACK_COLUMN_PRIORITY";
    /**
     * The line break is only layout; the value is one literal equal to the field name.
     */
    public static final String ERROR_STACK_COLUMN_LOCATION_DESC =
            "ERROR_STACK_COLUMN_LOCATION_DESC";

    /** The print the error stack. ID of control embedded on the output window */
    public static final String PRINT_BROWSER_ID = "GWT_PRINT_BROWSER_ID";

    // assignment list
    public static final String ASSIGNMENT_LIST_TABLE = "GWT_ASSIGNMENT_LIST_TABLE";
    /**
     * The assignment list values add "GWT_" before the field name. The exceptions are the export
     * fieldbus combo and the apply button further down, which keep the bare field name.
     */
    public static final String ASSIGNMENT_LIST_TEXT_EDITOR = "GWT_ASSIGNMENT_LIST_TEXT_EDITOR";
    /**
     * The table viewer value begins with the whole table value two lines up. A startsWith test for
     * the table would also accept the viewer, so only an equality check tells them apart.
     */
    public static final String ASSIGNMENT_LIST_TABLE_VIEWER = "GWT_ASSIGNMENT_LIST_TABLE_VIEWER";
    public static final String ASSIGNMENT_LIST_TREE = "GWT_ASSIGNMENT_LIST_TREE";

    /**
     * The six column IDs end in "_COL". An endsWith test on that text separates them from the
     * other assignment list IDs.
     */
    public static final String ASSIGNMENT_LIST_IO_COL = "GWT_ASSIGNMENT_LIST_IO_COL";
    public static final String ASSIGNMENT_LIST_USER_TEXT_COL = "GWT_ASSIGNMENT_LIST_USER_TEXT_COL";
    public static final String ASSIGNMENT_LIST_LOC_DESC_COL = "GWT_ASSIGNMENT_LIST_LOC_DESC_COL";
    public static final String ASSIGNMENT_LIST_TEST_PULSE_COL =
            "GWT_ASSIGNMENT_LIST_TEST_PULSE_COL";
    public static final String ASSIGNMENT_LIST_HARDWARE_FILTER_TIME_COL =
            "GWT_ASSIGNMENT_LIST_HARDWARE_FILTER_TIME_COL";
    public static final String ASSIGNMENT_LIST_BIT_INFO_COL = "GWT_ASSIGNMENT_LIST_BIT_INFO_COL";
    /**
     * The equipment ID and IO drop-downs differ only in EQUIP_ID versus IO. Both keep the
     * "GWT_ASSIGNMENT_LIST_" start shared by the table and column IDs.
     */
    public static final String ASSIGNMENT_LIST_EQUIP_ID_DROP_DOWN =
            "GWT_ASSIGNMENT_LIST_EQUIP_ID_DROP_DOWN";
    public static final String ASSIGNMENT_LIST_IO_DROP_DOWN = "GWT_ASSIGNMENT_LIST_IO_DROP_DOWN";
    /**
     * The search text and reset-all button follow the same "GWT_" plus field name pattern as the
     * rest of the group.
     */
    public static final String ASSIGNMENT_LIST_SEARCH_TEXT = "GWT_ASSIGNMENT_LIST_SEARCH_TEXT";
    public static final String ASSIGNMENT_LIST_RESET_ALL_BTN = "GWT_ASSIGNMENT_LIST_RESET_ALL_BTN";
    public static final String ASSIGNMENT_LIST_EXPORT_FIELDBUS_COMBO = "ASSIGNMENT_LIST_EXPORT_FIELDBUS_COMBO";
    
    
    
    /**
     * This field is declared as Object rather than String, so it is not a compile-time constant.
     * Its value is read at run time instead of being copied into callers. It cannot be a case
     * label in a switch on a String, and passing it where a String parameter is expected needs a
     * cast. equals() still compares it as the String it holds.
     */
    public static final Object ASSIGNMENT_LIST_APPLY_BUTTON = "ASSIGNMENT_LIST_APPLY_BUTTON";

    // Event block dialog items
    public static final String BLOCK_DLG_EQUIP_ID_TEXT = "GWT_DLG_EQUIP_ID_TEXT";
    /**
     * This value, the equipment ID text above it, and the tab folder and PVIS button below all
     * drop BLOCK_ and start with "GWT_DLG_". The centralised, decentralised and connector buttons
     * further down keep BLOCK_DLG_ in their values.
     */
    public static final String BLOCK_DLG_LOC_DESC_TEXT = "GWT_DLG_LOC_DESC_TEXT";
    /**
     * The test-pulse label value keeps EDIT_ after "GWT_", but the bit-info label below leaves it
     * out. The two labels therefore share no common start beyond "GWT_".
     */
    public static final String EDIT_USER_TEXTS_DLG_TEST_PULSE_VAL_LBL =
            "GWT_EDIT_USER_TEXTS_DLG_TEST_PULSE_VAL_LBL";
    public static final String EDIT_USER_TEXTS_DLG_BIT_INFO_VAL_LBL =
            "GWT_USER_TEXTS_DLG_BIT_INFO_VAL_LBL";
    public static final String BLOCK_DLG_TABFOLDER_ID = "GWT_DLG_TABFOLDER_ID";
    public static final String BLOCK_DLG_PVIS_BTN = "GWT_DLG_PVIS_BTN";
    /**
     * The edit-button prefix has no "GWT_" start and ends in an underscore. Appending "1" gives
     * "PVIS_DIALOG_EDIT_BUTTON_1".
     */
    public static final String PVIS_DIALOG_EDIT_BUTTON_PREFIX = "PVIS_DIALOG_EDIT_BUTTON_";
    /**
     * The block-level activate button and the element combo have a general-diagnostic counterpart
     * each just below. The four values are distinct, and the general ones contain GENERAL_.
     */
    public static final String BLOCK_ACTIVATE_DIAGNOSTICS_BTN =
            "GWT_BLOCK_ACTIVATE_DIAGNOSTICS_BTN";
    /**
     * The value speaks of a diagnostic ID, not the element ID in the field name, so search for it
     * as "GWT_BLOCK_DIAGNOSTIC_ID_CBO".
     */
    public static final String BLOCK_ELEMENT_ID_CBO = "GWT_BLOCK_DIAGNOSTIC_ID_CBO";
    public static final String BLOCK_GENERAL_DIAG_ID_CBO = "GWT_BLOCK_GENERAL_DIAG_ID_CBO";
    public static final String BLOCK_GENERAL_ACTIVATE_DIAG_BTN =
            "GWT_BLOCK_GENERAL_ACTIVATE_DIAG_BTN";
    /**
     * These three button values keep the full BLOCK_DLG_ wording after "GWT_", unlike the
     * BLOCK_DLG_ fields above, whose values drop BLOCK_.
     */
    public static final String BLOCK_DLG_CENTRALISED_BTN = "GWT_BLOCK_DLG_CENTRALISED_BTN";
    public static final String BLOCK_DLG_DECENTRALISED_BTN = "GWT_BLOCK_DLG_DECENTRALISED_BTN";
    public static final String BLOCK_DLG_DEVICE_PROGRAM_CONNECTOR_BTN =
            "GWT_BLOCK_DLG_DEVICE_PROGRAM_CONNECTOR_BTN";
     /**
      * The source and destination connection point combos have no "GWT_" start, and their values
      * equal their field names.
      */
     public static final String BLOCK_SOURCE_CONNECTION_POINT_ID_COMBO =
           "BLOCK_SOURCE_CONNECTION_POINT_ID_COMBO";
     public static final String BLOCK_DESTINATION_CONNECTION_POINT_ID_COMBO =
            "BLOCK_DESTINATION_CONNECTION_POINT_ID_COMBO";     

     /**
      * The three deactivation values have no block or dialog start. They differ only in BUTTON,
      * INPUT and EQUIP_ID.
      */
     public static final String DEACTIVATION_BUTTON = "DEACTIVATION_BUTTON";
     public static final String DEACTIVATION_INPUT = "DEACTIVATION_INPUT";
     public static final String DEACTIVATION_EQUIP_ID = "DEACTIVATION_EQUIP_ID";
    /**
     * The logic block values start with "GWT_LOGIC_BLOCK_" and otherwise follow their field names,
     * except the RS negation IDs further down.
     */
    public static final String LOGIC_BLOCK_NUM_INPUTS_CBO = "GWT_LOGIC_BLOCK_NUM_INPUTS_CBO";

    /**
     * The negate-input value ends in "_PREFIX_", so each input gets its own ID from an appended
     * index, for example "GWT_LOGIC_BLOCK_NEGATE_INPUT_PREFIX_2". The negate-output ID two lines
     * down is one fixed value.
     */
    public static final String LOGIC_BLOCK_NEGATE_INPUT_PREFIX =
            "GWT_LOGIC_BLOCK_NEGATE_INPUT_PREFIX_";
    public static final String LOGIC_BLOCK_NEGATE_OUTPUT = "GWT_LOGIC_BLOCK_NEGATE_OUTPUT";

    /**
     * The standard, rising edge and falling edge button values differ only in the words before
     * "_BTN".
     */
    public static final String LOGIC_BLOCK_STANDARD_BTN = "GWT_LOGIC_BLOCK_STANDARD_BTN";
    public static final String LOGIC_BLOCK_RISING_EDGE_BTN = "GWT_LOGIC_BLOCK_RISING_EDGE_BTN";
    public static final String LOGIC_BLOCK_FALLING_EDGE_BTN = "GWT_LOGIC_BLOCK_FALLING_EDGE_BTN";

    /**
     * These three values drop NEGATE_ from the field name; LOGIC_BLOCK_RS_NEGATE_SET has the value
     * "GWT_LOGIC_BLOCK_RS_SET".
     */
    public static final String LOGIC_BLOCK_RS_NEGATE_SET = "GWT_LOGIC_BLOCK_RS_SET";
    public static final String LOGIC_BLOCK_RS_NEGATE_RESET = "GWT_LOGIC_BLOCK_RS_RESET";
    public static final String LOGIC_BLOCK_RS_NEGATE_OUTPUT = "GWT_LOGIC_BLOCK_RS_OUTPUT";

    /**
     * The timer period text, the event counter range text and the two forward/backward range texts
     * below all keep "GWT_" plus the field name and end in "_TXT".
     */
    public static final String TIMER_BLOCK_PERIOD_TXT = "GWT_TIMER_BLOCK_PERIOD_TXT";

    public static final String EVENT_COUNTER_RANGE_TXT = "GWT_EVENT_COUNTER_RANGE_TXT";

    /**
     * Range 1 is declared before range 0. The digit inside the literal is the only difference
     * between the two values, so neither is a prefix of the other.
     */
    public static final String FWD_BWD_RANGE_1_TXT = "GWT_FWD_BWD_RANGE_1_TXT";
    public static final String FWD_BWD_RANGE_0_TXT = "GWT_FWD_BWD_RANGE_0_TXT";

    /**
     * The reset radio buttons have no "GWT_" start. The automatic, manual and monitored reset
     * buttons further down use "GWT_FB_RESET_" values instead.
     */
    public static final String LOGIC_BLOCK_RESET_MONITORED_RESET_RADIO_BUTTON =
            "LOGIC_BLOCK_RESET_MONITORED_RESET_RADIO_BUTTON";
    public static final String LOGIC_BLOCK_RESET_MANUAL_RESET_RADIO_BUTTON =
            "LOGIC_BLOCK_RESET_MANUAL_RESET_RADIO_BUTTON";;

    // Block Tabs
    public static final String BLOCK_FIRST_TAB_ITEM_IN_DIALOG = "FIRST_TAB_ITEM_IN_DIALOG";
    /**
     * The first-tab value two lines up leaves out BLOCK_, while this value and the general and
     * PVIS tab values keep it. The four tab IDs therefore do not share one start.
     */
    public static final String BLOCK_RESET_TAB = "BLOCK_RESET_TAB";
    public static final String BLOCK_GENERAL_TAB = "BLOCK_GENERAL_TAB";
    public static final String BLOCK_PVIS_TAB = "BLOCK_PVIS_TAB";

    // Speed Monitor
    public static final String SPEED_MONITOR_AXIS_DATA_TAB = "SPEED_MONITOR_AXIS_DATA_TAB";
    /**
     * In the speed monitor group, only the bounce text value starts with "GWT_". The others equal
     * their field names.
     */
    public static final String SPEED_MONITOR_BOUNCE_TXT = "GWT_SPEED_MONITOR_BOUNCE_TXT";
    /**
     * The speeds and reset tab values end in "_TAB", like the axis data tab above, which keeps
     * them apart from the axis inputs below.
     */
    public static final String SPEED_MONITOR_SPEEDS_TAB = "SPEED_MONITOR_SPEEDS_TAB";
    public static final String SPEED_MONITOR_RESET_TAB = "SPEED_MONITOR_RESET_TAB";
    /**
     * The axis input IDs share the start "SPEED_MONITOR_AXIS_", which also begins the axis data
     * tab value. A startsWith test on that text alone would include the tab.
     */
    public static final String SPEED_MONITOR_AXIS_TYPE_COMBO = "SPEED_MONITOR_AXIS_TYPE_COMBO";
    public static final String SPEED_MONITOR_AXIS_GEAR_RATIO = "SPEED_MONITOR_AXIS_GEAR_RATIO";
    public static final String SPEED_MONITOR_AXIS_LEAD_SCREW = "SPEED_MONITOR_AXIS_LEAD_SCREW";
    public static final String SPEED_MONITOR_AXIS_NO_OF_PULSES = "SPEED_MONITOR_AXIS_NO_OF_PULSES";
    public static final String SPEED_MONITOR_AXIS_TOLERENCE = "SPEED_MONITOR_AXIS_TOLERENCE";
    public static final String SPEED_MONITOR_AXIS_HYSTERESIS = "SPEED_MONITOR_AXIS_HYSTERESIS";
    public static final String SPEED_MONITOR_AXIS_USER_TEXT = "SPEED_MONITOR_AXIS_USER_TEXT";

    /**
     * The input device combos and the name label share "SPEED_MONITOR_INPUT_DEVICE_". The three
     * combos end in "_COMBO" and the label ends in "_LABEL".
     */
    public static final String SPEED_MONITOR_INPUT_DEVICE_INPUT_DEV_COMBO =
            "SPEED_MONITOR_INPUT_DEVICE_INPUT_DEV_COMBO";
    public static final String SPEED_MONITOR_INPUT_DEVICE_MODULE_COMBO =
            "SPEED_MONITOR_INPUT_DEVICE_MODULE_COMBO";
    public static final String SPEED_MONITOR_INPUT_DEVICE_AXIS_COMBO =
            "SPEED_MONITOR_INPUT_DEVICE_AXIS_COMBO";
    public static final String SPEED_MONITOR_INPUT_DEVICE_NAME_LABEL =
            "SPEED_MONITOR_INPUT_DEVICE_NAME_LABEL";

    /**
     * The field is named a prefix, but the value has no trailing underscore, so an appended index
     * joins it directly; adding "3" gives "SPEED_MONITOR_SPEED_nX_TEXT_PREFIX3". The lower-case n
     * is part of the value and must be matched as written.
     */
    public static final String SPEED_MONITOR_SPEED_nX_TEXT_PREFIX =
            "SPEED_MONITOR_SPEED_nX_TEXT_PREFIX";

    /**
     * The deactivation and enable radio values share "SPEED_MONITOR_SPEED_" and end in "_RADIO",
     * which sets them apart from the speed text IDs built from the prefix above.
     */
    public static final String SPEED_MONITOR_SPEED_DEACTIVATION_RADIO =
            "SPEED_MONITOR_SPEED_DEACTIVATION_RADIO";
    public static final String SPEED_MONITOR_SPEED_ENABLE_N16_RADIO =
            "SPEED_MONITOR_SPEED_ENABLE_N16_RADIO";

    // Press
    public static final String PRESS_BLOCK_CHOICES_COMBO = "PRESS_BLOCK_CHOICES_COMBO";

    /**
     * The press block values equal their field names. The rotary dynamic IDs share
     * "PRESS_BLOCK_ROTARY_DYNAMIC_", and their last word gives the control kind: CHECKBOX, SPINNER
     * or TEXT.
     */
    public static final String PRESS_BLOCK_ROTARY_DYNAMIC_CAM_AVAIL_CHECKBOX =
            "PRESS_BLOCK_ROTARY_DYNAMIC_CAM_AVAIL_CHECKBOX";
    public static final String PRESS_BLOCK_ROTARY_DYNAMIC_CAM_STROKES_SPINNER =
            "PRESS_BLOCK_ROTARY_DYNAMIC_CAM_STROKES_SPINNER";
    public static final String PRESS_BLOCK_ROTARY_DYNAMIC_CAM_PULSES_SPINNER =
            "PRESS_BLOCK_ROTARY_DYNAMIC_CAM_PULSES_SPINNER";
    public static final String PRESS_BLOCK_ROTARY_DYNAMIC_STARTUP_TIME_CHECKBOX =
            "PRESS_BLOCK_ROTARY_DYNAMIC_STARTUP_TIME_CHECKBOX";
    public static final String PRESS_BLOCK_ROTARY_DYNAMIC_STARTUP_TIME_TEXT =
            "PRESS_BLOCK_ROTARY_DYNAMIC_STARTUP_TIME_TEXT";

    /**
     * The four operating-mode checkboxes share "PRESS_BLOCK_OPERATING_MODE_" and end in
     * "_OPERATION_CHECKBOX". They differ only in the mode word between.
     */
    public static final String PRESS_BLOCK_OPERATING_MODE_START_ENABLE_OPERATION_CHECKBOX =
            "PRESS_BLOCK_OPERATING_MODE_START_ENABLE_OPERATION_CHECKBOX";
    public static final String PRESS_BLOCK_OPERATING_MODE_RUN_UP_CAM_OPERATION_CHECKBOX =
            "PRESS_BLOCK_OPERATING_MODE_RUN_UP_CAM_OPERATION_CHECKBOX";
    public static final String PRESS_BLOCK_OPERATING_MODE_SINGLE_STROKE_OPERATION_CHECKBOX =
            "PRESS_BLOCK_OPERATING_MODE_SINGLE_STROKE_OPERATION_CHECKBOX";
    public static final String PRESS_BLOCK_OPERATING_MODE_SAFETY_ENABLE_OPERATION_CHECKBOX =
            "PRESS_BLOCK_OPERATING_MODE_SAFETY_ENABLE_OPERATION_CHECKBOX";

    /**
     * The light curtain checkbox and spinner share "PRESS_BLOCK_LIGHT_CURTAIN_", the same press
     * block start as the IDs above.
     */
    public static final String PRESS_BLOCK_LIGHT_CURTAIN_INTERVENTION_DURING_RUN_UP_CHECKBOX =
            "PRESS_BLOCK_LIGHT_CURTAIN_INTERVENTION_DURING_RUN_UP_CHECKBOX";
    public static final String PRESS_BLOCK_LIGHT_CURTAIN_PULSE_MODE_SPINNER =
            "PRESS_BLOCK_LIGHT_CURTAIN_PULSE_MODE_SPINNER";

    // MBx Safety input block
    public static final String FB_INPUT_CONNECTIONS_GROUP = "FB_INPUT_CONNECTIONS_GROUP";
    /**
     * The safety input group and the switch type combo equal their field names and share
     * "FB_INPUT_". Unlike the input block IDs further down, they have no "GWT_" start.
     */
    public static final String FB_INPUT_SWITCH_TYPE_COMBO = "FB_INPUT_SWITCH_TYPE_COMBO";

    // Outblock - New
    public static final String OUTBLOCK_RELAY_SINGLE_OUTPUT_RADIO_BUTTON =
            "OUTBLOCK_SINGLE_OUTPUT_RADIO_BUTTON";
    /**
     * This value and the single-output ID above drop RELAY_, giving for example
     * "OUTBLOCK_DUAL_OUTPUT_RADIO_BUTTON"; the redundant-output ID below does the same. The
     * semiconductor output radios keep SEMICONDUCTOR_, so their values never equal these.
     */
    public static final String OUTBLOCK_RELAY_DUAL_OUTPUT_RADIO_BUTTON =
            "OUTBLOCK_DUAL_OUTPUT_RADIO_BUTTON";
    public static final String OUTBLOCK_RELAY_REDUNDANT_OUTPUT_RADIO_BUTTON =
            "OUTBLOCK_REDUNDANT_OUTPUT_RADIO_BUTTON";
    /**
     * The feedback checkbox and the four output combos below keep RELAY_ in their values. The
     * output number 1 or 2 is written inside each literal rather than appended.
     */
    public static final String OUTBLOCK_RELAY_FEEDBACK_LOOP_USED_CHECKBOX =
            "OUTBLOCK_RELAY_FEEDBACK_LOOP_USED_CHECKBOX";
    public static final String OUTBLOCK_RELAY_OUTPUT_1_EQUIPMENTID_COMBO =
            "OUTBLOCK_RELAY_OUTPUT_1_EQUIPMENTID_COMBO";
    public static final String OUTBLOCK_RELAY_OUTPUT_2_EQUIPMENTID_COMBO =
            "OUTBLOCK_RELAY_OUTPUT_2_EQUIPMENTID_COMBO";
    public static final String OUTBLOCK_RELAY_OUTPUT_1_IO_COMBO = "OUTBLOCK_RELAY_OUTPUT_1_IO_COMBO";
    public static final String OUTBLOCK_RELAY_OUTPUT_2_IO_COMBO = "OUTBLOCK_RELAY_OUTPUT_2_IO_COMBO";

    /**
     * Every semiconductor value starts with "OUTBLOCK_SEMICONDUCTOR_" and equals its field name.
     * The last word gives the control kind: RADIO_BUTTON, CHECKBOX, TEXT, COMBO or GROUP.
     */
    public static final String OUTBLOCK_SEMICONDUCTOR_SAFETY_RELATED_RADIO_BUTTON =
            "OUTBLOCK_SEMICONDUCTOR_SAFETY_RELATED_RADIO_BUTTON";
    public static final String OUTBLOCK_SEMICONDUCTOR_STANDARD_RELATED_RADIO_BUTTON =
            "OUTBLOCK_SEMICONDUCTOR_STANDARD_RELATED_RADIO_BUTTON";
    public static final String OUTBLOCK_SEMICONDUCTOR_SINGLE_POLE_RADIO_BUTTON =
            "OUTBLOCK_SEMICONDUCTOR_SINGLE_POLE_RADIO_BUTTON";
    public static final String OUTBLOCK_SEMICONDUCTOR_DUAL_POLE_RADIO_BUTTON =
            "OUTBLOCK_SEMICONDUCTOR_DUAL_POLE_RADIO_BUTTON";
    public static final String OUTBLOCK_SEMICONDUCTOR_FEEDBACK_LOOP_USED_CHECKBOX =
            "OUTBLOCK_SEMICONDUCTOR_FEEDBACK_LOOP_USED_CHECKBOX";
    public static final String OUTBLOCK_SEMICONDUCTOR_SINGLE_OUTPUT_RADIO_BUTTON =
            "OUTBLOCK_SEMICONDUCTOR_SINGLE_OUTPUT_RADIO_BUTTON";
    public static final String OUTBLOCK_SEMICONDUCTOR_DUAL_OUTPUT_RADIO_BUTTON =
            "OUTBLOCK_SEMICONDUCTOR_DUAL_OUTPUT_RADIO_BUTTON";
    public static final String OUTBLOCK_SEMICONDUCTOR_SINGLE_ADV_FAULT_DETECTION_RADIO_BUTTON =
            "OUTBLOCK_SEMICONDUCTOR_SINGLE_ADV_FAULT_DETECTION_RADIO_BUTTON";
    /**
     * The power-up and switch-off texts have a valve counterpart each further down, with VALVE in
     * place of SEMICONDUCTOR.
     */
    public static final String OUTBLOCK_SEMICONDUCTOR_POWER_UP_TEXT =
            "OUTBLOCK_SEMICONDUCTOR_POWER_UP_TEXT";
    public static final String OUTBLOCK_SEMICONDUCTOR_SWITCHOFF_TEXT =
            "OUTBLOCK_SEMICONDUCTOR_SWITCHOFF_TEXT";
    /**
     * The two equipment ID combos and the two IO combos carry the output number 1 or 2 inside the
     * literal, so there are four fixed IDs and no prefix.
     */
    public static final String OUTBLOCK_SEMICONDUCTOR_OUTPUT_1_EQUIPMENTID_COMBO =
            "OUTBLOCK_SEMICONDUCTOR_OUTPUT_1_EQUIPMENTID_COMBO";
    public static final String OUTBLOCK_SEMICONDUCTOR_OUTPUT_2_EQUIPMENTID_COMBO =
            "OUTBLOCK_SEMICONDUCTOR_OUTPUT_2_EQUIPMENTID_COMBO";
    public static final String OUTBLOCK_SEMICONDUCTOR_OUTPUT_1_IO_COMBO =
            "OUTBLOCK_SEMICONDUCTOR_OUTPUT_1_IO_COMBO";
    public static final String OUTBLOCK_SEMICONDUCTOR_OUTPUT_2_IO_COMBO =
            "OUTBLOCK_SEMICONDUCTOR_OUTPUT_2_IO_COMBO";

    /**
     * The six group IDs here name containers and each ends in "_GROUP". The wire-break checkbox
     * next to the last group ends in "_CHECKBOX", so an endsWith test separates the two kinds.
     */
    public static final String OUTBLOCK_SEMICONDUCTOR_SAFETY_LEVEL_GROUP =
            "OUTBLOCK_SEMICONDUCTOR_SAFETY_LEVEL_GROUP";
    public static final String OUTBLOCK_SEMICONDUCTOR_OUTPUT_TYPE_GROUP =
            "OUTBLOCK_SEMICONDUCTOR_OUTPUT_TYPE_GROUP";
    public static final String OUTBLOCK_SEMICONDUCTOR_NUMBER_OF_OUTPUTS_GROUP =
            "OUTBLOCK_SEMICONDUCTOR_NUMBER_OF_OUTPUTS_GROUP";
    public static final String OUTBLOCK_SEMICONDUCTOR_CONNECTIONS_GROUP =
            "OUTBLOCK_SEMICONDUCTOR_CONNECTIONS_GROUP";
    public static final String OUTBLOCK_SEMICONDUCTOR_ADVANCED_FAULT_OPTIONS_GROUP =
            "OUTBLOCK_SEMICONDUCTOR_ADVANCED_FAULT_OPTIONS_GROUP";
    public static final String OUTBLOCK_SEMICONDUCTOR_WIRE_BREAK_DETECTION_GROUP =
            "OUTBLOCK_SEMICONDUCTOR_WIRE_BREAK_DETECTION_GROUP";
    public static final String OUTBLOCK_SEMICONDUCTOR_WIRE_BREAK_DETECTION_CHECKBOX =
            "OUTBLOCK_SEMICONDUCTOR_WIRE_BREAK_DETECTION_CHECKBOX";

    /**
     * The relay groups end in "_GROUP" like the semiconductor ones but keep RELAY_, so the two
     * sets of group values never collide.
     */
    public static final String OUTBLOCK_RELAY_NUMBER_OF_OUTPUTS_GROUP =
            "OUTBLOCK_RELAY_NUMBER_OF_OUTPUTS_GROUP";
    public static final String OUTBLOCK_RELAY_CONNECTIONS_GROUP =
            "OUTBLOCK_RELAY_CONNECTIONS_GROUP";

    /**
     * The valve values start with "OUTBLOCK_VALVE_" and equal their field names, following the
     * same last-word scheme for the control kind as the semiconductor group.
     */
    public static final String OUTBLOCK_VALVE_POWER_UP_TEXT = "OUTBLOCK_VALVE_POWER_UP_TEXT";
    public static final String OUTBLOCK_VALVE_SWITCHOFF_TEXT = "OUTBLOCK_VALVE_SWITCHOFF_TEXT";
    public static final String OUTBLOCK_VALVE_CONTINIOUS_FEEDBACK_CHECKBOX =
            "OUTBLOCK_VALVE_CONTINIOUS_FEEDBACK_CHECKBOX";
    public static final String OUTBLOCK_VALVE_OUTPUT_1_EQUIPMENTID_COMBO =
            "OUTBLOCK_VALVE_OUTPUT_1_EQUIPMENTID_COMBO";
    public static final String OUTBLOCK_VALVE_OUTPUT_2_EQUIPMENTID_COMBO =
            "OUTBLOCK_VALVE_OUTPUT_2_EQUIPMENTID_COMBO";
    public static final String OUTBLOCK_VALVE_OUTPUT_1_IO_COMBO = "OUTBLOCK_VALVE_OUTPUT_1_IO_COMBO";
    public static final String OUTBLOCK_VALVE_OUTPUT_2_IO_COMBO = "OUTBLOCK_VALVE_OUTPUT_2_IO_COMBO";

    /**
     * The single and dual pole radios match the semiconductor pole pair, with VALVE in place of
     * SEMICONDUCTOR.
     */
    public static final String OUTBLOCK_VALVE_SINGLE_POLE_RADIO_BUTTON =
            "OUTBLOCK_VALVE_SINGLE_POLE_RADIO_BUTTON";
    public static final String OUTBLOCK_VALVE_DUAL_POLE_RADIO_BUTTON =
            "OUTBLOCK_VALVE_DUAL_POLE_RADIO_BUTTON";
    public static final String OUTBLOCK_VALVE_SAFETY_VALVE_TYPE_COMBO =
            "OUTBLOCK_VALVE_SAFETY_VALVE_TYPE_COMBO";
    public static final String OUTBLOCK_VALVE_WIRE_BREAK_DETECTION_GROUP =
            "OUTBLOCK_VALVE_WIRE_BREAK_DETECTION_GROUP";
    public static final String OUTBLOCK_VALVE_WIRE_BREAK_DETECTION_CHECKBOX =
            "OUTBLOCK_VALVE_WIRE_BREAK_DETECTION_CHECKBOX";

    /**
     * The output type, connections and options groups end in "_GROUP", like the wire-break
     * detection group above.
     */
    public static final String OUTBLOCK_VALVE_OUTPUT_TYPE_GROUP = "OUTBLOCK_VALVE_OUTPUT_TYPE_GROUP";
    public static final String OUTBLOCK_VALVE_CONNECTIONS_GROUP =
            "OUTBLOCK_VALVE_CONNECTIONS_GROUP";
    public static final String OUTBLOCK_VALVE_OPTIONS_GROUP = "OUTBLOCK_VALVE_OPTIONS_GROUP";
    // Input block
    public static final String FB_GENERAL_BOUNCE_TXT = "GWT_FB_GENERAL_BOUNCE_TXT";
    /**
     * The sensor combo prefixes end in an underscore, so an appended index gives one ID per sensor
     * input, for example "GWT_FB_INPUT_SENSOR_BMK_INPUT_CBO_PREFIX_1".
     */
    public static final String FB_INPUT_SENSOR_BMK_INPUT_CBO_PREFIX =
            "GWT_FB_INPUT_SENSOR_BMK_INPUT_CBO_PREFIX_";
    public static final String FB_INPUT_SENSOR_IO_INPUT_CBO_PREFIX =
            "GWT_FB_INPUT_SENSOR_IO_INPUT_CBO_PREFIX_";
    /**
     * The field name contains SENSOR_ but the value does not, so the prefix is
     * "GWT_FB_INPUT_TEST_PULSE_CBO_PREFIX_" followed by the appended index.
     */
    public static final String FB_INPUT_SENSOR_TEST_PULSE_CBO_PREFIX =
            "GWT_FB_INPUT_TEST_PULSE_CBO_PREFIX_";
    /**
     * The test pulse suppression and short detection values start with "GWT_FB_INPUT_". The reset
     * block has its own short-detection ID below, starting with "GWT_FB_RESET_".
     */
    public static final String FB_INPUT_TEST_PULSE_SUPPRESSION = "GWT_FB_INPUT_TEST_PULSE_SUPPRESSION";
    public static final String FB_INPUT_DETECTION_OF_SHORTS = "GWT_FB_INPUT_DETECTION_OF_SHORTS";
    /**
     * The user-defined element name text keeps "GWT_" plus its field name, unlike the sensor
     * prefixes above.
     */
    public static final String FB_USER_DEFINED_ELEMENT_NAME_TXT =
            "GWT_FB_USER_DEFINED_ELEMENT_NAME_TXT";

    // reset block
    public static final String FB_RESET_BMK_CBO = "GWT_FB_INPUT_SENSOR_BMK_INPUT_CBO";
    /**
     * The reset block's BMK and IO combo values, and the test-pulse combo on the next line, each
     * form the start of the matching input-block prefix value.
     * "GWT_FB_INPUT_SENSOR_BMK_INPUT_CBO_PREFIX_1".startsWith("GWT_FB_INPUT_SENSOR_BMK_INPUT_CBO")
     * is true, so a startsWith test on a reset ID also accepts input-block IDs. Only an equality
     * check separates them.
     */
    public static final String FB_RESET_IO_CBO = "GWT_FB_INPUT_SENSOR_IO_INPUT_CBO";
    public static final String FB_RESET_TEST_PULSE_CBO = "GWT_FB_INPUT_TEST_PULSE_CBO";
    /**
     * The startup test button and the short-detection value share "GWT_FB_RESET_" with the three
     * reset buttons below.
     */
    public static final String FB_RESET_STARTUP_TEST_BTN = "GWT_FB_RESET_STARTUP_TEST_BTN";
    public static final String FB_RESET_DETECTION_OF_SHORTS = "GWT_FB_RESET_DETECTION_OF_SHORTS";
    /**
     * The automatic, manual and monitored reset buttons have values that end in two-letter codes
     * instead of the reset kind named in the field, so search for them by value.
     */
    public static final String BLOCK_AUTOMATIC_RESET_BTN = "GWT_FB_RESET_AS_BTN";
    public static final String BLOCK_RESET_MANUAL_RESET_BTN= "GWT_FB_RESET_NS_BTN";
    public static final String BLOCK_RESET_MONITORED_RESET_BTN = "GWT_FB_RESET_MS_BTN";
    /**
     * The value starts with "GWT_FB_" and leaves out the BLOCK_ in the field name.
     */
    public static final String BLOCK_CHANGE_DEFAULT_VALUE_BTN = "GWT_FB_CHANGE_DEFAULT_VALUE_BTN";

    /**
     * The macro library tree and the two tabs use camel-case values that differ in case and
     * wording from their field names.
     */
    public static final String MACRO_LIB_TREE = "GWT_MacroLibTree";
    public static final String MACROS_TAB = "GWT_macrosTab";
    public static final String ELEMENTS_TAB = "GWT_elementsTab";

    /**
     * The palette button prefix ends in an underscore, so appending a suffix such as "timer" gives
     * "GWT_paletteBtn_timer".
     */
    public static final String PALETTE_BTN_PREFIX = "GWT_paletteBtn_";
    /**
     * The group item prefix is "GWT_paletteSection_", but the three section IDs below, such as
     * "GWT_paletteInputElements", do not start with it. They are fixed IDs, not prefixed ones.
     */
    public static final String PALETTE_GROUP_ITEM_PREFIX = "GWT_paletteSection_";
    public static final String PALETTE_INPUT_ELEMENTS_SECTION = "GWT_paletteInputElements";
    public static final String PALETTE_LOGIC_ELEMENTS_SECTION = "GWT_paletteLogicElements";
    public static final String PALETTE_OUTPUT_ELEMENTS_SECTION = "GWT_paletteOutputElements";
    /**
     * The content value begins with the scrolled composite value on the next line, so a startsWith
     * test on the composite accepts both.
     */
    public static final String PALETTE_SCROLL_COMP_CONTENT = "GWT_paletteScrolledCompContent";
    public static final String PALETTE_SCROLL_COMP = "GWT_paletteScrolledComp";
    /**
     * The main, macro and device program palette values are camel case and share "GWT_" followed
     * by a word that ends in "Palette".
     */
    public static final String PALETTE_MAIN_BLOCKS = "GWT_mainPalette";
    public static final String PALETTE_MACRO_BLOCKS = "GWT_macroPalette";
    public static final String PALETTE_DEVICE_BLOCKS = "GWT_deviceProgramPalette";


    public static final String CONFIGURED_MODULES_TREE = "GWT_configModulesTree";
    /**
     * The version and module-name combo values, and the read-only tree value below, all begin with
     * the tree value "GWT_configModulesTree". Telling the tree apart from them needs equality, not
     * a startsWith test.
     */
    public static final String CONFIGURED_MODULES_TREE_VERSION_CBO =
            "GWT_configModulesTreeVersionCbo";
    public static final String CONFIGURED_MODULES_TREE_MODULE_NAME_CBO =
            "GWT_configModulesTreeNameCbo";
    public static final String CONFIGURED_MODULES_TREE_READ_ONLY = "GWT_configModulesTree_RO";
    /**
     * The available modules tree starts with "GWT_availableModulesTree", so no configured-modules
     * value matches it by prefix.
     */
    public static final String AVAILABLE_MODULES_TREE = "GWT_availableModulesTree";

    /**
     * The hardware perspective values start with "GWT_HW_" and continue in mixed-case words that
     * are not the field names in upper case. Copy them exactly as written.
     */
    public static final String HW_PERSPECTIVE_REMOVE_HW_BTN = "GWT_HW_Perpective_Remove_HW_Btn";
    public static final String HW_PERSPECTIVE_REMOVE_ALL_HW_BTN =
            "GWT_HW_Perpective_Remove_All_HW_Btn";
    public static final String HW_PERSPECTIVE_MOVE_HW_UP_BTN = "GWT_HW_Perpective_Move_HW_UP_Btn";
    public static final String HW_PERSPECTIVE_MOVE_HW_DOWN_BTN =
            "GWT_HW_Perpective_Move_HW_DOWN_Btn";
    public static final String HW_PERSPECTIVE_IMAGE_PREVIEW_PANE_SCROLLER =
            "GWT_HW_Perpective_Image_View_Scroller";
    /**
     * The drop placeholder and drag image prefixes end in an underscore. Appending "0" gives
     * "GWT_HW_Perpective_Drop_PlaceHolder_0".
     */
    public static final String HW_PERSPECTIVE_DROP_PLACE_HOLDER_BAR_PREFIX =
            "GWT_HW_Perpective_Drop_PlaceHolder_";
    public static final String HW_PERSPECTIVE_DRAG_MODULE_IMAGE_PREFIX =
            "GWT_HW_Perpective_Drag_Image_";
    /**
     * Unlike the rest of this group, the image status message value has no "GWT_" start and equals
     * its field name.
     */
    public static final String HW_PERSPECTIVE_IMAGE_STATUS_MSG = "HW_PERSPECTIVE_IMAGE_STATUS_MSG";

   /**
    * The value is a short camel-case word after "GWT_".
    */
   public static final String AUTO_TEXT = "GWT_autoText";

    // Passwords dialog

    public static final String LOGIN_DLG_TXT = "LOGIN_DLG_TXT";
    /**
     * The login text and combo values equal their field names and share "LOGIN_DLG_".
     */
    public static final String LOGIN_DLG_CBO = "LOGIN_DLG_CBO";

    /**
     * Each of the three password texts has a confirm text. The digit 1, 2 or 3 is written into
     * each literal, which gives six fixed IDs rather than a prefix.
     */
    public static final String PWD_TXT_1 = "GWT_PWD_Txt_1";
    public static final String PWD_CONFIRM_TXT_1 = "GWT_PWD_Confirm_Txt_1";
    public static final String PWD_TXT_2 = "GWT_PWD_Txt_2";
    public static final String PWD_CONFIRM_TXT_2 = "GWT_PWD_Confirm_Txt_2";
    public static final String PWD_TXT_3 = "GWT_PWD_Txt_3";
    public static final String PWD_CONFIRM_TXT_3 = "GWT_PWD_Confirm_Txt_3";

    // Configurator mode dialog
    public static final String CM_DLG_HW_EQUIP_ID_CBO = "GWT_CM_DLG_HW_EQUIP_ID_CBO";
    /**
     * The configurator mode dialog values start with "GWT_CM_DLG_" followed by the rest of the
     * field name, and end in CBO, BTN or TXT for the control kind.
     */
    public static final String CM_DLG_IO_CBO = "GWT_CM_DLG_IO_CBO";
    public static final String CM_DLG_TEST_PULSE_CBO = "GWT_CM_DLG_TEST_PULSE_CBO";

    public static final String CM_DLG_NEGATION_BTN = "GWT_CM_DLG_NEGATION_BTN";
    public static final String CM_DLG_TEST_PULSE_BTN = "GWT_CM_DLG_TEST_PULSE_BTN";
    public static final String CM_DLG_START_COND_BTN = "GWT_CM_DLG_START_COND_BTN";
    public static final String CM_DLG_WITH_FILTER_BTN = "GWT_CM_DLG_WITH_FILTER_BTN";
    /**
     * The filter and hardware filter pairs each have a change button and a value text. The
     * hardware values add HW_ after CHANGE_ or before FILTER_VAL_.
     */
    public static final String CM_DLG_CHANGE_FILTER_BTN = "GWT_CM_DLG_CHANGE_FILTER_BTN";
    public static final String CM_DLG_FILTER_VAL_TXT = "GWT_CM_DLG_FILTER_VAL_TXT";
    public static final String CM_DLG_CHANGE_HW_FILTER_BTN = "GWT_CM_DLG_CHANGE_HW_FILTER_BTN";
    public static final String CM_DLG_HW_FILTER_VAL_TXT = "GWT_CM_DLG_HW_FILTER_VAL_TXT";

    /** identifier for the tool tip dialog 'don't show this again' button */
    public static final String DLG_DONT_SHOW_TOGGLE_BTN = "GWT_DLG_DONT_SHOW_TOGGLE_BTN";

    /**
     * Status panel items. Note, even though this is a panel including sections at the bottom of the
     * page, also style as a dialog so 'GWT_' prefix not applied.
     */
    public static final String STATUS_PANEL_COMPOSITE = "STATUS_PANEL_COMPOSITE";
    /**
     * The value "STATUS_PANEL_LED" begins both LED composite values, and
     * "STATUS_PANEL_LED_COMPOSITE" begins "STATUS_PANEL_LED_COMPOSITE_2". Prefix matching among
     * these three IDs therefore overlaps.
     */
    public static final String STATUS_PANEL_LED_COMPOSITE = "STATUS_PANEL_LED_COMPOSITE";
    public static final String STATUS_PANEL_LED_COMPOSITE_2 = "STATUS_PANEL_LED_COMPOSITE_2";
    public static final String STATUS_PANEL_LED = "STATUS_PANEL_LED";
    public static final String STATUS_PANEL_RUN_MODE_LABEL = "STATUS_PANEL_RUN_MODE_LABEL";
    public static final String STATUS_PANEL_DIAG_MODE_LABEL = "STATUS_PANEL_DIAG_MODE_LABEL";
    /**
     * The general, input and output fault labels differ in the letter after "STATUS_PANEL_"; none
     * is the start of another.
     */
    public static final String STATUS_PANEL_FAULT_MODE_LABEL = "STATUS_PANEL_FAULT_MODE_LABEL";
    public static final String STATUS_PANEL_I_FAULT_MODE_LABEL = "STATUS_PANEL_I_FAULT_MODE_LABEL";
    public static final String STATUS_PANEL_O_FAULT_MODE_LABEL = "STATUS_PANEL_O_FAULT_MODE_LABEL";
    
    /**
     * Among the status bar IDs, only the connections info value starts with "GWT_", is in mixed
     * case and ends in the short form "lbl".
     */
    public static final String STATUS_BAR_CONNECTIONS_INFO = "GWT_Connections_info_lbl";
    public static final String STATUS_BAR_PROJECT_LANGUAGE = "STATUS_BAR_PROJECT_LANGUAGE";
    public static final String STATUS_BAR_POWER_FLOW_LABEL = "STATUS_BAR_POWER_FLOW_LABEL";
    public static final String STATUS_BAR_LOGIN_LEVEL_LABEL = "STATUS_BAR_LOGIN_LEVEL_LABEL";
    public static final String STATUS_BAR_TEXT_LABEL = "STATUS_BAR_TEXT_LABEL";
    public static final String STATUS_BAR_RUN_MODE_LABEL = "STATUS_BAR_RUN_MODE_LABEL";
    /**
     * The certified status, pre-release, balloon icon, balloon label and logo values equal their
     * field names and share "STATUS_BAR_".
     */
    public static final String STATUS_BAR_CERTIFIED_STATUS_LABEL = "STATUS_BAR_CERTIFIED_STATUS_LABEL";
    public static final String STATUS_BAR_PRE_RELEASE_LABEL = "STATUS_BAR_PRE_RELEASE_LABEL";
    public static final String STATUS_BAR_LICENSE_BALLOON_ICON = "STATUS_BAR_LICENSE_BALLOON_ICON";
    public static final String STATUS_BAR_LICENSE_BALLOON_LABEL = "STATUS_BAR_LICENSE_BALLOON_LABEL";
    public static final String STATUS_BAR_LOGO = "STATUS_BAR_LOGO";
    /**
     * The license manager radio and button values equal their field names and share
     * "LICENSE_MANAGER_".
     */
    public static final String LICENSE_MANAGER_RADIO_WELCOME_QUESTION = "LICENSE_MANAGER_RADIO_WELCOME_QUESTION";
    public static final String LICENSE_MANAGER_RADIO_DELETE_LICENSE = "LICENSE_MANAGER_RADIO_DELETE_LICENSE";
    
    public static final String LICENSE_MANAGER_RADIO_BUTTON_DISPLAY = "LICENSE_MANAGER_RADIO_BUTTON_DISPLAY";
    public static final String LICENSE_MANAGER_RADIO_BUTTON_NEW = "LICENSE_MANAGER_RADIO_BUTTON_NEW";
    public static final String LICENSE_MANAGER_NEXT_BUTTON = "LICENSE_MANAGER_NEXT_BUTTON";
    public static final String LICENSE_MANAGER_BACK_BUTTON = "LICENSE_MANAGER_BACK_BUTTON";  
    public static final String LICENSE_MANAGER_HELP_BUTTON = "LICENSE_MANAGER_HELP_BUTTON";
    public static final String LICENSE_MANAGER_FINISH_BUTTON = "LICENSE_MANAGER_FINISH_BUTTON";
    public static final String LICENSE_MANAGER_CANCEL_BUTTON = "LICENSE_MANAGER_CANCEL_BUTTON";

    /**
     * The four numbered license text fields differ only in their final digit. They share
     * "LICENSE_TEXTBOX_FIELD_" with the company, user name and address fields below.
     */
    public static final String LICENSE_TEXTBOX_FIELD_1 = "LICENSE_TEXTBOX_FIELD_1";
    public static final String LICENSE_TEXTBOX_FIELD_2 = "LICENSE_TEXTBOX_FIELD_2";
    public static final String LICENSE_TEXTBOX_FIELD_3 = "LICENSE_TEXTBOX_FIELD_3";
    public static final String LICENSE_TEXTBOX_FIELD_4 = "LICENSE_TEXTBOX_FIELD_4";

    public static final String LICENSE_TEXTBOX_FIELD_COMPANY_LOCATION = "LICENSE_TEXTBOX_FIELD_COMPANY_LOCATION";
    public static final String LICENSE_TEXTBOX_FIELD_COMPANY_NAME = "LICENSE_TEXTBOX_FIELD_COMPANY_NAME";

    public static final String LICENSE_MANAGER_AGREE_BUTTON = "LICENSE_MANAGER_AGREE_BUTTON";
    public static final String LICENSE_MANAGER_DISAGREE_BUTTON = "LICENSE_MANAGER_DISAGREE_BUTTON";
    public static final String LICENSE_AGREEMENT_TEXT = "LICENSE_AGREEMENT_TEXT";
    public static final String LICENSE_TEXTBOX_FIELD_USERNAME = "LICENSE_TEXTBOX_FIELD_USERNAME";
    public static final String LICENSE_TEXTBOX_FIELD_ADDRESS1 = "LICENSE_TEXTBOX_FIELD_ADDRESS1";
    public static final String LICENSE_TEXTBOX_FIELD_ADDRESS2 = "LICENSE_TEXTBOX_FIELD_ADDRESS2";
    public static final String LICENSE_TEXTBOX_FIELD_ADDRESS3 = "LICENSE_TEXTBOX_FIELD_ADDRESS3";
    /**
     * Each address label pairs with an address field of the same number, with LABEL in place of
     * FIELD in the value.
     */
    public static final String LICENSE_TEXTBOX_LABEL_ADDRESS1 = "LICENSE_TEXTBOX_LABEL_ADDRESS1";
    public static final String LICENSE_TEXTBOX_LABEL_ADDRESS2 = "LICENSE_TEXTBOX_LABEL_ADDRESS2";
    public static final String LICENSE_TEXTBOX_LABEL_ADDRESS3 = "LICENSE_TEXTBOX_LABEL_ADDRESS3";

    /**
     * The current-license display values share "LICENSE_DISPLAY_CURRENT_". "..._COMPANY" is the
     * start of "..._COMPANY_LOCATION", and "..._LICENSE_MODE" is the start of "..._LICENSE_MODEL",
     * so startsWith tests on either shorter value also accept the longer one.
     */
    public static final String LICENSE_DISPLAY_CURRENT_COMPANY = "LICENSE_DISPLAY_CURRENT_COMPANY";
    public static final String LICENSE_DISPLAY_CURRENT_COMPANY_LOCATION = "LICENSE_DISPLAY_CURRENT_COMPANY_LOCATION";
    public static final String LICENSE_DISPLAY_CURRENT_PROGRAM = "LICENSE_DISPLAY_CURRENT_PROGRAM";
    public static final String LICENSE_DISPLAY_CURRENT_LICENSE_MODEL = "LICENSE_DISPLAY_CURRENT_LICENSE_MODEL";
    public static final String LICENSE_DISPLAY_CURRENT_LICENSE_TYPE = "LICENSE_DISPLAY_CURRENT_LICENSE_TYPE";
    public static final String LICENSE_DISPLAY_CURRENT_LICENSE_MODE = "LICENSE_DISPLAY_CURRENT_LICENSE_MODE";
    
 
    /**
     * The options dialog values equal their field names. Project options start with
     * "OPTIONS_DIALOG_PROJECT_" and general options with "OPTIONS_DIALOG_GENERAL_".
     */
    public static final String OPTIONS_DIALOG_PROJECT_PROJECT_LANGUAGES_BTN =
            "OPTIONS_DIALOG_PROJECT_PROJECT_LANGUAGES_BTN";
    public static final String OPTIONS_DIALOG_PROJECT_EQUIP_ID_TRANS_BTN =
            "OPTIONS_DIALOG_PROJECT_EQUIP_ID_TRANS_BTN";
    public static final String OPTIONS_DIALOG_GENERAL_APP_LANGUAGE =
            "OPTIONS_DIALOG_GENERAL_APP_LANGUAGE";
    public static final String OPTIONS_DIALOG_GENERAL_DEFAULT_LANGUAGE =
            "OPTIONS_DIALOG_GENERAL_DEFAULT_LANGUAGE";
    public static final String OPTIONS_DIALOG_GENERAL_AUTHOR_TEXT =
            "OPTIONS_DIALOG_GENERAL_AUTHOR_TEXT";
    public static final String OPTIONS_DIALOG_GENERAL_ICON_STYLE =
            "OPTIONS_DIALOG_GENERAL_ICON_STYLE";
    public static final String OPTIONS_DIALOG_GENERAL_ZOOM_SCALE =
            "OPTIONS_DIALOG_GENERAL_ZOOM_SCALE";
    public static final String OPTIONS_DIALOG_GENERAL_AUTO_COMPLETE_CHK =
            "OPTIONS_DIALOG_GENERAL_AUTO_COMPLETE_CHK";
    public static final String OPTIONS_DIALOG_GENERAL_NUM_ROWS = "OPTIONS_DIALOG_GENERAL_NUM_ROWS";
    public static final String OPTIONS_DIALOG_GENERAL_NUM_COLS = "OPTIONS_DIALOG_GENERAL_NUM_COLS";
    /**
     * The left and right radios differ only in LEFT versus RIGHT. The grid view value follows them
     * with the same general-options start.
     */
    public static final String OPTIONS_DIALOG_GENERAL_LEFT_RADIO =
            "OPTIONS_DIALOG_GENERAL_LEFT_RADIO";
    public static final String OPTIONS_DIALOG_GENERAL_RIGHT_RADIO =
            "OPTIONS_DIALOG_GENERAL_RIGHT_RADIO";
    public static final String OPTIONS_DIALOG_GENERAL_VIEW_GRID =
            "OPTIONS_DIALOG_GENERAL_VIEW_GRID";
    
    /**
     * The project manager dialog values share "PROJ_MANAGER_DIALOG_GENERAL_". They are separate
     * from the project manager tab IDs above, which start with "GWT_ProjectManager".
     */
    public static final String PROJ_MANAGER_DIALOG_GENERAL_ACTIVE_LANG_CBO =
            "PROJ_MANAGER_DIALOG_GENERAL_ACTIVE_LANG_CBO";
    public static final String PROJ_MANAGER_DIALOG_GENERAL_NEW_BTN =
            "PROJ_MANAGER_DIALOG_GENERAL_NEW_BTN";
    public static final String PROJ_MANAGER_DIALOG_GENERAL_COPY_BTN =
            "PROJ_MANAGER_DIALOG_GENERAL_COPY_BTN";
    public static final String PROJ_MANAGER_DIALOG_GENERAL_DELETE_BTN =
            "PROJ_MANAGER_DIALOG_GENERAL_DELETE_BTN";
    public static final String PROJ_MANAGER_DIALOG_GENERAL_ADD_MORE_BTN =
            "PROJ_MANAGER_DIALOG_GENERAL_ADD_MORE_BTN";
    public static final String PROJ_MANAGER_DIALOG_GENERAL_LANG_TABLE =
            "PROJ_MANAGER_DIALOG_GENERAL_LANG_TABLE";
    public static final String PROJ_MANAGER_DIALOG_GENERAL_LANG_SELECTION_TABLE_CBO =
            "PROJ_MANAGER_DIALOG_GENERAL_LANG_SELECTION_TABLE_CBO";
    
    /**
     * The language manager tab values end in "_TAB" and share "PROJ_LANG_MANAGER_". The export
     * button ends in "_BUTTON", so the export tab and button differ only in that last word.
     */
    public static final String PROJ_LANG_MANAGER_GENERAL_TAB =
            "PROJ_LANG_MANAGER_GENERAL_TAB";
    public static final String PROJ_LANG_MANAGER_EXPORT_TAB =
            "PROJ_LANG_MANAGER_EXPORT_TAB";
    public static final String PROJ_LANG_MANAGER_EXPORT_BUTTON =
            "PROJ_LANG_MANAGER_EXPORT_BUTTON";
 
    public static final String PROJ_LANG_MANAGER_IMPORT_TAB =
            "PROJ_LANG_MANAGER_IMPORT_TAB";
    public static final String PROJ_LANG_MANAGER_TEXT_TABLE_TAB =
            "PROJ_LANG_MANAGER_TEXT_TABLE_TAB";
    
    public static final String PROJ_LANG_MANAGER_IMPORT_FILE_TEXT = 
            "PROJ_LANG_MANAGER_IMPORT_FILE_TEXT";         
    public static final String PROJ_LANG_MANAGER_BROWSE_BUTTON =
            "PROJ_LANG_MANAGER_BROWSE_BUTTON";
    /**
     * The value leaves out DIALOG_ and reads "PROJ_LANG_MANAGER_IMPORT_BUTTON", so search for it
     * by that text.
     */
    public static final String PROJ_LANG_MANAGER_IMPORT_DIALOG_IMPORT_BUTTON =
            "PROJ_LANG_MANAGER_IMPORT_BUTTON";
    public static final String PROJ_LANG_MANAGER_STATUS_MSG =
            "PROJ_LANG_MANAGER_STATUS_MSG";
    
    
    /**
     * The conflict dialog has three text IDs and five button IDs, all sharing
     * "PROJ_LANG_MANAGER_CONFLICT_DIALOG_". The yes and yes-to-all values differ after YES_, so
     * neither is a prefix of the other.
     */
    public static final String PROJ_LANG_MANAGER_CONFLICT_DIALOG_PROJECT_TEXT =
            "PROJ_LANG_MANAGER_CONFLICT_DIALOG_PROJECT_TEXT";
    public static final String PROJ_LANG_MANAGER_CONFLICT_DIALOG_IMPORTED_TEXT =
            "PROJ_LANG_MANAGER_CONFLICT_DIALOG_IMPORTED_TEXT";
    public static final String PROJ_LANG_MANAGER_CONFLICT_DIALOG_QUESTION_TEXT =
            "PROJ_LANG_MANAGER_CONFLICT_DIALOG_QUESTION_TEXT";
    public static final String PROJ_LANG_MANAGER_CONFLICT_DIALOG_YES_BUTTON =
            "PROJ_LANG_MANAGER_CONFLICT_DIALOG_YES_BUTTON";
    public static final String PROJ_LANG_MANAGER_CONFLICT_DIALOG_YES_TO_ALL_BUTTON =
            "PROJ_LANG_MANAGER_CONFLICT_DIALOG_YES_TO_ALL_BUTTON";
    public static final String PROJ_LANG_MANAGER_CONFLICT_DIALOG_NO_BUTTON =
            "PROJ_LANG_MANAGER_CONFLICT_DIALOG_NO_BUTTON";
    public static final String PROJ_LANG_MANAGER_CONFLICT_DIALOG_NO_TO_ALL_BUTTON =
            "PROJ_LANG_MANAGER_CONFLICT_DIALOG_NO_TO_ALL_BUTTON";
    public static final String PROJ_LANG_MANAGER_CONFLICT_DIALOG_CANCEL_BUTTON =
            "PROJ_LANG_MANAGER_CONFLICT_DIALOG_CANCEL_BUTTON";

    
    
    
    /**
     * "GWT_Msg_Dlg" is the start of the message label value "GWT_Msg_Dlg_message_lbl", so a
     * startsWith test on the dialog ID also matches its label.
     */
    public static final String MSG_DLG = "GWT_Msg_Dlg";
    public static final String MSG_DLG_MESSAGE_LBL = "GWT_Msg_Dlg_message_lbl";

    public static final String MPNOZ_GENERIC_MESSAGE_DIALOG = "MPNOZ_GENERIC_MESSAGE_DIALOG";
    /**
     * The value is "GWT_BLOCK_DELETION_DLG" and leaves out the AFFECTED wording in the field name.
     */
    public static final String AFFECTED_BLOCKS_ON_DELETION_DLG = "GWT_BLOCK_DELETION_DLG";

    /**
     * Identifiers of combo buttons that are used to set the default value for the different switch
     * chip cards.
     */
    public static final String SWITCH_TYPE_COMBO_BTN = "GWT_switchTypeComboBtn";
    /**
     * The switch-type button, label and table values share "GWT_switchTypeCombo" and differ only
     * in their last word.
     */
    public static final String SWITCH_TYPE_COMBO_LABEL = "GWT_switchTypeComboLabel";
    public static final String SWITCH_TYPE_COMBO_TABLE = "GWT_switchTypeComboTable";

    /**
     * The value ends in "_Str" rather than the TXT in the field name.
     */
    public static final String FILE_SAVE_PATH_TXT = "GWT_File_Save_Path_Str";

    public static final String IMPORT_WIZARD_ADD_BTN = "GWT_IMPORT_WIZARD_ADD_BTN";

    /**
     * The options dialog buttons share "OPTIONS_DIALOG_" with the options fields above but end in
     * "_BUTTON", which an endsWith test can use to pick them out.
     */
    public static final String OPTIONS_DIALOG_APPLY_BUTTON = "OPTIONS_DIALOG_APPLY_BUTTON";
    public static final String OPTIONS_DIALOG_CANCEL_BUTTON = "OPTIONS_DIALOG_CANCEL_BUTTON";
    public static final String OPTIONS_DIALOG_HELP_BUTTON = "OPTIONS_DIALOG_HELP_BUTTON";
    public static final String OPTIONS_DIALOG_OK_BUTTON = "OPTIONS_DIALOG_OK_BUTTON";
    public static final String OPTIONS_DIALOG_STANDARD_BUTTON = "OPTIONS_DIALOG_STANDARD_BUTTON";
    
    /**
     * Both question prefixes end in an underscore, so the same suffix pairs a checkbox with its
     * label: appending "5" gives "OPTIONS_DIALOG_QUESTION_CHECKBOX_5" and
     * "OPTIONS_DIALOG_QUESTION_LABEL_5".
     */
    public static final String OPTIONS_DIALOG_QUESTION_CHECKBOX = "OPTIONS_DIALOG_QUESTION_CHECKBOX_";
    public static final String OPTIONS_DIALOG_QUESTION_LABEL = "OPTIONS_DIALOG_QUESTION_LABEL_";
    
    /**
     * The two finish button values do not share a start. The first inserts DIALOG_ after WIZARD_,
     * so "WIZARD_DIALOG_FINISH_BUTTON_JFACE" does not begin with "WIZARD_FINISH_BUTTON".
     */
    public static final String WIZARD_FINISH_BUTTON_JFACE = "WIZARD_DIALOG_FINISH_BUTTON_JFACE";
    public static final String WIZARD_FINISH_BUTTON = "WIZARD_FINISH_BUTTON";

    /**
     * Low boiler burner dialog
     */
    public static final String LB_BURNER_PREV_BUTTON = "LB_BURNER_PREV_BUTTON";
    /**
     * The previous, next, reconfigurable and independent-settings buttons equal their field names
     * and share "LB_BURNER_".
     */
    public static final String LB_BURNER_NEXT_BUTTON = "LB_BURNER_NEXT_BUTTON";
    public static final String LB_BURNER_RECONFIGURABLE_BUTTON =
            "LB_BURNER_RECONFIGURABLE_BUTTON";
    public static final String LB_BURNER_INDEPENDENT_SETTINGS_BUTTON =
            "LB_BURNER_INDEPENDENT_SETTINGS_BUTTON";

    /**
     * The burner setting values have no LB_ start and equal their field names. The debounce and
     * automatic restart values end in "_TEXT_VALUE".
     */
    public static final String BURNER_DEBOUNCE_TIME_TEXT_VALUE =
            "BURNER_DEBOUNCE_TIME_TEXT_VALUE";
    /**
     * Each fault case has a pair of radio buttons, one for safety shutdown and one for fault
     * lockout, covering chains 1 to 3, missing air pressure and the flame case. The chain number
     * is written into each literal.
     */
    public static final String BURNER_SAFETY_SHUTDOWN_CHAIN1_OPEN_RADIO_BTN =
            "BURNER_SAFETY_SHUTDOWN_CHAIN1_OPEN_RADIO_BTN";  
    public static final String BURNER_FAULT_LOCKOUT_CHAIN1_OPEN_RADIO_BTN =
            "BURNER_FAULT_LOCKOUT_CHAIN1_OPEN_RADIO_BTN";
    public static final String BURNER_SAFETY_SHUTDOWN_CHAIN2_OPEN_RADIO_BTN =
            "BURNER_SAFETY_SHUTDOWN_CHAIN2_OPEN_RADIO_BTN";  
    public static final String BURNER_FAULT_LOCKOUT_CHAIN2_OPEN_RADIO_BTN =
            "BURNER_FAULT_LOCKOUT_CHAIN2_OPEN_RADIO_BTN";
    public static final String BURNER_SAFETY_SHUTDOWN_CHAIN3_OPEN_RADIO_BTN =
            "BURNER_SAFETY_SHUTDOWN_CHAIN3_OPEN_RADIO_BTN";  
    public static final String BURNER_FAULT_LOCKOUT_CHAIN3_OPEN_RADIO_BTN =
            "BURNER_FAULT_LOCKOUT_CHAIN3_OPEN_RADIO_BTN";
    public static final String BURNER_SAFETY_SHUTDOWN_NO_AIR_PRESSURE_RADIO_BTN =
            "BURNER_SAFETY_SHUTDOWN_NO_AIR_PRESSURE_RADIO_BTN";  
    public static final String BURNER_FAULT_LOCKOUT_NO_AIR_PRESSURE_RADIO_BTN =
            "BURNER_FAULT_LOCKOUT_NO_AIR_PRESSURE_RADIO_BTN";  
    public static final String BURNER_SAFETY_SHUTDOWN_FAULTY_FLAMER_RADIO_BTN =
            "BURNER_SAFETY_SHUTDOWN_FAULTY_FLAMER_RADIO_BTN";  
    public static final String BURNER_FAULT_LOCKOUT_FAULTY_FLAME_RADIO_BTN =
            "BURNER_FAULT_LOCKOUT_FAULTY_FLAME_RADIO_BTN";
    public static final String BURNER_AUTOMATIC_RESTART_TEXT_VALUE =
                                           "BURNER_AUTOMATIC_RESTART_TEXT_VALUE";
    
    /**
     * The value equals the field name and carries no dialog-specific start.
     */
    public static final String OK_BUTTON_BASE_DIALOG = "OK_BUTTON_BASE_DIALOG";
    
    /**
     * The module description browser value equals its field name and ends in "_OBJECT".
     */
    public static final String MODULE_DESCRIPTION_BROWSER_OBJECT =
            "MODULE_DESCRIPTION_BROWSER_OBJECT";

    /**
     * The cross-reference table view, tree view and dialog combo share "CROSS_REFERENCE_" and
     * equal their field names.
     */
    public static final String CROSS_REFERENCE_TABLE_VIEW = "CROSS_REFERENCE_TABLE_VIEW";
    public static final String CROSS_REFERENCE_TREE_VIEW = "CROSS_REFERENCE_TREE_VIEW";
    public static final String CROSS_REFERENCE_DIALOG_COMBO = "CROSS_REFERENCE_DIALOG_COMBO";

    /**
     * The preview image prefix ends in an underscore. Appending "3" gives
     * "CONFIG_HW_PREVIEW_IMAGE_PREFIX_3".
     */
    public static final String CONFIG_HW_PREVIEW_IMAGE_PREFIX =
            "CONFIG_HW_PREVIEW_IMAGE_PREFIX_";
    
    /**
     * The five browse IDs share "OPTIONS_DIALOG_PROJECT_BROWSE_". The shorter start
     * "OPTIONS_DIALOG_PROJECT_" also begins the project-language and equipment translation button
     * values, so a startsWith test on it returns seven IDs.
     */
    public static final String OPTIONS_DIALOG_PROJECT_BROWSE_OPEN_FILE =
            "OPTIONS_DIALOG_PROJECT_BROWSE_OPEN_FILE";
    public static final String OPTIONS_DIALOG_PROJECT_BROWSE_SAVE_FILE =
            "OPTIONS_DIALOG_PROJECT_BROWSE_SAVE_FILE";
    public static final String OPTIONS_DIALOG_PROJECT_BROWSE_IMPORT_SYMBOLIC_DATA =
            "OPTIONS_DIALOG_PROJECT_BROWSE_IMPORT_SYMBOLIC_DATA";
    public static final String OPTIONS_DIALOG_PROJECT_BROWSE_EXPORT_SYMBOLIC_DATA =
            "OPTIONS_DIALOG_PROJECT_BROWSE_EXPORT_SYMBOLIC_DATA";
    public static final String OPTIONS_DIALOG_PROJECT_BROWSE_SAVE_ERROR_STACK =
            "OPTIONS_DIALOG_PROJECT_BROWSE_SAVE_ERROR_STACK";
    
    /**
     * The hardware info values for checksum, base module type and operating hours share
     * "INFO_ON_HW_".
     */
    public static final String INFO_ON_HW_CHECKSUM = "INFO_ON_HW_CHECKSUM";
    public static final String INFO_ON_HW_BASEMODULE_TYPE = "INFO_ON_HW_BASEMODULE_TYPE";
    public static final String INFO_ON_HW_OPERATING_HOURS = "INFO_ON_HW_OPERATING_HOURS";
    
    /**
     * The hardware and software property values share "PROJECT_PROPERTIES_" with the checksum and
     * text fields below.
     */
    public static final String PROJECT_PROPERTIES_HARDWARE = "PROJECT_PROPERTIES_HARDWARE";
    public static final String PROJECT_PROPERTIES_SOFTWARE = "PROJECT_PROPERTIES_SOFTWARE";

    /**
     * The checksum values share "PROJECT_PROPERTIES_CHECKSUM_" and equal their field names, apart
     * from the total-project value.
     */
    public static final String PROJECT_PROPERTIES_CHECKSUM_SAFE_ONLY =
            "PROJECT_PROPERTIES_CHECKSUM_SAFE_ONLY";
    public static final String PROJECT_PROPERTIES_CHECKSUM_WITHOUT_LEV3 =
            "PROJECT_PROPERTIES_CHECKSUM_WITHOUT_LEV3";
    public static final String PROJECT_PROPERTIES_CHECKSUM_WITH_LEV3 =
            "PROJECT_PROPERTIES_CHECKSUM_WITH_LEV3";
    /**
     * The value reverses the last two words to "PROJECT_PROPERTIES_CHECKSUM_PROJECT_TOTAL", so it
     * cannot be found by the TOTAL_PROJECT wording.
     */
    public static final String PROJECT_PROPERTIES_CHECKSUM_TOTAL_PROJECT =
            "PROJECT_PROPERTIES_CHECKSUM_PROJECT_TOTAL";
    public static final String PROJECT_PROPERTIES_CHECKSUM_DIAGNOSTIC_TEXTS =
            "PROJECT_PROPERTIES_CHECKSUM_DIAGNOSTIC_TEXTS";
    /**
     * The created-by, reviewed-by, company, customer and user values end in "_TEXT". The location
     * and name values below do not.
     */
    public static final String PROJECT_PROPERTIES_CREATED_BY_TEXT =
            "PROJECT_PROPERTIES_CREATED_BY_TEXT";
    public static final String PROJECT_PROPERTIES_REVIEWED_BY_TEXT =
            "PROJECT_PROPERTIES_REVIEWED_BY_TEXT";
    public static final String PROJECT_PROPERTIES_COMPANY_TEXT =
            "PROJECT_PROPERTIES_COMPANY_TEXT";
    public static final String PROJECT_PROPERTIES_CUSTOMER_TEXT =
            "PROJECT_PROPERTIES_CUSTOMER_TEXT";
    public static final String PROJECT_PROPERTIES_USER_TEXT =
            "PROJECT_PROPERTIES_USER_TEXT";
    public static final String PROJECT_PROPERTIES_PROJECT_LOCATION =
            "PROJECT_PROPERTIES_PROJECT_LOCATION";
    public static final String PROJECT_PROPERTIES_PROJECT_NAME =
            "PROJECT_PROPERTIES_PROJECT_NAME";

    /**
     * The program comparison result, configurator checksum and hardware values share
     * "PROGRAM_COMPARISON_".
     */
    public static final String PROGRAM_COMPARISON_RESULT = "PROGRAM_COMPARISON_RESULT";
    public static final String PROGRAM_COMPARISON_CONFIGURATOR_CHECKSUM =
            "PROGRAM_COMPARISON_CONFIGURATOR_CHECKSUM";
    public static final String PROGRAM_COMPARISON_HARDWARE = "PROGRAM_COMPARISON_HARDWARE";
    
    /**
     * The chip card combo value equals its field name and shares "SET_INTERFACES_" with the next
     * combo.
     */
    public static final String SET_INTERFACES_CHIP_CARD_COMBO = "SET_INTERFACES_CHIP_CARD_COMBO";
    public static final String SET_INTERFACES_PNOZMULTI_COMBO = "SET_INTERFACES_PNOZMULTI_COMBO";

    /**
     * The downgrade dialog and unsupported-features list values equal their field names.
     */
    public static final String DOWNGRADE_BASE_MODULE_CHANGE_VERSION_DIALOG =
            "DOWNGRADE_BASE_MODULE_CHANGE_VERSION_DIALOG";

    public static final String UNSUPPORTED_FEATURES_DIALOG_FEATURE_LIST =
            "UNSUPPORTED_FEATURES_DIALOG_FEATURE_LIST";
    
    /**
     * The macro properties values equal their field names and share "MACRO_PROPERTIES_", except
     * the status header value further down.
     */
    public static final String MACRO_PROPERTIES_NAME_FIELD = "MACRO_PROPERTIES_NAME_FIELD";
    public static final String MACRO_PROPERTIES_AUTHOR_FIELD = "MACRO_PROPERTIES_AUTHOR_FIELD";
    public static final String MACRO_PROPERTIES_MAJOR_VERSION_FIELD =
            "MACRO_PROPERTIES_MAJOR_VERSION_FIELD";
    public static final String MACRO_PROPERTIES_MINOR_VERSION_FIELD =
            "MACRO_PROPERTIES_MINOR_VERSION_FIELD";
    public static final String MACRO_PROPERTIES_NO_OF_INPUTS_FIELD =
            "MACRO_PROPERTIES_NO_OF_INPUTS_FIELD";
    public static final String MACRO_PROPERTIES_NO_OF_OUTPUTS_FIELD =
            "MACRO_PROPERTIES_NO_OF_OUTPUTS_FIELD";
    public static final String MACRO_PROPERTIES_MACRO_TYPE_FIELD =
            "MACRO_PROPERTIES_MACRO_TYPE_FIELD";
    public static final String MACRO_PROPERTIES_CREATION_DATE_FIELD =
            "MACRO_PROPERTIES_CREATION_DATE_FIELD";
    public static final String MACRO_PROPERTIES_LANGUAGE_COMBO =
            "MACRO_PROPERTIES_LANGUAGE_COMBO";
    public static final String MACRO_PROPERTIES_DESCRIPTION_FIELD =
            "MACRO_PROPERTIES_DESCRIPTION_FIELD";
    /**
     * The status header value names a validation field, "MACRO_PROPERTIES_VALIDATION_FIELD", so
     * search for it under that text.
     */
    public static final String MACRO_PROPERTIES_STATUS_HEADER =
            "MACRO_PROPERTIES_VALIDATION_FIELD";
    /**
     * The general and security tab values end in "_TAB" and separate the tabs from the field IDs
     * in the same group.
     */
    public static final String MACRO_PROPERTIES_GENERAL_TAB =
            "MACRO_PROPERTIES_GENERAL_TAB";
    public static final String MACRO_PROPERTIES_SECURITY_TAB =
            "MACRO_PROPERTIES_SECURITY_TAB";
    public static final String MACRO_PROPERTIES_HARDWARE_NAME_FIELD =
            "MACRO_PROPERTIES_HARDWARE_NAME_FIELD";
    public static final String MACRO_PROPERTIES_HARDWARE_VERSION_FIELD =
            "MACRO_PROPERTIES_HARDWARE_VERSION_FIELD";
    /**
     * The write-protect and read-protect checkboxes differ only in WRITE versus READ.
     */
    public static final String MACRO_PROPERTIES_WRITE_PROTECT_CHECKBOX =
            "MACRO_PROPERTIES_WRITE_PROTECT_CHECKBOX";
    public static final String MACRO_PROPERTIES_READ_PROTECT_CHECKBOX =
            "MACRO_PROPERTIES_READ_PROTECT_CHECKBOX";
    public static final String MACRO_PROPERTIES_CRC_FIELD =
            "MACRO_PROPERTIES_CRC_FIELD";
    public static final String MACRO_PROPERTIES_MODIFIED_DATE_FIELD =
            "MACRO_PROPERTIES_MODIFIED_DATE_FIELD";
    public static final String MACRO_PROPERTIES_COPYRIGHT_TEXT = 
            "MACRO_PROPERTIES_COPYRIGHT_TEXT"; 
    public static final String MACRO_PROPERTIES_URL_TEXT = 
            "MACRO_PROPERTIES_URL_TEXT";
    
    /**
     * The table and the three column values share "MACRO_INVALID_BLOCK_DIALOG_". The message text
     * uses "MACRO_INVALID_BLOCKS_", with an S, and so falls outside that start.
     */
    public static final String MACRO_INVALID_BLOCK_DIALOG_TABLE = "MACRO_INVALID_BLOCK_DIALOG_TABLE";
    public static final String MACRO_INVALID_BLOCKS_MESSAGE_TEXT = "MACRO_INVALID_BLOCKS_MESSAGE_TEXT";
    public static final String MACRO_INVALID_BLOCK_DIALOG_COLUMN_ELEMENT = "MACRO_INVALID_BLOCK_DIALOG_COLUMN_ELEMENT";
    public static final String MACRO_INVALID_BLOCK_DIALOG_COLUMN_POSITION = "MACRO_INVALID_BLOCK_DIALOG_COLUMN_POSITION";
    public static final String MACRO_INVALID_BLOCK_DIALOG_COLUMN_PAGE = "MACRO_INVALID_BLOCK_DIALOG_COLUMN_PAGE";
    /**
     * The export macros tree value equals its field name.
     */
    public static final String EXPORT_MACROS_DIALOG_TREE = "EXPORT_MACROS_DIALOG_TREE";
    
 
    /**
     * The template table and its select-all button share "MACRO_IMPORT_TEMPLATE_". The elements
     * table and the macro select-all button share "MACRO_IMPORT_MACRO_".
     */
    public static final String MACRO_IMPORT_TEMPLATE_TABLE = "MACRO_IMPORT_TEMPLATE_TABLE";
    public static final String MACRO_IMPORT_MACRO_ELEMENTS_TABLE = "MACRO_IMPORT_MACRO_ELEMENTS_TABLE";
    public static final String MACRO_IMPORT_MACRO_SELECT_ALL_BUTTON = "MACRO_IMPORT_MACRO_SELECT_ALL_BUTTON";
    public static final String MACRO_IMPORT_TEMPLATE_SELECT_ALL_BUTTON = "MACRO_IMPORT_TEMPLATE_SELECT_ALL_BUTTON";

    /**
     * The import and overwrite row checkboxes share "MACRO_IMPORT_DIALOG_" and differ only in
     * IMPORT_ROW versus OVERWRITE_ROW.
     */
    public static final String MACRO_IMPORT_DIALOG_IMPORT_ROW_CHECKBOX = "MACRO_IMPORT_DIALOG_IMPORT_ROW_CHECKBOX";
    public static final String MACRO_IMPORT_DIALOG_OVERWRITE_ROW_CHECKBOX = "MACRO_IMPORT_DIALOG_OVERWRITE_ROW_CHECKBOX";
    
    /**
     * The about box values equal their field names. The two trademark texts differ only in the
     * digit 1 or 2.
     */
    public static final String  ABOUT_BOX_VERSION_TEXT = "ABOUT_BOX_VERSION_TEXT";    
    public static final String  ABOUT_BOX_COPYRIGHT_LABEL_TEXT = "ABOUT_BOX_COPYRIGHT_LABEL_TEXT";
    public static final String  ABOUT_BOX_APPLICATION_NAME = "ABOUT_BOX_APPLICATION_NAME";   
    public static final String  ABOUT_BOX_TRADEMARK1_TEXT = "ABOUT_BOX_TRADEMARK1_TEXT";
    public static final String  ABOUT_BOX_TRADEMARK2_TEXT = "ABOUT_BOX_TRADEMARK2_TEXT";
    
    /**
     * The value is "RECENT_PROJECT_LIST", which names a list rather than the menu in the field
     * name.
     */
    public static final String RECENT_PROJECT_MENU = "RECENT_PROJECT_LIST";   
    
    /**
     * These two prefixes swap the first two words in their values and end in an underscore. Range
     * index "0" gives "RULES_ANALOG_CBO_RANGE_INDEX_0" and
     * "RULES_ANALOG_TEXT_VALUE_RANGE_INDEX_0".
     */
    public static final String ANALOG_RULES_CBO_RANGE_INDEX = "RULES_ANALOG_CBO_RANGE_INDEX_";
    public static final String ANALOG_RULES_TEXT_VALUE_RANGE_INDEX = "RULES_ANALOG_TEXT_VALUE_RANGE_INDEX_";
    /**
     * The user-text prefix has no trailing underscore, so index "0" gives
     * "ANALOG_DIALOG_RANGE_USER_TEXT_PREFIX0".
     */
    public static final String ANALOG_DIALOG_RANGE_USER_TEXT_PREFIX = "ANALOG_DIALOG_RANGE_USER_TEXT_PREFIX";
    /**
     * The threshold texts share "ANALOG_DIALOG_THRESHOLD_". The physical unit field uses UNITS and
     * the voltage one uses UNIT, in both field name and value.
     */
    public static final String ANALOG_DIALOG_THRESHOLD_PHYSICAL_MIN_TEXT = "ANALOG_DIALOG_THRESHOLD_PHYSICAL_MIN_TEXT";
    public static final String ANALOG_DIALOG_THRESHOLD_PHYSICAL_MAX_TEXT = "ANALOG_DIALOG_THRESHOLD_PHYSICAL_MAX_TEXT";
    public static final String ANALOG_DIALOG_THRESHOLD_PHYSICAL_UNITS_TEXT = "ANALOG_DIALOG_THRESHOLD_PHYSICAL_UNITS_TEXT";
    public static final String ANALOG_DIALOG_THRESHOLD_VOLTAGE_MIN_TEXT = "ANALOG_DIALOG_THRESHOLD_VOLTAGE_MIN_TEXT";
    public static final String ANALOG_DIALOG_THRESHOLD_VOLTAGE_MAX_TEXT = "ANALOG_DIALOG_THRESHOLD_VOLTAGE_MAX_TEXT";
    public static final String ANALOG_DIALOG_THRESHOLD_VOLTAGE_UNIT_TEXT = "ANALOG_DIALOG_THRESHOLD_VOLTAGE_UNIT_TEXT";
    
    /**
     * The limit set and reset prefixes end in an underscore. Index "1" gives
     * "ANALOG_CBO_LIMIT_SET_INDEX_1" and "ANALOG_CBO_LIMIT_RESET_INDEX_1", and the text value
     * prefixes below work the same way.
     */
    public static final String ANALOG_CBO_LIMIT_SET_INDEX = "ANALOG_CBO_LIMIT_SET_INDEX_";
    public static final String ANALOG_CBO_LIMIT_RESET_INDEX = "ANALOG_CBO_LIMIT_RESET_INDEX_";
    public static final String ANALOG_LIMIT_SET_TEXT_VALUE_INDEX = "ANALOG_LIMIT_SET_TEXT_VALUE_INDEX_";
    public static final String ANALOG_LIMIT_RESET_TEXT_VALUE_INDEX = "ANALOG_LIMIT_RESET_TEXT_VALUE_INDEX_";
    
    /**
     * The current and voltage input type radios differ only in CURRENT versus VOLTAGE. The
     * tolerance and voltage-equivalent texts that follow end in "_TEXT".
     */
    public static final String ANALOG_CURRENT_INPUT_TYPE_RADIO_BTN = "ANALOG_CURRENT_INPUT_TYPE_RADIO_BTN";
    public static final String ANALOG_VOLTAGE_INPUT_TYPE_RADIO_BTN = "ANALOG_VOLTAGE_INPUT_TYPE_RADIO_BTN";
    public static final String ANALOG_TOLERANCE_TEXT = "ANALOG_TOLERANCE_TEXT";
    public static final String ANALOG_VOLTAGE_EQUIVALENT_TEXT = "ANALOG_VOLTAGE_EQUIVALENT_TEXT";
    /**
     * The scaled and unscaled buttons share "ANALOG_DIALOG_THRESHOLD_" with the threshold texts
     * above.
     */
    public static final String ANALOG_DIALOG_THRESHOLD_SCALED_BUTTON = "ANALOG_DIALOG_THRESHOLD_SCALED_BUTTON";
    public static final String ANALOG_DIALOG_THRESHOLD_UNSCALED_BUTTON = "ANALOG_DIALOG_THRESHOLD_UNSCALED_BUTTON";
    /**
     * The threshold tab's value names a limit tab, "ANALOG_DIALOG_LIMIT_TAB", and does not follow
     * the field name.
     */
    public static final String ANALOG_DIALOG_THRESHOLD_TAB = "ANALOG_DIALOG_LIMIT_TAB";
    public static final String ANALOG_DIALOG_RANGE_TAB = "ANALOG_DIALOG_RANGE_TAB";
    
    /**
     * The scan network values equal their field names and share "SCAN_NETWORK_".
     */
    public static final String SCAN_NETWORK_PORT_TEXT = "SCAN_NETWORK_PORT_TEXT";  
    public static final String SCAN_NETWORK_BASE_UNIT_COMBO = "SCAN_NETWORK_BASE_UNIT_COMBO";
    public static final String SCAN_NETWORK_SCAN_BY_NIC_RADIO = "SCAN_NETWORK_SCAN_BY_NIC_RADIO";
    public static final String SCAN_NETWORK_SCAN_BY_IP_RADIO = "SCAN_NETWORK_SCAN_BY_IP_RADIO";
    public static final String SCAN_NETWORK_NETWORK_INTERFACES_TABLE = "SCAN_NETWORK_NETWORK_INTERFACES_TABLE";
    /**
     * This prefix has no trailing underscore, so index "2" gives
     * "SCAN_NETWORK_NETWORK_INTERFACES_SCAN_RADIO_PREFIX2". The interfaces table value above is
     * not a start of it.
     */
    public static final String SCAN_NETWORK_NETWORK_INTERFACES_SCAN_RADIO_PREFIX = "SCAN_NETWORK_NETWORK_INTERFACES_SCAN_RADIO_PREFIX";
    public static final String SCAN_NETWORK_RESULTS_TABLE = "SCAN_NETWORK_RESULTS_TABLE";
    /**
     * The NIC and IP address groups end in "_GROUP". The range from and to values differ only in
     * FROM versus TO.
     */
    public static final String SCAN_NETWORK_NIC_GROUP = "SCAN_NETWORK_NIC_GROUP";
    public static final String SCAN_NETWORK_IP_ADDRESS_GROUP = "SCAN_NETWORK_IP_ADDRESS_GROUP";
    public static final String SCAN_NETWORK_RANGE_FROM_IP_ADDRESS = "SCAN_NETWORK_RANGE_FROM_IP_ADDRESS";
    public static final String SCAN_NETWORK_RANGE_TO_IP_ADDRESS = "SCAN_NETWORK_RANGE_TO_IP_ADDRESS";
    public static final String SCAN_NETWORK_STATUS_HEADER_LABEL = "SCAN_NETWORK_STATUS_HEADER_LABEL";
    /**
     * The progress bar, scan button and save-connection button also share "SCAN_NETWORK_".
     */
    public static final String SCAN_NETWORK_PROGRESS_BAR = "SCAN_NETWORK_PROGRESS_BAR";
    public static final String SCAN_NETWORK_SCAN_BUTTON = "SCAN_NETWORK_SCAN_BUTTON";
    public static final String SCAN_NETWORK_SAVE_CONNECTION_BUTTON = "SCAN_NETWORK_SAVE_CONNECTION_BUTTON";
    
    /**
     * The base module device ID and serial number texts differ only in DEVICE_ID versus
     * SERIAL_NUM.
     */
    public static final String BASE_MODULE_DEVICE_ID_TEXT = "BASE_MODULE_DEVICE_ID_TEXT";    
    public static final String BASE_MODULE_SERIAL_NUM_TEXT = "BASE_MODULE_SERIAL_NUM_TEXT";
    
    /**
     * The resource export values share "RESOURCE_EXPORT_". Most fields come as a label and a text
     * or combo that differ only in their last word.
     */
    public static final String RESOURCE_EXPORT_DIALOG_NAME = "RESOURCE_EXPORT_DIALOG_NAME";
    public static final String RESOURCE_EXPORT_SOURCE_LANG_COMBO = "RESOURCE_EXPORT_SOURCE_LANG_COMBO";
    public static final String RESOURCE_EXPORT_SOURCE_LANG_LABEL = "RESOURCE_EXPORT_SOURCE_LANG_LABEL";
    public static final String RESOURCE_EXPORT_TARGET_LANG_LABEL = "RESOURCE_EXPORT_TARGET_LANG_LABEL";
    public static final String RESOURCE_EXPORT_TARGET_LANG_COMBO = "RESOURCE_EXPORT_TARGET_LANG_COMBO";
    public static final String RESOURCE_EXPORT_AUTHOR_LABEL = "RESOURCE_EXPORT_AUTHOR_LABEL";
    public static final String RESOURCE_EXPORT_AUTHOR_TEXT = "RESOURCE_EXPORT_AUTHOR_TEXT";
    public static final String RESOURCE_EXPORT_VERSION_LABEL = "RESOURCE_EXPORT_VERSION_LABEL";
    public static final String RESOURCE_EXPORT_VERSION_TEXT = "RESOURCE_EXPORT_VERSION_TEXT";
    public static final String RESOURCE_EXPORT_PATH_LABEL = "RESOURCE_EXPORT_PATH_LABEL";
    public static final String RESOURCE_EXPORT_PATH_TEXT = "RESOURCE_EXPORT_PATH_TEXT";
    public static final String RESOURCE_EXPORT_DESCRIPTION_LABEL = "RESOURCE_EXPORT_DESCRIPTION_LABEL";
    public static final String RESOURCE_EXPORT_DESCRIPTION_TEXT = "RESOURCE_EXPORT_DESCRIPTION_TEXT";
    /**
     * The export, cancel and help buttons end in "_BUTTON". The import help button below starts
     * with "RESOURCE_IMPORT_" instead.
     */
    public static final String RESOURCE_EXPORT_EXPORT_BUTTON = "RESOURCE_EXPORT_EXPORT_BUTTON";
    public static final String RESOURCE_EXPORT_CANCEL_BUTTON = "RESOURCE_EXPORT_CANCEL_BUTTON";
    public static final String RESOURCE_EXPORT_HELP_BUTTON = "RESOURCE_EXPORT_HELP_BUTTON";
    
    public static final String RESOURCE_IMPORT_HELP_BUTTON = "RESOURCE_IMPORT_HELP_BUTTON";
    /**
     * The pack import dialog values share "RESOURCE_PACK_IMPORT_DIALOG_". That start differs from
     * the "RESOURCE_IMPORT_" of the help button above.
     */
    public static final String RESOURCE_PACK_IMPORT_DIALOG_IMPORT_ROW_CHECKBOX = "RESOURCE_PACK_IMPORT_DIALOG_IMPORT_ROW_CHECKBOX";
    public static final String RESOURCE_PACK_IMPORT_DIALOG_IMPORT_COMBOBOX = "RESOURCE_PACK_IMPORT_DIALOG_IMPORT_COMBOBOX";
    public static final String RESOURCE_PACK_IMPORT_DIALOG_AVAILABLE_LANGUAGES_TABLE = "RESOURCE_PACK_IMPORT_DIALOG_AVAILABLE_LANGUAGES_TABLE";
    public static final String RESOURCE_PACK_IMPORT_DIALOG_STATUS_MESSAGES = "RESOURCE_PACK_IMPORT_DIALOG_STATUS_MESSAGES";
   
    public static final String  OPERATING_MODE_SWITCH_CONFIGURE_STANDARD_CHECKBOX = "OPERATING_MODE_SWITCH_CONFIGURE_ _CHECKBOX";
    
    /**
     * The one, two and three actuator buttons differ only in the count word.
     */
    public static final String PSEN_BLOCK_ONE_ACTUATOR_BTN = "PSEN_BLOCK_ONE_ACTUATOR_BTN";
    public static final String PSEN_BLOCK_TWO_ACTUATORS_BTN = "PSEN_BLOCK_TWO_ACTUATORS_BTN";
    public static final String PSEN_BLOCK_THREE_ACTUATORS_BTN = "PSEN_BLOCK_THREE_ACTUATORS_BTN";
    /**
     * The validation tab value ends in "_TAB" and is the only tab in this group.
     */
    public static final String PSEN_BLOCK_VALIDATION_TAB = "PSEN_BLOCK_VALIDATION_TAB";
    /**
     * The OSSD1 detect-actuators value is the start of the OSSD1AND2 value, and the OSSD1
     * detection-time value is the start of the OSSD1_AND_OSSD2 value. A startsWith test on the
     * OSSD1 forms also accepts the combined ones.
     */
    public static final String PSEN_BLOCK_DETECT_ACTUATORS_OSSD1AND2 = "PSEN_BLOCK_DETECT_ACTUATORS_OSSD1AND2";
    public static final String PSEN_BLOCK_DETECT_ACTUATORS_OSSD1 = "PSEN_BLOCK_DETECT_ACTUATORS_OSSD1";
    public static final String PSEN_BLOCK_DETECT_ACTUATORS_OSSD2 = "PSEN_BLOCK_DETECT_ACTUATORS_OSSD2";
    public static final String PSEN_DETECTION_TIME_OSSD1_AND_OSSD2 = "PSEN_DETECTION_TIME_OSSD1_AND_OSSD2";
    public static final String PSEN_DETECTION_TIME_OSSD1 = "PSEN_DETECTION_TIME_OSSD1";
    public static final String PSEN_DETECTION_TIME_OSSD2 = "PSEN_DETECTION_TIME_OSSD2";
     
    /**
     * Constants for Resource pack PLC image label beans in GWT
     */
    public static final String RESOURCE_PACK_NAME = "RESOURCE_PACK_NAME";
    /**
     * The first value starts with "RESOURCE_PACK_". The remaining label IDs are plain words equal
     * to their field names, with no group start.
     */
    public static final String PACK_VERSION = "PACK_VERSION";
    public static final String PILZ_PRODUCT = "PILZ_PRODUCT";
    public static final String VERSION = "VERSION";
    public static final String AUTHOR = "AUTHOR";
    public static final String DESCRIPTION_BROWSER = "DESCRIPTION_BROWSER";

    /**
     * Constants for Status table viewer in GWT
     */
    public static final String STATUS_TABLE_VIEWER = "STATUS_TABLE_VIEWER";
    
    
    /**
     * Constants for SEC status Labels
     */
    public static final String SEC_STATUS_REMOTE = "SEC_STATUS_REMOTE";
    /**
     * This value and the remote and timeout values share "SEC_STATUS_" and differ only in their
     * last word.
     */
    public static final String SEC_STATUS_LOCAL = "SEC_STATUS_LOCAL";
    public static final String SEC_STATUS_TIMEOUT = "SEC_STATUS_TIMEOUT";
    
    /**
     * Cable length combo
     */  
      
    public static final String CABLE_LENGTH_COMBO = "CABLE_LENGTH_COMBO";
   
    /**
     * The top and bottom composite values end in "_IMPORT_COMPOSITE" and differ only in TOP versus
     * BOTTOM.
     */
    public static final String TOP_IMPORT_COMPOSITE = "TOP_IMPORT_COMPOSITE";
    public static final String BOTTOM_IMPORT_COMPOSITE = "BOTTOM_IMPORT_COMPOSITE";
    
    /**
     * Constants for link diagnostics table in GWT
     */
   
    public static final String GROUP_DIAGNOSTIC_MESSAGE_BLOCK_DIAGRAM_GROUP =
                "GROUP_DIAGNOSTIC_MESSAGE_BLOCK_DIAGRAM_GROUP";
    
    /**
     * The tooltip shell value shares "GROUP_DIAGNOSTIC_MESSAGE_BLOCK_" with the diagram group
     * value above.
     */
    public static final String GROUP_DIAGNOSTIC_MESSAGE_BLOCK_TOOLTIP_SHELL =    
            "GROUP_DIAGNOSTIC_MESSAGE_BLOCK_TOOLTIP_SHELL";
    
    /**
     * The value is written in lower case, unlike the upper-case field name. Case-sensitive
     * matching needs this lower-case form.
     */
    public static final String LINK_DIAGNOSTICS_OUTPUT_TABLE_VIEW =
            "link_diagnostics_output_table_view";
    
    /** Prefix for the element id number */
    public static final String ELEMENT_ID_NUMBER_="ELEMENT_ID_NUMBER_";

    /** Constants for Export project device program */
    public static final String PROGRAM_NAME="DEVICE_PROGRAM_NAME";
    /**
     * The export-program values are bare words. The program name field above has the value
     * "DEVICE_PROGRAM_NAME", while created-by and the rest equal their field names and do not
     * match the PROJECT_PROPERTIES_ text IDs.
     */
    public static final String CREATED_BY="CREATED_BY";
    public static final String REVIEWED_BY="REVIEWED_BY";
    public static final String COMPANY="COMPANY";
    public static final String CUSTOMER="CUSTOMER";
    public static final String USER_TEXT="USER_TEXT";
    
   /**
    * Identifiers of combo box that will be used to populate connection name
    * */
    public static final String EDIT_ETHERNET_CONNECTION_SELECT_PROJECT_CONNECTION=
                "EDIT_ETHERNET_CONNECTION_SELECT_PROJECT_CONNECTION";
    /**
     * The project and device connection combos share "EDIT_ETHERNET_CONNECTION_SELECT_" and differ
     * only in PROJECT versus DEVICE.
     */
    public static final String EDIT_ETHERNET_CONNECTION_SELECT_DEVICE_CONNECTION=
                "EDIT_ETHERNET_CONNECTION_SELECT_DEVICE_CONNECTION";

    /**
     * Identifiers of buttons that will be used on Memory Management dialog
     */
    public static final String MEMORY_MANAGEMENT_BUTTON_UPLOAD = "MEMORY_MANAGEMENT_BUTTON_UPLOAD";
    /**
     * The upload, download, navigation and activate buttons share "MEMORY_MANAGEMENT_BUTTON_". The
     * table value does not, so a startsWith test on that text leaves the table out.
     */
    public static final String MEMORY_MANAGEMENT_BUTTON_DOWNLOAD = "MEMORY_MANAGEMENT_BUTTON_DOWNLOAD";
    public static final String MEMORY_MANAGEMENT_BUTTON_NAVIGATION = "MEMORY_MANAGEMENT_BUTTON_NAVIGATION";
    public static final String MEMORY_MANAGEMENT_BUTTON_ACTIVATE = "MEMORY_MANAGEMENT_BUTTON_ACTIVATE";
    public static final String MEMORY_MANAGEMENT_TABLE = "MEMORY_MANAGEMENT_TABLE";

    /**
     * Identifiers of text field that will be used on Generate Parts list dialog
     */
    public static final String GENERATEPARTSLIST_FILE_NAME = "GENERATEPARTSLIST_FILE_NAME";
    /**
     * The generate-report button is final like the file name above it; the three fields after it
     * are not.
     */
    public static final String GENERATEPARTSLIST_GENERATE_REPORT_BUTTON = "GENERATEPARTSLIST_GENERATE_REPORT_BUTTON";
    /**
     * This field and the two below are not final, so they are ordinary static variables rather
     * than compile-time constants. Readers get the value current at run time, not a copy fixed
     * when they were compiled, and these fields cannot be used as case labels.
     */
    public static String GENERATEPARTSLIST_TARGET_DIRECTORY = "GENERATEPARTSLIST_TARGET_DIRECTORY";
    public static String GENERATEPARTSLIST_COATED_UNCOATED_COMBO =
            "GENERATEPARTSLIST_COATED_UNCOATED_COMBO";
    public static String GENERATEPARTSLIST_OPTION_COMBO = "GENERATEPARTSLIST_OPTION_COMBO";

    /**
     * Identifiers of text field in the find and replace dialog
     */
    public static final String FIND_WHAT_TEXT_FIELD = "FIND_WHAT_TEXT";
    /**
     * Both values drop "_FIELD" and read "FIND_WHAT_TEXT" and "REPLACE_WITH_TEXT".
     */
    public static final String REPLACE_WITH_TEXT_FIELD = "REPLACE_WITH_TEXT";
    /**
     * Constant for AnalogFunctionBlock Inputs.
     */
    public static final String ANALOG_FN_BLOCK_INPUTS_CBO =
            "GRP_ANALOG-MBX-FUNCTION-BLOCK_ANALOG_INPUT_SELECTION";
    /**
     * Constant for AnalogLimitBlock.
     */
    public static final String ANALOG_LIMIT = "GRP_ANALOG-BLOCKS_ANALOG_LIMIT_BLOCK";
    
    /**
     * Constants for segments of M-Lock on the palette
     */
    public static final String PSEN_MLOCK_LOCK = "GRP_PSEN-MLOCK_LOCK";
    /**
     * The palette segment values start with "GRP_" and a hyphenated group word, like the two
     * analog IDs above, rather than repeating their field names. All eight segment values share
     * that start.
     */
    public static final String PSEN_MLOCK_UNLOCK = "GRP_PSEN-MLOCK_UNLOCK";
    public static final String PSEN_MLOCK_TOGGLE = "GRP_PSEN-MLOCK_TOGGLE";
    public static final String PSEN_MLOCK_UNLOCK_WITH_CONDTION = "GRP_PSEN-MLOCK_UNLOCK_WITH_CONDTION";
    public static final String PSEN_MLOCK_GATE_STATUS = "GRP_PSEN-MLOCK_GATE_STATUS";
    /**
     * The close value ends in a longer form than the field name, repeating a group word before
     * "CLOSED", so search for it by the exact literal.
     */
    public static final String PSEN_MLOCK_CLOSE  = "GRP_PSEN-MLOCK_PSEN_CLOSED";
    public static final String PSEN_MLOCK_SENSOR_IMPULSE_TIME = "GRP_PSEN-MLOCK_SENSOR_IMPULSE_TIME";
    /**
     * The gate count and gate status values share everything up to "GATE_" and differ only in
     * their last word.
     */
    public static final String PSEN_MLOCK_GATE_COUNT = "GRP_PSEN-MLOCK_GATE_COUNT";
    
    
}
