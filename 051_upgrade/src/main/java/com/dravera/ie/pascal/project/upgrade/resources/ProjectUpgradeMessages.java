/*
 * Supplies the project-upgrade log message texts as public static String fields, which are not
 * assigned in this class. Their values come from the initializeMessages call in the static
 * initializer, which is given the bundle name and this class. After loading, the single instance
 * is subscribed to ResourceLanguageChange. getBundleName lets code holding that instance find out
 * which bundle it belongs to.
 */
package com.dravera.ie.pascal.project.upgrade.resources;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

/**
 * Translation file loading.<br>
 * 
 */
public class ProjectUpgradeMessages extends NLS {
    
    public static String ProjectUpgradeLog_CannotMapComponent_Pilz_Library_Unavailable;
    public static String ProjectUpgradeLog_Component_Upgraded;
    public static String ProjectUpgradeLog_Component_Upgraded_2;
    public static String ProjectUpgradeLog_Component_Upgraded_With_Lowest_Safety_Mode;
    public static String ProjectUpgradeLog_Component_Upgraded_With_One_From_Similar_Components;
    public static String ProjectUpgradeLog_Component_Not_Upgraded_No_Replacement_Found;
    public static String ProjectUpgradeLog_Component_Upgraded_but_needs_additional_elements;
    public static String ProjectUpgradeLog_Component_Upgraded_With_Most_Common_Operating_Mode;
    public static String ProjectUpgradeLog_Component_Not_Upgraded_Could_Not_Determine_Replacement;
    public static String ProjectUpgradeLog_Upgrading_SRCF_PL;
    public static String ProjectUpgradeLog_Upgrading_SRCF_SIL;
    public static String ProjectUpgradeLog_Upgrading_Project;
    public static String ProjectUpgradeLog_Please_review_diagnostic_percentage;

    private static final String BUNDLE_NAME = "com.dravera.ie.pascal.project.upgrade.resources.projectupgrade_messages";
    /**
     * Static initializers run in textual order, so this instance exists before the static block
     * below subscribes it and is never null there.
     */
    private static final ProjectUpgradeMessages instance = new ProjectUpgradeMessages();

    static {
        // initialize resource bundle
        initializeMessages(BUNDLE_NAME, ProjectUpgradeMessages.class);
        // The subscription runs only after initializeMessages, so the instance is registered once
        // the message fields have been initialized.
        ResourceLanguageChange.getInstance().subscribe(instance);
    }
    
    /**
     * Returns the same constant used at class load; being an instance method, it is reached
     * through the subscribed instance.
     */
    public String getBundleName() {
        return BUNDLE_NAME;
    }
}
