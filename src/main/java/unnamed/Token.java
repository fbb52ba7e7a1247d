package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.DependencyDao;
import androidx.work.impl.model.WorkSpecDao;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * One running piece of background work: the builder it came from, its executor, its spec and the
 * job that runs it, which a stop cancels.
 */
public final class Token {
    public final ConsentAdController builder;
    public final ServiceHelper taskExecutor;
    public final RescheduleTask workSpec;
    public final Job job;
    public final WorkDatabase workDatabase;
    public final WorkSpecDao workSpecDao;
    public final DependencyDao dependencyDao;
    public final String workSpecId;
    /** Dependent work moved to ENQUEUED when this work succeeded. */
    public final List<String> enqueuedIds = new ArrayList<>();

    public Token(ConsentAdController builder) {
        this.builder = builder;
        this.taskExecutor = (ServiceHelper) builder.activity;
        this.workSpec = (RescheduleTask) builder.store;
        this.job = JobKt.Job((Job) null);
        this.workDatabase = (WorkDatabase) builder.extra;
        this.workSpecDao = workDatabase.workSpecDao();
        this.dependencyDao = workDatabase.dependencyDao();
        this.workSpecId = workSpec.id;
    }

    /**
     * Runs the spec's worker and waits for it: its result, FailedOutcome when it cannot be made or
     * throws, StoppedOutcome when the run is cancelled.
     */
    public WorkerOutcome runWorker() {
        java.util.concurrent.ExecutorService background = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            if (workSpec.workerClassName == null) {
                return new FailedOutcome();
            }
            androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor tasks =
                    new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(background);
            Object extras = builder.runtimeExtras;
            androidx.work.WorkerParameters params = new androidx.work.WorkerParameters(
                    java.util.UUID.fromString(workSpecId), workSpec.input, java.util.Collections.emptyList(),
                    extras instanceof androidx.work.WorkerParameters.RuntimeExtras
                            ? (androidx.work.WorkerParameters.RuntimeExtras) extras
                            : new androidx.work.WorkerParameters.RuntimeExtras(),
                    workSpec.runAttemptCount, workSpec.generation, background, tasks,
                    androidx.work.WorkerFactory.getDefaultWorkerFactory(),
                    new androidx.work.impl.utils.WorkProgressUpdater(workDatabase, tasks),
                    new androidx.work.impl.utils.WorkForegroundUpdater(workDatabase, null, tasks));
            ListenableWorker worker = androidx.work.WorkerFactory.getDefaultWorkerFactory()
                    .createWorkerWithDefaultFallback((android.content.Context) builder.state, workSpec.workerClassName, params);
            if (worker == null) {
                return new FailedOutcome();
            }
            return new SourceWrapper(worker.startWork().get());
        } catch (java.util.concurrent.CancellationException | InterruptedException e) {
            return new StoppedOutcome(-256);
        } catch (java.util.concurrent.ExecutionException | RuntimeException e) {
            return new FailedOutcome();
        } finally {
            background.shutdown();
        }
    }

    /** Periodic work is enqueued again for its next period. */
    public void resetPeriodic() {
        workDatabase.runInTransaction(() -> {
            workSpecDao.setLastEnqueuedTime(workSpecId, System.currentTimeMillis());
            workSpecDao.setState(WorkInfo.State.ENQUEUED, workSpecId);
            workSpecDao.incrementPeriodCount(workSpecId);
            workSpecDao.markWorkSpecScheduled(workSpecId, -1L);
        });
    }

    /** The work is enqueued to run again (stopReason tells why it stopped). */
    public void reschedule(int stopReason) {
        workDatabase.runInTransaction(() -> {
            workSpecDao.setState(WorkInfo.State.ENQUEUED, workSpecId);
            workSpecDao.setLastEnqueuedTime(workSpecId, System.currentTimeMillis());
            workSpecDao.markWorkSpecScheduled(workSpecId, -1L);
        });
    }

    /** The work and every work that depends on it fail; the work keeps the result's output. */
    public void setFailed(ListenableWorker.Result result) {
        workDatabase.runInTransaction(() -> {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(workSpecId);
            while (!ids.isEmpty()) {
                String id = ids.remove(ids.size() - 1);
                if (workSpecDao.getState(id) != WorkInfo.State.CANCELLED) {
                    workSpecDao.setState(WorkInfo.State.FAILED, id);
                }
                ids.addAll(dependencyDao.getDependentWorkIds(id));
            }
            workSpecDao.setOutput(workSpecId, ((ListenableWorker.Result.Failure) result).getOutputData());
        });
    }

    /**
     * Stopped from outside: unfinished work goes back to ENQUEUED and true is returned (it runs
     * again); finished work is left as it is (false).
     */
    public boolean interruptWith(int stopReason) {
        WorkInfo.State state = workSpecDao.getState(workSpecId);
        if (state == null || state.isFinished()) {
            return false;
        }
        reschedule(stopReason);
        return true;
    }
}
