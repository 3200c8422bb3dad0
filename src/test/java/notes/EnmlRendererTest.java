/*
 * Renders one note whose ENML holds each element type that EnmlRenderer rewrites. It checks the
 * resulting HTML piece by piece.
 */
package notes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evernote.edam.type.Data;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnmlRendererTest {

    @Test
    public void enmlBecomesAPageForTheNoteView() {
        Data data = new Data();
        // These bytes give the hex "0aff", the hash of the png en-media, so that element matches
        // this resource; the jpeg hash "beef" matches none.
        data.setBodyHash(new byte[] {0x0a, (byte) 0xff});
        Resource image = new Resource();
        image.setGuid("res-1");
        image.setData(data);
        Note note = new Note();
        note.setResources(Arrays.asList(image));
        note.setContent("<en-note lang=\"a&quot;b\" style=\"color:red\">"
                + "<en-media type=\"image/png\" hash=\"0aff\"/>"
                + "<en-media type=\"image/jpeg\" hash=\"beef\"/>"
                + "<en-todo checked=\"true\"/><en-todo/>"
                + "<en-crypt>secret</en-crypt>"
                + "<en-media type=\"audio/wav\" hash=\"1\"/><en-media type=\"application/pdf\" hash=\"2\"/>"
                + "</en-note>");

        String html = EnmlRenderer.getInstance().toHtml(note);

        // A matched image becomes an img tag with a data URI, and its id is the resource guid.
        assertTrue(html, html.contains("<img src=\"data:image/gif;base64,") && html.contains("id=\"res-1\""));
        // The unmatched jpeg is left as an en-media tag.
        assertTrue(html, html.contains("<en-media type=\"image/jpeg\" hash=\"beef\""));
        assertTrue(html, html.contains("<input type=\"checkbox\" checked=\"checked\" /><input type=\"checkbox\" />"));
        // Encrypted text is masked and must not appear anywhere in the output.
        assertTrue(html, html.contains("<span class=\"encrypted\">********</span>") && !html.contains("secret"));
        // Audio and pdf media each become a paragraph holding its own icon character.
        assertTrue(html, html.contains("<p class=\"icon\">\uF1C7</p>") && html.contains("<p class=\"icon\">\uF1C1</p>"));
        // Attributes of en-note are split up, lang onto html and style onto body, and the escaped
        // quote stays escaped.
        assertTrue(html, html.startsWith("<html lang=\"a&quot;b\" >") && html.contains("<body style=\"color:red\" >"));
        assertFalse(html, html.contains("xml:lang="));
    }
}
