package com.dravera.ie.external.tools.resourcepack.gui.util;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A listed file that cannot be read fails the zip, so callers don't take the archive as
     * finished.
     */
    @Test(expected = IOException.class)
    public void aMissingFileFailsTheZip() throws IOException {
        String missing = new File(folder.getRoot(), "missing.txt").getPath();
        new ZipUtil(new File(folder.getRoot(), "pack.zip").getPath(), Collections.singletonList(missing)).zip();
    }
}
