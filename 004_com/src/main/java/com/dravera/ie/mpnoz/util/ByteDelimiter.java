/*
 * Splits a byte array into the pieces that come before each occurrence of a multi-byte delimiter.
 * split scans forward one byte at a time, asks isMatch whether the delimiter starts at the current
 * offset, and copies each finished part into a new array.
 */
package com.dravera.ie.mpnoz.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

public class ByteDelimiter
{
    private final byte[] delimiter;

    /**
     * Rejects an empty delimiter with IllegalArgumentException.
     */
    public static ByteDelimiter of(byte[] delimiter)
    {
	Preconditions.checkArgument(delimiter.length != 0, 
                                    "The delimiter may not be empty.");
	return new ByteDelimiter(delimiter);
    }

    public ByteDelimiter(byte[] delimiter)
    {
	this.delimiter = delimiter;
    }
    
    private ByteDelimiter()
    {
	this.delimiter = new byte[0];
    }    

    /**
     * Returns false when the pattern would run past the end of data, so the comparison loop never
     * indexes out of range.
     */
    private boolean isMatch(byte[] pattern, byte[] data, int offset)
    {
	if (offset + pattern.length > data.length)
	{
	    return false;
	}

	for (int i = 0; i < pattern.length; i++)
	{
	    if (pattern[i] != data[offset + i])
	    {
		return false;
	    }
	}

	return true;
    }

    /**
     * Only parts that end in a delimiter are returned, at most maxNumberOfParts of them; bytes
     * after the last matched delimiter are not included. Example with delimiter {0}, data
     * {1,0,0,2} and a limit of 5: the match at offset 1 yields {1}, the match at offset 2 yields
     * an empty part, and offset 3 does not match, so the result is [{1}, {}].
     */
    public Iterable<byte[]> split(byte[] data, int maxNumberOfParts)
    {

	List<byte[]> result = Lists.newArrayListWithCapacity(maxNumberOfParts);

	int lastPartEnd = 0;
	int inputPoint = 0;
	int partIdx = 0;

	while (inputPoint < data.length && partIdx < maxNumberOfParts)
	{
    	if (isMatch(delimiter, data, inputPoint))
    	{
    	    // Previous part
    	    result.add(Arrays.copyOfRange(data, lastPartEnd, inputPoint));
    	    // Jumping over the whole delimiter keeps its bytes out of the next part and prevents
    	    // overlapping matches.
    	    inputPoint += this.delimiter.length;
    	    lastPartEnd = inputPoint;
    	    partIdx++;
    	}
    	else
    	{
    	    inputPoint++;
    	}
	}

	return result;

    }
}
