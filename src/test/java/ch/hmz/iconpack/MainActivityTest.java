/*
 * Follows the app's own launch intent into MainActivity at xxhdpi and checks the entry's label and
 * icon and the look of the single TextView it shows. Density 3 fixes the pixel values, so changing
 * the qualifier changes every size asserted below.
 */
package ch.hmz.iconpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test @Config(qualifiers = "xxhdpi")
    public void tappingTheHomeScreenEntryShowsWhereToApplyThePack() {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        ResolveInfo entry = pm.resolveActivity(launch, 0);
        assertEquals("Example Icons", entry.loadLabel(pm).toString());
        assertEquals(R.drawable.ic_launcher, entry.getIconResource());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create through resume, so the content view is in place before it is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TextView text = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The label must open the text, followed by a line break.
        assertTrue(text.getText().toString().startsWith("Example Icons\n"));
        assertTrue(text.getText().toString().contains("Good Lock → Theme Park → Icon → Icon Pack"));
        // Colors are compared as ARGB ints, so both must be fully opaque.
        assertEquals(0xffccff00, text.getCurrentTextColor());
        assertEquals(0xff0e0b1c, ((ColorDrawable) text.getBackground()).getColor());
        assertEquals(Gravity.CENTER, text.getGravity());
        assertEquals(18 * 3f, text.getTextSize(), 0f); // 18 sp at xxhdpi's scale of 3
        assertEquals(96, text.getPaddingLeft()); // 32 dp at density 3
        assertEquals(96, text.getPaddingTop());
        assertEquals(96, text.getPaddingRight());
        assertEquals(96, text.getPaddingBottom());
    }
}
