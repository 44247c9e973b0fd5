package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.diagnosticblock.uimodel;

import java.util.Comparator;

/**
 * Orders numbers given as text by their value, so "9" comes before "10".
 */
class NumbersAsStringSort implements Comparator<String> {

	@Override
	public int compare(String first, String second) {
		return Integer.compare(Integer.parseInt(first), Integer.parseInt(second));
	}
}
