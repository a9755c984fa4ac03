/*
 * Wraps plain click lambdas in MobileOnClickListener, so every click reaches them through
 * allowButtonClick.
 */
package com.selbetia.posmobile.ui.views

import android.view.View
import android.widget.Button

import com.selbetia.posmobile.ui.MobileOnClickListener

fun Button.configureButton(
    visible:Boolean = true,
    text :String? = null,
    onClick : (view: View)-> Unit
) {
    // A hidden button is GONE, so it gives up its layout space.
    visibility = if(visible){View.VISIBLE}else{View.GONE}
    // A null text keeps the button's current label.
    text?.let {
        this.text = it
    }
    this.setOnClickListener(object:MobileOnClickListener(){
        override fun allowButtonClick(view: View) {
            onClick(view)
        }
    })
}

fun View.setMobileClickListener( onClickAllowed : (view:View)-> Unit){
    this.setOnClickListener(object : MobileOnClickListener() {
        override fun allowButtonClick(v: View) {
            onClickAllowed(v)
        }
    })
}
