package com.ibm.sdwb.bps.subsystem.rms;

/**
 * Sends results blocks.
 */

public class ResultsBlockTransaction extends RMSTransaction
{

	private ResultsBlock resultsBlock_;


	/**
	 * Constructor which takes the results block as input.
	 *
	 * @param block ResultsBlock to be sent
	 */
	public ResultsBlockTransaction (ResultsBlock block)
	{
		resultsBlock_ = block;
	}


	/**
	 * Set the ResultsBlock object.
	 *
	 * @param block ResultsBlock to be sent
	 */
	public void setResultsBlock (ResultsBlock block)
	{
		resultsBlock_ = block;
	}

	/**
	 * Get the ResultsBlock object.
	 *
	 * @return ResultsBlock to be sent.
	 */
	public ResultsBlock getResultsBlock()
	{
		return resultsBlock_;
	}


	public void run ()
	{
		// The block is stored first. The provider for the block's request id is notified only
		// after that. A null block throws NullPointerException.
		rms_.updateResultsBlock (resultsBlock_);
		rms_.notifyProviderToSendResults (resultsBlock_.getRequestId());
	}

}
