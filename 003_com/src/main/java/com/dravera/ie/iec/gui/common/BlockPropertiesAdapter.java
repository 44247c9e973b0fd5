package com.dravera.ie.iec.gui.common;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import images.Images;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class BlockPropertiesAdapter {

    public static short CURRENT_PROJECT_BLOCK = 0;
    public static short FOREIGN_PROJECT_BLOCK = 1;
    public static short ONLINE_ST_PROJECT_BLOCK = 2;
    public static short ONLINE_FS_PROJECT_BLOCK = 3;

    private static ImageIcon fsIcon = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("FS_ICON")));
    private static ImageIcon fsCertified = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("FS_CERTIFIED_ICON")));
    private static ImageIcon fsRetain = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("FS_RETAIN_DB_ICON")));
    public static ImageIcon fsEncrypedFirstLevel = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("ENCRYPTION_FS_FIRST_LEVEL_ICON")));
    public static ImageIcon fsEncrypedSecondLevel = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("ENCRYPTION_FS_SECOND_LEVEL_ICON")));
    private static ImageIcon fsInvalid = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("FS_INVALID_ICON")));

    // Normal Icons
    private static ImageIcon stIcon = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("ST_ICON")));

    private static ImageIcon stCertified = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("ST_CERTIFIED")));
    public static ImageIcon stEncrypedFirstLevel = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("ENCRYPTION_ST_FIRST_LEVEL_ICON")));
    public static ImageIcon stEncrypedSecondLevel = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("ENCRYPTION_ST_SECOND_LEVEL_ICON")));

    private static ImageIcon stInvalid = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("ST_INVALID_ICON")));

    private static ImageIcon systemDataBlock = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("SYSTEM_DATA_BLOCK_ICON")));

    private static ImageIcon stConfigDB = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("ST_CONFIG_ICON")));

    private static ImageIcon fsConfigDB = new ImageIcon(
            Images.class.getResource(ResUtils.getResString("FS_CONFIG_ICON")));

    private short _blockId;
    private IBlockProperties _properties;
    // The type of project the indicated block belongs to
    private short _blockProjectType;

    /**
     * The single-argument form treats the block as belonging to the current project and loads its
     * properties immediately.
     */
    public BlockPropertiesAdapter(short blockId) {
        this(blockId, CURRENT_PROJECT_BLOCK);
    }

    public BlockPropertiesAdapter(short blockId, short projectType) {

        Application.instance().getLogger(BlockPropertiesAdapter.class.getName())
                .debug("[Current,Foreign,STOnline,FSOnline] Getting Block properties(" + blockId + "," + projectType + ")");
        _blockId = blockId;
        // Online blocks are not fetched from the project. Instead they get an empty
        // IBlockProperties and are then treated as foreign blocks, so any later
        // initialiseBlockProperties call replaces these properties with GetForeignBlockProperties.
        // For FS online blocks, the retain attribute and FS mode are preset so that getIcon shows
        // the retain icon.
        if ((projectType == ONLINE_ST_PROJECT_BLOCK) || (projectType == ONLINE_FS_PROJECT_BLOCK)) {
            _blockProjectType = FOREIGN_PROJECT_BLOCK;
            _properties = new IBlockProperties();
            if (projectType == ONLINE_FS_PROJECT_BLOCK) {
                // 3: retain attribute
                _properties.set_eAttribute((short) 3);
                _properties.setIsFSmode(true);
            }
        } else {
            _blockProjectType = projectType;
            initialiseBlockProperties();
        }
    }

    /**
     * <code> setBlockProperties</code> set the given <code> blockID</code> as properties.
     *
     * @param blockID
     */
    public void setBlockProperties(short blockID) {
        setBlockProperties(blockID, CURRENT_PROJECT_BLOCK);
    }

    /**
     * Initialise the given <code>blockID</code> properties. Sets the blockProjectType
     * also.
     */
    public void setBlockProperties(short blockID, short blockProjectType) {
        _blockId = blockID;
        _blockProjectType = blockProjectType;
        initialiseBlockProperties();
    }

    /**
     * <code> initialiseBlockProperties</code> depending on the <code> _blockProjectType
     * </code> the method will call the GetBlockProperties, to get the blocks properties.
     */
    public void initialiseBlockProperties() {

        // Any project type other than current or foreign leaves _properties unchanged. In the
        // constructor that means it stays null, and most getters then throw NullPointerException.
        if (_blockProjectType == CURRENT_PROJECT_BLOCK) {
            Application.instance().getLogger(getClass().getName()).debug("InitialisingBlockProperties calling GetBlockProperties("
                    + _blockId + ")");
            _properties = Application.instance().getProject().GetBlockProperties(_blockId);
        } else if (_blockProjectType == FOREIGN_PROJECT_BLOCK) {
            _properties = Application.instance().getProject()
                    .GetForeignBlockProperties(_blockId);
        }

    }

    /**
     * <code> isBlockFS</code> returns whether the current properties of the block
     * are in FS mode.
     *
     * @return - <code>true</code> if the block is an FS block.
     */
    public boolean isBlockFS() {

        return _properties.isFSmode();
    }

    /**
     * <code> getId</code> return the <code>_blockId</code> id of the block.
     *
     * @return - the block id.
     */
    public short getId() {
        return _blockId;
    }

    /**
     * <code> getBlockName</code> return the <code>_blockId</code> current properties
     * block name.
     *
     * @return - the block name.
     */
    public String getBlockName() {
        return _properties.get_strBlockName();
    }

    /**
     * <code> getAuthor</code> return the <code>_blockId</code> current properties block
     * authors name.
     *
     * @return - the block authors name.
     */
    public String getAuthor() {
        return _properties.get_author();
    }

    /**
     * <code> getComment</code> return the <code>_blockId</code> current properties block
     * comment.
     *
     * @return - the block comment.
     */
    public String getComment() {
        return _properties.get_comment();
    }

    /**
     * <code> getUsCRC</code> return the <code>_blockId</code> current properties CRC of
     * the block as a short.
     *
     * @return - the block CRC
     */
    public short getUsCRC() {
        return _properties.get_usCRC();
    }

    /**
     * <code> getCRCAsString</code> return the <code> _blockId</code> current properties.
     * CRC of the block as a <code>String</code>.
     *
     * @return - the block CRC as a <code>String</code>
     */
    public String getCRCAsString() {
        // The CRC short is passed on as is; its hex form comes from the application defaults
        // formatter.
        return PGApplicationDefaults.getSoleInstance().getHexRepresentation(getUsCRC());
    }

    /**
     * <code> getUlDateTime</code> return the <code>_blockId</code> current properties
     * last edited value as a long.
     *
     * @return - last edited as a long.
     */
    public long getUlDateTime() {
        return _properties.get_ulDateTime();
    }

    /**
     * <code> getELanguage</code> return the <code>_blockId</code> current properties
     * block language as a short/
     *
     * @return - the block language as a short.
     */
    public short getELanguage() {
        return _properties.get_eLanguage();
    }

    /**
     * <code> getLanguage</code> return the <code>_blockId</code> current properties
     * block language as a <code> String</code>.
     *
     * @return - block language as a <code> String</code>.
     */
    public String getLanguage() {
        // 2: LD, 3: FB, anything else: IL
        if (getELanguage() == 2) {
            return getResString("CMD_NAME_INTELLANG_LD");
        } else if (getELanguage() == 3) {
            return getResString("CMD_NAME_INTELLANG_FB");
        } else {
            return getResString("CMD_NAME_INTELLANG_IL");
        }
    }

    /**
     * <code> getEAttribute</code> return the <code>_blockId</code> current properties
     * attribute.
     *
     * @return - the attribute.
     */
    public short getEAttribute() {
        return _properties.get_eAttribute();
    }

    public short getBlockProjectType() {
        return _blockProjectType;
    }

    public short getBlockCategory() {
        return _properties.getCategory();
    }

    /**
     * <code> getShortSymbol</code> return the <code>_blockId</code> current properties.
     * The method will return the result as a <code>String</code>.
     */
    public String getShortSymbol() {
        // System (34) and configuration (36) blocks show a fixed label instead of their stored
        // symbol. Other blocks have their symbol trimmed, which throws if the symbol is null.
        String retString = "";

        // 34: system data block, 36: system configuration block
        if (_properties.getCategory() == 34) {
            retString = PilzResourceManager.instance().getResourceString("SYS_BLOCK");
        } else if (_properties.getCategory() == 36) {
            retString = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("CONFIG_BLOCK",
                    null);
        } else {
            retString = _properties.get_wcShortSymbol().trim();
        }

        return retString;
    }

    /**
     * <code> isOpenable</code> return <code>true</code> or <code> false</code> depending,
     * whether or not block with the <code> _blockId</code> can be opened.
     * <p>
     *
     * @return - Returns <code>true</code> if the opening of the block <code>_blockId
     *         </code> is allowed otherwise return <code>false</code>.
     */
    public boolean isOpenable() {
        boolean result = true;

        short certifiedAndEncrypted = _properties.getCertifiedAndEncrypted();

        // 3: level one encryption, 4: level two encryption, 5: certified
        if (certifiedAndEncrypted == 3) {
            result = true; // can open
        } else if ((certifiedAndEncrypted == 4)
                || (certifiedAndEncrypted == 5)) {
            result = false; // can't open
        } else if (isConfigBlock()) {
            if (Application.instance().getProject().CheckIfDevelopmentVersion()) {
                result = true; // can open
            } else {
                result = false; // can't open
            }
        }
        return result;
    }

    /**
     * <code> isEncryptable</code> returns true or false depending on if a block can be
     * encrypted. The method returns <code> true</code> if the block is level1 encryption.
     * If the block is level2 encrypted return <code> false</code>. If the block is
     * certified returns <code> false</code>. Finally if the block is openable, returns
     * <code> true</code>.
     *
     * @return - <code> true</code> if allowed to encrypt otherwise return
     *         <code> false</code>.
     */
    public boolean isEncryptable() {
        boolean result = false;

        // The order sets precedence. Level one encryption returns true before isOpenable is
        // consulted, and level two or certified blocks return false before it. A plain block falls
        // through to isOpenable, so a config block outside the development version comes out
        // false.
        if (isEncryptedLevelOne()) {
            result = true;
        } else if (isEncryptedLevelTwo()) {
            result = false;
        } else if (isCertified()) {
            result = false;
        } else if (isOpenable()) {
            result = true;
        }

        return result;
    }

    /**
     * <code> isASCIIExportabletable</code> returns true or false depending on if a block
     * can be exported as ASCII. It returns <code> false</code> if the block is encrypted,
     * certified, read only or a configuration block, otherwise <code> true</code>.
     *
     * @return - <code> true</code> if the ASCII can be exported otherwise return
     *         <code> false</code>.
     */
    public boolean isASCIIExportabletable() {
        boolean result = true;

        if (isEncrypted()) {
            result = false;
        } else if (isCertified()) {
            result = false;
        } else if (isReadOnly()) {
            result = false;
        } else if (isConfigBlock()) {
            result = false;
        }

        return result;
    }

    /**
     * <code> isReadOnly</code> returns whether the block is read only. It returns
     * <code> true</code> if the application is online, the file is read only, service
     * mode is active, the block is not a logic block, or the block is certified or
     * encrypted. Otherwise <code> false</code> is returned.
     */
    public boolean isReadOnly() {
        boolean result = false;
        boolean serviceState = PilzStateManager.getSoleInstance().getState("SERVICE")
                .getState();

        // While online every block is read only. Offline, only category 33 blocks that are neither
        // certified nor encrypted are editable, unless the file is read only or service mode is
        // on.
        if (AppOperationMode.online.getState()) {
            result = true;
        } else {
            //  System is offline, so check to see if the file is ready-only,
            //  or if service mode has been activated
            if (_properties.isReadOnly() || serviceState) {
                result = true;
            } else {
                //  System is offline and the file is not read-only
                //  so specific blocks can't be opened for edit
                //  (33: logic block; 5: certified; 4, 3: encrypted)
                short category = _properties.getCategory();
                short certifiedAndEncrypted = _properties.getCertifiedAndEncrypted();
                if ((category != 33)
                        || (certifiedAndEncrypted == 5)
                        || (certifiedAndEncrypted == 4)
                        || (certifiedAndEncrypted == 3)) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * This has the same rules as isReadOnly without the online check, so it gives the offline
     * answer even while the application is online.
     */
    public boolean isReadOnlyOffLine() {
        boolean result = false;
        boolean serviceState = PilzStateManager.getSoleInstance().getState("SERVICE")
                .getState();

        if (_properties.isReadOnly() || serviceState) {
            result = true;
        } else {
            //  The file is not read-only
            //  so specific blocks can't be opened for edit
            //  (33: logic block; 5: certified; 4, 3: encrypted)
            short category = _properties.getCategory();
            short certifiedAndEncrypted = _properties.getCertifiedAndEncrypted();
            if ((category != 33)
                    || (certifiedAndEncrypted == 5)
                    || (certifiedAndEncrypted == 4)
                    || (certifiedAndEncrypted == 3)) {
                result = true;
            }

        }

        return result;
    }


    /**
     * This checks only the file flag and service mode. It ignores category, encryption and the
     * online state.
     */
    public boolean isFileReadOnly() {

        boolean result = _properties.isReadOnly();
        boolean serviceState = PilzStateManager.getSoleInstance().getState("SERVICE")
                .getState();

        //  Service mode makes the file read only

        if (serviceState == true) {
            result = true;
        }

        return result;

    }

    /**
     * <code> isRenamable</code> returns the state of the block to be renamable or not.
     * The method returns <code> false</code> if the block is read only, or is opened in
     * the graphical editor, or is a configuration block, or is certified or encrypted.
     * Otherwise <code> true</code> is returned.
     */
    public boolean isRenamable() {
        boolean result = true;

        // Evaluation short-circuits: isBlockFrameOpen runs first and looks up the block name, then
        // isReadOnly queries the state manager.
        if (isBlockFrameOpen() || isReadOnly() || isConfigBlock()
                || isCertifiedOrEncrypted()) {
            result = false;
        }

        return result;
    }

    /**
     * <code> isDeletable</code> returns the state of the block to be deletable or not.
     * The method returns <code> false</code> if the application is online, the block is
     * a configuration block, is read only, service mode is active, the block is opened
     * in the graphical editor, or the rewire is currently running.
     * Otherwise <code> true</code> is returned.
     */
    public boolean isDeletable() {
        boolean result = true;
        // No deleting while online
        if (AppOperationMode.online.getState()) {
            return false;
        }
        // The properties are reloaded before deciding, so the read-only flag and category reflect
        // the project's current values rather than those cached at construction.
        initialiseBlockProperties();

        boolean serviceState = PilzStateManager.getSoleInstance().getState("SERVICE")
                .getState();
        boolean rewireNotRunningState = PilzStateManager.getSoleInstance()
                .getState("REWIRE_NOT_RUNNING").getState();

        // Deletion needs all of these: the block is not open in an editor, no rewire is running,
        // the file is not read only, service mode is off, and the block is not a config block.
        if (!isBlockFrameOpen()) {
            if (rewireNotRunningState) {
                if ((_properties.isReadOnly()) || (serviceState) || (isConfigBlock())) {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * <code> isSavableAs</code> returns the state of the block to be saved as or not.
     * <p>
     * Saving the block using the save as command will duplicate the block passed in.
     * <p>
     * In the development version this is always allowed. Otherwise the block must not be
     * a configuration block and must not be certified or encrypted, else
     * <code> false</code> is returned.
     */
    public boolean isSavableAs() {
        boolean result = true;
        // In the development version Save As is always allowed, whatever the category or
        // encryption.
        if (!Application.instance().getProject().CheckIfDevelopmentVersion()) {
            if (isConfigBlock() || isCertifiedOrEncrypted()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * <code> isBlockPropsExisting</code> checks if the block properties are empty, this
     * indicates that the block does not exist in the system properties and there for is
     * an incompatible block.
     *
     * @return - Returns <code>false</code> the block properties do not exist if the
     *         properties do exist return <code>true</code>.
     */
    public boolean isBlockPropsExisting() {
        boolean result = true;
        // A null _properties means the project returned no properties for the id. Most other
        // methods dereference _properties without checking, so callers should test this first.
        if (_properties == null) {
            result = false;
        }
        return result;
    }

    /**
     * <code> isCodeValid</code> returns true if the code section in a blocks property
     * properties is valid depending on the property parsing. The method returns <code>
     * true</code> if properties code is valid, otherwise <code> false</code>
     *
     * @return - <code> true</code> if the code section is valid, otherwise
     *         <code> false</code> if the block is invalid
     */
    public boolean isCodeValid() {
        boolean result = true;
        // With no properties the code is reported as valid; only value 2 in certifiedAndEncrypted
        // makes it invalid.
        if (_properties != null) {
            // 2: incompatible block
            result = (_properties.getCertifiedAndEncrypted() != 2);
        }
        return result;
    }

    /**
     * <code> isBlockPropertiesReadOnly</code> returns the state of the block properties to
     * be read only or not. The method returns <code> true</code> if the used is online in
     * this session. Next if the block properties are read only. Next if the block is
     * certified or encrypted. Finally if the block is configuration block. Otherwise
     * <code> false</code> is returned.
     *
     * @return - <code> true</code> if the block properties is read only, otherwise
     *         <code> false</code>.
     */
    public boolean isBlockPropertiesReadOnly() {
        boolean result = false;
        // Checks run in order, and the first match returns true. Being online wins over all block
        // attributes.
        if (AppOperationMode.online.getState()) {
            result = true;
        } else if (_properties.isReadOnly()) {
            result = true;
        } else if (isCertifiedOrEncrypted()) {
            result = true;
        } else if (isConfigBlock()) {
            result = true;
        }

        return result;
    }

    /**
     * <code> isBlockPropertiesOpenable</code> returns true or false depending on if an
     * block properties of the current block <code> _blockid</code> can be opened or not.
     * The method returns <code> false</code> if the block is system block. Otherwise
     * <code> true</code> is returned.
     *
     * @return - <code> true</code> if the block properties can be opened, otherwise
     *         <code> false</code>.
     */
    public boolean isBlockPropertiesOpenable() {
        short category = _properties.getCategory();
        boolean result = true;
        // Only system blocks (34) block opening the properties dialog; the other config categories
        // can still open it.
        if (category == 34) {
            result = false;
        }
        return result;
    }

    /**
     * <code> isCompareable</code> checks whether this block can be compared. The block
     * must not be a system block and the PSS configurator must not be running. Otherwise
     * <code> false</code> is returned.
     *
     * @return - <code> true</code> if the block can be compared, otherwise
     *         <code> false</code>.
     */
    public boolean isCompareable() {
        boolean result = true;

        // The configurator check runs only for non-system blocks, so the application is not
        // queried when the result is already false.
        if (_properties.getCategory() == 34) {
            result = false;
        }

        if (result) {
            //  If the PssConfiguarator is running
            //  do not allow the compare menu item
            //  to be selected.
            if (Application.instance().getApp().IsPssConfiguratorRunning()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * <code> isOpenableDuringCompare</code> should be called only if both blocks are
     * available fore comparison.
     *
     * @return - <code> true</code> if the block can be opened while comparing, otherwise
     *         <code> false</code>.
     */
    public boolean isOpenableDuringCompare() {
        boolean result = true;
        // Level one encrypted blocks (3) remain openable during a compare. Only certified (5) and
        // level two (4) are refused.
        if (isCertified() || isEncryptedLevelTwo()) {
            result = false;
        }
        return result;
    }

    /**
     * <code> isConfigBlock</code> returns <code> true</code> if the block belongs to one
     * of the configuration or system categories. Otherwise <code> false</code> is
     * returned.
     */
    public boolean isConfigBlock() {
        // Configuration blocks cannot be opened
        short category = _properties.getCategory();
        // Categories 34 to 38 all count as config blocks. This includes 34, the system block, and
        // 36, the configuration block recognised by getShortSymbol.
        return (((category == 36)
                || (category == 37)
                || (category == 34)
                || (category == 35) || (category == 38)) ? true
                : false);
    }

    /**
     * <code> isBlockFrameOpen</code> The method return <code> false</code> unless the
     * block if opened in the graphical editor. The method first finds if the block is a
     * code block or data block and searches through those frames for a blockID that
     * matches.
     */
    public boolean isBlockFrameOpen() {
        boolean result = false;

        ArrayList list = null; // of PGFrame
        // The frame type searched is chosen by name prefix. A data block whose name does not start
        // with "DB" or "db" is looked for among code block frames and so is never found open.
        if ((getBlockName().startsWith("DB"))
                || (getBlockName().startsWith("db"))) {
            list = PGMainFrame.getDesktop().getOpenFramesOfType(PGDataBlockFrame.class);
        } else {
            list = PGMainFrame.getDesktop().getOpenFramesOfType(CodeBlockFrame.class);
        }

        // loop through all the frames of the frame list and each time a frame is found
        // check to see if the block is open
        ListIterator iter = list.listIterator();

        // The loop stops at the first frame with a matching block id. Frames are compared by id
        // only, not by project type.
        while ((iter.hasNext()) && (result == false)) {
            short blockID = ((PGFrame) iter.next()).getBlockID();
            if (this.getId() == blockID) {
                result = true;
            }
        }

        return result;
    }

    /**
     * <code> isCertifiedOrEncrypted</code> returns the state of the block. The method
     * returns <code> true</code> indicating the block is either certified or encrypted.
     * Otherwise it returns <code> false</code>.
     */
    private boolean isCertifiedOrEncrypted() {
        short certifiedAndEncrypted = _properties.getCertifiedAndEncrypted();
        // Values 3, 4 and 5 cover both encryption levels and certification. Value 2 (incompatible)
        // is not included.
        return ((certifiedAndEncrypted == 4)
                || (certifiedAndEncrypted == 3) || (certifiedAndEncrypted == 5)) ? true
                : false;
    }

    /**
     * <code> isCertified</code> returns the state of the block to be certified or not.
     * The method returns <code> true</code> if the block is certified. Otherwise
     * <code> false</code>.
     */
    public boolean isCertified() {
        short certifiedAndEncrypted = _properties.getCertifiedAndEncrypted();
        return ((certifiedAndEncrypted == 5) ? true : false);
    }

    /**
     * <code> isEncryptedLevelTwo</code> returns the state of the block to be encrypted at
     * level2 or not. The method returns <code> true</code> if the block is encrypted at
     * level 2. Otherwise <code> false</code>.
     */
    public boolean isEncryptedLevelTwo() {
        short certifiedAndEncrypted = _properties.getCertifiedAndEncrypted();
        return ((certifiedAndEncrypted == 4) ? true : false);
    }

    /**
     * <code> isEncryptedLevelOne</code> returns the state of the block to be encrypted at
     * level1 or not. The method returns <code> true</code> if the block is encrypted at
     * level 1. Otherwise <code> false</code>.
     */
    public boolean isEncryptedLevelOne() {
        short certifiedAndEncrypted = _properties.getCertifiedAndEncrypted();
        return ((certifiedAndEncrypted == 3) ? true : false);
    }

    /**
     * <code> isSystemBlock</code> returns the state of the block to be a system block or
     * not. The method returns <code> true</code> if the block is a system block.
     * Otherwise <code> false</code>.
     */
    private boolean isSystemBlock() {
        short category = _properties.getCategory();
        return ((category == 34) ? true : false);
    }

    /**
     * <code> updateBlockApplicationStates</code> calls the appropriate update methods
     * which tell the State manager if this block or block properties is: Renamable;
     * Deletable; Compareable; Properties Openable; Openable; Encryptable. It then
     * schedules the notifyBlockIconChanged call on the event dispatch thread.
     */
    public void updateBlockApplicationStates() {
        Application.instance().getLogger(BlockPropertiesAdapter.class.getName())
                .debug(">>> ENTERING: updateBlockApplicationStates");

        // These update calls each read _properties, and updateDeletableState reloads it through
        // isDeletable, so states set after it see the refreshed properties. Save As state is not
        // updated here.
        updateRenamableState();
        updateDeletableState();
        updateCompareableState();
        updatePropertiesOpenableState();
        updateOpenableState();
        updateEncryptableState();

        Application.instance().getLogger(getClass().getName())
                .debug("Creating thread for notifyBlockIconChanged for "
                + getBlockName() + "Thread ID=" + Thread.currentThread().getId());
        // Notify the icon change later on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                String blockName = getBlockName();
                Application.instance().getLogger(BlockPropertiesAdapter.class.getName())
                        .debug("Notifying that BlockIconChanged("
                        + Integer.toHexString(_blockId) + "," + blockName
                        + ") Thread ID=" + Thread.currentThread().getId() + "...");
                BlockSubject.getInstance().notifyBlockIconChanged(_blockId, blockName);
                PGMainFrame.getBrowserWin().repaint();
            }
        });

        Application.instance().getLogger(BlockPropertiesAdapter.class.getName())
                .debug("<<< LEAVING: updateBlockApplicationStates");
    }

    public void updateRenamableState() {
        PilzStateManager.getSoleInstance().getState("RENAMABLE_BLOCK").setState(
                this.isRenamable());
    }

    public void updateDeletableState() {
        PilzStateManager.getSoleInstance().getState("DELETABLE_BLOCK").setState(
                this.isDeletable());
    }

    public void updateSavableAsState() {
        PilzStateManager.getSoleInstance().getState("SAVABLEAS_BLOCK").setState(
                this.isSavableAs());
    }

    public void updateCompareableState() {
        PilzStateManager.getSoleInstance().getState("COMPAREABLE_BLOCK").setState(
                this.isCompareable());
    }

    public void updatePropertiesOpenableState() {
        PilzStateManager.getSoleInstance().getState("BLOCK_PROPERTIES_OPENABLE")
                .setState(this.isBlockPropertiesOpenable());
    }

    public void updateOpenableState() {
        PilzStateManager.getSoleInstance().getState("OPENABLE_BLOCK").setState(
                this.isOpenable());
    }

    public void updateEncryptableState() {
        PilzStateManager.getSoleInstance().getState("ENCRYPTABLE_BLOCK").setState(
                this.isEncryptable());
    }

    /**
     * <code> getIcon</code> the method will return the <code> ImageIcon</code> for the
     * current block properties. The method returns a different icon depending on these
     * properties: fsmode, Certified, encrypted, a config block, system block, retain and
     * nornal blocks.
     *
     * @return - The icon <code> ImageIcon</code>for the current block properties.
     */
    public ImageIcon getIcon() {
        ImageIcon icon = null;
        short certifiedAndEncrypted = _properties.getCertifiedAndEncrypted();
        boolean fsmode = _properties.isFSmode();
        // The ordering of these branches matters. Certified and encrypted states are checked
        // before config blocks, and config blocks before the retain and plain icons, so a
        // certified FS config block gets the certified icon. The FS branches pair value 4 with
        // fsEncrypedFirstLevel and value 3 with fsEncrypedSecondLevel, while isEncryptedLevelOne
        // tests for 3 and isEncryptedLevelTwo tests for 4.
        if ((certifiedAndEncrypted == 5) && (fsmode == true)) {
            icon = fsCertified;
        } else if ((certifiedAndEncrypted == 4)
                && (fsmode == true)) {
            icon = fsEncrypedFirstLevel;
        } else if ((certifiedAndEncrypted == 3)
                && (fsmode == true)) {
            icon = fsEncrypedSecondLevel;
        } else if (isConfigBlock() && (fsmode == true)) {
            icon = fsConfigDB;
        } else if (isConfigBlock() && (fsmode != true)) {
            icon = stConfigDB;
        }
        // Retentive Data Blocks - only applicable in FS mode
        else if ((fsmode == true) && (this.getEAttribute() == 3)) {
            icon = fsRetain;
        } // Standard FS mode Icon
        else if (fsmode == true) {
            icon = fsIcon;
        } // ST Mode Certified Block
        else if ((certifiedAndEncrypted == 5) && (fsmode == false)) {
            icon = stCertified;
        } // ST Mode First Level Encryption
        else if ((certifiedAndEncrypted == 4)
                && (fsmode == false)) {
            icon = stEncrypedFirstLevel;
        } // ST Mode Second Level Encryption
        else if ((certifiedAndEncrypted == 3)
                && (fsmode == false)) {
            icon = stEncrypedSecondLevel;
        } else if (isSystemBlock() && (fsmode == false)) {
            icon = systemDataBlock;
        }
        // Standard ST mode Icon
        else if (fsmode == false) {
            icon = stIcon;
        } else // If all else fails set to a default icon
        {
            // This is reached only if no branch above matched. Because fsmode is either true or
            // false, and both end in a catch-all branch, it is never reached.
            icon = new ImageIcon();
        }
        return icon;
    }

    /**
     * Gets a <code> Vector</code> of the current blocks properties: mode, name, short
     * symbol, attribute if it is a data block, CRC, last edited as <code> String</code>,
     * and certification or encryption status.
     *
     * @return - A <code> Vector</code> of current block properties
     */
    public Vector getBlkPropsVector() {

        Vector vec = new Vector();
        String id = Integer.toString(_blockId);
        String crc = PGApplicationDefaults.getSoleInstance().getHexRepresentation(
                getUsCRC());

        // The stored time is in seconds
        long longInSeconds = getUlDateTime();
        // Stored time is in seconds and Date wants milliseconds, so the value is scaled by 1000,
        // for example 1000000000 s becomes 1000000000000 ms. The product is a long, so no int
        // overflow can occur here.
        long longInMilli = longInSeconds * 1000;
        Date dtStampFactory = new Date(longInMilli);

        // Initialise the DateFormat Object, then apply the date and time
        // patterns from the resources one step at a time.

        DateFormat df =
        DateFormat.getDateTimeInstance(
        		DateFormat.SHORT,
                DateFormat.SHORT,
                ((PGMainFrame) PGMainFrame.instance()).getApplicationLocale());

        String strDate = "";
        String strTime = "";

        // A SimpleDateFormat gets the resource date and time patterns applied in turn, with each
        // pattern formatted before the next replaces it. Any other DateFormat falls back to the
        // default-locale short formats and ignores the application locale.
        if (df instanceof SimpleDateFormat) {

            // ---- Step (1). Date Field
            ((SimpleDateFormat)df).applyPattern(PilzResourceManager.instance().getResourceString("DATEFORMAT_MEDIUM"));

            strDate = df.format(dtStampFactory);

            // ---- Step (2). Time Field
            ((SimpleDateFormat)df).applyPattern(PilzResourceManager.instance().getResourceString("TIMEFORMAT_SIMPLE"));

            strTime = df.format(dtStampFactory);

        } else {
            // Otherwise we have some other kind of date formatting object,
            // so use the default short date and time formats

            // Date Portion
            strDate =
                DateFormat.getDateInstance(
                        DateFormat.SHORT).format(dtStampFactory);

            // Time Portion
            strTime =
                DateFormat.getTimeInstance(
                        DateFormat.SHORT).format(dtStampFactory);
        }

        // Set the String Expression for this format
        String dtString = strDate + "  " + strTime;

        // 2: read/write, 3: retain, anything else: read only
        String blockAttribute = "";
        // Attribute 2 means read/write and 3 means retain. Every other value, including 0, is
        // shown as read only.
        if (getEAttribute() == 2) {
            blockAttribute = getResString("READ_WRITE");
        } else if (getEAttribute() == 3) {
            blockAttribute = getResString("RETAIN");
        } else // Unspecified Define as Read ONLY
        {
            blockAttribute = getResString("READ_ONLY");
        }

        String mode = "";
        // The mode column follows the application's global FS mode, not this block's isFSmode
        // flag.
        if (AppOperationMode.FSmode.getState()) {
            mode = getResString("MODE_FS");
        } else {
            mode = getResString("MODE_ST");
        }

        // The column order is mode, name, short symbol, attribute or "-", CRC, date and time, then
        // certification status. Consumers depend on these positions.
        vec.add(mode);
        vec.add(getBlockName());
        vec.add(getShortSymbol());

        // Only data blocks (name starting with "DB") get the data attribute column
        if ((getBlockName().substring(0, 2)).equals("DB")) {
            vec.add(blockAttribute);
        } else {
            vec.add("-");
        }

        vec.add(crc);
        vec.add(dtString);

        // Now add another column with definition of certificate status
        if (isCertified() == true) {
            vec.add(getResString("BLOCK_CERTIFIED"));
        } else if ((isEncryptedLevelOne() == true) || (isEncryptedLevelTwo() == true)) {
            vec.add(getResString("BLOCK_ENCRYPTED"));
        } else {
            vec.add(getResString("NOT_ENCRYPTED"));
        }

        return vec;
    }

    /**
     * <code> setLanguage</code> Sets the block language. <p/> The method calls the
     * <code> IBlockProperties:set_eLanguage</code> method.
     *
     * @param lang - block language.
     */
    public void setLanguage(short lang) {

        _properties.set_eLanguage(lang);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("name is " + getBlockName());
        sb.append(", category is " + getBlockCategory());
        sb.append(", encrypted is " + _properties.getCertifiedAndEncrypted());
        sb.append(", read only is " + isReadOnly());
        sb.append(", fs mode is " + _properties.isFSmode());

        return sb.toString();

    }

    /**
     * This clears only these five states. SAVABLEAS_BLOCK and ENCRYPTABLE_BLOCK keep their
     * previous values.
     */
    public static void resetBlockNodeStates() {
        PilzStateManager soleInstance = PilzStateManager.getSoleInstance();
        soleInstance.getState("OPENABLE_BLOCK").setState(false);
        soleInstance.getState("RENAMABLE_BLOCK").setState(false);
        soleInstance.getState("DELETABLE_BLOCK").setState(false);
        soleInstance.getState("COMPAREABLE_BLOCK").setState(false);
        soleInstance.getState("BLOCK_PROPERTIES_OPENABLE").setState(false);
    }

    private String getResString(String call) {
        return PilzResourceManager.instance().getResourceString(call);
    }

    public void replaceCurrentWithBackup(String curFileName, String backupFileName) {
        return;
    }

    /**
     * This counts only encryption levels one and two; certified blocks return false.
     */
    public boolean isEncrypted() {
        return isEncryptedLevelOne() || isEncryptedLevelTwo();
    }

    /**
     * Attribute 3 is the retain attribute, the same value the constructor presets for online FS
     * blocks.
     */
    public boolean isRetain() {
        if (this.getEAttribute() == 3) {
            return true;
        }

        return false;
    }

    /**
     * This returns the live properties object, so changes made through it are seen by this
     * adapter.
     */
    public IBlockProperties getJNIProperty() {
        return _properties;
    }
}
