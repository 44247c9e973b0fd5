/*
 * Lists the five input options, each with the bit index that BlockConfigOptions uses for its byte
 * encoding.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacy;

import java.util.Arrays;
import java.util.stream.Stream;

public enum InputOption	{
	INPUT_UNLOCK(0), INPUT_LOCK(1), INPUT_TOGGLE(2), INPUT_PSEN_CLOSED(3), INPUT_WITH_UNLOCK_CONDITION(4);
	final int index;
	InputOption(int index)	{
		this.index = index;
	}
	public int getInputIndex()	{
		return index;
	}
	public static Stream<InputOption> streamAll()	{
		return Arrays.stream(values());
	}
}
