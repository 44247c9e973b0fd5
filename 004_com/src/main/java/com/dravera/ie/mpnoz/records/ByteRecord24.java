/*
 * Holds an opaque 24-byte block. The array constructor copies the first 24 bytes of a buffer and
 * throws BufferUnderflowException if the buffer is shorter. asBytes returns a new copy on each
 * call.
 */
package com.dravera.ie.mpnoz.records;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteRecord24 {
	public static final int size = 24;
	
	private final byte[] someDataOfSize = new byte[size];
	
	public ByteRecord24(ByteRecord24 copyOriginal) {
		this(copyOriginal.someDataOfSize);
	}
	
	public ByteRecord24(byte[] buffer) {
		ByteBuffer wrap = ByteBuffer.wrap(buffer);
		wrap.get(someDataOfSize, 0, size);
	}
	
	/**
	 * Leaves all 24 bytes zero.
	 */
	public ByteRecord24() {
	}
	
	public byte[] asBytes() throws IOException {
		try(ByteArrayOutputStream stubStream = new ByteArrayOutputStream(); DataOutputStream output = new DataOutputStream(stubStream)) {
			output.write(someDataOfSize);
			return stubStream.toByteArray();
		}
	}
}
