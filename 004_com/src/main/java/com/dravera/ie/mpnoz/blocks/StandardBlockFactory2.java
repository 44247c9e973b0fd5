/*
 * Holds one shared set of output block instances and builds configured output blocks on request.
 * The single StandardBlockFactory2 is created lazily by getInstance. Its constructor fills the
 * _blocks array it inherits from AbstractBlock with instances of many output block classes from
 * several packages. Each instance gets the block manager from DefaultBlocks, module id (byte) -1,
 * base index -1 and one shared licenses list. The deprecated createBlock does not use that array:
 * it picks a builder by SafetyBlockType, copies only the flags that type uses onto it, and returns
 * the built block, or null for types it does not handle.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.BpDualOut;
import com.dravera.ie.mpnoz.analog.blocks.BpDualOutFeedback;
import com.dravera.ie.mpnoz.analog.blocks.BpSingleOut;
import com.dravera.ie.mpnoz.analog.blocks.BpSingleOutFeedback;
import com.dravera.ie.mpnoz.analog.blocks.FbOutputBlock;
import com.dravera.ie.mpnoz.analog.blocks.HlDualOut;
import com.dravera.ie.mpnoz.analog.blocks.HlDualOutFeedback;
import com.dravera.ie.mpnoz.analog.blocks.HlSil3OutFeedback;
import com.dravera.ie.mpnoz.analog.blocks.HlSingleOut;
import com.dravera.ie.mpnoz.analog.blocks.HlSingleOutFeedback;
import com.dravera.ie.mpnoz.analog.blocks.MultiOutBlock;
import com.dravera.ie.mpnoz.analog.blocks.OutputBlock2;
import com.dravera.ie.mpnoz.analog.blocks.RedundantDiversFbOutputBlock;
import com.dravera.ie.mpnoz.analog.blocks.RedundantOutputFbBlock;
import com.dravera.ie.mpnoz.block.BpOutputBlock;
import com.dravera.ie.mpnoz.block.DoubleOutput;
import com.dravera.ie.mpnoz.block.DoubleOutputWithFeedback;
import com.dravera.ie.mpnoz.block.HlDoubleOutputBlock;
import com.dravera.ie.mpnoz.block.HlDoubleOutputFeedbackBlock;
import com.dravera.ie.mpnoz.block.OutputWithFeedback;
import com.dravera.ie.mpnoz.block.RedundantDiverseBlock;
import com.dravera.ie.mpnoz.block.RedundantDiverseOutputFeedbackBlock;
import com.dravera.ie.mpnoz.block.Sil3HlOutputBlock;
import com.dravera.ie.mpnoz.blocks2.AuxiliaryOutputBlock;
import com.dravera.ie.mpnoz.blocks2.BpOutBlock;
import com.dravera.ie.mpnoz.blocks2.BpOutFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.BpdOutBlock;
import com.dravera.ie.mpnoz.blocks2.BpdOutFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.HlDoubleOutFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.HlOutputBlock;
import com.dravera.ie.mpnoz.blocks2.HlOutputFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.HlOutputSil3FeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.HldOutBlock;
import com.dravera.ie.mpnoz.blocks2.RedundantDiversOutputBlock;
import com.dravera.ie.mpnoz.blocks2.RedundantDiversOutputFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.RedundantOutputBlock;
import com.dravera.ie.mpnoz.blocks2.RedundantOutputFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.RlOutputBlock;
import com.dravera.ie.mpnoz.blocks2.RlOutputFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.StandardOutBlock;
import com.dravera.ie.mpnoz.blocks2.StandardOutExtendedFieldbusBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance of Standard blocks.
 *
 */
public class StandardBlockFactory2 extends AbstractBlock{

	/**
	 * Single instance of this class.
	 */
	private static StandardBlockFactory2 instance;

	/**
	 * Get the single instance of this class.
	 * @return
	 * 		instance.
	 */
	public static StandardBlockFactory2 getInstance(){
		// The instance is built on the first call and the same object is returned on every later
		// call, so the constructor and its whole block array are created once and then reused.
		if(instance == null){
			instance = new StandardBlockFactory2();
		}
		return instance;
	}

	/**
	 * See {@link #getInstance()}
	 */
	private  StandardBlockFactory2(){
		// One raw list is created here, and the same list object is passed to every block
		// constructor in the array below. It starts empty.
		List licenses = new ArrayList<>();
		// Every entry gets the same block manager, module id (byte) -1 and base index -1. The
		// three SIL3 variants (HlOutputSil3FeedbackBlock, Sil3HlOutputBlock and HlSil3OutFeedback)
		// take two extra int arguments, both 50 here. Classes that share a simple name across
		// packages are written fully qualified, so, for example, the imported blocks2
		// HlOutputBlock and com.dravera.ie.mpnoz.block.HlOutputBlock sit side by side in one
		// array.
		_blocks = new BlockStream[]{
				new HldOutBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new HlDoubleOutFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new HlOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new HlOutputFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new HlOutputSil3FeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1, 50, 50,licenses),

				new AuxiliaryOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new RedundantOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new RlOutputFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new RedundantOutputFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new RlOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new RedundantDiversOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new RedundantDiversOutputFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new BpdOutBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new BpOutFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				
				new BpdOutFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				
				new BpOutBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				
				new StandardOutBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				
				new StandardOutExtendedFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new com.dravera.ie.mpnoz.block.HlOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new com.dravera.ie.mpnoz.block.HlOutputFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new HlDoubleOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new HlDoubleOutputFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new Sil3HlOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1, 50, 50,licenses),

