/*
 * Builds HTML strings for showing rich text in a WebView. One method strips a CSS marker, and two
 * wrap a body fragment in a full page with mobile viewport settings and image sizing.
 */
package com.selvirix.normal.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5MathUtil {

    public static String dealRichText(String originRichText) {
        // Removes every case-insensitive "text-indent: " substring, including the trailing space.
        // The value that followed it stays in the text.
        Pattern pattern = Pattern.compile("text-indent: ", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(originRichText);
        return matcher.replaceAll("");
    }

    public static String getHtmlData(String bodyHTML) {
        // Sets the viewport to device width with zoom off, and caps images at the page width.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    public static String dealStartRichText(String originRichText) {

        String css = "img {\n" +
                "max-width:100%;\n" +
                "height:auto;\n" +
                "display:inline-block; margin:10px auto;\n" +
                "}\n" +
                "body {word-wrap:break-word;}";

        String head = "<head>\n" +
                "<meta charset='utf-8' name='viewport' content='width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no'/>\n" +
                "<style type=\"text/css\">\n" +
                css +
                "</style>\n" +
                "</head>\n";

        // The extra div gives every image in the content a DIV ancestor. The onload script's
        // upward walk therefore stops inside the content instead of climbing past the root.
        originRichText = "<div>" + originRichText + "</div>";

        String END = "</body>\n" +
                "</html>";

        // The scripts come after the content, so the two inline ones find all images and tables
        // already parsed and force them to full width. The onload script runs later and clears
        // text-indent on the nearest P, SECTION or DIV around each image.
        originRichText = "<html>\n" + head + "<body>\n" + originRichText + "" +
                "<script type=\"text/javascript\">\n" +
                "    window.onload = () => {\n" +
                "        let imgDoms = document.querySelectorAll('img');\n" +
                "        imgDoms.forEach(img => {\n" +
                "            console.log('img', [img]);\n" +
                "            let target = img.parentElement\n" +
                "            while (target.nodeName !== 'P' && target.nodeName !== 'SECTION' && target.nodeName !== 'DIV') {\n" +
                "                        target = target.parentElement\n" +
                "                }\n" +
                "                target.style.textIndent = '0'\n" +
                "        })\n" +
                "    }\n" +
                "</script>\n" +
                "<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');" +
                "for(var i = 0; i<imgs.length; i++){" +
                "imgs[i].style.width = '100%';" +
                "imgs[i].style.height = 'auto';" +
                "}</script>" +
                "<script type=\"text/javascript\">var tables = document.getElementsByTagName('table');" +
                "for(var i = 0; i<tables.length; i++){" +
                "tables[i].style.width = '100%';" +
                "tables[i].style.height = 'auto';" +
                "}</script>" +
                END;
        return originRichText;
    }
}
