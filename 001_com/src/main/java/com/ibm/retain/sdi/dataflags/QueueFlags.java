/*
 * Holds public boolean switches for queue fields, all starting false: a few for input fields and a
 * larger group for returned ones. The returned group has a Queued, a Dispatched and an Alarmed
 * switch for each of P1 through P4. It also has switches whose names match QueueData fields such
 * as country and customerNumber, matched by name only.
 */
package com.ibm.retain.sdi.dataflags;

public class QueueFlags implements java.io.Serializable 
{
   // Flags for all input fields.
    public boolean InQueueIdFlag = false;
    public boolean InCountryFlag = false;
    public boolean InCustomerNumberFlag = false;

   // Flags for all returned fields.
    public boolean CallsQueuedP1Flag = false;
    /**
     * Each P suffix gets the same three switches, so adding a level means adding all three.
     */
    public boolean CallsDispatchedP1Flag = false;
    public boolean CallsAlarmedP1Flag = false;
    public boolean CallsQueuedP2Flag = false;
    public boolean CallsDispatchedP2Flag = false;
    public boolean CallsAlarmedP2Flag = false;
    public boolean CallsQueuedP3Flag = false;
    public boolean CallsDispatchedP3Flag = false;
    public boolean CallsAlarmedP3Flag = false;
    public boolean CallsQueuedP4Flag = false;
    public boolean CallsDispatchedP4Flag = false;
    public boolean CallsAlarmedP4Flag = false;
    public boolean CenterFlag = false;
    public boolean CountryFlag = false;
    public boolean CustomerNumberFlag = false;
    public boolean NumOfCallsFlag = false;
    public boolean NumOfAlarmCallsFlag = false;
    /**
     * These two share names with QueueData's psarDataCollect and queueDescriptionSpecConditions
     * fields, which have no In switch here.
     */
    public boolean PsarDataCollectFlag = false;
    public boolean QueueFlag = false;
    public boolean QueueDescriptionSpecConditionsFlag = false;

}
