// Stand-in for Banner 1.4's OnBannerListener (com.youth.banner): told the position of a tapped banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
