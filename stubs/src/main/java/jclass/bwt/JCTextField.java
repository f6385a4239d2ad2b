// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import jclass.cell.CellInfo;
import jclass.cell.InitialEvent;
import jclass.cell.KeyModifier;

/**
 * A one-line text field that can also edit and draw the cells of a table. In overstrike mode a
 * typed character replaces the one after the cursor; the Insert key switches the mode. Focus
 * listeners of the widget hear the focus changes of the field inside it.
 */
public class JCTextField extends AccessibleContainer {
    /** The AWT field that shows and edits the text. */
    private final TextField textField = new TextField();
    private boolean overstrike;

    public JCTextField() {
        setLayout(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        textField.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                processFocusEvent(new FocusEvent(JCTextField.this, e.getID()));
            }

            public void focusLost(FocusEvent e) {
                processFocusEvent(new FocusEvent(JCTextField.this, e.getID()));
            }
        });
        textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_INSERT)
                    toggleOverstrike(new Event(JCTextField.this, Event.KEY_ACTION, null));
            }

            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                int pos = textField.getCaretPosition();
                String s = textField.getText();
                if (overstrike && textField.isEditable() && !Character.isISOControl(c) && pos < s.length()
                        && textField.getSelectionStart() == textField.getSelectionEnd()) {
                    textField.setText(s.substring(0, pos) + c + s.substring(pos + 1));
                    textField.setCaretPosition(pos + 1);
                    e.consume();
                }
            }
        });
    }

    public String getText() {
        return textField.getText();
    }

    public void setText(String s) {
        textField.setText(s);
    }

    public boolean isEditable() {
        return textField.isEditable();
    }

    public void setEditable(boolean b) {
        textField.setEditable(b);
    }

    public void setColumns(int columns) {
        textField.setColumns(columns);
    }

    public void setCursorPosition(int pos) {
        textField.setCaretPosition(pos);
    }

    public void setOverstrike(boolean state) {
        overstrike = state;
    }

    protected void toggleOverstrike(Event e) {
        setOverstrike(!overstrike);
    }

    /** The native peer isn't public on this JDK: this is non-null once the field is displayable. */
    public Object getPeer() {
        return isDisplayable() ? textField : null;
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        textField.setBackground(c);
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        textField.setForeground(c);
    }

    public void setFont(Font f) {
        super.setFont(f);
        textField.setFont(f);
    }

    public void requestFocus() {
        textField.requestFocus();
    }

    /* Cell editor and renderer */

    /** Starts editing a cell that holds the given value. */
    public void initialize(InitialEvent trigger, CellInfo c, Object value) {
        setText(value == null ? "" : value.toString());
    }

    /** The keys the editor keeps for itself rather than leaving to the table. */
    public KeyModifier[] getReservedKeys() {
        return new KeyModifier[0];
    }

    /** Draws the value as text at the top left of the given graphics. */
    public void draw(Graphics g, CellInfo c, Object value, boolean active) {
        if (value == null)
            return;
        if (getFont() != null)
            g.setFont(getFont());
        g.drawString(value.toString(), 2, g.getFontMetrics().getAscent() + 1);
    }

    /** The size needed to draw the value. */
    public Dimension getPreferredSize(CellInfo c, Object value) {
        Font f = getFont() != null ? getFont() : new Font(Font.DIALOG, Font.PLAIN, 12);
        FontMetrics fm = getFontMetrics(f);
        return new Dimension(fm.stringWidth(value == null ? "" : value.toString()) + 4, fm.getHeight() + 2);
    }
}
