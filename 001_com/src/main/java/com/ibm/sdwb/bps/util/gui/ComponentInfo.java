package com.ibm.sdwb.bps.util.gui;

/**
 * This class is meant to help do some (currently)
 * simple internationalization of display strings.
 * 
 */
public class ComponentInfo {

   private String text_;
   private boolean hasMnemonic_;
   private char mnemonic_;
   
   public ComponentInfo(String text) {
      text_ = text;
      hasMnemonic_ = false;
   }

   public ComponentInfo(String text, char mnemonic) {
      text_ = text;
      hasMnemonic_ = true;
      mnemonic_ = mnemonic;
   }
   
   public String getText() { return text_; }
   public boolean hasMnemonic() { return hasMnemonic_; }
   public char getMnemonic() { return mnemonic_; }
}
