package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 This event is published to notify applications that a running task 
 requires user-provided input in order to continue, or is ready to 
 resume after such interaction had been requested.
 **/

public class RuntimeTaskInteractionEvent extends TaskEvent {

    /* class variables (constants) that define the various types of build events: */
    public static final int NEEDED = 0;     //user interaction needed.
    /**
     * The constructor and setEventType store any int; only NEEDED, COMPLETED and ABORTED are
     * defined.
     */
    public static final int COMPLETED = 1;  //user interaction no longer needed.
    public static final int ABORTED = 2;        //user interaction aborted due to task being killed.

    /* MEMBERS */
    protected int eventType_;

    /**
     * eventType_ defaults to 0, which equals NEEDED.
     */
    public RuntimeTaskInteractionEvent() {
        addNVP(9, 9);
    }


    /**
     * Constructor used for a Runtime Task Interaction event.
     * @param bp The name of the build processor containing the build document
     *           to which this event applies.
     * @param bd	The name of the build document for which this event
     *              was fired.
     * @param taskNum   The number of the task for which this event was fired.
     *                  The number corresponds to the place of this task
     *                  in the list of tasks in the build document.
     * @param task	The name of the task for which this event was fired.
     * @param type	The type of latest revision of the build document
     *                  which corresponds to this running build.
     * @param docId     The ID of the build document for which this event was fired.
     * @param pid	The process ID (PID) of the task for which this event was fired.
     * @param eventType	The type of event. Currently, there are three possible types:
     *                   NEEDED (i.e., "user interaction is needed")
     * 	              	 COMPLETED (i.e., "user interaction no longer needed")
     * 		 ABORTED (i.e.,"user interaction ended due to task being killed")
     */

    public RuntimeTaskInteractionEvent(String bp, String bd, int taskNum,
                 String task, String type, int docId, int pid, int eventType ) {

	    // Java requires the base constructor call first, so its pairs are added before this
	    // class's pair.
	    super(bp,bd,taskNum,task,type,docId,pid);  //call the base class constructor
            eventType_ = eventType;
            // Same pair as RuntimeTaskInteractionRegistration; keep the two in step.
            addNVP(9, 9);
    }


    /**
     * This method returns the event type.
     * @return	The type of event.
     * 						
     * 		Currently, there are three possible types:
     *                   	NEEDED (i.e., "user interaction is needed")
     * 	              	COMPLETED (i.e., "user interaction no longer needed")
     *                  ABORTED (i.e.,"user interaction ended due to task 
     *			being killed")
     */
    public int getEventType() {
        return eventType_;
    }


     /**
     * This method sets the event type.
     * @param type	The type of event.
     * 						
     * 		Currently, there are three possible types:
     *                   	NEEDED (i.e., "user interaction is needed")
     * 	              	COMPLETED (i.e., "user interaction no longer needed")
     *                  ABORTED (i.e.,"user interaction ended due to task 
     *			being killed")
     */
    public void setEventType(int type) {
        // Changes only the field; no pair records the event type.
        eventType_ = type;
    }
}
