package com.syneto.helpermodule.database.converter;

import io.objectbox.converter.PropertyConverter;

import unnamed.AttributeMap;
import unnamed.JsonMapper;
import unnamed.StringUtils;

public final class JsonObjectConverter implements PropertyConverter<AttributeMap, String> {
    /**
     * One mapper per converter, reused for every conversion in both directions.
     */
    private final JsonMapper jsonMapper = new JsonMapper();

    @Override
    public AttributeMap convertToEntityProperty(String databaseValue) {
        // Null and blank columns both map to a null AttributeMap; only non-blank text reaches the
        // parser.
        return (databaseValue != null && !StringUtils.isBlank(databaseValue))
                ? (AttributeMap) jsonMapper.fromJson(AttributeMap.class, databaseValue)
                : null;
    }

    @Override
    public String convertToDatabaseValue(AttributeMap entityProperty) {
        return jsonMapper.toJson(entityProperty);
    }
}
