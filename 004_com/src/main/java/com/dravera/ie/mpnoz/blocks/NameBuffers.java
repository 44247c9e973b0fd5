package com.dravera.ie.mpnoz.blocks;

/**
 * The shared buffer in which the device program connector names are put together.
 */
final class NameBuffers
{
	static final StringBuilder buffer = new StringBuilder();

	private NameBuffers()
	{
	}
}