				new com.dravera.ie.mpnoz.block.AuxiliaryOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new com.dravera.ie.mpnoz.block.RedundantOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new RedundantDiverseBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new RedundantDiverseOutputFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new com.dravera.ie.mpnoz.block.RlOutputFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new com.dravera.ie.mpnoz.block.RedundantOutputFeedbackBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new com.dravera.ie.mpnoz.block.RlOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new BpOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				
				new OutputWithFeedback(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				
				new DoubleOutput(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				
				new DoubleOutputWithFeedback(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),

				new HlSingleOut(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				new HlSingleOutFeedback(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				new HlDualOut(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				new HlDualOutFeedback(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				new HlSil3OutFeedback(DefaultBlocks.getBlockManager(), (byte) -1,-1,50,50,licenses),
				new MultiOutBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, licenses),
				new com.dravera.ie.mpnoz.analog.blocks.RedundantOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, licenses),
				new com.dravera.ie.mpnoz.analog.blocks.RedundantDiversOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, licenses),
				new FbOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				new RedundantOutputFbBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, licenses),
				new RedundantDiversFbOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, licenses), 
				new OutputBlock2(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				new BpDualOutFeedback(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				new BpDualOut(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				new BpSingleOutFeedback(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses),
				new BpSingleOut(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses)
		};
	}

	/**
	 * @param blockType
	 * 			Type of the block.
	 * @param feedback
	 * 			Whether the block shall use feedback.
	 * @param checkWire
	 * 			Whether the block shall use wire break detection.
	 * @param both
	 * 			Whether the block uses two outputs.
	 * @param advancedDiagnostics
	 * 			Whether the block shall use advanced diagnostics.
	 * @param wireWaitTime
	 * 			Power-up monitoring time.
	 * @param switchOffTime
	 * 			Switch-off monitoring time.
	 * @param standardOutputAllocationOnEnable
	 * 			Whether the relay block shall use redundant diversity.
	 * @param moduleId
	 * 			Index of the module.
	 * @param baseIndex
	 * 			Index of the first used resource by this block.
	 * @param inputNames
	 * 			Names of the inputs of this block.
	 * @return
	 * 			The instantiated block, or null if wrong {@link SafetyBlockType} was given.
	 */
	@Deprecated
	public AbstractBlock4 createBlock(final SafetyBlockType blockType, final boolean feedback, final boolean checkWire, final boolean both,
			final boolean advancedDiagnostics, final int wireWaitTime, final int switchOffTime, final boolean standardOutputAllocationOnEnable,
			final int moduleId, final int baseIndex, final List<String> inputNames) {
			// Only four SafetyBlockType values are handled, each with its own builder that
			// receives blockType, moduleId, baseIndex and inputNames unchanged. A null blockType
			// makes the enum switch throw NullPointerException before any builder is made.
			switch (blockType) {
			case AUXILIARY:
				// AUXILIARY uses none of the boolean or time arguments, so the built block depends
				// only on type, module id, base index and input names.
				MultiOutputBlockBuilder auxBuilder = new MultiOutputBlockBuilder(blockType, moduleId, baseIndex,inputNames);
				return auxBuilder.build();
			case RELAY:
				// For RELAY, feedback passes straight through, both becomes the double-output
				// option, and standardOutputAllocationOnEnable becomes the redundant diversity
				// option. checkWire, advancedDiagnostics, wireWaitTime and switchOffTime are
				// ignored in this case.
				RelayOutputBlockBuilder relayBuilder = new RelayOutputBlockBuilder(blockType, moduleId, baseIndex,inputNames);
				relayBuilder.withFeedback(feedback);
				relayBuilder.withDoubleOutputs(both);
				relayBuilder.withRedundantDiversity(standardOutputAllocationOnEnable);
				return relayBuilder.build();
			case BIPOLAR:
				// BIPOLAR is the only case that applies checkWire, as wire break detection.
				SemiconductorOutputBlockBuilder biPolarBuilder = new SemiconductorOutputBlockBuilder(blockType, moduleId, baseIndex,inputNames);
				biPolarBuilder.withFeedback(feedback);
				biPolarBuilder.withWireBreakDetection(checkWire);
				// both selects the number of outputs per pole: true gives 2 and false gives 1.
				// With the dual pole type set on the next line, both=true configures two outputs
				// on each pole.
				biPolarBuilder.withNumOutputsPerPole(both ? 2 : 1);
				biPolarBuilder.withOutputPoleType(PoleType.DUAL_POLE);
				// wireWaitTime becomes the power-up monitoring on-time and switchOffTime becomes
				// the switch-off monitoring off-time. Both values reach the builder as given, with
				// no scaling or range check in this method.
				biPolarBuilder.withAdvancedDiagnostics(advancedDiagnostics).withPowerUpMonitoringTOn(wireWaitTime).withSwitchOffMonitoringTOff(switchOffTime);
				return biPolarBuilder.build();
			case SEMICONDUCTOR:
				// SEMICONDUCTOR follows BIPOLAR step for step with two differences: the pole type
				// is single, and checkWire is not passed on, so a true checkWire has no effect
				// here.
				SemiconductorOutputBlockBuilder mosFetBuilder = new SemiconductorOutputBlockBuilder(blockType, moduleId, baseIndex,inputNames);
				mosFetBuilder.withFeedback(feedback);
				// As in the bipolar case, both=true gives 2 outputs per pole and both=false gives
				// 1, but on a single pole.
				mosFetBuilder.withNumOutputsPerPole(both ? 2 : 1);
				mosFetBuilder.withOutputPoleType(PoleType.SINGLE_POLE);
				mosFetBuilder.withAdvancedDiagnostics(advancedDiagnostics).withPowerUpMonitoringTOn(wireWaitTime).withSwitchOffMonitoringTOff(switchOffTime);
				return mosFetBuilder.build();
		}
		// Any SafetyBlockType other than the four above reaches this return. Callers get null
		// rather than an exception and must check for it before using the result.
		return null;
	}
}
