/*
 * Checks that MyMenuItemArrayAdapter puts each item's title in the row's text view and the item's
 * drawable in its image view. The second call passes the first row back as convertView, with a
 * null parent and an item whose icon is null.
 */
package com.welvono.fslkernel.ui.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.ui.MyMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MyMenuItemArrayAdapterTest {
	@Test
	public void rowsShowEachItemsTitleAndIcon() {
		Context context = RuntimeEnvironment.getApplication();
		Drawable icon = context.getDrawable(R.drawable.add_wallpaper);
		MyMenuItemArrayAdapter adapter = new MyMenuItemArrayAdapter(context,
				Arrays.asList(new MyMenuItem("Wallpaper", icon, 1), new MyMenuItem("Widgets", null, 2)));
		View row = adapter.getView(0, null, new LinearLayout(context));
		assertEquals("Wallpaper", ((TextView) row.findViewById(R.id.row_body_text)).getText().toString());
		// assertSame: the row shows the very drawable instance given to the item.
		assertSame(icon, ((ImageView) row.findViewById(R.id.row_icon)).getDrawable());
		// Reusing the row for item 1 must replace the title, and getView must not fail on the null
		// icon or the null parent.
		row = adapter.getView(1, row, null);
		assertEquals("Widgets", ((TextView) row.findViewById(R.id.row_body_text)).getText().toString());
	}
}
