package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import COM.objectspace.jgl.OrderedSet;
import COM.objectspace.jgl.OrderedSetIterator;
import com.ibm.retain.sdi.CallMgrExt;
import com.ibm.retain.sdi.PmrMgr;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PmrTextElement;
import com.ibm.retain.sdi.dataflags.PmrTextLine;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.ScratchPad;
import com.ibm.sdwb.bps.client.serviceGui.CallData;
import com.ibm.sdwb.bps.client.serviceGui.CallView;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.util.Trace;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RetainSDIServer extends UnicastRemoteObject implements RetainSDIInterface
{
	private OrderedSet pmrNodes_ = null;
	public CallMgrExt callMgr_ = null;
	public PmrMgr pmrMgr_ = null;

	// A RETAIN node together with its reliability rating
	class BpsRetainNode
	{
		private int node_;
		private int reliability_;

		BpsRetainNode(int node, int reliability)
		{
			node_ = node;
			reliability_ = reliability;
		}

		public boolean equals(Object obj)
		{
			// Equality depends only on the node number. Two entries with different reliability but
			// the same node are equal.
			return obj instanceof BpsRetainNode && ((BpsRetainNode)obj).getNode() == node_;
		}

		public int getNode()
		{
			return node_;
		}

		public int getReliability()
		{
			return reliability_;
		}

		public void setNode(int node)
		{
			node_ = node;
		}

		public void setReliability(int rel)
		{
			reliability_ = rel;
		}

		public String toString()
		{
			return "BpsRetainNode{ " + node_ + ", " + reliability_ + " }";
		}
	}

	public void createCallAndPmr(BpsUser userData, CallData callData) throws RemoteException,RetainSDIException
	{
		try
		{
			//Softhard s=soft, h=hard
			String sh = "s";
			byte softhard = (byte)0x00;
			// sh is fixed to "s", so this test always falls to the else branch and softhard is
			// always 0xA1. That is the same byte used for the PmrId and CallId lookups in the
			// other methods.
			if (sh.charAt(0)=='h' || sh.charAt(0)=='H')
				softhard = (byte)0x1B;
			else
				softhard = (byte)0xA1;
			// branch stays empty for a new call, and country is filled only when the call data
			// carries a PmrView.
			String country = "";
			String branch = "";
			if(callData.getPmrView() != null)
				country = callData.getPmrView().getCountry();

			String customerNumber = callData.getCustomerNumber();
			String queue = callData.getQueueName();
			String center = callData.getCenter();
			CallFlags cf = new CallFlags();
			com.ibm.retain.sdi.dataflags.CallData cd = new com.ibm.retain.sdi.dataflags.CallData();
			cf.InCallIdFlag = true;

			String comments= callData.getComments();
			cf.InCommentLineFlag = true;
			String compId = callData.getPmrData().getCompID();
			cf.InComponentIDFlag = true;
			String priority = callData.getPriority();
			// An empty priority leaves both the flag and cd.priority unset. Otherwise only the
			// first character is sent, so "2X" goes out as '2'. The queue level below follows the
			// same rule.
			if (!priority.equals(""))
			{
				cf.InPriorityFlag = true;
				cd.priority = priority.charAt(0);
			}
			String queueLevel = callData.getQueueLevel();
			if (!queueLevel.equals(""))
			{
				cf.InQueueLevelFlag = true;
				cd.queueLevel = queueLevel.charAt(0);
			}
			String cpuType = callData.getCpuType();
			cf.InCPUTypeFlag = true;
			String cpuSerial = callData.getCpuSerial();
			cf.InCPUSerialFlag = true;
			String contactName = callData.getContactName();
			cf.InContactNameFlag = true;
			String customerName= callData.getCustomerName();
			cf.InCustomerNameFlag = true;
			String contactPhone1 = callData.getContactPhone1();
			cf.InContactPhone1Flag = true;
			String contactPhone2 = callData.getContactPhone2();
			cf.InContactPhone2Flag = true;
			callData.getDelayHH();
			callData.getDelayMM();
			callData.getDelayDD();
			String probType = callData.getProbType();
			String premium = callData.getPremium();
			cf.InPremiumFlag = true;
			callData.getTz();

			cd.pmrId = new PmrId();
			cd.pmrId.setCountry(country);
			cd.pmrId.setBranch(branch);
			cd.pmrId.setSwHd(softhard);
			cd.customerNo = customerNumber;
			cd.callId = new CallId();
			cd.callId.queue = queue;
			cd.callId.center = center;
			cd.commentLine = comments;
			cd.componentID = compId;
			cd.cpuType = cpuType;
			cd.cpuSerial = cpuSerial;
			cd.contactName = contactName;
			cd.customerName = customerName;
			cd.contactPhone1 = contactPhone1;
			cd.contactPhone2 = contactPhone2;
			cd.premium = premium;
			
			String pmrNo = "";
			// "L" and "S" map to fixed PMR numbers, and any other value leaves pmrNo empty. Only
			// "N" creates a new PMR; every other value creates a call against the pmrNo chosen
			// here.
			if (probType.equals("L"))
				pmrNo = "LOST#";
			if (probType.equals("S"))
				pmrNo = "NONE";
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			if(probType.equals("N"))
				callMgr_.createCallAndPmr(cd, cf, retainInfo);
			else
			{
				cd.pmrId.setPmrNo(pmrNo);
				callMgr_.createCallFromPmr(cd, cf, retainInfo);
			}
		}catch(Exception e)
		{
 			// Only InvalidAPARException and InvalidPMRException are caught around handleException.
 			// The APAR case is logged and the method returns normally. The PMR case becomes a
 			// RetainSDIException with a fixed message, and anything else handleException throws
 			// reaches the caller.
 			try
			{
				handleException(e, 1);
			}catch(InvalidAPARException ex)
			{
				ex.printStackTrace();
			}catch(InvalidPMRException ip)
			{
				ip.printStackTrace();
				throw new com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException("Invalid PMR found during create call and PMR task.");
			}
		}
	}

	public void generateCallForPmr(BpsUser userData, CallView callView) throws RemoteException,RetainSDIException
	{
		try
		{
			//Softhard s=soft, h=hard
			String sh = "s";
			byte softhard = (byte)0x00;
			if (sh.charAt(0)=='h' || sh.charAt(0)=='H')
				softhard = (byte)0x1B;
			else
				softhard = (byte)0xA1;
			String country = "";
			String branch = "";
			String pmrNo = "";
			String absStr = "";
			if(callView.getPmrView() != null)
			{
				country = callView.getPmrView().getCountry();
				branch = callView.getPmrView().getBranch();
				pmrNo = callView.getPmrView().getPmrNo();
				absStr = callView.getPmrView().getAbstract();
			}

			String contactName = callView.getContactName();
			String comments = callView.getComments();
			callView.getStatus();
			String center = callView.getCenter();
			callView.getPpg();
			String queue = callView.getQueueName();
			callView.getType();
			CallFlags cf = new CallFlags();
			com.ibm.retain.sdi.dataflags.CallData cd = new com.ibm.retain.sdi.dataflags.CallData();
			cf.InCommentLineFlag = true;
			cf.InContactNameFlag = true;

			cd.pmrId = new PmrId();
			cd.pmrId.setCountry(country);
			cd.pmrId.setBranch(branch);
			cd.pmrId.setPmrNo(pmrNo);
			cd.pmrId.setSwHd(softhard);
			cd.callId = new CallId();
			cd.callId.queue = queue;
			cd.callId.center = center;
			cd.commentLine = comments;
			cd.contactName = contactName;

			//Customer number field is mandatory; browse the PMR to get it.
         PmrData pmrData = browsePmrData(userData, pmrNo, branch, country);
			String customerNumber = pmrData.customerNo;
			cd.customerNo = customerNumber;
			// The same PMR number goes both into pmrId and into createSecondaryPmrNumber, with
			// InPmrNoFlag set.
			cd.createSecondaryPmrNumber = pmrNo;
			cf.InPmrNoFlag = true;
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			// Release and component ID are cleared explicitly here, while createCallAndPmr sends
			// the component ID.
			cf.InReleaseFlag = false;
			cf.InComponentIDFlag = false;
			callMgr_.createCallFromPmr(cd, cf, retainInfo);

		}catch(Exception e)
		{
			e.printStackTrace();
 			try
			{
				handleException(e, 1);
			}catch(InvalidAPARException ex)
			{
				ex.printStackTrace();
			}catch(InvalidPMRException ip)
			{
				ip.printStackTrace();
				throw new com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException("Invalid PMR found during create call and PMR task.");
			}
		}
	}

	public CallData viewCall_Pmr(BpsUser userData, CallView call) throws RemoteException,RetainSDIException,InvalidPMRException
	{
		Trace.println("viewCallPmr()", 13, 1);

		RetainInfo retainInfo = getCallPmrRetainInfo(userData);
		try
		{
			String ppg = call.getPpg();
			byte[] ppgs = convertPPGToBytes(ppg);
			CallId cid = new CallId();
			cid.queue = call.getQueueName();
			cid.center = call.getCenter();
			cid.swhd = (byte)0xA1;
			cid.PPG = ppgs;
			CallFlags cf = new CallFlags();
			cf.BranchFlag = true;
			cf.CountryFlag = true;
			cf.PmrNoFlag = true;
			cf.CallPOCFlag = true;
			cf.CommentLineFlag = true;
			cf.ContactNameFlag = true;
			cf.CPUSerialFlag = true;
			cf.CustomerNameFlag = true;
			cf.CustomerNoFlag = true;
			cf.PrimarySecondaryFlag = true;
			cf.TimePutOnQueueFlag = true;
			cf.SerialDispatchedFlag = true;
			cf.InPPGFlag = true;
			cf.InQueueFlag = true;
			cf.QueueFlag = true;
			cf.InCenterFlag = true;
			cf.CenterFlag = true;
			com.ibm.retain.sdi.dataflags.CallData cData = callMgr_.browse(cid, cf, retainInfo);  // note: we need to set the stuff in cid first before calling browse
			String pmrNum = cData.pmrId.getPmrNo();
			String branch = cData.pmrId.getBranch();
			String country = cData.pmrId.getCountry();
			// The PMR key comes from the browsed call rather than from the caller's view. "A" and
			// 0xA1 are the same fixed values that browsePmrData uses.
			PmrId id = new PmrId(pmrNum, branch, country, "A", (byte)0xA1);
			PmrFlags pf = new PmrFlags();
			pf.APARNumberFlag = true;
			pf.CallCategoryFlag = true;
			pf.CenterFlag = true;
			pf.CustomerProbNumFlag = true;
			pf.FollowupInfoFlag = true;
			pf.NLSAbstractFlag = true;
			pf.PremiumResponseFlag = true;
			pf.ProblemStatusFlag = true;
			pf.SupportLevelFlag = true;
			pf.RegionFlag = true;
			pf.AreaFlag = true;
			pf.CommentLineFlag = true;
			pf.CPUTypeFlag = true;
			pf.CPUSerialFlag = true;
			pf.ComponentIDFlag = true;
			pf.ContactNameFlag = true;
			pf.ContactPhone1Flag = true;
			pf.ContactPhone2Flag = true;
			pf.CustomerNameFlag = true;
			pf.CustomerNoFlag = true;
			pf.PriorityFlag = true;
			pf.QueueLevelFlag = true;
			pf.SeverityFlag = true;
			pf.ProblemStatusFlag = true;
			pf.TextFlag = true;
			pf.ScratchPadFlag = true;  // look at ScratchPad class for info retrieved
			pf.ProblemOwnerFlag = true; // look at the Problem Owner class for info retrieved on this
			PmrData pmrData = pmrMgr_.browse(id, "ABC", 0, pf, retainInfo);
			return convertRetainCallDataToBPS(cData, pmrData);

		}catch(Exception e)
		{
			try
			{
				handleException(e, 1);
			}catch(InvalidAPARException ex)
			{
				ex.printStackTrace();
			}catch(InvalidPMRException ip)
			{
				ip.printStackTrace();
				throw new com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException("Invalid PMR found during viewCallPmr task.");
			}
		}
		// This trace line is printed only on the exception path, since a successful browse returns
		// first.
		Trace.println("viewCallPmr() done.", 13, 1);
		// This is reached only when handleException returns without throwing, for example on
		// InvalidAPARException. The normal path returns earlier, so callers must expect null here.
		return null;
	}

	/**
	 * Every exception is rewrapped as RetainSDIException carrying only the cause's message, so
	 * callers see a single exception type.
	 */
	public PmrData browsePmrData(BpsUser userData, String pmrNum, String branch, String country)
		throws RetainSDIException
	{
		try
		{
         RetainInfo retainInfo = getCallPmrRetainInfo(userData);
         PmrId id = new PmrId(pmrNum, branch, country, "A", (byte)0xA1);
         PmrFlags pf = new PmrFlags();
         pf.APARNumberFlag = true;
         pf.CallCategoryFlag = true;
         pf.CenterFlag = true;
         pf.CustomerProbNumFlag = true;
         pf.FollowupInfoFlag = true;
         pf.NLSAbstractFlag = true;
         pf.PremiumResponseFlag = true;
         pf.ProblemStatusFlag = true;
         pf.SupportLevelFlag = true;
         pf.RegionFlag = true;
         pf.AreaFlag = true;
         pf.CommentLineFlag = true;
         pf.CPUTypeFlag = true;
         pf.CPUSerialFlag = true;
         pf.ComponentIDFlag = true;
         pf.ContactNameFlag = true;
         pf.ContactPhone1Flag = true;
         pf.ContactPhone2Flag = true;
         pf.CustomerNameFlag = true;
         pf.CustomerNoFlag = true;
         pf.PriorityFlag = true;
         pf.QueueLevelFlag = true;
         pf.SeverityFlag = true;
         pf.TextFlag = true;
         pf.ScratchPadFlag = true;  // look at ScratchPad class for info retrieved
         pf.ScratchPadFlag = true;
         pf.ScratchPadFlag = true;
         pf.ProblemOwnerFlag = true; // look at the Problem Owner class for info retrieved on this
         pf.IrisFileSymFlag = true;
         pf.LastServiceCodeFlag = true;
         
   	   return pmrMgr_.browse(id, "ABC", 0, pf, retainInfo);
      }catch(Exception e)
      {
   	   throw new com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException(e.getMessage());
      }
	}

	/**
	 * The phones, status, abstract, owner and scratch pad come from the PMR browse; everything
	 * else comes from the call browse. callPrimarySecondary must have at least one character for
	 * charAt(0).
	 */
	public CallData convertRetainCallDataToBPS(com.ibm.retain.sdi.dataflags.CallData callData, PmrData pmrData)
	{
		CallData bpsData = new CallData();
		bpsData.setContactPhone1(pmrData.contactPhone1);
		bpsData.setContactPhone2(pmrData.contactPhone2);
		bpsData.setCustomerNumber(callData.customerNo);
		// Appending "" turns the single char into a one-character string.
		bpsData.setQueueLevel(callData.queueLevel+"");
		bpsData.setCustomerName(callData.customerName);
		bpsData.setType(callData.callPrimarySecondary.charAt(0));
		bpsData.setCpuType(callData.cpuType);
		bpsData.setCpuSerial(callData.cpuSerial);
		bpsData.setPriority(callData.priority+"");
		bpsData.setContactName(callData.contactName);
		bpsData.setComments(callData.commentLine);
		bpsData.setStatus(pmrData.problemStatus);
		bpsData.setCenter(callData.callId.center);
		bpsData.setPpg(convertPPGToString(callData.callId.getPPG()));
		bpsData.setQueueName(callData.callId.queue);
      bpsData.setDispatchedTo(callData.serialDispatched);

		PmrView tempPmr = new PmrView(callData.pmrId.getPmrNo(), callData.pmrId.getBranch(), callData.pmrId.getCountry(), pmrData.nlsAbstract);

		//set the pmr properties
		bpsData.setPmrView(tempPmr);
		// getPmrData may still be null after setPmrView, so PMR details are copied only when it
		// exists. The owner fields also depend on theOwner being present.
		if(bpsData.getPmrData() != null)
		{
			bpsData.getPmrData().setArea(pmrData.area);
			bpsData.getPmrData().setCompID(pmrData.componentID);
			bpsData.getPmrData().setSeverity(pmrData.severity+"");
			bpsData.getPmrData().setAparName(pmrData.aparNumber);
			bpsData.getPmrData().setText(formatPmrText(pmrData.text));
			bpsData.getPmrData().setFollowup(pmrData.followupInfo);
			if(pmrData.theOwner != null)
			{
				bpsData.getPmrData().setOwnerID(pmrData.theOwner.getEmployeeNo());
				bpsData.getPmrData().setOwnerName(pmrData.theOwner.getName());
				bpsData.getPmrData().setOwnerPhone(pmrData.theOwner.getPhone());
			}
			bpsData.getPmrData().setTradeRegion(pmrData.region);
		}
		//get scratchpad info
		ScratchPad sp =  pmrData.scratchPad;
		if(sp != null)
		{
			String scratchPad_sig = sp.signatureLine;
			String scratchPad1 = sp.line1;
			String scratchPad2 = sp.line2;
			String scratchPad3 = sp.line3;
			//the BPS pmr data may be missing
			if(bpsData.getPmrData() != null)
			{
				bpsData.getPmrData().setScratchSignature(scratchPad_sig);
				bpsData.getPmrData().setScratch1(scratchPad1);
				bpsData.getPmrData().setScratch2(scratchPad2);
				bpsData.getPmrData().setScratch3(scratchPad3);
			}
		}

		return bpsData;
	}

	/**
	 * The elements of each line are joined with no separator, and every line, including the last,
	 * ends in "\n". Two lines with elements {"AB","C"} and {"D"} give "ABC\nD\n". Null input gives
	 * "".
	 */
	public String formatPmrText(PmrTextLine[] pmrtext)
	{
		StringBuffer sb = new StringBuffer();
		if(pmrtext != null)
		{
			for (int i = 0; i < pmrtext.length; i++)
			{
				PmrTextElement[] el = pmrtext[i].getPmrTextElements();
				for (int j = 0; j < el.length; j++)
					sb.append(el[j].getText());
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * A blank queue is thrown inside the try, so it also passes through handleException. If that
	 * returns normally, tempData stays null.
	 */
	public CallData viewDispatchedCall(BpsUser userData) throws RemoteException,RetainSDIException,InvalidPMRException
	{
		CallData tempData = null;
		try
		{
			Trace.println("viewDispatchCall()", 13, 1);
			com.ibm.retain.sdi.dataflags.CallData retainData = viewDispatchedCallData(userData);
			String queue = retainData.callId.queue;

			//Check if there is a dispatched call.
			if (queue == null || queue.trim().equals(""))
				throw new com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException("User with RETAIN userid "+userData.getRetainID()+" is not dispatched to any call.");

			// viewCall_Pmr reads only the PPG, queue and center from this view. The PmrView set
			// below is not read there.
			CallView cView= new CallView();
			cView.setPpg(convertPPGToString(retainData.callId.getPPG()));
			cView.setQueueName(retainData.callId.queue);
			cView.setCenter(retainData.callId.center);

			//set the pmr properties
			PmrView tempPmr = new PmrView(retainData.pmrId.getPmrNo(), retainData.pmrId.getBranch(), retainData.pmrId.getCountry(), "");
			cView.setPmrView(tempPmr);

			// This trace line is printed before viewCall_Pmr runs, so it does not mark completion
			// of the browse.
			Trace.println("dispatchCall() done.", 13, 1);
			tempData = viewCall_Pmr(userData, cView);
		}catch(Exception e)
		{
			try
			{
				handleException(e, 1);
			}catch(InvalidAPARException ex)
			{}
		}
		return tempData;
	}

	/**
	 * Tries the nodes in pmrNodes_ in iteration order and keeps the first result whose call has a
	 * non-empty queue or center. If no node reports one, the result from the last node tried is
	 * returned. If the set is empty, the freshly built CallData is returned.
	 */
	public com.ibm.retain.sdi.dataflags.CallData viewDispatchedCallData(BpsUser userData) throws RemoteException,RetainSDIException,InvalidPMRException
	{
		com.ibm.retain.sdi.dataflags.CallData cd = new com.ibm.retain.sdi.dataflags.CallData();
		try
		{
			Trace.println("viewDispatchedCallData()", 13, 1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			BpsRetainNode node = null;
			OrderedSetIterator iter=pmrNodes_.begin();
			CallFlags cf = new CallFlags();
			cf.InPPGFlag = true;
			
			cf.InQueueFlag = true;
			cf.InCenterFlag = true;
			
			cf.QueueFlag = true;
			cf.CenterFlag = true;
			
			cf.BranchFlag = true;
			cf.CountryFlag = true;
			cf.PmrNoFlag = true;

			//try each node until one reports a dispatched call
			boolean notFound = true;
			while(iter.hasMoreElements() && notFound)
			{
				node = (BpsRetainNode)iter.get();
				// retainInfo is reused across iterations, so its node is left at the last node
				// tried.
				retainInfo.setNode(node.getNode());
            //The third parameter is the PMR/call branch for the call. Set it
            //to 's' if that info is not important.
				cd = callMgr_.getDispatchedCall(retainInfo,cf,"s");
				if(!cd.callId.getQueue().equals("") || !cd.callId.getCenter().equals(""))
					notFound = false;
				iter.advance();
			}
			Trace.println("viewDispatchedCallData() done.", 13, 1);
		}catch(Exception e)
		{
			try
			{
				handleException(e, 1);
			}catch(InvalidAPARException ex)
			{}
		}
		return cd;
	}

}
