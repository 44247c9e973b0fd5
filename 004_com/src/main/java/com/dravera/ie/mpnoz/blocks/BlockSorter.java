/*
 * Orders lists of table blocks by grouping them with a category function and sorting each group
 * with one of three orderings. The sorted groups are then joined in a fixed category order. sort
 * and sortLabels rebuild the caller's list in place, while searchList returns a new immutable list
 * and leaves its input untouched. The category functions are separate classes that report blocks
 * they cannot classify through this class's logger.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockSorter<T extends TableBlock2>{
    /**
     * Package-visible so SortCategoryFunction and SearchCategoryFunction can log blocks they
     * cannot classify.
     */
    static final Logger LOG = LoggerFactory.getLogger(BlockSorter.class);
    /**
     * orderings combined per block category to get a block specific sort order,
     * the orderings themselves are defined in BlockOrderings
     */
    private final transient Ordering<T> logicOrdering = BlockOrderings.byX();
    /**
     * Every group is sorted with this ordering last, either alone or as the tie-breaker of a
     * compound ordering.
     */
    private final transient Ordering<T> baseOrdering = BlockOrderings.byAdjustedY();
    private final transient Ordering<T> outputOrdering = BlockOrderings.byPageNumber();
    private final transient Function<? super T, BlockCategory> sortCategory = new SortCategoryFunction(this);
    private final transient Function<? super T, BlockCategory> searchCategory = new SearchCategoryFunction(this);
    private final transient Function<? super T, BlockCategory> labelCategory = new LabelCategoryFunction(this);

    /**
     * Multimaps.index copies the grouping before clear() runs, so the list can be emptied and
     * refilled from it. Input labels come before output labels, and any block mapped to UNDEFINED
     * is not put back. The list must be mutable.
     */
    public List<T> sortLabels(List<T> labels) {
        Multimap<BlockCategory, T> multimap = Multimaps.index(labels, labelCategory);
        labels.clear();
        labels.addAll(logicOrdering.compound(baseOrdering).immutableSortedCopy(multimap.get(BlockCategory.LABEL_INPUT_BLOCKS)));
        labels.addAll(logicOrdering.compound(baseOrdering).immutableSortedCopy(multimap.get(BlockCategory.LABEL_OUTPUT_BLOCKS)));
        return labels;
    }

    /** method to sort the entire table. Original list is modified. */
    public List<T> sort(List<T> blockList) {
        Preconditions.checkNotNull(blockList);

        // group the input list by category
        Multimap<BlockCategory, T> multimap = Multimaps.index(blockList, sortCategory);

        // sort each category and concatenate them in the blocklist
        blockList.clear();
        // Groups are appended in the order function, copy-module input, logic, output, copy-module
        // output, and UNDEFINED blocks are not re-added. In a compound ordering the first ordering
        // decides and the second only breaks ties.
        blockList.addAll(baseOrdering.immutableSortedCopy(multimap.get(BlockCategory.FUNCTION_BLOCKS)));
        blockList.addAll(baseOrdering.immutableSortedCopy(multimap.get(BlockCategory.COPYMODULE_INPUT_BLOCKS)));
        blockList.addAll(logicOrdering.compound(baseOrdering).immutableSortedCopy(multimap.get(BlockCategory.LOGIC_BLOCKS)));
        blockList.addAll(outputOrdering.compound(baseOrdering).immutableSortedCopy(multimap.get(BlockCategory.OUTPUT_BLOCKS)));
        blockList.addAll(outputOrdering.compound(baseOrdering).immutableSortedCopy(multimap.get(BlockCategory.COPYMODULE_OUTPUT_BLOCKS)));
        return blockList;
    }

    /** method to get a sorted copy of the blocks to use for search. */
    public List<T> searchList(List<T> nrFilteredBlocks) {
        // group blocks by category
        Multimap<BlockCategory, T> multimap = Multimaps.index(nrFilteredBlocks, searchCategory);
        // Unlike sort, copy-module input blocks come before function blocks here.
        return ImmutableList.<T> builder()
                .addAll(baseOrdering.sortedCopy(multimap.get(BlockCategory.COPYMODULE_INPUT_BLOCKS)))
                .addAll(baseOrdering.sortedCopy(multimap.get(BlockCategory.FUNCTION_BLOCKS)))
                .addAll(logicOrdering.compound(baseOrdering).sortedCopy(multimap.get(BlockCategory.LOGIC_BLOCKS)))
                .addAll(outputOrdering.compound(baseOrdering).sortedCopy(multimap.get(BlockCategory.OUTPUT_BLOCKS)))
                .addAll(outputOrdering.compound(baseOrdering).sortedCopy(multimap.get(BlockCategory.COPYMODULE_OUTPUT_BLOCKS)))
                .build();
    }
}
