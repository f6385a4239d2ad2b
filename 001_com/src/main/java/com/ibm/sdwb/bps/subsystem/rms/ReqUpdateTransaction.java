/*
 * Sends a job's results, status, execution summary and last block number to the requester on a
 * transaction thread; run just calls updateResults, which can also be called directly.
 */
package com.ibm.sdwb.bps.subsystem.rms;

public class ReqUpdateTransaction
  extends RequesterTransaction
{
   private Results jobResults_ = new Results();
   private String jobStatus_;
   private ExecutionSummary summary_ = new ExecutionSummary();
   private int lastBlockNum_ = -1;

   public ReqUpdateTransaction(Results theResults, String theStatus, ExecutionSummary theSummary, int lastBlock)
   {
      // The Results fields are copied into this object's own Results, so later setter calls on the
      // caller's object do not reach the requester, while the summary is kept by reference.
      jobResults_.setRequestId(theResults.getRequestId());
      jobResults_.setReturnCode(theResults.getReturnCode());
      jobResults_.setOutputStream(theResults.getOutputStream());
      jobResults_.setErrorStream(theResults.getErrorStream());
      jobResults_.setDoneFlag(theResults.getDoneFlag());
      jobResults_.setBlockNumber(theResults.getBlockNumber());
      jobStatus_ = new String(theStatus);
      summary_ = theSummary;
      lastBlockNum_ = lastBlock;
   }

   public void run()
   {
      updateResults();
   }

   public void updateResults()
   {
      theRequester_.updateResults(jobResults_, jobStatus_,summary_,lastBlockNum_);
   }
}
