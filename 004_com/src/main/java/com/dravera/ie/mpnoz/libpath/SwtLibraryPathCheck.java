package com.dravera.ie.mpnoz.libpath;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Startup check that rejects the process unless the SWT native library folder is exactly the
 * expected one below the working directory.
 */
public class SwtLibraryPathCheck {

	private static final Logger LOG = LoggerFactory.getLogger(SwtLibraryPathCheck.class);

	static final String SWT_LIBRARY_PATH_PROPERTY = "swt.library.path";

	/**
	 * Examines the library path for SWT to verify that the installation is configured
	 * correctly.
	 * <p>
	 * The property <code>swt.library.path</code> has to point to the existing folder
	 * <code>.swt/lib/&lt;platform&gt;/&lt;arch&gt;</code> below the working directory;
	 * otherwise a {@link SecurityException} is thrown.
	 */
	@SuppressWarnings("nls")
	public static void checkSwtLibraryPath() {

		// An unset property becomes the relative path "undefined", which can never equal the
		// absolute expected path, so the check fails.
		final String swtLibraryPathProp = System.getProperty(SWT_LIBRARY_PATH_PROPERTY);
		Path swtLibraryPath = swtLibraryPathProp == null ? Paths.get("undefined")
			: Paths.get(swtLibraryPathProp).toAbsolutePath();

		// Resolved against the working directory, e.g. /opt/app/.swt/lib/linux/x86_64 on 64-bit
		// Linux, so starting from another directory fails.
		Path pathWithWrongCwd = Paths.get(".swt", "lib", getPlatformName(),
			getArchName()).toAbsolutePath();
		// Path equality is lexical: an equivalent spelling with "." or ".." segments does not
		// match.
		if (! pathWithWrongCwd.equals(swtLibraryPath)) {
			LOG.debug(SWT_LIBRARY_PATH_PROPERTY + " is " + swtLibraryPath + "; it should be " + pathWithWrongCwd);
			throw new SecurityException(SWT_LIBRARY_PATH_PROPERTY + " is " + swtLibraryPath
				+ "; it should be " + pathWithWrongCwd);
		}

		// Runs only after the value matched, so the two messages separate a wrong value from a
		// missing folder.
		if (! swtLibraryPath.toFile().exists()) {
			LOG.debug(SWT_LIBRARY_PATH_PROPERTY + " is " + swtLibraryPath + "; it should be " + pathWithWrongCwd);
			throw new SecurityException(SWT_LIBRARY_PATH_PROPERTY + " is " + swtLibraryPath
				+ "; however this doesn't exist");
		}
	}

	/**
	 * Maps the <code>os.arch</code> system property to the architecture folder name
	 * used for the SWT libraries.
	 */
	@SuppressWarnings("nls")
	static String getArchName() {
		final String systemArch = System.getProperty("os.arch");
		// Only these three values are renamed, e.g. amd64 becomes x86_64; any other arch passes
		// through unchanged.
		if (systemArch.equals("i386") || systemArch.equals("i686")) {
			return "x86";
		} else if (systemArch.equals("amd64")) {
			return "x86_64";
		}
		return systemArch;
	}

	/**
	 * Maps the <code>os.name</code> system property to the platform folder name used
	 * for the SWT libraries.
	 */
	@SuppressWarnings("nls")
	static String getPlatformName() {
		final String osName = System.getProperty("os.name");
		if (osName.equals("Linux")) {
			return "linux";
		} else if (osName.equals("AIX")) {
			return "aix";
		} else if (osName.equals("Mac OS X")) {
			return "macosx";
		} else if (osName.startsWith("Win")) {
			return "win32";
		}
		return osName;
	}

}
