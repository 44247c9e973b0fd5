/*
 * Mutable holder for a file's configuration format and version. A new instance starts as
 * ConfigFormat.INVALID_FORMAT with version -1 until the setters fill it in.
 */
package com.dravera.ie.mpnoz.util;

import com.dravera.ie.mpnoz.project.ConfigFormat;

public class FileInfo2
{
    private ConfigFormat _programType;
    private int _version;

    public FileInfo2()
    {
	_programType = ConfigFormat.INVALID_FORMAT;
	_version = -1;
    }

    public void setFileType(ConfigFormat programType)
    {
	_programType = programType;
    }

    public void setFileVersion(int version)
    {
	_version = version;
    }

    public ConfigFormat getFileType()
    {
	return _programType;
    }

    public int getFileVersion()
    {
	return _version;
    }

}
