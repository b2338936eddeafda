package com.ad.sdk.dalnetro.core.data;

/**
 * Data kept between calls by the DalneTro client and manager; nothing is kept in it yet.
 */
public class DataCache {
}
