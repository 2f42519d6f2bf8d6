package com.mimelio.measure;

/**
 * Navigation ids load whole graphs; a graph's own id inside R$id differs from these values.
 */
public final class R$navigation {
    public static final int nav_classify = 2131689472;
    public static final int nav_graph = 2131689473;
    public static final int nav_plant = 2131689474;
    public static final int nav_range = 2131689475;
}
