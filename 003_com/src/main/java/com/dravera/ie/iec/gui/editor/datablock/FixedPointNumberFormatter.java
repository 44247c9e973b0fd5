/*
 * A Swing MaskFormatter whose document filter prints each replace call's offset, length and text
 * to standard output, then hands the edit to the filter that MaskFormatter itself supplies.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.MaskFormatter;

public class FixedPointNumberFormatter extends MaskFormatter {

	private static final long serialVersionUID = 5544440548769635074L;

	@Override
	protected DocumentFilter getDocumentFilter() {	
		return new FixedPointNumberDocumentFilter();
	}

	public FixedPointNumberFormatter() {
		super();

	}

	public FixedPointNumberFormatter(String mask) throws ParseException {
		super(mask);

	}
	
	/**
	 * The runtime class name is used, so a subclass's log lines show the subclass's name.
	 */
	protected void log(String msg){
		System.out.println(this.getClass().getName()+" "+msg);
	}	

	/**
	 * This is a non-static inner class, so it can reach the outer formatter's log method and
	 * superclass filter.
	 */
	public class FixedPointNumberDocumentFilter extends DocumentFilter {


		/* (non-Javadoc)
		 * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
		 */
		public void replace(FilterBypass fb, int offset, int length,
				String text, AttributeSet attrs) throws BadLocationException {

			log("Offset: "+offset+" length: "+length+" text "+text);                  
			log("calling super");
			// The qualified super call reaches MaskFormatter's filter; calling the overridden
			// getDocumentFilter would return another logging filter and recurse without end.
			FixedPointNumberFormatter.super.getDocumentFilter().replace(fb, offset, length, text, attrs);
		}           
	}
}
