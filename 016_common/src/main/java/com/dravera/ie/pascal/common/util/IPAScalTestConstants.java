package com.dravera.ie.pascal.common.util;

/**
 * This interface contains the constants used for SWT testing in PAScal.
 * 
 * 
 */
public interface IPAScalTestConstants {

    /**
     * The archive button
     */
    public static final String ARCHIVE_BTN                       = "archiveBtn";

    /**
     * The category combo button
     */
    public static final String CATEGORY_BTN                      = "categoryComboBtn";

    /**
     * The SIL CL combo button
     */
    public static final String SIL_CL_COMBO_BTN                  = "silClComboBtn";

    /**
     * The PL combo button
     */
    public static final String PL_COMBO_BTN                      = "plComboBtn";

    /**
     * The device type combo
     */
    public static final String DEVICE_TYPE_COMBO                 = "deviceTypeCombo";

    /**
     * Basic identifier name to MTTF or BIC choice text areas
     */
    public static final String MTTF_AND_BIC_CHOICE_TEXT          = "MTTFAndBICChoiceText";

    /**
     * Basic identifier for MTTF and BIC choice drop downs
     */
    public static final String MTTF_AND_BIC_CHOICE_COMBO         = "MTTFAndBICChoiceCombo";

    /**
     * The main function buttons of PAScal CL
     */
    public static final String FUNCTION_BUTTONS_COMPOSITE        = "functionButtonsComposite";

    /**
     * The safety concept file location text area
     */
    public static final String ImportSafetyDataDialog_SafetyConceptFileLocation = "safetyConceptTxt";

    /**
     * The MTTF and Performance Level view table checkbox
     */
    public static final String EDITABLE_CHECK_BTN                = "editableCheckButton";
    
    /**
     * The identifier assigned to the selected constraints list view.
     */
    public static final String SELECTED_CONSTRAINTS_LIST_VIEWER = "selectedConstraintsListViewer";
    
    /**
     * The identifier assigned to the unselected constraints list view.
     */
    public static final String CONSTRAINTS_LIST_VIEWER          = "constraintsListViewer";
   
    /**
     * The name attribute
     */
    public static final String NAME                              = "name";
}
