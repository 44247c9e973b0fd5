package ValriLor.model;

import static org.junit.Assert.assertEquals;

import ValriLor.ValriLorPlugin;
import ValriLor.prefs.VisPreferences;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeSystem;

import java.io.StringReader;
import java.util.Collections;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Test;

/**
 * Design > Encapsulate as component on a component attached to a connector outside the selection,
 * then undo: the system holds its first attachments again, and none to the removed component.
 */
public class WrapRepresentationCommandTest {

	@Test
	public void undoOfAWrapLeavesOnlyTheFirstAttachments() throws Exception {
		final PreferenceStore store = new PreferenceStore();
		VisPreferences.setDefaults(store);
		new ValriLorPlugin() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		AcmeSystem system = DesignParser.parse(new StringReader("System s = {\n"
				+ "  Component source = { Port out; };\n"
				+ "  Component sink = { Port in; };\n"
				+ "  Connector pipe = { Roles { from; to; } };\n"
				+ "  Attachments { source.out to pipe.from; sink.in to pipe.to; }\n"
				+ "};\n"), true).getSystem("s");

		WrapRepresentationCommand wrap = new WrapRepresentationCommand("Encapsulate as component");
		wrap.setTargetElements(Collections.singletonList(system.getComponent("sink")));
		wrap.execute();
		wrap.undo();

		assertEquals(2, system.getAttachments().getSize());
		assertEquals(2, system.getComponents().getSize());
	}
}
