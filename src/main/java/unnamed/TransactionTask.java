/*
 * Packages one of ten small actions as a TaskAction. The kind byte chosen at construction picks
 * the action, first and second are the captured arguments, and invoke supplies the remaining one.
 * Six kinds hand a ResourceOpener and a task to the first object's insertAdapter. Two run UPDATE
 * statements on the workspec table through a RowCursor, one removes a pending handler callback,
 * and one cancels an event source and resumes an observer.
 */
package unnamed;

public final class TransactionTask implements TaskAction {
    /**
     * Each kind expects specific types in first, second and the invoke argument. A mismatch fails
     * with ClassCastException when invoked.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public TransactionTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object h) {
        switch (this.kind) {
            case 0:
                ScheduleRunnerHolder scheduleRunner = (ScheduleRunnerHolder) this.first;
                ScheduleTask callback = (ScheduleTask) this.second;
                ResourceOpener resourceOpener = (ResourceOpener) h;
                // Calling getClass() on the opener throws NullPointerException for a null argument
                // before anything is inserted.
                resourceOpener.getClass();
                scheduleRunner.insertAdapter.insert(resourceOpener, callback);
                return ResultUnit.INSTANCE;
            case 1:
                HandlerHolder handlerHolder = (HandlerHolder) this.first;
                DispatchTask4 dispatchTask4 = (DispatchTask4) this.second;
                Throwable cause = (Throwable) h;
                // Whatever the cause, the only effect is removing pending posts of dispatchTask4
                // from the handler.
                handlerHolder.handler.removeCallbacks(dispatchTask4);
                return ResultUnit.INSTANCE;
            case 2:
                EventHandler subscriber = (EventSource) this.first;
                ResultSubscriber observer = (ResultSubscriber) this.second;
                ResultValue value = (ResultValue) h;
                // The event source is cancelled with a null argument before the observer is
                // resumed with the value.
                subscriber.cancel(null);
                observer.resume(value);
                return ResultUnit.INSTANCE;
            case 3:
                MetadataRunner metadataRunner = (MetadataRunner) this.first;
                MetadataTask callback2 = (MetadataTask) this.second;
                ResourceOpener resourceOpener2 = (ResourceOpener) h;
                resourceOpener2.getClass();
                metadataRunner.insertAdapter.insert(resourceOpener2, callback2);
                return ResultUnit.INSTANCE;
            case 4:
                SyncRunner syncRunner = (SyncRunner) this.first;
                SystemIdInfo systemIdInfo = (SystemIdInfo) this.second;
                ResourceOpener resourceOpener3 = (ResourceOpener) h;
                resourceOpener3.getClass();
                syncRunner.insertAdapter.insert(resourceOpener3, systemIdInfo);
                return ResultUnit.INSTANCE;
            case 5:
                WorkSpecRunner workSpecRunner = (WorkSpecRunner) this.first;
                WorkSpecTask callback3 = (WorkSpecTask) this.second;
                ResourceOpener resourceOpener4 = (ResourceOpener) h;
                resourceOpener4.getClass();
                workSpecRunner.insertAdapter.insert(resourceOpener4, callback3);
                return ResultUnit.INSTANCE;
            case 6:
                WorkSpec workSpec = (WorkSpec) this.first;
                String id = (String) this.second;
                ResourceOpener resourceOpener5 = (ResourceOpener) h;
                resourceOpener5.getClass();
                // Placeholders are bound one-based: 1 takes the state integer from
                // WorkSpecConverter.toInt, and 2 takes the row id.
                RowCursor rowCursor = resourceOpener5.openResource("UPDATE workspec SET state=? WHERE id=?");
                int changes;
                try {
                    rowCursor.bindLong(1, WorkSpecConverter.toInt(workSpec));
                    rowCursor.bindString(2, id);
                    rowCursor.moveToNext();
                    // The change count is read from the opener after the step and before the
                    // cursor is closed.
                    changes = ObjectUtils.changeCount(resourceOpener5);
                } finally {
                    // Closes the cursor even when binding or stepping throws.
                    rowCursor.close();
                }
                return Integer.valueOf(changes);
            case 7:
                WorkOutput WorkOutput = (WorkOutput) this.first;
                String id2 = (String) this.second;
                ResourceOpener resourceOpener6 = (ResourceOpener) h;
                resourceOpener6.getClass();
                RowCursor rowCursor2 = resourceOpener6.openResource("UPDATE workspec SET output=? WHERE id=?");
                try {
                    WorkOutput requirements = WorkOutput.DEFAULT;
                    // The output is turned into bytes by DataConverter and bound as a blob to
                    // placeholder 1, with the id at 2. The finally below closes the cursor on
                    // every path.
                    rowCursor2.bindBlob(1, DataConverter.toByteArray(WorkOutput));
                    rowCursor2.bindString(2, id2);
                    rowCursor2.moveToNext();
                } finally {
                    rowCursor2.close();
                }
                return ResultUnit.INSTANCE;
            case 8:
                RescheduleRunner rescheduleRunner = (RescheduleRunner) this.first;
                RescheduleTask callback4 = (RescheduleTask) this.second;
                ResourceOpener resourceOpener7 = (ResourceOpener) h;
                resourceOpener7.getClass();
                rescheduleRunner.insertAdapter.insert(resourceOpener7, callback4);
                return ResultUnit.INSTANCE;
            default:
                // Any kind outside 0 to 8 lands here, treating first as a PruneRunner.
                PruneRunner pruneRunner = (PruneRunner) this.first;
                PruneTask callback5 = (PruneTask) this.second;
                ResourceOpener resourceOpener8 = (ResourceOpener) h;
                resourceOpener8.getClass();
                pruneRunner.insertAdapter.insert(resourceOpener8, callback5);
                return ResultUnit.INSTANCE;
        }
    }
}
