/*
 * Shows the design rules (invariants, then heuristics) of the selected Acme element as a
 * three-column table: an inherited marker, an evaluation status icon and the rule text or its
 * error message. setInput stores the selected object and feeds it to the content provider, which
 * wraps each rule in a DesignRuleHolder bound to that object as its evaluation scope. The label
 * provider evaluates each holder for that scope while painting, and the view listens to the
 * design's evaluation cache so it can repaint when evaluations change. Context-menu actions add,
 * delete, edit, force-evaluate and enable or disable rules, and edits are reported to the global
 * change manager. createControl must run before setInput or any action, since they all use the
 * viewer it builds.
 */
package ValriLor.ui.views.parts;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.core.ASModel;
import ValriLor.ui.views.IElementViewPage;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.DesignEvaluationCache;
import ValriLor.util.DesignRuleHolder;
import ValriLor.util.HoverHelp;
import ValriLor.util.ImageManager;

import peltaZa.AcmeObject;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.designRules.DesignRule;
import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.properties.AcmeBoolean;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.BooleanType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class RuleList extends ElementViewPart implements PropertyChangeListener
{
    /**
     * Column indices shared by the label provider, the cell editor array and the table columns
     * created in createControl.
     */
    private static final int RULECOL = 2;
    private static final int INHERITCOL = 0;
    private static final int EVALCOL = 1;

    /**
     * Column property names, ordered to match the column indices above: inherit, evaluate, rule.
     */
    private static final String[] PROPERTIES = {
        "inherit", "evaluate", "rule"
    };

    /**
     * Shared zero-length result returned when the viewer input is not an Acme element.
     */
    private static final Object[] emptyRules = new Object[0];
    
    TableViewer _viewer = null;
    public static int DELRULE = 1;
    public static int NEWRULE = 0;
    /**
     * Object whose rules are shown; it is also used as the evaluation scope of every holder.
     */
    AcmeObject _selectedObject = null;
    /**
     * Holder of the first selected row, kept current by the selection listener and null when
     * nothing is selected.
     */
    DesignRuleHolder _selectedRule = null;
    private IElementViewPage _parentView = null;
    private Action _addRuleAction, _deleteRuleAction, _forceEvaluationAction, _doubleClickAction;
    private Action _enableEvaluationAction, _evaluateForElementAction;
    /**
     * Evaluation cache of the current element's design, to which this view is registered under the
     * key "RuleList".
     */
    private DesignEvaluationCache _evalCache;
    /**
     * Start of the element-evaluation menu label; fillContextMenu appends the element name each
     * time the menu is shown.
     */
    private final static String _evaluateForElementTextPrefix = "Enable all rules for ";
    /**
     * Toolbar contributions, left empty until createControl has built the add and delete actions.
     */
    private IContributionItem [] _myContributions = new IContributionItem [0];

    class ViewContentProvider implements IStructuredContentProvider
    {
        public void inputChanged(Viewer v, Object oldInput, Object newInput)
        {
        }

        public void dispose()
        {
        }

        /**
         * Builds one fresh holder per rule on every call, so holder state such as the selection
         * does not survive a setInput or refresh.
         */
        public Object[] getElements(Object parent)
        {
            Object [] rules = emptyRules;
            // Any other input, including the active design set in createControl, gives an empty
            // table.
            if (parent instanceof AcmeElement)
            {
                AcmeElement el = (AcmeElement)parent;
                AcmeEnumeration invariants = el.getInvariants(true).castToAcmeSetVector().enumerate();
                AcmeEnumeration heuristics = el.getHeuristics(true).castToAcmeSetVector().enumerate();
                // The array is sized to the two counts together, so invariants fill the first
                // slots and heuristics the rest; for example 3 invariants and 2 heuristics give
                // indices 0 to 2 and 3 to 4.
                rules = new Object [invariants.getSize() + heuristics.getSize()];
                int index = 0;
                while (invariants.moreItems())
                {
                    DesignRuleHolder holder = new DesignRuleHolder();
                    holder.setDesignRule((DesignRule)invariants.getNextItem());
                    // The scope is where the rule is declared, and the eval scope is the element
                    // being viewed. handleDoubleClick compares the declaring scope with the
                    // selection to choose between editing and read-only browsing.
                    holder.setScope(holder.getDesignRule().getDesignRuleScope());
                    holder.setEvalScope((Scope)_selectedObject);
					rules[index++] = holder;
				}
				while (heuristics.moreItems())
				{
				    DesignRuleHolder holder = new DesignRuleHolder();
                    holder.setDesignRule((DesignRule)heuristics.getNextItem());
                    holder.setScope(holder.getDesignRule().getDesignRuleScope());
                    holder.setEvalScope((Scope)_selectedObject);
					rules[index++] = holder;
				}
				return rules;
            }
            return rules;
        }
    }

    static class ViewLabelProvider extends LabelProvider
        implements ITableLabelProvider
    {
        /**
         * Back reference used to read the selected object and the element-wide evaluation switch
         * while painting.
         */
        final RuleList ruleList;
		ViewLabelProvider(RuleList list)
		{
			ruleList = list;
		}
        /**
         * Only the rule column has text, and the two icon columns get an empty string.
         */
        public String getColumnText(Object obj, int index)
        {
            DesignRuleHolder rule = (DesignRuleHolder)obj;
            /* return values for each column of the table */
            String retStr = "";
            switch (index)
            {

                case RULECOL:
                    retStr = rule.getLabel();
                    int satisfied = DesignEvaluationCache.TRUE;
                    // The rule is evaluated on each paint for the selected object; a FALSE result
                    // shows the rule's error message, or its label when that message is null or
                    // empty.
                    satisfied = rule.evaluate((Scope)ruleList._selectedObject);
                    if (satisfied == DesignEvaluationCache.FALSE)
                    {
                    	retStr = rule.getErrorMessage();
                    	if (retStr == null || retStr.equals(""))
                    		retStr = rule.getLabel();
                    }
                    break;
            }
            return retStr;
        }

        /* return the icons for the inherit and evaluation columns */
        public Image getColumnImage(Object obj, int index)
        {
            Image icon = null;
            DesignRule rule = ((DesignRuleHolder)obj).getDesignRule();
            DesignRuleHolder holder = (DesignRuleHolder)obj;
            switch (index)
            {
                case INHERITCOL:
                    if (holder.isInherited())
                        icon = ImageManager.getIcon("ID_INHERITS");
                    break;
                case EVALCOL:
                	icon = holder.getEvaluationImage();
                	// When evaluation is switched off for the whole element, every row shows the
                	// stopped icon and the holder's own image is ignored.
                	if (!ruleList.getElementEvaluation())
                		return ImageManager.getIcon("ID_STOPPED_CONSTRAINT");
                	// Without a stored evaluation image, the status is evaluated now. A false
                	// invariant shows an error icon, a false heuristic a warning, ERROR a
                	// type-error icon, UNKNOWN a running icon and TRUE an OK icon; any other value
                	// leaves the cell blank.
                	if (icon == null)
                	{
                	    int satisfied = DesignEvaluationCache.TRUE;
                	    satisfied = holder.evaluate((Scope)ruleList._selectedObject);
                	    if (satisfied == DesignEvaluationCache.FALSE && rule.getIsInvariant())
                	        icon = ImageManager.getIcon("ID_ERROR");
                	    else if (satisfied == DesignEvaluationCache.FALSE && !rule.getIsInvariant())
                	        icon = ImageManager.getIcon("ID_WARNING");
                	    else if (satisfied == DesignEvaluationCache.ERROR)
                	        icon = ImageManager.getIcon("ID_TYPE_ERROR");
                	    else if (satisfied == DesignEvaluationCache.UNKNOWN)
                	        icon = ImageManager.getIcon("ID_CONSTRAINT_RUNNING");
                	    else if (satisfied == DesignEvaluationCache.TRUE)
                	        icon = ImageManager.getIcon("ID_OK");
                	}
                	break;
            }
            return icon;
        }
        public Image getImage(Object obj)
        {
            return PlatformUI.getWorkbench().getSharedImages().getImage("IMG_OBJ_ELEMENTS");
        }
    }

    /**
     * Sorts rows by category: holders without a rule (-1) first, then invariants (0), then
     * heuristics (2). Rows in the same category are ordered by rule text.
     */
    static class NameSorter extends ViewerSorter
    {
    	private static final int CAT_INV = 0;
    	private static final int CAT_HEUR = 2;
    	private static final int CAT_UNKNOWN = -1;
    	final RuleList ruleList;
    	NameSorter(RuleList list)
    	{
    	    ruleList = list;
    	}
    	public int category(Object element)
        {
    		DesignRuleHolder holder = (DesignRuleHolder)element;
    		if (holder.getDesignRule() == null)
    			return CAT_UNKNOWN;
    		if (holder.getDesignRule().getIsInvariant())
    			return CAT_INV;
    		else
    			return CAT_HEUR;
        }

    	public int compare(Viewer viewer, Object e1, Object e2)
    	{
    	    int cat1 = category(e1);
    	    int cat2 = category(e2);
    	    if (cat1 != cat2)
    	        return cat1 - cat2;
    	    DesignRuleHolder h1 = (DesignRuleHolder)e1;
    	    DesignRuleHolder h2 = (DesignRuleHolder)e2;
    	    String r1 = h1.getRuleText();
    	    String r2 = h2.getRuleText();
    	    // A plain String comparison, so ordering is case-sensitive, and it needs both holders
    	    // to return non-null rule text.
    	    return r1.compareTo(r2);
    	}
    }
    
	public void dispose()
	{
		// Unregisters from the evaluation cache so that a disposed view no longer receives refresh
		// events.
		if (_evalCache != null)
			_evalCache.removePropertyChangeListener("RuleList", this);
		super.dispose();
	}

    /**
     * Returns editors indexed by the column constants. Only the rule column's editor applies its
     * value when the editor loses focus.
     */
    protected CellEditor[] getCellEditors(Table table)
    {
        // text cell editor whose value can be applied from outside, e.g. on focus loss
        class AutoApplyTextCellEditor extends TextCellEditor
        {
            AutoApplyTextCellEditor(Composite parent)
            {
                super(parent);
            }

            /**
             * Makes the inherited apply method public so the focus listener below can call it from
             * outside the editor.
             */
            public void fireApplyEditorValue()
            {
                super.fireApplyEditorValue();
            }
        }

        CellEditor[] editors = new CellEditor[3];
        editors[INHERITCOL] = new TextCellEditor(table);
        editors[EVALCOL] = new TextCellEditor(table);
        editors[RULECOL] = new AutoApplyTextCellEditor(table);
        // Applying on focus loss keeps typed rule text when the user clicks elsewhere instead of
        // pressing Enter.
        editors[RULECOL].getControl().addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                ((AutoApplyTextCellEditor) editors[RULECOL]).fireApplyEditorValue();
            }

        });

        return editors;
    }

    /**
     * Double-clicks go through _doubleClickAction, so createControl must create that action before
     * calling this method.
     */
    private void hookDoubleClickAction()
    {
        ((StructuredViewer) _viewer).addDoubleClickListener(new IDoubleClickListener()
        {
            public void doubleClick(DoubleClickEvent event)
            {
                _doubleClickAction.run();
            }

        });

    }

    /**
     * Builds the context-menu actions. It sets the text of _doubleClickAction, so createControl
     * must create that action first.
     */
    private void makeActions()
    {
        _addRuleAction = new Action()
        {
            public void run()
            {
                final Composite composite = getComposite();
                // The dialog is shown only while the view's composite and its display are still
                // alive. After the dialog closes, the composite is checked again because the view
                // may have been disposed meanwhile.
                if (composite != null && composite.isDisposed() == false)
                {
                    Display display = composite.getDisplay();
                    if (display != null && display.isDisposed() == false)
                    {

                        AcmeElement obj = (AcmeElement)_selectedObject;

                        ModifyRuleDialog ruleDialog = new ModifyRuleDialog(display.getActiveShell(), obj);

                        if (ruleDialog.open() == Window.OK && composite.isDisposed() == false)
                        {
                            // addRuleToElement reports failure through a returned message; null
                            // means the rule was added and nothing more is done.
                            String errorMessage = ModifyRuleUtils
                                .addRuleToElement(obj, ruleDialog.getText());
                            if (errorMessage == null || composite.isDisposed() ||
                                display.isDisposed())
                                return;

                            display.beep();
                            MessageDialog.openError(display.getActiveShell(),
                                "Error Creating Rule", errorMessage);
                            return;
                        }
                    }
                }
            }

        };
        _addRuleAction.setText("New Armani Rule...");
        _addRuleAction.setToolTipText("Creates a new Armani rule");
        _addRuleAction.setImageDescriptor(ImageManager.getImageDescriptor("ID_NEW_ARMANI_RULE"));

        _deleteRuleAction = new Action()
        {
            public void run()
            {
            	deleteRule();
            }
            
            // Deletion is allowed only for a selected rule that is not inherited. Both the menu
            // item and the key handler in createControl check this.
            public boolean isEnabled()
            {
            	if (_selectedRule != null && !_selectedRule.isInherited())
            		return true;
            	else
            		return false;
            }
        };
        _deleteRuleAction.setText("Delete Armani rule");
        _deleteRuleAction.setToolTipText("Deletes the selected Armani rules");
        _deleteRuleAction.setImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_DELETE_HOVER"));

        _forceEvaluationAction = new Action()
        {
            public void run()
            {
                // Re-reads the viewer selection rather than trusting _selectedRule. Clearing the
                // stored result before evaluating forces a new evaluation for the current object.
                _selectedRule = (DesignRuleHolder)((IStructuredSelection)((StructuredViewer) _viewer).getSelection()).getFirstElement();
                if (_selectedRule != null && _selectedRule.getDesignRule() != null)
                {
                    _selectedRule.unevaluate((Scope)_selectedObject);
                    _selectedRule.evaluate((Scope)_selectedObject);
                    ((StructuredViewer)_viewer).refresh();
                }
            }
        };
        _forceEvaluationAction.setText("Evaluate Armani rule");
        _forceEvaluationAction.setToolTipText("Forces evaluation of the selected Armani rules (for debug only)");

        _doubleClickAction.setText("Edit/Browse...");
        _doubleClickAction.setToolTipText("Opens the design rule browser");

        //enable/disable evaluation of the rule
        _enableEvaluationAction = new Action()
        {
            // Copies the action's toggled check state into the holder, then reads back
            // shouldEvaluate so the check mark shows what the holder actually holds.
            public void run()
            {
                _selectedRule.setEvaluation(isChecked());
                setChecked(_selectedRule.shouldEvaluate());
                ((StructuredViewer)_viewer).refresh();
            }
            
            // Enabled only when the selected rule is inherited.
            public boolean isEnabled()
            {
            	if (_selectedRule != null && _selectedRule.isInherited())
            		return true;
            	else
            		return false;
            }
        };
        _enableEvaluationAction.setText("Enable Evaluation of rule");
        _enableEvaluationAction.setToolTipText("Toggles enablement of rule evaluation (for non-inherited rules only)");

        //enable/disable evaluation for the element
        _evaluateForElementAction = new Action()
        {
            // Flips the element-wide switch, which is stored as a property on the element, then
            // refreshes so every row's status icon changes.
            public void run()
            {
                setElementEvaluation(!getElementEvaluation());
                setChecked(getElementEvaluation());
                ((StructuredViewer)_viewer).refresh();
            }

            // Disabled when nothing is selected or the selection is an element type.
            public boolean isEnabled()
            {
            	if (_selectedObject != null &&
            	  !(_selectedObject instanceof AcmeElementType))
            	{
            		return true;
            	}
            	else
            		return false;
            }
        };
        _evaluateForElementAction.setText(_evaluateForElementTextPrefix);
        _evaluateForElementAction.setToolTipText("Enable evaluation of rules for this element (all rules will be affected)");
    }

    /**
     * Evaluation counts as off whenever the element carries a "vis-evaluate" property, whatever
     * its value. No selection or a non-element counts as on.
     */
    final boolean getElementEvaluation()
    {
    	if (_selectedObject != null && _selectedObject instanceof AcmeElement)
    	{
    		AcmeElement element = (AcmeElement)_selectedObject;
    		AcmeProperty evaluate = element.getProperty("vis-evaluate");
    		if (evaluate != null)
    			return false;
    	}
    	return true;
    }

    /**
     * Enabling removes the property and disabling adds it with the boolean value false. Asking for
     * the state the element already has changes nothing.
     */
    final void setElementEvaluation(boolean evaluate)
    {
    	if (_selectedObject != null && _selectedObject instanceof AcmeElement)
    	{
    		AcmeElement element = (AcmeElement)_selectedObject;
    		AcmeProperty evalProp = element.getProperty("vis-evaluate");
    		if (evalProp != null && evaluate)
    			element.removeProperty("vis-evaluate");
    		else if (evalProp == null && !evaluate)
    		{
    			evalProp = new AcmeProperty("vis-evaluate", new BooleanType("boolean"), new AcmeBoolean(false));
    			try
				{
					// A name exception is printed and otherwise ignored, leaving evaluation
					// enabled.
					element.addProperty(evalProp);
				}
				catch (AcmeIllegalNameException e)
				{
					e.printStackTrace();
				}
    		}
    	}
    }

    private void hookContextMenu()
    {
        MenuManager menuMgr = new MenuManager("#PopupMenu");
        // The menu is emptied before each showing and refilled by fillContextMenu, so labels and
        // check marks reflect the selection at that moment.
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(new IMenuListener()
        {
            public void menuAboutToShow(IMenuManager manager)
            {
                fillContextMenu(manager);
            }
        });

        Menu menu = menuMgr.createContextMenu(_viewer.getControl());
        _viewer.getControl().setMenu(menu);
        // The menu is registered with the workbench site only when a parent view page is set.
        if (_parentView != null)
            _parentView.getSite().registerContextMenu("RuleList", menuMgr, _viewer);
    }

    private void fillContextMenu(IMenuManager manager)
    {
		// The element-evaluation label and check mark, and the rule's check mark, are updated
		// before the items are added.
		if (_selectedObject != null)
		{
			_evaluateForElementAction.setText(_evaluateForElementTextPrefix + ((AcmeElement)_selectedObject).getName());
			_evaluateForElementAction.setChecked(getElementEvaluation());
		}
        if (_selectedRule != null)
        	_enableEvaluationAction.setChecked(_selectedRule.shouldEvaluate());
        manager.add(_addRuleAction);
        manager.add(_deleteRuleAction);
        manager.add(new Separator("Evaluation"));
        manager.add(_enableEvaluationAction);
        manager.add(_evaluateForElementAction);
        manager.add(_forceEvaluationAction);
        manager.add(new Separator());
        manager.add(_doubleClickAction);
        // Named group at the end of the menu for items added by other contributors through the
        // registered menu.
        manager.add(new Separator("Additions"));
    }

    /*
     * Action for double click in the table view:
     *  edits the selected rule, or shows it read-only if it is
     *  defined in another scope
     */
    public void handleDoubleClick()
    {
        ISelection selection = ((StructuredViewer)_viewer).getSelection();
        try
        {
            // Reads the selection again here. An empty selection or a holder without a rule raises
            // NullPointerException, which the handler below catches, so the double-click then does
            // nothing.
            _selectedRule = (DesignRuleHolder)((IStructuredSelection)selection).getFirstElement();
            // A rule declared on the selected object itself is edited; a rule declared elsewhere
            // is shown in a read-only dialog.
            if (_selectedRule.getDesignRule().getDesignRuleScope() == _selectedObject)
                modifyRule();
            else
            {
                ModifyRuleDialog ruleDialog = new ModifyRuleDialog(Display.getDefault().getActiveShell(), (AcmeElement)_selectedObject);
                ruleDialog.setDesignRule(_selectedRule);
                ruleDialog.disableEditing();
                ruleDialog.open();
            }
        }
        catch (ClassCastException e)
        {
        }
        catch (NullPointerException npe)
        {
        }
    }

    final void deleteRule()
    {
        // Removes the rule from the invariant or heuristic list that matches its kind, and reports
        // the removal with this view as the source.
        AcmeElement element = (AcmeElement)_selectedObject;
        if (_selectedRule != null && !_selectedRule.isInherited())
        {
            DesignRule ruleToDelete = _selectedRule.getDesignRule();
            if (ruleToDelete != null)
            {
                if (ruleToDelete.getIsInvariant())
                    element.removeInvariant(ruleToDelete);
                else
                    element.removeHeuristic(ruleToDelete);
                ValriLorChangeManager.globalChangeManager.onRemoveArmaniRule(element, ruleToDelete, this);

            }
        }
        ((StructuredViewer) _viewer).setInput(_selectedObject);
    }

    /**
     * Needs _selectedRule to be set, since it reads the old rule before opening the dialog.
     */
    final void modifyRule()
    {
        Shell shell = ((AbstractUIPlugin)ValriLorPlugin.getDefault()).getWorkbench().getActiveWorkbenchWindow().getShell();
        DesignRule oldRule = _selectedRule.getDesignRule();

        ModifyRuleDialog ruleDialog = new ModifyRuleDialog(shell, (AcmeElement)_selectedObject);
        ruleDialog.setDesignRule(_selectedRule);
        if (ruleDialog.open() != Window.OK)
            return;
        AcmeElement element = (AcmeElement)_selectedObject;
        DesignRule newRule = ruleDialog.getDesignRule().getDesignRule();
        // The old and new rules are compared by identity. When the dialog returns a different rule
        // object, the old one is removed and reported, then the new one is added and reported,
        // each under its own kind.
        if (_selectedRule != null && oldRule != newRule)
        {
            if (oldRule != null)
            {
                if (oldRule.getIsInvariant())
                    element.removeInvariant(oldRule);
                else
                    element.removeHeuristic(oldRule);
                ValriLorChangeManager.globalChangeManager.onRemoveArmaniRule(element, oldRule, this);
            }
            _selectedRule.setDesignRule(newRule);
            if (newRule != null)
            {
                if (newRule.getIsInvariant())
                    element.addInvariant(newRule);
                else
                    element.addHeuristic(newRule);
                ValriLorChangeManager.globalChangeManager.onAddArmaniRule(element, newRule, this);
            }
        }
        ((StructuredViewer) _viewer).setInput(_selectedObject);
    }

    /**
     * Stores the selection used as the evaluation scope, then points the viewer at it. For an
     * element it moves the listener from the previous design's cache to the cache of the element's
     * parent design.
     */
    public void setInput(AcmeObject o)
    {
        super.setInput(o);
        _selectedObject = o;
        // A null input clears the stored selection but leaves the viewer showing its previous
        // input.
        if (o != null)
        {
            ((StructuredViewer) _viewer).setInput(o);
            if (o instanceof AcmeElement)
            {
            	if (_evalCache != null)
            		_evalCache.removePropertyChangeListener("RuleList", this);
                _evalCache = ASModel.current().getRuleManager(((AcmeElement)_selectedObject).getParentDesign());
                // The listening check keeps the view from registering twice when two elements
                // share the same design cache.
                if (!_evalCache.amListeningTo("RuleList"))
                    _evalCache.addPropertyChangeListener("RuleList", this);

            }
        }
    }
    
    public boolean setFocus()
    {
        return _viewer.getControl().setFocus();
    }
    
    /**
     * Returns the add and delete actions for the view's toolbar once createControl has run, and an
     * empty array before that.
     */
    public IContributionItem[] getContributions()
    {
    	return _myContributions;
    }

    /**
     * The view accepts every object; non-elements simply show no rows.
     */
    public boolean isValidFor(AcmeObject o)
    {
        return true;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
       // Only the evaluation-change event triggers a refresh, which re-runs the label provider and
       // so re-evaluates the visible rules.
       if (evt.getPropertyName().equals("$RuleEval$"))
           ((StructuredViewer)_viewer).refresh();
    }
    public void createControl(Composite parent, int style, IElementViewPage vp)
    {
        super.createControl(parent, style, vp);
        FillLayout tableLayout = new FillLayout();
        getComposite().setLayout(tableLayout);

        int style1 = 66370;

        _viewer = new TableViewer(getComposite() , style1);

        ((StructuredViewer)_viewer).setContentProvider(new ViewContentProvider());
        ((StructuredViewer)_viewer).setLabelProvider(new ViewLabelProvider(this));
        ((StructuredViewer)_viewer).setSorter(new NameSorter(this));

        ((StructuredViewer)_viewer).setInput(ASContext.current().getActiveDesign());

        Table table = _viewer.getTable();

        table.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                // When the typed character is 127, the same enablement check as the menu is
                // applied before deleting.
                if (evt.character == 127)
                {
                    if (_deleteRuleAction.isEnabled())
                        _deleteRuleAction.run();
                }
            }

        });
        _viewer.setCellEditors(getCellEditors(table));
        _viewer.setColumnProperties(PROPERTIES);

        table.setHeaderVisible(false);
        table.setLinesVisible(true);

        new TableColumn(table, SWT.CENTER, 0);
        new TableColumn(table, SWT.CENTER, 1);
        new TableColumn(table, SWT.LEFT, 2);

        // The first two columns are fixed at 18 pixels and cannot be resized, while the rule
        // column takes the remaining width and can be resized.
        ColumnLayoutData typechecksLayout = new ColumnPixelData(18, false);
        ColumnLayoutData inheritedLayout = new ColumnPixelData(18, false);
        ColumnLayoutData ruleLayout = new ColumnWeightData(90, true);

        TableLayout layout = new TableLayout();
        layout.addColumnData(typechecksLayout);
        layout.addColumnData(inheritedLayout);
        layout.addColumnData(ruleLayout);

        table.setLayout(layout);

        // Created here, before makeActions, because makeActions sets this action's text.
        _doubleClickAction = new Action()
        {
            public void run()
            {
                handleDoubleClick();
            }

        };
        hookDoubleClickAction();
        ((StructuredViewer)_viewer).addSelectionChangedListener(new ISelectionChangedListener()
        {
            public void selectionChanged(SelectionChangedEvent event)
            {
                // Tracks the first selected holder; an empty selection sets it to null, which
                // disables delete and per-rule evaluation.
                _selectedRule = (DesignRuleHolder)((IStructuredSelection)event.getSelection()).getFirstElement();
            }
        });

        // The actions must exist before the context menu is built and before the contributions
        // below wrap them.
        makeActions();

        hookContextMenu();

        table.setVisible(true);

        // activate hover help
        HoverHelp help = new HoverHelp();
        help.activateHoverHelp(_viewer.getTable());
        // Only the add and delete actions are offered outside the context menu.
        _myContributions = new IContributionItem [] { new ActionContributionItem(_addRuleAction), new ActionContributionItem(_deleteRuleAction)};
    }
    public String getTitle()
    {
        return "Rules";
    }
}
