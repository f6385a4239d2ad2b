package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorInterface;

/**
 * Contains a reference to the BuildDocument that is being edited and
 * the BuildDocumentEditorInterface to the editor of this document.
 */
public class EditingBuildDocument
{
   // The BuildDocument instance that is being edited.
   private BuildDocument buildDocument;
   
   // The client interface to the editor.
   private BuildDocumentEditorInterface clientInterface;

   // Client key that is used by client to get reference to actual
   // instance of the client.
   private Integer clientKey_;

   /**
    * Creates a new EditingBuildDocument with a new, empty BuildDocument
    * and no client interface.
    */
   public EditingBuildDocument()
   {
      super();

      // This constructor always creates a document; clientInterface and clientKey_ stay null until
      // their setters are called.
      this.buildDocument = new BuildDocument();
   }

   /**
    * Creates a new EditingBuildDocument instance.
    * @param buildDocument The BuildDocument that is being edited.
    * @param clientInterface The client's interface.
    * @param clientKey The client's key.
    */
   public EditingBuildDocument( BuildDocument buildDocument,
			        BuildDocumentEditorInterface clientInterface,
              Integer clientKey )
   {
      super();

      this.buildDocument = buildDocument;
      this.clientInterface = clientInterface;
      this.clientKey_ = clientKey;
   }
   
   /**
    * clientKey_ stays null here; call setClientKey before a client needs to look up its instance
    * by key.
    */
   public EditingBuildDocument( BuildDocument buildDocument,
			        BuildDocumentEditorInterface clientInterface )
   {
      super();

      this.buildDocument = buildDocument;
      this.clientInterface = clientInterface;
   }
   public BuildDocument getBuildDocument() {
      return this.buildDocument;
   }

   /**
    * Only the document reference is replaced; the client interface and key stay as they were.
    */
   public void setBuildDocument( BuildDocument newDoc ) {
      this.buildDocument = newDoc;
   }
   
   public void setClientInterface(BuildDocumentEditorInterface editor) {
      this.clientInterface = editor;
   }

   public BuildDocumentEditorInterface getClientInterface() {
      return this.clientInterface;
   }
   
   public void setClientKey( Integer clientKey ) {
      this.clientKey_ = clientKey;
   }

   public Integer getClientKey() {
      return this.clientKey_;
   }
}
