/*
 * Copies a city-list map into a TreeMap ordered by MapKeyComparator and returns null for null or
 * empty input; keys the comparator treats as equal merge into one entry.
 */
package cn.raltevo.user.utils;

import cn.raltevo.user.compartor.MapKeyComparator;
import cn.raltevo.user.entity.City;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 排序工具类
 */
public class SortUtils {
    public static Map<String,List<City>> sortMapByKey(Map<String,List<City>> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, List<City>> sortedMap = new TreeMap<>(new MapKeyComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }
}
