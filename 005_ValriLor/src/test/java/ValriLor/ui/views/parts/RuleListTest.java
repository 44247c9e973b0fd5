package ValriLor.ui.views.parts;

import static org.junit.Assert.assertEquals;

import ValriLor.util.DesignRuleHolder;

import peltaZa.armaniParser.DesignParser;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.designRules.DesignRule;
import peltaZa.elements.AcmeSystem;

import java.io.StringReader;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

/**
 * The Rules tab of the element view: the Delete key removes the rule selected in the table.
 */
public class RuleListTest {

	@Test
	public void theDeleteKeyRemovesTheSelectedRule() throws Exception {
		AcmeSystem s = DesignParser.parse(new StringReader("System s = { Component c;\n"
				+ "  rule first = invariant size(components) >= 1;\n"
				+ "  rule second = invariant size(connectors) >= 0; };"), true).getSystem("s");
		Shell shell = new Shell(Display.getDefault());
		try {
			RuleList list = new RuleList();
			list.createControl(shell, SWT.NONE, null);
			list.setInput(s);
			TableItem[] items = list._viewer.getTable().getItems();
			DesignRuleHolder second = (DesignRuleHolder) items[items[0].getText(2).startsWith("second") ? 0 : 1].getData();
			list._viewer.setSelection(new StructuredSelection(second));
			Event delete = new Event();
			delete.character = 127;
			list._viewer.getTable().notifyListeners(SWT.KeyDown, delete);

			AcmeEnumeration left = s.getInvariants(false);
			assertEquals(1, left.getSize());
			assertEquals("first", ((DesignRule) left.getNextItem()).getName());
		} finally {
			shell.dispose();
		}
	}
}
