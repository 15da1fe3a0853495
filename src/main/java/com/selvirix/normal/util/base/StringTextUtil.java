/*
 * Builds Android styled text (SpannableStringBuilder) from pieces that each have their own colour
 * and relative size, and extracts a hashtag-style topic from raw text. Each set… method calls its
 * matching get… method, which returns a new list of HashMap segments in display order. Every
 * segment uses the keys "string", "color" (an int from Color.parseColor) and "relativesize" (a
 * float, where 1f is the base size). The set… method then passes that list to
 * RichTextUtil.getSpannableStringFromList to get the result. The get… methods are public, so
 * callers can build or extend a list themselves before converting it. getTopicText stands apart
 * and works on plain strings only.
 */
package com.selvirix.normal.util.base;

import android.text.SpannableStringBuilder;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTextUtil {

  /**
   * 拼接文本和文本的份属颜色
   * @param string1
   * @param color1
   */
  public static SpannableStringBuilder setString(String string1, String color1) {
    // Produces one segment at base size. color1 must be text that Color.parseColor accepts, such
    // as "#RRGGBB"; otherwise parseColor throws IllegalArgumentException before any text is built.
    List<HashMap<String, Object>> mapList = getStr(string1, color1);
    //最终结果的长度为所有字符的长度
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  /**
   * 拼接文本和文本的份属颜色(后面两个在字符串后面匹配,且文字大小相同)
   * @param string1
   * @param color1
   * @param string2
   * @param color2
   */
  public static SpannableStringBuilder setString(String string1, String color1, String string2, String color2) {
    // Both segments get relative size 1f, so the second piece matches the first in size, unlike
    // the four-argument setSizeString, which shrinks it.
    List<HashMap<String, Object>> mapList = getStr(string1, color1, string2, color2);
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  /**
   * 拼接文本和文本的份属颜色(后面两个在字符串后面匹配, 不影响第一个字符的文字大小)
   * @param string1
   * @param color1
   * @param string2
   * @param color2
   */
  public static SpannableStringBuilder setSizeString(String string1, String color1, String string2, String color2) {
    // The first segment stays at 1f and the second is drawn at a fixed 0.6 of the base size.
    List<HashMap<String, Object>> mapList = getSizeStr(string1, color1, string2, color2);
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  /**
   * 拼接文本和文本的份属颜色(后面两个在字符串后面匹配, 不影响第一个字符的文字大小)
   * @param string1
   * @param color1
   * @param string2
   * @param color2
   * @param relatveSize
   */
  public static SpannableStringBuilder setSizeString(String string1, String color1, String string2, String color2, float relatveSize) {
    // Works like the four-argument overload, but the second segment's scale comes from
    // relatveSize; for example, 0.5f gives half size.
    List<HashMap<String, Object>> mapList = getSizeStr(string1, color1, string2, color2, relatveSize);
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  /**
   * 拼接文本和文本的份属颜色(三段文字颜色相同,各自指定文字大小)
   * @param string1
   * @param size1
   * @param string2
   * @param size2
   * @param string3
   * @param size3
   * @param color
   */
  public static SpannableStringBuilder setSizeString(String string1, float size1, String string2, float size2, String string3, float size3, String color) {
    // All three segments share one colour, and only the sizes differ, so a single colour string is
    // parsed three times.
    List<HashMap<String, Object>> mapList = getSizeStr(string1, size1, string2, size2, string3, size3, color);
    return RichTextUtil.getSpannableStringFromList(mapList);
  }


  /**
   * 拼接文本和文本的份属颜色
   * @param string
   * @param size1
   * @param string2
   * @param size2
   * @param color
   */
  public static SpannableStringBuilder setSizeString(String string, float size1, String string2, float size2, String color) {
    // Gives two segments in the same colour, each scaled by its own size argument.
    List<HashMap<String, Object>> mapList = getSizeStr(string, size1, string2, size2, color);
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  /**
   * 拼接文本和文本的份属颜色
   * @param string1
   * @param color1
   * @param string2
   * @param color2
   * @param string3
   * @param color3
   */
  public static SpannableStringBuilder setString(String string1, String color1, String string2, String color2, String string3, String color3) {
    // Gives three segments, each in its own colour, all at relative size 1f.
    List<HashMap<String, Object>> mapList = getStr(string1, color1, string2, color2, string3, color3);
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  /**
   * 荣誉字段显示
   *
   * @param name
   * @param userLevel
   * @param honor
   */
  public static SpannableStringBuilder setHonorString(String name, String userLevel, String honor) {
    // Renders as name (userLevel/honor), with the punctuation in separate segments so it keeps its
    // own colour; for example, "abc", "5", "vip" gives "abc (5/vip)".
    List<HashMap<String, Object>> mapList = getHonorStr(name, userLevel, honor);
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  //拼接字符串和设置字符串颜色
  public static List<HashMap<String, Object>> getStr(String string1, String color1) {
    // The list is created anew on each call, so a caller can append to it without affecting any
    // other result.
    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    map.put("string", string1);
    // parseColor turns the hex text into an ARGB int here, so the consumer of the map receives an
    // int, not the string.
    map.put("color", android.graphics.Color.parseColor(color1));
    map.put("relativesize",1f); //字体默认大小
    mapList.add(map);
    return mapList;
  }

  public static List<HashMap<String, Object>> getStr(String string1, String color1, String string2, String color2) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    map.put("string",string1);
    map.put("color",android.graphics.Color.parseColor(color1));
    map.put("relativesize",1f);
    mapList.add(map);
    // Each segment needs a fresh map. Reusing the first map would overwrite its entries and add
    // the same object to the list twice.
    map = new HashMap<>();
    map.put("string",string2);
    map.put("color",android.graphics.Color.parseColor(color2));
    map.put("relativesize",1f);
    mapList.add(map);
    return mapList;
  }

  public static List<HashMap<String, Object>> getSizeStr(String string1, float size1, String string2, float size2, String color) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    map.put("string",string1);
    map.put("color",android.graphics.Color.parseColor(color));
    map.put("relativesize",size1);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",string2);
    map.put("color",android.graphics.Color.parseColor(color));
    map.put("relativesize",size2);
    mapList.add(map);

    return mapList;
  }

  public static List<HashMap<String, Object>> getSizeStr(String string1, float size1, String string2, float size2, String string3, float size3, String color) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    map.put("string",string1);
    map.put("color",android.graphics.Color.parseColor(color));
    map.put("relativesize",size1);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",string2);
    map.put("color",android.graphics.Color.parseColor(color));
    map.put("relativesize",size2);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",string3);
    map.put("color",android.graphics.Color.parseColor(color));
    map.put("relativesize",size3);
    mapList.add(map);

    return mapList;
  }

  public static List<HashMap<String, Object>> getSizeStr(String string1, String color1, String string2, String color2) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    map.put("string",string1);
    map.put("color",android.graphics.Color.parseColor(color1));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",string2);
    map.put("color",android.graphics.Color.parseColor(color2));
    // This hard-coded 0.6 is all that separates this overload from getStr with the same four
    // arguments.
    map.put("relativesize",0.6f);
    mapList.add(map);

    return mapList;
  }

  public static List<HashMap<String, Object>> getSizeStr(String string1, String color1, String string2, String color2, float size) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    map.put("string",string1);
    map.put("color",android.graphics.Color.parseColor(color1));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",string2);
    map.put("color",android.graphics.Color.parseColor(color2));
    // The caller's size is stored unchanged, so 1f here gives the same output as getStr.
    map.put("relativesize",size);
    mapList.add(map);

    return mapList;
  }

  public static List<HashMap<String, Object>> getStr(String string1, String color1, String string2, String color2, String string3, String color3) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    map.put("string",string1);
    map.put("color",android.graphics.Color.parseColor(color1));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",string2);
    map.put("color",android.graphics.Color.parseColor(color2));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",string3);
    map.put("color",android.graphics.Color.parseColor(color3));
    map.put("relativesize",1f);
    mapList.add(map);
    return mapList;
  }

  /**
   * 荣誉字段显示
   *
   * @param name
   * @param userLevel
   * @param honor
   */
  public static List<HashMap<String, Object>> getHonorStr(String name, String userLevel, String honor) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    map.put("string",name);
    // The colours are fixed literals, so the caller supplies only the texts. The level segment
    // gets a colour distinct from the punctuation segments around it.
    map.put("color",android.graphics.Color.parseColor("#F5CC94"));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string"," (");
    map.put("color",android.graphics.Color.parseColor("#FFFFFF"));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",userLevel);
    map.put("color",android.graphics.Color.parseColor("#F65722"));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap();
    // honor is joined with the slash and closing bracket into one segment, so it shares their
    // colour.
    map.put("string","/" + honor + ")");
    map.put("color", android.graphics.Color.parseColor("#FFFFFF"));
    map.put("relativesize",1f);
    mapList.add(map);
    return mapList;
  }

  /**
   * 获取引用文本数据结构
   * @param name
   * @param result
   * @return
   */
  public static List<HashMap<String, Object>> getQuoteRedStr(String name, String result) {

    // This class has no set… counterpart for this list, so callers convert it themselves. The name
    // segment comes first and the result segment second, each in a fixed colour.
    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    map.put("string",name);
    map.put("color",android.graphics.Color.parseColor("#999999"));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",result);
    map.put("color",android.graphics.Color.parseColor("#F04323"));
    map.put("relativesize",1f);
    mapList.add(map);
    return mapList;
  }

  /**
   * 宝箱奖励
   * @param times
   */
  public static SpannableStringBuilder setBoxReward(String times) {
    List<HashMap<String, Object>> mapList = getBoxReward(times);
    //最终结果的长度为所有字符的长度
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  /**
   * 任务面板奖励
   * @param times
   */
  public static SpannableStringBuilder setFindReward(String times) {
    List<HashMap<String, Object>> mapList = getFindReward(times);
    //最终结果的长度为所有字符的长度
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  /**
   * 查看成员未找到
   * @param words
   */
  public static SpannableStringBuilder setMemberFail(String words) {
    List<HashMap<String, Object>> mapList = getMemberFail(words);
    //最终结果的长度为所有字符的长度
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  /**
   * 完成任务
   * @param times
   */
  public static SpannableStringBuilder setFindRewardToast(String times) {
    List<HashMap<String, Object>> mapList = getFindRewardToast(times);
    //最终结果的长度为所有字符的长度
    return RichTextUtil.getSpannableStringFromList(mapList);
  }

  /**
   * 宝箱奖励
   * @param times
   * @return
   */
  public static List<HashMap<String, Object>> getBoxReward(String times) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    // The label and unit segments are drawn at 0.7 of the base size around the full-size amount in
    // times, which makes the number stand out.
    map.put("string","奖励 ");
    map.put("color", android.graphics.Color.parseColor("#FFFFFF"));
    map.put("relativesize",0.7f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",times);
    map.put("color",android.graphics.Color.parseColor("#FCED4A"));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    // The unit text is read from the string resource coin_des through the application instance, so
    // it follows the app's resources. The leading space separates it from the amount.
    map.put("string", " " + BaseApps.getInstance().getString(R.string.coin_des));
    map.put("color",android.graphics.Color.parseColor("#FFFFFF"));
    map.put("relativesize",0.7f);
    mapList.add(map);

    return mapList;
  }

  /**
   * 任务面板奖励
   * @param times
   * @return
   */
  public static List<HashMap<String, Object>> getFindReward(String times) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    // The two trailing spaces here and the two leading spaces in the unit segment set the gap on
    // each side of the amount.
    map.put("string","完成任务最高可得  ");
    map.put("color",android.graphics.Color.parseColor("#999999"));
    map.put("relativesize",0.7f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",times);
    map.put("color",android.graphics.Color.parseColor("#FF4430"));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string", "  贡献值");
    map.put("color", android.graphics.Color.parseColor("#999999"));
    map.put("relativesize",0.7f);
    mapList.add(map);

    return mapList;
  }

  /**
   * 查看成员未找到
   * @param noFound
   * @return
   */
  public static List<HashMap<String, Object>> getMemberFail(String noFound) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    // The opening and closing quote marks sit in the outer segments, so only the noFound text
    // takes the second colour.
    map.put("string","没有找到“");
    map.put("color",android.graphics.Color.parseColor("#666666"));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string",noFound);
    map.put("color",android.graphics.Color.parseColor("#FF1313"));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    map.put("string", "”相关结果");
    map.put("color", android.graphics.Color.parseColor("#666666"));
    map.put("relativesize",1f);
    mapList.add(map);

    return mapList;
  }

  /**
   * 完成任务
   * @param times
   * @return
   */
  public static List<HashMap<String, Object>> getFindRewardToast(String times) {

    List<HashMap<String, Object>> mapList = new ArrayList<>();
    HashMap<String, Object> map = new HashMap<>();
    // The embedded newline breaks the fixed text, so the amount and unit finish the second line.
    map.put("string", "恭喜，观看公益视频\n成功获得");
    map.put("color", android.graphics.Color.parseColor("#FFFFFF"));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    // A plus sign is prefixed; for example, times "50" shows as "+50".
    map.put("string","+" + times);
    map.put("color",android.graphics.Color.parseColor("#FFE168"));
    map.put("relativesize",1f);
    mapList.add(map);
    map = new HashMap<>();
    // Unlike getBoxReward, this has no leading space, so the unit follows the amount directly.
    map.put("string", BaseApps.getInstance().getString(R.string.coin_des));
    map.put("color", android.graphics.Color.parseColor("#FFFFFF"));
    map.put("relativesize",1f);
    mapList.add(map);

    return mapList;
  }

  /**
   * @param raw 文本
   * @return 最后一个以#开头、以空格结尾的话题
   */
  public static String getTopicText(String raw) {
    //将特殊空格转成普通空格
    raw = raw.replace('\u2005', ' ');

    // topic stays empty when nothing matches, including for empty input. A null raw fails earlier,
    // at replace, with a NullPointerException.
    String topic = "";
    // The pattern lazily matches from a # up to the first ideographic space (U+3000), ordinary
    // space or no-break space. A topic must therefore be followed by one of these; text that ends
    // straight after "#tag" yields no match.
    String reg = "(#)(.*?)([\\u3000" + "\u0020" + "\u00A0])";
    Pattern p = Pattern.compile(reg);
    Matcher matcher = p.matcher(raw);
    // Each pass overwrites topic, so the last match wins. For example, "hi #cat #dog end" matches
    // "#cat " and then "#dog ", leaving "#dog ".
    while (matcher.find()) {
      topic = matcher.group();
      if (topic == null || topic.equals("")) {
        continue;
      } else {
        // A lazy match that starts at an earlier # can run over later ones, as "#a#b " matches
        // whole. Cutting from the last # keeps only "#b ".
        topic = topic.substring(topic.lastIndexOf("#"));
        // Removes the ordinary space terminator, so "#dog " becomes "#dog".
        topic = topic.replace(" ", "");
      }

    }
    return topic;
  }
}
