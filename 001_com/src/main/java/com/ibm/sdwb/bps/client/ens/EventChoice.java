/*
 * Shows the titles of known events in a combo box, either all of them or only those for build,
 * admin or service work. A chosen title maps back to its EventDescription by title. Entries are
 * added only through populateList, because the public add rejects every string, and the pop-up
 * list is an EventListWindow.
 */
package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.subsystem.ems.events.EventDescription;
import com.ibm.sdwb.bps.util.gui.ComboBox;

import java.awt.Frame;
import java.util.Vector;

public class EventChoice extends ComboBox {

    public static final String    TITLE            = "Select Event";
    /**
     * Read once when the class initializes, so every EventChoice lists from the same snapshot.
     */
    static final Vector           EVENTS           = EventDescription.getKnownEvents();
    static final int              NUMBER_OF_EVENTS = EVENTS.size();

    public EventChoice(Frame parent) {
        super(TITLE, 20, parent, false);
        populateList();
    }

    public EventChoice(boolean build, boolean admin, boolean service,
                       Frame parent) {
        super(TITLE, 20, parent, false);
        populateList(build, admin, service);
    }

    public EventDescription getEventDescription() {
        return EventDescription.findByTitle(getSelectedItem());
    }

    /**
     * Blocks callers from adding entries; populateList calls super.add to get past this.
     */
    public void add(String s) {
        throw new IllegalArgumentException("Cannot add to predefined list");
    }

//
//  Break encapsulation - is there a better way to do this?
//
    protected void makeListWindow() {
        listWindow_  = new EventListWindow(parent_, title_);
    }

    private void populateList() {
        populateList(true, true, true);
    }

    private void populateList(boolean build, boolean admin, boolean service) {
        int longestTitle = 0;
        for (int i=0; i<NUMBER_OF_EVENTS; i++) {
            EventDescription event = (EventDescription) EVENTS.elementAt(i);
            // An event is kept if any enabled category matches it.
            if ((build && event.forBuild()) ||
                (admin && event.forAdmin()) ||
                (service && event.forService())) {
                String eventTitle = event.getTitle();
                if (eventTitle.length() > longestTitle)
                    longestTitle = eventTitle.length();
                super.add(event.getTitle());
            }
        }
        // The limit is five more than the longest kept title; titles of 12 and 30 characters give
        // 35.
        setLimit(longestTitle+5);
        setSelectedIndex(0);
    }
}
