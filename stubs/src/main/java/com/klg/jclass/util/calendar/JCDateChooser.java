// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.util.calendar;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Chooses a day: a month list and a year spin over the days of that month. */
public class JCDateChooser extends JComponent {
    private final Calendar value = Calendar.getInstance();
    private final JComboBox month = new JComboBox();
    private final YearSpin year = new YearSpin();
    private final JPanel days = new JPanel(new GridLayout(0, 7));
    private boolean updating;

    public JCDateChooser() {
        String[] names = new DateFormatSymbols().getMonths();
        for (int i = 0; i < 12; i++)
            month.addItem(names[i]);
        month.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!updating)
                    setDay(Calendar.MONTH, month.getSelectedIndex());
            }
        });
        year.model.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!updating)
                    setDay(Calendar.YEAR, year.model.getNumber().intValue());
            }
        });
        JPanel top = new JPanel(new BorderLayout());
        top.add(month, BorderLayout.CENTER);
        top.add(year, BorderLayout.EAST);
        setLayout(new BorderLayout());
        add(top, BorderLayout.NORTH);
        add(days, BorderLayout.CENTER);
        display(value);
    }

    /** Moves to another month or year, keeping the day where the month has it. */
    private void setDay(int field, int newValue) {
        Calendar c = (Calendar) value.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(field, newValue);
        c.set(Calendar.DAY_OF_MONTH, Math.min(value.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        display(c);
    }

    private void display(Calendar c) {
        value.setTimeInMillis(c.getTimeInMillis());
        updating = true;
        month.setSelectedIndex(value.get(Calendar.MONTH));
        year.model.setValue(Integer.valueOf(value.get(Calendar.YEAR)));
        updating = false;
        days.removeAll();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++)
            days.add(new JLabel(weekdays[(value.getFirstDayOfWeek() - 1 + i) % 7 + 1], SwingConstants.CENTER));
        Calendar first = (Calendar) value.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = (first.get(Calendar.DAY_OF_WEEK) - value.getFirstDayOfWeek() + 7) % 7; i > 0; i--)
            days.add(new JLabel());
        ButtonGroup group = new ButtonGroup();
        for (int d = 1; d <= value.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            final int day = d;
            JToggleButton b = new JToggleButton(String.valueOf(d), d == value.get(Calendar.DAY_OF_MONTH));
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    value.set(Calendar.DAY_OF_MONTH, day);
                }
            });
            group.add(b);
            days.add(b);
        }
        days.revalidate();
        days.repaint();
    }

    /** The chosen day, with the time of day of the value last set. */
    public Calendar getValue() {
        return (Calendar) value.clone();
    }

    public void setValue(Calendar c) {
        value.setTimeZone(c.getTimeZone());
        display(c);
    }

    /** This chooser always shows the month, the year and the days, whatever the type. */
    public void setChooserType(int type) {
    }

    public JComponent getYearComponent() {
        return year;
    }
}
