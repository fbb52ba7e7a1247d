/*
 * Keeps a TextView's transformation method and input filters in line with one enabled flag. When
 * enabled, the transformation is wrapped in an EmojiTransform and this helper's own EmojiFilter is
 * appended. When disabled, the wrapper is peeled off and every EmojiFilter is removed. setEnabled
 * re-applies both to the view; refreshTransformation re-applies only the transformation.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiFilterHelper extends PermissionHelper {
    public final TextView textView;
    public boolean enabled;
    public final EmojiFilter inputFilter;

    public EmojiFilterHelper(TextView textView) {
        this.textView = textView;
        // The flag starts true, but the constructor does not touch the view; nothing is wrapped or
        // appended until setEnabled or refreshTransformation runs.
        this.enabled = true;
        this.inputFilter = new EmojiFilter(textView);
    }

    @Override // PermissionHelper
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        TextView textView = this.textView;
        textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        textView.setFilters(getFilters(textView.getFilters()));
    }

    @Override // PermissionHelper
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        // When disabled, one EmojiTransform layer is unwrapped, and anything else is returned
        // unchanged. When enabled, an existing wrapper or a password method is returned as is, so
        // repeated calls never double-wrap and password fields stay unwrapped. A null method
        // becomes an EmojiTransform around null.
        if (!this.enabled) {
            if (transformationMethod instanceof EmojiTransform) {
                return ((EmojiTransform) transformationMethod).transformationMethod;
            }
            return transformationMethod;
        }
        if (transformationMethod instanceof EmojiTransform) {
            return transformationMethod;
        }
        if (transformationMethod instanceof PasswordTransformationMethod) {
            return transformationMethod;
        }
        return new EmojiTransform(transformationMethod);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        // Removes any EmojiFilter, not only this helper's, and keeps the other filters in order:
        // [A, E1, B, E2] records positions 1 and 3 and yields [A, B]. With none found, the same
        // array is returned.
        if (!this.enabled) {
            // Drop every emoji filter, remembering their positions.
            SparseArray sparseArray = new SparseArray(1);
            for (int i = 0; i < inputFilterArr.length; i++) {
                InputFilter inputFilter = inputFilterArr[i];
                if (inputFilter instanceof EmojiFilter) {
                    sparseArray.put(i, inputFilter);
                }
            }
            if (sparseArray.size() == 0) {
                return inputFilterArr;
            }
            int length = inputFilterArr.length;
            InputFilter[] inputFilterArr2 = new InputFilter[inputFilterArr.length - sparseArray.size()];
            int i2 = 0;
            for (int i3 = 0; i3 < length; i3++) {
                if (sparseArray.indexOfKey(i3) < 0) {
                    inputFilterArr2[i2] = inputFilterArr[i3];
                    i2++;
                }
            }
            return inputFilterArr2;
        }
        // Append this helper's filter unless it is already present.
        int length2 = inputFilterArr.length;
        for (int i4 = 0; i4 < length2; i4++) {
            if (inputFilterArr[i4] == this.inputFilter) {
                return inputFilterArr;
            }
        }
        InputFilter[] inputFilterArr3 = new InputFilter[inputFilterArr.length + 1];
        System.arraycopy(inputFilterArr, 0, inputFilterArr3, 0, length2);
        inputFilterArr3[length2] = this.inputFilter;
        return inputFilterArr3;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void refreshTransformation(boolean shouldRefresh) {
        if (shouldRefresh) {
            TextView textView = this.textView;
            textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        }
    }
}
