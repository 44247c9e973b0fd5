/*
 * Lets the user view or rewrite an element's design rule as text. setDesignRule, called before the
 * dialog opens, turns an existing rule into its text form and records its holder. On OK, when
 * editing is allowed and a holder is set, the text is parsed and the result replaces the holder,
 * which getDesignRule then returns. Without a holder the dialog only records the typed text for
 * getText.
 */
package ValriLor.ui.views.parts;

import ValriLor.util.DesignRuleHolder;

import peltaZa.armaniParser.ParseException;
import peltaZa.designRules.DesignRule;
import peltaZa.elements.AcmeElement;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a design rule of an element as text (<code>invariant expression;</code>, <code>heuristic
 * ...</code>, or <code>rule name = ...</code>); the text must parse.
 */
public class ModifyRuleDialog extends Dialog {

	private final AcmeElement _element;
	private DesignRuleHolder _holder = null;
	private boolean _editable = true;
	private Text _txtRule;
	private String _text = "";

	public ModifyRuleDialog(Shell parent, AcmeElement element) {
		super(parent);
		_element = element;
	}

	/** Edits that rule rather than a new one. */
	public void setDesignRule(DesignRuleHolder holder) {
		_holder = holder;
		DesignRule rule = holder == null ? null : holder.getDesignRule();
		// For example, an invariant named r with expression e reads rule r = invariant e; and an
		// unnamed heuristic with expression e reads heuristic e;.
		if (rule != null)
			_text = (rule.getName() == null ? "" : "rule " + rule.getName() + " = ") + (rule.getIsInvariant() ? "invariant " : "heuristic ")
					+ rule.getDesignRuleExpression() + ";";
	}

	/** The holder of the rule as edited. */
	public DesignRuleHolder getDesignRule() {
		return _holder;
	}

	public void disableEditing() {
		_editable = false;
	}

	public String getText() {
		return _text;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Design rule of " + _element.getName());
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		_txtRule = new Text(area, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		_txtRule.setLayoutData(new GridData(400, 100));
		_txtRule.setText(_text);
		// disableEditing must be called before the dialog opens to make this text read-only, and
		// it also stops okPressed from reparsing.
		_txtRule.setEditable(_editable);
		return area;
	}

	protected void okPressed() {
		_text = _txtRule.getText();
		if (_editable && _holder != null) {
			// the edited rule is read on a scratch element, so the element itself is not changed here
			AcmeElement scratch = new peltaZa.elements.AcmeComponent("scratch");
			try {
				// A missing final semicolon is added, so a rule typed without one still parses.
				peltaZa.armaniParser.DesignParser.parseRule(_text.trim().endsWith(";") ? _text : _text + ";", scratch);
			} catch (ParseException e) {
				MessageDialog.openError(getShell(), "Design rule", e.getMessage());
				return;
			}
			// The parsed rule is taken as the scratch element's first invariant or, if there is
			// none, its first heuristic.
			peltaZa.core.container.AcmeEnumeration rules = scratch.getInvariants(false);
			if (!rules.moreItems())
				rules = scratch.getHeuristics(false);
			DesignRule rule = (DesignRule) rules.getNextItem();
			// The rule is re-scoped to the real element and wrapped in a new holder, so the holder
			// passed to setDesignRule is left as it was.
			rule.setDesignRuleScope(_element);
			DesignRuleHolder edited = new DesignRuleHolder();
			edited.setDesignRule(rule);
			edited.setScope(_element);
			_holder = edited;
		}
		super.okPressed();
	}
}
