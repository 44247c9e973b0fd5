package com.dravera.ie.mpnoz.gui.framework;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.palette.PaletteButton;
import com.dravera.ie.common.states.StateLogicLexer;
import com.dravera.ie.common.states.StateLogicParser;

import java.io.File;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.NodeList;

/**
 * The palette observer enables a palette button only while the state expression of its
 * PALETTE_MODES_ setting holds: every element of the run folder's palette file has one, which the
 * state logic parser reads and which names only states the state manager creates.
 */
public class PaletteModesTest {

    @Test
    public void everyPaletteElementHasAStateExpressionOverKnownStates() throws Exception {
        ResourceBundle settings = ResourceBundle.getBundle("com.dravera.ie.mpnoz.resources.MPNOZNonI18NResources");
        Set<String> states = new HashSet<String>(Arrays.asList(settings.getString("STATES").split(" +")));
        NodeList names = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/mpnoz/palettedata.xml")).getElementsByTagName("element");
        assertTrue(names.getLength() > 0);
        for (int i = 0; i < names.getLength(); i++) {
            String name = ((org.w3c.dom.Element) names.item(i)).getElementsByTagName("name").item(0).getTextContent();
            String key = PaletteButton.PALETTE_MODES_TAG_PREFIX + name;
            assertTrue(key, settings.containsKey(key));
            String modes = settings.getString(key);
            StateLogicParser parser = new StateLogicParser(new StateLogicLexer(new StringReader(modes)));
            parser.expr();
            assertNotNull(key, parser.getAST());
            StringTokenizer tokens = new StringTokenizer(modes, " | ! & ()");
            while (tokens.hasMoreTokens()) {
                String state = tokens.nextToken();
                assertTrue(key + ": " + state, states.contains(state));
            }
        }
    }
}
