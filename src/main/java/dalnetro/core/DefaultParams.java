package dalnetro.core;

import app.base.util.ServiceConfig;

/**
 * Holds no fields; fetchSettings takes it as its argument type.
 */
public class DefaultParams extends ServiceConfig {
}
