// Stand-in for android.support.v4.app.FragmentTransaction of the Android support library: a plain
// class written for this project from its callers; it replaces the support library, which is not
// served.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;

/** A list of fragment operations that its manager runs, in order, on commit. */
public class FragmentTransaction {

    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_HIDE = 4;
    static final int OP_SHOW = 5;
    static final int OP_DETACH = 6;
    static final int OP_ATTACH = 7;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;
        final ViewGroup container;

        Op(int cmd, Fragment fragment, int containerId, String tag, ViewGroup container) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
            this.container = container;
        }
    }

    final ArrayList<Op> mOps = new ArrayList<>();
    private final FragmentManager mManager;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mOps.add(new Op(OP_ADD, fragment, containerViewId, tag, null));
        return this;
    }

    /** Adds into a container that is handed over directly (a pager that may not be on screen yet). */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        mOps.add(new Op(OP_ADD, fragment, container.getId(), tag, container));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        mOps.add(new Op(OP_REPLACE, fragment, containerViewId, tag, null));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment, 0, null, null));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mOps.add(new Op(OP_HIDE, fragment, 0, null, null));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mOps.add(new Op(OP_SHOW, fragment, 0, null, null));
        return this;
    }

    /** Takes the fragment's view down but keeps the fragment in its manager. */
    FragmentTransaction detach(Fragment fragment) {
        mOps.add(new Op(OP_DETACH, fragment, 0, null, null));
        return this;
    }

    /** Makes a detached fragment's view again, in the given container. */
    FragmentTransaction attach(ViewGroup container, Fragment fragment) {
        mOps.add(new Op(OP_ATTACH, fragment, 0, null, container));
        return this;
    }

    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.enqueue(this);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}
