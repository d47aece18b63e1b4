package app.remote;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The cached server list: one JSON row a server, as ServerSyncCallback writes them. */
public final class CacheDatabase extends SQLiteOpenHelper {
    public CacheDatabase(Context context) {
        super(context, "cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE h23sjadklfhjkfds (hsjadsdk52lfhjkfds TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
