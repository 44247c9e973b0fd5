package com.dravera.ie.mpnoz.gui.output.crossreference;

import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.PitReaderConfig;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceGroup;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInfoInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The hardware IO cross reference (View > Cross reference > hardware IOs, all IOs) marks the row of
 * a PitReader block that uses the IO through its lock input, as the single-IO view does.
 */
public class HardwareIOCrossReferenceHandlerTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @Test
    public void anIoUsedOnlyByThePitReadersLockInputIsMarkedAsLockInput() {
        Map<String, List<TableBlock2>> blocksOfIos = Collections.singletonMap("a1.i0",
                Arrays.<TableBlock2>asList(new PitReader("a1.i0", "a1.i1")));
        Object hardware = proxy(HardwareConfiguration.class, m -> m.equals("getTotalIOsForGUIList")
                ? Arrays.asList("a1.i0") : m.equals("getShortIOUserTextForIO") ? "S1" : null);
        Object info = proxy(ProgramInfoInterface.class,
                m -> m.equals("getProgramName") ? "main" : null);
        Object program = proxy(ProgramInterface.class, m -> m.equals("getBlockInterface")
                ? proxy(LogicProgramManager.class, n -> n.equals("getAllBlocksContainingIOsFromIOList") ? blocksOfIos : null)
                : m.equals("getProgramInfoInterface") ? info : m.equals("isDeviceProgram") ? Boolean.FALSE : null);
        Object project = proxy(ProjectInterface.class, m -> m.equals("getCurrentProgram") ? program
                : m.equals("getHardwareInterface") ? hardware : null);
        MiddlewareHolder.setMiddleware((Middleware) proxy(Middleware.class, m -> m.equals("getProject") ? project : null));

        CrossReferenceList list = new CrossReferenceList();
        CrossReferenceType.HARDWARE_IO.getHandler().setupCrossReferenceData(list);

        CrossReferenceGroup group = (CrossReferenceGroup) list.getChildren().get(0);
        assertTrue(((CrossReferenceItem) group.getChildren().get(0)).isPITmodeLockInput());
    }

    private static Object proxy(Class<?> type, Function<String, Object> answer) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (p, method, args) -> answer.apply(method.getName()));
    }

    private static final class PitReader extends TableBlock2 implements PitReaderConfig {
        private final String _lockInput;
        private final String _ackInput;

        PitReader(String lockInput, String ackInput) {
            _lockInput = lockInput;
            _ackInput = ackInput;
        }

        @Override public String getPitReaderName() { return "PITreader"; }
        @Override public String getLockInput() { return _lockInput; }
        @Override public String getAckInput() { return _ackInput; }
        @Override public int getPageNumber() { return 1; }
        @Override public byte[] getByteInput(byte connector) { return null; }
        @Override public byte[] getByteOutput(byte connector) { return null; }
        @Override public boolean isInputTagElement() { return false; }
        @Override public boolean isInputBlockElement() { return false; }
        @Override public boolean isLogicBlockElement() { return false; }
        @Override public boolean isOutputTagElement() { return false; }
        @Override public boolean isOutputBlockElement() { return false; }
        @Override protected TableBlock2 cloneBlock(BlockWorkspace manager, byte[] tableB, byte[] positionB) { return null; }
        @Override public String getInternalBlockName() { return "PITreader"; }
        @Override public BlockStream getBlockForBSGenerator() { return null; }
    }
}
