package com.dravera.ie.pssup.profinet.tpf;

/**
 * Implementations read the file and fill the model; any failure is reported as TPFException.
 */
public interface TPFParser
{
    /**
     *  Parses a specified TPF file.
     *  @param fileName     A specified TPF file.
     *  @throws TPFException    If anything goes wrong during the parsing.
     */
    public void parse( String fileName ) throws TPFException;
}
