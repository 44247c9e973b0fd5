package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Line-oriented editing of an IL program. Lines and chars are addressed by number, and the int
 * results report counts.
 */
public interface IILBlock extends IBlock
{

    /**
     * Gets a given line of the program.
     * 
     * @param  index           number of the requested line
     * @param  pwszLine        buffer for requested value
     * @param  cchMaxLine      maximum size incl. terminating zero char
     * @return                 number of copied chars
     */
    public int GetLine(final int index, final String pwszLine, final int cchMaxLine);


    /**
     * Replaces a given line of the program.
     * 
     * @param  index           number of line to replace
     * @param  pwszLine        buffer with new line content
     * @return                 number of copied chars
     */
    public int ReplaceLine(final int index, final String pwszLine);


    /**
     * Removes a given char of the program.
     * 
     * @param  line            number of line
     * @param  offset          position of char in the given line
     * @return                 number of removed lines
     */
    public int RemoveChar(final int line, final int offset); 


    /**
     * Inserts a char at a given line of the program.
     * 
     * @param  line            number of line
     * @param  offset          position of the new char in the given line
     * @param  pwszChar        the char itself
     * @return                 number of inserted lines
     */
    public int InsertChar(int line, int offset, String pwszChar);


    /**
     * Removes a given line of the program.
     * 
     * @param  index           number of the requested line
     * @return                 number of removed lines
     */
    public int RemoveLine(final int index); 


    /**
     * Inserts a line at a given point of the program.
     * 
     * @param  index           number of the requested line
     * @param  pwszLine        buffer holding the new line content
     * @return                 number of inserted lines
     */
    public int InsertLine(final int index, final String pwszLine); 


    /**
     * Returns the number of lines in the program or -1 for an error.
     */
    public int GetLineCount();

}
