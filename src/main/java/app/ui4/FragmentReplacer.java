package app.ui4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

// Runnable to replace fragments
public final class FragmentReplacer implements Runnable {

    public final MainActivity activity;

    // Member variable - the Fragment to show in the container
    public final Fragment fragment;

    // Member variable - set to true for adding the transaction to the back stack
    public final boolean addToBackStack;

    // Constructor - takes the fragment to show and a boolean to set addToBackStack
    public FragmentReplacer(MainActivity activity, Fragment fragment, boolean addToBackStack) {
        this.activity = activity;
        this.fragment = fragment;
        this.addToBackStack = addToBackStack;
    }

    // Replaces the fragment unless the activity is finishing
    @Override
    public final void run() {

        final MainActivity act = activity;
        // Returning early keeps the transaction from being committed into an activity that is
        // closing.
        if (act.isFinishing()) {
            return;
        }

        // commitAllowingStateLoss below lets this run after state is saved, but the change can be
        // lost when the activity is restored. Any other failure is only printed.
        try {

            // Creates a new transaction
            FragmentTransaction transaction = act.getSupportFragmentManager().beginTransaction();

            // Replaces the current fragment with another and sets tag
            transaction.replace(R.id.container_body,
                    fragment,
                    "myfragmenttag");

            // Checks whether to add the fragment transaction to the back stack
            if (addToBackStack) {
                // The same tag names the back stack entry, so popping by that name returns to the
                // state before this replace.
                transaction.addToBackStack("myfragmenttag");
            }

            // Commit the transaction
            transaction.commitAllowingStateLoss();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
