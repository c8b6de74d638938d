/*
 * Declares the shopping API's calls for Retrofit: each method is a GET on the same path with its
 * parameter map as the query string, and its return type tells Gson how to read the JSON. Calls
 * answer with an RxJava Observable, so a request is sent only when it is subscribed. Most answers
 * come wrapped in ApiResponse; getCategoryPro, getGoodsList and userLogin name their own answer
 * classes.
 */
package com.lanvadex.shoppingguide.net;

import com.lanvadex.shoppingguide.model.ApiResponse;
import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.model.RushBuyRoundBean;
import com.lanvadex.shoppingguide.model.db.Today_Classify;
import com.lanvadex.shoppingguide.page.index.home.bean.HomeFloatAd;
import com.lanvadex.shoppingguide.page.index.home.bean.HomePickGoods;
import com.lanvadex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.lanvadex.shoppingguide.page.index.nine.bean.ResponseNineIndex;
import com.lanvadex.shoppingguide.page.favorite.bean.ResponseFavoriteList;
import com.lanvadex.shoppingguide.page.index.personal.bean.ResponseAppVersion;
import com.lanvadex.shoppingguide.page.index.personal.bean.ResponsePersonalSettings;
import com.lanvadex.shoppingguide.page.index.personal.bean.ResponseUserInfo;
import com.lanvadex.shoppingguide.page.personal.login.bean.ResponseLogin;
import com.lanvadex.shoppingguide.page.search.bean.ResponseSearchHot;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The shopping API. Every call goes to "api"; the route is the parameter "r" and the map is signed
 * with ApiSigner.sign. Calls of the same answer type differ only in their route.
 */
public interface ApiService {

    /**
     * home/agg-class: level-1 categories with banners and sub-classes; ResponseCategoryPro carries
     * status and data itself instead of extending ApiResponse.
     */
    @GET("api")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, Object> params);

    /**
     * goods/list (cid, page, page_size, sort, keyword), halffare/goods, ddq/goods, rank/goods,
     * nine/goods and footprint/list.
     */
    @GET("api")
    Observable<ResponseGoodsList> getGoodsList(@QueryMap Map<String, Object> params);

    /** home/classify and rank/category: category tabs. */
    @GET("api")
    Observable<ApiResponse<List<Today_Classify>>> getCategories(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<HomeFloatAd>> getHomeFloatAd(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<HomePickGoods>> getHomePickGoods(@QueryMap Map<String, Object> params);

    /** ddq/rounds and halffare/rounds. */
    @GET("api")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getRounds(@QueryMap Map<String, Object> params);

    /**
     * The answer class is the whole response, not data inside ApiResponse.
     */
    @GET("api")
    Observable<ResponseLogin> userLogin(@QueryMap Map<String, Object> params);

    /** user/favorite-list and user/favorite-delete. */
    @GET("api")
    Observable<ApiResponse<ResponseFavoriteList>> getFavoriteList(@QueryMap Map<String, Object> params);

    /**
     * Hot search words for the search page.
     */
    @GET("api")
    Observable<ApiResponse<ResponseSearchHot>> getSearchHot(@QueryMap Map<String, Object> params);

    /**
     * Suggestions arrive as plain strings in data, one per entry.
     */
    @GET("api")
    Observable<ApiResponse<List<String>>> getSearchSuggest(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<ResponseUserInfo>> getUserInfo(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<ResponsePersonalSettings>> getPersonalSettings(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<ResponseAppVersion>> getAppVersion(@QueryMap Map<String, Object> params);

    /**
     * Data for the nine tab's first screen.
     */
    @GET("api")
    Observable<ApiResponse<ResponseNineIndex>> getNineIndex(@QueryMap Map<String, Object> params);
}
