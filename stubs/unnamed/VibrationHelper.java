// Stand-in for a small vibration helper: a one-shot waveform effect of an off/on pattern.
package unnamed;

import android.os.VibrationEffect;

public final class VibrationHelper {
    private VibrationHelper() {
    }

    public static VibrationEffect createWaveformOnce(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, -1);
    }
}
