package com.dravera.ie.mpnoz.project;

/**
 * class to convert different datatypes to byte arrays and back again
 * 
 *
 */
public class ByteConverter {
	
	
	/**
	 * converts an integer to a byte array
	 * If the reverse (LSB first) flag is set, the Byte(array) is reversed
	 * @param in - the integer to convert
	 * @param reverse flag indicating if the array is to be reversed if true LSB first if false (default) MSB first
	 * @return Byte(array) of in
	 */
	public static final byte[] intToBytes(int in, boolean reverse) {
		
		// Bytes are written most significant first: out[0] gets bits 31..24. Example: 0x12345678
		// gives {0x12, 0x34, 0x56, 0x78}, or {0x78, 0x56, 0x34, 0x12} when reversed.
		byte[] out = new byte[4]; int h = 4;
		for (byte i = 0; i<=h-1; i++){
			out[i] = (byte) (in >>> (h-1-i) * 8);
		}
			
		// if the reverse flag is set, reverse the Byte(array) and swaps MSD and LSD
		if (reverse) {
			out = reverseBytes(out, h);
		}
		
		return out;
	}

	/**
	 * converts an integer to a byte array
	 * @param in the integer to convert
	 * @return Byte(array) of in
	 */
	public static final byte[] intToBytes(int in) {
		return intToBytes(in, false);
	}


	/**
	 * Two bytes, high byte first unless reverse is set. The short is sign-extended when shifted,
	 * but the byte cast keeps only the low 8 bits, so -2 still gives {0xFF, 0xFE}.
	 */
	public static final byte[] shortToBytes(short in, boolean reverse) {
		/*
		 * Example:
		 *
		 * int in = 63
		 * 
		 * H in byte: 00
		 * L in byte: 00111111
		 */
		byte[] out = new byte[2]; int h = 2;
		for (byte i = 0; i<=h-1; i++){
			out[i] = (byte) (in >>> (h-1-i) * 8);
		}
		
		// if the reverse flag is set, reverse the Byte(array) and swaps MSD and LSD
		if (reverse) {
			out = reverseBytes(out, h);
		}
		
		return out;	
	}

	public static final byte[] shortToBytes(short in) {
		return shortToBytes(in, false);
	}

	/**
	 * Eight bytes, most significant first unless reverse is set, in the same layout as intToBytes.
	 */
	public static final byte[] longToBytes(long in, boolean reverse) {
		/*
		 * Example:
		 *
		 * long in = 63
		 * 
		 * 1. B in byte: 00
		 * 2. B in byte: 00
		 * 3. B in byte: 00
		 * 4. B in byte: 00
		 * 5. B in byte: 00
		 * 6. B in byte: 00
		 * 7. B in byte: 00
		 * 8. B in byte: 00111111
		 */
		byte[] out = new byte[8]; int h = 8;
		for (byte i = 0; i<=h-1; i++){
			out[i] = (byte) (in >>> (h-1-i) * 8);
		}
		
		// if the reverse flag is set, reverse the Byte(array) and swaps MSD and LSD
		if (reverse) {
			out = reverseBytes(out, h);
		}
		
		return out;	
	}

	public static final byte[] longToBytes(long in) {
		return longToBytes(in, false);
	}


	/**
	 * Same two-byte layout as shortToBytes. A char has no sign, so 0xFFFE gives {0xFF, 0xFE}.
	 */
	public static final byte[] charToBytes(char in, boolean reverse) {
		/*
		 * Example:
		 *
		 * char in = 63
		 * 
		 * H in byte: 00
		 * L in byte: 00111111
		 */
		byte[] out = new byte[2]; int h = 2;
		for (byte i = 0; i<=h-1; i++){
			out[i] = (byte) (in >>> (h-1-i) * 8);
		}
		
		// if the reverse flag is set, reverse the Byte(array) and swaps MSD and LSD
		if (reverse) {
			out = reverseBytes(out, h);
		}
		
		return out;	
	}

