/*
 * Handles the confirm button of a numeric entry dialog: the typed text is trimmed, parsed and
 * checked against a Bounds, then passed to ServiceHelper.resolveSummary with the row's holder.
 * Any failure is shown as an error on the input layout and leaves the dialog open.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Commits the dialog's digits through the summary's own model, then — only when it's accepted — dismisses the dialog. */
public final class DialogSubmitListener implements View.OnClickListener {
    public final ServiceHelper helper;
    public final TextInputEditText editText;
    public final ViewHolder holder;
    public final TextInputLayout inputLayout;
    public final Bounds range;
    public final AlertDialog dialog;

    public DialogSubmitListener(ServiceHelper helper, TextInputEditText editText, ViewHolder holder, TextInputLayout inputLayout, Bounds range, AlertDialog dialog) {
        this.helper = helper;
        this.editText = editText;
        this.holder = holder;
        this.inputLayout = inputLayout;
        this.range = range;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ExportLabelFormatter renderer = (ExportLabelFormatter) helper.tertiaryRef;
        Context context = (Context) helper.contextRef;
        AppCompatEditText input = editText;
        // A null text is treated like an empty field.
        String digits = input.getText() != null ? input.getText().toString().trim() : "";
        // Clearing is accepted only on some rows; elsewhere the empty text fails to parse.
        Number value;
        if (digits.isEmpty() && (holder.kind == 3 || holder.kind == 4 || (holder.kind == 2 && holder.variant == 5) || holder == ViewHolder.BEXT_TIME_REFERENCE)) {
            value = null;
        } else {
            double parsed;
            try {
                // Commas become dots, so "1,5" parses as 1.5.
                parsed = Double.parseDouble(digits.replace(',', '.'));
            } catch (NumberFormatException ignored) {
                inputLayout.setError(context.getString(R.string.continuous_mode_invalid_number));
                return;
            }
            double lowerLimit = range.min;
            double upperLimit = range.max;
            byte fractionDigits = range.decimals;
            // Bounds are inclusive; the message shows both limits formatted with the range's
            // decimals.
            if (parsed < lowerLimit || parsed > upperLimit) {
                inputLayout.setError(context.getString(R.string.continuous_mode_out_of_range, renderer.formatNumber(lowerLimit, fractionDigits), renderer.formatNumber(upperLimit, fractionDigits)));
                return;
            }
            // With zero decimals the value is rounded to a Long: 2.5 becomes 3 and -2.5 becomes
            // -2; otherwise the Double is kept.
            value = fractionDigits == 0 ? (Number) Long.valueOf(Math.round(parsed)) : Double.valueOf(parsed);
        }
        // A non-null return is an error message shown in place; null means the value was taken.
        String error = helper.resolveSummary(holder, value);
        if (error != null) {
            inputLayout.setError(error);
            return;
        }
        dialog.dismiss();
    }
}
