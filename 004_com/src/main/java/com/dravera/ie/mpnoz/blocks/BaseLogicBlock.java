/*
 * Abstract base for logic blocks that adjusts input counting for double-byte addressing and
 * converts a logic block into a NegatableLogicBlock. The conversion reads the source block's type,
 * connection counts, safety flag and negation settings. It lets more specific block subtypes
 * override the negation or edge values. It then feeds everything into a builder and copies
 * identity, diagnostics and IO flags onto the result. If no workspace is given, it uses the block
 * manager of the current project's main program.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.PulseEdgeEvaluationBlock;
import com.dravera.ie.mpnoz.analog.blocks.NegationBlock;
import com.dravera.ie.mpnoz.blocks2.NegatableBlock;
import com.dravera.ie.mpnoz.blocks2.PulseEdgeEvaluation;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public abstract class BaseLogicBlock extends BlockStream {

	protected BaseLogicBlock(BlockWorkspace blockManager, byte numberOfConnections, int userDataID) {
		super(blockManager, numberOfConnections, userDataID);
	}

	protected BaseLogicBlock(byte numberOfConnections, int userDataID) {
		super(numberOfConnections, userDataID);
	}

	protected BaseLogicBlock(BlockWorkspace blockManager, byte[] newConnections, byte[] newUserDataIDs) {
		super(blockManager, newConnections, newUserDataIDs);
	}

	/**
	 * The implementation uses the flag {@link #_supportsDoubleByteAddr} to
	 * determine the total number of inputs.
	 */
	@Override
	public int getNumInputs() {
		int numInputs = super.getNumInputs();
		// With double-byte addressing the base count is halved with integer division, so 6 counted
		// inputs report 3, and 7 also report 3.
		if (_supportsDoubleByteAddr) {
			numInputs = numInputs / 2;
		}
		return numInputs;
	}

	/**
	 * The source block is assigned the resolved workspace before anything is read from it, so the
	 * caller's block is modified as well as copied.
	 */
	protected NegatableLogicBlock createGenericLogicBlock(BaseLogicBlock logicBlock, BlockWorkspace manager) {

		if (manager == null) {
			manager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		logicBlock.setBlockManager(manager);
		SafetyBlockType blockType = logicBlock.getBlockType();
		byte numberOfInputs = logicBlock.getX();
		int userDataID = logicBlock.getY();
		int numNonSafeInputs = logicBlock.getNumInputs();
		// Any block that is not a standard block is treated as safe.
		boolean isSafe = logicBlock.isStandardBlock() ? false : true;
		// These base accessors give default negation values that the subtype checks below may
		// replace.
		boolean[] negationData = logicBlock.getInputNegation();
		boolean isOutputNegated = logicBlock.isOutputNegated((byte) 0);
		boolean blockDetectsRisingEdge = true;
		int pulseDuration = 0;
		// Pulse edge blocks supply edge direction and duration instead of negation data; the other
		// subtype supplies only the edge, so its duration stays 0.
		if (logicBlock.getBlockType() == SafetyBlockType.PULSE_EDGE_EVALUATION) {
			if (logicBlock instanceof PulseEdgeEvaluationBlock) {
				blockDetectsRisingEdge = ((PulseEdgeEvaluationBlock) logicBlock).isRisingEdge();
				pulseDuration = ((PulseEdgeEvaluationBlock) logicBlock).getPulseDuration();
			} else if (logicBlock instanceof PulseEdgeEvaluation) {
				blockDetectsRisingEdge = ((PulseEdgeEvaluation) logicBlock).isRisingEdge();
			}
		} else {
			// For every other type, negatable or negation subtypes supply their own input negation
			// array and output flag; other classes keep the defaults read above.
			if (logicBlock instanceof NegatableBlock) {
				negationData = ((NegatableBlock) logicBlock).getNegationInputData();
				isOutputNegated = ((NegatableBlock) logicBlock).isOutputNegated((byte) 0);
			} else if (logicBlock instanceof NegationBlock) {
				negationData = ((NegationBlock) logicBlock).getNegationInputData();
				isOutputNegated = ((NegationBlock) logicBlock).isOutputNegated((byte) 0);
			}
		}

		LogicBlockBuilder builder = NegatableLogicBlock.createBuilder(blockType, numNonSafeInputs, numberOfInputs, userDataID).isSafe(isSafe).inputNegationData(negationData)
				.isOutputNegated(isOutputNegated);
		builder.blockManager(manager);
		// Edge settings reach the builder only for the pulse edge type, so other types keep the
		// builder's own defaults.
		if (logicBlock.getBlockType() == SafetyBlockType.PULSE_EDGE_EVALUATION) {
			builder.isRisingEdge(blockDetectsRisingEdge);
			builder.pulseDuration(pulseDuration);
		}
		NegatableLogicBlock negatableLogicBlock = builder.build();
		// These values are set after build so the new block keeps the source's negation type,
		// unique id and diagnostic module.
		negatableLogicBlock.setNegationType(logicBlock.getNegationType());
		negatableLogicBlock.setUniqueId(logicBlock.getUniqueId());
		negatableLogicBlock.setDiagnosticModuleID(logicBlock.getDiagnosticModuleID());
		negatableLogicBlock.setIOFlagsToGenericBlock(logicBlock);
		return negatableLogicBlock;
	}

}
