package com.selvirix.normal.util.base;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.HashMap;
import java.util.List;

/**
 * Joins the segments built by StringTextUtil. Each map holds "string" (the text), "color" (an
 * int color) and "relativesize" (a Float, 1 = the view's text size).
 */
public class RichTextUtil {

    public static SpannableStringBuilder getSpannableStringFromList(List<HashMap<String, Object>> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (HashMap<String, Object> map : list) {
            String text = (String) map.get("string");
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan((Integer) map.get("color")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan((Float) map.get("relativesize")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
