/*
 * SaveAsEvent carries the details of a save-as action to listeners: a selected flag, old and new
 * names, and old and new integer IDs, all fixed when the event is built.
 * MDIFrame.fireObjectSavedAs hands one instance to each registered SaveAsListener, and toString
 * builds its description on first call and reuses it afterwards.
 */
package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorMain;
import com.ibm.sdwb.bps.client.buildEditor.processor.MainWindow;

public class SaveAsEvent extends BuildClientEvent
{
    // Start of internal data
    private final boolean selected_;
    private final String oldName_;
    private final String newName_;
    private final int oldID_;
    private final int newID_;

    // private fields used for caching strings
    private String toStringMessage_ = null;

    // End of internal data

    public SaveAsEvent(Object sourceInterface, boolean selected, String oldName, String newName, int oldID, int newID)
    {
        // The source object goes to BuildClientEvent; toString later reads the inherited
        // sourceInterface_ to label it.
        super(sourceInterface);
        selected_ = selected;
        oldName_ = oldName;
        newName_ = newName;
        oldID_ = oldID;
        newID_ = newID;
    }

    public boolean isSelected()
    {
        return selected_;
    }

    public String getOldName()
    {
        return oldName_;
    }

    public String getNewName()
    {
        return newName_;
    }

    public int getOldID()
    {
        return oldID_;
    }

    public int getNewID()
    {
        return newID_;
    }

    /**
     * Returns the event description
     *
     * @return java.lang.String
     */
    public String toString()
    {
        // Build a string only once and cache it
        if (toStringMessage_ == null)
        {
            StringBuffer msg = new StringBuffer();
            msg.append("client.SaveAsEvent --\n");
            msg.append("Source Interface: ");
            // Only the two editor window types get a label; any other source, including null,
            // leaves the line as "Source Interface: " followed by the newline.
            if (sourceInterface_ instanceof BuildDocumentEditorMain)
                msg.append("BuildDocumentEditorMain");
            else if (sourceInterface_ instanceof MainWindow)
                msg.append("MainWindow (BPE)");
            msg.append("\n");
            msg.append("selected:         ").append(selected_).append("\n");
            msg.append("old name:         ").append(oldName_).append("\n");
            msg.append("new name:         ").append(newName_).append("\n");
            msg.append("old ID:           ").append(oldID_).append("\n");
            msg.append("new ID:           ").append(newID_).append("\n");

            // The event's own fields are final, so the cached text cannot drift from them.
            toStringMessage_ = msg.toString();
        }

        return toStringMessage_;

    }
}
