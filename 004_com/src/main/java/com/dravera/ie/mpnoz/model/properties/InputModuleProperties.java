/*
 * Defines the property names for an input module block and registers each of them in the inherited
 * property list. The constructor calls createPropertyList, which empties the list and then adds
 * one PropertyAvailability per name, each built with false as its second argument. Callers find
 * entries through getProperty in PropertyListBase, which compares the text of these constants with
 * equals, so that text, not the constant's name, is the lookup key.
 */
package com.dravera.ie.mpnoz.model.properties;

@SuppressWarnings("nls")
public class InputModuleProperties extends PropertyListBase  {

    /**
     * Property names specific to this block; the shared ones for user text, module ID and PVIS
     * come from PropertyListBase.
     */
    public static final String EXPANSION_MODULE_DESC = "Expansion module";
    public static final String INPUT_TYPE_DESC = "Input type";
    public static final String INPUT_DESC = "Input";
    public static final String TOLERANCE_DESC = "Tolerance";
    /**
     * Numbered input values and rules run from 1 to 4, while the output ones below run from 1 to
     * 8, matching the entries added for each in createPropertyList.
     */
    public static final String INPUT1_VALUE_DESC = "Input1 Value";
    public static final String INPUT2_VALUE_DESC = "Input2 Value";
    public static final String INPUT3_VALUE_DESC = "Input3 Value";
    public static final String INPUT4_VALUE_DESC = "Input4 Value";
    public static final String INPUT1_RULE_DESC = "Input1 Rule";
    public static final String INPUT2_RULE_DESC = "Input2 Rule";
    public static final String INPUT3_RULE_DESC = "Input3 Rule";
    public static final String INPUT4_RULE_DESC = "Input4 Rule";
    public static final String INPUT_COMMENT_DESC = "Input Comments";
    public static final String SCALE_TYPE_DESC = "Scale type";
    public static final String MINRAW_DESC = "Min raw";
    public static final String MAXRAW_DESC = "Max raw";
    public static final String MINPHYSICAL_DESC = "Min physical";
    public static final String MAXPHYSICAL_DESC = "Max physical";
    public static final String PHYSICAL_UNIT_DESC = "Physical unit";
    /**
     * OUTPUTn_RULE_DESC and OUTPUTn_VALUE_DESC carry identical text, so both entries share one
     * name in the list. getProperty returns the first match, which is the rule entry because it is
     * added before the value entry.
     */
    public static final String OUTPUT1_RULE_DESC = "Output1";
    public static final String OUTPUT2_RULE_DESC = "Output2";
    public static final String OUTPUT3_RULE_DESC = "Output3";
    public static final String OUTPUT4_RULE_DESC = "Output4";
    public static final String OUTPUT5_RULE_DESC = "Output5";
    public static final String OUTPUT6_RULE_DESC = "Output6";
    public static final String OUTPUT7_RULE_DESC = "Output7";
    public static final String OUTPUT8_RULE_DESC = "Output8";
    public static final String OUTPUT1_VALUE_DESC = "Output1";
    public static final String OUTPUT2_VALUE_DESC = "Output2";
    public static final String OUTPUT3_VALUE_DESC = "Output3";
    public static final String OUTPUT4_VALUE_DESC = "Output4";
    public static final String OUTPUT5_VALUE_DESC = "Output5";
    public static final String OUTPUT6_VALUE_DESC = "Output6";
    public static final String OUTPUT7_VALUE_DESC = "Output7";
    public static final String OUTPUT8_VALUE_DESC = "Output8";
    public static final String OUTPUT_COMMENT_DESC = "Output Comments";
    /**
     * Panel names are registered like any other property, so a panel is looked up with getProperty
     * the same way as a field.
     */
    public static final String RESET_PANEL = "Reset";
    public static final String CONNECTIONS_PANEL = "Connections";

    /**
     * Fills the list at construction, so a new instance already holds every entry without a
     * separate call.
     */
    public InputModuleProperties() {
        createPropertyList();
    }

    @Override
    public void createPropertyList() {
        // Clearing first keeps repeated calls from appending a second copy of every entry; after
        // each call the list holds exactly the 45 entries added below.
        this.getPropertyList().clear();

        this.addPropertyAvailability(new PropertyAvailability(EXPANSION_MODULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT_TYPE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT_COMMENT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT_COMMENT_DESC, false));
        // The next seven names are constants inherited from PropertyListBase; the rest are
        // declared in this class.
        this.addPropertyAvailability(new PropertyAvailability(USER_TEXT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(LONG_TEXT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(MODULE_ID_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_ACTIVATE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_TABLE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_EDIT_BUTTON, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_COMBO, false));
        this.addPropertyAvailability(new PropertyAvailability(RESET_PANEL, false));
        this.addPropertyAvailability(new PropertyAvailability(CONNECTIONS_PANEL, false));
        this.addPropertyAvailability(new PropertyAvailability(TOLERANCE_DESC, false));

        // Entries for the four numbered inputs, rules first and values second.
        this.addPropertyAvailability(new PropertyAvailability(INPUT1_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT2_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT3_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT4_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT1_VALUE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT2_VALUE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT3_VALUE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT4_VALUE_DESC, false));

        // Scaling entries: scale type, raw and physical bounds, and the physical unit.
        this.addPropertyAvailability(new PropertyAvailability(SCALE_TYPE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(MINRAW_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(MAXRAW_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(MINPHYSICAL_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(MAXPHYSICAL_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PHYSICAL_UNIT_DESC, false));

        // All eight output rules are added before any output value; because the rule and value
        // names are the same, this order decides which entry getProperty returns for a given
        // output name.
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT1_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT2_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT3_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT4_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT5_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT6_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT7_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT8_RULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT1_VALUE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT2_VALUE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT3_VALUE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT4_VALUE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT5_VALUE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT6_VALUE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT7_VALUE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OUTPUT8_VALUE_DESC, false));
    }
}
