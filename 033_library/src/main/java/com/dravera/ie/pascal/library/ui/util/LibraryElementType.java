/*
 * Lists the kinds of library UI element. Each constant carries a text that equals its own name,
 * except NOVALUE, whose text is "NoValue". elementType maps strings back to constants.
 */
package com.dravera.ie.pascal.library.ui.util;

public enum LibraryElementType {
	ManufacturerElement("ManufacturerElement"), 
	DeviceSetElement(
			"DeviceSetElement"), 
	Group("Group"), 
	InputFunction("InputFunction"), 
	OutputFunction("OutputFunction"), 
	LogicFunction("LogicFunction"), 
	LibraryInformation("LibraryInformation"), 
	FunctionElement("FunctionElement"), 
	PartNumber("PartNumber"), 
	ShowArchive("ShowArchive"), 
	UseCase("UseCase"), 
	NOVALUE("NoValue");

	private final String text;

	private LibraryElementType(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}

	/**
	 * Keeps only the part after the last dot, so "a.b.PartNumber" gives PartNumber. Matching is
	 * case-sensitive against constant names, so "NoValue" or any unknown name falls to NOVALUE.
	 */
	public static LibraryElementType elementType(String str) {
		String[] str_array = str.split("\\.");
		if(str_array.length>1)
		{
			str = str_array[str_array.length-1];
		}
		// valueOf throws for an unknown name. The exception is caught and turned into NOVALUE
		// instead of propagating.
		try {
			return valueOf(str);
		} catch (Exception ex) {
			return NOVALUE;
		}
	}
}
