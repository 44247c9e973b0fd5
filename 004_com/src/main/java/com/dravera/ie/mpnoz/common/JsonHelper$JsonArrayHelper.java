/*
 * Builds a JSON array of strings on a Jackson ArrayNode through chained calls and renders it
 * pretty-printed with ByteStreamUtils in toString.
 */
package com.dravera.ie.mpnoz.common;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public final class JsonHelper$JsonArrayHelper {

	private final ArrayNode rootNode;

	/**
	 * Package-private, so outside code cannot create an instance directly; it starts with a new
	 * empty array.
	 */
	JsonHelper$JsonArrayHelper() {
		this.rootNode = JsonNodeFactory.instance.arrayNode();
	}

	/**
	 * Checks the node type before casting, so a non-array node ends in IllegalArgumentException
	 * rather than ClassCastException.
	 */
	private JsonHelper$JsonArrayHelper(final JsonNode rootNode) {
		if (!rootNode.isArray()) {
			throw new IllegalArgumentException("rootNode must be instance of ArrayNode");
		}
		this.rootNode = (ArrayNode) rootNode;
	}

	/**
	 * Adds the string as one text element, even if it holds commas, and returns this for chaining.
	 */
	public JsonHelper$JsonArrayHelper add(final String csvElement) {
		rootNode.add(csvElement);

		return this;
	}
	
	public JsonHelper$JsonArrayHelper clear() {
		// Empties the same node rather than replacing it.
		rootNode.removeAll();

		return this;
	}
	
	@Override
	public String toString() {
		return ByteStreamUtils.prettyPrintJson(rootNode);
	}

}
