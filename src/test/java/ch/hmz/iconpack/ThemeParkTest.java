/*
 * Checks two XML files of the pack at the level of resource ids. themecfg's first element must
 * reference the title and description strings and the preview drawable. icon_pack must pair each
 * icon with its _fg foreground for exactly the icons ResourcesTest finds.
 */
package ch.hmz.iconpack;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** What Good Lock's Theme Park reads: the theme description and the layered icons. */
@RunWith(RobolectricTestRunner.class)
public class ThemeParkTest {
    Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test public void themecfgNamesTheTitleDescriptionAndPreview() throws Exception {
        XmlResourceParser theme = res.getXml(R.xml.themecfg);
        // Skips the document start and anything before it, leaving the parser on the first
        // element, whose attributes are read.
        while (theme.next() != XmlPullParser.START_TAG) { }
        // A missing or plain-text attribute yields the default 0, so each check fails unless the
        // attribute references exactly that resource.
        assertEquals(R.string.theme_title, theme.getAttributeResourceValue(null, "title", 0));
        assertEquals(R.string.theme_description, theme.getAttributeResourceValue(null, "description", 0));
        assertEquals(R.drawable.wallpaper_01_mark, theme.getAttributeResourceValue(null, "preview", 0));
    }

    @Test public void iconPackLayersEveryIconWithItsForeground() throws Exception {
        List<String> layered = new ArrayList<>();
        for (Map<String, String> icon : HomeScreen.read(res, LauncherTest.PACK, "icon_pack")) {
            String name = icon.get("drawable");
            // Each element's foreground must be its drawable name plus "_fg".
            assertEquals(name + "_fg", icon.get("foreground"));
            layered.add(name);
        }
        // The elements must follow the sorted icon order, with none missing or repeated.
        assertEquals(new ArrayList<>(ResourcesTest.icons()), layered);
    }
}
