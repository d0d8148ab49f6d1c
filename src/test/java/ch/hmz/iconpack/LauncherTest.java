/*
 * Checks how launchers discover the pack and read its XML. Resources are looked up by package name
 * in setUp, HomeScreen.read does the parsing and ResourcesTest.icons supplies the expected icon
 * set. Each name found in the XML is resolved back to a resource id, so a name without a drawable
 * fails.
 */
package ch.hmz.iconpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pack as Nova, Niagara and Lawnchair find and read it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The package whose resources every test resolves names in; ResourcesTest and ThemeParkTest
     * use it too.
     */
    static final String PACK = "ch.hmz.iconpack";
    PackageManager pm;
    Resources res;

    @Before public void setUp() throws Exception {
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        res = pm.getResourcesForApplication(PACK);
    }

    @Test public void bothThemeActionsListThePack() {
        for (String action : HomeScreen.THEME_ACTIONS) {
            List<ResolveInfo> found = pm.queryIntentActivities(new Intent(action), 0);
            // Exactly one activity per action, so a missing or duplicated intent filter fails; the
            // action is the failure message.
            assertEquals(action, 1, found.size());
            assertEquals(action, MainActivity.class.getName(), found.get(0).activityInfo.name);
        }
    }

    @Test public void appfilterMapsComponentsToIconsAndHasAFallback() throws Exception {
        Set<String> icons = ResourcesTest.icons();
        List<String> fallback = new ArrayList<>();
        int items = 0;
        for (Map<String, String> element : HomeScreen.read(res, PACK, "appfilter")) {
            String tag = element.get("tag");
            if (tag.equals("item")) {
                items++;
                String component = element.get("component");
                assertTrue(component, component.matches("ComponentInfo\\{.+}"));
                // substring(14, length - 1) strips the 14 characters of "ComponentInfo{" and the
                // closing brace, so "ComponentInfo{a/b.C}" gives "a/b.C"; without a slash
                // unflattenFromString returns null.
                assertNotNull(component, ComponentName.unflattenFromString(component.substring(14, component.length() - 1)));
                assertTrue(component, icons.contains(element.get("drawable")));
            } else if (tag.equals("scale")) {
                fallback.add(tag);
                float factor = Float.parseFloat(element.get("factor"));
                assertTrue(factor > 0 && factor <= 1);
            } else {
                fallback.add(tag);
                // getIdentifier returns 0 for an unknown name, so img1 must name a drawable of the
                // pack.
                assertNotEquals(tag, 0, res.getIdentifier(element.get("img1"), "drawable", PACK));
            }
        }
        assertTrue(items > 0);
        // The fallback tags must each appear once and in exactly this order within the file.
        assertEquals(List.of("iconback", "iconmask", "iconupon", "scale"), fallback);
    }

    @Test public void drawableXmlOffersEveryIconOnce() throws Exception {
        List<String> offered = new ArrayList<>();
        for (Map<String, String> item : HomeScreen.read(res, PACK, "drawable")) {
            assertNotEquals(item.get("drawable"), 0, res.getIdentifier(item.get("drawable"), "drawable", PACK));
            offered.add(item.get("drawable"));
        }
        // icons() is a TreeSet, so drawable.xml must list every icon exactly once, in sorted
        // order; a duplicate, gap or extra entry changes the list.
        assertEquals(new ArrayList<>(ResourcesTest.icons()), offered);
    }
}
