package com.google.android.material.bottomsheet;

/**
 * Reads BottomSheetDialog's package-private cancelable flag, which the sheet's dismiss
 * accessibility action checks (unnamed.ViewAccessibilityDelegate kind 3).
 */
public final class BottomSheetDialogInternals {
    private BottomSheetDialogInternals() {
    }

    public static boolean isCancelable(BottomSheetDialog dialog) {
        return dialog.cancelable;
    }
}
