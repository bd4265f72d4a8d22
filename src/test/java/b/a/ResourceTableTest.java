/*
 * Checks, under Robolectric, that int constants read by reflection from three holder classes
 * resolve in the application's resources. For each holder, idsNamedInTable first checks the name
 * of every id. Each test then checks how many ids there are and that each one loads as a non-null
 * drawable, a layout with a start tag, or a non-empty string.
 */
package b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.XmlResourceParser;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Checks that every constant of b.a.e, b.a.g and b.a.h reaches, in the linked table, the resource of its name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {
    /**
     * Every lookup and load in these tests goes through this application's resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The values of the holder's public static final int fields, each checked to be named "b.a:type/field". */
    private List<Integer> idsNamedInTable(Class<?> holder, String type) throws IllegalAccessException {
        List<Integer> ids = new ArrayList<>();
        for (Field field : holder.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Only public static final int fields count, so other fields never reach the name
            // check or the size totals.
            if (field.getType() == int.class && Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)
                    && Modifier.isFinal(modifiers)) {
                // Passing null works because the field is static.
                int id = field.getInt(null);
                // For a field foo checked as drawable, this expects "b.a:drawable/foo"; the first
                // mismatch fails the whole test.
                assertEquals("b.a:" + type + "/" + field.getName(), context.getResources().getResourceName(id));
                ids.add(id);
            }
        }
        return ids;
    }

    @Test
    public void everyDrawableConstantLoadsItsDrawable() throws Exception {
        List<Integer> ids = idsNamedInTable(e.class, "drawable");
        // The fixed count fails if the holder gains or loses qualifying constants.
        assertEquals(108, ids.size());
        for (int id : ids) {
            assertNotNull(context.getDrawable(id));
        }
    }

    @Test
    public void everyLayoutConstantOpensItsXml() throws Exception {
        List<Integer> ids = idsNamedInTable(g.class, "layout");
        assertEquals(39, ids.size());
        for (int id : ids) {
            // try-with-resources closes each parser before the next layout opens.
            try (XmlResourceParser parser = context.getResources().getLayout(id)) {
                int event;
                do {
                    // This skips leading events such as START_DOCUMENT; hitting END_DOCUMENT first
                    // means no element, so the assert below fails.
                    event = parser.next();
                } while (event != XmlResourceParser.START_TAG && event != XmlResourceParser.END_DOCUMENT);
                assertEquals(XmlResourceParser.START_TAG, event);
            }
        }
    }

    @Test
    public void everyStringConstantReturnsItsText() throws Exception {
        List<Integer> ids = idsNamedInTable(h.class, "string");
        assertEquals(29, ids.size());
        for (int id : ids) {
            // Both a missing string and empty text fail here.
            assertFalse(context.getResources().getString(id).isEmpty());
        }
    }
}
