/*
 * Manages diagnostic bit ids and the blocks that use them. Ids are locked and freed in lists
 * against an IdResourcePool, unused ids can be listed, and bit blocks are kept in a list where
 * they can be added, removed or found by bit number. The block list is turned into bytestreams,
 * one per node id, plus allocation bytes.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.project.IdResourcePool;

import java.util.List;

public interface DiagnosticBitManager2 {
	/**
	 * Interface fields are implicitly public static final, so these constants are shared by every
	 * implementer.
	 */
	final byte RESERVED_DIAGNOSTIC_BIT_ID = 32;

	final byte NO_DIAGNOSTIC_BIT = 0;
	final int UNUSED_MACRO_DIAGNOSTIC_BIT_IDS = 16;
	final int UNUSED_DEVICE_DIAGNOSTIC_BIT_IDS = 32;
	

	void lockDiagnosticBits(List<Byte> diagnosticBitIds);

	byte[] generateDiagnosticBitBlockByteStream(byte nodeId);

	List<GenericBlock> getDiagnosticBitElementList();

	void freeDiagnosticBitNumbers(List<Byte> diagnosticBitIds);

	int getMaximumDiagnosticBitIdsToUse();

	void setListOfDiagnosticBitBlocks(List<GenericBlock> diagnosticBitBlockList);

	byte[] generateDiagnosticAllocationBytes();
	List<Byte> getUnusedDiagnosticBitNumbers();

	GenericBlock getBitBlockUsingBitNumber(byte lastDiBitElement);

	void addBitBlockToList(GenericBlock block);

	boolean removeDiagnosticBitBlockFromList(GenericBlock blk);


	IdResourcePool getDiagnosticBitIdPool();
}
