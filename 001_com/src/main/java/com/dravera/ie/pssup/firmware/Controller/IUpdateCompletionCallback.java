/*
 * Single no-argument callback, updateComplete, for signalling an ended update.
 */
package com.dravera.ie.pssup.firmware.Controller;

public interface IUpdateCompletionCallback {

	public void updateComplete();
	
}
