// Stand-in for a small vibration helper: a one-shot waveform effect of an off/on pattern.
package unnamed;

import android.os.VibrationEffect;

public final class b1 {
    private b1() {
    }

    public static VibrationEffect l(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, -1);
    }
}
