package com.dravera.ie.mpnoz.gui.online.powerflow.analog;

/**
 * What a watched analog connector is: a sensor input, an input connected to a label, or an
 * output. The watch list file keeps it by name.
 */
public enum ConnectorType
{
	SENSOR_INPUT,
	INPUT_CONNECTED_TO_LABEL,
	OUTPUT
}
