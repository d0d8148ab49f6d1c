/*
 * Drives one Robolectric run that prints, rather than asserts, what a user and a launcher would
 * see. First it shows the app's launcher entry and the text its activity displays. Then, for every
 * package answering either theme action, it prints the appfilter mapping for each app named in the
 * "apps" system property, the drawable.xml count, the themecfg fields and the icon_pack layers.
 * All lookups go by name through the pack's own Resources, using the static read and load helpers
 * that the other tests reuse. Because load throws on a missing drawable, the run fails at the
 * first absent icon.
 */
package ch.hmz.iconpack;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The start: plays the home screen and a launcher on Robolectric, the Android host here.
 * Run as {@code mvn test -Dtest=HomeScreen -Dapps=package/activity,...}.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {
    /**
     * The intent actions a launcher queries to find icon packs; LauncherTest expects exactly one
     * activity of this pack under each.
     */
    static final String[] THEME_ACTIONS = {"org.adw.launcher.THEMES", "com.novalauncher.THEME"};

    @Test public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();

        // The home screen: the app's entry, then a tap on it.
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        // resolveActivity gives the entry the home screen would draw, and getResourceEntryName
        // turns its icon id into a name such as ic_launcher.
        ResolveInfo entry = pm.resolveActivity(launch, 0);
        System.out.println("Home screen: " + entry.loadLabel(pm)
                + ", icon " + context.getResources().getResourceEntryName(entry.getIconResource()));
        // The class comes from the launch intent's component, so whichever activity the manifest
        // makes the entry is built; setup() takes it through create, start and resume so its
        // content view exists.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the first child of the content frame is a TextView; any other layout makes this
        // cast throw.
        System.out.println("It shows:\n" + ((TextView) content.getChildAt(0)).getText() + "\n");

        // A launcher: the installed icon packs, and what each one gives.
        TreeSet<String> packs = new TreeSet<>();
        // Packs are gathered into a sorted set, so a package listed under both actions is reported
        // once and packs print in name order.
        for (String action : THEME_ACTIONS) {
            for (ResolveInfo pack : pm.queryIntentActivities(new Intent(action), 0)) {
                packs.add(pack.activityInfo.packageName);
            }
        }
        for (String pack : packs) {
            // The pack's own Resources, so every later getIdentifier resolves names in that
            // package.
            Resources res = pm.getResourcesForApplication(pack);
            System.out.println("Icon pack " + pack);
            Map<String, String> icons = new HashMap<>();
            Map<String, String> fallback = new LinkedHashMap<>();
            // Elements tagged item map a component string to a drawable name, and every other tag
            // goes into the fallback map. A fallback entry holds the loaded img1 drawable or, when
            // there is no img1, the factor attribute. LinkedHashMap keeps the file's order for
            // printing.
            for (Map<String, String> element : read(res, pack, "appfilter")) {
                if (element.get("tag").equals("item")) {
                    icons.put(element.get("component"), element.get("drawable"));
                } else {
                    fallback.put(element.get("tag"), element.containsKey("img1") ? load(res, pack, element.get("img1")) : element.get("factor"));
                }
            }
            // The default empty string splits into one empty entry, which the next line skips, so
            // without the property no app is looked up.
            for (String app : System.getProperty("apps", "").split(",")) {
                if (app.isEmpty()) continue;
                // unflattenFromString and flattenToString expand the short form, so
                // "com.example/.Main" becomes "ComponentInfo{com.example/com.example.Main}" to
                // match appfilter keys; an entry without a slash gives null and the call throws.
                String drawable = icons.get("ComponentInfo{" + ComponentName.unflattenFromString(app).flattenToString() + "}");
                // An unmapped app prints the fallback map, which is what a launcher draws for it.
                System.out.println("  " + app + " -> " + (drawable != null ? load(res, pack, drawable) : "fallback " + fallback));
            }
            System.out.println("  drawable.xml offers " + read(res, pack, "drawable").size() + " icons to pick by hand");

            // Theme Park can't run here: this is what it reads.
            Map<String, String> theme = read(res, pack, "themecfg").get(0);
            System.out.println("Theme Park: " + theme.get("title") + "\n  " + theme.get("description")
                    + "\n  preview " + load(res, pack, theme.get("preview")));
            List<Map<String, String>> layered = read(res, pack, "icon_pack");
            // Both layers of every icon are loaded; load throws on any missing name, so the
            // summary line is reached only when all exist.
            for (Map<String, String> icon : layered) {
                load(res, pack, icon.get("drawable"));
                load(res, pack, icon.get("foreground"));
            }
            System.out.println("  icon_pack.xml: " + layered.size() + " layered icons, both layers loaded");
        }
    }

    /**
     * Reads a pack's res/xml file by name, through the pack's own resources: one map of attributes
     * for each element below the root, its tag under "tag"; a reference comes back as its text, or
     * as the entry name of a drawable.
     */
    static List<Map<String, String>> read(Resources res, String pack, String name) throws Exception {
        List<Map<String, String>> elements = new ArrayList<>();
        // getIdentifier returns 0 for an unknown name and getXml then throws, so a missing file
        // fails the caller.
        XmlResourceParser parser = res.getXml(res.getIdentifier(name, "xml", pack));
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Only start tags count, at any depth, returned flat in document order. The root is
            // skipped only when it is named resources at depth 1; a root with any other name comes
            // back as the first element.
            if (event != XmlPullParser.START_TAG || parser.getDepth() == 1 && parser.getName().equals("resources")) continue;
            Map<String, String> element = new HashMap<>();
            element.put("tag", parser.getName());
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                // The default 0 means the attribute is not a reference, so its text is kept as
                // written. A string reference is replaced by the string's text, and any other
                // reference, such as a drawable, by its entry name.
                int id = parser.getAttributeResourceValue(i, 0);
                element.put(parser.getAttributeName(i), id == 0 ? parser.getAttributeValue(i)
                        : res.getResourceTypeName(id).equals("string") ? res.getString(id) : res.getResourceEntryName(id));
            }
            elements.add(element);
        }
        return elements;
    }

    /** Loads a drawable by name, as a launcher does, and tells its name and size. */
    static String load(Resources res, String pack, String name) {
        // A drawable without an intrinsic size, such as a plain color, reports -1 for both
        // dimensions.
        Drawable drawable = res.getDrawable(res.getIdentifier(name, "drawable", pack), null);
        return name + " (" + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight() + ")";
    }
}
