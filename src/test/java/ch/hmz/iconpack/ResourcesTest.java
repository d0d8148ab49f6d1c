/*
 * Checks the generated R class against the packaged resources and supplies the expected icon set
 * that the other tests compare drawable.xml and icon_pack.xml with.
 */
package ch.hmz.iconpack;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** The pack's icons: every drawable of R.java that has a foreground layer X_fg. */
    static Set<String> icons() throws Exception {
        // A TreeSet sorts and deduplicates, so fields a_fg, b and b_fg give [a, b].
        Set<String> icons = new TreeSet<>();
        for (Field field : R.drawable.class.getFields()) {
            // The anchored pattern removes only a trailing _fg.
            if (field.getName().endsWith("_fg")) icons.add(field.getName().replaceAll("_fg$", ""));
        }
        return icons;
    }

    @Test public void everyFieldOfRIsThePackagedResourceOfThatName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + "/" + field.getName();
                // With a null type, getIdentifier accepts "type/entry" such as
                // "drawable/ic_launcher"; getInt(null) reads the static id it must equal.
                assertEquals(name, field.getInt(null), res.getIdentifier(name, null, LauncherTest.PACK));
            }
        }
    }
}
