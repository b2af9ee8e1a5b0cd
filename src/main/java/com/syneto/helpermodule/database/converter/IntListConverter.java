/*
 * Stores an integer list in one text column as a JSON array through Gson and reads it back, with
 * IntListTypeToken supplying the element type for parsing.
 */
package com.syneto.helpermodule.database.converter;

import io.objectbox.converter.PropertyConverter;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class IntListConverter implements PropertyConverter<ArrayList<Integer>, String> {
    @Override
    public String convertToDatabaseValue(ArrayList<Integer> entityProperty) {
        ArrayList<Integer> arr = entityProperty;
        return new Gson().toJson(arr);
    }

    @Override
    public ArrayList<Integer> convertToEntityProperty(String databaseValue) {
        String s = databaseValue;
        // Empty text skips Gson and yields a new empty list.
        if (s.length() == 0) return new ArrayList<>();
        // Parsing through the ArrayList<Integer> token makes "[1,2]" come back as Integers 1 and 2
        // rather than Doubles.
        Object parsed = new Gson().fromJson(s, TypeToken.get(new IntListTypeToken().getType()));
        return (ArrayList<Integer>) parsed;
    }
}
