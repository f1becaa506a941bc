package cn.raltevo.user.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapUtils {

    /** The map's keys, in the map's own order. */
    public static List<Integer> getKeysInt(Map<Integer, String> map) {
        return new ArrayList<>(map.keySet());
    }
}
