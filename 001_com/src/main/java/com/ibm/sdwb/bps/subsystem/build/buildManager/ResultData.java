/*
 * Carries the outcome of one executed task: phase, task and data names, execution info text, an
 * execution summary, the provider's results and an extra message. It is a plain holder whose
 * setters store the references they are given, and clone copies it field by field.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.subsystem.rms.ExecutionSummary;
import com.ibm.sdwb.bps.subsystem.rms.Results;

import java.io.Serializable;

   // Results data
public class ResultData implements Serializable, Cloneable 
{ 

   private String dataName_ = new String( "" );
   private String phaseName_ = new String( "" );
   private String taskName_ = new String( "" );
   /**
    * The constructor sets this to "", while the summary and provider result stay null until they
    * are set.
    */
   private String executionInfo_;
   private ExecutionSummary executionSummary_; 
   private String additionalMsg_ = new String( "" );
   private Results providerResult_;
   
   public ResultData() {
      executionInfo_ = new String( "" );
      executionSummary_ = null;
      providerResult_ = null;
   }
   
   public String getDataName() { return dataName_; }
   public void setPhaseName( String pName ) { this.phaseName_ = pName; }
   public String getPhaseName() { return this.phaseName_; }
   public void setDataName( String data ) { this.dataName_ = data; }
   public String getTaskName() { return this.taskName_; }
   public void setTaskName( String task ) { this.taskName_ = task; }
   public String getExecutionInfo() { return executionInfo_; }
   public void setExecutionInfo( String cmd ) { executionInfo_ = cmd; }
   public void setExecutionSummary( ExecutionSummary executionSum ) 
   { executionSummary_ = executionSum; }
   public ExecutionSummary getExecutionSummary() { return executionSummary_; }
   public void setProviderResult( Results result ) 
   { providerResult_ = result; }
   public Results getProviderResult() { return providerResult_; }
   public void setAdditionalMsg( String addMsg ) { additionalMsg_ = addMsg; }
   public String getAdditionalMsg() { return additionalMsg_; }
   
   /**
    * Shallow copy: the clone shares the same ExecutionSummary and Results objects with the
    * original. Because the class implements Cloneable, super.clone does not throw here; the catch
    * wraps the checked exception so callers need no try block.
    */
   public Object clone() {
      try {
         return super.clone();
      } catch ( CloneNotSupportedException e ) {
         throw new RuntimeException( e.toString() );
      }
   }
}
