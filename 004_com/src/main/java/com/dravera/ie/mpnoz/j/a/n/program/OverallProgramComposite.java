/*
 * Common contract of an overall program tree: parse or generate the overall bytestream, and locate
 * parts of it such as the tool program tree, a tool program, the last saved build and lengths.
 */
package com.dravera.ie.mpnoz.j.a.n.program;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public interface OverallProgramComposite {

	void parseOverallSubTableBS(byte[] overallBSArray);
	int getOverallToolProgramTreeLocation(byte[] overallBSArray);
	byte[] getLastSavedBuildBytestream(byte[] overallBSArray);
	int getTotalSafeUserProgramByteStreamLength(ProgramTableManager tableManagerIn);
	byte[] getToolProgramBSFromOverallBS(byte[] overallBSItem, int location);
	int getOverallBSLength(byte[] overallBSArrayIn);
	byte[] getSafeDataExcludingLevel3ForCRC();
	byte[] generateOverallSubTableBS();
}
