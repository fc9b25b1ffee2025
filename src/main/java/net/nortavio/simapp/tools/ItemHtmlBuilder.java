/*
 * Builds a full HTML page for a content item and, when a WebView is given, loads it there with the
 * app's asset folder as base URL. The page opens with the asset stylesheet, whose colour
 * placeholders get the theme colours. Then come an optional header image, a table of date and
 * location rows, the escaped title, and the body with its img tags pointed at sized image URLs.
 * Callers that build their own page can use createHtmlHeader, append content, and must then call
 * finishHtml to close the body and load the result.
 */
package net.nortavio.simapp.tools;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.nortavio.simapp.model.recieve.ItemImage;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Helper class om HTML voor een item op te bouwen
 */
public final class ItemHtmlBuilder {

    /**
     * Maakt een html string voor een item en zet de img src op het juiste formaat voor de breedte van de web view
     *
     * @param webView    the target web view, may be null for an off-screen document rendering
     */
    public static String buildItemHtml(Context context, WebView webView, String itemTitle, String dateFrom, boolean dateFromWholeDay, String dateTo, boolean dateToWholeDay, String location, String itemBody, ArrayList<ItemImage> images) {
        // Same as the full overload, without a header image.
        return buildItemHtml(context, webView, itemTitle, dateFrom, dateFromWholeDay, dateTo, dateToWholeDay, location, itemBody, images, null);
    }

    /**
     * Maakt een html string voor een item en zet de img src op het juiste formaat voor de breedte van de web view
     *
     * @param webView    the target web view, may be null for an off-screen document rendering
     */
    public static String buildItemHtml(Context context, WebView webView, String itemTitle, String dateFrom, boolean dateFromWholeDay, String dateTo, boolean dateToWholeDay, String location, String itemBody, ArrayList<ItemImage> images, String headerImgId) {

        StringBuilder builder = createHtmlHeader(context);

        // determine the expected screen width of the web view
        int screenWidth = webView == null ? 0 : webView.getWidth();

        // The header image uses the two-to-one mode at the WebView width, which is 0 when no
        // WebView is given; its alt text is the matching image title, escaped for use inside
        // quotes.
        if (headerImgId != null && headerImgId.length() > 0) {
            builder.append("<img " + "id=\"image-header\" " + "src=\"").append(ImageUrls.getImageUrl(context, headerImgId, ImageUrls.ImageMode.TwoToOne
                    , screenWidth)).append("\" alt=\"").append
                    (escapeAttribute(lookupImageTitle(images, headerImgId))).append("\">");
        }

        // write the content
        builder.append("<div class=\"content\">");

        // date
        Locale locale = context.getResources().getConfiguration().locale;

        // Both dates are parsed in the HTTP date format in GMT; a null, empty or unparseable value
        // leaves the date null, and that date's row is then left out of the table.
        Date dateStart = null, dateEnd = null;
        try {
            if (dateFrom != null && dateFrom.length() > 0)
                dateStart = new HttpDateFormat().parse(dateFrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dateTo != null && dateTo.length() > 0)
                dateEnd = new HttpDateFormat().parse(dateTo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasDateStart = dateStart != null;
        boolean hasDateEnd = dateEnd != null;
        boolean hasSameDayStartEnd = false;
        // Same day means both dates print the same "d MMMM yyyy" text in the device locale and
        // default time zone; for example 09:00 and 17:00 on one date match, while two different
        // dates never do.
        if (hasDateStart && hasDateEnd) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy",
                    locale);
            String startString = dateFormat.format(dateStart);
            String endString = dateFormat.format(dateEnd);
            hasSameDayStartEnd = startString.equals(endString);
        }
        // Compares exact milliseconds, so the second row is skipped when start and end are the
        // same instant.
        boolean hasDifferentStartEndTime = hasDateStart && hasDateEnd && dateStart.getTime() != dateEnd.getTime();

        boolean hasLocation = location != null && location.length() > 0;

        if (hasDateStart || hasLocation) {
            // The dimension in pixels is divided by four to get the requested icon size; 96 pixels
            // asks for 24.
            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.itemdetail_info_icon) / 4;

            builder.append("<table style=\"width:100%\">");
            if (hasDateStart) {
                builder.append("<tr>");
                String dateIconUrl = ImageUrls.getIconUrl(context, ImageUrls.ImageVariant.DEFAULT, "openingstijden", iconSize);
                String date;
                // When the end falls on another day, the start date is wrapped in the "from" text;
                // otherwise it is shown alone with its first letter capitalised.
                if (!hasSameDayStartEnd && hasDateEnd) {
                    date = context.getString(R.string.calendar_info_from, new SimpleDateFormat("EEEE d MMMM yyyy", locale).format(dateStart));
                } else {
                    date = StringUtils.capitalizeFirst(new SimpleDateFormat("EEEE d MMMM yyyy", locale).format(dateStart));
                }
                String startTime;
                if (dateFromWholeDay)
                    startTime = context.getString(R.string.calendar_info_whole_day);
                else
                    startTime = new SimpleDateFormat("HH:mm", locale).format(dateStart);

                builder.append("<td style=\"text-align:center;\"><img src=\"");
                builder.append(dateIconUrl);
                builder.append("\" style=\"width:24px;height:24px; margin: 0px 8px 0px 0px;\"\"></td>");
                builder.append("<td> ");
                builder.append(date);
                builder.append("</td>");
                builder.append("<td style=\"text-align:right;\"> ");
                // On a single day with an end date, the time cell stays empty because the next row
                // shows the start-to-end span.
                builder.append(hasDateEnd && hasSameDayStartEnd ? "" : startTime);
                builder.append("</td>");
                builder.append("</tr>");


                if (hasDifferentStartEndTime) {
                    String endTime;
                    if (dateToWholeDay)
                        endTime = context.getString(R.string.calendar_info_whole_day);
                    else
                        endTime = new SimpleDateFormat("HH:mm", locale).format(dateEnd);

                    builder.append("<tr>");
                    builder.append("<td/>");

                    // Same day: one cell with the start and end times; different days: the end
                    // date in the "to" text and the end time right-aligned. A whole-day flag
                    // replaces a time with the whole-day text in either case.
                    if (hasSameDayStartEnd) {
                        builder.append("<td>");
                        builder.append(context.getString(R.string.calendar_info_from_to, startTime, endTime));
                        builder.append("</td>");
                        builder.append("<td/>");
                    } else {
                        String endDateStr = new SimpleDateFormat("EEEE d MMMM yyyy", locale).format(dateEnd);
                        builder.append("<td>");
                        builder.append(context.getString(R.string.calendar_info_to, endDateStr));
                        builder.append("</td>");
                        builder.append("<td style=\"text-align:right;\">");
                        builder.append(endTime);
                        builder.append("</td>");
                    }
                    builder.append("</tr>");
                }
            }

            // The location text is escaped and spans the two right-hand columns, with the icon in
            // the first.
            if (hasLocation) {
                builder.append("<tr>");
                String locationIconUrl = ImageUrls.getIconUrl(context, ImageUrls.ImageVariant.DEFAULT, "locatie", iconSize);
                builder.append("<td style=\"padding: 8px 0px 0px 0px;text-align:center;\" ><img src=\"");
                builder.append(locationIconUrl);
                builder.append("\" style=\"width:24px;height:24px; margin: 0px 8px 0px 0px;\"\"></td>");
                builder.append("<td style=\"padding: 8px 0px 0px 0px;\"colspan=\"2\"> ");
                builder.append(escapeHtml(location));
                builder.append("</td>");
                builder.append("</tr>");
            }

            builder.append("</table>");
        }

