/*
 * Filters key presses for a BpsTextField. Navigation, editing and modifier keys always pass. Any
 * other key is consumed with a beep if the field is already full or its character fails the
 * field's isValidChar test.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TextFieldKeyFilter extends KeyAdapter
{

   TextFieldKeyFilter(BpsTextField field)
   {
      textField = field;
   }

   public void keyPressed(KeyEvent e)
   {
      int keyCode = e.getKeyCode();
      char c = e.getKeyChar();

      //Allow tab, delete, backspace, directional arrows, Home, End, PgUp, PgDown, Enter, Esc, Insert, CapsLock, Alt, Ctrl, Shift
      if(keyCode == e.VK_TAB || keyCode == e.VK_BACK_SPACE || keyCode == e.VK_DELETE || keyCode == e.VK_LEFT ||
           keyCode == e.VK_RIGHT || keyCode == e.VK_UP || keyCode == e.VK_DOWN || keyCode == e.VK_HOME ||
           keyCode == e.VK_END || keyCode == e.VK_PAGE_UP || keyCode == e.VK_PAGE_DOWN || keyCode == e.VK_ENTER ||
           keyCode == e.VK_ESCAPE || keyCode == e.VK_INSERT || keyCode == e.VK_CAPS_LOCK || keyCode == e.VK_ALT ||
           keyCode == e.VK_CONTROL || keyCode == e.VK_SHIFT)
      {
         return;
      }

      String text = textField.getSelectedText();
      int limit = textField.getLimit();

      // The limit applies only when nothing is selected, because typing over a selection replaces
      // text instead of adding to it. For example, with limit 3, text "abc" and no selection, the
      // key is rejected.
      if(text.length() == 0 && limit != -1)
      {
         if(textField.getText().length() >= limit)
         {
            Toolkit.getDefaultToolkit().beep();
            e.consume();
            return;
         }
      }

      // The key character is checked against the field's type. For example, a letter in a NUMERIC
      // field is consumed with a beep.
      boolean valid = textField.isValidChar(c);

      if(!valid)
      {
         Toolkit.getDefaultToolkit().beep();

         e.consume();
         return;
      }
      return;
   }

   private final BpsTextField textField;
}
