/*
 * Fills the about screen once in onCreate: the toolbar's navigation button closes the activity,
 * and two text views show the app label and the installed version name read from the package
 * manager.
 */
package com.tl.xchicx

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Shows the app's name and version.
 */
@Route(path = "/module_mine/index/about")
class XccxAboutUsAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xccx_act_about)
        ActivityCompat.requireViewById<Toolbar>(this, R.id.toolbar).setNavigationOnClickListener { finish() }
        ActivityCompat.requireViewById<TextView>(this, R.id.tv_app_name).text = applicationInfo.loadLabel(packageManager)
        // Flags 0 asks for no extra package details; a manifest without a version name would make
        // the label end in null.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        ActivityCompat.requireViewById<TextView>(this, R.id.tv_version).text = "版本 $versionName"
    }
}
