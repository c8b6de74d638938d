// Stand-in for android.support.v4.app.FragmentManager of the Android support library: holds the
// fragments of an activity (or of a parent fragment) and moves them through their lifecycle.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private int mCurState = Fragment.INITIALIZING;
    /** True while the host has just been created: views are then made as soon as their container is found. */
    private boolean mEarlyViews;
    /** A commit made while this is set (from a lifecycle callback) runs once the current work is done. */
    private boolean mExecuting;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public void executePendingTransactions() {
        if (!mExecuting) {
            runPending();
        }
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    /** The fragments added and not detached, in the order they were added. */
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : mActive) {
            if (!f.mDetached) {
                list.add(f);
            }
        }
        return list;
    }

    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        // A commit runs at once here, unless the manager is already mid-work. The support library
        // instead posts commits to the main thread, to run later.
        executePendingTransactions();
    }

    private void runPending() {
        mExecuting = true;
        while (!mPending.isEmpty()) {
            for (Runnable op : mPending.remove(0).mOps) {
                op.run();
            }
        }
        mExecuting = false;
    }

    void dispatchState(int state) {
        mEarlyViews = state == Fragment.CREATED && state > mCurState;
        mCurState = state;
        boolean wasExecuting = mExecuting;
        mExecuting = true;
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f);
        }
        mExecuting = wasExecuting;
        executePendingTransactions();
    }

    void addFragment(Fragment f, int containerId, String tag, ViewGroup container) {
        f.mTag = tag;
        f.mContainerId = containerId;
        f.mGivenContainer = container;
        mActive.add(f);
        moveToState(f);
    }

    void setHidden(Fragment f, boolean hidden) {
        f.mHidden = hidden;
        if (f.mView != null) {
            f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    void setDetached(Fragment f, boolean detached, ViewGroup container) {
        f.mDetached = detached;
        f.mGivenContainer = container;
        moveToState(f);
    }

    private void moveToState(Fragment f) {
        int newState = mCurState;
        if (f.mDetached) {
            newState = Math.min(newState, Fragment.CREATED);
        } else if (newState == Fragment.CREATED && mEarlyViews) {
            newState = Fragment.ACTIVITY_CREATED;
        }
        while (f.mState < newState) {
            if (f.mState == Fragment.INITIALIZING) {
                f.mHost = mParent != null ? mParent.mHost : mActivity;
                if (f.mHost == null) {
                    return;
                }
                f.onAttach(f.mHost);
                f.onCreate(null);
            } else if (f.mState == Fragment.CREATED) {
                if (!makeView(f)) {
                    return;
                }
            } else if (f.mState == Fragment.ACTIVITY_CREATED) {
                f.onStart();
            } else {
                f.onResume();
            }
            f.mState++;
            dispatchChildState(f);
        }
        while (f.mState > newState) {
            f.mState--;
            dispatchChildState(f);
            if (f.mState == Fragment.STARTED) {
                f.onPause();
            } else if (f.mState == Fragment.ACTIVITY_CREATED) {
                f.onStop();
            } else if (f.mState == Fragment.CREATED) {
                f.onDestroyView();
                ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                f.mView = null;
            } else {
                f.onDestroy();
                f.mHost = null;
                f.mChildFragmentManager = null;
            }
        }
    }

    private static void dispatchChildState(Fragment f) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatchState(f.mState);
        }
    }

    /** Makes the fragment's view in its container; false while the container cannot be found yet. */
    private boolean makeView(Fragment f) {
        ViewGroup container = f.mGivenContainer;
        if (container == null) {
            container = mParent == null ? mActivity.findViewById(f.mContainerId)
                    : mParent.mView == null ? null : mParent.mView.findViewById(f.mContainerId);
        }
        // Here a missing container only leaves the fragment at CREATED, to be retried later. The
        // support library throws IllegalArgumentException ("No view found for id").
        if (container == null) {
            return false;
        }
        f.mView = f.onCreateView(f.mHost.getLayoutInflater(), container, null);
        container.addView(f.mView);
        if (f.mHidden) {
            f.mView.setVisibility(View.GONE);
        }
        return true;
    }
}
