package ValriLor.ui.editors;

import ValriLor.core.resource.provider.ASResourceProvider;
import ValriLor.ui.editors.analysis.actions.ParseAnalysisAction;
import ValriLor.ui.views.parts.AcmeErrorTree;
import ValriLor.ui.views.parts.DesignRuleBrowser;
import ValriLor.ui.views.parts.wizards.functions.NewFunctionWizard;
import ValriLor.util.ASEditorInput;

import peltaZa.armaniParser.DesignParser;
import peltaZa.armaniParser.ParseException;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.designRules.DesignAnalysis;
import peltaZa.elements.AcmeFamily;

import java.io.StringReader;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * The page of a family's design analyses, written in Armani: a browser that shows the family's
 * analyses and takes a new one as text, the parse action ("$PARSE$", also a button under the
 * browser), and the tree of the errors of the last parse.
 */
public class DesignAnalysisEditor extends EditorPart {

	private final ActionRegistry _actions = new ActionRegistry();
	private AcmeFamily _family = null;
	private DesignRuleBrowser _browser;

	private static final String NEW_ANALYSIS = "design analysis newAnalysis(s : System) : boolean = size(s.components) > 0;";

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		if (input instanceof ASEditorInput && ((ASEditorInput) input).getElement() instanceof AcmeFamily)
			_family = (AcmeFamily) ((ASEditorInput) input).getElement();
	}

	public void createPartControl(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		top.setLayout(new GridLayout(1, false));
		_browser = new DesignRuleBrowser(top);
		_browser.setLayoutData(new GridData(GridData.FILL_BOTH));
		_browser.setEditable(true);
		new Label(top, SWT.LEFT).setText("Errors:");
		AcmeErrorTree errors = new AcmeErrorTree(top);
		GridData errorData = new GridData(GridData.FILL_HORIZONTAL);
		errorData.heightHint = 100;
		errors.getTree().setLayoutData(errorData);

		final ParseAnalysisAction parse = new ParseAnalysisAction(_browser, errors, _family);
		_actions.registerAction(parse);
		Button parseButton = new Button(_browser.getButtonArea(), SWT.PUSH);
		parseButton.setText(parse.getText());
		parseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				parse.run();
				familyChanged();
			}
		});

		Button newButton = new Button(_browser.getButtonArea(), SWT.PUSH);
		newButton.setText("New Function...");
		newButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				NewFunctionWizard wizard = new NewFunctionWizard(getSite().getShell(), _family);
				if (_family == null || new WizardDialog(getSite().getShell(), wizard).open() != Window.OK)
					return;
				try {
					_family.addDesignAnalysis(wizard.getAnalysis());
				} catch (AcmeIllegalNameException ex) {
					MessageDialog.openError(getSite().getShell(), "New Function", ex.getMessage());
					return;
				}
				_browser.navigateTo(wizard.getAnalysis());
				familyChanged();
			}
		});

		AcmeEnumeration analyses = _family == null ? AcmeEnumeration.EMPTY : _family.getDesignAnalyses();
		if (analyses.moreItems())
			_browser.navigateTo((DesignAnalysis) analyses.getNextItem());
		else
			_browser.navigateTo(newAnalysis());
	}

	/**
	 * The family's analyses changed (they are no model command): the design is dirty, and its text
	 * is written from the design again.
	 */
	private void familyChanged() {
		ASResourceProvider provider = ((ASEditorInput) getEditorInput()).getResourceProvider();
		provider.setSynchedWithText(false);
		provider.setDirty(true);
	}

	/** An analysis to start from, not yet in the family. */
	private DesignAnalysis newAnalysis() {
		try {
			return DesignParser.parseDesignAnalysis(new StringReader(NEW_ANALYSIS), _family);
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	public IAction getAction(String id) {
		return _actions.getAction(id);
	}

	public DesignRuleBrowser getBrowser() {
		return _browser;
	}

	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public void setFocus() {
		if (_browser != null)
			_browser.setFocus();
	}
}
