package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.blocks2.DiagnosticPointBlock2;
import java.util.List;

/**
 * Holds diagnostic point blocks, both real and virtual, and writes their table, position, data and
 * user-text bytestreams.
 */
public interface DiagnosticPointTable {

	byte[] getDiagnosticPointTableByteStream();

	byte[] getDiagnosticPointBlockPositionByteStream();

	boolean contains(DiagnosticPointBlock2 bppBlock);

	void addVirtualDiagnosticPointBlock(DiagnosticPointBlock2 virtualBlock);

	/**
	 * Virtual blocks are added by object but removed by index in
	 * getVirtualDiagnosticPointBlocksList.
	 */
	void removeVirtualDiagnosticPointBlock(int index);

	byte[] generateDiagnosticPointDataByteStream();

	List<DiagnosticPointBlock2> getVirtualDiagnosticPointBlocksList();

	boolean addVirtualDiagnosticPointBlocksToTable();

	boolean removeVirtualDiagnosticPointBlocksFromTable();

	/**
	 * Finds a block by process image number together with block number.
	 */
	DiagnosticPointBlock2 findBlock(byte processImageNumber, int block);

	boolean isEmpty();

	byte[] getBPPCellUserTextByteStream();

	int getOperandIdAssociatedWithDiagnosticInstance(byte diagnosticPoint);

	DiagnosticPointBlock2 getBlockDiagnosticPointByOperandId(int operandId);

	List<DiagnosticPointBlock2> getDiagnosticPointBlocksList();

	BlockWorkspace getBlockManager();
}
