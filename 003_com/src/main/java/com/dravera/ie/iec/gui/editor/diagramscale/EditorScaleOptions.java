/*
 * Keeps four diagram display options in step between named PilzStateManager states and
 * WinProPreferences, and stores the default block scale in the preferences. init reads each stored
 * option and passes it to its setter, so the state takes the stored value and the preference is
 * rewritten. Each setter sets the state first, then writes the preference as "true" or "false" and
 * saves it at once.
 */
package com.dravera.ie.iec.gui.editor.diagramscale;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;

/** Initializes (i.e. reads from the preferences and then stores) the internal values of each one of the visual printing options that are available.
 */
public class EditorScaleOptions {

	private static EditorScaleOptions _instance = null;

	public EditorScaleOptions() {
		super();
	}

	/**
	 * Each preference is read before its setter runs. Because every setter saves on its own, one
	 * call writes the preferences file four times.
	 */
	public static void init(){
		setDisplayGridRefs(canDisplayGridRefs());
		setDisplayPageBorders(canDisplayPageBorders());
		setDisplayPageNumbers(canDisplayPageNumbers());
		setPreventVerticalDiagSplits(canAvoidSwitchingPagesWithNeworks());
	}
	
	public static void setDisplayPageBorders(boolean displayPageBorders) {
		PilzStateManager.getSoleInstance().getState(
				"DISPLAY_PAGE_BORDERS").setState(
				displayPageBorders);
		WinProPreferences.getInstance().setPreferencesValue(
				"DISPLAY_PAGE_BORDERS", "" + displayPageBorders);
		WinProPreferences.getInstance().savePreferences();

	}

	public static void setDisplayPageNumbers(boolean displayPageNumbers) {
		PilzStateManager.getSoleInstance().getState(
				"DISPLAY_PAGE_NUMBERS").setState(
				displayPageNumbers);
		WinProPreferences.getInstance().setPreferencesValue(
				"DISPLAY_PAGE_NUMBERS", "" + displayPageNumbers);
		WinProPreferences.getInstance().savePreferences();

	}

	public static void setDisplayGridRefs(boolean displayGridRefs) {
		PilzStateManager.getSoleInstance().getState(
				"DISPLAY_GRID_REFS")
				.setState(displayGridRefs);
		WinProPreferences.getInstance().setPreferencesValue(
				"DISPLAY_GRID_REFS", "" + displayGridRefs);
		WinProPreferences.getInstance().savePreferences();

	}

	/**
	 * The state name differs from the preference key. canAvoidSwitchingPagesWithNeworks reads the
	 * same key back, so the stored value matches what init restores.
	 */
	public static void setPreventVerticalDiagSplits(
			boolean preventVerticalDiagSplits) {
		PilzStateManager.getSoleInstance().getState(
				"PREVENT_VERTICAL_DIAGRAMS_SPLITTING")
				.setState(preventVerticalDiagSplits);
		WinProPreferences.getInstance().setPreferencesValue(
				"AVOID_SWITCHING_PAGES_WITH_NETWORKS",
				"" + preventVerticalDiagSplits);
		WinProPreferences.getInstance().savePreferences();

	}

	/**
	 * Boolean.valueOf returns true only for "true", ignoring case. Any other text, such as "yes"
	 * or an empty string, gives false.
	 */
	public static boolean canDisplayPageNumbers() {
		return Boolean.valueOf(
				WinProPreferences.getInstance().getPreferenceValue(
						"DISPLAY_PAGE_NUMBERS"))
				.booleanValue();
	}

	public static boolean canDisplayPageBorders() {
		return Boolean.valueOf(
				WinProPreferences.getInstance().getPreferenceValue(
						"DISPLAY_PAGE_BORDERS"))
				.booleanValue();
	}

	public static boolean canDisplayGridRefs() {
		return Boolean.valueOf(
				WinProPreferences.getInstance().getPreferenceValue(
						"DISPLAY_GRID_REFS")).booleanValue();
	}

	public static boolean canAvoidSwitchingPagesWithNeworks() {
		return Boolean.valueOf(
				WinProPreferences.getInstance().getPreferenceValue(
						"AVOID_SWITCHING_PAGES_WITH_NETWORKS"))
				.booleanValue();
	}

	/**
	 * @param value the default block scale
	 */
	public static void setDefaultScale(String value) {
		// The value is stored unchecked. In options-dialog mode DiagramScaleCombo reads this key
		// back as a factor, so "0.75" shows as 75%, and it treats an empty value as 1.0.
		WinProPreferences.getInstance().setPreferencesValue(
				"DEFAULT_BLOCK_SCALE", value);

		WinProPreferences.getInstance().savePreferences();

	}

}
