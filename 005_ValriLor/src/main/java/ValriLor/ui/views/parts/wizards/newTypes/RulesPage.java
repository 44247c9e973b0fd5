/*
 * Shows a RuleList for the prototype type so the user can add and delete rules. Its New and Remove
 * buttons run the list's actions at the RuleList.NEWRULE and RuleList.DELRULE indices. It is the
 * last page in the wizard's order, and PropertyPage supplies its type through setPrototype when
 * the user moves forward.
 */
package ValriLor.ui.views.parts.wizards.newTypes;

import ValriLor.ui.views.parts.RuleList;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class RulesPage extends WizardPage 
{

	/**
	 * Created in createControl, so setPrototype only works after the control has been built.
	 */
	RuleList _rules;
	private Button _btnNew;
	private Button _btnRemove;
	public RulesPage(AcmeFamily family) {
		super ("Enter new rules");
	}

	public void createControl(Composite parent) {
		Composite top = new Composite(parent,SWT.NONE);
		setControl(top);
		top.setLayout(new GridLayout(2,false));
		
		_rules = new RuleList();
		_rules.createControl(top,SWT.BORDER,null);

		// Set up grid data for rule list window.
		GridData gd = new GridData();
		// The list spans four rows in the first column, and the two buttons stack in the second
		// column next to it.
		gd.verticalSpan = 4;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		_rules.getComposite().setLayoutData(gd);
		
		_btnNew = new Button(top, SWT.PUSH);
		_btnNew.setText("New...");
		_btnNew.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected (SelectionEvent e) {
				((ActionContributionItem) _rules.getContributions()[RuleList.NEWRULE]).getAction().run();
			}
		});

		_btnRemove = new Button(top, SWT.PUSH);
		_btnRemove.setText("Remove");
		_btnRemove.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected (SelectionEvent e) {
				((ActionContributionItem) _rules.getContributions()[RuleList.DELRULE]).getAction().run();
			}
		});

		setTitle("Enter rules for this type:");
	}

	public void setPrototype(AcmeElementType type) {
		// Binds the list directly to the type; this page keeps no field of its own for it.
		_rules.setInput((AcmeElement) type);
	}
}
