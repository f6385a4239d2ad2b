/*
 * Builds a read-only view of one version, read from the inherited version_ field. The name,
 * creator, local creation time and note go into one panel. For a document version, two server
 * calls fetch the linked processor version and processor info, which fill a second titled panel.
 * createDialog returns true once both panels are attached to the data panel. If either lookup
 * throws a database or remote exception, it shows an error box and returns false without attaching
 * them.
 */
package com.ibm.sdwb.bps.client.versioning;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildEditor.InfoDialog;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessorInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DateConversion;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.rmi.RemoteException;

import javax.swing.JPanel;

public class VersionInfoDialog extends InfoDialog {

    public VersionInfoDialog(Frame parent, Version version) {
        super(parent, version);
    }

    public String getTitle() { return "Version Info"; }

    protected boolean createDialog() {

        getDataPanel();

        JPanel docPanel = SwingGuiFactory.createJPanel();
        // Each panel gets its own layout so the document fields and the processor fields line up
        // independently, as label and value pairs.
        docPanel.setLayout(new JCAlignLayout(2, 6, 6));
        JPanel procPanel = SwingGuiFactory.createJPanel();
        procPanel.setLayout(new JCAlignLayout(2, 6, 6));

        placeVersionName(docPanel);
        placeCreatedBy(docPanel);
        placeCreatedOn(docPanel);
        placeVersionNote(docPanel);

        // Display the processor information for the selected document.
        if (version_.getObjectType().getInt() == BuildObjectType.DOCUMENT) {

            // The only thing we have to identify the document is its version, 
            // which is exactly what we need to look up information on its
            // processor.

            int bdVersionKey = version_.getKey();

            // Both lookups are keyed by the same document version key; if the first call throws,
            // the second is never made and nothing is placed in procPanel.
            try {
                Version bpVersion = 
                (ServerAccess.getBuildManagerInterface()).getProcessorVersionForDocumentVersion(bdVersionKey);

                BuildProcessorInfo bpInfo = 
                (ServerAccess.getBuildManagerInterface()).getBuildProcessorInfoForDocumentVersion(bdVersionKey);

                // This is the only place procPanel gets content, so for a processor version it
                // stays empty and borderless but is still added below.
                placeBPInfoForBD(bpVersion, bpInfo, procPanel);
            }
            catch (DatabaseException dbe) {
                MessageBox.showErrorMessage((Frame) getOwner(), 
                                            "Database Exception", 
                                            "An error occurred while looking " + 
                                            "up info for the selected " + 
                                            "document.", 
                                            dbe);
                // Returning false reports that the dialog could not be built; the partly filled
                // docPanel is never attached to the data panel.
                return false;
            }	
            catch (RemoteException re) {
                MessageBox.showErrorMessage((Frame) getOwner(), 
                                            "RemoteException", 
                                            "An error occurred while looking " + 
                                            "up info for the selected " + 
                                            "document.", 
                                            re);
                return false;
            }	
        } // end if


        // Now tie it all together
        getDataPanel().setLayout(new BorderLayout());
        // The document panel sits in the center so it takes any extra space on resize, while the
        // processor panel keeps its preferred height at the bottom.
        getDataPanel().add(docPanel, BorderLayout.CENTER);
        getDataPanel().add(procPanel, BorderLayout.SOUTH);

        return true;
    } // end createDialog()


    private void placeVersionName(JPanel docPanel) {
        InfoDialog.placeLabelFieldPair("Version Name", version_.getName(), docPanel);
    }

    private void placeCreatedBy(JPanel docPanel) {
        InfoDialog.placeLabelFieldPair("Created By", version_.getCreatedBy(), docPanel);
    }

    private void placeCreatedOn(JPanel docPanel) {
        // The stored creation time is converted to local date and time before display; the
        // processor's creation time below goes through the same conversion.
        InfoDialog.placeLabelFieldPair("Created On", DateConversion.toLocalDateTime(version_.getCreatedOn()), docPanel);
    }

    private void placeVersionNote(JPanel docPanel) {
        InfoDialog.placeLabelTextAreaPair("Version Note", version_.getNote(), docPanel);
    }



    private void placeBPInfoForBD(Version bpVersion, 
                                  BuildProcessorInfo bpInfo, 
                                  JPanel procPanel) {

        // The titled border is set here rather than when the panel is created, so it only appears
        // when processor details are actually shown.
        procPanel.setBorder(
         SwingGuiFactory.createTitledBorder("Processor Info"));
        InfoDialog.placeLabelFieldPair("Name", bpInfo.getName(), procPanel);
        InfoDialog.placeLabelFieldPair("Version", bpVersion.getName(), procPanel);
        InfoDialog.
           placeLabelFieldPair("Version Created By", 
                               bpVersion.getCreatedBy(), 
                               procPanel);
        InfoDialog.
         placeLabelFieldPair("Version Created On", 
                             DateConversion.toLocalDateTime(bpVersion.getCreatedOn()), 
                             procPanel);
        // The processor's note uses a text area rather than a one-line field, matching how the
        // document's own note is shown above.
        InfoDialog.
           placeLabelTextAreaPair("Version Note", 
                                  bpVersion.getNote(), 
                                  procPanel);
    } // end placeBPInfoForBD()

} // end VersionInfoDialog
