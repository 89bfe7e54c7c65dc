package com.quatevik;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Takes the place of Robolectric's ShadowTabHost, so that the framework's TabHost runs. */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {
}
