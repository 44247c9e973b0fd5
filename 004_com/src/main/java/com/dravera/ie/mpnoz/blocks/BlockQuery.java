package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Iterables;
import com.dravera.ie.common.util.PredicateWrapper;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;

import java.util.List;

import org.hamcrest.CoreMatchers;
import org.hamcrest.Matcher;

/**
 * Filters a list of typed blocks with Hamcrest matchers. It keeps the given list itself, not a
 * copy, so later changes to that list show in later queries.
 */
public class BlockQuery {

	private final List<DpTypedBlock> blocks;
	

	public static BlockQuery of(List<DpTypedBlock> blocks) {
		return new BlockQuery(blocks);
	}
	
	private BlockQuery (List<DpTypedBlock> blocks) {
		this.blocks = blocks;
	}
	
	/** Returns the blocks accepted by the matcher, or all blocks if the matcher is null */
	public Iterable<DpTypedBlock> queryForDeviceProgramMotionBlocks(Matcher<DpTypedBlock> predicate) {
		return queryForDeviceProgramMotionBlocks(blocks, predicate);
	}
	
	/**
	 * @param candidates - list to filter.
	 * @param predicate - to be applied to the list
	 * @return the blocks accepted by the matcher, or the whole list if the matcher is null
	 */
	public Iterable<DpTypedBlock> queryForDeviceProgramMotionBlocks(List<DpTypedBlock> candidates, Matcher<DpTypedBlock> predicate) {
		// Iterables.filter returns a lazy view, so the matcher runs each time the result is
		// iterated and changes to candidates show through.
		return predicate == null ? candidates : Iterables.filter(candidates, new PredicateWrapper<DpTypedBlock>(predicate));
	}


	
	/**
	 * Compares the block's axis with equals, not by reference.
	 */
	public final static Matcher<DpTypedBlock> axisEquals(Byte axis) {
		return new AxisMatcher(CoreMatchers.equalTo(axis), "axis", "axis");
	}
	public final static Matcher<DpTypedBlock> typeEquals(ProgramBlockType type) {
		return new TypeMatcher(CoreMatchers.equalTo(type), "type", "type");
	}



}
