/*
 * Drives the whole-platform search page. loadData sets the hint from the word the caller passed in
 * and wires the search icon. The icon searches the typed word, or the passed-in word when the box
 * is blank. search hands the word to SearchHistory with SCOPE_ALL.
 */
package com.lanvadex.shoppingguide.page.search.presenter;

import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.search.AllSearchView;
import com.lanvadex.shoppingguide.page.search.SearchResultActivity;

public class AllSearchPresenterImpl implements AllSearchPresenter {

    private final AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        Goods_Search_Hot_New from = (Goods_Search_Hot_New) view.getHostActivity().getIntent().getSerializableExtra("intent_search_data_from");
        if (from != null && from.getName() != null && !from.getName().trim().isEmpty()) {
            view.getSearchEditText().setHint(from.getName());
        }
        view.getRightIconLayout().setOnClickListener(v -> {
            String word = view.getSearchEditText().getText().toString().trim();
            // With a blank box and no word passed in, the search goes out with an empty word.
            search(DtkSearchPresenterImpl.wordOf(word.isEmpty() && from != null ? from.getName() : word));
        });
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
        SearchHistory.search(view.getHostActivity(), keyword, SearchResultActivity.SCOPE_ALL);
    }

    @Override
    public void saveKeyword(Goods_Search_Hot_New keyword) {
        // A null keyword is ignored.
        if (keyword != null) {
            SearchHistory.add(view.getHostActivity(), keyword.getName());
        }
    }
}
