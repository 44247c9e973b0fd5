package com.dravera.ie.pascal.library.validation;

import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Validates the URL of a library and the document link of a device: either a web address or a
 * file of the given extension relative to the library's resource folder. An empty entry is valid.
 */
public class URLValidator extends CommonValidator {

	/**
	 * Performs validation of a URL's syntax.
	 *
	 * @param url The URL.
	 * @return The validation result.
	 */
	public static Result validateURL(String url) {
		if (StringUtil.isStringNullOrEmpty(url)) {
			return new Result(true, "");
		}
		try {
			URL parsed = new URL(url.trim());
			if (!StringUtil.isStringNullOrEmpty(parsed.getHost()) || "file".equals(parsed.getProtocol())) {
				return new Result(true, "");
			}
		} catch (MalformedURLException e) {
			// reported below
		}
		return new Result(false, LibraryMessages.LibraryDialog_Validation_URL_SyntaxIncorrect);
	}

	/**
	 * Performs validation of a document link: a URL, or a relative file name with the given
	 * extension that exists in the library's resource folder.
	 *
	 * @param manufacturerName The manufacturer name.
	 * @param dbFileName The DB file name.
	 * @param version The version.
	 * @param url The URL or relative file name.
	 * @param extension The required extension of a file, without the dot.
	 * @param resourcePath The resource path.
	 * @return The validation result.
	 */
	public static Result validateURLAndExtension(String manufacturerName, String dbFileName, String version, String url,
			String extension, String resourcePath) {
		if (StringUtil.isStringNullOrEmpty(url) || url.matches("^[a-zA-Z][a-zA-Z0-9+.-]+://.*")) {
			return validateURL(url);
		}
		if (!url.toLowerCase(Locale.ENGLISH).endsWith("." + extension.toLowerCase(Locale.ENGLISH))) {
			return new Result(false, LibraryMessages.LibraryDialog_Validation_URL_SyntaxIncorrect);
		}
		File folder = new URLValidator().getLibraryFileLocation(manufacturerName, dbFileName, version, url, resourcePath);
		File file = folder != null ? new File(folder, url) : new File(url);
		if (!file.isFile()) {
			return new Result(false, LibraryMessages.LibraryDialog_Validation_URL_SyntaxIncorrect);
		}
		return new Result(true, "");
	}
}
