/*
 * Drives the favourites page through IFavoriteView: init makes the list adapter and wires the
 * clicks, then loadData fetches user/favorite-list with the stored token, or shows the sign-in
 * prompt when signed out. Every answer, from a load or a delete, goes through showFavorites, which
 * replaces the rows, rebuilds the expired ids and drops checks of rows no longer there. The
 * adapter holds the checked ids; the presenter reads them back after each change and recomputes
 * the two check boxes in updateCheckBoxes. init must run before loadData, since both reach the
 * adapter it makes.
 */
package com.lanvadex.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.favorite.IFavoriteView;
import com.lanvadex.shoppingguide.page.favorite.bean.FavoriteGoodsBean;
import com.lanvadex.shoppingguide.page.personal.login.UserLoginActivity;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lanvadex.shoppingguide.util.common.UserLoginChecker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Signed out, the page shows its sign-in prompt; signed in, it shows the user's
 * favourites, and the manage mode checks rows (all, or the expired ones) and deletes them.
 */
public class FavoritePresenter implements IFavoritePresenter {

    /** Load type of the first load, which shows the loading layout. */
    private static final int LOAD_START = 70002;

    private final IFavoriteView view;
    private GoodsListAdapter adapter;
    /**
     * Rows of the last answer, in its order; the all box compares its size with the checked count.
     */
    private final List<FavoriteGoodsBean> favorites = new ArrayList<>();
    /**
     * Ids of the expired rows in favorites, rebuilt with each answer.
     */
    private final Set<Integer> expiredIds = new HashSet<>();
    /**
     * Manage mode; the check box bases and the delete button show only while it is on.
     */
    private boolean editMode;

    public FavoritePresenter(IFavoriteView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity activity = view.getHostActivity();
        // Starts with no data; showFavorites fills it.
        adapter = new GoodsListAdapter(activity, null);
        // A row checked in the adapter re-evaluates both boxes.
        adapter.setOnCheckChange(this::updateCheckBoxes);
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerGoodsList().setAdapter(adapter);

        view.getCollectManage().setOnClickListener(v -> setEditMode(!editMode));
        view.getAllCbxLayout().setOnClickListener(v -> {
            Set<Integer> all = new HashSet<>();
            // A ticked all box means every row is checked, so the tap clears every check;
            // otherwise it checks each row. With three rows all checked, the tap passes an empty
            // set.
            if (!view.getCheckboxCollectAll().isChecked()) {
                for (FavoriteGoodsBean goods : favorites) {
                    all.add(goods.getId());
                }
            }
            adapter.setCheckedIds(all);
            updateCheckBoxes();
        });
        view.getInvalidCbxLayout().setOnClickListener(v -> {
            Set<Integer> checked = adapter.getCheckedIds();
            // A ticked invalid box makes the tap remove just the expired ids and keep other
            // checks; otherwise the checks become exactly the expired ids, replacing any others.
            if (view.getCheckboxCollectInvalid().isChecked()) {
                checked.removeAll(expiredIds);
            } else {
                checked = expiredIds;
            }
            adapter.setCheckedIds(checked);
            updateCheckBoxes();
        });
        view.getCollectDelete().setOnClickListener(v -> deleteChecked());
        // A reload counts as a first load, so the loading layout shows again.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(LOAD_START));
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(v -> {
            Activity host = view.getHostActivity();
            host.startActivity(new Intent(host, UserLoginActivity.class));
        });
    }

