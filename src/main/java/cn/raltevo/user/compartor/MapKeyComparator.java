package cn.raltevo.user.compartor;

import java.util.Comparator;

/** Orders map keys (index letters) alphabetically. */
public class MapKeyComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
