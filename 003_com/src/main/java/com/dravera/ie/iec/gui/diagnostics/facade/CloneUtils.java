/*
 * Clones diagnostic model objects by borrowing a fresh instance from the shared facade object
 * pool, or constructing one, and filling it from the source object's values. Localized texts go
 * through getText and cloneLanguages, which borrow a new holder and one new Language per source
 * entry. Devices, user-defined devices and SSNR records call the text, device and group cloners
 * for their nested parts. MMX values are deep-copied by serialization in copy. Every pooled
 * instance comes from the single pool reference held in _pool.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.ActionText;
import com.dravera.ie.diagnostic.winpro.Assignment;
import com.dravera.ie.diagnostic.winpro.Device;
import com.dravera.ie.diagnostic.winpro.DeviceName;
import com.dravera.ie.diagnostic.winpro.DiagnosticName;
import com.dravera.ie.diagnostic.winpro.EquipDesc;
import com.dravera.ie.diagnostic.winpro.EquipId;
import com.dravera.ie.diagnostic.winpro.EventText;
import com.dravera.ie.diagnostic.winpro.Group;
import com.dravera.ie.diagnostic.winpro.LText;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.MMX;
import com.dravera.ie.diagnostic.winpro.Name;
import com.dravera.ie.diagnostic.winpro.Operand;
import com.dravera.ie.diagnostic.winpro.Priority;
import com.dravera.ie.diagnostic.winpro.Range;
import com.dravera.ie.diagnostic.winpro.Responsibility;
import com.dravera.ie.diagnostic.winpro.SSNR;
import com.dravera.ie.diagnostic.winpro.UserDefDevice;
import com.dravera.ie.iec.gui.diagnostics.facade.objectpool.FacadeObjectPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Static utility class containing methods used to clone objects from the facade's object pool
 */             
public class CloneUtils {
  /**
   * The pool singleton is fetched once when the class loads and serves every borrowObject call in
   * this class.
   */
  private static FacadeObjectPool _pool = FacadeObjectPool.instance();

  
  /**
   * Creats a clone of an LText object.
   */
  private static LText getText(LText old, Class clazz) {
    // Stays null when old is null, so callers must handle a null result. Otherwise the object is
    // borrowed for the given class, which must be an LText subtype for the cast to succeed.
    LText ltext = null;
    if (old != null) {
      ltext = (LText)_pool.borrowObject(clazz);
      // The clone receives its own array of pooled Language objects rather than the source's
      // Language instances.
      ltext.setLanguage( cloneLanguages(old.getLanguage()) );
    }
    return ltext;
  }

  
 /**
   * Creats a clone of an array of Language objects.
   */
  private static Language[] cloneLanguages(Language[] old) {
    // old must not be null; an empty array gives an empty clone. The result has the same length as
    // old, so two source languages give two borrowed Language objects carrying the same locale and
    // text.
    Language[] langs = new Language[old.length];
    for (int i=0; i<old.length; i++) {
       Language lang = (Language)_pool.borrowObject(Language.class);
       lang.setLocale(old[i].getLocale());
       lang.setText(old[i].getText());
       langs[i] = lang;
    }
    return langs;
  }


  public static DeviceName getDeviceName(DeviceName old) {
    return (DeviceName)getText(old, DeviceName.class);
  }

  public static EquipId getEquipId(EquipId old) {
    return (EquipId)getText(old, EquipId.class);
  }

  public static EquipDesc getEquipDesc(EquipDesc old) {
    return (EquipDesc)getText(old, EquipDesc.class);
  }

  public static EventText getEventText(EventText old) {
    LText text = getText(old, EventText.class);
    // Returns the pooled text borrowed above as the clone, or a new empty EventText when old is null.
    EventText et = (text != null) ? (EventText)text : new EventText();
    if (text != null) {
      et.setLanguage(text.getLanguage());
    }
    return et;
  }

  public static ActionText getActionText(ActionText old) {
    LText text = getText(old, ActionText.class);
    // As in getEventText, a null old yields a new empty ActionText built directly rather than
    // borrowed from the pool.
    ActionText at = (text != null) ? (ActionText)text : new ActionText();
    if (text != null) {
      at.setLanguage(text.getLanguage());
    }
    return at;
  }


  public static Assignment getAssignment(Assignment old) {
    // old must not be null; only the base type and standard block are set on the pooled
    // Assignment.
    Assignment assignment =  (Assignment)_pool.borrowObject(Assignment.class);
    assignment.setMbsBaseType(old.getMbsBaseType());
    assignment.setStandardBlock(old.getStandardBlock());
    return assignment;
  }


  public static UserDefDevice getUserDefDevice(UserDefDevice old) {
    UserDefDevice device = (UserDefDevice)_pool.borrowObject(UserDefDevice.class);
    // A plain Device is constructed before the null check and is kept only when the source has no
    // device.
    Device clonedDevice = new Device();
    if (old.getDevice() != null) {
      // The source device is cloned; without one the result holds a fresh empty Device.
      clonedDevice = getDevice(old.getDevice());
    }
    device.setDevice(clonedDevice);
    return device;
  }