    @Override
    public void loadData(int loadType) {
        Activity activity = view.getHostActivity();
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Signed out, an empty list clears old rows, counts and checks, and any refresh spinner
        // stops.
        if (!UserLoginChecker.isLoggedIn(activity)) {
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getNotLoginLayout().setVisibility(View.VISIBLE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            showFavorites(new ArrayList<FavoriteGoodsBean>());
            return;
        }
        view.getNotLoginLayout().setVisibility(View.GONE);
        // Only the first load shows the loading layout; a refresh relies on the pull-to-refresh
        // indicator.
        if (loadType == LOAD_START) {
            view.getLoadingMessage().setText(R.string.collect_loading);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Both outcomes stop the refresh and hide the loading layout; a failure keeps the old rows
        // and shows the error layout with its reload button.
        PresenterSupport.fetch(activity, params("user/favorite-list", activity), ApiService::getFavoriteList, data -> {
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.getLoadingLayout().setVisibility(View.GONE);
            showFavorites(data.getList());
        }, why -> {
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        });
    }

    /** Shows the rows, marks the expired ones, keeps the checks of rows still there and counts. */
    private void showFavorites(List<FavoriteGoodsBean> list) {
        favorites.clear();
        favorites.addAll(list);
        expiredIds.clear();
        Set<Integer> ids = new HashSet<>();
        for (FavoriteGoodsBean goods : favorites) {
            ids.add(goods.getId());
            if (goods.isExpired()) {
                expiredIds.add(goods.getId());
            }
        }
        Set<Integer> checked = adapter.getCheckedIds();
        // Keeps checks only for ids in the new answer, so a deleted row's id cannot stay checked
        // and skew the box states.
        checked.retainAll(ids);
        adapter.setCheckedIds(checked);
        adapter.setExpiredIds(expiredIds);
        // Copied into a list of the base type the adapter takes.
        adapter.setData(new ArrayList<NormGoodsBean>(favorites));
        view.getCollectAllNum().setText(String.valueOf(favorites.size()));
        view.getCollectInvalidNum().setText(String.valueOf(expiredIds.size()));
        updateCheckBoxes();
    }

    /** The all box is checked while every row is, the invalid box while just the expired ones are. */
    private void updateCheckBoxes() {
        Set<Integer> checked = adapter.getCheckedIds();
        // Compares counts, relying on the checked ids being row ids: 5 rows with 5 checked ticks
        // it, and an empty list never does.
        view.getCheckboxCollectAll().setChecked(!favorites.isEmpty() && checked.size() == favorites.size());
        // Needs equal sets: with expired ids {3, 7}, checks {3, 7} tick it but {3, 7, 9} do not.
        view.getCheckboxCollectInvalid().setChecked(!expiredIds.isEmpty() && checked.equals(expiredIds));
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        int visibility = editMode ? View.VISIBLE : View.GONE;
        view.getCollectManageText().setText(editMode ? R.string.collect_manage_done : R.string.collect_manage);
        view.getInvalidBase().setVisibility(visibility);
        view.getAllBase().setVisibility(visibility);
        view.getCollectDelete().setVisibility(visibility);
        // Entering or leaving manage mode drops every check.
        adapter.setCheckedIds(new HashSet<Integer>());
        adapter.setEditMode(editMode);
        updateCheckBoxes();
    }

    /** Deletes the checked favourites; nothing checked, nothing happens. */
    private void deleteChecked() {
        Set<Integer> checked = adapter.getCheckedIds();
        if (checked.isEmpty()) {
            return;
        }
        Activity activity = view.getHostActivity();
        Map<String, Object> map = params("user/favorite-delete", activity);
        // The checked ids as one comma list, e.g. {4, 9} gives "4,9", in the set's iteration
        // order.
        map.put("ids", TextUtils.join(",", checked));
        // The delete answer carries the remaining favourites, so it is shown like a load; on
        // failure only a toast shows and the checks stay.
        PresenterSupport.fetch(activity, map, ApiService::getFavoriteList, data -> showFavorites(data.getList()),
                why -> Toast.makeText(activity, R.string.collect_delete_failed, Toast.LENGTH_SHORT).show());
    }

    /** The route's params with the signed-in user's token. */
    private static Map<String, Object> params(String route, Context context) {
        Map<String, Object> map = PresenterSupport.params(route);
        // The token from the "user_info" preferences, trimmed; a missing token gives "".
        map.put("token", ApiSigner.encode(context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("token", "")));
        return map;
    }
}
