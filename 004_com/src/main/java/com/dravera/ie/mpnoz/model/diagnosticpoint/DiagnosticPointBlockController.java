/*
 * Controls a diagnostic point block: it reads and writes the block's device name and operand ID,
 * keeps its device name translation key and opens its property dialog. When processed, it rebuilds
 * the block from the dialog's UI model. Event description and activation text come from the safety
 * diagnostics of the block's single diagnostic slot. initUIModel must run before getGUIEditor or
 * processBlock, because both read the UI model it creates.
 */
package com.dravera.ie.mpnoz.model.diagnosticpoint;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIDiagnosticPointBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.diagnosticblock.DiagnosticPointBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.diagnosticblock.uimodel.DiagnosticPointUIModel;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.widgets.Shell;

import java.util.List;

public class DiagnosticPointBlockController extends AbstractBlockController
{
    /**
     * The translation key for the device name of this block.
     */
    protected String _deviceNameTranslationKey = "-1";
    
    private DiagnosticPointUIModel _uiModel;
    
    
    public DiagnosticPointBlockController(PageDataModelInterface pageDataModel)
    {
        super(pageDataModel);
    }

    public boolean isDiagnosisPointBlock()
    {
        return true;
    }
    
    /**
     * These accessors cast the current block, so they throw ClassCastException when it is not a
     * diagnostic point block.
     */
    public String getDeviceName()
    {
        return ((DiagnosticPointBlockImpl)this.getBlock()).getDiagnosticPointDeviceName();
    }
    
    public void setDeviceName(String deviceName)
    {        
        ((DiagnosticPointBlockImpl)this.getBlock()).setDiagnosticPointDeviceName(deviceName);
    }
        
    public void setLocationDesc(String locationDesc)
    {
        this.getBlock().setLocationDescription(locationDesc);
    }
    
    public int getOperandId()
    {
        return ((DiagnosticPointBlockImpl)this.getBlock()).getOperandId();
    }
    
    public void setOperandId(int operandId)
    {
        ((DiagnosticPointBlockImpl)this.getBlock()).setOperandId(operandId);
    }

    @Override
    protected IGUICellType createGUIBlock()
    {
        IGUICellType guiBlock = new GUIDiagnosticPointBlock();
        return guiBlock;
    }

    /**
     * Each call builds a new dialog on the application shell around the one UI model held by this
     * controller.
     */
    @Override
    public IPnozPropertyDialog getGUIEditor()
    {
        Shell appShell = getApplicationShell ();
        DiagnosticPointUIModel uiModel = getUIModel();
        DiagnosticPointBlockDialog propertyDialog = new DiagnosticPointBlockDialog(appShell, uiModel);

        return propertyDialog;
    }

    @Override
    public void initUIModel()
    {
        _uiModel = new DiagnosticPointUIModel(this);
        _uiModel.createRules();
        _uiModel.loadValues();
    }

    @Override
    public DiagnosticPointUIModel getUIModel()
    {
        return _uiModel;
    }

    @Override
    public String getMainImage()
    {
        return "images/newPalette_DiagnosticPoint_32.png";
    }

    @Override
    public  String getPrintImage()
    {
        return getMainImage();
    }

    /**
     * Pushes the UI model's values onto the current block, builds a fresh block from them at the
     * controller's coordinates and saves that new block.
     */
    @Override
    public void processBlock()
    {
        // The operand ID is held as text; a non-numeric value makes parseInt throw, and none of
        // the later steps run.
        setOperandId(Integer.parseInt(getUIModel().getOperandID().getValue()));
        setDeviceName(getUIModel().getDeviceName());
        setEquipmentId(getUIModel().getEquipmentIDValue());
        setLocationDescription(getUIModel().getLocDescValue());
        // The block is built from getOperandId() and getDeviceName(). The setters above
        // must therefore run first, or the old values would be used.
        DiagnosticPointBlockImpl block = DiagnosticPointBlockImpl.create (SafetyBlockType.DIAGNOSTIC_POINT_BLOCK, getBlockX (), getBlockY (), getDeviceName (), getOperandId()).build();
        // The builder takes no translation key, so it is copied over separately.
        block.setDeviceNameTranslationKey(this._deviceNameTranslationKey);
        saveBlock(block);
    }
    
