/*
 * Holds the name and help tag read for one action type; both are fixed at construction and only
 * read afterwards.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.actions;

public class ActionTypeAttributes { 

	private String name;
	private String helpTag;

	// package access
	ActionTypeAttributes(String name, String helpTag) {
		this.name = name;
		this.helpTag = helpTag;
	}
	
	public String getName() { return name; }
	public String getHelpTag() {return helpTag; }
}
