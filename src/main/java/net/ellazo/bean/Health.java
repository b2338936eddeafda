package net.ellazo.bean;

/**
 * Answer of /api/v1/health; code 10000 means the server is working normally.
 */
public class Health extends ApiResult {
}
