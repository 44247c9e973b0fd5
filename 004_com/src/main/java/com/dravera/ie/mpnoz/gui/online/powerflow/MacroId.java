package com.dravera.ie.mpnoz.gui.online.powerflow;

/**
 * A macro block in the program: its macro type and its instance number, as the powerflow request
 * sends them to the device.
 */
public record MacroId(byte type, byte instance) {
}
