/*
 * Lists the three comparisons an authorisation level can use, each tied to a resource key for its
 * display text. It converts both ways: from the block layer's AuthorisationMode by constant name,
 * and from a localized display string through a lookup map.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.blocks.AuthorisationMode;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Arrays;

/**
 * Comparison operands for the authorisation level.
 */
public enum AuthorisationLevelMode {
	EQUALS("GRP_GENERIC_EQUALS"),
	GREATER_THAN_OR_EQUAL_TO("GRP_GENERIC_GREATER_THAN_OR_EQUAL_TO"),
	LESS_THAN_OR_EQUAL_TO("GRP_GENERIC_LESS_THAN_OR_EQUAL_TO");

	final String _resource;

	AuthorisationLevelMode(String resource) {
		_resource = resource;
	}

	public static AuthorisationLevelMode fromAuthorisationMode(final AuthorisationMode mode) {
		// Matches on the constant name, so a mode with no same-named constant makes valueOf throw
		// IllegalArgumentException, and a null mode throws NullPointerException.
		return valueOf(mode.name());
	}
	public String getResource() {
		// Returns the localized text for the key rather than the key itself.
		return MPNOZResourceManager.instance().getResourceString(_resource);
	}

	/**
	 * Keyed by the localized text from getResource, not by the raw resource key, and built once
	 * when the enum is initialised; uniqueIndex throws if two constants resolve to the same text.
	 */
	private static final ImmutableMap<String, AuthorisationLevelMode> BY_RESOURCE_KEY =
			Maps.uniqueIndex(Arrays.asList(AuthorisationLevelMode.values()),
	                   AuthorisationLevelMode::getResource);

	public static AuthorisationLevelMode fromName(final String name) {
		// Expects the localized display text, for example what getResource returned; an unknown
		// string gives null.
		return BY_RESOURCE_KEY.get(name);
	}
}
