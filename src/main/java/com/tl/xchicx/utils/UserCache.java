package com.tl.xchicx.utils;

import com.mm.pp.vv.ui.utils.xccxtgtx;
import com.tl.xchicx.network.user.model.XccxCarEntity;
import com.tl.xchicx.network.user.model.XccxUserInfoModel;

import java.lang.reflect.Type;
import java.util.List;

import xccxJTK.xccx3c4.xccxJTK.xccxp9pZ;

import xccxtJp.xccxDdB.xccxd3qm;

public final class UserCache {
    private static final xccxp9pZ gson = new xccxp9pZ();
    /**
     * Single shared instance. The keys "userInfo", "token" and "car_list" must match between each
     * getter and its setter.
     */
    public static final UserCache INSTANCE = new UserCache();

    private UserCache() {
    }

    public void clearUserInfo() {
        // Removes only the user info; the token and car list stay stored.
        xccxtgtx.xccxA7PXt.xccxo5KCG().xccxBCw9I("userInfo");
    }

    public XccxUserInfoModel getUserInfo() {
        String json = xccxtgtx.xccxA7PXt.xccxo5KCG().xccxo5KCG("userInfo", "");
        // Unlike getCarList there is no empty check, so whatever the parser returns for "" is
        // passed straight to the cast.
        Object fromJson = gson.xccxMxcdR(json != null ? json : "", XccxUserInfoModel.class);
        return (XccxUserInfoModel) fromJson;
    }

    public void setToken(String token) {
        xccxtgtx.xccxA7PXt.xccxo5KCG().xccxAnOWP("token", token);
    }

    public List<XccxCarEntity> getCarList() {
        String json = xccxtgtx.xccxA7PXt.xccxo5KCG().xccxo5KCG("car_list", "");
        // A missing or empty value returns early and skips parsing.
        if (json == null || json.length() == 0) {
            return xccxd3qm.xccxBCw9I();
        }
        // The token keeps the generic element type, so the parser can build XccxCarEntity elements
        // instead of an untyped list.
        Type type = (new CarListTypeToken()).xccxZO8XB();
        Object fromJson = gson.xccxPxUN4(json, type);
        return (List) fromJson;
    }

    public String getToken() {
        String token = xccxtgtx.xccxA7PXt.xccxo5KCG().xccxo5KCG("token", "");
        // Never returns null; a null read becomes "".
        return token != null ? token : "";
    }

    public void setCarList(List<XccxCarEntity> list) {
        // Stores first and notifies afterwards, so listeners that read the list on the event see
        // the new value.
        xccxtgtx.xccxA7PXt.xccxo5KCG().xccxAnOWP("car_list", gson.xccxbhQCx(list));
        // Notify listeners that the cached car list changed
        xccxJTK.xccxtJp.xccxzm2.xccxAQSa.xccxA7PXt("event_car_list_changed").xccxA7PXt(Boolean.TRUE);
    }

    public void setUserInfo(XccxUserInfoModel XccxUserInfoModel) {
        xccxtgtx.xccxA7PXt.xccxo5KCG().xccxAnOWP("userInfo", gson.xccxbhQCx(XccxUserInfoModel));
    }
}
