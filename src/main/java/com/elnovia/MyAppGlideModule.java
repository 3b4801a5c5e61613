/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide defaults apply.
 */
package com.elnovia;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {

}
