package com.ibm.sdwb.bps.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Schedule is a collection of ScheduleEntry objects.
 */
 
public class Schedule implements Serializable {
    /**
     * Every loop casts elements to ScheduleEntry, so any other element type causes a
     * ClassCastException.
     */
    private Vector entries_;                // schedule entries
    private boolean enabled_;               // true after enable() method is called
    private int dbKey_ = -1;                // from database (or -1)
    private boolean changed_ = false;       // set through setChanged()
    /**
     * The deleted and overwritten lists are never cleared here, so they grow and their entries are
     * disabled again on every disable.
     */
    private Vector deletedEntries_ = new Vector();         // to disable deleted entries
    private Vector overwrittenEntries_ = new Vector();         // to disable overwritten entries
    /**
     * After deserialization this is null while enabled_ may still be true, so setEntries does not
     * re-enable until enable is called again.
     */
    private transient Schedulable schedulable_ = null;

    // Empty schedule
    public Schedule() {
    	entries_ = new Vector();
    	enabled_ = false;
    }
    
    // Schedule can be created with a vector of entries (i.e. ScheduleEntry objects)
    public Schedule( Vector entries ) {
    	// The vector passed in is kept as is, so later changes by the caller alter this schedule.
    	entries_ = entries;
    	enabled_ = false;
    }

    
    // If schedule is currently enabled then disable and re-enable.
    // This method should be called when an enabled schedule is changed.
    public void setEntries( Vector entries ) {
        if ( isEnabled() && schedulable_ != null ) {
            // The old entries are disabled before they are replaced, so entries missing from the
            // new vector stop running.
            disable();              // disables any deleted or overwritten entries
            entries_ = entries;
            enable( schedulable_ );
        }
        else {
            entries_ = entries;
        }
    }

    
    public Vector getEntries() {
        return entries_;
    }

    public Vector getDeletedEntries() {
        return deletedEntries_;
    }

    public Vector getOverwrittenEntries() {
        return overwrittenEntries_;
    }

    public void addEntry( ScheduleEntry entry ) {
        entries_.addElement( entry );
    }

    public void replaceEntry( ScheduleEntry oldEntry, ScheduleEntry newEntry, int index ) {
        // oldEntry is not compared with the element at index; the caller must pass the entry
        // actually being replaced, or the wrong one gets disabled later.
        overwrittenEntries_.addElement( oldEntry );
        entries_.setElementAt( newEntry, index );
    }

    public void removeEntry( ScheduleEntry entry ) {
    	entries_.removeElement( entry );
        // The entry is recorded as deleted even if it was not in entries_.
        deletedEntries_.addElement( entry );
    }

    
    public int countEntries() {
    	return entries_.size();
    }

    
    public boolean hasEntries() {
    	return ! entries_.isEmpty();
    }

    
    /**
     * The schedulable object is transient, so after deserialization the
     * schedule must be re-enabled with a Schedulable.
     */
    public void enable( Schedulable scheduler ) {
         enabled_ = true;
         schedulable_ = scheduler;
         for ( int i = 0 ; i < entries_.size() ; i++ ) {
             ( (ScheduleEntry) entries_.elementAt( i ) ).enable( schedulable_ );
         }
    }

    /**
     * Enables only the entries that are marked as changed.
     */
    public void enableChangedEntries( Schedulable scheduler ) {
         // Unchanged entries keep whatever enabled state they already had.
         enabled_ = true;
         schedulable_ = scheduler;
         int numEntries = entries_.size();
         for ( int i = 0 ; i < numEntries ; i++ ) {
             ScheduleEntry entry = ( (ScheduleEntry) entries_.elementAt( i ) );
             if ( entry.isChanged() ) entry.enable( schedulable_ );
         }
    }

    /**
     * Disables changed, deleted and overwritten entries.
     */
    public void disableChangedEntries() {
         int numEntries = entries_.size();
         for ( int i = 0 ; i < numEntries ; i++ ) {
             ScheduleEntry entry = ( (ScheduleEntry) entries_.elementAt( i ) );
             if ( entry.isChanged() ) entry.disable();
         }
         disableDeletedEntries();
         disableOverwrittenEntries();
    }


    /**
     * The current entries are disabled first, then the deleted and overwritten ones.
     */
    public void disable() {
         enabled_ = false;
         for ( int i = 0 ; i < entries_.size() ; i++ ) {
             ( (ScheduleEntry) entries_.elementAt( i ) ).disable();
         }
         disableDeletedEntries();
         disableOverwrittenEntries();
    }
    
    /**
     * Deleted and overwritten entries must be disabled when schedule
     * is disabled.
     */
    public void disableDeletedEntries() {
         for ( int i = 0 ; i < deletedEntries_.size() ; i++ ) {
             ( (ScheduleEntry) deletedEntries_.elementAt( i ) ).disable();
         }
    }

    
    public void disableOverwrittenEntries() {
         for ( int i = 0 ; i < overwrittenEntries_.size() ; i++ ) {
             ( (ScheduleEntry) overwrittenEntries_.elementAt( i ) ).disable();
         }
    }

    public boolean isEnabled() {
    	return enabled_;
    }

    public int getDBKey() {
    	return dbKey_;
    }

    public boolean isChanged() {
    	return changed_;
    }

    public void setDBKey( int key ) {
    	dbKey_ = key;
    }

    public void setChanged( boolean state ) {
        changed_ = state;
    }
    
    
    public Vector getEntriesForTable() {
        Vector data = new Vector();
        for ( int i = 0 ; i < entries_.size() ; i++ ) {
            data.addElement( ( (ScheduleEntry) entries_.elementAt( i ) ).toStringVector() );
        }
        return data;
    }

    /**
     * Because only dbKey_ is compared, two unsaved schedules (key -1) are equal whatever their
     * entries.
     */
    public boolean equals(Object o) {
        if (o == null || !getClass().equals(o.getClass())) return false;
        Schedule other = (Schedule) o;
        // Schedules are compared by database key only
        return dbKey_ == other.dbKey_;
    }

    public int hashCode() {
        return dbKey_;
    }
    
    public String toString() {
        return new StringBuffer().append( "Schedule object has " ).append( countEntries() ).append( " entries" ).toString();
    }
    
    
    /**
     * For example, two entries give "A; B" with no trailing separator, and an empty schedule gives
     * "Not Scheduled".
     */
    public String getDescription() {
        if ( entries_.isEmpty() ) 
            return "Not Scheduled";
        StringBuffer description = new StringBuffer();
        Enumeration entries = entries_.elements();
        ScheduleEntry entry;
        while ( entries.hasMoreElements() ) {
            entry = (ScheduleEntry) entries.nextElement();
            description.append( entry.getConciseDescription() );
            if ( entries.hasMoreElements() )
                description.append( "; " );
        }
        return description.toString();
    }
}
