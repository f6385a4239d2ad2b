package com.ibm.sdwb.bps.client.adminGui;

class DialogSysFamilyWindowListener extends java.awt.event.WindowAdapter {
    
    private final DialogSysFamily dialog;
    
    DialogSysFamilyWindowListener(DialogSysFamily dialog) {
        this.dialog = dialog;
    }
    
    /**
     * When the window is activated and nothing has the focus, puts it in the family name field.
     */
    public void windowActivated(java.awt.event.WindowEvent we) {
        // Leaves existing focus alone, so reactivating the window does not steal it from another
        // field.
        if(dialog.getFocusOwner() == null){
            dialog.familyNameEntry_.requestFocus();
        }
    }
}
