/*
 * Nested contributor for the style editor, itself a page of the outer multi-page editor. It splits
 * the shared tool bar into style, diagram and analysis slices. For a style or analysis page it
 * shows only that page's slice and hands the page editor to its contributor. init initialises the
 * style and analysis contributors, then the base init, which calls contributeToToolBar to create
 * the slices.
 */
package ValriLor.ui.editors;

import ValriLor.ui.editors.analysis.DesignAnalysisActionBarContributor;
import ValriLor.ui.editors.diagram.DiagramActionBarContributor;
import ValriLor.ui.editors.style.StyleEditorActionBarContributor;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.SubContributionManager;
import org.eclipse.jface.action.SubToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.EditorActionBarContributor;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;

public class MultiPageStyleEditorActionBarContributor extends MultiPageEditorActionBarContributor {
    DiagramActionBarContributor diagramActions;

    public void setActiveEditor(IEditorPart targetEditor) {
        super.setActiveEditor(targetEditor);
    }

    /**
     * Parameter order is style, diagram, analysis, unlike the outer contributor's diagram, style,
     * text; a null slice means contributeToToolBar has not run yet.
     */
    private void configureToolBars(boolean sVis, boolean dVis, boolean aVis) {
        if(_styleTBM != null)
            ((SubContributionManager)_styleTBM).setVisible(sVis);
        
        if(_diagramTBM != null)
            ((SubContributionManager)_diagramTBM).setVisible(dVis);
        
        if(_analysisTBM != null)
            ((SubContributionManager)_analysisTBM).setVisible(aVis);
    }
    
    StyleEditorActionBarContributor styleActions = new StyleEditorActionBarContributor();
    DesignAnalysisActionBarContributor analysisActions = new DesignAnalysisActionBarContributor();
    
    private SubToolBarManager _styleTBM;
    private SubToolBarManager _diagramTBM;
    private SubToolBarManager _analysisTBM;
    
    /**
     * A page of any other type leaves slice visibility unchanged.
     */
    public void setActivePage(IEditorPart ae) {
        if(ae instanceof DiagramEditor) {
            configureToolBars(false, true, false);
        } else if(ae instanceof AcmeStyleEditor) {
            configureToolBars(true, false, false);
            styleActions.setActiveEditor(ae);
        } else if(ae instanceof DesignAnalysisEditor) {
            configureToolBars(false, false, true);
            analysisActions.setActiveEditor(ae);
        }
            
        // Action bars are null before init, so the refresh is skipped until then.
        if (getActionBars() != null){
            this.getActionBars().updateActionBars();
        }
    }
    
    public void contributeToToolBar(IToolBarManager tbm) {
        _diagramTBM = new SubToolBarManager(tbm);
        _styleTBM = new SubToolBarManager(tbm);
        _analysisTBM = new SubToolBarManager(tbm);
        ((EditorActionBarContributor) styleActions).contributeToToolBar(_styleTBM);
        analysisActions.contributeToToolBar(_analysisTBM);
    }
    
    /**
     * Both sub-contributors get the same bars and page before super.init builds the slices they
     * contribute to.
     */
    public void init(IActionBars bars, IWorkbenchPage page) {
        ((EditorActionBarContributor) styleActions).init(bars, page);
        ((EditorActionBarContributor) analysisActions).init(bars, page);
        super.init(bars, page);
    }
}
