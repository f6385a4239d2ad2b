/*
 * Saves and loads a Schedule as its set of ScheduleEntry rows. write stores each current entry
 * (skipping unchanged ones), then deletes from the database the removed entries that were ever
 * saved, and empties the removed list.
 */
package com.ibm.sdwb.bps.util;

import java.sql.SQLException;
import java.util.Vector;

public class SchedulePH {

    public static Schedule retrieve(int parentKey)
    throws SQLException {

        return new Schedule(ScheduleEntryPH.retrieve(parentKey));
    }

    public static void write(Schedule schedule, int parentKey)
    throws SQLException {

        Vector entries = schedule.getEntries();

        for (int i=0; i<entries.size(); i++) {
            ScheduleEntryPH.write((ScheduleEntry)entries.elementAt(i), parentKey);
        }

        //Any deleted items
        delete(schedule);
    }

    public static void delete(Schedule schedule) throws SQLException {

        Vector entries = schedule.getDeletedEntries();

        // Iterates from the end so removeElement does not shift entries not yet visited.
        for (int i=(entries.size()-1); i>=0; i--) {
            ScheduleEntry entry = (ScheduleEntry)entries.elementAt(i);
            if (entry.getDatabaseKey() != -1)
                ScheduleEntryPH.delete(entry);
            entries.removeElement(entry);
        }
    }
}