        // Only the title is escaped here; the body is inserted as HTML, with nothing changed
        // except its img tags.
        if (itemTitle != null && itemTitle.length() > 0)
            builder.append("<h1> ").append(escapeHtml(itemTitle)).append("</h1>");

        // content
        String replacedBody = replaceImageTags(context, itemBody, images, screenWidth);
        builder.append(replacedBody).append("</div>");

        return finishHtml(builder, webView);
    }

    /**
     * Generate a CSS-ified header without loading the document.
     */
    public static StringBuilder createHtmlHeader(Context context) {
        // Both colour placeholders are replaced wherever they occur in the stylesheet template.
        String styleTemplate = AssetReader.readAsset(context, "item_style.css");
        int toolbarcolor = ContextCompat.getColor(context, R.color.toolbarColor);
        int accentcolor = ContextCompat.getColor(context, R.color.accentColor);
        // toHexString of an opaque ARGB colour gives eight digits, and substring(2) drops the
        // alpha byte; 0xFF3F51B5 becomes "3F51B5".
        String toolbarHex = Integer.toHexString(toolbarcolor).toUpperCase().substring(2);
        String accentHex = Integer.toHexString(accentcolor).toUpperCase().substring(2);
        String styleContent = styleTemplate.replaceAll("\\{ToolbarColor\\}", "#" + toolbarHex);
        styleContent = styleContent.replaceAll("\\{AccentColor\\}", "#" + accentHex);

        return new StringBuilder().append("<HTML><HEAD><style type='text/css'>").append(styleContent).append("</style></HEAD><body>");
    }

    /**
     * Finish the document opened with createHtmlHeader and load into the web view.
     */
    public static String finishHtml(StringBuilder builder, WebView webView) {
        builder.append("</body></HTML>");
        String html = builder.toString();
        loadHtml(html, webView);
        return html;
    }

    /**
     * Does nothing without a WebView. Relative URLs in the page resolve against the app's assets;
     * from Lollipop on, the MIME type also names the charset, and both branches pass utf-8 as the
     * encoding.
     */
    public static void loadHtml(String html, WebView webView) {
        if(webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.loadDataWithBaseURL("file:///android_asset/",
                        html, "text/html; charset=utf-8", "utf-8", null);
            } else {
                webView.loadDataWithBaseURL("file:///android_asset/",
                        html, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Rewrites each img tag in the body: tags with a data-id get a src built from that id at the
     * given width and an alt built from the matching image title; all other tags are written back
     * unchanged.
     */
    private static String replaceImageTags(Context context, String body, ArrayList<ItemImage> images, int screenWidth) {
        String contentStr = body;
        // replace the img tags with a regex
        final Pattern imgTagPattern = Pattern.compile(
                "<img (.*?)>", Pattern.DOTALL);

        // The matcher scans the original body while contentStr is rewritten separately, so match
        // positions stay valid; String.replace swaps every identical copy of a tag at once.
        Matcher imgTagMatcher = imgTagPattern.matcher(contentStr);

        while (imgTagMatcher.find()) {
            // the complete matched string
            String fullString = imgTagMatcher.group();
            // the tag attributes
            String imgTagContent = imgTagMatcher.group(1);

            ImageUrls.ImageMode scalingMode = ImageUrls.ImageMode.Sized;
            // Images with class "ev-icon" keep their original size; all others are sized to the
            // WebView width.
            if (imgTagContent.contains("class=\"ev-icon\""))
                scalingMode = ImageUrls.ImageMode.Original;

            final Pattern dataIdPattern = Pattern.compile("data-id=\"(.*?)\"", Pattern.DOTALL);
            final Pattern srcPattern = Pattern.compile("src=\"(.*?)\"", Pattern.DOTALL);
            final Pattern altPattern = Pattern.compile("alt=\"(.*?)\"", Pattern.DOTALL);
            Matcher idMatcher = dataIdPattern.matcher(imgTagContent);
            Matcher srcMatcher = srcPattern.matcher(imgTagContent);
            Matcher altMatcher = altPattern.matcher(imgTagContent);

            // only tags with a data-id get a new src and alt
            boolean isOldStyle = idMatcher.find();
            if (isOldStyle) {
                String id = idMatcher.group(1);
                String src = ImageUrls.getImageUrl(context, id, scalingMode, screenWidth);
                String alt = escapeAttribute(lookupImageTitle(images, id));

                String newTag;
                // Example: the tag content `data-id="42" src="x.png"` becomes `data-id="42"
                // src="<url>" ` and then gets ` alt="<title>" ` appended, because it has no alt.
                if (srcMatcher.find())
                    newTag = imgTagContent.replace(srcMatcher.group(), " src=\"" + src + "\" ");
                else
                    newTag = imgTagContent + " src=\"" + src + "\" ";

                if (altMatcher.find())
                    newTag = newTag.replace(altMatcher.group(), " alt=\"" + alt + "\" ");
                else
                    newTag = newTag + " alt=\"" + alt + "\" ";

                imgTagContent = newTag;
            }

            contentStr = contentStr.replace(fullString, "<img " + imgTagContent + ">");
        }

        return contentStr;

    }

    /**
     * escapeHtml leaves quotes as they are, so quotes are escaped here to keep the text inside a
     * quoted attribute.
     */
    private static String escapeAttribute(String text) {
        return escapeHtml(text).replace("\"", "&quot;");
    }

    /**
     * Returns the title of the first image whose id matches. A null title is replaced by "" on the
     * image itself; "" is also returned when nothing matches or the list is null.
     */
    private static String lookupImageTitle(ArrayList<ItemImage> images, String id) {
        if (images != null)
            for (ItemImage image : images) {
                if (image.getId().equals(id)) {
                    if(image.title == null)
                        image.title = "";
                    return image.title;
                }
            }
        return "";
    }

    /**
     * Escape special characters in the given text as HTML entities.
     * Runs of spaces are kept with {@code &nbsp;}.
     *
     * @param text      the text to escape
     * @return an escaped string
     */
    public static String escapeHtml(CharSequence text) {
        // Escapes <, > and &, writes every character below space or above 0x7E as a decimal
        // entity, and keeps runs of spaces.
        StringBuilder out = new StringBuilder();
        int length = text.length();
        appendEscaped(out, text, length);
        return out.toString();
    }

    private static void appendEscaped(StringBuilder out, CharSequence text, int length) {
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c >= 0xD800 && c <= 0xDFFF) {
                // A high surrogate followed by a low one is combined into one entity: U+1F600
                // (0xD83D, 0xDE00) gives 0x10000 | 0x3D<<10 | 0x200 = 128512, written as
                // &#128512;. A surrogate without a partner is dropped.
                if (c < 0xDC00 && i + 1 < length) {
                    char d = text.charAt(i + 1);
                    if (d >= 0xDC00 && d <= 0xDFFF) {
                        i++;
                        int codepoint = 0x010000 | (int) c - 0xD800 << 10 | (int) d - 0xDC00;
                        out.append("&#").append(codepoint).append(";");
                    }
                }
            } else if (c > 0x7E || c < ' ') {
                // For example, é (0xE9) becomes &#233; and a newline becomes &#10;.
                out.append("&#").append((int) c).append(";");
            } else if (c == ' ') {
                // Each space except the last in a run becomes &nbsp;, so three spaces become
                // "&nbsp;&nbsp; ".
                while (i + 1 < length && text.charAt(i + 1) == ' ') {
                    out.append("&nbsp;");
                    i++;
                }
                out.append(' ');
            } else {
                out.append(c);
            }
        }
    }

}
