/*
 * Copies one file's bytes into another through NIO channels, closing each channel in a finally
 * block.
 */
package com.dravera.ie.iec.gui.diagnostics.imports.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DiagnosticConfigImportHelper {

	public static void copyFile(File in, File out)  throws FileNotFoundException, IOException {
		FileChannel channelOutput = new FileInputStream(in).getChannel();
		try {
			// This channel writes to out; if opening it fails, the outer finally still closes the
			// source channel.
			FileChannel  channelInput = new FileOutputStream(out).getChannel();
			try {
				channelOutput.transferTo(0, channelOutput.size(), channelInput);
			} finally {
				channelInput.close();
			}
		} finally {
			channelOutput.close();
		}
	
	}
}