    public String getDiagnosticEventDescription()
    {
        String eventDescription = "";
        // isActivatePVISEnabled is always true in this class, so the PVIS controller check is the
        // real gate; the assert expects one diagnostic slot when assertions are enabled.
        if (_pvisController != null)
        {
	        if(this.isActivatePVISEnabled())
	        {   
	            DiagnosticInstance2[] diags = this.getBlock().getDiagnostics();
	            if (diags != null && diags[0] != null)
	            {
	                assert (diags.length == 1);
	                
	                DiagnosticInstance2 diag = diags[0];
	                String acitveLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
	                String pilzLang = DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag();
	                LanguageDataManager mgr = LanguageDataManager.getInstance();
	                
                    // The first non-null safety diagnostic decides the text: its error text in the
                    // active project language or, if that is empty, the fallback chosen from its
                    // error texts for the diagnostic language tag.
                    for (Diagnostic safetyDiag : diag.getSafetyDiagnostics())
                    {
                        if (safetyDiag != null)
                        {
                            eventDescription = safetyDiag.getError().getErrorText(acitveLanguage);
                            if (eventDescription.equals(""))
                            {
                                eventDescription = mgr.getFallbackTextStringToPopulateTextField(pilzLang, safetyDiag.getError().getErrorTexts());
                            }
                            break;
                        }
                    }
	            }
	        }
        }           
        return eventDescription;
    }
    
    public String getDiagnosticEventActivation()
    {
        String activation = "";
        if (_pvisController != null)
        {
	        if(this.isActivatePVISEnabled())
	        {   
	            DiagnosticInstance2[] diags = this.getBlock().getDiagnostics();
	            if (diags != null && diags[0] != null)
	            {
	                assert (diags.length == 1);
	                
	                DiagnosticInstance2 diag = diags[0];

                    // A rising edge returns at once while a falling edge only sets the label, so
                    // falling then rising gives the rising label, only falling gives the falling
                    // label, and no diagnostics give an empty string.
                    for (Diagnostic safetyDiag : diag.getSafetyDiagnostics())
                    {
                        if (safetyDiag != null)
                        {
                            if (safetyDiag.isRisingEdge())
                            {
                                return MPNOZResourceManager.instance().getResourceString("EventDetailComposite_Rising_Edge");
                            }
                            activation = MPNOZResourceManager.instance().getResourceString("EventDetailComposite_Falling_Edge");
                        }
                    }
	            }
	        }
        }           
        return activation;
    }
    
    public void setDeviceNameTranslationKey(String deviceNameId)
    {
        _deviceNameTranslationKey = deviceNameId; 
    }
    
    public String getDeviceNameTranslationKey()
    {
        return _deviceNameTranslationKey;
    }
    
    @Override
    public boolean isActivateDiagnosticsSetByDefault()
    {
        return false;
    }
    
    /**
     * Scans the available instances listed for the block's first base type and returns true at the
     * first non-null one; no base types or only null entries give false.
     */
    public boolean isDiagnosticTypeConfigured()
    {
        if (getBlock ().getBaseTypes () == null || getBlock ().getBaseTypes ().length < 1)
            return false;
                
        for (DiagnosticInstance2 baseType : (List<DiagnosticInstance2>) (List) getAvailableDiagnosticTypes().get(getBlock ().getBaseTypes ()[0]))
        {
            if (baseType != null)
                return true;
        }
        
        return false;
    }
    
    /**
     * Fixed to true for this block, which makes the PVIS controller null check the only gate in
     * the two event text methods.
     */
    @Override
    public boolean isActivatePVISEnabled()
    {
        return true;
    }

    /**
     * Only the translation key is taken from the network block; it is cast, so the block must be a
     * diagnostic point block.
     */
    @Override
    protected void setDataFromBlock (TableBlock2 blockFromNetwork)
    {
        _deviceNameTranslationKey = ((DiagnosticPointBlockImpl)blockFromNetwork).getDeviceNameTranslationKey();
    }

    /**
     * Always true, because isDiagnosisPointBlock returns true in this class.
     */
    @Override
    public boolean showPVISTab ()
    {
        return isDiagnosisPointBlock();
    }
}
