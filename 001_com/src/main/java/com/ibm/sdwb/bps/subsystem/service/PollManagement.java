package com.ibm.sdwb.bps.subsystem.service;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.util.Timer;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * PollManagement implements functionality specific to Polling.
 *
 * Methods to manipulate RetainRelease objects and
 * to add, remove, and update PollEvent object(s) in the Timer
 *
 */
public class PollManagement {
  static int frequency;
  /**
   * A polling interval of 0 means no alarm is scheduled.
   */
  static final int NO_POLLING =0;
  /**
   * 86,400,000 milliseconds.
   */
  static final long MILLIS_A_DAY = 60*60*24*1000;

  /** 
   * Calls RetainRelease.getAllRetainReleasesToPoll to collect the
   * RetainRelease objects to poll, skipping mapped ones whose family
   * is not active. For each remaining one a PollEvent is created from
   * its databaseKey and added to the timer as a repeating alarm using
   * its polling interval and polling start time.
   * @param timer - This object retrieved from ServiceSubsystem is 
   *            needed by addAlarm in this method.
   */

  public void createEventQFromDB(Timer timer){
    boolean dbError = false;
    HashSet retainReleaseSet = new HashSet(true);
    RetainRelease retRel = new RetainRelease();
    CmvcFamily family=new CmvcFamily();
    int databaseKey;
    int pollingInterval;
    long pollingStartTime;
    try {	
      /* Figure out which retainReleases we should be polling now. */
      RetainRelease.getAllRetainReleasesToPoll(retainReleaseSet);
      HashSetIterator retainReleaseSetCursor = retainReleaseSet.begin();
      while (!retainReleaseSetCursor.atEnd())
      {
	try {
	retRel = (RetainRelease)retainReleaseSetCursor.get();
	/* check if family for this retRel is active before adding to queue */
	if(retRel.isMapped()) {
	  family = new CmvcFamily(retRel.getFamilyName());
	  if(family.getState().getInt()!=CmvcFamilyState.ACTIVE) {
	    // Advance before continue, otherwise the loop would revisit the same element forever.
	    retainReleaseSetCursor.advance();
	    continue;
	  }
	}
	databaseKey=retRel.getDatabaseKey();
	pollingInterval = retRel.getPollingInterval();
	pollingStartTime = retRel.getPollingStartTime();

	PollEvent event = new PollEvent(databaseKey);
	SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
	String formattedTime = fmt.format(new Date());
	// Seconds since local midnight, e.g. 09:30:15 gives 34215.
	long nowTime = getTime(formattedTime);
	
	/* if nowTime < pollingStartTime then the new alarm should be set to 
	   pollingStartTime - nowTime (in seconds).
	   Otherwise the alarm starts now. */
	long alarmTime = pollingStartTime - nowTime;
	
	// Times are in seconds. With a start of 36000 (10:00:00) and now at 34215, the first alarm
	// fires in 1785 s. A start time already passed today fires immediately.
	if (alarmTime <=0){
	  ServiceAlarm alarm = new ServiceAlarm(event,new Date(), pollingInterval*1000);
	  timer.addAlarm(alarm);
	}
	else{
	  timer.addAlarm( new ServiceAlarm(event,new Date(new Date().getTime() + alarmTime*1000), pollingInterval*1000));
	}
	} catch (Exception e) {
	  System.out.println (e);
	}
	retainReleaseSetCursor.advance();
      }
    }
    catch (Exception e) {
      // An exception for one release skips only that release; an exception while collecting the
      // set is only printed.
      System.out.println (e);
    }
  }//end of method

  /**
   * Reschedules the alarm for one release from its current database settings. With an interval of
   * 0 nothing is changed.
   */
  public void pollerUpdateMessage(int databaseKey, Timer timer){
    boolean dbError=false;
    try {
      RetainRelease retainRelease=new RetainRelease(databaseKey);
      Database.commit();

      long pollingStartTime = retainRelease.getPollingStartTime();
      int pollingInterval= retainRelease.getPollingInterval();

      PollEvent pollevent = new PollEvent(databaseKey);
      if (pollingInterval!=PollManagement.NO_POLLING){
	SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
	String formattedTime = fmt.format(new Date());
	long currentTime = getTime(formattedTime);

	long diffTime = 0;
	// A start time already passed today moves the first alarm to the same time tomorrow. With a
	// start of 36000 and now 37000: 86,400,000 - 1,000,000 = 85,400,000 ms. Otherwise the alarm
	// starts at the start time later today.
	if(currentTime > pollingStartTime){
	  long tempTime=currentTime-pollingStartTime;
	  diffTime = MILLIS_A_DAY-tempTime*1000;
	}
	else {
	  diffTime = (pollingStartTime-currentTime)*1000;
	}

	ServiceAlarm servicealarm = new ServiceAlarm(pollevent,new Date(new Date().getTime() + diffTime),pollingInterval*1000);
	// Removal matches on database key through ServiceAlarm.equals, so the old alarm is replaced
	// rather than duplicated.
	timer.removeAlarm(servicealarm);
	timer.addAlarm(servicealarm);
      }
    }
    catch (Exception e) {
      System.out.println (e);
    }
  }

  /**
   * creates three Integers( hour, minute, second) and a total long time value.
   * The String time is parsed and pieces put into appropriate integer and long. Takes
   * the information from the String and creates a Long as one single unit.
   * @param time - Time to convert to long.
   * @return totalTime - Time of day in seconds
   */
  public long getTime(String time){
    String sub = time.substring(0,2);
    int hours = Integer.parseInt(sub);
    sub = time.substring(3,5);
    int minutes = Integer.parseInt(sub);
    sub = time.substring(6,8);
    int seconds = Integer.parseInt(sub);
    long totalTime = hours*3600+minutes*60+seconds;
    return totalTime;
  }

  /**
   * Removes the alarms of every mapped release in the named family. Unmapped releases are skipped.
   */
  public void removePollEventFromQ(String familyName, Timer timer){
    HashSet retainReleaseSet = new HashSet();
    RetainRelease retRel = new RetainRelease();
    int databaseKey;
    try{
      RetainRelease.getAllRetainReleasesToPoll(retainReleaseSet);
      HashSetIterator retainReleaseSetCursor = retainReleaseSet.begin();
      while (!retainReleaseSetCursor.atEnd())
      {
	retRel = (RetainRelease)retainReleaseSetCursor.get();
	databaseKey=retRel.getDatabaseKey();
	/* if statement added because some of the objects in retainReleaseSet will
	   not have maps and so we don't call methods on them if they do
	   not have map(s) to family.
	   */
	if(retRel.isMapped()){
	  if(retRel.getFamilyName().equals(familyName)){
	    PollEvent pollEvent=new PollEvent(databaseKey);
	    // The interval is irrelevant; this alarm only serves as a key matched by database key.
	    ServiceAlarm alarm=new ServiceAlarm(pollEvent,0);
	    timer.removeAlarm(alarm);
	  }
	}
	retainReleaseSetCursor.advance();
      }
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
}
