/*
 * Holds named VariableWatchList entries in a HashMap behind a small map-like API. Jackson field
 * visibility ANY lets the private map serialize without getters.
 */
package com.dravera.ie.mpnoz.middleware;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.google.common.base.Joiner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class WatchlistDefinitions {
	private Map<String, VariableWatchList> map;

	public WatchlistDefinitions() {
		super();
		map = new HashMap<>();
	}

	public void clear() {
		map.clear();
	}

	public void forEach(final BiConsumer<? super String, ? super VariableWatchList> consumer) {
		map.forEach(consumer);
	}

	/**
	 * Replaces any entry under the same key and returns the previous list, or null when the key
	 * was new.
	 */
	public VariableWatchList put(final String key, final VariableWatchList watchList) {
		return map.put(key, watchList);
	}

	@Override
	public String toString() {
		// Renders entries as key=value pairs joined by commas, for example a=x,b=y, in HashMap
		// iteration order.
		return Joiner.on(',')
				.withKeyValueSeparator("=")
				.join(map)
				.toString();
	}

	public Stream<Map.Entry<String, VariableWatchList>> stream() {
		return map.entrySet().stream();
	}

	public VariableWatchList remove(final String key) {
		return map.remove(key);
	}
}
