/*
 * Signals invalid content in the temporary parameters file and attaches a resource key for a
 * localized message. Constructors without a node name use the data key with no arguments; those
 * with one use the node key with the node name as the sole argument, and either form may carry a
 * cause.
 */
package com.dravera.ie.pssup.profinet.tpf;

public class TPFInvalidDataException extends TPFException
{
    public TPFInvalidDataException( String message )
    {
        super( message, new ExceptionResourceInfo("PROFINET_TPF_INVALID_DATA_MSG", new Object[0]) );
    }
    
    public TPFInvalidDataException( String message, Throwable e )
    {
        super( message, new ExceptionResourceInfo("PROFINET_TPF_INVALID_DATA_MSG", new Object[0]), e );
    }
    
    public TPFInvalidDataException( String message, String invalidNode )
    {
        super( message, new ExceptionResourceInfo("PROFINET_TPF_INVALID_NODE_MSG", new Object[]{invalidNode}) );
    }
    
    public TPFInvalidDataException( String message, String invalidNode, Throwable e )
    {
        super( message, new ExceptionResourceInfo("PROFINET_TPF_INVALID_NODE_MSG", new Object[]{invalidNode}), e );
    }
    
}
