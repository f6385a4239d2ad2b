/*
 * Extends the list window with a read-only text area below the list. The text area shows the
 * description of the selected event. It is refreshed on every item change and every time the
 * window is shown.
 */
package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.subsystem.ems.events.EventDescription;
import com.ibm.sdwb.bps.util.gui.ListWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.NoSuchElementException;

public class EventListWindow extends ListWindow {

    public static final int DESCRIPTION_TEXT_ROWS    = 8;
    public static final int DESCRIPTION_TEXT_COLUMNS = 50;
    private TextArea  eventDescriptionTextArea_;

    public EventListWindow(Frame parent, String title) {
        super(parent, title);

        // Copies the parent's colors so the window matches the frame that opened it.
        setBackground(parent.getBackground());
        setForeground(parent.getForeground());

        eventDescriptionTextArea_ = new TextArea("", DESCRIPTION_TEXT_ROWS,
                                       DESCRIPTION_TEXT_COLUMNS, TextArea.SCROLLBARS_VERTICAL_ONLY);
        eventDescriptionTextArea_.setEditable(false);
        eventDescriptionTextArea_.setBackground(Color.white);
        eventDescriptionTextArea_.setForeground(Color.black);
        eventDescriptionTextArea_.setFont(parent.getFont());

        // The text area goes in the south region of the inherited panel, beneath the list.
        panel_.add(eventDescriptionTextArea_, BorderLayout.SOUTH);

        addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    updateEventDescription();
                }
            });

        // Packs after the text area is added so the window size includes it.
        pack();
    }

    public void show() {
        // Refreshes first, since selection changes made in code send no item event, and the text
        // could otherwise show an older event.
        updateEventDescription();
        super.show();
    }

    private void updateEventDescription() {
        try {
            EventDescription description =
                EventDescription.findByTitle(getSelectedItem());
            eventDescriptionTextArea_.setText(description.getDescription());
        } catch (NoSuchElementException e) {
            eventDescriptionTextArea_.setText("");
        }
    }
}
