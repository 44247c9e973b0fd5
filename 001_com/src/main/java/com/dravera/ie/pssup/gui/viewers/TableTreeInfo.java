/*
 * Models one node of the project table tree: a unit (type 3), a module (type 4), a group of
 * modules (type 44) or a plain named entry. Each node keeps its child nodes in an ordered list and
 * holds a reference to its parent. Units are written to a length-prefixed byte stream and read
 * back by a matching parser, while single modules and module groups are converted through the PSSU
 * singleton. Display labels are built on demand from the module's slot code, the parent node's
 * unit and global state flags. Cut and copy put the node itself on the shared clipboard; paste
 * reads a node back and, by its type, runs undo/redo actions that add units or add or insert
 * modules in the current workspace.
 */
package com.dravera.ie.pssup.gui.viewers;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.cutcopypaste.TableTreeInfoTransfer;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddLinkBaseModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddUnitAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddWirelessBaseModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddWirelessRemoteModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoInsertModuleAction;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Modules;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.WirelessConfiguration;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.cutcopypaste.CopyController;
import com.dravera.ie.swt.cutcopypaste.ICutCopyPaste;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;

public class TableTreeInfo implements ICutCopyPaste
{
    /**
     * Icon for the node; the byte-array constructor sets it to null.
     */
    private Image _image;
    private String _name;
    /**
     * Alternative label used when _rugged is set; getName fills it from the module if it is still
     * null.
     */
    private String _ruggedName;
    private boolean _rugged;
    /**
     * Module nodes need a parent whose unit is set, because getName reads the parent's unit for
     * most slot codes.
     */
    private TableTreeInfo _parent;
    private Module _device;
    /**
     * Starts empty; addModule appends to it, and the byte-array constructor replaces it for type
     * 44.
     */
    private Modules _modules = new Modules();
    private Unit _unit;
    /**
     * Child nodes in insertion order; getSubCategories hands out this same list, so callers that
     * change it change the tree.
     */
    private ArrayList<TableTreeInfo> items = new ArrayList<TableTreeInfo>();
    private int _unitIndex;
    private int _deviceIndex;
    /**
     * 3 marks a unit node, 4 a module node and 44 a module group; the byte-array constructor and
     * paste branch on these values, and other values are only stored.
     */
    private int _type;
    /**
     * Copied from the module at construction; getName reads the module's current slot instead of
     * this copy.
     */
    private int _slot;
    /**
     * The C-rail, C1 and two-base flags are snapshots of the module; copy refreshes them and paste
     * overwrites them on the pasted node.
     */
    private boolean _crail;
    private boolean _isC1Selected;
    private boolean _has2Bases;
    private String _status;
    /**
     * Only the unit constructor sets this; toString prints it when the PROFINET_SAFE state is on.
     */
    private boolean _selectedInSTEP7 = false;

    /**
     * Unit node: the name is read once from the unit here, so a later rename of the unit shows
     * only after setName.
     */
    public TableTreeInfo(int unitIndex, Unit unit, final Image image, final TableTreeInfo parent)
    {
        this._unitIndex = unitIndex;
        this._image = image;
        this._unit = unit;
        this._parent = parent;
        this._name = unit.getUnitName();
        this._type = 3;
        this._selectedInSTEP7 = unit.getSelectedInSTEP7();
    }

    /**
     * Module node without the rugged flag: _rugged stays false, so getName uses the plain module
     * name, and the C1 flag keeps its default false.
     */
    public TableTreeInfo(int unitIndex, int moduleIndex, Module device, final Image image, final TableTreeInfo parent)
    {
        this._unitIndex = unitIndex;
        this._deviceIndex = moduleIndex;
        this._image = image;
        this._device = device;
        this._parent = parent;
        this._name = device.getName();
        this._slot = device.getSlot();
        this._type = 4;
        this._crail = this._device.getCRail();
        this._has2Bases = this._device.getBaseModule2();
    }

