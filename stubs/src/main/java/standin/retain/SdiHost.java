package standin.retain;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RETAIN host's SDI service (the mainframe cannot be had here). It listens on
 * this machine, reads the requests com.ibm.retain.sdi builds (the 50-byte SDTC block whose last six
 * digits give the byte count, then the 256-byte header and the elements), keeps in memory the
 * APARs, PMRs and calls it is sent, the PTFs its APARs are routed for and the users that sign on,
 * and answers from them: a reply is a
 * 256-byte header (length at 24-31, element count at 40-47, return code at 116-123, EBCDIC digits)
 * followed by elements; a failure carries its text in element 1384, 79 bytes as in the requests.
 * Start: java -cp stubs/target/classes standin.retain.SdiHost PORT
 */
public class SdiHost implements Runnable {
	static final Charset EBCDIC = Charset.forName("Cp037");
	static final int NOT_FOUND = 256, BAD_PASSWORD = 5002, GOOD_PING = 23;
	/** Days a password stays valid after it was set. */
	static final int PASSWORD_DAYS = 90;
	/** Key under which a record keeps the day of its last change (yy/MM/dd); never sent. */
	static final int CHANGED = -1;

	/** The APAR close transactions and the close code (69) each gives; a close sets the status (68) to CLOSED. */
	static final Map<String, String> CLOSES = new HashMap<>();
	static {
		for (String close : "SSC7RET SSC8STD SSCCCAN SSCDDUP SSCFFIN SSCGSUG SSCIISV SSCJREJ SSCMMCH SSCOOEM SSCPPER SSCQREQ SSCRPRS SSCTDOC SSCUUSE SSCXURX".split(" "))
			CLOSES.put(close.substring(0, 4), close.substring(4));
	}

	private final ServerSocket server;
	private final List<List<El>> apars = new ArrayList<>(), pmrs = new ArrayList<>(), calls = new ArrayList<>();
	private final List<List<El>> ptfs = new ArrayList<>();
	/** user id -> {password, day it was set} */
	private final Map<String, Object[]> users = new HashMap<>();
	private int nextApar = 1, nextPmr = 1, nextCall = 1, nextPtf = 1;

	static class El {
		final int key;
		byte[] data;

		El(int key, byte[] data) {
			this.key = key;
			this.data = data;
		}
	}

