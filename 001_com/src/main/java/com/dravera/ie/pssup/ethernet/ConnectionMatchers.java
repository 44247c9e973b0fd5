/*
 * Builds Hamcrest matchers that test a Connection by one string property, its name or its Step7
 * device reference, by passing that value to a given string matcher; ConnectionManager combines
 * both with anyOf to find a unit's connection.
 */
package com.dravera.ie.pssup.ethernet;

import org.hamcrest.FeatureMatcher;
import org.hamcrest.Matcher;

public final class ConnectionMatchers  {
	
	/**
	 * Private, so the class serves only as a holder of static factories.
	 */
	private ConnectionMatchers() {}
	
	public static Matcher<Connection> withName( Matcher<String> stringMatcher ) {
		return new FeatureMatcher<Connection, String>(stringMatcher, "Connection with name", "name") {
			@Override
			protected String featureValueOf( final Connection actualConnection ) {
				return actualConnection.getName();
			}
		};
	}

	public static Matcher<Connection> withStep7DeviceReference( Matcher<String> stringMatcher ) {
		return new FeatureMatcher<Connection, String>(stringMatcher, "Connection with DeviceReference", "DeviceReference") {
			@Override
			protected String featureValueOf( final Connection actualConnection ) {
				// A null reference is passed to the string matcher as it is.
				return actualConnection.getStep7DeviceReferenceNumber();
			}
		};
	}
	

}
