package com.dravera.ie.common.swt.printing.reports.generationUtils;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cross reference report lists each connection point with user text: the page of its input
 * label and the pages of its output labels.
 */
public class CrossReferencesInformationTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @Test
    public void aConnectionPointWithOnlyOutputLabelsListsEachDestinationPage() {
        ConnectionPoint point = new ConnectionPoint(7);
        point._associatedConnectionPointElements.add(outputLabel(2));
        point._associatedConnectionPointElements.add(outputLabel(3));
        Object blocks = proxy(LogicProgramManager.class, m -> m.equals("getAllLabelIDsWithUserText")
                ? Arrays.asList(new LabelInfo(7, "K1", "")) : m.equals("getLabelIDObjectForId") ? point : null);
        Object program = proxy(ProgramInterface.class, m -> m.equals("getBlockInterface") ? blocks : null);

        List<ConnectionPointReport> reports = CrossReferencesInformation.getConnectionPointInformation((ProgramInterface) program);

        assertEquals(1, reports.size());
        assertEquals("2, 3", reports.get(0).destinationPagesToString());
    }

    private static Object proxy(Class<?> type, Function<String, Object> answer) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (p, method, args) -> answer.apply(method.getName()));
    }

    private static AbstractLabelBlock outputLabel(int page) {
        return new AbstractLabelBlock() {
            @Override public int getPageNumber() { return page; }
            @Override protected TableBlock2 cloneBlock(BlockWorkspace manager, byte[] tableB, byte[] positionB) { return null; }
            @Override public String getInternalBlockName() { return "output label"; }
            @Override public BlockStream getBlockForBSGenerator() { return null; }
        };
    }
}
