package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

/**
 * The semiconductor outputs of a dialog sorted into safe, standard and bipolar ones.
 */
public class CategorizedIOHelperSemiconductor {

	private final String[] _safeIOs;
	private final String[] _standardIOs;
	private final String[] _bipolarIOs;

	public CategorizedIOHelperSemiconductor(String[] safe, String[] standard, String[] bipolar) {
		_safeIOs = safe;
		_standardIOs = standard;
		_bipolarIOs = bipolar;
	}
}
