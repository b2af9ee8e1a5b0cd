package com.syneto.helpermodule.database.converter;

import io.objectbox.converter.PropertyConverter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import unnamed.StringUtils;

public final class JsonObjectConverter implements PropertyConverter<JsonObject, String> {
    /**
     * One mapper per converter, reused for every conversion in both directions.
     */
    private final Gson jsonMapper = new Gson();

    @Override
    public JsonObject convertToEntityProperty(String databaseValue) {
        // Null and blank columns both map to a null JsonObject; only non-blank text reaches the
        // parser.
        return (databaseValue != null && !StringUtils.isBlank(databaseValue))
                ? jsonMapper.fromJson(databaseValue, JsonObject.class)
                : null;
    }

    @Override
    public String convertToDatabaseValue(JsonObject entityProperty) {
        return jsonMapper.toJson(entityProperty);
    }
}
