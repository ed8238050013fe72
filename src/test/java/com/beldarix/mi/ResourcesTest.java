/*
 * Robolectric tests that check the app's generated resource table against the resources it
 * actually loads. Every R constant must map back to its own package-qualified name, and its value
 * must load for the types it is checked against. Selected layouts must inflate and contain each
 * expected view with the expected class. Every array must hold well-formed country entries. All
 * tests share one application Context and its Resources, and no test depends on another.
 */
package com.beldarix.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.webkit.WebView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyRConstantResolvesByNameAndType() throws Exception {
    int count = 0;
    // getClasses returns R's nested type classes, such as string or layout, and each public field
    // holds a static int id, read with getInt(null).
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        String where = type.getSimpleName() + "/" + field.getName();
        // getResourceName yields "package:type/entry", so field string/x must resolve to
        // "com.beldarix.mi:string/x"; an id pointing at another entry fails here.
        assertEquals("com.beldarix.mi:" + where, res.getResourceName(id));
        switch (type.getSimpleName()) {
          case "string":
            assertFalse(where, res.getString(id).isEmpty());
            break;
          case "integer":
            // The value is discarded; the call only proves the integer loads without throwing.
            res.getInteger(id);
            break;
          case "array":
            assertNotNull(where, res.getStringArray(id));
            break;
          case "drawable":
            assertNotNull(where, res.getDrawable(id, null));
            break;
          case "layout":
            assertNotNull(where, res.getLayout(id));
            break;
          // Other types, for example id, get only the name check above.
          default:
        }
        count++;
      }
    }
    // Total fields across all R nested classes, so adding or removing any resource changes this
    // count.
    assertEquals(355, count);
  }

  @Test
  public void eachLayoutInflatesWithItsViews() {
    check(R.layout.juhe_shownotice, R.id.juhe_notice_title, TextView.class, R.id.juhe_notice_close,
        ImageView.class, R.id.notice_tv1, TextView.class, R.id.notice_tv2, TextView.class,
        R.id.scroll, ScrollView.class, R.id.juhe_notice_content, TextView.class);
    check(R.layout.juhe_splash, R.id.juhe_splash_imageview, ImageView.class);
    check(R.layout.juhe_update, R.id.juhe_update_title, TextView.class, R.id.update_tv1,
        TextView.class, R.id.update_tv2, TextView.class, R.id.juhe_update_content, TextView.class,
        R.id.juhe_update_submit_bt, Button.class);
    check(R.layout.juhe_webview, R.id.juhe_webview_title, TextView.class,
        R.id.juhe_webview_bt_close, Button.class, R.id.juhe_webview, WebView.class);
    check(R.layout.mio_activity_paylist, R.id.ll_container, LinearLayout.class,
        R.id.tv_purchase_name, TextView.class, R.id.tv_price, TextView.class, R.id.lv_pay,
        ListView.class);
    check(R.layout.mio_item_pay, R.id.iv_logo, ImageView.class, R.id.tv_name, TextView.class,
        R.id.act_item_arrow, ImageView.class);
    check(R.layout.mio_login_item_method_square, R.id.mipay_method_square, LinearLayout.class,
        R.id.mio_method_square_item_icon, ImageView.class, R.id.mio_method_square_item_title,
        TextView.class);
  }

  /**
   * Arguments alternate view id and expected class; an odd count throws at i + 1. Inflating with a
   * null parent still builds the full view tree.
   */
  private void check(int layout, Object... idsAndClasses) {
    View root = LayoutInflater.from(context).inflate(layout, null);
    for (int i = 0; i < idsAndClasses.length; i += 2) {
      View view = root.findViewById((Integer) idsAndClasses[i]);
      String name = res.getResourceEntryName((Integer) idsAndClasses[i]);
      assertNotNull(name, view);
      // isInstance also accepts subclasses; a missing view already failed the line before.
      assertTrue(name, ((Class<?>) idsAndClasses[i + 1]).isInstance(view));
    }
  }

  @Test
  public void countryGroupsHoldOnlyTheirLetterWithCallingCodes() throws Exception {
    int countries = 0;
    for (Field field : R.array.class.getFields()) {
      // Every array is treated as a country group keyed by its name's last character, so a name
      // ending in 'b' expects entries starting with 'B'.
      char letter = Character.toUpperCase(field.getName().charAt(field.getName().length() - 1));
      for (String entry : res.getStringArray(field.getInt(null))) {
        String[] parts = entry.split(",");
        // Exactly one comma is allowed, so a country name containing a comma fails.
        assertEquals(entry, 2, parts.length);
        assertEquals(entry, letter, parts[0].charAt(0));
        // The code must have one to four digits with no leading zero: "44" passes, "044" and
        // "12345" fail.
        assertTrue(entry, parts[1].matches("[1-9][0-9]{0,3}"));
        countries++;
      }
    }
    assertEquals(193, countries);
  }
}
