/*
 * Unchecked exception with the four standard constructors, so callers need not declare it and can
 * attach a message, a cause or both.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class JNIRetrieveException
	extends RuntimeException
{
 public JNIRetrieveException()
 {
  super();
	}
	
 public JNIRetrieveException( String s)
 {
  super( s);
	}
    public JNIRetrieveException( String s, Throwable cause)
    {
     super( s, cause);
    }
    public JNIRetrieveException( Throwable cause)
    {
     super( cause);
    }
}
