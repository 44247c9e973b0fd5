/*
 * Table of diagnostic point blocks with a separate list of virtual blocks that can be added,
 * removed by index, and merged into or taken out of the table as a group. It emits table,
 * position, data and cell user text bytestreams, finds blocks by process image number and block,
 * or by operand id, and exposes its workspace.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.List;

public interface DiagnosticPointTable {

	byte[] getDiagnosticPointTableByteStream();

	byte[] getDiagnosticPointBlockPositionByteStream();

	boolean contains(DiagnosticPointBlockImpl bppBlock);

	void addVirtualDiagnosticPointBlock(DiagnosticPointBlockImpl virtualBlock);

	void removeVirtualDiagnosticPointBlock(int index);

	byte[] generateDiagnosticPointDataByteStream();

	List<DiagnosticPointBlockImpl> getVirtualDiagnosticPointBlocksList();

	boolean addVirtualDiagnosticPointBlocksToTable();

	boolean removeVirtualDiagnosticPointBlocksFromTable();

	DiagnosticPointBlockImpl findBlock(byte processImageNumber, int block);

	boolean isEmpty();

	byte[] getBPPCellUserTextByteStream();

	int getOperandIdAssociatedWithDiagnosticInstance(byte diagnosticPoint);

	DiagnosticPointBlockImpl getBlockDiagnosticPointByOperandId(int operandId);

	List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksList();

	BlockWorkspace getBlockManager();
}
