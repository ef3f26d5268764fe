package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import ca.telvero.orleansexpress.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Every binding class inflates its layout in the app's theme and finds each view it binds: a layout
 * that lacks one of them, or holds it as another type, fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void eachBindingInflatesItsLayout() throws Exception {
        // An activity's inflater: a layout that declares a fragment needs the activity's fragment manager.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        LayoutInflater inflater = activity.getLayoutInflater()
                .cloneInContext(new ContextThemeWrapper(activity, R.style.AppTheme));
        File dir = new File(getClass().getClassLoader().getResource("app/databinding/DualMenuBinding.class").toURI())
                .getParentFile();
        Set<String> all = new TreeSet<>();
        Set<String> bound = new TreeSet<>();
        for (String file : dir.list()) {
            if (file.endsWith("Binding.class") || file.endsWith("Binding2.class")) {
                all.add(file.substring(0, file.length() - ".class".length()));
            }
        }
        assertTrue(all.toString(), all.size() > 40);
        for (String name : all) {
            Class<?> type = Class.forName("app.databinding." + name);
            FrameLayout parent = new FrameLayout(inflater.getContext());
            Object binding;
            try {
                binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, parent, true);
            } catch (NoSuchMethodException mergeOrIncluded) {
                try {
                    binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, parent); // a <merge> layout joins its parent
                } catch (NoSuchMethodException includedOnly) {
                    continue; // bound through the binding of the layout that includes it
                }
            }
            assertTrue(name, parent.getChildCount() > 0);
            checkFields(name, binding, bound);
        }
        assertEquals(all, bound);
        controller.destroy();
    }

    /** Every field of the binding holds its view, and an included layout's binding holds its own. */
    private static void checkFields(String name, Object binding, Set<String> bound) throws IllegalAccessException {
        bound.add(binding.getClass().getSimpleName());
        for (Field field : binding.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(binding);
            assertNotNull(name + "." + field.getName(), value);
            if (value.getClass().getName().startsWith("app.databinding.")) {
                checkFields(name + "." + field.getName(), value, bound);
            }
        }
    }
}
