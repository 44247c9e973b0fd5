/*
 * Keeps a JFace action's enabled flag in step with a boolean expression over named states held by
 * PilzStateManager. setModes parses the expression once, attaches this handler to each state named
 * in it, and evaluates it. After that, every state change calls update, which re-evaluates the
 * whole expression from the stored AST.
 */
package com.dravera.ie.swt.gui.framework.actions;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.states.StateLogicLexer;
import com.dravera.ie.common.states.StateLogicParser;
import com.dravera.ie.common.states.StateLogicTreeWalker;

import java.io.StringReader;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.eclipse.jface.action.IAction;

public class ActionModeHandler
    implements IBooleanObserver
{
    /**
     * Stays null when the mode string is null or empty, or when parsing fails before the walker is
     * created. No state is attached in those cases.
     */
    protected StateLogicTreeWalker _walker;
    protected StateLogicParser _parser;
    protected String _modeString;
    protected IAction _action;

    /**
     * Standard constructor; a null or empty mode string leaves the action unchanged.
     */
    public ActionModeHandler(IAction action, String modeString)
    {
        _action = action;
        setModes(modeString);
    }

    /**
     * The subject argument is ignored; the result depends only on the current values of all states
     * in the expression. Evaluation errors are printed and leave the enabled flag unchanged.
     */
    public void update(IBooleanSubject pSubject)
    {
        PilzStateManager.getSoleInstance();
        try
        {
            _action.setEnabled(_walker.expr(_parser.getAST()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void setModes(String modeString)
    {

        if (modeString == null) {
            return;
        }

        if (modeString.length() < 1)
        {
            return;
        }
        try
        {
            StateLogicLexer lexer = new StateLogicLexer(new StringReader(modeString));
            _parser = new StateLogicParser(lexer);
            _parser.expr();
            _walker = new StateLogicTreeWalker();

            // Each listed character is a separate delimiter, so only state names remain. A name
            // used twice is attached twice.
            final StringTokenizer tokenizer = new StringTokenizer(modeString, " | ! & ()");
            attachToSubjects(tokenizer);
            // Sets the initial enabled state without waiting for a state change.
            update(null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void attachToSubjects(Iterator pReleventSubjects)
    {
        while (pReleventSubjects.hasNext())
        {
            final String subjectKey = (String) pReleventSubjects.next();
            final IBooleanSubject subject = PilzStateManager.getSoleInstance().getState(subjectKey);
            subject.attach(this);
        }

    }

    private void attachToSubjects(StringTokenizer tokenizer)
    {
        while (tokenizer.hasMoreElements())
        {
            final String subjectKey = (String) tokenizer.nextElement();
            final IBooleanSubject subject = PilzStateManager.getSoleInstance().getState(subjectKey);
            subject.attach(this);
        }

    }
}
