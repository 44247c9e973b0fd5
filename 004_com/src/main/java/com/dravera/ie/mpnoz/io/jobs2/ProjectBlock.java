/*
 * Decodes one 68-byte block of a list reply into a project name, an operating hour counter and a
 * failsafe CRC. The constructor stores position and data first, because each setter finds its
 * block start as position times 68.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import java.io.UnsupportedEncodingException;

import com.dravera.ie.mpnoz.project.ByteConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ProjectBlock
{
	private static final Logger log = LoggerFactory.getLogger(ProjectBlock.class);
	public static final int LOGFILE_LIST_DATABLOCK_LENGTH = 68;

	private static String ENCODING = "UTF-16BE";

	private int _position;
	private byte[] _returnData;

	private String _projectName;
	private int _operatingHourCounter;
	private short _failsafeCRC;

	public ProjectBlock(byte[] returnData, int position)
	{
		setProjectPosition(position);
		setReturnData(returnData);

		setProjectName();
		setOperatingHourCounter();
		setFailSafeCRC();
	}

	public void setProjectPosition(int position)
	{
		this._position = position;
	}

	public void setReturnData(byte[] returnData)
	{
		this._returnData = returnData;
	}

	public void setOperatingHourCounter()
	{
		// Puts a zero byte ahead of block bytes 36 to 38 to build a four-byte int.
		int startIndex = _position * LOGFILE_LIST_DATABLOCK_LENGTH;

		_operatingHourCounter = ByteConverter.bytesToInt(new byte[]
				{(byte)0,
						_returnData[startIndex+36],
						_returnData[startIndex+37],
						_returnData[startIndex+38]}
		);
	}

	public int getOperatingHourCounter()
	{
		return _operatingHourCounter;
	}

	public void setFailSafeCRC()
	{
		// Block bytes 34 and 35 give the CRC.
		int startIndex = _position * LOGFILE_LIST_DATABLOCK_LENGTH;

		_failsafeCRC = ByteConverter.bytesToShort(new byte[]
				{
						_returnData[startIndex+34],
						_returnData[startIndex+35]
				});
	}

	public short getFailSafeCRC()
	{
		return _failsafeCRC;
	}

	public void setProjectName()
	{
		int projectNameLength = 0;
		int startIndex = _position * LOGFILE_LIST_DATABLOCK_LENGTH;

		// The name ends where this byte and the next are both -1, or after 32 bytes. For example,
		// 0x00 0x41 0xFF 0xFF gives length 2, which decodes as "A".
		for(int i=0;i<32;i++)
		{
			if(_returnData[startIndex + i] == -1 && _returnData[startIndex + i + 1] == -1)
				break;

			projectNameLength++;
		}

		byte[] projectNames = new byte[projectNameLength];
		int counter = 0;
		for(int i=(startIndex);i<projectNameLength+startIndex;i++){
			projectNames[counter] = _returnData[i];
			counter ++;
		}

		try
		{
			// If the encoding is unsupported, the error is logged and the name stays null.
			_projectName = new String(projectNames, 0, projectNames.length, ENCODING);
		} catch (UnsupportedEncodingException e)
		{
			log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
		}
	}

	public String getProjectName()
	{
		return _projectName;
	}
}
