package com.quatevik;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Takes the place of Robolectric's ShadowTabSpec, so that the framework's TabSpec runs. */
@Implements(TabHost.TabSpec.class)
public class TabSpecShadow {
}
