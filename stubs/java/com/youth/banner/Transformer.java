// Stand-in for Banner 1.4's Transformer (com.youth.banner): page change animations; the stand-in pages without one.
package com.youth.banner;

public enum Transformer {
    Default
}
