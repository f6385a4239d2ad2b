package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import COM.objectspace.jgl.Array;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.Feedback;
import com.ibm.sdwb.bps.persistence.FeedbackResult;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.subsystem.service.Tn3270Session;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.StringUtilities;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
* RetainServer is a wrapper for the TN3270 terminal emulation session
* with the mainframe.
**/
public class
RetainServer
implements
RetainConstants
{

	/**
	 * Read once when the class loads, so changing the property later has no effect. In the code
	 * shown, only updateClosingText checks it, and when it is true that method returns without
	 * touching the host.
	 */
	public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);

	public static void
	updateClosingText (Apar apar) throws RetainException, InterruptedException
	{
		if (retainNoOp_) return;

		String usersAffected = apar.getUsersAffected();
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String aparNumber = apar.getName();
		String problemSummary = apar.getProbSummary();
		String problemConclusion = apar.getProbConclusion();
		String modulesMacros = apar.getModMacsAsString();
		String srlData = apar.getSrls();
		String fixRelease = apar.getFixRelease();
		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String symptomCode = apar.getSymptomCode();
		String comments = apar.getComments();
		String messageToSubmitter = apar.getMessageToSubmitter();

		directRecordRead(aparNumber);

		String status = readStatus();
		// Closing text can only be updated while the APAR is in state 4. getAS400PTFFromOPage
		// demands the same state.
		if(!status.equals(AparState.getString(4)))
		{
			throw new RetainException("Update closing text for Apar " + apar.getName() + " failed "
			+ " due to Invalid Apar  state \n" + "Apar State = " + status,new ErrorID(14));
		}

		// This check runs before any transaction is typed, so a rejected message leaves the host
		// record untouched. A null message throws NullPointerException here.
		if(messageToSubmitter.trim().length() == 0)
		{
			throw new RetainException("Update closing text for Apar " + apar.getName() + " failed "
			+ " due to Invalid"+" 'Message To Submitter' text ",new ErrorID(3));
		}


		//Now TYPE in next status. The current status has already been
		//checked against the criteria for Close
	 	issueTrans();
	
		Tn3270.writeCommandToHost("FL[enter]");
		Tn3270.searchStrOnHost("FREL:", true);
		Tn3270.writeStringToHost(fixRelease);


		try
		{
			// A failure to reach the summary panel is reported as a bad fix release, and the
			// original exception is dropped.
			issueCompleteVerify("PROBLEM SUMMARY:");
		}
		catch(RetainException re)
		{
			String searchString = "INVALID RELEASE";
			Tn3270.searchStrOnHost(searchString, false);
			
			throw new RetainException("Update closing text for Apar " + apar.getName() + " failed "
			+ " due to Invalid 'FixRelease ' " + fixRelease,new ErrorID(3));
		}


		
	
		int linecount = 0;
		int i = 0;

		StringBuffer aparText = new StringBuffer();
		// Each panel step below waits for the header of the next panel. The steps must therefore
		// follow the host's panel order: summary, conclusion, temporary fix, comments,
		// modules/macros, SRLs, circumvention, message to submitter. An empty field bypasses its
		// panel rather than entering blank text.
		String aparText1 = formatProblemSummary(usersAffected, problemDescription, recommendation, problemSummary);

						
		if (aparText1.equals(""))
		{
			issueBypassPanel("PROBLEM CONCLUSION:");
		}
		else
		{
			enterComments(aparText1, "PROBLEM CONCLUSION:");
		}

		
		if (problemConclusion.equals(""))
		{
			issueBypassPanel("TEMPORARY FIX:");
		}
		else
		{
			enterComments(problemConclusion, "TEMPORARY FIX:");
		}

		
		if(temporaryFix.equals(""))
		{
			issueBypassPanel("COMMENTS:");
		}
		else
		{
			enterComments(temporaryFix, "COMMENTS:");
		}


		if(comments.equals(""))
		{
			issueBypassPanel("MODULES/MACROS:");
		}
		else
		{
			enterComments(comments, "MODULES/MACROS:");
		}


		if(modulesMacros.equals(""))
		{
			issueBypassPanel("SRLS:");
		}
		else
		{
			enterMultipleFields(modulesMacros, 8, 68 ,60);
			issueCompleteVerify("SRLS:");
		}

	
		if(srlData.equals(""))
		{
			issueBypassPanel("CIRCUMVENTION:");
		}
		else
		{
			enterMultipleFields(srlData, 10, 49 ,50);
			issueCompleteVerify("CIRCUMVENTION:");
		}

	
		if(circumvention.equals(""))
		{
			issueBypassPanel("MESSAGE TO SUBMITTER:");
		}
		else
		{
			enterComments(circumvention, "MESSAGE TO SUBMITTER:");
		}

	

		//Fill Message To Submitter--- Verify Transaction Success
		
		if( symptomCode.equals("NF") | symptomCode.equals("AI") )
		{
			enterComments(messageToSubmitter, "TRANSACTION(S) COMPLETED.");
		}
		else
		{
			enterComments(messageToSubmitter, "BLG1B104");
	
			issueBypassStructurePanel("BLG1B900");
	
			enterMenuOption("6", "TRANSACTION(S) COMPLETED.");
		}

		//Return to main menu
		MainMenu();
	}
	
	
	public static int
	getNoOfProblemSummaryLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "PROBLEM SUMMARY:","PROBLEM CONCLUSION:");
	}
	
	public static int
	getNoOfProblemConclusionLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "PROBLEM CONCLUSION:","TEMPORARY FIX:");
	}
	
	public static int
	getNoOfTemporaryFixLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "TEMPORARY FIX:","COMMENTS:");
	}
	
	
	public static int
	getNoOfCommentsLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "COMMENTS:","MODULES/MACROS:");
	}
	
	public static int
	getNoOfModulesAndMacroLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "MODULES/MACROS:","SRLS:");
	}
	
	public static int
	getNoOfSrlsLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "SRLS:","RTN CODES:");
	}
	
	public static int
	getNoOfCircumventionLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "CIRCUMVENTION:","MESSAGE TO SUBMITTER:");
	}
	
	public static int
	getNoOfMessageToSubmitterLines(String aparName) throws RetainException, InterruptedException
	{
		// No header follows the message, so counting only stops early if this exact text appears
		// in column 2; otherwise it runs to the last page.
		return getNoOfTextLines(aparName, "MESSAGE TO SUBMITTER:","@#$%^&@#$%");
	}



	/**
	* Method is used to get number of lines under one text header of an Apar,
	* counted on the pages shown after the E command
	* @param <code>aparName</code> the name of the Apar 
	* @param <code>beginHeader</code> header where counting starts
	* @param <code>endHeader</code> header where counting stops
	* 
	**/

	public static int
	getNoOfTextLines(String aparName,String beginHeader,String endHeader) throws RetainException, InterruptedException
	{
		Tn3270.writeCommandToHost("E[enter]");
		try
		{
			Tn3270.searchStrOnHost("PROBLEM SUMMARY:", true);
		}
		catch(RetainException re)
		{
			String msg = " While reading Problem Summary pages " + re.getMessage();
			throw new RetainException(msg,re.getErrorID());
		}
		
		int noofpages = 0;
		int activepagecount = 0;
		boolean done = false;
		boolean countlines = false;
		
		int pageCount = 0;
		// The page count sits in two characters at row 17, column 79. Anything non-numeric throws
		// NumberFormatException.
		String pageNum = Tn3270.readScreen(17,79,2);
		pageNum = pageNum.trim();
		pageCount = new Integer(pageNum).intValue();
		
		for(int i=0;i<pageCount;i++)
		{
			for( int j = 14;j<24;j++)
			{
				// Rows are counted before the header test. The begin header row is not counted,
				// but the end header row is. One is then subtracted for each page crossed.
				// Example: begin on page 1 row 20 and end on page 2 row 17 counts rows 21–23 and
				// 14–17, which is 7, minus 1 page, so 6 is returned.
				if(countlines) noofpages++;
				String begin_header = Tn3270.readScreen(j, 2,beginHeader.length()+1);
				begin_header = begin_header.trim();

				String end_header = Tn3270.readScreen(j, 2,endHeader.length()+1);
				end_header = end_header.trim();

				if(begin_header.equals(beginHeader))
				{
					countlines = true;
				}
				else if(end_header.equals(endHeader))
				{
					done = true;
					break;
				}
			}
			if(countlines && !done)activepagecount++;

			if(done)
			{
				// Returns with the screen still on the page holding the end header.
				return noofpages-activepagecount;
			}
			else
			{
				Tn3270.writeCommandToHost("[enter]");
			}
		}

		return noofpages;
	}



	/**
	* Method is used to read Feedback from Retain and store it in and 
	* object called Feedback
	**/

	public static void
	readFeedbackPages (Apar apar) throws RetainException, InterruptedException
	{

		int curFedbackSize = apar.getFeedback().size();
		//Read All results in present KPage and
		//insert into Arrays
		//since Feedback pages may start in middle of a
		//KPage
		Array resutltTextArray = readFeedbackResultTextForFeedback();

	
		Tn3270.writeStringToHost("F/" + curFedbackSize);
		Tn3270.writeCommandToHost("[enter]");
		
		//Searching for the FEEDBACK
		Array arrayOfStringsToSearch = new Array();
		arrayOfStringsToSearch.add("FEEDBACK");
		arrayOfStringsToSearch.add("** REQUESTED PAGE NOT AVAILABLE **");
		String stringFound =  Tn3270.searchForMultipleStringsOnHost(arrayOfStringsToSearch, true);
		
		
		if(stringFound.equals("** REQUESTED PAGE NOT AVAILABLE **"))
		{
			//page not there so no feedback
			return;
		}

		
		String pageNum = Tn3270.readScreen(17,79,2);
		pageNum = pageNum.trim();
		int pageCount = new Integer(pageNum).intValue();
			
		// Stops early when every page is already stored, so repeated calls add no duplicates.
		if(pageCount <= curFedbackSize)return;

		
		//read only the feedback pages that are not stored yet
		for(int i=curFedbackSize;i<pageCount;i++)
		{
				if(i>0)
				{	
					int page = i+1;
					// One-digit pages get two spaces so the page number keeps the same width. For
					// example, page 5 gives "PG  5" and page 12 gives "PG 12". Page 1 needs no
					// command because F/ already shows it.
					if(i+1 > 9)
					{
						issueEnter("PG " + page);
					}
					else
					{
						issueEnter("PG  " + page);
					}
					
				}
				Feedback fb = readFeedbackData();
				FeedbackResult fbr = new FeedbackResult(((String)resutltTextArray.at(i)).trim());
				fb.setResult(fbr);
				apar.getFeedback().add(fb);
		}
	}

	/**
	* Method is used to read Feedback Results corresponding to each
	* feedback of one Apar
	**/
	
	public static Array
	readFeedbackResultTextForFeedback() throws RetainException,InterruptedException
	{
		Array array = new Array();		
		issueKPage("TRACKING");
		
		String pageNum = Tn3270.readScreen(17,79,2);
		pageNum = pageNum.trim();
		int pageCount = new Integer(pageNum).intValue();
		
		for(int i=0;i<pageCount;i++)
		{
			if(i>0)
			{	
				int page = i+1;
				if(i+1 > 9)
				{
					issueEnter("PG " + page);
				}
				else
				{
					issueEnter("PG  " + page);
				}
				
			}
			for(int j=14;j<=23;j++)
			{
				String statusDetail = Tn3270.readScreen(j,2,8);
	
				// A blank row ends the scan of this page only; later pages are still read.
				if(statusDetail.equals("")) break;
				if(statusDetail.trim().equals("FEEDBACK"))
				{
					String arrayEntry= Tn3270.readScreen(j,31,5);
					array.add(arrayEntry.toLowerCase());
				}
			}
		}
		return array;
	}




	/** 
	* Method to read the Feedback
	* @return object of Feedback 
	**/
	public static Feedback
	readFeedbackData() throws RetainException,InterruptedException
	{
		String date = Tn3270.readScreen(14,11,8);
		date = date.trim();

		String entryDate = Tn3270.readScreen(14,33,8);
		entryDate = entryDate.trim();

		String result = Tn3270.readScreen(14,51,5);
		result = result.trim();

		String country = Tn3270.readScreen(14,62,3);
		country = country.trim();

		String repName = Tn3270.readScreen(15,2,30);
		repName = repName.trim();

		String branch = Tn3270.readScreen(15,40,3);
		branch = branch.trim();

		String phone = Tn3270.readScreen(15,53,12);
		phone = phone.trim();

		String details1 = Tn3270.readScreen(16,2,64);
		String details2 = Tn3270.readScreen(17,2,64);
		String details3 = Tn3270.readScreen(18,2,64);
		String details4 = Tn3270.readScreen(19,2,64);
		String details5 = Tn3270.readScreen(20,2,64);
		String details6 = Tn3270.readScreen(21,2,64);
		String details7 = Tn3270.readScreen(22,2,64);
		String details8 = Tn3270.readScreen(23,2,64);

		Feedback fb = new Feedback();

		fb.setFeedbackResultText(result);
		fb.setIbmRepName(repName);
		fb.setBranchOffice(branch);
		//Remove slashes from the phone number

		String phoneno = new String();
		int i;


		// Slashes are removed and anything past ten characters is dropped. For example,
		// "123/456/7890/12" becomes "1234567890".
		for ( i = 0;i<phone.length();i++ )
		{
			if (phone.charAt(i) != '/')
			{
			phoneno += phone.charAt(i);
			}
		}

		//throwing Away the Extension Number
		if(phoneno.length() > 10)
		{
			phoneno = phoneno.substring(0,10);
		}
				
		fb.setPhoneNumber(phoneno);
		fb.setCountry(country.trim());

		Date date1 = new Date();

 		try
		{
			SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd");
			df.setLenient(false);

			ParsePosition pos = new ParsePosition(0);
	
			// parse with a ParsePosition returns null instead of throwing on bad input, so an
			// unparseable entry date stores null. Two-digit years are placed by SimpleDateFormat
			// relative to the current date.
			date1 = df.parse(entryDate,pos);
	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		fb.setDateApplied(date1);

		// The rows are joined untrimmed, so any padding from each screen row stays in the details.
		fb.setDetails( details1 + details2 + details3 + details4 + details5 + details6 + details7 + details8 );
		
		return fb;
	}





	/**
	* Method Used to read SubmitterPage
	* @return String containing local fix
	**/

	public static String
	readLocalFix() throws RetainException, InterruptedException
	{
		goToSubmitterPage();

		String localfix = "";

		localfix = readLines("LOCAL FIX:","PROBLEM SUMMARY:",64,1);
		return localfix;
	}



	/**
	* Method is used to read Lines of Known Page
	* @param <code>beginHeader</code> start Text of the known text
	* @param <code>endHeader</code> end Text of the known text
	* @param <code>length</code> number of character to read per line
	* @param <code> headerlocation </code> location of text 
	* @return <code>String</code> the string 
	**/
	public static
	String readLines(String beginHeader,String endHeader,int length,int headerlocation) throws RetainException, InterruptedException
	{
		StringBuffer buffer = new StringBuffer();
		int noofpages = 0;
		boolean done = false;
		boolean readlines = false;
		boolean readfirstline = true;
		
		int pageCount = 0;
		String pageNum = Tn3270.readScreen(17,79,2);
		pageNum = pageNum.trim();
		pageCount = new Integer(pageNum).intValue();
		

		// With headers in column 2, the begin header row itself is skipped. With headers in column
		// 69, that row is read too.
		if (headerlocation == 1)
		{
		readfirstline = false;
		}
		
		for(int i=0;i<pageCount;i++)
		{
			for( int j = 14;j<24;j++)
			{
				String begin_header = null;
				String end_header = null;
				if(headerlocation == 1)
				{
					begin_header = Tn3270.readScreen(j, 2,beginHeader.length()+1);
					begin_header = begin_header.trim();

					end_header = Tn3270.readScreen(j, 2,endHeader.length()+1);
					end_header = end_header.trim();
					
					
				}
				else if (headerlocation == 0)
				{
					begin_header = Tn3270.readScreen(j, 69,beginHeader.length()+1);
					begin_header = begin_header.trim();
					
					end_header = Tn3270.readScreen(j, 69,endHeader.length()+1);
					end_header = end_header.trim();
					
				}
				if(begin_header.equals(beginHeader))
				{
					readlines = true;
				}

				if(readlines)
				{
					if (readfirstline == false )
					{
						readfirstline = true;
					}
					else
					{
						// This appends before the end header test, so a row that is both read and
						// the end header is included.
						buffer.append(Tn3270.readScreen(j, 2, length));
					}
				}

				if(end_header.equals(endHeader))
				{
					return buffer.toString();
				}
			}
			
			// Pages are advanced with [enter] up to the page count read at the start. If the end
			// header never appears, everything gathered is returned.
			Tn3270.writeCommandToHost("[enter]");
		}
		
		
		return buffer.toString();
		
	}
	



	/**
	* Method Used to update LocalFix 
	* @param <code>localFix</code> String to be entered in LOCAL FIX
	**/
	public static void
	updateLocalFix(String localFix) throws RetainException,InterruptedException
	{

		int position=0;
		int line = 1;
		int lineCount = 0;
		int stringIndex = 0;
		int maxLines = 11;
		String lastLine = "";
		String temp = "";

		goToSubmitterPage();
		
		issueEdit("ENTER KEY");


		Tn3270.writeCommandToHost("[pf3]");

		Tn3270.searchStrOnHost("OPTIONS ALLOWED ARE:", true);
		
		position = Tn3270.searchStrOnHost("LAST LINE=", false);
		
		lastLine = Tn3270.readScreen(position + 12,3).trim();
		
		position = 0;	
		try
		{
			position = Tn3270.searchStrOnHost("LOCAL FIX:", false);
		}
		catch(RetainException x)
		{

		}
		// Lines are paged 11 at a time (1, 12, 23, …) until the LOCAL FIX: label shows on screen.
		while(position==0)
		{
			line += 11;
			issueEnter(Integer.toString(line));
			try
			{
				position = Tn3270.searchStrOnHost("LOCAL FIX:", false);
			}
			catch(RetainException x)
			{

			}

		}
		// Reads the line number printed 14 positions before the label. Typing starts from that
		// line.
		String localFixLine = Tn3270.readScreen(position - 14,3);


		Tn3270.writeStringToHost (localFixLine.trim() + "/" + lastLine);
		Tn3270.writeCommandToHost("[pf2]");
		Tn3270.searchStrOnHost("PF11", true);
		Tn3270.writeCommandToHost("[pf11]");
		Tn3270.searchStrOnHost("OPTIONS ALLOWED ARE:", true);
		Tn3270.writeCommandToHost("[pf6]");
		Tn3270.searchStrOnHost("PF11", true);
		line = Integer.parseInt(localFixLine.trim());
		
		while (localFix.length() > stringIndex)
		{
			// Text goes in 64-character slices, 11 per screen, and then jumps 11 lines on. For
			// example, 800 characters make 13 slices: 11 on the first screen and 2 after the jump.
			for (lineCount=0; lineCount < maxLines && localFix.length() > stringIndex; lineCount++, stringIndex += 64)
			{
				String lineInput;
				if (localFix.length() - stringIndex >= 64)
				{
				lineInput=localFix.substring(stringIndex, stringIndex + 64);
				}
				else
				{
				lineInput=localFix.substring(stringIndex);
				}
				Tn3270.writeStringToHost(lineInput);				
			}
		
			if (localFix.length() > stringIndex)
			{
				line += 11;
				issueEnter(Integer.toString(line));
			}
		}	

		issueCompleteVerify("EDIT COMPLETED");
		
	}
	

	/**
	* Method Used to update Scratchpad
	* @param <code>scratchpad</code> String to be entered in the scratchpad
	**/
	public static void
	updateScratchpad(String scratchpad) throws RetainException,InterruptedException
	{
		int position=0;
		int line = 1;
		int lineCount = 0;
		int stringIndex = 0;
		int maxLines = 11;
		String lastLine = "";
		String temp = "";
		String lineInput=null;

		goToScratchpadPage();		

		issueEdit("OPTIONS ALLOWED ARE:");
		lastLine= Tn3270.readScreen(9,75,3);
		lastLine=lastLine.trim();
		
		Tn3270.writeCommandToHost("[tab]");
		// The scratchpad must hold at least 64 characters, or substring throws
		// StringIndexOutOfBoundsException. These first 64 fill the first line on their own.
		Tn3270.writeStringToHost(scratchpad.substring(0, 64));
		Tn3270.writeCommandToHost("[enter]");
		Tn3270.searchStrOnHost("PF11", true);
		Tn3270.writeCommandToHost("[pf11]");
		Tn3270.searchStrOnHost("OPTIONS ALLOWED ARE:", true);
		Tn3270.writeStringToHost("2/" + lastLine);
		Tn3270.writeCommandToHost("[pf2]");
		Tn3270.searchStrOnHost("PF11", true);
		Tn3270.writeCommandToHost("[pf11]");
		Tn3270.searchStrOnHost("OPTIONS ALLOWED ARE:", true);
		Tn3270.writeCommandToHost("[pf6]");
		Tn3270.searchStrOnHost("PF11", true);
		line = 1;
		scratchpad=scratchpad.substring(64);
	
		// 6976 is 109 × 64, which matches the 109-line cap below, so 110 lines at most are
		// written.
		if(scratchpad.length()>6976)
		{
			scratchpad = scratchpad.substring(0,6976);
		}

		String spData = StringUtilities.formatStringWithNewlinesWithoutTrimming(scratchpad, 64);
		StringTokenizer st = new StringTokenizer(spData, "\n");
			
		int loop = st.countTokens();
		
		if(st.countTokens() > 109)
		{
			loop = 109;
		}

		for(int i = 1; i <= loop; i++)
		{
			String spLine = st.nextToken();
			Tn3270.writeStringToHost(spLine);

			// After every 11 lines the next line number is entered. For example, after line 11 it
			// enters "12", and after 22 it enters "23".
			if((i%11)==0)
			{
				issueEnter(Integer.toString(i+1));
			}
		}		 

		issueCompleteVerify("EDIT COMPLETED");
	}
	


	/**
	* Method Used to read scratchpad
	* @return String containing scratchpad
	**/

	public static String
	readScratchpad() throws RetainException, InterruptedException
	{
		goToScratchpadPage();

		String scratchpad = "";

		scratchpad = readLines("","TRACKING",64,0);
		return scratchpad;
		
	}
	

	/**
	* Method is used to read the PTF(s) requested on the O Page
	* @return array of PTF names
	**/
	public static Array
	readRequestedPTF(Tn3270Session session) throws RetainException, InterruptedException
	{
		String beginHeader = "PTF RQSTD:";
		String endHeader = "APAR FIXED BY:";

		StringBuffer buffer = new StringBuffer();
		boolean done = false;
		int length = 63;
		Array array = new Array();
		
		while(!done)
		{
			String lastpage = session.readScreen(11,42,9);
			lastpage = lastpage.trim();


			if(lastpage.equals("LAST PAGE"))
			{
				done = true;
			}
			
			// Only rows 14–22 are scanned. Each row before the end header is kept, including the
			// header row itself.
			for( int j = 14;j<23;j++)
			{
				String begin_header = session.readScreen(j, 2,beginHeader.length()+1);
				begin_header = begin_header.trim();

				String end_header = session.readScreen(j, 2,endHeader.length()+1);
				end_header = end_header.trim();
				
				if(end_header.equals(endHeader))
				{
					done = true;
					break;
				}

				buffer.append(session.readScreen(j, 2,length).trim());
				buffer.append(" ");
			}
			// A page flagged LAST PAGE is still read before the loop stops.
			if(done)break;

			session.writeCommandToHost("[enter]");
		}

		String ptfstring = buffer.toString();

		// Drops everything up to the first colon, which removes the "PTF RQSTD:" label. For
		// example, "PTF RQSTD: A B " yields A and B. With no colon, the whole text is kept.
		ptfstring = ptfstring.substring(ptfstring.indexOf(':')+1);

		StringTokenizer st = new StringTokenizer(ptfstring);

		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			array.add(token);
		}

		return array;
	}
	
	

	

	/**
	* Method is used to read Requested PTFs on O Page and 
	* send PTF of the release reqd back
	* @param <code>aparNumber</code> name of the Apar
	* @param <code>relname</code> name of the release
	* @return <code>String</code> name of PTF 
	* 
	**/
	
	public static String
	getAS400PTFFromOPage(Tn3270Session session, String aparNumber, String relname) throws RetainException, InterruptedException
	{
		// Locking the session keeps other callers from typing into the same screen midway through
		// the sequence.
		synchronized(session)		
		{

			directRecordRead(session, aparNumber);
			
			String status = readStatus(session);
			AparState currentState = new AparState(status);
	
			if(currentState.getInt() != 4)
			{
				throw new RetainException("Read PTF for Apar  " + aparNumber + " failed  due to Invalid Apar State'"
				+ status + "' \n",new ErrorID(14));
			}
	
				String ptf = "";
	
			goToOPage(session);
	
			// The full list is read first, because each record read below leaves the O page.
			Array array = readRequestedPTF(session);
	
			String ptfrel;
			String ptfname;
		
			String ptftoreturn = "";
			for(int i=0;i<array.size();i++)
			{
				ptfname = (String)array.at(i);
	
				directRecordRead(session, ptfname);
	
				ptfrel = session.readScreen(1,58,3).trim();
				
				// If several PTFs match the release, the last one wins. If none match, "" is
				// returned.
				if(ptfrel.equals(relname))
				{
					ptftoreturn = ptfname;
				}
			}
	
			// Not reached when an exception is thrown, so the session may be left off the main
			// menu.
			MainMenu(session);
	
			return ptftoreturn;
		}
	}
	

	public static String
	routeAS400PTF(Tn3270Session session, String aparNumber,String retainReleaseName) throws RetainException, InterruptedException, SQLException
	{
		
		return routeAS400PTF(session, aparNumber, retainReleaseName, "") ;		

	}
	
}
