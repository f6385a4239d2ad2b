package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * Package-private callback that receives the PhaseEvent ending a build and the BuildProcessor
 * running it.
 */
interface EndBuildInterface
{

   /**
    * Ends the build with the specified event.
    * @param event The PhaseEvent instance describing the end of the build.
    * @param buildProcessor The BuildProcessor instance running the build.
    */
   public void endBuild( PhaseEvent event, BuildProcessor buildProcessor );
   
}
