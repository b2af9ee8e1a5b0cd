/*
 * Captures the generic type ArrayList<Integer> so Gson can parse integer lists.
 */
package com.syneto.helpermodule.database.converter;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class IntListTypeToken extends TypeToken<ArrayList<Integer>> {

}
