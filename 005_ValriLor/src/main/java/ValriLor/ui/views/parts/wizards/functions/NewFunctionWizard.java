/*
 * Two-page wizard that builds a design-analysis function from a signature page and a rule page,
 * both created in addPages for the given namespace. After each successful validation, the
 * signature page calls setPageTitles, which shows the same signature text as the message on both
 * pages. On finish, the signature page's function receives the namespace as its scope and the rule
 * page's expression, and is kept for getAnalysis.
 */
package ValriLor.ui.views.parts.wizards.functions;

import peltaZa.designRules.DesignAnalysis;
import peltaZa.designRules.DesignRuleParameter;
import peltaZa.elements.AcmeElement;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;

public class NewFunctionWizard extends Wizard
{
	private AcmeElement _namespace;
	private NewFunctionSignaturePage _sigPage;
	private NewFunctionRulePage _rulePage;
	private DesignAnalysis _analysis;

	public NewFunctionWizard(Shell parentShell, AcmeElement namespace)
	{
		_namespace = namespace;
	}

	public void addPages()
	{
		_sigPage = new NewFunctionSignaturePage(this, _namespace);
		_rulePage = new NewFunctionRulePage(this, _namespace);

		addPage(_sigPage);
		addPage(_rulePage);
	}

	public boolean performFinish()
	{
		_analysis = _sigPage.getNewFunction();
		_analysis.setScope(_namespace);
		_analysis.setDesignRuleExpression(_rulePage.getDesignExpression());
		return true;
	}

	public DesignAnalysis getFunctionHeader()
	{
		return _sigPage.getNewFunction();
	}

	/**
	 * With name f, parameters x of int and y of Component, and return type boolean, this gives
	 * "Function signature: f (x : int, y : Component) : boolean"; with no parameters the brackets
	 * are empty. Each of the three getFunctionHeader calls also reapplies the scope and the
	 * external flag.
	 */
	public String generateSignature()
	{
		String signature = "Function signature: ";
		signature += getFunctionHeader().getName();
		signature += " (";
		Vector params = getFunctionHeader().getFormalParams();
		DesignRuleParameter param;
		for (Iterator iter = params.iterator(); iter.hasNext(); )
		{
			param = (DesignRuleParameter)iter.next();
			signature += param.getName() + " : " + param.getType().getTypeName();
			if (iter.hasNext()) signature += ", ";
		}
		signature += ") : " + getFunctionHeader().getReturnType().getTypeName();
		return signature;
	}

	public void setPageTitles()
	{
		String sig = generateSignature();
		_sigPage.setMessage(sig);
		_rulePage.setMessage(sig);
	}

	/**
	 * Null until performFinish has run.
	 */
	public DesignAnalysis getAnalysis()
	{
		return _analysis;
	}
}
