/*
 * Runnable that defers an ExportJob.finish call, using the job, slot, path and stats captured at
 * construction.
 */
package unnamed;

import com.admob.ads.editor.ExportJob;
import com.admob.ads.editor.ExportStats;

public final class ExportTask2 implements Runnable {
    public final byte kind;
    public final ExportJob job;
    public final int slot;
    public final String path;
    public final ExportStats stats;

    public ExportTask2(ExportJob job, int slot, String path, ExportStats stats, byte kind) {
        this.kind = kind;
        this.job = job;
        this.slot = slot;
        this.path = path;
        this.stats = stats;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ExportJob job = this.job;
        int slot = this.slot;
        String path = this.path;
        ExportStats stats = this.stats;
        // Both kind values lead to the same finish call with the stored arguments.
        switch (this.kind) {
            case 0:
                ExportJob.finish(job, slot, path, stats);
                return;
            default:
                ExportJob.finish(job, slot, path, stats);
                return;
        }
    }
}
