/*
 * Checks the roles PriceNotifier plays depending on the kind given to its constructor or on the
 * FIRST instance: a factory for JCA engines, file and byte-buffer helpers for a loader, a loader
 * for byte arrays, and a string-list codec built on Java serialization and Base64. Each test
 * drives one role directly and checks its effect.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PriceNotifier's library roles: crypto engines, loader parts, the string-list codec. */
@RunWith(RobolectricTestRunner.class)
public class PriceNotifierRolesTest {
    @Test
    public void getInstanceGivesKeyFactoryForKind18AndSignatureOtherwise() throws Exception {
        // Kind 18 hands back a KeyFactory, and other kinds hand back a Signature.
        assertTrue(new PriceNotifier(18).getInstance("RSA", null) instanceof KeyFactory);
        Signature signature = (Signature) PriceNotifier.FIRST.getInstance("SHA256withRSA", null);
        // Given a provider, the engine comes from that provider.
        Object fromProvider = PriceNotifier.FIRST.getInstance("SHA256withRSA", signature.getProvider());
        assertSame(signature.getProvider(), ((Signature) fromProvider).getProvider());
        assertThrows(NoSuchAlgorithmException.class, () -> PriceNotifier.FIRST.getInstance("NoSuchAlg", null));
    }

    @Test
    public void loaderParts() throws Exception {
        PriceNotifier notifier = PriceNotifier.FIRST;
        File file = File.createTempFile("price", ".bin");
        Files.write(file.toPath(), "quote".getBytes(StandardCharsets.UTF_8));
        InputStream in = (InputStream) notifier.open(file);
        assertEquals(InputStream.class, notifier.getDataClass());
        assertEquals('q', in.read());
        // Closing the stream makes a later read throw IOException.
        notifier.close(in);
        assertThrows(java.io.IOException.class, in::read);
        // Copies the given length from the offset, so offset 1 and length 2 over {1, 2, 3, 4} give
        // {2, 3}.
        assertArrayEquals(new byte[]{2, 3}, notifier.copyFrom(new byte[]{1, 2, 3, 4}, 1, 2));
        ResourceHandle resource = () -> "bitmap";
        assertSame(resource, notifier.transcode(resource, new LoadOptions()));
        // Kind 10 loads byte arrays as streams; every other kind passes any model through.
        DataLoader bytes = new PriceNotifier(10).build(null);
        // A String model is not handled; this loader takes byte arrays.
        assertFalse(bytes.handles("text"));
        byte[] model = {7, 8};
        LoadEntry entry = bytes.buildLoadData(model, 0, 0, new LoadOptions());
        // The cache key wraps the byte array itself.
        assertEquals(new CacheKey(model), entry.sourceKey);
        // The fetcher streams the model's bytes, so the first read gives 7.
        assertEquals(7, ((InputStream) ((DirectFetcher) entry.fetcher).model).read());
        assertSame(MultiTypeLoader.DEFAULT, notifier.build(null));
        // Releasing frees a direct buffer; a heap buffer stays usable.
        notifier.release(ByteBuffer.allocateDirect(64), null);
        ByteBuffer heap = ByteBuffer.wrap(new byte[]{5});
        notifier.release(heap, null);
        assertEquals(5, heap.get(0));
    }

    @Test
    public void encodeDecodeRoundTrip() {
        // The empty string checks that empty entries survive the round trip.
        List<String> list = new ArrayList<>(Arrays.asList("btc", "eth", ""));
        String encoded = PriceNotifier.FIRST.encode(list);
        assertEquals(list, PriceNotifier.FIRST.decode(encoded));
    }

    @Test
    public void decodeRefusesClassesOtherThanStringLists() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The Integer inside the list is what decode has to reject.
            out.writeObject(new ArrayList<>(Arrays.asList("btc", 42)));
        }
        // Flag 0 is Base64.DEFAULT.
        String encoded = Base64.encodeToString(bytes.toByteArray(), 0);
        Exception e = assertThrows(Exception.class, () -> PriceNotifier.FIRST.decode(encoded));
        // The message names the class that is not accepted: ArrayList and String pass, but Integer
        // does not.
        assertEquals(ClassNotFoundException.class, e.getClass());
        assertEquals("java.lang.Integer", e.getMessage());
    }
}
