/*
 * Holds a main text and a list of Text entries for other languages; the list is the one the caller
 * passes in.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

import java.util.ArrayList;
import java.util.List;

public class ResourceObject {

	private String text;
	private final List<Text> otherLanguages;
	
	public ResourceObject(){
		this(null, new ArrayList<Text>());
	}
		
	public ResourceObject(List<Text> otherLanguages){
		this(null, otherLanguages);
	}
	
	public ResourceObject(String text, List<Text> otherLanguages){
		// Stores the given list itself, so the caller and getOtherLanguages both work on the same
		// list.
		this.otherLanguages = otherLanguages;
		this.text = text;
	}
	
	public String getText(){
		return this.text;
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	public List<Text> getOtherLanguages(){
		return this.otherLanguages;
	}
}
