/*
 * Stores crash-session data as UTF-8 text files in the directories held by a FileStore.
 * persistEvent serializes one event with the shared serializer and writes it to a numbered file in
 * that session's directory. It then lists the directory through a filter, sorts the matches and
 * deletes from the front of the sorted list until the count is within the limit read from
 * settings. listAllFiles collects session and report files in a fixed order, and readFile and
 * writeFile do whole-file UTF-8 input and output.
 */
package app.crash.session;

import android.util.Log;

import androidx.activity.f_2;
import androidx.annotation.NonNull;

import cd.c_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import oc.k_2;

import qc.l_2;

import s1.a0_2;

import vc.d_2;
import vc.g_2;

public final class SessionFileStore {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final int MAX_OPEN_SESSIONS = 15;
    public static final rc.b_2 serializer = new rc.b_2();
    public static final a0_2 FILE_COMPARATOR = new a0_2(5);
    public static final k_2 SESSION_DIR_FILTER = new k_2(2);
    /**
     * Shared by every session handled by this instance, so each event file gets a distinct
     * sequence number from getAndIncrement, even across sessions.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final FileStore fileStore;
    @NonNull
    public final g_2 settings;

    public SessionFileStore(FileStore fileStore_, d_2 settingsProvider) {
        fileStore = fileStore_;
        settings = settingsProvider;
    }

    public static void deleteFiles(List files) {
        for (File file : (List<File>) files) {
            file.delete();
        }
    }

    @NonNull
    public static String readFile(@NonNull final File file) throws IOException {
        final byte[] buffer = new byte[8192];
        try (final ByteArrayOutputStream contents = new ByteArrayOutputStream()) {
            try (FileInputStream input = new FileInputStream(file)) {
                while (true) {
                    final int n = input.read(buffer);
                    if (n <= 0) {
                        break;
                    }
                    contents.write(buffer, 0, n);
                }
            }
            return new String(contents.toByteArray(), UTF8);
        }
    }

    /**
     * FileOutputStream truncates any existing file, and try-with-resources closes and flushes the
     * writer even if write throws.
     */
    public static void writeFile(File file, String contents) throws IOException {
        try (final OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            writer.write(contents);
        }
    }

    /**
     * Open and closed session entries are merged and then sorted together with FILE_COMPARATOR.
     * Reports are sorted on their own and appended afterwards, so they always follow every session
     * entry whatever the comparator decides.
     */
    public final ArrayList listAllFiles() {
        final ArrayList files = new ArrayList();
        final FileStore fileStore = this.fileStore;
        final List openSessions = FileStore.toList(fileStore.openSessionsDir.listFiles());
        files.addAll(openSessions);
        final List closedSessions = FileStore.toList(fileStore.closedSessionsDir.listFiles());
        files.addAll(closedSessions);
        final a0_2 fileComparator = FILE_COMPARATOR;
        Collections.sort(files, fileComparator);
        final List singleSessionReports = FileStore.toList(fileStore.reportsDir.listFiles());
        Collections.sort(singleSessionReports, fileComparator);
        files.addAll(singleSessionReports);
        return files;
    }

    public final void persistEvent(@NonNull l_2 event, @NonNull String sessionId, boolean isRecoveredEvent) {
        final FileStore fs = fileStore;
        // The pruning limit is read before the write, so the event written below counts toward it.
        final int maxOpenEvents = ((d_2) settings).b().a.a;
        serializer.getClass();
        final c_2 ser = rc.b_2.a;
        ser.getClass();
        final StringWriter strwtr = new StringWriter();
        // An IOException from the serializer is ignored, and the file is still written with
        // whatever text the StringWriter holds at that point.
        try {
            ser.a(event, strwtr);
        } catch (IOException e) {
            //NOP
        }
        final String eventStr = strwtr.toString();
        // %010d pads the counter to ten digits, so 7 becomes 0000000007 and names of equal width
        // compare as strings in numeric order. The third piece is "_" only for recovered events.
        final String eventFileName = f_2.c("event", String.format(Locale.US, "%010d", eventCounter.getAndIncrement()), isRecoveredEvent ? "_" : "");
        try {
            writeFile(fs.getEventFile(sessionId, eventFileName), eventStr);
        } catch (IOException e) {
            // A failed write is only logged; pruning below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        final FileStore fs1 = fs;
        final k_2 filter = new k_2(1);
        fs1.getClass();
        final File sessionDir = new File(fs1.sessionsRoot, sessionId);
        // mkdirs makes sure the directory exists before listFiles is called on it, since listFiles
        // returns null for a missing directory.
        sessionDir.mkdirs();
        final List events = FileStore.toList(sessionDir.listFiles(filter));
        Collections.sort(events, new a0_2(4));
        // drop the oldest events until no more than the allowed number remain
        for (int size = events.size(), i = 0; size > maxOpenEvents && i < events.size(); ++i, --size) {
            // With 12 matching files and a limit of 8, indices 0 to 3 are deleted and size falls
            // from 12 to 8, which ends the loop.
            final File toRemove = (File) events.get(i);
            FileStore.delete(toRemove);
        }
    }
}
