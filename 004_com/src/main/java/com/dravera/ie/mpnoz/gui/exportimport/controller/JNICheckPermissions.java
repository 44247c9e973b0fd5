package com.dravera.ie.mpnoz.gui.exportimport.controller;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Load the JNI library for permissions check. It will use this library though a native method.
 */
public class JNICheckPermissions
{
   /** Logger instance. */
   private static final Logger logger = LoggerFactory.getLogger(JNICheckPermissions.class);

   static
   {
      // Initialize libraries
      System.out.println("loading JNICheckPermissions");
      // sun.arch.data.model gives the JVM bit width, so a 64-bit JVM looks for
      // JNICheckPermissions64.dll.
      final String libName = String.format("JNICheckPermissions%s", System.getProperty("sun.arch.data.model"));
      final String dllName = String.format("%s.dll", libName);

      try
      {
         // Lookup the full path of the library in the "current directory"...
         final Path libPath = Paths.get(".").resolve(dllName).normalize();
         // ...and try to load it, if it exists.
         if (Files.exists(libPath))
         {
            // System.load needs an absolute path; "." resolves against the working directory.
            System.load(libPath.toAbsolutePath().toString());
         }
         else
         {
            // Ask the library path for the library name.
            System.loadLibrary(libName);
         }
      }
      catch (final UnsatisfiedLinkError ex)
      {
         // A load failure is only logged. The class still initializes, and checkPermissions then
         // throws UnsatisfiedLinkError when called.
         logger.error(String.format("Failed to load %s", libName), ex);
      }
   }

   /**
    * Checks the permissions on the given file in the native library.
    *
    * @param pFile
    *           absolute path to check for permission
    * @return the result of the native permission check
    */
   public native boolean checkPermissions(final String pFile);

}
