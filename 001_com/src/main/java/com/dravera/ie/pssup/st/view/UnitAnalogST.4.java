package com.dravera.ie.pssup.st.view;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.custom.CCombo;

/**
 * Dialog for an analog unit; its label and combo texts are fields that stay null until
 * setupStrings() has run, so the strings must be loaded before any control uses them.
 */
public class UnitAnalogST extends BaseDialog {

	//Labels
	//---Group_FormatDiag_labelandcombo---
	private String ANALOG_FORMAT_LABEL;
	/**
	 * Text for the byte-order choices of the format combo.
	 */
	private String ANALOG_INTEL_COMBO;
	private String ANALOG_MOTOROLA_COMBO;

	//---Group_FormatDiag_labelandcombo---
	private String ANALOG_SLOT_COMBO;

	//---PERROW---
	private String ANALOG_WORDSFIRST_COMBO;
	/**
	 * Text for the word-order choices of the format combo.
	 */
	private String ANALOG_WORDSLAST_COMBO;


	//Unit Properties Input/Output
	//Label
	private String ANALOG_PROPS_OP_MODE_LABEL;
	private String UNIT_ST_OUTPUT;
    private String ANALOG_PROPS_MANU_OFFSET_LABEL;
    private String ANALOG_PROPS_MANU_GAIN_LABEL;
    private String ANALOG_PROPS_USER_OFFSET_LABEL;
    private String ANALOG_PROPS_USER_GAIN_LABEL;
    private String ANALOG_PROPS_SWITCHON_LABEL;
    //Combo
    private String ANALOG_SWITCHON_COMBO1;
    /**
     * Texts for the two switch-on delay choices.
     */
    private String ANALOG_SWITCHON_COMBO2;
    //Label
    private String ANALOG_PROPS_MANU_SWITCHON_LABEL;
    private String ANALOG_PROPS_USER_SWITCHON_LABEL;

    //Label
    private String UNIT_ST_INPUT;
    private String ANALOG_PROPS_OVERRANGE_LABEL;
    private String ANALOG_PROPS_UNDERRANGE_LABEL;
    private String ANALOG_PROPS_LIMIT1_LABEL;
    private String ANALOG_PROPS_LIMIT2_LABEL;
    private String ANALOG_PROPS_ADC_LABEL;
    private String ANALOG_PROPS_FILTERCONST_LABEL;

    //Filter Constant
    private String ANALOG_FILTER_CONSTANT_COMBO1;
    /**
     * Texts for the filter constant choices, numbered 1 to 10.
     */
    private String ANALOG_FILTER_CONSTANT_COMBO2;
    private String ANALOG_FILTER_CONSTANT_COMBO3;
    private String ANALOG_FILTER_CONSTANT_COMBO4;
    private String ANALOG_FILTER_CONSTANT_COMBO5;
    private String ANALOG_FILTER_CONSTANT_COMBO7;
    private String ANALOG_FILTER_CONSTANT_COMBO6;
    private String ANALOG_FILTER_CONSTANT_COMBO8;
    private String ANALOG_FILTER_CONSTANT_COMBO9;
    private String ANALOG_FILTER_CONSTANT_COMBO10;


