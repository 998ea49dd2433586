/*
 * Holds six untyped fields that several unrelated roles reuse, and each role's methods cast them
 * to their own types. The roles are a component lookup that checks a request against a declared
 * set before delegating, a builder for AES-CTR-HMAC AEAD parameters and another for events, a tint
 * lookup keyed by drawable resource id, assembly and sending of messaging request parameters, and
 * a sound-preview channel handler that drives MediaPlayer and vibration. An instance must be built
 * and filled for one role before that role's methods are called. Calling another role's methods on
 * it fails on the casts.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import xyz.pellerio.quest.R;

public final class MultiRoleHolder implements MethodCallHandler, ComponentLookup {
    /**
     * The role decides the type. It is the Context for the preview and vibrator, the AES key size
     * for the parameters builder, the app for request parameters, the set checked by both get
     * methods, and the Integer passed into EventInternal.
     */
    public Object context;
    /**
     * Holds the Provider-request set, the HMAC key size, the Metadata, the transport name, an
     * int[] of ids for the colorControlNormal tint, or the preview's MessageChannel, depending on
     * role.
     */
    public Object dependencies;
    /**
     * Holds the set checked by setOfProvider, the tag size, the user-agent provider, eventMillis,
     * or the current preview MediaPlayer (null when idle).
     */
    public Object tagSize;
    /**
     * Holds the publisher set, the HashType, the heartbeat provider, uptimeMillis, an int[] of ids
     * for the default tint, or the pending MethodResult of a preview (null once it has been
     * answered).
     */
    public Object callback;
    /**
     * Holds the underlying ComponentLookup, the Variant, the installations API, the autoMetadata
     * HashMap, an int[] of ids for the checkable-button tint, or the PreviewTimeout runnable.
     */
    public Object delegate;
    /**
     * Holds the set checked by setOf, the IV size, the Rpc, the EncodedPayload, or a Handler on
     * the main thread.
     */
    public Object handler;

    /**
     * A null set becomes an empty set, so every provider request through getProvider() is refused.
     * dependencies is a read-only view of the caller's set, while handler holds a separate copy.
     */
    public MultiRoleHolder(String firstValue, String secondValue, Set set) {
        Set declaredSet;
        if (set == null) {
            declaredSet = Collections.EMPTY_SET;
        } else {
            declaredSet = Collections.unmodifiableSet(set);
        }
        this.dependencies = declaredSet;
        // The map is always empty, so the loop below never enters its body and handler is always
        // assigned.
        Map emptyMap = Collections.EMPTY_MAP;
        this.tagSize = firstValue;
        this.callback = secondValue;
        this.delegate = SignInOptions.DEFAULT;
        HashSet hashSet = new HashSet(declaredSet);
        Iterator it = emptyMap.values().iterator();
        if (it.hasNext()) {
            it.next().getClass();
            Failures.unsupportedOptionalApi();
            throw null;
        }
        this.handler = Collections.unmodifiableSet(hashSet);
    }

    /**
     * Linear scan that returns false for an empty array. getTintList calls it with the int[] held
     * in dependencies, callback and delegate.
     */
    public static boolean containsState(int[] states, int id) {
        for (int state : states) {
            if (state == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList takes the first state set that matches, so disabled must come before pressed
     * and focused, and the empty set last works as the default. For example, a view that is both
     * disabled and pressed gets colors[0].
     */
    public static ColorStateList createButtonColorStates(Context context, int i) {
        int[] colors = new int[4];
        int highlight = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
        colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);
        // Pressed and focused share one color, the theme highlight composited over the base color
        // i.
        colors[1] = ColorUtils.compositeColors(highlight, i);
        colors[2] = ColorUtils.compositeColors(highlight, i);
        colors[3] = i;
        return new ColorStateList(new int[][]{ThemeUtils.DISABLED_STATE_SET, ThemeUtils.PRESSED_STATE_SET, ThemeUtils.FOCUSED_STATE_SET, ThemeUtils.EMPTY_STATE_SET}, colors);
    }

    /**
     * The drawable is mutated only when DrawableUtils.canSafelyMutateDrawable allows it. A null mode
     * falls back to AppCompatDrawableManager.DEFAULT_MODE, and the filter is built while holding the
     * AppCompatDrawableManager class lock.
     */
    public static void setTintColor(Drawable drawable, int color, PorterDuff.Mode mode) {
        // mutate() gives this drawable its own state, so the color filter does not reach other
        // drawables loaded from the same resource.
        if (DrawableUtils.canSafelyMutateDrawable(drawable)) {
            drawable = drawable.mutate();
        }
        if (mode == null) {
            mode = AppCompatDrawableManager.DEFAULT_MODE;
        }
        PorterDuffColorFilter filter;
        synchronized (AppCompatDrawableManager.class) {
            filter = ResourceManagerInternal.getPorterDuffColorFilter(color, mode);
        }
        drawable.setColorFilter(filter);
    }

    /**
     * Each request kind is checked against its own declared set before it reaches the delegate. An
     * undeclared request is reported through DependencyError.fail and gives null. A Publisher
     * instance is wrapped in RestrictedPublisher together with the callback set.
     */
    @Override // unnamed.ComponentLookup
    public final Object get(Class cls) {
        if (((Set) this.context).contains(QualifiedType.unqualified(cls))) {
            Object instance = ((ComponentLookup) this.delegate).get(cls);
            // Only an exact Publisher.class request is wrapped. Any other class, including
            // subclasses, gets the delegate's instance as is.
            if (!cls.equals(Publisher.class)) {
                return instance;
            }
            return new RestrictedPublisher((Set) this.callback, (Publisher) instance);
        }
        DependencyError.fail(cls, ".", "Attempting to request an undeclared dependency ");
        return null;
    }

    @Override // unnamed.ComponentLookup
    public final Provider setOfProvider(QualifiedType dependency) {
        // Provider-of-set requests are checked against tagSize, a different set from the one setOf
        // uses.
        if (((Set) this.tagSize).contains(dependency)) {
            return ((ComponentLookup) this.delegate).setOfProvider(dependency);
        }
        DependencyError.fail(dependency, ">>.", "Attempting to request an undeclared dependency Provider<Set<");
        return null;
    }

    @Override // unnamed.ComponentLookup
    public final Set setOf(QualifiedType dependency) {
        // Plain set requests are checked against handler, the copy the declaring constructor made.
        if (((Set) this.handler).contains(dependency)) {
            return ((ComponentLookup) this.delegate).setOf(dependency);
        }
        DependencyError.fail(dependency, ">.", "Attempting to request an undeclared dependency Set<");
        return null;
    }

    /**
     * This resolves the class to a key and applies the same check as getProvider(QualifiedType).
     */
    @Override // unnamed.ComponentLookup
    public final Provider getProvider(Class cls) {
        return getProvider(QualifiedType.unqualified(cls));
    }

    @Override // unnamed.ComponentLookup
    public final Provider getProvider(QualifiedType dependency) {
        // Provider requests are checked against dependencies, which are also reached through
        // getProvider(Class).
        if (((Set) this.dependencies).contains(dependency)) {
            return ((ComponentLookup) this.delegate).getProvider(dependency);
        }
        DependencyError.fail(dependency, ">.", "Attempting to request an undeclared dependency Provider<");
        return null;
    }

    @Override // unnamed.ComponentLookup
    public final Object get(QualifiedType dependency) {
        // Uses the same set as get(Class), so get(cls) and get(QualifiedType.unqualified(cls))
        // accept the same requests.
        if (((Set) this.context).contains(dependency)) {
            return ((ComponentLookup) this.delegate).get(dependency);
        }
        DependencyError.fail(dependency, ".", "Attempting to request an undeclared dependency ");
        return null;
    }

    /**
     * delegate must already hold the autoMetadata map. Putting an existing key again replaces its
     * value.
     */
    public final void putMetadata(String key, String value) {
        HashMap hashMap = (HashMap) this.delegate;
        if (hashMap != null) {
            hashMap.put(key, value);
        } else {
            BuilderFailure.fail("Property \"autoMetadata\" has not been set");
        }
    }

    /**
     * All six values must be set, and the first missing one is reported through Failures.invalid with a null
     * result. Setters may run in any order because the cross-check happens only here. The tag size
     * may not exceed the hash output length: 20 for SHA1, 28 for SHA224, 32 for SHA256, 48 for
     * SHA384 and 64 for SHA512. For example, a 32-byte tag with SHA1 throws.
     */
    public final AesCtrHmacAeadParameters buildParameters() throws GeneralSecurityException {
        if (this.context == null) {
            Failures.invalid("AES key size is not set");
            return null;
        } else if (this.dependencies == null) {
            Failures.invalid("HMAC key size is not set");
            return null;
        } else if (this.handler == null) {
            Failures.invalid("iv size is not set");
            return null;
        } else {
            Integer num = (Integer) this.tagSize;
            if (num == null) {
                Failures.invalid("tag size is not set");
                return null;
            } else if (this.callback == null) {
                Failures.invalid("hash type is not set");
                return null;
            } else if (this.delegate == null) {
                Failures.invalid("variant is not set");
                return null;
            } else {
                // Only the upper bound depends on the hash, because setTagSize already requires at
                // least 10. For example, SHA384 with 48 passes and with 49 throws.
                int intValue = num.intValue();
                HashType hashType = (HashType) this.callback;
                if (hashType == HashType.SHA1) {
                    if (intValue > 20) {
                        throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", num));
                    }
                } else if (hashType == HashType.SHA224) {
                    if (intValue > 28) {
                        throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", num));
                    }
                } else if (hashType == HashType.SHA256) {
                    if (intValue > 32) {
                        throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", num));
                    }
                } else if (hashType == HashType.SHA384) {
                    if (intValue > 48) {
                        throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", num));
                    }
                } else if (hashType != HashType.SHA512) {
                    Failures.invalid("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512");
                    return null;
                } else if (intValue > 64) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", num));
                }
                // The variant comes before the hash type in the constructor's arguments, the
                // reverse of the order the checks use.
                return new AesCtrHmacAeadParameters((Integer) this.context, (Integer) this.dependencies, (Integer) this.handler, (Integer) this.tagSize, (Variant) this.delegate, (HashType) this.callback);
            }
        }
    }

    /**
     * Every missing property is gathered into one message. For example, a missing transport name
     * and a missing eventMillis give "Missing required properties: transportName eventMillis".
     * context is not checked, so a null Integer there still builds.
     */
    public final EventInternal buildEvent() {
        String str;
        if (((String) this.dependencies) == null) {
            str = " transportName";
        } else {
            str = "";
        }
        if (((EncodedPayload) this.handler) == null) {
            str = str.concat(" encodedPayload");
        }
        if (((Long) this.tagSize) == null) {
            str = str.concat(" eventMillis");
        }
        if (((Long) this.callback) == null) {
            str = str.concat(" uptimeMillis");
        }
        if (((HashMap) this.delegate) == null) {
            str = str.concat(" autoMetadata");
        }
        if (str.isEmpty()) {
            return new EventInternal((String) this.dependencies, (Integer) this.context, (EncodedPayload) this.handler, (Long) this.tagSize, (Long) this.callback, (HashMap) this.delegate);
        }
        BuilderFailure.fail("Missing required properties:".concat(str));
        return null;
    }

    public final void failPreview() {
        // callback is cleared before stopPlayback runs, so stopPlayback sends no PREVIEW_CANCELLED
        // and the pending caller gets exactly one error, PREVIEW_FAILED.
        MethodResult result = (MethodResult) this.callback;
        this.callback = null;
        stopPlayback();
        if (result != null) {
            result.error("PREVIEW_FAILED", "Couldn't play the preview.", null);
        }
    }

    /**
     * The fixed drawable ids are tested first, then the id groups in dependencies, callback and
     * delegate in that order, so an id in more than one group gets the first match. An id that
     * matches nothing gives null.
     */
    public final ColorStateList getTintList(Context context, int i) {
        if (i == R.drawable.abc_edit_text_material) {
            return context.getColorStateList(R.color.abc_tint_edittext);
        } else if (i == R.drawable.abc_switch_track_mtrl_alpha) {
            return context.getColorStateList(R.color.abc_tint_switch_track);
        } else if (i == R.drawable.abc_switch_thumb_material) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // With no stateful thumb list from the theme, all three colors come from theme
            // attributes. Otherwise the list's own disabled and default colors are kept, but the
            // checked color is always colorControlActivated.
            if (thumbColors == null || !thumbColors.isStateful()) {
                states[0] = ThemeUtils.DISABLED_STATE_SET;
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeUtils.CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeUtils.EMPTY_STATE_SET;
                colors[2] = ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
            } else {
                states[0] = ThemeUtils.DISABLED_STATE_SET;
                colors[0] = thumbColors.getColorForState(ThemeUtils.DISABLED_STATE_SET, 0);
                states[1] = ThemeUtils.CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeUtils.EMPTY_STATE_SET;
                colors[2] = thumbColors.getDefaultColor();
            }
            return new ColorStateList(states, colors);
        } else if (i == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonColorStates(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal));
        } else {
            if (i == R.drawable.abc_btn_borderless_material) {
                // A base color of 0 is used here, so the normal state is 0 and pressed or focused
                // show only the highlight composited over it.
                return createButtonColorStates(context, 0);
            }
            if (i == R.drawable.abc_btn_colored_material) {
                return createButtonColorStates(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent));
            }
            if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
                return context.getColorStateList(R.color.abc_tint_spinner);
            } else if (containsState((int[]) this.dependencies, i)) {
                return ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
            } else {
                if (containsState((int[]) this.callback, i)) {
                    return context.getColorStateList(R.color.abc_tint_default);
                } else if (containsState((int[]) this.delegate, i)) {
                    return context.getColorStateList(R.color.abc_tint_btn_checkable);
                } else if (i == R.drawable.abc_seekbar_thumb_material) {
                    return context.getColorStateList(R.color.abc_tint_seek_thumb);
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * On API 31 and later the default vibrator comes from VibratorManager, and older versions use
     * the Vibrator service. The result can be null, and callers check for that.
     */
    public final Vibrator getVibrator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager = ((Context) this.context).getSystemService(VibratorManager.class);
            if (vibratorManager != null) {
                return vibratorManager.getDefaultVibrator();
            }
            return null;
        }
        return ((Context) this.context).getSystemService(Vibrator.class);
    }

    /**
     * Only 16, 24 or 32 bytes are accepted, so for example 20 throws and context stays unchanged.
     */
    public final void setAesKeySize(int i) throws InvalidAlgorithmParameterException {
        if (i == 16 || i == 24 || i == 32) {
            this.context = Integer.valueOf(i);
            return;
        }
        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(i)));
    }

    /**
     * sender and subtype both carry senderId. app.checkNotDeleted() is called before each read of the app's fields.
     */
    public final void addCommonParams(String senderId, Bundle bundle, boolean withApiKey) throws ExecutionException, InterruptedException {
        String appVersionName;
        bundle.putString("scope", "*");
        bundle.putString("sender", senderId);
        bundle.putString("subtype", senderId);
        FirebaseApp app = (FirebaseApp) this.context;
        app.checkNotDeleted();
        bundle.putString("gmp_app_id", app.options.applicationId);
        bundle.putString("gmsv", Integer.toString(((Metadata) this.dependencies).getGmsVersionCode()));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", ((Metadata) this.dependencies).getAppVersionCode());
        Metadata metadata = (Metadata) this.dependencies;
        // The version name is loaded at most once. The lock on metadata keeps concurrent callers
        // from running populateAppVersionInfo() together.
        synchronized (metadata) {
            if (metadata.appVersionName == null) {
                metadata.populateAppVersionInfo();
            }
            appVersionName = metadata.appVersionName;
        }
        bundle.putString("app_ver_name", appVersionName);
        FirebaseApp appForHash = (FirebaseApp) this.context;
        appForHash.checkNotDeleted();
        String appName = appForHash.name;
        String nameHash;
        try {
            // Flags 11 combine Base64 URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1), giving a
            // single-line URL-safe hash without padding.
            nameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), 11);
        } catch (NoSuchAlgorithmException unused) {
            // If SHA-1 is unavailable, a fixed placeholder is sent in place of the hash, and the
            // request still goes ahead.
            nameHash = "[HASH-ERROR]";
        }
        bundle.putString("firebase-app-name-hash", nameHash);
        // The API key header is added only when withApiKey is true.
        if (withApiKey) {
            FirebaseApp appForKey = (FirebaseApp) this.context;
            appForKey.checkNotDeleted();
            bundle.putString("Goog-Api-Key", appForKey.options.apiKey);
        }
        try {
            // A failed or empty token only leaves out the auth header, and the remaining
            // parameters are still added.
            String authToken = ((InstallationTokenResult) Tasks.await(((FirebaseInstallationsApi) this.delegate).getToken())).token;
            if (!TextUtils.isEmpty(authToken)) {
                bundle.putString("Goog-Firebase-Installations-Auth", authToken);
            } else {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }
        // This await is not caught here, so its ExecutionException or InterruptedException goes to
        // the caller, and send turns it into a failed Task.
        bundle.putString("appid", (String) Tasks.await(((FirebaseInstallationsApi) this.delegate).getId()));
        bundle.putString("cliv", "fcm-25.1.3");
        // Both providers are read every time. If either gives null, no heartbeat or client headers
        // are added.
        HeartBeatInfo heartbeatInfo = (HeartBeatInfo) ((Provider) this.callback).get();
        UserAgentPublisher userAgentPublisher = (UserAgentPublisher) ((Provider) this.tagSize).get();
        if (heartbeatInfo != null && userAgentPublisher != null) {
            DefaultHeartBeatController heartbeatController = (DefaultHeartBeatController) heartbeatInfo;
            int i;
            // Locks the controller first and then the storage inside it, so other code that takes
            // both locks must use the same order.
            synchronized (heartbeatController) {
                long currentTimeMillis = System.currentTimeMillis();
                HeartBeatInfoStorage storage = (HeartBeatInfoStorage) heartbeatController.storageProvider.get();
                boolean shouldSend;
                synchronized (storage) {
                    shouldSend = storage.shouldSendHeartBeat(HeartBeatInfoStorage.GLOBAL, currentTimeMillis);
                }
                // When storage reports a heartbeat is due, the current formatted date is passed
                // to storage and code 3 is used. Otherwise code 1 means no client headers are
                // added.
                if (shouldSend) {
                    synchronized (storage) {
                        String formattedDate = HeartBeatInfoStorage.getFormattedDate(System.currentTimeMillis());
                        storage.executor.execute(new HeartBeatRunnable(4, storage, formattedDate));
                    }
                    i = 3;
                } else {
                    i = 1;
                }
            }
            // Code 1 means no heartbeat is due, and in that case both client headers are left out.
            if (i != 1) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(HeartBeatKind.code(i)));
                bundle.putString("Firebase-Client", userAgentPublisher.getUserAgent());
            }
        }
    }

    /**
     * Sets a lower bound of 16 bytes with no upper bound. For example, 15 throws and 64 is stored.
     */
    public final void setHmacKeySize(int i) throws InvalidAlgorithmParameterException {
        if (i >= 16) {
            this.dependencies = Integer.valueOf(i);
            return;
        }
        throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", Integer.valueOf(i)));
    }

    /**
     * The range is inclusive, so 12 and 16 pass while 11 or 17 throw.
     */
    public final void setIvSize(int i) throws GeneralSecurityException {
        if (i < 12 || i > 16) {
            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes", Integer.valueOf(i)));
        }
        this.handler = Integer.valueOf(i);
    }

    /**
     * "stop" always answers with success, even if nothing was playing. Method names other than
     * "stop" and "play" go to result.notImplemented().
     */
    @Override // unnamed.MethodCallHandler
    public final void onMethodCall(MethodResult result, MethodCall call) {
        // For "play" the argument may be a raw byte[] or a map whose "bytes" entry holds it. A map
        // without that entry leaves the map itself as the payload, which is not a byte[], so it
        // fails with INVALID_SOUND.
        Context context = (Context) this.context;
        Object arguments = call.arguments;
        String method = (String) call.method;
        if (method.equals("stop")) {
            stopPlayback();
            result.success(null);
        } else if (method.equals("play")) {
            Map map = arguments instanceof Map ? (Map) arguments : null;
            Object payload = arguments;
            if (map != null) {
                Object bytesValue = map.get("bytes");
                if (bytesValue != null) {
                    payload = bytesValue;
                }
            }
            byte[] soundBytes = null;
            if (payload instanceof byte[]) {
                soundBytes = (byte[]) payload;
            }
            boolean shouldVibrate = false;
            if (map != null) {
                // Vibration is on only when the "vibrate" value equals Boolean.TRUE. A missing
                // value or any other value leaves it off.
                shouldVibrate = Checks.areEqual(map.get("vibrate"), Boolean.TRUE);
            }
            // Accepts between 44 bytes and 512 KiB.
            if (soundBytes == null || 44 > soundBytes.length || soundBytes.length >= 524289) {
                result.error("INVALID_SOUND", "Invalid preview sound.", null);
                return;
            }
            // Stopping first releases any earlier player and sends PREVIEW_CANCELLED to an earlier
            // pending result. Storing the new result only after that keeps it from being cancelled
            // by this same call.
            stopPlayback();
            this.callback = result;
            try {
                // The same cache file name is used by every play, so each play overwrites the last
                // file, and stopPlayback deletes it.
                File file = new File(context.getCacheDir(), "demoapp-alarm-preview.wav");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(soundBytes);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        // If the write fails, the stream is closed with the first throwable
                        // attached. The rethrow then reaches the outer catch, which reports
                        // PREVIEW_FAILED.
                        Checks.closeFinally(fileOutputStream, th);
                        throw th2;
                    }
                }
                fileOutputStream.close();
                MediaPlayer mediaPlayer = new MediaPlayer();
                // The player is stored before setup, so a later exception still lets stopPlayback,
                // reached through failPreview, release it.
                this.tagSize = mediaPlayer;
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                mediaPlayer.setOnPreparedListener(new PreviewPreparedListener(this, shouldVibrate));
                mediaPlayer.setOnCompletionListener(new PreviewCompletionListener(this));
                mediaPlayer.setOnErrorListener(new PreviewErrorListener(this));
                mediaPlayer.setDataSource(new File(context.getCacheDir(), "demoapp-alarm-preview.wav").getAbsolutePath());
                // Preparation runs asynchronously and the listeners set above handle what follows.
                // stopPlayback removes the timeout posted next.
                mediaPlayer.prepareAsync();
                // Gives up on the preview if it has not started within 5 seconds.
                ((Handler) this.handler).postDelayed((PreviewTimeout) this.delegate, 5000L);
            } catch (Exception unused) {
                // Any failure in writing the file or setting up the player sends PREVIEW_FAILED
                // and undoes the partial setup.
                failPreview();
            }
        } else {
            result.notImplemented();
        }
    }

    /**
     * Only the lower bound is checked here. The upper bound depends on the hash type and is
     * checked in buildParameters.
     */
    public final void setTagSize(int i) throws GeneralSecurityException {
        if (i >= 10) {
            this.tagSize = Integer.valueOf(i);
            return;
        }
        throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", Integer.valueOf(i)));
    }

    /**
     * Errors from adding the parameters become a failed Task, so callers see every failure through
     * the Task and not as a thrown exception.
     */
    public final Task send(String senderId, Bundle bundle, boolean withApiKey) {
        try {
            addCommonParams(senderId, bundle, withApiKey);
        } catch (InterruptedException | ExecutionException e) {
            return Tasks.forException(e);
        }
        Rpc rpc = (Rpc) this.handler;
        DirectExecutor executor = DirectExecutor.INSTANCE;
        // Below 12000000 the older path is used only when getIidImplementation() is nonzero; otherwise the task
        // fails with MISSING_INSTANCEID_SERVICE.
        if (rpc.metadata.getGmsVersionCode() < 12000000) {
            return rpc.metadata.getIidImplementation() != 0 ? rpc.startRequest(bundle).continueWithTask(executor, new RpcRetryContinuation(rpc, bundle)) : Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
        }
        // The request id is read and incremented under the messenger's lock, so concurrent sends
        // get distinct ids.
        MessengerIpcClient messenger = MessengerIpcClient.getInstance(rpc.context);
        int requestId;
        synchronized (messenger) {
            requestId = messenger.nextRequestId;
            messenger.nextRequestId = requestId + 1;
        }
        return messenger.sendRequest(new IpcRequest(requestId, 1, bundle, 1)).continueWith(executor, ReplyCheck.INSTANCE);
    }

    /**
     * The pattern gives off/on durations in milliseconds. It starts at once and plays four 300 ms
     * pulses with 350 ms gaps, 2250 ms in all. Repeat index -1 plays it once. Any exception is
     * swallowed, so a vibration failure never affects playback.
     */
    public final void vibrate() {
        try {
            Vibrator vibrator = getVibrator();
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            long[] pattern = {0, 300, 350, 300, 350, 300, 350, 300};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationHelper.createWaveformOnce(pattern), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            } else {
                vibrator.vibrate(pattern, -1);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Can be called when nothing is playing. It cancels vibration, removes the timeout, releases
     * the player, deletes the cache file and cancels any pending result.
     */
    public final void stopPlayback() {
        try {
            Vibrator vibrator = getVibrator();
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception unused) {
        }
        ((Handler) this.handler).removeCallbacks((PreviewTimeout) this.delegate);
        MediaPlayer mediaPlayer = (MediaPlayer) this.tagSize;
        // The field is cleared before release, so a nested call sees no player and does not
        // release it twice.
        this.tagSize = null;
        if (mediaPlayer != null) {
            // Listeners are detached before stop and release, so no callback for this player
            // reaches the holder afterward.
            mediaPlayer.setOnPreparedListener(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(null);
        }
        if (mediaPlayer != null) {
            try {
                // stop() can throw when the player never started, and this is ignored so that
                // release() still runs.
                mediaPlayer.stop();
            } catch (Exception unused2) {
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Deleting a file that does not exist simply returns false, which is ignored.
        new File(((Context) this.context).getCacheDir(), "demoapp-alarm-preview.wav").delete();
        MethodResult result = (MethodResult) this.callback;
        this.callback = null;
        if (result != null) {
            result.error("PREVIEW_CANCELLED", "Preview stopped.", null);
        }
    }

    /** The sound-preview role: answers the "pellerio.quest/sound_preview" channel. */
    public MultiRoleHolder(Context context, ChannelMessenger messenger) {
        // The Handler uses the main looper, so the timeout runs on the main thread. The channel is
        // kept in dependencies, and this object is set as its handler.
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.delegate = new PreviewTimeout(this);
        MessageChannel channel = new MessageChannel(messenger, "pellerio.quest/sound_preview");
        this.dependencies = channel;
        channel.setHandler(this);
    }

    /**
     * Leaves every field null for the builder roles, so each build method reports whatever value
     * was never set.
     */
    public MultiRoleHolder() {}
}