	public SdiHost(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws IOException {
		SdiHost host = new SdiHost(Integer.parseInt(args[0]));
		System.out.println("SDI host stand-in listening on port " + host.getPort());
		host.run();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] block = new byte[50];
			in.readFully(block);
			byte[] request = new byte[Integer.parseInt(text(block, 44, 6))];
			in.readFully(request);
			OutputStream out = s.getOutputStream();
			out.write(answer(request));
			out.flush();
		} catch (IOException | RuntimeException e) {
			System.err.println("SDI host stand-in: " + e);
		}
	}

	static String text(byte[] b, int off, int len) {
		return new String(b, off, len, EBCDIC).trim();
	}

	static byte[] ebcdic(String s) {
		return s.getBytes(EBCDIC);
	}

	static List<El> parse(byte[] req) {
		List<El> list = new ArrayList<>();
		for (int pos = 256; pos + 6 <= req.length;) {
			int len = ((req[pos] & 0xff) << 8) | (req[pos + 1] & 0xff);
			if (len < 6 || pos + len > req.length)
				break;
			byte[] data = new byte[len - 6];
			System.arraycopy(req, pos + 6, data, 0, data.length);
			list.add(new El(((req[pos + 2] & 0xff) << 8) | (req[pos + 3] & 0xff), data));
			pos += len;
		}
		return list;
	}

	static El get(List<El> els, int key) {
		for (El e : els)
			if (e.key == key)
				return e;
		return null;
	}

	static String value(List<El> els, int key) {
		El e = get(els, key);
		return e == null ? null : text(e.data, 0, e.data.length);
	}

	/** The element ids the request asks for in its group 1253; null when it asks for none. */
	static List<Integer> requested(List<El> els) {
		El group = get(els, 1253);
		if (group == null)
			return null;
		List<Integer> keys = new ArrayList<>();
		for (int i = 0; i + 1 < group.data.length; i += 2)
			keys.add(((group.data[i] & 0xff) << 8) | (group.data[i + 1] & 0xff));
		return keys;
	}

	/** Elements that steer a request and are not data of a record. */
	static boolean control(int key) {
		return key == 1236 || key == 1237 || key == 1384 || key == 1253 || key == 585;
	}

	synchronized byte[] answer(byte[] req) {
		String tx = text(req, 56, 4);
		List<El> in = parse(req);
		List<El> out = new ArrayList<>();
		String id = value(in, 1236), password = value(in, 1237);
		Object[] user = users.get(id);
		if (user == null && id != null)
			users.put(id, user = new Object[] { password, LocalDate.now() });
		if (user != null && password != null && !password.equals(user[0]))
			return reply(req, out, BAD_PASSWORD, "INVALID PASSWORD FOR " + id);
		switch (tx) {
		case "PING":
			return reply(req, out, GOOD_PING, null);
		case "PMDR":
			return registration(req, in, out, id, user);
		case "SSAP":
			if (get(in, 657) != null)
				in.add(new El(1707, get(in, 657).data));
			return created(req, in, out, apars, 650, String.format("PK%05d", nextApar++));
		case "PMCE":
			if (get(in, 4) != null)
				return callOnPmr(req, in, out);
			if (value(in, 2) == null || value(in, 2).trim().isEmpty()) // a PMR made without a branch gets its center's
				put(in, 2, ebcdic(value(in, 41) == null ? "000" : value(in, 41)));
			if (get(in, 27) != null) {
				List<El> call = store(in, calls, 550, ppg(in));
				put(call, 4, ebcdic(String.format("%05d", nextPmr)));
				put(call, 561, new byte[] { 0 }); // a new call is the primary call of its PMR
			}
			return created(req, in, out, pmrs, 4, String.format("%05d", nextPmr++));
		case "SSSU":
			return search(req, in, out, apars, 650, words(value(in, 9)));
		case "PMSU":
		case "PMSR":
			return search(req, in, out, pmrs, 4, words(value(in, 9)));
		case "PMC0":
			return search(req, in, out, calls, 550, match(in, 27, 41));
		case "PMQQ":
			return queue(req, in, out);
		case "SSR4":
			return route(req, in, out);
		case "SSCS":
			return copySent(req, in, out);
		case "SSR1":
		case "SSR2":
			return sysroute(req, in, out, tx.equals("SSR2"));
		case "PSRP":
			return fesn(req, in, out);
		default:
			List<List<El>> table = get(in, 650) == null ? (get(in, 27) != null ? calls : pmrs) : tx.equals("SSPC") || find(ptfs, in) != null ? ptfs : apars;
			List<El> record = find(table, in);
			if (record == null)
				return reply(req, out, NOT_FOUND, "RECORD " + idText(in) + " NOT FOUND");
			if (!tx.equals("SSBR") && !tx.equals("PMPB") && !tx.equals("PMCB"))
				update(record, in, tx.equals("PMAT"));
			if (table == calls)
				callAction(tx, record, in, id);
			String state = Map.of("SSRT", "OPEN", "SSRO", "REOP", "SSRA", "REACT", "SSPC", "CAN", "SSFT", "FIXTST").get(tx);
			if (state != null)
				put(record, 68, ebcdic(state));
			if (CLOSES.containsKey(tx)) {
				put(record, 68, ebcdic("CLOSED"));
				put(record, 69, ebcdic(CLOSES.get(tx)));
			}
			select(record, requested(in), out);
			return reply(req, out, 0, null);
		}
	}

	private byte[] registration(byte[] req, List<El> in, List<El> out, String id, Object[] user) {
		El newPassword = get(in, 1348);
		if (newPassword != null || "PWCH".equals(value(in, 585))) {
			String pw = newPassword != null ? text(newPassword.data, 1, newPassword.data[0])
					: String.format("P%06d", new java.util.Random().nextInt(1000000));
			user[0] = pw;
			user[1] = LocalDate.now();
			out.add(new El(2107, ebcdic(pw)));
			return reply(req, out, 0, null);
		}
		dispatched(in, out, value(in, 586) == null ? id : value(in, 586));
		LocalDate expires = ((LocalDate) user[1]).plusDays(PASSWORD_DAYS);
		int days = (int) ChronoUnit.DAYS.between(LocalDate.of(1900, 1, 1), expires);
		out.add(new El(2126, new byte[] { (byte) (days >> 24), (byte) (days >> 16), (byte) (days >> 8), (byte) days }));
		out.add(new El(2125, ebcdic(expires.isAfter(LocalDate.now()) ? "N" : "Y")));
		return reply(req, out, 0, null);
	}

	private byte[] created(byte[] req, List<El> in, List<El> out, List<List<El>> table, int idKey, String number) {
		List<El> record = store(in, table, idKey, ebcdic(number));
		select(record, requested(in), out);
		if (get(out, idKey) == null)
			out.add(0, get(record, idKey));
		return reply(req, out, 0, null);
	}

	/**
	 * Routing an APAR for a new PTF: a PTF in transit for the APAR (1743, and in its outline 419)
	 * with the release, severity and PMR sent; answers its number.
	 */
	private byte[] route(byte[] req, List<El> in, List<El> out) {
		if (find(apars, in) == null)
			return reply(req, out, NOT_FOUND, "RECORD " + idText(in) + " NOT FOUND");
		List<El> data = new ArrayList<>(in);
		data.removeIf(e -> e.key == 650);
		data.add(new El(1743, get(in, 650).data));
		if (get(in, 657) != null)
			data.add(new El(1707, get(in, 657).data));
		byte[] outline = new byte[756]; // 36 entries of 21 bytes: the first names the APAR fixed (type 4, number at 13)
		outline[0] = 4;
		System.arraycopy(get(in, 650).data, 0, outline, 13, 7);
		data.add(new El(419, outline));
		select(store(data, ptfs, 650, ebcdic(String.format("UK%05d", nextPtf++))), List.of(650), out);
		return reply(req, out, 0, null);
	}

	/** Copy-send of a PTF: keeps the cover letter lines sent and adds the tracking line (405) "COPYSENT" with the day. */
	private byte[] copySent(byte[] req, List<El> in, List<El> out) {
		List<El> ptf = find(ptfs, in);
		if (ptf == null)
			return reply(req, out, NOT_FOUND, "RECORD " + idText(in) + " NOT FOUND");
		update(ptf, in, false);
		ptf.add(new El(405, ebcdic(String.format("%-64s", "COPYSENT " + LocalDate.now().format(DateTimeFormatter.ofPattern("yy/MM/dd"))))));
		return reply(req, out, 0, null);
	}

	/**
	 * Sysrouting an APAR (SSR1, or SSR2 to a closed one with the parent's close code): a new APAR
	 * with the parent's description, for the component (21) and release (258) sent, with the owner
	 * and severity sent and the parent as the APAR it is a sysroute of (1738); answers its number.
	 */
	private byte[] sysroute(byte[] req, List<El> in, List<El> out, boolean closed) {
		List<El> parent = find(apars, in);
		if (parent == null)
			return reply(req, out, NOT_FOUND, "RECORD " + idText(in) + " NOT FOUND");
		List<El> description = new ArrayList<>(parent);
		description.removeIf(e -> e.key == 650 || e.key == 68 || !closed && e.key == 69 || e.key == 419 || e.key == 1713);
		List<El> apar = store(description, apars, 650, ebcdic(String.format("PK%05d", nextApar++)));
		List<El> sent = new ArrayList<>(in);
		sent.removeIf(e -> e.key == 650);
		update(apar, sent, false);
		if (get(in, 657) != null)
			put(apar, 1707, get(in, 657).data);
		put(apar, 1738, get(in, 650).data);
		if (closed)
			put(apar, 68, ebcdic("CLOSED"));
		select(apar, List.of(650), out);
		return reply(req, out, 0, null);
	}

	/**
	 * The FESN of a component (PSRP, the component in 40 or 1530): the one a PMR or APAR of that
	 * component holds (1722, or 1091 as a PSAR sent it); blank when none does.
	 */
	private byte[] fesn(byte[] req, List<El> in, List<El> out) {
		String component = value(in, get(in, 40) != null ? 40 : 1530), fesn = "";
		for (List<List<El>> table : List.of(pmrs, apars))
			for (List<El> record : table)
				if (component != null && (component.equals(value(record, 40)) || component.equals(value(record, 21))))
					for (int key : new int[] { 1722, 1091 })
						if (fesn.isEmpty() && value(record, key) != null)
							fesn = value(record, key);
		out.add(new El(1091, ebcdic(String.format("%-7s", fesn))));
		return reply(req, out, 0, null);
	}

	/** A call's priority and page (550): the priority sent (23), else 3, and the next page. */
	private byte[] ppg(List<El> in) {
		String priority = value(in, 23);
		return new byte[] { (byte) (priority != null && priority.matches("[1-4]") ? priority.charAt(0) - '0' : 3), (byte) nextCall++ };
	}

	/** A call made on the PMR named (4, with the country when sent): a secondary call of that PMR, on the queue sent. */
	private byte[] callOnPmr(byte[] req, List<El> in, List<El> out) {
		List<El> named = new ArrayList<>(List.of(get(in, 4)));
		if (get(in, 3) != null)
			named.add(get(in, 3));
		List<El> pmr = find(pmrs, named);
		if (pmr == null)
			return reply(req, out, NOT_FOUND, "PMR " + idText(named) + " NOT FOUND");
		List<El> data = new ArrayList<>(in);
		data.removeIf(e -> e.key == 2 || e.key == 3);
		for (int key : new int[] { 2, 3 })
			if (get(pmr, key) != null)
				data.add(get(pmr, key));
		List<El> call = store(data, calls, 550, ppg(in));
		put(call, 561, new byte[] { (byte) 0x80 });
		select(call, List.of(4), out);
		return reply(req, out, 0, null);
	}

	/**
	 * What a call transaction does to the call beside its data: a dispatch (PMCU CD) gives it to the
	 * user (525), who holds one call at a time; a requeue with no change (PMCU NOCH) gives it back;
	 * a requeue (PMCR) gives it back on the target queue and center sent (587, 588); a complete
	 * (PMCC) takes it off its queue.
	 */
	private void callAction(String tx, List<El> call, List<El> in, String id) {
		String operand = value(in, 585);
		if (tx.equals("PMCU") && "CD".equals(operand)) {
			for (List<El> other : calls)
				other.removeIf(e -> e.key == 525 && id.equals(text(e.data, 0, e.data.length)));
			put(call, 525, ebcdic(id));
		} else if (tx.equals("PMCR") || tx.equals("PMCC") || tx.equals("PMCU") && "NOCH".equals(operand))
			call.removeIf(e -> e.key == 525);
		if (tx.equals("PMCR"))
			for (int[] keys : new int[][] { { 587, 27 }, { 588, 41 } })
				if (get(in, keys[0]) != null)
					put(call, keys[1], get(in, keys[0]).data);
		if (tx.equals("PMCC"))
			calls.remove(call);
	}

	/** The registration browse's queue, center and page (27, 41, 550): those of the call dispatched to the user, blank when none is. */
	private void dispatched(List<El> in, List<El> out, String user) {
		List<El> call = List.of();
		for (List<El> held : calls)
			if (user.equals(value(held, 525)))
				call = held;
		List<Integer> keys = requested(in);
		for (int key : new int[] { 27, 41, 550 })
			if (keys != null && keys.contains(key))
				out.add(get(call, key) != null ? get(call, key) : new El(key, key == 550 ? new byte[2] : ebcdic(" ")));
	}

	private List<El> store(List<El> in, List<List<El>> table, int idKey, byte[] id) {
		List<El> record = new ArrayList<>();
		record.add(new El(idKey, id));
		update(record, in, false);
		if (idKey == 650) {
			put(record, 1415, ebcdic(LocalDate.now().format(DateTimeFormatter.ofPattern("yy/MM/dd"))));
			put(record, 68, ebcdic("INTRAN"));
		}
		table.add(record);
		return record;
	}

	private static void put(List<El> record, int key, byte[] data) {
		El e = get(record, key);
		if (e == null)
			record.add(new El(key, data));
		else
			e.data = data;
	}

	/**
	 * Applies the data elements of the request; keys sent more than once replace the lines held, or
	 * add to them when append. A call's queue and center (27, 41) stay one line each, however often
	 * a request sends them.
	 */
	private static void update(List<El> record, List<El> in, boolean append) {
		Map<Integer, Integer> count = new HashMap<>();
		for (El e : in)
			if (e.key != 27 && e.key != 41)
				count.merge(e.key, 1, Integer::sum);
		for (int key : count.keySet())
			if (!control(key) && !append && count.get(key) > 1)
				record.removeIf(e -> e.key == key);
		for (El e : in)
			if (!control(e.key)) {
				if (append || count.getOrDefault(e.key, 1) > 1)
					record.add(new El(e.key, e.data));
				else
					put(record, e.key, e.data);
			}
		long now = System.currentTimeMillis() / 1000;
		put(record, 1273, new byte[] { 0, 0, (byte) (now >> 24), (byte) (now >> 16), (byte) (now >> 8), (byte) now });
		put(record, CHANGED, ebcdic(LocalDate.now().format(DateTimeFormatter.ofPattern("yy/MM/dd"))));
	}

	/** The record the identifying elements of the request name: APAR or PTF number, PMR number with branch and country, or queue and center with the call's page (its bytes). */
	private static List<El> find(List<List<El>> table, List<El> in) {
		int[] keys = get(in, 650) != null ? new int[] { 650 } : get(in, 27) != null ? new int[] { 27, 41, 550 } : new int[] { 4, 2, 3 };
		if (get(in, keys[0]) == null)
			return null;
		for (List<El> record : table) {
			boolean all = true;
			for (int key : keys)
				if (get(in, key) != null && !(key == 550 ? java.util.Arrays.equals(get(in, key).data, get(record, key).data) : value(in, key).equals(value(record, key))))
					all = false;
			if (all)
				return record;
		}
		return null;
	}

	private static String idText(List<El> in) {
		StringBuilder sb = new StringBuilder();
		for (int key : new int[] { 650, 4, 2, 3, 27, 41 })
			if (value(in, key) != null)
				sb.append(sb.length() > 0 ? "," : "").append(value(in, key));
		return sb.toString();
	}

	/**
	 * The record's elements the request asks for. A requested element the record lacks is answered
	 * as a blank line, as the host answers unset text; the feedback entries (1970-1977) are lists of
	 * which an APAR with no feedback has none. The last-alter time (1273) and a call's page (550) go
	 * with every answer, asked for or not, as the updates must send them back.
	 */
	private static void select(List<El> record, List<Integer> keys, List<El> out) {
		for (El e : record)
			if (e.key >= 0 && (keys == null || keys.contains(e.key) || e.key == 1273 || e.key == 550))
				out.add(e);
		if (keys != null)
			for (int key : keys)
				if (get(record, key) == null && !control(key) && (key < 1970 || key > 1977))
					out.add(new El(key, ebcdic(String.format("%70s", ""))));
	}

	private static List<String> words(String search) {
		List<String> words = new ArrayList<>();
		for (String w : (search == null ? "" : search).toUpperCase().split("\\s+"))
			if (w.length() > 0)
				words.add(w);
		return words;
	}

	/**
	 * A search word matches a record holding it in one of its texts; "Rnnn" matches the release
	 * (258) and "LCyy/MM/dd-LCyy/MM/dd" the day of the record's last change.
	 */
	private static boolean matches(List<El> record, List<String> words) {
		for (String w : words) {
			boolean found = false;
			if (w.startsWith("LC") && w.contains("-LC")) {
				String day = value(record, CHANGED);
				String[] range = w.substring(2).split("-LC");
				found = day != null && day.compareTo(range[0]) >= 0 && day.compareTo(range[1]) <= 0;
			} else if (w.length() == 4 && w.charAt(0) == 'R' && w.substring(1).equals(value(record, 258)))
				found = true;
			for (El e : record)
				found |= e.key >= 0 && text(e.data, 0, e.data.length).toUpperCase().contains(w);
			if (!found)
				return false;
		}
		return true;
	}

	/** Search criteria of a call list: the queue and center sent. */
	private static List<String> match(List<El> in, int... keys) {
		List<String> words = new ArrayList<>();
		for (int key : keys)
			if (value(in, key) != null)
				words.add(value(in, key).toUpperCase());
		return words;
	}

	private byte[] search(byte[] req, List<El> in, List<El> out, List<List<El>> table, int idKey, List<String> words) {
		List<Integer> keys = requested(in);
		int hits = 0;
		for (List<El> record : table) {
			if (!matches(record, words))
				continue;
			hits++;
			java.io.ByteArrayOutputStream group = new java.io.ByteArrayOutputStream();
			for (El e : record)
				if (e.key >= 0 && (e.key == idKey || keys == null || keys.contains(e.key))) {
					int len = e.data.length + 4;
					group.write(new byte[] { (byte) (len >> 8), (byte) len, (byte) (e.key >> 8), (byte) e.key }, 0, 4);
					group.write(e.data, 0, e.data.length);
				}
			out.add(new El(32, group.toByteArray()));
		}
		out.add(0, new El(11, new byte[] { (byte) (hits >> 24), (byte) (hits >> 16), (byte) (hits >> 8), (byte) hits }));
		return reply(req, out, 0, null);
	}

	/**
	 * Queue query: the queue and center asked for and the calls held on it: in all (1182), and per
	 * priority 1-4 (the first byte of the call's 550) those queued (1190, 1200, 1210, 1280) and
	 * those dispatched (1191, 1201, 1211, 1281).
	 */
	private byte[] queue(byte[] req, List<El> in, List<El> out) {
		List<String> words = match(in, 27, 41);
		int[][] byPriority = { { 1190, 1200, 1210, 1280 }, { 1191, 1201, 1211, 1281 } };
		Map<Integer, Integer> counts = new HashMap<>();
		counts.put(1182, 0);
		for (int[] keys : byPriority)
			for (int key : keys)
				counts.put(key, 0);
		for (List<El> call : calls)
			if (matches(call, words)) {
				counts.merge(1182, 1, Integer::sum);
				counts.merge(byPriority[get(call, 525) == null ? 0 : 1][Math.max(1, Math.min(4, get(call, 550).data[0])) - 1], 1, Integer::sum);
			}
		if (get(in, 27) != null)
			out.add(get(in, 27));
		if (get(in, 41) != null)
			out.add(get(in, 41));
		List<Integer> keys = requested(in);
		for (int key : keys == null ? List.of(1182) : keys)
			if (counts.containsKey(key))
				out.add(new El(key, new byte[] { (byte) (counts.get(key) >> 8), (byte) (int) counts.get(key) }));
		return reply(req, out, 0, null);
	}

	private static byte[] reply(byte[] req, List<El> out, int rc, String message) {
		if (message != null)
			out.add(new El(1384, ebcdic(String.format("%-79s", message))));
		int length = 256;
		for (El e : out)
			length += e.data.length + 6;
		byte[] reply = new byte[length];
		System.arraycopy(req, 0, reply, 0, 256);
		digits(reply, 24, length);
		digits(reply, 40, out.size());
		digits(reply, 116, rc);
		int pos = 256;
		for (El e : out) {
			int len = e.data.length + 6;
			reply[pos] = (byte) (len >> 8);
			reply[pos + 1] = (byte) len;
			reply[pos + 2] = (byte) (e.key >> 8);
			reply[pos + 3] = (byte) e.key;
			System.arraycopy(e.data, 0, reply, pos + 6, e.data.length);
			pos += len;
		}
		return reply;
	}

	private static void digits(byte[] b, int off, int n) {
		System.arraycopy(ebcdic(String.format("%08d", n)), 0, b, off, 8);
	}
}
