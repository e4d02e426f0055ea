/*
 * Decides for each audio frame whether voice is present. It compares three frame features, RMS
 * energy, zero-crossing rate and an autocorrelation-based frequency, with baselines that adapt
 * slowly. Frames must go to processAudio in stream order. The first 50 calls only seed the
 * baselines and return false. Later calls blend a weighted instant score into a smoothed score and
 * also check for a sudden jump in energy. All running state lives in the instance, so one detector
 * serves one stream, and reset returns it to the untrained state.
 */
package com.news.nexafeed.widget.scienceTest

import kotlin.math.sqrt

class VoiceActivityDetector {

    /**
     * Baselines that the energy score divides by. They are seeded from the first frame and then
     * blended toward each new frame.
     */
    private var longTermEnergy = 50f
    private var longTermZeroCrossing = 0.05f
    private var longTermSpectralCentroid = 1000f

    // 단기 특성 (현재 음성)
    private var shortTermEnergy = 50f
    private var shortTermZeroCrossing = 0.05f
    private var shortTermSpectralCentroid = 1000f

    // 음성 활동 점수
    private var voiceActivityScore = 0f


    private val longTermLearningRate = 0.001f
    private val shortTermLearningRate = 0.05f
    private val voiceThresholdFactor = 2.0f
    /**
     * Counts warm-up frames. Until it reaches initializationTarget, every frame only feeds the
     * baselines and is reported as non-voice.
     */
    private var initializationCount = 0
    private val initializationTarget = 50


    /**
     * The final score must exceed this cut-off. The smoothed score moves only 30% toward each
     * instant score, so from zero, two frames scoring 1.0 give 0.3 and then 0.51. Smoothing alone
     * therefore needs at least two strong frames to pass.
     */
    private val minVoiceScore = 0.5f


    /**
     * Sliding window of the last 10 energies recorded after warm-up, read by detectEnergyBurst.
     * The oldest entry is dropped first.
     */
    private val energyHistory = mutableListOf<Float>()
    private val historySize = 10


    fun processAudio(audioData: ShortArray, sampleRate: Int): Boolean {
        // 1. 오디오 특성 추출
        val energy = calculateEnergy(audioData)
        val zeroCrossingRate = calculateZeroCrossingRate(audioData)
        val spectralCentroid = calculateSpectralCentroid(audioData, sampleRate)


        if (initializationCount < initializationTarget) {
            if (initializationCount == 0) {
                // 첫 번째 프레임은 그대로 사용
                longTermEnergy = energy
                longTermZeroCrossing = zeroCrossingRate
                longTermSpectralCentroid = spectralCentroid
            } else {
                // 이후 프레임은 천천히 혼합
                longTermEnergy = longTermLearningRate * 10 * energy + (1 - longTermLearningRate * 10) * longTermEnergy
                longTermZeroCrossing = longTermLearningRate * 10 * zeroCrossingRate + (1 - longTermLearningRate * 10) * longTermZeroCrossing
                longTermSpectralCentroid = longTermLearningRate * 10 * spectralCentroid + (1 - longTermLearningRate * 10) * longTermSpectralCentroid
            }
            initializationCount++
            return false
        }

        shortTermEnergy = shortTermLearningRate * energy + (1 - shortTermLearningRate) * shortTermEnergy
        shortTermZeroCrossing = shortTermLearningRate * zeroCrossingRate + (1 - shortTermLearningRate) * shortTermZeroCrossing
        shortTermSpectralCentroid = shortTermLearningRate * spectralCentroid + (1 - shortTermLearningRate) * shortTermSpectralCentroid


        // The baselines are updated before scoring, so the current frame already counts slightly
        // toward the energy it is compared with.
        longTermEnergy = longTermLearningRate * energy + (1 - longTermLearningRate) * longTermEnergy
        longTermZeroCrossing = longTermLearningRate * zeroCrossingRate + (1 - longTermLearningRate) * longTermZeroCrossing
        longTermSpectralCentroid = longTermLearningRate * spectralCentroid + (1 - longTermLearningRate) * longTermSpectralCentroid


        val energyScore = calculateEnergyScore(energy)
        val zcrScore = calculateZeroCrossingScore(zeroCrossingRate)
        val spectralScore = calculateSpectralScore(spectralCentroid)


        // The weights sum to 1, so when each part is in 0..1 the instant score also stays in 0..1.
        val instantScore = energyScore * 0.5f + zcrScore * 0.3f + spectralScore * 0.2f


        voiceActivityScore = voiceActivityScore * 0.7f + instantScore * 0.3f


        addToEnergyHistory(energy)
        val energyBurst = detectEnergyBurst()


        // Either path can trigger on its own: a sustained smoothed score or a single-frame energy
        // burst.
        val finalScore = maxOf(voiceActivityScore, energyBurst)


        return finalScore > minVoiceScore
    }


