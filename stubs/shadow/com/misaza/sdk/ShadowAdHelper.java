/*
 * Each native call is recorded as text in the static calls list.
 */
package com.misaza.sdk;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side of AdHelper's two native methods: a Robolectric shadow that
 * keeps the calls it receives.
 */
@Implements(AdHelper.class)
public class ShadowAdHelper {
    public static final List<String> calls = new ArrayList<String>();

    @Implementation
    protected static void QuxUIiRaFJzJRnHQHXUEZjAZpUAtbyNeohsv(String nativeAction, int count) {
        calls.add(nativeAction + " " + count);
    }

    @Implementation
    protected static void ICrBcRvuvygmxGwsTRUByQqZTaQimtTkYPgo(int i) {
        calls.add(String.valueOf(i));
    }
}
