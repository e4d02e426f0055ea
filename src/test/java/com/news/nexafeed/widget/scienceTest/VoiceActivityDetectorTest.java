/*
 * Feeds VoiceActivityDetector 2048-sample frames of Gaussian hiss or a 200 Hz tone at 44100 Hz and
 * checks when it reports voice. It reports nothing in its first fifty frames, and again after a
 * reset. After that it reports a voice over the learned hiss, and stops a while after the voice
 * ends.
 */
package com.news.nexafeed.widget.scienceTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.news.nexafeed.AppTest;

import org.junit.Test;

import java.util.Random;

public class VoiceActivityDetectorTest extends AppTest {
    private static final int RATE = 44100;
    /**
     * A fixed seed makes the noise frames the same on each run.
     */
    private final Random random = new Random(7);
    private final VoiceActivityDetector detector = new VoiceActivityDetector();

    /** A quiet room's hiss. */
    private short[] noise() {
        short[] frame = new short[2048];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (short) (random.nextGaussian() * 50);
        }
        return frame;
    }

    /** A voiced 200 Hz tone. */
    private static short[] voice() {
        short[] frame = new short[2048];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (short) (5000 * Math.sin(2 * Math.PI * 200 * i / RATE));
        }
        return frame;
    }

    private void assertNoVoice(int frames, short[]... kinds) {
        for (int i = 0; i < frames; i++) {
            // Cycles through the given kinds by frame index, and the message names the frame that
            // failed.
            assertFalse("frame " + i, detector.processAudio(kinds[i % kinds.length], RATE));
        }
    }

    @Test
    public void theFirstFiftyFramesOnlyLearnAgainAfterAReset() {
        // Even loud voice frames among the first 50 are not reported.
        assertNoVoice(50, voice(), noise());
        detector.reset();
        // reset starts the learning over, so another 50 voice frames go unreported.
        assertNoVoice(50, voice());
    }

    @Test
    public void aVoiceOverTheLearnedHissIsReportedAndFades() {
        // Seventy noise frames, past the 50 spent learning, set the level the voice must rise
        // above.
        assertNoVoice(70, noise());
        assertTrue(detector.processAudio(voice(), RATE));
        assertTrue(detector.processAudio(voice(), RATE));
        // The ten frames right after the voice go unchecked, leaving room for the report to fade.
        for (int i = 0; i < 10; i++) {
            detector.processAudio(noise(), RATE);
        }
        assertNoVoice(20, noise());
    }
}
