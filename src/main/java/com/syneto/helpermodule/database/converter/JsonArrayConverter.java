/*
 * Maps a Gson JsonArray property to and from a text column, reusing one Gson instance per
 * converter.
 */
package com.syneto.helpermodule.database.converter;

import io.objectbox.converter.PropertyConverter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import unnamed.StringUtils;

public final class JsonArrayConverter implements PropertyConverter<JsonArray, String> {
    private final Gson jsonMapper = new Gson();

    @Override
    public JsonArray convertToEntityProperty(String databaseValue) {
        // Null or blank text yields a null property instead of reaching the parser.
        return (databaseValue != null && !StringUtils.isBlank(databaseValue))
                ? jsonMapper.fromJson(databaseValue, JsonArray.class)
                : null;
    }

    @Override
    public String convertToDatabaseValue(JsonArray entityProperty) {
        return jsonMapper.toJson(entityProperty);
    }
}
