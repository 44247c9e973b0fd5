package com.dravera.ie.mpnoz.paste;

import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;

/**
 * The paste's insert checks only ever set its result false: blocks that no check refuses are
 * pasted where they were dropped, not handed to the paste tracker as a positional error.
 */
public class PositionalInsertValidatorTest {

    @Test
    public void blocksThatNoCheckRefusesArePasted() {
        BlockPasteRules passing = (BlockPasteRules) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { BlockPasteRules.class },
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : null);
        BlockWorkspace workspace = (BlockWorkspace) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { BlockWorkspace.class }, (proxy, method, args) -> null);
        PositionalInsertValidator validator = new PositionalInsertValidator();
        validator._blockModifierManager = passing;
        validator._blockPatternManager = passing;
        validator._pasteRulesManager = passing;

        PasteResult result = new PasteResult();
        validator.canInsertBlocks(workspace, new ArrayList<TableBlock2>(), 0, 1, 4, false, false, result);

        assertTrue(result.getResult());
    }
}
