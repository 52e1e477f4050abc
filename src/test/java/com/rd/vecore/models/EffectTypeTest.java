/*
 * Checks that the inclusive ordinal ranges TREMBLE to SPOTLIGHT and SLOW to REVERSE hold exactly
 * the filter and time effects named one by one, and that the audio echo levels follow directly
 * after normal.
 */
package com.rd.vecore.models;

import com.rd.recorder.api.AudioFilter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The editor classifies effects and echo levels by ordinal ranges.
 */
public class EffectTypeTest {

    private static boolean isFilterEffect(EffectType t) {
        // The range is inclusive at both ends, so the test fails if any other effect is declared
        // between TREMBLE and SPOTLIGHT.
        return t.ordinal() >= EffectType.TREMBLE.ordinal() && t.ordinal() <= EffectType.SPOTLIGHT.ordinal();
    }

    private static boolean isTimeEffect(EffectType t) {
        return t.ordinal() >= EffectType.SLOW.ordinal() && t.ordinal() <= EffectType.REVERSE.ordinal();
    }

    @Test
    public void filterAndTimeEffectRangesAreDisjointAndExcludeNone() {
        for (EffectType t : EffectType.values()) {
            boolean filter = t == EffectType.TREMBLE || t == EffectType.AWAKENE
                    || t == EffectType.HEARTBEAT || t == EffectType.SPOTLIGHT;
            boolean time = t == EffectType.SLOW || t == EffectType.REPEAT || t == EffectType.REVERSE;
            assertEquals(t.name(), filter, isFilterEffect(t));
            assertEquals(t.name(), time, isTimeEffect(t));
        }
        assertTrue(EffectType.NONE.ordinal() < EffectType.TREMBLE.ordinal());
    }

    @Test
    public void echoLevelsAreConsecutiveAfterNormal() {
        // The count includes both ends: ordinals n to n+4 give 5 levels.
        int levels = AudioFilter.AUDIO_FILTER_ECHO4.ordinal() - AudioFilter.AUDIO_FILTER_ECHO.ordinal() + 1;
        assertEquals(5, levels);
        assertEquals(AudioFilter.AUDIO_FILTER_ECHO, AudioFilter.values()[AudioFilter.AUDIO_FILTER_NORMAL.ordinal() + 1]);
    }
}