	public static final byte[] charToBytes(char in) {
		return charToBytes(in, false);
	}


	public static final byte[] floatToBytes(float in, boolean reverse) {
		// Float.floatToIntBits maps every NaN to one pattern, so NaN payloads are not kept. 1.0f
		// becomes 0x3F800000, giving {0x3F, 0x80, 0x00, 0x00}.
		int i = Float.floatToIntBits(in);
		return intToBytes(i, reverse);
	}


	public static final byte[] floatToBytes(float in) {
		return floatToBytes(in, false);
	}


	public static final byte[] doubleToBytes(double in, boolean reverse) {
		long l = Double.doubleToLongBits(in);
		return longToBytes(l, reverse);
	}


	public static final byte[] doubleToBytes(double in) {
		return doubleToBytes(in, false);
	}


	/**
	 * converts a byte(array) back to an integer
	 * @param in - the byte(array) to convert
	 * @param reverse - flag indicating if the byte(array) should be reversed if true LSB first if false MSB first
	 * @return the integer from the byte(array)
	 */
	public static final int bytesToInt(byte[] in, boolean reverse) {
		/*
		 * Example:
		 *
		 * int in = 63
		 * 
		 * 1. B in byte: 00
		 * 2. B in byte: 00
		 * 3. B in byte: 00
		 * 4. B in byte: 00111111
		 */
		byte[] intern = copyBytes(in);
		// The method works on a copy, so the caller's array is never reordered. Every byte is
		// read, and with more than 4 only the last 4 survive the shifts. With fewer the value is
		// shorter, e.g. {0x01, 0x02} gives 0x0102. An empty array gives 0, and a null array throws
		// in copyBytes.
		int out = 0x00000000;
		if (reverse) {
			intern = reverseBytes(intern, in.length);
		}
		
		for (byte i = 0; i<=intern.length-1; i++) {
			int fhi = 0x00000000;
			// simulate unsigned
			if (intern[i] < 0) {
				byte intermediate = intern[i];
				// Clearing bit 7 and ORing 0x80 back turns a negative byte into 128..255, so 0xFF
				// becomes 255, not -1. Without this the sign extension would set every higher bit
				// of out.
				intermediate &= 0x7F;
				fhi = intermediate | 0x80;
			}
			else fhi = intern[i];
			
			out = out | fhi;
			// important on last byte
			if (i < intern.length-1) out = out << 8;
		}
		return out;
	}

	/**
	 * converts a byte(array) back to an integer
	 * @param in - the byte(array) to convert, MSB FIRST!
	 * @return the integer from the byte(array)
	 */
	public static final int bytesToInt(byte[] in) {
		return bytesToInt(in, false);
	}


	public static final short bytesToShort(byte[] in, boolean reverse) {
		/*
		 * Example:
		 *
		 * int in = 63
		 * 
		 * H in byte: 00
		 * L in byte: 00111111
		 */
		byte[] intern = copyBytes(in);
		// Only the first two bytes are read, and fewer than two throws
		// ArrayIndexOutOfBoundsException. With reverse set, just those two are swapped.
		short out = 0x0000;
		if (reverse) {
			intern = reverseBytes(intern, 2);
		}
		
		for (byte  i = 0; i<=1; i++) {
			short fhi = 0x0000;
			// simulate unsigned
			if (intern[i] < 0) {
				byte intermediate = intern[i];
				intermediate &= 0x7F;
				fhi = (short) ((short)intermediate | 0x80);
			}
			else fhi = (short)intern[i];
			
			out = (short) (out | fhi);
			// important on last byte
			if (i < 1) out = (short) (out << 8);
		}
		return out;	
	}

	public static final short bytesToShort(byte[] in) {
		return bytesToShort(in, false);
	}


