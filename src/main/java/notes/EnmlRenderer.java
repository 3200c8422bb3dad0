package notes;

import android.text.TextUtils;

import com.evernote.client.android.EvernoteUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.parser.Tag;

import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;

public class EnmlRenderer {

    private static final EnmlRenderer instance = new EnmlRenderer();

    private EnmlRenderer() {}

    /**
     * Returns name="value" with a trailing space so several results can be joined inside one tag;
     * an absent or empty attribute yields "" so nothing is emitted.
     */
    private String formatAttribute(Element element, String attributeName) {
        String s = element.attr(attributeName);
        if ( TextUtils.isEmpty(s)) {
            return "";
        }
        return attributeName+"=\"" + escapeAttributeValue(s) + "\" ";
    }

    /**
     * & is replaced first so the entities added by the later replacements are not escaped a second
     * time; for example, a"b becomes a&quot;b.
     */
    private static String escapeAttributeValue(String value) {
        return value.replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    /**
     * Keys are hex strings of each resource's body hash, the form compared against the hash
     * attribute of en-media below; a later resource with the same hash overwrites an earlier one,
     * and a note without resources gives an empty map.
     */
    private Map mapResourcesByHash(Note note) {
        Map map;
        map = new HashMap();
        if ( note.getResourcesSize() > 0 ) {
            Iterator i = note.getResources().iterator();
            while (i.hasNext()) {
                Resource res = (Resource) i.next();
                String hash = EvernoteUtil.bytesToHex(res.getData().getBodyHash());
                map.put(hash, res);
            }

        }
        return map;
    }

    public static EnmlRenderer getInstance() {
        return instance;
    }

    public String toHtml(Note note) {

        Map resourcesMap = mapResourcesByHash(note);

        String s = note.getContent();
        // The XML parser keeps tags such as en-media as they are instead of applying HTML parsing
        // rules.
        Document t = Jsoup.parse(s, "", Parser.xmlParser());
        // If the content has no en-note element, rootNote is null and the first select below
        // throws.
        Element rootNote = t.select("en-note").first();

        Iterator i;

        // select returns a list built up front, so replacing elements while iterating does not
        // disturb the loop.
        i = rootNote.select("en-media").iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            // The type is matched by substring, so image/png and image/jpeg both take this branch;
            // media of any other type keeps its original element.
            if (e.attr("type").contains("image")) {
                String hash = e.attr("hash");
                // Images with no matching resource are left as en-media; matched ones become an
                // img with a fixed data-URI src and the resource guid as id, which ties the
                // element back to its resource.
                if (resourcesMap.containsKey(hash)) {
                    Resource res = (Resource) resourcesMap.get(hash);
                    Element html_img = new Element(Tag.valueOf("img"), "");
                    html_img.attr("src", "data:image/gif;base64,R0lGODlhAQABAIAAAAAAAAAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw%3D%3D");
                    html_img.attr("id", res.getGuid());
                    e.replaceWith(html_img);
                }
            } else if (e.attr("type").contains("audio")) {
                Element html_p = new Element(Tag.valueOf("p"), "");
                html_p.attr("class", "icon");
                // This character is drawn in the FontAwesome face through the p.icon style added
                // to the page below.
                html_p.appendText("\uF1C7");
                e.replaceWith(html_p);
            } else if (e.attr("type").contains("pdf")) {
                Element html_p = new Element(Tag.valueOf("p"), "");
                html_p.attr("class", "icon");
                html_p.appendText("\uF1C1");
                e.replaceWith(html_p);
            }
        }


        i = rootNote.select("en-todo").iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            Element html_input = new Element(Tag.valueOf("input"), "");
            html_input.attr("type", "checkbox");
            String value = e.attr("checked");
            // Only the exact string true checks the box; a missing or any other value leaves it
            // unchecked.
            if ("true".equals(value)) {
                html_input.attr("checked", "checked");
            }
            e.replaceWith(html_input);
        }

        // Encrypted content is never shown; each en-crypt becomes a span with a fixed mask.
        i = rootNote.select("en-crypt").iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            Element span = new Element(Tag.valueOf("span"), "");
            span.attr("class", "encrypted");
            span.appendText("********");
            e.replaceWith(span);
        }

        // The en-note's lang, xml:lang and dir attributes go on html, and its style, text and
        // bgColor attributes go on body; missing ones add nothing. Font and scripts load from the
        // app's android_asset folder. addBottomMargin lets the host set the body's bottom margin,
        // and loadImage is called once jQuery reports the DOM ready.
        String html = "<html " + formatAttribute(rootNote, "lang") + formatAttribute(rootNote, "xml:lang") + formatAttribute(rootNote, "dir") + ">" +
                "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />"
                + "<style type=\"text/css\">@font-face { font-family: 'FontAwesome'; src: url('file:///android_asset/fontawesome-webfont.ttf') format('truetype');}"
                + " body {word-wrap: break-word; line-height: 1.4;}"
                + " body {word-wrap: break-word; line-height: 1.4;}"
                + " img  {max-width: 100%; width:auto; height:auto;}"
                + " p.icon {font-family: FontAwesome;}"
                + " span.encrypted { color:#F0F0F0; background-color:#333333; }"
                + " </style>"
                + "<script src=\"file:///android_asset/jquery-3.6.4.slim.min.js\" type=\"text/javascript\"></script>"
                + "<script src=\"file:///android_asset/logic.js\" type=\"text/javascript\"></script>"
                + "<script type=\"text/javascript\">function addBottomMargin(bottom){document.getElementsByTagName('body')[0].style.marginBottom = bottom;}</script>"
                + "</head><body " + formatAttribute(rootNote, "style") + formatAttribute(rootNote, "text") + formatAttribute(rootNote, "bgColor") + ">" + rootNote.html() + "<script type=\"text/javascript\">$(function(){ loadImage();});</script></body></html>";

        return html;
    }
}
