/*
 * Defines the layout engine's exception; every constructor marks it to be logged to file, not
 * shown to the user and not needing acknowledgement, and it takes its context from a string or a
 * wrapped throwable.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.common.exceptions.APilzException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ALddaException extends APilzException {
	/**
	 * ALddaException Constructor.
	 */
	public ALddaException( ) {
		setLogToFile( true );
		setDisplayToUser( false );
		setNeedsAcknowledgement( false );
	}
	/**
	 * ALddaException Constructor.
	 * @param context
	 */
	public ALddaException(String context){
		setContext( context );
		setLogToFile( true );
		setDisplayToUser( false );
		setNeedsAcknowledgement( false );
	}
	public ALddaException( Throwable e ){
		// In debug mode the wrapped throwable's stack trace follows its message after a blank
		// line.
		if( LddaError.is_debug_mode() ){
			try {
				StringWriter s = new StringWriter();
				e.printStackTrace( new PrintWriter( s ) );
				setContext( e.getLocalizedMessage() + "\n\n" + s.toString());
			} catch( Exception e2 ){ e2.printStackTrace(); }
		} else {
			setContext( e.getLocalizedMessage() );
		}
		setLogToFile( true );
		setDisplayToUser( false );
		setNeedsAcknowledgement( false );
	}
}
