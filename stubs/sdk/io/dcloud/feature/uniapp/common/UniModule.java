// Plain stand-in for the uni-app engine's base class of native modules.
package io.dcloud.feature.uniapp.common;

public class UniModule {
}
