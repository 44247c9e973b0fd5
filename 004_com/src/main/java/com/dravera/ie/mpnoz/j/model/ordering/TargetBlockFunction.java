/*
 * Enum singleton Guava function that maps a block connection to its target block, so block
 * orderings can rank connections through onResultOf.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.base.Function;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

enum TargetBlockFunction implements Function<BlockConnection, TableBlock2> {

    INSTANCE {

        @Override
        public TableBlock2 apply(BlockConnection bc) {
            return bc.getTargetBlock();
        }
    };
}
