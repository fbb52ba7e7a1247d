/*
 * Dialog fragment that asks for a preset name, either to save the current settings as a new preset
 * or to rename the preset given in the "from" argument. validateName turns the typed text into a
 * status code that drives both updateButtonState and saveName. The codes are 1 for empty, 2 for a
 * clash with a built-in name, 3 for a clash with a stored user preset, 4 for usable, and 5 when
 * the store already holds 50 presets and a new one is being added. Saving is allowed only for 3
 * and 4. It goes through the parent BaseAudioSheetFragment's pending Refresher, whose store is
 * written and then refreshed.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PresetNameDialog extends BaseDialogFragment {
    public TextInputEditText nameEdit;
    public TextInputLayout nameLayout;

    public static void show(Fragment fragment, String kind, String currentName, ArrayList<String> builtInNames) {
        // Showing is skipped in two cases. One is when the child manager has already saved its
        // state, which forbids the commit. The other is when a dialog with the same tag is already
        // present, so repeated calls open only one dialog.
        if (fragment.getChildFragmentManager().isStateSaved() || fragment.getChildFragmentManager().findFragmentByTag("preset_name") != null) {
            return;
        }
        PresetNameDialog dialog = new PresetNameDialog();
        Bundle bundle = new Bundle();
        bundle.putString("kind", kind);
        bundle.putString("from", currentName);
        // The built-in names are copied into a new list before they go into the arguments.
        bundle.putStringArrayList("built_in", new ArrayList<>(builtInNames));
        dialog.setArguments(bundle);
        dialog.show(fragment.getChildFragmentManager(), "preset_name");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        float density = resources().getDisplayMetrics().density;
        FrameLayout content = new FrameLayout(requireContext());
        // Padding is given in dp and converted with the display density. At density 2.0, for
        // example, 24 dp gives 48 px sides and 16 dp gives a 32 px top.
        int pad = Math.round(24.0f * density);
        content.setPadding(pad, Math.round(16.0f * density), pad, 0);
        this.nameLayout = new TextInputLayout(requireContext(), null, 2130970017);
        this.nameLayout.setHint(2131886348);
        this.nameEdit = new TextInputEditText(this.nameLayout.getContext());
        this.nameEdit.setSingleLine(true);
        // 6 is EditorInfo.IME_ACTION_DONE, and the filter caps input at 40 characters.
        this.nameEdit.setImeOptions(6);
        this.nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        // The view's own state saving is turned off. The text is saved and restored through the
        // "text" key instead, which is why the saved state takes precedence over "from" below.
        this.nameEdit.setSaveEnabled(false);
        this.nameLayout.addView(this.nameEdit);
        content.addView(this.nameLayout);
        String initialText = savedInstanceState != null ? savedInstanceState.getString("text") : requireArguments().getString("from");
        if (initialText != null) {
            this.nameEdit.setText(initialText);
            // Places the cursor at the end of the prefilled text.
            this.nameEdit.setSelection(initialText.length());
        }
        AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(requireContext(), 0);
        ((AlertParams) alertDialogBuilder2.params).view = content;
        // The positive label differs between creating a new preset (no "from") and renaming an
        // existing one.
        alertDialogBuilder2.setPositiveButton(requireArguments().getString("from") == null ? 2131887487 : 2131887473, null);
        alertDialogBuilder2.setNegativeButton(2131886837, null);
        AlertDialog alertDialog = alertDialogBuilder2.create();
        alertDialog.setOnShowListener(new DialogCallbacks(this, alertDialog, (byte) 2));
        if (alertDialog.getWindow() != null) {
            // 4 is WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE, which requests the
            // keyboard when the dialog window gets focus.
            alertDialog.getWindow().setSoftInputMode(4);
        }
        return alertDialog;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppCompatEditText currentEdit = this.nameEdit;
        if (currentEdit != null) {
            // Saves the typed text so a recreated dialog restores it rather than the original
            // "from" name.
            outState.putString("text", String.valueOf(currentEdit.getText()));
        }
    }

    public final int validateName() {
        AppCompatEditText currentEdit = this.nameEdit;
        String name = ValueStore.normalize(currentEdit != null ? String.valueOf(currentEdit.getText()) : "");
        // Status 1 means nothing is left after normalizing.
        if (name.isEmpty()) {
            return 1;
        }
        ArrayList<String> builtInNames = requireArguments().getStringArrayList("built_in");
        int size = builtInNames.size();
        boolean conflictBuiltIn = false;
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            String nameInLoop = builtInNames.get(i);
            // Both sides are normalized and compared ignoring case, so "Bass" and "BASS" count as
            // the same name.
            if (!ValueStore.normalize(nameInLoop).equalsIgnoreCase(ValueStore.normalize(name))) {
                i++;
            } else {
                conflictBuiltIn = true;
                break;
            }
        }
        if (conflictBuiltIn) {
            return 2;
        }
        String currentName = requireArguments().getString("from");
        // Keeping the name of the preset being renamed is accepted as 4 before the user-preset
        // scan runs, so a preset never clashes with itself.
        if (currentName != null && ValueStore.normalize(currentName).equalsIgnoreCase(ValueStore.normalize(name))) {
            return 4;
        }
        ValueStore store = new ValueStore(requireContext(), requireArguments().getString("kind", ""));
        ArrayList<NamedValues> presetNames = store.list();
        boolean conflictUser = false;
        int i2 = 0;
        while (true) {
            if (i2 >= presetNames.size()) {
                break;
            }
            NamedValues v = presetNames.get(i2);
            if (!ValueStore.normalize(v.name).equalsIgnoreCase(ValueStore.normalize(name))) {
                i2++;
            } else {
                conflictUser = true;
                break;
            }
        }
        if (conflictUser) {
            return 3;
        }
        // The limit of 50 applies only to new presets, and a rename never returns 5. For example,
        // 50 stored presets and no "from" give 5, while 49 give 4.
        return currentName == null && store.list().size() >= 50 ? 5 : 4;
    }

    public final void saveName() {
        int status = validateName();
        // Status 3 is accepted, so saving under an existing user preset's name goes ahead.
        if (this.nameEdit == null || (status != 4 && status != 3)) {
            return;
        }
        Fragment baseFragment2 = getParentFragment();
        if (baseFragment2 instanceof BaseAudioSheetFragment) {
            BaseAudioSheetFragment baseAudioSheetFragment = (BaseAudioSheetFragment) baseFragment2;
            String currentName = requireArguments().getString("from");
            String nextName = ValueStore.normalize(String.valueOf(this.nameEdit.getText()));
            Refresher refresher = baseAudioSheetFragment.pendingTask;
            if (refresher != null) {
                // No "from" means a new preset. The source's current JSON is saved under the
                // normalized name, unless the source returns null.
                if (currentName == null) {
                    JSONObject current = refresher.source.current();
                    if (current != null) {
                        refresher.store().save(current, nextName);
                    }
                } else {
                    ValueStore store = refresher.store();
                    String newName = ValueStore.normalize(nextName);
                    if (!newName.isEmpty()) {
                        // The load, modify and write steps run together while holding
                        // ValueStore.LOCK.
                        synchronized (ValueStore.LOCK) {
                            JSONArray presets = store.load();
                            int index = ValueStore.indexOf(presets, currentName);
                            // If the old name is not found in the store, nothing is written, but
                            // refresh still runs.
                            if (index >= 0) {
                                JSONArray renamed = new JSONArray();
                                try {
                                    for (int i = 0; i < presets.length(); i++) {
                                        JSONObject preset = presets.optJSONObject(i);
                                        if (preset != null) {
                                            // The renamed entry keeps its "values" under the new
                                            // name. Array elements that are not JSON objects are
                                            // dropped from the rewritten array.
                                            if (i == index) {
                                                renamed.put(new JSONObject().put("name", newName)
                                                        .put("values", preset.optJSONObject("values")));
                                            } else if (!ValueStore.normalize(preset.optString("name", ""))
                                                    .equalsIgnoreCase(ValueStore.normalize(newName))) {
                                                // Other presets that already use the new name are left out
                                                renamed.put(preset);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A JSONException from put is rethrown as an unchecked
                                    // IllegalStateException.
                                    throw new IllegalStateException(e);
                                }
                                store.write(renamed);
                            }
                        }
                    }
                }
                // Refresh runs whether or not anything was written.
                refresher.refresh();
            }
        }
        // Once validation has passed, the dialog is dismissed even if the parent is not a
        // BaseAudioSheetFragment or has no pending Refresher.
        dismiss();
    }

    public final void updateButtonState() {
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null && this.nameLayout != null) {
            int status = validateName();
            // -1 is DialogInterface.BUTTON_POSITIVE.
            Button button = alertDialog.getButton(-1);
            button.setEnabled(status == 4 || status == 3);
            // Status 3 gets its own button label. Every other status shows the create or rename
            // label, chosen the same way as in onCreateDialog.
            button.setText(status == 3 ? getString(2131887672) : getString(requireArguments().getString("from") == null ? 2131887487 : 2131887473));
            // Only statuses 2 and 5 show an error, and status 5 formats the limit of 50 into its
            // message. Every other status clears the error by setting null.
            String error = status == 2 ? getString(2131886349) : status == 5 ? formatString(new Object[]{50}, 2131886506) : null;
            this.nameLayout.setError(error);
        }
    }
}
