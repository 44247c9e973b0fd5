/*
 * Declares a string map getter and a setter taking a global name.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.util.Map;

public interface IPVISGlobal
{
	Map<String, String> getMap();

	void setGlobalNameTranslationKey(String globalName);
}
