package com.dravera.ie.iec.gui.common.util.save;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Variable tables: a table saved under a project's variables folder that does not exist yet is
 * written there, its folder made, and read back as the list the table was saved from.
 */
public class FileUtilImplTest
{
    @Test
    public void aTableIsSavedIntoItsNewFolderAndReadBack() throws Exception
    {
        File project = Files.createTempDirectory("project").toFile();
        String path = project + File.separator + "ST" + File.separator + "Variables" + File.separator + "Variables1.vt";
        List<String> rows = new ArrayList<>(List.of("I0.0", "M1.0"));
        IFileUtil fileUtil = IFileUtilFactory.SingleTon.instance().getFileUtil(path);
        assertEquals(IFileUtil.SAVE_SUCCESSFULL, fileUtil.save(rows));
        assertEquals(rows, IFileUtilFactory.SingleTon.instance().getFileUtil(path).retrieve());
    }
}
