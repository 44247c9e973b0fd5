/*
 * Chooses and fills the right-click menu for one module, for a multi-module selection, or for a
 * head module, using the menu managers and actions held by a ContextMenu. Each public generate
 * method stores the passed ContextMenu in a field. It then reads global flags such as SETUP,
 * CONFIG, PROFINET_SAFE, PROFINET_HEAD and SB_ONLY_HEAD from the state manager singleton, and
 * tests the module's type string, device id and name. generateModuleContextMenu hands the
 * clipboard, properties, process-image and rail-option work to setTheBaseSelections, which uses
 * clearRecommendedStrings and setRecommendedStrings to reset and suffix option labels. Besides
 * changing the menu, the code writes shared state: the ITEMINCLIPBOARD, PSMODULESELECTED and
 * FSMODULESELECTED flags, and on some modules the base-module-2 and rail fields of the Module
 * itself.
 */
package com.dravera.ie.pssup.gui.controller;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.contextmenu.ContextMenu;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.swt.widgets.Control;

/**
 * Singleton that getInstance creates on first use; across calls it keeps nothing but the last
 * ContextMenu handed to a generate method.
 */
public class ContextMenuGenerator {
  /**
   * Overwritten at the start of each public generate method and read by the rest of that method
   * only; setTheBaseSelections and the private helpers take the menu as a parameter instead.
   */
  private ContextMenu _contextMenu;
  
  private static ContextMenuGenerator _instance;
  
  public static ContextMenuGenerator getInstance() {
    // The null check makes the first call create the instance, and each later call returns that
    // same object.
    if (_instance == null)
      _instance = new ContextMenuGenerator(); 
    return _instance;
  }
  
  /**
   * Turns on copy, cut and change-head-module only; newModule and parent are not read, so this
   * method attaches no menu to the control.
   */
  public void generateHeadModuleContextMenu(ContextMenu contextMenu, Module newModule, Control parent) {
    this._contextMenu = contextMenu;
    this._contextMenu.enableCopyAction();
    this._contextMenu.enableCutAction();
    this._contextMenu.enableChangeHeadModuleAction();
  }
  
