/*
 * Exercises three roles of MultiRoleHolder by setting its generic fields directly and then calling
 * the role's methods, so a field's meaning depends on the role in use. As an event builder, the
 * fields hold transport name, uptime, payload, event time and metadata. As a container, it serves
 * only declared dependencies from a delegate lookup, and its publisher passes only declared event
 * types. As a tint lookup, it is keyed by drawable id arrays and backed by ColorStateLists built
 * from the app theme. The last test also checks how a tint colour is put on a drawable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.pellerio.quest.R;

/** MultiRoleHolder's library roles: event builder, restricted component container, tint lookup. */
@RunWith(RobolectricTestRunner.class)
public class HolderRolesTest {
    /**
     * A negative attribute in a state set means that state must be absent, so DISABLED matches any
     * state that is not enabled.
     */
    private static final int[] DISABLED = {-android.R.attr.state_enabled};
    private static final int[] PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    private static final int[] CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};

    @Test
    public void eventBuilderNamesEveryMissingPropertyAndBuildsOnceComplete() {
        MultiRoleHolder builder = new MultiRoleHolder();
        // putMetadata needs the metadata map to be set first, and otherwise fails naming that
        // property.
        assertEquals("Property \"autoMetadata\" has not been set",
                assertThrows(IllegalStateException.class, () -> builder.putMetadata("k", "v")).getMessage());
        // In this role, dependencies is the transport name and callback is the uptime, as the
        // built event shows.
        builder.dependencies = "logs";
        builder.callback = 20L;
        // The message lists every unset property, in a fixed order, not only the first.
        assertEquals("Missing required properties: encodedPayload eventMillis autoMetadata",
                assertThrows(IllegalStateException.class, builder::buildEvent).getMessage());

        EncodedPayload payload = new EncodedPayload("proto", new byte[]{1, 2});
        // handler is the payload, tagSize the event time, and delegate the metadata map that
        // putMetadata writes into.
        builder.handler = payload;
        builder.tagSize = 10L;
        builder.delegate = new HashMap<>();
        builder.putMetadata("net", "wifi");
        // A second put under the same key replaces the value, so only "cell" remains.
        builder.putMetadata("net", "cell");
        EventInternal event = builder.buildEvent();
        assertEquals("logs", event.transportName);
        assertSame(payload, event.payload);
        assertEquals(20L, event.uptimeMillis);
        assertEquals(Collections.singletonMap("net", "cell"), event.metadata);
    }

    @Test
    public void restrictedContainerServesDeclaredDependenciesToWrappedComponents() {
        Executor executor = Runnable::run;
        List<Object> published = new ArrayList<>();
        Publisher publisher = published::add;
        // The executor is found only under this qualified key; asking the full lookup for the
        // plain Executor class gives null.
        QualifiedType executorKey = new QualifiedType(ExecutorQualifier.class, Executor.class);
        // The full container: the executor, a publisher and a name.
        ComponentLookup all = new ComponentLookup() {
            @Override
            public Object get(QualifiedType type) {
                return type.equals(executorKey) ? executor
                        : type.type == Publisher.class ? publisher : type.type == String.class ? "quest" : null;
            }

            @Override
            public Object get(Class cls) {
                return get(QualifiedType.unqualified(cls));
            }

            @Override
            public Provider setOfProvider(QualifiedType type) {
                return null;
            }

            @Override
            public Set setOf(QualifiedType type) {
                return null;
            }

            @Override
            public Provider getProvider(Class cls) {
                return getProvider(QualifiedType.unqualified(cls));
            }

            @Override
            public Provider getProvider(QualifiedType type) {
                return () -> get(type);
            }
        };
        MultiRoleHolder container = new MultiRoleHolder();
        // Going by the checks below: context lists what may be fetched directly, dependencies what
        // may be fetched as a provider, and callback the event types the publisher may carry.
        // tagSize and handler are both empty, so no set is declared. delegate is the full lookup.
        container.context = new HashSet<>(Arrays.asList(executorKey, QualifiedType.unqualified(Publisher.class)));
        container.dependencies = Collections.singleton(QualifiedType.unqualified(String.class));
        container.tagSize = Collections.emptySet();
        container.handler = Collections.emptySet();
        container.callback = Collections.singleton(String.class);
        container.delegate = all;

        // String is declared only as a provider, so getProvider works while a direct get of String
        // is refused.
        assertEquals("quest", container.getProvider(String.class).get());
        assertEquals("Attempting to request an undeclared dependency class java.lang.String.",
                assertThrows(IllegalArgumentException.class, () -> container.get(String.class)).getMessage());
        // The message names the kind of request: a plain class, Provider<...>, Set<...> or
        // Provider<Set<...>>.
        assertEquals("Attempting to request an undeclared dependency Provider<java.lang.Integer>.",
                assertThrows(IllegalArgumentException.class, () -> container.getProvider(Integer.class)).getMessage());
        assertEquals("Attempting to request an undeclared dependency Set<java.lang.String>.",
                assertThrows(IllegalArgumentException.class, () -> container.setOf(QualifiedType.unqualified(String.class))).getMessage());
        assertEquals("Attempting to request an undeclared dependency Provider<Set<java.lang.String>>.",
                assertThrows(IllegalArgumentException.class, () -> container.setOfProvider(QualifiedType.unqualified(String.class))).getMessage());
        // The publisher only passes the declared event types.
        Publisher restricted = (Publisher) container.get(Publisher.class);
        // The returned publisher checks each event against callback. A String reaches the real
        // publisher; an Integer throws and is never forwarded.
        restricted.publish("opened");
        assertThrows(IllegalArgumentException.class, () -> restricted.publish(7));
        assertEquals(Collections.singletonList("opened"), published);

        // A named component's factory is wrapped; it creates through the restricted container.
        ComponentSpec named = new ComponentSpec("executor", Collections.emptySet(), Collections.emptySet(), 0, 0, new PriceNotifier(0), Collections.emptySet());
        ComponentSpec plain = new ComponentSpec(null, Collections.emptySet(), Collections.emptySet(), 0, 0, new PriceNotifier(0), Collections.emptySet());
        // The first ComponentSpec argument is the name; one spec has a name and the other has
        // null.
        ComponentRegistrar registrar = () -> Arrays.asList(named, plain);
        List wrapped = new PriceNotifier(0).wrapComponents(registrar);
        // The unnamed spec comes back as the same object; only the named one is replaced.
        assertSame(plain, wrapped.get(1));
        ComponentSpec component = (ComponentSpec) wrapped.get(0);
        assertTrue(component.factory instanceof NamedComponentFactory);
        // Given the restricted container, the wrapped factory builds a wrapper holding the
        // executor found under the qualified key.
        assertSame(executor, ((ExecutorWrapper) component.factory.create(container)).executor);
    }

    /**
     * Reads the disabled, pressed, checked and default colours. The 1 passed in is returned for
     * any state the list does not match.
     */
    private static void assertColors(ColorStateList list, int disabled, int pressed, int checked, int normal) {
        assertEquals(Arrays.asList(disabled, pressed, checked, normal), Arrays.asList(list.getColorForState(DISABLED, 1),
                list.getColorForState(PRESSED, 1), list.getColorForState(CHECKED, 1), list.getDefaultColor()));
    }

    @Test
    public void tintListsComeFromTheAppThemeAndColorLists() {
        // The app theme supplies the colour attributes that the generated lists read.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        MultiRoleHolder tints = new MultiRoleHolder();
        // ic_time_alarm appears in both dependencies and callback, so its expected colour shows
        // which array is consulted first.
        tints.dependencies = new int[]{R.drawable.ic_time_alarm};
        tints.callback = new int[]{R.drawable.common_full_open_on_phone, R.drawable.ic_time_alarm};
        tints.delegate = new int[]{R.drawable.abc_seekbar_thumb_material};
        // Pairs of a drawable id and the default colour expected from its tint list.
        int[][] lists = {
                {R.drawable.abc_edit_text_material, 0xFF586D4C}, {R.drawable.abc_switch_track_mtrl_alpha, 0xFFC46D4C},
                {R.drawable.abc_spinner_mtrl_am_alpha, 0xFFA06D4C}, {R.drawable.abc_spinner_textfield_background_material, 0xFFA06D4C},
                // The id arrays, the first listing winning; then the seek bar thumb's own list.
                {R.drawable.ic_time_alarm, 0xFF757575}, {R.drawable.common_full_open_on_phone, 0xFF346D4C},
                {R.drawable.abc_seekbar_thumb_material, 0xFF106D4C}};
        for (int[] entry : lists) assertEquals(entry[1], tints.getTintList(context, entry[0]).getDefaultColor());
        // With the thumb removed from delegate, the same id falls back to a different list.
        tints.delegate = new int[0];
        assertEquals(0xFF7C6D4C, tints.getTintList(context, R.drawable.abc_seekbar_thumb_material).getDefaultColor());
        // A drawable that no table or array mentions gets no tint list.
        assertNull(tints.getTintList(context, android.R.drawable.btn_star));

        // A plain thumb colour: disabled at the theme's disabledAlpha, checked in colorControlActivated.
        assertColors(tints.getTintList(context, R.drawable.abc_switch_thumb_material), 0x42F1F1F1, 0xFFF1F1F1, 0xFF00897B, 0xFFF1F1F1);
        // Buttons: pressed is colorControlHighlight over the button's colour.
        assertColors(tints.getTintList(context, R.drawable.abc_btn_default_mtrl_shape), 0x42D6D7D7, 0xFFABACAC, 0xFFD6D7D7, 0xFFD6D7D7);
        // A borderless button stays transparent except when pressed, when only the highlight
        // colour shows.
        assertColors(tints.getTintList(context, R.drawable.abc_btn_borderless_material), 0x42D6D7D7, 0x33000000, 0, 0);
        // The base colour passed in is the default and checked colour. Pressed blends the
        // highlight over it, and disabled ignores it.
        assertColors(MultiRoleHolder.createButtonColorStates(context, 0xFFFF6E40), 0x42D6D7D7, 0xFFCC5833, 0xFFFF6E40, 0xFFFF6E40);
        assertEquals(0xFFFF6E40, tints.getTintList(context, R.drawable.abc_btn_colored_material).getDefaultColor());

        // The tint goes on a mutated copy, SRC_IN by default.
        Drawable icon = context.getDrawable(R.drawable.ic_time_alarm);
        // With a null mode, the filter is built with SRC_IN.
        MultiRoleHolder.setTintColor(icon, 0xFF00897B, null);
        assertEquals(new PorterDuffColorFilter(0xFF00897B, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
        // Loading the same id again gives no filter, so the shared state of the resource was left
        // unchanged.
        assertNull(context.getDrawable(R.drawable.ic_time_alarm).getColorFilter());
    }
}
