/*
 * Factory methods that hand out the block orderings of this package, so callers get Guava
 * comparators without naming the package-private classes. Most factories return a new ordering
 * object. byXThenAdjustedY chains x with adjusted y, and the paste and removal aliases delegate to
 * the orderings that split blocks by kind. Two shared orderings, CONNECTOR_ORDER and TARGET_ORDER,
 * map a connection to the block it points at through a singleton function, rank by that block's
 * position, then break ties by connector number or connector position.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;

public final class BlockOrderings {

    /**
     * Private constructor, since the class only holds static factories and shared orderings.
     */
    private BlockOrderings() {
    }
    
    public static final <T extends TableBlock2> Ordering<T> byX() {
        return new XOrdering<>();
    }

    public static final <T extends TableBlock2> Ordering<T> byAdjustedY() {
        return new AdjustedYOrdering<>();
    }

    public static final <T extends TableBlock2> Ordering<T> byXThenAdjustedY() {
        // x decides first and adjusted y only breaks ties: (x=1, y=9) comes before (x=2, y=0), and
        // (x=2, y=3) comes before (x=2, y=5).
        return BlockOrderings.<T>byX().compound(byAdjustedY());
    }

    /**
     * Unlike byXThenAdjustedY, this ordering never ranks by x: blocks with different x compare
     * equal.
     */
    public static final <T extends TableBlock2> Ordering<T> byXEqualThenAdjustedY() {
        return new XEqualThenAdjustedYOrdering<>();
    }

    public static final <T extends TableBlock2> Ordering<T> byPageNumber() {
        return new PageNumberOrdering<>();
    }

    /**
     * From here through byResetInputAwareLast, each ordering ranks only by a block's kind or flag
     * and ties all blocks within a group, so a stable sort keeps the incoming order inside each
     * group.
     */
    public static final <T extends TableBlock2> Ordering<T> byModuleWithStatus() {
        return new ModuleWithStatusOrdering<>();
    }

    public static final <T extends TableBlock2> Ordering<T> byInputLabelBlockLast() {
        return new InputLabelBlockLastOrdering<>();
    }

    public static final <T extends TableBlock2> Ordering<T> byDestinationConnectionBlockLast() {
        return new DestinationConnectionBlockLastOrdering<>();
    }

    public static final <T extends TableBlock2> Ordering<T> byLoopOutputBlockFirst() {
        return new LoopOutputBlockFirstOrdering<>();
    }

    public static final <T extends TableBlock2> Ordering<T> byDiagnosticWordBlockLast() {
        return new DiagnosticWordBlockLastOrdering<>();
    }

    public static final <T extends TableBlock2> Ordering<T> byResetInputAwareLast() {
        return new ResetInputAwareLastOrdering<>();
    }

    /** Removal order of the block manager: diagnostic word blocks after the blocks they watch. */
    public static final <T extends TableBlock2> Ordering<T> byEnFirst() {
        return byDiagnosticWordBlockLast();
    }

    /** First paste key: blocks with a reset input after the blocks that may feed it. */
    public static final <T extends TableBlock2> Ordering<T> byEqFirst() {
        return byResetInputAwareLast();
    }

    /** Second paste key: input labels after the output labels whose connection points they use. */
    public static final <T extends TableBlock2> Ordering<T> byFjFirst() {
        return byInputLabelBlockLast();
    }

    /** Third paste key: destination connection blocks after their sources. */
    public static final <T extends TableBlock2> Ordering<T> byHlFirst() {
        return byDestinationConnectionBlockLast();
    }

    /** Fourth paste key: loop outputs (Q) ahead of the loop inputs that read them. */
    public static final <T extends TableBlock2> Ordering<T> byQFirst() {
        return byLoopOutputBlockFirst();
    }

    /**
     * Takes only input label blocks, and blocks with the same connection point id compare equal.
     */
    public static final <L extends InputLabelBlock> Ordering<L> byConnectionPointId() {
        return new ConnectionPointIdOrdering<>();
    }


    public static final <T extends VirtualConnection> Ordering<T> byConnectorNumber() {
        return new ConnectorNumberOrdering<>();
    }

    public static final <T extends FieldbusCopyBlock2> Ordering<T> byFieldbusOutputByte1() {
        return new FieldbusOutputByte1Ordering<>();
    }

    public static final <T extends AbstractCopyBlock> Ordering<T> byInputByte1() {
        return new InputByte1Ordering<>();
    }

    public static final <T extends AbstractCopyBlock> Ordering<T> byOutputByte1() {
        return new OutputByte1Ordering<>();
    }

    /**
     * Maps each virtual connection to its connected block and orders by that block's x, then its
     * adjusted y. Connections to blocks at the same position fall back to the connector number,
     * compared unsigned, so connector 0x80 ranks after 0x01.
     */
    public static Ordering<VirtualConnection> CONNECTOR_ORDER = BlockOrderings
            .<TableBlock2>byX().compound(BlockOrderings.<TableBlock2>byAdjustedY())
            .onResultOf(connectedBlockFunction()).compound(byConnectorNumber());

    /**
     * Returns the enum singleton, a stateless function, so every call yields the same object.
     */
    private static Function<VirtualConnection, TableBlock2> connectedBlockFunction() {
        return ConnectedBlockFunction.INSTANCE;
    }

    public static final <T extends BlockConnection> Ordering<T> byTargetConnectorPos() {
        return new TargetConnectorPosOrdering<>();
    }

    /**
     * Same scheme as CONNECTOR_ORDER, for block connections: the target block's x, then its
     * adjusted y, then the target connector position compared unsigned.
     */
    public static Ordering<BlockConnection> TARGET_ORDER = BlockOrderings
            .<TableBlock2>byX().compound(BlockOrderings.<TableBlock2>byAdjustedY())
            .onResultOf(targetBlockFunction()).compound(byTargetConnectorPos());

    private static Function<BlockConnection, TableBlock2> targetBlockFunction() {
        return TargetBlockFunction.INSTANCE;
    }

    public static final <T extends TableBlock2> Ordering<T> byDiagnosticModuleId() {
        return new DiagnosticModuleIdOrdering<>();
    }
}
