/*
 * Contract for one cell of report content: its text, its styling (alignment, weight, color,
 * background, font size, width), an optional footnote, a header flag and a column span that can be
 * checked for having been set.
 */
package com.dravera.ie.pascal.report.core.logic;

public interface IReportItem 
{
	String getTextAlignment();
	
	void setTextAlignment(String textAlignment);
	
	String getText();
	
	void setText(String text);
	
	String getFontWeight();
	
	void setFontWeight(String fontWeight);
	
	void setColor(String color);
	
	String getColor();
	
	void setBgColor(String bgColor);
	
	String getBgColor();
	
	void setFontSize(String fontSize);
	
	String getFontSize();
	
	boolean isHeader();
	
	String getWidth();
	
	void setWidth(String width);
	
	String getFootNote();
	
	boolean hasFootNote();
	
	int getColSpan();
	
	void setColSpan(int colSpan);
	
	boolean isColSpanSet();
}
