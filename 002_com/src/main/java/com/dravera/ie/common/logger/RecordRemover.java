package com.dravera.ie.common.logger;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This class handles the removal of XML records from an existing XML log file.  
 */
public class RecordRemover 
{
	/**
	 * Read and write mode creates the file if it does not exist, so an absent file ends up empty.
	 */
	private static final String fileMode = "rw";
	
	/**
	 * Written only when the first kept block goes to offset 0; the old header is assumed to sit
	 * before the first cut record and is discarded with it.
	 */
	private static final String xmlHeader = 
					 	  "<?xml version='1.0' encoding = 'ISO-8859-1'?>\n"
						+ "<log>";
	
	private static final String recordEndTag = "</record>";
	
	/**
	 * Records and end tags can span blocks of this size, which is why partial end tags are tracked
	 * across reads.
	 */
	private static final int blockSize = 300;
	
	// Used for file operations
	private long savedPosition;
	private long writePosition;
	
	/**
	 * Constructor
	 */
	public RecordRemover(String _fileName, int _nCutOff)
	{
		// Open the specified file
		changeFile(_fileName, _nCutOff);		
	}
	
	/**
	 * Parses the specified file chucking the specified number of records from the inital part of the file.
	 * 
	 * @param _fileName The file to remove records from.
	 * @param _nCutOff The initial number of records to remove.
	 */
	public void changeFile(String _fileName, int _nCutOff)
	{
		// Initialized working values
		String sResidual = null;	// Stores the missing rest of a partial end tag for the next block
		boolean bSave = false;		// Tracks the presence of sResidual
		int nRecordCount = 0;	 	// Tracked number of current records that have matched the end tag
		byte[] byteBuffer = null;
		String sInput = null;
		RandomAccessFile file = null;
		
		try {
			// Open/Create a file instance
			file = new RandomAccessFile(_fileName, fileMode);

			savedPosition = 0;
			writePosition = 0;
			
			// Intialise count values.
			int nRead = 0;
			byteBuffer = new byte[blockSize];
			
			// Processing ends when the end of the file is reached.
			while ((nRead = file.read(byteBuffer)) != -1) 
			{
				// Initialise work variables.
				sInput = new String(byteBuffer, 0, nRead, "ISO-8859-1");
				
				// We have to remove the junk from the end if the nesessary number of bytes was not read.
				int n = nRead;
				if(n < blockSize)
				{
					// Bytes past nRead still hold the previous block, so they are trimmed off
					// here.
					sInput = (new String(byteBuffer, "ISO-8859-1")).substring(0, n);
				}
				
				// Discard records until the cut-off point is reached.
				if(nRecordCount < _nCutOff)
				{
					// Now we try remove sResidual if it exists.
					if(bSave)
					{
						// Only a match is handled; if the residual is absent the flag is cleared
						// below and the split tag goes uncounted.
						if(sInput.indexOf(sResidual) != -1)
						{
							sInput = sInput.substring(sInput.indexOf(sResidual) + sResidual.length(), sInput.length());
							bSave = false;
							nRecordCount ++;
						}
					}
				
					// Count the number of remaining records where
					// nRecordCount is the number of records originally seen.
					bSave = false;
					boolean bTest = true;
					while(bTest && (nRecordCount < _nCutOff))
					{
						// Execute until we reach the record count
						// or until there are no more records in this block.
						if(sInput.indexOf(recordEndTag) != -1)
						{
							// Keep count of records.
							nRecordCount ++;
							
							// Remove that record from the current block
							// Keep the remaining data in the sBlock for output later.
							sInput = sInput.substring(sInput.indexOf(recordEndTag) + recordEndTag.length(), sInput.length());
							
							// Exit when we have reached the end.
							if(nRecordCount == _nCutOff)
							{
								bTest = false;
							}
						}
						else
						{
							// Break out.
							// Store the sResidual value and the resume activity on the next pass.
							sResidual = findPartialEndTag(sInput, byteBuffer);
							// An empty result means the block does not end in a prefix of the end
							// tag.
							if(!sResidual.equals(""))
							{
								// If the residual is not empty then flag it for later.
								sResidual = recordEndTag.substring(sResidual.length(), recordEndTag.length());
								bSave = true;
								bTest = false;
								
							}
							else
							{
								// No partial end tag, stop scanning this block.
								bSave = false;
								bTest = false;
							}
						}
					}
				}
				
				// Once the cut-off point is reached, copy the remaining data to the front of the file.
				if(nRecordCount >= _nCutOff)
				{
					// Save the information from the file (end position pointer)
					savedPosition = file.getFilePointer();
					
					// Output to the start of the file.
					file.seek(writePosition);
					
					// Add the header if this is block is the start of the file.
					if(writePosition == 0 && _nCutOff > 0)
					{
						// Kept data is written back at or before the read position, so unread
						// bytes are never overwritten.
						file.write(xmlHeader.getBytes());
					}
					
					// Write the remaining data to the beginning of the file.
		 			file.write(sInput.getBytes("ISO-8859-1"));
			
					// Position the writeOffset for the next pass
					writePosition = file.getFilePointer();
					
					// Restore the saved position
					file.seek(savedPosition);
				}
			}
			
			// Set to the length of the remaining data.
			file.setLength(writePosition);		// Truncates the file.
			file.close();
		}
		catch(IOException e) {
			// Errors are only printed.
			e.printStackTrace();
		}
		finally {
			if(file != null) {
				try { file.close(); } catch(IOException e) { e.printStackTrace(); }
			}
		}
	}

	/**
	 * Finds a partial end tag if at the end of _sInput, based on the existence of the '<' character.
	 * 
	 * @param _sInput The current input block.
	 * @param _buffer The raw bytes of the current block.
	 * @return The matched start of the end tag, or "" if there is none.
	 */
	private String findPartialEndTag(String _sInput, byte[] _buffer)
	{
		// Return value
		String retVal = "";
		
		// Initial work values
		char[] buffer = null;
		int n = -1;	// nresidual - the partial number of bytes of the end tag.
		int i = -1;
		
		// We try to confirm if the last part of the input block represents
		// a partial recordEndTag.
		int nLastStart = _sInput.lastIndexOf("<");
		if(nLastStart != -1)
		{
			// A '<' that is not last and not followed by '/' cannot start an end tag.
			if( (nLastStart != _sInput.length() - 1) && 
					(_sInput.charAt(nLastStart+1) != '/'))
			{
				// There is no partial end tag so return "".
			}
			else
			{
				// The start of a sResidual tag is found, test now.
				retVal = "";
				
				// at this point we need to verify that the length is correct.
				n = blockSize - nLastStart;
				
				// Matching starts at the last '<' of the block.
				int nStart = blockSize - n;
				
				// Set the start index for the matchedTag
				int nMatchCount = 0;
				
				// Convert to a char array
				buffer = recordEndTag.toCharArray();
				char[] matchedTag = _sInput.toCharArray();

				for(i=nStart; i<blockSize; i++)
				{
					if(i < _sInput.length())
					{
						if(buffer[nMatchCount] == matchedTag[i])
						{
							retVal += matchedTag[i];
							nMatchCount ++;
						}
						else
						{
							// Unrecognised tag, set retVal to ""
							return "";
						}	
					}
				}
			}
		}
	
		// Return sResidual.
		return retVal;
	}
	
}
