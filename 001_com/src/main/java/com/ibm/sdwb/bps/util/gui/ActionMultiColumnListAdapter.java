/*
 * Gives a KeyedMultiColumnListPanel the define, edit, apply and delete actions of
 * ListActionInterface as empty methods. Calling any of these actions does nothing unless a
 * subclass overrides it. Both constructors only pass through to the parent panel's matching
 * constructor.
 */
package com.ibm.sdwb.bps.util.gui;

/*********************************************************************/
public class ActionMultiColumnListAdapter
    extends
        KeyedMultiColumnListPanel
    implements
        ListActionInterface
{
/*********************************************************************/
public ActionMultiColumnListAdapter(Object aParent) {
    // The argument goes unchanged to the KeyedMultiColumnListPanel constructor; nothing is stored
    // here.
    super(aParent);
    }
/*********************************************************************/
public ActionMultiColumnListAdapter() {
    // Builds the panel through the superclass's no-argument constructor.
    super();
    }
/*********************************************************************/
public void performDefineAction(Object updatedObject) {
}
/*********************************************************************/
public void performEditAction(Object updatedObject) {
}
/*********************************************************************/
public void performApplyAction(Object updatedObject) {
}
/*********************************************************************/
public void performDeleteAction(Object selectedObject) {
}
}
