/*
 * Records a binding between an outer element and an inner element as an undoable diagram command.
 * When executed, it creates the binding and adds it to the bindings map of the inner element's
 * parent representation, creating that map first if there is none. It then points the system edit
 * part at that representation's system and refreshes it, while redo and undo just use the base
 * Command behaviour.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.parts.SystemEditPart;

import peltaZa.elements.AcmeElement;
import peltaZa.representations.AcmeBinding;
import peltaZa.representations.AcmeBindingsMap;
import peltaZa.representations.AcmeRepresentation;

import org.eclipse.gef.commands.Command;

public class AddBindingCommand
    extends Command
{
	AcmeElement _inner = null;
	AcmeElement _outer = null;
	SystemEditPart _editPart = null;
    
	public AddBindingCommand( AcmeElement outer, AcmeElement inner,
							  SystemEditPart editPart)
    {
        super( "Create Binding" );
		_inner = inner;
		_outer = outer;
		_editPart = editPart;
    }
    

    public boolean canExecute()
    {
        // Both elements must be set here, since the setters may supply them after construction.
        if( _inner != null && _outer != null && super.canExecute() ) return true;
        return false;
    }

    public void execute()
    {        
        setLabel( new StringBuffer( "Bind " )
                  .append( _outer.getName() ).append( " to " ).append( _inner.getName() ).toString() );

		AcmeBinding binding = new AcmeBinding( _outer, _inner );

		AcmeRepresentation rep = _inner.getParentRepresentation();
		AcmeBindingsMap bm = rep.getAbstractionMap();
		if( bm == null ) {
			rep.setAbstractionMap( new AcmeBindingsMap() );
			// Reads the map back through the getter so bm is the instance rep now holds.
			bm = rep.getAbstractionMap();
		}
		bm.addBinding( binding );
		bm.setParentRep( rep );
		// Resetting the model before refresh makes the part redraw the system that now holds the
		// new binding.
		_editPart.setModel( rep.getSystem() );
		_editPart.refresh();
    }

    public void redo()
    {
        super.redo();
    }

    public void undo()
    {
        super.undo();
    }

	public void setInner( AcmeElement element ) {
		_inner = element;
	}
	
	public void setOuter( AcmeElement element ) {
		_outer = element;
	}
}
