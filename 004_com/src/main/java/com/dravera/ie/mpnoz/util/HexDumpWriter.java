package com.dravera.ie.mpnoz.util;

import java.io.FileWriter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class HexDumpWriter
{
    private static final Logger LOG = LoggerFactory.getLogger(HexDumpWriter.class);

    // There are two types of dumps that should be possible: Decimal and
    // Hexadecimal. The dump is written to a file.
    public HexDumpWriter(byte[] bytes, String toggle, String fileName)
    {
	try (FileWriter fw = new FileWriter(fileName))
	{
	    printFormattedBytes(bytes, toggle, fw);
	    // File output:
	    fw.flush();
	    fw.close();
	}
	catch (Exception e)
	{
	    LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
	}
    }

    public void printFormattedBytes(byte[] bytes, String toggle, FileWriter fw)
    {
	try
	{
	    for (int i = 0; i < bytes.length; i++)
	    {
		// Line number
		if (i % 16 == 0)
		{
		    // Every offset prefix begins with \n; from the second line on, \r\n is written before
		    // it.
		    if (i != 0)
		    {
			fw.write("\r\n");
		    }
		    fw.write("\n" + i + ": ");
		}
		// Checked case-insensitively; any other toggle writes only the offset prefixes.
		if (toggle.equalsIgnoreCase("DEC"))
		{
		    // file output:
		    fw.write(bytes[i] + " ");
		}
		else if (toggle.equalsIgnoreCase("HEX"))
		{
		    // returns a String.
		    String temp = Integer.toHexString(bytes[i]);
		    // Virtually pad it out still to extend to two digits:
		    while (temp.length() < 2)
		    {
			temp = "0" + temp;
		    }
		    // If the value is a 2s complement negative then we have an 8
		    // digit string here
		    // We want the last two:
		    temp = temp.substring(temp.length() - 2);

		    // file output:
		    fw.write(temp + " ");
		}
	    }
	    fw.write("");
	}
	catch (IOException E)
	{
	    LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), E.getMessage(), E);
	}
    }
}
