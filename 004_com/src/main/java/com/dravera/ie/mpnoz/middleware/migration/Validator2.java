/*
 * Contract for something that validates and then reports its failure messages.
 */
package com.dravera.ie.mpnoz.middleware.migration;

import java.util.List;

public interface Validator2 {

	public boolean validate();

	public List<String> getFailureMessages();
}
