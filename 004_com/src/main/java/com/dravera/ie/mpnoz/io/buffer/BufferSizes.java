package com.dravera.ie.mpnoz.io.buffer;

/**
 * Process-wide buffer size settings kept in static fields. The input and output sizes both start
 * at 8192 bytes.
 */
public class BufferSizes {


	public static final byte BUFFER_FLAG_0 = 0x00;
	public static final byte BUFFER_FLAG_1 = 0x01;
	public static final byte BUFFER_FLAG_2 = 0x02;

	private final static int BUFFER_SIZE = 8 * 1024; // 8KB

	/**
	 * 32 * 1024 = 32768 bytes. It is reported by getMaxBufferSize.
	 */
	private final static int MAX_BUFFER_SIZE = 1024 * 32; // 32 KB

	/**
	 * Default input buffer size.
	 */
	private static int inputBufferSize = BUFFER_SIZE;

	/**
	 * Default output buffer size.
	 */
	private static int outputBufferSize = BUFFER_SIZE;

	/**
	 * Getter for {@code MAX_BUFFER_SIZE}.
	 */
	public static int getMaxBufferSize() {
		return MAX_BUFFER_SIZE;
	}

	/**
	 * Getter for outputBufferSize.
	 */
	public static int getOutputBufferSize() {
		return outputBufferSize;
	}

	/**
	 * Setter for outputBufferSize.
	 */
	public static void setOutputBufferSize(int outputBufferSize) {
		// Stored as given and shared by every caller in the process.
		BufferSizes.outputBufferSize = outputBufferSize;
	}

	/**
	 * Getter for inputBufferSize.
	 */
	public static int getInputBufferSize() {
		return inputBufferSize;
	}

	/**
	 * Setter for intputBufferSize
	 */
	public static void setInputBufferSize(int inputBufferSize) {
		BufferSizes.inputBufferSize = inputBufferSize;
	}

	/**
	 * Getter for default buffer size.
	 */
	public static int getDefaultBufferSize() {
		return BUFFER_SIZE;
	}
}
