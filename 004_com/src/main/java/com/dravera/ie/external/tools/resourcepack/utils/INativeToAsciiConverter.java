package com.dravera.ie.external.tools.resourcepack.utils;

import com.dravera.ie.external.tools.resourcepack.ResourceStatus;

import java.io.File;

/**
 * Converts resource properties files between native encodings and ASCII with unicode escapes.
 */
public interface INativeToAsciiConverter {

	File convertAsciiToNative(File asciiPropertiesFileToConvert, String outputConvertedFilePath, ResourceStatus status);

	File convertNativeToAscii(File fileToConvert, boolean shiftJIS, String convertedFilePath, ResourceStatus status);
}
