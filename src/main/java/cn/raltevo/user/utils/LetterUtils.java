/*
 * Maps a single uppercase letter A to Z to its zero-based index, so "C" (67) gives 2; any other
 * character, or a string that is not exactly one character long, gives -1.
 */
package cn.raltevo.user.utils;

import android.util.Log;

public class LetterUtils {

    /**
     * 根据A-Z返回对应的数字，如果不再这个范围返回-1
     * @param str
     * @return
     */
    public static int getPosition(String str) {
        int position=-1;
        if (str.length()==1) {
            char l=str.charAt(0);
            int ascii = Integer.valueOf(l);
            Log.e("ascii",""+ascii);
            if(ascii<=90 && ascii>=65){
                position=ascii-65;
            }
        }
        return position;
    }

}
