package com.lanvadex.shoppingguide.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.model.ResponseGoodsList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ApiServer server;
    private String savedBaseUrl;

    @Before
    public void setUp() {
        server = ApiServer.start();
        savedBaseUrl = System.getProperty("api.base.url");
        System.setProperty("api.base.url", server.baseUrl());
    }

    @After
    public void tearDown() {
        if (savedBaseUrl == null) {
            System.clearProperty("api.base.url");
        } else {
            System.setProperty("api.base.url", savedBaseUrl);
        }
        server.stop();
    }

    private static Map<String, Object> goodsParams(String cid, String sort, int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("goods/list"));
        map.put("cid", cid);
        map.put("sort", sort);
        map.put("page", String.valueOf(page));
        map.put("page_size", String.valueOf(pageSize));
        return map;
    }

    private static ResponseGoodsList fetch(Map<String, Object> params) {
        return ApiClient.create(ApiClient.BASE_URL).getGoodsList(params).toBlocking().first();
    }

    @Test
    public void signedGoodsListPagesFollowCategoryAndSort() {
        List<NormGoodsBean> all = new ArrayList<>();
        int total = -1;
        for (int page = 1; page <= 4; page++) {
            ResponseGoodsList response = fetch(ApiSigner.sign(goodsParams("1", "sales", page, 6), RuntimeEnvironment.getApplication()));
            assertEquals(0, response.getStatus());
            assertEquals(page, response.getData().getPage());
            total = response.getData().getTotal();
            all.addAll(response.getData().getList());
        }
        // 15 goods of category 1: pages of 6, 6, 3 and an empty fourth page.
        assertEquals(15, total);
        assertEquals(15, all.size());
        for (int i = 0; i < all.size(); i++) {
            assertEquals(1, all.get(i).getCid());
            if (i > 0) {
                assertTrue("sales descending across pages", all.get(i - 1).getSales_num() > all.get(i).getSales_num());
            }
        }
    }

    @Test
    public void tamperedSignIsRefused() {
        Map<String, Object> params = ApiSigner.sign(goodsParams("1", "price", 1, 20), RuntimeEnvironment.getApplication());
        params.put("cid", "2");
        ResponseGoodsList response = fetch(params);
        assertEquals(-1, response.getStatus());
        assertNull(response.getData());
    }
}
