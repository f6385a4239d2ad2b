/*
 * Names the integer codes for APAR tasks as public constants with no behaviour of their own. The
 * codes from 299 to 327 name the tasks, and 330 to 332 name the Action menu commands, so the two
 * ranges never overlap.
 */
package com.ibm.sdwb.bps.client.serviceGui;

/**
 * The APAR tasks that AparPanel hands to AparHandler.doTask. The values are the cases of that
 * switch; the three Action menu commands finish the task that is waiting for them.
 */
public class TaskCommand
{
    /**
     * VIEW has the lowest code. A switch needs every value to be distinct, so a new task must take
     * an unused number.
     */
    public static final int VIEW = 299;
    public static final int UPDATE = 300;
    public static final int CREATE = 301;
    public static final int ASSIGN = 302;
    public static final int S2UPDATE = 303;
    public static final int SYSROUTE = 304;
    public static final int CLOSE = 305;
    public static final int REVIEW = 306;
    public static final int REOPEN = 307;
    public static final int CREATE_NEW_DEFECT = 308;
    public static final int ATTACH_DEFECT = 309;
    public static final int DETACH_DEFECT = 310;
    public static final int REOPEN_DEFECT = 311;
    public static final int VIEW_UPDATE_PMR = 312;
    public static final int ATTACH_PMR_TO_APAR_IP = 313;
    public static final int CHANGE_ORIGINATING_PMR = 314;
    /**
     * RECEIPT is 316; no constant here takes 315.
     */
    public static final int RECEIPT = 316;
    public static final int CHANGE_APAR_OWNER_IN_BPS = 317;
    public static final int REROUTE = 318;
    public static final int FIXTEST = 319;
    public static final int REACTIVATE = 320;
    public static final int FEEDBACK = 321;
    public static final int FLAGSET = 322;
    public static final int UPDATE_CLOSING_TEXT = 323;
    public static final int MODIFY_NOTIFY_EMAIL = 324;
    public static final int START_CERTIFY = 325;
    public static final int END_CERTIFY = 326;
    public static final int PULL_SPECIFIED_APARS = 327;

    /**
     * These three come after the highest task code, 327, so they can never be mistaken for a task.
     */
    public static final int SUBMIT_TASK = 330;
    public static final int REJECT_TASK = 331;
    public static final int SAVE_CLOSING_TEXT = 332;
}
