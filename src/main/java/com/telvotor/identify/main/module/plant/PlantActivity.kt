/*
 * Sets up a screen whose whole content is the root of an inflated SecondaryViewBinding, with no
 * other logic.
 */
package com.telvotor.identify.main.module.plant

import android.os.Bundle
import app.binding.SecondaryViewBinding
import basecomponents.BaseActivity

class PlantActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SecondaryViewBinding.inflate(layoutInflater).root)
    }
}
