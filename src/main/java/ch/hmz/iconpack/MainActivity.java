/*
 * Builds the launcher screen entirely in code, with no layout resource: one centered text view
 * with fixed colors and padding that shows how to apply the icon pack.
 */
package ch.hmz.iconpack;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Launcher activity that tells the user where the icon pack can be applied.
 */
public class MainActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText("Example Icons\n" +
                "\n" +
                "Anwenden über Good Lock → Theme Park → Icon → Icon Pack, " +
                "oder in Nova / Niagara / Lawnchair unter Look & Feel → Icon-Stil.");
        tv.setTextSize(18);
        tv.setTextColor(Color.parseColor("#ccff00"));
        tv.setBackgroundColor(Color.parseColor("#0e0b1c"));
        tv.setGravity(android.view.Gravity.CENTER);
        // Converts 32 density-independent pixels to raw pixels; at density 2.0 this gives 64, and
        // the cast drops any fraction.
        int padding = (int) (getResources().getDisplayMetrics().density * 32);
        tv.setPadding(padding, padding, padding, padding);
        setContentView(tv);
    }
}
