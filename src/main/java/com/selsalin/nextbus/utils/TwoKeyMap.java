package com.selsalin.nextbus.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map keyed by a service id and a head sign together.
 */
public class TwoKeyMap<T> {
    private final Map<List<Object>, T> map = new HashMap<>();

    public T get(int serviceId, String headSign) {
        return map.get(Arrays.asList(serviceId, headSign));
    }

    public void put(int serviceId, String headSign, T value) {
        map.put(Arrays.asList(serviceId, headSign), value);
    }

    public void clear() {
        map.clear();
    }

    public int size() {
        return map.size();
    }
}
