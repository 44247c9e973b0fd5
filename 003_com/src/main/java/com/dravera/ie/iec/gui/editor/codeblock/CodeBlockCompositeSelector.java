package com.dravera.ie.iec.gui.editor.codeblock;

/**
 *  <p>
 *  This class declares some of the work that must be done by classes that process
 *  CompositeSelections for ILBlocks.</p>
 */

abstract public class CodeBlockCompositeSelector implements ICodeBlockCompositeSelector{

    /**
     * Set once by the constructor and never reassigned here; subclasses reach it only through
     * getSelManager().
     */
    private ICompositeSelectionManager _manager;

    /**Creates a new CodeBlockCompositeSelector*/
    public CodeBlockCompositeSelector(ICompositeSelectionManager manager){
        _manager = manager;
    }

    protected ICompositeSelectionManager getSelManager(){
        return _manager;
    }


}
