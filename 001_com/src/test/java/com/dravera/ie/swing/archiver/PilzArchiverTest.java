package com.dravera.ie.swing.archiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The archive job: files of a folder zipped by the archiver come back out of the extractor. */
public class PilzArchiverTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void filesZippedByExtensionAreExtractedAgain() throws Exception
    {
        File project = tmp.newFolder("project");
        Files.write(new File(project, "plant.txt").toPath(), "FS block list".getBytes(StandardCharsets.UTF_8));
        File zip = new File(tmp.getRoot(), "backup.zip");
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", tmp.getRoot().getPath());
        try
        {
            Listener zipping = new Listener();
            PilzArchiver archiver = new PilzArchiver(zip.getPath(), zipping, "proj");
            archiver.addFilesToZipByExt(project.getPath(), "txt", false);
            archiver.startZipFileThread();
            assertTrue(zipping.done.await(20, TimeUnit.SECONDS));
            assertEquals("", zipping.error);
            zipping.worker.join(20000); // the archiver reports completion before it closes the zip

            File out = tmp.newFolder("restored");
            Listener extracting = new Listener();
            PilzExtractor extractor = new PilzExtractor(zip.getPath(), out.getPath(), extracting);
            assertTrue(extractor.validateZipFile("proj"));
            extractor.startInflaterThread();
            assertTrue(extracting.done.await(20, TimeUnit.SECONDS));
            assertEquals("", extracting.error);
            assertEquals("FS block list", new String(Files.readAllBytes(new File(out, "plant.txt").toPath()), StandardCharsets.UTF_8));
        }
        finally
        {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    public void filesOfTwoFoldersKeepTheirNamesInTheZip() throws Exception
    {
        File plant = tmp.newFolder("plant");
        File machines = tmp.newFolder("machines");
        Files.write(new File(plant, "one.txt").toPath(), "1".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(machines, "two.txt").toPath(), "2".getBytes(StandardCharsets.UTF_8));
        File zip = new File(tmp.getRoot(), "both.zip");
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", tmp.getRoot().getPath());
        try
        {
            Listener zipping = new Listener();
            PilzArchiver archiver = new PilzArchiver(zip.getPath(), zipping, "proj");
            archiver.addFilesToZipByExt(plant.getPath(), "txt", false);
            archiver.addFilesToZipByExt(machines.getPath(), "txt", false);
            archiver.startZipFileThread();
            assertTrue(zipping.done.await(20, TimeUnit.SECONDS));
            zipping.worker.join(20000);
            try (java.util.zip.ZipFile zipped = new java.util.zip.ZipFile(zip))
            {
                assertNotNull(zipped.getEntry("/one.txt"));
                assertNotNull(zipped.getEntry("/two.txt"));
            }
        }
        finally
        {
            System.setProperty("user.dir", userDir);
        }
    }

    private static class Listener implements IPilzArchiverListener, IPilzExtractorListener
    {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String error = "";
        volatile Thread worker;

        public void setFilePath(String filePath) {}
        public void setFileName(String fileName) {}
        public void updateProgressBar(long bytesDone, long bytesTotal) {}
        public void displayErrorString(String e) { error = String.valueOf(e); done.countDown(); }
        public void ZipFileComplete() { worker = Thread.currentThread(); done.countDown(); }
        public void extractComplete() { done.countDown(); }
    }
}
