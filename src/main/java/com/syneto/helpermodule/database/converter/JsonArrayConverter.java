package com.syneto.helpermodule.database.converter;

import io.objectbox.converter.PropertyConverter;

import unnamed.JsonArrayWrapper;
import unnamed.JsonMapper;
import unnamed.StringUtils;

public final class JsonArrayConverter implements PropertyConverter<JsonArrayWrapper, String> {
    /**
     * One mapper per converter, reused for every conversion in both directions.
     */
    private final JsonMapper jsonMapper = new JsonMapper();

    @Override
    public JsonArrayWrapper convertToEntityProperty(String databaseValue) {
        // Null and blank columns both map to a null wrapper; only non-blank text reaches the
        // parser.
        return (databaseValue != null && !StringUtils.isBlank(databaseValue))
                ? (JsonArrayWrapper) jsonMapper.fromJson(JsonArrayWrapper.class, databaseValue)
                : null;
    }

    @Override
    public String convertToDatabaseValue(JsonArrayWrapper entityProperty) {
        return jsonMapper.toJson(entityProperty);
    }
}
