/*
 * Single-output variant on SemiconductorBlockAltBase with feedback. It has two physical outputs
 * and four physical inputs. isDoubleOut returns false, withFeedback returns true and
 * withRedundantDivers returns false. cloneBlock rebuilds an instance from table and tag bytes
 * through the byte-array constructor and passes it with the workspace to createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.SemiconductorBlockAltBase;

import java.util.List;

/**
 * 
 * Sichere Halbleiter-Ausgänge mit Rückführung<br>
 *
 */

public class HlOutputFeedbackBlock extends SemiconductorBlockAltBase {

	/**
	 * Static and not final, so all instances share it and a reassignment would affect every one of
	 * them.
	 */
	private static short physicalModuleId = 0x6651;

	/**
	 * Two more inputs than HlOutputBlock, in step with withFeedback returning true.
	 */
	private static int physicalInputSize = 4;

	private static int physicalOutputSize = 2;

	private static String internalBlockName = "HLOUT-FB_MB0";

	public HlOutputFeedbackBlock(final byte id, final int position, final List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
	}

	public HlOutputFeedbackBlock(final BlockWorkspace blockWorkspace, final byte[] tableBlockBytes,
			final byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}

	public HlOutputFeedbackBlock(final BlockWorkspace blockWorkspace, final byte id, final int position,
			final List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockWorkspace, final byte[] tableBlockBytes,
			final byte[] tagBytes) {
		// Constructs this class so the copy keeps withFeedback true.
		return createGenericOutputBlock(new HlOutputFeedbackBlock(blockWorkspace, tableBlockBytes, tagBytes),
				blockWorkspace);
	}

	@Override
	public boolean isDoubleOut() {
		return false;
	}

	@Override
	public boolean withFeedback() {
		return true;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

}
