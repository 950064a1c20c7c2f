/*
 * Finds the uppercase index letter of a name, from a Latin first character directly or from the
 * first pinyin reading of a Chinese one.
 */
package com.dorrivik.shengxianshangcheng.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 取中文名称（如城市名）的拼音首字母
 */
public class FirstLetterUtils {

    /**
     * @return 大写首字母（A-Z），无法识别时返回 "#"
     */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char first = name.trim().charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        // A Chinese character gives readings such as "bei3" for 北, so the result is "B". For a
        // polyphonic character the first reading wins. Digits and symbols give null, and so "#".
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0 && !TextUtils.isEmpty(pinyin[0])) {
            return String.valueOf(Character.toUpperCase(pinyin[0].charAt(0)));
        }
        return "#";
    }
}