    /**
	 * Setup all the resource strings.
	 *
	 */
	private void setupStrings() {
		//FormatDiag Labels & Combos

		ANALOG_FORMAT_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_FORMAT_LABEL");
		// Each field takes the resource key spelled exactly like its own name; renaming a field
		// without renaming the key in the resource file breaks the lookup.
		ANALOG_INTEL_COMBO = PilzResourceManager.instance().getResourceString("ANALOG_INTEL_COMBO");
		ANALOG_MOTOROLA_COMBO = PilzResourceManager.instance().getResourceString("ANALOG_MOTOROLA_COMBO");
		ANALOG_SLOT_COMBO = PilzResourceManager.instance().getResourceString("ANALOG_SLOT_COMBO");
		ANALOG_WORDSFIRST_COMBO = PilzResourceManager.instance().getResourceString("ANALOG_WORDSFIRST_COMBO");
		ANALOG_WORDSLAST_COMBO = PilzResourceManager.instance().getResourceString("ANALOG_WORDSLAST_COMBO");

		ANALOG_PROPS_OP_MODE_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_OP_MODE_LABEL");
		UNIT_ST_OUTPUT = PilzResourceManager.instance().getResourceString("UNIT_ST_OUTPUT");
	    //Manual Offset/Gain
	    ANALOG_PROPS_MANU_OFFSET_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_MANU_OFFSET_LABEL");
	    ANALOG_PROPS_MANU_GAIN_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_MANU_GAIN_LABEL");
	    //User Offset/Gain
	    ANALOG_PROPS_USER_OFFSET_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_USER_OFFSET_LABEL");
	    ANALOG_PROPS_USER_GAIN_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_USER_GAIN_LABEL");
	    //Switch-ON Delay Time
	    ANALOG_PROPS_SWITCHON_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_SWITCHON_LABEL");
	    ANALOG_SWITCHON_COMBO1 = PilzResourceManager.instance().getResourceString("ANALOG_SWITCHON_COMBO1");
	    ANALOG_SWITCHON_COMBO2 = PilzResourceManager.instance().getResourceString("ANALOG_SWITCHON_COMBO2");
	    //Manual/User Switch-ON Delay Time
	    ANALOG_PROPS_MANU_SWITCHON_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_MANU_SWITCHON_LABEL");
	    ANALOG_PROPS_USER_SWITCHON_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_USER_SWITCHON_LABEL");

	    //Input
	    UNIT_ST_INPUT = PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT");
	    //Over-/Under range
	    ANALOG_PROPS_OVERRANGE_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_OVERRANGE_LABEL");
	    ANALOG_PROPS_UNDERRANGE_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_UNDERRANGE_LABEL");
	    //Limit1/Limit2
	    ANALOG_PROPS_LIMIT1_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_LIMIT1_LABEL");
	    ANALOG_PROPS_LIMIT2_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_LIMIT2_LABEL");
	    //ADC
	    ANALOG_PROPS_ADC_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_ADC_LABEL");
	    //Filter Constant
	    ANALOG_PROPS_FILTERCONST_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_FILTERCONST_LABEL");
	    //Filter Constant Values
	    ANALOG_FILTER_CONSTANT_COMBO1 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO1");
	    ANALOG_FILTER_CONSTANT_COMBO2 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO2");
	    ANALOG_FILTER_CONSTANT_COMBO3 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO3");
	    ANALOG_FILTER_CONSTANT_COMBO4 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO4");
	    ANALOG_FILTER_CONSTANT_COMBO5 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO5");
	    // COMBO7 is loaded before COMBO6 here and declared in the same order; each field gets the
	    // key of its own name, so the order does not swap the values.
	    ANALOG_FILTER_CONSTANT_COMBO7 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO7");
	    ANALOG_FILTER_CONSTANT_COMBO6 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO6");
	    ANALOG_FILTER_CONSTANT_COMBO8 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO8");
	    ANALOG_FILTER_CONSTANT_COMBO9 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO9");
	    ANALOG_FILTER_CONSTANT_COMBO10 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO10");
	}

	/**
	 * Adds the operating mode entries of the given module to the combo.
	 */
	private void fillModeCombo(String modName, CCombo combo)
	{
		// The module name must match exactly, including case and spacing; a name that matches no
		// branch adds nothing and leaves the combo as it was. A null modName throws a
		// NullPointerException here.
		if (modName.equals("PSSu E S 2AI U")) {
			// Entries are appended to what the combo already holds, so calling this twice on the
			// same combo lists the modes twice; the order of adds fixes each entry's index.
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_1"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_2"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_3"));
		} else if (modName.equals("PSSu E S 4AI U")) {
			// This module offers a single operating mode, so the combo gets only one entry.
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_4"));
		} else if (modName.equals("PSSu E S 2AI I se")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_5"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_6"));
		} else if (modName.equals("PSSu E S 2AO U")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_7"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_8"));
		} else if (modName.equals("PSSu E S 4AO U")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_9"));
		} else if (modName.equals("PSSu E S 2AO I")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_10"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_11"));
		}else if ((modName.equals("PSSu E S INC")) | (modName.equals("PSSu E S INC 24V se"))) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_12"));
		}else if (modName.equals("PSSu E S ABS SSI")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_13"));
		}
		//---------- Temperature Inputs (RTD) ----------
		else if (modName.equals("PSSu E S 2AI RTD")) {
			// The temperature input module has a single operating mode.
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_14"));
		
		//---------- Thermocouple connections (TC) ----------
		} else if (modName.equals("PSSu E S 2AI TC")) {
			// The thermocouple module has a single operating mode.
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_15"));
		}
	}



}
