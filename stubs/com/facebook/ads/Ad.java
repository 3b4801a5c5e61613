// Stand-in for Facebook's Audience Network SDK: its served build fails bytecode verification under Robolectric, and ads are not rebuilt: no ad loads.
package com.facebook.ads;

public interface Ad {
}
