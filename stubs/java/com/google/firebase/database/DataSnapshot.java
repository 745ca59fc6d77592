/*
 * Stand-in for the Firebase Realtime Database SDK: one node of the database.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /**
     * Fills a bean through its setters: a key "NameFm" or "nameFm" goes to setNameFm. A key the
     * node lacks leaves its field unset; a missing node gives null.
     */
    public <T> T getValue(Class<T> valueType) {
        if (node == null || !node.isJsonObject()) {
            return null;
        }
        JsonObject object = node.getAsJsonObject();
        try {
            T bean = valueType.getDeclaredConstructor().newInstance();
            for (Method setter : valueType.getMethods()) {
                if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1) {
                    continue;
                }
                String key = setter.getName().substring(3);
                JsonElement value = object.has(key) ? object.get(key)
                        : object.get(Character.toLowerCase(key.charAt(0)) + key.substring(1));
                if (value != null) {
                    Object argument = new Gson().fromJson(value, setter.getGenericParameterTypes()[0]);
                    setter.invoke(bean, argument);
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't fill " + valueType.getName(), e);
        }
    }
}
