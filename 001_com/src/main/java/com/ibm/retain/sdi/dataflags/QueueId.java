/*
 * Holds the identity of a call queue (a queue name, a three-character center and a
 * software/hardware byte) together with per-priority counts of alarmed, dispatched and queued
 * calls. The constructors that take arguments pass them through the validating setters, so the new
 * instance either has all three identity values set or the constructor throws
 * IllegalArgumentException. The counters are plain values set one at a time. The getAll methods
 * add up the four priorities of one kind each time they are called.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class QueueId implements Serializable {
    /**
     * The fields are public, so the checks in setQueue, setCenter and setSwHd apply only when
     * values go through those setters or the constructors.
     */
    public String queue = null;
    public String center = null;
    /**
     * Stays zero until setSwHd accepts a value, so an instance from the no-argument constructor
     * holds 0 here and null in queue and center.
     */
    public byte swhd = 0;
    public int callsAlarmedP1 = 0;
    public int callsAlarmedP2 = 0;
    public int callsAlarmedP3 = 0;
    public int callsAlarmedP4 = 0;
    public int callsDispatchedP1 = 0;
    public int callsDispatchedP2 = 0;
    public int callsDispatchedP3 = 0;
    public int callsDispatchedP4 = 0;
    public int callsQueuedP1 = 0;
    public int callsQueuedP2 = 0;
    public int callsQueuedP3 = 0;
    public int callsQueuedP4 = 0;
    /**
     * Stored on its own and not computed from the per-priority counters, unlike the getAll totals.
     */
    public int numOfCalls = 0;
    public int numOfAlarmCalls = 0;

    public QueueId() {
    }

    /**
     * Copies only the queue, center and software/hardware byte, so every counter in the new
     * instance starts at zero; a null argument throws NullPointerException before any check runs.
     */
    public QueueId(QueueId qd) throws IllegalArgumentException {
        setQueue(qd.getQueue());
        setCenter(qd.getCenter());
        setSwHd(qd.getSoftHard());
    }

    public QueueId(String q, String c, byte id) throws IllegalArgumentException {
        setQueue(q);
        setCenter(c);
        setSwHd(id);
    }

    public QueueId(String q, String c, byte id, String agent) throws IllegalArgumentException {
        setQueue(q);
        setCenter(c);
        setSwHd(id);
    }

    public String getQueue() {
        return this.queue;
    }

    public void setCallsAlarmedP1(int alarms) {
        this.callsAlarmedP1 = alarms;
    }

    public int getCallsAlarmedP1() {
        return this.callsAlarmedP1;
    }

    public void setCallsAlarmedP2(int alarms) {
        this.callsAlarmedP2 = alarms;
    }

    public int getCallsAlarmedP2() {
        return this.callsAlarmedP2;
    }

    public void setCallsAlarmedP3(int alarms) {
        this.callsAlarmedP3 = alarms;
    }

    public int getCallsAlarmedP3() {
        return this.callsAlarmedP3;
    }

    public void setCallsAlarmedP4(int alarms) {
        this.callsAlarmedP4 = alarms;
    }

    public int getCallsAlarmedP4() {
        return this.callsAlarmedP4;
    }

    public void setCallsDispatchedP1(int dispatched) {
        this.callsDispatchedP1 = dispatched;
    }

    public int getCallsDispatchedP1() {
        return this.callsDispatchedP1;
    }

    public void setCallsDispatchedP2(int dispatched) {
        this.callsDispatchedP2 = dispatched;
    }

    public int getCallsDispatchedP2() {
        return this.callsDispatchedP2;
    }

    public void setCallsDispatchedP3(int dispatched) {
        this.callsDispatchedP3 = dispatched;
    }

    public int getCallsDispatchedP3() {
        return this.callsDispatchedP3;
    }

    public void setCallsDispatchedP4(int dispatched) {
        this.callsDispatchedP4 = dispatched;
    }

    public int getCallsDispatchedP4() {
        return this.callsDispatchedP4;
    }

    public void setCallsQueuedP1(int queued) {
        this.callsQueuedP1 = queued;
    }

    public int getCallsQueuedP1() {
        return this.callsQueuedP1;
    }

    public void setCallsQueuedP2(int queued) {
        this.callsQueuedP2 = queued;
    }

    public int getCallsQueuedP2() {
        return this.callsQueuedP2;
    }

    public void setCallsQueuedP3(int queued) {
        this.callsQueuedP3 = queued;
    }

    public int getCallsQueuedP3() {
        return this.callsQueuedP3;
    }

    public void setCallsQueuedP4(int queued) {
        this.callsQueuedP4 = queued;
    }

    public int getCallsQueuedP4() {
        return this.callsQueuedP4;
    }

    public void setNumOfCalls(int calls) {
        this.numOfCalls = calls;
    }

    public int getNumOfCalls() {
        return this.numOfCalls;
    }

    public void setNumOfAlarmCalls(int alarms) {
        this.numOfAlarmCalls = alarms;
    }

    public int getNumOfAlarmCalls() {
        return this.numOfAlarmCalls;
    }

    public void setQueue(String q) throws IllegalArgumentException {
        // Rejects null and the empty string, so a one-character name is the shortest accepted; the
        // value kept is a fresh String.
        if (q == null || q.length() == 0) {
            throw new IllegalArgumentException("QueueId: Illegal queue name");
        }
        this.queue = new String(q);
    }

    public void setCenter(String c) throws IllegalArgumentException {
        // The length must be exactly three, so "AB" and "ABCD" both fail; the message carries the
        // value, for example "QueueId: Illegal center (AB)", or "(null)" for a null center because
        // StringBuffer appends null as text.
        if (c == null || c.length() != 3) {
            StringBuffer errmsg = new StringBuffer("QueueId: Illegal center (");
            errmsg.append(c).append(")");
            throw new IllegalArgumentException(errmsg.toString());
        }
        this.center = new String(c);
    }

    public String getCenter() {
        return this.center;
    }

    public void setSwHd(byte id) throws IllegalArgumentException {
        // Whether a byte is valid is left entirely to SoftHard; the id is kept only if either of
        // its two tests accepts it, and otherwise the old value stays.
        if (!(SoftHard.isSoftware(id) || SoftHard.isHardware(id))) {
            throw new IllegalArgumentException("QueueId: Illegal Software/Hardware");
        }
        this.swhd = id;
    }

    public byte getSwHd() {
        return this.swhd;
    }

    /**
     * Returns the same field as getSwHd; the copy constructor reads through this name.
     */
    public byte getSoftHard() {
        return this.swhd;
    }

    public int getAllCallsQueued() {
        // Sums the four priorities with int arithmetic, so very large counts wrap; queued counts
        // of 2, 0, 5 and 1 give 8.
        return this.callsQueuedP1 + this.callsQueuedP2 + this.callsQueuedP3 + this.callsQueuedP4;
    }

    public int getAllCallsDispatched() {
        return this.callsDispatchedP1 + this.callsDispatchedP2 + this.callsDispatchedP3 + this.callsDispatchedP4;
    }

    public int getAllCallsAlarmed() {
        return this.callsAlarmedP1 + this.callsAlarmedP2 + this.callsAlarmedP3 + this.callsAlarmedP4;
    }
}