  public static Device getDevice(Device old) {
    // The clone is a Device borrowed from the pool.
    Device device = (Device)_pool.borrowObject(Device.class);
    // old must not be null. Name, equipment id and description are cloned through getText, so any
    // of them that is null in the source stays null in the clone.
    device.setAddress(old.getAddress());
    device.setDataType(old.getDataType());
    device.setDeviceName(getDeviceName(old.getDeviceName()));
    device.setDeviceTextId(old.getDeviceTextId());
    device.setEquipId(CloneUtils.getEquipId(old.getEquipId()));
    device.setIndex(old.getIndex());
    device.setInputOutput(old.getInputOutput());
    device.setMode(old.getMode());
    device.setNumber(old.getNumber());
    device.setType(old.getType());
    device.setEquipDesc(CloneUtils.getEquipDesc(old.getEquipDesc()));
    // MMX is deep-copied by serialization; if that copy fails, null is set here.
    device.setMMX( (MMX)copy( old.getMMX() ));
    return device;
  }


  /**                      
   * Return a deep copy of the given object 
   */            
  public static Object copy(Object original) {
    // Writes original into an in-memory byte buffer and reads it back, giving a new object graph.
    // The original and everything it references must be Serializable. On an IOException or
    // ClassNotFoundException the stack trace is printed and null is returned, and a null original
    // reads back as null.
    Object coppy = null;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream outStream = new ObjectOutputStream( baos );
      outStream.writeObject(original);
      outStream.flush();
      outStream.close();

      ObjectInputStream oin = 
            new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
      coppy = oin.readObject();
    } catch( IOException e ) {
       e.printStackTrace();
    } catch( ClassNotFoundException e ) {
       e.printStackTrace();
    }
    
    return coppy;
  }
   
   
  /**
   * Creats a clone of an Operand object.
   */                 
  public static Operand getOperand(Operand old) {
    // old must not be null; each field is passed straight from the source getters to the pooled
    // Operand.
    Operand operand = (Operand)_pool.borrowObject(Operand.class);
    operand.setAddress( old.getAddress() );
    operand.setDataType( old.getDataType() );
    operand.setEquipId( old.getEquipId() );
    operand.setIndex( old.getIndex() );
    operand.setInputOutput( old.getInputOutput() );
    operand.setMode( old.getMode() );
    operand.setUserType( old.getUserType() );
    return operand;
  }
  

 /**
   * Creates a clone of a SSNR object
   */            
  public static SSNR getSSNR(SSNR old) { 
    SSNR ssnr = (SSNR)_pool.borrowObject(SSNR.class);
    ssnr.setAssignment(       old.getAssignment()       );
    ssnr.setEquipId(          old.getEquipId()          );
    ssnr.setGroup(            old.getGroup()            );
    ssnr.setIndex(            old.getIndex()            );
    ssnr.setNumber(           old.getNumber()           );
    ssnr.setType(             old.getType()             );

    // The group array set above is replaced below by per-group clones. groups must not be null,
    // and each element goes through getGroup, which dereferences it.
    Group[] groups = old.getGroup();
    Group[] clonedGroups = new Group[groups.length];
    for (int i=0; i<groups.length; i++) {
      Group orig = groups[i];
      clonedGroups[i] = getGroup(orig);
    }
    ssnr.setGroup(clonedGroups);
    return ssnr;
  }


  /**
   * Creats a clone of an Name object.    
   */
  public static Name getName(Name old) {
    LText text = getText(old, Name.class);
    // A null source gives null here, whereas getEventText and getActionText return an empty
    // object.
    if (text == null) return null;
    Name name = (Name)text;
    name.setLanguage(text.getLanguage());
    return name;
  }


  /**
   * Creats a clone of an DiagnosticName object. 
   */
  public static DiagnosticName getDiagnosticName(DiagnosticName old) {
    LText text = getText(old, DiagnosticName.class);
    // The result is a new DiagnosticName rather than the pooled text; only the language array is
    // taken from the clone that getText borrowed.
    DiagnosticName name = new DiagnosticName();
    name.setLanguage(text.getLanguage());
    return name;
  }


  /**
   * Creats a clone of an Group object. 
   */
  public static Group getGroup(Group orig) {
    // orig must not be null; only the parameter is set on the pooled Group.
    Group group =  (Group)_pool.borrowObject(Group.class);
    group.setParameter(orig.getParameter());
    return group;
  }


  /**
   * Creats a clone of an Range object. 
   */
  public static Range getRange(Range old) {  
    // Range is constructed directly instead of borrowed; its name is cloned via getName, so a null
    // name stays null.
    Range r = new Range();
    r.setCode(old.getCode());
    r.setId(old.getId());
    r.setName(CloneUtils.getName(old.getName()));
    return r;
  }

  
  /**
   * Creats a clone of an Responsibility object. 
   */                           
  public static Responsibility getResponsibility(Responsibility old) { 
    // Built the same way as getRange: a directly constructed object with code, id and a cloned
    // name.
    Responsibility resp = new Responsibility();
    resp.setCode(old.getCode());
    resp.setId(old.getId());
    resp.setName(CloneUtils.getName(old.getName()));
    return resp;
  }
  

  /**
   * Creats a clone of an Priority object. 
   */                          
  public static Priority getPriority(Priority old) {
    // Same pattern as getRange and getResponsibility; old must not be null.
    Priority priority = new Priority();
    priority.setCode(old.getCode());
    priority.setId(old.getId());
    priority.setName(getName(old.getName()));
    return priority;
  }
}
