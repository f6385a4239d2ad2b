// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A number field with two buttons that step its value up and down between a minimum and a
 * maximum. Typed keys pass validateKey first, and the text keeps to the maximum length.
 */
public class JCSpinBox extends AccessibleContainer {
    private final TextField field = new TextField();
    private final Button up = new Button("+");
    private final Button down = new Button("-");

    private int minimum = 0;
    private int maximum = Integer.MAX_VALUE;
    private int maximumLength = Integer.MAX_VALUE;

    public JCSpinBox() {
        setLayout(new BorderLayout());
        Container buttons = new Container();
        buttons.setLayout(new GridLayout(2, 1));
        buttons.add(up);
        buttons.add(down);
        add(field, BorderLayout.CENTER);
        add(buttons, BorderLayout.EAST);
        ActionListener step = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int value;
                try {
                    value = Integer.parseInt(field.getText().trim());
                }
                catch (NumberFormatException ex) {
                    value = minimum;
                }
                setIntValue(value + (e.getSource() == up ? 1 : -1));
            }
        };
        up.addActionListener(step);
        down.addActionListener(step);
        field.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (Character.isISOControl(c))
                    return;
                boolean replacing = field.getSelectionStart() != field.getSelectionEnd();
                if (!validateKey(c) || (!replacing && field.getText().length() >= maximumLength))
                    e.consume();
            }
        });
    }

    public JCSpinBox(int columns) {
        this();
        field.setColumns(columns);
    }

    /** Applet resources don't configure this widget: it starts with the defaults. */
    public JCSpinBox(Applet applet, String name) {
        this();
    }

    public String getText() {
        return field.getText();
    }

    /** Shows the value, kept between the minimum and the maximum. */
    public void setIntValue(int value) {
        field.setText(String.valueOf(Math.max(minimum, Math.min(maximum, value))));
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setMaximumLength(int length) {
        maximumLength = length;
    }

    /** Whether a typed character may go into the field: digits and the minus sign. */
    protected boolean validateKey(char c) {
        return Character.isDigit(c) || c == '-';
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        field.setEnabled(enabled);
        up.setEnabled(enabled);
        down.setEnabled(enabled);
    }
}
