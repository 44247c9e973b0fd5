package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

/**
 * The macro editor's palette as the workspace managers update it: the icon style of its buttons,
 * whether its buttons can be used, and the description of the macro being edited.
 */
public interface IMacroEditorPaletteUpdater {

	/**
	 * @param isUSIconStyle true for the US icons, false for the European ones
	 */
	void updatePalette(boolean isUSIconStyle);

	/**
	 * @param enabled false while the macro is read only, in powerflow or online
	 */
	void setPaletteEnabled(boolean enabled);

	/**
	 * @param macroName the name of the macro
	 * @param isMacroFromProject true when the macro is edited from the project, false from the library
	 * @param macroDescription the macro's description in the active project language
	 */
	void updateDescription(String macroName, boolean isMacroFromProject, String macroDescription);
}
