/*
 * Empty ServiceConfig subtype used as the argument type of DalneTroManager.fetchSettings.
 */
package dalnetro.core;

import common.util.ServiceConfig;

public class DefaultParams extends ServiceConfig {
}
