/*
 * Declares how to build an overall program composite from a table manager, either for generating
 * the bytestream or for parsing a given overall bytestream.
 */
package com.dravera.ie.mpnoz.j.a.n.program;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public interface CompositeFactory {

	OverallProgramComposite createOverallProgramCompositeForBSGeneration(ProgramTableManager programTableManager,
			boolean baseModuleIsBaseModuleTypeSC);

	OverallProgramComposite createOverallProgramCompositeForParsing(ProgramTableManager programTableManager, byte[] overallBSArray,
			boolean baseModuleIsBaseModuleTypeSC);

}
