/*
 * Collects, for the single block it visits, the equipment IDs of the hardware modules the block
 * depends on and the IO strings it uses. Each `visit` overload chooses the block's inputs, outputs
 * or cross-reference IOs, or adds a module equipment ID straight from the block. `addReferences`
 * resolves each IO string to its module through the `HardwareConfiguration` and records both the
 * module ID and the IO. `VisuGenerator` creates one visitor per block, calls `accept`, then copies
 * the two sets into the safety device.
 */
package com.dravera.ie.mpnoz.middleware.visu.generators;

import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.blocks.CascadingOutputBlock;
import com.dravera.ie.mpnoz.blocks.CrossRefBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.DebounceInputBlock;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.blocks.BlockVisitor;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.AbstractStatusBlock;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;

import java.util.Set;

class HardwareReferenceVisitor implements BlockVisitor {
	/**
	 * Module equipment IDs go into a plain hash set, so they have no defined order and each module
	 * appears once however many of its IOs the block uses.
	 */
	private final Set<String> _moduleReferences;
	/**
	 * A linked set keeps the IO strings in the order they were first added and drops repeats.
	 */
	private final Set<String> _variableReferences;
	private final HardwareConfiguration _hwInterface;
	final VisuGenerator visuGenerator;

	private HardwareReferenceVisitor( VisuGenerator outer_p ) {
		visuGenerator = outer_p;
		_moduleReferences = Sets.newHashSet();
		_variableReferences = Sets.newLinkedHashSet();
		_hwInterface = null;
	}

	public HardwareReferenceVisitor( VisuGenerator outer_p, HardwareConfiguration hwInterface_p ) {
		visuGenerator = outer_p;
		_moduleReferences = Sets.newHashSet();
		_variableReferences = Sets.newLinkedHashSet();
		_hwInterface = hwInterface_p;
	}

	@Override
	public void visit(FunctionBlockBase block_p) {
		ProgramTableManager tm = block_p.getBlockManager().getTableManager();

		for (String io : block_p.getInputs()) {
			// IOs that the program's table manager reports as device program connector IOs are
			// skipped, so they add neither a variable nor a module reference.
			if (!tm.isDeviceProgramConnectorIO(io)) {
				addReferences(io);
			}
		}
	}

	@Override
	public void visit(SafetyMatBlock block_p) {
		ProgramTableManager tm = block_p.getBlockManager().getTableManager();

		for (String io : block_p.getInputs()) {
			if (!tm.isDeviceProgramConnectorIO(io)) {
				addReferences(io);
			}
		}
	}

	@Override
	public void visit(PressPulseDetectionBlock block_p) {
		ProgramTableManager tm = block_p.getBlockManager().getTableManager();

		for (String io : block_p.getInputs()) {
			if (!tm.isDeviceProgramConnectorIO(io)) {
				addReferences(io);
			}
		}
	}

	@Override
	public void visit(AbstractBlock4 block_p) {
		ProgramTableManager tm = block_p.getBlockManager().getTableManager();

		// Unlike the other filtered visits, this one walks the block's outputs rather than its
		// inputs.
		for (String io : block_p.getOutputs()) {
			if (!tm.isDeviceProgramConnectorIO(io)) {
				addReferences(io);
			}
		}
	}

	@Override
	public void visit(AbstractStatusBlock block_p) {
		// Status blocks contribute only their associated module ID and no variable references,
		// because no IO string is resolved here.
		_moduleReferences.add(block_p.getAssociatedHWModuleEquipmentId());
	}

	@Override
	public void visit(PressValveOutputBlock block_p) {
		for (String io : block_p.getOutputs()) {
			addReferences(io);
		}
	}

	@Override
	public void visit(AbstractMotionMonitoringBlock block_p) {
		_moduleReferences.add(block_p.getEquipmentIDOfAssociatedHardware());
	}

	@Override
	public void visit(AuthorisationBlock block_p) {


		_moduleReferences.add(block_p.getAssociatedPITmodeReaderModuleEquipmentId());

	}

	@Override
	public void visit(PitModeBlock2 block_p) {


		// Both the reader name and the touch name are recorded as module references for this block
		// type.
		_moduleReferences.add(block_p.getPitReaderName());
		_moduleReferences.add(block_p.getPitTouchName());

	}

	@Override
	public void visit(PitModeBlock block_p) {


		_moduleReferences.add(block_p.getPitReaderName());

	}


	private void addReferences(String io) {
		// For example, if a block uses two IOs on the same module, the module set gains one entry
		// and the variable set gains two.
		_moduleReferences.add(_hwInterface.getModuleFromIOString(io).getEquipmentId());
		_variableReferences.add(io);
	}

	/**
	 * Returns the live set rather than a copy, so anything added by later visits to this visitor
	 * also shows through an earlier returned reference.
	 */
	public Set<String> getModuleReferences() {
		return _moduleReferences;
	}

	public Set<String> getVariableReferences() {
		return _variableReferences;
	}

	@Override
	public void visit(CascadingInputBlock block_p) {
		for (String input : block_p.getInputs()) {
			addReferences(input);
		}
	}

	@Override
	public void visit(CascadingOutputBlock block_p) {
		for (String output : block_p.getIOsForCrossReferencing()) {
			addReferences(output);
		}
	}

	@Override
	public void visit(CrossRefBlock block_p) {
		for (String output : block_p.getIOsForCrossReferencing()) {
			addReferences(output);
		}
	}

	@Override
	public void visit(DebounceInputBlock block_p) {
		for (String input : block_p.getInputs()) {
			addReferences(input);
		}
	}

	@Override
	public void visit(CopyOutputBlock block_p) {
		for (String output : block_p.getOutputs()) {
			addReferences(output);
		}
	}

	@Override
	public void visit(StandardBlock block_p) {
		for (String input : block_p.getInputs()) {
			addReferences(input);
		}
	}

	@Override
	public void visit(FieldbusCopyBlock2 block_p) {
		for (String output : block_p.getOutputs()) {
			addReferences(output);
		}
	}
}
