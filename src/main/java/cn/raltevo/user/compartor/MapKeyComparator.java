package cn.raltevo.user.compartor;

import java.util.Comparator;

/** Orders the letter keys of a city map alphabetically. */
public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
