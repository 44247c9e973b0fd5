package com.dravera.ie.mpnoz.libpath;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Examines the library path for java to verify that the installation is configured
 * correctly.
 */
public class JavaLibraryPathCheck {

    /**
     * Verifies that the java.library.path property contains only one entry which is the
     * existing current working directory; otherwise a {@link SecurityException} is thrown.
     */
    public static void checkJavaLibraryPath() {

        final String JAVA_LIBRARY_PATH_PROPERTY = "java.library.path";

        final String javaLibraryPathProp = System.getProperty(JAVA_LIBRARY_PATH_PROPERTY);
        // Only this side is normalized, so a property value of "." does not match.
        final Path projectRootPath = Paths.get(".").toAbsolutePath().normalize();

        // Only ';' is counted as a separator; a ':'-separated list still fails the equality check
        // below.
        String[] arr = javaLibraryPathProp.split(";");

        if (arr.length > 1) {
            throw new SecurityException(
                JAVA_LIBRARY_PATH_PROPERTY + " is " + javaLibraryPathProp + " ; it should be " + projectRootPath);
        }

        Path javaLibraryPath = javaLibraryPathProp == null ? Paths.get("undefined") : Paths.get(javaLibraryPathProp).toAbsolutePath();
        if (!projectRootPath.equals(javaLibraryPath)) {
            throw new SecurityException(
                JAVA_LIBRARY_PATH_PROPERTY + " is " + javaLibraryPath + "; it should be " + projectRootPath);
        }

        // Existence is checked last, after the count and equality checks passed.
        if (!javaLibraryPath.toFile().exists()) {
            throw new SecurityException(
                JAVA_LIBRARY_PATH_PROPERTY + " is " + javaLibraryPath + "; however this doesn't exist");
        }
    }
}
