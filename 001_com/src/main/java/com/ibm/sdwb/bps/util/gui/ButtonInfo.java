package com.ibm.sdwb.bps.util.gui;

/**
 * A ButtonInfo is used to to store information about a button.
 * It requires at a minimum the button's title.  A button's
 * mnemonic can optionally be supplied.
 *
 * @see ComponentInfo
 */
//---------------------------------------------------------------
public class ButtonInfo extends ComponentInfo {

//---------------------------------------------------------------

/**
 Constructor.
 @param title The displayed value of the button.
 */
public ButtonInfo(String title) {
   // Creates button info with no mnemonic.
   super(title);
   }

/**
 Constructor.
 @param title    The button's title.
 @param mnemonic The button's mnemonic.  This letter must appear
                 in the button's title for this mnemonic to work.
 */
public ButtonInfo(String title, char mnemonic) {
   // The mnemonic has effect only if that letter is in the title.
   super(title, mnemonic);
   }

}
