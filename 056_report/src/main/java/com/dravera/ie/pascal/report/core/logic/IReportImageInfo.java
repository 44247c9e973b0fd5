/*
 * Read-only description of an image: its path, its width and height, and the units of each.
 */
package com.dravera.ie.pascal.report.core.logic;

public interface IReportImageInfo 
{
	String getImagePath();
	
	int getImageWidth();
	
	int getImageHeight();
	
	String getImageHeightUnit();
	
	String getImageWidthUnit();
}
