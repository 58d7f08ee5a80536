// Stand-in for the host: pinyin of Chinese text, handed on to pinyin4j; other characters stay.
package com.fenvoza.framework.utility;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class ChineseSpelling {
	private static String spell(String text, boolean initials) {
		HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
		f.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		f.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		f.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] ps = null;
			try {
				ps = PinyinHelper.toHanyuPinyinStringArray(c, f);
			} catch (Exception e) {
			}
			if (ps == null || ps.length == 0) {
				sb.append(c);
			} else {
				sb.append(initials ? ps[0].substring(0, 1).toUpperCase() : ps[0]);
			}
		}
		return sb.toString();
	}

	/** the whole pinyin, e.g. 边框 gives biankuang */
	public static String getSpelling(String text) {
		return spell(text, false);
	}

	/** the initials, in capitals, e.g. 边框 gives BK */
	public static String getCapitalizedSpelling(String text) {
		return spell(text, true);
	}
}
