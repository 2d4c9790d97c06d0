/*
 * Lets the app be tried without a device: it finds the launcher activity the way the system would,
 * starts it and prints what the first screen shows. It asserts nothing, so it fails only if
 * something throws.
 */
package com.ralberex.bilingualbible;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric: launches the manifest's launcher activity and prints the book,
 * the chapter and the rows of the verse table, the Tamil column converted to Unicode for the
 * terminal. Run it with: mvn -q test -Dtest=RunReader
 */
@RunWith(RobolectricTestRunner.class)
public class RunReader {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity gives null when the manifest has no launcher activity, which fails on
		// the next line.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
		Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// The launch intent is passed so the activity starts with the same action and category as
		// from the home screen.
		Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();

		System.out.println(((Spinner) activity.findViewById(R.id.spinnerBooks)).getSelectedItem() + " "
				+ ((Spinner) activity.findViewById(R.id.spinnerChapter)).getSelectedItem());
		TableLayout table = activity.findViewById(R.id.tableBibleVerses);
		for (int i = 0; i < table.getChildCount(); i++) {
			// Only TableRow children are printed; the separators between verses are skipped.
			if (table.getChildAt(i) instanceof TableRow) {
				TableRow row = (TableRow) table.getChildAt(i);
				System.out.println(BaminiToUniCode.convertBaminiToUnicode(((TextView) row.getChildAt(0)).getText().toString())
						+ " | " + ((TextView) row.getChildAt(1)).getText());
			}
		}
	}
}
