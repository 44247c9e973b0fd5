/*
 * Availability flags for a monitor block's properties; the constructor builds the list and each
 * call to createPropertyList resets it to these defaults. Strokes per minute and impulses per
 * cycle start available. The monitor type, the dynamic flag and the shared base entries start
 * unavailable.
 */
package com.dravera.ie.mpnoz.model.properties;

@SuppressWarnings("nls")
public class MonitorProperties extends PropertyListBase {

    public static final String MONITOR_TYPE_DESC = "Monitor type";
    public static final String DYNAMIC_CAM_AVAILABLE_DESC = "Dynamic available";
    public static final String STROKES_PER_MIN_DESC = "Strokes per min";
    public static final String IMPULSES_PER_CYCLE_DESC = "Impulses per cycle";

    public MonitorProperties() {
        this.createPropertyList();
    }

    @Override
    public void createPropertyList() {
        // Clearing first keeps a repeat call from appending duplicates.
        this.getPropertyList().clear();

        this.addPropertyAvailability(new PropertyAvailability(MONITOR_TYPE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(DYNAMIC_CAM_AVAILABLE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(STROKES_PER_MIN_DESC, true));
        this.addPropertyAvailability(new PropertyAvailability(IMPULSES_PER_CYCLE_DESC, true));

        this.addPropertyAvailability(new PropertyAvailability(USER_TEXT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(MODULE_ID_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(LONG_TEXT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_ACTIVATE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_TABLE_DESC, false));

        this.addPropertyAvailability(new PropertyAvailability(PVIS_EDIT_BUTTON, false));
        // PVIS_COMBO shares its text with PVIS_EDIT_BUTTON, so getProperty returns the entry added
        // just above for either name.
        this.addPropertyAvailability(new PropertyAvailability(PVIS_COMBO, false));
    }
}
