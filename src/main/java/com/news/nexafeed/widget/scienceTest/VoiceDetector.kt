/*
 * Classifies a single audio frame as voice, keeping no state between calls. The frame must pass
 * three gates in order: RMS energy of at least 80, a zero-crossing rate within 0.005..0.35, and an
 * autocorrelation pitch estimate in 80..400 Hz. The pitch gate is skipped when energy exceeds 160.
 * The cheap gates return early, so the lag search runs only on frames that pass both.
 */
package com.news.nexafeed.widget.scienceTest

import kotlin.math.min
import kotlin.math.sqrt

class VoiceDetector {


    private val MIN_VOICE_FREQ = 80f
    private val MAX_VOICE_FREQ = 400f


    private val MIN_ENERGY_THRESHOLD = 80f


    private val MIN_ZERO_CROSSING_RATE = 0.005f
    private val MAX_ZERO_CROSSING_RATE = 0.35f


    fun isVoice(audioData: ShortArray, sampleRate: Int): Boolean {

        val energy = calculateEnergy(audioData)


        if (energy < MIN_ENERGY_THRESHOLD) {
            return false
        }


        val zeroCrossingRate = calculateZeroCrossingRate(audioData)

        if (zeroCrossingRate < MIN_ZERO_CROSSING_RATE || zeroCrossingRate > MAX_ZERO_CROSSING_RATE) {
            return false
        }


        val fundamentalFreq = estimateFundamentalFrequency(audioData, sampleRate)


        // By this point the energy and rate bounds already hold, so the result depends only on the
        // pitch range or the doubled energy threshold of 160. A pitch of 0 from a short frame can
        // still pass through the energy branch.
        val isInVoiceFreqRange = fundamentalFreq >= MIN_VOICE_FREQ && fundamentalFreq <= MAX_VOICE_FREQ


        // 주파수가 범위 밖이어도 에너지가 충분히 크면 음성으로 판단
        val isVoice = energy >= MIN_ENERGY_THRESHOLD &&
                zeroCrossingRate >= MIN_ZERO_CROSSING_RATE &&
                zeroCrossingRate <= MAX_ZERO_CROSSING_RATE &&
                (isInVoiceFreqRange || energy > MIN_ENERGY_THRESHOLD * 2)



        return isVoice
    }


    private fun calculateEnergy(audioData: ShortArray): Float {
        var sum = 0.0
        for (sample in audioData) {
            sum += sample * sample
        }
        return sqrt(sum / audioData.size).toFloat()
    }


    private fun calculateZeroCrossingRate(audioData: ShortArray): Float {
        if (audioData.size <= 1) return 0f

        var crossings = 0
        for (i in 1 until audioData.size) {
            if ((audioData[i-1] >= 0 && audioData[i] < 0) ||
                (audioData[i-1] < 0 && audioData[i] >= 0)) {
                crossings++
            }
        }

        return crossings.toFloat() / (audioData.size - 1)
    }

    /**
     * 기본 주파수 (F0) 추정 - 자기상관 방법 사용
     */
    private fun estimateFundamentalFrequency(audioData: ShortArray, sampleRate: Int): Float {

        val windowSize = audioData.size

        // 낮은 주파수(인간 음성 범위)에 초점을 맞춰 분석
        val minLag = 20  // 최소 지연
        // maxLag is the lag of one 80 Hz period, capped at half the frame. At 16000 Hz with 512
        // samples it is min(200, 256) = 200, so lags 20..199 cover about 80.4 to 800 Hz, and only
        // lags of 40 and above land in the voice range.
        val maxLag = min((sampleRate / MIN_VOICE_FREQ).toInt(), windowSize / 2)

        if (windowSize < 20 || maxLag < minLag) return 0f

        var maxCorr = -1.0
        var bestLag = 0

        for (lag in minLag until maxLag) {
            var corr = 0.0

            // Each product of two Shorts is an Int and is summed into a Double. No minimum is
            // required of the peak correlation before a frequency is returned.
            for (i in 0 until min(windowSize - lag, audioData.size - lag)) {
                corr += audioData[i] * audioData[i + lag]
            }

            if (corr > maxCorr) {
                maxCorr = corr
                bestLag = lag
            }
        }

        // 주파수 계산 (샘플 주파수 / 지연)
        return if (bestLag > 0) sampleRate.toFloat() / bestLag else 0f
    }
}
