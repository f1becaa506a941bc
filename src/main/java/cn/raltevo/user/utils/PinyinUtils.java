/*
 * Transliterates text character by character with pinyin4j, set to upper case without tone marks.
 * A character with no pinyin is kept and upper-cased.
 */
package cn.raltevo.user.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Full pinyin of a Chinese text, upper case without tones (芜湖 -> WUHU); other characters are kept. */
public class PinyinUtils {

    public static String getPingYin(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder out = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] py = null;
            try {
                // Returns null for a character that is not Chinese. For a character with several
                // readings, only the first is used below.
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not reached with this format
            }
            // Example: "A芜" gives "AWU".
            out.append(py != null && py.length > 0 ? py[0] : String.valueOf(Character.toUpperCase(c)));
        }
        return out.toString();
    }
}
