package com.dravera.ie.iec.gui.facade;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.iec.gui.middletiermodel.IBlockCmpResult;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeIL;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.ISegmentCmpResult;
import com.dravera.ie.iec.gui.middletiermodel.ISelectedBlockList;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The calls with which the tool takes blocks of another project or of the controller: Online >
 * Upload project and Project > Import > Import project (ImportProject.importBlock,
 * importAndRenameBlock), Block > Compare block and Tools > Compare > Compare blocks
 * (CompareManager), Block > Download block and Download sbs (DownLoadProgressDialog).
 */
public class ForeignBlocksTest {

	private final IPssProject project = Application.instance().getProject();

	/** a new project file with code blocks PB001, PB002 … of the instruction list lines given */
	private String project(String name, String... lines) throws Exception {
		String file = new File(Files.createTempDirectory("iec").toFile(), name + ".pss").getPath();
		assertEquals(0, project.Create(file));
		for (int i = 0; i < lines.length; i++) {
			short id = (short) PGBlock.createBlock("PB00" + (i + 1), "", (short) 2).getId();
			ICodeBlock block = (ICodeBlock) project.GetBlock(id);
			block.Open();
			((ICompositeIL) block.getComposite(0)).InsertChars(0, 0, lines[i], false);
		}
		assertEquals(0, project.Save());
		return file;
	}

	private List<String> blocks() {
		List<String> names = new ArrayList<>();
		for (Object id : project.GetBlockListIds().getBlockIds())
			names.add(((IBlockID) id).get_wcName());
		return names;
	}

	private String lines(String blockName) {
		ICodeBlock block = (ICodeBlock) project.GetBlock(project.GetBlockNumberFromName(blockName));
		block.Open();
		return ((ICompositeIL) block.getComposite(0)).GetChars(0, 0, 9, 100, null, 0).getLines();
	}

	@Test
	public void uploadOverwritingAllGivesTheProjectTheControllersBlocksOnce() throws Exception {
		project("controller", "U I0.0\n= Q0.0", "U I0.1\n= Q0.1");
		assertEquals(0, project.Download(null, true));
		project("upload", "U M0.0\n= Q1.0", "");
		assertEquals(0, project.OpenForeignProject((short) 3, ""));

		for (short foreignBlock = 1; foreignBlock <= 2; foreignBlock++)
			assertEquals(0, project.ImportBlock(foreignBlock, false));

		assertEquals(List.of("PB001", "PB002"), blocks());
		assertEquals("U I0.0\n= Q0.0", lines("PB001"));
		assertEquals("U I0.1\n= Q0.1", lines("PB002"));
	}

	@Test
	public void blockImportedUnderANewNameComesInBesideTheProjectsOwn() throws Exception {
		String other = project("other", "U I0.0\n= Q0.0", "U I0.1\n= Q0.1");
		project("import", "U M0.0\n= Q1.0", "U M0.1\n= Q1.1");
		assertEquals(0, project.OpenForeignProject((short) 1, other));

		short renamed = project.ForceRenameBlock((short) 1, "PB003", "PB003");

		assertEquals(renamed, project.GetBlockNumberFromName("PB003"));
		assertEquals(List.of("PB001", "PB002", "PB003"), blocks());
		assertEquals("U M0.0\n= Q1.0", lines("PB001"));
		assertEquals("U I0.0\n= Q0.0", lines("PB003"));
	}

	@Test
	public void blockComparedWithItsChangedCopyNamesTheLineThatDiffers() throws Exception {
		String other = project("original", "U I0.0\n= Q0.0");
		project("changed", "U I0.0\n= Q0.1");
		assertEquals(0, project.OpenForeignProject((short) 1, other));

		IBlockCmpResult byNumber = project.CompareBlock((short) 1, (short) 1);
		IBlockCmpResult byFile = project.CompareBlock((short) 1,
				new File(new File(other).getParentFile(), "ST/PB001.blockst").getPath());

		for (IBlockCmpResult result : new IBlockCmpResult[] {byNumber, byFile}) {
			assertEquals(3, result.getCompareResult());
			ISegmentCmpResult network = (ISegmentCmpResult) result.getSegments().getCompareResultList().get(0);
			assertEquals(3, network.getCompareResult());
			assertEquals(1, network.getSourceLines()[0]);
		}
	}

	@Test
	public void blocksDownloadedOneByOneTakeTheirPlaceInTheControllersProgram() throws Exception {
		project("download", "U I0.0\n= Q0.0", "U I0.1\n= Q0.1");
		assertEquals(0, project.Download(null, true));
		project("changed", "U M0.0\n= Q1.0");
		ISelectedBlockList selected = new ISelectedBlockList();
		selected.addSelectedBlock("PB001");

		assertEquals(1, project.DownloadSelectedBlocks(selected, null).get_lBlockList().getDownloadSelectedBlockListSize());

		File uploaded = new File(Files.createTempDirectory("iec").toFile(), "uploaded.pss");
		assertEquals(0, project.Upload(uploaded.getPath(), false, null));
		assertEquals(0, project.Open(uploaded.getPath()));
		assertEquals(List.of("PB001", "PB002"), blocks());
		assertEquals("U M0.0\n= Q1.0", lines("PB001"));
		assertEquals("U I0.1\n= Q0.1", lines("PB002"));
	}
}
