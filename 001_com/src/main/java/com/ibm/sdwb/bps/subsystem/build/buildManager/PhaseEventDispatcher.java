/*
 * Delivers one stored event to its Phase on a thread-pool worker. The constructor queues itself,
 * and run passes the event to the fire method that matches its kind.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.util.Trace;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.util.EventObject;

class PhaseEventDispatcher extends EventDispatcher {

		private Phase phase_=null;
        EventObject event_=null;
        
        public PhaseEventDispatcher( Phase p, EventObject e ) 
        {
			phase_ = p;
            event_=e;
			// Both fields are set before this call, since the pool may run the work before the
			// constructor returns.
			ThreadPool.performWork( this );
        }
        
        public synchronized void run() 
        {
        	Trace.println( "Event Dispatcher: is delivering Event(" + event_.toString() + ")", 0, 6 );
			handleEvent( event_ );
        }
	  
        /**
         * PhaseEvent is checked first; an event of any other class is dropped without a trace.
         */
        void handleEvent( EventObject e )
        {
			if ( e instanceof PhaseEvent ) 
			{
				Trace.println( "Event to be delivered is PhaseEvent... Firing", 0, 6 );
				phase_.firePhaseEvent( (PhaseEvent)e );
			}
			else if ( e instanceof TaskEvent )
			{
				Trace.println( "Event to be delivered is TaskEvent... Firing", 0, 6 );
				phase_.fireTaskEvent( (TaskEvent)e );
			}
		}
}
