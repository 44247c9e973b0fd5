/*
 * Gives the value of each of five status LEDs.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

public interface LedStatus {
	LedValue runLed();
	LedValue diagLed();
	LedValue faultLed();
	LedValue iFaultLed();
	LedValue ofaultLed();
}
