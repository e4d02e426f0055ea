/*
 * Shows the layout that holds the GL view and forwards pause and resume to it, so rendering stops
 * and restarts with the activity's lifecycle.
 */
package com.news.nexafeed.widget.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.news.nexafeed.R

class TestActivity:AppCompatActivity() {
    private lateinit var glView: MyGLSurfaceView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        glView = findViewById(R.id.myGLSurfaceView)
    }

    override fun onPause() {
        super.onPause()
        glView.onPause()
    }

    override fun onResume() {
        super.onResume()
        glView.onResume()
    }
}