  /**
   * Branch order decides the result: SETUP mode wins over every module type, then the link and
   * wireless types get their own menus and skip all action toggling. Only the final else path runs
   * the copy, paste, properties, process-image and base-selection logic. The PROFINET_HEAD check
   * after the chain runs on every path.
   */
  public void generateModuleContextMenu(ContextMenu contextMenu, Module newModule, Control parent) {
    this._contextMenu = contextMenu;
    // Before a menu is chosen, power-supply modules, the listed device ids and the listed module
    // name get their base-module-2 flag cleared on the model itself. The getBaseModule2() test
    // below and setTheBaseSelections therefore see false for them. Type and name are matched
    // ignoring case here.
    if (newModule.getType().equalsIgnoreCase(IPSSUP.POWER_SUPPLY) || newModule.getDeviceId() == 3074 || newModule
      .getDeviceId() == 5 || newModule.getName().equalsIgnoreCase("PSSu E PD1") || newModule
      .getDeviceId() == 3075 || newModule.getDeviceId() == 772 || newModule.getDeviceId() == 1027)
      newModule.setBaseModule2(false); 
    // In SETUP mode only the startup menu is attached, and no action is enabled or disabled in
    // this branch.
    if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
      parent.setMenu(this._contextMenu.getStartupModuleContextMenu().createContextMenu(parent));
    } else if (newModule.getType().equalsIgnoreCase(IPSSUP.LINK_BASE)) {
      parent.setMenu(this._contextMenu.getWirelessBaseModuleContextMenu().createContextMenu(parent));
      // The rail actions work as a pair: exactly one is checked, following the module's rail flag,
      // and both stay enabled so the user can switch.
      this._contextMenu.getWithCRailAction().setChecked(newModule.getCRail());
      this._contextMenu.getWithoutCRailAction().setChecked(!newModule.getCRail());
      this._contextMenu.getWithCRailAction().setEnabled(true);
      this._contextMenu.getWithoutCRailAction().setEnabled(true);
    } else if (newModule.getType().equals(IPSSUP.LINK_REMOTE)) {
      // LINK_REMOTE and both wireless remote types share the wireless remote menu and set no
      // actions.
      parent.setMenu(this._contextMenu.getWirelessRemoteModuleContextMenu().createContextMenu(parent));
    } else if (newModule.getType().equals(IPSSUP.WIRELESS_REMOTE) || newModule.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
      parent.setMenu(this._contextMenu.getWirelessRemoteModuleContextMenu().createContextMenu(parent));
    } else if (newModule.getType().equals(IPSSUP.WIRELESS_BASE)) {
      // WIRELESS_BASE gets the same menu and rail-pair handling as LINK_BASE.
      parent.setMenu(this._contextMenu.getWirelessBaseModuleContextMenu().createContextMenu(parent));
      this._contextMenu.getWithCRailAction().setChecked(newModule.getCRail());
      this._contextMenu.getWithoutCRailAction().setChecked(!newModule.getCRail());
      this._contextMenu.getWithCRailAction().setEnabled(true);
      this._contextMenu.getWithoutCRailAction().setEnabled(true);
    } else {
      // Copy and cut are enabled first; the PROFINET_SAFE block near the end of this branch may
      // turn them off again.
      this._contextMenu.enableCopyAction();
      this._contextMenu.enableCutAction();
      // Device ids 560, 1072 and 1584 get the getKompaktModuleMenuManagerTree menu, and their two
      // connector actions are checked as a complementary pair.
      if (newModule.getDeviceId() == 560 || newModule.getDeviceId() == 1072 || newModule.getDeviceId() == 1584) {
        parent.setMenu(this._contextMenu.getKompaktModuleMenuManagerTree().createContextMenu(parent));
        // The connector object is dereferenced without a null check, so modules with these ids
        // must carry one.
        boolean isNarrowConnector = newModule.getKompaktModuleConnector().getIsNarrowConnectorSelected();
        this._contextMenu.getNarrowKompaktModuleConnectorAction().setChecked(isNarrowConnector);
        this._contextMenu.getWideKompaktModuleConnectorAction().setChecked(!isNarrowConnector);
      } else if (newModule.getBaseModule2()) {
        parent.setMenu(this._contextMenu.getAnalogExtraBaseMenuManager().createContextMenu(parent));
      } else if (newModule.getBModuleClamp().getWithCRail2() != null) {
        parent.setMenu(this._contextMenu.getAnalogExtraBaseMenuManager().createContextMenu(parent));
      } else if (newModule.getModuleChoice().getPower() != null || newModule.getName().equals("PSSu E PD1") || newModule
        .getDeviceId() == 3075 || newModule.getDeviceId() == 3074 || newModule
        .getDeviceId() == 772 || newModule.getDeviceId() == 801 || newModule
        .getDeviceId() == 802 || newModule.getDeviceId() == 1027) {
        parent.setMenu(this._contextMenu.getDeviceMenuManager().createContextMenu(parent));
      } else {
        parent.setMenu(this._contextMenu.getAnalogExtraBaseMenuManager().createContextMenu(parent));
      } 
      // Paste is offered only when the last item type sent to the clipboard is 4 or 44, and the
      // ITEMINCLIPBOARD flag is set to match; setTheBaseSelections repeats this same check below.
      if (TableTreeController.getLastTypeSentToClipBoard() == 4) {
        PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
        this._contextMenu.enablePasteAction();
      } else if (TableTreeController.getLastTypeSentToClipBoard() == 44) {
        PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
        this._contextMenu.enablePasteAction();
      } else {
        PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);
        this._contextMenu.disablePasteAction();
      } 
      // With CONFIG set, the failsafe properties action is on for type FS other than device 3074
      // and off otherwise. With CONFIG clear, this code leaves that action as it was.
      if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        if (newModule.getType().equals("FS") && newModule.getDeviceId() != 3074) {
          this._contextMenu.enablefsModuleProperties();
        } else {
          this._contextMenu.disablefsModuleProperties();
        }  
      // Module properties starts off. It is turned on only for an IO module whose output part has
      // fewer than 8 outputs, is not a relay and has an IO type other than 0, or for a module with
      // no IO choice but an other choice. Example: 4 non-relay outputs with IO type 1 enables it;
      // 8 outputs, or an IO choice without an output part, leaves it off.
      this._contextMenu.disableModulePropsAction();
      if (newModule.getModuleChoice().getIo() != null) {
        if (newModule.getModuleChoice().getIo().getOutput() != null)
          if (newModule.getModuleChoice().getIo().getOutput().getNumOutputs() < 8 && 
            !newModule.getModuleChoice().getIo().getOutput().getRelay() && 
            newModule.getModuleChoice().getIo().getType().getType() != 0)
            this._contextMenu.enableModulePropsAction();  
      } else if (newModule.getModuleChoice().getOther() != null) {
        this._contextMenu.enableModulePropsAction();
      } 
      // Both configure actions start off. Modules typed PS or OT, and any module while
      // SB_ONLY_HEAD is set, keep both off.
      this._contextMenu.disableConfigureProcessImageAction();
      this._contextMenu.disableConfigureModuleParametersAction();
      if (!newModule.getType().equals("PS") && !newModule.getType().equals("OT") && 
        !PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").getState()) {
        // FS modules always get the process image; module parameters are added only for device
        // 3584.
        if (newModule.getType().equals(ModuleType.FS.toString())) {
          if (newModule.getDeviceId() == 3584)
            this._contextMenu.enableConfigureModuleParametersAction(); 
          this._contextMenu.enableConfigureProcessImageAction();
        } else if (newModule.getModuleChoice().getIo().getType().getType() == 0) {
          if (newModule.getModuleChoice().getIo().getInput() != null && 
            newModule.getDeviceId() != 801 && newModule.getDeviceId() != 802)
            if (newModule.getDeviceId() != 800)
              if (newModule.getDeviceId() != 1824 && newModule.getDeviceId() != 1825)
                this._contextMenu.enableConfigureProcessImageAction();    
          this._contextMenu.enableConfigureModuleParametersAction();
        } else if (newModule.getDeviceId() == 528) {
          this._contextMenu.enableConfigureProcessImageAction();
        } else if (newModule.getDeviceId() == 1040 || newModule.getDeviceId() == 1041 || newModule
          .getDeviceId() == 10) {
          this._contextMenu.enableConfigureProcessImageAction();
          this._contextMenu.enableConfigureModuleParametersAction();
        } 
      } 
      // Runs after the toggles above, so its results win. Because SETUP is false on this path,
      // every SETUP guard inside it passes. It re-enables copy and cut outside PROFINET_SAFE,
      // recomputes paste, module properties and the process image, may enable module parameters,
      // and sets the rail selections.
      setTheBaseSelections(this._contextMenu, newModule);
      // Under PROFINET_SAFE, delete, copy and cut are disabled for every module except the six
      // listed names, which get all three enabled. This runs after setTheBaseSelections, so it has
      // the last word on copy and cut.
      if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
        if (!newModule.getName().equals("PSSu E PD") && 
          !newModule.getName().equals("PSSu E PD1") && 
          !newModule.getName().equals("PSSu E AI SHT1") && 
          !newModule.getName().equals("PSSu E PS-P +/-10V") && 
          !newModule.getName().equals("PSSu E PS-P 5V") && 
          !newModule.getName().equals("PSSu E PS-P +/- 15V")) {
          this._contextMenu.disableDeleteAction();
          this._contextMenu.disableCopyAction();
          this._contextMenu.disableCutAction();
        } else {
          this._contextMenu.enableDeleteAction();
          this._contextMenu.enableCopyAction();
          this._contextMenu.enableCutAction();
        }  
    } 
    // Applied on every path, SETUP and wireless menus included, so under PROFINET_HEAD this method
    // leaves the process-image action disabled.
    if (PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").getState())
      this._contextMenu.disableConfigureProcessImageAction(); 
  }
  
  /**
   * Each action starts disabled, and each selected module can only turn it on. An action therefore
   * ends enabled if any module in the selection qualifies. An empty selection leaves copy, cut and
   * the multi actions disabled and still attaches the modules menu.
   */
  public void generateModulesContextMenu(ContextMenu contextMenu, Control parent) {
    this._contextMenu = contextMenu;
    this._contextMenu.disableCopyAction();
    this._contextMenu.disableCutAction();
    this._contextMenu.disableMultiConfigureModuleParametersAction();
    this._contextMenu.disableMultiConfigureProcessImageAction();
    this._contextMenu.disablefsModulesProperties();
    // Selected module numbers are one-based, so mods[i] - 1 is the index for getModule. Example: a
    // selection of {1, 3} reads the modules at indices 0 and 2.
    int[] mods = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules();
    for (int i = 0; i < mods.length; i++) {
      Module module = WorkspaceController.getInstance().getCurrentWorkspace().getModule(mods[i] - 1).getModule();
      // Same failsafe rule as the single-module menu: CONFIG must be set, the type must be FS, and
      // 3074 is excluded.
      if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && 
        module.getType().equals("FS") && module.getDeviceId() != 3074)
        this._contextMenu.enablefsModulesProperties(); 
      // Uses the same process-image and parameter rules as generateModuleContextMenu, but on the
      // multi actions. This exclusion list names the IPSSUP power-supply, wireless, link and other
      // constants, where the single-module method tests the literal strings PS and OT.
      if (!module.getType().equals(IPSSUP.POWER_SUPPLY) && 
        !module.getType().equals(IPSSUP.WIRELESS_BASE) && !module.getType().equals(IPSSUP.WIRELESS_REMOTE) && 
        !module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) && !module.getType().equals(IPSSUP.LINK_REMOTE) && 
        !module.getType().equals(IPSSUP.LINK_BASE) && !module.getType().equals(IPSSUP.OTHER) && 
        !PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").getState())
        if (module.getType().equals(ModuleType.FS.toString())) {
          if (module.getDeviceId() == 3584)
            this._contextMenu.enableMultiConfigureModuleParametersAction(); 
          this._contextMenu.enableMultiConfigureProcessImageAction();
        } else if (module.getModuleChoice().getIo().getType().getType() == 0) {
          if (module.getModuleChoice().getIo().getInput() != null && 
            module.getDeviceId() != 1824 && module.getDeviceId() != 1825 && module.getDeviceId() != 801 && module
            .getDeviceId() != 802)
            if (module.getDeviceId() != 800)
              this._contextMenu.enableMultiConfigureProcessImageAction();   
          this._contextMenu.enableMultiConfigureModuleParametersAction();
        } else if (module.getDeviceId() == 528) {
          this._contextMenu.enableMultiConfigureProcessImageAction();
        } else if (module.getDeviceId() == 1040 || module.getDeviceId() == 1041 || module.getDeviceId() == 10) {
          this._contextMenu.enableMultiConfigureProcessImageAction();
          this._contextMenu.enableMultiConfigureModuleParametersAction();
        }  
      // Without PROFINET_SAFE, each module enables copy and cut, and continue skips the name
      // check. With it, only the six listed names enable them. A mixed selection containing one
      // listed module therefore still gets copy and cut.
      if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
        this._contextMenu.enableCopyAction();
        this._contextMenu.enableCutAction();
        continue;
      } 
      if (module.getName().equals("PSSu E PD") || 
        module.getName().equals("PSSu E PD1") || 
        module.getName().equals("PSSu E AI SHT1") || 
        module.getName().equals("PSSu E PS-P +/-10V") || 
        module.getName().equals("PSSu E PS-P 5V") || 
        module.getName().equals("PSSu E PS-P +/- 15V")) {
        this._contextMenu.enableCopyAction();
        this._contextMenu.enableCutAction();
      } 
    } 
    // Checked after the loop so that no selected module can leave the multi process-image action
    // on under PROFINET_HEAD.
    if (PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").getState())
      this._contextMenu.disableMultiConfigureProcessImageAction(); 
    // The menu is created and attached only after all actions have their final enabled state.
    parent.setMenu(this._contextMenu.getModulesMenuManager().createContextMenu(parent));
  }
  
  /**
   * Resets the five analog and C1 rail labels to their plain resource strings.
   * setRecommendedStrings appends to whatever text is current, so a label only ends with a single
   * NOT_RECOMMENDED suffix if this reset ran first on the same menu.
   */
  private void clearRecommendedStrings(ContextMenu contextMenu) {
    contextMenu.getAnalogWithCRailAction().setText(
        PilzResourceManager.instance().getResourceString("CMD_NAME_ANALOG_WITH_CRAIL"));
    contextMenu.getAnalogWithoutCRailAction().setText(
        PilzResourceManager.instance().getResourceString("CMD_NAME_ANALOG_WITHOUT_CRAIL"));
    contextMenu.getAnalogWithoutCRail2Action().setText(
        PilzResourceManager.instance().getResourceString("CMD_NAME_ANALOG_WITHOUT_CRAIL2"));
    contextMenu.getAnalogWithCRail2Action().setText(
        PilzResourceManager.instance().getResourceString("CMD_NAME_ANALOG_WITH_CRAIL2"));
    contextMenu.getWithC1CRailAction().setText(
        PilzResourceManager.instance().getResourceString("CMD_NAME_WITH_C1_CRAIL"));
  }
  
  /**
   * Appends IPSSUP.NOT_RECOMMENDED to an option's label when that clamp option has a
   * recommendation and it is false. Example: with-rail has a recommendation of false, so its label
   * becomes the current text plus the suffix. Device 771 skips the first two options, which are
   * dereferenced without null checks; the second-rail options are null-checked.
   */
  private void setRecommendedStrings(ContextMenu contextMenu, Module module) {
    if (module.getDeviceId() != 771) {
      if (module.getBModuleClamp().getWithCRail().hasRecommended() && 
        !module.getBModuleClamp().getWithCRail().getRecommended())
        contextMenu.getAnalogWithCRailAction().setText(contextMenu
            .getAnalogWithCRailAction().getText() + IPSSUP.NOT_RECOMMENDED); 
      if (module.getBModuleClamp().getWithoutCRail().hasRecommended() && 
        !module.getBModuleClamp().getWithoutCRail().getRecommended())
        contextMenu.getAnalogWithoutCRailAction().setText(contextMenu
            .getAnalogWithoutCRailAction().getText() + IPSSUP.NOT_RECOMMENDED); 
    } 
    if (module.getBModuleClamp().getWithoutCRail2() != null && 
      module.getBModuleClamp().getWithoutCRail2().hasRecommended() && 
      !module.getBModuleClamp().getWithoutCRail2().getRecommended())
      contextMenu.getAnalogWithoutCRail2Action().setText(contextMenu
          .getAnalogWithoutCRail2Action().getText() + IPSSUP.NOT_RECOMMENDED); 
    if (module.getBModuleClamp().getWithCRail2() != null && 
      module.getBModuleClamp().getWithCRail2().hasRecommended() && 
      !module.getBModuleClamp().getWithCRail2().getRecommended())
      contextMenu.getAnalogWithCRail2Action().setText(contextMenu
          .getAnalogWithCRail2Action().getText() + IPSSUP.NOT_RECOMMENDED); 
    // Like the other options, this one checks hasRecommended(), so a missing
    // recommendation adds no suffix.
    if (module.getBModuleClamp().getWithC1CRail() != null && 
      module.getBModuleClamp().getWithC1CRail().hasRecommended() && 
      !module.getBModuleClamp().getWithC1CRail().getRecommended())
      contextMenu.getWithC1CRailAction().setText(contextMenu
          .getWithC1CRailAction().getText() + IPSSUP.NOT_RECOMMENDED); 
  }
  
  /**
   * Menu changes here are guarded by SETUP being false. ITEMINCLIPBOARD is written whatever SETUP
   * is, and PSMODULESELECTED and FSMODULESELECTED are written under CONFIG whatever SETUP is. Rail
   * options are set only when TableTreeController has a current unit.
   */
  public void setTheBaseSelections(ContextMenu contextMenu, Module newModule) {
    if (!PilzStateManager.getSoleInstance().getState("SETUP").getState() && 
      !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
      contextMenu.enableCopyAction();
      contextMenu.enableCutAction();
    } 
    // Same clipboard rule as the single-module menu: types 4 and 44 set the flag; paste follows it
    // only outside SETUP.
    if (TableTreeController.getLastTypeSentToClipBoard() == 4) {
      PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
      if (!PilzStateManager.getSoleInstance().getState("SETUP").getState())
        contextMenu.enablePasteAction(); 
    } else if (TableTreeController.getLastTypeSentToClipBoard() == 44) {
      PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
      if (!PilzStateManager.getSoleInstance().getState("SETUP").getState())
        contextMenu.enablePasteAction(); 
    } else {
      PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);
      if (!PilzStateManager.getSoleInstance().getState("SETUP").getState())
        contextMenu.disablePasteAction(); 
    } 
    // A power-supply module sets only PSMODULESELECTED to true, and a failsafe module other than
    // 3074 sets only FSMODULESELECTED. Neither of these branches clears the other flag; only the
    // final branch clears both and disables failsafe properties.
    if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
      if (newModule.getType().equals(IPSSUP.POWER_SUPPLY)) {
        PilzStateManager.getSoleInstance().getState("PSMODULESELECTED").setState(true);
        if (!PilzStateManager.getSoleInstance().getState("SETUP").getState())
          contextMenu.enablefsModuleProperties(); 
      } else if (newModule.getType().equals(IPSSUP.FAILSAFE) && newModule.getDeviceId() != 3074) {
        PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(true);
        if (!PilzStateManager.getSoleInstance().getState("SETUP").getState())
          contextMenu.enablefsModuleProperties(); 
      } else {
        PilzStateManager.getSoleInstance().getState("PSMODULESELECTED").setState(false);
        PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
        if (!PilzStateManager.getSoleInstance().getState("SETUP").getState())
          contextMenu.disablefsModuleProperties(); 
      } 
    } 
    if (!PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
      // Same module-properties rule as generateModuleContextMenu, except that here a module with
      // only an other choice is also excluded for device ids 3, 7, 8 and 9.
      contextMenu.disableModulePropsAction();
      if (newModule.getModuleChoice().getIo() != null) {
        if (newModule.getModuleChoice().getIo().getOutput() != null)
          if (newModule.getModuleChoice().getIo().getOutput().getNumOutputs() < 8 && 
            !newModule.getModuleChoice().getIo().getOutput().getRelay() && 
            newModule.getModuleChoice().getIo().getType().getType() != 0)
            contextMenu.enableModulePropsAction();  
      } else if (newModule.getModuleChoice().getOther() != null && 
        newModule.getDeviceId() != 8 && newModule.getDeviceId() != 9 && newModule
        .getDeviceId() != 7 && newModule.getDeviceId() != 3) {
        contextMenu.enableModulePropsAction();
      } 
      // The process image starts off and is chosen by type. STANDARD modules read getIo() without
      // a null check. With IO type 1, only ids 1040, 1041, 10 and 528 get it. Other types outside
      // STANDARD and FAILSAFE leave it off.
      contextMenu.disableConfigureProcessImageAction();
      if (newModule.getType().equals(IPSSUP.STANDARD) && 
        newModule.getModuleChoice().getIo().getType().getType() == 1) {
        int id = newModule.getDeviceId();
        if (id == 1040 || id == 1041 || id == 10 || id == 528)
          contextMenu.enableConfigureProcessImageAction(); 
      } else if (newModule.getType().equals(IPSSUP.STANDARD) && 
        newModule.getModuleChoice().getIo().getType().getType() == 0) {
        // For STANDARD IO type 0, SB_ONLY_HEAD turns both configure actions off. Otherwise module
        // parameters are on, and the process image follows the input and excluded-id test, unless
        // INTERBUS_HEAD is set.
        if (PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").getState()) {
          contextMenu.disableConfigureProcessImageAction();
          contextMenu.disableConfigureModuleParametersAction();
        } else {
          contextMenu.enableConfigureModuleParametersAction();
          if (newModule.getModuleChoice().getIo().getInput() != null)
            if (newModule.getDeviceId() != 801 && newModule.getDeviceId() != 802 && newModule
              .getDeviceId() != 1825 && newModule.getDeviceId() != 1824 && newModule
              .getDeviceId() != 800)
              if (PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").getState()) {
                contextMenu.disableConfigureProcessImageAction();
              } else {
                contextMenu.enableConfigureProcessImageAction();
              }  
        } 
      } else if (newModule.getType().equals(IPSSUP.FAILSAFE)) {
        // Failsafe modules get the process image unless INTERBUS_HEAD or SB_ONLY_HEAD is set;
        // module parameters are never enabled here, only disabled under SB_ONLY_HEAD.
        if (PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").getState()) {
          contextMenu.disableConfigureProcessImageAction();
        } else if (PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").getState()) {
          contextMenu.disableConfigureProcessImageAction();
          contextMenu.disableConfigureModuleParametersAction();
        } else {
          contextMenu.enableConfigureProcessImageAction();
        } 
      } 
      // With no current unit, every rail, analog and connector action keeps whatever state it
      // already had.
      if (TableTreeController.getCurrentUnit() != null) {
        if (newModule.getDeviceId() != 560 && newModule.getDeviceId() != 1072 && newModule
          .getDeviceId() != 1584) {
          // This is the same condition that picked the analog extra base menu in
          // generateModuleContextMenu. Labels are reset, all five analog and C1 options are
          // unchecked and enabled, and then exactly one is checked.
          if (newModule.getBaseModule2() || 
            newModule.getBModuleClamp().getWithCRail2() != null || (
            newModule.getModuleChoice().getPower() == null && !newModule.getName().equals("PSSu E PD1") && newModule
            .getDeviceId() != 3075 && newModule.getDeviceId() != 3074 && newModule
            .getDeviceId() != 801 && newModule.getDeviceId() != 802 && newModule
            .getDeviceId() != 772 && newModule.getDeviceId() != 1027)) {
            clearRecommendedStrings(contextMenu);
            contextMenu.getAnalogWithCRailAction().setChecked(false);
            contextMenu.getAnalogWithoutCRailAction().setChecked(false);
            contextMenu.getAnalogWithCRail2Action().setChecked(false);
            contextMenu.getAnalogWithoutCRail2Action().setChecked(false);
            contextMenu.getWithC1CRailAction().setChecked(false);
            contextMenu.getAnalogWithCRailAction().setEnabled(true);
            contextMenu.getAnalogWithoutCRailAction().setEnabled(true);
            contextMenu.getAnalogWithCRail2Action().setEnabled(true);
            contextMenu.getAnalogWithoutCRail2Action().setEnabled(true);
            contextMenu.getWithC1CRailAction().setEnabled(true);
            // Example: rail on, base module 2 on and C1 off checks AnalogWithCRail2; rail off with
            // base module 2 off checks AnalogWithoutCRail.
            if (newModule.getCRail()) {
              if (newModule.getBaseModule2()) {
                if (newModule.getC1Selected()) {
                  contextMenu.getWithC1CRailAction().setChecked(true); 
                } else {
                  contextMenu.getAnalogWithCRail2Action().setChecked(true);
                } 
              } else {
                contextMenu.getAnalogWithCRailAction().setChecked(true);
              } 
            } else if (!newModule.getCRail()) {
              if (newModule.getBaseModule2()) {
                contextMenu.getAnalogWithoutCRail2Action().setChecked(true);
              } else {
                contextMenu.getAnalogWithoutCRailAction().setChecked(true);
              } 
            } 
          } 
        } else {
          // Modules 560, 1072 and 1584 only get their connector pair mirrored, as in the
          // single-module menu.
          boolean isNarrowConnector = newModule.getKompaktModuleConnector()
            .getIsNarrowConnectorSelected();
          contextMenu.getNarrowKompaktModuleConnectorAction().setChecked(isNarrowConnector);
          contextMenu.getWideKompaktModuleConnectorAction().setChecked(!isNarrowConnector);
        }  
        // Device ids 7, 8 and 9 take the final else; all others go through this chain in order:
        // power supply or 3074, then the listed name, then 771, then 772, then the remaining
        // non-compact ids.
        if (newModule.getDeviceId() != 8 && newModule.getDeviceId() != 9 && newModule.getDeviceId() != 7) {
          if (newModule.getType().equalsIgnoreCase(IPSSUP.POWER_SUPPLY) || newModule.getDeviceId() == 3074) {
            // Power-supply modules and 3074 are forced onto the rail in the model itself, and both
            // rail actions are shown that way and locked.
            newModule.setCRail(true);
            contextMenu.getWithCRailAction().setChecked(true);
            contextMenu.getWithoutCRailAction().setChecked(false);
            contextMenu.getWithCRailAction().setEnabled(false);
            contextMenu.getWithoutCRailAction().setEnabled(false);
          } else if (newModule.getName().equalsIgnoreCase("PSSu E PD1")) {
            // The listed name keeps its stored rail choice and stays editable through the rail
            // pair.
            contextMenu.getWithCRailAction().setChecked(newModule.getCRail());
            contextMenu.getWithoutCRailAction().setChecked(!newModule.getCRail());
            contextMenu.getWithCRailAction().setEnabled(true);
            contextMenu.getWithoutCRailAction().setEnabled(true);
          } else if (newModule.getDeviceId() == 771) {
            // For 771, the first analog pair and the C1 option are disabled and unchecked, while
            // the second-rail options keep the state set above. The labels are suffixed by
            // setRecommendedStrings, which skips the first two options for this id.
            contextMenu.getAnalogWithCRailAction().setEnabled(false);
            contextMenu.getAnalogWithoutCRailAction().setEnabled(false);
            contextMenu.getWithC1CRailAction().setEnabled(false);
            contextMenu.getAnalogWithCRailAction().setChecked(false);
            contextMenu.getAnalogWithoutCRailAction().setChecked(false);
            contextMenu.getWithC1CRailAction().setChecked(false);
            setRecommendedStrings(contextMenu, newModule);
          } else if (newModule.getDeviceId() == 772) {
            // For 772, every analog and C1 option is locked, with AnalogWithoutCRail checked as
            // the fixed choice.
            contextMenu.getAnalogWithCRailAction().setEnabled(false);
            contextMenu.getAnalogWithoutCRailAction().setEnabled(false);
            contextMenu.getAnalogWithoutCRailAction().setChecked(true);
            contextMenu.getAnalogWithCRailAction().setChecked(false);
            contextMenu.getAnalogWithCRail2Action().setEnabled(false);
            contextMenu.getAnalogWithoutCRail2Action().setEnabled(false);
            contextMenu.getAnalogWithCRail2Action().setChecked(false);
            contextMenu.getAnalogWithoutCRail2Action().setChecked(false);
            contextMenu.getWithC1CRailAction().setEnabled(false);
            setRecommendedStrings(contextMenu, newModule);
          } else if (newModule.getDeviceId() != 560 && newModule.getDeviceId() != 1072 && newModule
            .getDeviceId() != 1584) {
            // Device 3 mirrors the rail pair and enables the first analog pair but not C1; no
            // recommendation suffixes are added for it.
            if (newModule.getDeviceId() == 3) {
              contextMenu.getWithCRailAction().setChecked(newModule.getCRail());
              contextMenu.getWithoutCRailAction().setChecked(!newModule.getCRail());
              contextMenu.getWithCRailAction().setEnabled(true);
              contextMenu.getWithoutCRailAction().setEnabled(true);
              contextMenu.getAnalogWithCRailAction().setEnabled(true);
              contextMenu.getAnalogWithoutCRailAction().setEnabled(true);
              contextMenu.getWithC1CRailAction().setEnabled(false);
            } else {
              // Other ids get their recommendation suffixes first; then the rail pair mirrors the
              // model, and the analog and C1 options are enabled.
              setRecommendedStrings(contextMenu, newModule);
              contextMenu.getWithCRailAction().setChecked(newModule.getCRail());
              contextMenu.getWithoutCRailAction().setChecked(!newModule.getCRail());
              contextMenu.getWithCRailAction().setEnabled(true);
              contextMenu.getWithoutCRailAction().setEnabled(true);
              contextMenu.getAnalogWithCRailAction().setEnabled(true);
              contextMenu.getAnalogWithoutCRailAction().setEnabled(true);
              contextMenu.getWithC1CRailAction().setEnabled(true);
            } 
          } 
        } else {
          // For 7, 8 and 9, AnalogWithCRail is disabled and then enabled again, so it ends
          // enabled. AnalogWithCRail2 ends disabled, both rail-pair actions end unchecked, and one
          // analog or C1 option is then checked by the same rule as above.
          contextMenu.getAnalogWithCRailAction().setEnabled(false);
          contextMenu.getAnalogWithCRailAction().setChecked(false);
          contextMenu.getAnalogWithoutCRailAction().setChecked(false);
          contextMenu.getAnalogWithCRail2Action().setChecked(false);
          contextMenu.getAnalogWithoutCRail2Action().setChecked(false);
          contextMenu.getWithC1CRailAction().setChecked(false);
          contextMenu.getAnalogWithCRail2Action().setEnabled(false);
          contextMenu.getAnalogWithCRailAction().setEnabled(true);
          contextMenu.getWithCRailAction().setEnabled(true);
          contextMenu.getWithCRailAction().setChecked(false);
          contextMenu.getWithoutCRailAction().setChecked(false);
          if (newModule.getCRail()) {
            if (newModule.getBaseModule2()) {
              if (newModule.getC1Selected()) {
                contextMenu.getWithC1CRailAction().setChecked(true); 
              } else {
                contextMenu.getAnalogWithCRail2Action().setChecked(true);
              } 
            } else {
              contextMenu.getAnalogWithCRailAction().setChecked(true);
            } 
          } else if (!newModule.getCRail()) {
            if (newModule.getBaseModule2()) {
              contextMenu.getAnalogWithoutCRail2Action().setChecked(true);
            } else {
              contextMenu.getAnalogWithoutCRailAction().setChecked(true);
            } 
          } 
        } 
      } 
    } 
    // Applied last so that, outside SETUP, no branch above can leave the process image enabled
    // under PROFINET_HEAD.
    if (PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").getState() && 
      !PilzStateManager.getSoleInstance().getState("SETUP").getState())
      contextMenu.disableConfigureProcessImageAction(); 
  }
}
