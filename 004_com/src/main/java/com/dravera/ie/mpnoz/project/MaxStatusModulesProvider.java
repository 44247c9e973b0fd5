/*
 * Declares one method that returns an int cap on status modules.
 */
package com.dravera.ie.mpnoz.project;

public interface MaxStatusModulesProvider {
	public int getMaxStatusModules();
}
