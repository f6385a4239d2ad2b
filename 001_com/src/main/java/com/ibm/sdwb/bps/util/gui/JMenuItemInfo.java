package com.ibm.sdwb.bps.util.gui;

import javax.swing.KeyStroke;

/**
 * Is a container for storing information about a menu item.
 */

public class JMenuItemInfo extends ComponentInfo {


   /**
    * Set by which constructor is used, not by the keystroke value, so passing a null KeyStroke
    * still reports true.
    */
   private boolean hasAccelerator_;
   private KeyStroke accelerator_;

   /**
    * Create a MenuItemInfo.
    *
    * @param iName The name (text) to be displayed in the menu.
    */

   public JMenuItemInfo (String iName) {
      super(iName);

      // The name-only constructors leave accelerator_ null.
      hasAccelerator_ = false;
   }



   /**
    * Create a MenuItemInfo.
    *
    * @param iName The name (text) to be displayed in the menu.
    * @param iMnemonic The mnemonic.
    */

   public JMenuItemInfo (String iName, char iMnemonic) {
      super(iName, iMnemonic);

      hasAccelerator_ = false;
   }



   /**
    * Create a MenuItemInfo.
    *
    * @param iName The name (text) to be displayed in the menu.
    * @param iAccelerator The keystroke accelerator.
    */

   public JMenuItemInfo (String iName, KeyStroke iAccelerator) {
      super(iName);

      hasAccelerator_ = true;
      accelerator_ = iAccelerator;
   }



   /**
    * Create a MenuItemInfo.
    *
    * @param iName The name (text) to be displayed in the menu.
    * @param iMnemonic The mnemonic.
    * @param iAccelerator The keystroke accelerator.
    */

   public JMenuItemInfo (String iName, char iMnemonic, KeyStroke iAccelerator) {
      super(iName, iMnemonic);

      hasAccelerator_ = true;
      accelerator_ = iAccelerator;
   }


   /**
    * Return the accelerator flag.
    *
    * @return the hasAccelerator_
    */

   public boolean hasAccelerator() {
      return hasAccelerator_;
   }



   /**
    * Return the keystroke.
    *
    * @return the accelerator_
    */

   public KeyStroke getAccelerator() {
      return accelerator_;
   }
}
