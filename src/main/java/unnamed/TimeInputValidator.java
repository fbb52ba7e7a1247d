/*
 * When run, parses a typed time such as "1:02:03.5" into milliseconds and reports parse or range
 * errors on the field's layout. Otherwise it closes the dialog and applies the value to the
 * ActivityConvert held by owner. owner.kind picks the trim start (0), the trim end (1), or an end
 * given as a duration after the start (any other value). The timeline, the size estimate and, once
 * the player is prepared, its position then follow.
 */
package unnamed;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class TimeInputValidator implements Runnable {
  public final EditText input;
  public final TextInputLayout layout;
  public final String errorMessage;
  public final long minMillis;
  public final long maxMillis;
  public final String outOfRangeMessage;
  public final ProgressDialog dialog;
  public final TrimmerContext owner;

  public TimeInputValidator(EditText input, TextInputLayout layout, String errorMessage,
                            long minMillis, long maxMillis, String outOfRangeMessage,
                            ProgressDialog dialog, TrimmerContext owner) {
    this.input = input;
    this.layout = layout;
    this.errorMessage = errorMessage;
    this.minMillis = minMillis;
    this.maxMillis = maxMillis;
    this.outOfRangeMessage = outOfRangeMessage;
    this.dialog = dialog;
    this.owner = owner;
  }

  @Override
  public final void run() {
    long millis;
    String text = this.input.getText().toString();
    long invalid = -1;
    if (text != null) {
      // Commas are accepted as the decimal point. The -1 limit keeps trailing empty fields, so
      // "1:" splits into "1" and an empty field instead of just "1".
      String[] parts = text.trim().replace(',', '.').split(":", -1);
      if (parts.length <= 3) {
        long total = 0;
        boolean valid = true;
        // Folds hours and minutes into seconds. For "1:02:03.5", total becomes (0+1)*60 = 60, then
        // (60+2)*60 = 3720. Every field after the first must be below 60.
        for (int i = 0; i < parts.length - 1; i++) {
          long value = ClassNameUtil.parseNumber(6, parts[i]);
          if (value == -1 || (i > 0 && value >= 60)) {
            valid = false;
            break;
          }
          total = (total + value) * 60;
        }
        String[] secondsParts = parts[parts.length - 1].split("\\.", -1);
        if (valid && secondsParts.length <= 2) {
          long seconds = ClassNameUtil.parseNumber(6, secondsParts[0]);
          // Seconds must be below 60 only when a minutes field comes before them, so a lone "90"
          // is accepted as 90000 ms.
          if (seconds != -1 && (parts.length <= 1 || seconds < 60)) {
            if (secondsParts.length == 2) {
              long fraction = ClassNameUtil.parseNumber(3, secondsParts[1]);
              if (fraction == -1) {
                millis = -1;
              } else {
                // scale the fractional digits up to milliseconds
                for (int digits = secondsParts[1].length(); digits < 3; digits++) {
                  fraction = 10 * fraction;
                }
                // The single digit "5" becomes 500 and "25" becomes 250. With total 3720 and
                // seconds 3, "1:02:03.5" yields 3723500.
                millis = (total + seconds) * 1000 + fraction;
              }
            } else {
              millis = (total + seconds) * 1000;
            }
          } else {
            millis = invalid;
          }
        } else {
          millis = invalid;
        }
      } else {
        millis = invalid;
      }
    } else {
      millis = invalid;
    }
    TextInputLayout inputLayout = this.layout;
    if (millis == invalid) {
      inputLayout.setError(this.errorMessage);
      return;
    }
    // Both bounds are inclusive. An out-of-range value keeps the dialog open and shows
    // outOfRangeMessage.
    if (millis < this.minMillis || millis > this.maxMillis) {
      inputLayout.setError(this.outOfRangeMessage);
      return;
    }
    this.dialog.dismiss();
    TrimmerContext context = this.owner;
    ActivityConvert activity = (ActivityConvert) context.target;
    byte mode = context.kind;
    int initial = ActivityConvert.initialZero;
    // The dialog is already dismissed, but the value is applied only when a timeline exists and
    // the duration is positive, so the divisions below never divide by zero.
    if (activity.timelineView != null && activity.durationMs > 0) {
      if (mode == 0) {
        activity.trimStartMs = millis;
        activity.startText.setText(ClassNameUtil.formatTime(millis));
        activity.timelineView.setProgressLeft(((float) activity.trimStartMs) / ((float) activity.durationMs));
      } else {
        if (mode == 1) {
          activity.trimEndMs = millis;
        } else {
          // the entered value is a duration counted from the start time
          activity.trimEndMs = millis + activity.trimStartMs;
        }
        activity.endText.setText(ClassNameUtil.formatTime(activity.trimEndMs));
        activity.timelineView.setProgressRight(((float) activity.trimEndMs) / ((float) activity.durationMs));
      }
      activity.updateSizeEstimate();
      if (activity.playerPrepared) {
        // Seeks to the edge just edited: the start for kind 0, otherwise the new end.
        long position = mode == 0 ? activity.trimStartMs : activity.trimEndMs;
        activity.seekPlayerTo(position);
      }
      activity.confirmBack = true;
    }
  }
}
