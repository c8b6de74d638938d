// Stand-in for android.support.v4.app.FragmentManager of the Android support library: a plain
// class written for this project from its callers; it replaces the support library, which is not
// served.
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fragments of one activity (or of one parent fragment, for a child manager) and moves
 * them through their lifecycle. Transactions run at once, on commit; a commit made while this
 * manager is busy (from a lifecycle callback) runs as soon as the current work is done.
 */
public class FragmentManager {

    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private int mCurState = Fragment.INITIALIZING;
    /** True while the host has just been created: views are then made as soon as their container can be found. */
    private boolean mEarlyViews;
    private boolean mExecuting;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Transactions already run on commit, so there is nothing left to run here. */
    public boolean executePendingTransactions() {
        if (mExecuting || mPending.isEmpty()) {
            return false;
        }
        runPending();
        return true;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    /** The fragments added to this manager and not detached, in the order they were added. */
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : mActive) {
            if (!f.mDetached) {
                list.add(f);
            }
        }
        return list;
    }

    FragmentActivity host() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        if (!mExecuting) {
            runPending();
        }
    }

    private void runPending() {
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                execute(mPending.remove(0));
            }
        } finally {
            mExecuting = false;
        }
    }

    /** Moves every fragment of this manager to the host's new state. */
    void dispatchState(int state) {
        mEarlyViews = state == Fragment.CREATED && state > mCurState;
        mCurState = state;
        boolean wasExecuting = mExecuting;
        mExecuting = true;
        try {
            for (Fragment f : new ArrayList<>(mActive)) {
                if (mActive.contains(f)) {
                    moveToState(f, targetState(f));
                }
            }
        } finally {
            mExecuting = wasExecuting;
        }
        if (!wasExecuting && !mPending.isEmpty()) {
            runPending();
        }
    }

    private int targetState(Fragment f) {
        int state = mCurState;
        if (f.mDetached) {
            return Math.min(state, Fragment.CREATED);
        }
        if (state == Fragment.CREATED && mEarlyViews) {
            return Fragment.ACTIVITY_CREATED;
        }
        return state;
    }

    private void execute(FragmentTransaction t) {
        for (FragmentTransaction.Op op : t.mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    addFragment(f, op.containerId, op.tag, op.container);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<>(mActive)) {
                        if (old != f && old.mContainerId == op.containerId) {
                            removeFragment(old);
                        }
                    }
                    if (!mActive.contains(f)) {
                        addFragment(f, op.containerId, op.tag, null);
                    }
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(f);
                    break;
                case FragmentTransaction.OP_HIDE:
                    if (!f.mHidden) {
                        f.mHidden = true;
                        if (f.mView != null) {
                            f.mView.setVisibility(View.GONE);
                        }
                        f.onHiddenChanged(true);
                    }
                    break;
                case FragmentTransaction.OP_SHOW:
                    if (f.mHidden) {
                        f.mHidden = false;
                        if (f.mView != null) {
                            f.mView.setVisibility(View.VISIBLE);
                        }
                        f.onHiddenChanged(false);
                    }
                    break;
                case FragmentTransaction.OP_DETACH:
                    if (!f.mDetached && mActive.contains(f)) {
                        f.mDetached = true;
                        moveToState(f, targetState(f));
                    }
                    break;
                case FragmentTransaction.OP_ATTACH:
                    if (mActive.contains(f)) {
                        if (f.mView == null && op.container != null) {
                            f.mGivenContainer = op.container;
                        }
                        f.mDetached = false;
                        moveToState(f, targetState(f));
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown operation " + op.cmd);
            }
        }
    }

    private void addFragment(Fragment f, int containerId, String tag, ViewGroup container) {
        if (mActive.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already in another FragmentManager");
        }
        if (tag != null) {
            f.mTag = tag;
        }
        f.mContainerId = containerId;
        f.mGivenContainer = container;
        f.mFragmentManager = this;
        f.mAdded = true;
        f.mDetached = false;
        mActive.add(f);
        moveToState(f, targetState(f));
    }

    private void removeFragment(Fragment f) {
        if (!mActive.remove(f)) {
            return;
        }
        moveToState(f, Fragment.INITIALIZING);
        f.mAdded = false;
        f.mFragmentManager = null;
        f.mHidden = false;
        f.mDetached = false;
        f.mGivenContainer = null;
    }

    private void moveToState(Fragment f, int newState) {
        if (f.mState < newState) {
            if (f.mState == Fragment.INITIALIZING) {
                FragmentActivity host = host();
                if (host == null) {
                    return;
                }
                f.mHost = host;
                f.mFragmentManager = this;
                f.mParentFragment = mParent;
                f.onAttach(host);
                f.onCreate(null);
                f.mState = Fragment.CREATED;
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.dispatchState(Fragment.CREATED);
                }
            }
            if (f.mState == Fragment.CREATED && newState > Fragment.CREATED) {
                if (!makeView(f)) {
                    return;
                }
                f.onActivityCreated(null);
                f.mState = Fragment.ACTIVITY_CREATED;
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.dispatchState(Fragment.ACTIVITY_CREATED);
                }
            }
            if (f.mState == Fragment.ACTIVITY_CREATED && newState > Fragment.ACTIVITY_CREATED) {
                f.onStart();
                f.mState = Fragment.STARTED;
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.dispatchState(Fragment.STARTED);
                }
            }
            if (f.mState == Fragment.STARTED && newState > Fragment.STARTED) {
                f.onResume();
                f.mState = Fragment.RESUMED;
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.dispatchState(Fragment.RESUMED);
                }
            }
        } else if (f.mState > newState) {
            if (f.mState == Fragment.RESUMED && newState < Fragment.RESUMED) {
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.dispatchState(Fragment.STARTED);
                }
                f.onPause();
                f.mState = Fragment.STARTED;
            }
            if (f.mState == Fragment.STARTED && newState < Fragment.STARTED) {
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.dispatchState(Fragment.ACTIVITY_CREATED);
                }
                f.onStop();
                f.mState = Fragment.ACTIVITY_CREATED;
            }
            if (f.mState == Fragment.ACTIVITY_CREATED && newState < Fragment.ACTIVITY_CREATED) {
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.dispatchState(Fragment.CREATED);
                }
                f.onDestroyView();
                if (f.mView != null && f.mContainer != null) {
                    f.mContainer.removeView(f.mView);
                }
                f.mView = null;
                f.mContainer = null;
                f.mGivenContainer = null;
                f.mState = Fragment.CREATED;
            }
            if (f.mState == Fragment.CREATED && newState < Fragment.CREATED) {
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.dispatchState(Fragment.INITIALIZING);
                }
                f.onDestroy();
                f.mState = Fragment.INITIALIZING;
                f.onDetach();
                f.mHost = null;
                f.mParentFragment = null;
                f.mChildFragmentManager = null;
            }
        }
    }

    /**
     * Makes the fragment's view and puts it in its container. Returns false when the container
     * cannot be found yet (the host's view is still being made); the view is then made later.
     */
    private boolean makeView(Fragment f) {
        ViewGroup container = null;
        if (f.mContainerId != 0) {
            container = f.mGivenContainer != null ? f.mGivenContainer : findContainer(f.mContainerId);
            if (container == null) {
                if (mCurState >= Fragment.ACTIVITY_CREATED) {
                    throw new IllegalArgumentException("No view found for id 0x"
                            + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                }
                return false;
            }
        }
        f.mContainer = container;
        LayoutInflater inflater = f.mHost.getLayoutInflater();
        View view = f.onCreateView(inflater, container, null);
        f.mView = view;
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            if (f.mHidden) {
                view.setVisibility(View.GONE);
            }
            f.onViewCreated(view, null);
        }
        return true;
    }

    private ViewGroup findContainer(int id) {
        View view;
        if (mParent != null) {
            view = mParent.mView != null ? mParent.mView.findViewById(id) : null;
        } else {
            view = mActivity.findViewById(id);
        }
        return (ViewGroup) view;
    }
}
