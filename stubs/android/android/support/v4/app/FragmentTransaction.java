// Stand-in for android.support.v4.app.FragmentTransaction of the Android support library: a list
// of fragment operations that its manager runs, in order, on commit.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransaction {

    final ArrayList<Runnable> mOps = new ArrayList<>();
    private final FragmentManager mManager;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mOps.add(() -> mManager.addFragment(fragment, containerViewId, tag, null));
        return this;
    }

    /** Adds into a container handed over directly (a pager that may not be on screen yet). */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        mOps.add(() -> mManager.addFragment(fragment, container.getId(), tag, container));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mOps.add(() -> mManager.setHidden(fragment, true));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mOps.add(() -> mManager.setHidden(fragment, false));
        return this;
    }

    /** Takes the fragment's view down but keeps the fragment in its manager. */
    FragmentTransaction detach(Fragment fragment) {
        mOps.add(() -> mManager.setDetached(fragment, true, null));
        return this;
    }

    FragmentTransaction attach(ViewGroup container, Fragment fragment) {
        mOps.add(() -> mManager.setDetached(fragment, false, container));
        return this;
    }

    /**
     * A second commit is accepted here; the library throws IllegalStateException.
     */
    public void commit() {
        mManager.enqueue(this);
    }
}