    /**
     * Same as the plain module node, but it also takes the rugged flag, the module's rugged name
     * and its C1 flag.
     */
    public TableTreeInfo(int unitIndex, int moduleIndex, boolean rugged, Module device, final Image image, final TableTreeInfo parent)
    {
        this._unitIndex = unitIndex;
        this._deviceIndex = moduleIndex;
        this._image = image;
        this._device = device;
        this._rugged = rugged;
        this._parent = parent;
        this._name = device.getName();
        this._ruggedName = device.getRuggedName();
        this._slot = device.getSlot();
        this._type = 4;
        this._crail = this._device.getCRail();
        this._has2Bases = this._device.getBaseModule2();
        this._isC1Selected = this._device.getC1Selected();
    }

    /**
     * Label or category node with no unit or module; the rugged name is set to an empty string.
     */
    public TableTreeInfo(String name, final Image image, final TableTreeInfo parent, final int type)
    {
        this._image = image;
        this._parent = parent;
        this._name = name;
        this._ruggedName = "";
        this._type = type;
    }

    public TableTreeInfo(final String name, final int type)
    {
        this._name = name;
        this._type = type;
    }

    public TableTreeInfo()
    {
    }

    /**
     * Rebuilds a node from bytes: type 3 parses a unit stream written by convertUnitToByteArray,
     * type 4 a single module and type 44 a module group via PSSU. Any other type leaves every
     * field but the type at its default.
     */
    public TableTreeInfo(final byte[] bytes, final int type)
    {
        this._image = null;
        this._type = type;
        if (type == 3)
        {
            this._unit = TableTreeInfo.convertByteArrayToUnit(bytes);
            this._name = this._unit.getUnitName();
        }
        else if (type == 4)
        {
            this._device = TableTreeInfo.convertByteArrayToModule(bytes);
            this._name = this._device.getName();
            this._ruggedName = this._device.getRuggedName();
        }
        else if (type == 44)
        {
            this._modules = TableTreeInfo.convertByteArrayToModules(bytes);
        }
    }
    
    public boolean isSelectedInSTEP7()
    {
    	return _selectedInSTEP7;
    }
    
