package com.selvirix.normal.util.base;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.module.share.base.StringItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks of phone numbers and codes, links inside chat text, @-mentions and H5 intent URLs.
 */
public class MobileValidUtil {

    /** Ends every @-mention in the input box (the same char as KeyBoardFragment.atEndFlag). */
    private static final char AT_END_FLAG = '\u2005';
    /** Id of the "all members" mention. */
    private static final String AT_ALL_ID = "-1";
    private static final int LINK_COLOR = Color.parseColor("#0079FF");

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern INVITE_PSW = Pattern.compile("^[A-Za-z0-9]{6,10}$");
    private static final Pattern URL = Pattern.compile(
            "(https?://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    /** Mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isChinaPhoneLegal(String str) {
        return PHONE.matcher(str).matches();
    }

    /** Group invite code: 6 to 10 letters or digits. */
    public static boolean isInvitePswLegal(String str) {
        return INVITE_PSW.matcher(str).matches();
    }

    /** The text with every link in the link color (pinned message). */
    public static SpannableStringBuilder dealUrlStatus(String str) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        Matcher matcher = URL.matcher(str);
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(LINK_COLOR), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The links of the text in order, each as an item whose name is the link. */
    public static List<StringItem> splitUrl(String str) {
        List<StringItem> list = new ArrayList<>();
        Matcher matcher = URL.matcher(str);
        while (matcher.find()) {
            list.add(new StringItem(matcher.group()));
        }
        return list;
    }

    /** True for the app's own invite link (it carries an invite code or an invite path). */
    public static boolean isSuitableInviteNew(String url) {
        return url.contains("ycf_code") || url.contains("/invite");
    }

    /**
     * Chat text with a URLSpan on each link, for LinkMovementMethodEx. A space is added after a
     * link that ends the text, so a tap right of the last line does not open it.
     */
    public static SpannableStringBuilder addSpaceUrl(String str) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        Matcher matcher = URL.matcher(str);
        while (matcher.find()) {
            String url = matcher.group();
            if (url.startsWith("www.")) {
                url = "http://" + url;
            }
            builder.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (matcher.end() == str.length()) {
                builder.append(" ");
            }
        }
        return builder;
    }

    /**
     * For a cursor on the end flag of a mention: id is the mention's index in the text (its
     * position in the chosen-member list), resourceId the length from its '@' to the flag. id is
     * -1 when no '@' comes before the cursor.
     */
    public static StringItem isAtPosition(String str, int position) {
        StringItem item = new StringItem();
        int atIndex = str.lastIndexOf('@', position);
        if (atIndex < 0) {
            item.setId(-1);
            return item;
        }
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (str.charAt(i) == AT_END_FLAG) {
                index++;
            }
        }
        item.setId(index);
        item.setResourceId(position - atIndex);
        return item;
    }

    /**
     * Comma-separated ids of the chosen members whose "@name" mention is still in the text. When
     * all is set and the all-members mention is still there, only "-1" is returned.
     */
    public static String isAtStr(String str, List<GroupDetailInfoResp.UListBean> list, boolean all) {
        List<String> ids = new ArrayList<>();
        for (GroupDetailInfoResp.UListBean bean : list) {
            if (!str.contains("@" + bean.getName() + AT_END_FLAG)) {
                continue;
            }
            if (all && AT_ALL_ID.equals(bean.getId())) {
                return AT_ALL_ID;
            }
            if (!ids.contains(bean.getId())) {
                ids.add(bean.getId());
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Splits "intent://host/path#Intent;scheme=x;package=y;end" into {"intent://host/path",
     * "scheme=x;package=y;end"}.
     */
    public static String[] isH5Intent(String url) {
        int index = url.indexOf("#Intent;");
        if (index < 0) {
            return new String[]{url};
        }
        return new String[]{url.substring(0, index), url.substring(index + "#Intent;".length())};
    }
}
