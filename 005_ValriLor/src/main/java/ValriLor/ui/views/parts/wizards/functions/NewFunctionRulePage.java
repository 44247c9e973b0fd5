/*
 * Wizard page where the user types the rule for a new function and checks it with a Parse button.
 * parseRule reads the editor text and looks at whether the wizard's function header marks an
 * external analysis: if so, the static Armani parser reads a single Java method call directly; if
 * not, the text goes to a DesignRuleHolder. Both paths then resolve type and instance references
 * and typecheck, showing any errors in the error tree and moving the editor to the parsed
 * expression. The page starts incomplete and is marked complete only by a passing typecheck;
 * getDesignExpression then hands the parsed expression to the wizard.
 */
package ValriLor.ui.views.parts.wizards.functions;

import ValriLor.ui.views.parts.AcmeErrorTree;
import ValriLor.ui.views.parts.DesignRuleBrowser;
import ValriLor.ui.views.parts.Messages;
import ValriLor.util.DesignRuleHolder;
import ValriLor.util.Utils;

import peltaZa.armaniParser.ArmaniParser;
import peltaZa.armaniParser.ParseException;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;
import peltaZa.designRules.AcmeResolutionException;
import peltaZa.designRules.DesignRule;
import peltaZa.designRules.ExpressionNode;
import peltaZa.elements.AcmeElement;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.errorManagement.AcmeParseError;
import peltaZa.typeManagement.AcmeTypeManager;

import java.io.ByteArrayInputStream;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This class represents the page of the new function wizard which just
 * receives the expression for the analysis.
 *
 */
public class NewFunctionRulePage extends WizardPage {

    
	/**
	 * Owning wizard; its function header chooses the parse path and is the context each parse runs
	 * in.
	 */
	private NewFunctionWizard _parent;
    /**
     * Result of the last parse; it is reset to null only on the Java-method-call path, so after
     * design rule errors it keeps an earlier value.
     */
    private ExpressionNode _designExpression;
    private AcmeErrorTree _errorText;
    DesignRuleBrowser _designRuleEditor;

	public NewFunctionRulePage(NewFunctionWizard parentWizard, AcmeElement ns) {
		super("Define function rule");

		_parent = parentWizard;
        _designExpression = null;
	}

	/**
	 * The page is marked incomplete here, so the wizard cannot finish until a parse succeeds;
	 * setControl hands the composite to the wizard.
	 */
	public void createControl(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		top.setSize(500, 500);
		top.setLayout(new GridLayout(1,true));

		_designRuleEditor = new DesignRuleBrowser(top);
		
		GridData drgd = new GridData();
		drgd.horizontalAlignment = SWT.HORIZONTAL;
		drgd.heightHint = 150;
		drgd.widthHint = 500;
		_designRuleEditor.setLayoutData(drgd);

		// Starts the editor on Utils.EMPTY_RULE instead of blank text.
		_designRuleEditor.navigateTo(Utils.EMPTY_RULE);
		
		Button parseButton = new Button(top, SWT.PUSH);
		parseButton.setText(Messages.getString("ModifyRuleDialog.strParse"));
		parseButton.addSelectionListener(new ParseSelectionAdapter(this));
		
		Label errorLabel = new Label(top, SWT.LEFT);
		errorLabel.setText(Messages.getString("ModifyRuleDialog.strParseErrors")); //$NON-NLS-1$
		
		_errorText = new AcmeErrorTree(top);
		// A selection in the error tree is handled by an adapter built with this page.
		_errorText.getTree().addSelectionListener(new ErrorSelectionAdapter(this));

		GridData etgd = new GridData(GridData.FILL_HORIZONTAL);
		etgd.heightHint = 100;
		etgd.widthHint = 500;
		_errorText.getTree().setLayoutData(etgd);


		setPageComplete(false);
		setTitle("Enter the rule for this analysis");
		setControl(top);

	}
	
    protected void parseRule() {

        String ruleToParse = _designRuleEditor.getText();

        // Non-external analyses take a full design rule, while external ones accept only a Java
        // method call expression.
        if(!_parent.getFunctionHeader().getIsExternalAnalysis()) {
            parseDesignRule(ruleToParse);
        }
        else {
            parseJavaMethodCall(ruleToParse);
        }
    }

