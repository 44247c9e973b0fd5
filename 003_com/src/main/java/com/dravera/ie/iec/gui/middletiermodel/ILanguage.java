/*
 * Short language codes, with UNDEFINED at zero; the interface is package-private, so only this
 * package sees it.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Language codes.
 */
interface ILanguage {
	short UNDEFINED = (short)0x0;
	short GERMAN = (short)0x07;
	short ENGLISH = (short)0x09;
	short SPANISH = (short)0x0A;
	short FRENCH = (short)0x0C;
	short ITALIAN = (short)0x10;
	short JAPANESE = (short)0x20;
}
