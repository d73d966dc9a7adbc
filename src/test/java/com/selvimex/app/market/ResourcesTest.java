/*
 * Inflates every layout the app itself defines with the app theme and reads the one keyboard
 * definition with Keyboard. Each failure's name and message is collected so that one assertion
 * reports them all. Layout ids come from the R.layout fields by reflection and are kept only when
 * the id's type is layout and a matching XML file exists under src/main/res/layout.
 */
package com.selvimex.app.market;

import android.inputmethodservice.Keyboard;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutOfTheAppInflatesAgainstItsTheme() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> broken = new ArrayList<>();
        int count = 0;
        for (Field f : R.layout.class.getFields()) {
            int id = f.getInt(null);
            // Only the app's own layouts, not those of the support library.
            if (!"layout".equals(context.getResources().getResourceTypeName(id))
                    || !new java.io.File("src/main/res/layout/" + f.getName() + ".xml").exists()) continue;
            count++;
            try {
                if ("symbols".equals(f.getName())) {
                    // A keyboard definition, read by Keyboard as NumKeyboardView does.
                    new Keyboard(context, id);
                    continue;
                }
                // The FrameLayout parent gives the root its layout parameters without attaching
                // it.
                inflater.inflate(id, new FrameLayout(context), false);
            } catch (Exception e) {
                broken.add(f.getName() + ": " + e.getMessage());
            }
        }
        // At least 110 layouts must have been checked, so a filter that matches nothing cannot
        // pass.
        assertTrue(count >= 110);
        assertEquals("[]", broken.toString());
    }
}
