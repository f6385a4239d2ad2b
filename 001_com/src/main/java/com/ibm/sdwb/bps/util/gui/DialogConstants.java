/*
 * Button flags are distinct powers of two so a dialog's buttons can be combined with | and tested
 * with &; OK_CANCEL_HELP_DIALOG is 1 | 2 | 4 = 7, and 7 & HELP is nonzero.
 */
package com.ibm.sdwb.bps.util.gui;

/**
 * Button flags and the standard button combinations
 * used by the dialogs in this package.
 */
public interface DialogConstants {

   public static final int OK = 1;
   public static final int CANCEL = 2;
   public static final int HELP = 4;
   public static final int CLOSE = 8;
   public static final int APPLY = 16;

   public static final int OK_DIALOG = OK;
   public static final int OK_CANCEL_DIALOG = OK | CANCEL;
   public static final int OK_CANCEL_HELP_DIALOG = OK_CANCEL_DIALOG | HELP;
   public static final int OK_CANCEL_APPLY_DIALOG = OK_CANCEL_DIALOG | APPLY;
   public static final int OK_CANCEL_APPLY_HELP_DIALOG = OK_CANCEL_APPLY_DIALOG | HELP;
   public static final int CLOSE_DIALOG = CLOSE;
   public static final int CLOSE_HELP_DIALOG = CLOSE_DIALOG | HELP;
}
