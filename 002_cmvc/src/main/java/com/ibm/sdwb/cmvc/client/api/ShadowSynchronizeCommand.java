package com.ibm.sdwb.cmvc.client.api;

final class ShadowSynchronizeCommand extends ExecutableCommand {
   private static final String FOR_FLAG = "-for";
   private static final String PATH_FLAG = "-path";
   private static final String HIDDEN_FLAG = "hidden";

   /**
    * Maps command parameters to RPCs; only the parent mapping is used.
    */
   protected void mapCommandParametersToRPCs() {
      // Only the inherited mapping runs; nothing is mapped here.
      super.mapCommandParametersToRPCs();
   }
}
