/*
 * Three states of a watched value: valid, invalid, or still calculating.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog;

public enum VALID {
	YES, NO, CALCULATING;
}
