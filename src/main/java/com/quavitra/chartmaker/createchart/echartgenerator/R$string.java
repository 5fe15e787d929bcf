package com.quavitra.chartmaker.createchart.echartgenerator;

/**
 * Empty final class; it declares no fields or methods at all.
 */
public final class R$string {}
