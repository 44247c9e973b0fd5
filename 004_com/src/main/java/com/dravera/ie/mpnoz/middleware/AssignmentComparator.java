/*
 * Orders assignments so that each one comes after the assignments it depends on. It uses the
 * transitive antecedent sets from Assignment2.calcAntecedents over one shared AssignmentSet built
 * in the constructor. Assignments with no dependence between them are ordered by antecedent count,
 * then by the page and position of their left-hand blocks. selfCheck searches for a triple that
 * breaks transitivity and, if it finds one, logs the antecedents involved and throws.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class AssignmentComparator implements Comparator<Assignment2> {
	private AssignmentSet allAssignments;
	final Comparator<BaseBlockData> blocksByPageAndPosition;
	final Function<String,BaseBlockData> blockFromId;
	final ProjectMiddleware projectMiddleware;

	public AssignmentComparator(ProjectMiddleware projectMiddleware, List<Assignment2> allAssignments_par, Comparator<BaseBlockData> blocksByPageAndPosition_par, Function<String,BaseBlockData> blockFromId_par) {
		this.projectMiddleware = projectMiddleware;
		blocksByPageAndPosition = blocksByPageAndPosition_par;
		blockFromId = blockFromId_par;
		// With an empty list allAssignments stays null; otherwise the first assignment becomes the
		// set's enclosing assignment.
		allAssignments = null;
		if(!allAssignments_par.isEmpty())
			allAssignments = new AssignmentSet(allAssignments_par.get(0), ImmutableList.copyOf(allAssignments_par));
	}
	
    @Override
    public int compare(Assignment2 e1, Assignment2 e2) {
    	projectMiddleware.logger.trace(e1.lhs + " vs " + e2.lhs);
        // Both calls pass the same set, so each assignment computes its antecedents once and later
        // comparisons hit its cache.
        Set<Assignment2> antecedents1 = e1.calcAntecedents(this.allAssignments, new ArrayList<>());
        Set<Assignment2> antecedents2 = e2.calcAntecedents(this.allAssignments, new ArrayList<>());
        projectMiddleware.logger.trace("  antecedents of E1 (" + e1 + "): " + antecedents1);
        projectMiddleware.logger.trace("  antecedents of E2 (" + e2 + "): " + antecedents2);
        // If e1 is an antecedent of e2, e1 comes first whatever the antecedent counts are.
        if (antecedents2.contains(e1)) {
            projectMiddleware.logger.trace(e1 + "   <   " + e2 + ", by antecedence"); return -1; 
        }
        if (antecedents1.contains(e2)) {
            projectMiddleware.logger.trace(e1 + "   >   " + e2 + ", by dependence"); return 1; 
        }
        
        // No dependence between both: order by number of antecedents, then by position
        if(antecedents1.size() < antecedents2.size()) {
        	projectMiddleware.logger.trace(e1 + "   <   " + e2 + ", by having fewer antecedents");
        	return -1;
        }
        if (antecedents2.size() < antecedents1.size()) {
        	projectMiddleware.logger.trace(e1 + "   >   " + e2 + ", by having more antecedents");
        	return 1;
        }
        projectMiddleware.logger.trace(e1 + "   >   " + e2 + ", by position");
        // Ties are resolved by the block data behind each left-hand URL.
        return blocksByPageAndPosition.compare(blockFromId.apply(e1.lhs), blockFromId.apply(e2.lhs));
    }

    public void selfCheck() {
        MPNOZUtil.TransitivityChecker<Assignment2> tc = new MPNOZUtil.TransitivityChecker<>(this, (ci)->ci.lhs);
        // Checks triples drawn from every assignment in the shared set.
        Optional<List<Assignment2>> bad = tc.findTripleThatBreaksComparatorsTransitivity(new ArrayList<>(this.allAssignments));
		if(bad.isPresent()) {
			String errMsg = "Violation of assertion: \n" + tc.transitivityAssertionMsg(bad.get());
			BiFunction<Collection<Assignment2>,Boolean,String> joinCis = (cis,boolReps) -> {
				return Stream.concat(Stream.of(""), cis.stream().sorted((ci1,ci2) -> blocksByPageAndPosition.compare(blockFromId.apply(ci1.lhs), blockFromId.apply(ci2.lhs)))
						.map((ci) -> {
							return boolReps ? ci.toString() : ci.lhs;
						} )
				)				
				.collect(Collectors.joining("\n  "));
			};
			BiConsumer<Assignment2,Boolean> recursiveAntecedentsDump = (ci,boolReps) -> {
				projectMiddleware.logger.error(" Antecedents of " + ci.lhs + ":\n" + joinCis.apply(ci.calcAntecedents(this.allAssignments, new ArrayList<>()),boolReps));
			};
			// Dumps each assignment of the triple twice, first with only the left-hand URLs of its
			// antecedents and then with their full "lhs=rhs" form, both sorted by page and
			// position.
			bad.get().forEach((ci) -> recursiveAntecedentsDump.accept(ci,false));
			bad.get().forEach((ci) -> recursiveAntecedentsDump.accept(ci,true));
			projectMiddleware.logger.error(errMsg);
			// Runs the check again on the offending triple before throwing.
			tc.checkTransitivity(bad.get(),this);
			
			throw new RuntimeException(errMsg);
		}
    }
}