	public static final long bytesToLong(byte[] in, boolean reverse) {
		/*
		 * Example:
		 *
		 * long in = 63
		 * 
		 * 1. B in byte: 00
		 * 2. B in byte: 00
		 * 3. B in byte: 00
		 * 4. B in byte: 00
		 * 5. B in byte: 00
		 * 6. B in byte: 00
		 * 7. B in byte: 00
		 * 8. B in byte: 00111111
		 */
		byte[] intern = copyBytes(in);
		// This works like bytesToInt but for up to 8 bytes; with more than 8, only the last 8
		// remain.
		long out = 0x0000000000000000l;
		if (reverse) {
			intern = reverseBytes(intern, in.length);
		}
		
		for (byte i = 0; i<=intern.length-1; i++) {
			long fhi = 0x0000000000000000l;
			// simulate unsigned
			if (intern[i] < 0) {
				byte intermediate = intern[i];
				intermediate &= 0x7F;
				fhi = (long)intermediate | 0x80l;
			}
			else fhi = (long)intern[i];

			out = out | fhi;
			// important on last byte
			if (i < intern.length-1) out = out << 8;
		}
		return out;	
	}

	public static final long bytesToLong(byte[] in) {
		return bytesToLong(in, false);	
	}


	public static final char bytesToChar(byte[] in, boolean reverse) {
		/*
		 * Example:
		 *
		 * char in = 63
		 * 
		 * H in byte: 00
		 * L in byte: 00111111
		 */
		byte[] intern = copyBytes(in);
		// Exactly bytes 0 and 1 are read. (char)intern[0] sign-extends a negative byte, but the
		// char cast after the shift drops those extra high bits.
		char out = 0x00;
		if (reverse) {
			intern = reverseBytes(intern, 2);
		}
			out = (char) (out | (char)intern[0]);
			out = (char) (out << 8);
			// simulate unsigned
			out = (char) (out | (intern[1] & 0xFF));

		return out;	
	}

	public static final char bytesToChar(byte[] in) {
		return bytesToChar(in, false);
	}

	public static final float bytesToFloat(byte[] in, boolean reverse) {
		byte[] intern = copyBytes(in);
		float out = 0.0f;
		
		// Byte order and length rules are those of bytesToInt.
		out = Float.intBitsToFloat(bytesToInt(intern, reverse));
		
		return out;
	}

	public static final float bytesToFloat(byte[] in) {
		return bytesToFloat(in, false);
	}

	public static final double bytesToDouble(byte[] in, boolean reverse) {
		byte[] intern = copyBytes(in);
		double out = 0.0d;
		
		out = Double.longBitsToDouble(bytesToLong(intern, reverse));
		
		return out;
	}

	public static final double bytesToDouble(byte[] in) {
		return bytesToDouble(in, false);
	}

	/**
	 * reverses the first i bytes
	 */
	private static final byte[] reverseBytes(byte in[], int i) {
		// Returns a new array holding the first i bytes of in, last first; i must not exceed
		// in.length. Example: {1, 2, 3} with i = 2 gives {2, 1}.
		byte[] out = new byte[i];
		
		// MSD first LSD last
		for (byte b = 0; b<=i-1; b++) {
			out[b] = in[(i-1)-b];
		}

		return out;
	}


	/**
	 * @param b - the byte that contains the bit
	 * @param i - the number of the bit
	 * @return true if bit i of b is set
	 */
	public static boolean isBitSet(byte b, int i) {  
		// Bit 0 is the least significant, and an index outside 0..7 returns false rather than
		// throwing. The mask keeps the arithmetic shift correct, so 0x80 with i = 7 gives true.
		if (i < 0 || i > 7) return false;
		int j = (b >> i) & 0x01;
		return j > 0; 
	}    

	public static byte[] copyBytes(byte[] b){
		// A null array throws NullPointerException here.
		byte[] n = new byte[b.length];
		System.arraycopy(b, 0, n, 0, b.length);
		return n;
	}
	
	public static int[] copyInts(int[] b){
		int[] n = new int[b.length];
		for(int i = 0; i < b.length; i++) {
			n[i] = b[i];
		}
		return n;
	}

}
