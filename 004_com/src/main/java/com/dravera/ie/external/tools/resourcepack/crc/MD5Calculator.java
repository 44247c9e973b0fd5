package com.dravera.ie.external.tools.resourcepack.crc;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/**
 * The MD5 checksums of the resource packs, the macro CRCs and the program containers: of a byte
 * stream, of a text (as hex digits), and of the contents of several files.
 */
public final class MD5Calculator {

	private MD5Calculator() {
	}

	public static byte[] calcMD5(byte[] data) {
		return newDigest().digest(data);
	}

	public static String toMD5HexStr(String text) {
		return HexFormat.of().formatHex(calcMD5(text.getBytes(StandardCharsets.UTF_8)));
	}

	public static byte[] hexToBytes(String hex) {
		return HexFormat.of().parseHex(hex);
	}

	public static String toHexString(byte[] bytes) {
		return HexFormat.of().formatHex(bytes);
	}

	/**
	 * @param files the files by path (the values are their names)
	 */
	public static String calculateMD5ForMultipleFiles(Map<String, String> files) {
		return calculateMD5ForMultipleFiles(files.keySet());
	}

	/**
	 * One digest over the contents of all files, taken in the order of their paths, so that the
	 * order in which a folder lists them does not change the checksum.
	 */
	public static String calculateMD5ForMultipleFiles(Collection<String> filePaths) {
		List<String> sorted = new ArrayList<String>(filePaths);
		sorted.sort(null);
		MessageDigest digest = newDigest();
		for (String path : sorted) {
			try {
				digest.update(Files.readAllBytes(Paths.get(path)));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return HexFormat.of().formatHex(digest.digest());
	}

	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
