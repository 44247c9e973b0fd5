/*
 * Holds an image's path and its width and height, each with a unit, and returns them through
 * getters.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt;

import com.dravera.ie.pascal.report.core.logic.IReportImageInfo;

public class ReportImageInfo implements IReportImageInfo
{
	String _path;
	int _height;
	String _heightUnit;
	int _width;
	String _widthUnit;
	
	public ReportImageInfo(String path, int width, String widthUnit, int height, String heightUnit)
	{
		// The path is stored with a double-quote character at each end, so a/b.png is returned as
		// "a/b.png".
		_path = '"' + path + '"';
		_height = height;
		_width = width;
		
		_heightUnit = heightUnit;
		_widthUnit = widthUnit;
	}

	@Override
	public int getImageHeight()
	{
		return _height;
	}

	@Override
	public String getImageHeightUnit()
	{
		return _heightUnit;
	}

	@Override
	public int getImageWidth()
	{
		return _width;
	}

	@Override
	public String getImageWidthUnit()
	{
		return _widthUnit;
	}
	
	@Override
	public String getImagePath()
	{
		return _path;
	}
	
	//Converts backslashes in a path to forward slashes
	public static void main(String args[])
	{
		try
		{
		
			String test = "c:\\test path\\test\\gf\\sdfjklghsdfjkgh.png";
			
			// The regex \\\\ matches a single backslash, so c:\test path\x.png prints as c:/test
			// path/x.png.
			test = test.replaceAll("\\\\", "/");

			
			System.out.println(test);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