    private void parseJavaMethodCall(String ruleToParse) {
        //  TODO rename this method (JavaMethodCall is the only 
        // accepted expression for the given function's rule).
        
        ByteArrayInputStream bis = new ByteArrayInputStream(ruleToParse.getBytes());
        // The parser is static and shared, so before each parse it is reinitialised on the text's
        // bytes (platform default charset) and the global error list is cleared.
        ArmaniParser.ReInit(bis);
        AcmeErrorManager.clearAllErrors();
        // Cleared so that a parser failure leaves no expression over from an earlier attempt.
        _designExpression = null;
        try {
            ArmaniParser.JavaMethodCallExpr(_parent.getFunctionHeader());
            // The parsed expression is taken from the top of the parser's node tree; type
            // references are resolved before instance references.
            _designExpression = (ExpressionNode) ArmaniParser.getJJTree().peekNode();
            _designExpression.resolveTypeReferences();
            _designExpression.resolveInstanceReferences();
        } 
        catch(AcmeResolutionException e) {
            // Shows the resolution error as a one-item list, then detaches the shared typechecking
            // error stack and returns with the page incomplete.
            _designRuleEditor.navigateTo(_designExpression);
            AcmeVector errEnum = new AcmeVector();
            errEnum.addItem(e.getError());
            _errorText.setErrorSource(errEnum.enumerate());
            setPageComplete(false);
            AcmeTypeManager.typecheckingErrorStack.disconnect();
            return;
        }
        catch(ParseException e) {
            // If the parser itself threw, _designExpression is still null from the reset above.
            _designRuleEditor.navigateTo(_designExpression);
            AcmeVector errEnum = new AcmeVector();
            errEnum.addItem(new AcmeParseError(e));
            _errorText.setErrorSource(errEnum.enumerate());
            setPageComplete(false);
            AcmeTypeManager.typecheckingErrorStack.disconnect();
            // nothing was parsed, so there is no expression to typecheck
            return;
        }
        
        // On success the error tree is cleared; on failure the causal errors gathered on the
        // shared stack are shown and the stack is then disconnected.
        if(_designExpression.typecheck()) {
            _errorText.setErrorSource(null);
            setPageComplete(true);
            _designRuleEditor.navigateTo(_designExpression);
        }
        else {
            _designRuleEditor.navigateTo(_designExpression);
            AcmeVector errors = AcmeTypeManager.typecheckingErrorStack.getCausalErrors();
            AcmeEnumeration errEnum = errors.enumerate();
            _errorText.setErrorSource(errEnum);
            AcmeTypeManager.typecheckingErrorStack.disconnect();
        }
        
    }

    private void parseDesignRule(String ruleToParse) {
        DesignRuleHolder holder = new DesignRuleHolder();
        // The holder parses the text with the function header as context and keeps any errors for
        // hasErrors and getError.
        holder.parseRuleExpression(_parent.getFunctionHeader(), ruleToParse);

        if(holder.hasErrors()) {
            _errorText.setErrorSource(holder.getError());
            setPageComplete(false);
        }
        else {
            DesignRule dr = holder.getDesignRule();
            // The scope is set before the resolve calls below so that they run against the
            // function header.
            dr.setDesignRuleScope(_parent.getFunctionHeader());
            _designExpression = dr.getDesignRuleExpression();
            try {
                dr.resolveTypeReferences();
                dr.resolveInstanceReferences();
            }
            catch(AcmeResolutionException e) {
                _designRuleEditor.navigateTo(_designExpression);
                AcmeVector errEnum = new AcmeVector();
                errEnum.addItem(e.getError());
                _errorText.setErrorSource(errEnum.enumerate());
                setPageComplete(false);
                AcmeTypeManager.typecheckingErrorStack.disconnect();
                return;
            }
            
            // Outcome handling mirrors the Java-method-call path: a clear error tree and a
            // complete page on success, causal errors and a disconnected stack on failure.
            if(_designExpression.typecheck()) {
                _errorText.setErrorSource(null);
                setPageComplete(true);
                _designRuleEditor.navigateTo(_designExpression);
            }
            else {
                _designRuleEditor.navigateTo(_designExpression);
                AcmeVector errors = AcmeTypeManager.typecheckingErrorStack.getCausalErrors();
                AcmeEnumeration errEnum = errors.enumerate();
                _errorText.setErrorSource(errEnum);
                AcmeTypeManager.typecheckingErrorStack.disconnect();
            }
        }
    }

    /**
     * Null until a parse assigns an expression, and possibly an expression that failed its
     * typecheck.
     */
    public ExpressionNode getDesignExpression() {
        return _designExpression;
    }

    public void setMessage(String newMessage) {
        // String.valueOf turns a null message into "null", so null yields "null. Press "Parse" to
        // parse the rule.", and "Rule needed" becomes "Rule needed. Press "Parse" to parse the
        // rule."
        newMessage = new StringBuffer(String.valueOf(newMessage)).append(". Press \"Parse\" to parse the rule.").toString();
        super.setMessage(newMessage);
    }
	
}
