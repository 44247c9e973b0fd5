/*
 * Three lower-case message levels; ordinals run information 0, warning 1, error 2.
 */
package com.dravera.ie.pascal.library.export;

public enum MessageType {
	
	information, warning, error

}
