/*
 * Enum singleton Guava function that maps a virtual connection to its connected block, so block
 * orderings can rank connections through onResultOf.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.base.Function;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;

enum ConnectedBlockFunction implements Function<VirtualConnection, TableBlock2> {

    INSTANCE {

        @Override
        public TableBlock2 apply(VirtualConnection vc) {
            return vc.getConnectedBlock();
        }
    };
}
