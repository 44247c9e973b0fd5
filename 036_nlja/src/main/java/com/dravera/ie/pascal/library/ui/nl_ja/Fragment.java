/*
 * Declares a stateless class whose only member is an empty public constructor.
 */
package com.dravera.ie.pascal.library.ui.nl_ja;

public class Fragment {	
	public Fragment() { }
}
