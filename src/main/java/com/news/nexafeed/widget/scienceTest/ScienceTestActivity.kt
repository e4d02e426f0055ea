package com.news.nexafeed.widget.scienceTest

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.news.nexafeed.databinding.ActivityTestSBinding

/**
 * The voice-driven particle sphere. It listens to the microphone once RECORD_AUDIO is granted.
 */
class ScienceTestActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTestSBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestSBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Forwarding the lifecycle pauses the GL render thread and the recording while hidden.
     */
    override fun onPause() {
        super.onPause()
        binding.myGLSurfaceView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.myGLSurfaceView.onResume()
    }
}
