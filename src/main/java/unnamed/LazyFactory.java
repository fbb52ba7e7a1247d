package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A [TaskBody] that, depending on its kind, creates an empty result array sized like the source array
 * or resolves the ad quality datastore file.
 */
public final class LazyFactory implements TaskBody {
    public final byte kind;
    public final Object source;

    public LazyFactory(Object dataSource, byte type) {
        this.kind = type;
        this.source = dataSource;
    }

    @Override
    public final Object get() {
        byte type = this.kind;
        Object src = this.source;
        switch (type) {
            case 0:
                return new ResultValue[((SourceEntry[]) src).length];
            default:
                Context context = (Context) src;

                context.getClass();
                Context appContext = context.getApplicationContext();
                File filesDir = appContext.getFilesDir();
                File file = new File(filesDir, "datastore/ad_quality_data.pb");
                return file;
        }
    }
}
