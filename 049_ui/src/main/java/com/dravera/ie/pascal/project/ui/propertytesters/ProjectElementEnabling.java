/*
 * Answers Eclipse property-tester queries that decide whether project and edit actions are
 * enabled. Each call dispatches on the property name. Project-level properties ask the project
 * manager singleton or ProjectUtil, and the architecture properties inspect a single selected SRP.
 * Every other name falls through to the active workbench part, where only a CustomProjectViewer or
 * SRFEditor counts: its editing domain answers undo and redo, and for copy, cut, paste and delete
 * an EMF command is built on the current selection and its canExecute result is returned.
 */
package com.dravera.ie.pascal.project.ui.propertytesters;

import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;
import com.dravera.ie.pascal.project.util.PAScalRuleHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CopyToClipboardCommand;
import org.eclipse.emf.edit.command.CutToClipboardCommand;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * this class tests whether the project related actions are enabled for the
 * current project, the receiver or the selection of the active part
 * 
 *
 */
public class ProjectElementEnabling extends PropertyTester {

    /**
     * Returns false for any property name not matched below, including when no workbench window,
     * page or supported part is active; args and expectedValue are never read.
     */
    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

	if (property.equals(IProjectPropertyTester.IS_CLOSE_ENABLED)) {
	    return PAScalProjectManager.getSingleton().canClose();

	} else if (property.equals(IProjectPropertyTester.IS_GENERATE_REPORT_ENABLED)) {
	    // can only generate report if a project is loaded and has at least one srf
	    ProjectType project = PAScalProjectManager.getSingleton().getCurrentProject();
	    // A loaded project with a null or empty SRF list still disables report generation.
	    if (project != null && project.getSRF() != null && project.getSRF().size() > 0) {
		return true;
	    }

	    return false;

	} else if (property.equals(IProjectPropertyTester.IS_CLOSE_ALL_ENABLED)) {
	    return PAScalProjectManager.getSingleton().canCloseAll();

	} else if (property.equals(IProjectPropertyTester.IS_SAVE_ENABLED)) {
	    return PAScalProjectManager.getSingleton().isDirty();

	} else if (property.equals(IProjectPropertyTester.IS_SAVE_AS_ENABLED)
		|| property.equals(IProjectPropertyTester.IS_PROJECT_SYNCH_ENABLED)) {
	    // Save As and synchronize share one rule: enabled whenever a current project exists, with
	    // no dirty check.
	    if (PAScalProjectManager.getSingleton().getCurrentProject() != null)
		return true;

	    return false;

	} else if (property.equals(IProjectPropertyTester.IS_SAVE_ALL_ENABLED)) {
	    return ProjectUtil.areProjectsDirty();

	} else if (property.equals(IProjectPropertyTester.IS_RISK_ASSESSMENT_PROJECT)) {
	    return isRAProjectSelected(receiver);
	} else if (property.equals(IProjectPropertyTester.IS_SINGLE_ARCHITECTURE_ENABLED)
		|| property.equals(IProjectPropertyTester.IS_DOUBLE_ARCHITECTURE_ENABLED)) {
	    // Both architecture properties need exactly one selected element that is an SRP; a larger
	    // or non-structured selection disables them.
	    if (receiver instanceof StructuredSelection) {
		StructuredSelection ss = (StructuredSelection) receiver;
		if (ss.size() == 1) {
		    Object object = ss.getFirstElement();
		    if (object instanceof SRPType) {
			SRPType srp = (SRPType) object;

			// The required current count is the opposite of the target: single is offered when the
			// SRP has "Two", double when it has "One". For example, isDoubleArchitectureEnabled on
			// an SRP reporting "One" passes this check and then depends on the rule handler.
			String numberOfComponents = "Two";
			if (property.equals(IProjectPropertyTester.IS_DOUBLE_ARCHITECTURE_ENABLED)) {
			    numberOfComponents = "One";
			}

			if (numberOfComponents.equals(srp.getNumberOfcomponents())) {

			    // Even with a matching count, the rule handler must allow two physical elements
			    // for the SRP, in either direction.
			    if (PAScalRuleHandler.getSingleton().canHaveTwoPhysicalElements(srp)) {
				return true;
			    }
			}
		    }
		}
	    }
	    return false;

	} else {

	    // Undo, redo, copy, cut, paste and delete are answered from the active part, so a null
	    // window, page or part yields false.
	    IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

	    if (workbenchWindow != null) {

		IWorkbenchPage workbenchPage = workbenchWindow.getActivePage();

		if (workbenchPage != null) {

		    IWorkbenchPart activePart = workbenchPage.getActivePart();

		    // get part to get selection provider
		    if (activePart != null) {
			IEditingDomainProvider editingDomainProvider = null;
			ISelectionProvider selectionProvider = null;
			// Each supported part type serves as both editing domain provider and selection
			// provider, so the two variables are either both set or both null.
			if (activePart instanceof CustomProjectViewer) {
			    CustomProjectViewer view = (CustomProjectViewer) activePart;
			    editingDomainProvider = view;
			    selectionProvider = view;
			} else if (activePart instanceof SRFEditor) {
			    SRFEditor editor = (SRFEditor) activePart;
			    editingDomainProvider = editor;
			    selectionProvider = editor;
			}

			if (selectionProvider != null) {
			    // Undo and redo are decided before the selection is read, so they work with
			    // nothing selected.
			    if (property.equals("isRedoEnabled")) {
				return editingDomainProvider.getEditingDomain().getCommandStack().canRedo();
			    } else if (property.equals("isUndoEnabled")) {
				return editingDomainProvider.getEditingDomain().getCommandStack().canUndo();
			    }

			    ISelection selection = selectionProvider.getSelection();
			    // now test selection in for current element
			    if (selection != null && !selection.isEmpty()) {

				// Relies on both supported parts returning a StructuredSelection.
				StructuredSelection ss = (StructuredSelection) selection;

				// check for elements that must not be copied or deleted
				Iterator<?> selectionIterator = ss.iterator();
				// One forbidden element vetoes the whole action: a project is never copied,
				// projects and channels are never deleted, and an SRF is not deleted while an
				// SRFEditor is active.
				while (selectionIterator.hasNext()) {
				    Object obj = selectionIterator.next();
				    if (property.equals("isCopyEnabled")) {

					// STOP COPY FOR PROJECT
					if (obj instanceof ProjectType) {
					    return false;
					}

				    } else if (property.equals("isDeleteEnabled")) {
					if (obj instanceof ProjectType || obj instanceof Channel) {
					    return false;
					} else if (obj instanceof SRFType && activePart instanceof SRFEditor) {
					    return false;
					}
				    }
				}
				Command command = null;
				if (property.equals("isPasteEnabled")) {
				    // Paste targets only the first selected element, which must be an EObject.
				    EObject next = (EObject) ss.iterator().next();

				    // In an SRFEditor a non-empty clipboard alone enables paste, without asking
				    // the command.
				    if (activePart instanceof SRFEditor) {
					if (editingDomainProvider.getEditingDomain().getClipboard() != null
						&& !editingDomainProvider.getEditingDomain().getClipboard().isEmpty()) {
					    return true;
					}
				    }

				    // Otherwise paste is tested by building the EMF paste command on that element
				    // with a null feature.
				    command = PasteFromClipboardCommand.create(editingDomainProvider.getEditingDomain(), next,
					    null);
				}

				// For paste, command keeps the value set above because none of the following
				// branches match that property.
				List<?> list = ss.toList();

				Collection<Object> collection = new ArrayList<Object>(list);
				if (property.equals("isCopyEnabled")) {
				    command = CopyToClipboardCommand.create(editingDomainProvider.getEditingDomain(),
					    collection);
				} else if (property.equals("isCutEnabled")) {
				    command = CutToClipboardCommand.create(editingDomainProvider.getEditingDomain(),
					    collection);
				} else if (property.equals("isDeleteEnabled")) {
				    command = RemoveCommand.create(editingDomainProvider.getEditingDomain(), collection);
				}

				// An unrecognised property leaves command null and falls through to false.
				if (command != null) {
				    return command.canExecute();
				}
			    }
			}
		    }
		}
	    }
	    return false;
	}
    }

    /**
     * Only a one-element Object array holding a ProjectType yields that project's risk assessment
     * flag; lists and empty or larger arrays return false.
     */
    private boolean isRAProjectSelected(Object receiver) {

	boolean isList = receiver instanceof ArrayList;

	if (receiver instanceof Object[]) {

	    Object[] test = (Object[]) receiver;

	    if (test.length == 1 && test[0] instanceof ProjectType) {

		ProjectType project = (ProjectType) test[0];
		return project.isRiskAssessmentProject();
	    }
	}

	return false;
    }
}