    /**
     * Writes a unit as big-endian ints, shorts and single-byte booleans in a fixed order: id,
     * name, comment, base module type, five flags, the wireless block, head module name, then the
     * modules. Every string is a length-prefixed byte array in the platform default charset.
     * convertByteArrayToUnit reads the fields in exactly this order, so both methods must change
     * together. If an IOException occurs, null is returned.
     */
    public static byte[] convertUnitToByteArray(final Unit unit)
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final DataOutputStream writeOut = new DataOutputStream(out);
        byte[] buffer = null;
        try
        {
            writeOut.writeInt(unit.getUnitID());
            final byte[] unitNameBuffer = unit.getUnitName().getBytes();
            writeOut.writeInt(unitNameBuffer.length);
            // A zero-length name writes only its length prefix; the reader skips reading when the
            // size is 0.
            if (unitNameBuffer.length > 0)
            {
                writeOut.write(unitNameBuffer);
            }
            // A null comment is written as length 0 and comes back as an empty string.
            if (unit.getUnitComment() != null)
            {
                final byte[] unitCommentBuffer = unit.getUnitComment().getBytes();
                writeOut.writeInt(unitCommentBuffer.length);
                if (unitCommentBuffer.length > 0)
                {
                    writeOut.write(unitCommentBuffer);
                }
            }
            else
            {
                writeOut.writeInt(0);
            }
            writeOut.writeInt(unit.getBaseModuleType());
            writeOut.writeBoolean(unit.getCRail());
            writeOut.writeBoolean(unit.getBase2Module());
            writeOut.writeBoolean(unit.getCompressProcessImage());
            // The rugged flag comes from the head module's module; the reader applies it again to
            // the module it looks up by name.
            writeOut.writeBoolean(unit.getHeadModule().getModule().getRugged());
            writeOut.writeBoolean(unit.getIsHalfByteProcessImage());
            final WirelessConfiguration config = unit.getWirelessConfiguration();
            // One boolean tells the reader whether the country code, the two system ID shorts, the
            // location ID and the freeze time follow.
            if (config == null)
            {
                writeOut.writeBoolean(false);
            }
            else
            {
                writeOut.writeBoolean(true); // has a wireless configuration
                final byte[] countryCodeBuffer = config.getCountryCode().getBytes();
                writeOut.writeInt(countryCodeBuffer.length);
                writeOut.write(countryCodeBuffer);
                writeOut.writeShort(config.getSystemIDH());
                writeOut.writeShort(config.getSystemIDL());
                writeOut.writeInt(config.getLocationID());
                writeOut.writeInt(config.getFreezeTime());
            }
            // Only the head module's name is stored; the reader resolves it back to a module
            // through ModuleController.
            final byte[] headModuleName = unit.getHeadModule().getModule().getName().getBytes();
            writeOut.writeInt(headModuleName.length);
            writeOut.write(headModuleName);
            // The count comes first, then each module as its byte length followed by the bytes
            // from convertModuleToByteArray, so the reader can slice the stream per module.
            writeOut.writeInt(unit.getModuleCount());
            if (unit.getModuleCount() > 0)
            {
                for (int i = 0; i < unit.getModuleCount(); i++)
                {
                    final Module dev = unit.getModule(i);
                    final byte[] bytes = TableTreeInfo.convertModuleToByteArray(dev);
                    writeOut.writeInt(bytes.length);
                    writeOut.write(bytes);
                }
            }
            // The array is taken before close; DataOutputStream writes straight through to the
            // ByteArrayOutputStream, so nothing is held back.
            buffer = out.toByteArray();
            writeOut.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Parses records in the layout of convertUnitToByteArray while more than 20 bytes remain. The
     * smallest record is 30 bytes: four ints for id, name length, comment length and base type,
     * six booleans, and two ints for the head name length and module count. Each pass creates a
     * new Unit and only the last one is returned. Input of 20 bytes or fewer returns null.
     */
    public static Unit convertByteArrayToUnit(final byte[] bytes)
    {
        final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        final DataInputStream readIn = new DataInputStream(in);
        // Counts the power, wireless and link modules seen so far; standard modules subtract it
        // from their index to get their slot.
        int pdCount = 0;
        Unit unit = null;
        try
        {
            while (readIn.available() > 20)
            {
                unit = new Unit();
                unit.setUnitID(readIn.readInt());
                int size = readIn.readInt();
                if (size > 0)
                {
                    final byte[] unitNameBuffer = new byte[size];
                    readIn.read(unitNameBuffer);
                    unit.setUnitName(new String(unitNameBuffer));
                }
                size = readIn.readInt();
                if (size > 0)
                {
                    final byte[] unitCommentBuffer = new byte[size];
                    readIn.read(unitCommentBuffer);
                    unit.setUnitComment(new String(unitCommentBuffer));
                }
                else
                {
                    // An empty comment becomes "" rather than staying unset.
                    unit.setUnitComment("");
                }
                unit.setBaseModuleType(readIn.readInt());
                unit.setCRail(readIn.readBoolean());
                unit.setBase2Module(readIn.readBoolean());
                unit.setCompressProcessImage(readIn.readBoolean());
                // The head module is created now but filled only after the wireless block, because
                // the stream puts the rugged flag before that block and the head name after it.
                final HeadModule head = new HeadModule();
                final boolean rugged = readIn.readBoolean();
                final boolean isHalfByteProcessImage = readIn.readBoolean();
                // wireless configuration
                final boolean hasWirelessConfig = readIn.readBoolean();
                if (hasWirelessConfig)
                {
                    // read wireless configuration
                    final WirelessConfiguration config = new WirelessConfiguration();
                    size = readIn.readInt();
                    if (size > 0)
                    {
                        final byte[] countryCodeBuffer = new byte[size];
                        readIn.read(countryCodeBuffer);
                        config.setCountryCode(new String(countryCodeBuffer));
                    }
                    config.setSystemIDH(readIn.readShort());
                    config.setSystemIDL(readIn.readShort());
                    config.setLocationID(readIn.readInt());
                    config.setFreezeTime(readIn.readInt());
                    // add the wireless configuration to the unit
                    unit.setWirelessConfiguration(config);
                }
                // read the head module
                size = readIn.readInt();
                final byte[] unitHeadBuffer = new byte[size];
                readIn.read(unitHeadBuffer);
                // The head module is looked up from its name, and the stored rugged flag is
                // applied to the module that comes back.
                final Module mod = ModuleController.getInstance().getModuleFromName((new String(unitHeadBuffer)));
                mod.setRugged(rugged);
                head.setModule(mod);
                unit.setHeadModule(head);
                unit.setIsHalfByteProcessImage(isHalfByteProcessImage);
                final int moduleCount = readIn.readInt();
                if (moduleCount > 0)
                {
                    for (int i = 0; i < moduleCount; i++)
                    {
                        size = readIn.readInt();
                        final byte[] moduleBuffer = new byte[size];
                        readIn.read(moduleBuffer);
                        final Module dev = TableTreeInfo.convertByteArrayToModule(moduleBuffer);
                        // power, wireless and link modules get fixed negative slot numbers
                        if (dev.getType().equals(IPSSUP.OTHER) || dev.getType().equals(IPSSUP.LINK_BASE) || dev.getType().equals(IPSSUP.LINK_REMOTE) || dev.getType().equals(IPSSUP.WIRELESS_BASE)
                                || dev.getType().equals(IPSSUP.WIRELESS_REMOTE) || dev.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
                        {
                            pdCount++;
                            if (dev.getType().equals(IPSSUP.OTHER))
                            {
                                // Device id 7 maps to -4, 8 to -5, 9 to -6 and 3 to -9; any other
                                // OTHER module gets -1. getName turns these codes back into label
                                // prefixes.
                                if (dev.getDeviceId() == 7)
                                {
                                    dev.setSlot(-4);
                                }
                                else if (dev.getDeviceId() == 8)
                                {
                                    dev.setSlot(-5);
                                }
                                else if (dev.getDeviceId() == 9)
                                {
                                    dev.setSlot(-6);
                                }
                                else if (dev.getDeviceId() == 3)
                                {
                                	dev.setSlot(-9);
                                }
                                else
                                {
                                    dev.setSlot(-1);
                                }
                            }
                            else if (dev.getType().equals(IPSSUP.WIRELESS_BASE))
                            {
                                dev.setSlot(-2); // wireless base
                            }
                            else if (dev.getType().equals(IPSSUP.WIRELESS_REMOTE))
                            {
                                dev.setSlot(-3); // wireless remote
                            }
                            else if (dev.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
                            {
                                dev.setSlot(-10); // wireless remote
                            }
                            else if (dev.getType().equals(IPSSUP.LINK_BASE))
                            {
                                dev.setSlot(-7); // link base module
                            }
                            else if (dev.getType().equals(IPSSUP.LINK_REMOTE))
                            {
                                dev.setSlot(-8); // link remote module
                            }
                        }
                        else
                        {
                            // slot numbers skip the modules counted above
                            dev.setSlot(i - pdCount);
                        }
                        // Position keeps the stream index even when the slot is negative or
                        // shifted.
                        dev.setPosition(i);
                        unit.addModule(dev);
                    }
                }
            }
        }
        catch (final IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
        catch (final IOException e)
        {
            e.printStackTrace();
        }
        return unit;
    }

    /**
     * Delegates to PSSU and casts the result; any exception is logged at level 4 with its stack
     * trace and null is returned.
     */
    public static Modules convertByteArrayToModules(final byte[] bytes)
    {
    	try
        {
    		return (Modules) PSSU.getInstance().giveMeModulesFromBytes(bytes);
        }
        catch (Exception e)
        {
            ILogger.Singleton.getInstance().logp(4, "TableTreeInfo", "convertByteArrayToModule", StackTraceUtil.getStackTrace(e));
            System.out.println("devuser:  - Exception cloning the module" + e.getMessage());
            return null;
        }
    }
    
    /**
     * Counterpart of convertModuleToByteArray through PSSU; on any exception it logs and returns
     * null, so callers must cope with null.
     */
    public static Module convertByteArrayToModule(final byte[] bytes)
    {
        try
        {
            return (Module) PSSU.getInstance().giveMeModuleFromBytes(bytes);
        }
        catch (Exception e)
        {
            ILogger.Singleton.getInstance().logp(4, "TableTreeInfo", "convertByteArrayToModule", StackTraceUtil.getStackTrace(e));
            System.out.println("devuser:  - Exception cloning the module" + e.getMessage());
            return null;
        }
    }
    
    /**
     * Serializes a module group through PSSU for the type-44 path; on any exception it logs and
     * returns null.
     */
    public static byte[] convertModulesToByteArray(final Modules modules)
    {
    	try
        {
            return PSSU.getInstance().giveMeBytesFromModules(modules);
        }
        catch (Exception e)
        {
            ILogger.Singleton.getInstance().logp(4, "TableTreeInfo", "convertModuleToByteArray", StackTraceUtil.getStackTrace(e));
            System.out.println("devuser:  - Exception cloning the module" + e.getMessage());
            return null;
        }
    }

    /**
     * Used by convertUnitToByteArray for each module of a unit; on any exception it logs and
     * returns null.
     */
    public static byte[] convertModuleToByteArray(final Module dev)
    {
        try
        {
            return PSSU.getInstance().giveMeBytesFromModule(dev);
        }
        catch (Exception e)
        {            
            ILogger.Singleton.getInstance().logp(4, "TableTreeInfo", "convertModuleToByteArray", StackTraceUtil.getStackTrace(e));
            System.out.println("devuser:  - Exception cloning the module" + e.getMessage());
            return null;
        }
    }

    /**
     * All three branches append in the same way, so every node goes to the end of the child list
     * whatever its type.
     */
    public void addSubCategory(final TableTreeInfo category)
    {
        if (category._type == 3)
        {
            this.items.add(category);
        }
        else if (category._type == 4)
        {
            this.items.add(category);
        }
        else
        {
            this.items.add(category);
        }
    }

    /**
     * Removes the first matching child; the class defines no equals of its own, so matching is by
     * object identity.
     */
    public void removeSubCategory(final TableTreeInfo category)
    {
        this.items.remove(category);
    }

    public ArrayList<TableTreeInfo> getSubCategories()
    {
        return this.items;
    }

    public boolean hasSubCategories()
    {
        return this.items.size() > 0;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the child list.
     */
    public TableTreeInfo getSubCategory(final int index)
    {
        return this.items.get(index);
    }

    public TableTreeInfo getParent()
    {
        return this._parent;
    }

    public Image getImage()
    {
        return this._image;
    }

    /**
     * Builds the tree label from the name and the module's current slot. Positive slots get the
     * computed slot number; negative codes get a fixed tag; a power supply in slot 0 gets "1" on
     * PROFINET units and "0" otherwise. Non-module nodes return the stored name unchanged.
     */
    public String getName()
    {
        String treeName = this._name;
        if (this._device != null)
        {
        	// For rugged nodes the stored name is replaced by the rugged name, so a later setName
        	// does not change what this method shows.
        	if (_rugged)
        	{
        		//find its true rugged name
        		if (this._ruggedName == null)
        			_ruggedName = this._device.getRuggedName();
        		this._name = _ruggedName;
        		
        		treeName = _name;
        	}
        	
            if (this._device.getSlot() > 0)
            {
                // In debug mode the label also shows the wireless remote id and the link module
                // station id.
                if (PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
                {
                    treeName = this._device.getSlotNumber(this._parent.getUnit().getModule(), Unit.isPROFINETUnit(this._parent.getUnit())) + " - " + treeName + ":" + this._device.getWirelessRemoteID() + " "
                            + this._device.getLinkModuleStationId();
                }
                else
                {
                    treeName = this._device.getSlotNumber(this._parent.getUnit().getModule(), Unit.isPROFINETUnit(this._parent.getUnit())) + " - " + treeName;
                }
            }
            if (this._device.getSlot() < 0)
            {
                // Slot -1 shows "PS" for device ids 7, 8 and 9 and "PD" for any other id.
                if (this._device.getSlot() == -1)
                {
                    String slot = "";
                    if (this._device.getDeviceId() == 7)
                    {
                        slot = "PS";
                    }
                    else if (this._device.getDeviceId() == 8)
                    {
                        slot = "PS";
                    }
                    else if (this._device.getDeviceId() == 9)
                    {
                        slot = "PS";
                    }
                    else
                    {
                        slot = "PD";
                    }
                    treeName = slot + " - " + treeName;
                }
                else if (this._device.getSlot() == -2)
                {
                    // wireless base
                    treeName = this._device.getSlotNumber(this._parent.getUnit().getModule(), Unit.isPROFINETUnit(this._parent.getUnit())) + " (" + "WB" + ") - " + treeName;
                }
                else if (this._device.getSlot() == -3 | this._device.getSlot() == -10)
                {
                    // wireless remote or IP67
                    final int startSlot = this._device.getSlotNumber(this._parent.getUnit().getModule(), Unit.isPROFINETUnit(this._parent.getUnit()));
                    String slots = startSlot + "";
                    if (this._device.getSlotWeight() > 1)
                    {
                        for (int extraSlotIndex = 1; extraSlotIndex < this._device.getSlotWeight(); extraSlotIndex++)
                        {
                            slots += "/" + (startSlot + extraSlotIndex);
                        }
                    }
                    treeName = slots + " (" + "WR" + this._device.getWirelessRemoteID() + ") - " + this._name;
                }
                else if (this._device.getDeviceId() == 3)
                {
                	treeName = "SHT1" + " - " + treeName;
                }
                else if (this._device.getSlot() == -7)
                {
                    // link base
                    treeName = "XB" + " - " + treeName;
                }
                else if (this._device.getSlot() == -8)
                {
                    // link remote
                    treeName = "XR" + " - " + this._name;
                }
                else
                {
                    treeName = "PS" + " - " + treeName;
                }
            }
            // A slot-0 module that is not a power supply gets no prefix.
            if ((this._device.getType() != null) && (this._device.getSlot() == 0) && (this._device.getType().equalsIgnoreCase(IPSSUP.POWER_SUPPLY)))
            {
                if (Unit.isPROFINETUnit(this._parent.getUnit()))
                {
                    treeName = "1" + " - " + treeName;
                }
                else
                {
                    treeName = "0" + " - " + treeName;
                }
            }
        }
        return treeName;
    }

    /**
     * @return the _device
     */
    public Module getModule()
    {
        return this._device;
    }

    public Modules getModules()
    {
        return _modules;
    }

    /**
     * setModule and setDevice both replace the same module field.
     */
    public void setModule(final Module mod)
    {
        this._device = mod;
    }

    public int getUnitIndex()
    {
        return this._unitIndex;
    }

    public int getDeviceIndex()
    {
        return this._deviceIndex;
    }

    public Unit getUnit()
    {
        return this._unit;
    }

    /**
     * @return the _type
     */
    public int getType()
    {
        return this._type;
    }

    /**
     * @return the _crail
     */
    public boolean isCRail()
    {
        return this._crail;
    }

    /**
     * @param isCRail
     *            the _crail to set
     */
    public void setCRail(final boolean isCRail)
    {
        this._crail = isCRail;
    }

    /**
     * @return the _isC1Selected
     */
    public boolean isC1Selected()
    {
        return this._isC1Selected;
    }

    /**
     * @param isC1Selected
     *            the _isC1Selected to set
     */
    public void setC1Selected(final boolean isC1Selected)
    {
        this._isC1Selected = isC1Selected;
    }

    /**
     * @return the _has2Bases
     */
    public boolean has2Bases()
    {
        return this._has2Bases;
    }

    /**
     * @param has2Bases
     *            the _has2Bases to set
     */
    public void set2Bases(final boolean has2Bases)
    {
        this._has2Bases = has2Bases;
    }

    public void setDevice(final Module device)
    {
        this._device = device;
    }

    /**
     * Appends to the module group that the type-44 paste path iterates over.
     */
    public void addModule(final Module device)
    {
        this._modules.addModule(device);
    }

    public void setImage(final Image image)
    {
        this._image = image;
    }

    public void setUnit(final Unit unit)
    {
        this._unit = unit;
    }

    public void setName(final String name)
    {
        this._name = name;
    }

    public void setUnitIndex(final int unitIndex)
    {
        this._unitIndex = unitIndex;
    }

    public void setDeviceIndex(final int deviceIndex)
    {
        this._deviceIndex = deviceIndex;
    }

    public void setStatus(final String status)
    {
        this._status = status;
    }

    public String getStatus()
    {
        return this._status;
    }

    @Override
    public boolean canCut()
    {
        return true;
    }

    @Override
    public boolean canCopy()
    {
        return true;
    }

    @Override
    public boolean canPaste()
    {
        return true;
    }

    @Override
    public boolean canDelete()
    {
        return true;
    }

    /**
     * Puts this node on the shared clipboard and marks it as the selected object in
     * CopyController. Unlike copy, it does not refresh the C-rail, two-base and C1 flags from the
     * module first.
     */
    @Override
    public void cut()
    {
        if (this.canCut())
        {
            final TableTreeInfoTransfer trans = TableTreeInfoTransfer.getInstance();
            final Object[] objs =
            { this };
            final TableTreeInfo back = (TableTreeInfo) objs[0];
            objs[0] = back;
            CopyController.getInstance().setSelected(this);
            CopyController.getInstance().getClipboard().setContents(objs, new Transfer[]
            { trans });
        }
    }

    /**
     * Before the node goes on the clipboard, its flags are refreshed from the module, so a later
     * paste onto a node without a module still carries the module's current flags.
     */
    @Override
    public void copy()
    {        
        final TableTreeInfoTransfer trans = TableTreeInfoTransfer.getInstance();
        final Object[] objs =
        { this };
        final Module mod = this.getModule();
        if (mod != null)
        {
            this.setCRail(mod.getCRail());
            this.set2Bases(mod.getBaseModule2());
            this.setC1Selected(mod.getC1Selected());
        }
        System.out.println("CopyController.getInstance().getClipboard() : "  +  CopyController.getInstance().getClipboard());
        CopyController.getInstance().setSelected(this);
        CopyController.getInstance().getClipboard().setContents(objs, new Transfer[]
        { trans });
    }

    /**
     * Reads a node back from the clipboard and does nothing if there is none. Units are added
     * through a recorded undo action and then selected. Modules are inserted at the selected
     * module or added by module type. A module group is pasted one module at a time until the unit
     * is full or an action reports it should stop.
     */
    @Override
    public void paste()
    {
        final TableTreeInfo info = (TableTreeInfo) CopyController.getInstance().getClipboard().getContents(TableTreeInfoTransfer.getInstance());
        if (info == null)
        {
            return;
        }
        if (info._type == 3)
        {
        	// Scrolling is turned off while the unit is added and selected and turned back on
        	// afterwards.
        	WorkspaceController.getInstance().setScroll(false);
            final UndoRedoAddUnitAction addUnitAction = new UndoRedoAddUnitAction(info.getUnit());
            // The unit action is registered with the undo controller before it runs; the module
            // branches below only call execute on their actions.
            UndoRedoController.getInstance().addAction(addUnitAction);
            addUnitAction.execute();
            final int unitCount = PSSUPModel.getSingleton().getProject().getUnitCount();
            // When the project has 64 units after the add, the last unit is selected instead of
            // the pasted one.
            if (unitCount == 64)
            {
                final Unit lastUnit = PSSUPModel.getSingleton().getProject().getUnit(unitCount - 1);
                TableTreeController.setUnitSelection(lastUnit);
                TableTreeController.setSelectedUnit(lastUnit);
            }
            else
            {
                TableTreeController.setUnitSelection(info.getUnit());
                TableTreeController.setSelectedUnit(info.getUnit());
            }
            WorkspaceController.getInstance().setScroll(true);
            MainController.getInstance().validateOutputMessages();
        }
        else if (info._type == 4)
        {
            // When the node being pasted onto holds a module, the pasted module takes its flags
            // from it; otherwise it keeps the flags set when it was copied.
            if (this._device != null)
            {
                info.setCRail(this._device.getCRail());
                info.set2Bases(this._device.getBaseModule2());
                info.setC1Selected(this._device.getC1Selected());
            }
            // While the MODULESELECTED state is on, the module is inserted at the selected
            // module's position instead of being added by its type.
            if (PilzStateManager.getSoleInstance().getState("MODULESELECTED").getState())
            {
                final UndoRedoInsertModuleAction insertModuleAction = new UndoRedoInsertModuleAction(info.getModule(), WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule().getPosition());
                insertModuleAction.execute();
            }
            else if (info.getModule().getType().equals(IPSSUP.WIRELESS_BASE))
            {
                final UndoRedoAddWirelessBaseModuleAction addModuleAction = new UndoRedoAddWirelessBaseModuleAction(info.getModule());
                addModuleAction.execute();
            }
            else if (info.getModule().getType().equals(IPSSUP.WIRELESS_REMOTE) | info.getModule().getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
            {
                final UndoRedoAddWirelessRemoteModuleAction addModuleAction = new UndoRedoAddWirelessRemoteModuleAction(true, info.getModule());
                addModuleAction.execute();
            }
            else if (info.getModule().getType().equals(IPSSUP.LINK_REMOTE))
            {
                // link remote module
                final UndoRedoAddLinkBaseModuleAction addModuleAction = new UndoRedoAddLinkBaseModuleAction(info.getModule());
                addModuleAction.execute();
            }
            else if (info.getModule().getType().equals(IPSSUP.LINK_BASE))
            {
                // link base module
                final UndoRedoAddLinkBaseModuleAction addModuleAction = new UndoRedoAddLinkBaseModuleAction(info.getModule());
                addModuleAction.execute();
            }
            else
            {
                // standard add device
                final UndoRedoAddModuleAction addModuleAction = new UndoRedoAddModuleAction(info.getModule());
                addModuleAction.execute();
            }
        }
        else if (info._type == 44)
        {
        	int moduleCount = info.getModules().getModuleCount();
        	
        	if (moduleCount > 0)
        	{
	        	// The undo stack is grown to at least the module count and never shrunk. For
	        	// example, a three-module group with a stack size of 2 sets the size to 3.
	        	int maximumUndoStackSize = UndoRedoController.getInstance().getStackSize();
	        	
	        	if (maximumUndoStackSize < moduleCount)
	        	{
	        		UndoRedoController.getInstance().setStackSize(moduleCount);
	        	}
	        	
	        	boolean continuePasting = true;
	        	
	        	// The loop visits every index, but once continuePasting is false the remaining
	        	// modules are skipped.
	        	for (int i = 0; i < moduleCount; i++)
	        	{
	        		if (PilzStateManager.getSoleInstance().getState("MODULESELECTED").getState())
		            {
		            	if (continuePasting)
		            	{
		            		// unit is full: insert this module, then stop pasting
		            		if (ModuleController.getInstance().isMaxModules(WorkspaceController.getInstance().getCurrentWorkspace().getUnit()))
		            		{
		            			continuePasting = false;
		            		}
		
		                	final UndoRedoInsertModuleAction insertModuleAction = new UndoRedoInsertModuleAction(info.getModules().getModule(i), WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule().getPosition());
		                	insertModuleAction.execute();
		                	// An action can end the group paste by reporting false from
		                	// getMultiSelectContinue.
		                	if (!insertModuleAction.getMultiSelectContinue())
		                	{
		                		continuePasting = false;
		                	}
		            	}
		            }
		            else
		            {
		            	// only add while pasting continues and the unit is not full
		            	if (continuePasting && !ModuleController.getInstance().isMaxModules(WorkspaceController.getInstance().getCurrentWorkspace().getUnit()))
		            	{
		            		if (ModuleController.getInstance().isMaxModules(WorkspaceController.getInstance().getCurrentWorkspace().getUnit()))
		                	{
		            			continuePasting = false;
		                	}
		            	
		                	final UndoRedoAddModuleAction addModuleAction = new UndoRedoAddModuleAction(info.getModules().getModule(i));
		                	addModuleAction.execute();
		        			if (!addModuleAction.getMultiSelectContinue())
		        			{
		        				continuePasting = false;
		        			}
		            	}
		            }
	        	}
        	}
        }
    }

    @Override
    public void delete()
    {
    }

    @Override
    public String toString()
    {
        String string = "";
        // The parent line prints the parent's unit, or null when there is no parent.
        string += "Name: " + this._name + "\n";
        string += " Parent: " + (this._parent == null ? null : this._parent.getUnit());
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
        {
        	string += "\nis selected in STEP7: " + this._selectedInSTEP7;	
        }
        return string;
    }

}
