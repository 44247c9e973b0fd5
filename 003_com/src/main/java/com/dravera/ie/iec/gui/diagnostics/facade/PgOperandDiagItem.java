/*
 * Wraps one Operand for the diagnostics GUI and exposes its equipment id, description, two image
 * texts, address, data type, index, direction and mode as getters and setters. Text parts
 * (EquipId, EquipDesc, and Image1 or Image2 inside MMX) are created the first time a setter needs
 * them. The image and description getters check for null and fall back to an empty string or null.
 * Localised text goes through inherited helpers. The user type is kept both as a PgUserDiag object
 * and as its id string on the operand. clone copies the operand through CloneUtils and is paired
 * with returnObjectsToPool, which hands the copied parts back to the pool.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.EquipDesc;
import com.dravera.ie.diagnostic.winpro.EquipId;
import com.dravera.ie.diagnostic.winpro.Image1;
import com.dravera.ie.diagnostic.winpro.Image2;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.MMX;
import com.dravera.ie.diagnostic.winpro.Operand;
import com.dravera.ie.diagnostic.winpro.types.DataType;
import com.dravera.ie.diagnostic.winpro.types.InputOutput;
import com.dravera.ie.diagnostic.winpro.types.Mode;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.io.Serializable;
import java.util.Locale;

public class PgOperandDiagItem extends AbstractPvisObject implements Serializable {

    /**
     * Every accessor reads or writes this operand; after construction it is reassigned only inside
     * clone.
     */
    private Operand _operand = null;
    /**
     * Object form of the user type, while the operand keeps only its id; null means no mapping,
     * which isBlankRowInDiagnosticTable counts as blank.
     */
    private PgUserDiag _type = null;

    public PgOperandDiagItem() {
        // Takes the shared config from the DiagnosticManager singleton, so items built this way
        // share one config.
        this(DiagnosticManager.instance().getSharedConfig());
    }
    
    public PgOperandDiagItem(DiagnosticConfig config) {
        this(new Operand(), config);
    }
    
    PgOperandDiagItem(Operand o, DiagnosticConfig config) {
        super(false, config);
        _operand = o;
    }
    
    Operand getOperand() {
        return _operand;
    }    
    
    public String getEquipId() {
        return getLocalisedText(_operand.getEquipId());
    }
    
    public Language[] getEquipIdNameInAllLangs() {
        return getAllTextLangs(_operand.getEquipId());
    }    
    
    public void setEquipId(String ei) {
        EquipId equipId = _operand.getEquipId();
        // The EquipId is created and attached on the first set, so later calls reuse it.
        if (equipId == null) {
            equipId = new EquipId();
            _operand.setEquipId(equipId);
        }
        // Collect the languages of the current project.
        String[] langs = Application.instance().getProject().GetLanguageSet(
                ((PGMainFrame)PGMainFrame.instance()).getCurrentProjectPath());
        // One Locale per project language code, so codes {"en","de"} give two locales.
        Locale[] locales = new Locale[langs.length];
        for (int i=0; i<langs.length; i++) {
            locales[i] = new Locale(langs[i]);
        }
        
        // Set the new translation.
        setLocalisedText(equipId, ei);
        // Passes the user locale as the source and the project locales as the targets, so the text
        // just set is copied into each project language.
        forceCopyLocalisedTextToAll(equipId, getUserLocale(), locales);
    }
    
    /**
     * @param imageText the new value of image1.
     */
    public void setImage1(String imageText) {
        // Covers three cases: with no MMX, both MMX and Image1 are created; with an MMX but no
        // Image1, only Image1 is created; otherwise the existing content is overwritten.
        MMX mmx = _operand.getMMX();
        if (mmx == null) {
            mmx = new MMX();
            Image1 image1 = new Image1();
            image1.setContent(imageText);
            mmx.setImage1(image1);
            // The MMX is attached to the operand only after its Image1 has been filled.
            _operand.setMMX(mmx);
        }
        else {
            Image1 image1 = mmx.getImage1();
            if (image1 == null) {
                image1 = new Image1();
                image1.setContent(imageText);
                mmx.setImage1(image1);
            }
            else {
                image1.setContent(imageText);
            }
        }
    }    
    
    /**
     * @param imageText the new value of image2.
     */
    public void setImage2(String imageText) {       
        // Follows the same steps as setImage1; an Image1 already in the same MMX is left
        // unchanged.
        MMX mmx = _operand.getMMX();
        if (mmx == null) {
            mmx = new MMX();
            Image2 image2 = new Image2();
            image2.setContent(imageText);
            mmx.setImage2(image2);
            _operand.setMMX(mmx);
        }
        else {
            Image2 image2 = mmx.getImage2();
            if (image2 == null) {
                image2 = new Image2();
                image2.setContent(imageText);
                mmx.setImage2(image2);
            }
            else {
                image2.setContent(imageText);
            }
        }
    }    

    /**
     * @return String getting the value of image1.
     */
    public String getImage1() {
        // Walks operand, then MMX, then Image1; if any link is missing, the method returns ""
        // instead of null.
        Image1 image1 = null;
        if (_operand != null) {
            if (_operand.getMMX() != null) {
                if (_operand.getMMX().getImage1() != null) {
                    image1 = _operand.getMMX().getImage1();
                }
            }
        }
        if (image1 != null) {
            return image1.getContent();
        }
        else {
            return "";
        }
    }    
    
    /**
     * @return String getting the value of image2.
     */
    public String getImage2() {
        // Follows the same path as getImage1, but for Image2.
        Image2 image2 = null;
        if (_operand != null) {
            if (_operand.getMMX() != null) {
                if (_operand.getMMX().getImage2() != null) {
                    image2 = _operand.getMMX().getImage2();
                }
            }
        }
        if (image2 != null) {
            return image2.getContent();
        }
        else {
            return "";
        }
    }    
    
    /**
     * Unlike setEquipId, this writes only the current locale's text and copies nothing to the
     * other project languages.
     */
    public void setEquipDesc(String ed) {
        EquipDesc equipDesc = _operand.getEquipDesc();
        if (equipDesc == null) {
            equipDesc = new EquipDesc();
            _operand.setEquipDesc(equipDesc);
        }

        setLocalisedText(equipDesc, ed);
    }
    
    public String getEquipDesc() {
        EquipDesc equipDesc = null;
        if (_operand != null) {
            equipDesc = _operand.getEquipDesc();
        }
        if (equipDesc != null) {
            return getLocalisedText(_operand.getEquipDesc());
        }
        else {
            return "";
        }
    }   
    
    public Language[] getEquipDescInAllLangs() {
        EquipDesc equipDesc = null;
        if (_operand != null) {
            equipDesc = _operand.getEquipDesc();
        }
        if (equipDesc != null) {
            return getAllTextLangs(_operand.getEquipDesc());
        }
        else {
            // Returns null rather than an empty array when there is no description, so callers
            // must check for it.
            return null;
        }
    }    
    
    /**
     * A null type clears the mapping and stores an empty id string on the operand.
     */
    public void setUserType(PgUserDiag t) {
        _type = t;
        if (t != null) {
            _operand.setUserType(t.getId());
        }
        else {
            _operand.setUserType("");
        }
    }
    
    public PgUserDiag getUserType() {
        return _type;
    }    
    
    public String getAddress() {
        return _operand.getAddress();
    }    
    
    public DataType getDataType() {
        return _operand.getDataType();
    }    
    
    public int getIndex() {
        return _operand.getIndex();
    }
    
    public InputOutput getInputOutput() {
        return _operand.getInputOutput();
    }
    
    public Mode getMode() {
        return _operand.getMode();
    }
    
    public void setAddress(String address) {
        _operand.setAddress(address);
    }
    
    public void setDataType(DataType dataType) {
        _operand.setDataType(dataType);
    }
    
    public void setIndex(int index) {
        _operand.setIndex(index);
    }
    
    public void setInputOutput(InputOutput inputOutput) {
        _operand.setInputOutput(inputOutput);
    }
    
    public void setMode(Mode mode) {
        _operand.setMode(mode);
    }
    
    /**
     * Method to clone the current object.
     * 
     * @return A duplicate PgOperandDiagItem.
     */
    public Object clone() {
        // The copied operand comes from CloneUtils; returnObjectsToPool later hands it back to the
        // pool.
        Operand operand = CloneUtils.getOperand(_operand);
        // The constructor first builds a fresh Operand, which the next line replaces with the
        // copy.
        PgOperandDiagItem pgOperandDiagItem = new PgOperandDiagItem(getConfig());
        pgOperandDiagItem._operand = operand;
		// Without a user type the clone keeps the operand's copied user type as is.
		if (_type != null) {
			PgUserDiag pgUserDiag = (PgUserDiag)_type.clone();
			// The cloned user type takes this item's isPilzObject flag.
			pgUserDiag.setPilzObject(isPilzObject());
			// setUserType also writes the cloned type's id into the copied operand.
			pgOperandDiagItem.setUserType(pgUserDiag);
		}

        return pgOperandDiagItem;        
    }
    
    /**
     * clone() has taken objects from the object pool. This method should be called to return
     * those objects to the pool when the code has finished with this object.
     */
    public void returnObjectsToPool() {
        // Must be called only once per clone; _type is null when the original had no user type.
        if (_type != null) {
            // The user type's own pooled parts are returned first, then the user type itself.
            _type.returnObjectsToPool();
            pool.returnObject(_type);
        }
        pool.returnObject(_operand);        
    }
    
    public void addNewLanguage(String newText, Locale newLocale) {
        // The new translation goes to the description only, not the equipment id, and no EquipDesc
        // is created here.
        addTranslatedText(_operand.getEquipDesc(), newText, newLocale);
    }

    /**
     * Check if the fields are blank.
     * 
     */
    public boolean isBlankRowInDiagnosticTable() {

        // Check if address, description and images are empty.
        if (_operand != null) {
            // The row stops being blank as soon as any field has content, so a row holding only
            // image2 text "x" returns false.
            if(((_operand.getAddress() != null) && (_operand.getAddress().length() > 0))) {
                return false;
            }
            if (_operand.getEquipDesc() != null) {
                Language[] languages = _operand.getEquipDesc().getLanguage();
                if (languages != null) {
                    for (int i = 0; i < languages.length; i++) {
                        // Text in any one language is enough, even if every other language is
                        // empty.
                        if (languages[i].getText().length() > 0) {
                            return false;
                        } 
                    }                 
                }
            }
            if (_operand.getMMX() != null) {
                MMX mmx = _operand.getMMX();
                if (mmx.getImage1() != null && mmx.getImage1().getContent().length() > 0) {
                    return false;
                }
                
                if (mmx.getImage2() != null && mmx.getImage2().getContent().length() > 0) {
                    return false;
                }
            }
        }
        
        // Check if mapping is empty.
        if (_type != null) {
            // A user type on its own marks the row as not blank, even when every operand field is
            // empty.
            return false;
        }
        // Also reached when _operand is null and there is no user type.
        return true;
    }    
}
