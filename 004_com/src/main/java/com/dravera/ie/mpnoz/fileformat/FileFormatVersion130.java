/*
 * Defines file format version 130 as a VersionBuildFileFormat. It sets its own pair of marker
 * bytes and reports 130. It also overrides the downgrade hook so that the stored first-save and
 * last-save version/build streams are cut to the base class's fixed length.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion130 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = 115484055136172389L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x31, 0x33, 0x30 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x31, 0x33, 0x30 };

	public FileFormatVersion130( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * The fileFormat argument goes to the superclass, and this class's marker pair is set after
	 * that call.
	 */
	public FileFormatVersion130( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	@Override
	public int getFileFormatVersion()
	{
		return 130;
	}

	/**
	 * Both fields are read through .length, so each must be non-null when this runs. Each stream
	 * is handled on its own, and a stream at or under the limit is left untouched.
	 */
	@Override
	public void limitVersionAndBuildLengthsOnDowngrade()
	{
		// Only a stream longer than the limit is replaced. For example, a stream three bytes over
		// the limit keeps its leading bytes and loses its last three.
		if( _firstSavedByteStream.length > VersionBuildFileFormat.VERSION_AND_BUILD_STRING_LENGTH )
		{ // Truncate the first save byte stream to the fixed length
			// The new array starts at offset 0, so the leading bytes are kept.
			_firstSavedByteStream = ByteStreamUtils.subByteStream( _firstSavedByteStream, 0, VersionBuildFileFormat.VERSION_AND_BUILD_STRING_LENGTH );
		}

		if( _lastSavedByteStream.length > VersionBuildFileFormat.VERSION_AND_BUILD_STRING_LENGTH )
		{ // Truncate the last save byte stream to the fixed length
			_lastSavedByteStream = ByteStreamUtils.subByteStream( _lastSavedByteStream, 0, VersionBuildFileFormat.VERSION_AND_BUILD_STRING_LENGTH );
		}
	}

}
