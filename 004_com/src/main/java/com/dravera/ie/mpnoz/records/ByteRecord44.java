/*
 * Holds an opaque 44-byte block. The array constructor copies the first 44 bytes of a buffer and
 * throws BufferUnderflowException if the buffer is shorter. asBytes returns a new copy on each
 * call.
 */
package com.dravera.ie.mpnoz.records;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteRecord44 {
	
	public static final int size = 44;
	
	private final byte[] someDataOfSize = new byte[size];
	
	public ByteRecord44(ByteRecord44 copyOriginal) {
		this(copyOriginal.someDataOfSize);
	}
	
	public ByteRecord44(byte[] buffer) {
		ByteBuffer wrap = ByteBuffer.wrap(buffer);
		wrap.get(someDataOfSize, 0, size);
	}
	
	/**
	 * Leaves all 44 bytes zero.
	 */
	public ByteRecord44() {
	}
	
	public byte[] asBytes() throws IOException {
		try(ByteArrayOutputStream stubStream = new ByteArrayOutputStream(); DataOutputStream output = new DataOutputStream(stubStream)) {
			output.write(someDataOfSize);
			return stubStream.toByteArray();
		}
	}
}
