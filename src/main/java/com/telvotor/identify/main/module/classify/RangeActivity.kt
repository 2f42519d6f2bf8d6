/*
 * Only sets the ranging layout. Hilt injection comes from @AndroidEntryPoint, and everything else
 * is inherited from RangeBaseActivity.
 */
package com.telvotor.identify.main.module.classify

import android.os.Bundle
import app.classify.RangeBaseActivity
import com.telvotor.identify.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * 测距页面, 承载 nav_range (PictureRangingFragment -> RangingResultFragment).
 */
@AndroidEntryPoint
class RangeActivity : RangeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_activity_range)
    }
}
