/*
 * Extends BaseFileFormat with two byte streams holding build information from the first save and
 * the last save, and reports format version 7. The streams start zeroed through the clear methods
 * or are copied from caller data through the setters. The setters cap input at
 * VERSION_AND_BUILD_STRING_LENGTH bytes while the table manager's version is below 101 and keep
 * longer input otherwise. The last-saved stream is read as one trimmed UTF-8 string. The
 * first-saved stream may hold several values separated by pairs of filler bytes, which
 * parseFirstSavedByteStream splits for the SHA, repo and version/build getters and for the file
 * writer.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.google.common.primitives.Bytes;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Subtype of BaseFileFormat that adds support for first and last saved version and build information
 */
public class VersionBuildFileFormat extends BaseFileFormat
{
	private static final Logger logger = LoggerFactory.getLogger( VersionBuildFileFormat.class );
	private static final long serialVersionUID = -894459618617535674L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x31, 0x2e, 0x33 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x31, 0x2e, 0x33 };
	/**
	 * This is the minimum length of both streams: the setters and clear methods allocate at least
	 * this many bytes and pad shorter input with zeros. The setters exceed it only when the table
	 * manager's version is 101 or more, in which case a 20-byte input gives a 20-byte stream.
	 */
	public static final int VERSION_AND_BUILD_STRING_LENGTH = 15;
	/**
	 * This field is package-private so that same-package subclasses can replace it, as the version
	 * 130 format does when trimming on downgrade. The getter hands out this array itself, not a
	 * copy.
	 */
	byte[] _firstSavedByteStream;
	byte[] _lastSavedByteStream;

	public VersionBuildFileFormat( ProgramTableManager tableManager )
	{
		super( tableManager );

		// Allocates both streams as zeroed 15-byte arrays, so the getters do not return null and
		// isFirstSavedVersionBuildByteStreamSetup reports false for a new format.
		clearVersionBuildByteStreams();

		// Subclass constructors call setFileFormatBytes again after this, so these arrays remain
		// only for a plain VersionBuildFileFormat.
		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	public VersionBuildFileFormat( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat );

		// The setters read the table manager's version to decide between capping the streams and
		// keeping long ones.
		setVersionByteStreams( firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	@Override
	public int getFileFormatVersion()
	{
		return 7;
	}

	@Override
	public byte[] getFirstSavedVersionAndBuildByteStream()
	{
		// Callers receive the stored array itself, so any change they make alters this format's
		// stream.
		return _firstSavedByteStream;
	}

	@Override
	public String getFirstSavedVersionAndBuildString()
	{
		String returnString = "";

		// Without a text converter the method returns an empty string and never reads the stream.
		if( getTableManager().getTextConverter() != null )
		{
			try
			{
				// Both checks go to the table manager rather than to this object's own
				// isFirstSavedVersionBuildByteStreamSetup. In the plain branch the whole array is
				// decoded without trimming, so zero padding stays in the result as NUL characters.
				if( getTableManager().supportsDetailedBuildInfoStorage() && getTableManager().isFirstSavedVersionBuildByteStreamSetup() )
				{ // Detailed build info is stored as separate values in the stream
					List<String> versionStrings = parseFirstSavedByteStream();
					// The third value is used only when the stream parses into exactly three
					// values; two values or four values both give an empty string.
					if( versionStrings.size() == 3 )
					{
						returnString = versionStrings.get( 2 );
					}
					else
					{
						// Stream is not properly setup
						returnString = "";
					}
				}
				else
				{
					// Otherwise the stream holds only the version and build string
					returnString = new String( _firstSavedByteStream, "UTF-8" );
				}
			}
			catch( UnsupportedEncodingException e )
			{
				// Every Java platform must support UTF-8, so this catch is not expected to run; if
				// it did, the empty default would be returned.
				VersionBuildFileFormat.logger.error( MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ), e.getMessage(), e );
			}
		}

		return returnString;
	}

	private List<String> parseFirstSavedByteStream()
	{
		// This immutable empty list is returned when the table manager reports no first-saved
		// stream, so callers must not add to the result.
		List<String> returnList = Collections.emptyList();

		if( getTableManager().isFirstSavedVersionBuildByteStreamSetup() )
		{

			final List<Byte> tempStreamBytes = new ArrayList<>();
			boolean fillerByteEncountered = false;

			final List<String> values = new ArrayList<>();

			// Filler bytes are consumed in pairs: the first sets the flag, the second closes the
			// current value, and all other bytes are collected. Ordinary bytes do not reset the
			// flag, so the two fillers need not be adjacent. With F standing for a filler byte,
			// AAFFBFFC gives the values AA, B and C.
			for( int index = 0; index < _firstSavedByteStream.length; index++ )
			{
				// Only the first element of FILLER_BYTES is compared.
				if( _firstSavedByteStream[ index ] == ByteStreamUtils.FILLER_BYTES[ 0 ] )
				{
					if( fillerByteEncountered )
					{
						convertAndStoreString( values, tempStreamBytes );
						fillerByteEncountered = false;
						tempStreamBytes.clear();
					}
					else
					{
						fillerByteEncountered = true;
					}
				}
				else
				{
					tempStreamBytes.add( _firstSavedByteStream[ index ] );
				}
			}

			// This keeps a final value that no filler pair closed, such as C in the trace above.
			// Two consecutive filler pairs with nothing between them store an empty string.
			if( !tempStreamBytes.isEmpty() )
			{
				convertAndStoreString( values, tempStreamBytes );
			}

			returnList = values;
		}

		return returnList;
	}

	private void convertAndStoreString( final List<String> values, final List<Byte> tempStreamBytes )
	{
		// Guava's Bytes.toArray unboxes the collected bytes into a new array.
		byte[] bytesToConvert = Bytes.toArray( tempStreamBytes );

		try
		{
			values.add( new String( bytesToConvert, "UTF-8" ) );
		}
		catch( UnsupportedEncodingException e )
		{
			// On failure the value is logged and skipped, which would shift the positions that the
			// getters read by index.
			VersionBuildFileFormat.logger.error( MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ), e.getMessage(), e );
		}
	}

	@Override
	public void writeFirstSaveBuildInfoToFile( File newFile )
	{
		// The parsed list may be empty when the table manager reports no stream, and it is passed
		// on as it is.
		List<String> parsedFirstSaveBuildDataList = parseFirstSavedByteStream();

		PNOZProjectFileUtils.writeFirstSaveBuildDataToFile( newFile, parsedFirstSaveBuildDataList );
	}

	@Override
	public String getFirstSaveSHA()
	{
		List<String> parsedFirstSaveBuildDataList = parseFirstSavedByteStream();

		if( !parsedFirstSaveBuildDataList.isEmpty() )
		{
			// Element 0 is read here, element 1 by getFirstSaveRepo, and element 2 by
			// getFirstSavedVersionAndBuildString.
			return parsedFirstSaveBuildDataList.get( 0 );
		}

		return "";
	}

	@Override
	public String getFirstSaveRepo()
	{
		List<String> parsedFirstSaveBuildDataList = parseFirstSavedByteStream();

		// A list of one value has no element 1, so an empty string is returned instead.
		if( parsedFirstSaveBuildDataList.size() > 1 )
		{
			return parsedFirstSaveBuildDataList.get( 1 );
		}

		return "";
	}

	@Override
	public byte[] getLastSavedVersionAndBuildByteStream()
	{
		return _lastSavedByteStream;
	}

	@Override
	public String getLastSavedVersionAndBuildString()
	{
		String returnString = "";

		try
		{
			returnString = new String( _lastSavedByteStream, "UTF-8" );
			if( returnString != null )
			{
				// trim strips leading and trailing characters up to the space character, which
				// includes the NULs from zero padding. For example, ten text bytes followed by
				// five zero bytes give just the ten-character text.
				returnString = returnString.trim();
			}
		}
		catch( UnsupportedEncodingException e )
		{
			VersionBuildFileFormat.logger.error( MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ), e.getMessage(), e );
		}

		return returnString;
	}

	private void clearFirstSavedByteStream()
	{

		// Allocates only when the array is missing. An existing array keeps its length, possibly
		// more than 15, and is zeroed in place.
		if( _firstSavedByteStream == null )
		{
			_firstSavedByteStream = new byte[ VERSION_AND_BUILD_STRING_LENGTH ];
		}

		for( int index = 0; index < _firstSavedByteStream.length; index++ )
		{
			_firstSavedByteStream[ index ] = 0x00;
		}
	}

	private void clearLastSavedByteStream()
	{
		if( _lastSavedByteStream == null )
		{
			_lastSavedByteStream = new byte[ VERSION_AND_BUILD_STRING_LENGTH ];
		}

		for( int index = 0; index < _lastSavedByteStream.length; index++ )
		{
			_lastSavedByteStream[ index ] = 0x00;
		}
	}

	private void setVersionByteStreams( byte[] firstSaveVersionBuildByteStream, byte[] lastSaveVersionBuildByteStream )
	{
		setFirstSavedVersionByteStream( firstSaveVersionBuildByteStream );
		setLastSavedVersionByteStream( lastSaveVersionBuildByteStream );
	}

	@Override
	public void setFirstSavedVersionByteStream( byte[] firstSaveVersionBuildByteStream )
	{
		// Starting from a fresh zeroed 15-byte array means shorter input ends up zero-padded, and
		// earlier contents are discarded.
		_firstSavedByteStream = new byte[ VERSION_AND_BUILD_STRING_LENGTH ];
		// At version 100 a 20-byte input keeps bytes 0 to 14. At version 101 or later the same
		// input gets a 20-byte array instead.
		if( getTableManager().getVersionAsInt() < 101 )
		{ // Versions prior to 101 keep the first save byte stream at VERSION_AND_BUILD_STRING_LENGTH
			if( firstSaveVersionBuildByteStream.length > VERSION_AND_BUILD_STRING_LENGTH )
			{ // Stop input of version/build string longer than VERSION_AND_BUILD_STRING_LENGTH
				firstSaveVersionBuildByteStream = ByteStreamUtils.subByteStream( firstSaveVersionBuildByteStream, 0, VERSION_AND_BUILD_STRING_LENGTH );
			}
		}
		else
		{
			if( firstSaveVersionBuildByteStream.length > VERSION_AND_BUILD_STRING_LENGTH )
			{
				_firstSavedByteStream = new byte[ firstSaveVersionBuildByteStream.length ];
			}
		}

		// Copies as many bytes as the possibly shortened input has; the branches above make the
		// target at least that long.
		for( int index = 0; index < firstSaveVersionBuildByteStream.length; index++ )
		{
			_firstSavedByteStream[ index ] = firstSaveVersionBuildByteStream[ index ];
		}
	}

	@Override
	public void setLastSavedVersionByteStream( byte[] lastSaveVersionBuildByteStream )
	{
		// Follows the same rules as the first-saved setter: a fresh 15-byte array, with capping
		// below version 101 and growing to the input length from 101 on.
		_lastSavedByteStream = new byte[ VERSION_AND_BUILD_STRING_LENGTH ];
		if( getTableManager().getVersionAsInt() < 101 )
		{ // Versions prior to 101 keep the last save byte stream at VERSION_AND_BUILD_STRING_LENGTH
			if( lastSaveVersionBuildByteStream.length > VERSION_AND_BUILD_STRING_LENGTH )
			{ // Stop input of version/build string longer than VERSION_AND_BUILD_STRING_LENGTH
				lastSaveVersionBuildByteStream = ByteStreamUtils.subByteStream( lastSaveVersionBuildByteStream, 0, VERSION_AND_BUILD_STRING_LENGTH );
			}
		}
		else
		{
			if( lastSaveVersionBuildByteStream.length > VERSION_AND_BUILD_STRING_LENGTH )
			{
				_lastSavedByteStream = new byte[ lastSaveVersionBuildByteStream.length ];
			}
		}

		for( int index = 0; index < lastSaveVersionBuildByteStream.length; index++ )
		{
			_lastSavedByteStream[ index ] = lastSaveVersionBuildByteStream[ index ];
		}

	}

	@Override
	public void clearVersionBuildByteStreams()
	{
		// The existing arrays are reused, so a stream set longer than 15 bytes keeps that length
		// after clearing.
		clearFirstSavedByteStream();
		clearLastSavedByteStream();
	}

	@Override
	public boolean isFirstSavedVersionBuildByteStreamSetup()
	{

		// A stream of all zeros, as the clear methods leave it, counts as not set up, and an empty
		// array also gives false.
		for( byte b : _firstSavedByteStream )
		{
			if( b != (byte)0x00 )
			{
				return true;
			}
		}

		return false;
	}
}
