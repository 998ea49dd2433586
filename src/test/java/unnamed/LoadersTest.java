/*
 * Checks which models each loader handles and the load entry it builds. Each entry pairs a cache
 * key made from the model with a fetcher whose data class shows what it will produce. Loaders
 * covered are MultiTypeLoader's pass-through and file kinds and the local-URI loader. A drawable
 * constant state that hands out tinted wrappers is checked too. fileWith always writes the same
 * file name in the cache dir, so each call overwrites the previous file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private File fileWith(String text) throws Exception {
        File file = new File(context.getCacheDir(), "model.bin");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void multiTypeLoaderPassesModelsAndMapsFiles() throws Exception {
        // The default kind accepts any object, keys the entry by the model, and its fetcher holds
        // that very object.
        Object model = new StringBuilder("any model");
        assertTrue(MultiTypeLoader.DEFAULT.handles(model));
        LoadEntry direct = MultiTypeLoader.DEFAULT.buildLoadData(model, 10, 10, new LoadOptions());
        assertEquals(new CacheKey(model), direct.sourceKey);
        assertSame(model, ((DirectFetcher) direct.fetcher).model);

        File file = fileWith("bytes");
        // Kind 1 handles files and fetches them as a ByteBuffer.
        MultiTypeLoader files = new MultiTypeLoader(1);
        assertTrue(files.handles(file));
        LoadEntry mapped = files.buildLoadData(file, 10, 10, new LoadOptions());
        assertEquals(new CacheKey(file), mapped.sourceKey);
        assertEquals(ByteBuffer.class, mapped.fetcher.getDataClass());
    }

    @Test
    public void multiTypeLoaderRefusesOtherModelsByKind() {
        // Kind 1 casts the model to File, so a String throws ClassCastException instead of
        // answering false.
        assertThrows(ClassCastException.class, () -> new MultiTypeLoader(1).handles("not a file"));
        // An unknown kind handles nothing and builds no entry.
        MultiTypeLoader unknown = new MultiTypeLoader(2);
        assertFalse(unknown.handles("x"));
        assertNull(unknown.buildLoadData("x", 1, 1, new LoadOptions()));
    }

    @Test
    public void uriLoaderTakesLocalSchemesAndKeysByTheUri() throws Exception {
        UriLoader loader = new UriLoader(new UriDataFactory(context.getContentResolver()));
        // content and file schemes are taken; https and a URI without a scheme are not.
        assertTrue(loader.handles(Uri.parse("content://xyz.pellerio.quest/sound/1")));
        assertFalse(loader.handles(Uri.parse("https://example.com/a.png")));
        assertFalse(loader.handles(Uri.parse("no-scheme")));

        Uri uri = Uri.fromFile(fileWith("local data"));
        assertTrue(loader.handles(uri));
        LoadEntry entry = loader.buildLoadData(uri, 1, 1, new LoadOptions());
        assertEquals(new CacheKey(uri), entry.sourceKey);
        // Local URIs are fetched as an InputStream through the content resolver given to the
        // factory.
        assertEquals(InputStream.class, entry.fetcher.getDataClass());
    }

    @Test
    public void drawableConstantStateMakesFreshTintedDrawablesSharingIt() {
        ColorStateList tint = ColorStateList.valueOf(Color.RED);
        DrawableConstantState state = new DrawableConstantState(
                new WrappedDrawableState(new ColorDrawable(Color.BLUE).getConstantState(), tint, PorterDuff.Mode.SRC_IN));
        WrappedDrawableApi21 first = (WrappedDrawableApi21) state.newDrawable();
        WrappedDrawableApi21 second = (WrappedDrawableApi21) state.newDrawable(context.getResources());
        // Both newDrawable overloads return wrappers that report this same constant state.
        assertSame(state, first.getConstantState());
        assertSame(state, second.getConstantState());
        // The inner drawable comes from the wrapped ColorDrawable state and keeps its blue colour.
        assertEquals(Color.BLUE, ((ColorDrawable) first.inner).getColor());
    }
}
