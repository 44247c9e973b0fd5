/*
 * Visitor over block kinds, with one visit overload per block class. Java picks the overload at
 * compile time from the argument's static type, so an accept method that calls visit(this) lands
 * on the most specific matching overload. Adding a block kind here forces every implementing
 * visitor to add a matching method. PitModeBlock and PitModeBlock2 get separate overloads and are
 * handled independently.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;

/**
 * Visitor for block operations
 */
public interface BlockVisitor {
	void visit(FunctionBlockBase functionBlock);
	void visit(SafetyMatBlock safetyMatBlock);
	void visit(PressPulseDetectionBlock pressPulseDetectionBlock);

	/**
	 * These two take abstract base types, so a subclass with no overload of its own is sent here
	 * when it passes itself to visit.
	 */
	void visit(AbstractBlock4 valueBlock);
	void visit(AbstractStatusBlock statusBlock);

	void visit(PressValveOutputBlock pressValveOutputBlock);

	void visit(AbstractMotionMonitoringBlock abstractMotionMonitoringBlock);

	void visit(CascadingInputBlock cascadingInputBlock);
	void visit(CascadingOutputBlock cascadingOutputBlock);
	void visit(CrossRefBlock crossRefBlock);
	void visit(DebounceInputBlock debounceInputBlock);
	void visit(CopyOutputBlock copyOutputBlock);
	
	void visit(StandardBlock standardBlock);

	void visit(FieldbusCopyBlock2 fieldbusCopyBlock);

	void visit(AuthorisationBlock authorisationBlock);
	void visit(PitModeBlock2 pitModeBlock);
	void visit(PitModeBlock pitModeBlock);
	
}
