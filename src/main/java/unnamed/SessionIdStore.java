package unnamed;

import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Caches the current session id and its quality session id; every access locks on the cache
 * object.
 */
public final class SessionIdStore {

   public final CollectionArbiter fileStore;
   public final AppDatabase cache;

   public SessionIdStore(CollectionArbiter arbiter, EventWriter eventWriter) {
      this.fileStore = arbiter;
      AppDatabase cCache = new AppDatabase();
      cCache.sessionId = null;
      cCache.qualitySessionId = null;
      cCache.eventWriter = eventWriter;
      this.cache = cCache;
   }

   public final String getSessionId(String sessionId) {
      AppDatabase cache = this.cache;
      String qualitySessionId;
      synchronized (cache) {
         // For any other session id, the value is read from that session's directory, which is
         // created if absent, and the cached value is not used.
         if (!Objects.equals((String) cache.sessionId, sessionId)) {
            EventWriter writer = (EventWriter) cache.eventWriter;
            File sessionDir = new File((File) writer.rootDir, sessionId);
            sessionDir.mkdirs();
            List files = EventWriter.safeArrayToList(sessionDir.listFiles(AppDatabase.SESSION_FILE_FILTER));
            String storedId;
            // If no file matches, the result is null and a warning is logged.
            if (files.isEmpty()) {
               storedId = null;
               Log.w("FirebaseCrashlytics", "Unable to read App Quality Sessions session id.", null);
            } else {
               // The id follows a 4-character prefix in the file name.
               storedId = ((File) Collections.min(files, AppDatabase.FILE_COMPARATOR)).getName().substring(4);
            }
            return storedId;
         }
         qualitySessionId = (String) cache.qualitySessionId;
      }
      return qualitySessionId;
   }

   public final void setSessionId(String sessionId) {
      AppDatabase cache = this.cache;
      synchronized (cache) {
         // Persisting happens only when the id changes, and the cached quality session id is
         // written alongside it.
         if (!Objects.equals((String) cache.sessionId, sessionId)) {
            AppDatabase.persist((EventWriter) cache.eventWriter, sessionId, (String) cache.qualitySessionId);
            cache.sessionId = sessionId;
         }
      }
   }
}
