// Stand-in for the SDK's repackaged copy of Gson: hands on to Gson itself.
package com.gson_tutti.gson;

public class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
