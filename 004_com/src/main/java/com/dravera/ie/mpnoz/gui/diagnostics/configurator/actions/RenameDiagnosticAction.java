/*
 * Renames a diagnostic type tree node in place by laying an SWT Text over the selected TreeItem
 * through a TreeEditor. Enter, or a mouse press outside the text, commits: the trimmed name is
 * checked with DiagnosticTypeModelManager.nameValid against the node's grandparent. A valid name
 * replaces the node's name translation key through LanguageDataManager for the active project
 * language, and the viewer is then refreshed. Escape and loss of focus close the editor without
 * saving. The static _isInEditMode flag is shared by all instances; run sets it and the commit and
 * focus-loss paths clear it.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticTypeModelManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeElement;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class RenameDiagnosticAction extends Action
{
    DiagnosticTypeElement _diagTypeNode;
    TreeViewer _viewer;
    TreeEditor _editor;
    String _currLanguage;
    
    /**
     * Static, so one flag covers every instance; each constructor call resets it to false.
     */
    public static boolean _isInEditMode;
    
    Middleware middleLink = MiddlewareHolder.getMiddleware(); 
        
    /**
     * Ctor.
     * 
     * @param diagType      diagnostic type element container
     * @param viewer        passed viewer. The one , that is displaying the tree.
     */
    public RenameDiagnosticAction(DiagnosticTypeElement diagType, TreeViewer viewer)
    {
        super();

        _diagTypeNode = diagType;
        _viewer = viewer;
       
        _isInEditMode = false;
        
        // The handlers read the language tag again just before committing, so a language change
        // made after construction is still applied.
        _currLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
    }
    
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("RENAME_DIAGNOSTIC_POPUP_MENU_ITEM");   
    }
    
    @Override
    public boolean isEnabled()
    {
    	PilzStateManager soleInstance = PilzStateManager.getSoleInstance();

    	// Renaming is off while any of these states is set.
    	if (soleInstance.getState("SERVICE").getState() ||
            soleInstance.getState("CERTIFIED").getState() ||
    		soleInstance.getState("LEVEL_3").getState() ||
    		soleInstance.getState("LEVEL_2").getState()
            ) 
    	{
    		return false;
    	}	
    	
        DiagnosticInstance2 event =
        	   _diagTypeNode.getDiagType();
        byte id=event.getDiagnosticId();
            // Enabled for any nonzero id; with id 0 only a DIAG_PT base type qualifies, so id 0
            // with any other base type disables renaming.
            return (id!=0||(id==0&&event.getBaseTypeString().equals("DIAG_PT")));

    }
    
    @Override
    public void run()
    {
        _isInEditMode = true;
        
        final Tree tree = _viewer.getTree();
        // A new TreeEditor is created on every run; each commit or cancel path disposes it through
        // the Text's dispose listener.
        _editor = new TreeEditor(tree);

        /* Clean up any previous editor control */
        Control oldEditor = _editor.getEditor();
        if (oldEditor != null)
            oldEditor.dispose();
        
        TreeItem[] selection = tree.getSelection(); 
        // With nothing selected there is no item to edit, so the fresh editor is disposed at once.
        if (selection.length == 0) {
            // no selection
            _editor.dispose();
            return;
        }

        final TreeItem item = selection[0];

        // The Text is a child of the tree itself, so the TreeEditor can place it over the item's
        // cell.
        final Text text = new Text(tree, SWT.BORDER);
        
        // The editor's listeners on the tree go with the text field that ends the edit.
        text.addListener(SWT.Dispose, e -> _editor.dispose());

        // grabHorizontal stretches the text across the item's column; the minimum sizes keep it
        // usable at 50 by 20 pixels for short labels.
        _editor.horizontalAlignment = SWT.LEFT;
        _editor.grabHorizontal = true;
        _editor.minimumWidth = 50;
        _editor.minimumHeight = 20;
        _editor.setEditor(text, item);

        // Names longer than 54 characters cannot be typed or pasted.
        text.setTextLimit(54);
        text.setText(item.getText());
        // Selecting all the prefilled text lets the first keystroke replace the old name.
        text.selectAll();
        text.setFocus();
        
        text.addKeyListener(new RenameEditorHandler(text));        
        
        // The mouse listener keeps this snapshot of the selection, while the key handler reads the
        // viewer's selection anew at each key press.
        IStructuredSelection selectionEvent =
            (IStructuredSelection) _viewer.getSelection();

        text.addListener(SWT.MouseDown, new RenameEditorListener(text, selectionEvent));
        // Capture sends mouse events to the text even when the press lands outside it, which lets
        // RenameEditorListener see those presses and commit.
        text.setCapture(true); 
 
        
    }


    
    /**
     * This method informs the calling object,if and only if it is currently
     * editing a treenode.
     * 
     * @return Returns true, if currently editing , false if not
     */
    public static boolean isInEditMode()
    {
        // Callers can check this to avoid acting on the tree while a name is being typed.
        return _isInEditMode;
    }
    
    /**
     * This class is the key handler class for editing the name of the diagnostic instance.
     *
     */
    class RenameEditorHandler extends KeyAdapter implements FocusListener {
    	
    	  private Text _text;
    	  
    	  RenameEditorHandler(Text text)
    	  {
    	    _text = text;
    	    
    	    // Registering as focus listener as well means a lost focus also ends the edit.
    	    _text.addFocusListener(this);   	  
    	  }

    	  public void keyPressed(KeyEvent e)
    	  {  
    	    Object element = null;
    	    
    	    /* Store first element of current selection */
    	    DiagnosticTypeElement currentElement =
    	        (DiagnosticTypeElement)((IStructuredSelection)_viewer.getSelection()).
    	        getFirstElement(); 
    	    

    	    // Enter commits; any key other than Enter and Escape is ignored here.
    	    if (e.character == SWT.CR) {

    	      String text = _text.getText();
    	      if(text!=null)
    	        text=text.trim();

    	      /* Check whether current Element is DiagnosticType treenode */
    	      if (currentElement instanceof DiagnosticTypeElement)	{
    	        
    	        /* Store node's event reference from parent DiagnosticTypeElement */
    	        DiagnosticTypeElement diagTypeElement = currentElement;
    	        DiagnosticInstance2 diagType = diagTypeElement.getDiagType();
    	        
    	        DiagnosticTypeModelManager diagTypeModelManager =
    	            DiagnosticTypeModelManager.getInstance();
    	        
    	        // Validity is checked against the grandparent of the node passed to the
    	        // constructor, not the element read from the current selection.
    	        boolean validityStatus = diagTypeModelManager.nameValid(text, _diagTypeNode.getParent().getParent());
    	        	
    	 	    // An invalid name changes nothing, but the editor still closes below.
    	 	    if (validityStatus == true) {

     	        _currLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
     	        // The old key is handed to the translation table so the new text replaces the
     	        // entry behind it.
     	        String oldTranslationKey =diagType.getDiagnosticNameTranslationKey();

     	        LanguageDataManager langDataManager= LanguageDataManager.getInstance();
     	        
                  //updating the translationKey    
     	        diagType.setDiagnosticNameTranslationKey(langDataManager.updateTranslationTable(_currLanguage, text, oldTranslationKey, "F"));; 	                         
    	            
    	        // Writes the updated instance back into the tree element.
    	        diagTypeElement.setDiagType(diagType);

          
            	  /* Update element and refresh the view */
    	      _viewer.update(currentElement, null);
    	      _viewer.refresh();
    	      // Notifies listeners on the element after the viewer has redrawn it.
    	      diagTypeElement.fireTreeNodeUpdated();

    	  }
    	  }

    	 // Edit mode ends after Enter whether or not the name was accepted.
    	 _isInEditMode = false;
    	      
          /* Resetting the Text Editor control */
          _editor.setEditor(null, null);
          // Disposing the text also disposes the TreeEditor through the dispose listener added in
          // run.
          _text.dispose();
      }
      
      else if (e.character == SWT.ESC) { // unsucessful name modification    

         // Escape leaves the stored name untouched and just removes the editor.
         _editor.setEditor(null, null);
          _text.dispose();
        }
      }
      
    	public void focusGained(FocusEvent e)
    	{}
    	
    	/**
    	 * Losing focus drops the typed text without saving; the null checks cover handlers whose
    	 * fields were never set.
    	 */
    	public void focusLost(FocusEvent e)
    	{
    	  _isInEditMode = false;
    	  
    	  if (_editor != null) {
    	    _editor.setEditor(null, null);  
    	  }
    	  
    	  if (_text != null) {
    	    _text.dispose();  
    	  }
    	  
    	}

    	
    	public void keyReleased(KeyEvent e) {} // Do-nothing
    	
    	
    }

    /**
     * Commits the edited name when the mouse is pressed outside the text control.
     */
    class RenameEditorListener implements Listener {
    	

    	/**
    	 * Taken when editing started, so a press elsewhere commits to the element that was
    	 * selected then.
    	 */
    	IStructuredSelection selection;	
    	Text text;
    	
    	public RenameEditorListener(Text txt, IStructuredSelection selectionEvent)
    	{
    		text = txt;
    		selection = selectionEvent;
    	}

    	@Override
    	public void handleEvent(Event e) {
    		
    		Object element = null;
    		// The coordinates are relative to the text control because of the capture set in run.
    		Point pt = new Point(e.x, e.y);
    		
    		// Mouse coordinates are relative to the text control. A press inside its bounds,
    		// its first row and column included, keeps editing.
    		if (pt.x >= 0 && pt.y >= 0 && pt.x < text.getBounds().width && pt.y < text.getBounds().height){
    			return;
    		}
    		else
    		{
    		    /* Store first element of current selection */
    		    DiagnosticTypeElement currentElement = (DiagnosticTypeElement)selection.getFirstElement();
    			
    		    // Leading and trailing spaces are trimmed before the name is validated and stored.
    		    String text = this.text.getText();
    		    if(text!=null)
    		      text=text.trim();

    		    /* Check whether current Element is DiagnosticType treenode */
    		    if (currentElement instanceof DiagnosticTypeElement)
    			{
    				/* Store node's event reference from parent DiagnosticTypeElement */
    			    DiagnosticTypeElement diagType = currentElement;
    			    DiagnosticInstance2 diagInstance = diagType.getDiagType();
    			    
    		        DiagnosticTypeModelManager diagTypeModelManager =
    		            DiagnosticTypeModelManager.getInstance();

    		        // Same validation as the Enter path, against the constructor node's
    		        // grandparent.
    		        boolean validityStatus = diagTypeModelManager.nameValid(text, _diagTypeNode.getParent().getParent());
    		        		        
     		      	if (validityStatus == true) {
     		      		
                         // Re-read so the name goes into the language that is active at commit
                         // time.
                         _currLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
                         String oldTranslationKey =diagInstance.getDiagnosticNameTranslationKey();

                         LanguageDataManager langDataManager= LanguageDataManager.getInstance();
                         diagInstance.setDiagnosticNameTranslationKey(langDataManager.updateTranslationTable(_currLanguage, text, oldTranslationKey, "F"));   

    			    	diagType.setDiagType(diagInstance);
    				    	
    	    	  	  /* Update element and refresh the view */
    				    _viewer.update(currentElement, null);
    					// This path notifies listeners before refreshing the viewer, the opposite
    					// order to the Enter path.
    					diagType.fireTreeNodeUpdated();
    					_viewer.refresh();
    	    	        }
    			}
    	 	      	  
    	 	    // A press outside the text always ends the edit, whether or not the name was
    	 	    // accepted.
    	 	    _isInEditMode = false;
    					
    			/* Resetting the Text Editor control */
                _editor.setEditor(null, null);
    			this.text.dispose();
    		}
    		
    	}

    }
    
}
