/*
 * A spin box that refuses the minus key unless negatives are allowed: validateKey blocks '-' while
 * allowNegative_ is false, its default, and hands every other key to the JClass check.
 */
package com.ibm.sdwb.bps.util.gui;

public class BpsSpinBox extends jclass.bwt.JCSpinBox {
  private boolean allowNegative_ = false;

  public BpsSpinBox() {
    super();
  }

  public BpsSpinBox(java.applet.Applet app, String res) {
    super(app, res);
  }

  public BpsSpinBox(int cols) {
    super(cols);
  }

  public void allowNegative(boolean allowNegative) {
    allowNegative_ = allowNegative;
  }

  protected boolean validateKey(char keycode) {
    if (keycode == '-' && allowNegative_ == false) {
      return false;
    }
    else {
      return super.validateKey(keycode);
    }
  }
}
