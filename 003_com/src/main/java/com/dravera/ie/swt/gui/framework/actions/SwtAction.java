/*
 * A menu or toolbar command built from resource strings keyed by its command key: label with
 * accelerator text, action id, icon, description and key code. The constructor resolves the
 * handler class and method by reflection and registers them with SwtActionManager under the action
 * id. run later looks them up there and invokes the method. An optional "CMD_MODES_" boolean
 * expression over named states is parsed once, and the action attaches itself to every state it
 * names. Each state change re-evaluates the expression and sets the enabled flag. Changes are
 * pushed to java.util.Observable observers.
 */
package com.dravera.ie.swt.gui.framework.actions;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.states.StateLogicLexer;
import com.dravera.ie.common.states.StateLogicParser;
import com.dravera.ie.common.states.StateLogicTreeWalker;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.swt.SWTApplicationFrame;

import images.ImageGetter;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Observable;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class SwtAction extends Observable implements IBooleanObserver {

	protected String _key;
	protected String _action;
	protected String _name;
	protected Image _image;
	protected Image _disabledImage;
	protected String _shortDesc;
	protected String _longDesc;
	/**
	 * Whitespace-split tokens of the method and class names from SwtActionManager. Only the first
	 * token of each is used for reflection.
	 */
	protected String[] _method;
	protected String[] _class;
	protected Shell _shell;
	protected boolean _selection;

	protected String[] _modes;
	/**
	 * Parser built from the modes expression, together with the walker that evaluates its AST.
	 * Both stay null when the action has no modes expression.
	 */
	protected StateLogicTreeWalker _walker;
	protected StateLogicParser _parser;
	/**
	 * Starts true and stays true unless a modes expression evaluates to false.
	 */
	protected boolean _enabled = true;
	/**
	 * Bitmask from AcceleratorManager.getAcceleratorValue, 0 when no accelerator resource matches.
	 */
	protected int _accelerator;
	protected MenuItem _menuItem;

	public SwtAction(String key) {
		super();

		this._key = key;

		// The same CMD_ACCELERATOR_ resource feeds both the label text here and the numeric
		// accelerator below.
		_name = AcceleratorManager.getTextWithAccelerator(PilzResourceManager
				.instance().getResourceString("CMD_NAME_" + key), PilzResourceManager
				.instance().getResourceString("CMD_ACCELERATOR_" + key));
		_action = PilzResourceManager.instance().getResourceString(
				"CMD_ACTION_" + key, false);
		String strImage = PilzResourceManager.instance().getResourceString(
				"CMD_SMALL_ICON_" + key, false);
		_shortDesc = PilzResourceManager.instance().getResourceString(
				"CMD_SHORT_DESCRIPTION_" + key);

		String method = SwtActionManager.instance().getMethodName(key);

		_accelerator = AcceleratorManager.getAcceleratorValue(PilzResourceManager
                .instance().getResourceString("CMD_ACCELERATOR_" + key));
		
		if (method != null) {
			_method = StringUtil.tokenize(method);
		}
		
		String cls = SwtActionManager.instance().getClassName(key);
		if (cls != null) {
			_class = StringUtil.tokenize(cls);
		}
		
		// An empty icon resource leaves both images null. A disabled variant is derived from each
		// loaded icon through SWT.IMAGE_DISABLE.
		if (!strImage.equals("")) {
			strImage = strImage.trim();
			_image = new ImageGetter().getImage(strImage);
			_disabledImage = new Image(Display.getCurrent(), _image, SWT.IMAGE_DISABLE);
		}

		try {
			// Registration is keyed by the action id, not the command key. run looks up the method
			// and class with that same id. Any failure is only printed, so construction continues.
			if (_method.length > 0) {
				Class c = Class.forName(_class[0]);
				Method m = c.getMethod(_method[0], null);
				SwtActionManager.instance().addMethod(_action, m);
				SwtActionManager.instance().addClass(_action, c);
			}
		} catch (NoSuchMethodException e) {
			System.err.println("Could not find Method " + _method[0] + " in class "
					+ _class[0]);
			System.err.println("Check the class");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs last, so the enabled state is computed after everything else is set up.
		setModes();
	}

	/**
	 * Called by an attached state when it changes. Re-evaluates the stored AST, with the walker
	 * reading current state values, and sets _enabled from the result. Evaluation errors are
	 * printed and leave _enabled unchanged.
	 */
	public void update(IBooleanSubject pSubject) {
		PilzStateManager.getSoleInstance();
		try {
			setEnabled(_walker.expr(_parser.getAST()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// setEnabled has already notified observers. Observers are notified once more here, even
		// when the enabled value did not change or evaluation failed.
		clearChanged();
		setChanged();
		notifyObservers();
	}

	public void setTooltipText(String text) {

	}

	public String getAction() {
		return _action;
	}

	public Image getImage() {
		return _image;
	}

	public String getKey() {
		return _key;
	}

	public String getLongDesc() {
		return _longDesc;
	}

	public String getName() {
		return _name;
	}

	public String getShortDesc() {
		return _shortDesc;
	}

	/**
	 * Invokes the registered no-argument method. If the handler class is the application frame's
	 * class, the frame singleton is used. Otherwise a new instance is made for every call through
	 * the no-argument constructor. Instantiation or invocation errors are printed, and nothing is
	 * invoked without both a method and a target.
	 */
	public void run() {

        Method m = SwtActionManager.instance().getMethod(_action);
        Class cls = SwtActionManager.instance().getClass(_action);
        Object obj = null;
        if (cls.isInstance(SWTApplicationFrame.getInstance()))
            obj = SWTApplicationFrame.getInstance();
        else {
            try {
                obj = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (m != null && obj != null) {
            try {
                m.invoke(obj, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

	public boolean isEnabled() {
		return _enabled;
	}

	public boolean getSelection() {
		return _selection;
	}

	/**
	 * Stores the selection and notifies observers so that bound widgets can update their checked
	 * state.
	 */
	public void setSelection(boolean b) {
		_selection = b;
        setChanged();
        notifyObservers();
	}

	/**
	 * Reads the CMD_MODES_ expression and returns early when it is null or empty. In that case
	 * there are no subscriptions and the action stays enabled.
	 */
	protected void setModes() {
		String boolExp = PilzResourceManager.instance().getResourceString("CMD_MODES_"+_key,false);
		if (boolExp == null) {
			return;
		}

		if (boolExp.length() < 1) {
			return;
		}
		try {
			StateLogicLexer lexer = new StateLogicLexer(new StringReader(boolExp));
			_parser = new StateLogicParser(lexer);
			_parser.expr();
			_walker = new StateLogicTreeWalker();

			// Each character of the delimiter string is a separate delimiter (space, |, !, &,
			// parentheses), so only the state names remain. For example, "EDIT & !RUNNING" yields
			// "EDIT" and "RUNNING".
			final StringTokenizer tokenizer = new StringTokenizer(boolExp, " | ! & ()");
			attachToSubjects(tokenizer);
			// Computes the initial enabled state. This needs _parser and _walker, which is why it
			// comes after they are assigned.
			update(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same subscription as the tokenizer variant, but takes any iterator of state-key strings.
	 */
	private void attachToSubjects(Iterator pReleventSubjects) {
		while (pReleventSubjects.hasNext()) {
			final String subjectKey = (String) pReleventSubjects.next();
			final IBooleanSubject subject = PilzStateManager.getSoleInstance().getState(subjectKey);
			subject.attach(this);
		}

	}

	/**
	 * Looks up each named state in PilzStateManager and attaches this action, so changes to that
	 * state call update. A name that appears twice is attached twice.
	 */
	private void attachToSubjects(StringTokenizer tokenizer) {
		while (tokenizer.hasMoreElements()) {
			final String subjectKey = (String) tokenizer.nextElement();
			final IBooleanSubject subject = PilzStateManager.getSoleInstance().getState(subjectKey);
			subject.attach(this);
		}

	}

	/**
	 * Every call notifies observers, even if the flag keeps its old value.
	 */
	public void setEnabled(boolean flag)
    {
        _enabled = flag;
        setChanged();
        notifyObservers();
    }

	public int getAccelerator() {
		return _accelerator;
	}

	public Image getDisabledImage() {
		return _disabledImage;
	}

	public void setDisabledImage(Image disabledImage) {
		this._disabledImage = disabledImage;
	}


}
