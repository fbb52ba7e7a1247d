/*
 * Handles SQLite corruption by deleting the database's files. It first makes sure the
 * `DatabaseHolder` stored in the shared `EditorBridge` wraps the reported database. A database
 * that is already closed loses only its own file. An open one has its attached databases listed,
 * is closed, and then each attached file is deleted, falling back to the main path if listing
 * failed.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import java.io.IOException;

public final class CorruptionHandler implements DatabaseErrorHandler {
   public final AlertDialogBuilder helper;
   public final EditorBridge holder;

   @Override
   public final void onCorruption(SQLiteDatabase dbObj) {
      // read for its side effect of initializing the class
      int marker = DbConstants.MARKER;
      EditorBridge holder = this.holder;
      DatabaseHolder dbRef = (DatabaseHolder) holder.target;
      // A missing holder, or one wrapping a different database, is replaced, so afterwards
      // `holder.target` always refers to `dbObj`.
      if (dbRef == null || !dbRef.db.equals(dbObj)) {
         dbRef = new DatabaseHolder(dbObj);
         holder.target = dbRef;
      }

      SQLiteDatabase db = dbRef.db;
      // For a closed database only its own path is deleted, and a null path deletes nothing.
      if (!db.isOpen()) {
         String path = db.getPath();
         if (path != null) {
            AlertDialogBuilder.deleteDatabaseFile(path);
         }
         return;
      }

      Iterable<Pair<String, String>> attachedDatabases = null;
      // The attachment list is read before closing. Errors from listing or closing are swallowed,
      // so the `finally` block still deletes files.
      try {
         try {
            attachedDatabases = db.getAttachedDbs();
         } catch (SQLiteException e) {
         }

         try {
            dbRef.close();
         } catch (IOException e) {
         }
      } finally {
         if (attachedDatabases != null) {
            for (Pair<String, String> pair : attachedDatabases) {
               AlertDialogBuilder.deleteDatabaseFile(pair.second);
            }
         } else {
            String path = db.getPath();
            if (path != null) {
               AlertDialogBuilder.deleteDatabaseFile(path);
            }
         }
      }
   }

   public CorruptionHandler(AlertDialogBuilder helper, EditorBridge holder) {
      this.helper = helper;
      this.holder = holder;
   }
}
