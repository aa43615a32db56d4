package com.gartenix.goldlead.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * <p>描述：Json 解析公共类</p>
 * Gson 功能:
 * Java对象到JSON格式的互转
 */

public class GsonUtils {
    /**
     * 单例获取 Gson
     *
     * @return
     */
    private static Gson getGson() {
        return GsonHolder.gson;
    }

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    /**
     * 解析成实体bean
     *
     * @param json   结果
     * @param tClass 解析对象
     */
    public static <T> T fromJson2(JsonReader json, Type tClass) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, tClass);
    }
}
