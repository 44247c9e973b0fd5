/*
 * Re-parses the design analysis text shown in a DesignRuleBrowser into the AcmeSystem scope and
 * reports problems in an AcmeErrorTree. The no-argument run() first removes the displayed analysis
 * from the scope. It then parses the text with the static ArmaniParser, adds and resolves the new
 * analysis, typechecks it, and finally moves the browser to it. The workbench-delegate methods are
 * empty, so only run() does any work.
 */
package ValriLor.ui.editors.analysis.actions;

import ValriLor.ui.views.parts.AcmeErrorTree;
import ValriLor.ui.views.parts.DesignRuleBrowser;
import ValriLor.util.ImageManager;

import peltaZa.armaniParser.ArmaniParser;
import peltaZa.armaniParser.ParseException;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.designRules.AcmeResolutionException;
import peltaZa.designRules.DesignAnalysis;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;
import peltaZa.errorManagement.AcmeError;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.errorManagement.AcmeParseError;
import peltaZa.typeManagement.AcmeTypeManager;

import java.io.ByteArrayInputStream;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ParseAnalysisAction extends Action implements IWorkbenchWindowActionDelegate
{
	public static final String PARSE = "$PARSE$";

    private DesignRuleBrowser _browser;
    private AcmeErrorTree _errors;

    private AcmeFamily _scope;

    /**
     * Result of the latest run(). It is cleared first and set only when run() reaches its end, so
     * it stays null after an early return on reported parse, naming or resolution errors.
     */
    public DesignAnalysis _designAnalysis;


    public ParseAnalysisAction(DesignRuleBrowser browser,AcmeErrorTree errors,AcmeFamily scope)
    {
        super("Parse Design Analysis",ImageManager.getImageDescriptor("ID_PARSE"));
        setId(PARSE);

        _browser = browser;
        _errors = errors;

        _scope = scope;
    }

	public void dispose() 
	{}

	public void init(IWorkbenchWindow w) 
	{}

	public void run(IAction action) 
	{}

	public void selectionChanged(IAction action, ISelection selection) 
	{}

    public void run()
    {
        _designAnalysis = null;

        String analysis = _browser.getText();
        // The parser reads bytes, so the editor text is encoded here with the platform default
        // charset.
        ByteArrayInputStream bis = new ByteArrayInputStream(analysis.getBytes());

        // ArmaniParser is driven through static methods, so it must be re-initialised on the new
        // stream before each parse. Error counts are global too, hence the clear before parsing.
        ArmaniParser.ReInit(bis);

        AcmeErrorManager.clearAllErrors();

        // The shown analysis is taken out of the scope before parsing, so the new declaration
        // never sits beside the old one. It is not put back if parsing fails.
        DesignAnalysis oldDA = (DesignAnalysis) _browser.getCurrentlyDisplayed();
        ((AcmeSystem)_scope).removeDesignAnalysis(oldDA);

        _errors.setErrorSource(null);

        DesignAnalysis da = null;

        try
        {
            da = ArmaniParser.DesignAnalysisDeclaration(_scope);

            // Errors the parser logs without throwing end the run here, leaving the browser
            // position unchanged and _designAnalysis null.
            if( AcmeErrorManager.getNumErrorsReported() > 0 )
            {
                AcmeEnumeration errors = AcmeErrorManager.getErrors();
                _errors.setErrorSource(errors);

                return;
            }

        }
        catch(ParseException e)
        {
            // A thrown ParseException leaves da null, so resolution below is skipped, the browser
            // is navigated to null and _designAnalysis stays null.
            _errors.setErrorSource( new AcmeParseError(e) );
        }

        if( da != null )
        {
            // The analysis joins the scope before its references are resolved, so if resolution
            // fails it remains in the scope while the error is shown.
            try
            {
                ((AcmeSystem)_scope).addDesignAnalysis( da );
                da.resolveTypeReferences();
                da.resolveInstanceReferences();
            }
            catch(AcmeIllegalNameException e)
            {
                e.printStackTrace();
                AcmeVector errEnum = new AcmeVector();
                errEnum.addItem(new AcmeError(da, e.getMessage()));

                _errors.setErrorSource( errEnum.enumerate() );

                return;
            }
            catch(AcmeResolutionException e)
            {
                AcmeVector errEnum = new AcmeVector();
                errEnum.addItem(e.getError());

                _errors.setErrorSource( errEnum.enumerate() );
                AcmeTypeManager.typecheckingErrorStack.disconnect();

                return;
            }

            // A failed typecheck still counts as a parse: the causal errors are shown and the
            // stack disconnected, but the browser moves to the new analysis and _designAnalysis is
            // set.
            if( !da.typecheck() )
            {
                AcmeVector errors = AcmeTypeManager.typecheckingErrorStack.getCausalErrors();
                _errors.setErrorSource(errors.enumerate());
                AcmeTypeManager.typecheckingErrorStack.disconnect();
            }
        }

        _browser.navigateTo(da);
        _designAnalysis = da;
    }
}
