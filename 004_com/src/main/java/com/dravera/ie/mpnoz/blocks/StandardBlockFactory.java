/*
 * Singleton factory for the standard logic gates. Its private constructor fills the inherited
 * _blocks table with 61 templates, 37 from blocks2 and 24 from analog.blocks, each built with
 * DefaultBlocks.getBlockManager(). createBlock does not touch those templates; it builds a fresh
 * NegatableLogicBlock from the type, counts, address and negation flags. When the caller passes no
 * input negation array, an all-false one is filled in. The factory keeps no other state, so each
 * createBlock call returns a new block and leaves the template table as it was.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.InverterBlock;
import com.dravera.ie.mpnoz.analog.blocks.PulseEdgeEvaluationBlock;
import com.dravera.ie.mpnoz.analog.blocks.RsFlipFlopBlock;
import com.dravera.ie.mpnoz.analog.blocks.StandardAnd2Block;
import com.dravera.ie.mpnoz.blocks2.And2Block;
import com.dravera.ie.mpnoz.blocks2.And3WithNegation;
import com.dravera.ie.mpnoz.blocks2.And4;
import com.dravera.ie.mpnoz.blocks2.And4WithNegation;
import com.dravera.ie.mpnoz.blocks2.And5;
import com.dravera.ie.mpnoz.blocks2.And5WithNegation;
import com.dravera.ie.mpnoz.blocks2.AndExtendedFieldbusBlock;
import com.dravera.ie.mpnoz.blocks2.AndGate2;
import com.dravera.ie.mpnoz.blocks2.AndGate2WithNegation;
import com.dravera.ie.mpnoz.blocks2.AndGate3;
import com.dravera.ie.mpnoz.blocks2.Equ2;
import com.dravera.ie.mpnoz.blocks2.Equ3;
import com.dravera.ie.mpnoz.blocks2.Equ4;
import com.dravera.ie.mpnoz.blocks2.Equ5;
import com.dravera.ie.mpnoz.blocks2.HiddenNegationA;
import com.dravera.ie.mpnoz.blocks2.HiddenNegationB;
import com.dravera.ie.mpnoz.blocks2.Inverter;
import com.dravera.ie.mpnoz.blocks2.Or2;
import com.dravera.ie.mpnoz.blocks2.Or2WithNegation;
import com.dravera.ie.mpnoz.blocks2.Or3;
import com.dravera.ie.mpnoz.blocks2.Or3WithNegation;
import com.dravera.ie.mpnoz.blocks2.Or4;
import com.dravera.ie.mpnoz.blocks2.Or4WithNegation;
import com.dravera.ie.mpnoz.blocks2.OrGate5;
import com.dravera.ie.mpnoz.blocks2.OrGate5WithNegation;
import com.dravera.ie.mpnoz.blocks2.PulseEdgeEvaluation;
import com.dravera.ie.mpnoz.blocks2.RsFlipFlop;
import com.dravera.ie.mpnoz.blocks2.RsFlipFlopInverted;
import com.dravera.ie.mpnoz.blocks2.Xor2Gate;
import com.dravera.ie.mpnoz.blocks2.Xor2NoddGate;
import com.dravera.ie.mpnoz.blocks2.Xor2WithNegation;
import com.dravera.ie.mpnoz.blocks2.Xor3NoddGate;
import com.dravera.ie.mpnoz.blocks2.Xor3WithNegation;
import com.dravera.ie.mpnoz.blocks2.Xor4NoddGate;
import com.dravera.ie.mpnoz.blocks2.Xor4WithNegation;
import com.dravera.ie.mpnoz.blocks2.Xor5NoddGate;
import com.dravera.ie.mpnoz.blocks2.Xor5WithNegation;

public class StandardBlockFactory extends AbstractBlock {

	/**
	 * Set on the first getInstance call and returned unchanged on every later call.
	 */
	private static StandardBlockFactory instance;

	/**
	 * Creates a factory object singleton
	 */
	public static StandardBlockFactory getInstance() {
		if (instance == null) {
			instance = new StandardBlockFactory();
		}
		return instance;
	}

	/**
	 * Building the factory calls DefaultBlocks.getBlockManager() once per template, so the first
	 * getInstance call makes 61 of those calls. Each later call reuses the cached instance and
	 * makes none.
	 */
	private StandardBlockFactory() {
		// Every template except HiddenNegationA and HiddenNegationB is built from the manager, the
		// byte -1 and the int -1. Those two take one more leading byte, 16 and 32. All blocks2
		// templates come first, followed by all analog.blocks ones, so code that walks this table
		// sees that order.
		this._blocks = new BlockStream[] {
				new AndGate2(DefaultBlocks.getBlockManager(), (byte) -1, -1),

				new AndGate3(DefaultBlocks.getBlockManager(), (byte) -1, -1),

				new And4(DefaultBlocks.getBlockManager(), (byte) -1, -1),

				new And5(DefaultBlocks.getBlockManager(), (byte) -1, -1),

				new Or2(DefaultBlocks.getBlockManager(), (byte) -1, -1),

				new Or3(DefaultBlocks.getBlockManager(), (byte) -1, -1),

				new Or4(DefaultBlocks.getBlockManager(), (byte) -1, -1),

				new OrGate5(DefaultBlocks.getBlockManager(), (byte) -1, -1),

				new Inverter(DefaultBlocks.getBlockManager(), (byte) -1, -1),
				new HiddenNegationA(DefaultBlocks.getBlockManager(),
						(byte) 16, (byte) -1, -1),
				new HiddenNegationB(DefaultBlocks.getBlockManager(),
						(byte) 32, (byte) -1, -1),
				new Xor2Gate(DefaultBlocks.getBlockManager(), (byte) -1, -1),

				new RsFlipFlop(DefaultBlocks.getBlockManager(), (byte) -1, -1),
				new RsFlipFlopInverted(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new And2Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new Xor2WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new Xor3WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new Xor4WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new Xor5WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new Xor2NoddGate(DefaultBlocks.getBlockManager(), (byte) -1, -1),
				new Xor3NoddGate(DefaultBlocks.getBlockManager(), (byte) -1, -1),
				new Xor4NoddGate(DefaultBlocks.getBlockManager(), (byte) -1, -1),
				new Xor5NoddGate(DefaultBlocks.getBlockManager(), (byte) -1, -1),
				new AndExtendedFieldbusBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new Or2WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new Or3WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new Or4WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new OrGate5WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new Equ2(DefaultBlocks.getBlockManager(), (byte) -1, -1),
				new Equ3(DefaultBlocks.getBlockManager(), (byte) -1, -1),
				new Equ4(DefaultBlocks.getBlockManager(), (byte) -1, -1),
				new Equ5(DefaultBlocks.getBlockManager(), (byte) -1, -1),
				new PulseEdgeEvaluation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new AndGate2WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new And3WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new And4WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new And5WithNegation(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),

				new StandardAnd2Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),

				new com.dravera.ie.mpnoz.analog.blocks.And2Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.And3Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.And4Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.And5Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),

				new com.dravera.ie.mpnoz.analog.blocks.Or2Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Or3Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Or4Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Or5Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),

				new com.dravera.ie.mpnoz.analog.blocks.Xor2Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Xor3Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.XorBlockMb1(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Xor5BlockMb1(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				
				new com.dravera.ie.mpnoz.analog.blocks.Xor2NoddBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Xor3NoddBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Xor4NoddBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Xor5NoddBlockMb1(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				
				new com.dravera.ie.mpnoz.analog.blocks.Equal2Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Equal3Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Equal4Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.Equal5Block(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),

				new InverterBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),

				new PulseEdgeEvaluationBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1),

				new RsFlipFlopBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1) };
	}

	/**
	 * startupTest is passed to isSafe, and the builder takes inputCount before address, not in
	 * parameter order. A given inputNegation array is used as is; its length is not compared with
	 * inputCount here.
	 */
	public LogicBlockElement createBlock(SafetyBlockType blockType, int inputCount, boolean startupTest, int address, int outputCount,
                                         boolean[] inputNegation, boolean outputNegation) {

		boolean[] resolvedInputNegation = inputNegation;
		// A null inputNegation means no input is negated; for example, inputCount 3 yields {false,
		// false, false}.
		if (resolvedInputNegation == null) {
			// A negative inputCount throws NegativeArraySizeException here, but only on this null
			// path.
			resolvedInputNegation = new boolean[inputCount];
			for (int i = 0; i < inputCount; i++) {
				// Every slot from 0 to inputCount - 1 ends up false, the same as a caller array
				// with no negated input.
				resolvedInputNegation[i] = false;
			}
		}
        // outputCount and outputNegation go to the builder unchecked; any range rules for the
        // counts are left to NegatableLogicBlock.
        return NegatableLogicBlock.createBuilder(blockType, inputCount, address, outputCount).isSafe(startupTest)
                .inputNegationData(resolvedInputNegation).isOutputNegated(outputNegation)
                .build();
	}

}
