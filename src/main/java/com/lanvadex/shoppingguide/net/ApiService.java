package com.lanvadex.shoppingguide.net;

import com.lanvadex.shoppingguide.model.ResponseDdqRounds;
import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.model.db.Today_Classify;
import com.lanvadex.shoppingguide.page.index.home.bean.HomeFloatAd;
import com.lanvadex.shoppingguide.page.index.home.bean.HomePickGoods;
import com.lanvadex.shoppingguide.page.index.home.bean.HomeResponse;
import com.lanvadex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.lanvadex.shoppingguide.page.mrbj.bean.ResponseHalfFareRound;
import com.lanvadex.shoppingguide.page.rank.bean.ResponseSnapUpCategory;
import com.lanvadex.shoppingguide.page.index.nine.bean.ResponseNineIndex;
import com.lanvadex.shoppingguide.page.favorite.bean.ResponseFavoriteList;
import com.lanvadex.shoppingguide.page.index.personal.bean.ResponseAppVersion;
import com.lanvadex.shoppingguide.page.index.personal.bean.ResponsePersonalSettings;
import com.lanvadex.shoppingguide.page.index.personal.bean.ResponseUserInfo;
import com.lanvadex.shoppingguide.page.personal.login.bean.ResponseLogin;
import com.lanvadex.shoppingguide.page.search.bean.ResponseSearchHot;
import com.lanvadex.shoppingguide.page.search.bean.ResponseSearchSuggest;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The shopping API. Every call goes to "api"; the route is the parameter "r" and the map is signed
 * with ApiSigner.sign.
 */
public interface ApiService {

    /** r=home/agg-class, type=0: the level-1 categories with banners and sub-classes. */
    @GET("api")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, Object> params);

    /** r=goods/list: cid, page, page_size, sort (new, sales, price), keyword. */
    @GET("api")
    Observable<ResponseGoodsList> getGoodsList(@QueryMap Map<String, Object> params);

    /** r=home/classify: the home categories, the first being the pick page. */
    @GET("api")
    Observable<HomeResponse<List<Today_Classify>>> getHomeClassify(@QueryMap Map<String, Object> params);

    /** r=home/float-ad: the home page's floating advert (no data when there is none). */
    @GET("api")
    Observable<HomeResponse<HomeFloatAd>> getHomeFloatAd(@QueryMap Map<String, Object> params);

    /** r=home/pick: the pick goods and what their coupons saved. */
    @GET("api")
    Observable<HomeResponse<HomePickGoods>> getHomePickGoods(@QueryMap Map<String, Object> params);

    /** r=footprint/list: the goods the user has looked at, most recent first. */
    @GET("api")
    Observable<ResponseGoodsList> getFootprintList(@QueryMap Map<String, Object> params);

    /** r=ddq/rounds: the rush-buy rounds (round, round_show, status). */
    @GET("api")
    Observable<ResponseDdqRounds> getDdqRounds(@QueryMap Map<String, Object> params);

    /** r=ddq/goods: round; that round's goods. */
    @GET("api")
    Observable<ResponseGoodsList> getDdqGoodsList(@QueryMap Map<String, Object> params);

    /** r=user/login: phone, code; the signed-in user with its token. */
    @GET("api")
    Observable<ResponseLogin> userLogin(@QueryMap Map<String, Object> params);

    /** r=user/favorite-list: token; the user's favourites. */
    @GET("api")
    Observable<ResponseFavoriteList> getFavoriteList(@QueryMap Map<String, Object> params);

    /** r=user/favorite-delete: token, ids (goods ids joined by ','); the favourites left. */
    @GET("api")
    Observable<ResponseFavoriteList> deleteFavorites(@QueryMap Map<String, Object> params);

    /** r=search/hot: the search page's hot words and category words. */
    @GET("api")
    Observable<ResponseSearchHot> getSearchHot(@QueryMap Map<String, Object> params);

    /** r=search/suggest: keyword; the words related to it. */
    @GET("api")
    Observable<ResponseSearchSuggest> getSearchSuggest(@QueryMap Map<String, Object> params);

    /** r=personal/user-info: token; the user's nickname and save_money. */
    @GET("api")
    Observable<ResponseUserInfo> getUserInfo(@QueryMap Map<String, Object> params);

    /** r=personal/settings: the addresses the personal rows open, share_text and share_url. */
    @GET("api")
    Observable<ResponsePersonalSettings> getPersonalSettings(@QueryMap Map<String, Object> params);

    /** r=personal/version: the newest release of this app (old) and of the pro app (pro). */
    @GET("api")
    Observable<ResponseAppVersion> getAppVersion(@QueryMap Map<String, Object> params);

    /** r=nine/index: the 9.9 page's top navigation entries and its categories. */
    @GET("api")
    Observable<ResponseNineIndex> getNineIndex(@QueryMap Map<String, Object> params);

    /** r=nine/goods: cid (0 = all), page, page_size; the 9.9 goods of that category. */
    @GET("api")
    Observable<ResponseGoodsList> getNineGoodsList(@QueryMap Map<String, Object> params);

    /** r=halffare/rounds: the half-price rounds (round, round_show, status). */
    @GET("api")
    Observable<ResponseHalfFareRound> getHalfFareRounds(@QueryMap Map<String, Object> params);

    /** r=halffare/goods: round, page, page_size; one page of that round's goods. */
    @GET("api")
    Observable<ResponseGoodsList> getHalfFareGoodsList(@QueryMap Map<String, Object> params);

    /** r=rank/category: the ranking categories (cid, name). */
    @GET("api")
    Observable<ResponseSnapUpCategory> getSnapUpCategory(@QueryMap Map<String, Object> params);

    /** r=rank/goods: cid (0 = all); that category's goods ranked by sales, highest first. */
    @GET("api")
    Observable<ResponseGoodsList> getSnapUpGoodsList(@QueryMap Map<String, Object> params);
}
