package com.dravera.ie.mpnoz.gui.output.crossreference;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The element ID cross reference (a block's context menu, View > Cross reference > diag words)
 * lists the current program's blocks with status under their element IDs.
 */
public class ElementIdCrossReferenceHandlerTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @Test
    public void theBlocksOfTheChosenElementIdAreListed() {
        List<TableBlock2> blocks = Arrays.asList(block(3, "S1", 1), block(5, "S2", 1), block(3, "S3", 2));
        Object program = proxy(ProgramInterface.class, m -> m.equals("getBlockInterface")
                ? proxy(LogicProgramManager.class, n -> n.equals("getModulesWithStatusActivated") ? blocks : null) : null);
        Object project = proxy(ProjectInterface.class, m -> m.equals("getCurrentProgram") ? program : null);
        MiddlewareHolder.setMiddleware((Middleware) proxy(Middleware.class, m -> m.equals("getProject") ? project : null));

        ICrossReferenceHandler handler = CrossReferenceType.ELEMENT_ID.getHandler();
        CrossReferenceList list = new CrossReferenceList();
        handler.setupItemList(Integer.valueOf(3), list);

        assertEquals(2, list.getChildren().size());
        assertEquals("S3", ((CrossReferenceItem) list.getChildren().get(1)).getUserText());
        // the choices: all, then each ID once
        assertEquals(3, handler.getChoicesList().size());
    }

    private static Object proxy(Class<?> type, Function<String, Object> answer) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (p, method, args) -> answer.apply(method.getName()));
    }

    private static TableBlock2 block(int elementId, String equipmentId, int page) {
        return new TableBlock2() {
            @Override public int getDiagnosticModuleID() { return elementId; }
            @Override public String getEquipmentId() { return equipmentId; }
            @Override public int getPageNumber() { return page; }
            @Override public byte[] getByteInput(byte connector) { return null; }
            @Override public byte[] getByteOutput(byte connector) { return null; }
            @Override public boolean isInputTagElement() { return false; }
            @Override public boolean isInputBlockElement() { return false; }
            @Override public boolean isLogicBlockElement() { return false; }
            @Override public boolean isOutputTagElement() { return false; }
            @Override public boolean isOutputBlockElement() { return false; }
            @Override protected TableBlock2 cloneBlock(BlockWorkspace manager, byte[] tableB, byte[] positionB) { return null; }
            @Override public String getInternalBlockName() { return "status block"; }
            @Override public BlockStream getBlockForBSGenerator() { return null; }
        };
    }
}
