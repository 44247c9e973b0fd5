package com.dravera.ie.mpnoz.middleware.checksum;

import java.io.File;

final class FileWalker {

  /** Goes through all sub-directories to the last files (depth-first). */
  static void walk(File pDirectory, FileFormatter visitor, int depth, AdlerChecksum aCheckSum) {
    /* Depending on the type of object it is, we call an appropriate method from visitor class. */
    if (pDirectory.isDirectory()) {
      // The checksum depends on the order in which list() returns the names.
      String[] names = pDirectory.list();
      if (names == null) {
        return;
      }
      for (String aFile : names) {
        /* We walk the directory tree */
        FileWalker.walk(new File(pDirectory, aFile), visitor, depth + 1, aCheckSum);
      }

    } else { // The last call of this walk procedure is for files
      // Only non-directories reach the formatter; directories add nothing to the checksum
      // themselves.
      visitor.visit(pDirectory, depth);

      // Adds the formatted file entry to the checksum
      String fileContent = visitor.format(pDirectory);
      byte[] contentBytes = fileContent.getBytes();
      aCheckSum.update(contentBytes, 0, contentBytes.length);
    }
  }
}
