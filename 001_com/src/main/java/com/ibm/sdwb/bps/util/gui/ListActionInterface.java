package com.ibm.sdwb.bps.util.gui;

/**
 * <P>
 * <B>ListActionInterface</b>
 * <P>
 *
 * this interface defines action-related methods on an object from JCList.
 *
 */
public interface ListActionInterface {

    /**
     * performs the define action on the given object.
     */
    void performDefineAction(Object obj);

    /**
     * performs the edit action on the given object.
     */
    void performEditAction(Object obj);

    /**
     * performs the apply action on the given object.
     */
    void performApplyAction(Object obj);

    /**
     * performs the delete action on the given object.
     */
    void performDeleteAction(Object obj);
}
