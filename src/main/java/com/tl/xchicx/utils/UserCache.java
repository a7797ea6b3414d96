/*
 * Keeps the signed-in user's profile, token and car list as strings in a shared key-value store.
 * The profile and car list are converted to and from JSON with one Gson instance. Writing the car
 * list also broadcasts an event so observers can reload it.
 */
package com.tl.xchicx.utils;

import com.mm.pp.vv.ui.utils.KeyValueStore;
import com.tl.xchicx.network.user.model.XccxCarEntity;
import com.tl.xchicx.network.user.model.XccxUserInfoModel;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;

public final class UserCache {
    private static final Gson gson = new Gson();
    public static final UserCache INSTANCE = new UserCache();

    private UserCache() {
    }

    public void clearUserInfo() {
        KeyValueStore.getInstance().remove("userInfo");
    }

    public XccxUserInfoModel getUserInfo() {
        String json = KeyValueStore.getInstance().getString("userInfo", "");
        // Unlike getCarList there is no empty check, so whatever the parser returns for "" is
        // returned as is.
        return gson.fromJson(json != null ? json : "", XccxUserInfoModel.class);
    }

    public void setToken(String token) {
        KeyValueStore.getInstance().putString("token", token);
    }

    public List<XccxCarEntity> getCarList() {
        String json = KeyValueStore.getInstance().getString("car_list", "");
        if (json == null || json.length() == 0) {
            // An absent or empty entry gives an empty list without calling the parser.
            return CollectionsKt.emptyList();
        }
        // The token keeps the element type, so Gson builds XccxCarEntity objects rather than
        // generic maps.
        Type type = (new CarListTypeToken()).getType();
        return gson.fromJson(json, type);
    }

    public String getToken() {
        String token = KeyValueStore.getInstance().getString("token", "");
        // Callers always get a non-null string; a missing token comes back as empty.
        return token != null ? token : "";
    }

    public void setCarList(List<XccxCarEntity> list) {
        // The list is written before the event is posted, so a listener that calls getCarList on
        // the event sees the new list.
        KeyValueStore.getInstance().putString("car_list", gson.toJson(list));
        // Notify listeners that the cached car list changed
        com.jeremyliao.liveeventbus.LiveEventBus.get("event_car_list_changed").post(Boolean.TRUE);
    }

    public void setUserInfo(XccxUserInfoModel userInfo) {
        KeyValueStore.getInstance().putString("userInfo", gson.toJson(userInfo));
    }
}
