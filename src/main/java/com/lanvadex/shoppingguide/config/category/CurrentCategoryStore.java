package com.lanvadex.shoppingguide.config.category;

/** The category id the home page should show; "-1" means none. */
public class CurrentCategoryStore {

    /**
     * Process-wide and not persisted, so a new process starts again at "-1".
     */
    private static String currentCid = "-1";

    public static String getCurrentCid() {
        return currentCid;
    }

    public static void setCurrentCid(String cid) {
        currentCid = cid;
    }
}
