/*
 * Shows a filterable list of project entries, lets the user pick several for bulk actions in an
 * action mode, and holds deletions back behind a message bar until they are committed. Each load
 * goes through setProjects. It stores the full list in allItems, prunes selectedKeys to entries
 * still present and calls applyFilter. applyFilter keeps the entries that match the checked chip
 * and are not pending deletion, diffs the adapter's old contents against the new list and sends
 * batched insert, remove, move and change calls to the adapter. ReloadTask and deletion tasks run
 * in order on one single-thread executor. The selection survives recreation through the
 * saved-state bundle and is reapplied when the next list arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class ProjectListFragment extends BaseFragment2 {
    public ProjectAdapter adapter;
    /**
     * Created in onViewCreated; onDestroy stops its executor and clears its handler.
     */
    public Notifier worker;
    public Context appContext;
    public MessageBar snackbar;
    /**
     * A single worker thread, so tasks run one at a time in the order they were submitted. onDestroy
     * shuts it down, and after that every execute call in this class throws
     * RejectedExecutionException, which the caller catches so the task is dropped.
     */
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor(new ThreadFactoryByte((byte) 14));
    /**
     * The complete, unfiltered list from the last setProjects call; applyFilter builds the visible
     * adapter list from it.
     */
    public final ArrayList allItems = new ArrayList<>();
    /**
     * Entries waiting to be deleted. applyFilter hides them, but they stay in allItems until
     * deleteProject handles them.
     */
    public final ArrayList pendingDeletes = new ArrayList<>();
    /**
     * Selected entries, stored as keyOf strings in insertion order, so the selection survives list
     * reloads and state saving even when the entry objects are replaced.
     */
    public final LinkedHashSet selectedKeys = new LinkedHashSet<>();
    public ActionMode actionSession;
    public CheckBox selectAllBox;
    public ChipGroup filterChips;
    public View emptyView;
    public TextView emptyText;
    /**
     * Set when onViewCreated restores a saved selection; the next setProjects call clears it and
     * reopens the action mode if any restored key still exists.
     */
    public boolean pendingRestore;
    /**
     * Passed to host.A in startActionMode.
     */
    public final TaggedDelegate actionCallback = new TaggedDelegate(this, (byte) 16);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The application context is kept because it outlives the hosting activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(2131492953, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Ends any open selection session before the worker is torn down.
        finishActionMode();
        // The worker's executor is stopped at once, and removeCallbacksAndMessages(null) drops
        // every pending post on its handler, so nothing still queued there runs after destruction.
        Notifier notifier = worker;
        ((ExecutorService) notifier.executor).shutdownNow();
        ((Handler) notifier.handler).removeCallbacksAndMessages(null);
        executor.shutdown();
        snackbar = null;
        super.onDestroy();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
        // Every view inflated through this fragment gets its context wrapped in a fixed theme,
        // which overrides the activity's theme for this screen.
        return base.cloneInContext(new ContextThemeWrapper(base.getContext(), 2131952386));
    }

    @Override
    public final void setUserVisibleHint(boolean visible) {
        // Becoming hidden closes any selection session and commits the deletions still waiting.
        // Otherwise a reload is queued, but only when state is at least 7.
        if (!visible) {
            finishActionMode();
            deletePending();
        } else if (isResumed()) {
            ReloadTask runnable = new ReloadTask(this, (byte) 3);
            try {
                executor.execute(runnable);
            } catch (RejectedExecutionException ignored) {
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A hidden fragment does not queue a reload on resume.
        if (!isHidden()) {
            ReloadTask runnable = new ReloadTask(this, (byte) 3);
            try {
                executor.execute(runnable);
            } catch (RejectedExecutionException ignored) {
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The LinkedHashSet is copied into an ArrayList because the bundle stores lists; the copy
        // keeps the selection order.
        outState.putStringArrayList("selected_projects", new ArrayList<>(selectedKeys));
    }

    @Override
    public final void onStop() {
        // Leaving the screen commits every deferred deletion, so no entry stays hidden without
        // being deleted.
        deletePending();
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        worker = new Notifier((byte) 9);

        filterChips = view.findViewById(2131297186);
        // One chip per registered option. The option key is stored as the chip's tag, so
        // applyFilter can map the checked chip back to its Option.
        for (Option option : OptionRegistry.all()) {
            Chip chip = (Chip) getLayoutInflater().inflate(
                    2131492917, filterChips, false);
            // A generated id keeps each chip distinct, so getCheckedChipId can identify the
            // checked one.
            chip.setId(View.generateViewId());
            chip.setTag(option.getMediaType());
            chip.setText(option.getNameRes());
            filterChips.addView(chip);
        }

        emptyView = view.findViewById(2131297184);
        emptyText = view.findViewById(2131297185);
        RecyclerView recyclerView = view.findViewById(2131297189);
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new ProjectAdapter(this);
        recyclerView.setAdapter(adapter);

        filterChips.setOnCheckedStateChangeListener(
                new ActionBundleHandler(this, (byte) 0));

        // Dialog results come back through the parent manager under request keys;
        // "delete_projects" is also the tag showDeleteDialog uses for its dialog.
        getParentFragmentManager().setFragmentResultListener("rename_project", getViewLifecycleOwner(), new ActionBundleHandler(this, (byte) 1));
        getParentFragmentManager().setFragmentResultListener("delete_projects", getViewLifecycleOwner(), new ActionBundleHandler(this, (byte) 2));

        // A restored selection only fills selectedKeys here. setProjects reopens the action mode
        // after the list loads, once keys for missing entries have been dropped.
        if (savedInstanceState != null) {
            ArrayList<String> keys = savedInstanceState.getStringArrayList("selected_projects");
            if (keys != null && !keys.isEmpty()) {
                selectedKeys.addAll(keys);
                pendingRestore = true;
            }
        }
    }

    public final void showDeleteDialog(List entries) {
        // The tag lookup stops a second delete dialog from stacking on top of one that is already
        // showing.
        if (getParentFragmentManager().findFragmentByTag("delete_projects") == null) {
            Bundle args = new Bundle();
            // The keys are copied into an ArrayList because putStringArrayList takes that type.
            args.putStringArrayList("keys", new ArrayList(entries));
            DeleteProjectsDialog dialog = new DeleteProjectsDialog();
            dialog.setArguments(args);
            dialog.show(getParentFragmentManager(), "delete_projects");
        }
    }

    public final void deleteProject(ProjectEntry entry) {
        // remove returns false when the entry was not waiting for deletion, so a repeated call for
        // the same entry does nothing.
        if (pendingDeletes.remove(entry)) {
            // An entry that is still in use is only taken off the pending list; applyFilter shows
            // it again and a message is displayed.
            if (entry.source.isInUse(entry.uuid)) {
                applyFilter();
                showMessage(2131887226);
                return;
            }
            // The entry leaves allItems before the background task runs, so later applyFilter
            // calls no longer list it.
            allItems.remove(entry);
            // The deletion itself runs on the executor, inside a ClickHandler built with the
            // entry.
            ClickHandler runnable = new ClickHandler(this, entry, (byte) 2);
            try {
                executor.execute(runnable);
            } catch (RejectedExecutionException ignored) {
            }
        }
    }

    public final void deletePending() {
        // The pending message bar is dismissed first, because its entries are committed below.
        Item snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss(3);
            this.snackbar = null;
        }

        // The loop runs over a copy because deleteProject removes each entry from pendingDeletes,
        // and iterating the live list would throw ConcurrentModificationException.
        ArrayList<ProjectEntry> snapshot = new ArrayList<>(pendingDeletes);
        for (ProjectEntry entry : snapshot) {
            deleteProject(entry);
        }
    }

    public final void finishActionMode() {
        ActionMode session = actionSession;
        if (session != null) {
            session.finish();
        }
    }

    public final void showMessage(int textRes) {
        // Nothing is shown when the fragment has no view.
        View anchor = getView();
        if (anchor != null) {
            int[] styleAttrs = MessageBar.STYLE_ATTRS;
            MessageBar.make(anchor, anchor.getResources().getText(textRes), 0).show();
        }
    }

    public final void runOnViewReady(Runnable runnable) {
        View root = getView();
        if (root != null) {
            // The runnable is wrapped and posted to the root view's queue, so it runs later on the
            // main thread; when there is no view it is dropped.
            root.post(new ClickHandler(this, runnable, (byte) 0));
        }
    }

    public final void applyFilter() {
        Option selectedOption = null;
        // If no chip is checked, or the checked chip has no String tag, selectedOption stays null
        // and no type filter applies.
        Chip selectedChip = filterChips.findViewById(filterChips.getCheckedChipId());
        if (selectedChip != null && selectedChip.getTag() instanceof String) {
            String tag = (String) selectedChip.getTag();
            for (Option option : OptionRegistry.all()) {
                if (option.getMediaType().equals(tag)) {
                    selectedOption = option;
                    break;
                }
            }
        }

        ArrayList filtered = new ArrayList();
        for (Object obj : allItems) {
            ProjectEntry entry = (ProjectEntry) obj;
            // Entries awaiting deletion are hidden whatever the filter is.
            if (pendingDeletes.contains(entry)) {
                continue;
            }
            // With a filter set, an entry is kept only when its type equals the option key.
            if (selectedOption == null || entry.kind.equals(selectedOption.getMediaType())) {
                filtered.add(entry);
            }
        }

        ProjectAdapter adapter = this.adapter;
        adapter.getClass();
        ArrayList adapterItems = adapter.items;
        // The old contents are copied before the list is replaced in place, because the diff
        // compares positions in this copy with positions in the new list.
        ArrayList oldSnapshot = new ArrayList(adapterItems);
        adapterItems.clear();
        adapterItems.addAll(filtered);

        // Diff between the previous and the new adapter contents (middle-snake search).
        MediaSessionController callback = new MediaSessionController(adapter, oldSnapshot, false);
        int oldSize = oldSnapshot.size();
        int newSize = adapterItems.size();

        // results collects matched diagonals, pending is a stack of sub-ranges still to be split,
        // and pool recycles DiffRange objects that yielded no snake.
        ArrayList results = new ArrayList();
        ArrayList pending = new ArrayList();
        DiffRange range = new DiffRange();
        range.oldStart = 0;
        range.oldEnd = oldSize;
        range.newStart = 0;
        range.newEnd = newSize;
        pending.add(range);

        // The frontier arrays are indexed by diagonal k plus offset. Their length is at least
        // oldSize + newSize + 1, which is enough for every k visited and later for every old or
        // new position. For example, 3 old and 4 new items give length 9 and offset 4, which
        // covers k from -4 to 4.
        int frontierLength = (oldSize + newSize + 1) / 2 * 2 + 1;
        int[] forward = new int[frontierLength];
        int offset = frontierLength / 2;
        int[] backward = new int[frontierLength];
        ArrayList pool = new ArrayList();

        while (!pending.isEmpty()) {
            DiffRange r = (DiffRange) pending.remove(pending.size() - 1);

            SnakeData snake = null;
            // A range that is empty on either side has no common item, so it yields no snake and
            // is recycled.
            if (r.oldSize() >= 1 && r.newSize() >= 1) {
                // halfD limits how far each end searches. For example, 3 old and 4 new items give
                // halfD 4.
                int halfD = (r.newSize() + r.oldSize() + 1) / 2;
                // These seeds make the forward search start at the range's top-left corner when d
                // is 0, and the backward search at its bottom-right corner.
                forward[1 + offset] = r.oldStart;
                backward[1 + offset] = r.oldEnd;

                search:
                for (int d = 0; d < halfD; d++) {
                    // When the size difference is odd, the overlap test runs after the forward
                    // step; when it is even, it runs after the backward step.
                    boolean checkForward = Math.abs(r.oldSize() - r.newSize()) % 2 == 1;
                    int delta = r.oldSize() - r.newSize();
                    // Each round visits diagonals of one parity, from -d to d in steps of two.
                    for (int k = -d; k <= d; k += 2) {
                        int startX;
                        int x;
                        // The step comes from the neighbour that got further: a step right from
                        // diagonal k-1 gives x + 1 (an old item removed), and otherwise a step
                        // down from k+1 leaves x unchanged (a new item inserted).
                        if (k != -d && (k == d || forward[k + 1 + offset] <= forward[k - 1 + offset])) {
                            startX = forward[k - 1 + offset];
                            x = startX + 1;
                        } else {
                            startX = forward[k + 1 + offset];
                            x = startX;
                        }
                        // k is (x - oldStart) - (y - newStart), so y follows from x. startY undoes
                        // a down step, so the snake records where that step began.
                        int y = x - r.oldStart + r.newStart - k;
                        int startY = d != 0 && x == startX ? y - 1 : y;
                        // The snake follows equal items as far as they go.
                        while (x < r.oldEnd && y < r.newEnd && callback.areItemsSame(x, y)) {
                            x++;
                            y++;
                        }
                        forward[k + offset] = x;
                        if (checkForward) {
                            // Forward diagonal k corresponds to backward diagonal delta - k. If
                            // the backward x there is at or before the forward x, the two paths
                            // overlap, and this snake is the middle one.
                            int backwardK = delta - k;
                            if (backwardK >= -d + 1 && backwardK <= d - 1 && backward[backwardK + offset] <= x) {
                                snake = new SnakeData();
                                snake.startX = startX;
                                snake.startY = startY;
                                snake.endX = x;
                                snake.endY = y;
                                snake.reverse = false;
                                break search;
                            }
                        }
                    }

                    boolean checkBackward = (r.oldSize() - r.newSize()) % 2 == 0;
                    int backwardDelta = r.oldSize() - r.newSize();
                    for (int k = -d; k <= d; k += 2) {
                        int endX;
                        int x;
                        // This mirrors the forward step, walking back from the bottom-right
                        // corner: x drops by one when continuing from diagonal k-1 and otherwise
                        // stays at the value reached on k+1.
                        if (k != -d && (k == d || backward[k + 1 + offset] >= backward[k - 1 + offset])) {
                            endX = backward[k - 1 + offset];
                            x = endX - 1;
                        } else {
                            endX = backward[k + 1 + offset];
                            x = endX;
                        }
                        // Backward diagonals are measured from the bottom-right corner, so k is
                        // (oldEnd - x) - (newEnd - y).
                        int y = r.newEnd - (r.oldEnd - x - k);
                        int endY = d != 0 && x == endX ? y + 1 : y;
                        while (x > r.oldStart && y > r.newStart && callback.areItemsSame(x - 1, y - 1)) {
                            x--;
                            y--;
                        }
                        backward[k + offset] = x;
                        if (checkBackward) {
                            int forwardK = backwardDelta - k;
                            // For even differences the overlap test runs here, against the forward
                            // x on diagonal backwardDelta - k.
                            if (forwardK >= -d && forwardK <= d && forward[forwardK + offset] >= x) {
                                snake = new SnakeData();
                                snake.startX = x;
                                snake.startY = y;
                                snake.endX = endX;
                                snake.endY = endY;
                                snake.reverse = true;
                                break search;
                            }
                        }
                    }
                }
            }

            if (snake != null) {
                if (snake.diagonalSize() > 0) {
                    // Unequal spans mean the snake contains one non-diagonal step. For a forward
                    // snake that step comes first, so the run starts at startY + 1 after an
                    // insertion or at startX + 1 after a removal. For a reverse snake the step
                    // comes last, so the run starts at the snake's start. For example, a forward
                    // snake from (2,3) to (5,7) starts its run at (2,4).
                    if (snake.endY - snake.startY != snake.endX - snake.startX) {
                        if (snake.reverse) {
                            results.add(new DiffDiagonal(snake.startX, snake.startY, snake.diagonalSize()));
                        } else if (snake.endY - snake.startY > snake.endX - snake.startX) {
                            results.add(new DiffDiagonal(snake.startX, snake.startY + 1, snake.diagonalSize()));
                        } else {
                            results.add(new DiffDiagonal(snake.startX + 1, snake.startY, snake.diagonalSize()));
                        }
                    } else {
                        results.add(new DiffDiagonal(snake.startX, snake.startY, snake.endX - snake.startX));
                    }
                }

                // The part before the snake becomes a new range, reusing a pooled object when one
                // is available. r itself is reused for the part after the snake, so later
                // iterations split both halves.
                DiffRange left = pool.isEmpty() ? new DiffRange()
                        : (DiffRange) pool.remove(pool.size() - 1);
                left.oldStart = r.oldStart;
                left.newStart = r.newStart;
                left.oldEnd = snake.startX;
                left.newEnd = snake.startY;
                pending.add(left);

                DiffRange right = r;
                right.oldEnd = r.oldEnd;
                right.newEnd = r.newEnd;
                right.oldStart = snake.endX;
                right.newStart = snake.endY;
                pending.add(right);
            } else {
                pool.add(r);
            }
        }

        // The passes below treat consecutive entries of this sorted list as the bounds of the gaps
        // between matched runs.
        Collections.sort(results, Decibels.DIAGONAL_ORDER);
        NalUnitBuffer wrapper = new NalUnitBuffer();
        // wrapper.buffer is the same array as backward, so later reads through wrapper.buffer see
        // the flags written into backward for each new position.
        wrapper.buffer = backward;

        // Both frontier arrays are cleared and reused as status tables: forward[x] for each old
        // position and backward[y] for each new one. Each entry holds the partner index shifted
        // left by four, with flags in the low bits: 2 marks a diagonal pair and 4 a move pair. For
        // example, old 3 kept at new 5 stores 5 << 4 | 2 = 82.
        Arrays.fill(forward, 0);
        Arrays.fill(backward, 0);

        wrapper.bufferOffset = ((ArrayList) callback.oldItems).size();
        wrapper.bufferCount = ((ProjectAdapter) callback.adapter).items.size();
        wrapper.collecting = true;

        // Zero-size sentinel diagonals at (0, 0) and at (old size, new size) let the gaps before
        // the first match and after the last match be handled like any other gap.
        DiffDiagonal first = results.isEmpty() ? null : (DiffDiagonal) results.get(0);
        if (first == null || first.x != 0 || first.y != 0) {
            results.add(0, new DiffDiagonal(0, 0, 0));
        }
        results.add(new DiffDiagonal(wrapper.bufferOffset, wrapper.bufferCount, 0));

        for (Object obj : results) {
            DiffDiagonal diagonal = (DiffDiagonal) obj;
            for (int i = 0; i < diagonal.size; i++) {
                int x = diagonal.x + i;
                int y = diagonal.y + i;
                forward[x] = y << 4 | 2;
                backward[y] = x << 4 | 2;
            }
        }

        // Pair up removed and inserted items that are the same item (moves).
        if (wrapper.collecting) {
            // Each old position outside the diagonals that is still unpaired is matched with the
            // first unpaired new position outside the diagonals that holds the same item. x and y
            // jump over each diagonal's run.
            int x = 0;
            for (Object obj2 : results) {
                DiffDiagonal diagonal2 = (DiffDiagonal) obj2;
                int limit = diagonal2.x;
                while (x < limit) {
                    if (forward[x] == 0) {
                        int y = 0;
                        match:
                        for (Object obj3 : results) {
                            DiffDiagonal d2 = (DiffDiagonal) obj3;
                            int end = d2.y;
                            while (y < end) {
                                if (backward[y] == 0 && callback.areItemsSame(x, y)) {
                                    forward[x] = y << 4 | 4;
                                    backward[y] = x << 4 | 4;
                                    break match;
                                }
                                y++;
                            }
                            y = d2.size + d2.y;
                        }
                    }
                    x++;
                }
                x = diagonal2.size + limit;
            }
        }

        // Batching merges adjacent removals or insertions into one range call before it reaches
        // the adapter.
        BatchingUpdater batchingCb = new BatchingUpdater(new TaggedDelegate(adapter, (byte) 2));
        // currentSize is the adapter size that the updates emitted so far would leave. It starts
        // at the old size; removals lower it and insertions raise it.
        int currentSize = wrapper.bufferOffset;
        int currentX = wrapper.bufferOffset;
        int currentY = wrapper.bufferCount;
        // Holds one end of a move whose partner has not been reached yet.
        ArrayDeque ingestedQueue = new ArrayDeque();

        // Walking from the last diagonal to the first emits updates from the end of the list
        // toward the start, so positions before the current point are not shifted by updates
        // already emitted.
        for (int idx = results.size() - 1; idx >= 0; idx--) {
            DiffDiagonal diagonal = (DiffDiagonal) results.get(idx);
            int rightX = diagonal.x + diagonal.size;
            int rightY = diagonal.y + diagonal.size;

            // Old positions after this diagonal's run are either removals or the source of a move.
            while (currentX > rightX) {
                currentX--;
                int val = forward[currentX];
                if ((val & 12) != 0) {
                    // val >> 4 is the partner's new position. If that insertion was already seen,
                    // the item moves from currentX to a target counted back from the current end;
                    // with currentSize 10 and a recorded position 2, the target is 7. Otherwise
                    // this end waits in the queue for its partner.
                    DiffPending postponed = NalUnitBuffer.pollAndAdjust(ingestedQueue, val >> 4, false);
                    if (postponed != null) {
                        int collisionIndex = currentSize - postponed.currentPosition - 1;
                        batchingCb.move(currentX, collisionIndex);
                        if ((val & 4) != 0) {
                            batchingCb.change(collisionIndex, 1, Boolean.TRUE);
                        }
                    } else {
                        ingestedQueue.add(new DiffPending(currentX, currentSize - currentX - 1, true));
                    }
                } else {
                    // Removals arrive in descending order, so a pending removal starting at
                    // currentX or currentX + 1 is extended downward. Any other pending update is
                    // flushed first.
                    if (batchingCb.pendingType == 2 && (batchingCb.pendingPosition >= currentX && batchingCb.pendingPosition <= currentX + 1)) {
                        batchingCb.pendingCount++;
                        batchingCb.pendingPosition = currentX;
                    } else {
                        batchingCb.flush();
                        batchingCb.pendingPosition = currentX;
                        batchingCb.pendingCount = 1;
                        batchingCb.pendingType = 2;
                    }
                    currentSize--;
                }
            }

            // New positions after the run are either insertions at currentX or the target of a
            // move.
            while (currentY > rightY) {
                currentY--;
                int val2 = ((int[]) wrapper.buffer)[currentY];
                if ((val2 & 12) != 0) {
                    DiffPending postponed2 = NalUnitBuffer.pollAndAdjust(ingestedQueue, val2 >> 4, true);
                    if (postponed2 != null) {
                        int collisionX = currentSize - postponed2.currentPosition - 1;
                        batchingCb.move(collisionX, currentX);
                        if ((val2 & 4) != 0) {
                            batchingCb.change(currentX, 1, Boolean.TRUE);
                        }
                    } else {
                        // An insertion waiting for its removed partner records its distance from
                        // the end, currentSize - currentX.
                        ingestedQueue.add(new DiffPending(currentY, currentSize - currentX, false));
                    }
                } else {
                    // Insertions come in at currentX, so a pending insertion run that covers
                    // currentX simply grows.
                    boolean skip = batchingCb.pendingType == 1
                            && (currentX >= batchingCb.pendingPosition && currentX <= batchingCb.pendingPosition + batchingCb.pendingCount);
                    if (!skip) {
                        batchingCb.flush();
                        batchingCb.pendingPosition = currentX;
                        batchingCb.pendingCount = 1;
                        batchingCb.pendingType = 1;
                    } else {
                        batchingCb.pendingCount++;
                        batchingCb.pendingPosition = Math.min(currentX, batchingCb.pendingPosition);
                    }
                    currentSize++;
                }
            }

            // Items on the diagonal keep their place. Those flagged exactly 2, meaning not part of
            // a move, are still reported as changed with payload TRUE, so every kept row is
            // rebound.
            int diagX = diagonal.x;
            for (int i = 0; i < diagonal.size; i++) {
                if ((forward[diagX] & 15) == 2) {
                    batchingCb.change(diagX, 1, Boolean.TRUE);
                }
                diagX++;
            }
            // The gap for the next, earlier diagonal ends where this run starts.
            currentX = diagonal.x;
            currentY = diagonal.y;
        }

        // Emits the last batched update.
        batchingCb.flush();
        // The empty view appears only when the filtered
        // list is empty, showing the selected option's message or a default text.
        emptyView.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
        emptyText.setText(selectedOption != null ? selectedOption.getTitleRes() : 2131887229);
        updateActionMode();
    }

    public static String keyOf(ProjectEntry entry) {
        // Builds a selection key from type and name; for example, type video and name demo give
        // video/demo. Two entries with the same pair share one key.
        return entry.kind + "/" + entry.uuid;
    }

    public final void setProjects(ArrayList projects, boolean preserveSelection) {
        allItems.clear();
        allItems.addAll(projects);

        if (preserveSelection) {
            // Selected keys whose entries are no longer in the new list are dropped.
            HashSet validKeys = new HashSet();
            for (Object obj : allItems) {
                ProjectEntry entry = (ProjectEntry) obj;
                validKeys.add(keyOf(entry));
            }
            selectedKeys.retainAll(validKeys);

            // The first list after a restore reopens the action mode once, provided restored keys
            // survived. Later lists close it when the selection has become empty.
            if (pendingRestore) {
                pendingRestore = false;
                if (!selectedKeys.isEmpty() && actionSession == null) {
                    startActionMode();
                }
            } else if (selectedKeys.isEmpty()) {
                finishActionMode();
            }
        }

        applyFilter();
    }

    public final void startActionMode() {
        AppCompatActivity host = (AppCompatActivity) requireActivity();
        // The session returned by host.A is kept so that finishActionMode and updateActionMode can
        // reach it later.
        actionSession = host.startSupportActionMode(actionCallback);
        View decorView = host.getWindow().getDecorView();
        View contentView = decorView.findViewById(2131296337);
        if (contentView != null) {
            View root = requireView();
            contentView.setBackgroundColor(ColorUtil.getColor(
                    root.getContext(), ChannelUtils.resolveAttribute(root, 2130968898)));
        }
        updateActionMode();
        adapter.refreshAll();
    }

    public final void updateActionMode() {
        ActionMode session = actionSession;
        if (session != null) {
            int count = selectedKeys.size();
            // The count includes every selected key, even keys whose entries the current filter
            // hides.
            session.setTitle(count + " " + getString(2131887499));
            if (selectAllBox != null) {
                // The box is checked only when the visible list is non-empty and every visible
                // entry is selected; for example, 3 visible entries with 2 selected leave it
                // unchecked.
                boolean allSelected = !adapter.items.isEmpty();
                ArrayList items = adapter.items;
                for (Object obj : items) {
                    ProjectEntry entry = (ProjectEntry) obj;
                    allSelected &= selectedKeys.contains(keyOf(entry));
                }
                // The listener is detached while the state is set, so this programmatic change
                // does not trigger it, and is then reattached.
                selectAllBox.setOnCheckedChangeListener(null);
                selectAllBox.setChecked(allSelected);
                selectAllBox.setOnCheckedChangeListener(
                        new CheckedChangeDispatcher(this, (byte) 12));
            }
        }
    }
}
