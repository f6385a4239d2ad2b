/*
 * Stand-in for a version-control family server (the host the 002_cmvc client API talks to).
 * It speaks the client's packet protocol on a local port, takes the remote calls defined by the
 * client's own RPC definitions (com/ibm/sdwb/cmvc/client/api/ni/xml/*RPC.xml on the classpath)
 * and answers them from a small in-memory store of users, releases, files and tracks.
 * Start: java standin.cmvc.FamilyServer <port> [user=password ...]
 */
package standin.cmvc;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.JarURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.jar.JarEntry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.digest.UnixCrypt;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FamilyServer {

    /** Server version: new extract path (>= 18005), ReleaseTrackAdd (>= 50000), plain calls. */
    public static final int VERSION = 50000;
    private static final String RPC_DIR = "com/ibm/sdwb/cmvc/client/api/ni/xml/";
    private static final int BLOCK = 2048;

    /** Return codes the client knows by number. */
    static final int USERNAME_BAD = 155;
    static final int PASSWORD_BAD = 2773;

    static class FieldDef {
        String name, type, direction;
        int version;
    }

    static class RpcDef {
        String name;
        List<FieldDef> fields = new ArrayList<>();
    }

    static class FileEntry {
        byte[] content;
        int version;
        String component, fmode, lockedBy;
        long modified;
    }

    private final Map<Integer, RpcDef> rpcs = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();        // login -> crypt(3) hash
    private final Map<String, String> sessions = new HashMap<>();     // session id -> login
    private final Map<String, TreeMap<String, FileEntry>> releases = new HashMap<>();
    private final Set<String> tracks = new HashSet<>();               // release:defect
    private final Set<String> relations = new HashSet<>();            // coreqs and prereqs
    private final int minAlpha = 1, minLength = 6, minNumber = 1;
    private ServerSocket serverSocket;

    public FamilyServer() throws Exception {
        loadRpcDefinitions();
    }

    /** Adds a user whose password is kept as the family keeps it, crypt(3)-encrypted. */
    public synchronized void addUser(String login, String password) {
        users.put(login, encrypt(login, password));
    }

    /** The same password encryption as the client: crypt(3) salted from the user name. */
    static String encrypt(String login, String password) {
        String salt = "" + login.charAt(login.length() - 1) + login.charAt(0);
        return UnixCrypt.crypt(password, salt).substring(2);
    }

    /** Listens on the loopback port (0 picks a free one) and serves each connection in a thread. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    Thread t = new Thread(() -> new Connection(s).run());
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void loadRpcDefinitions() throws Exception {
        URL dir = FamilyServer.class.getClassLoader().getResource(RPC_DIR);
        if (dir == null) {
            throw new IOException(RPC_DIR + " is not on the classpath");
        }
        DocumentBuilder builder = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder();
        List<String> names = new ArrayList<>();
        if (dir.getProtocol().equals("jar")) {
            Enumeration<JarEntry> entries = ((JarURLConnection) dir.openConnection()).getJarFile().entries();
            while (entries.hasMoreElements()) {
                String n = entries.nextElement().getName();
                if (n.startsWith(RPC_DIR) && n.endsWith("RPC.xml")) {
                    names.add(n);
                }
            }
        } else {
            for (String n : new File(dir.toURI()).list()) {
                if (n.endsWith("RPC.xml")) {
                    names.add(RPC_DIR + n);
                }
            }
        }
        for (String n : names) {
            try (InputStream in = FamilyServer.class.getClassLoader().getResourceAsStream(n)) {
                Element root = builder.parse(in).getDocumentElement();
                RpcDef def = new RpcDef();
                def.name = root.getAttribute("name");
                NodeList fields = root.getElementsByTagName("Field");
                for (int i = 0; i < fields.getLength(); i++) {
                    Element f = (Element) fields.item(i);
                    FieldDef fd = new FieldDef();
                    fd.name = f.getAttribute("name");
                    fd.type = f.getAttribute("dataType");
                    fd.direction = f.getAttribute("direction");
                    fd.version = Integer.parseInt(f.getAttribute("versionIntroduced"));
                    def.fields.add(fd);
                }
                rpcs.put(Integer.valueOf(root.getAttribute("key")), def);
            }
        }
    }

    /** One client connection: version queries, calls, and the file transfers they start. */
    private class Connection {
        private final Socket socket;
        private DataInputStream in;
        private OutputStream out;
        private String user;          // after Init
        private String loggedIn;      // after LogIn on this connection
        private byte[] pendingFile;   // sent on the next P
        private final LinkedList<String> extractQueue = new LinkedList<>();
        private String extractRelease;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (Socket s = socket) {
                in = new DataInputStream(s.getInputStream());
                out = new BufferedOutputStream(s.getOutputStream());
                char[] type = new char[1];
                byte[] payload;
                while ((payload = read(type)) != null) {
                    switch (type[0]) {
                        case '?': write('L', String.valueOf(VERSION)); break;
                        case 'C': call(new String(payload, StandardCharsets.US_ASCII)); break;
                        case 'P': sendPendingFile(); break;
                        case 'K': return;
                        default: break;   // R: the client is done with a file
                    }
                }
            } catch (IOException e) {
                // connection dropped
            }
        }

        private void call(String payload) throws IOException {
            int comma = payload.indexOf(',');
            RpcDef def = rpcs.get(Integer.valueOf(comma < 0 ? payload : payload.substring(0, comma)));
            if (def == null) {
                write('N', (String) null);
                return;
            }
            write('A', (String) null);
            Map<String, String> values = new HashMap<>();
            Map<String, byte[]> uploads = new HashMap<>();
            for (FieldDef f : def.fields) {
                if (!f.direction.equals("in") || f.version > VERSION) {
                    continue;
                }
                if (f.type.equals("textbuff") || f.type.equals("globaltext")) {
                    values.put(f.name, readText());
                } else if (f.type.equals("xferfile")) {
                    uploads.put(f.name, readUpload());
                } else {
                    char[] type = new char[1];
                    byte[] value = read(type);
                    if (value == null) throw new EOFException();
                    values.put(f.name, new String(value, StandardCharsets.US_ASCII));
                }
            }
            Map<String, String> result = new HashMap<>();
            pendingFile = null;
            int rc;
            synchronized (FamilyServer.this) {
                rc = handle(def.name, values, uploads, result);
            }
            if (rc != 0) {
                pendingFile = null;
            }
            result.put("rc", String.valueOf(rc));
            for (FieldDef f : def.fields) {
                if (!f.direction.equals("out") || f.version > VERSION || f.type.equals("xferfile")) {
                    continue;
                }
                String v = result.get(f.name);
                if (f.type.equals("textbuff") || f.type.equals("globaltext")) {
                    writeText(v == null ? "" : v);
                } else if (f.type.startsWith("long") || f.type.equals("globallong")) {
                    write('L', v == null ? "0" : v);
                } else {
                    write('S', v == null ? "" : v);
                }
            }
        }

        /** Carries out one call against the store; result gets the out values, rc is returned. */
        private int handle(String rpc, Map<String, String> v, Map<String, byte[]> up, Map<String, String> r) {
            switch (rpc) {
                case "Init": return init(v, r);
                case "LogIn": {
                    String login = v.get("login");
                    if (!users.containsKey(login)) return fail(r, USERNAME_BAD, "User " + login + " is not known to the family.");
                    if (!users.get(login).equals(v.get("cmvcpw"))) return fail(r, PASSWORD_BAD, "The password for " + login + " is not correct.");
                    if (!empty(v.get("cmvcpp"))) sessions.put(v.get("cmvcpp"), login);
                    loggedIn = login;
                    return ok(r, "User " + login + " is logged in.");
                }
                case "LogOut":
                    if (v.get("login").equals(sessions.get(v.get("cmvcpp")))) sessions.remove(v.get("cmvcpp"));
                    return ok(r, "User " + v.get("login") + " is logged out.");
                case "UserRules":
                    if (!users.containsKey(v.get("login"))) return fail(r, USERNAME_BAD, "User " + v.get("login") + " is not known to the family.");
                    r.put("minAlpha", "" + minAlpha);
                    r.put("minLength", "" + minLength);
                    r.put("minNumber", "" + minNumber);
                    return 0;
                case "UserResetPW":
                    if (!v.get("login").equals(loggedIn)) return fail(r, PASSWORD_BAD, "Log in as " + v.get("login") + " before changing the password.");
                    users.put(loggedIn, v.get("newPassword"));
                    return ok(r, "The password of " + loggedIn + " was changed.");
                default:
                    break;
            }
            if (user == null) {
                return fail(r, 1, "The call " + rpc + " needs an authenticated user (Init).");
            }
            switch (rpc) {
                case "FileCreate": return fileCreate(v, up, r);
                case "FileCheckIn": return fileCheckIn(v, up, r);
                case "FileCheckOut":
                case "FileExtract":
                case "FileDelete": return fileAccess(rpc, v, r);
                case "ReleaseExtract": {
                    TreeMap<String, FileEntry> files = releases.get(v.get("release"));
                    if (files == null) return fail(r, 21, "Release " + v.get("release") + " does not exist.");
                    extractQueue.clear();
                    extractRelease = v.get("release");
                    for (Map.Entry<String, FileEntry> e : files.entrySet()) {
                        if (empty(v.get("component")) || v.get("component").equals(e.getValue().component)) extractQueue.add(e.getKey());
                    }
                    r.put("fileCount", "" + extractQueue.size());
                    return ok(r, extractQueue.size() + " file(s) of release " + extractRelease + " to extract.");
                }
                case "ReleaseExtractFetch":
                case "ReleaseExtractInfo": {
                    if (extractQueue.isEmpty()) return fail(r, 24, "There are no more files to extract.");
                    String path = extractQueue.removeFirst();
                    FileEntry f = releases.get(extractRelease).get(path);
                    r.put("pathName", path);
                    r.put("fileType", "text");
                    r.put("fmode", f.fmode);
                    r.put("deleteName", "");
                    SimpleDateFormat gmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
                    r.put("fileGMT", gmt.format(new Date(f.modified)));
                    if (rpc.equals("ReleaseExtractFetch")) pendingFile = f.content;
                    return 0;
                }
                case "ReleaseExtractFile": {
                    TreeMap<String, FileEntry> files = releases.get(v.get("releaseName"));
                    FileEntry f = (files == null) ? null : files.get(v.get("pathName"));
                    if (f == null) return fail(r, 22, "File " + v.get("pathName") + " does not exist.");
                    r.put("fmode", f.fmode);
                    pendingFile = f.content;
                    return 0;
                }
                case "CoreqCreate": return relate(v.get("release"), v.get("defect"), v.get("release"), v.get("secondaryDefect"), null, "corequisite", r);
                case "PrereqCreate":
                    return relate(v.get("release"), v.get("defect"), empty(v.get("preqRel")) ? v.get("release") : v.get("preqRel"),
                                  v.get("preqDefect"), v.get("preqFam"), "prerequisite", r);
                default:
                    return fail(r, 2, "The call " + rpc + " is not supported by this family.");
            }
        }

        private int init(Map<String, String> v, Map<String, String> r) {
            String real = v.get("realLogin");
            String who = empty(v.get("effectiveLogin")) ? real : v.get("effectiveLogin");
            user = null;
            if (!users.containsKey(real) || !users.containsKey(who)) return fail(r, USERNAME_BAD, "User " + who + " is not known to the family.");
            String mode = v.get("cmvcmode");
            if ("HOST".equals(mode)) {
                if (!socket.getInetAddress().isLoopbackAddress()) return fail(r, 9, "User " + real + " may not log in from " + socket.getInetAddress() + ".");
            } else if ("PW".equals(mode)) {
                if (!real.equals(sessions.get(v.get("cmvcpp"))) && !users.get(real).equals(v.get("cmvcpw"))) {
                    return fail(r, PASSWORD_BAD, "The password for " + real + " is not correct.");
                }
            } else {
                return fail(r, 9, "The authentication mode " + mode + " is not accepted.");
            }
            user = who;
            return 0;
        }

        private int fileCreate(Map<String, String> v, Map<String, byte[]> up, Map<String, String> r) {
            TreeMap<String, FileEntry> files = releases.computeIfAbsent(v.get("release"), k -> new TreeMap<>());
            String path = v.get("pathName");
            if (files.containsKey(path)) return fail(r, 20, "File " + path + " already exists in release " + v.get("release") + ".");
            FileEntry f = new FileEntry();
            f.content = up.getOrDefault("file", new byte[0]);
            f.version = 1;
            f.component = v.get("component");
            f.fmode = (empty(v.get("fmode")) || v.get("fmode").equals("0")) ? "644" : v.get("fmode");
            f.modified = System.currentTimeMillis();
            files.put(path, f);
            addTrack(v.get("release"), v.get("defect"));
            return ok(r, path + " 1.1 created in release " + v.get("release") + ".");
        }

        private int fileCheckIn(Map<String, String> v, Map<String, byte[]> up, Map<String, String> r) {
            FileEntry f = find(v, r);
            if (f == null) return Integer.parseInt(r.get("rc"));
            if (f.lockedBy != null && !f.lockedBy.equals(user)) return fail(r, 23, v.get("pathName") + " is checked out by " + f.lockedBy + ".");
            f.content = up.getOrDefault("file", new byte[0]);
            f.version++;
            f.lockedBy = null;
            f.modified = System.currentTimeMillis();
            addTrack(v.get("release"), v.get("defect"));
            return ok(r, v.get("pathName") + " 1." + f.version + " checked in.");
        }

        private int fileAccess(String rpc, Map<String, String> v, Map<String, String> r) {
            FileEntry f = find(v, r);
            if (f == null) return Integer.parseInt(r.get("rc"));
            String path = v.get("pathName");
            if (!rpc.equals("FileExtract") && f.lockedBy != null && !f.lockedBy.equals(user)) {
                return fail(r, 23, path + " is checked out by " + f.lockedBy + ".");
            }
            if (rpc.equals("FileDelete")) {
                releases.get(v.get("release")).remove(path);
                addTrack(v.get("release"), v.get("defect"));
                return ok(r, path + " deleted.");
            }
            if (rpc.equals("FileCheckOut")) f.lockedBy = user;
            r.put("pathName", path);
            r.put("fileType", "text");
            r.put("fmode", f.fmode);
            pendingFile = f.content;
            return ok(r, path + " 1." + f.version);
        }

        private FileEntry find(Map<String, String> v, Map<String, String> r) {
            TreeMap<String, FileEntry> files = releases.get(v.get("release"));
            if (files == null) {
                fail(r, 21, "Release " + v.get("release") + " does not exist.");
                return null;
            }
            FileEntry f = files.get(v.get("pathName"));
            if (f == null) fail(r, 22, "File " + v.get("pathName") + " does not exist in release " + v.get("release") + ".");
            return f;
        }

        private int relate(String rel, String defect, String otherRel, String other, String family,
                           String kind, Map<String, String> r) {
            if (!tracks.contains(rel + ":" + defect)) return fail(r, 25, "There is no track for " + defect + " in release " + rel + ".");
            boolean external = !empty(family);
            if (!external && !tracks.contains(otherRel + ":" + other)) return fail(r, 25, "There is no track for " + other + " in release " + otherRel + ".");
            if (!external && rel.equals(otherRel) && defect.equals(other)) return fail(r, 26, "A track cannot be its own " + kind + ".");
            String key = kind + " " + rel + ":" + defect + " " + (external ? family + "@" : "") + otherRel + ":" + other;
            if (!relations.add(key)) return fail(r, 27, "That " + kind + " already exists.");
            return ok(r, "The " + kind + " " + otherRel + ":" + other + " of " + rel + ":" + defect + " was created.");
        }

        private void addTrack(String release, String defect) {
            if (!empty(defect)) tracks.add(release + ":" + defect);
        }

        private int ok(Map<String, String> r, String msg) {
            r.put("msgBuff", msg + "\n");
            return 0;
        }

        private int fail(Map<String, String> r, int rc, String msg) {
            r.put("msgBuff", msg + "\n");
            r.put("rc", String.valueOf(rc));
            return rc;
        }

        private boolean empty(String s) {
            return s == null || s.trim().length() == 0;
        }

        // ---- packets: 0x01, type, four ASCII length digits, payload ----

        private byte[] read(char[] type) throws IOException {
            int start = in.read();
            if (start == -1) {
                return null;
            }
            type[0] = (char) in.readUnsignedByte();
            byte[] len = new byte[4];
            in.readFully(len);
            byte[] payload = new byte[Integer.parseInt(new String(len, StandardCharsets.US_ASCII))];
            in.readFully(payload);
            return payload;
        }

        private byte[] expect(char wanted) throws IOException {
            char[] type = new char[1];
            byte[] payload = read(type);
            if (payload == null) throw new EOFException();
            if (type[0] != wanted) throw new IOException("expected a '" + wanted + "' packet, got '" + type[0] + "'");
            return payload;
        }

        private String readText() throws IOException {
            StringBuilder sb = new StringBuilder();
            char[] type = new char[1];
            byte[] payload;
            while ((payload = read(type)) != null && type[0] == 'T') {
                sb.append(new String(payload, StandardCharsets.US_ASCII));
            }
            return sb.toString();
        }

        /** F, the size as L, our A, data blocks to an empty B, our A. */
        private byte[] readUpload() throws IOException {
            expect('F');
            expect('L');
            write('A', (String) null);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] block;
            while ((block = expect('B')).length != 0) {
                data.write(block);
            }
            write('A', (String) null);
            return data.toByteArray();
        }

        private void sendPendingFile() throws IOException {
            byte[] data = (pendingFile == null) ? new byte[0] : pendingFile;
            for (int off = 0; off < data.length; off += BLOCK) {
                byte[] block = new byte[Math.min(BLOCK, data.length - off)];
                System.arraycopy(data, off, block, 0, block.length);
                write('B', block);
            }
            write('B', new byte[0]);
            pendingFile = null;
        }

        private void writeText(String text) throws IOException {
            for (int off = 0; off < text.length(); off += BLOCK) {
                write('T', text.substring(off, Math.min(text.length(), off + BLOCK)));
            }
            write('Z', (String) null);
        }

        private void write(char type, String payload) throws IOException {
            write(type, payload == null ? new byte[0] : payload.getBytes(StandardCharsets.US_ASCII));
        }

        private void write(char type, byte[] payload) throws IOException {
            out.write(1);
            out.write(type);
            out.write(String.format("%04d", payload.length).getBytes(StandardCharsets.US_ASCII));
            out.write(payload);
            out.flush();
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("Usage: java standin.cmvc.FamilyServer <port> [user=password ...]");
            System.exit(1);
        }
        FamilyServer server = new FamilyServer();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            server.addUser(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        int port = server.start(Integer.parseInt(args[0]));
        System.out.println("Family stand-in (server version " + VERSION + ") listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
