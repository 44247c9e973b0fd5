/*
 * Mutable description of one report table cell: its text, optional footnote, width, colours, font,
 * column span, header flag and alignment, exposed through getters and setters. The public
 * constants give the string values callers pass for font size, font weight, alignment and a grey
 * colour. Unset style fields stay null, text and footnote start empty, and alignment starts as
 * left.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt;

import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.report.core.logic.IReportItem;

public class ReportItem implements IReportItem
{
	/**
	 * The values match CSS font-size, font-weight and text-align keywords, and GREY is a hex
	 * colour.
	 */
	public static final String FONT_SIZE_MEDIUM = "medium";
	public static final String FONT_SIZE_SMALL = "small";
	public static final String FONT_SIZE_X_SMALL = "x-small";
	public static final String FONT_SIZE_LARGE = "large";
	
	public static final String FONT_WEIGHT_BOLD = "bold";
	public static final String FONT_WEIGHT_NORMAL = "normal";
	
	public static final String TEXT_ALIGN_LEFT = "left";
	public static final String TEXT_ALIGN_RIGHT = "right";
	public static final String TEXT_ALIGN_CENTER = "center";
	public static final String TEXT_ALIGN_JUSTIFY = "justify";
	
	public static final String GREY = "#cccccc";
	
	/**
	 * Text and footnote start as "" rather than null, so the no-argument constructor gives
	 * getText() == "".
	 */
	private String _text = "";
	private String _footnote = "";
	
	private String _width = null;
	
	private String _colour = null;
	private String _bgColor = null;
	private String _fontWeight = null;
	private String _fontSize = null;
	
	/**
	 * The flag tells an explicit span apart from the default of 0; only setColSpan, which the int
	 * constructor also calls, sets it, and nothing clears it.
	 */
	private int _colSpan;
	private boolean _isColSpanSet;
	
	
	private boolean _isHeader;
	private String _textAlignment = ReportItem.TEXT_ALIGN_LEFT; 
	public ReportItem()
	{
		
	}
	
	public ReportItem(String text)
	{
		_text = text;
	}
	
	public ReportItem(String text, boolean isHeader)
	{
		_text = text;
		_isHeader = isHeader;
	}
	
	/**
	 * Sets the header flag and the width; style fields stay null.
	 */
	public ReportItem(String text, boolean isHeader,String width)
	{
		_text = text;
		_isHeader = isHeader;
		_width = width;
	}
	
	/**
	 * Two strings mean text and footnote, while three strings mean text, font weight and colour,
	 * so the number of arguments decides which fields are filled.
	 */
	public ReportItem(String text, String footnote)
	{
		_text = text;
		_footnote = footnote;
	}
	
	public ReportItem(String text, String fontWeight,String colour)
	{
		_text = text;
		_fontWeight = fontWeight;
		_colour = colour;
	}
	public ReportItem(String text, String fontWeight,String colour, String fontSize)
	{
		_text = text;
		_fontWeight = fontWeight;
		_colour = colour;
		_fontSize = fontSize;
	}
	public ReportItem(String text, int colSpan)
	{
		_text = text;
		this.setColSpan(colSpan);
	}

	@Override
	public String getColor()
	{
		return _colour;
	}
	
	@Override
	public String getBgColor()
	{
		return _bgColor;
	}
	
	@Override
	public String getFontSize()
	{
		return _fontSize;
	}
	@Override
	public String getFontWeight()
	{
		return _fontWeight;
	}
	@Override	
	public String getText()
	{
		return _text;
	}
	@Override	
	public boolean isHeader()
	{
		return _isHeader;
	}
	@Override
	public void setColor(String colour)
	{
		_colour = colour;
	}
	
	@Override
	public void setBgColor(String colour)
	{
		_bgColor = colour;
	}
	
	@Override
	public void setFontSize(String size)
	{
		_fontSize = size;
	}
	@Override
	public void setFontWeight(String weight)
	{
		_fontWeight = weight;
	}
	
	public void setHeader(boolean isHeader)
	{
		_isHeader = isHeader;
	}

	@Override
	public void setText(String text)
	{
		_text = text;
	}
	
	@Override
	public String getWidth()
	{
		return _width;
	}
	@Override
	public void setWidth(String width)
	{
		_width = width;
	}

	@Override
	public String getFootNote()
	{
		return _footnote;
	}
	@Override
	public boolean hasFootNote()
	{
		// Negates StringUtil.isStringNullOrEmpty applied to the footnote.
		return !StringUtil.isStringNullOrEmpty(_footnote);
	}

	@Override
	public int getColSpan()
	{		
		return _colSpan;
	}

	@Override
	public void setColSpan(int span)
	{
		_colSpan = span;
		_isColSpanSet = true;
	}
	
	@Override
	public boolean isColSpanSet()
	{
		return _isColSpanSet;
	}

	@Override
	public String getTextAlignment()
	{		
		return _textAlignment;
	}

	@Override
	public void setTextAlignment(String value)
	{
		_textAlignment = value;
	}
}
