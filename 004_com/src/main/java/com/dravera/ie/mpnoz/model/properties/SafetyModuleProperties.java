/*
 * Availability flags for a safety module block; the constructor builds the list and each call to
 * createPropertyList resets it. All ten entries start unavailable. The word radio entry is
 * declared in this class rather than in the base.
 */
package com.dravera.ie.mpnoz.model.properties;

@SuppressWarnings("nls")
public class SafetyModuleProperties extends PropertyListBase {

    public static final String RECONFIGURE = "Reconfigure";
    public static final String FAULT_LOCKOUT = "Fault Lockout";
    public static final String PVIS_WORD_RADIO = "Word Radio";

    public SafetyModuleProperties() {
        this.createPropertyList();
    }

    @Override
    public void createPropertyList() {
        this.getPropertyList().clear();

        this.addPropertyAvailability(new PropertyAvailability(RECONFIGURE, false));
        this.addPropertyAvailability(new PropertyAvailability(FAULT_LOCKOUT, false));

        this.addPropertyAvailability(new PropertyAvailability(USER_TEXT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(LONG_TEXT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(MODULE_ID_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_ACTIVATE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_TABLE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_EDIT_BUTTON, false));
        // PVIS_COMBO has the same text as PVIS_EDIT_BUTTON, so lookups by either name return the
        // entry just above.
        this.addPropertyAvailability(new PropertyAvailability(PVIS_COMBO, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_WORD_RADIO, false));

    }

}
