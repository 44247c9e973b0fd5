/*
 * Contract for supplying a system's diagram models and, for each model, its edit part, selection
 * policy and delete command.
 */
package ValriLor.ui.editors.diagram;

import peltaZa.elements.AcmeSystem;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;

public interface IElementFactory
{
    List getModels(AcmeSystem system);
    EditPart getEditPart(Object model);
    SelectionEditPolicy getSelectionPolicy(Object model);

    Command getDeleteCommand(Object model);
}