    private fun calculateEnergyScore(energy: Float): Float {

        // Example: energy 120 over a baseline of 60 gives ratio 2, which divided by the factor 2.0
        // scores the full 1.0. Equal energies score 0.5.
        val ratio = if (longTermEnergy > 0) energy / longTermEnergy else 0f


        return (ratio / voiceThresholdFactor).coerceAtMost(1.0f)
    }


    private fun calculateZeroCrossingScore(zcr: Float): Float {

        // Inside the 0.01..0.3 band the score peaks at 1 at the centre 0.155 and falls linearly to
        // 0 at either edge (half-width 0.145). Outside the band it starts at 0.5 and loses 2 per
        // unit of distance to the nearer edge. For example, 0.4 gives 0.5 - 0.1*2 = 0.3.
        return if (zcr in 0.01f..0.3f) {

            (1.0f - kotlin.math.abs(zcr - 0.31f/2) / (0.29000002f/2)).coerceAtLeast(0f)
        } else {

            (0.5f - kotlin.math.min(kotlin.math.abs(zcr - 0.01f), kotlin.math.abs(zcr - 0.3f)) * 2).coerceAtLeast(0f)
        }
    }


    private fun calculateSpectralScore(centroid: Float): Float {


        // In range, the score is 1 at the midpoint 2100 and 0.75 at either end. For example, 1000
        // maps to 0.21, which is 0.29 from the centre and scores about 0.86. Out-of-range values
        // get a flat 0.1.
        return if (centroid in 200f..4000f) {

            val normalizedDiff = kotlin.math.abs((centroid - 200f) / (4000f - 200f) - 0.5f)
            1.0f - normalizedDiff * 0.5f
        } else {
            0.1f
        }
    }


    private fun calculateEnergy(audioData: ShortArray): Float {
        var sum = 0.0
        for (sample in audioData) {
            sum += sample * sample
        }
        // Root mean square of the samples, accumulated in Double.
        return sqrt(sum / audioData.size).toFloat()
    }


    private fun calculateZeroCrossingRate(audioData: ShortArray): Float {
        if (audioData.size <= 1) return 0f

        var crossings = 0
        // Counts a crossing whenever two consecutive samples change sign, with zero grouped with
        // the positives. The count is divided by the number of sample pairs.
        for (i in 1 until audioData.size) {
            if ((audioData[i-1] >= 0 && audioData[i] < 0) ||
                (audioData[i-1] < 0 && audioData[i] >= 0)) {
                crossings++
            }
        }

        return crossings.toFloat() / (audioData.size - 1)
    }


    private fun calculateSpectralCentroid(audioData: ShortArray, sampleRate: Int): Float {

        val windowSize = audioData.size
        // Searches autocorrelation lags from 20 up to maxLag-1 and returns sampleRate divided by
        // the strongest lag. Example: 16000 Hz with 512 samples gives maxLag = min(160, 256) =
        // 160, so results range from 800 down to about 100.6.
        val maxLag = (sampleRate / 100).coerceAtMost(windowSize / 2) // 최대 10ms (100Hz 이상)

        // Frames too short for the lag search return 1000, the same value the baselines start
        // from.
        if (windowSize < 20 || maxLag < 20) return 1000f // 기본값


        var maxCorr = -1.0
        var bestLag = 0

        for (lag in 20 until maxLag) {
            var corr = 0.0

            for (i in 0 until windowSize - lag) {
                if (i + lag >= audioData.size) break
                corr += audioData[i] * audioData[i + lag]
            }

            if (corr > maxCorr) {
                maxCorr = corr
                bestLag = lag
            }
        }

        // 주파수 계산 (샘플 주파수 / 지연)
        return if (bestLag > 0 && maxCorr > 0.1) {
            sampleRate.toFloat() / bestLag
        } else {
            1000f // 기본값
        }
    }


    private fun addToEnergyHistory(energy: Float) {
        energyHistory.add(energy)
        if (energyHistory.size > historySize) {
            energyHistory.removeAt(0)
        }
    }


    private fun detectEnergyBurst(): Float {
        if (energyHistory.size < 3) return 0f

        // The average includes the current value, so current must exceed 1.8 times an average it
        // is part of. Example: energies 100, 100, 400 give recent 200, and 400 > 360.
        val recent = energyHistory.takeLast(3).average().toFloat()
        val current = energyHistory.lastOrNull() ?: 0f

        if (recent > 0 && current > recent * 1.8f) {
            // Any value passing the test above has current/recent greater than 1.8, so the result
            // is capped to exactly 1.0. That alone exceeds minVoiceScore.
            return minOf((current / recent / 1.8f).coerceAtMost(1.0f), 1.0f)
        }

        return 0f
    }


    /**
     * Restores every field to its starting value, so the next 50 frames retrain the baselines from
     * scratch.
     */
    fun reset() {
        longTermEnergy = 50f
        longTermZeroCrossing = 0.05f
        longTermSpectralCentroid = 1000f
        shortTermEnergy = 50f
        shortTermZeroCrossing = 0.05f
        shortTermSpectralCentroid = 1000f
        voiceActivityScore = 0f
        initializationCount = 0
        energyHistory.clear()
    }
}
