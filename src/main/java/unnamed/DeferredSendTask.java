/*
 * Takes a snapshot of its six fields and checks the host view model's loudnessJob. If a job is
 * set, it appends a fresh task with the same arguments to host.pendingRunnables instead of
 * running. Otherwise it calls host.analyseLoudnessList with a one-element list holding the
 * recipient, plus the notify flag. It also passes an AnalysisCallback that carries the subject,
 * body, recipient and attachments to the step after analysis.
 */
package unnamed;

import com.admob.ads.editor.AudioExportJob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Runs the loudness analysis for one item, or queues itself again while an export job is running.
 */
public final class DeferredSendTask implements Runnable {
    public final AudioEditorViewModel host;
    public final String recipient;
    public final boolean notifyFlag;
    public final String subject;
    public final String body;
    public final ArrayList attachments;

    public DeferredSendTask(AudioEditorViewModel viewModel, String recipient, boolean notifyFlag, String subject, String body, ArrayList attachments) {
        this.host = viewModel;
        this.recipient = recipient;
        this.notifyFlag = notifyFlag;
        this.subject = subject;
        this.body = body;
        this.attachments = attachments;
    }

    @Override
    public final void run() {
        HashSet set = AudioEditorViewModel.undoableActionIds;
        AudioEditorViewModel host = this.host;
        AudioExportJob exportJob = host.loudnessJob;
        String recipient = this.recipient;
        boolean notifyFlag = this.notifyFlag;
        String subject = this.subject;
        String body = this.body;
        ArrayList attachments = this.attachments;
        if (exportJob != null) {
            // The queued task is a new instance built from the snapshot, not this object itself.
            host.pendingRunnables.add(new DeferredSendTask(host, recipient, notifyFlag, subject, body, attachments));
        } else {
            host.analyseLoudnessList(Collections.singletonList(recipient), notifyFlag, new AnalysisCallback(host, subject, body, recipient, attachments));
        }
    }
}
