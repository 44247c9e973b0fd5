package com.dravera.ie.s30.server.common.lang.model;

import java.util.List;
import java.util.Map;

/**
 * The messages of one language and the ids of all languages offered.
 */
public class S30Lang {
	private String languageId;
	private Map<String, String> messages;
	private List<String> availableLanguages;

	public S30Lang(String languageId, Map<String, String> messages, List<String> availableLanguages) {
		this.languageId = languageId;
		this.messages = messages;
		this.availableLanguages = availableLanguages;
	}
}
