package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.help.util.ApplicationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class FileUtil
{
    public static final String[] RESERVED_FILE_NAMES = {
            "CON",
            "PRN",
            "AUX",
            "NUL",
            "COM1",
            "COM2",
            "COM3",
            "COM4",
            "COM5",
            "COM6",
            "COM7",
            "COM8",
            "COM9",
            "LPT1",
            "LPT2",
            "LPT3",
            "LPT4",
            "LPT5",
            "LPT6",
            "LPT7",
            "LPT8",
            "LPT9"
    };

    public static final char[] RESERVED_FILE_CHARS = {
            '<','>',':','"','/','\\','|','?','*'
    };

    public static final int FILENAME_VALID = 0;
    public static final int FILENAME_INVALID_RESERVED = 1;
    public static final int FILENAME_INVAILD_RESERVED_CHAR = 2;

	public static int verifyFileName(String filename)
	{
        for (String reservedFile : RESERVED_FILE_NAMES)
        {
            // The comparison ignores case, so reserved names such as "CON" and "con" are both caught.
            if (filename.equalsIgnoreCase(reservedFile))
            {
                return FILENAME_INVALID_RESERVED;
            }
        }

        // Reserved names are checked before characters, so a name failing both reports
        // FILENAME_INVALID_RESERVED.
        for(char reservedChar : RESERVED_FILE_CHARS)
        {
            if(filename.indexOf(reservedChar) != -1)
            {
                return FILENAME_INVAILD_RESERVED_CHAR;
            }
        }

        return FILENAME_VALID;
	}

	/**
	 *
	 * @param filename - properties file name whose value to be fetched
	 * @param property - key whose value is to be fetched
	 * @throws FileNotFoundException
	 * @throws NullPointerException
	 * @throws IOException
	 */
	public static String getPropertyFromPropertyFile(String filename,String property) throws FileNotFoundException,NullPointerException,IOException
	{
		File _f = new File(ApplicationUtil.getInstallDirectory()+File.separator+filename);
		// The stream is closed once the properties are loaded.
		FileInputStream FI = new FileInputStream(_f);
		Properties pascalProperties = new Properties();
		try
		{
			pascalProperties.load(FI);
		}
		finally
		{
			FI.close();
		}
		// A missing key makes getProperty return null, and toString then throws
		// NullPointerException; a stored text "null" in any case raises IOException.
		String value = pascalProperties.getProperty(property).toString();
		if(value.equalsIgnoreCase("null"))
			throw new IOException();
		return value;
	}
}
