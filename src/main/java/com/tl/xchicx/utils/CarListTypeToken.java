package com.tl.xchicx.utils;

import com.tl.xchicx.network.user.model.XccxCarEntity;

import java.util.List;

// Captures the generic list type for JSON deserialization
public final class CarListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends XccxCarEntity>> {
    /**
     * Package-private, so only code in this package, such as UserCache, can create the token.
     */
    CarListTypeToken() {
    }
}
