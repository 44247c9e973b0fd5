/*
 * Supplies the text reported when a validation rule fails.
 */
package com.dravera.ie.mpnoz.middleware.failure;

public interface FailureProvider {

	String getFailureMessage();

}
