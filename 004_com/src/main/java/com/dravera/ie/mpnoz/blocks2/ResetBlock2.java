/*
 * Models an abstract stream-backed reset element whose subclasses differ only in whether the reset
 * is monitored; it can convert itself into the blocks package's generic reset block.
 * createGenericResetBlock copies position, safety flag, reset mode, unique id, diagnostic module
 * id and I/O flags onto a freshly built generic block.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.GenericBlockBuilder7;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * Abstract table block for reset elements. Its generic form is built as the blocks package's ResetBlock2.
 */
public abstract class ResetBlock2 extends BlockStream {


    protected ResetBlock2(BlockWorkspace blockManager, byte x, int y) {
        super(blockManager, x, y);
    }


    protected ResetBlock2(byte x, int y) {
        super(x, y);
    }

    protected ResetBlock2(BlockWorkspace blockManager, byte[] byteStream, byte[] intStream) {
        super(blockManager, byteStream, intStream);
    }


    public abstract boolean isMonitoredReset();


    /**
     * Creates an instance of the generic form of this template.
     */
    protected com.dravera.ie.mpnoz.blocks.ResetBlock2 createGenericResetBlock(ResetBlock2 recognizedBlock, BlockWorkspace inBlockManager) {
        // With no workspace given, the main program's block manager from the global middleware is
        // used. It is set on the recognized block before any of its values are read.
        BlockWorkspace blockManager = inBlockManager;
        if (blockManager == null) {
            blockManager = MiddlewareHolder.getMiddleware()
                    .getProject()
                    .getMainProgram()
                    .getTableManager()
                    .getBlockManager();
        }
        recognizedBlock.setBlockManager(blockManager);
        byte x = recognizedBlock.getX();
        int y = recognizedBlock.getY();
        // Any block that is not a standard block is marked safe in the generic form.
        boolean isSafe = !recognizedBlock.isStandardBlock();
        // A monitored reset maps to MONITORED_MS and an unmonitored one to MANUAL_NS.
        MonitorMode type = MonitorMode.MONITORED_MS;

        if (!recognizedBlock.isMonitoredReset()) {
            type = MonitorMode.MANUAL_NS;
        }



        GenericBlockBuilder7 builder = com.dravera.ie.mpnoz.blocks.ResetBlock2.newResetBuilder(SafetyBlockType.RESET_ELEMENT, x, y);

        builder = builder.resetType(type)
                .isSafe(isSafe);
        builder.blockManager(blockManager);
        com.dravera.ie.mpnoz.blocks.ResetBlock2 returnBlock = builder.build();

        // Identity, diagnostic module and I/O flags are copied onto the built block after build().
        returnBlock.setUniqueId(recognizedBlock.getUniqueId());
        returnBlock.setDiagnosticModuleID(recognizedBlock.getDiagnosticModuleID());
        returnBlock.setIOFlagsToGenericBlock(recognizedBlock);

        return returnBlock;
    }


    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.RESET_ELEMENT;
    }
}
