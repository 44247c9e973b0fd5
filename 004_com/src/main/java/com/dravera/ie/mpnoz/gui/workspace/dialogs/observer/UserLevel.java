package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

/**
 * The user levels that an observed attribute can be edited at; the states LEVEL_2 and LEVEL_3
 * tell the active one, level 1 otherwise.
 */
public enum UserLevel {
	LEVEL_1, LEVEL_2, LEVEL_3
}
