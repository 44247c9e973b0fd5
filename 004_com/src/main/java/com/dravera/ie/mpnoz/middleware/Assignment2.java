/*
 * Represents one assignment lhs=rhs and works out which other assignments it depends on, directly
 * or transitively. calcAntecedents parses the lhs as a block URL and looks up that block. It then
 * collects the blocks in the current table whose byte outputs feed its inputs, replacing a
 * negation block with that block's own single antecedent. It maps those blocks back to assignments
 * through their debug URLs and recurses into them. The result is memoized per assignment
 * collection, and inProgress tracks the assignments currently being expanded so cycles are cut.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData;
import com.dravera.ie.mpnoz.gui.simulation.Simulator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.NegationBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockSec;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class Assignment2 {
	String lhs, rhs;
	/**
	 * Holds one entry per assignment collection passed in, so a repeated call with the same
	 * collection returns the stored set without recomputing.
	 */
	Map<Collection<Assignment2>, Set<Assignment2>> cache;  // key is a allAssignments
	final Pattern middleBlockUrlPattern;
	final ProgramTableManager currTable;
	final Function<String,BaseBlockData> blockFromId;
	final Function<BaseBlockData,TableBlock2> xmlBlockToTableBlock;
	final ProjectMiddleware projectMiddleware;
	
	public Assignment2(ProjectMiddleware projectMiddleware, String dst, String src, ProgramTableManager currTable,
			Function<String, BaseBlockData> blockFromId_par, Function<BaseBlockData, TableBlock2> xmlBlockToTableBlock_par) {
		this.projectMiddleware = projectMiddleware;
		this.currTable = currTable;
		blockFromId = blockFromId_par;
		xmlBlockToTableBlock = xmlBlockToTableBlock_par;
		cache = new HashMap<>();
		// Captures the middle number as the page, so "b_3_2_7" yields page 2.
		middleBlockUrlPattern = Pattern.compile("b_\\d+_(\\d+)_\\d+");
		this.lhs = dst; this.rhs = src;
	}
	
	/**
	 * Collects, recursively, the assignments this assignment depends on.
	 * @param allAssignments the assignments to look antecedents up in; also the key of the cache
	 * @return null if the left-hand side is no block URL
	 */
	Set<Assignment2> calcAntecedents(AssignmentSet allAssignments, List<Assignment2> inProgress) {
		projectMiddleware.logger.trace(lhs);
		if(cache.containsKey(allAssignments)) return cache.get(allAssignments); 
		Matcher m = Simulator.BLOCK_URL_REGEX.matcher(lhs);
		if(!m.find()) {
			return null;
		}
		// The second captured group is narrowed to a byte, so values above 127 wrap around.
		TableBlock2 t1 = projectMiddleware.findBlock(Integer.valueOf(m.group(1)), new GridPosition(Integer.valueOf(m.group(2)).byteValue(), Integer.valueOf(m.group(3))));
		Objects.requireNonNull(t1, lhs);
		// blocks whose outputs feed the inputs of the given block
		Function<TableBlock2,List<TableBlock2>> findAntecedentsOfBlock = (t2) -> {
			// Inputs whose first byte is zero are skipped. An output feeds an input only when both
			// of its bytes equal the input's.
			return t2.getByteInputs().stream().filter((bs) -> 0 != bs[0])
					.flatMap((bs) -> {
				byte b1 = bs[0], b2 = bs[1];
				return currTable.getBlocks().stream().filter((t3) -> {
					return t3.getByteOutputs().stream().anyMatch((bs1) -> bs1[0]==b1 && bs1[1]==b2);
				});
			} ).collect(Collectors.toList());  
		};
		Set<Assignment2> cis = new HashSet<>();
		if(null != t1.getByteInputs() && !t1.getByteInputs().isEmpty()) {
		     // Blocks whose debug URL has no matching assignment in allAssignments are dropped.
		     cis = findAntecedentsOfBlock.apply(t1).stream()
		      .map((t2) -> {
			       if(t2 instanceof NegationBlock) { 
				        projectMiddleware.logger.debug("Hidden:    " + t2.toString());
   				    List<TableBlock2> l = findAntecedentsOfBlock.apply(t2);
				        // A negation block with more than one antecedent throws. With none, it
				        // maps to null and is filtered out on the next step.
				        if(l.size() > 1) throw new RuntimeException("Hidden Negation Blocks : " + t2.toString());
				        TableBlock2 t3 = null;
				        if(l.size()==1)
				           t3 = l.get(0); // a negation block is replaced by its single antecedent
				        projectMiddleware.logger.debug("Mapped to: " + ((null == t3)?"null":t3.toString()));
				        return t3;
			       } else return t2;  
		      })
		     .filter((t2) -> null != t2)
		     .collect(Collectors.toList()).stream()
		     .map(Simulator::debugURLFromBlock)
		     .map((url) -> allAssignments.findbyLhs(url))
		     .filter((ci1) -> null != ci1)
		     .collect(Collectors.toSet());
		}
		
		if(cis.isEmpty()) {
			// without antecedents, the block one row below a block on a page above 1 has to be a StatusBlockSec
			Matcher nameMatcher = middleBlockUrlPattern.matcher(rhs);
			if(nameMatcher.find()) {
				int blocKPage = Integer.valueOf(nameMatcher.group(1)); 
				if(blocKPage > 1) {
					// The whole match is used as the block id.
					BaseBlockData bd = blockFromId.apply(nameMatcher.group(0));
					// look at the block one row below
					bd.setBlockYPos(bd.getBlockYPos()+1);
					TableBlock2 t2 = xmlBlockToTableBlock.apply(bd);
					
					if(!(t2 instanceof StatusBlockSec)) 
						throw new RuntimeException(this + " looks like it should have middle-block antecedent: " + nameMatcher.group(0));
				}
			}
		}
		
		// antecedence is transitive
		HashSet<Assignment2> all1 = new HashSet<>();
		// Pushing this before recursing lets any path that loops back here stop at the contains
		// check. It is popped afterwards, so sibling branches can still reach it.
		inProgress.add(this);
		cis.forEach((ci1) -> {
			if(inProgress.contains(ci1)) return;
			Set<Assignment2> cis1 = ci1.calcAntecedents(allAssignments, inProgress);
			all1.addAll(cis1);
		});
		inProgress.remove(this);
		cis.addAll(all1);
		// The cached set holds both direct and transitive antecedents.
		cache.put(allAssignments, cis);
		return cis;
	}
	@Override
	public String toString() {
		return lhs + "=" + rhs;
	}
}
