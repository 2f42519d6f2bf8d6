package com.mimelio.measure;

/**
 * XML resource ids refer to raw XML files that the platform reads by reference.
 */
public final class R$xml {
    public static final int backup_rules = 2132017152;
    public static final int data_extraction_rules = 2132017153;
    public static final int network_security_config = 2132017154;
}
