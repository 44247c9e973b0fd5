/*
 * Wraps an MbsDiag record as a diagnostic type and keeps a list of child instances that point back
 * to it through setParent. Name changes, the pilz flag, cloning and returning objects to the pool
 * are passed on to the children. getInstance(int) and getParent let callers move between a type
 * and its numbered instances. The remaining methods compare or merge event texts and language sets
 * against the reference type that the DiagnosticManager adapter looks up by block name.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.DiagnosticName;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.MbsDiag;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public class PgMbsDiag extends PgDiagnosticType implements Serializable, Cloneable, IMbsDiagnosticType
{
    /**
     * Same object handed to the superclass constructor, kept with its concrete type so the
     * instance number, isWord flag and name can be read without casts; setPvisDiag replaces only
     * this reference.
     */
    private MbsDiag _diag = null;
    private String _blockName;
    /**
     * Child instances as raw IMbsInstance elements; getInstances casts each one to PgMbsDiag, so
     * any other implementation stored here makes that call throw ClassCastException.
     */
    private Vector _instances = new Vector();
    /**
     * Set by the owning type's addInstance; stays null for a top-level type unless setParent is
     * called directly.
     */
    private IMbsDiagnosticType _parent = null;

    public PgMbsDiag()
	{
        // Uses the config shared through the DiagnosticManager singleton, then goes on to a fresh
        // MbsDiag with the pilz flag off.
        this(DiagnosticManager.instance().getSharedConfig());		
	}
    
    public PgMbsDiag(DiagnosticConfig config)
	{
        this(new MbsDiag(), false, config);		
	}

    PgMbsDiag(MbsDiag diag, boolean pilzObject, DiagnosticConfig config)
    {
        super(diag, pilzObject, config);
        _diag = diag;        
    }

	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance#setParent(IMbsDiagnosticType)
	 */
	public void setParent(IMbsDiagnosticType parent)
	{
		_parent = parent;
	}
	
	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance#getParent()
	 */
	public IMbsDiagnosticType getParent()
	{
		// Instance number 0 or no owner means the object stands for the type itself, so it returns
		// itself; e.g. a child with instance 3 that was added through addInstance returns its
		// owner instead.
		if(getInstance()==0||_parent==null)
		{
		   return this;
		}
		else return _parent;
	}

    private void clearAllLanguages()
    {        
        DiagnosticName diagName = _diag.getDiagnosticName();
        Language devLanguage = null;
        Language[] languages = diagName.getLanguage();
        for(int i=0;i<languages.length;i++) 
        {            
            if(languages[i].getLocale().equalsIgnoreCase("DEV"))
            {
                devLanguage = new Language();
                devLanguage.setLocale("DEV");
                devLanguage.setText(languages[i].getText());
            }            
        }
        if(devLanguage==null) diagName.setLanguage(new Language[0]);                                        
        else diagName.setLanguage(new Language[]{devLanguage});   
        _diag.setDiagnosticName(diagName);
    }
    
    /**
     * Sets the name for this diagnostic type. This will be done on each instance 
     * of this diagnostic type.
     */
    @Override
	public void setDiagnosticName(String name)
    {
    	// When isInstanceOfPilztype() holds, the name is left unchanged for this object and for
    	// all its children.
    	if(!isInstanceOfPilztype())
    	{
    		super.setDiagnosticName(name);
    		// Each child gets the same name, so the type and its instances keep one shared name.
    		for(int i=0;i<_instances.size(); i++)
    		{
    			((IMbsDiagnosticType)_instances.get(i)).setDiagnosticName(name);
    		}
    	}    	    
    }
    
    /**
     * Changes the name to the new locale unless this is an instance of a Pilz type.
     */
    @Override
	public void changeNameToLocale(Locale newLocale, Locale oldLocale)
    {        
    	if(!isInstanceOfPilztype()) super.changeNameToLocale(newLocale, oldLocale);
    }
    
	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType#getBlockName()
	 */	
	public String getBlockName()
	{
		return _blockName;
	}	
	
	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType#setBlockName(String)
	 */
	public void setBlockName(String blockName)
	{
        _blockName = blockName;
    }

    @Override
	public String toString()
    {        
        return this.getDiagnosticName();
    }
    
    /**
     * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType#getDisplayName()
     */
    public String getDisplayName()
    {
        // E.g. name "Motor" and block "FB1" give "Motor [FB1]"; a null block name is appended as
        // the text null inside the brackets.
        StringBuffer buffer = new StringBuffer();
        buffer.append(getDiagnosticName()).append(" [").append(getBlockName()).append(']');
        return buffer.toString();
    }

	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance#getInstances()
	 */
	public IMbsInstance[] getInstances()
	{
		// Builds a new array on each call, so changing the result does not alter _instances; the
		// PgMbsDiag element type lets clone cast the result back to PgMbsDiag[].
		PgMbsDiag[] diags = new PgMbsDiag[_instances.size()];
		for(int i=0;i<_instances.size();i++)
		{
			diags[i] = (PgMbsDiag) _instances.elementAt(i);
		}
		return diags;		
	}	
	
	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance#addInstance(IMbsInstance)
	 */	
	public void addInstance(IMbsInstance instance)
	{
		// contains compares with equals, so adding an equal instance a second time neither stores
		// a duplicate nor resets its parent.
		if(!_instances.contains(instance))
		{
		_instances.add(instance);
       		 // Back-link that getParent returns for a child whose instance number is not 0.
       		 instance.setParent(this);
		}
	}
	
	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance#removeInstance(IMbsInstance)
	 */
	public void removeInstance(IMbsInstance instance)
	{
		_instances.remove(instance);
	}
	
	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance#clearInstances()
	 */
	public void clearInstances()
	{
        _instances.clear();
    }

    @Override
	public void setPilzObject(boolean pilzObject) {
        // The superclass setter runs only when the flag actually changes, but every child receives
        // the value either way.
        if(pilzObject != isPilzObject()) {
            super.setPilzObject(pilzObject);
        }
        if(_instances != null) {
            for(Iterator it = _instances.iterator(); it.hasNext(); ) {
                IMbsInstance instance = (IMbsInstance)it.next();
                instance.setPilzObject(pilzObject);
            }
        }
    }
	

    @Override
	public IDiagnosticType copy(IDiagnosticType idt, boolean append){
        IDiagnosticType copy = super.copy(idt, append);
        // Child texts move from the pilz locale when this is a pilz object, otherwise from the
        // user locale; in that second case from and to are the same locale.
        Locale from = isPilzObject() ? getPilzLocale() : getUserLocale();
        Locale to = getUserLocale();

        // Only a replacing copy (append false) converts the locales of the returned copy's
        // children; an appending copy leaves them as they are.
        if(!append) {
            IMbsInstance[] list = ((IMbsDiagnosticType)copy).getInstances();
            for(int i=0; i<list.length; i++) {
				((PgDiagnosticType)list[i]).changeLocale(from, to);
            }
        }
        return copy;
    }
    
	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType#clone()
	 */
	@Override
	public Object clone()
	{
        PgMbsDiag cloned = (PgMbsDiag)super.clone();

        // Id, pilz flag, instance number, isWord flag and parent are set on the clone explicitly
        // after the superclass clone.
        cloned.setId(this.getId());
        cloned.setPilzObject(this.isPilzObject());
        
        cloned.getPvisDiag().setInstance(this._diag.getInstance());
        cloned.getPvisDiag().setIsWord(this._diag.getIsWord());
        cloned.setParent(this._parent);

        PgMbsDiag[] instances = (PgMbsDiag[]) this.getInstances();
        for(int i=0;i<instances.length;i++)
        {
            // Each child is cloned in turn and added, so addInstance points the cloned child's
            // parent at the clone, not at this object.
            cloned.addInstance((PgMbsDiag) instances[i].clone());
        }

		cloned.setBlockName(this._blockName);
		
        return cloned;
    }

    @Override
	public void returnObjectsToPool()
    {
		// Children are pooled first, then this object's name and MbsDiag, and the superclass
		// content last.
		IMbsInstance[] instances = this.getInstances();
        for(int i=0;i<instances.length;i++)
        {
			PgMbsDiag mbsDiag = (PgMbsDiag)instances[i];
			mbsDiag.returnObjectsToPool();
        }
		
        // Diagnostic name
		pool.returnObject(_diag.getDiagnosticName());       

        // Superclass content
        pool.returnObject(_diag);

        super.returnObjectsToPool();
    }

	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType#getInstance()
	 */
    public int getInstance()
    {
        return _diag.getInstance();
    }
    /**
	 * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType#getInstance(int)
	 */
    public IMbsInstance getInstance(int instance)
    {
    	// Linear search over the children by instance number; returns the first match or null, and
    	// never matches this object itself.
    	for(int i=0; i<_instances.size(); i++)
    	{
    		IMbsInstance mbsInstance = (IMbsInstance) _instances.get(i);
    		if(mbsInstance.getInstance()==instance)
    		{    			
    			return mbsInstance;
    		}
    	}
    	return null;
    }
    /**
     * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType#getIsWord()
     */
    public boolean getIsWord()
    {
    	return _diag.getIsWord();
    }
    /** 
     * @see com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType#setInstance(int)
     */
    public void setInstance(int value)
    {
        _diag.setInstance(value);
    }
    /**
     * sets the isWord flag of the underlying MbsDiag
     */
    public void setIsWord(boolean isWord)
    {
    	_diag.setIsWord(isWord);
    }
    
    
    
    public MbsDiag getPvisDiag()
    {
        return _diag;
    }
    
    public void setPvisDiag(MbsDiag diag)
    {
        _diag = diag;
    }

    /**
     * 
     * @param pgActionList1
     * @param pgActionList2
     * @return false: Aktionstexte werden nicht verglichen
     */
    public boolean isActionTextIdentical(PgDiagAction[] pgActionList1, PgDiagAction[] pgActionList2)
    {
    	boolean isIdentical = false;
        
        if(pgActionList1.length != pgActionList2.length) return isIdentical;
        
        return isIdentical;      
    }
    
    /**
     * 
     * @param pgEventList1
     * @param pgEventList2
     * @return true: wenn pgEventList1 identisch pgEventList2 mit Ausnahme _text,
     *         false: sonst
     */
    public boolean isEventTextIdentical(PgDiagEvent[] pgEventList1, PgDiagEvent[] pgEventList2)
    {
    	boolean isIdentical = false;
        
        // Lists of different length give false. Two empty lists also give false, because the flag
        // starts as false and the loop never runs.
        if(pgEventList1.length != pgEventList2.length) return isIdentical;
        
        for(int i=0; i<pgEventList1.length; i++)
        {
            // For each event in the first list, only the first event with the same code in the
            // second list is checked, with isTextChanged called on that second-list event. A false
            // result, or a code that is missing from the second list, returns false at once.
            int eventCode = pgEventList1[i].getEventCode();
            boolean foundSameEventCode = false;
            for(int j=0; j<pgEventList2.length; j++)
            {
                if(eventCode == pgEventList2[j].getEventCode())
                {
                    foundSameEventCode = true;
                    isIdentical = pgEventList2[j].isTextChanged(pgEventList1[i]);
                    if(!isIdentical) return isIdentical;
                    else break;
                }
            }
            
            if(!foundSameEventCode)
            {
                return isIdentical;
            }
        }
        return isIdentical;      
    }
    
    /**
     * 
     * @return true: wenn die Eventliste identisch mit Pilz Definition,
     *         false: sonst
     */
    public boolean checkDiagHasOriginalText()
    {
        boolean isPilzDiag = false;
        // The reference type is found by this object's block name, and no match gives false. Its
        // events are passed as the first list and this object's events as the second.
        PgMbsDiag pilzMbs = (PgMbsDiag)DiagnosticManager.instance().getPvisAdapter()
                .getPilzMbsDiagnosticType(this.getBlockName());
        if(pilzMbs != null)
        {
        	isPilzDiag = isEventTextIdentical(pilzMbs.getDiagEvent(), this.getDiagEvent());
        }
        return isPilzDiag;
    }
    
    /**
     * setzt aktuelle Sprache mit neuen Text in pgTextList loakl statt des Textes fuer Grundsprache 
     * 
     * @param pgTextList
     * @param locale
     */
    public void copyTextNewLanguage(PgDiagEvent[] pgTextList, Locale locale)
    {
        PgDiagEvent[] eventList = getDiagEvent();
        for(int i=0; i<pgTextList.length; i++)
        {
            // Every event in this object with a matching code is updated, not only the first one.
            int eventCode = pgTextList[i].getEventCode();
            for(int j=0; j<eventList.length; j++)
            {
                if(eventCode == eventList[j].getEventCode())
                    eventList[j].constructNewLanguage(pgTextList[i], locale);
            }
        }
    }

    /**
     * 
     * @param importModuleDevLocale
     */
    public void retainImportedUserMbsAllLanguages(String importModuleDevLocale)
    {
        // The diagnostic name is handled for the adapter's language-set locales using the given
        // locale string. Then each event applies the import rule for those locales.
        Locale[] localeList = DiagnosticManager.instance().getPvisAdapter().getLanguageSetLocales();
        retainImportedDiagnosticName(localeList, importModuleDevLocale);
        
        localeList = DiagnosticManager.instance().getPvisAdapter().getLanguageSetLocales();
        PgDiagEvent[] pgTextList = getDiagEvent();
        for(int i=0; i<pgTextList.length; i++)
        {
            pgTextList[i].retainImportUserMbsAllLanguages(localeList);
        }
    }
    
    public void retainCreatedUserMbsAllLanguages()
    {
        Locale[] localeList = DiagnosticManager.instance().getPvisAdapter().getLanguageSetLocales();
        // Works like the import case, but the current diagnostic name is passed where the imported
        // module's locale string goes, and each event uses the rule for created types.
        retainImportedDiagnosticName(localeList, getDiagnosticName());
        
        PgDiagEvent[] pgTextList = getDiagEvent();
        for(int i=0; i<pgTextList.length; i++)
        {
            pgTextList[i].retainCreatedUserMbsAllLanguages(localeList);
        }
    }
}
