/*
 * Drives the app's own search start page. loadData wires the search icon, the clear-history
 * button, the related word list and a text watcher, then fetches the hot and category words.
 * refreshHistory redraws the history from SearchHistory. Every shown word becomes a
 * Goods_Search_Hot_New through wordOf, and every click ends in search. search uses SCOPE_DTK and
 * redraws the history when SearchHistory returns true. Typing asks "search/suggest" for related
 * words and drops answers that no longer match the box.
 */
package com.lanvadex.shoppingguide.page.search.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.search.DtkSearchView;
import com.lanvadex.shoppingguide.page.search.SearchResultActivity;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DtkSearchPresenterImpl implements DtkSearchPresenter {

    private final DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        Goods_Search_Hot_New from = (Goods_Search_Hot_New) view.getActivityIntent().getSerializableExtra("intent_search_data_from");
        if (from != null && from.getName() != null && !from.getName().trim().isEmpty()) {
            view.getSearchEditText().setHint(from.getName());
        }
        // As on the whole-platform page, a blank box searches the word passed in.
        view.getRightIconLayout().setOnClickListener(v -> {
            String word = view.getSearchEditText().getText().toString().trim();
            search(wordOf(word.isEmpty() && from != null ? from.getName() : word));
        });
        view.getClearHistoryLayout().setOnClickListener(v -> {
            SearchHistory.clear(view.getHostActivity());
            // Redraws at once so the emptied history block hides.
            refreshHistory();
        });
        view.getRelativeWordListView().setOnItemClickListener(
                (parent, v, position, id) -> search(wordOf((String) parent.getItemAtPosition(position))));
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends one request; loadRelativeWords filters out answers to older
                // text.
                loadRelativeWords(s.toString().trim());
            }
        });
        // onFail is null, so a failed call is only logged and both word blocks stay as they were.
        PresenterSupport.fetch(view.getHostActivity(), PresenterSupport.params("search/hot"), ApiService::getSearchHot, data -> {
            // The answer can come after the fragment's views are gone; a null flow layout skips
            // the drawing.
            if (view.getHotFlowLayout() != null) {
                showWords(view.getHotListLayout(), view.getHotFlowLayout(), data.getHot_words());
                showWords(view.getCategoryListLayout(), view.getCategoryFlowLayout(), data.getCategories());
            }
        }, null);
    }

    @Override
    public void loadHistory() {
        refreshHistory();
    }

    @Override
    public void refreshHistory() {
        // Returns when the fragment's views are gone.
        if (view.getHistoryFlowLayout() == null) {
            return;
        }
        List<Goods_Search_Hot_New> words = new ArrayList<>();
        // Each stored string is wrapped by wordOf, so history words search the same way as hot
        // words.
        for (String word : SearchHistory.load(view.getHostActivity())) {
            words.add(wordOf(word));
        }
        showWords(view.getHistoryListLayout(), view.getHistoryFlowLayout(), words);
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
        if (SearchHistory.search(view.getHostActivity(), keyword, SearchResultActivity.SCOPE_DTK)) {
            refreshHistory();
        }
    }

    /** Fills the flow layout with the words, each searching its word when clicked; no words hide the block. */
    private void showWords(LinearLayout block, TagFlowLayout flowLayout, List<Goods_Search_Hot_New> words) {
        // A null list from the server counts as no words.
        List<Goods_Search_Hot_New> list = words == null ? new ArrayList<Goods_Search_Hot_New>() : words;
        block.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        flowLayout.setAdapter(new TagAdapter<Goods_Search_Hot_New>(list) {
            @Override
            public View getView(FlowLayout parent, int position, Goods_Search_Hot_New word) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word.getName());
                return tag;
            }
        });
        // The click reads the word from the same list the adapter shows, so the positions match;
        // returning true marks the click as handled.
        flowLayout.setOnTagClickListener((v, position, parent) -> {
            search(list.get(position));
            return true;
        });
    }

    /** Shows the API's words related to the typed text; blank text or none found hides them. */
    private void loadRelativeWords(String text) {
        // Blank text hides the list without a call.
        if (text.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = PresenterSupport.params("search/suggest");
        map.put("keyword", ApiSigner.encode(text));
        PresenterSupport.call(view.getHostActivity(), map, ApiService::getSearchSuggest, response -> {
            // An answer for text that has since changed is dropped.
            if (view.getSearchEditText() == null || !text.equals(view.getSearchEditText().getText().toString().trim())) {
                return;
            }
            // A non-zero status or missing data counts as no related words, which hides the list.
            List<String> words = response.getStatus() == 0 && response.getData() != null ? response.getData() : new ArrayList<String>();
            view.getRelativeWordListView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_search_word_relative, words));
            view.getRelativeWordLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        }, e -> LogUtil.error("DtkSearchPresenterImpl--search/suggest--->" + e));
    }

    /**
     * Builds a search word with act 1 and with both name and describe set to the text; typed,
     * history and related words all use it.
     */
    static Goods_Search_Hot_New wordOf(String word) {
        Goods_Search_Hot_New hotNew = new Goods_Search_Hot_New();
        hotNew.setAct(1);
        hotNew.setName(word);
        hotNew.setDescribe(word);
        return hotNew;
    }
}
